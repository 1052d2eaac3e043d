/**
 * Tells whether a texture a procedural texture needs is loaded.
 */
public interface ResourceLoader {
	/**
	 * Answers for one texture id at a time; false means that texture is not yet loaded.
	 */
	boolean isReady(int textureId, int dummy);
}
