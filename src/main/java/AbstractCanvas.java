/**
 * Declares the drawing surface that concrete canvases extend: abstract primitives for pixels,
 * spans, lines, rectangles, textured rectangles, quads and triangles, plus clip, size and buffer
 * queries, with final helpers layered on top. The helpers form a few families, and each family
 * ends in one abstract call: rectangle fills reach fillRectImpl, rotated solid quads reach
 * fillQuadImpl, rotated textured quads reach drawTexturedQuadImpl, and rectangle outlines reach
 * drawTexturedRect. The rotated helpers turn a quad the size of this canvas about an origin, scale
 * it in fixed point where 4096 means one, and pass on three of its corners.
 */
public abstract class AbstractCanvas implements Surface {

	/**
	 * Pivots about the canvas centre, half of getWidth and half of getHeight; for a 64 by 32
	 * canvas at rotation 0 and scale 4096 the quad spans x - 32 to x + 32 and y - 16 to y + 16.
	 */
	public final void drawRotatedAtCenter(float x, float y, int scale, int rotation, int color,
			int alpha, int mode) {
		drawRotatedQuad(x, y, getWidth() / 2f, getHeight() / 2f, scale, rotation, color, alpha, mode);
	}
	
	public abstract void copyPixels(int[] dest);
	
	/**
	 * fillBox, fillRectSimple, fillPanelArea, fillGridCell, fillTile and fillCellBlock make this
	 * same call, with 1, 0, 1, 1 as the fixed last four arguments of fillRectImpl.
	 */
	public final void fillRect(int x, int y, int width, int height) {
		fillRectImpl(x, y, width, height, 1, 0, 1, 1);
	}
	
	/**
	 * Holds the full corner computation that the other rotated helpers repeat: the three corners
	 * of a getWidth by getHeight quad, taken relative to (originX, originY), turned, scaled and
	 * placed at (x, y), then drawn textured.
	 */
	public final void drawTexturedSprite(float x, float y, float originX, float originY, int scale,
			int rotation, ScriptOpHelper texture, int color, int alpha) {
		// A zero scale draws nothing. A negative scale negates both sin and cos, which gives the
		// same corners as adding 32768, a half turn, to rotation.
		if(scale != 0) {
			float sin;
			float cos;
			// 16-bit angle units to radians
			float angleSin = (float) Math.sin((rotation & 0xffff) * 9.587379924285257e-05);
			// Masking with 0xffff wraps any int rotation into 0..65535, so -16384 yields the same
			// angle as 49152.
			float angleCos = (float) Math.cos((rotation & 0xffff) * 9.587379924285257e-05);
			// Scale is folded into sin and cos, so each product below is already scaled. At scale
			// 4096 and rotation 0, sin is 0 and cos is 4096, and the division by 4096 leaves the
			// offsets unscaled.
			sin = scale * angleSin;
			cos = scale * angleCos;
			// First corner is local (0, 0). At rotation 16384, a quarter turn, and scale 4096, sin
			// is 4096 and cos about 0, so this corner lands near (x - originY, y + originX).
			float x0 = x + ((-originX * cos + -originY * sin) / 4096f);
			float y0 = y + ((-(-originX) * sin + -originY * cos) / 4096f);
			
			// Second corner is local (getWidth, 0); at rotation 0 and scale 4096 it sits at (x +
			// getWidth() - originX, y - originY).
			float x1 = x + (((getWidth() - originX) * cos + -originY * sin) / 4096f);
			float y1 = y + ((-(getWidth() - originX) * sin + -originY * cos) / 4096f);
			
			// Third corner is local (0, getHeight); at rotation 0 and scale 4096 it sits at (x -
			// originX, y + getHeight() - originY).
			float x2 = x + ((-originX * cos + (getHeight() - originY) * sin) / 4096f);
			float y2 = y + (((-(-originX) * sin + (getHeight() - originY) * cos)) / 4096f);
			
			// Only these three corners go on, and drawTexturedQuad fixes the order argument at 1.
			drawTexturedQuad(x0, y0, x1, y1, x2, y2, texture, color, alpha);
		}
	}
	
