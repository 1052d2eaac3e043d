/**
 * Defaults used until the scene supplies its own.
 */
public class DefaultAssets {
	static SpotAnimInstance defaultCloud;
	static TextRenderer defaultFont;
	static Object defaultInstance;
	static boolean mapLoaded;
}
