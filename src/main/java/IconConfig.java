/**
 * Group of the tinted icons.
 */
public class IconConfig {
	/**
	 * An int group number, 0 until some code assigns it.
	 */
	static int tintedIconsGroup;
}
