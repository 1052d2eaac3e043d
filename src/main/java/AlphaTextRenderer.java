/**
 * Draws font glyphs into a CanvasRenderer's int pixel array by blending one colour through a
 * per-glyph byte alpha mask. The constructor builds one mask per glyph, taken from the sprite or
 * made fully opaque wherever a sprite pixel is non-zero, and keeps per-glyph offsets, widths and
 * heights, all indexed by char code. Each draw entry point shifts the pen position by the glyph
 * offsets, clips the glyph box to the target's clip edges, and hands the start offsets and per-row
 * skips to a row blender. The masked entry points use blendMaskedRows instead, which further
 * limits each row to a span taken from a RowScriptOpHelper. Two static helpers sit alongside: one
 * tests a code against a fixed set, the other compares a widget group id on a script stack.
 */
public class AlphaTextRenderer extends TextRenderer {

	/**
	 * Width of each glyph in pixels, indexed by char; it is also the row length of that glyph's
	 * mask.
	 */
	int[] glyphWidths;
	/**
	 * One alpha byte per glyph pixel in row-major order, so row r of a glyph starts at r times its
	 * width.
	 */
	byte[][] glyphMasks;
	/**
	 * Added to the pen y before clipping, so a glyph can sit above or below the baseline position
	 * passed in.
	 */
	int[] glyphOffsetY;
	int[] glyphHeights;
	/**
	 * Every draw reads this target's pixels array and clip edges; drawing stops at once when
	 * pixels is null.
	 */
	CanvasRenderer target;
	int[] glyphOffsetX;

	@Override
	void drawMaskedGlyph(char c, int x, int y, int origColor, boolean flag, ScriptOpHelper scriptOpHelper, int offsetX,
			int offsetY) {
		if (target.pixels == null)
			return;
		// With no span helper the glyph is drawn unrestricted through drawGlyph.
		if (scriptOpHelper == null)
			drawGlyph(c, x, y, origColor, flag);
		else {
			x += glyphOffsetX[c];
			y += glyphOffsetY[c];
			int width = glyphWidths[c];
			int height = glyphHeights[c];
			// This product is the step between destination rows, so x + y * stride addresses pixel
			// (x, y).
			int stride = target.width * 933732695;
			int dstOffset = x + y * stride;
			// After width pixels are written, adding dstSkip brings dstOffset to the same column
			// on the next row.
			int dstSkip = stride - width;
			int maskSkip = 0;
			int maskOffset = 0;
			// Vertical clipping runs first because the mask jump clipped * width needs the
			// unclipped glyph width. Example: a scaled top of 10 and y of 7 give clipped 3, so
			// three mask rows and three destination rows are skipped and height drops by 3.
			if (y < 432949471 * target.clipTop) {
				int clipped = 432949471 * target.clipTop - y;
				height -= clipped;
				y = 432949471 * target.clipTop;
				maskOffset += clipped * width;
				dstOffset += clipped * stride;
			}
			// Leaves height equal to the bottom edge minus y; this can make height zero or
			// negative, which the final check catches.
			if (y + height > 2005984029 * target.clipBottom)
				height -= height + y - 2005984029 * target.clipBottom;
			// Left clipping moves both start offsets right and adds the same count to both skips,
			// so each row still advances by a full glyph width in the mask and a full stride in
			// the destination.
			if (x < 573678393 * target.clipLeft) {
				int clipped = 573678393 * target.clipLeft - x;
				width -= clipped;
				x = 573678393 * target.clipLeft;
				maskOffset += clipped;
				dstOffset += clipped;
				maskSkip += clipped;
				dstSkip += clipped;
			}
			// Right clipping leaves the start offsets alone and only turns the cut-off columns
			// into extra skip.
			if (x + width > -1593854467 * target.clipRight) {
				int clipped = x + width - target.clipRight * -1593854467;
				width -= clipped;
				maskSkip += clipped;
				dstSkip += clipped;
			}
			// x and y here are the clipped position, which blendMaskedRows compares against the
			// helper's spans.
			if (width > 0 && height > 0)
				blendMaskedRows(glyphMasks[c], target.pixels, origColor, maskOffset, dstOffset, width, height, dstSkip,
						maskSkip, x, y, glyphWidths[c], scriptOpHelper, offsetX, offsetY);
		}
	}

