/**
 * Head icon and hint marker sprites.
 */
public class ConfigurationDefinitionLoader {
	/**
	 * Both arrays are static and stay null until something assigns them.
	 */
	static AbstractCanvas[] headIconsPrayerSprites;
	static AbstractCanvas[] hintMapMarkerSprites;
}