	public abstract void drawPixel(int x, int y, int color);
	
	public abstract int getClipX();
	
	public abstract void drawTexturedRect(int x, int y, int width, int height, int texture, int u,
			int v);

	@Override
	public abstract int getWidth();

	/**
	 * Same body as drawTexturedSprite: the same three quad corners and the same drawTexturedQuad
	 * call.
	 */
	public final void drawRotatedTriangle(float x, float y, float originX, float originY, int scale,
			int rotation, ScriptOpHelper texture, int color, int alpha) {
		if(scale != 0) {
			float sin;
			float cos;
			// 16-bit angle units to radians
			float angleSin = (float) Math.sin((rotation & 0xffff) * 9.587379924285257e-05);
			float angleCos = (float) Math.cos((rotation & 0xffff) * 9.587379924285257e-05);
			sin = scale * angleSin;
			cos = scale * angleCos;
			float x0 = x + ((-originX * cos + -originY * sin) / 4096f);
			float y0 = y + ((-(-originX) * sin + -originY * cos) / 4096f);
			
			float x1 = x + (((getWidth() - originX) * cos + -originY * sin) / 4096f);
			float y1 = y + ((-(getWidth() - originX) * sin + -originY * cos) / 4096f);
			
			float x2 = x + ((-originX * cos + (getHeight() - originY) * sin) / 4096f);
			float y2 = y + (((-(-originX) * sin + (getHeight() - originY) * cos)) / 4096f);
			
			drawTexturedQuad(x0, y0, x1, y1, x2, y2, texture, color, alpha);
		}
	}

	/**
	 * Identical to fillQuadPixels: the corners are already placed (and rotated) by the caller.
	 */
	public final void drawRotatedShape(float x0, float y0, float x1, float y1, float x2,
			float y2, int color, int alpha, int mode) {
		fillQuadImpl(x0, y0, x1, y1, x2, y2, color, alpha, mode, 1);
	}
	
	public abstract int getClipY();

	/**
	 * Every constructor is package-private, so only classes in this package can extend the canvas.
	 */
	AbstractCanvas() {}
	
	public abstract void fillTexturedRect(int x, int y, int width, int height, int texture, int u, int v);

	public final void fillBox(int x, int y, int width, int height) {
		fillRectImpl(x, y, width, height, 1, 0, 1, 1);
	}
	
	/**
	 * Forwards its last three arguments into the fifth to seventh slots of fillRectImpl with 1 in
	 * the eighth, the slots where the fixed fills put 1, 0 and 1.
	 */
	public final void fillRectWithAlpha(int x, int y, int width, int height, int alpha, int unused, int unused2) {
		fillRectImpl(x, y, width, height, alpha, unused, unused2, 1);
	}
	
	public abstract int getClipMaxX();
	
	/**
	 * drawRectBorder and drawRectFrame make this same call: drawTexturedRect with texture 1, u 0
	 * and v 1.
	 */
	public final void drawRectOutline(int x, int y, int width, int height) {
		drawTexturedRect(x, y, width, height, 1, 0, 1);
	}
	
	public abstract int getClipMaxY();
	
	/**
	 * Centre-pivot solid rotation with fixed color 1, alpha 0 and mode 1, passed through
	 * drawRotatedQuad to fillQuadPixels.
	 */
	public final void drawRotatedDefault(float x, float y, int scale, int rotation) {
		drawRotatedQuad(x, y, getWidth() / 2f, getHeight() / 2f, scale, rotation, 1, 0, 1);
	}

	/** drawRotatedDefault at a whole-pixel position. */
	public final void drawRotated(int x, int y, int scale, int rotation) {
		// The int coordinates widen to float, which stays exact for magnitudes up to 16777216.
		drawRotatedDefault(x, y, scale, rotation);
	}
	
