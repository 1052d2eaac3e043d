/**
 * Draws glyphs from a bitmap font into the int pixel array of a CanvasRenderer, using one mask
 * byte per glyph pixel where any nonzero byte marks a covered pixel. Each drawing entry point adds
 * the glyph's x/y offsets and clips the glyph rectangle against the canvas clip edges. That gives
 * a start index, a visible width and height, and per-row skip counts for both the mask and the
 * canvas. It then hands these to a row plotter: a plain store of the colour when its top byte is
 * all ones, otherwise a blend weighted by that top byte (the unmasked paths skip a zero top byte
 * entirely). The masked entry points also take a RowScriptOpHelper whose per-row span tables limit
 * each row to one horizontal run. The glyph tables are filled once by the constructor and are
 * indexed by the glyph char.
 */
public class IndexedTextRenderer extends TextRenderer {

   /**
    * Target canvas: its pixels array is written, and its width and four clip fields are read on
    * every draw; a null pixels array makes every entry point return without drawing.
    */
   CanvasRenderer font;

   /**
    * Per-glyph coverage masks indexed by char, stored row after row with the glyph's width as the
    * row length, which is why top clipping advances the source by whole widths.
    */
   byte[][] glyphMasks;

   /**
    * Mask width and height per glyph, stored by reference from the constructor arguments.
    */
   int[] glyphWidths;

   int[] glyphHeights;

   /**
    * Per-glyph offsets added to the caller's pen position before clipping, so a glyph can sit
    * above, below or left of the baseline origin.
    */
   int[] glyphOffsetY;

   int[] glyphOffsetX;

   public static long timestamp;

