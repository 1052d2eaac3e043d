/**
 * Wraps a native canvas that is reached through the nativeid handle. Each of the three
 * constructors calls one native initializer: one from a caller's pixel array, one from a width and
 * height, and one from a region. After that, every drawing call, pixel copy and size query passes
 * nativeid to a native method. Many interface methods share one native call: the (x, y, color)
 * draws go to j, the alpha rectangles go to aa, and the integer getters go to da, ba, GA or WA.
 * Masked and sprite draws cast a ScriptOpHelper to NativeTileRenderer to pass its handle.
 * directAccess decides whether the buffer getters return this canvas or null.
 */
public class NativeSpriteBatch extends AbstractCanvas implements Controllable, NativeCanvasAccess {
	/**
	 * Only the width-and-height constructor sets this, so canvases built the other two ways keep
	 * it false.
	 */
	boolean directAccess = false;
	/**
	 * The first argument to every per-canvas native call. While it is zero, finalize and both
	 * release methods skip CallbackGate.
	 */
	long nativeid;

	native void RA(SoftwareRasterizer rasterizer, int[] pixels, int offset, int scanline, int width, int height, boolean alpha);

	NativeSpriteBatch(SoftwareRasterizer rasterizer, int[] pixels, int offset, int scanline, int width, int height, boolean alpha) {
		// This is the constructor's only step and no Java field is assigned, so directAccess stays
		// false for canvases built from a pixel array.
		this.RA(rasterizer, pixels, offset, scanline, width, height, alpha);
	}

	/** Sets the image's offsets and its right and bottom padding. */
	void setOffsets(int offsetX, int offsetY, int paddingRight, int paddingBottom) {
		this.setPadding(offsetX, offsetY, paddingRight, paddingBottom);
	}

	@Override
	public int getViewWidth() {
		// getViewWidth, getWidth, getClipMaxX, getClipY, getOffsetX, getTotal, getCount, getIndex
		// and getSlot all read da, so for one canvas they return the same value.
		return this.da(this.nativeid);
	}

	native void UA(SoftwareRasterizer rasterizer, int width, int height);

	native void dp(long handle, boolean flag);

	@Override
	public void onStateA() {
	}

	@Override
	public void drawVerticalLine(int x, int y, int color) {
		// Only a single point is passed, so this reaches the same native j as drawPixel,
		// drawPoint, drawScanline, setPixelColor and plotPixel.
		this.j(this.nativeid, x, y, color);
	}

	@Override
	public void ma(boolean flag) {
		// ma and s both forward their flag unchanged to the native M.
		this.M(this.nativeid, flag);
	}

	void releaseHandle() {
		if (this.nativeid != 0L) {
			// Uses its own opaque tag, distinct from those passed by finalize and releaseBuffer.
			CallbackGate.enqueueOrClose(this, -1293483158);
		}

	}

	@Override
	public int getHeight2() {
		return this.da(this.nativeid);
	}

	native void df(long handle, int x, int y, long sourceHandle, int width, int height);

	@Override
	public void fillTexturedRect(int x, int y, int width, int height, int color, int mode, int alpha) {
		// fillTexturedRect, drawTexturedRect, drawLineRect, drawShadedRect and drawRoundedRect all
		// pass the same seven values to aa, so they behave identically.
		this.aa(this.nativeid, x, y, width, height, color, mode, alpha);
	}

	@Override
	public void drawHorizontalSpan(int x, int y, int length, int color) {
		// drawHorizontalSpan, drawRectTinted, drawFilledRect and drawGradientRect all hand the
		// same (x, y, length, color) tuple to U.
		this.U(this.nativeid, x, y, length, color);
	}

	native void dl(SoftwareRasterizer rasterizer, int[] pixels, int offset, int scanline, int width, int height, boolean alpha);

	@Override
	public int getClipMaxX() {
		return this.da(this.nativeid);
	}

	native int da(long handle);

	@Override
	public int getViewWidthOrWidth() {
		// Reads WA, which is also the source for getOriginX and getOriginY.
		return this.WA(this.nativeid);
	}

	@Override
	public int getClipX() {
		// getClipX, getOffsetX2, getRows, getCols, getAreaWidth, getAreaHeight and getOffsetY all
		// read GA and so return one shared value.
		return this.GA(this.nativeid);
	}

	@Override
	public int getOffsetX2() {
		return this.GA(this.nativeid);
	}