	@Override
	void drawGlyph(char c, int x, int y, int origColor, boolean flag) {
		if (target.pixels == null)
			return;
		// Same offset, clip and blend sequence as the masked path, ending in the plain alpha
		// blend.
		x += glyphOffsetX[c];
		y += glyphOffsetY[c];
		int width = glyphWidths[c];
		int height = glyphHeights[c];
		int dstOffset = x + y * (target.width * 933732695);
		int dstSkip = target.width * 933732695 - width;
		int maskSkip = 0;
		int maskOffset = 0;
		if (y < 432949471 * target.clipTop) {
			int clipped = 432949471 * target.clipTop - y;
			height -= clipped;
			y = 432949471 * target.clipTop;
			maskOffset += width * clipped;
			dstOffset += clipped * (target.width * 933732695);
		}
		if (y + height > 2005984029 * target.clipBottom)
			height -= height + y - 2005984029 * target.clipBottom;
		if (x < 573678393 * target.clipLeft) {
			int clipped = 573678393 * target.clipLeft - x;
			width -= clipped;
			x = 573678393 * target.clipLeft;
			maskOffset += clipped;
			dstOffset += clipped;
			maskSkip += clipped;
			dstSkip += clipped;
		}
		if (x + width > -1593854467 * target.clipRight) {
			int clipped = x + width - target.clipRight * -1593854467;
			width -= clipped;
			maskSkip += clipped;
			dstSkip += clipped;
		}
		if (width > 0 && height > 0)
			blendAlphaRows(glyphMasks[c], target.pixels, origColor, maskOffset, dstOffset, width, height, dstSkip, maskSkip);
	}

	// Blends srcColor into the destination, using each mask byte as the alpha value.
	void blendAlphaRows(byte[] masks, int[] dstPixels, int srcColor, int maskOffset, int dstOffset, int width, int height,
			int dstSkip, int maskSkip) {
		// Counting from -height up to 0 runs exactly height rows; the inner loop does the same for
		// width columns.
		for (int row = -height; row < 0; row++) {
			for (int col = -width; col < 0; col++) {
				// The & 0xff turns the signed byte into 0 to 255; a zero mask byte leaves the
				// destination pixel untouched.
				int alpha = masks[maskOffset++] & 0xff;
				if (alpha != 0) {
					// Red and blue are scaled together in one multiply and green in another, the
					// masks drop bits carried into neighbouring channels, and the sum is shifted
					// right 8 because the shift binds after the addition. Example: colour 0xFF0000
					// at alpha 128 gives 0x7F800000, masked to 0x7F000000, shifted to 0x7F0000, so
					// red becomes 127.
					int src = ((srcColor & 0xff00ff) * alpha & ~0xff00ff)
							+ ((srcColor & 0xff00) * alpha & 0xff0000) >> 8;
					// The old pixel is weighted by 256 - alpha, so alpha 255 keeps one 256th of it
					// and alpha 1 keeps 255 256ths.
					alpha = 256 - alpha;
					int dst = dstPixels[dstOffset];
					dstPixels[dstOffset++] = src + (((dst & 0xff00) * alpha & 0xff0000)
							+ (alpha * (dst & 0xff00ff) & ~0xff00ff) >> 8);
				} else
					dstOffset++;
			}
			// The skips carry both offsets past the clipped columns to the start of the next row.
			dstOffset += dstSkip;
			maskOffset += maskSkip;
		}
	}

