/**
 * A cube map built from six face textures. The texture is made on first use; each accessor
 * returns null while a face is still loading. Each toolkit's cube maps return its own kind of
 * cube texture.
 */
public abstract class CubeMap {
	/**
	 * All three return Object so each toolkit can hand back its own texture type.
	 */
	abstract Object getTexture();

	abstract Object loadTexture();

	abstract Object resolveTexture();
}
