/**
 * Turns a block of ARGB pixels into a sprite of the toolkit in use.
 */
public interface ImageFactory {
	/**
	 * Takes a trailing short that the other three lack, and names its boolean setbackground rather
	 * than transparent.
	 */
	Object renderPixelsShort(int[] pixels, int x, int y, int width, int height, boolean setbackground, short dummy);

	/**
	 * Each method returns Object, which leaves the sprite's type to the toolkit's implementation.
	 */
	Object renderPixels(int[] pixels, int x, int y, int width, int height, boolean transparent);

	Object renderPixelsAlt(int[] pixels, int x, int y, int width, int height, boolean transparent);

	Object renderPixelsCopy(int[] pixels, int x, int y, int width, int height, boolean transparent);
}