	@Override
	void drawMaskedGlyphDirect(char c, int x, int y, int origColor, boolean flag, ScriptOpHelper scriptOpHelper,
			int offsetX, int offsetY) {
		if (target.pixels == null)
			return;
		// Same fallback as drawMaskedGlyph: a null helper means an unrestricted drawGlyph.
		if (scriptOpHelper == null)
			drawGlyph(c, x, y, origColor, flag);
		else {
			x += glyphOffsetX[c];
			y += glyphOffsetY[c];
			int width = glyphWidths[c];
			int height = glyphHeights[c];
			int stride = target.width * 933732695;
			int dstOffset = x + y * stride;
			int dstSkip = stride - width;
			int maskSkip = 0;
			int maskOffset = 0;
			if (y < 432949471 * target.clipTop) {
				int clipped = 432949471 * target.clipTop - y;
				height -= clipped;
				y = 432949471 * target.clipTop;
				maskOffset += clipped * width;
				dstOffset += clipped * stride;
			}
			if (y + height > 2005984029 * target.clipBottom)
				height -= height + y - 2005984029 * target.clipBottom;
			if (x < 573678393 * target.clipLeft) {
				int clipped = 573678393 * target.clipLeft - x;
				width -= clipped;
				x = 573678393 * target.clipLeft;
				maskOffset += clipped;
				dstOffset += clipped;
				maskSkip += clipped;
				dstSkip += clipped;
			}
			if (x + width > -1593854467 * target.clipRight) {
				int clipped = x + width - target.clipRight * -1593854467;
				width -= clipped;
				maskSkip += clipped;
				dstSkip += clipped;
			}
			if (width > 0 && height > 0)
				blendMaskedRows(glyphMasks[c], target.pixels, origColor, maskOffset, dstOffset, width, height, dstSkip,
						maskSkip, x, y, glyphWidths[c], scriptOpHelper, offsetX, offsetY);
		}
	}

	AlphaTextRenderer(CanvasRenderer rasterTarget, RenderContext renderContext, GlyphSprite[] glyphs, int[] widths,
			int[] heights) {
		super(rasterTarget, renderContext);
		target = rasterTarget;
		target = rasterTarget;
		glyphWidths = widths;
		glyphHeights = heights;
		// Only masks and offsets are built here; widths and heights are kept as the given arrays.
		glyphMasks = new byte[glyphs.length][];
		glyphOffsetY = new int[glyphs.length];
		glyphOffsetX = new int[glyphs.length];
		for (int i = 0; i < glyphs.length; i++) {
			GlyphSprite glyph = glyphs[i];
			// Each glyph entry must be non-null, since its mask field is read.
			if (glyph.mask == null) {
				// Without an alpha mask every non-zero pixel becomes fully opaque.
				byte[] src = glyph.pixels;
				// A byte of -1 reads back as 255 through & 0xff, so every non-zero sprite pixel
				// gets full colour weight.
				byte[] mask = glyphMasks[i] = new byte[src.length];
				for (int j = 0; j < src.length; j++)
					mask[j] = src[j] != 0 ? (byte) -1 : (byte) 0;
			} else
				glyphMasks[i] = glyph.mask;
			glyphOffsetY[i] = glyph.offsetY;
			glyphOffsetX[i] = glyph.offsetX;
		}
	}

	@Override
	void drawGlyphAt(char c, int x, int y, int origColor, boolean flag) {
		if (target.pixels == null)
			return;
		// Repeats drawGlyph's offset, clip and blend steps exactly.
		x += glyphOffsetX[c];
		y += glyphOffsetY[c];
		int width = glyphWidths[c];
		int height = glyphHeights[c];
		int dstOffset = x + y * (target.width * 933732695);
		int dstSkip = target.width * 933732695 - width;
		int maskSkip = 0;
		int maskOffset = 0;
		if (y < 432949471 * target.clipTop) {
			int clipped = 432949471 * target.clipTop - y;
			height -= clipped;
			y = 432949471 * target.clipTop;
			maskOffset += width * clipped;
			dstOffset += clipped * (target.width * 933732695);
		}
		if (y + height > 2005984029 * target.clipBottom)
			height -= height + y - 2005984029 * target.clipBottom;
		if (x < 573678393 * target.clipLeft) {
			int clipped = 573678393 * target.clipLeft - x;
			width -= clipped;
			x = 573678393 * target.clipLeft;
			maskOffset += clipped;
			dstOffset += clipped;
			maskSkip += clipped;
			dstSkip += clipped;
		}
		if (x + width > -1593854467 * target.clipRight) {
			int clipped = x + width - target.clipRight * -1593854467;
			width -= clipped;
			maskSkip += clipped;
			dstSkip += clipped;
		}
		if (width > 0 && height > 0)
			blendAlphaRows(glyphMasks[c], target.pixels, origColor, maskOffset, dstOffset, width, height, dstSkip, maskSkip);
	}

