/**
 * Rasterizes lines and spans into the pixel rows of ViewportClip.rows, clipping against a view
 * rectangle whose bounds are computed from the inherited viewX, viewWidth, viewY and viewHeight
 * fields. drawClippedLine is the general entry point: it sends a zero-width line to
 * ScriptOpcodeHandler.drawBlendedLine and a zero-height line to the row-span path. Any other line
 * goes through a fixed-point slope clip before ObjectDefinition3.drawLine. The clipped row and
 * column helpers skip a fixed row or column outside the view, clamp the other coordinate, and call
 * fill helpers that order their endpoints before writing. Construction always throws, so only
 * static members are used.
 */
public class LineRasterizer extends Rasterizer2D {

    /**
     * 12 is the fixed-point scale used by the shifts in this class and in CurveRasterizer.
     */
    static final int fixedPointShift = 12;
    /**
     * Equals 1 << fixedPointShift, the fixed-point value of 1.
     */
    static final int fixedPointOne = 4096;

    LineRasterizer() throws Throwable {
	throw new Error();
    }

    /**
     * Fills column xCoord from the smaller y (inclusive) to the larger y (exclusive), so equal y
     * values draw nothing. There is no bounds check, so every row index and xCoord must lie inside
     * ViewportClip.rows.
     */
    static final void fillColumnSpan(int xCoord, int yCoord1, int yCoord2, int color) {
	if (yCoord1 > yCoord2) {
	    for (int yPos = yCoord2; yPos < yCoord1; yPos++)
		ViewportClip.rows[yPos][xCoord] = color;
	} else {
	    for (int yPos = yCoord1; yPos < yCoord2; yPos++)
		ViewportClip.rows[yPos][xCoord] = color;
	}
    }

    /**
     * Same half-open column fill as fillColumnSpan; callers must keep xCoord and every row index
     * inside ViewportClip.rows, as for that method.
     */
    static final void fillColumnSpanAlt(int xCoord, int yCoord1, int yCoord2, int color) {
	if (yCoord1 > yCoord2) {
	    for (int yPos = yCoord2; yPos < yCoord1; yPos++)
		ViewportClip.rows[yPos][xCoord] = color;
	} else {
	    for (int yPos = yCoord1; yPos < yCoord2; yPos++)
		ViewportClip.rows[yPos][xCoord] = color;
	}
    }

