/**
 * A toolkit's textures by texture id, each made from its definition on first use.
 */
public interface TextureCache {
	Texture getTexture(int textureId);
}