	public abstract void drawRotatedLine(int x1, int y1, int x2, int y2, int color);

	/**
	 * Solid counterpart of drawTexturedSprite: the same three corners, filled through
	 * fillQuadPixels with order 1. drawRotatedTriangleFlat and drawRotatedTriangleShaded have the
	 * same body.
	 */
	final void drawRotatedQuad(float x, float y, float originX, float originY, int scale, int rotation,
			int color, int alpha, int mode) {
		if(scale != 0) {
			float sin;
			float cos;
			// 16-bit angle units to radians
			float angleSin = (float) Math.sin((rotation & 0xffff) * 9.587379924285257e-05);
			float angleCos = (float) Math.cos((rotation & 0xffff) * 9.587379924285257e-05);
			sin = scale * angleSin;
			cos = scale * angleCos;
			float x0 = x + ((-originX * cos + -originY * sin) / 4096f);
			float y0 = y + ((-(-originX) * sin + -originY * cos) / 4096f);
			
			float x1 = x + (((getWidth() - originX) * cos + -originY * sin) / 4096f);
			float y1 = y + ((-(getWidth() - originX) * sin + -originY * cos) / 4096f);
			
			float x2 = x + ((-originX * cos + (getHeight() - originY) * sin) / 4096f);
			float y2 = y + (((-(-originX) * sin + (getHeight() - originY) * cos)) / 4096f);
			
			fillQuadPixels(x0, y0, x1, y1, x2, y2, color, alpha, mode);
		}
	}
	
	/**
	 * Textured version of the centre pivot in drawRotatedAtCenter; drawSpriteOutlined and
	 * drawSpriteShadow make the same call.
	 */
	public final void drawSpriteAtCenter(float x, float y, int scale, int rotation, ScriptOpHelper texture, int color,
			int alpha) {
		drawSpriteRotated(x, y, getWidth() / 2f, getHeight() / 2f, scale, rotation, texture, color, alpha);
	}
	
	/**
	 * Same corners as drawTexturedSprite, drawn with the given sprite through drawTexturedQuad.
	 */
	public final void drawSpriteRotated(float x, float y, float originX, float originY, int scale, int rotation,
			ScriptOpHelper sprite, int color, int alpha) {
		if(scale != 0) {
			float sin;
			float cos;
			// 16-bit angle units to radians
			float angleSin = (float) Math.sin((rotation & 0xffff) * 9.587379924285257e-05);
			float angleCos = (float) Math.cos((rotation & 0xffff) * 9.587379924285257e-05);
			sin = scale * angleSin;
			cos = scale * angleCos;
			float x0 = x + ((-originX * cos + -originY * sin) / 4096f);
			float y0 = y + ((-(-originX) * sin + -originY * cos) / 4096f);
			
			float x1 = x + (((getWidth() - originX) * cos + -originY * sin) / 4096f);
			float y1 = y + ((-(getWidth() - originX) * sin + -originY * cos) / 4096f);
			
			float x2 = x + ((-originX * cos + (getHeight() - originY) * sin) / 4096f);
			float y2 = y + (((-(-originX) * sin + (getHeight() - originY) * cos)) / 4096f);
			
			drawTexturedQuad(x0, y0, x1, y1, x2, y2, sprite, color, alpha);
		}
	}
	
	/**
	 * Fixes order at 1; drawTransformedQuad is the variant that lets the caller choose the order.
	 */
	public final void fillQuadPixels(float x0, float y0, float x1, float y1, float x2, float y2, int color, int alpha, int mode) {
		fillQuadImpl(x0, y0, x1, y1, x2, y2, color, alpha, mode, 1);
	}
	
	public abstract void drawVerticalLine(int x, int topY, int bottomY);

	/**
	 * Fixes order at 1. drawTexturedQuadRotated makes the same call, while drawTexturedQuadMasked
	 * passes the caller's order.
	 */
	final void drawTexturedQuad(float x0, float y0, float x1, float y1, float x2, float y2, ScriptOpHelper texture,
			int color, int alpha) {
		drawTexturedQuadImpl(x0, y0, x1, y1, x2, y2, 1, texture, color, alpha);
	}

