/**
 * Turns indexed glyph sprites into per-glyph alpha masks plus width, height and offset tables, and
 * hands them to native code in the constructor. Every glyph draw then ends in a native call: the
 * masked overrides reach the native P either directly or through drawPrimitive, and the unmasked
 * ones are declared native themselves. The nativeid handle is checked before release, and finalize
 * and both release methods pass the object to CallbackGate only while it is non-zero.
 */
public class NativeModelBatch extends TextRenderer implements Controllable {
	/**
	 * Zero means no native object is held, and every release path then does nothing.
	 */
	long nativeid;

	native void bt(char character, int x, int y, int color, boolean shadow, ScriptOpHelper mask, int maskX, int maskY);

	@Override
	void drawPrimitive(char character, int x, int y, int color, boolean shadow, ScriptOpHelper mask, int maskX, int maskY) {
		this.P(character, x, y, color, shadow, mask, maskX, maskY);
	}

	@Override
	native void UA(char character, int x, int y, int color, boolean shadow);

	@Override
	public native void ma(boolean flag);

	NativeModelBatch(SoftwareRasterizer rasterizer, NativeTask task, RenderContext context, IndexedSprite[] glyphs, AbstractCanvas[] canvases) {
		super(rasterizer, context);
		// Five parallel arrays indexed like glyphs, so entry i of each describes glyph i. A null
		// glyphs array throws here, and a null element throws at glyph.alpha.
		byte[][] alphas = new byte[glyphs.length][];
		int[] widths = new int[glyphs.length];
		int[] heights = new int[glyphs.length];
		int[] offsetsX = new int[glyphs.length];
		int[] offsetsY = new int[glyphs.length];

		for(int i = 0; i < glyphs.length; ++i) {
			IndexedSprite glyph = glyphs[i];
			if (glyph.alpha == null) {
				// Without an alpha channel, index 0 is transparent and every other index is opaque.
				byte[] indices = glyph.pixels;
				alphas[i] = new byte[indices.length];

				for(int j = 0; j < indices.length; ++j) {
					// The byte -1 is 0xFF, full alpha. For example, indices {0, 5, 0} become {0,
					// -1, 0}.
					alphas[i][j] = (byte) (indices[j] == 0 ? 0 : -1);
				}
			} else {
				// The sprite's own alpha array is stored by reference, not copied.
				alphas[i] = glyph.alpha;
			}

			widths[i] = glyph.width;
			heights[i] = glyph.height;
			offsetsX[i] = glyph.offsetX;
			offsetsY[i] = glyph.offsetY;
		}

		// Runs only after the loop has filled all five tables, because it receives them whole.
		this.n(rasterizer, task, alphas, widths, heights, offsetsX, offsetsY);
	}

	native void n(SoftwareRasterizer rasterizer, NativeTask task, byte[][] alphas, int[] widths, int[] heights, int[] offsetsX, int[] offsetsY);

	native void P(char character, int x, int y, int color, boolean shadow, ScriptOpHelper mask, int maskX, int maskY);

	@Override
	native void l(char character, int x, int y, int color, boolean shadow);

	@Override
	native void u(char character, int x, int y, int color, boolean shadow);

	@Override
	native void z(char character, int x, int y, int color, boolean shadow);

	@Override
	public void finalize() {
		if (this.nativeid != 0L) {
			// The integer is an opaque tag passed through unchanged, and each release path in this
			// class passes its own value.
			CallbackGate.enqueueOrClose(this, -1885029752);
		}

	}

	native void aw(SoftwareRasterizer rasterizer, NativeTask task, byte[][] alphas, int[] widths, int[] heights, int[] offsetsX, int[] offsetsY);

	void releaseHandle() {
		if (this.nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -2082740812);
		}

	}

	void releaseBuffer() {
		if (this.nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -1461770833);
		}

	}

	@Override
	public native void s(boolean flag);

	@Override
	void drawFaceA(char character, int x, int y, int color, boolean shadow, ScriptOpHelper mask, int maskX, int maskY) {
		this.P(character, x, y, color, shadow, mask, maskX, maskY);
	}

	@Override
	void drawFaceB(char character, int x, int y, int color, boolean shadow, ScriptOpHelper mask, int maskX, int maskY) {
		this.P(character, x, y, color, shadow, mask, maskX, maskY);
	}

	@Override
	void drawGlyphMasked(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
		// Goes through drawPrimitive rather than calling P directly, so a subclass that overrides
		// drawPrimitive also changes this path.
		this.drawPrimitive(character, x, y, colour, translucent, mask, maskX, maskY);
	}
}