	@Override
	public NativeCanvasAccess getPixelBuffer() {
		// Returns this only when the canvas was built with directAccess true. In every other case
		// the result is null, and callers must check for it. getRasterBuffer and getDepthBuffer
		// follow the same rule.
		return this.directAccess ? this : null;
	}

	native int GA(long handle);

	@Override
	public int getWidth() {
		return this.da(this.nativeid);
	}

	@Override
	public void drawPixel(int x, int y, int color) {
		this.j(this.nativeid, x, y, color);
	}

	@Override
	public int getHeight() {
		// Reads ba, which getClipTop, getClipLeft, getClipMaxY, getBufferWidth and getBufferHeight
		// also use, whereas getWidth reads da.
		return this.ba(this.nativeid);
	}

	native int ba(long handle);

	@Override
	public void copyPixels(int[] pixels) {
		// copyPixels, readRegion and getPixelsInto all pass the caller's array to F. A null array
		// reaches the native side as-is.
		this.F(this.nativeid, pixels);
	}

	@Override
	public void drawFramedRect(int x, int y, int width, int height, int color, int mode) {
		// drawFramedRect and drawGlyph both go to ea, which takes a mode but no alpha, unlike the
		// aa rectangle calls.
		this.ea(this.nativeid, x, y, width, height, color, mode);
	}

	native void ea(long handle, int x, int y, int width, int height, int color, int mode);

	native void Y(long handle, int x1, int y1, int x2, int y2, int color);

	native void j(long handle, int x, int y, int color);

	native void db(long handle, int x, int y, long sourceHandle, int width, int height);

	@Override
	public void finalize() {
		if (this.nativeid != 0L) {
			// Runs when the collector reclaims the object and applies the same non-zero check as
			// the explicit release methods, with its own tag.
			CallbackGate.enqueueOrClose(this, -1562345590);
		}

	}

	@Override
	void drawTriangleShaded(float x1, float y1, float x2, float y2, float x3, float y3, int color1, int color2, int color3, int mode) {
		// Each vertex carries its own color. drawTriangleShaded, fillQuadImpl, drawTriangleFlat
		// and drawTriangleGouraud all pass identical arguments to e.
		this.e(this.nativeid, x1, y1, x2, y2, x3, y3, color1, color2, color3, mode);
	}

	native void o(long handle, int x, int y, long spriteHandle, int mode, int color);

	@Override
	void fillRectImpl(int x, int y, int width, int height, int color, int mode, int alpha, int flags) {
		// fillRectImpl and drawTextureAt share ha, the only rectangle call that also takes a flags
		// argument.
		this.ha(this.nativeid, x, y, width, height, color, mode, alpha, flags);
	}

	native void M(long handle, boolean flag);

	@Override
	public void drawTexturedRect(int x, int y, int width, int height, int color, int mode, int alpha) {
		this.aa(this.nativeid, x, y, width, height, color, mode, alpha);
	}

	@Override
	public int getClipY() {
		return this.da(this.nativeid);
	}

	@Override
	void fillQuadImpl(float x1, float y1, float x2, float y2, float x3, float y3, int color1, int color2, int color3, int mode) {
		this.e(this.nativeid, x1, y1, x2, y2, x3, y3, color1, color2, color3, mode);
	}

	native void e(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color1, int color2, int color3, int mode);

	NativeSpriteBatch(SoftwareRasterizer rasterizer, int width, int height, boolean directAccess) {
		// Stored before the native initializer is called. This is the only constructor that can
		// make the buffer getters return this.
		this.directAccess = directAccess;
		this.UA(rasterizer, width, height);
	}

	native void FA(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, long maskHandle, int maskX, int maskY, boolean direct);

	@Override
	public void drawLineRect(int x, int y, int width, int height, int color, int mode, int alpha) {
		this.aa(this.nativeid, x, y, width, height, color, mode, alpha);
	}

	@Override
	public void drawGlyph(int x, int y, int width, int height, int color, int mode) {
		this.ea(this.nativeid, x, y, width, height, color, mode);
	}

	native void ev(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, long maskHandle, int maskX, int maskY, boolean direct);

	@Override
	public void drawScanline(int x, int y, int color) {
		this.j(this.nativeid, x, y, color);
	}

	@Override
	public void drawPoint(int x, int y, int color) {
		this.j(this.nativeid, x, y, color);
	}

	@Override
	public void setPixelColor(int x, int y, int color) {
		this.j(this.nativeid, x, y, color);
	}

	@Override
	public NativeCanvasAccess getRasterBuffer() {
		return this.directAccess ? this : null;
	}

