/**
 * The second definition cache built at start-up.
 */
public class SecondaryCacheHolder {
	/**
	 * Static and null until set; one instance for the whole client.
	 */
	static DefinitionCache2 cache;
}
