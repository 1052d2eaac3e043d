/**
 * Draws text glyphs through native code; the Java side only gathers glyph data and forwards calls.
 * The constructor flattens each IndexedSprite into parallel pixel, size and offset arrays and
 * hands them, with the first sprite's palette, to the native EA. The three drawChar variants all
 * end in the native GA with their arguments unchanged, and drawGlyphMasked reaches GA through
 * drawCharA. The finalize, nativeDispose and nativeCallback methods each pass this object to
 * CallbackGate with their own constant, but only while nativeid is nonzero.
 */
public class NativeGlyphRenderer extends TextRenderer implements Controllable {
	/**
	 * Handle for native state. Zero means none is attached, and every release path checks it
	 * before calling CallbackGate.
	 */
	long nativeid;

	@Override
	native void z(char c,int x,int y,int color,boolean shadow);

	@Override
	void drawCharC(char c,int x,int y,int color,boolean shadow,ScriptOpHelper helper,int trailing,int paintColor) {
		GA(c,x,y,color,shadow,helper,trailing,paintColor);
	}

	@Override
	public void finalize() {
		if(nativeid!=0L) {
			CallbackGate.enqueueOrClose(this,-2113970787);
		}
	}

	@Override
	public native void ma(boolean enabled);

	@Override
	void drawCharB(char c,int x,int y,int color,boolean shadow,ScriptOpHelper helper,int trailing,int paintColor) {
		GA(c,x,y,color,shadow,helper,trailing,paintColor);
	}

	native void EA(SoftwareRasterizer softwarerasterizer,NativeTask task,byte[][] pixels,int[] palette,int[] widths,int[] heights,int[] offsetXs,int[] offsetYs);
	native void GA(char c,int x,int y,int color,boolean shadow,ScriptOpHelper helper,int trailing,int paintColor);

	@Override
	native void l(char c,int x,int y,int color,boolean shadow);

	@Override
	native void u(char c,int x,int y,int color,boolean shadow);

	void nativeDispose() {
		if(nativeid!=0L) {
			CallbackGate.enqueueOrClose(this,-2105365974);
		}
	}

	@Override
	void drawCharA(char c,int x,int y,int color,boolean shadow,ScriptOpHelper helper,int trailing,int paintColor) {
		GA(c,x,y,color,shadow,helper,trailing,paintColor);
	}

	@Override
	native void UA(char c,int x,int y,int color,boolean shadow);

	void nativeCallback() {
		if(nativeid!=0L) {
			CallbackGate.enqueueOrClose(this,-1286319640);
		}
	}

	NativeGlyphRenderer(SoftwareRasterizer softwarerasterizer,NativeTask task,RenderContext renderContext,IndexedSprite[] definitions,FontCanvas[] canvases) {
		super(softwarerasterizer,renderContext);
		// Slot i of each array describes glyph i, so native code can reach pixels, size and offset
		// of a glyph with one index. The pixel arrays are stored by reference, not copied element
		// by element.
		byte[][] fonts=new byte[definitions.length][];
		int[] widths=new int[definitions.length];
		int[] heights=new int[definitions.length];
		int[] offsetXs=new int[definitions.length];
		int[] offsetYs=new int[definitions.length];
		for(int defr=0;defr<definitions.length;defr++) {
			fonts[defr]=definitions[defr].pixels;
			widths[defr]=definitions[defr].width;
			heights[defr]=definitions[defr].height;
			offsetXs[defr]=definitions[defr].offsetX;
			offsetYs[defr]=definitions[defr].offsetY;
		}
		// Only definitions[0].palette is sent, so all glyphs share one palette. An empty
		// definitions array fails here with ArrayIndexOutOfBoundsException.
		EA(softwarerasterizer,task,fonts,definitions[0].palette,widths,heights,offsetXs,offsetYs);
	}

	native void n(SoftwareRasterizer softwarerasterizer,NativeTask task,byte[][] pixels,int[] palette,int[] widths,int[] heights,int[] offsetXs,int[] offsetYs);

	@Override
	public native void s(boolean enabled);

	native void aw(char c,int x,int y,int color,boolean shadow,ScriptOpHelper helper,int trailing,int paintColor);

	@Override
	void drawGlyphMasked(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
		this.drawCharA(character, x, y, colour, translucent, mask, maskX, maskY);
	}
}