	@Override
	public NativeCanvasAccess getDepthBuffer() {
		return this.directAccess ? this : null;
	}

	@Override
	public void drawSpriteTinted(int x1, int y1, int x2, int y2, int color) {
		// drawSpriteTinted and drawRotatedLine both pass two endpoints and a color to Y.
		this.Y(this.nativeid, x1, y1, x2, y2, color);
	}

	@Override
	public void drawImageAt(int x, int y, ScriptOpHelper sprite, int mode, int color) {
		// The sprite must be a NativeTileRenderer. Any other ScriptOpHelper throws
		// ClassCastException, and null throws NullPointerException when nativeid is read.
		this.o(this.nativeid, x, y, ((NativeTileRenderer)sprite).nativeid, mode, color);
	}

	@Override
	void drawTextureAt(int x, int y, int width, int height, int color, int mode, int alpha, int flags) {
		this.ha(this.nativeid, x, y, width, height, color, mode, alpha, flags);
	}

	@Override
	public int getTotal() {
		return this.da(this.nativeid);
	}

	@Override
	public int getCount() {
		return this.da(this.nativeid);
	}

	@Override
	public int getIndex() {
		return this.da(this.nativeid);
	}

	@Override
	public int getSlot() {
		return this.da(this.nativeid);
	}

	@Override
	public int getRows() {
		return this.GA(this.nativeid);
	}

	@Override
	public int getCols() {
		return this.GA(this.nativeid);
	}

	@Override
	public void onStateB() {
	}

	@Override
	public void onStateC() {
	}

	@Override
	public void drawRectTinted(int x, int y, int length, int color) {
		this.U(this.nativeid, x, y, length, color);
	}

	native int WA(long handle);

	@Override
	public void drawFilledRect(int x, int y, int length, int color) {
		this.U(this.nativeid, x, y, length, color);
	}

	@Override
	public void readRegion(int[] pixels) {
		this.F(this.nativeid, pixels);
	}

	/** Copies the caller's pixels over the canvas; du is the native write to F's read. */
	@Override
	public void writeRegion(int[] pixels) {
		this.du(this.nativeid, pixels);
	}

	native void dv(long handle, int x, int y, int width, int height, int color, int mode);

	@Override
	public int getOffsetX() {
		return this.da(this.nativeid);
	}

	@Override
	public int getClipTop() {
		return this.ba(this.nativeid);
	}

	@Override
	public void drawGradientRect(int x, int y, int length, int color) {
		this.U(this.nativeid, x, y, length, color);
	}

	@Override
	public int getAreaWidth() {
		return this.GA(this.nativeid);
	}

	@Override
	public int getAreaHeight() {
		return this.GA(this.nativeid);
	}

	native void dm(long handle, int x, int y, long spriteHandle, int mode, int color);

	@Override
	public int getOriginX() {
		return this.WA(this.nativeid);
	}

	@Override
	public int getOriginY() {
		return this.WA(this.nativeid);
	}

	@Override
	public int getClipLeft() {
		return this.ba(this.nativeid);
	}

	@Override
	public void drawShadedRect(int x, int y, int width, int height, int color, int mode, int alpha) {
		this.aa(this.nativeid, x, y, width, height, color, mode, alpha);
	}

	native void F(long handle, int[] pixels);

	@Override
	public void drawRoundedRect(int x, int y, int width, int height, int color, int mode, int alpha) {
		this.aa(this.nativeid, x, y, width, height, color, mode, alpha);
	}

	@Override
	void drawTriangleFlat(float x1, float y1, float x2, float y2, float x3, float y3, int color1, int color2, int color3, int mode) {
		this.e(this.nativeid, x1, y1, x2, y2, x3, y3, color1, color2, color3, mode);
	}

	@Override
	void drawTriangleGouraud(float x1, float y1, float x2, float y2, float x3, float y3, int color1, int color2, int color3, int mode) {
		this.e(this.nativeid, x1, y1, x2, y2, x3, y3, color1, color2, color3, mode);
	}

	native void ei(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color1, int color2, int color3, int mode);

	@Override
	void drawTriangleTextured(float x1, float y1, float x2, float y2, float x3, float y3, int color, ScriptOpHelper mask, int maskX, int maskY) {
		// The mask is cast the same way as the sprite in drawImageAt, and the canvas's
		// directAccess setting is passed along to FA.
		this.FA(this.nativeid, x1, y1, x2, y2, x3, y3, color, ((NativeTileRenderer)mask).nativeid, maskX, maskY, this.directAccess);
	}

