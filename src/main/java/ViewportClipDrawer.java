/**
 * Static drawing helpers that paint into the ViewportClip.rows scanline arrays inherited from
 * ViewportClip. Each "Clamp" or "Clipped" method keeps its writes inside the viewport limits
 * computed from viewX, viewY, viewWidth and viewHeight. Every method without a clamp writes
 * exactly the rows and columns it is given.
 */
public class ViewportClipDrawer extends ViewportClip {

    /**
     * Shared static DefinitionCache reference; no method in this class reads or writes it, so its
     * value is set and used elsewhere.
     */
    public static DefinitionCache definitionCache;

    // Outline of a box clipped to the viewport; vertical edges that fall outside it are not drawn
    static void drawClippedBoxSides(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int colour) {
        // Returns without drawing when the box starts below the bottom limit (derived from
        // viewHeight) or ends above the top limit (derived from viewY). Every row index used after
        // this test therefore lies between those two limits.
        if(pixelstarty > viewHeight * 467742559 || pixelendy < (-1333276025) * viewY) {
            return;
        }
        // Each flag stays true only while its x coordinate lies inside the horizontal limits. A
        // coordinate that is moved onto a limit has its flag set to false, and the side column at
        // that x is then skipped by the loops below.
        boolean clippedX0 = true;
        boolean clippedX1 = true;
        // The start x is moved onto the left limit (from viewX) or the right limit (from
        // viewWidth), whichever it passed. This keeps the top and bottom spans inside the row
        // arrays.
        if(pixelstartx < viewX * -1248708897) {
            pixelstartx = viewX * -1248708897;
            clippedX0 = false;
        } else if(pixelstartx > viewWidth * 1149829487) {
            pixelstartx = viewWidth * 1149829487;
            clippedX0 = false;
        }
        // The end x gets the same handling. Example: with a left limit of 0 and a right limit of
        // 99, a box from x -10 to 50 gets pixelstartx 0 with clippedX0 false, while pixelendx
        // stays 50 and clippedX1 stays true.
        if(pixelendx < -1248708897 * viewX) {
            pixelendx = viewX * (-1248708897);
            clippedX1 = false;
        } else if(pixelendx > viewWidth * 1149829487) {
            pixelendx = 1149829487 * viewWidth;
            clippedX1 = false;
        }
        // The top edge is drawn only when it lies at or below the top limit. The post-increment
        // then moves pixelstarty past that row, so the side loop does not rewrite it. Otherwise
        // the side loop starts at the top limit and no top edge is drawn.
        if(pixelstarty >= (-1333276025) * viewY) {
            int[] scanline = ViewportClip.rows[pixelstarty++];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, colour, (byte) 6);
        } else {
            pixelstarty = (-1333276025) * viewY;
        }
        // The bottom edge gets the same handling, with pixelendy moved up one row after drawing.
        // Continuing the example with y 5 to 20: rows 5 and 20 get spans from 0 to 50, and rows 6
        // to 19 get only column 50.
        if(pixelendy <= viewHeight * 467742559) {
            int[] dst = ViewportClip.rows[pixelendy--];
            IntArrayFill.fillIntRange(dst, pixelstartx, pixelendx, colour, (byte) 6);
        } else {
            pixelendy = viewHeight * 467742559;
        }
        // The branch is chosen by the flags that survived. With both flags false, only the top and
        // bottom spans, if they were inside the vertical limits, appear at all.
        if(clippedX0 && clippedX1) {
            for(int y = pixelstarty; y <= pixelendy; y++) {
                int[] dst = ViewportClip.rows[y];
                dst[pixelendx] = colour;
                dst[pixelstartx] = colour;
            }
        } else if(clippedX0) {
            for(int y = pixelstarty; y <= pixelendy; y++) {
                int[] dst = ViewportClip.rows[y];
                dst[pixelstartx] = colour;
            }
        } else if(clippedX1) {
            for(int y = pixelstarty; y <= pixelendy; y++) {
                int[] dst = ViewportClip.rows[y];
                dst[pixelendx] = colour;
            }
        }
    }

    public static final void drawRectChecked(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb, int alpha, int style) {
        // Any tested edge past its viewport limit sends the call to the clamped
        // drawBorderedRectInset. Otherwise the unclamped drawThickFrameTwoColors is used. In both
        // helpers argb becomes the interior colour, alpha the border colour and style the border
        // thickness.
        if(pixelstartx < -1248708897 * viewX || pixelendx > viewWidth * 1149829487 || pixelstarty < -1333276025 * viewY || pixelendy > 467742559 * viewHeight) {
            ViewportClipDrawer.drawBorderedRectInset(pixelstartx, pixelendx, pixelstarty, pixelendy, argb, alpha, style);
        } else {
            ViewportClipDrawer.drawThickFrameTwoColors(pixelstartx, pixelendx, pixelstarty, pixelendy, argb, alpha, style);
        }
    }

    static void drawBorderedRectInset(int pixelStartX, int pixelEndX, int pixelStartY, int pixelEndY, int fill, int border, int inset) {
        // Each outer coordinate and the two inner rows at inset from the top and bottom go through
        // MathUtil.clamp with the matching pair of viewport limits: viewY and viewHeight for rows,
        // viewX and viewWidth for columns. The loops below use only these clamped values as row
        // indexes and span ends.
        int pixelStartYClamp = MathUtil.clamp(pixelStartY, viewY * -1333276025, viewHeight * 467742559, 16711935);
        int pixelEndYClamp = MathUtil.clamp(pixelEndY, (-1333276025) * viewY, 467742559 * viewHeight, 16711935);
        int pixelStartXClamp = MathUtil.clamp(pixelStartX, viewX * -1248708897, viewWidth * 1149829487, 16711935);
        int pixelEndXClamp = MathUtil.clamp(pixelEndX, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
        int insetStartYClamp = MathUtil.clamp(pixelStartY + inset, (-1333276025) * viewY, 467742559 * viewHeight, 16711935);
        int insetEndYClamp = MathUtil.clamp(pixelEndY - inset, -1333276025 * viewY, 467742559 * viewHeight, 16711935);
        // Top band: rows from the clamped start up to, but not including, the clamped start plus
        // inset are filled across the whole clamped width in the border colour.
        for(int y = pixelStartYClamp; y < insetStartYClamp; y++) {
            int[] dst = ViewportClip.rows[y];
            IntArrayFill.fillIntRange(dst, pixelStartXClamp, pixelEndXClamp, border, (byte) 6);
        }
        // Bottom band, walked upward from the clamped end row and stopping before the clamped end
        // minus inset. For a box fully inside the viewport, both bands are inset rows tall.
        for(int y = pixelEndYClamp; y > insetEndYClamp; y--) {
            int[] dst = ViewportClip.rows[y];
            IntArrayFill.fillIntRange(dst, pixelStartXClamp, pixelEndXClamp, border, (byte) 6);
        }
        // The inner x edges are computed from the unclamped pixelStartX and pixelEndX, as the
        // inner rows were. A box pushed past the left limit can therefore have its left inner edge
        // clamped onto the same limit, which leaves its left border span with no width.
        int insetStartXClamp = MathUtil.clamp(pixelStartX + inset, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
        int insetEndXClamp = MathUtil.clamp(pixelEndX - inset, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
        // Middle rows run from the clamped start plus inset through the clamped end minus inset,
        // inclusive, and each gets a border span, a fill span and a border span. Example, fully
        // inside with y 0 to 9, x 0 to 20 and inset 2: rows 0, 1, 8 and 9 are solid border, and
        // rows 2 to 7 get border 0 to 2, fill 2 to 18 and border 18 to 20.
        for(int y = insetStartYClamp; y <= insetEndYClamp; y++) {
            int[] dst = ViewportClip.rows[y];
            IntArrayFill.fillIntRange(dst, pixelStartXClamp, insetStartXClamp, border, (byte) 6);
            IntArrayFill.fillIntRange(dst, insetStartXClamp, insetEndXClamp, fill, (byte) 6);
            IntArrayFill.fillIntRange(dst, insetEndXClamp, pixelEndXClamp, border, (byte) 6);
        }
    }

    static void fillClippedRect(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        // All four corners are clamped to the viewport limits first. Then every row from the
        // clamped top to the clamped bottom, inclusive, gets one span between the clamped x
        // values. A bottom above the top leaves the loop empty.
        int pixelstartyClamp = MathUtil.clamp(pixelstarty, -1333276025 * viewY, 467742559 * viewHeight, 16711935);
        int pixelendyClamp = MathUtil.clamp(pixelendy, -1333276025 * viewY, 467742559 * viewHeight, 16711935);
        int pixelstartxClamp = MathUtil.clamp(pixelstartx, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
        int pixelendxClamp = MathUtil.clamp(pixelendx, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
        for(int yPos = pixelstartyClamp; yPos <= pixelendyClamp; yPos++) {
            IntArrayFill.fillIntRange(ViewportClip.rows[yPos], pixelstartxClamp, pixelendxClamp, argb, (byte) 6);
        }
    }

    public static final void drawRectWithAlpha(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb, int alpha) {
        // An alpha of 1 picks a one-pixel outline, and any other alpha is passed on as the frame
        // thickness. Boxes with a tested edge past a viewport limit go to the clamped
        // drawClippedBoxSides or drawBorderedRectInsetTwo. Boxes inside go to the unclamped
        // drawBoxSides or drawThickFrame.
        if(pixelstartx < viewX * -1248708897 || pixelendx > 1149829487 * viewWidth || pixelstarty < -1333276025 * viewY || pixelendy > viewHeight * 467742559) {
            if(1 == alpha) {
                ViewportClipDrawer.drawClippedBoxSides(pixelstartx, pixelendx, pixelstarty, pixelendy, argb);
            } else {
                ViewportClipDrawer.drawBorderedRectInsetTwo(pixelstartx, pixelendx, pixelstarty, pixelendy, argb, alpha);
            }
        } else if(1 == alpha) {
            ViewportClipDrawer.drawBoxSides(pixelstartx, pixelendx, pixelstarty, pixelendy, argb);
        } else {
            ViewportClipDrawer.drawThickFrame(pixelstartx, pixelendx, pixelstarty, pixelendy, argb, alpha);
        }
    }

    public static final void drawRectWithAlphaCopy(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb, int alpha) {
        // Dispatch matches drawRectWithAlpha comparison for comparison. The viewport test chooses
        // between the clamped and unclamped helpers, and alpha 1 chooses the one-pixel outline
        // over the thick frame.
        if(pixelstartx < viewX * -1248708897 || pixelendx > 1149829487 * viewWidth || pixelstarty < -1333276025 * viewY || pixelendy > viewHeight * 467742559) {
            if(1 == alpha) {
                ViewportClipDrawer.drawClippedBoxSides(pixelstartx, pixelendx, pixelstarty, pixelendy, argb);
            } else {
                ViewportClipDrawer.drawBorderedRectInsetTwo(pixelstartx, pixelendx, pixelstarty, pixelendy, argb, alpha);
            }
        } else if(1 == alpha) {
            ViewportClipDrawer.drawBoxSides(pixelstartx, pixelendx, pixelstarty, pixelendy, argb);
        } else {
            ViewportClipDrawer.drawThickFrame(pixelstartx, pixelendx, pixelstarty, pixelendy, argb, alpha);
        }
    }

    static void drawBorderedRectTwoColors(int pixelStartX, int pixelEndX, int pixelStartY, int pixelEndY, int fill, int border, int inset) {
        // Same steps as drawBorderedRectInset: clamped top and bottom bands of inset rows in the
        // border colour, then middle rows split into border, fill and border spans, all bounded by
        // the clamped values.
        int pixelStartYClamp = MathUtil.clamp(pixelStartY, viewY * -1333276025, viewHeight * 467742559, 16711935);
        int pixelEndYClamp = MathUtil.clamp(pixelEndY, (-1333276025) * viewY, 467742559 * viewHeight, 16711935);
        int pixelStartXClamp = MathUtil.clamp(pixelStartX, viewX * -1248708897, viewWidth * 1149829487, 16711935);
        int pixelEndXClamp = MathUtil.clamp(pixelEndX, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
        int insetStartYClamp = MathUtil.clamp(pixelStartY + inset, (-1333276025) * viewY, 467742559 * viewHeight, 16711935);
        int insetEndYClamp = MathUtil.clamp(pixelEndY - inset, -1333276025 * viewY, 467742559 * viewHeight, 16711935);
        for(int y = pixelStartYClamp; y < insetStartYClamp; y++) {
            int[] dst = ViewportClip.rows[y];
            IntArrayFill.fillIntRange(dst, pixelStartXClamp, pixelEndXClamp, border, (byte) 6);
        }
        for(int y = pixelEndYClamp; y > insetEndYClamp; y--) {
            int[] dst = ViewportClip.rows[y];
            IntArrayFill.fillIntRange(dst, pixelStartXClamp, pixelEndXClamp, border, (byte) 6);
        }
        int insetStartXClamp = MathUtil.clamp(pixelStartX + inset, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
        int insetEndXClamp = MathUtil.clamp(pixelEndX - inset, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
        for(int y = insetStartYClamp; y <= insetEndYClamp; y++) {
            int[] dst = ViewportClip.rows[y];
            IntArrayFill.fillIntRange(dst, pixelStartXClamp, insetStartXClamp, border, (byte) 6);
            IntArrayFill.fillIntRange(dst, insetStartXClamp, insetEndXClamp, fill, (byte) 6);
            IntArrayFill.fillIntRange(dst, insetEndXClamp, pixelEndXClamp, border, (byte) 6);
        }
    }

    /**
     * Frame of width thickness in a single colour, with the interior left untouched. Nothing is
     * clamped, so every row from pixelstarty to pixelendy and every x used must already index
     * ViewportClip.rows. Example: y 0 to 9 with thickness 2 gives full rows 0, 1, 9 and 8. Rows 2 to 7 get
     * only the two side spans.
     */
    static void drawThickFrame(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb, int thickness) {
        // The top band covers rows pixelstarty up to pixelstarty0 exclusive. The bottom band
        // covers rows pixelendy down to pixelstarty1 exclusive. Each band is therefore thickness
        // rows tall.
        int pixelstarty0 = pixelstarty + thickness;
        int pixelstarty1 = pixelendy - thickness;
        for(int y = pixelstarty; y < pixelstarty0; y++) {
            IntArrayFill.fillIntRange(ViewportClip.rows[y], pixelstartx, pixelendx, argb, (byte) 6);
        }
        for(int y = pixelendy; y > pixelstarty1; y--) {
            IntArrayFill.fillIntRange(ViewportClip.rows[y], pixelstartx, pixelendx, argb, (byte) 6);
        }
        // Side spans are measured inward from the outer x values. The middle loop covers every row
        // strictly between the two bands, inclusive of pixelstarty0 and pixelstarty1.
        int pixelstartx0 = pixelstartx + thickness;
        int pixelendx0 = pixelendx - thickness;
        for(int y = pixelstarty0; y <= pixelstarty1; y++) {
            int[] dst = ViewportClip.rows[y];
            IntArrayFill.fillIntRange(dst, pixelstartx, pixelstartx0, argb, (byte) 6);
            IntArrayFill.fillIntRange(dst, pixelendx0, pixelendx, argb, (byte) 6);
        }
    }

    public static final void drawRectWithAlpha2(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb, int alpha) {
        // Dispatch matches drawRectWithAlpha. Out-of-viewport boxes use the clamped helpers and
        // boxes inside use the unclamped ones, with alpha 1 selecting the single-pixel outline.
        if(pixelstartx < viewX * -1248708897 || pixelendx > 1149829487 * viewWidth || pixelstarty < -1333276025 * viewY || pixelendy > viewHeight * 467742559) {
            if(1 == alpha) {
                ViewportClipDrawer.drawClippedBoxSides(pixelstartx, pixelendx, pixelstarty, pixelendy, argb);
            } else {
                ViewportClipDrawer.drawBorderedRectInsetTwo(pixelstartx, pixelendx, pixelstarty, pixelendy, argb, alpha);
            }
        } else if(1 == alpha) {
            ViewportClipDrawer.drawBoxSides(pixelstartx, pixelendx, pixelstarty, pixelendy, argb);
        } else {
            ViewportClipDrawer.drawThickFrame(pixelstartx, pixelendx, pixelstarty, pixelendy, argb, alpha);
        }
    }

    /**
     * Unclamped frame of width thickness in the border colour, with the interior filled with argb.
     * The caller must keep every coordinate inside ViewportClip.rows.
     */
    static void drawThickFrameTwoColors(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb, int border, int thickness) {
        // Bands are thickness rows tall at top and bottom. Rows between them get a border span, an
        // argb span from pixelstartx + thickness to pixelendx - thickness, and a closing border
        // span. Example with x 0 to 20, y 0 to 9 and thickness 3: rows 0 to 2 and 7 to 9 are
        // border, and rows 3 to 6 have border 0 to 3, argb 3 to 17 and border 17 to 20.
        int insetEndY = pixelendy - thickness;
        int insetStartY = pixelstarty + thickness;
        for(int yPos = pixelstarty; yPos < insetStartY; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, border, (byte) 6);
        }
        for(int yPos = pixelendy; yPos > insetEndY; yPos--) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, border, (byte) 6);
        }
        for(int yPos = insetStartY; yPos <= insetEndY; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelstartx + thickness, border, (byte) 6);
            IntArrayFill.fillIntRange(scanline, pixelstartx + thickness, pixelendx - thickness, argb, (byte) 6);
            IntArrayFill.fillIntRange(scanline, pixelendx - thickness, pixelendx, border, (byte) 6);
        }
    }

    static void fillClippedRectSolid(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        // Same clamp-then-fill steps as fillClippedRect. The corners are clamped to the viewport
        // limits, then each row in the clamped range, inclusive, gets one span.
        int pixelstartyClamp = MathUtil.clamp(pixelstarty, -1333276025 * viewY, viewHeight * 467742559, 16711935);
        int pixelendyClamp = MathUtil.clamp(pixelendy, (-1333276025) * viewY, viewHeight * 467742559, 16711935);
        int pixelstartxClamp = MathUtil.clamp(pixelstartx, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
        int pixelendxClamp = MathUtil.clamp(pixelendx, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
        for(int yPos = pixelstartyClamp; yPos <= pixelendyClamp; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartxClamp, pixelendxClamp, argb, (byte) 6);
        }
    }

    public static final void fillRectChecked(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        // Boxes with any tested edge past a viewport limit take the clamped fillClippedRect. Boxes
        // inside go straight to fillRowRange, which does no clamping of its own.
        if(pixelstartx < viewX * -1248708897 || pixelendx > viewWidth * 1149829487 || pixelstarty < -1333276025 * viewY || pixelendy > 467742559 * viewHeight) {
            ViewportClipDrawer.fillClippedRect(pixelstartx, pixelendx, pixelstarty, pixelendy, argb);
        } else {
            ViewportClipDrawer.fillRowRange(pixelstartx, pixelendx, pixelstarty, pixelendy, argb);
        }
    }

    /**
     * Unclamped fill of rows pixelstarty to pixelendy inclusive. The rows must exist in ViewportClip.rows.
     */
    static void fillRowRange(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        // Rows are inclusive at both ends: pixelstarty 3 and pixelendy 5 fill rows 3, 4 and 5,
        // while a pixelendy below pixelstarty fills nothing. The x values reach
        // IntArrayFill.fillIntRange unchanged.
        for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, argb, (byte) 6);
        }
    }

    static void fillClippedRectAlt(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        // Same clamp-then-fill steps as fillClippedRect: corners clamped to the viewport limits,
        // then one span per row from the clamped top to the clamped bottom inclusive.
        int pixelstartyClamp = MathUtil.clamp(pixelstarty, -1333276025 * viewY, viewHeight * 467742559, 16711935);
        int pixelendyClamp = MathUtil.clamp(pixelendy, (-1333276025) * viewY, viewHeight * 467742559, 16711935);
        int pixelstartxClamp = MathUtil.clamp(pixelstartx, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
        int pixelendxClamp = MathUtil.clamp(pixelendx, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
        for(int yPos = pixelstartyClamp; yPos <= pixelendyClamp; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartxClamp, pixelendxClamp, argb, (byte) 6);
        }
    }

    ViewportClipDrawer() throws Throwable {
        // Every call to this constructor ends in an Error, so no instance is made through it and
        // the drawing helpers are reached as static methods.
        throw new Error();
    }

    static void fillRowRangeAlt(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        // Unclamped, like fillRowRange: rows pixelstarty to pixelendy inclusive each get one span.
        // The caller must keep every row and x value inside ViewportClip.rows.
        for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, argb, (byte) 6);
        }
    }

    static void drawThickFrameThreeColors(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb, int border, int thickness) {
        // Same layout as drawThickFrameTwoColors, with bands of thickness rows in the border
        // colour and middle rows split into border, argb and border spans. No clamping is done, so
        // all coordinates must already index ViewportClip.rows.
        int insetEndY = pixelendy - thickness;
        int insetStartY = pixelstarty + thickness;
        for(int yPos = pixelstarty; yPos < insetStartY; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, border, (byte) 6);
        }
        for(int yPos = pixelendy; yPos > insetEndY; yPos--) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, border, (byte) 6);
        }
        for(int yPos = insetStartY; yPos <= insetEndY; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelstartx + thickness, border, (byte) 6);
            IntArrayFill.fillIntRange(scanline, pixelstartx + thickness, pixelendx - thickness, argb, (byte) 6);
            IntArrayFill.fillIntRange(scanline, pixelendx - thickness, pixelendx, border, (byte) 6);
        }
    }

    static void drawBorderedRectInsetTwo(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb, int alpha) {
        // Draws a clamped single-colour frame of thickness alpha and leaves the interior
        // untouched. The outer corners and the inner edges at alpha from each side are all clamped
        // to the viewport limits.
        int pixelstartyClamp = MathUtil.clamp(pixelstarty, viewY * -1333276025, viewHeight * 467742559, 16711935);
        int pixelendyClamp = MathUtil.clamp(pixelendy, (-1333276025) * viewY, 467742559 * viewHeight, 16711935);
        int pixelstartxClamp = MathUtil.clamp(pixelstartx, viewX * -1248708897, viewWidth * 1149829487, 16711935);
        int pixelendxClamp = MathUtil.clamp(pixelendx, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
        int pixelstartyAdjusted = MathUtil.clamp(pixelstarty + alpha, viewY * -1333276025, viewHeight * 467742559, 16711935);
        int pixelendyAdjusted = MathUtil.clamp(pixelendy - alpha, -1333276025 * viewY, 467742559 * viewHeight, 16711935);
        // Top band rows run from the clamped top to the clamped top plus alpha, exclusive, each
        // with a full clamped-width span. The following loop mirrors this upward from the clamped
        // bottom.
        for(int yPos = pixelstartyClamp; yPos < pixelstartyAdjusted; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartxClamp, pixelendxClamp, argb, (byte) 6);
        }
        for(int yPos = pixelendyClamp; yPos > pixelendyAdjusted; yPos--) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartxClamp, pixelendxClamp, argb, (byte) 6);
        }
        // Middle rows get only the two side spans, from each clamped outer x to its clamped inner
        // x, and pixels between the inner edges are left as they were. Example fully inside with x
        // 0 to 20, y 0 to 9 and alpha 2: rows 0, 1, 8 and 9 are full spans, and rows 2 to 7 get
        // spans 0 to 2 and 18 to 20.
        int pixelstartxAdjusted = MathUtil.clamp(pixelstartx + alpha, viewX * -1248708897, viewWidth * 1149829487, 16711935);
        int pixelendxAdjusted = MathUtil.clamp(pixelendx - alpha, viewX * -1248708897, viewWidth * 1149829487, 16711935);
        for(int yPos = pixelstartyAdjusted; yPos <= pixelendyAdjusted; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartxClamp, pixelstartxAdjusted, argb, (byte) 6);
            IntArrayFill.fillIntRange(scanline, pixelendxAdjusted, pixelendxClamp, argb, (byte) 6);
        }
    }

    static void drawBorderedRectInsetThree(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb, int alpha) {
        // Same clamped single-colour frame as drawBorderedRectInsetTwo: bands of alpha rows at top
        // and bottom, then side spans only, with interior pixels left unchanged.
        int pixelstartyClamp = MathUtil.clamp(pixelstarty, viewY * -1333276025, viewHeight * 467742559, 16711935);
        int pixelendyClamp = MathUtil.clamp(pixelendy, (-1333276025) * viewY, 467742559 * viewHeight, 16711935);
        int pixelstartxClamp = MathUtil.clamp(pixelstartx, viewX * -1248708897, viewWidth * 1149829487, 16711935);
        int pixelendxClamp = MathUtil.clamp(pixelendx, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
        int pixelstartyAdjusted = MathUtil.clamp(pixelstarty + alpha, viewY * -1333276025, viewHeight * 467742559, 16711935);
        int pixelendyAdjusted = MathUtil.clamp(pixelendy - alpha, -1333276025 * viewY, 467742559 * viewHeight, 16711935);
        for(int yPos = pixelstartyClamp; yPos < pixelstartyAdjusted; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartxClamp, pixelendxClamp, argb, (byte) 6);
        }
        for(int yPos = pixelendyClamp; yPos > pixelendyAdjusted; yPos--) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartxClamp, pixelendxClamp, argb, (byte) 6);
        }
        int pixelstartxAdjusted = MathUtil.clamp(pixelstartx + alpha, viewX * -1248708897, viewWidth * 1149829487, 16711935);
        int pixelendxAdjusted = MathUtil.clamp(pixelendx - alpha, viewX * -1248708897, viewWidth * 1149829487, 16711935);
        for(int yPos = pixelstartyAdjusted; yPos <= pixelendyAdjusted; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            IntArrayFill.fillIntRange(scanline, pixelstartxClamp, pixelstartxAdjusted, argb, (byte) 6);
            IntArrayFill.fillIntRange(scanline, pixelendxAdjusted, pixelendxClamp, argb, (byte) 6);
        }
    }

    static void drawClippedBoxSidesAlt(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        // Same clipping as drawClippedBoxSides. It returns early for boxes wholly above or below
        // the viewport, moves out-of-range x ends onto the horizontal limits with their flags
        // cleared, and draws a top or bottom edge only when that edge is inside the vertical
        // limits.
        if(pixelstarty > viewHeight * 467742559 || pixelendy < (-1333276025) * viewY) {
            return;
        }
        boolean clippedX0 = true;
        boolean clippedX1 = true;
        if(pixelstartx < viewX * -1248708897) {
            pixelstartx = viewX * -1248708897;
            clippedX0 = false;
        } else if(pixelstartx > viewWidth * 1149829487) {
            pixelstartx = viewWidth * 1149829487;
            clippedX0 = false;
        }
        if(pixelendx < -1248708897 * viewX) {
            pixelendx = viewX * (-1248708897);
            clippedX1 = false;
        } else if(pixelendx > viewWidth * 1149829487) {
            pixelendx = 1149829487 * viewWidth;
            clippedX1 = false;
        }
        if(pixelstarty >= (-1333276025) * viewY) {
            int[] scanline = ViewportClip.rows[pixelstarty++];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, argb, (byte) 6);
        } else {
            pixelstarty = (-1333276025) * viewY;
        }
        if(pixelendy <= viewHeight * 467742559) {
            int[] scanline = ViewportClip.rows[pixelendy--];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, argb, (byte) 6);
        } else {
            pixelendy = viewHeight * 467742559;
        }
        // Side columns are drawn only for x ends that were inside the horizontal limits, over the
        // rows left between the drawn or moved top and bottom.
        if(clippedX0 && clippedX1) {
            for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
                int[] scanline = ViewportClip.rows[yPos];
                scanline[pixelendx] = argb;
                scanline[pixelstartx] = argb;
            }
        } else if(clippedX0) {
            for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
                int[] scanline = ViewportClip.rows[yPos];
                scanline[pixelstartx] = argb;
            }
        } else if(clippedX1) {
            for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
                int[] scanline = ViewportClip.rows[yPos];
                scanline[pixelendx] = argb;
            }
        }
    }

    static void drawClippedBoxSidesAlt2(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        // Same clipping as drawClippedBoxSides: early return for boxes wholly outside vertically,
        // x ends moved onto the limits, and edges drawn only when inside.
        if(pixelstarty > viewHeight * 467742559 || pixelendy < (-1333276025) * viewY) {
            return;
        }
        boolean clippedX0 = true;
        boolean clippedX1 = true;
        if(pixelstartx < viewX * -1248708897) {
            pixelstartx = viewX * -1248708897;
            clippedX0 = false;
        } else if(pixelstartx > viewWidth * 1149829487) {
            pixelstartx = viewWidth * 1149829487;
            clippedX0 = false;
        }
        if(pixelendx < -1248708897 * viewX) {
            pixelendx = viewX * (-1248708897);
            clippedX1 = false;
        } else if(pixelendx > viewWidth * 1149829487) {
            pixelendx = 1149829487 * viewWidth;
            clippedX1 = false;
        }
        if(pixelstarty >= (-1333276025) * viewY) {
            int[] scanline = ViewportClip.rows[pixelstarty++];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, argb, (byte) 6);
        } else {
            pixelstarty = (-1333276025) * viewY;
        }
        if(pixelendy <= viewHeight * 467742559) {
            int[] scanline = ViewportClip.rows[pixelendy--];
            IntArrayFill.fillIntRange(scanline, pixelstartx, pixelendx, argb, (byte) 6);
        } else {
            pixelendy = viewHeight * 467742559;
        }
        // As in drawClippedBoxSides, each column is set only when its flag stayed true, so a
        // column moved onto a limit is not painted.
        if(clippedX0 && clippedX1) {
            for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
                int[] scanline = ViewportClip.rows[yPos];
                scanline[pixelendx] = argb;
                scanline[pixelstartx] = argb;
            }
        } else if(clippedX0) {
            for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
                int[] scanline = ViewportClip.rows[yPos];
                scanline[pixelstartx] = argb;
            }
        } else if(clippedX1) {
            for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
                int[] scanline = ViewportClip.rows[yPos];
                scanline[pixelendx] = argb;
            }
        }
    }

    static void drawBoxSides(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        // The post-increment draws the top row at the original pixelstarty and then moves the
        // start down one. The next line does the same upward for the bottom row, so the column
        // loop covers only rows strictly between them. Example with y 0 to 4: rows 0 and 4 are
        // full spans, and rows 1 to 3 set only columns pixelstartx and pixelendx.
        IntArrayFill.fillIntRange(ViewportClip.rows[pixelstarty++], pixelstartx, pixelendx, argb, (byte) 6);
        IntArrayFill.fillIntRange(ViewportClip.rows[pixelendy--], pixelstartx, pixelendx, argb, (byte) 6);
        // When pixelstarty equals pixelendy, the same row is filled twice and this loop runs zero
        // times. When they differ by one, the two spans land on adjacent rows and again no single
        // columns are set.
        for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            scanline[pixelendx] = argb;
            scanline[pixelstartx] = argb;
        }
    }

    /**
     * Same unclamped outline as drawBoxSides, with the same precondition that all coordinates
     * index ViewportClip.rows.
     */
    static void drawBoxSidesAlt(int pixelstartx, int pixelendx, int pixelstarty, int pixelendy, int argb) {
        IntArrayFill.fillIntRange(ViewportClip.rows[pixelstarty++], pixelstartx, pixelendx, argb, (byte) 6);
        IntArrayFill.fillIntRange(ViewportClip.rows[pixelendy--], pixelstartx, pixelendx, argb, (byte) 6);
        for(int yPos = pixelstarty; yPos <= pixelendy; yPos++) {
            int[] scanline = ViewportClip.rows[yPos];
            // If pixelstartx equals pixelendx, both writes hit the same element, giving a
            // one-column outline.
            scanline[pixelendx] = argb;
            scanline[pixelstartx] = argb;
        }
    }

    public static void initAudio(int i) {
        // Configures audio with 22050, a flag that is true only when the preference toggle read by
        // getToggleValue returns 1, and 2. This runs before either output below is created.
        AudioConstants.configure(22050, ClientState.preferences.toggleValueState.getToggleValue((byte) 96) == 1, 2);
        // First output, index 0 at 22050, is stored in LoadManager.audioConstants. A filter from
        // SoundManager.copyOrCreateFilter(null) is then handed to EntryCache.updateVisibleEntry.
        LoadManager.audioConstants = AudioConstants.createOutput(ConsoleManager.canvas, 0, 22050);
        EntryCache.updateVisibleEntry(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
        // Second output, index 1 with 2048, is kept in ItemDefinition.audioInput. The SoundMixer
        // must exist in AudioSystem.mixer before setSource, since that same instance is then
        // attached as this output's source.
        ItemDefinition.audioInput = AudioConstants.createOutput(ConsoleManager.canvas, 1, 2048);
        AudioSystem.mixer = new SoundMixer();
        ItemDefinition.audioInput.setSource(AudioSystem.mixer);
        // Converts from 22050, the rate used for configure and the first output, to
        // AudioSystem.sampleRate.
        SoundManager.audioResampler = new AudioResampler(22050, AudioSystem.sampleRate);
        // Runs last, after both outputs, the mixer and the resampler have been assigned.
        LocationShapeSub4.clearSettings((byte) -30);
    }

}
