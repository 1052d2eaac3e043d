/**
 * Draws glyphs from 8-bit glyph bitmaps into the int pixel array of a CanvasRenderer. Each glyph
 * row is clipped to the toolkit's clip rectangle before any pixel is written.
 */
public class SoftwareTextRenderer extends TextRenderer {
	/**
	 * Row count of each glyph, indexed by character code, read together with glyphWidths to bound
	 * the bitmap in glyphPixels.
	 */
	int[] glyphHeights;
	/**
	 * Bitmap of each glyph stored row after row, glyphWidths[c] bytes per row; a zero byte is
	 * never drawn, and a nonzero byte is a palette index or a mask hit depending on the draw path.
	 */
	byte[][] glyphPixels;
	int[] glyphWidths;
	/**
	 * Per-glyph offsets that are added to the caller's pen position before clipping, so a glyph's
	 * bitmap can start away from the pen point.
	 */
	int[] offsetsX;
	int[] offsetsY;
	/**
	 * One palette for every glyph, taken from the first sprite in the constructor; nonzero bitmap
	 * bytes index it after masking with 0xff.
	 */
	int[] palette;
	/**
	 * Canvas whose pixels, width and clip fields every draw method reads; when its pixels are null
	 * the draw methods write nothing.
	 */
	CanvasRenderer target;

