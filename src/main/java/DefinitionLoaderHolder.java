/**
 * The definition loader built at start-up.
 */
public class DefinitionLoaderHolder {
	/**
	 * No initializer, so it stays null until something assigns it.
	 */
	static DefinitionLoader2 loader;
}