	/**
	 * Receives three corners plus an order value; the rotated textured helpers here all end in
	 * this call.
	 */
	abstract void drawTexturedQuadImpl(float x0, float y0, float x1, float y1, float x2, float y2, int order, ScriptOpHelper texture,
	                                   int color, int alpha);
	
	public abstract void drawHorizontalSpan(int row, int startX, int endX, int color);

	/**
	 * Solid-quad sink, reached through fillQuadPixels and drawRotatedShape with order 1, or
	 * through drawTransformedQuad with the caller's order.
	 */
	abstract void fillQuadImpl(float x0, float y0, float x1, float y1, float x2, float y2, int color, int alpha,
	                           int mode, int order);

	public abstract void drawFilledRect(int x, int y, int width, int height);

	public abstract void drawPoint(int x, int y, int speed);

	public abstract void setPixelColor(int point, int color, int unused);

	public abstract ListenerSink getRasterBuffer();
	
	public abstract ListenerSink getDepthBuffer();

	public abstract void drawSpriteTinted(int x, int y, int sprite, int alpha, int color);

	public abstract void drawImageAt(int x, int y, ScriptOpHelper texture, int alpha, int color);

	abstract void drawTextureAt(int x0, int y0, int x1, int y1, int texture, int u0, int v0, int u1);

	public abstract int getHeight();

	public abstract void drawGradientRect(int x, int y, int width, int height);

	public abstract void drawShadedRect(int x, int y, int width, int height, int alpha, int unused, int unused2);

	public abstract void readRegion(int[] buffer);

	public abstract void writeRegion(int[] buffer);

	public abstract int getOffsetX();

	public abstract int getOffsetY();

	public abstract void drawFramedRect(int x, int y, int width, int height, int alpha, int offset);

	public abstract int getAreaWidth();

	public abstract int getAreaHeight();

	public final void fillRectSimple(int x, int y, int width, int height) {
		fillRectImpl(x, y, width, height, 1, 0, 1, 1);
	}

	@Override
	public abstract int getOriginX();

	@Override
	public abstract int getOriginY();

	public abstract int getViewWidth();

	public abstract void drawImageTinted(int x, int y, ScriptOpHelper texture, int alpha, int color);

	public abstract void drawLineRect(int x, int y, int width, int height, int color, int alpha, int unused);

	public abstract void drawRoundedRect(int x, int y, int width, int height, int radius, int color, int alpha);

	abstract void drawTriangleFlat(float x0, float y0, float x1, float y1, float x2, float y2, int color, int alpha,
	                               int mode, int order);

	abstract void drawTriangleGouraud(float x0, float y0, float x1, float y1, float x2, float y2, int color, int alpha,
	                                  int mode, int order);

	abstract void drawTriangleShaded(float x0, float y0, float x1, float y1, float x2, float y2, int color, int alpha,
	                                 int mode, int order);

	abstract void drawTriangleTextured(float x0, float y0, float x1, float y1, float x2, float y2, int texture,
	                                   ScriptOpHelper texture2, int u, int v);

	public abstract int getClipLeft();

	public abstract int getClipTop();

	public final void fillPanelArea(int x, int y, int width, int height) {
		fillRectImpl(x, y, width, height, 1, 0, 1, 1);
	}

	public abstract int getBufferWidth();

	public abstract int getBufferHeight();

	/**
	 * Reached from fillRect and its six twins with 1, 0, 1, 1 as the last four values, and from
	 * fillRectWithAlpha and drawRectWithMode with the caller's three values and 1 last.
	 */
	abstract void fillRectImpl(int x, int y, int width, int height, int r, int g, int b, int a);

	public final void drawRectBorder(int x, int y, int width, int height) {
		drawTexturedRect(x, y, width, height, 1, 0, 1);
	}

