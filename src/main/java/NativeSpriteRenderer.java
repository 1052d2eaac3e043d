/**
 * Text renderer that hands glyph drawing and sprite setup to native code. The constructor unpacks
 * the given indexed sprites into parallel pixel, size and offset arrays and passes them to native
 * n along with the rasterizer and task. The drawCharacter, drawCharacterStyled,
 * drawCharacterOutlined and drawGlyphMasked overrides all end in native MA with their arguments
 * unchanged. The three release paths (finalize, releaseNativeMemory, disposeNative) act only while
 * nativeid is nonzero, and then pass this object to CallbackGate.enqueueOrClose, each with its own
 * int tag.
 */
public class NativeSpriteRenderer extends TextRenderer implements Controllable {

	/**
	 * Handle of the native-side object. When it is 0, each release path does nothing.
	 */
	long nativeid;

	native void bt(SoftwareRasterizer nativesystem, NativeTask nativetask, byte[][] raw_sprite, int[] sprite_widths, int[] sprite_heights, int[] x_offsets, int[] y_offsets);

	native void n(SoftwareRasterizer nativesystem, NativeTask nativetask, byte[][] raw_sprite, int[] sprite_widths, int[] sprite_heights, int[] x_offsets, int[] y_offsets);

	@Override
	public void finalize() {
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -1442829608);
		}
	}

	@Override
	public native void ma(boolean enabled);

	@Override
	native void UA(char c, int x, int y, int color, boolean flag);

	@Override
	void drawCharacter(char c, int x, int y, int color, boolean flag, ScriptOpHelper scriptophelper, int offsetX, int offsetY) {
		// This is the same native call that drawCharacterStyled and drawCharacterOutlined make. In
		// the Java code the three differ only in name.
		MA(c, x, y, color, flag, scriptophelper, offsetX, offsetY);
	}

	native void MA(char c, int x, int y, int color, boolean flag, ScriptOpHelper helper, int offsetX, int offsetY);

	@Override
	native void l(char c, int x, int y, int color, boolean flag);

	@Override
	native void u(char c, int x, int y, int color, boolean flag);

	@Override
	native void z(char c, int x, int y, int color, boolean flag);

	native void be(SoftwareRasterizer raster, NativeTask task, byte[][] pixels, int[] widths, int[] heights, int[] x, int[] y);

	native void aw(SoftwareRasterizer raster, NativeTask task, byte[][] pixels, int[] widths, int[] heights, int[] x, int[] y);

	@Override
	void drawCharacterStyled(char c, int x, int y, int color, boolean flag, ScriptOpHelper helper, int offsetX, int offsetY) {
		MA(c, x, y, color, flag, helper, offsetX, offsetY);
	}

	void releaseNativeMemory() {
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -2007315657);
		}
	}

	@Override
	public native void s(boolean paused);

	@Override
	void drawCharacterOutlined(char c, int x, int y, int color, boolean flag, ScriptOpHelper helper, int offsetX, int offsetY) {
		MA(c, x, y, color, flag, helper, offsetX, offsetY);
	}

	void disposeNative() {
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -1353617352);
		}
	}

	NativeSpriteRenderer(SoftwareRasterizer softwarerasterizer, NativeTask nativetask, RenderContext rendercontext, IndexedSprite[] sprites, AbstractCanvas[] canvases) {

		super(softwarerasterizer, rendercontext);
		// Index i in each of these five arrays describes sprites[i]. An empty sprites array gives
		// five zero-length arrays.
		byte[][] pixels = new byte[sprites.length][];
		int[] widths = new int[sprites.length];
		int[] heights = new int[sprites.length];
		int[] offsetsX = new int[sprites.length];
		int[] offsetsY = new int[sprites.length];
		for (int i = 0; i < sprites.length; i++) {
			pixels[i] = sprites[i].pixels;
			widths[i] = sprites[i].width;
			heights[i] = sprites[i].height;
			offsetsX[i] = sprites[i].offsetX;
			offsetsY[i] = sprites[i].offsetY;
		}
		// n receives the arrays in sprite order, so an entry in one array matches the entry at the
		// same index in the others.
		n(softwarerasterizer, nativetask, pixels, widths, heights, offsetsX, offsetsY);
	}

	native void bq(char c, int x, int y, int color, boolean flag, ScriptOpHelper helper, int offsetX, int offsetY);

	@Override
	void drawGlyphMasked(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
		// This dispatches through drawCharacter instead of calling MA directly. It reaches MA only
		// while drawCharacter is not overridden in a subclass.
		this.drawCharacter(character, x, y, colour, translucent, mask, maskX, maskY);
	}
}
