/*
 * Draws one GL texture, the canvas image, onto the current render target through a set of
 * AbstractCanvas overrides, with optional margins and an optional tinted overlay. Four margin
 * values are stored by several four-argument setters and shrink the drawn content inside a larger
 * logical cell. The size getters add them in, stretched and parallelogram draws pull their corners
 * inward by them, and tiled fills use the whole cell as the step between copies. Once one of the
 * capture methods has created overlayTexture, the four draws that check it switch to a two-unit
 * path. That path sets up combiners with applyOverlayCombine before glBegin and restores them with
 * resetTextureCombine after glEnd. Mask-style draws instead put a GlScriptOpHelper's texture on
 * unit 1 and address it in screen pixels relative to an offset.
 */
import prinevio.OpenGL;

public class GlCanvas extends AbstractCanvas {

	/**
	 * Left margin in pixels. It is replaced with the other three whenever a margin setter runs,
	 * and it feeds the width getters, the draw positions and the tiling translation.
	 */
	int marginLeft = 0;
	/**
	 * Picks the texture environment colour in applyOverlayCombine. Indices 0, 1 and 2 raise one of
	 * red, green or blue to 1.0 over the other two at 0.5, and 3 sets 128.5 on all three. Any
	 * other value leaves the environment colour as the context last had it.
	 */
	int tintIndex = 0;
	/**
	 * Cached test that at least one margin is non-zero, recomputed by every margin setter. It lets
	 * draws skip the margin arithmetic, and it rules out the single-quad repeat path in the tiled
	 * fills.
	 */
	boolean hasMargins = false;
	int marginTop = 0;
	/**
	 * Right margin; starts at 0 by Java default like marginBottom, so a fresh canvas has no
	 * margins.
	 */
	int marginRight;
	int marginBottom;
	/**
	 * Toolkit through which all GL state changes go (binding, blend and combine setup, active
	 * unit), while geometry is issued on OpenGL directly.
	 */
	OpenGLToolkit context;
	/**
	 * Null until drawPixel, setPixelColor, drawScanline, drawPoint or drawVerticalLine creates it.
	 * Nothing in this class sets it back to null, so after the first capture the overlay-aware
	 * draws always take the two-unit branch.
	 */
	GlTexture2D overlayTexture;
	/**
	 * The canvas image, created by each constructor. width2 and height2 are its content size in
	 * pixels, and maxU and maxV are the texture coordinates reached at that size, as the
	 * partial-tile arithmetic below relies on.
	 */
	GlTexture2D texture;

	@Override
	public int getOriginX() {
	    return texture.width2 + marginLeft + marginRight;
	}

	/**
	 * Creates the canvas texture through createTexture2DSized from x, y, width and height. The
	 * toolkit is stored first because every method uses it.
	 */
	GlCanvas(OpenGLToolkit gl, int x, int y, int width, int height) {
		this.context = gl;
		texture = GlTexture2D.createTexture2DSized(gl, x, y, width, height);
	}

	/**
	 * Creates the canvas texture from an int pixel array, passing false and then pix, scan and off
	 * to createTexture2DFromInts; note that scan comes before off in that call.
	 */
	GlCanvas(OpenGLToolkit gl, int x, int y, int[] pix, int off, int scan) {
		this.context = gl;
		texture =
			GlTexture2D.createTexture2DFromInts(gl, x, y, false, pix, scan, off);
	}

/**
 * Draws nothing. It stores its four arguments as the left, top, right and bottom margins and
 * recomputes hasMargins: for example (2, 0, 0, 0) turns margins on and (0, 0, 0, 0) turns them
 * off. Negative values also count as set.
 */
@Override
public void drawHorizontalSpan(int x, int y, int texId, int flags) {
	marginLeft=x;
	marginTop=y;
	marginRight=texId;
	marginBottom=flags;
	hasMargins=((marginLeft != 0) ||
		    (marginTop != 0) ||
		    (marginRight != 0) ||
		    (marginBottom != 0));
	}

/**
 * Writes the margins into is[0..3] in left, top, right, bottom order. The array needs at least
 * four elements, or an ArrayIndexOutOfBoundsException is thrown; any later elements are left
 * untouched.
 */
@Override
public void copyPixels(int[] is) {
    is[0] = marginLeft;
    is[1] = marginTop;
    is[2] = marginRight;
    is[3] = marginBottom;
}
/**
 * Stretches the canvas texture over the width-by-height rectangle at x, y. Only bit 0 of flags is
 * read, and it turns mipmapping on. mode is a packed ARGB colour, blendMode goes to setBlendMode
 * and texId picks the texture combine mode. With margins, the rectangle is treated as the whole
 * cell and only the content inside the margins is drawn; without them the texture fills the
 * rectangle exactly.
 */
@Override
void fillRectImpl(int x, int y, int width, int height, int texId, int mode,
	int blendMode, int flags) {
	texture.setMipmapEnabled((flags & 0x1) != 0);
	context.prepare2D();
	context.setBlendMode(blendMode);
	// Unpacks ARGB: bits 16 to 23 are red, 8 to 15 green, 0 to 7 blue and 24 to 31 alpha. The byte
	// casts keep the low eight bits, so 0x80FF0000 gives red 255, green 0, blue 0 and alpha 128,
	// read as unsigned.
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	if (hasMargins) {
	    // The scale maps cell pixels to screen pixels. A 40-pixel-wide draw of a cell whose
	    // getWidth is 20 gives scaleX 2, so a left margin of 2 moves left to x + 4, and 16 pixels
	    // of content span 32 screen pixels.
	    float scaleX = (float) width / (float) this.getWidth();
	    float scaleY = (float) height / (float) this.getHeight();
	    float left = (float) x + scaleX * (float) marginLeft;
	    float top = (float) y + scaleY * (float) marginTop;
	    float right = left + (float) texture.width2 * scaleX;
	    float bottom = top + (float) texture.height2 * scaleY;
	    // Without an overlay this is one textured quad. The screen top gets V = maxV and the
	    // bottom V = 0, so texture rows run upside down relative to screen y.
	    if (overlayTexture == null) {
		context.bindTexture(texture);
		context.setTextureCombineMode(texId);
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(left, top);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(left, bottom);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(right, bottom);
		OpenGL.glTexCoord2f(texture.maxU,
				    texture.maxV);
		OpenGL.glVertex2f(right, top);
		OpenGL.glEnd();
	    } else {
		// The overlay path binds the canvas texture on unit 1 and the overlay on unit 0. Each
		// vertex then gets the same coordinates on both units, so the overlay lines up texel for
		// texel. resetTextureCombine runs only after glEnd, because GL state may not change
		// between glBegin and glEnd.
		applyOverlayCombine(texId);
		// Mipmapping is set here on the overlay, which applyOverlayCombine has just bound.
		overlayTexture.setMipmapEnabled(true);
		OpenGL.glBegin(7);
		OpenGL.glMultiTexCoord2f(33985, 0.0F,
					 texture.maxV);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(left, top);
		OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(left, bottom);
		OpenGL.glMultiTexCoord2f(33985, texture.maxU,
					 0.0F);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(right, bottom);
		OpenGL.glMultiTexCoord2f(33985, texture.maxU,
					 texture.maxV);
		OpenGL.glTexCoord2f(texture.maxU,
				    texture.maxV);
		OpenGL.glVertex2f(right, top);
		OpenGL.glEnd();
		resetTextureCombine();
	    }
	} else if (overlayTexture == null) {
	    // Without margins, the quad covers exactly x..x+width by y..y+height with integer
	    // vertices.
	    context.bindTexture(texture);
	    context.setTextureCombineMode(texId);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(0.0F, texture.maxV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, y + height);
	    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	    OpenGL.glVertex2i(x + width, y + height);
	    OpenGL.glTexCoord2f(texture.maxU,
				texture.maxV);
	    OpenGL.glVertex2i(x + width, y);
	    OpenGL.glEnd();
	} else {
	    // Same two-unit overlay draw as above, with integer corners taken straight from the
	    // arguments.
	    applyOverlayCombine(texId);
	    overlayTexture.setMipmapEnabled(true);
	    OpenGL.glBegin(7);
	    OpenGL.glMultiTexCoord2f(33985, 0.0F,
				     texture.maxV);
	    OpenGL.glTexCoord2f(0.0F, texture.maxV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, y + height);
	    OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
	    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	    OpenGL.glVertex2i(x + width, y + height);
	    OpenGL.glMultiTexCoord2f(33985, texture.maxU,
				     texture.maxV);
	    OpenGL.glTexCoord2f(texture.maxU,
				texture.maxV);
	    OpenGL.glVertex2i(x + width, y);
	    OpenGL.glEnd();
	    resetTextureCombine();
	}
    }

    /**
     * Logical cell width: width2 plus both horizontal margins, for example 16 + 2 + 2 = 20. The
     * margin code divides by this value and the tiling code steps by it, so it must stay non-zero.
     */
    @Override
    public int getWidth() {
	return this.texture.width2 + this.marginLeft
		+ this.marginRight;
    }

    /**
     * Returns the content height2, margins excluded.
     */
    @Override
    public int getClipX() {
	return this.texture.height2;
    }

