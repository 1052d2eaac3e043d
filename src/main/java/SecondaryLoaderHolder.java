/**
 * The secondary definition loader built at start-up.
 */
public class SecondaryLoaderHolder {
	/**
	 * Static and null until set; one loader for the whole client.
	 */
	static SecondaryDefinitionLoader loader;
}
