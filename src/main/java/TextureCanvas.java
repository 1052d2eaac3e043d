/**
 * A canvas backed by one Texture on a HardwareRenderer. width and height describe the image itself.
 * The four offset margins add empty space around it, which getWidth() and getHeight() include and
 * the draws skip. Each GPU draw loads device.renderPass with this texture, a transform to clip
 * space, and the device's shader and render state, then finishes the pass.
 */
public class TextureCanvas extends AbstractCanvas
{

    /**
     * Rewrites only the alpha byte of each texel from one byte of a matching region read off the
     * device, and keeps each texel's low 24 colour bits. The device region starts at (x, y) and
     * has the canvas's width and height. The texture is read and rewritten from (0, 0) in full, so
     * x and y choose where the alpha comes from, not where it goes. A channel outside 0 to 3
     * matches no branch, and the unchanged texels are still written back.
     */
    @Override
    public void drawPixel(int x, int y, int channel) {
	// The source array is indexed with width as its row stride, so the device must return at least
	// width * height values laid out row by row. A null or shorter array makes the loops below
	// throw.
	int[] source = device.getPixelRegion(x, y, width, height);
	int[] pixels = new int[width * height];
	// The current texels are read first so the loops can keep their colour bits. Without this
	// read, every texel would start as zero.
	texture.readPixels(0, 0, width, height, pixels, 0);
	// Channel 0 shifts left by 8, so source bits 16 to 23 land in the top byte. With source
	// 0x00AABBCC the shift gives 0xAABBCC00 and the mask keeps 0xAA000000, so a texel 0x12345678
	// becomes 0xAA345678.
	if (channel == 0) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 8) & ~0xffffff);
	    }
	} else if (channel == 1) {
	    // Channel 1 shifts by 16 and takes source bits 8 to 15, so 0x00AABBCC gives alpha 0xBB.
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 16) & ~0xffffff);
	    }
	} else if (channel == 2) {
	    // Channel 2 shifts by 24 and takes the lowest source byte, so 0x00AABBCC gives alpha 0xCC.
	    // Int arithmetic drops the bits shifted past bit 31.
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 24) & ~0xffffff);
	    }
	} else if (channel == 3) {
	    // Channel 3 does not read the source's bytes, only whether the value is nonzero. A nonzero
	    // value ORs in the constant's top bits, and the constant has no bits in the low 24, so the
	    // colour is kept. A zero value leaves the alpha byte zero, which gives a two-level alpha.
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] != 0 ? -16777216 : 0));
	    }
	}
	// The write covers the whole image at (0, 0), with width as the stride, which matches how
	// pixels was filled.
	drawPixels(0, 0, width, height, pixels, 0, width);
    }

    /**
     * Builds the texture from caller pixels, read from offset with scansize entries between row
     * starts. The canvas starts with no margins and no pixel buffer, so the buffer getters return
     * null for canvases made this way.
     */
    TextureCanvas
	(HardwareRenderer renderdevice, int width, int height, int[] pixels,
	 int offset, int scansize) {
	offsetLeft = 0;
	offsetTop = 0;
	offsetRight = 0;
	offsetBottom = 0;
	device = renderdevice;
	this.width = width;
	this.height = height;
	buffer = null;
	// The false flag and the pixel layout go straight to the device; what it does with them is up
	// to createTexture.
	texture = device.createTexture(width, height, false, pixels, offset,
				       scansize);
	// Wrapping is turned on for both axes before the padded and repeat flags are worked out. The
	// constructor that wraps an existing texture does not make this call.
	texture.setWrap(true, true);
	// widthPadded is set when the texture came back with a different width from the one asked for,
	// for example 100 asked and 128 given. heightPadded does the same for height.
	widthPadded = texture.getWidth() != width;
	heightPadded = texture.getHeight() != height;
	// A padded axis never gets repeatX or repeatY, whatever isRepeatable says. Tiling along that
	// axis therefore goes through the per-tile loops, not the single stretched quad.
	repeatX = !widthPadded && texture.isRepeatable();
	repeatY = !heightPadded && texture.isRepeatable();
	// Each constructor ends with this same setCapacity(12) call on the device.
	device.setCapacity(12);
    }

    /**
     * Draws the image once at its own size, masked by the texture taken from scriptophelper.
     * scriptophelper must be a ScriptOpHelperImpl, or the cast throws ClassCastException. The
     * method fills device.renderPass with the colour transform, the texture scale and the mask
     * transform, then finishes with resume(); the unmasked draws in this class finish with
     * suspend(). The viewport is fixed at (1, -1) instead of coming from arguments, and setAlpha
     * is not called here.
     */
    @Override
    public void drawImageAt(int x, int y, ScriptOpHelper scriptophelper,
			    int tx, int ty) {
	// Each GPU draw here calls beginDraw before it writes into device.renderPass. That pass object
	// is shared and reused, so every field a draw depends on must be set again.
	device.beginDraw();
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(1, -1);
	// Shifting by the left and top margins places the image inside the padded box whose corner is
	// (x, y). With offsetLeft 4, a call at x 10 draws the image from x 14.
	x += offsetLeft;
	y += offsetTop;
	// The render target's size in pixels turns pixel sizes into clip units, where the full target
	// spans 2 units, from -1 to 1.
	float targetWidth = device.getRenderTarget(-2143095424).getWidth();
	float targetHeight = device.getRenderTarget(-2116087409).getHeight();
	// The scale maps the unit quad to the image size in clip units. A width of 100 on an 800-pixel
	// target gives 100 * 2 / 800 = 0.25.
	pass.transform.setScale(width * 2.0F / targetWidth,
				height * 2.0F / targetHeight, 1.0F, 1.0F);
	// The translation adds the device offset, then maps the pixel position to clip space. x 200
	// with offset 0 on an 800-pixel target gives 400 / 800 - 1 = -0.5, so the quad spans -0.5 to
	// -0.25 in x.
	pass.transform.elements[12]
	    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	// The z translation is fixed at -1 here, as in the other direct draws.
	pass.transform.elements[14] = -1.0F;
	// textureScale covers exactly width by height as the texture reports it through scaleX and
	// scaleY, so the whole image maps onto the quad once.
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	// The mask is the helper's texture field. A null mask makes the scaleX call below throw.
	Texture mask = ((ScriptOpHelperImpl) scriptophelper).texture;
	pass.maskTexture = mask;
	// The mask scale spans the same width by height pixels. Its translation is the draw position
	// minus (tx, ty), run through the mask's own scale, and x and y already include the margins
	// here.
	pass.maskTransform.setScale(mask.scaleX(width), mask.scaleY(height),
				    1.0F, 1.0F);
	pass.maskTransform.elements[12] = mask.scaleX(x - tx);
	pass.maskTransform.elements[13] = mask.scaleY(y - ty);
	pass.resume();
    }

    /**
     * Wraps an existing texture instead of creating one. The given width and height are recorded
     * as the image size, which may be smaller than the texture. Unlike the other two building
     * constructors, it leaves the texture's wrap setting as it is.
     */
    TextureCanvas
	(HardwareRenderer renderdevice, Texture texture, int width, int height) {
	offsetLeft = 0;
	offsetTop = 0;
	offsetRight = 0;
	offsetBottom = 0;
	device = renderdevice;
	this.width = width;
	this.height = height;
	this.texture = texture;
	buffer = null;
	// A size below the texture's, such as 100 by 60 on a 128 by 64 texture, marks both axes padded
	// and so turns off both repeat flags.
	widthPadded = this.texture.getWidth() != width;
	heightPadded = this.texture.getHeight() != height;
	repeatX = !widthPadded && this.texture.isRepeatable();
	repeatY = !heightPadded && this.texture.isRepeatable();
	device.setCapacity(12);
    }

    /**
     * Copies a regionWidth by regionHeight block, read from the device at (srcX, srcY), into the
     * texture at (x, y) and forces each copied texel opaque. The loop is bounded by the region
     * array's length, and rows are written with regionWidth as the stride. A null region from the
     * device skips the write without an error.
     */
    @Override
    public void drawFramedRect(int x, int y, int regionWidth,
			       int regionHeight, int srcX, int srcY) {
	int[] pixels = device.getPixelRegion(srcX, srcY, regionWidth,
					     regionHeight);
	if (pixels != null) {
	    // ORing with ~0xffffff sets every bit of the top byte and leaves the colour bits
	    // untouched, so 0x00336699 becomes 0xFF336699.
	    for (int index = 0; index < pixels.length; index++)
		pixels[index] |= ~0xffffff;
	    drawPixels(x, y, regionWidth, regionHeight, pixels, 0,
		       regionWidth);
	}
    }

    /**
     * Height of the padded box: the image height plus the top and bottom margins, for example 32 +
     * 2 + 3 = 37. The tiling draws use it as the row step, and the quad draws use it as the full
     * extent they scale against.
     */
    @Override
    public int getHeight() {
	return height + offsetTop + offsetBottom;
    }

    /**
     * Replaces all four margins with the given values rather than adding to the old ones, and
     * recomputes hasPadding, exactly as setPadding does. The values are stored as given, with no
     * range check.
     */
    @Override
    public void drawHorizontalSpan(int left, int top, int right,
				   int bottom) {
	offsetLeft = left;
	offsetTop = top;
	offsetRight = right;
	offsetBottom = bottom;
	// hasPadding lets the stretched and quad draws skip the margin arithmetic when all four
	// margins are zero. It must follow any margin change, which is why each margin setter in this
	// class recomputes it.
	hasPadding = (offsetLeft != 0 || offsetTop != 0 || offsetRight != 0
		      || offsetBottom != 0);
    }

    /**
     * Writes the margins into out[0..3] in the order left, top, right, bottom. out must hold at
     * least four entries, or an ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public void copyPixels(int[] out) {
	out[0] = offsetLeft;
	out[1] = offsetTop;
	out[2] = offsetRight;
	out[3] = offsetBottom;
    }

    /**
     * Returns the image width without margins.
     */
    @Override
    public int getClipMaxX() {
	return width;
    }

    /**
     * Width of the padded box: the image width plus the left and right margins, for example 100 +
     * 10 + 10 = 120. The tiling draws step across by this amount.
     */
    @Override
    public int getWidth() {
	return width + offsetLeft + offsetRight;
    }

    /**
     * Draws the image once, stretched to drawWidth by drawHeight at (x, y), after setting the
     * device alpha and viewport. When margins are set, the requested rectangle is taken as the
     * padded box: the image is shrunk to its share of that box and moved in past the scaled left
     * and top margins.
     */
    @Override
    void fillRectImpl(int x, int y, int drawWidth, int drawHeight,
		      int viewportWidth, int viewportHeight, int alpha,
		      int mode) {
	device.beginDraw();
	device.setAlpha(alpha);
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	if (hasPadding) {
	    // Example: width 100 with 10-pixel left and right margins gives getWidth() 120. A
	    // drawWidth of 240 becomes 240 * 100 / 120 = 200. This leaves 20 pixels, the margins at
	    // double scale, on each side. Integer division rounds toward zero.
	    drawWidth = drawWidth * width / getWidth();
	    drawHeight = drawHeight * height / getHeight();
	    // The origin shift uses the already shrunk drawWidth, so these lines must stay in this
	    // order. Using the original 240 would give 10 * 240 / 100 = 24 instead of 20. A zero image
	    // width or height throws ArithmeticException here.
	    x += offsetLeft * drawWidth / width;
	    y += offsetTop * drawHeight / height;
	}
	float targetWidth = device.getRenderTarget(-2138741686).getWidth();
	float targetHeight = device.getRenderTarget(-2108492704).getHeight();
	pass.transform.setScale(drawWidth * 2.0F / targetWidth,
				drawHeight * 2.0F / targetHeight, 1.0F, 1.0F);
	pass.transform.elements[12]
	    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	pass.transform.elements[14] = -1.0F;
	// textureScale still covers the image exactly once, so all of the stretch comes from the
	// transform.
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	pass.suspend();
    }

    /**
     * Fills drawWidth by drawHeight at (x, y) with copies of the image on a grid whose cell is the
     * padded box, each copy inset by the left and top margins. An axis counts as repeating only
     * when its repeat flag is set and both of its margins are zero. The method picks one of four
     * paths from the two results, and each quad is sent with its own suspend() call on the same
     * pass.
     */
    @Override
    public void drawTiledRect(int x, int y, int drawWidth, int drawHeight,
			      int viewportWidth, int viewportHeight,
			      int alpha) {
	device.beginDraw();
	device.setAlpha(alpha);
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	float targetWidth = device.getRenderTarget(-2136939037).getWidth();
	float targetHeight = device.getRenderTarget(-2120590542).getHeight();
	// Shader, priority and render state are set once. Between suspend() calls the loops change
	// only the transform and the texture scale, so these three stay the same for every tile.
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	// With a margin on an axis, copies along it must be spaced by the padded size. The loops below
	// do this by stepping drawX or drawY by getWidth() or getHeight().
	boolean repeatsY = repeatY && offsetTop == 0 && offsetBottom == 0;
	boolean repeatsX = repeatX && offsetLeft == 0 && offsetRight == 0;
	// When both axes repeat, one quad covers the whole area. Its textureScale is set from
	// drawWidth and drawHeight rather than from the image size, unlike the draws that show the
	// image once.
	if (repeatsY & repeatsX) {
	    pass.transform.setScale(drawWidth * 2.0F / targetWidth,
				    drawHeight * 2.0F / targetHeight, 1.0F,
				    1.0F);
	    pass.transform.elements[12]
		= (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	    pass.transform.elements[13]
		= (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	    pass.transform.elements[14] = -1.0F;
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    pass.suspend();
	} else if (repeatsY) {
	    /* the texture repeats vertically, so only tile along x */
	    int endX = x + drawWidth;
	    // Columns step by the padded width, starting at x + offsetLeft, and a column is drawn
	    // whole only while its full image width fits before endX. Example with x 0, drawWidth 250,
	    // width 100 and 5-pixel side margins: columns at 5 and 115, then 225 + 100 passes 250, so
	    // a 25-pixel partial column follows at 225.
	    int stepX = getWidth();
	    // The texture scale is the same for every full column, so it is set once before the loop.
	    // The partial column overwrites it afterwards.
	    pass.textureScale.setScale(texture.scaleX(width),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    int drawX;
	    for (drawX = x + offsetLeft; drawX + width <= endX;
		 drawX += stepX) {
		pass.transform.setScale(width * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    // The partial column puts restWidth in both the texture scale and the transform, where
	    // full columns use width in both. Nothing more is drawn when the columns end exactly at
	    // endX or the left margin already reaches past it.
	    if (drawX < endX) {
		int restWidth = endX - drawX;
		pass.textureScale.setScale(texture.scaleX(restWidth),
					   texture.scaleY(drawHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(restWidth * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else if (repeatsX) {
	    /* the texture repeats horizontally, so only tile along y */
	    int endY = y + drawHeight;
	    // This is the column path turned to the other axis. Rows step by getHeight() from y +
	    // offsetTop, each full row is height tall and drawWidth wide, and a shorter last row takes
	    // restHeight. Example: y 0, drawHeight 70, height 32, no margins gives rows at 0 and 32,
	    // then a 6-pixel row at 64.
	    int stepY = getHeight();
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(height), 1.0F, 1.0F);
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					height * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(drawWidth),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					restHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else {
	    // Neither axis repeats, so the area is cut into a grid. Full rows hold full tiles plus a
	    // partial tile at the end, and then one shorter row is built the same way. With drawWidth
	    // 250, drawHeight 70 and a 100 by 32 image without margins, that is two rows of two full
	    // tiles and a 50 by 32 tile, then two 100 by 6 tiles and one 50 by 6 tile: nine quads.
	    int endY = y + drawHeight;
	    int endX = x + drawWidth;
	    int stepX = getWidth();
	    int stepY = getHeight();
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		// The texture scale is reset at the start of each row, because the previous row's partial
		// tile left it set for restWidth.
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(height), 1.0F, 1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		// The tile at the end of a row is restWidth wide and full height. None is drawn when the
		// columns end exactly on endX.
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(height), 1.0F,
					       1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	    // The last row exists only when the full rows stop short of endY. Its tiles use restHeight
	    // in both the texture scale and the transform.
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		// The corner tile takes both the leftover width and the leftover height.
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(restHeight),
					       1.0F, 1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	}
    }

    /**
     * Returns buffer 0 of the dynamic texture for canvases built through the dynamic branch of the
     * last constructor, and null otherwise. getRasterBuffer and getDepthBuffer return the same
     * field.
     */
    @Override
    public PixelBuffer getPixelBuffer() {
	return buffer;
    }

    /**
     * Writes a block of caller pixels straight into the texture at (x, y), with scansize entries
     * between row starts in the array. No margin shift is applied, so x and y are texture
     * positions. The alpha-rewrite and region-copy methods in this class write through here.
     */
    void drawPixels(int x, int y, int regionWidth, int regionHeight,
		    int[] pixels, int offset, int scansize) {
	texture.writePixels(x, y, regionWidth, regionHeight, pixels, offset,
			    scansize);
    }

    /**
     * Makes the same writePixels call as drawPixels with the same arguments.
     */
    void drawPixels2(int x, int y, int regionWidth, int regionHeight,
		     int[] pixels, int offset, int scansize) {
	texture.writePixels(x, y, regionWidth, regionHeight, pixels, offset,
			    scansize);
    }

    /**
     * Draws the image once at its own size at (x, y), moved in by the left and top margins, with
     * the given alpha and viewport and no mask. The transform and texture scale are built as in
     * drawImageAt, and drawSpriteTinted does the same work.
     */
    @Override
    public void drawRotatedLine(int x, int y, int viewportWidth,
				int viewportHeight, int alpha) {
	device.beginDraw();
	device.setAlpha(alpha);
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	x += offsetLeft;
	y += offsetTop;
	float targetWidth = device.getRenderTarget(-2140098876).getWidth();
	float targetHeight = device.getRenderTarget(-2107222576).getHeight();
	pass.transform.setScale(width * 2.0F / targetWidth,
				height * 2.0F / targetHeight, 1.0F, 1.0F);
	pass.transform.elements[12]
	    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	pass.transform.elements[14] = -1.0F;
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	pass.suspend();
    }

    @Override
    public int getClipY() {
	return width;
    }

    @Override
    public int getClipX() {
	return height;
    }

    /**
     * Performs the same alpha rewrite as drawPixel. For channel 0, 1 or 2, the texture's top byte
     * is replaced by source bits 16–23, 8–15 or 0–7; channel 3 uses a nonzero test. The whole
     * image is then written back at (0, 0).
     */
    @Override
    public void drawPoint(int x, int y, int channel) {
	// The device region must hold width * height values, and width is again the stride.
	int[] source = device.getPixelRegion(x, y, width, height);
	int[] pixels = new int[width * height];
	texture.readPixels(0, 0, width, height, pixels, 0);
	if (channel == 0) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 8) & ~0xffffff);
	    }
	} else if (channel == 1) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 16) & ~0xffffff);
	    }
	} else if (channel == 2) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 24) & ~0xffffff);
	    }
	} else if (channel == 3) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] != 0 ? -16777216 : 0));
	    }
	}
	drawPixels(0, 0, width, height, pixels, 0, width);
    }

    /**
     * Takes the image size from the texture itself, so neither axis is padded and the repeat flags
     * depend only on isRepeatable. It then runs the wrapping constructor, including its
     * setCapacity call.
     */
    TextureCanvas(HardwareRenderer renderdevice, Texture texture) {
	this(renderdevice, texture, texture.getWidth(), texture.getHeight());
    }

    /**
     * Draws the image onto the parallelogram with corner (x0, y0), x edge ending at (x1, y1) and y
     * edge ending at (x2, y2), masked by the helper's texture. The transform is built in pixels,
     * with elements 0 and 1 holding the x edge, 4 and 5 the y edge, and 12 and 13 the corner. It
     * is then combined with a pixel-to-clip matrix, while the mask transform uses the same edges
     * in mask units.
     */
    @Override
    void drawTexturedQuadImpl
	(float x0, float y0, float x1, float y1, float x2, float y2, int mode,
	 ScriptOpHelper scriptophelper, int maskX, int maskY) {
	device.beginDraw();
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(1, -1);
	float targetWidth = device.getRenderTarget(-2126232878).getWidth();
	float targetHeight = device.getRenderTarget(-2135684259).getHeight();
	pass.transform.setIdentity();
	// With margins, the given edges span the padded box. Each edge is cut to the image's share,
	// and the corner moves along both edges past the left and top margins. Example: an x edge of
	// (120, 0) with width 100 and 10-pixel side margins becomes (100, 0), and the corner moves 120
	// * 10 / 120 = 10 pixels along it. Both components of an edge use that edge's scale because
	// the edge may be rotated.
	if (hasPadding) {
	    float horizontalScale = (float) width / getWidth();
	    float verticalScale = (float) height / getHeight();
	    pass.transform.elements[0] = (x1 - x0) * horizontalScale;
	    pass.transform.elements[1] = (y1 - y0) * horizontalScale;
	    pass.transform.elements[4] = (x2 - x0) * verticalScale;
	    pass.transform.elements[5] = (y2 - y0) * verticalScale;
	    pass.transform.elements[12]
		= (x0 + (x1 - x0) * offsetLeft / getWidth()
		   + (x2 - x0) * offsetTop / getHeight() + device.getOffset());
	    pass.transform.elements[13]
		= (y0 + (y1 - y0) * offsetLeft / getWidth()
		   + (y2 - y0) * offsetTop / getHeight() + device.getOffset());
	} else {
	    pass.transform.elements[0] = x1 - x0;
	    pass.transform.elements[1] = y1 - y0;
	    pass.transform.elements[4] = x2 - x0;
	    pass.transform.elements[5] = y2 - y0;
	    pass.transform.elements[12] = x0 + device.getOffset();
	    pass.transform.elements[13] = y0 + device.getOffset();
	}
	// device.matrix is a shared scratch matrix, so it is reset and refilled on each call. It holds
	// a 2 / target-size scale and a -1 shift in x, y and z.
	Matrix4 matrix4 = device.matrix;
	matrix4.setIdentity();
	matrix4.values[0] = 2.0F / targetWidth;
	matrix4.values[5] = 2.0F / targetHeight;
	matrix4.values[12] = -1.0F;
	matrix4.values[13] = -1.0F;
	matrix4.values[14] = -1.0F;
	// Because the clip conversion comes from this multiply, the edges and translation above are
	// written in pixels. The direct draws instead divide by the target size themselves.
	pass.transform.multiply(matrix4);
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	// The mask transform does not apply the margins. It uses the edges as passed, scaled by the
	// mask's per-pixel factors from scaleX(1.0F) and scaleY(1.0F), and its origin is the corner
	// minus (maskX, maskY). As in drawImageAt, the helper must be a ScriptOpHelperImpl.
	Texture mask = ((ScriptOpHelperImpl) scriptophelper).texture;
	pass.maskTexture = mask;
	pass.maskTransform.setIdentity();
	pass.maskTransform.elements[0] = (x1 - x0) * mask.scaleX(1.0F);
	pass.maskTransform.elements[1] = (y1 - y0) * mask.scaleX(1.0F);
	pass.maskTransform.elements[4] = (x2 - x0) * mask.scaleY(1.0F);
	pass.maskTransform.elements[5] = (y2 - y0) * mask.scaleY(1.0F);
	pass.maskTransform.elements[12] = (x0 - maskX) * mask.scaleX(1.0F);
	pass.maskTransform.elements[13] = (y0 - maskY) * mask.scaleY(1.0F);
	pass.resume();
    }

    /**
     * Performs the same opaque block copy as drawFramedRect. The device region at (srcX, srcY)
     * goes into the texture at (x, y) with its top byte forced on, and a null region is skipped.
     */
    @Override
    public void drawGlyph(int x, int y, int regionWidth, int regionHeight,
			  int srcX, int srcY) {
	int[] pixels = device.getPixelRegion(srcX, srcY, regionWidth,
					     regionHeight);
	if (pixels != null) {
	    for (int index = 0; index < pixels.length; index++)
		pixels[index] |= ~0xffffff;
	    drawPixels(x, y, regionWidth, regionHeight, pixels, 0,
		       regionWidth);
	}
    }

    /**
     * Performs drawPixel's alpha rewrite. x and y only choose where the device region is read, and
     * each channel number selects the same source bits.
     */
    @Override
    public void drawVerticalLine(int x, int y, int channel) {
	int[] source = device.getPixelRegion(x, y, width, height);
	int[] pixels = new int[width * height];
	texture.readPixels(0, 0, width, height, pixels, 0);
	if (channel == 0) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 8) & ~0xffffff);
	    }
	} else if (channel == 1) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 16) & ~0xffffff);
	    }
	} else if (channel == 2) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 24) & ~0xffffff);
	    }
	} else if (channel == 3) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] != 0 ? -16777216 : 0));
	    }
	}
	drawPixels(0, 0, width, height, pixels, 0, width);
    }

    /**
     * Uses the same four-path tiling as drawTiledRect, line for line: the margin-dependent repeat
     * test, the column or row loops, and the partial tiles. A change to one of these tiling
     * methods needs the same change in the others to keep their output identical.
     */
    @Override
    public void fillTexturedRect(int x, int y, int drawWidth, int drawHeight,
				 int viewportWidth, int viewportHeight,
				 int alpha) {
	device.beginDraw();
	device.setAlpha(alpha);
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	float targetWidth = device.getRenderTarget(-2133073436).getWidth();
	float targetHeight = device.getRenderTarget(-2097651347).getHeight();
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	// repeatX and repeatY are fixed at construction, while the margin part of this test is read on
	// each call. Setting margins later therefore turns off the single-quad path.
	boolean repeatsY = repeatY && offsetTop == 0 && offsetBottom == 0;
	boolean repeatsX = repeatX && offsetLeft == 0 && offsetRight == 0;
	if (repeatsY & repeatsX) {
	    pass.transform.setScale(drawWidth * 2.0F / targetWidth,
				    drawHeight * 2.0F / targetHeight, 1.0F,
				    1.0F);
	    pass.transform.elements[12]
		= (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	    pass.transform.elements[13]
		= (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	    pass.transform.elements[14] = -1.0F;
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    pass.suspend();
	} else if (repeatsY) {
	    /* the texture repeats vertically, so only tile along x */
	    int endX = x + drawWidth;
	    int stepX = getWidth();
	    pass.textureScale.setScale(texture.scaleX(width),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    int drawX;
	    for (drawX = x + offsetLeft; drawX + width <= endX;
		 drawX += stepX) {
		pass.transform.setScale(width * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    if (drawX < endX) {
		int restWidth = endX - drawX;
		pass.textureScale.setScale(texture.scaleX(restWidth),
					   texture.scaleY(drawHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(restWidth * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else if (repeatsX) {
	    /* the texture repeats horizontally, so only tile along y */
	    int endY = y + drawHeight;
	    // Here the rows are not capped at the image width: each row is stretched across the whole
	    // drawWidth, which the texture scale also spans.
	    int stepY = getHeight();
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(height), 1.0F, 1.0F);
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					height * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(drawWidth),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					restHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else {
	    int endY = y + drawHeight;
	    int endX = x + drawWidth;
	    int stepX = getWidth();
	    int stepY = getHeight();
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		// As in drawTiledRect, each full row restores the texture scale that the previous row's
		// partial tile changed.
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(height), 1.0F, 1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(height), 1.0F,
					       1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(restHeight),
					       1.0F, 1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	}
    }

    /**
     * Draws the image stretched over the parallelogram (x0, y0), (x1, y1), (x2, y2), with the
     * given alpha and viewport and no mask. The transform is built directly in clip units. When
     * margins are set, the three points describe the padded box and are first moved inward, so the
     * image fills only its own part.
     */
    @Override
    void fillQuadImpl(float x0, float y0, float x1, float y1, float x2,
		      float y2, int viewportWidth, int viewportHeight,
		      int alpha, int mode) {
	device.beginDraw();
	device.setAlpha(alpha);
	if (hasPadding) {
	    /* grow the quad so the trimmed margins map onto the full image */
	    float fullWidth = getWidth();
	    float fullHeight = getHeight();
	    // unitX is the x edge divided by the padded width, which is one pixel's step along that
	    // edge; unitY does the same for the y edge. Each margin becomes that step times its size.
	    // The right and bottom values are negated because they pull the far corners back toward
	    // the origin.
	    float unitXx = (x1 - x0) / fullWidth;
	    float unitXy = (y1 - y0) / fullWidth;
	    float unitYx = (x2 - x0) / fullHeight;
	    float unitYy = (y2 - y0) / fullHeight;
	    float topX = unitYx * offsetTop;
	    float topY = unitYy * offsetTop;
	    float leftX = unitXx * offsetLeft;
	    float leftY = unitXy * offsetLeft;
	    float rightX = -unitXx * offsetRight;
	    float rightY = -unitXy * offsetRight;
	    float bottomX = -unitYx * offsetBottom;
	    float bottomY = -unitYy * offsetBottom;
	    // Corner 0 moves in by left and top, corner 1 by right and top, and corner 2 by left and
	    // bottom. Example on an axis-aligned 120 by 40 quad with a 100 by 36 image and margins 10,
	    // 2, 10, 2: x0 0 becomes 10, x1 120 becomes 110, y0 0 becomes 2 and y2 40 becomes 38,
	    // leaving a 100 by 36 area.
	    x0 = x0 + leftX + topX;
	    y0 = y0 + leftY + topY;
	    x1 = x1 + rightX + topX;
	    y1 = y1 + rightY + topY;
	    x2 = x2 + leftX + bottomX;
	    y2 = y2 + leftY + bottomY;
	}
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	float targetWidth = device.getRenderTarget(-2120582306).getWidth();
	float targetHeight = device.getRenderTarget(-2120897017).getHeight();
	pass.transform.setIdentity();
	// Each edge component is divided by the target size along its own screen axis, targetWidth for
	// x and targetHeight for y. The corner becomes the translation, as in the rect draws.
	pass.transform.elements[0] = (x1 - x0) * 2.0F / targetWidth;
	pass.transform.elements[1] = (y1 - y0) * 2.0F / targetHeight;
	pass.transform.elements[4] = (x2 - x0) * 2.0F / targetWidth;
	pass.transform.elements[5] = (y2 - y0) * 2.0F / targetHeight;
	pass.transform.elements[12]
	    = (x0 + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y0 + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	pass.transform.elements[14] = -1.0F;
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	pass.suspend();
    }

    /**
     * Performs drawPixel's alpha rewrite; an unrecognised channel writes the texture back as it
     * was read.
     */
    @Override
    public void setPixelColor(int x, int y, int channel) {
	int[] source = device.getPixelRegion(x, y, width, height);
	int[] pixels = new int[width * height];
	texture.readPixels(0, 0, width, height, pixels, 0);
	if (channel == 0) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 8) & ~0xffffff);
	    }
	} else if (channel == 1) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 16) & ~0xffffff);
	    }
	} else if (channel == 2) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 24) & ~0xffffff);
	    }
	} else if (channel == 3) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] != 0 ? -16777216 : 0));
	    }
	}
	drawPixels(0, 0, width, height, pixels, 0, width);
    }

    /**
     * Returns the same field as getPixelBuffer.
     */
    @Override
    public PixelBuffer getRasterBuffer() {
	return buffer;
    }

    /**
     * Returns the same field as getPixelBuffer.
     */
    @Override
    public PixelBuffer getDepthBuffer() {
	return buffer;
    }

    /**
     * Performs the same unmasked single draw as drawRotatedLine: image size, margin-shifted
     * origin, caller alpha and viewport.
     */
    @Override
    public void drawSpriteTinted(int x, int y, int viewportWidth,
				 int viewportHeight, int alpha) {
	device.beginDraw();
	device.setAlpha(alpha);
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	x += offsetLeft;
	y += offsetTop;
	float targetWidth = device.getRenderTarget(-2098827015).getWidth();
	float targetHeight = device.getRenderTarget(-2139649753).getHeight();
	pass.transform.setScale(width * 2.0F / targetWidth,
				height * 2.0F / targetHeight, 1.0F, 1.0F);
	pass.transform.elements[12]
	    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	pass.transform.elements[14] = -1.0F;
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	pass.suspend();
    }

    /**
     * Sets the four margins and recomputes hasPadding, exactly as setPadding does.
     */
    @Override
    public void drawGradientRect(int left, int top, int right, int bottom) {
	offsetLeft = left;
	offsetTop = top;
	offsetRight = right;
	offsetBottom = bottom;
	hasPadding = (offsetLeft != 0 || offsetTop != 0 || offsetRight != 0
		      || offsetBottom != 0);
    }

    /**
     * Performs the same stretched single draw as fillRectImpl, but its width and height parameters
     * hide the fields, so the image size is read through this.width and this.height. Swapping the
     * two would scale by the requested size instead of by the image.
     */
    @Override
    void drawTextureAt(int x, int y, int width, int height, int viewportWidth,
		       int viewportHeight, int alpha, int textureHandle) {
	device.beginDraw();
	device.setAlpha(alpha);
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	if (hasPadding) {
	    // Here width is the requested draw width. A request of 240 for a 100-pixel image in a
	    // 120-pixel padded box becomes 200, and x moves by 10 * 200 / 100 = 20.
	    width = width * this.width / getWidth();
	    height = height * this.height / getHeight();
	    x += offsetLeft * width / this.width;
	    y += offsetTop * height / this.height;
	}
	float targetWidth = device.getRenderTarget(-2097653476).getWidth();
	float targetHeight = device.getRenderTarget(-2147375812).getHeight();
	pass.transform.setScale(width * 2.0F / targetWidth,
				height * 2.0F / targetHeight, 1.0F, 1.0F);
	pass.transform.elements[12]
	    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	pass.transform.elements[14] = -1.0F;
	pass.textureScale.setScale(texture.scaleX(this.width),
				   texture.scaleY(this.height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	pass.suspend();
    }

    /**
     * Returns the padded height, the same sum as getHeight().
     */
    @Override
    public int getBufferHeight() {
	return height + offsetTop + offsetBottom;
    }

    /**
     * Uses the same four-path tiling as drawTiledRect.
     */
    @Override
    public void drawShadedRect(int x, int y, int drawWidth, int drawHeight,
			       int viewportWidth, int viewportHeight,
			       int alpha) {
	device.beginDraw();
	device.setAlpha(alpha);
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	float targetWidth = device.getRenderTarget(-2101303405).getWidth();
	float targetHeight = device.getRenderTarget(-2145632087).getHeight();
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	// A zero or negative drawWidth or drawHeight makes the tile loops draw nothing, but the
	// single-quad path still passes that size into the transform and sends a quad.
	boolean repeatsY = repeatY && offsetTop == 0 && offsetBottom == 0;
	boolean repeatsX = repeatX && offsetLeft == 0 && offsetRight == 0;
	if (repeatsY & repeatsX) {
	    pass.transform.setScale(drawWidth * 2.0F / targetWidth,
				    drawHeight * 2.0F / targetHeight, 1.0F,
				    1.0F);
	    pass.transform.elements[12]
		= (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	    pass.transform.elements[13]
		= (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	    pass.transform.elements[14] = -1.0F;
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    pass.suspend();
	} else if (repeatsY) {
	    /* the texture repeats vertically, so only tile along x */
	    int endX = x + drawWidth;
	    int stepX = getWidth();
	    pass.textureScale.setScale(texture.scaleX(width),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    int drawX;
	    for (drawX = x + offsetLeft; drawX + width <= endX;
		 drawX += stepX) {
		pass.transform.setScale(width * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    if (drawX < endX) {
		int restWidth = endX - drawX;
		pass.textureScale.setScale(texture.scaleX(restWidth),
					   texture.scaleY(drawHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(restWidth * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else if (repeatsX) {
	    /* the texture repeats horizontally, so only tile along y */
	    int endY = y + drawHeight;
	    int stepY = getHeight();
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(height), 1.0F, 1.0F);
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					height * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(drawWidth),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					restHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else {
	    int endY = y + drawHeight;
	    int endX = x + drawWidth;
	    int stepX = getWidth();
	    int stepY = getHeight();
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(height), 1.0F, 1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(height), 1.0F,
					       1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(restHeight),
					       1.0F, 1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	}
    }

    /**
     * Sets the left, top, right and bottom margins that form the padded box around the image,
     * replacing the old values, and recomputes hasPadding. The values are stored without checks,
     * and getWidth(), getHeight() and each margin-aware draw read them on their next call.
     * drawHorizontalSpan, drawGradientRect, drawRectTinted and drawFilledRect have the same
     * effect.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
	offsetLeft = left;
	offsetTop = top;
	offsetRight = right;
	offsetBottom = bottom;
	hasPadding = (offsetLeft != 0 || offsetTop != 0 || offsetRight != 0
		      || offsetBottom != 0);
    }

    /**
     * Writes the margins out in the order left, top, right, bottom, like copyPixels; out needs
     * four slots.
     */
    @Override
    public void readRegion(int[] out) {
	out[0] = offsetLeft;
	out[1] = offsetTop;
	out[2] = offsetRight;
	out[3] = offsetBottom;
    }

    /**
     * Fills out[0..3] with the margins in the same order as readRegion.
     */
    @Override
    public void writeRegion(int[] out) {
	out[0] = offsetLeft;
	out[1] = offsetTop;
	out[2] = offsetRight;
	out[3] = offsetBottom;
    }

    /**
     * Returns the image width without margins.
     */
    @Override
    public int getOffsetX() {
	return width;
    }

    @Override
    public int getViewWidth() {
	return width;
    }

    /**
     * Sets the four margins and recomputes hasPadding, exactly as setPadding does.
     */
    @Override
    public void drawRectTinted(int left, int top, int right, int bottom) {
	offsetLeft = left;
	offsetTop = top;
	offsetRight = right;
	offsetBottom = bottom;
	hasPadding = (offsetLeft != 0 || offsetTop != 0 || offsetRight != 0
		      || offsetBottom != 0);
    }

    /**
     * Returns the image height without margins.
     */
    @Override
    public int getAreaWidth() {
	return height;
    }

    @Override
    public int getAreaHeight() {
	return height;
    }

    @Override
    public int getOffsetY() {
	return height;
    }

    /**
     * Returns the padded width, the same sum as getWidth().
     */
    @Override
    public int getOriginX() {
	return width + offsetLeft + offsetRight;
    }

    /**
     * Returns the padded width, the same sum as getOriginX.
     */
    @Override
    public int getOriginY() {
	return width + offsetLeft + offsetRight;
    }

    /**
     * Performs drawPixel's alpha rewrite, with the same channel mapping and the same full-image
     * write-back at (0, 0).
     */
    @Override
    public void drawScanline(int x, int y, int channel) {
	int[] source = device.getPixelRegion(x, y, width, height);
	int[] pixels = new int[width * height];
	texture.readPixels(0, 0, width, height, pixels, 0);
	if (channel == 0) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 8) & ~0xffffff);
	    }
	} else if (channel == 1) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 16) & ~0xffffff);
	    }
	} else if (channel == 2) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] << 24) & ~0xffffff);
	    }
	} else if (channel == 3) {
	    for (int row = 0; row < height; row++) {
		int rowStart = row * width;
		for (int col = 0; col < width; col++)
		    pixels[rowStart + col]
			= (pixels[rowStart + col] & 0xffffff
			   | (source[rowStart + col] != 0 ? -16777216 : 0));
	    }
	}
	drawPixels(0, 0, width, height, pixels, 0, width);
    }

    /**
     * Performs the same masked single draw as drawImageAt: the margin-shifted image at its own
     * size, the mask offset by (tx, ty), the fixed (1, -1) viewport, and resume() at the end.
     */
    @Override
    public void drawImageTinted(int x, int y,
				ScriptOpHelper scriptophelper, int tx,
				int ty) {
	device.beginDraw();
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(1, -1);
	x += offsetLeft;
	y += offsetTop;
	float targetWidth = device.getRenderTarget(-2113183707).getWidth();
	float targetHeight = device.getRenderTarget(-2121762097).getHeight();
	pass.transform.setScale(width * 2.0F / targetWidth,
				height * 2.0F / targetHeight, 1.0F, 1.0F);
	pass.transform.elements[12]
	    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	pass.transform.elements[14] = -1.0F;
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	Texture mask = ((ScriptOpHelperImpl) scriptophelper).texture;
	pass.maskTexture = mask;
	pass.maskTransform.setScale(mask.scaleX(width), mask.scaleY(height),
				    1.0F, 1.0F);
	// x already includes offsetLeft, so a margin shifts the mask lookup by the same amount as the
	// image.
	pass.maskTransform.elements[12] = mask.scaleX(x - tx);
	pass.maskTransform.elements[13] = mask.scaleY(y - ty);
	pass.resume();
    }

    /**
     * Uses the same four-path tiling as drawTiledRect.
     */
    @Override
    public void drawLineRect(int x, int y, int drawWidth, int drawHeight,
			     int viewportWidth, int viewportHeight,
			     int alpha) {
	device.beginDraw();
	device.setAlpha(alpha);
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	float targetWidth = device.getRenderTarget(-2127488233).getWidth();
	float targetHeight = device.getRenderTarget(-2132128953).getHeight();
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	// One nonzero margin on either side of an axis is enough to stop that axis from repeating.
	boolean repeatsY = repeatY && offsetTop == 0 && offsetBottom == 0;
	boolean repeatsX = repeatX && offsetLeft == 0 && offsetRight == 0;
	if (repeatsY & repeatsX) {
	    pass.transform.setScale(drawWidth * 2.0F / targetWidth,
				    drawHeight * 2.0F / targetHeight, 1.0F,
				    1.0F);
	    pass.transform.elements[12]
		= (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	    pass.transform.elements[13]
		= (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	    pass.transform.elements[14] = -1.0F;
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    pass.suspend();
	} else if (repeatsY) {
	    /* the texture repeats vertically, so only tile along x */
	    int endX = x + drawWidth;
	    int stepX = getWidth();
	    pass.textureScale.setScale(texture.scaleX(width),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    int drawX;
	    for (drawX = x + offsetLeft; drawX + width <= endX;
		 drawX += stepX) {
		pass.transform.setScale(width * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    if (drawX < endX) {
		int restWidth = endX - drawX;
		pass.textureScale.setScale(texture.scaleX(restWidth),
					   texture.scaleY(drawHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(restWidth * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else if (repeatsX) {
	    /* the texture repeats horizontally, so only tile along y */
	    int endY = y + drawHeight;
	    int stepY = getHeight();
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(height), 1.0F, 1.0F);
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					height * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(drawWidth),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					restHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else {
	    int endY = y + drawHeight;
	    int endX = x + drawWidth;
	    int stepX = getWidth();
	    int stepY = getHeight();
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(height), 1.0F, 1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(height), 1.0F,
					       1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(restHeight),
					       1.0F, 1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	}
    }

    /**
     * Uses the same four-path tiling as drawTiledRect.
     */
    @Override
    public void drawTiledArea(int x, int y, int drawWidth, int drawHeight,
			      int viewportWidth, int viewportHeight,
			      int alpha) {
	device.beginDraw();
	device.setAlpha(alpha);
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	float targetWidth = device.getRenderTarget(-2138065769).getWidth();
	float targetHeight = device.getRenderTarget(-2113322736).getHeight();
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	boolean repeatsY = repeatY && offsetTop == 0 && offsetBottom == 0;
	boolean repeatsX = repeatX && offsetLeft == 0 && offsetRight == 0;
	if (repeatsY & repeatsX) {
	    pass.transform.setScale(drawWidth * 2.0F / targetWidth,
				    drawHeight * 2.0F / targetHeight, 1.0F,
				    1.0F);
	    pass.transform.elements[12]
		= (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	    pass.transform.elements[13]
		= (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	    pass.transform.elements[14] = -1.0F;
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    pass.suspend();
	} else if (repeatsY) {
	    /* the texture repeats vertically, so only tile along x */
	    int endX = x + drawWidth;
	    // With zero margins on this axis the step equals the image width, so the columns touch
	    // with no gap.
	    int stepX = getWidth();
	    pass.textureScale.setScale(texture.scaleX(width),
				       texture.scaleY(drawHeight), 1.0F, 1.0F);
	    int drawX;
	    for (drawX = x + offsetLeft; drawX + width <= endX;
		 drawX += stepX) {
		pass.transform.setScale(width * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    if (drawX < endX) {
		int restWidth = endX - drawX;
		pass.textureScale.setScale(texture.scaleX(restWidth),
					   texture.scaleY(drawHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(restWidth * 2.0F / targetWidth,
					drawHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (drawX + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (y + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else if (repeatsX) {
	    /* the texture repeats horizontally, so only tile along y */
	    int endY = y + drawHeight;
	    int stepY = getHeight();
	    pass.textureScale.setScale(texture.scaleX(drawWidth),
				       texture.scaleY(height), 1.0F, 1.0F);
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					height * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(drawWidth),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		pass.transform.setScale(drawWidth * 2.0F / targetWidth,
					restHeight * 2.0F / targetHeight, 1.0F,
					1.0F);
		pass.transform.elements[12]
		    = (x + device.getOffset()) * 2.0F / targetWidth - 1.0F;
		pass.transform.elements[13]
		    = (drawY + device.getOffset()) * 2.0F / targetHeight - 1.0F;
		pass.transform.elements[14] = -1.0F;
		pass.suspend();
	    }
	} else {
	    int endY = y + drawHeight;
	    int endX = x + drawWidth;
	    int stepX = getWidth();
	    int stepY = getHeight();
	    int drawY;
	    for (drawY = y + offsetTop; drawY + height <= endY;
		 drawY += stepY) {
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(height), 1.0F, 1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(height), 1.0F,
					       1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    height * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	    if (drawY < endY) {
		int restHeight = endY - drawY;
		pass.textureScale.setScale(texture.scaleX(width),
					   texture.scaleY(restHeight), 1.0F,
					   1.0F);
		int drawX;
		for (drawX = x + offsetLeft; drawX + width <= endX;
		     drawX += stepX) {
		    pass.transform.setScale(width * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
		if (drawX < endX) {
		    int restWidth = endX - drawX;
		    pass.textureScale.setScale(texture.scaleX(restWidth),
					       texture.scaleY(restHeight),
					       1.0F, 1.0F);
		    pass.transform.setScale(restWidth * 2.0F / targetWidth,
					    restHeight * 2.0F / targetHeight,
					    1.0F, 1.0F);
		    pass.transform.elements[12]
			= (drawX + device.getOffset()) * 2.0F / targetWidth
			  - 1.0F;
		    pass.transform.elements[13]
			= (drawY + device.getOffset()) * 2.0F / targetHeight
			  - 1.0F;
		    pass.transform.elements[14] = -1.0F;
		    pass.suspend();
		}
	    }
	}
    }

    /**
     * Performs the same parallelogram draw as fillQuadImpl, including the inward move of the three
     * points when margins are set.
     */
    @Override
    void drawTriangleFlat(float x0, float y0, float x1, float y1, float x2,
			  float y2, int viewportWidth, int viewportHeight,
			  int alpha, int mode) {
	device.beginDraw();
	device.setAlpha(alpha);
	// The points are moved here, before the transform is built, so the clip transform below never
	// uses the margins.
	if (hasPadding) {
	    float fullWidth = getWidth();
	    float fullHeight = getHeight();
	    float unitXx = (x1 - x0) / fullWidth;
	    float unitXy = (y1 - y0) / fullWidth;
	    float unitYx = (x2 - x0) / fullHeight;
	    float unitYy = (y2 - y0) / fullHeight;
	    float topX = unitYx * offsetTop;
	    float topY = unitYy * offsetTop;
	    float leftX = unitXx * offsetLeft;
	    float leftY = unitXy * offsetLeft;
	    float rightX = -unitXx * offsetRight;
	    float rightY = -unitXy * offsetRight;
	    float bottomX = -unitYx * offsetBottom;
	    float bottomY = -unitYy * offsetBottom;
	    x0 = x0 + leftX + topX;
	    y0 = y0 + leftY + topY;
	    x1 = x1 + rightX + topX;
	    y1 = y1 + rightY + topY;
	    x2 = x2 + leftX + bottomX;
	    y2 = y2 + leftY + bottomY;
	}
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	float targetWidth = device.getRenderTarget(-2145491220).getWidth();
	float targetHeight = device.getRenderTarget(-2116682631).getHeight();
	pass.transform.setIdentity();
	pass.transform.elements[0] = (x1 - x0) * 2.0F / targetWidth;
	pass.transform.elements[1] = (y1 - y0) * 2.0F / targetHeight;
	pass.transform.elements[4] = (x2 - x0) * 2.0F / targetWidth;
	pass.transform.elements[5] = (y2 - y0) * 2.0F / targetHeight;
	pass.transform.elements[12]
	    = (x0 + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y0 + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	pass.transform.elements[14] = -1.0F;
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	pass.suspend();
    }

    /**
     * Creates a blank texture of the given size, in ALPHA format when hasAlpha is set and OPAQUE
     * otherwise. The dynamic branch keeps the dynamic texture's buffer 0 as this canvas's buffer,
     * which the buffer getters return. The static branch leaves buffer null.
     */
    TextureCanvas(HardwareRenderer renderdevice, int width, int height,
		  boolean hasAlpha, boolean dynamic) {
	offsetLeft = 0;
	offsetTop = 0;
	offsetRight = 0;
	offsetBottom = 0;
	device = renderdevice;
	this.width = width;
	this.height = height;
	if (dynamic) {
	    DynamicTexture dynamictexture
		= (renderdevice.createDynamicTexture
		   (hasAlpha ? TextureFormat.ALPHA : TextureFormat.OPAQUE,
		    ScriptOpHandler.DEFAULT, width, height));
	    buffer = dynamictexture.getBuffer(0);
	    texture = dynamictexture;
	} else {
	    texture
		= (renderdevice.createStaticTexture
		   (hasAlpha ? TextureFormat.ALPHA : TextureFormat.OPAQUE,
		    ScriptOpHandler.DEFAULT, width, height));
	    buffer = null;
	}
	// From here both branches share the wrap, padded-flag and repeat-flag setup of the pixel-array
	// constructor.
	texture.setWrap(true, true);
	widthPadded = texture.getWidth() != width;
	heightPadded = texture.getHeight() != height;
	repeatX = !widthPadded && texture.isRepeatable();
	repeatY = !heightPadded && texture.isRepeatable();
	device.setCapacity(12);
    }

    /**
     * Performs the same parallelogram draw as fillQuadImpl.
     */
    @Override
    void drawTriangleShaded(float x0, float y0, float x1, float y1, float x2,
			    float y2, int viewportWidth, int viewportHeight,
			    int alpha, int mode) {
	device.beginDraw();
	device.setAlpha(alpha);
	// Example with a 45-degree x edge from (0, 0) to (120, 120), width 100 and 10-pixel left and
	// right margins: unitXx and unitXy are both 1, so the corner moves by (10, 10) along the edge.
	if (hasPadding) {
	    float fullWidth = getWidth();
	    float fullHeight = getHeight();
	    float unitXx = (x1 - x0) / fullWidth;
	    float unitXy = (y1 - y0) / fullWidth;
	    float unitYx = (x2 - x0) / fullHeight;
	    float unitYy = (y2 - y0) / fullHeight;
	    float topX = unitYx * offsetTop;
	    float topY = unitYy * offsetTop;
	    float leftX = unitXx * offsetLeft;
	    float leftY = unitXy * offsetLeft;
	    float rightX = -unitXx * offsetRight;
	    float rightY = -unitXy * offsetRight;
	    float bottomX = -unitYx * offsetBottom;
	    float bottomY = -unitYy * offsetBottom;
	    x0 = x0 + leftX + topX;
	    y0 = y0 + leftY + topY;
	    x1 = x1 + rightX + topX;
	    y1 = y1 + rightY + topY;
	    x2 = x2 + leftX + bottomX;
	    y2 = y2 + leftY + bottomY;
	}
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	float targetWidth = device.getRenderTarget(-2146482958).getWidth();
	float targetHeight = device.getRenderTarget(-2101372767).getHeight();
	pass.transform.setIdentity();
	pass.transform.elements[0] = (x1 - x0) * 2.0F / targetWidth;
	pass.transform.elements[1] = (y1 - y0) * 2.0F / targetHeight;
	pass.transform.elements[4] = (x2 - x0) * 2.0F / targetWidth;
	pass.transform.elements[5] = (y2 - y0) * 2.0F / targetHeight;
	pass.transform.elements[12]
	    = (x0 + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y0 + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	pass.transform.elements[14] = -1.0F;
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	pass.suspend();
    }

    /**
     * Performs the same masked parallelogram draw as drawTexturedQuadImpl, line for line.
     */
    @Override
    void drawTexturedQuadMasked
	(float x0, float y0, float x1, float y1, float x2, float y2, int mode,
	 ScriptOpHelper scriptophelper, int maskX, int maskY) {
	device.beginDraw();
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(1, -1);
	float targetWidth = device.getRenderTarget(-2113025925).getWidth();
	float targetHeight = device.getRenderTarget(-2096417667).getHeight();
	pass.transform.setIdentity();
	if (hasPadding) {
	    float horizontalScale = (float) width / getWidth();
	    float verticalScale = (float) height / getHeight();
	    pass.transform.elements[0] = (x1 - x0) * horizontalScale;
	    pass.transform.elements[1] = (y1 - y0) * horizontalScale;
	    pass.transform.elements[4] = (x2 - x0) * verticalScale;
	    pass.transform.elements[5] = (y2 - y0) * verticalScale;
	    // Example: a y edge of (0, 40) with height 36 and 2-pixel top and bottom margins gives
	    // verticalScale 36 / 40 = 0.9, an edge of 36, and a corner shift of 40 * 2 / 40 = 2 pixels
	    // down that edge.
	    pass.transform.elements[12]
		= (x0 + (x1 - x0) * offsetLeft / getWidth()
		   + (x2 - x0) * offsetTop / getHeight() + device.getOffset());
	    pass.transform.elements[13]
		= (y0 + (y1 - y0) * offsetLeft / getWidth()
		   + (y2 - y0) * offsetTop / getHeight() + device.getOffset());
	} else {
	    pass.transform.elements[0] = x1 - x0;
	    pass.transform.elements[1] = y1 - y0;
	    pass.transform.elements[4] = x2 - x0;
	    pass.transform.elements[5] = y2 - y0;
	    pass.transform.elements[12] = x0 + device.getOffset();
	    pass.transform.elements[13] = y0 + device.getOffset();
	}
	Matrix4 matrix4 = device.matrix;
	matrix4.setIdentity();
	matrix4.values[0] = 2.0F / targetWidth;
	matrix4.values[5] = 2.0F / targetHeight;
	matrix4.values[12] = -1.0F;
	matrix4.values[13] = -1.0F;
	matrix4.values[14] = -1.0F;
	pass.transform.multiply(matrix4);
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	Texture mask = ((ScriptOpHelperImpl) scriptophelper).texture;
	pass.maskTexture = mask;
	pass.maskTransform.setIdentity();
	pass.maskTransform.elements[0] = (x1 - x0) * mask.scaleX(1.0F);
	pass.maskTransform.elements[1] = (y1 - y0) * mask.scaleX(1.0F);
	pass.maskTransform.elements[4] = (x2 - x0) * mask.scaleY(1.0F);
	pass.maskTransform.elements[5] = (y2 - y0) * mask.scaleY(1.0F);
	pass.maskTransform.elements[12] = (x0 - maskX) * mask.scaleX(1.0F);
	pass.maskTransform.elements[13] = (y0 - maskY) * mask.scaleY(1.0F);
	pass.resume();
    }

    /**
     * Returns the padded height; getTotalHeight, getFullHeight and getOuterHeight return the same
     * sum.
     */
    @Override
    public int getPaddedHeight() {
	return height + offsetTop + offsetBottom;
    }

    @Override
    public int getTotalHeight() {
	return height + offsetTop + offsetBottom;
    }

    @Override
    public int getFullHeight() {
	return height + offsetTop + offsetBottom;
    }

    @Override
    public int getOuterHeight() {
	return height + offsetTop + offsetBottom;
    }

    /**
     * Performs the same parallelogram draw as fillQuadImpl, moving the points inward first when
     * margins are set.
     */
    @Override
    void drawTransformedQuad(float x0, float y0, float x1, float y1, float x2,
			     float y2, int viewportWidth, int viewportHeight,
			     int alpha, int mode) {
	device.beginDraw();
	device.setAlpha(alpha);
	if (hasPadding) {
	    float fullWidth = getWidth();
	    float fullHeight = getHeight();
	    float unitXx = (x1 - x0) / fullWidth;
	    float unitXy = (y1 - y0) / fullWidth;
	    float unitYx = (x2 - x0) / fullHeight;
	    float unitYy = (y2 - y0) / fullHeight;
	    float topX = unitYx * offsetTop;
	    float topY = unitYy * offsetTop;
	    float leftX = unitXx * offsetLeft;
	    float leftY = unitXy * offsetLeft;
	    float rightX = -unitXx * offsetRight;
	    float rightY = -unitXy * offsetRight;
	    float bottomX = -unitYx * offsetBottom;
	    float bottomY = -unitYy * offsetBottom;
	    x0 = x0 + leftX + topX;
	    y0 = y0 + leftY + topY;
	    x1 = x1 + rightX + topX;
	    y1 = y1 + rightY + topY;
	    x2 = x2 + leftX + bottomX;
	    y2 = y2 + leftY + bottomY;
	}
	BaseRenderPass pass = device.renderPass;
	pass.texture = texture;
	pass.setViewport(viewportWidth, viewportHeight);
	float targetWidth = device.getRenderTarget(-2096658382).getWidth();
	float targetHeight = device.getRenderTarget(-2142485298).getHeight();
	pass.transform.setIdentity();
	pass.transform.elements[0] = (x1 - x0) * 2.0F / targetWidth;
	pass.transform.elements[1] = (y1 - y0) * 2.0F / targetHeight;
	pass.transform.elements[4] = (x2 - x0) * 2.0F / targetWidth;
	pass.transform.elements[5] = (y2 - y0) * 2.0F / targetHeight;
	pass.transform.elements[12]
	    = (x0 + device.getOffset()) * 2.0F / targetWidth - 1.0F;
	pass.transform.elements[13]
	    = (y0 + device.getOffset()) * 2.0F / targetHeight - 1.0F;
	pass.transform.elements[14] = -1.0F;
	pass.textureScale.setScale(texture.scaleX(width),
				   texture.scaleY(height), 1.0F, 1.0F);
	pass.shaderProgram = device.shaderProgram;
	pass.priority = 0;
	pass.renderState = device.renderState;
	pass.suspend();
    }

    /**
     * Pixel buffer of a dynamic texture, or null for a canvas built any other way; the three
     * buffer getters return it.
     */
    PixelBuffer buffer;

    /**
     * The GPU texture that each draw binds and the pixel writers update. Only the constructors
     * assign it.
     */
    Texture texture;

    /**
     * Set at construction when the height is unpadded and the texture is repeatable. The tiling
     * draws also require zero top and bottom margins before they use it.
     */
    boolean repeatY;

    /**
     * True when any margin is nonzero. Each margin setter keeps it current, and the stretched and
     * quad draws read it.
     */
    boolean hasPadding = false;

    /**
     * Renderer that supplies the shared render pass, scratch matrix, shader, render state, alpha
     * and pixel regions used by this canvas.
     */
    HardwareRenderer device;

    /**
     * True when the texture's width differs from the image width; used here to derive repeatX.
     */
    boolean widthPadded;

    /**
     * True when the texture's height differs from the image height; used here to derive repeatY.
     */
    boolean heightPadded;

    /**
     * Set at construction when the width is unpadded and the texture is repeatable. The tiling
     * draws also require zero left and right margins.
     */
    boolean repeatX;

    /**
     * Image width in pixels, without margins. It is also the stride of each full-image pixel array
     * in this class.
     */
    int width;

    /**
     * Image height in pixels, without margins.
     */
    int height;

    /* margins trimmed from the image on each side */
    int offsetLeft;

    /**
     * Top margin, added to y before the image-size draws and used as the start of tile rows.
     */
    int offsetTop;

    /**
     * Right margin. It counts toward getWidth() and the column step in tiling, and no draw here
     * moves the image origin by it.
     */
    int offsetRight;

    /**
     * Bottom margin. It counts toward getHeight() and the row step, and no draw here moves the
     * origin by it.
     */
    int offsetBottom;

    // The slots of AbstractCanvas this canvas fills under its other names.

    @Override
    public void drawTexturedRect(int x, int y, int drawWidth, int drawHeight,
				 int op, int colour, int blend) {
	// Forwards to drawTiledRect; op, colour and blend land in the viewport width, viewport height
	// and alpha positions.
	drawTiledRect(x, y, drawWidth, drawHeight, op, colour, blend);
    }

    @Override
    public void drawRoundedRect(int x, int y, int drawWidth, int drawHeight,
				int op, int colour, int blend) {
	// Forwards to drawTiledRect with the same argument mapping as drawTexturedRect.
	drawTiledRect(x, y, drawWidth, drawHeight, op, colour, blend);
    }

    @Override
    public void drawFilledRect(int left, int top, int right, int bottom) {
	// Sets the margins through setPadding.
	setPadding(left, top, right, bottom);
    }

    @Override
    void drawTriangleGouraud(float x0, float y0, float x1, float y1, float x2,
			     float y2, int op, int colour, int blend, int mode) {
	// Forwards to fillQuadImpl; op, colour and blend fill the viewport width, viewport height and
	// alpha slots.
	fillQuadImpl(x0, y0, x1, y1, x2, y2, op, colour, blend, mode);
    }

    @Override
    void drawTriangleTextured(float x0, float y0, float x1, float y1, float x2,
			      float y2, int mode, ScriptOpHelper scriptophelper,
			      int maskX, int maskY) {
	// Passes every argument unchanged to drawTexturedQuadImpl.
	drawTexturedQuadImpl(x0, y0, x1, y1, x2, y2, mode, scriptophelper, maskX,
			     maskY);
    }

    /**
     * Returns the image height without margins.
     */
    @Override
    public int getClipMaxY() {
	return height;
    }

    /**
     * Returns the padded height from getHeight().
     */
    @Override
    public int getClipLeft() {
	return getHeight();
    }

    /**
     * Returns the padded height from getHeight().
     */
    @Override
    public int getClipTop() {
	return getHeight();
    }

    /**
     * Returns the padded width from getWidth().
     */
    @Override
    public int getBufferWidth() {
	return getWidth();
    }
}
