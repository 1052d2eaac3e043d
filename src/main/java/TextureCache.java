/**
 * A toolkit's textures by texture id, each made from its definition on first use.
 */
public interface TextureCache {
	Texture getTexture(int textureId);

	/** The texture a batch of particles of this texture id is drawn with; none for a negative id. */
	default Texture getShader(int textureId) {
		// A negative id yields null, so callers must check before drawing; id 0 and above goes to
		// getTexture.
		return textureId < 0 ? null : getTexture(textureId);
	}
}