	public final void fillGridCell(int x, int y, int width, int height) {
		fillRectImpl(x, y, width, height, 1, 0, 1, 1);
	}

	public abstract ListenerSink getPixelBuffer();

	public final void fillTile(int x, int y, int width, int height) {
		fillRectImpl(x, y, width, height, 1, 0, 1, 1);
	}

	/**
	 * Same call as drawRotatedAtCenter.
	 */
	public final void drawRotatedSprite(float x, float y, int scale, int rotation, int color, int alpha, int mode) {
		drawRotatedQuad(x, y, getWidth() / 2f, getHeight() / 2f, scale, rotation, color, alpha, mode);
	}

	/**
	 * Differs from fillRectWithAlpha only in parameter names: both forward three values with 1
	 * last.
	 */
	public final void drawRectWithMode(int x, int y, int width, int height, int color, int alpha, int mode) {
		fillRectImpl(x, y, width, height, color, alpha, mode, 1);
	}
	
	public final void drawRectFrame(int x, int y, int width, int height) {
		drawTexturedRect(x, y, width, height, 1, 0, 1);
	}
	
	/**
	 * Draws from (x, y) to the fixed point (1, 0) with color 1 through drawRotatedLine.
	 */
	public final void drawLineFast(int x, int y) {
		drawRotatedLine(x, y, 1, 0, 1);
	}

	public abstract void drawGlyph(int glyphIndex, int x, int y, int scale, int color, int alpha);

	/**
	 * Same call as drawRotatedAtCenter.
	 */
	public final void drawRotatedImage(float x, float y, int scale, int rotation, int color, int alpha, int mode) {
		drawRotatedQuad(x, y, getWidth() / 2f, getHeight() / 2f, scale, rotation, color, alpha, mode);
	}

	/**
	 * Same body as drawRotatedQuad.
	 */
	final void drawRotatedTriangleFlat(float x, float y, float originX, float originY, int scale, int rotation,
	                                   int color, int alpha, int mode) {
		if(scale != 0) {
			float sin;
			float cos;
			// 16-bit angle units to radians
			float angleSin = (float) Math.sin((rotation & 0xffff) * 9.587379924285257e-05);
			float angleCos = (float) Math.cos((rotation & 0xffff) * 9.587379924285257e-05);
			sin = scale * angleSin;
			cos = scale * angleCos;
			float x0 = x + ((-originX * cos + -originY * sin) / 4096f);
			float y0 = y + ((-(-originX) * sin + -originY * cos) / 4096f);
			
			float x1 = x + (((getWidth() - originX) * cos + -originY * sin) / 4096f);
			float y1 = y + ((-(getWidth() - originX) * sin + -originY * cos) / 4096f);
			
			float x2 = x + ((-originX * cos + (getHeight() - originY) * sin) / 4096f);
			float y2 = y + (((-(-originX) * sin + (getHeight() - originY) * cos)) / 4096f);
			
			fillQuadPixels(x0, y0, x1, y1, x2, y2, color, alpha, mode);
		}
	}

	/**
	 * Same body as drawRotatedQuad.
	 */
	final void drawRotatedTriangleShaded(float x, float y, float originX, float originY, int scale, int rotation,
	                                     int color, int alpha, int mode) {
		if(scale != 0) {
			float sin;
			float cos;
			// 16-bit angle units to radians
			float angleSin = (float) Math.sin((rotation & 0xffff) * 9.587379924285257e-05);
			float angleCos = (float) Math.cos((rotation & 0xffff) * 9.587379924285257e-05);
			sin = scale * angleSin;
			cos = scale * angleCos;
			float x0 = x + ((-originX * cos + -originY * sin) / 4096f);
			float y0 = y + ((-(-originX) * sin + -originY * cos) / 4096f);
			
			float x1 = x + (((getWidth() - originX) * cos + -originY * sin) / 4096f);
			float y1 = y + ((-(getWidth() - originX) * sin + -originY * cos) / 4096f);
			
			float x2 = x + ((-originX * cos + (getHeight() - originY) * sin) / 4096f);
			float y2 = y + (((-(-originX) * sin + (getHeight() - originY) * cos)) / 4096f);
			
			fillQuadPixels(x0, y0, x1, y1, x2, y2, color, alpha, mode);
		}
	}