    /**
     * Copies a width-by-height region into the canvas texture at x, y. When context.useReadback is
     * set, pixels come from context.az as ints, each gets its top byte set to 0xFF, and
     * blitPixelsC uploads them; a null array means nothing is copied. Otherwise the texture copies
     * straight from the framebuffer, with texId and mode passed as the last two arguments.
     */
    @Override
    public void drawFramedRect(int x, int y, int width, int height, int texId,
	    int mode) {
	if (context.useReadback) {
	    int[] values = context.az(texId, mode, width, height);
	    if (values != null) {
		// OR-ing in 255 << 24 forces alpha to 255 and keeps the RGB bytes as read: 0x00336699
		// becomes 0xFF336699.
		for (int pos = 0; pos < values.length; pos++)
		    values[pos] |= 255 << 24;
		this.blitPixelsC(x, y, width, height, values, 0,
				width);
	    }
	} else
	    texture.copyFromFramebuffer(x, y, width, height, texId, mode);
    }

    /**
     * Captures overlayTexture at x, y with the canvas texture's size and stores texId as
     * tintIndex. From then on the overlay-aware draws blend through it, and the pixel-transfer
     * settings apply only during the capture.
     */
    @Override
    public void drawPixel(int x, int y, int texId) {
	// halve the colour channels with a bias while the overlay is copied
	OpenGL.glPixelTransferf(3348, 0.5F);
	OpenGL.glPixelTransferf(3349, 0.499F);
	OpenGL.glPixelTransferf(3352, 0.5F);
	OpenGL.glPixelTransferf(3353, 0.499F);
	OpenGL.glPixelTransferf(3354, 0.5F);
	OpenGL.glPixelTransferf(3355, 0.499F);
	// Under the halving and bias noted above, a channel of 1.0 is stored as 0.999 and 0.0 as
	// 0.499, so the overlay's values all land in the upper half of the range.
	overlayTexture = GlTexture2D.createTexture2DSized(context, x, y,
		this.texture.width2,
		this.texture.height2);
	tintIndex = texId;
	// Restores scale 1 and bias 0 for all three channels. Pixel transfer is global GL state, so
	// leaving it set would alter every later pixel copy.
	OpenGL.glPixelTransferf(3348, 1.0F);
	OpenGL.glPixelTransferf(3349, 0.0F);
	OpenGL.glPixelTransferf(3352, 1.0F);
	OpenGL.glPixelTransferf(3353, 0.0F);
	OpenGL.glPixelTransferf(3354, 1.0F);
	OpenGL.glPixelTransferf(3355, 0.0F);
    }

    /**
     * Logical cell height: height2 plus the top and bottom margins. It serves as the vertical
     * tiling step and as a divisor, the same way getWidth does.
     */
    @Override
    public int getHeight() {
	return this.texture.height2 + this.marginTop
		+ this.marginBottom;
    }

    /**
     * Same output as copyPixels: the four margins in dst[0..3].
     */
    @Override
    public void writeRegion(int[] dst) {
	dst[0] = this.marginLeft;
	dst[1] = this.marginTop;
	dst[2] = this.marginRight;
	dst[3] = this.marginBottom;
    }

    /**
     * Despite the name, this draws a textured parallelogram. a is the corner at the texture's
     * top-left, b lies along the top edge and c down the left edge, and the fourth corner is
     * completed as c + (b - a). The colour, blend, combine and mipmap arguments work as in
     * fillRectImpl.
     */
    @Override
    void drawTriangleFlat(float ax, float ay, float bx, float by, float cx, float cy, int texId,
	    int mode, int blendMode, int flags) {
	float ddx;
	float ddy;
	// With margins, a-b and a-c are taken to span the whole cell, so the corners move inward by
	// the margins in cell pixels. Example: a=(0,0), b=(20,0), c=(0,20), 16x16 content and all
	// margins 2 give a cell of 20 and steps of 1. The new corners are a=(2,2), b=(18,2) and
	// c=(2,18), so the fourth corner is (18,18).
	if (hasMargins) {
	    float width = (float) this.getWidth();
	    float height = (float) this.getHeight();
	    // The a-to-b step divides by the cell width and the a-to-c step by the cell height; a zero
	    // cell size would yield infinities here.
	    float dax = (bx - ax) / width;
	    float day = (by - ay) / width;
	    float dbx = (cx - ax) / height;
	    float dby = (cy - ay) / height;
	    // The top-margin shift in ddx and ddy goes to both a and b, which share the top edge.
	    ddx = dbx * (float) marginTop;
	    ddy = dby * (float) marginTop;
	    float ddax = dax * (float) marginLeft;
	    float dday = day * (float) marginLeft;
	    ax = ax + ddax + ddx;
	    ay = ay + dday + ddy;
	    // b moves back toward a by the right margin along the top edge.
	    float ddbx = -dax * (float) marginRight;
	    float ddby = -day * (float) marginRight;
	    bx = bx + ddbx + ddx;
	    by = by + ddby + ddy;
	    // ddx and ddy are reused and now hold the bottom-margin shift, which pulls c back up
	    // toward a. c also takes the left-margin shift ddax, dday.
	    ddx = -dbx * (float) marginBottom;
	    ddy = -dby * (float) marginBottom;
	    cx = cx + ddax + ddx;
	    cy = cy + dday + ddy;
	}
	// fourth corner of the parallelogram spanned from a towards b and c
	float cornerX = cx + (bx - ax);
	// Written as by + (cy - ay), which equals cy + (by - ay), so both coordinates of the fourth
	// corner are c + (b - a).
	float cornerY = by + (cy - ay);
	texture.setMipmapEnabled((flags & 0x1) != 0);
	context.prepare2D();
	context.bindTexture(texture);
	context.setBlendMode(blendMode);
	context.setTextureCombineMode(texId);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	// Vertices go in the order a, c, corner, b. This matches the texture corners top-left,
	// bottom-left, bottom-right and top-right, as in the rectangle draws.
	OpenGL.glBegin(7);
	OpenGL.glTexCoord2f(0.0F, texture.maxV);
	OpenGL.glVertex2f(ax, ay);
	OpenGL.glTexCoord2f(0.0F, 0.0F);
	OpenGL.glVertex2f(cx, cy);
	OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	OpenGL.glVertex2f(cornerX, cornerY);
	OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
	OpenGL.glVertex2f(bx, by);
	OpenGL.glEnd();
    }

    /**
     * Sets up two texture units for an overlay draw. Unit 1 holds the canvas texture with the
     * combine function context.getCombineFunction picks for texId. Unit 0 holds overlayTexture
     * with a fixed combine and an environment colour chosen from tintIndex. It ends with unit 0
     * active; callers run it before glBegin and pair it with resetTextureCombine after glEnd.
     */
    void applyOverlayCombine(int texId) {
	context.setActiveTextureUnit(1);
	context.bindTexture(texture);
	context.setTextureCombine(context.getCombineFunction(texId), 7681);
	context.setCombineRgbOperand(1, 34167, 768);
	context.setCombineAlphaOperand(0, 34168, 770);
	context.setActiveTextureUnit(0);
	context.bindTexture(overlayTexture);
	context.setTextureCombine(34479, 7681);
	context.setCombineRgbOperand(1, 34166, 768);
	// Only indices 0 to 3 set a colour; any other index leaves the previous environment colour in
	// force.
	if (tintIndex == 0)
	    context.setTextureEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
	else if (tintIndex == 1)
	    context.setTextureEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
	else if (tintIndex == 2)
	    context.setTextureEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
	else if (tintIndex == 3)
	    context.setTextureEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
    }

    /**
     * Undoes applyOverlayCombine: it unbinds unit 1, sets that unit's combine and operands back,
     * resets an operand on unit 0 and leaves unit 0 active for the next draw.
     */
    void resetTextureCombine() {
	context.setActiveTextureUnit(1);
	context.bindTexture(null);
	context.setTextureCombine(8448, 8448);
	context.setCombineRgbOperand(1, 34168, 768);
	context.setCombineAlphaOperand(0, 5890, 770);
	context.setActiveTextureUnit(0);
	context.setCombineRgbOperand(1, 34168, 768);
    }

    /**
     * Draws the canvas texture once at its natural content size. By use, the first two arguments
     * are the position, the third the texture combine mode, the fourth a packed ARGB colour and
     * the fifth the blend mode. Mipmapping is always off here.
     */
    @Override
    public void drawRotatedLine(int mode, int texId, int blendMode, int dir,
	    int a) {
	texture.setMipmapEnabled(false);
	context.prepare2D();
	context.setBlendMode(a);
	OpenGL.glColor4ub((byte) (dir >> 16), (byte) (dir >> 8),
			  (byte) dir, (byte) (dir >> 24));
	// mode and texId carry x and y here. For example, (10, 5) with left and top margins of 2 and 3
	// draws the content at (12, 8), where it sits inside its cell.
	mode += marginLeft;
	texId += marginTop;
	// Without an overlay, this is a single quad of width2 by height2 pixels.
	if (overlayTexture == null) {
	    context.bindTexture(texture);
	    context.setTextureCombineMode(blendMode);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(0.0F, texture.maxV);
	    OpenGL.glVertex2i(mode, texId);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(mode, texId
			      + this.texture.height2);
	    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	    OpenGL.glVertex2i(mode
			      + this.texture.width2,
			      texId
			      + this.texture.height2);
	    OpenGL.glTexCoord2f(texture.maxU,
				texture.maxV);
	    OpenGL.glVertex2i(mode
			      + this.texture.width2,
			      texId);
	    OpenGL.glEnd();
	} else {
	    // Same overlay path as fillRectImpl, except the overlay's mipmapping is turned off.
	    applyOverlayCombine(blendMode);
	    overlayTexture.setMipmapEnabled(false);
	    OpenGL.glBegin(7);
	    OpenGL.glMultiTexCoord2f(33985, 0.0F,
				     texture.maxV);
	    OpenGL.glTexCoord2f(0.0F, texture.maxV);
	    OpenGL.glVertex2i(mode, texId);
	    OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(mode, texId
			      + this.texture.height2);
	    OpenGL.glMultiTexCoord2f(33985, texture.maxU,
				     0.0F);
	    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	    OpenGL.glVertex2i(mode
			      + this.texture.width2,
			      texId
			      + this.texture.height2);
	    OpenGL.glMultiTexCoord2f(33985, texture.maxU,
				     texture.maxV);
	    OpenGL.glTexCoord2f(texture.maxU,
				texture.maxV);
	    OpenGL.glVertex2i(mode
			      + this.texture.width2,
			      texId);
	    OpenGL.glEnd();
	    resetTextureCombine();
	}
    }