   /**
    * Draws one glyph with rectangle clipping only; the char must be a valid index into all glyph
    * tables or an ArrayIndexOutOfBoundsException follows. The masked entry points also fall back
    * to this method when they get a null helper.
    */
   @Override
   void UA(char glyph, int dstX, int dstY, int paletteIndex, boolean antialias) {
      if (this.font.pixels != null) {
         dstX += this.glyphOffsetX[glyph];
         dstY += this.glyphOffsetY[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         // Canvas row stride; a destination index is row times stride plus column, so moving one
         // row down adds this value.
         int stride = this.font.width * 933732695;
         int dstPos = dstY * stride + dstX;
         // After one mask row is drawn, dstPos has moved width pixels, so adding stride minus
         // width lands on the next row's start column.
         int dstSkip = stride - width;
         int srcSkip = 0;
         int srcPos = 0;
         // Top clipping runs before left/right clipping so that width still equals the full mask
         // row length here. Example: clipTop 4, dstY 1, a 10x12 glyph gives dy 3, height 9, srcPos
         // 30 and dstPos three rows down.
         if (dstY < this.font.clipTop * 432949471) {
            int dy = this.font.clipTop * 432949471 - dstY;
            height -= dy;
            dstY = this.font.clipTop * 432949471;
            srcPos += dy * width;
            dstPos += stride * dy;
         }

         // Rows past the bottom edge are dropped by shrinking height alone; no index changes are
         // needed because drawing simply stops early. Example: clipBottom 20, dstY 15, height 9
         // gives height 5.
         if (dstY + height > this.font.clipBottom * 2005984029) {
            height -= dstY + height - this.font.clipBottom * 2005984029;
         }

         // Example: clipLeft 5, dstX 3, width 10 gives dx 2, width 8, and both positions move
         // right by 2. Each row then reads 8 mask bytes and skips 2, so every mask row still
         // advances by 10.
         if (dstX < this.font.clipLeft * 573678393) {
            int dx = this.font.clipLeft * 573678393 - dstX;
            width -= dx;
            dstX = this.font.clipLeft * 573678393;
            srcPos += dx;
            dstPos += dx;
            srcSkip += dx;
            dstSkip += dx;
         }

         // Example: clipRight 12, dstX 5, width 7 after left clipping gives dx 0 and no change,
         // while width 8 gives dx 1, width 7, and one more skipped pixel per row on both sides.
         if (dstX + width > this.font.clipRight * -1593854467) {
            int dx = dstX + width - this.font.clipRight * -1593854467;
            width -= dx;
            srcSkip += dx;
            dstSkip += dx;
         }

         // A glyph wholly outside the clip ends up with a zero or negative width or height and
         // draws nothing.
         if (width > 0 && height > 0) {
            // A top byte of all ones means full opacity, so covered pixels are stored directly
            // with no blending.
            if (-16777216 == (paletteIndex & -16777216)) {
               this.plotMaskRowsOpaque(this.glyphMasks[glyph], this.font.pixels,
                     paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip);
            } else if ((paletteIndex & -16777216) != 0) {
               // Reached for alpha from 1 to 254; a zero top byte fails both tests and draws
               // nothing.
               this.blendMaskRowsAlpha(this.glyphMasks[glyph], this.font.pixels,
                     paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip);
            }
         }
      }

   }

   /**
    * Clips like UA, then limits each visible row further to the spans in the helper, whose row 0
    * sits at boundsY and whose offsets are relative to boundsX.
    */
   @Override
   void drawGlyphMasked(char glyph, int dstX, int dstY, int paletteIndex, boolean antialias, ScriptOpHelper helper, int boundsX, int boundsY) {
      if (this.font.pixels != null) {
         // Without a helper there are no spans, so the glyph is drawn with plain rectangle
         // clipping.
         if (helper == null) {
            this.UA(glyph, dstX, dstY, paletteIndex, antialias);
         } else {
            dstX += this.glyphOffsetX[glyph];
            dstY += this.glyphOffsetY[glyph];
            int width = this.glyphWidths[glyph];
            int height = this.glyphHeights[glyph];
            int stride = 933732695 * this.font.width;
            int dstPos = dstY * stride + dstX;
            int dstSkip = stride - width;
            int srcSkip = 0;
            int srcPos = 0;
            if (dstY < this.font.clipTop * 432949471) {
               int dy = this.font.clipTop * 432949471 - dstY;
               height -= dy;
               dstY = this.font.clipTop * 432949471;
               srcPos += dy * width;
               dstPos += stride * dy;
            }

            if (dstY + height > this.font.clipBottom * 2005984029) {
               height -= dstY + height - this.font.clipBottom * 2005984029;
            }

            if (dstX < this.font.clipLeft * 573678393) {
               int dx = 573678393 * this.font.clipLeft - dstX;
               width -= dx;
               dstX = 573678393 * this.font.clipLeft;
               srcPos += dx;
               dstPos += dx;
               srcSkip += dx;
               dstSkip += dx;
            }

            if (dstX + width > this.font.clipRight * -1593854467) {
               int dx = dstX + width - -1593854467 * this.font.clipRight;
               width -= dx;
               srcSkip += dx;
               dstSkip += dx;
            }

            if (width > 0 && height > 0) {
               // Unlike UA, every other top byte, zero included, goes to the blending span
               // plotter.
               if (-16777216 == (paletteIndex & -16777216)) {
                  this.plotSpanRowOpaque(this.glyphMasks[glyph], this.font.pixels,
                        paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip, dstX,
                        dstY, this.glyphWidths[glyph], helper, boundsX, boundsY);
               } else {
                  this.plotSpanRowAlpha(this.glyphMasks[glyph], this.font.pixels,
                        paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip, dstX,
                        dstY, this.glyphWidths[glyph], helper, boundsX, boundsY);
               }
            }
         }
      }

   }

   /**
    * Same offsetting, clipping and dispatch as UA.
    */
   @Override
   void l(char glyph, int dstX, int dstY, int paletteIndex, boolean antialias) {
      if (this.font.pixels != null) {
         dstX += this.glyphOffsetX[glyph];
         dstY += this.glyphOffsetY[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = this.font.width * 933732695;
         int dstPos = dstY * stride + dstX;
         int dstSkip = stride - width;
         int srcSkip = 0;
         int srcPos = 0;
         if (dstY < this.font.clipTop * 432949471) {
            int dy = this.font.clipTop * 432949471 - dstY;
            height -= dy;
            dstY = this.font.clipTop * 432949471;
            srcPos += dy * width;
            dstPos += stride * dy;
         }

         if (dstY + height > this.font.clipBottom * 2005984029) {
            height -= dstY + height - this.font.clipBottom * 2005984029;
         }

         if (dstX < this.font.clipLeft * 573678393) {
            int dx = this.font.clipLeft * 573678393 - dstX;
            width -= dx;
            dstX = this.font.clipLeft * 573678393;
            srcPos += dx;
            dstPos += dx;
            srcSkip += dx;
            dstSkip += dx;
         }

         if (dstX + width > this.font.clipRight * -1593854467) {
            int dx = dstX + width - this.font.clipRight * -1593854467;
            width -= dx;
            srcSkip += dx;
            dstSkip += dx;
         }

         if (width > 0 && height > 0) {
            if (-16777216 == (paletteIndex & -16777216)) {
               this.plotMaskRowsOpaque(this.glyphMasks[glyph], this.font.pixels,
                     paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip);
            } else if ((paletteIndex & -16777216) != 0) {
               this.blendMaskRowsAlpha(this.glyphMasks[glyph], this.font.pixels,
                     paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip);
            }
         }
      }

   }

   /**
    * Span-limited blend in which the span starts are compared against dstX minus the canvas
    * clip-left value rather than against dstX itself. topY is the first visible glyph row after
    * top clipping, and srcStride is the full mask row length.
    */
   void blendSpanRowAlpha(byte[] src, int[] dst, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip, int dstX, int topY, int srcStride,
         ScriptOpHelper helper, int boundsX, int boundsY) {
      // The helper must be a RowScriptOpHelper or the cast throws ClassCastException.
      RowScriptOpHelper rowHelper = (RowScriptOpHelper)helper;
      int[] spanOffsets = rowHelper.rowOffsets;
      int[] spanLengths = rowHelper.rowSpans;
      int clippedX = dstX - this.font.clipLeft * 573678393;
      int startRow = topY;
      // Rows above the first span row are skipped by moving both positions down one full row per
      // skipped row. The source step is the full mask width because every mask row is that long,
      // whatever the left/right clipping.
      if (boundsY > topY) {
         startRow = boundsY;
         dstPos += (boundsY - topY) * (this.font.width * 933732695);
         srcPos += (boundsY - topY) * srcStride;
      }

      // The loop ends at whichever comes first, the last span row or the last visible glyph row;
      // if the spans lie wholly outside the glyph rows, the loop runs zero times.
      int endRow = spanOffsets.length + boundsY < height + topY ? boundsY + spanOffsets.length
            : height + topY;
      int alpha = color >>> 24;
      int inverseAlpha = 255 - alpha;

      for (int row = startRow; row < endRow; row++) {
         // Row indices in the span tables are relative to boundsY, so row minus boundsY picks this
         // row's entry.
         int spanOffset = boundsX + spanOffsets[row - boundsY];
         int spanLength = spanLengths[row - boundsY];
         int remaining = width;
         // The span starts left of the glyph's visible left edge: the overlap is cut from the
         // span's front, and if it covers the whole span the row is skipped by a full-row advance.
         if (clippedX > spanOffset) {
            int skip = clippedX - spanOffset;
            if (skip >= spanLength) {
               srcPos += width + srcSkip;
               dstPos += dstSkip + width;
               continue;
            }

            spanLength -= skip;
         } else {
            // The span starts at or right of the visible left edge: the leading gap is skipped in
            // both buffers and taken from the pixels left in the row. Example: left edge 10, width
            // 8, span at 12 of length 4 gives skip 2, remaining 6.
            int skip = spanOffset - clippedX;
            if (skip >= width) {
               srcPos += width + srcSkip;
               dstPos += width + dstSkip;
               continue;
            }

            srcPos += skip;
            remaining -= skip;
            dstPos += skip;
         }

         // The span is cut to what is left of the row, and any unused pixels to its right become
         // trailingSkip so the next row starts in the right place. In the example, remaining 6 and
         // span 4 give trailingSkip 2.
         int trailingSkip = 0;
         if (remaining < spanLength) {
            spanLength = remaining;
         } else {
            trailingSkip = remaining - spanLength;
         }

         for (int col = -spanLength; col < 0; col++) {
            int alphaIndex = src[srcPos++];
            if (alphaIndex != 0) {
               // The colour is scaled by alpha with red and blue packed in one multiply and green
               // in another, and the background is scaled by 255 minus alpha in the same way.
               // Example: alpha 128, pure red over white gives red 127+126=253, green 0+126 and
               // blue 0+126.
               int blended = ((color & '\uff00') * alpha & 16711680) + (alpha * (color & 16711935) & -16711936) >> 8;
               int background = dst[dstPos];
               dst[dstPos++] = blended + (((background & 16711935) * inverseAlpha & -16711936)
                     + (inverseAlpha * (background & '\uff00') & 16711680) >> 8);
            } else {
               dstPos++;
            }
         }

         // Both buffers pass the pixels right of the span and then the per-row skip, landing at
         // the start of the next row's visible part.
         srcPos += srcSkip + trailingSkip;
         dstPos += dstSkip + trailingSkip;
      }

   }

   /**
    * Same clipping and dispatch as drawGlyphMasked, including the fallback to UA when there is no
    * helper.
    */
   @Override
   void drawGlyphMaskedShadow(char glyph, int dstX, int dstY, int paletteIndex, boolean antialias,
         ScriptOpHelper helper, int boundsX, int boundsY) {
      if (this.font.pixels != null) {
         if (helper == null) {
            this.UA(glyph, dstX, dstY, paletteIndex, antialias);
         } else {
            dstX += this.glyphOffsetX[glyph];
            dstY += this.glyphOffsetY[glyph];
            int width = this.glyphWidths[glyph];
            int height = this.glyphHeights[glyph];
            int stride = 933732695 * this.font.width;
            int dstPos = dstY * stride + dstX;
            int dstSkip = stride - width;
            int srcSkip = 0;
            int srcPos = 0;
            if (dstY < this.font.clipTop * 432949471) {
               int dy = this.font.clipTop * 432949471 - dstY;
               height -= dy;
               dstY = this.font.clipTop * 432949471;
               srcPos += dy * width;
               dstPos += stride * dy;
            }

            if (dstY + height > this.font.clipBottom * 2005984029) {
               height -= dstY + height - this.font.clipBottom * 2005984029;
            }

            if (dstX < this.font.clipLeft * 573678393) {
               int dx = this.font.clipLeft * 573678393 - dstX;
               width -= dx;
               dstX = this.font.clipLeft * 573678393;
               srcPos += dx;
               dstPos += dx;
               srcSkip += dx;
               dstSkip += dx;
            }

            if (dstX + width > this.font.clipRight * -1593854467) {
               int dx = dstX + width - this.font.clipRight * -1593854467;
               width -= dx;
               srcSkip += dx;
               dstSkip += dx;
            }

            if (width > 0 && height > 0) {
               if (-16777216 == (paletteIndex & -16777216)) {
                  this.plotSpanRowOpaque(this.glyphMasks[glyph], this.font.pixels,
                        paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip, dstX,
                        dstY, this.glyphWidths[glyph], helper, boundsX, boundsY);
               } else {
                  this.plotSpanRowAlpha(this.glyphMasks[glyph], this.font.pixels,
                        paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip, dstX,
                        dstY, this.glyphWidths[glyph], helper, boundsX, boundsY);
               }
            }
         }
      }

   }

   /**
    * Span-limited opaque store: every covered mask pixel inside this row's span takes the colour
    * unchanged, and uncovered pixels are left as they are.
    */
   void plotSpanRowOpaque(byte[] src, int[] dst, int color, int srcPos, int dstPos,
         int width, int height, int dstSkip, int srcSkip, int dstX, int originY, int srcStride,
         ScriptOpHelper helper, int boundsX, int boundsY) {
      RowScriptOpHelper rowHelper = (RowScriptOpHelper)helper;
      int[] rowOffsets = rowHelper.rowOffsets;
      int[] rowSpans = rowHelper.rowSpans;
      int startRow = originY;
      // Rows before boundsY have no span entry, so drawing starts at boundsY with both positions
      // moved down that many rows.
      if (boundsY > originY) {
         startRow = boundsY;
         dstPos += (boundsY - originY) * (this.font.width * 933732695);
         srcPos += (boundsY - originY) * srcStride;
      }

      int endRow;
      // Example: 5 span rows at boundsY 20 and a glyph covering rows 18 to 29 gives startRow 20
      // and endRow 25.
      if (rowOffsets.length + boundsY < originY + height) {
         endRow = rowOffsets.length;
         endRow += boundsY;
      } else {
         endRow = originY + height;
      }

      // Span start in canvas columns is the table offset plus boundsX; span length is the table
      // width for this row.
      for (int row = startRow; row < endRow; row++) {
         int spanOffset = rowOffsets[row - boundsY] + boundsX;
         int spanLength = rowSpans[row - boundsY];
         int remaining = width;
         // Here the span is compared with dstX, the left edge after clipping, so the part of the
         // span left of the visible glyph is cut away.
         if (dstX > spanOffset) {
            int skip = dstX - spanOffset;
            if (skip >= spanLength) {
               srcPos += srcSkip + width;
               dstPos += dstSkip + width;
               continue;
            }

            spanLength -= skip;
         } else {
            // Skipped pixels must move both buffers together so that mask and canvas columns stay
            // aligned.
            int skip = spanOffset - dstX;
            if (skip >= width) {
               srcPos += srcSkip + width;
               dstPos += dstSkip + width;
               continue;
            }

            remaining -= skip;
            srcPos += skip;
            dstPos += skip;
         }

         // Clamping stops a span that runs past the visible right edge from reading into the next
         // mask row.
         int trailingSkip = 0;
         if (remaining < spanLength) {
            spanLength = remaining;
         } else {
            trailingSkip = remaining - spanLength;
         }

         for (int col = 0; col < spanLength; col++) {
            int maskValue = src[srcPos++];
            if (maskValue != 0) {
               dst[dstPos++] = color;
            } else {
               dstPos++;
            }
         }

         // At this point each buffer has moved exactly the visible width plus its skip for the
         // row.
         srcPos += srcSkip + trailingSkip;
         dstPos += dstSkip + trailingSkip;
      }

   }

   /**
    * Blended span drawing with the same row and span rules as blendSpanRowAlpha. clipX is
    * compared with the span starts directly.
    */
   void plotSpanRowAlpha(byte[] src, int[] dst, int color, int srcIndex,
         int dstIndex, int width, int height, int dstStride, int srcStride, int clipX, int topY,
         int srcStep, ScriptOpHelper helper, int itemX, int itemY) {
      // Here dstStride and srcStride are the per-row skip counts after clipping, and srcStep is
      // the full mask row length used when skipping rows above itemY.
      RowScriptOpHelper rowHelper = (RowScriptOpHelper)helper;
      int[] rowOffsets = rowHelper.rowOffsets;
      int[] rowSpans = rowHelper.rowSpans;
      int clippedX = clipX;
      int startRow = topY;
      if (itemY > topY) {
         startRow = itemY;
         dstIndex += (itemY - topY) * (this.font.width * 933732695);
         srcIndex += (itemY - topY) * srcStep;
      }

      // Last row drawn is the smaller of the span table's end and the glyph's end.
      int endRow = rowOffsets.length + itemY < height + topY ? rowOffsets.length + itemY : height + topY;
      // For a colour that reaches here with top byte 0, alpha is 0, so covered pixels become the
      // background scaled by 255/256.
      int alpha = color >>> 24;
      int invAlpha = 255 - alpha;

      for (int row = startRow; row < endRow; row++) {
         int glyphX = itemX + rowOffsets[row - itemY];
         int glyphWidth = rowSpans[row - itemY];
         int availableWidth = width;
         // Span starts left of the visible edge: trim its front or skip the row when fully hidden.
         if (clippedX > glyphX) {
            int clipped = clippedX - glyphX;
            if (clipped >= glyphWidth) {
               srcIndex += width + srcStride;
               dstIndex += dstStride + width;
               continue;
            }

            glyphWidth -= clipped;
         } else {
            int clipped = glyphX - clippedX;
            if (clipped >= width) {
               srcIndex += width + srcStride;
               dstIndex += width + dstStride;
               continue;
            }

            srcIndex += clipped;
            availableWidth -= clipped;
            dstIndex += clipped;
         }

         int extraWidth = 0;
         if (availableWidth < glyphWidth) {
            glyphWidth = availableWidth;
         } else {
            extraWidth = availableWidth - glyphWidth;
         }

         // Counts from minus the span length up to zero, one mask byte per pass, with the same
         // blend as blendSpanRowAlpha.
         for (int run = -glyphWidth; run < 0; run++) {
            int alphaIndex = src[srcIndex++];
            if (alphaIndex != 0) {
               int blended = ((color & '\uff00') * alpha & 16711680) + (alpha * (color & 16711935) & -16711936) >> 8;
               int background = dst[dstIndex];
               dst[dstIndex++] = blended + (((background & 16711935) * invAlpha & -16711936)
                     + (invAlpha * (background & '\uff00') & 16711680) >> 8);
            } else {
               dstIndex++;
            }
         }

         srcIndex += srcStride + extraWidth;
         dstIndex += dstStride + extraWidth;
      }

   }

   /**
    * Fast path for full opacity, used after rectangle clipping; width and height must already be
    * positive, since the counts below are negated.
    */
   void plotMaskRowsOpaque(byte[] mask, int[] pixels, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip) {
      // Four pixels per pass, then the remaining width & 3 pixels.
      int fullCount = -(width >> 2);
      // Example: width 10 gives two passes of four pixels and then 10 & 3 = 2 single pixels.
      width = -(width & 3);

      // Rows are counted from minus height up to zero, so exactly height rows are drawn.
      for (int row = -height; row < 0; row++) {
         for (int col = fullCount; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }

            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }

            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }

            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }
         }