    /**
     * Fills a horizontal run on row yCoord: a row above or below the view draws nothing; otherwise
     * both x values pass through StatCondition.clamp with the view's horizontal bounds before
     * fillRowSpan.
     */
    static final void drawClippedVerticalLine(int xCoord1, int xCoord2, int yCoord, int color) {
	if (yCoord < viewY * -1333276025 || yCoord > 467742559 * viewHeight)
	    return;
	xCoord1 = StatCondition.clamp(xCoord1, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
	xCoord2 = StatCondition.clamp(xCoord2, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
	LineRasterizer.fillRowSpan(xCoord1, xCoord2, yCoord, color);
    }

    /**
     * Same reject, clamp and fill steps as drawClippedVerticalLine.
     */
    static final void drawClippedVerticalLineAlt(int xCoord1, int xCoord2, int yCoord, int color) {
	if (yCoord < viewY * -1333276025 || yCoord > 467742559 * viewHeight)
	    return;
	xCoord1 = StatCondition.clamp(xCoord1, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
	xCoord2 = StatCondition.clamp(xCoord2, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
	LineRasterizer.fillRowSpan(xCoord1, xCoord2, yCoord, color);
    }

    /**
     * Fills a vertical run in column xCoord: a column left or right of the view draws nothing;
     * otherwise both y values pass through StatCondition.clamp with the view's vertical bounds
     * before the half-open fillColumnSpan.
     */
    static final void drawClippedHorizontalLine(int xCoord, int yCoord1, int yCoord2, int color) {
	if (xCoord < viewX * -1248708897 || xCoord > viewWidth * 1149829487)
	    return;
	yCoord1 = StatCondition.clamp(yCoord1, -1333276025 * viewY, viewHeight * 467742559,
				      16711935);
	yCoord2 = StatCondition.clamp(yCoord2, viewY * -1333276025, 467742559 * viewHeight,
				      16711935);
	LineRasterizer.fillColumnSpan(xCoord, yCoord1, yCoord2, color);
    }

    public static final void drawClippedLine(int xCoord1, int yCoord1, int xCoord2, int yCoord2, int color) {
	int xDiff = xCoord2 - xCoord1;
	int yDiff = yCoord2 - yCoord1;
	// A zero xDiff with a nonzero yDiff goes to ScriptOpcodeHandler.drawBlendedLine with the
	// shared x and both y values; when both differences are 0, nothing is drawn.
	if (xDiff == 0) {
	    if (yDiff != 0)
		ScriptOpcodeHandler.drawBlendedLine(xCoord1, yCoord1, yCoord2, color, (byte) 2);
	} else if (yDiff == 0)
	    LineRasterizer.drawClippedVerticalLine(xCoord1, xCoord2, yCoord1, color);
	else {
	    // slope in 12-bit fixed point; endpoints are clipped against the view bounds along the line
	    int oldSlope = (yDiff << 12) / xDiff;
	    // yIntercept is the line's y at x = 0, so any x maps to yIntercept + (slope * x >> 12).
	    // For example, from (0,0) to (10,5) the slope is (5 << 12) / 10 = 2048 and yIntercept is
	    // 0.
	    int yIntercept = yCoord1 - (xCoord1 * oldSlope >> 12);
	    int oldX;
	    int oldY;
	    // Each endpoint first slides along the line to the vertical view edge it passed; in the
	    // example with a right bound of 8, the second end becomes (8, 2048 * 8 >> 12) = (8, 4).
	    if (xCoord1 < viewX * -1248708897) {
		oldY = yIntercept + (oldSlope * (viewX * -1248708897) >> 12);
		oldX = viewX * -1248708897;
	    } else if (xCoord1 > viewWidth * 1149829487) {
		oldY = yIntercept + (oldSlope * (viewWidth * 1149829487) >> 12);
		oldX = viewWidth * 1149829487;
	    } else {
		oldY = yCoord1;
		oldX = xCoord1;
	    }
	    int newX;
	    int newY;
	    if (xCoord2 < viewX * -1248708897) {
		newY = yIntercept + (oldSlope * (viewX * -1248708897) >> 12);
		newX = viewX * -1248708897;
	    } else if (xCoord2 > viewWidth * 1149829487) {
		newY = yIntercept + (oldSlope * (viewWidth * 1149829487) >> 12);
		newX = viewWidth * 1149829487;
	    } else {
		newY = yCoord2;
		newX = xCoord2;
	    }
	    // An endpoint still above or below the view then moves to that edge by inverting the line,
	    // x = ((edgeY - yIntercept) << 12) / slope; the shift applies to the whole difference
	    // because subtraction binds tighter than a shift.
	    if (oldY < viewY * -1333276025) {
		oldY = viewY * -1333276025;
		oldX = (viewY * -1333276025 - yIntercept << 12) / oldSlope;
	    } else if (oldY > viewHeight * 467742559) {
		oldY = viewHeight * 467742559;
		oldX = (viewHeight * 467742559 - yIntercept << 12) / oldSlope;
	    }
	    if (newY < viewY * -1333276025) {
		newY = viewY * -1333276025;
		newX = (viewY * -1333276025 - yIntercept << 12) / oldSlope;
	    } else if (newY > viewHeight * 467742559) {
		newY = viewHeight * 467742559;
		newX = (viewHeight * 467742559 - yIntercept << 12) / oldSlope;
	    }
	    ObjectDefinition3.drawLine(oldX, oldY, newX, newY, color, 1974390218);
	}
    }

    /**
     * Orders the two x values and fills that range of row yCoord through
     * IntArrayFill.fillIntRange; the row index is not checked here.
     */
    static final void fillRowSpanAlt(int xCoord1, int xCoord2, int yCoord, int color) {
	if (xCoord1 > xCoord2)
	    IntArrayFill.fillIntRange(ViewportClip.rows[yCoord], xCoord2, xCoord1, color, (byte) 6);
	else
	    IntArrayFill.fillIntRange(ViewportClip.rows[yCoord], xCoord1, xCoord2, color, (byte) 6);
    }

    /**
     * Same ordered row fill as fillRowSpanAlt; the clipped row helpers call this one.
     */
    static final void fillRowSpan(int xCoord1, int xCoord2, int yCoord, int color) {
	if (xCoord1 > xCoord2)
	    IntArrayFill.fillIntRange(ViewportClip.rows[yCoord], xCoord2, xCoord1, color, (byte) 6);
	else
	    IntArrayFill.fillIntRange(ViewportClip.rows[yCoord], xCoord1, xCoord2, color, (byte) 6);
    }

    // Fills the top and bottom rows, then sets the left and right edge pixel of every row between them.
    static void fillSpanEdges(int lX, int rX, int tY, int bY, int clr, int a) {
        // The post-increment and post-decrement fill the first and last rows and leave tY and bY
        // on the rows between them. For tY = 2 and bY = 5, rows 2 and 5 are filled and the loop
        // sets the edges of rows 3 and 4. When tY equals bY, that single row is filled twice and
        // the loop does nothing.
        IntArrayFill.fillIntRange(ViewportClip.rows[tY++], lX, rX, clr, (byte) 6);
        IntArrayFill.fillIntRange(ViewportClip.rows[bY--], lX, rX, clr, (byte) 6);
        for (int i = tY; i <= bY; ++i) {
            int[] span = ViewportClip.rows[i];
            span[rX] = clr;
            span[lX] = clr;
        }
    }

}