	/**
	 * Writes color wherever a source byte is nonzero over a height by width block, and leaves
	 * other target pixels untouched; srcIndex and destIndex both advance one step per pixel so
	 * columns stay aligned.
	 */
	void fillMaskRow
		(byte[] pixels, int[] dest, int color, int srcIndex, int destIndex, int width, int height, int destSkip,
		 int srcSkip) {
		// Splits the width into groups of four plus a remainder, both as negative counts that the
		// loops raise to zero; for width 10, groupCount is -2 (8 pixels) and width becomes -2 (the
		// last 2 pixels).
		int groupCount = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int group = groupCount; group < 0; group++) {
				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}
			}

			for (int pixel = width; pixel < 0; pixel++) {
				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}
			}

			// After each row the skips jump both indices to the first drawn column of the next
			// row; destSkip covers the rest of the target row and srcSkip covers any clipped glyph
			// columns.
			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Clips the glyph to the target's clip edges, then plots the remaining block with one color or
	 * through the palette; each of the four clip steps changes the indices and skips that the row
	 * plotters depend on.
	 */
	@Override
	void drawGlyph(char character, int x, int y, int color, boolean masked) {
		// With no target pixels the call does nothing, which also skips the glyph array lookups.
		if (target.pixels != null) {
			x += offsetsX[character];
			y += offsetsY[character];
			int glyphWidth = glyphWidths[character];
			int glyphHeight = glyphHeights[character];
			int targetWidth = target.width * 933732695;
			// Row-major index of the glyph's top-left pixel; it can be negative or past the end
			// until the clip steps below move it inside.
			int destIndex = y * targetWidth + x;
			// After a row of glyphWidth pixels is written, adding this lands on the same start
			// column one target row lower.
			int destSkip = targetWidth - glyphWidth;
			int srcSkip = 0;
			int srcIndex = 0;
			// Top clip: with y 5, a top edge of 8 and glyph width 6, clipTop is 3, so the height
			// drops by 3, the source starts 18 bytes in and the target starts 3 rows down.
			if (y < 432949471 * target.clipTop) {
				int clipTop = target.clipTop * 432949471 - y;
				glyphHeight -= clipTop;
				y = target.clipTop * 432949471;
				srcIndex += glyphWidth * clipTop;
				destIndex += targetWidth * clipTop;
			}
	
			// Bottom clip only shortens the height, because rows are drawn top to bottom and none
			// of the indices depend on the last row; y 8, height 10 and a bottom edge of 14 leave
			// 6 rows.
			if (y + glyphHeight > target.clipBottom * 2005984029) {
				glyphHeight -= (glyphHeight + y) - 2005984029 * target.clipBottom;
			}
	
			// Left clip: with x 2, a left edge of 5 and width 7, three columns are cut; both
			// indices start 3 later and both skips grow by 3, so after 4 drawn pixels the source
			// lands on column 3 of the next row (index 10).
			if (x < 573678393 * target.clipLeft) {
				int clipLeft = target.clipLeft * 573678393 - x;
				glyphWidth -= clipLeft;
				x = target.clipLeft * 573678393;
				srcIndex += clipLeft;
				destIndex += clipLeft;
				srcSkip += clipLeft;
				destSkip += clipLeft;
			}
	
			// Right clip trims the end of each row; with x 10, width 8 and a right edge of 15, 3
			// columns are cut and both skips grow by 3 to step over them.
			if (glyphWidth + x > -1593854467 * target.clipRight) {
				int clipRight = x + glyphWidth - target.clipRight * -1593854467;
				glyphWidth -= clipRight;
				srcSkip += clipRight;
				destSkip += clipRight;
			}
	
			// A glyph wholly outside the clip ends up with a width or height of zero or less and
			// is not drawn.
			if (glyphWidth > 0 && glyphHeight > 0) {
				// The masked path paints every nonzero byte with color; the paletted path ignores
				// color and looks each byte up in the shared palette.
				if (masked) {
					plotMaskedRows(glyphPixels[character], target.pixels, color, srcIndex, destIndex, glyphWidth,
							glyphHeight, destSkip, srcSkip);
				} else {
					plotPalettedRows(glyphPixels[character], target.pixels, palette, srcIndex, destIndex, glyphWidth,
							glyphHeight, destSkip, srcSkip);
				}
			}
		}
	}

	// Draws only the part of each row that lies inside the shape's span for that row.
	void drawPalettedGlyphRowsShaded
		(byte[] pixels, int[] dest, int[] palette, int color, int srcIndex, int destIndex, int width, int height,
		 int destSkip, int srcSkip, int x, int y, int srcStride, ScriptOpHelper shape, int shapeOffsetX,
		 int shapeOffsetY) {
		// The shape must be a RowScriptOpHelper, or the cast throws. Shape row r covers screen row
		// r + shapeOffsetY. Its run starts are offset by shapeOffsetX and compared against x
		// relative to the clip's left edge.
		RowScriptOpHelper mask = (RowScriptOpHelper) shape;
		int[] runStarts = mask.rowOffsets;
		int[] runLengths = mask.rowSpans;
		// Glyph start column measured from the left clip edge; the shape's run starts (plus
		// shapeOffsetX) are compared against it in the same units.
		int clipRelX = x - 573678393 * target.clipLeft;
		int firstRow = y;
		// If the shape begins below the glyph's first row, the rows above it are skipped: the
		// target moves down one full row per skipped row, and the source moves by srcStride, the
		// unclipped glyph width.
		if (shapeOffsetY > firstRow) {
			firstRow = shapeOffsetY;
			destIndex += target.width * 933732695 * (shapeOffsetY - y);
			srcIndex += (shapeOffsetY - y) * srcStride;
		}
		// Drawing stops at whichever ends first, the shape's rows or the glyph's rows, so
		// runStarts is never indexed past its length.
		int lastRow = (shapeOffsetY + runStarts.length < y + height ? shapeOffsetY + runStarts.length : height + y);
		boolean flag = false;
		for (int row = firstRow; row < lastRow; row++) {
			// Shape row index is the screen row minus shapeOffsetY; row 20 with shapeOffsetY 18
			// reads entry 2.
			int runStart = shapeOffsetX + runStarts[row - shapeOffsetY];
			int runLength = runLengths[row - shapeOffsetY];
			int spanWidth = width;
			// Run begins left of the glyph's first column: the part before the glyph is cut from
			// the run's length, and the source and target do not move.
			if (clipRelX > runStart) {
				int skipBefore = clipRelX - runStart;
				// A run that ends at or before the glyph's first column draws nothing; the indices
				// still advance a full row so the next row starts aligned.
				if (skipBefore >= runLength) {
					srcIndex += width + srcSkip;
					destIndex += width + destSkip;
					continue;
				}
				runLength -= skipBefore;
			} else {
				// Run begins inside or right of the glyph: both indices move to the run's start
				// and the drawable width shrinks; clipRelX 10, runStart 13 and width 6 give
				// startOffset 3 and a span of 3.
				int startOffset = runStart - clipRelX;
				if (startOffset >= width) {
					srcIndex += width + srcSkip;
					destIndex += width + destSkip;
					continue;
				}
				srcIndex += startOffset;
				spanWidth -= startOffset;
				destIndex += startOffset;
			}
			// Whatever part of the row lies right of the run is skipped as trailing; clipRelX 10,
			// runStart 6, length 8 and width 6 draw 4 pixels and leave a trailing of 2.
			int trailing = 0;
			if (spanWidth < runLength) {
				runLength = spanWidth;
			} else {
				trailing = spanWidth - runLength;
			}
			for (int k = -runLength; k < 0; k++) {
				int paletteIndex;
				// The byte is sign-extended into the int, and the 0xff mask maps it back to
				// 0..255, so byte -1 reads palette entry 255.
				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}
			}
			// Trailing plus skip moves both indices to the start column of the next row, matching
			// what a whole-row skip would do.
			srcIndex += trailing + srcSkip;
			destIndex += destSkip + trailing;
		}
	}
	
	// Draws only the part of each row that lies inside the shape's span for that row.
	void drawMaskedGlyphRowsShaded
		(byte[] pixels, int[] dest, int color, int srcIndex, int destIndex, int width, int height, int destSkip,
		 int srcSkip, int x, int y, int srcStride, ScriptOpHelper shape, int shapeOffsetX, int shapeOffsetY) {
		// Same row and run clipping as the paletted variant, but each nonzero source byte is
		// written as color instead of through the palette.
		RowScriptOpHelper mask = (RowScriptOpHelper) shape;
		int[] runStarts = mask.rowOffsets;
		int[] runLengths = mask.rowSpans;
		int clipRelX = x - target.clipLeft * 573678393;
		int firstRow = y;
		if (shapeOffsetY > firstRow) {
			firstRow = shapeOffsetY;
			destIndex += target.width * 933732695 * (shapeOffsetY - y);
			srcIndex += (shapeOffsetY - y) * srcStride;
		}
		// End row is the smaller of the shape's last row and the glyph's last row.
		int lastRow = (runStarts.length + shapeOffsetY < height + y ? runStarts.length + shapeOffsetY : y + height);
		for (int row = firstRow; row < lastRow; row++) {
			int runStart = shapeOffsetX + runStarts[row - shapeOffsetY];
			int runLength = runLengths[row - shapeOffsetY];
			int spanWidth = width;
			// Same two cases as above: the glyph start may lie inside the run, so the front of the
			// run is cut, or before the run, so the front of the glyph row is skipped.
			if (clipRelX > runStart) {
				int skipBefore = clipRelX - runStart;
				if (skipBefore >= runLength) {
					srcIndex += srcSkip + width;
					destIndex += destSkip + width;
					continue;
				}
				runLength -= skipBefore;
			} else {
				int startOffset = runStart - clipRelX;
				if (startOffset >= width) {
					srcIndex += srcSkip + width;
					destIndex += destSkip + width;
					continue;
				}
				srcIndex += startOffset;
				spanWidth -= startOffset;
				destIndex += startOffset;
			}
			int trailing = 0;
			if (spanWidth < runLength) {
				runLength = spanWidth;
			} else {
				trailing = spanWidth - runLength;
			}
			// Draws exactly runLength pixels, which by now is no more than the glyph's span for
			// this row.
			for (int k = -runLength; k < 0; k++) {
				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}
			}
			srcIndex += trailing + srcSkip;
			destIndex += trailing + destSkip;
		}
	}
	
	/**
	 * Clips like drawGlyph, then draws only the pixels that fall inside the shape's per-row runs;
	 * x and y are updated by the clip steps because the shaded plotters use them to line rows and
	 * columns up with the shape.
	 */
	@Override
	void drawGlyphWithShape
	(char character, int x, int y, int color, boolean masked, ScriptOpHelper shape, int shapeOffsetX, int shapeOffsetY) {
		if (target.pixels != null) {
			// Without a shape the whole clipped glyph is drawn through drawGlyph.
			if (shape == null) {
				drawGlyph(character, x, y, color, masked);
			} else {
				x += offsetsX[character];
				y += offsetsY[character];
				int glyphWidth = glyphWidths[character];
				int glyphHeight = glyphHeights[character];
				int targetWidth = target.width * 933732695;
				int destIndex = y * targetWidth + x;
				int destSkip = targetWidth - glyphWidth;
				int srcSkip = 0;
				int srcIndex = 0;
				if (y < 432949471 * target.clipTop) {
					int clipTop = target.clipTop * 432949471 - y;
					glyphHeight -= clipTop;
					y = target.clipTop * 432949471;
					srcIndex += glyphWidth * clipTop;
					destIndex += targetWidth * clipTop;
				}
		
				if (y + glyphHeight > target.clipBottom * 2005984029) {
					glyphHeight -= (glyphHeight + y) - target.clipBottom * 2005984029;
				}
		
				if (x < 573678393 * target.clipLeft) {
					int clipLeft = target.clipLeft * 573678393 - x;
					glyphWidth -= clipLeft;
					x = target.clipLeft * 573678393;
					srcIndex += clipLeft;
					destIndex += clipLeft;
					srcSkip += clipLeft;
					destSkip += clipLeft;
				}
		
				if (x + glyphWidth > -1593854467 * target.clipRight) {
					int clipRight = x + glyphWidth - -1593854467 * target.clipRight;
					glyphWidth -= clipRight;
					srcSkip += clipRight;
					destSkip += clipRight;
				}
		
				if (glyphWidth > 0 && glyphHeight > 0) {
					// glyphWidths[character] is passed as srcStride, the full bitmap row width,
					// because skipping rows above the shape must move the source by whole
					// unclipped rows.
					if (masked) {
						drawMaskedGlyphRowsShaded
							(glyphPixels[character], target.pixels, color, srcIndex, destIndex, glyphWidth,
							 glyphHeight, destSkip, srcSkip, x, y, glyphWidths[character], shape, shapeOffsetX,
							 shapeOffsetY);
	
					} else {
						drawPalettedGlyphRowsShaded
							(glyphPixels[character], target.pixels, palette, color, srcIndex, destIndex, glyphWidth,
							 glyphHeight, destSkip, srcSkip, x, y, glyphWidths[character], shape, shapeOffsetX,
							 shapeOffsetY);
					}
				}
			}
		}
	}

	/**
	 * Paletted block copy with the same loop layout and results as plotPalettedRows: zero bytes
	 * are left undrawn and other bytes are looked up in the given palette.
	 */
	void plotPalettedRun(byte[] pixels, int[] dest, int[] palette, int srcIndex, int destIndex, int width, int height,
						 int destSkip, int srcSkip) {
		int groupCount = -(width >> 2);
		width = -(width & 3);
		boolean flag = false;
		for (int row = -height; row < 0; row++) {
			for (int group = groupCount; group < 0; group++) {
				int paletteIndex;
				// The byte's sign is stripped with 0xff before indexing, so the palette must have
				// at least as many entries as the highest index used.
				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}

				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}

				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}

				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}
			}

			for (int pixel = width; pixel < 0; pixel++) {
				int paletteIndex;
				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Gives the same results as drawMaskedGlyphRowsShaded, with the drawing steps repeated inside
	 * each branch rather than reached after a continue.
	 */
	void plotMaskedGlyphRows(byte[] pixels, int[] dest, int color, int srcIndex, int destIndex, int width, int height,
							 int destSkip, int srcSkip, int x, int y, int srcStride, ScriptOpHelper shape,
							 int shapeOffsetX, int shapeOffsetY) {
		RowScriptOpHelper mask = (RowScriptOpHelper) shape;
		int[] runStarts = mask.rowOffsets;
		int[] runLengths = mask.rowSpans;
		int clipRelX = x - target.clipLeft * 573678393;
		int firstRow = y;
		if (shapeOffsetY > firstRow) {
			firstRow = shapeOffsetY;
			destIndex += target.width * 933732695 * (shapeOffsetY - y);
			srcIndex += (shapeOffsetY - y) * srcStride;
		}
		int lastRow = (runStarts.length + shapeOffsetY < height + y ? runStarts.length + shapeOffsetY : y + height);
		for (int row = firstRow; row < lastRow; row++) {
			int runStart = shapeOffsetX + runStarts[row - shapeOffsetY];
			int runLength = runLengths[row - shapeOffsetY];
			int spanWidth = width;
			if (clipRelX > runStart) {
				int skipBefore = clipRelX - runStart;
				// The run ends before the glyph's column, so this row is skipped whole to keep
				// both indices aligned.
				if (skipBefore >= runLength) {
					srcIndex += srcSkip + width;
					destIndex += destSkip + width;
				} else {
					runLength -= skipBefore;
					int trailing = 0;
					if (spanWidth < runLength) {
						runLength = spanWidth;
					} else {
						trailing = spanWidth - runLength;
					}
					for (int k = -runLength; k < 0; k++) {
						if (pixels[srcIndex++] != 0) {
							dest[destIndex++] = color;
						} else {
							destIndex++;
						}
					}
					srcIndex += trailing + srcSkip;
					destIndex += trailing + destSkip;
				}
			} else {
				// Run starts at or right of the glyph column; a start at or past the glyph's width
				// leaves nothing to draw on this row.
				int startOffset = runStart - clipRelX;
				if (startOffset >= width) {
					srcIndex += srcSkip + width;
					destIndex += destSkip + width;
				} else {
					srcIndex += startOffset;
					spanWidth -= startOffset;
					destIndex += startOffset;
					int trailing = 0;
					if (spanWidth < runLength) {
						runLength = spanWidth;
					} else {
						trailing = spanWidth - runLength;
					}
					for (int k = -runLength; k < 0; k++) {
						if (pixels[srcIndex++] != 0) {
							dest[destIndex++] = color;
						} else {
							destIndex++;
						}
					}
					srcIndex += trailing + srcSkip;
					destIndex += trailing + destSkip;
				}
			}
		}
	}

	/**
	 * Runs the same clip and plot steps as drawGlyph; color reaches only the masked path.
	 */
	@Override
	void drawGlyphTinted(char character, int x, int y, int color, boolean masked) {
		if (target.pixels != null) {
			x += offsetsX[character];
			y += offsetsY[character];
			int glyphWidth = glyphWidths[character];
			int glyphHeight = glyphHeights[character];
			int targetWidth = target.width * 933732695;
			int destIndex = y * targetWidth + x;
			int destSkip = targetWidth - glyphWidth;
			int srcSkip = 0;
			int srcIndex = 0;
			if (y < 432949471 * target.clipTop) {
				int clipTop = target.clipTop * 432949471 - y;
				glyphHeight -= clipTop;
				y = target.clipTop * 432949471;
				srcIndex += glyphWidth * clipTop;
				destIndex += targetWidth * clipTop;
			}
	
			if (y + glyphHeight > target.clipBottom * 2005984029) {
				glyphHeight -= (glyphHeight + y) - 2005984029 * target.clipBottom;
			}
	
			if (x < 573678393 * target.clipLeft) {
				int clipLeft = target.clipLeft * 573678393 - x;
				glyphWidth -= clipLeft;
				x = target.clipLeft * 573678393;
				srcIndex += clipLeft;
				destIndex += clipLeft;
				srcSkip += clipLeft;
				destSkip += clipLeft;
			}
	
			if (glyphWidth + x > -1593854467 * target.clipRight) {
				int clipRight = x + glyphWidth - target.clipRight * -1593854467;
				glyphWidth -= clipRight;
				srcSkip += clipRight;
				destSkip += clipRight;
			}
	
			if (glyphWidth > 0 && glyphHeight > 0) {
				if (masked) {
					plotMaskedRows(glyphPixels[character], target.pixels, color, srcIndex, destIndex, glyphWidth,
							glyphHeight, destSkip, srcSkip);
				} else {
					plotPalettedRows(glyphPixels[character], target.pixels, palette, srcIndex, destIndex, glyphWidth,
							glyphHeight, destSkip, srcSkip);
				}
			}
		}
	}

	/**
	 * Same clip and plot steps as drawGlyph and drawGlyphTinted.
	 */
	@Override
	void drawGlyphSolid(char character, int x, int y, int color, boolean masked) {
		if (target.pixels != null) {
			x += offsetsX[character];
			y += offsetsY[character];
			int glyphWidth = glyphWidths[character];
			int glyphHeight = glyphHeights[character];
			int targetWidth = target.width * 933732695;
			int destIndex = y * targetWidth + x;
			int destSkip = targetWidth - glyphWidth;
			int srcSkip = 0;
			int srcIndex = 0;
			if (y < 432949471 * target.clipTop) {
				int clipTop = target.clipTop * 432949471 - y;
				glyphHeight -= clipTop;
				y = target.clipTop * 432949471;
				srcIndex += glyphWidth * clipTop;
				destIndex += targetWidth * clipTop;
			}
	
			if (y + glyphHeight > target.clipBottom * 2005984029) {
				glyphHeight -= (glyphHeight + y) - 2005984029 * target.clipBottom;
			}
	
			if (x < 573678393 * target.clipLeft) {
				int clipLeft = target.clipLeft * 573678393 - x;
				glyphWidth -= clipLeft;
				x = target.clipLeft * 573678393;
				srcIndex += clipLeft;
				destIndex += clipLeft;
				srcSkip += clipLeft;
				destSkip += clipLeft;
			}
	
			if (glyphWidth + x > -1593854467 * target.clipRight) {
				int clipRight = x + glyphWidth - target.clipRight * -1593854467;
				glyphWidth -= clipRight;
				srcSkip += clipRight;
				destSkip += clipRight;
			}
	
			if (glyphWidth > 0 && glyphHeight > 0) {
				if (masked) {
					plotMaskedRows(glyphPixels[character], target.pixels, color, srcIndex, destIndex, glyphWidth,
							glyphHeight, destSkip, srcSkip);
				} else {
					plotPalettedRows(glyphPixels[character], target.pixels, palette, srcIndex, destIndex, glyphWidth,
							glyphHeight, destSkip, srcSkip);
				}
			}
		}
	}

	/**
	 * Same clip and plot steps as drawGlyph; the paletted path draws the glyph in its own palette
	 * colors, whatever color is passed.
	 */
	@Override
	void drawGlyphPlain(char character, int x, int y, int color, boolean masked) {
		if (target.pixels != null) {
			x += offsetsX[character];
			y += offsetsY[character];
			int glyphWidth = glyphWidths[character];
			int glyphHeight = glyphHeights[character];
			int targetWidth = target.width * 933732695;
			int destIndex = y * targetWidth + x;
			int destSkip = targetWidth - glyphWidth;
			int srcSkip = 0;
			int srcIndex = 0;
			if (y < 432949471 * target.clipTop) {
				int clipTop = target.clipTop * 432949471 - y;
				glyphHeight -= clipTop;
				y = target.clipTop * 432949471;
				srcIndex += glyphWidth * clipTop;
				destIndex += targetWidth * clipTop;
			}
	
			if (y + glyphHeight > target.clipBottom * 2005984029) {
				glyphHeight -= (glyphHeight + y) - 2005984029 * target.clipBottom;
			}
	
			if (x < 573678393 * target.clipLeft) {
				int clipLeft = target.clipLeft * 573678393 - x;
				glyphWidth -= clipLeft;
				x = target.clipLeft * 573678393;
				srcIndex += clipLeft;
				destIndex += clipLeft;
				srcSkip += clipLeft;
				destSkip += clipLeft;
			}
	
			if (glyphWidth + x > -1593854467 * target.clipRight) {
				int clipRight = x + glyphWidth - target.clipRight * -1593854467;
				glyphWidth -= clipRight;
				srcSkip += clipRight;
				destSkip += clipRight;
			}
	
			if (glyphWidth > 0 && glyphHeight > 0) {
				if (masked) {
					plotMaskedRows(glyphPixels[character], target.pixels, color, srcIndex, destIndex, glyphWidth,
							glyphHeight, destSkip, srcSkip);
				} else {
					plotPalettedRows(glyphPixels[character], target.pixels, palette, srcIndex, destIndex, glyphWidth,
							glyphHeight, destSkip, srcSkip);
				}
			}
		}
	}

	/**
	 * Identical to drawGlyphWithShape: a null shape falls back to drawGlyph, otherwise the clipped
	 * glyph is drawn only inside the shape's runs.
	 */
	@Override
	void drawGlyphWithShapeTinted
		(char character, int x, int y, int color, boolean masked, ScriptOpHelper shape, int shapeOffsetX, int shapeOffsetY) {
		if (target.pixels != null) {
			if (shape == null) {
				drawGlyph(character, x, y, color, masked);
			} else {
				x += offsetsX[character];
				y += offsetsY[character];
				int glyphWidth = glyphWidths[character];
				int glyphHeight = glyphHeights[character];
				int targetWidth = target.width * 933732695;
				int destIndex = y * targetWidth + x;
				int destSkip = targetWidth - glyphWidth;
				int srcSkip = 0;
				int srcIndex = 0;
				if (y < 432949471 * target.clipTop) {
					int clipTop = target.clipTop * 432949471 - y;
					glyphHeight -= clipTop;
					y = target.clipTop * 432949471;
					srcIndex += glyphWidth * clipTop;
					destIndex += targetWidth * clipTop;
				}
		
				if (y + glyphHeight > target.clipBottom * 2005984029) {
					glyphHeight -= (glyphHeight + y) - target.clipBottom * 2005984029;
				}
		
				if (x < 573678393 * target.clipLeft) {
					int clipLeft = target.clipLeft * 573678393 - x;
					glyphWidth -= clipLeft;
					x = target.clipLeft * 573678393;
					srcIndex += clipLeft;
					destIndex += clipLeft;
					srcSkip += clipLeft;
					destSkip += clipLeft;
				}
		
				if (x + glyphWidth > -1593854467 * target.clipRight) {
					int clipRight = x + glyphWidth - -1593854467 * target.clipRight;
					glyphWidth -= clipRight;
					srcSkip += clipRight;
					destSkip += clipRight;
				}
		
				if (glyphWidth > 0 && glyphHeight > 0) {
					if (masked) {
						drawMaskedGlyphRowsShaded
							(glyphPixels[character], target.pixels, color, srcIndex, destIndex, glyphWidth,
							 glyphHeight, destSkip, srcSkip, x, y, glyphWidths[character], shape, shapeOffsetX,
							 shapeOffsetY);
	
					} else {
						drawPalettedGlyphRowsShaded
							(glyphPixels[character], target.pixels, palette, color, srcIndex, destIndex, glyphWidth,
							 glyphHeight, destSkip, srcSkip, x, y, glyphWidths[character], shape, shapeOffsetX,
							 shapeOffsetY);
					}
				}
			}
		}
	}

	/**
	 * Same steps as drawGlyphWithShape; which shaded plotter runs depends only on masked.
	 */
	@Override
	void drawGlyphWithShapeSolid
		(char character, int x, int y, int color, boolean masked, ScriptOpHelper shape, int shapeOffsetX, int shapeOffsetY) {
		if (target.pixels != null) {
			if (shape == null) {
				drawGlyph(character, x, y, color, masked);
			} else {
				x += offsetsX[character];
				y += offsetsY[character];
				int glyphWidth = glyphWidths[character];
				int glyphHeight = glyphHeights[character];
				int targetWidth = target.width * 933732695;
				int destIndex = y * targetWidth + x;
				int destSkip = targetWidth - glyphWidth;
				int srcSkip = 0;
				int srcIndex = 0;
				if (y < 432949471 * target.clipTop) {
					int clipTop = target.clipTop * 432949471 - y;
					glyphHeight -= clipTop;
					y = target.clipTop * 432949471;
					srcIndex += glyphWidth * clipTop;
					destIndex += targetWidth * clipTop;
				}
		
				if (y + glyphHeight > target.clipBottom * 2005984029) {
					glyphHeight -= (glyphHeight + y) - target.clipBottom * 2005984029;
				}
		
				if (x < 573678393 * target.clipLeft) {
					int clipLeft = target.clipLeft * 573678393 - x;
					glyphWidth -= clipLeft;
					x = target.clipLeft * 573678393;
					srcIndex += clipLeft;
					destIndex += clipLeft;
					srcSkip += clipLeft;
					destSkip += clipLeft;
				}
		
				if (x + glyphWidth > -1593854467 * target.clipRight) {
					int clipRight = x + glyphWidth - -1593854467 * target.clipRight;
					glyphWidth -= clipRight;
					srcSkip += clipRight;
					destSkip += clipRight;
				}
		
				if (glyphWidth > 0 && glyphHeight > 0) {
					if (masked) {
						drawMaskedGlyphRowsShaded
							(glyphPixels[character], target.pixels, color, srcIndex, destIndex, glyphWidth,
							 glyphHeight, destSkip, srcSkip, x, y, glyphWidths[character], shape, shapeOffsetX,
							 shapeOffsetY);
	
					} else {
						drawPalettedGlyphRowsShaded
							(glyphPixels[character], target.pixels, palette, color, srcIndex, destIndex, glyphWidth,
							 glyphHeight, destSkip, srcSkip, x, y, glyphWidths[character], shape, shapeOffsetX,
							 shapeOffsetY);
					}
				}
			}
		}
	}

	/**
	 * Stores the glyph metrics and takes each sprite's bitmap and offsets into parallel arrays
	 * indexed by character code; glyphs must hold at least one sprite, since the palette is read
	 * from glyphs[0].
	 */
	SoftwareTextRenderer(CanvasRenderer target,
				RenderContext context,
				IndexedSprite[] glyphs,
				int[] glyphWidths,
				int[] glyphHeights) {
		super(target, context);
		this.target = target;
		this.target = target;
		this.glyphWidths = glyphWidths;
		this.glyphHeights = glyphHeights;
		// The three new arrays have one slot per sprite, so a character code at or past
		// glyphs.length cannot be drawn.
		glyphPixels = new byte[glyphs.length][];
		offsetsY = new int[glyphs.length];
		offsetsX = new int[glyphs.length];
		for (int i = 0; i < glyphs.length; i++) {
			glyphPixels[i] = glyphs[i].pixels;
			offsetsY[i] = glyphs[i].offsetY;
			offsetsX[i] = glyphs[i].offsetX;
		}
		// Every glyph is drawn through the first sprite's palette, so all sprites are assumed to
		// use the same palette indices.
		palette = glyphs[0].palette;
	}

	/**
	 * Single-color block fill with the same loop layout and results as fillMaskRow and
	 * plotMaskedRows.
	 */
	void fillMaskRowAlt(byte[] pixels, int[] dest, int color, int srcIndex, int destIndex, int width, int height,
						int destSkip, int srcSkip) {
		int groupCount = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int group = groupCount; group < 0; group++) {
				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}
			}

			for (int pixel = width; pixel < 0; pixel++) {
				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Paletted plotter used by the unshaped draw methods; it walks height rows of width pixels,
	 * with the four-pixel groups and remainder split the same way as fillMaskRow.
	 */
	void plotPalettedRows(byte[] pixels, int[] dest, int[] palette, int srcIndex, int destIndex, int width, int height,
						  int destSkip, int srcSkip) {
		int groupCount = -(width >> 2);
		width = -(width & 3);
		boolean flag = false;
		for (int row = -height; row < 0; row++) {
			for (int group = groupCount; group < 0; group++) {
				int paletteIndex;
				// A zero byte leaves the target pixel as it was, which keeps the glyph's
				// background transparent.
				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}

				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}

				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}

				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}
			}

			for (int pixel = width; pixel < 0; pixel++) {
				int paletteIndex;
				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}
			}

			// destSkip and srcSkip arrive from the clip steps and already include any columns cut
			// on the left and right.
			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Gives the same results as drawPalettedGlyphRowsShaded, color included: it is accepted and
	 * never read, since all colors come from the palette.
	 */
	void plotPalettedGlyphRows
		(byte[] pixels, int[] dest, int[] palette, int color, int srcIndex, int destIndex, int width, int height,
		 int destSkip, int srcSkip, int x, int y, int srcStride, ScriptOpHelper shape, int shapeOffsetX,
		 int shapeOffsetY) {
		RowScriptOpHelper mask = (RowScriptOpHelper) shape;
		int[] runStarts = mask.rowOffsets;
		int[] runLengths = mask.rowSpans;
		// Glyph column relative to the left clip edge, the same frame the shape's run starts are
		// given in.
		int clipRelX = x - 573678393 * target.clipLeft;
		int firstRow = y;
		if (shapeOffsetY > firstRow) {
			firstRow = shapeOffsetY;
			destIndex += target.width * 933732695 * (shapeOffsetY - y);
			srcIndex += (shapeOffsetY - y) * srcStride;
		}
		// Rows beyond the shape's last row are not drawn, even when the glyph continues below it.
		int lastRow = (shapeOffsetY + runStarts.length < y + height ? shapeOffsetY + runStarts.length : height + y);
		boolean flag = false;
		for (int row = firstRow; row < lastRow; row++) {
			int runStart = shapeOffsetX + runStarts[row - shapeOffsetY];
			int runLength = runLengths[row - shapeOffsetY];
			int spanWidth = width;
			if (clipRelX > runStart) {
				int skipBefore = clipRelX - runStart;
				if (skipBefore >= runLength) {
					srcIndex += width + srcSkip;
					destIndex += width + destSkip;
					continue;
				}
				runLength -= skipBefore;
			} else {
				int startOffset = runStart - clipRelX;
				if (startOffset >= width) {
					srcIndex += width + srcSkip;
					destIndex += width + destSkip;
					continue;
				}
				srcIndex += startOffset;
				spanWidth -= startOffset;
				destIndex += startOffset;
			}
			int trailing = 0;
			if (spanWidth < runLength) {
				runLength = spanWidth;
			} else {
				trailing = spanWidth - runLength;
			}
			for (int k = -runLength; k < 0; k++) {
				int paletteIndex;
				if ((paletteIndex = pixels[srcIndex++]) != 0) {
					dest[destIndex++] = palette[paletteIndex & 0xff];
				} else {
					destIndex++;
				}
			}
			srcIndex += trailing + srcSkip;
			destIndex += destSkip + trailing;
		}
	}

	/**
	 * Single-color plotter used by the unshaped draw methods when masked is true: each nonzero
	 * source byte becomes color.
	 */
	void plotMaskedRows(byte[] pixels, int[] dest, int color, int srcIndex, int destIndex, int width, int height,
						int destSkip, int srcSkip) {
		// For width 5 this makes one group of four and one leftover pixel; a width under 4 runs
		// only the leftover loop.
		int groupCount = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int group = groupCount; group < 0; group++) {
				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}
			}

			for (int pixel = width; pixel < 0; pixel++) {
				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * Same results as plotMaskedGlyphRows; each of the four row cases either skips the row whole
	 * or draws the part that lies inside the run.
	 */
	void plotMaskedGlyphRowsAltShape(byte[] pixels, int[] dest, int color, int srcIndex, int destIndex, int width,
									 int height, int destSkip, int srcSkip, int x, int y, int srcStride,
									 ScriptOpHelper shape, int shapeOffsetX, int shapeOffsetY) {
		RowScriptOpHelper mask = (RowScriptOpHelper) shape;
		int[] runStarts = mask.rowOffsets;
		int[] runLengths = mask.rowSpans;
		int clipRelX = x - target.clipLeft * 573678393;
		int firstRow = y;
		if (shapeOffsetY > firstRow) {
			firstRow = shapeOffsetY;
			destIndex += target.width * 933732695 * (shapeOffsetY - y);
			srcIndex += (shapeOffsetY - y) * srcStride;
		}
		int lastRow = (runStarts.length + shapeOffsetY < height + y ? runStarts.length + shapeOffsetY : y + height);
		for (int row = firstRow; row < lastRow; row++) {
			int runStart = shapeOffsetX + runStarts[row - shapeOffsetY];
			int runLength = runLengths[row - shapeOffsetY];
			int spanWidth = width;
			if (clipRelX > runStart) {
				int skipBefore = clipRelX - runStart;
				// A run that ends before the glyph's first column skips the row, advancing by
				// width plus skip so both indices reach the next row's first column.
				if (skipBefore >= runLength) {
					srcIndex += srcSkip + width;
					destIndex += destSkip + width;
				} else {
					runLength -= skipBefore;
					int trailing = 0;
					if (spanWidth < runLength) {
						runLength = spanWidth;
					} else {
						trailing = spanWidth - runLength;
					}
					for (int k = -runLength; k < 0; k++) {
						if (pixels[srcIndex++] != 0) {
							dest[destIndex++] = color;
						} else {
							destIndex++;
						}
					}
					srcIndex += trailing + srcSkip;
					destIndex += trailing + destSkip;
				}
			} else {
				int startOffset = runStart - clipRelX;
				if (startOffset >= width) {
					srcIndex += srcSkip + width;
					destIndex += destSkip + width;
				} else {
					srcIndex += startOffset;
					spanWidth -= startOffset;
					destIndex += startOffset;
					int trailing = 0;
					if (spanWidth < runLength) {
						runLength = spanWidth;
					} else {
						trailing = spanWidth - runLength;
					}
					for (int k = -runLength; k < 0; k++) {
						if (pixels[srcIndex++] != 0) {
							dest[destIndex++] = color;
						} else {
							destIndex++;
						}
					}
					srcIndex += trailing + srcSkip;
					destIndex += trailing + destSkip;
				}
			}
		}
	}

	/**
	 * Single-color block fill with the same results as fillMaskRow; the indices advance one per
	 * pixel whether or not a pixel is written.
	 */
	void fillMaskRowSkip(byte[] pixels, int[] dest, int color, int srcIndex, int destIndex, int width, int height,
						 int destSkip, int srcSkip) {
		int groupCount = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int group = groupCount; group < 0; group++) {
				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}

				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}
			}

			for (int pixel = width; pixel < 0; pixel++) {
				if (pixels[srcIndex++] != 0) {
					dest[destIndex++] = color;
				} else {
					destIndex++;
				}
			}

			destIndex += destSkip;
			srcIndex += srcSkip;
		}
	}

	/**
	 * When targeting is active, sends a location-target packet for the given location, and if the
	 * location has a target handler and a second location is found from the selected slot and
	 * interface, first passes a script event holding both locations to ScriptRunner.flushOutgoing.
	 */
	static void notifyObjectChanged(LocationDefinition location, int unused) {
		// When targeting is off, nothing is sent and no script event is made.
		if (client.targetingActive) {
			if (location.targetHandler != null) {
				LocationDefinition otherLocation = EntityDefLoader.lookupLocation(1569051401 * ObjectDefinition4.selectedSlot, -1460343801 * client.selectedInterfaceId, 1211174874);
				// The script event is skipped if the lookup finds no location, but the packet
				// below is still sent.
				if (otherLocation != null) {
					ScriptEvent job = new ScriptEvent();
					job.locationA = location;
					job.locationB = otherLocation;
					// The event carries the handler's values along with the clicked location
					// (locationA) and the looked-up one (locationB).
					job.values = location.targetHandler;
					ScriptRunner.flushOutgoing(job, -1515535536);
				}
			}
			// The packet is made with the connection's cipher, so it must be built on the same
			// connection it is queued on below.
			OutgoingPacket packet = (AnimatedObject.createBufferedStream
									 (PacketType.LOCATION_TARGET, client.connection.cipher, 1008737240));
			// The write order sets the packet's byte layout: location id, selected interface,
			// location index, location hash, selected item and selected slot; reordering these
			// changes what the receiver reads.
			packet.buffer.writeLocationId(1348581957 * location.id, -390081890);
			packet.buffer.writeShortAdd(-1460343801 * client.selectedInterfaceId, -2104762279);
			packet.buffer.writeLocationIndex(1019467645 * location.index, -2114164758);
			packet.buffer.writeLocationHash(location.hash * 471193083, (byte) -56);
			packet.buffer.writeSelectedItem(client.selectedSlot * -2123735357, 335350879);
			packet.buffer.writeSelectedSlot(1569051401 * ObjectDefinition4.selectedSlot, -61565438);
			// addPacketLast puts the packet after any packets already queued on the connection.
			client.connection.addPacketLast(packet, -2016926000);
		}
	}

	/**
	 * Replaces the top int on the script stack with that value shifted right by 28 bits; the
	 * pointer is moved down and then back up by the same amount, so it ends where it started.
	 */
	static final void shiftStackTopRight28(ScriptStack stack, int unused) {
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// The shift keeps the sign, so the result lies in -8..7: 0x70000000 gives 7 and -1 gives
		// -1.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = value >> 28;
	}

	/**
	 * Delegates to drawGlyph with the same arguments, so it clips and plots in exactly the same
	 * way.
	 */
	@Override
	void UA(char character, int x, int y, int colour, boolean translucent) {
		this.drawGlyph(character, x, y, colour, translucent);
	}

	/**
	 * Delegates to drawGlyphWithShape; a null mask therefore draws the whole clipped glyph.
	 */
	@Override
	void drawGlyphMasked(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
		this.drawGlyphWithShape(character, x, y, colour, translucent, mask, maskX, maskY);
	}
}