	/**
	 * Same call as drawSpriteAtCenter.
	 */
	public final void drawSpriteOutlined(float x, float y, int scale, int rotation, ScriptOpHelper texture, int color,
			int alpha) {
		drawSpriteRotated(x, y, getWidth() / 2f, getHeight() / 2f, scale, rotation, texture, color, alpha);
	}
	
	/**
	 * Same call as drawSpriteAtCenter.
	 */
	public final void drawSpriteShadow(float x, float y, int scale, int rotation, ScriptOpHelper texture, int color,
			int alpha) {
		drawSpriteRotated(x, y, getWidth() / 2f, getHeight() / 2f, scale, rotation, texture, color, alpha);
	}

	public abstract void drawScanline(int x, int y, int color);

	/**
	 * Same body as drawTexturedSprite.
	 */
	public final void fillTexturedTriangleRotated(float x, float y, float originX, float originY, int scale,
			int rotation, ScriptOpHelper texture, int color, int alpha) {
		if(scale != 0) {
			float sin;
			float cos;
			// 16-bit angle units to radians
			float angleSin = (float) Math.sin((rotation & 0xffff) * 9.587379924285257e-05);
			float angleCos = (float) Math.cos((rotation & 0xffff) * 9.587379924285257e-05);
			sin = scale * angleSin;
			cos = scale * angleCos;
			float x0 = x + ((-originX * cos + -originY * sin) / 4096f);
			float y0 = y + ((-(-originX) * sin + -originY * cos) / 4096f);
			
			float x1 = x + (((getWidth() - originX) * cos + -originY * sin) / 4096f);
			float y1 = y + ((-(getWidth() - originX) * sin + -originY * cos) / 4096f);
			
			float x2 = x + ((-originX * cos + (getHeight() - originY) * sin) / 4096f);
			float y2 = y + (((-(-originX) * sin + (getHeight() - originY) * cos)) / 4096f);
			
			drawTexturedQuad(x0, y0, x1, y1, x2, y2, texture, color, alpha);
		}
	}

	public final void fillCellBlock(int x, int y, int width, int height) {
		fillRectImpl(x, y, width, height, 1, 0, 1, 1);
	}

	/**
	 * Same body as drawTexturedSprite.
	 */
	public final void drawTriangleRotatedTextured(float x, float y, float originX, float originY, int scale,
			int rotation, ScriptOpHelper texture, int color, int alpha) {
		if(scale != 0) {
			float sin;
			float cos;
			// 16-bit angle units to radians
			float angleSin = (float) Math.sin((rotation & 0xffff) * 9.587379924285257e-05);
			float angleCos = (float) Math.cos((rotation & 0xffff) * 9.587379924285257e-05);
			sin = scale * angleSin;
			cos = scale * angleCos;
			float x0 = x + ((-originX * cos + -originY * sin) / 4096f);
			float y0 = y + ((-(-originX) * sin + -originY * cos) / 4096f);
			
			float x1 = x + (((getWidth() - originX) * cos + -originY * sin) / 4096f);
			float y1 = y + ((-(getWidth() - originX) * sin + -originY * cos) / 4096f);
			
			float x2 = x + ((-originX * cos + (getHeight() - originY) * sin) / 4096f);
			float y2 = y + (((-(-originX) * sin + (getHeight() - originY) * cos)) / 4096f);
			
			drawTexturedQuad(x0, y0, x1, y1, x2, y2, texture, color, alpha);
		}
	}
	
