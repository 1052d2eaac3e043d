/**
 * A hardware toolkit that draws through shaders: each is loaded by name, with its techniques
 * and uniforms, and made current for the draws that use it.
 */
public abstract class ShaderToolkit extends HardwareRenderer {
	/**
	 * The texture provider is passed up to HardwareRenderer; shaders are not loaded here but
	 * later, by name, through getShader.
	 */
	ShaderToolkit(TextureProvider provider) {
		super(provider);
	}

	/** The shader with this name, loaded on first use; throws ShaderLoadException if none. */
	abstract ShaderProgram getShader(String name);

	/** Draws use this technique's program from now on; null goes back to the fixed pipeline. */
	abstract void bindProgram(AbstractRenderer program);

	/** Sends the uniform values set on the program since it was last committed. */
	abstract void commitProgram(AbstractRenderer program);

	/**
	 * Binds the texture to a numbered unit; every ShaderProgram texture setter comes here with the
	 * unit alone, whatever sampler or handle it was given.
	 */
	abstract void bindTexture(int unit, TextureHandle texture);

	/** The view matrix times the projection, which batched draws are transformed by. */
	Matrix4 viewProjection = new Matrix4();

	/** Whether the driver runs the programs getShader loads. */
	boolean supportsShaders;

	/** Whether textures can be drawn into, which post-processing needs. */
	abstract boolean supportsRenderTargets();

	/** The offset of texel centres from pixel corners, in pixels. */
	float getPixelOffset() {
		// Returns getOffset unchanged, so a subclass that overrides getOffset changes this value
		// too.
		return getOffset();
	}

	/** Draws the vertices buffered since the last draw with the program now bound. */
	abstract void drawBuffered();

	/** Milliseconds of animation time, which water and other moving shaders run by. */
	int frameTime;

	/**
	 * Reports whether environment mapping is available; getEnvironmentMap below supplies the cube
	 * map.
	 */
	abstract boolean supportsEnvMapping();

	/** The cube map the scene is reflected from. */
	abstract TextureHandle getEnvironmentMap();

	/** The part of the render target the draws of this slot go to. */
	abstract void setViewport(SlotType slot, int x, int y, int width, int height);
}