	@Override
	void drawMaskedGlyphAt(char c, int x, int y, int origColor, boolean flag, ScriptOpHelper scriptOpHelper,
			int offsetX, int offsetY) {
		if (target.pixels == null)
			return;
		// A null helper again falls back to drawGlyph.
		if (scriptOpHelper == null)
			drawGlyph(c, x, y, origColor, flag);
		else {
			x += glyphOffsetX[c];
			y += glyphOffsetY[c];
			int width = glyphWidths[c];
			int height = glyphHeights[c];
			int stride = target.width * 933732695;
			int dstOffset = x + y * stride;
			int dstSkip = stride - width;
			int maskSkip = 0;
			int maskOffset = 0;
			if (y < 432949471 * target.clipTop) {
				int clipped = 432949471 * target.clipTop - y;
				height -= clipped;
				y = 432949471 * target.clipTop;
				maskOffset += width * clipped;
				dstOffset += clipped * stride;
			}
			if (y + height > 2005984029 * target.clipBottom)
				height -= height + y - 2005984029 * target.clipBottom;
			if (x < 573678393 * target.clipLeft) {
				int clipped = 573678393 * target.clipLeft - x;
				width -= clipped;
				x = 573678393 * target.clipLeft;
				maskOffset += clipped;
				dstOffset += clipped;
				maskSkip += clipped;
				dstSkip += clipped;
			}
			if (x + width > -1593854467 * target.clipRight) {
				int clipped = x + width - target.clipRight * -1593854467;
				width -= clipped;
				maskSkip += clipped;
				dstSkip += clipped;
			}
			if (width > 0 && height > 0)
				blendMaskedRows(glyphMasks[c], target.pixels, origColor, maskOffset, dstOffset, width, height, dstSkip,
						maskSkip, x, y, glyphWidths[c], scriptOpHelper, offsetX, offsetY);
		}
	}

	@Override
	void drawGlyphClipped(char c, int x, int y, int origColor, boolean flag) {
		if (target.pixels == null)
			return;
		// Same steps as drawGlyph.
		x += glyphOffsetX[c];
		y += glyphOffsetY[c];
		int width = glyphWidths[c];
		int height = glyphHeights[c];
		int dstOffset = x + y * (target.width * 933732695);
		int dstSkip = target.width * 933732695 - width;
		int maskSkip = 0;
		int maskOffset = 0;
		if (y < 432949471 * target.clipTop) {
			int clipped = 432949471 * target.clipTop - y;
			height -= clipped;
			y = 432949471 * target.clipTop;
			maskOffset += width * clipped;
			dstOffset += clipped * (target.width * 933732695);
		}
		if (y + height > 2005984029 * target.clipBottom)
			height -= height + y - 2005984029 * target.clipBottom;
		if (x < 573678393 * target.clipLeft) {
			int clipped = 573678393 * target.clipLeft - x;
			width -= clipped;
			x = 573678393 * target.clipLeft;
			maskOffset += clipped;
			dstOffset += clipped;
			maskSkip += clipped;
			dstSkip += clipped;
		}
		if (x + width > -1593854467 * target.clipRight) {
			int clipped = x + width - target.clipRight * -1593854467;
			width -= clipped;
			maskSkip += clipped;
			dstSkip += clipped;
		}
		if (width > 0 && height > 0)
			blendAlphaRows(glyphMasks[c], target.pixels, origColor, maskOffset, dstOffset, width, height, dstSkip, maskSkip);
	}

	void blendAlphaRowsStrided(byte[] masks, int[] dstPixels, int srcColor, int maskOffset, int dstOffset, int colWidth, int rowHeight,
            int dstStride, int maskStride) {
		// Same blend as blendAlphaRows; dstStride and maskStride are per-row skips added after
		// colWidth pixels, not full row lengths.
		for (int row = -rowHeight; row < 0; row++) {
			for (int col = -colWidth; col < 0; col++) {
				int maskVal = masks[maskOffset++] & 0xFF;
				if (maskVal != 0) {
					int modSrc = ((srcColor & 0xFF00FF) * maskVal & ~0xFF00FF) + ((srcColor & 0xFF00) * maskVal & 0xFF0000) >> 8;
					maskVal = 256 - maskVal;
					int dstColor = dstPixels[dstOffset];
					dstPixels[dstOffset++] = modSrc + (((dstColor & 0xFF00) * maskVal & 0xFF0000) + (maskVal * (dstColor & 0xFF00FF) & ~0xFF00FF) >> 8);
				} else
					dstOffset++;
			}
			dstOffset += dstStride;
			maskOffset += maskStride;
		}
	}