	NativeSpriteBatch(SoftwareRasterizer rasterizer, int x, int y, int width, int height, boolean alpha) {
		// Region constructor: it initializes through native K and leaves directAccess false.
		this.K(rasterizer, x, y, width, height, alpha);
	}

	native void native_do(SoftwareRasterizer rasterizer, int x, int y, int width, int height, boolean alpha);

	native void dw(long handle, int x, int y, int width, int height, int color, int mode);

	@Override
	public void drawRotatedLine(int x1, int y1, int x2, int y2, int color) {
		this.Y(this.nativeid, x1, y1, x2, y2, color);
	}

	@Override
	public int getClipMaxY() {
		return this.ba(this.nativeid);
	}

	@Override
	public int getBufferWidth() {
		return this.ba(this.nativeid);
	}

	@Override
	public int getBufferHeight() {
		return this.ba(this.nativeid);
	}

	@Override
	public void s(boolean flag) {
		this.M(this.nativeid, flag);
	}

	native void cd(SoftwareRasterizer rasterizer, int width, int height);

	native void co(SoftwareRasterizer rasterizer, int width, int height);

	native void ce(SoftwareRasterizer rasterizer, int width, int height);

	native void dt(SoftwareRasterizer rasterizer, int width, int height);

	native void dg(long handle, int x1, int y1, int x2, int y2, int color);

	native void dj(SoftwareRasterizer rasterizer, int x, int y, int width, int height, boolean alpha);

	native void dr(long handle, int x, int y, int color);

	native void dq(long handle, boolean flag);

	native void ds(long handle, boolean flag);

	native void K(SoftwareRasterizer rasterizer, int x, int y, int width, int height, boolean alpha);

	native void dn(long handle, int x, int y, int length, int color);

	native void du(long handle, int[] pixels);

	native void dx(long handle, int[] pixels);

	@Override
	void drawTexturedQuadImpl(float x1, float y1, float x2, float y2, float x3, float y3, int color, ScriptOpHelper mask, int maskX, int maskY) {
		// Same call as drawTriangleTextured, with the same cast requirement on mask.
		this.FA(this.nativeid, x1, y1, x2, y2, x3, y3, color, ((NativeTileRenderer)mask).nativeid, maskX, maskY, this.directAccess);
	}

	native int dd(long handle);

	native int dk(long handle);

	native int dc(long handle);

	@Override
	public void getPixelsInto(int[] pixels) {
		this.F(this.nativeid, pixels);
	}

	native void U(long handle, int x, int y, int length, int color);

	native void di(long handle, int x, int y, int width, int height, int color, int mode, int alpha);

	@Override
	public void drawImageTinted(int x, int y, ScriptOpHelper sprite, int mode, int color) {
		// Identical to drawImageAt, including the cast, so both paths draw a sprite the same way.
		this.o(this.nativeid, x, y, ((NativeTileRenderer)sprite).nativeid, mode, color);
	}

	native void dz(long handle, int x, int y, int color);

	@Override
	public void plotPixel(int x, int y, int color) {
		// Ends in j like the other single-point draws, so all six produce the same result for the
		// same arguments.
		this.j(this.nativeid, x, y, color);
	}

	native void aa(long handle, int x, int y, int width, int height, int color, int mode, int alpha);

	native int dy(long handle);

	void releaseBuffer() {
		if (this.nativeid != 0L) {
			// Follows the same pattern as releaseHandle and finalize, but with a different tag.
			// Calling it when nativeid is zero has no effect.
			CallbackGate.enqueueOrClose(this, -1752837715);
		}

	}

	native void de(long handle, int x, int y, int width, int height, int color, int mode, int alpha, int flags);

	native void eu(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, long maskHandle, int maskX, int maskY, boolean direct);

	native void er(long handle, int x, int y, int width, int height, int color, int mode, int alpha);

	native void ep(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color1, int color2, int color3, int mode);

	native void ha(long handle, int x, int y, int width, int height, int color, int mode, int alpha, int flags);

	@Override
	public int getOffsetY() {
		// Reads GA, the same as getOffsetX2, while getOffsetX reads da.
		return this.GA(this.nativeid);
	}

	native void et(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, long maskHandle, int maskX, int maskY, boolean direct);

	native void el(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, long maskHandle, int maskX, int maskY, boolean direct);

	native void ef(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, long maskHandle, int maskX, int maskY, boolean direct);

	native void dh(long handle, int x, int y, int width, int height, int color, int mode);
}
