/**
 * A media stream that can show its current picture: a sprite made by the given factory, or null
 * while there is no picture.
 */
public interface MediaRenderable {
	/**
	 * The result is typed Object, so a caller must cast it before using it as a sprite.
	 */
	Object createCanvas(ImageFactory factory, int dummy);
}