	/**
	 * Same body as drawTexturedSprite.
	 */
	public final void drawTriangleRotatedOutlined(float x, float y, float originX, float originY, int scale,
			int rotation, ScriptOpHelper texture, int color, int alpha) {
		if(scale != 0) {
			float sin;
			float cos;
			// 16-bit angle units to radians
			float angleSin = (float) Math.sin((rotation & 0xffff) * 9.587379924285257e-05);
			float angleCos = (float) Math.cos((rotation & 0xffff) * 9.587379924285257e-05);
			sin = scale * angleSin;
			cos = scale * angleCos;
			float x0 = x + ((-originX * cos + -originY * sin) / 4096f);
			float y0 = y + ((-(-originX) * sin + -originY * cos) / 4096f);
			
			float x1 = x + (((getWidth() - originX) * cos + -originY * sin) / 4096f);
			float y1 = y + ((-(getWidth() - originX) * sin + -originY * cos) / 4096f);
			
			float x2 = x + ((-originX * cos + (getHeight() - originY) * sin) / 4096f);
			float y2 = y + (((-(-originX) * sin + (getHeight() - originY) * cos)) / 4096f);
			
			drawTexturedQuad(x0, y0, x1, y1, x2, y2, texture, color, alpha);
		}
	}

	public abstract void drawRectTinted(int x, int y, int width, int height);

	/**
	 * Same call as drawTexturedQuad, with order fixed at 1.
	 */
	final void drawTexturedQuadRotated(float x0, float y0, float x1, float y1, float x2, float y2,
			ScriptOpHelper texture, int color, int alpha) {
		drawTexturedQuadImpl(x0, y0, x1, y1, x2, y2, 1, texture, color, alpha);
	}

	// The same slots under the names some canvases override them by.

	/** Fills (x, y, width, height) with plain copies of the image, alpha-blended. */
	public void drawTiled(int x, int y, int width, int height) {
		// Forwards to fillTexturedRect with texture 1, u 0 and v 1; it is not final, so a canvas
		// can override it.
		fillTexturedRect(x, y, width, height, 1, 0, 1);
	}

	public void drawTiledRect(int x, int y, int width, int height, int op, int colour, int blend) {
		// drawTiledRect and drawTiledArea pass op, colour and blend unchanged into the texture, u
		// and v slots of fillTexturedRect.
		fillTexturedRect(x, y, width, height, op, colour, blend);
	}

	public void drawTiledArea(int x, int y, int width, int height, int op, int colour, int blend) {
		fillTexturedRect(x, y, width, height, op, colour, blend);
	}

	/** Stores the left, top, right and bottom margins. */
	public void setPadding(int left, int top, int right, int bottom) {
		// Hands its four values to drawHorizontalSpan, in order, as row, startX, endX and color.
		drawHorizontalSpan(left, top, right, bottom);
	}

	void drawTexturedQuadMasked(float x0, float y0, float x1, float y1, float x2, float y2, int order, ScriptOpHelper texture,
			int color, int alpha) {
		// Like drawTexturedQuad, but passes the caller's order instead of 1.
		drawTexturedQuadImpl(x0, y0, x1, y1, x2, y2, order, texture, color, alpha);
	}

	void drawTransformedQuad(float x0, float y0, float x1, float y1, float x2, float y2, int color, int alpha, int mode,
			int order) {
		// Like fillQuadPixels, but passes the caller's order instead of 1.
		fillQuadImpl(x0, y0, x1, y1, x2, y2, color, alpha, mode, order);
	}

	/** The height with the margins. */
	public int getPaddedHeight() {
		// Returns getHeight() with nothing added, as getTotalHeight, getFullHeight and
		// getOuterHeight also do; none of them is final, so a canvas can override them.
		return getHeight();
	}

	public int getTotalHeight() {
		return getHeight();
	}

	public int getFullHeight() {
		return getHeight();
	}

	public int getOuterHeight() {
		return getHeight();
	}

	/**
	 * Whether the sprite repeats along s and t when drawn as a texture. A software sprite wraps
	 * its own pixels and keeps nothing for this; the hardware canvases set it on their texture.
	 */
	public void setOptions(boolean repeatS, boolean repeatT) {
	}
}
