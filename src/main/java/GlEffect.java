/**
 * Abstract base for renderer effects. It keeps the toolkit it was built with and an enabled flag,
 * and leaves enabling, disabling, reset, release, texture binding, range, offsets, colour, level,
 * pass and mode to subclasses. Its concrete methods are defaults that subclasses may override: one
 * pass and one layer, no blend, stencil, depth or alpha support, and ScriptOpHandler.DEFAULT from
 * each blend-mode getter. All the enabled getters read the same field, so they agree unless a
 * subclass overrides one of them.
 */
abstract public class GlEffect extends RSBitsBuffer {
	OpenGLToolkit renderer;
	/**
	 * Read by each of the enabled getters. No method in this class writes it, so its value comes
	 * from subclasses or other code.
	 */
	boolean enabled;

	GlEffect(OpenGLToolkit toolkit) {
		renderer = toolkit;
	}

	abstract void enable();

	boolean getEnabledAlt() {
		return enabled;
	}

	abstract boolean isVisible();

	abstract boolean isComplete();

	abstract void setRange(int start, int end);

	abstract void bindTextures(int unit, Texture primary, Texture secondary);

	abstract void setMode(int mode);

	int getPassCount() {
		return 1;
	}

	boolean supportsBlend() {
		return false;
	}

	ScriptOpHandler getBlendModeFallback() {
		return ScriptOpHandler.DEFAULT;
	}

	abstract boolean isReady();

	abstract void setOffsets(int x, int y);

	ScriptOpHandler getBlendModeAlt() {
		return ScriptOpHandler.DEFAULT;
	}

	boolean getEnabledRaw() {
		return enabled;
	}

	abstract boolean isLoaded();

	abstract boolean isActive();

	abstract void setTextures(int unit, Texture primary, Texture secondary);

	abstract void setTexture(int texture);

	abstract void setLevel(int level);

	abstract void setPass(int pass);

	int getLayerCount() {
		return 1;
	}

	boolean supportsStencil() {
		return false;
	}

	boolean supportsDepth() {
		return false;
	}

	boolean supportsAlpha() {
		return false;
	}

	boolean getEnabledFlag() {
		return enabled;
	}

	ScriptOpHandler getBlendModeOverride() {
		return ScriptOpHandler.DEFAULT;
	}

	abstract void attachTextures(int unit, Texture primary, Texture secondary);

	boolean getEnabledChecked() {
		return enabled;
	}

	abstract void disable();

	abstract void reset();

	abstract void release();

	ScriptOpHandler getBlendModeRaw() {
		return ScriptOpHandler.DEFAULT;
	}

	boolean getEnabled() {
		return enabled;
	}

	abstract void setColor(int color, int alpha);

	ScriptOpHandler getBlendModeDefault() {
		return ScriptOpHandler.DEFAULT;
	}

	ScriptOpHandler getBlendMode() {
		return ScriptOpHandler.DEFAULT;
	}
}