	void blendAlphaRowsOffset(byte[] masks, int[] dstPixels, int srcColor, int maskOffset, int dstOffset, int colWidth, int rowHeight,
            int dstStride, int maskStride) {
		// Same blend and skip rules as blendAlphaRows.
		for (int row = -rowHeight; row < 0; row++) {
			for (int col = -colWidth; col < 0; col++) {
				int maskVal = masks[maskOffset++] & 0xFF;
				if (maskVal != 0) {
					int modSrc = ((srcColor & 0xFF00FF) * maskVal & ~0xFF00FF)
							+ ((srcColor & 0xFF00) * maskVal & 0xFF0000) >> 8;
					maskVal = 256 - maskVal;
					int dstColor = dstPixels[dstOffset];
					dstPixels[dstOffset++] = modSrc
							+ (((dstColor & 0xFF00) * maskVal & 0xFF0000)
							+ (maskVal * (dstColor & 0xFF00FF) & ~0xFF00FF) >> 8);
				} else {
					dstOffset++;
				}
			}
			dstOffset += dstStride;
			maskOffset += maskStride;
		}
	}

	@Override
	void drawGlyphPlain(char c, int x, int y, int origColor, boolean flag) {
		if (target.pixels == null)
			return;
		// Same steps as drawGlyph.
		x += glyphOffsetX[c];
		y += glyphOffsetY[c];
		int width = glyphWidths[c];
		int height = glyphHeights[c];
		int dstOffset = x + y * (target.width * 933732695);
		int dstSkip = target.width * 933732695 - width;
		int maskSkip = 0;
		int maskOffset = 0;
		if (y < 432949471 * target.clipTop) {
			int clipped = 432949471 * target.clipTop - y;
			height -= clipped;
			y = 432949471 * target.clipTop;
			maskOffset += width * clipped;
			dstOffset += clipped * (target.width * 933732695);
		}
		if (y + height > 2005984029 * target.clipBottom)
			height -= height + y - 2005984029 * target.clipBottom;
		if (x < 573678393 * target.clipLeft) {
			int clipped = 573678393 * target.clipLeft - x;
			width -= clipped;
			x = 573678393 * target.clipLeft;
			maskOffset += clipped;
			dstOffset += clipped;
			maskSkip += clipped;
			dstSkip += clipped;
		}
		if (x + width > -1593854467 * target.clipRight) {
			int clipped = x + width - target.clipRight * -1593854467;
			width -= clipped;
			maskSkip += clipped;
			dstSkip += clipped;
		}
		if (width > 0 && height > 0)
			blendAlphaRows(glyphMasks[c], target.pixels, origColor, maskOffset, dstOffset, width, height, dstSkip, maskSkip);
	}

