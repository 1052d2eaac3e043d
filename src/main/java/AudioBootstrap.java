/**
 * The definition cache made at start-up.
 */
public class AudioBootstrap {
	/**
	 * Static and shared; it stays null until assigned.
	 */
	static DefinitionCache definitionCache;
}
