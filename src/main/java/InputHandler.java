/**
 * A texture's definition, as the texture table (CacheSlotLoader) reads it: how it is drawn,
 * blended, scrolled and wrapped.
 */
public class InputHandler implements TextureHandle {
	/**
	 * Readies a canvas for a native context: it must have its native peer, and AWT must stop
	 * painting over what the context draws.
	 */
	/** The input poll, under the name the scene drawing calls it by. */
	static void poll(int dummy) {
		// Passes its argument straight through, since the poll itself lives in
		// InputPollException.pollInput.
		InputPollException.pollInput(dummy);
	}

	static void prepareCanvas(java.awt.Canvas canvas, int dummy) {
		// Guarded so that addNotify, which creates the native peer, runs only on a canvas that is
		// not yet displayable.
		if (!canvas.isDisplayable()) {
			canvas.addNotify();
		}
		// Applied on every call, whether or not a peer was just created.
		canvas.setIgnoreRepaint(true);
	}

	/**
	 * All fields are public and hold Java defaults (false or 0) until the texture table fills
	 * them.
	 */
	public boolean opaque;
	public boolean groundMesh;
	/** Drawn at 64 pixels square instead of 128. */
	public boolean halfSize;
	public byte brightness;
	public byte shadowFactor;
	public byte effectId;
	public byte effectParam;
	public short color;
	/** Scroll speeds along u and v. */
	public byte speedU;
	public byte speedV;
	public boolean brickTile;
	public boolean clampEdges;
	public byte blendMode;
	public boolean repeatS;
	public boolean repeatT;
	public boolean mipmap;
	public int combineMode;
	public int combineTextureId;
	public int blendType;
	/** Ground materials: the bits per vertex colour, the colour blend weight and brightness boost. */
	public byte mode;
	public byte colorBlend;
	public byte brightnessBoost;
	/** Whether the texture has float pixels as well. */
	public boolean hasFloatMode;
	/** Drawn untextured at low detail. The texture table shows no byte for it, so it stays false. */
	public boolean lowDetailFallback;

	/**
	 * These three handlers, like those in IcmpHolder, IdentifiedType and InputConfig, leave the
	 * stack untouched and always throw.
	 */
	static final void handleOpcode114(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 114 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode798(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 798 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode838(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 838 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