         for (int col = width; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }
         }

         // After each row both buffers add their skip so the next row starts at the visible left
         // column again.
         dstPos += dstSkip;
         srcPos += srcSkip;
      }

   }

   /**
    * Same offsetting, clipping and dispatch as UA.
    */
   @Override
   void u(char glyph, int dstX, int dstY, int paletteIndex, boolean antialias) {
      if (this.font.pixels != null) {
         dstX += this.glyphOffsetX[glyph];
         dstY += this.glyphOffsetY[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = this.font.width * 933732695;
         int dstPos = dstY * stride + dstX;
         int dstSkip = stride - width;
         int srcSkip = 0;
         int srcPos = 0;
         if (dstY < this.font.clipTop * 432949471) {
            int dy = this.font.clipTop * 432949471 - dstY;
            height -= dy;
            dstY = this.font.clipTop * 432949471;
            srcPos += dy * width;
            dstPos += stride * dy;
         }

         if (dstY + height > this.font.clipBottom * 2005984029) {
            height -= dstY + height - this.font.clipBottom * 2005984029;
         }

         if (dstX < this.font.clipLeft * 573678393) {
            int dx = this.font.clipLeft * 573678393 - dstX;
            width -= dx;
            dstX = this.font.clipLeft * 573678393;
            srcPos += dx;
            dstPos += dx;
            srcSkip += dx;
            dstSkip += dx;
         }

         if (dstX + width > this.font.clipRight * -1593854467) {
            int dx = dstX + width - this.font.clipRight * -1593854467;
            width -= dx;
            srcSkip += dx;
            dstSkip += dx;
         }

         if (width > 0 && height > 0) {
            if (-16777216 == (paletteIndex & -16777216)) {
               this.plotMaskRowsOpaque(this.glyphMasks[glyph], this.font.pixels,
                     paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip);
            } else if ((paletteIndex & -16777216) != 0) {
               this.blendMaskRowsAlpha(this.glyphMasks[glyph], this.font.pixels,
                     paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip);
            }
         }
      }

   }

   /**
    * Opaque span store with the same row window and span trimming as plotSpanRowOpaque, comparing
    * spans against clipX.
    */
   void plotSpanRowMasked(byte[] src, int[] dst, int color, int srcIndex,
         int dstIndex, int width, int height, int dstStride, int srcStride, int clipX, int topY,
         int srcStep, ScriptOpHelper helper, int itemX, int itemY) {
      RowScriptOpHelper spanHelper = (RowScriptOpHelper)helper;
      int[] rowOffsets = spanHelper.rowOffsets;
      int[] rowSpans = spanHelper.rowSpans;
      int startRow = topY;
      if (itemY > topY) {
         startRow = itemY;
         dstIndex += (itemY - topY) * (933732695 * this.font.width);
         srcIndex += srcStep * (itemY - topY);
      }

      // Ends at the first of the span table end and the glyph end; an empty span table draws
      // nothing.
      int endRow = rowOffsets.length + itemY < height + topY
            ? rowOffsets.length + itemY
            : height + topY;

      for (int row = startRow; row < endRow; row++) {
         int glyphX = itemX + rowOffsets[row - itemY];
         int glyphWidth = rowSpans[row - itemY];
         int availableWidth = width;
         // A span that lies wholly left of clipX, or starts at least a full width to its right,
         // only advances the positions.
         if (clipX > glyphX) {
            int clipped = clipX - glyphX;
            if (clipped >= glyphWidth) {
               srcIndex += srcStride + width;
               dstIndex += dstStride + width;
               continue;
            }

            glyphWidth -= clipped;
         } else {
            int clipped = glyphX - clipX;
            if (clipped >= width) {
               srcIndex += srcStride + width;
               dstIndex += dstStride + width;
               continue;
            }

            srcIndex += clipped;
            availableWidth -= clipped;
            dstIndex += clipped;
         }

         int extraWidth = 0;
         if (availableWidth < glyphWidth) {
            glyphWidth = availableWidth;
         } else {
            extraWidth = availableWidth - glyphWidth;
         }

         // Covered pixels take the colour exactly; zero mask bytes leave the canvas pixel
         // unchanged.
         for (int run = 0; run < glyphWidth; run++) {
            int maskValue = src[srcIndex++];
            if (maskValue != 0) {
               dst[dstIndex++] = color;
            } else {
               dstIndex++;
            }
         }

         srcIndex += srcStride + extraWidth;
         dstIndex += dstStride + extraWidth;
      }

   }

   /**
    * Same clipping and dispatch as drawGlyphMasked, falling back to UA when the helper is null.
    */
   @Override
   void drawGlyphMaskedTinted(char glyph, int dstX, int dstY, int paletteIndex, boolean antialias,
         ScriptOpHelper helper, int boundsX, int boundsY) {
      if (this.font.pixels != null) {
         if (helper == null) {
            this.UA(glyph, dstX, dstY, paletteIndex, antialias);
         } else {
            dstX += this.glyphOffsetX[glyph];
            dstY += this.glyphOffsetY[glyph];
            int width = this.glyphWidths[glyph];
            int height = this.glyphHeights[glyph];
            int stride = 933732695 * this.font.width;
            int dstPos = dstY * stride + dstX;
            int dstSkip = stride - width;
            int srcSkip = 0;
            int srcPos = 0;
            if (dstY < this.font.clipTop * 432949471) {
               int dy = this.font.clipTop * 432949471 - dstY;
               height -= dy;
               dstY = this.font.clipTop * 432949471;
               srcPos += dy * width;
               dstPos += stride * dy;
            }

            if (dstY + height > this.font.clipBottom * 2005984029) {
               height -= dstY + height - this.font.clipBottom * 2005984029;
            }

            if (dstX < this.font.clipLeft * 573678393) {
               int dx = 573678393 * this.font.clipLeft - dstX;
               width -= dx;
               dstX = 573678393 * this.font.clipLeft;
               srcPos += dx;
               dstPos += dx;
               srcSkip += dx;
               dstSkip += dx;
            }

            if (dstX + width > this.font.clipRight * -1593854467) {
               int dx = dstX + width - -1593854467 * this.font.clipRight;
               width -= dx;
               srcSkip += dx;
               dstSkip += dx;
            }

            if (width > 0 && height > 0) {
               if (-16777216 == (paletteIndex & -16777216)) {
                  this.plotSpanRowOpaque(this.glyphMasks[glyph], this.font.pixels,
                        paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip, dstX,
                        dstY, this.glyphWidths[glyph], helper, boundsX, boundsY);
               } else {
                  this.plotSpanRowAlpha(this.glyphMasks[glyph], this.font.pixels,
                        paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip, dstX,
                        dstY, this.glyphWidths[glyph], helper, boundsX, boundsY);
               }
            }
         }
      }

   }

   /**
    * Opaque span store with the same row window and trimming as plotSpanRowMasked, with srcWidth
    * and srcHeight as the visible glyph size after clipping.
    */
   void plotSpanRowStyled(byte[] src, int[] dst, int color, int srcIndex,
         int dstIndex, int srcWidth, int srcHeight, int dstStride, int srcStride, int clipX, int topY,
         int srcStep, ScriptOpHelper helper, int itemX, int itemY) {
      RowScriptOpHelper spanHelper = (RowScriptOpHelper)helper;
      int[] rowOffsets = spanHelper.rowOffsets;
      int[] rowSpans = spanHelper.rowSpans;
      int startRow = topY;
      if (itemY > topY) {
         startRow = itemY;
         dstIndex += (itemY - topY) * (933732695 * this.font.width);
         srcIndex += srcStep * (itemY - topY);
      }

      // Example: 3 span rows at itemY 40, topY 38 and srcHeight 6 gives startRow 40 and endRow 43.
      int endRow = rowOffsets.length + itemY < srcHeight + topY
            ? rowOffsets.length + itemY
            : srcHeight + topY;

      for (int row = startRow; row < endRow; row++) {
         int glyphX = itemX + rowOffsets[row - itemY];
         int glyphWidth = rowSpans[row - itemY];
         int availableWidth = srcWidth;
         // Span begins left of clipX: drop its first clipped pixels or skip the row when none
         // remain.
         if (clipX > glyphX) {
            int clipped = clipX - glyphX;
            if (clipped >= glyphWidth) {
               srcIndex += srcStride + srcWidth;
               dstIndex += dstStride + srcWidth;
               continue;
            }

            glyphWidth -= clipped;
         } else {
            int clipped = glyphX - clipX;
            if (clipped >= srcWidth) {
               srcIndex += srcStride + srcWidth;
               dstIndex += dstStride + srcWidth;
               continue;
            }

            srcIndex += clipped;
            availableWidth -= clipped;
            dstIndex += clipped;
         }

         // Pixels right of the trimmed span are passed over with extraWidth so the row advance
         // still totals srcWidth plus the skip.
         int extraWidth = 0;
         if (availableWidth < glyphWidth) {
            glyphWidth = availableWidth;
         } else {
            extraWidth = availableWidth - glyphWidth;
         }

         for (int run = 0; run < glyphWidth; run++) {
            int maskValue = src[srcIndex++];
            if (maskValue != 0) {
               dst[dstIndex++] = color;
            } else {
               dstIndex++;
            }
         }

         srcIndex += srcStride + extraWidth;
         dstIndex += dstStride + extraWidth;
      }

   }

   /**
    * Four-at-a-time opaque mask store, with the same loop structure and skip rules as
    * plotMaskRowsOpaque.
    */
   void plotMaskRowsFill(byte[] mask, int[] pixels, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip) {
      // Example: width 7 gives one pass of four and then three single pixels.
      int fullCount = -(width >> 2);
      width = -(width & 3);

      for (int row = -height; row < 0; row++) {
         for (int col = fullCount; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }

            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }

            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }

            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }
         }

         for (int col = width; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }
         }

         dstPos += dstSkip;
         srcPos += srcSkip;
      }

   }

   /**
    * Same unrolled opaque store as plotMaskRowsFill; the counts and skips follow the same rules.
    */
   void plotMaskRowsFill2(byte[] mask, int[] pixels, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip) {
      int fullCount = -(width >> 2);
      width = -(width & 3);

      for (int row = -height; row < 0; row++) {
         for (int col = fullCount; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }

            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }

            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }

            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }
         }

         for (int col = width; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               pixels[dstPos++] = color;
            } else {
               dstPos++;
            }
         }

         dstPos += dstSkip;
         srcPos += srcSkip;
      }

   }

   /**
    * Same offsetting, clipping and dispatch as UA.
    */
   @Override
   void z(char glyph, int dstX, int dstY, int paletteIndex, boolean antialias) {
      if (this.font.pixels != null) {
         dstX += this.glyphOffsetX[glyph];
         dstY += this.glyphOffsetY[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = this.font.width * 933732695;
         int dstPos = dstY * stride + dstX;
         int dstSkip = stride - width;
         int srcSkip = 0;
         int srcPos = 0;
         if (dstY < this.font.clipTop * 432949471) {
            int dy = this.font.clipTop * 432949471 - dstY;
            height -= dy;
            dstY = this.font.clipTop * 432949471;
            srcPos += dy * width;
            dstPos += stride * dy;
         }

         if (dstY + height > this.font.clipBottom * 2005984029) {
            height -= dstY + height - this.font.clipBottom * 2005984029;
         }

         if (dstX < this.font.clipLeft * 573678393) {
            int dx = this.font.clipLeft * 573678393 - dstX;
            width -= dx;
            dstX = this.font.clipLeft * 573678393;
            srcPos += dx;
            dstPos += dx;
            srcSkip += dx;
            dstSkip += dx;
         }

         if (dstX + width > this.font.clipRight * -1593854467) {
            int dx = dstX + width - this.font.clipRight * -1593854467;
            width -= dx;
            srcSkip += dx;
            dstSkip += dx;
         }

         if (width > 0 && height > 0) {
            if (-16777216 == (paletteIndex & -16777216)) {
               this.plotMaskRowsOpaque(this.glyphMasks[glyph], this.font.pixels,
                     paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip);
            } else if ((paletteIndex & -16777216) != 0) {
               this.blendMaskRowsAlpha(this.glyphMasks[glyph], this.font.pixels,
                     paletteIndex, srcPos, dstPos, width, height, dstSkip, srcSkip);
            }
         }
      }

   }

   /**
    * Blends covered pixels by the colour's top byte over a clipped rectangle, one pixel at a time;
    * uncovered pixels are skipped without a read.
    */
   void blendMaskRowsTranslucent(byte[] mask, int[] pixels, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip) {
      int alpha = color >>> 24;
      int invAlpha = 255 - alpha;

      for (int row = -height; row < 0; row++) {
         for (int col = -width; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               int blended = (alpha * (color & '\uff00') & 16711680) + (alpha * (color & 16711935) & -16711936) >> 8;
               int background = pixels[dstPos];
               pixels[dstPos++] = ((invAlpha * (background & '\uff00') & 16711680)
                     + ((background & 16711935) * invAlpha & -16711936) >> 8) + blended;
            } else {
               dstPos++;
            }
         }

         dstPos += dstSkip;
         srcPos += srcSkip;
      }

   }

   /**
    * Same per-pixel blend and row stepping as blendMaskRowsTranslucent.
    */
   void blendMaskRowsBlended(byte[] mask, int[] pixels, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip) {
      int alpha = color >>> 24;
      int invAlpha = 255 - alpha;

      for (int row = -height; row < 0; row++) {
         for (int col = -width; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               int blended = (alpha * (color & '\uff00') & 16711680) + (alpha * (color & 16711935) & -16711936) >> 8;
               int background = pixels[dstPos];
               pixels[dstPos++] = ((invAlpha * (background & '\uff00') & 16711680)
                     + ((background & 16711935) * invAlpha & -16711936) >> 8) + blended;
            } else {
               dstPos++;
            }
         }

         dstPos += dstSkip;
         srcPos += srcSkip;
      }

   }

   /**
    * Blend path used by the unmasked entry points for alpha 1 to 254. Example: alpha 128, pure red
    * over white gives about red 253 and green and blue 126.
    */
   void blendMaskRowsAlpha(byte[] mask, int[] pixels, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip) {
      // Alpha is read with an unsigned shift so that a top byte such as 0xC0 gives 192, not a
      // negative number.
      int alpha = color >>> 24;
      int invAlpha = 255 - alpha;

      for (int row = -height; row < 0; row++) {
         for (int col = -width; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               int blended = (alpha * (color & '\uff00') & 16711680) + (alpha * (color & 16711935) & -16711936) >> 8;
               int background = pixels[dstPos];
               pixels[dstPos++] = ((invAlpha * (background & '\uff00') & 16711680)
                     + ((background & 16711935) * invAlpha & -16711936) >> 8) + blended;
            } else {
               dstPos++;
            }
         }

         // Row end: dstSkip covers the canvas columns outside the glyph plus any clipped columns,
         // and srcSkip covers only the clipped mask columns.
         dstPos += dstSkip;
         srcPos += srcSkip;
      }

   }

   /**
    * Same per-pixel blend and row stepping as blendMaskRowsAlpha.
    */
   void blendMaskRowsFaded(byte[] mask, int[] pixels, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip) {
      int alpha = color >>> 24;
      int invAlpha = 255 - alpha;

      for (int row = -height; row < 0; row++) {
         for (int col = -width; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               int blended = (alpha * (color & '\uff00') & 16711680) + (alpha * (color & 16711935) & -16711936) >> 8;
               int background = pixels[dstPos];
               pixels[dstPos++] = ((invAlpha * (background & '\uff00') & 16711680)
                     + ((background & 16711935) * invAlpha & -16711936) >> 8) + blended;
            } else {
               dstPos++;
            }
         }

         dstPos += dstSkip;
         srcPos += srcSkip;
      }

   }

   /**
    * Same per-pixel blend and row stepping as blendMaskRowsAlpha.
    */
   void blendMaskRowsShaded(byte[] mask, int[] pixels, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip) {
      int alpha = color >>> 24;
      int invAlpha = 255 - alpha;

      for (int row = -height; row < 0; row++) {
         for (int col = -width; col < 0; col++) {
            if (mask[srcPos++] != 0) {
               int blended = (alpha * (color & '\uff00') & 16711680) + (alpha * (color & 16711935) & -16711936) >> 8;
               int background = pixels[dstPos];
               pixels[dstPos++] = ((invAlpha * (background & '\uff00') & 16711680)
                     + ((background & 16711935) * invAlpha & -16711936) >> 8) + blended;
            } else {
               dstPos++;
            }
         }

         dstPos += dstSkip;
         srcPos += srcSkip;
      }

   }

   /**
    * The widths and heights arrays are kept as given, while masks and offsets are pulled out of
    * each GlyphSprite. All five tables are then indexed by char, so glyphs must cover every char
    * that will be drawn.
    */
   IndexedTextRenderer(CanvasRenderer font, RenderContext metrics, GlyphSprite[] glyphs, int[] widths, int[] heights) {
      super(font, metrics);
      this.font = font;
      this.glyphWidths = widths;
      this.glyphHeights = heights;
      // Tables sized by the sprite count; a char at or past glyphs.length throws when drawn.
      this.glyphMasks = new byte[glyphs.length][];
      this.glyphOffsetY = new int[glyphs.length];
      this.glyphOffsetX = new int[glyphs.length];
      for (int i = 0; i < glyphs.length; i++) {
         this.glyphMasks[i] = glyphs[i].pixels;
         this.glyphOffsetY[i] = glyphs[i].offsetY;
         this.glyphOffsetX[i] = glyphs[i].offsetX;
      }
   }

   /**
    * Opaque span store matching plotSpanRowOpaque. originX and boundsY place the span table on the
    * canvas, and dstX is the clipped left edge compared against each span.
    */
   void plotSpanRowMaskedClip(byte[] src, int[] dst, int color, int srcPos,
         int dstPos, int width, int height, int dstSkip, int srcSkip, int dstX, int originY, int srcStride,
         ScriptOpHelper spanHelper, int originX, int boundsY) {
      RowScriptOpHelper helper = (RowScriptOpHelper)spanHelper;
      int[] rowOffsets = helper.rowOffsets;
      int[] rowSpans = helper.rowSpans;
      int startY = originY;
      if (boundsY > originY) {
         startY = boundsY;
         dstPos += (boundsY - originY) * (933732695 * this.font.width);
         srcPos += srcStride * (boundsY - originY);
      }

      // Example: 8 span rows at boundsY 0 and a glyph covering rows 2 to 6 gives endY 7, so rows 2
      // through 6 are drawn.
      int endY = rowOffsets.length + boundsY < originY + height
            ? rowOffsets.length + boundsY
            : originY + height;

      for (int currentY = startY; currentY < endY; currentY++) {
         int spanStart = originX + rowOffsets[currentY - boundsY];
         int spanLength = rowSpans[currentY - boundsY];
         int remaining = width;
         // A span starting left of dstX loses its hidden front; if nothing is left the whole row
         // is passed over.
         if (dstX > spanStart) {
            int clipOffset = dstX - spanStart;
            if (clipOffset >= spanLength) {
               srcPos += srcSkip + width;
               dstPos += dstSkip + width;
               continue;
            }

            spanLength -= clipOffset;
         } else {
            int clipOffset = spanStart - dstX;
            if (clipOffset >= width) {
               srcPos += srcSkip + width;
               dstPos += dstSkip + width;
               continue;
            }

            srcPos += clipOffset;
            remaining -= clipOffset;
            dstPos += clipOffset;
         }

         // Only the pixels inside both the span and the visible glyph width are drawn; the rest of
         // the row goes into trailingSkip.
         int trailingSkip = 0;
         if (remaining < spanLength) {
            spanLength = remaining;
         } else {
            trailingSkip = remaining - spanLength;
         }

         for (int col = 0; col < spanLength; col++) {
            int maskValue = src[srcPos++];
            if (maskValue != 0) {
               dst[dstPos++] = color;
            } else {
               dstPos++;
            }
         }

         srcPos += srcSkip + trailingSkip;
         dstPos += dstSkip + trailingSkip;
      }

   }

}