	// Like blendAlphaRows, but only draws inside the per-row spans of the helper.
	void blendMaskedRows(byte[] masks, int[] dstPixels, int srcColor, int maskOffset, int dstOffset, int colWidth,
                         int rowHeight, int dstStride, int maskStride, int glyphX, int glyphY, int glyphStride, ScriptOpHelper scriptOpHelper,
                         int opOffsetX, int opOffsetY) {
		// This cast throws if the helper is not a RowScriptOpHelper.
		RowScriptOpHelper spanMask = (RowScriptOpHelper) scriptOpHelper;
		// Per helper row, rowOffsets gives the span start relative to opOffsetX and rowSpans its
		// length.
		int[] spanStarts = spanMask.rowOffsets;
		int[] spanLengths = spanMask.rowSpans;
		// The glyph x is compared with the span starts directly.
		int relativeX = glyphX;
		int startRow = glyphY;
		// Rows above the helper's first row are stepped over, moving the destination by whole
		// strides and the mask by whole glyph rows.
		if (opOffsetY > startRow) {
			startRow = opOffsetY;
			dstOffset += (opOffsetY - glyphY) * (933732695 * target.width);
			maskOffset += glyphStride * (opOffsetY - glyphY);
		}
		// Stops where the helper rows or the glyph rows end, whichever is first. Example: 5 helper
		// rows at opOffsetY 20 and a glyph at y 22 of height 6 give endRow 25.
		int endRow = (spanStarts.length + opOffsetY < glyphY + rowHeight ? spanStarts.length + opOffsetY : rowHeight + glyphY);
		for (int row = startRow; row < endRow; row++) {
			int spanStart = opOffsetX + spanStarts[row - opOffsetY];
			int spanLength = spanLengths[row - opOffsetY];
			int rowWidth = colWidth;
			// The glyph starts right of the span, so the span shrinks by the gap. Example: glyphX
			// 10, span start 4, length 8 give a gap of 6, so two pixels are drawn at x 10 and 11.
			if (relativeX > spanStart) {
				int skipped = relativeX - spanStart;
				if (skipped >= spanLength) {
					// A skipped row moves by colWidth plus the skip, which is one whole glyph row
					// in the mask and one whole stride in the destination.
					maskOffset += maskStride + colWidth;
					dstOffset += dstStride + colWidth;
					continue;
				}
				spanLength -= skipped;
			} else {
				// The span starts inside the glyph, so leading columns are stepped over. Example:
				// glyphX 10, span start 13, colWidth 6 skip 3 columns and leave rowWidth 3.
				int skipped = spanStart - relativeX;
				if (skipped >= colWidth) {
					maskOffset += colWidth + maskStride;
					dstOffset += dstStride + colWidth;
					continue;
				}
				maskOffset += skipped;
				rowWidth -= skipped;
				dstOffset += skipped;
			}
			// Draws the smaller of rowWidth and the span length; rest counts the glyph columns
			// right of the span, which are passed over.
			int rest = 0;
			if (rowWidth < spanLength)
				spanLength = rowWidth;
			else
				rest = rowWidth - spanLength;
			for (int col = -spanLength; col < 0; col++) {
				int alpha = masks[maskOffset++] & 0xff;
				if (alpha != 0) {
					// Same blend as blendAlphaRows with the two channel terms added in the other
					// order.
					int src = ((srcColor & 0xff00) * alpha & 0xff0000)
							+ ((srcColor & 0xff00ff) * alpha & ~0xff00ff) >> 8;
					alpha = 256 - alpha;
					int dst = dstPixels[dstOffset];
					dstPixels[dstOffset++] = src + (((dst & 0xff00ff) * alpha & ~0xff00ff)
							+ ((dst & 0xff00) * alpha & 0xff0000) >> 8);
				} else
					dstOffset++;
			}
			// Leading skip, drawn pixels and rest always add up to colWidth, so with the row skip
			// both offsets land on the next row's start.
			maskOffset += rest + maskStride;
			dstOffset += rest + dstStride;
		}
	}

	static boolean isModifierCode(int code, int dummy) {
		// True only for codes 3, 4, 5, 7 and 14; any other value gives false.
		if (4 == code || code == 5 || 14 == code || 3 == code || code == 7)
			return true;
		return false;
	}

	// Pops a node id and a value, pushes 1 if the node exists and its id equals the value, else 0.
	static final void compareWidgetId(ScriptStack scriptStack, int dummy) {
		scriptStack.intStackPointer -= -1048179738;
		int nodeId = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
		int expected = (scriptStack.intStack[1 + scriptStack.intStackPointer * 857676603]);
		// A missing node gives a null lookup and so a 0 result rather than an error.
		InterfaceNode widgetNode = ((InterfaceNode) client.widgetNodeTable.lookup(nodeId));
		// Both branches move the pointer the same way and write into the slot below it; only the
		// pushed value differs.
		if (widgetNode != null && expected == -1618985261 * widgetNode.groupId)
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
		else
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
	}

	@Override
	void UA(char character, int x, int y, int colour, boolean translucent) {
		// Forwards straight to drawGlyph with the same arguments.
		this.drawGlyph(character, x, y, colour, translucent);
	}

	@Override
	void drawGlyphMasked(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
		// Forwards to drawMaskedGlyph, so a null mask falls back to drawGlyph.
		this.drawMaskedGlyph(character, x, y, colour, translucent, mask, maskX, maskY);
	}
}