    /**
     * Same capture as drawPixel: overlayTexture is taken at x, y at the canvas size under the
     * halving transfer settings, and tint becomes tintIndex.
     */
    @Override
    public void setPixelColor(int x, int y, int tint) {
	OpenGL.glPixelTransferf(3348, 0.5F);
	OpenGL.glPixelTransferf(3349, 0.499F);
	OpenGL.glPixelTransferf(3352, 0.5F);
	OpenGL.glPixelTransferf(3353, 0.499F);
	OpenGL.glPixelTransferf(3354, 0.5F);
	OpenGL.glPixelTransferf(3355, 0.499F);
	// Calling this again replaces overlayTexture and tintIndex together, so the newest capture and
	// tint are always used as a pair.
	overlayTexture = GlTexture2D.createTexture2DSized(context, x, y,
		this.texture.width2,
		this.texture.height2);
	tintIndex = tint;
	// The transfer settings go back to identity right after creation, for the same reason as in
	// drawPixel.
	OpenGL.glPixelTransferf(3348, 1.0F);
	OpenGL.glPixelTransferf(3349, 0.0F);
	OpenGL.glPixelTransferf(3352, 1.0F);
	OpenGL.glPixelTransferf(3353, 0.0F);
	OpenGL.glPixelTransferf(3354, 1.0F);
	OpenGL.glPixelTransferf(3355, 0.0F);
    }

    /**
     * Creates an empty width-by-height canvas texture: RGBA when hasAlpha is true, OPAQUE
     * otherwise, with ScriptOpHandler.DEFAULT as the other creation argument.
     */
    GlCanvas(OpenGLToolkit gl, int width, int height, boolean hasAlpha) {
	this.context = gl;
	texture = GlTexture2D.createTexture2D(gl,
		hasAlpha ? TextureFormat.RGBA : TextureFormat.OPAQUE, ScriptOpHandler.DEFAULT, width, height);
    }

