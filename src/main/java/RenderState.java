/**
 * Declares the render-state operations a concrete OpenGL backend must supply: blending, depth,
 * culling, colour writes, per-unit texture binding, viewport, scissor, polygon offset, dithering
 * and alpha test, plus resets and flush. The constructor stores the one toolkit it receives in all
 * three toolkit fields, so context also starts as that same object. The static dirty flag is
 * shared by every instance rather than held per object.
 */
public abstract class RenderState {
	/** Set when the world is reset, so all state is sent again. */
	public static boolean dirty;
	OpenGLToolkit renderDevice;
	/** The same toolkit as renderDevice. */
	OpenGLToolkit toolkit;
	OpenGLToolkit context;

	abstract void bindTexture(Texture texture, int unit);

	abstract void setBlend(boolean enabled);

	abstract void setDepthWrite(boolean enabled);

	abstract void setColorWrite(boolean enabled);

	abstract void clearState();

	abstract boolean isBlendEnabled();

	abstract void setViewport(int width, int height);

	abstract boolean isDepthEnabled();

	abstract boolean isCullingEnabled();

	abstract void setCulling(boolean enabled);

	RenderState(OpenGLToolkit device) {
		this.renderDevice = device;
		this.toolkit = device;
		this.context = device;
	}

	abstract void setDepthTest(boolean enabled);

	abstract void bindTextureUnit(Texture texture, int unit);

	abstract void setAlphaTest(boolean enabled);

	abstract void resetTextures();

	abstract void resetBlend();

	abstract void setDithering(boolean enabled);

	abstract void setPolygonOffset(int factor, int units);

	abstract void setScissor(int width, int height);

	abstract void attachTexture(Texture texture, int unit);

	abstract void attachTextureUnit(Texture texture, int unit);

	abstract void flush();
}
