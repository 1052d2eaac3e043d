/**
 * Group of the marker images.
 */
public class MarkerConfig {
	/**
	 * Package-private static int that starts at zero; nothing in this class writes to it.
	 */
	static int unusedA;
}