    /**
     * Fills the width-by-height rectangle at x, y with copies of the canvas texture at natural
     * size. If the texture supports repeat and has no margins, a single quad with coordinates past
     * maxU and maxV lets GL repeat it. Otherwise the copies are emitted as one quad each, stepped
     * by the cell size, with the margins applied through a translation. texId is the combine mode,
     * mode the ARGB colour and blendMode the blend mode.
     */
    @Override
    public void drawTexturedRect(int x, int y, int width, int height,
	    int texId, int mode, int blendMode) {
	int xe = x + width;
	int ye = y + height;
	texture.setMipmapEnabled(false);
	context.prepare2D();
	context.bindTexture(texture);
	context.setBlendMode(blendMode);
	context.setTextureCombineMode(texId);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	if (texture.supportsRepeat && !hasMargins) {
	    // The coordinates scale with the repeat count: a 48-pixel width over a 16-pixel texture
	    // with maxU 1 gives texU 3, so three copies across.
	    float texV = (texture.maxV * (float) height
			   / (float) texture.height2);
	    float texU = (texture.maxU * (float) width
			   / (float) texture.width2);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(0.0F, texV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, ye);
	    OpenGL.glTexCoord2f(texU, 0.0F);
	    OpenGL.glVertex2i(xe, ye);
	    OpenGL.glTexCoord2f(texU, texV);
	    OpenGL.glVertex2i(xe, y);
	    OpenGL.glEnd();
	} else {
	    // tile the texture quad by quad, cutting the last row and column short
	    OpenGL.glPushMatrix();
	    // The translation by the left and top margins places each tile's content inside its cell.
	    // The surrounding push and pop keep the translation from affecting later draws.
	    OpenGL.glTranslatef((float) marginLeft,
				(float) marginTop, 0.0F);
	    // Tiles step by the full cell, but each quad covers only width2 by height2, which leaves
	    // the margins as gaps. With width2 16, left and right margins of 2, x 0 and width 50, full
	    // tiles sit at 0-16 and 20-36. The next would end at 56, past 50, so a partial tile from
	    // 40 to 50 follows with partU = maxU * 10 / 16.
	    int stepX = this.getWidth();
	    int stepY = this.getHeight();
	    int minx = x;
	    int miny = y;
	    int maxx = x + texture.width2;
	    int maxy = y + texture.height2;
	    OpenGL.glBegin(7);
	    // Only full rows are drawn here: a row runs while its bottom fits within ye. If height is
	    // below height2 this loop does not run, and only the partial-row code below draws.
	    while (maxy <= ye) {
		minx = x;
		for (maxx = x + texture.width2; maxx <= xe; maxx += stepX) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		    OpenGL.glVertex2i(maxx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    minx += stepX;
		}
		// Leftover width in the row, narrower than a tile, gets one quad with U cut down in
		// proportion.
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(partU, 0.0F);
		    OpenGL.glVertex2i(xe, maxy);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
		miny += stepY;
		maxy += stepY;
	    }
	    // A last row shorter than a tile: V runs from maxV at its top down to partV at ye. With
	    // height2 32, maxV 1 and 10 pixels left, partV is 22 / 32 = 0.6875, so the row shows the
	    // part of the image that sits at the top of a full tile.
	    if (miny < ye) {
		float partV = (texture.maxV
			       * (float) (texture.height2 - (ye - miny))
			       / (float) texture.height2);
		maxx = x + texture.width2;
		minx = x;
		// The same per-tile test as the full rows, but this loop advances both edges itself.
		while (maxx <= xe) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(texture.maxU, partV);
		    OpenGL.glVertex2i(maxx, ye);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    maxx += stepX;
		    minx += stepX;
		}
		// The corner piece where the partial row meets the leftover column is cut in both U and V.
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(partU, partV);
		    OpenGL.glVertex2i(xe, ye);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
	    }
	    // A single glEnd closes every tile emitted since glBegin, so no GL state may change inside
	    // the loops.
	    OpenGL.glEnd();
	    OpenGL.glPopMatrix();
	}
    }

    /**
     * Same parallelogram draw and margin inset as drawTriangleFlat: a is the top-left corner, b
     * lies along the top and c down the left side.
     */
    @Override
    void fillQuadImpl(float ax, float ay, float bx, float by, float cx, float cy, int texId,
	      int mode, int blendMode, int flags) {
	float ddx;
	float ddy;
	// The margin inset is the one traced in drawTriangleFlat: with a cell of 20 and margins of 2,
	// each corner moves 2 pixels inward along both edges.
	if (hasMargins) {
	    float width = (float) this.getWidth();
	    float height = (float) this.getHeight();
	    float dax = (bx - ax) / width;
	    float day = (by - ay) / width;
	    float dbx = (cx - ax) / height;
	    float dby = (cy - ay) / height;
	    ddx = dbx * (float) marginTop;
	    ddy = dby * (float) marginTop;
	    float ddax = dax * (float) marginLeft;
	    float dday = day * (float) marginLeft;
	    ax = ax + ddax + ddx;
	    ay = ay + dday + ddy;
	    float ddbx = -dax * (float) marginRight;
	    float ddby = -day * (float) marginRight;
	    bx = bx + ddbx + ddx;
	    by = by + ddby + ddy;
	    ddx = -dbx * (float) marginBottom;
	    ddy = -dby * (float) marginBottom;
	    cx = cx + ddax + ddx;
	    cy = cy + dday + ddy;
	}
	// Both coordinates of the fourth corner equal c + (b - a).
	float cornerX = cx + (bx - ax);
	float cornerY = by + (cy - ay);
	texture.setMipmapEnabled((flags & 0x1) != 0);
	context.prepare2D();
	context.bindTexture(texture);
	context.setBlendMode(blendMode);
	context.setTextureCombineMode(texId);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	OpenGL.glBegin(7);
	OpenGL.glTexCoord2f(0.0F, texture.maxV);
	OpenGL.glVertex2f(ax, ay);
	OpenGL.glTexCoord2f(0.0F, 0.0F);
	OpenGL.glVertex2f(cx, cy);
	OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	OpenGL.glVertex2f(cornerX, cornerY);
	OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
	OpenGL.glVertex2f(bx, by);
	OpenGL.glEnd();
    }

    /**
     * Draws the canvas texture as a parallelogram (a top-left, b along the top, c down the left).
     * Meanwhile the GlScriptOpHelper's texture is sampled on unit 1 at each vertex's own screen
     * position, taken relative to offsetX and offsetY. The colour is fixed to white and the blend
     * mode to 1; bit 0 of flags only sets the canvas texture's mipmapping.
     */
    @Override
    void drawTexturedQuadImpl(float ax, float ay, float bx, float by, float cx, float cy, int flags,
	      ScriptOpHelper helper, int offsetX, int offsetY) {
	// This local texture shadows the field: texture is the helper's image and this.texture is the
	// canvas, and swapping them would bind the wrong image to each unit. Any other ScriptOpHelper
	// type makes the cast throw ClassCastException.
	GlTexture2D texture = ((GlScriptOpHelper) helper).texture;
	float ddx;
	float ddy;
	if (hasMargins) {
	    float width = (float) this.getWidth();
	    float height = (float) this.getHeight();
	    float dax = (bx - ax) / width;
	    float day = (by - ay) / width;
	    float dbx = (cx - ax) / height;
	    float dby = (cy - ay) / height;
	    ddx = dbx * (float) marginTop;
	    ddy = dby * (float) marginTop;
	    float ddax = dax * (float) marginLeft;
	    float dday = day * (float) marginLeft;
	    ax = ax + ddax + ddx;
	    ay = ay + dday + ddy;
	    float ddbx = -dax * (float) marginRight;
	    float ddby = -day * (float) marginRight;
	    bx = bx + ddbx + ddx;
	    by = by + ddby + ddy;
	    ddx = -dbx * (float) marginBottom;
	    ddy = -dby * (float) marginBottom;
	    cx = cx + ddax + ddx;
	    cy = cy + dday + ddy;
	}
	float cornerX = cx + (bx - ax);
	float cornerY = by + (cy - ay);
	// Unit 0 gets the canvas texture with combine mode 1, then unit 1 gets the helper's texture
	// with its own combine and operand settings, all before glBegin.
	this.texture.setMipmapEnabled((flags & 0x1) != 0);
	context.prepare2D();
	context.bindTexture(this.texture);
	context.setTextureCombineMode(1);
	context.setActiveTextureUnit(1);
	context.bindTexture(texture);
	context.setTextureCombine(7681, 8448);
	context.setCombineRgbOperand(0, 34168, 768);
	context.setBlendMode(1);
	// Converts screen pixels to helper texture coordinates. With width2 64 and maxU 1 the scale is
	// 1/64, so a vertex at x 100 with offsetX 68 samples U = 0.5. V is measured down from maxV to
	// match the upside-down rows.
	float maskScaleU = texture.maxU / (float) texture.width2;
	float maskScaleV = texture.maxV / (float) texture.height2;
	OpenGL.glBegin(7);
	OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
	OpenGL.glMultiTexCoord2f(33984, 0.0F,
				 this.texture.maxV);
	OpenGL.glMultiTexCoord2f(33985, maskScaleU
				 * (ax - (float) offsetX),
				 (texture.maxV
				  - maskScaleV * (ay - (float) offsetY)));
	OpenGL.glVertex2f(ax, ay);
	OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
	OpenGL.glMultiTexCoord2f(33985, maskScaleU
				 * (cx - (float) offsetX),
				 (texture.maxV
				  - maskScaleV * (cy - (float) offsetY)));
	OpenGL.glVertex2f(cx, cy);
	OpenGL.glMultiTexCoord2f(33984, this.texture.maxU, 0.0F);
	OpenGL.glMultiTexCoord2f(33985, maskScaleU
				 * (cornerX - (float) offsetX),
				 (texture.maxV
				  - maskScaleV * (cornerY - (float) offsetY)));
	OpenGL.glVertex2f(cornerX, cornerY);
	OpenGL.glMultiTexCoord2f(33984, this.texture.maxU,
				 this.texture.maxV);
	OpenGL.glMultiTexCoord2f(33985, maskScaleU
				 * (bx - (float) offsetX),
				 (texture.maxV
				  - maskScaleV * (by - (float) offsetY)));
	OpenGL.glVertex2f(bx, by);
	OpenGL.glEnd();
	// Restores the operand, sets combine mode 0, unbinds unit 1 and returns to unit 0, so the next
	// draw starts on unit 0 with no second texture bound.
	context.setCombineRgbOperand(0, 5890, 768);
	context.setTextureCombineMode(0);
	context.bindTexture(null);
	context.setActiveTextureUnit(0);
    }

    /**
     * Same region copy as drawFramedRect: either readback through context.az with alpha forced to
     * 255, or a direct framebuffer copy.
     */
    @Override
    public void drawGlyph(int x, int y, int width, int height, int texId,
			  int mode) {
	if (context.useReadback) {
	    int[] values = context.az(texId, mode, width, height);
	    if (values != null) {
		// A read value of 0x00000000 becomes 0xFF000000, opaque black.
		for (int pos = 0; pos < values.length; pos++)
		    values[pos] |= 255 << 24;
		this.blitPixelsC(x, y, width, height, values, 0,
				width);
	    }
	} else
	    texture.copyFromFramebuffer(x, y, width, height, texId, mode);
    }

    /**
     * Uploads width-by-height ints from data into the canvas texture at x, y, passing scan, offset
     * and true to uploadSubIntsStrided in that order.
     */
    void blitPixels(int x, int y, int width, int height, int[] data, int scan, int offset) {
	this.texture.uploadSubIntsStrided(x, y, width, height, data, scan, offset, true);
    }

    /**
     * Same overlay capture as drawPixel, with texId stored as tintIndex.
     */
    @Override
    public void drawScanline(int x, int y, int texId) {
	OpenGL.glPixelTransferf(3348, 0.5F);
	OpenGL.glPixelTransferf(3349, 0.499F);
	OpenGL.glPixelTransferf(3352, 0.5F);
	OpenGL.glPixelTransferf(3353, 0.499F);
	OpenGL.glPixelTransferf(3354, 0.5F);
	OpenGL.glPixelTransferf(3355, 0.499F);
	overlayTexture = GlTexture2D.createTexture2DSized(context, x, y,
		this.texture.width2,
		this.texture.height2);
	tintIndex = texId;
	OpenGL.glPixelTransferf(3348, 1.0F);
	OpenGL.glPixelTransferf(3349, 0.0F);
	OpenGL.glPixelTransferf(3352, 1.0F);
	OpenGL.glPixelTransferf(3353, 0.0F);
	OpenGL.glPixelTransferf(3354, 1.0F);
	OpenGL.glPixelTransferf(3355, 0.0F);
    }

    /**
     * Same overlay capture as drawPixel, with tint stored as tintIndex.
     */
    @Override
    public void drawPoint(int x, int y, int tint) {
	OpenGL.glPixelTransferf(3348, 0.5F);
	OpenGL.glPixelTransferf(3349, 0.499F);
	OpenGL.glPixelTransferf(3352, 0.5F);
	OpenGL.glPixelTransferf(3353, 0.499F);
	OpenGL.glPixelTransferf(3354, 0.5F);
	OpenGL.glPixelTransferf(3355, 0.499F);
	overlayTexture = GlTexture2D.createTexture2DSized(context, x, y,
		this.texture.width2,
		this.texture.height2);
	tintIndex = tint;
	OpenGL.glPixelTransferf(3348, 1.0F);
	OpenGL.glPixelTransferf(3349, 0.0F);
	OpenGL.glPixelTransferf(3352, 1.0F);
	OpenGL.glPixelTransferf(3353, 0.0F);
	OpenGL.glPixelTransferf(3354, 1.0F);
	OpenGL.glPixelTransferf(3355, 0.0F);
    }

    /**
     * Returns a read view of the canvas texture made with argument 0; getDepthBuffer and
     * getRasterBuffer make the same call.
     */
    @Override
    public TextureView getPixelBuffer() {
	return this.texture.createReadView(0);
    }

    /**
     * Makes the same createReadView(0) call as getPixelBuffer.
     */
    @Override
    public TextureView getDepthBuffer() {
	return this.texture.createReadView(0);
    }

    /**
     * Content width2, margins excluded.
     */
    @Override
    public int getClipMaxX() {
	return this.texture.width2;
    }

    /**
     * Draws the canvas texture once at natural size at x, y, shifted by the left and top margins.
     * texId is the combine mode, mode the ARGB colour and blendMode the blend mode. When an
     * overlay exists it takes the overlay path with mipmapping off.
     */
    @Override
    public void drawSpriteTinted(int x, int y, int texId, int mode,
	    int blendMode) {
	texture.setMipmapEnabled(false);
	context.prepare2D();
	context.setBlendMode(blendMode);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	// The margin shift puts the content where it sits inside its cell: x 10 with a left margin of
	// 2 draws from 12 to 12 + width2.
	x += marginLeft;
	y += marginTop;
	if (overlayTexture == null) {
	    context.bindTexture(texture);
	    context.setTextureCombineMode(texId);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(0.0F, texture.maxV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, y + this.texture.height2);
	    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	    OpenGL.glVertex2i(x + this.texture.width2, y
			      + this.texture.height2);
	    OpenGL.glTexCoord2f(texture.maxU,
				texture.maxV);
	    OpenGL.glVertex2i(x + this.texture.width2, y);
	    OpenGL.glEnd();
	} else {
	    applyOverlayCombine(texId);
	    overlayTexture.setMipmapEnabled(false);
	    OpenGL.glBegin(7);
	    OpenGL.glMultiTexCoord2f(33985, 0.0F,
				     texture.maxV);
	    OpenGL.glTexCoord2f(0.0F, texture.maxV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, y + this.texture.height2);
	    OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
	    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	    OpenGL.glVertex2i(x + this.texture.width2, y
			      + this.texture.height2);
	    OpenGL.glMultiTexCoord2f(33985, texture.maxU,
				     texture.maxV);
	    OpenGL.glTexCoord2f(texture.maxU,
				texture.maxV);
	    OpenGL.glVertex2i(x + this.texture.width2, y);
	    OpenGL.glEnd();
	    resetTextureCombine();
	}
    }

    /**
     * Draws the canvas texture once at natural size at x, y, shifted by the margins, while the
     * helper's texture on unit 1 is sampled at the same screen pixels relative to offsetX and
     * offsetY. The colour is white and the blend mode 1, as in drawTexturedQuadImpl.
     */
    @Override
    public void drawImageAt(int x, int y, ScriptOpHelper texId, int offsetX, int offsetY) {
	GlScriptOpHelper image = (GlScriptOpHelper) texId;
	// The local texture is the helper's image, and this.texture is the canvas.
	GlTexture2D texture = image.texture;
	this.texture.setMipmapEnabled(false);
	context.prepare2D();
	context.bindTexture(this.texture);
	context.setTextureCombineMode(1);
	context.setActiveTextureUnit(1);
	context.bindTexture(texture);
	context.setTextureCombine(7681, 8448);
	context.setCombineRgbOperand(0, 34168, 768);
	context.setBlendMode(1);
	x += marginLeft;
	y += marginTop;
	float maskScaleU = texture.maxU / (float) texture.width2;
	float maskScaleV = texture.maxV / (float) texture.height2;
	// These are unit 1 coordinates for the quad's four edges. With helper width2 64, maxU 1, x 70,
	// offsetX 70 and a canvas width2 of 32, maskLeft is 0 and maskRight 0.5. maskTop and
	// maskBottom count down from maxV.
	float maskLeft = maskScaleU * (float) (x - offsetX);
	float maskRight = maskScaleU * (float) (x + this.texture.width2 - offsetX);
	float maskTop = texture.maxV - maskScaleV * (float) (y - offsetY);
	float maskBottom = (texture.maxV
		       - maskScaleV * (float) (y + this.texture.height2 - offsetY));
	OpenGL.glBegin(7);
	OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
	OpenGL.glMultiTexCoord2f(33984, 0.0F,
				 this.texture.maxV);
	OpenGL.glMultiTexCoord2f(33985, maskLeft, maskTop);
	OpenGL.glVertex2i(x, y);
	OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
	OpenGL.glMultiTexCoord2f(33985, maskLeft, maskBottom);
	OpenGL.glVertex2i(x, y + this.texture.height2);
	OpenGL.glMultiTexCoord2f(33984, this.texture.maxU, 0.0F);
	OpenGL.glMultiTexCoord2f(33985, maskRight, maskBottom);
	OpenGL.glVertex2i(x + this.texture.width2, (y
						    + this.texture.height2));
	OpenGL.glMultiTexCoord2f(33984, this.texture.maxU,
				 this.texture.maxV);
	OpenGL.glMultiTexCoord2f(33985, maskRight, maskTop);
	OpenGL.glVertex2i(x + this.texture.width2, y);
	OpenGL.glEnd();
	// Restores unit 1 and leaves unit 0 active, in the same order as drawTexturedQuadImpl.
	context.setCombineRgbOperand(0, 5890, 768);
	context.setTextureCombineMode(0);
	context.bindTexture(null);
	context.setActiveTextureUnit(0);
    }

    /** The same tiling as drawTexturedRect. */
    @Override
    public void drawShadedRect(int x, int y, int width, int height, int texId, int mode, int blendMode) {
	drawTexturedRect(x, y, width, height, texId, mode, blendMode);
    }

    /**
     * Same repeat-or-tile fill as drawTexturedRect: one quad with wrapped coordinates when the
     * texture supports repeat and has no margins, otherwise cell-stepped tiles with partial tiles
     * at the right and bottom edges.
     */
    @Override
    public void fillTexturedRect(int x, int y, int width, int height,
	    int texId, int mode, int blendMode) {
	int xe = x + width;
	int ye = y + height;
	texture.setMipmapEnabled(false);
	context.prepare2D();
	context.bindTexture(texture);
	context.setBlendMode(blendMode);
	context.setTextureCombineMode(texId);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	// Margins force the tiled path even when repeat is supported, because a single wrapped quad
	// places copies edge to edge and cannot leave margin gaps between them.
	if (texture.supportsRepeat && !hasMargins) {
	    float texV = (texture.maxV * (float) height
			   / (float) texture.height2);
	    float texU = (texture.maxU * (float) width
			   / (float) texture.width2);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(0.0F, texV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, ye);
	    OpenGL.glTexCoord2f(texU, 0.0F);
	    OpenGL.glVertex2i(xe, ye);
	    OpenGL.glTexCoord2f(texU, texV);
	    OpenGL.glVertex2i(xe, y);
	    OpenGL.glEnd();
	} else {
	    OpenGL.glPushMatrix();
	    OpenGL.glTranslatef((float) marginLeft,
				(float) marginTop, 0.0F);
	    // Example with 10x10 content, no margins and no repeat support: a 25x25 fill draws 2x2
	    // full tiles, a 5-wide column with partU = maxU / 2, a 5-high row with partV = maxV / 2
	    // and one 5x5 corner.
	    int stepX = this.getWidth();
	    int stepY = this.getHeight();
	    int minx = x;
	    int miny = y;
	    int maxx = x + texture.width2;
	    int maxy = y + texture.height2;
	    OpenGL.glBegin(7);
	    while (maxy <= ye) {
		minx = x;
		for (maxx = x + texture.width2; maxx <= xe; maxx += stepX) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		    OpenGL.glVertex2i(maxx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    minx += stepX;
		}
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(partU, 0.0F);
		    OpenGL.glVertex2i(xe, maxy);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
		miny += stepY;
		maxy += stepY;
	    }
	    if (miny < ye) {
		float partV = (texture.maxV
			       * (float) (texture.height2 - (ye - miny))
			       / (float) texture.height2);
		maxx = x + texture.width2;
		minx = x;
		while (maxx <= xe) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(texture.maxU, partV);
		    OpenGL.glVertex2i(maxx, ye);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    maxx += stepX;
		    minx += stepX;
		}
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(partU, partV);
		    OpenGL.glVertex2i(xe, ye);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
	    }
	    OpenGL.glEnd();
	    OpenGL.glPopMatrix();
	}
    }

    /**
     * Draws nothing: it sets the four margins (left, top, right, bottom) and recomputes
     * hasMargins, like drawHorizontalSpan.
     */
    @Override
    public void drawRectTinted(int left, int top, int right, int bottom) {
	marginLeft=left;
	marginTop=top;
	marginRight=right;
	marginBottom=bottom;
	hasMargins=((marginLeft != 0) ||
		    (marginTop != 0) ||
		    (marginRight != 0) ||
		    (marginBottom != 0));
	}

    /**
     * Same margin setter as drawRectTinted.
     */
    @Override
    public void drawGradientRect(int left, int top, int right, int bottom) {
	marginLeft=left;
	marginTop=top;
	marginRight=right;
	marginBottom=bottom;
	hasMargins=((marginLeft != 0) ||
		    (marginTop != 0) ||
		    (marginRight != 0) ||
		    (marginBottom != 0));
	}

/**
 * Same upload as blitPixels.
 */
void blitPixelsAlt(int x, int y, int width, int height, int[] data, int scan, int offset) {
	this.texture.uploadSubIntsStrided(x, y, width, height, data, scan, offset, true);
    }

    /**
     * Same four-margin output as copyPixels.
     */
    @Override
    public void readRegion(int[] dst) {
	dst[0] = this.marginLeft;
	dst[1] = this.marginTop;
	dst[2] = this.marginRight;
	dst[3] = this.marginBottom;
    }

    /**
     * Same margin setter as drawRectTinted. The margins stay in force for all later draws until
     * another setter replaces them.
     */
    @Override
    public void drawFilledRect(int left, int top, int right, int bottom) {
	marginLeft=left;
	marginTop=top;
	marginRight=right;
	marginBottom=bottom;
	hasMargins=((marginLeft != 0) ||
		    (marginTop != 0) ||
		    (marginRight != 0) ||
		    (marginBottom != 0));
	}

    /**
     * Content width2, margins excluded.
     */
    @Override
    public int getOffsetX() {
	return this.texture.width2;
    }

    /**
     * Content width2, margins excluded.
     */
    @Override
    public int getViewWidth() {
	return this.texture.width2;
    }

    /**
     * Returns the content width2, margins excluded.
     */
    @Override
    public int getClipY() {
	return this.texture.width2;
    }

    /**
     * Content height2, margins excluded.
     */
    @Override
    public int getOffsetY() {
	return this.texture.height2;
    }

    /**
     * Content height2 without the margins, unlike getHeight.
     */
    @Override
    public int getAreaHeight() {
	return this.texture.height2;
    }

    /**
     * Makes the same createReadView(0) call as getPixelBuffer.
     */
    @Override
    public TextureView getRasterBuffer() {
	return this.texture.createReadView(0);
    }

    /**
     * Same as fillRectImpl: it stretches the texture over the rectangle, insets by the scaled
     * margins when set, and blends through the overlay when one exists.
     */
    @Override
    void drawTextureAt(int x, int y, int width, int height, int texId, int mode,
	    int blendMode, int flags) {
	texture.setMipmapEnabled((flags & 0x1) != 0);
	context.prepare2D();
	context.setBlendMode(blendMode);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	if (hasMargins) {
	    // A height of 30 over a cell height of 20 gives scaleY 1.5, so a top margin of 2 starts
	    // the content at y + 3.
	    float scaleX = (float) width / (float) this.getWidth();
	    float scaleY = (float) height / (float) this.getHeight();
	    float left = (float) x + scaleX * (float) marginLeft;
	    float top = (float) y + scaleY * (float) marginTop;
	    float right = left + (float) texture.width2 * scaleX;
	    float bottom = top + (float) texture.height2 * scaleY;
	    if (overlayTexture == null) {
		context.bindTexture(texture);
		context.setTextureCombineMode(texId);
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(left, top);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(left, bottom);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(right, bottom);
		OpenGL.glTexCoord2f(texture.maxU,
				    texture.maxV);
		OpenGL.glVertex2f(right, top);
		OpenGL.glEnd();
	    } else {
		applyOverlayCombine(texId);
		overlayTexture.setMipmapEnabled(true);
		OpenGL.glBegin(7);
		OpenGL.glMultiTexCoord2f(33985, 0.0F,
					 texture.maxV);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(left, top);
		OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(left, bottom);
		OpenGL.glMultiTexCoord2f(33985, texture.maxU,
					 0.0F);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(right, bottom);
		OpenGL.glMultiTexCoord2f(33985, texture.maxU,
					 texture.maxV);
		OpenGL.glTexCoord2f(texture.maxU,
				    texture.maxV);
		OpenGL.glVertex2f(right, top);
		OpenGL.glEnd();
		resetTextureCombine();
	    }
	} else if (overlayTexture == null) {
	    context.bindTexture(texture);
	    context.setTextureCombineMode(texId);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(0.0F, texture.maxV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, y + height);
	    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	    OpenGL.glVertex2i(x + width, y + height);
	    OpenGL.glTexCoord2f(texture.maxU,
				texture.maxV);
	    OpenGL.glVertex2i(x + width, y);
	    OpenGL.glEnd();
	} else {
	    applyOverlayCombine(texId);
	    overlayTexture.setMipmapEnabled(true);
	    OpenGL.glBegin(7);
	    OpenGL.glMultiTexCoord2f(33985, 0.0F,
				     texture.maxV);
	    OpenGL.glTexCoord2f(0.0F, texture.maxV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, y + height);
	    OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
	    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	    OpenGL.glVertex2i(x + width, y + height);
	    OpenGL.glMultiTexCoord2f(33985, texture.maxU,
				     texture.maxV);
	    OpenGL.glTexCoord2f(texture.maxU,
				texture.maxV);
	    OpenGL.glVertex2i(x + width, y);
	    OpenGL.glEnd();
	    resetTextureCombine();
	}
    }

    /**
     * Cell width, the same value as getWidth.
     */
    @Override
    public int getAreaWidth() {
	return this.texture.width2 + this.marginLeft
		+ this.marginRight;
    }

    /**
     * Same as drawImageAt: the canvas texture at natural size, with the helper's texture on unit 1
     * sampled at screen pixels relative to offsetX and offsetY. The only colour applied is the
     * fixed white.
     */
    @Override
    public void drawImageTinted(int x, int y, ScriptOpHelper texId, int offsetX, int offsetY) {
	GlScriptOpHelper image = (GlScriptOpHelper) texId;
	GlTexture2D texture = image.texture;
	this.texture.setMipmapEnabled(false);
	context.prepare2D();
	context.bindTexture(this.texture);
	context.setTextureCombineMode(1);
	context.setActiveTextureUnit(1);
	context.bindTexture(texture);
	context.setTextureCombine(7681, 8448);
	context.setCombineRgbOperand(0, 34168, 768);
	context.setBlendMode(1);
	x += marginLeft;
	y += marginTop;
	float maskScaleU = texture.maxU / (float) texture.width2;
	float maskScaleV = texture.maxV / (float) texture.height2;
	float maskLeft = maskScaleU * (float) (x - offsetX);
	float maskRight = maskScaleU * (float) (x + this.texture.width2 - offsetX);
	// V counts down from maxV. With helper height2 64, maxV 1, y 40 and offsetY 40, maskTop is 1,
	// and a 32-high canvas gives maskBottom 0.5.
	float maskTop = texture.maxV - maskScaleV * (float) (y - offsetY);
	float maskBottom = (texture.maxV
			- maskScaleV * (float) (y + this.texture.height2 - offsetY));
	OpenGL.glBegin(7);
	OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
	OpenGL.glMultiTexCoord2f(33984, 0.0F,
				 this.texture.maxV);
	OpenGL.glMultiTexCoord2f(33985, maskLeft, maskTop);
	OpenGL.glVertex2i(x, y);
	OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
	OpenGL.glMultiTexCoord2f(33985, maskLeft, maskBottom);
	OpenGL.glVertex2i(x, y + this.texture.height2);
	OpenGL.glMultiTexCoord2f(33984, this.texture.maxU, 0.0F);
	OpenGL.glMultiTexCoord2f(33985, maskRight, maskBottom);
	OpenGL.glVertex2i(x + this.texture.width2, (y
						    + this.texture.height2));
	OpenGL.glMultiTexCoord2f(33984, this.texture.maxU,
				 this.texture.maxV);
	OpenGL.glMultiTexCoord2f(33985, maskRight, maskTop);
	OpenGL.glVertex2i(x + this.texture.width2, y);
	OpenGL.glEnd();
	context.setCombineRgbOperand(0, 5890, 768);
	context.setTextureCombineMode(0);
	context.bindTexture(null);
	context.setActiveTextureUnit(0);
    }

    /**
     * Same fill as drawTexturedRect: a single repeat quad or margin-aware tiling over the
     * width-by-height rectangle.
     */
    @Override
    public void drawLineRect(int x, int y, int width, int height, int texId,
	    int mode, int blendMode) {
	int xe = x + width;
	int ye = y + height;
	texture.setMipmapEnabled(false);
	context.prepare2D();
	context.bindTexture(texture);
	context.setBlendMode(blendMode);
	context.setTextureCombineMode(texId);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	// A width or height of zero or less leaves xe <= x or ye <= y. The tiling loops then emit no
	// quads, while the repeat path still emits one quad of zero area.
	if (texture.supportsRepeat && !hasMargins) {
	    float texV = (texture.maxV * (float) height
			   / (float) texture.height2);
	    float texU = (texture.maxU * (float) width
			   / (float) texture.width2);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(0.0F, texV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, ye);
	    OpenGL.glTexCoord2f(texU, 0.0F);
	    OpenGL.glVertex2i(xe, ye);
	    OpenGL.glTexCoord2f(texU, texV);
	    OpenGL.glVertex2i(xe, y);
	    OpenGL.glEnd();
	} else {
	    OpenGL.glPushMatrix();
	    OpenGL.glTranslatef((float) marginLeft,
				(float) marginTop, 0.0F);
	    int stepX = this.getWidth();
	    int stepY = this.getHeight();
	    int minx = x;
	    int miny = y;
	    int maxx = x + texture.width2;
	    int maxy = y + texture.height2;
	    OpenGL.glBegin(7);
	    while (maxy <= ye) {
		minx = x;
		for (maxx = x + texture.width2; maxx <= xe; maxx += stepX) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		    OpenGL.glVertex2i(maxx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    minx += stepX;
		}
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(partU, 0.0F);
		    OpenGL.glVertex2i(xe, maxy);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
		miny += stepY;
		maxy += stepY;
	    }
	    if (miny < ye) {
		float partV = (texture.maxV
			       * (float) (texture.height2 - (ye - miny))
			       / (float) texture.height2);
		maxx = x + texture.width2;
		minx = x;
		while (maxx <= xe) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(texture.maxU, partV);
		    OpenGL.glVertex2i(maxx, ye);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    maxx += stepX;
		    minx += stepX;
		}
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(partU, partV);
		    OpenGL.glVertex2i(xe, ye);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
	    }
	    OpenGL.glEnd();
	    OpenGL.glPopMatrix();
	}
    }

    /**
     * Same fill as drawTexturedRect; the corners are square.
     */
    @Override
    public void drawRoundedRect(int x, int y, int width, int height, int texId,
	    int mode, int blendMode) {
	int xe = x + width;
	int ye = y + height;
	texture.setMipmapEnabled(false);
	context.prepare2D();
	context.bindTexture(texture);
	context.setBlendMode(blendMode);
	context.setTextureCombineMode(texId);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	if (texture.supportsRepeat && !hasMargins) {
	    float texV = (texture.maxV * (float) height
			   / (float) texture.height2);
	    float texU = (texture.maxU * (float) width
			   / (float) texture.width2);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(0.0F, texV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, ye);
	    OpenGL.glTexCoord2f(texU, 0.0F);
	    OpenGL.glVertex2i(xe, ye);
	    OpenGL.glTexCoord2f(texU, texV);
	    OpenGL.glVertex2i(xe, y);
	    OpenGL.glEnd();
	} else {
	    OpenGL.glPushMatrix();
	    OpenGL.glTranslatef((float) marginLeft,
				(float) marginTop, 0.0F);
	    int stepX = this.getWidth();
	    int stepY = this.getHeight();
	    int minx = x;
	    int miny = y;
	    int maxx = x + texture.width2;
	    int maxy = y + texture.height2;
	    OpenGL.glBegin(7);
	    // A 40-high fill with height2 16 and no margins draws full rows at y and y + 16, then
	    // leaves 8 pixels for the partial row.
	    while (maxy <= ye) {
		minx = x;
		for (maxx = x + texture.width2; maxx <= xe; maxx += stepX) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		    OpenGL.glVertex2i(maxx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    minx += stepX;
		}
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(partU, 0.0F);
		    OpenGL.glVertex2i(xe, maxy);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
		miny += stepY;
		maxy += stepY;
	    }
	    if (miny < ye) {
		float partV = (texture.maxV
			       * (float) (texture.height2 - (ye - miny))
			       / (float) texture.height2);
		maxx = x + texture.width2;
		minx = x;
		while (maxx <= xe) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(texture.maxU, partV);
		    OpenGL.glVertex2i(maxx, ye);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    maxx += stepX;
		    minx += stepX;
		}
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(partU, partV);
		    OpenGL.glVertex2i(xe, ye);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
	    }
	    OpenGL.glEnd();
	    OpenGL.glPopMatrix();
	}
    }

    /**
     * Same fill as drawTexturedRect.
     */
    @Override
    public void drawTiledRect(int x, int y, int width, int height, int texId,
	    int mode, int blendMode) {
	int xe = x + width;
	int ye = y + height;
	texture.setMipmapEnabled(false);
	context.prepare2D();
	context.bindTexture(texture);
	context.setBlendMode(blendMode);
	context.setTextureCombineMode(texId);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	if (texture.supportsRepeat && !hasMargins) {
	    float texV = (texture.maxV * (float) height
			   / (float) texture.height2);
	    float texU = (texture.maxU * (float) width
			   / (float) texture.width2);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(0.0F, texV);
	    OpenGL.glVertex2i(x, y);
	    OpenGL.glTexCoord2f(0.0F, 0.0F);
	    OpenGL.glVertex2i(x, ye);
	    OpenGL.glTexCoord2f(texU, 0.0F);
	    OpenGL.glVertex2i(xe, ye);
	    OpenGL.glTexCoord2f(texU, texV);
	    OpenGL.glVertex2i(xe, y);
	    OpenGL.glEnd();
	} else {
	    OpenGL.glPushMatrix();
	    OpenGL.glTranslatef((float) marginLeft,
				(float) marginTop, 0.0F);
	    // stepX and stepY come from getWidth and getHeight, which include the margins, so changing
	    // those getters changes the tile spacing here.
	    int stepX = this.getWidth();
	    int stepY = this.getHeight();
	    int minx = x;
	    int miny = y;
	    int maxx = x + texture.width2;
	    int maxy = y + texture.height2;
	    OpenGL.glBegin(7);
	    while (maxy <= ye) {
		minx = x;
		for (maxx = x + texture.width2; maxx <= xe; maxx += stepX) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		    OpenGL.glVertex2i(maxx, maxy);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    minx += stepX;
		}
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, 0.0F);
		    OpenGL.glVertex2i(minx, maxy);
		    OpenGL.glTexCoord2f(partU, 0.0F);
		    OpenGL.glVertex2i(xe, maxy);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
		miny += stepY;
		maxy += stepY;
	    }
	    if (miny < ye) {
		float partV = (texture.maxV
			       * (float) (texture.height2 - (ye - miny))
			       / (float) texture.height2);
		maxx = x + texture.width2;
		minx = x;
		while (maxx <= xe) {
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(texture.maxU, partV);
		    OpenGL.glVertex2i(maxx, ye);
		    OpenGL.glTexCoord2f(texture.maxU,
					texture.maxV);
		    OpenGL.glVertex2i(maxx, miny);
		    maxx += stepX;
		    minx += stepX;
		}
		if (minx < xe) {
		    float partU = (texture.maxU
				   * (float) (xe - minx)
				   / (float) texture.width2);
		    OpenGL.glTexCoord2f(0.0F, texture.maxV);
		    OpenGL.glVertex2i(minx, miny);
		    OpenGL.glTexCoord2f(0.0F, partV);
		    OpenGL.glVertex2i(minx, ye);
		    OpenGL.glTexCoord2f(partU, partV);
		    OpenGL.glVertex2i(xe, ye);
		    OpenGL.glTexCoord2f(partU, texture.maxV);
		    OpenGL.glVertex2i(xe, miny);
		}
	    }
	    OpenGL.glEnd();
	    OpenGL.glPopMatrix();
	}
    }

    /**
     * Same parallelogram draw and margin inset as drawTriangleFlat.
     */
    @Override
    void drawTriangleShaded(float ax, float ay, float bx, float by, float cx, float cy, int texId,
	      int mode, int blendMode, int flags) {
	float ddx;
	float ddy;
	if (this.hasMargins) {
	    float width = (float) this.getWidth();
	    float height = (float) this.getHeight();
	    float dax = (bx - ax) / width;
	    float day = (by - ay) / width;
	    float dbx = (cx - ax) / height;
	    float dby = (cy - ay) / height;
	    ddx = dbx * (float) this.marginTop;
	    ddy = dby * (float) this.marginTop;
	    float ddax = dax * (float) this.marginLeft;
	    float dday = day * (float) this.marginLeft;
	    ax = ax + ddax + ddx;
	    ay = ay + dday + ddy;
	    float ddbx = -dax * (float) this.marginRight;
	    float ddby = -day * (float) this.marginRight;
	    bx = bx + ddbx + ddx;
	    by = by + ddby + ddy;
	    ddx = -dbx * (float) this.marginBottom;
	    ddy = -dby * (float) this.marginBottom;
	    cx = cx + ddax + ddx;
	    cy = cy + dday + ddy;
	}
	float cornerX = cx + (bx - ax);
	float cornerY = by + (cy - ay);
	texture.setMipmapEnabled((flags & 0x1) != 0);
	context.prepare2D();
	context.bindTexture(texture);
	context.setBlendMode(blendMode);
	context.setTextureCombineMode(texId);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	OpenGL.glBegin(7);
	OpenGL.glTexCoord2f(0.0F, texture.maxV);
	OpenGL.glVertex2f(ax, ay);
	OpenGL.glTexCoord2f(0.0F, 0.0F);
	OpenGL.glVertex2f(cx, cy);
	OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	OpenGL.glVertex2f(cornerX, cornerY);
	OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
	OpenGL.glVertex2f(bx, by);
	OpenGL.glEnd();
    }

    /**
     * Content height2, margins excluded.
     */
    @Override
    public int getOriginY() {
	return this.texture.height2;
    }

    /**
     * Same parallelogram draw as drawTriangleFlat. No per-vertex colours are set, only the single
     * packed colour from mode.
     */
    @Override
    void drawTriangleGouraud(float ax, float ay, float bx, float by, float cx, float cy, int texId,
	      int mode, int blendMode, int flags) {
	float ddx;
	float ddy;
	if (this.hasMargins) {
	    float width = (float) this.getWidth();
	    float height = (float) this.getHeight();
	    float dax = (bx - ax) / width;
	    float day = (by - ay) / width;
	    float dbx = (cx - ax) / height;
	    float dby = (cy - ay) / height;
	    ddx = dbx * (float) this.marginTop;
	    ddy = dby * (float) this.marginTop;
	    float ddax = dax * (float) this.marginLeft;
	    float dday = day * (float) this.marginLeft;
	    ax = ax + ddax + ddx;
	    ay = ay + dday + ddy;
	    float ddbx = -dax * (float) this.marginRight;
	    float ddby = -day * (float) this.marginRight;
	    bx = bx + ddbx + ddx;
	    by = by + ddby + ddy;
	    ddx = -dbx * (float) this.marginBottom;
	    ddy = -dby * (float) this.marginBottom;
	    cx = cx + ddax + ddx;
	    cy = cy + dday + ddy;
	}
	float cornerX = cx + (bx - ax);
	float cornerY = by + (cy - ay);
	texture.setMipmapEnabled((flags & 0x1) != 0);
	context.prepare2D();
	context.bindTexture(texture);
	context.setBlendMode(blendMode);
	context.setTextureCombineMode(texId);
	OpenGL.glColor4ub((byte) (mode >> 16), (byte) (mode >> 8),
			  (byte) mode, (byte) (mode >> 24));
	OpenGL.glBegin(7);
	OpenGL.glTexCoord2f(0.0F, texture.maxV);
	OpenGL.glVertex2f(ax, ay);
	OpenGL.glTexCoord2f(0.0F, 0.0F);
	OpenGL.glVertex2f(cx, cy);
	OpenGL.glTexCoord2f(texture.maxU, 0.0F);
	OpenGL.glVertex2f(cornerX, cornerY);
	OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
	OpenGL.glVertex2f(bx, by);
	OpenGL.glEnd();
    }

    /**
     * Same two-texture parallelogram as drawTexturedQuadImpl: the canvas texture on unit 0 and the
     * helper's texture on unit 1, sampled at screen positions relative to offsetX and offsetY.
     */
    @Override
    void drawTriangleTextured(float ax, float ay, float bx, float by, float cx, float cy, int flags,
	      ScriptOpHelper helper, int offsetX, int offsetY) {
	GlTexture2D texture = ((GlScriptOpHelper) helper).texture;
	float ddx;
	float ddy;
	if (hasMargins) {
	    float width = (float) this.getWidth();
	    float height = (float) this.getHeight();
	    float dax = (bx - ax) / width;
	    float day = (by - ay) / width;
	    float dbx = (cx - ax) / height;
	    float dby = (cy - ay) / height;
	    ddx = dbx * (float) marginTop;
	    ddy = dby * (float) marginTop;
	    float ddax = dax * (float) marginLeft;
	    float dday = day * (float) marginLeft;
	    ax = ax + ddax + ddx;
	    ay = ay + dday + ddy;
	    float ddbx = -dax * (float) marginRight;
	    float ddby = -day * (float) marginRight;
	    bx = bx + ddbx + ddx;
	    by = by + ddby + ddy;
	    ddx = -dbx * (float) marginBottom;
	    ddy = -dby * (float) marginBottom;
	    cx = cx + ddax + ddx;
	    cy = cy + dday + ddy;
	}
	float cornerX = cx + (bx - ax);
	float cornerY = by + (cy - ay);
	this.texture.setMipmapEnabled((flags & 0x1) != 0);
	context.prepare2D();
	context.bindTexture(this.texture);
	context.setTextureCombineMode(1);
	context.setActiveTextureUnit(1);
	context.bindTexture(texture);
	context.setTextureCombine(7681, 8448);
	context.setCombineRgbOperand(0, 34168, 768);
	context.setBlendMode(1);
	float maskScaleU = texture.maxU / (float) texture.width2;
	float maskScaleV = texture.maxV / (float) texture.height2;
	OpenGL.glBegin(7);
	OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
	OpenGL.glMultiTexCoord2f(33984, 0.0F,
				 this.texture.maxV);
	// Unit 1 coordinates come from the vertex positions after the margin inset, so the helper
	// texture stays fixed to the screen while the parallelogram moves over it.
	OpenGL.glMultiTexCoord2f(33985, maskScaleU
				 * (ax - (float) offsetX),
				 (texture.maxV
				  - maskScaleV * (ay - (float) offsetY)));
	OpenGL.glVertex2f(ax, ay);
	OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
	OpenGL.glMultiTexCoord2f(33985, maskScaleU
				 * (cx - (float) offsetX),
				 (texture.maxV
				  - maskScaleV * (cy - (float) offsetY)));
	OpenGL.glVertex2f(cx, cy);
	OpenGL.glMultiTexCoord2f(33984, this.texture.maxU, 0.0F);
	OpenGL.glMultiTexCoord2f(33985, maskScaleU
				 * (cornerX - (float) offsetX),
				 (texture.maxV
				  - maskScaleV * (cornerY - (float) offsetY)));
	OpenGL.glVertex2f(cornerX, cornerY);
	OpenGL.glMultiTexCoord2f(33984, this.texture.maxU,
				 this.texture.maxV);
	OpenGL.glMultiTexCoord2f(33985, maskScaleU
				 * (bx - (float) offsetX),
				 (texture.maxV
				  - maskScaleV * (by - (float) offsetY)));
	OpenGL.glVertex2f(bx, by);
	OpenGL.glEnd();
	context.setCombineRgbOperand(0, 5890, 768);
	context.setTextureCombineMode(0);
	context.bindTexture(null);
	context.setActiveTextureUnit(0);
    }

    /**
     * Cell height: height2 plus the top and bottom margins.
     */
    @Override
    public int getClipLeft() {
	return this.texture.height2 + this.marginTop
		+ this.marginBottom;
    }

    /**
     * Cell height, the same value as getHeight.
     */
    @Override
    public int getClipTop() {
	return this.texture.height2 + this.marginTop
		+ this.marginBottom;
    }

    /**
     * Cell height, the same value as getHeight.
     */
    @Override
    public int getClipMaxY() {
	return this.texture.height2 + this.marginTop
		+ this.marginBottom;
    }

    /**
     * Returns the cell height, height2 plus the vertical margins, as getHeight does.
     */
    @Override
    public int getBufferWidth() {
	return this.texture.height2 + this.marginTop
		+ this.marginBottom;
    }

    /**
     * Cell height, the same value as getHeight.
     */
    @Override
    public int getBufferHeight() {
	return this.texture.height2 + this.marginTop
		+ this.marginBottom;
    }

    /**
     * Same overlay capture as drawPixel, with tint stored as tintIndex.
     */
    @Override
    public void drawVerticalLine(int x, int y, int tint) {
	OpenGL.glPixelTransferf(3348, 0.5F);
	OpenGL.glPixelTransferf(3349, 0.499F);
	OpenGL.glPixelTransferf(3352, 0.5F);
	OpenGL.glPixelTransferf(3353, 0.499F);
	OpenGL.glPixelTransferf(3354, 0.5F);
	OpenGL.glPixelTransferf(3355, 0.499F);
	overlayTexture = GlTexture2D.createTexture2DSized(context, x, y,
		this.texture.width2,
		this.texture.height2);
	tintIndex = tint;
	OpenGL.glPixelTransferf(3348, 1.0F);
	OpenGL.glPixelTransferf(3349, 0.0F);
	OpenGL.glPixelTransferf(3352, 1.0F);
	OpenGL.glPixelTransferf(3353, 0.0F);
	OpenGL.glPixelTransferf(3354, 1.0F);
	OpenGL.glPixelTransferf(3355, 0.0F);
    }

    /**
     * Same upload as blitPixels.
     */
    void blitPixelsB(int x, int y, int width, int height, int[] data, int scan, int offset) {
	this.texture.uploadSubIntsStrided(x, y, width, height, data, scan, offset, true);
    }

    /**
     * Same upload as blitPixels; drawFramedRect and drawGlyph call it with their readback pixels.
     */
    void blitPixelsC(int x, int y, int width, int height, int[] data, int scan, int offset) {
	this.texture.uploadSubIntsStrided(x, y, width, height, data, scan, offset, true);
    }

    /**
     * Same unit setup as applyOverlayCombine, including the choice of environment colour from
     * tintIndex.
     */
    void applyOverlayCombineB(int texId) {
	context.setActiveTextureUnit(1);
	context.bindTexture(texture);
	context.setTextureCombine(context.getCombineFunction(texId), 7681);
	context.setCombineRgbOperand(1, 34167, 768);
	context.setCombineAlphaOperand(0, 34168, 770);
	context.setActiveTextureUnit(0);
	context.bindTexture(overlayTexture);
	context.setTextureCombine(34479, 7681);
	context.setCombineRgbOperand(1, 34166, 768);
	if (tintIndex == 0)
	    context.setTextureEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
	else if (tintIndex == 1)
	    context.setTextureEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
	else if (tintIndex == 2)
	    context.setTextureEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
	else if (tintIndex == 3)
	    context.setTextureEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
    }

    /**
     * Same unit setup as applyOverlayCombine, including the choice of environment colour from
     * tintIndex.
     */
    void applyOverlayCombineC(int texId) {
	context.setActiveTextureUnit(1);
	context.bindTexture(texture);
	context.setTextureCombine(context.getCombineFunction(texId), 7681);
	context.setCombineRgbOperand(1, 34167, 768);
	context.setCombineAlphaOperand(0, 34168, 770);
	context.setActiveTextureUnit(0);
	context.bindTexture(overlayTexture);
	context.setTextureCombine(34479, 7681);
	context.setCombineRgbOperand(1, 34166, 768);
	if (tintIndex == 0)
	    context.setTextureEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
	else if (tintIndex == 1)
	    context.setTextureEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
	else if (tintIndex == 2)
	    context.setTextureEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
	else if (tintIndex == 3)
	    context.setTextureEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
    }

    /**
     * Same restore as resetTextureCombine, ending with unit 0 active.
     */
    void resetTextureCombineB() {
	context.setActiveTextureUnit(1);
	context.bindTexture(null);
	context.setTextureCombine(8448, 8448);
	context.setCombineRgbOperand(1, 34168, 768);
	context.setCombineAlphaOperand(0, 5890, 770);
	context.setActiveTextureUnit(0);
	context.setCombineRgbOperand(1, 34168, 768);
    }

    /**
     * Same restore as resetTextureCombine, ending with unit 0 active.
     */
    void resetTextureCombineC() {
	context.setActiveTextureUnit(1);
	context.bindTexture(null);
	context.setTextureCombine(8448, 8448);
	context.setCombineRgbOperand(1, 34168, 768);
	context.setCombineAlphaOperand(0, 5890, 770);
	context.setActiveTextureUnit(0);
	context.setCombineRgbOperand(1, 34168, 768);
    }

    /**
     * Same restore as resetTextureCombine, ending with unit 0 active.
     */
    void resetTextureCombineD() {
	context.setActiveTextureUnit(1);
	context.bindTexture(null);
	context.setTextureCombine(8448, 8448);
	context.setCombineRgbOperand(1, 34168, 768);
	context.setCombineAlphaOperand(0, 5890, 770);
	context.setActiveTextureUnit(0);
	context.setCombineRgbOperand(1, 34168, 768);
    }


	/**
	 * Sets the canvas texture's wrap on each axis. supportsRepeat, which chooses between the
	 * single repeat quad and tiling, is read from the texture and is not changed here.
	 */
	@Override
	public void setOptions(boolean repeatS, boolean repeatT) {
		texture.setWrap(repeatS, repeatT);
	}
}
