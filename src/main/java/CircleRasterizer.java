/**
 * Fills circles into the pixel rows held in ViewportClip.rows, either in one colour or as an inner
 * disc in one colour inside a ring of a second colour. The fills use an integer midpoint walk in
 * which x counts up from 0 and y down from radius, and each step writes horizontal spans to rows
 * mirrored above and below centreY. The two-colour routines share the static spanBuffer: each call
 * first sizes it to radius + 1 through ensureSpanBufferSize, then runs a second walk for the inner
 * circle that records that circle's half-widths and reads them back when filling rows.
 * drawShadedCircle writes rows with no checks, while the outline and edge-pixel routines test each
 * row index against vertical bounds (products of viewY and viewHeight with fixed multipliers) and
 * pass column ends through StatCondition.clamp with horizontal bounds (products of viewX and
 * viewWidth). The bounded dispatchers test whether the square centre ± radius fits those bounds
 * and choose between two outside routines.
 */
public class CircleRasterizer extends ViewportClip {
	// Column offsets of the inner circle's edge, indexed by row offset from the centre.
	static int[] spanBuffer;

	/**
	 * Takes the first branch only when all four sides of the square from centre minus radius to
	 * centre plus radius pass their bound test; otherwise
	 * EllipseRasterizer.drawCircleOutlineClipped gets radius for both of its size arguments.
	 * Example: centre (10, 10) with radius 4 needs the left bound at most 6, the right bound at
	 * least 14, and likewise 6 and 14 vertically.
	 */
	static final void fillCircleBounded(int centreX, int centreY, int radius, int color) {
		// Every test is inclusive, so a circle whose left edge equals the left bound exactly, say
		// centreX 4 with radius 4 against a bound of 0, still goes to RendererFactory2.fillCircle.
		if (centreX - radius >= viewX * -1248708897 && radius + centreX <= 1149829487 * viewWidth && centreY - radius >= -1333276025 * viewY && centreY + radius <= 467742559 * viewHeight)
			RendererFactory2.fillCircle(centreX, centreY, radius, color, 670316890);
		else
			EllipseRasterizer.drawCircleOutlineClipped(centreX, centreY, radius, radius, color);
	}

	/**
	 * Grows only: a buffer that is already long enough is kept together with whatever entries
	 * earlier calls left in it, and a new one starts zeroed. Callers pass radius + 1 because
	 * spanBuffer is written at width2X, which starts at width2 and width2 never exceeds radius.
	 */
	static void ensureSpanBufferSize(int size) {
		if (spanBuffer == null || spanBuffer.length < size)
			spanBuffer = new int[size];
	}

	/**
	 * Same inclusive containment test and same fallback as fillCircleBounded; only the trailing
	 * constant given to RendererFactory2.fillCircle differs.
	 */
	static final void fillCircleBoundedAlt(int centreX, int centreY, int radius, int color) {
		if (centreX - radius >= viewX * -1248708897 && radius + centreX <= 1149829487 * viewWidth && centreY - radius >= -1333276025 * viewY && centreY + radius <= 467742559 * viewHeight)
			RendererFactory2.fillCircle(centreX, centreY, radius, color, -817378446);
		else
			EllipseRasterizer.drawCircleOutlineClipped(centreX, centreY, radius, radius, color);
	}
	/**
	 * The constructor always throws Error, so no instance can be made and every member is reached
	 * statically.
	 */
	CircleRasterizer() throws Throwable {
		throw new Error();
	}

	// Midpoint circle fill: a ring of the given weight in color2 around an inner disc in color.
	static final void drawShadedCircle(int centreX, int centreY, int radius, int color, int color2, int weight) {
		// This variant clips nothing. Rows centreY ± radius must exist in ViewportClip.rows and columns
		// centreX ± radius must fit each row, or the writes go out of range.
		// fillCircleBounded-style bound checks belong to the caller.
		CircleRasterizer.ensureSpanBufferSize(radius + 1);
		// x and y are the outer walk's position, starting at (0, radius); width2 is the inner
		// disc's radius, radius minus weight. Example: radius 10 and weight 3 give width2 7.
		int x = 0;
		int width2 = radius - weight;
		// A weight larger than radius would make width2 negative; flooring it at 0 means the inner
		// walk never records an entry and every loop row takes an all-color2 branch, since y >= 0
		// always holds and x < 0 never does.
		if (width2 < 0)
			width2 = 0;
		int y = radius;
		// Each pass adds the next odd increment (1, 3, 5, ...), so before any y step the error
		// after k passes is k*k - radius, and each y step subtracts twice the new y. Example:
		// radius 3 gives -2 after the first pass and 1 after the second, so y first drops at the
		// second pass.
		int radiusErrF = -radius;
		// width2X and width2ErrF run the same kind of walk for the inner circle in lockstep with
		// x; width2X is that circle's current row offset and drops by one each time its error
		// becomes non-negative.
		int width2X = width2;
		int width2ErrF = -width2;
		int radiusErrIncrement = -1;
		int width2ErrIncrement = -1;
		// The centre row gets three spans: color2 from centreX - radius to centreX - width2, color
		// to centreX + width2, then color2 to centreX + radius.
		int[] pixelRow = ViewportClip.rows[centreY];
		int edge1L = centreX - width2;
		int edgeR = centreX + width2;
		IntArrayFill.fillIntRange(pixelRow, centreX - radius, edge1L, color2, (byte) 6);
		IntArrayFill.fillIntRange(pixelRow, edge1L, edgeR, color, (byte) 6);
		IntArrayFill.fillIntRange(pixelRow, edgeR, centreX + radius, color2, (byte) 6);
		// Each pass raises x by one, writes the row pair centreY ± y with half-width x when y
		// steps down, and always writes the pair centreY ± x with half-width y; the walk stops
		// once y is no longer greater than x.
		for (; y > x;) {
			radiusErrIncrement += 2;
			width2ErrIncrement += 2;
			radiusErrF += radiusErrIncrement;
			width2ErrF += width2ErrIncrement;
			// The half-width is recorded as x before this pass increments it. Example with width2
			// 2: the inner error goes -1 then 2, so on the second pass spanBuffer[2] becomes 1,
			// width2X drops to 1 and the error becomes 0. The width2X >= 1 guard stops the inner
			// walk at row offset 1.
			if (width2ErrF >= 0 && width2X >= 1) {
				spanBuffer[width2X] = x;
				width2X--;
				width2ErrF -= width2X << 1;
			}
			x++;
			// The y step comes after x++, so the row pair centreY ± y uses the new y and the
			// already incremented x as its half-width.
			if (radiusErrF >= 0) {
				y--;
				radiusErrF -= y << 1;
				// A row at offset y >= width2 lies beyond the inner disc's vertical reach and gets
				// one color2 span; a closer row splits around spanBuffer[y], the inner half-width
				// the inner walk recorded for that row offset.
				if (y >= width2) {
					int[] ptr2 = ViewportClip.rows[centreY + y];
					int[] ptr3 = ViewportClip.rows[centreY - y];
					int ptr0R = centreX + x;
					int ptr0L = centreX - x;
					IntArrayFill.fillIntRange(ptr2, ptr0L, ptr0R, color2, (byte) 6);
					IntArrayFill.fillIntRange(ptr3, ptr0L, ptr0R, color2, (byte) 6);
				} else {
					int[] ptr1 = ViewportClip.rows[centreY + y];
					int[] ptr4 = ViewportClip.rows[centreY - y];
					int width2Right = spanBuffer[y];
					int ptr0R = centreX + x;
					int ptr0L = centreX - x;
					int width2R = centreX + width2Right;
					int width2L = centreX - width2Right;
					IntArrayFill.fillIntRange(ptr1, ptr0L, width2L, color2, (byte) 6);
					IntArrayFill.fillIntRange(ptr1, width2L, width2R, color, (byte) 6);
					IntArrayFill.fillIntRange(ptr1, width2R, ptr0R, color2, (byte) 6);
					IntArrayFill.fillIntRange(ptr4, ptr0L, width2L, color2, (byte) 6);
					IntArrayFill.fillIntRange(ptr4, width2L, width2R, color, (byte) 6);
					IntArrayFill.fillIntRange(ptr4, width2R, ptr0R, color2, (byte) 6);
				}
			}
			// This pair takes the outer half-width y. While x < width2, the inner half-width is
			// width2X as long as the inner walk's current row offset is still at or above x,
			// because its current point mirrors onto row x with that half-width; once width2X has
			// fallen below x, row x was already stored in spanBuffer.
			int[] ptr0 = ViewportClip.rows[centreY + x];
			int[] ptr5 = ViewportClip.rows[centreY - x];
			int ptr0R = centreX + y;
			int ptr0L = centreX - y;
			// Example: radius 3 and weight 1 (width2 2). On the first pass x becomes 1 and width2X
			// is still 2, so rows centreY ± 1 get color2 from centreX - 3 to centreX - 2, color to
			// centreX + 2 and color2 to centreX + 3.
			if (x < width2) {
				int width2Right;
				if (width2X < x)
					width2Right = spanBuffer[x];
				else
					width2Right = width2X;
				int width2R = centreX + width2Right;
				int width2L = centreX - width2Right;
				IntArrayFill.fillIntRange(ptr0, ptr0L, width2L, color2, (byte) 6);
				IntArrayFill.fillIntRange(ptr0, width2L, width2R, color, (byte) 6);
				IntArrayFill.fillIntRange(ptr0, width2R, ptr0R, color2, (byte) 6);
				IntArrayFill.fillIntRange(ptr5, ptr0L, width2L, color2, (byte) 6);
				IntArrayFill.fillIntRange(ptr5, width2L, width2R, color, (byte) 6);
				IntArrayFill.fillIntRange(ptr5, width2R, ptr0R, color2, (byte) 6);
			} else {
				IntArrayFill.fillIntRange(ptr0, ptr0L, ptr0R, color2, (byte) 6);
				IntArrayFill.fillIntRange(ptr5, ptr0L, ptr0R, color2, (byte) 6);
			}
		}
	}

	/**
	 * Uses the same inclusive square-in-bounds test as fillCircleBounded to choose
	 * ObjectDefinition6.drawCircleSpans or CircleRenderer.drawCircleSpans, passing all six
	 * arguments in their order plus a trailing constant.
	 */
	static final void fillRectBounded(int centreX, int centreY, int radius, int colourOne, int colourTwo, int radius2) {
		if (centreX - radius >= viewX * -1248708897 && centreX + radius <= 1149829487 * viewWidth && centreY - radius >= -1333276025 * viewY && centreY + radius <= 467742559 * viewHeight)
			ObjectDefinition6.drawCircleSpans(centreX, centreY, radius, colourOne, colourTwo, radius2, -1205975778);
		else
			CircleRenderer.drawCircleSpans(centreX, centreY, radius, colourOne, colourTwo, radius2, -1757136139);
	}

	// Same as drawShadedCircle, but every span is clipped to the viewport.
	static final void drawShadedCircleOutline(int centreX, int centreY, int radius, int color, int color2, int weight) {
		// Sets up the same outer and inner walks as drawShadedCircle; the difference is that every
		// row index is tested against the vertical bounds before ViewportClip.rows is read, and
		// every column end goes through StatCondition.clamp with the horizontal bounds.
		CircleRasterizer.ensureSpanBufferSize(radius + 1);
		int x = 0;
		int width2 = radius - weight;
		if (width2 < 0)
			width2 = 0;
		int y = radius;
		int radiusErrF = -radius;
		int width2X = width2;
		int width2ErrF = -width2;
		int radiusErrIncrement = -1;
		int width2ErrIncrement = -1;
		// The centre row is drawn only when centreY passes both inclusive vertical tests. Here
		// edge1R holds the inner span's left end and edge2L its right end.
		if (centreY >= viewY * -1333276025 && centreY <= viewHeight * 467742559) {
			int[] ptr0 = ViewportClip.rows[centreY];
			int edge1L = StatCondition.clamp(centreX - radius, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
			int edgeR = StatCondition.clamp(centreX + radius, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			int edge1R = StatCondition.clamp(centreX - width2, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			int edge2L = StatCondition.clamp(centreX + width2, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			IntArrayFill.fillIntRange(ptr0, edge1L, edge1R, color2, (byte) 6);
			IntArrayFill.fillIntRange(ptr0, edge1R, edge2L, color, (byte) 6);
			IntArrayFill.fillIntRange(ptr0, edge2L, edgeR, color2, (byte) 6);
		}
		// Both error walks and the spanBuffer writes run even for rows that end up off-screen,
		// because later rows read the entries these passes record.
		while (y > x) {
			radiusErrIncrement += 2;
			width2ErrIncrement += 2;
			radiusErrF += radiusErrIncrement;
			width2ErrF += width2ErrIncrement;
			if (width2ErrF >= 0 && width2X >= 1) {
				// As in drawShadedCircle, the entry is written before width2X is decremented, so
				// the first write lands at index width2.
				spanBuffer[width2X] = x;
				width2X--;
				width2ErrF -= width2X << 1;
			}
			x++;
			if (radiusErrF >= 0) {
				y--;
				radiusErrF -= y << 1;
				// upperRow is the smaller index and lowerRow the larger. The pair test skips both
				// rows when both are beyond the same bound, and the per-row tests below drop
				// whichever single row is still outside. Example with vertical bounds 0 and 100:
				// centreY 2 and y 5 give upperRow -3, which is skipped, and lowerRow 7, which is
				// drawn.
				int upperRow = centreY - y;
				int lowerRow = centreY + y;
				if (lowerRow >= -1333276025 * viewY && upperRow <= viewHeight * 467742559) {
					int ptr1R;
					int ptr1L;
					if (y >= width2) {
						ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						ptr1L = StatCondition.clamp(centreX - x, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						if (lowerRow <= 467742559 * viewHeight)
							IntArrayFill.fillIntRange(ViewportClip.rows[lowerRow], ptr1L, ptr1R, color2, (byte) 6);
						if (upperRow >= -1333276025 * viewY)
							IntArrayFill.fillIntRange(ViewportClip.rows[upperRow], ptr1L, ptr1R, color2, (byte) 6);
					} else {
						// All four column ends are computed once and shared by both rows of the
						// pair; only the row checks differ between the two fills.
						int width2Right = spanBuffer[y];
						ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						ptr1L = StatCondition.clamp(centreX - x, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						int width2R = StatCondition.clamp(centreX + width2Right, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						int edge2L = StatCondition.clamp(centreX - width2Right, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						if (lowerRow <= 467742559 * viewHeight) {
							int[] ptr2 = ViewportClip.rows[lowerRow];
							IntArrayFill.fillIntRange(ptr2, ptr1L, edge2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, edge2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, width2R, ptr1R, color2, (byte) 6);
						}
						if (upperRow >= -1333276025 * viewY) {
							int[] ptr2 = ViewportClip.rows[upperRow];
							IntArrayFill.fillIntRange(ptr2, ptr1L, edge2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, edge2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, width2R, ptr1R, color2, (byte) 6);
						}
					}
				}
			}
			// ptr0 is the upper row and ptr3 the lower one. Besides the vertical pair test, this
			// pair is also skipped when the span centreX ± y lies wholly left or wholly right of
			// the horizontal bounds, a test made on the raw ends before clamping.
			int ptr0 = centreY - x;
			int ptr3 = centreY + x;
			if (ptr3 >= -1333276025 * viewY && ptr0 <= viewHeight * 467742559) {
				int ptr0R = centreX + y;
				int edge2L = centreX - y;
				if (ptr0R >= -1248708897 * viewX && edge2L <= 1149829487 * viewWidth) {
					ptr0R = StatCondition.clamp(ptr0R, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					edge2L = StatCondition.clamp(edge2L, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					// The inner half-width is chosen exactly as in drawShadedCircle: width2X while
					// the inner walk has not passed row x, otherwise the stored spanBuffer[x].
					if (x < width2) {
						int width2Right;
						if (width2X < x)
							width2Right = spanBuffer[x];
						else
							width2Right = width2X;
						int width2R = StatCondition.clamp(centreX + width2Right, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						int width2L = StatCondition.clamp(centreX - width2Right, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						if (ptr3 <= viewHeight * 467742559) {
							int[] ptr1 = ViewportClip.rows[ptr3];
							IntArrayFill.fillIntRange(ptr1, edge2L, width2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2R, ptr0R, color2, (byte) 6);
						}
						if (ptr0 >= -1333276025 * viewY) {
							int[] ptr1 = ViewportClip.rows[ptr0];
							IntArrayFill.fillIntRange(ptr1, edge2L, width2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2R, ptr0R, color2, (byte) 6);
						}
					} else {
						// Row offset x at or beyond width2 gets only the ring colour, still filled
						// row by row according to its own vertical test.
						if (ptr3 <= 467742559 * viewHeight)
							IntArrayFill.fillIntRange(ViewportClip.rows[ptr3], edge2L, ptr0R, color2, (byte) 6);
						if (ptr0 >= -1333276025 * viewY)
							IntArrayFill.fillIntRange(ViewportClip.rows[ptr0], edge2L, ptr0R, color2, (byte) 6);
					}
				}
			}
		}
	}

	/**
	 * Repeats drawShadedCircleOutline step for step: the same two walks, the same spanBuffer use,
	 * the same vertical tests and the same clamped spans.
	 */
	static final void drawShadedCircleOutlineAlt(int centreX, int centreY, int radius, int color, int color2, int weight) {
		CircleRasterizer.ensureSpanBufferSize(radius + 1);
		int x = 0;
		// Example: radius 6 and weight 2 give width2 4, and ensureSpanBufferSize(7) has already
		// made indices 0 to 6 valid.
		int width2 = radius - weight;
		if (width2 < 0)
			width2 = 0;
		int y = radius;
		int radiusErrF = -radius;
		int width2X = width2;
		int width2ErrF = -width2;
		int radiusErrIncrement = -1;
		int width2ErrIncrement = -1;
		if (centreY >= viewY * -1333276025 && centreY <= viewHeight * 467742559) {
			int[] ptr0 = ViewportClip.rows[centreY];
			int edge1L = StatCondition.clamp(centreX - radius, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
			int edgeR = StatCondition.clamp(centreX + radius, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			int edge1R = StatCondition.clamp(centreX - width2, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			int edge2L = StatCondition.clamp(centreX + width2, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			IntArrayFill.fillIntRange(ptr0, edge1L, edge1R, color2, (byte) 6);
			IntArrayFill.fillIntRange(ptr0, edge1R, edge2L, color, (byte) 6);
			IntArrayFill.fillIntRange(ptr0, edge2L, edgeR, color2, (byte) 6);
		}
		while (y > x) {
			radiusErrIncrement += 2;
			width2ErrIncrement += 2;
			radiusErrF += radiusErrIncrement;
			width2ErrF += width2ErrIncrement;
			if (width2ErrF >= 0 && width2X >= 1) {
				spanBuffer[width2X] = x;
				width2X--;
				width2ErrF -= width2X << 1;
			}
			x++;
			if (radiusErrF >= 0) {
				y--;
				radiusErrF -= y << 1;
				int upperRow = centreY - y;
				int lowerRow = centreY + y;
				// As in drawShadedCircleOutline, the pair test rejects only pairs lying wholly
				// above or wholly below the vertical bounds; a pair straddling a bound goes on to
				// the per-row tests.
				if (lowerRow >= -1333276025 * viewY && upperRow <= viewHeight * 467742559) {
					int ptr1R;
					int ptr1L;
					if (y >= width2) {
						ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						ptr1L = StatCondition.clamp(centreX - x, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						if (lowerRow <= 467742559 * viewHeight)
							IntArrayFill.fillIntRange(ViewportClip.rows[lowerRow], ptr1L, ptr1R, color2, (byte) 6);
						if (upperRow >= -1333276025 * viewY)
							IntArrayFill.fillIntRange(ViewportClip.rows[upperRow], ptr1L, ptr1R, color2, (byte) 6);
					} else {
						int width2Right = spanBuffer[y];
						ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						ptr1L = StatCondition.clamp(centreX - x, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						int width2R = StatCondition.clamp(centreX + width2Right, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						int edge2L = StatCondition.clamp(centreX - width2Right, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						if (lowerRow <= 467742559 * viewHeight) {
							int[] ptr2 = ViewportClip.rows[lowerRow];
							IntArrayFill.fillIntRange(ptr2, ptr1L, edge2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, edge2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, width2R, ptr1R, color2, (byte) 6);
						}
						if (upperRow >= -1333276025 * viewY) {
							int[] ptr2 = ViewportClip.rows[upperRow];
							IntArrayFill.fillIntRange(ptr2, ptr1L, edge2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, edge2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, width2R, ptr1R, color2, (byte) 6);
						}
					}
				}
			}
			int ptr0 = centreY - x;
			int ptr3 = centreY + x;
			if (ptr3 >= -1333276025 * viewY && ptr0 <= viewHeight * 467742559) {
				int ptr0R = centreX + y;
				int edge2L = centreX - y;
				// Example with horizontal bounds 0 and 99: centreX -20 and y 10 give raw ends -30
				// and -10, both left of 0, so this pass writes neither row of the pair.
				if (ptr0R >= -1248708897 * viewX && edge2L <= 1149829487 * viewWidth) {
					ptr0R = StatCondition.clamp(ptr0R, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					edge2L = StatCondition.clamp(edge2L, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					if (x < width2) {
						int width2Right;
						if (width2X < x)
							width2Right = spanBuffer[x];
						else
							width2Right = width2X;
						int width2R = StatCondition.clamp(centreX + width2Right, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						int width2L = StatCondition.clamp(centreX - width2Right, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						if (ptr3 <= viewHeight * 467742559) {
							int[] ptr1 = ViewportClip.rows[ptr3];
							IntArrayFill.fillIntRange(ptr1, edge2L, width2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2R, ptr0R, color2, (byte) 6);
						}
						if (ptr0 >= -1333276025 * viewY) {
							int[] ptr1 = ViewportClip.rows[ptr0];
							IntArrayFill.fillIntRange(ptr1, edge2L, width2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2R, ptr0R, color2, (byte) 6);
						}
					} else {
						if (ptr3 <= 467742559 * viewHeight)
							IntArrayFill.fillIntRange(ViewportClip.rows[ptr3], edge2L, ptr0R, color2, (byte) 6);
						if (ptr0 >= -1333276025 * viewY)
							IntArrayFill.fillIntRange(ViewportClip.rows[ptr0], edge2L, ptr0R, color2, (byte) 6);
					}
				}
			}
		}
	}

	/**
	 * Repeats drawShadedCircleOutline step for step, including the centre-row test and the
	 * horizontal skip on the x pair.
	 */
	static final void drawShadedCircleOutlineAlt2(int centreX, int centreY, int radius, int color, int color2, int weight) {
		CircleRasterizer.ensureSpanBufferSize(radius + 1);
		int x = 0;
		// Example: radius 4 and weight 4 give width2 0, so the centre row's color span runs from
		// centreX to centreX and every loop row is color2 only.
		int width2 = radius - weight;
		if (width2 < 0)
			width2 = 0;
		int y = radius;
		int radiusErrF = -radius;
		int width2X = width2;
		int width2ErrF = -width2;
		int radiusErrIncrement = -1;
		int width2ErrIncrement = -1;
		if (centreY >= viewY * -1333276025 && centreY <= viewHeight * 467742559) {
			int[] ptr0 = ViewportClip.rows[centreY];
			int edge1L = StatCondition.clamp(centreX - radius, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
			int edgeR = StatCondition.clamp(centreX + radius, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			int edge1R = StatCondition.clamp(centreX - width2, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			int edge2L = StatCondition.clamp(centreX + width2, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			IntArrayFill.fillIntRange(ptr0, edge1L, edge1R, color2, (byte) 6);
			IntArrayFill.fillIntRange(ptr0, edge1R, edge2L, color, (byte) 6);
			IntArrayFill.fillIntRange(ptr0, edge2L, edgeR, color2, (byte) 6);
		}
		while (y > x) {
			radiusErrIncrement += 2;
			width2ErrIncrement += 2;
			radiusErrF += radiusErrIncrement;
			width2ErrF += width2ErrIncrement;
			if (width2ErrF >= 0 && width2X >= 1) {
				spanBuffer[width2X] = x;
				width2X--;
				width2ErrF -= width2X << 1;
			}
			x++;
			if (radiusErrF >= 0) {
				y--;
				radiusErrF -= y << 1;
				int upperRow = centreY - y;
				int lowerRow = centreY + y;
				// Rows centreY ± y are tested only vertically; their column ends are clamped with
				// no test for lying wholly outside, unlike the x pair below.
				if (lowerRow >= -1333276025 * viewY && upperRow <= viewHeight * 467742559) {
					int ptr1R;
					int ptr1L;
					if (y >= width2) {
						ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						ptr1L = StatCondition.clamp(centreX - x, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						if (lowerRow <= 467742559 * viewHeight)
							IntArrayFill.fillIntRange(ViewportClip.rows[lowerRow], ptr1L, ptr1R, color2, (byte) 6);
						if (upperRow >= -1333276025 * viewY)
							IntArrayFill.fillIntRange(ViewportClip.rows[upperRow], ptr1L, ptr1R, color2, (byte) 6);
					} else {
						int width2Right = spanBuffer[y];
						ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						ptr1L = StatCondition.clamp(centreX - x, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						int width2R = StatCondition.clamp(centreX + width2Right, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						int edge2L = StatCondition.clamp(centreX - width2Right, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						if (lowerRow <= 467742559 * viewHeight) {
							int[] ptr2 = ViewportClip.rows[lowerRow];
							IntArrayFill.fillIntRange(ptr2, ptr1L, edge2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, edge2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, width2R, ptr1R, color2, (byte) 6);
						}
						if (upperRow >= -1333276025 * viewY) {
							int[] ptr2 = ViewportClip.rows[upperRow];
							IntArrayFill.fillIntRange(ptr2, ptr1L, edge2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, edge2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, width2R, ptr1R, color2, (byte) 6);
						}
					}
				}
			}
			int ptr0 = centreY - x;
			int ptr3 = centreY + x;
			if (ptr3 >= -1333276025 * viewY && ptr0 <= viewHeight * 467742559) {
				int ptr0R = centreX + y;
				int edge2L = centreX - y;
				// The raw ends are tested before StatCondition.clamp replaces them, so the skip
				// depends on the unclamped span.
				if (ptr0R >= -1248708897 * viewX && edge2L <= 1149829487 * viewWidth) {
					ptr0R = StatCondition.clamp(ptr0R, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					edge2L = StatCondition.clamp(edge2L, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					if (x < width2) {
						int width2Right;
						if (width2X < x)
							width2Right = spanBuffer[x];
						else
							width2Right = width2X;
						int width2R = StatCondition.clamp(centreX + width2Right, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						int width2L = StatCondition.clamp(centreX - width2Right, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						if (ptr3 <= viewHeight * 467742559) {
							int[] ptr1 = ViewportClip.rows[ptr3];
							IntArrayFill.fillIntRange(ptr1, edge2L, width2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2R, ptr0R, color2, (byte) 6);
						}
						if (ptr0 >= -1333276025 * viewY) {
							int[] ptr1 = ViewportClip.rows[ptr0];
							IntArrayFill.fillIntRange(ptr1, edge2L, width2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2R, ptr0R, color2, (byte) 6);
						}
					} else {
						if (ptr3 <= 467742559 * viewHeight)
							IntArrayFill.fillIntRange(ViewportClip.rows[ptr3], edge2L, ptr0R, color2, (byte) 6);
						if (ptr0 >= -1333276025 * viewY)
							IntArrayFill.fillIntRange(ViewportClip.rows[ptr0], edge2L, ptr0R, color2, (byte) 6);
					}
				}
			}
		}
	}

	// Midpoint circle fill in a single colour, clipped to the viewport.
	static final void drawCircleEdgePixels(int centreX, int centreY, int radius, int color) {
		// The centre row is indexed without a vertical check, so centreY must lie within
		// ViewportClip.rows. Its columns are clamped to the horizontal bounds.
		int x = 0;
		// Unlike the two-colour routines, the y step is tested with a strict > 0 and comes before
		// x++, so the row pair centreY ± y takes the old x as its half-width.
		int y = radius;
		int radiusErrF = -radius;
		int radiusErrIncrement = -1;
		// x2 holds the clamped right end of the centre row and y2 its left end.
		int x2 = StatCondition.clamp(radius + centreX, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
		int y2 = StatCondition.clamp(centreX - radius, viewX * -1248708897, viewWidth * 1149829487, 16711935);
		IntArrayFill.fillIntRange(ViewportClip.rows[centreY], y2, x2, color, (byte) 6);
		// Example with radius 2: the centre row spans centreX ± 2; the first pass writes rows
		// centreY ± 1 with half-width 2; the second drops y to 1, rewrites rows centreY ± 1 with
		// half-width 1, then writes rows centreY ± 2 with half-width 1; the loop then ends because
		// y 1 is not greater than x 2.
		for (; y > x;) {
			radiusErrIncrement += 2;
			radiusErrF += radiusErrIncrement;
			if (radiusErrF > 0) {
				y--;
				radiusErrF -= y << 1;
				int upperRow = centreY - y;
				int lowerRow = centreY + y;
				// The pair test skips both rows only when both lie beyond the same vertical bound;
				// each row is then tested on its own before being filled.
				if (lowerRow >= -1333276025 * viewY && upperRow <= 467742559 * viewHeight) {
					int ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					int ptr1L = StatCondition.clamp(centreX - x, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
					if (lowerRow <= 467742559 * viewHeight)
						IntArrayFill.fillIntRange(ViewportClip.rows[lowerRow], ptr1L, ptr1R, color, (byte) 6);
					if (upperRow >= viewY * -1333276025)
						IntArrayFill.fillIntRange(ViewportClip.rows[upperRow], ptr1L, ptr1R, color, (byte) 6);
				}
			}
			// After x++ the pair centreY ± x takes half-width y; this pair is tested only
			// vertically, with no horizontal skip before clamping.
			x++;
			int ptr0 = centreY - x;
			int ptr3 = centreY + x;
			if (ptr3 >= viewY * -1333276025 && ptr0 <= viewHeight * 467742559) {
				int ptr0R = StatCondition.clamp(centreX + y, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
				int ptr0L = StatCondition.clamp(centreX - y, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
				if (ptr3 <= viewHeight * 467742559)
					IntArrayFill.fillIntRange(ViewportClip.rows[ptr3], ptr0L, ptr0R, color, (byte) 6);
				if (ptr0 >= viewY * -1333276025)
					IntArrayFill.fillIntRange(ViewportClip.rows[ptr0], ptr0L, ptr0R, color, (byte) 6);
			}
		}
	}

	/**
	 * Same steps as drawCircleEdgePixels, including the centre row, which is read from
	 * ViewportClip.rows without a vertical test.
	 */
	static final void drawCircleEdgePixelsAlt(int centreX, int centreY, int radius, int color) {
		int x = 0;
		int y = radius;
		int radiusErrF = -radius;
		int radiusErrIncrement = -1;
		int x2 = StatCondition.clamp(radius + centreX, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
		int y2 = StatCondition.clamp(centreX - radius, viewX * -1248708897, viewWidth * 1149829487, 16711935);
		// Example: centreX 5 and radius 8 give raw centre-row ends -3 and 13 before
		// StatCondition.clamp applies the horizontal bounds.
		IntArrayFill.fillIntRange(ViewportClip.rows[centreY], y2, x2, color, (byte) 6);
		for (; y > x;) {
			radiusErrIncrement += 2;
			radiusErrF += radiusErrIncrement;
			if (radiusErrF > 0) {
				y--;
				radiusErrF -= y << 1;
				int upperRow = centreY - y;
				int lowerRow = centreY + y;
				if (lowerRow >= -1333276025 * viewY && upperRow <= 467742559 * viewHeight) {
					int ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					int ptr1L = StatCondition.clamp(centreX - x, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
					if (lowerRow <= 467742559 * viewHeight)
						IntArrayFill.fillIntRange(ViewportClip.rows[lowerRow], ptr1L, ptr1R, color, (byte) 6);
					if (upperRow >= viewY * -1333276025)
						IntArrayFill.fillIntRange(ViewportClip.rows[upperRow], ptr1L, ptr1R, color, (byte) 6);
				}
			}
			x++;
			int ptr0 = centreY - x;
			int ptr3 = centreY + x;
			if (ptr3 >= viewY * -1333276025 && ptr0 <= viewHeight * 467742559) {
				int ptr0R = StatCondition.clamp(centreX + y, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
				int ptr0L = StatCondition.clamp(centreX - y, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
				if (ptr3 <= viewHeight * 467742559)
					IntArrayFill.fillIntRange(ViewportClip.rows[ptr3], ptr0L, ptr0R, color, (byte) 6);
				if (ptr0 >= viewY * -1333276025)
					IntArrayFill.fillIntRange(ViewportClip.rows[ptr0], ptr0L, ptr0R, color, (byte) 6);
			}
		}
	}

	/**
	 * Same steps as drawCircleEdgePixels: strict > 0 y step before x++, clamped columns and
	 * per-row vertical tests.
	 */
	static final void drawCircleEdgePixelsAlt2(int centreX, int centreY, int radius, int color) {
		int x = 0;
		int y = radius;
		int radiusErrF = -radius;
		int radiusErrIncrement = -1;
		int x2 = StatCondition.clamp(radius + centreX, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
		int y2 = StatCondition.clamp(centreX - radius, viewX * -1248708897, viewWidth * 1149829487, 16711935);
		IntArrayFill.fillIntRange(ViewportClip.rows[centreY], y2, x2, color, (byte) 6);
		for (; y > x;) {
			radiusErrIncrement += 2;
			radiusErrF += radiusErrIncrement;
			// Example with radius 3: the error is -2 after the first pass and 1 after the second,
			// so y drops to 2 at the second pass and 4 is subtracted, giving -3.
			if (radiusErrF > 0) {
				y--;
				radiusErrF -= y << 1;
				int upperRow = centreY - y;
				int lowerRow = centreY + y;
				if (lowerRow >= -1333276025 * viewY && upperRow <= 467742559 * viewHeight) {
					int ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					int ptr1L = StatCondition.clamp(centreX - x, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
					if (lowerRow <= 467742559 * viewHeight)
						IntArrayFill.fillIntRange(ViewportClip.rows[lowerRow], ptr1L, ptr1R, color, (byte) 6);
					if (upperRow >= viewY * -1333276025)
						IntArrayFill.fillIntRange(ViewportClip.rows[upperRow], ptr1L, ptr1R, color, (byte) 6);
				}
			}
			x++;
			int ptr0 = centreY - x;
			int ptr3 = centreY + x;
			if (ptr3 >= viewY * -1333276025 && ptr0 <= viewHeight * 467742559) {
				int ptr0R = StatCondition.clamp(centreX + y, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
				int ptr0L = StatCondition.clamp(centreX - y, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
				if (ptr3 <= viewHeight * 467742559)
					IntArrayFill.fillIntRange(ViewportClip.rows[ptr3], ptr0L, ptr0R, color, (byte) 6);
				if (ptr0 >= viewY * -1333276025)
					IntArrayFill.fillIntRange(ViewportClip.rows[ptr0], ptr0L, ptr0R, color, (byte) 6);
			}
		}
	}

	/**
	 * Same grow-only rule as ensureSpanBufferSize: the buffer is replaced only when it is null or
	 * shorter than size.
	 */
	static void ensureSpanBufferCapacity(int size) {
		if (spanBuffer == null || spanBuffer.length < size)
			spanBuffer = new int[size];
	}

	/**
	 * Same grow-only rule again; a request no longer than the current length leaves spanBuffer and
	 * its entries untouched.
	 */
	static void ensureSpanBufferLength(int i) {
		if (spanBuffer == null || spanBuffer.length < i)
			spanBuffer = new int[i];
	}

	/**
	 * Repeats drawShadedCircleOutline step for step, sharing spanBuffer with every other
	 * two-colour routine here.
	 */
	static final void drawShadedCircleOutlineAlt3(int centreX, int centreY, int radius, int color, int color2, int weight) {
		CircleRasterizer.ensureSpanBufferSize(radius + 1);
		int x = 0;
		int width2 = radius - weight;
		if (width2 < 0)
			width2 = 0;
		int y = radius;
		int radiusErrF = -radius;
		int width2X = width2;
		int width2ErrF = -width2;
		int radiusErrIncrement = -1;
		int width2ErrIncrement = -1;
		if (centreY >= viewY * -1333276025 && centreY <= viewHeight * 467742559) {
			int[] ptr0 = ViewportClip.rows[centreY];
			int edge1L = StatCondition.clamp(centreX - radius, viewX * -1248708897, 1149829487 * viewWidth, 16711935);
			int edgeR = StatCondition.clamp(centreX + radius, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			int edge1R = StatCondition.clamp(centreX - width2, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			int edge2L = StatCondition.clamp(centreX + width2, viewX * -1248708897, viewWidth * 1149829487, 16711935);
			IntArrayFill.fillIntRange(ptr0, edge1L, edge1R, color2, (byte) 6);
			IntArrayFill.fillIntRange(ptr0, edge1R, edge2L, color, (byte) 6);
			IntArrayFill.fillIntRange(ptr0, edge2L, edgeR, color2, (byte) 6);
		}
		while (y > x) {
			radiusErrIncrement += 2;
			width2ErrIncrement += 2;
			radiusErrF += radiusErrIncrement;
			width2ErrF += width2ErrIncrement;
			if (width2ErrF >= 0 && width2X >= 1) {
				spanBuffer[width2X] = x;
				width2X--;
				width2ErrF -= width2X << 1;
			}
			x++;
			if (radiusErrF >= 0) {
				y--;
				radiusErrF -= y << 1;
				int upperRow = centreY - y;
				int lowerRow = centreY + y;
				if (lowerRow >= -1333276025 * viewY && upperRow <= viewHeight * 467742559) {
					int ptr1R;
					int ptr1L;
					// Rows at offset y >= width2 need no spanBuffer entry and get one clamped
					// color2 span on each row that passes its own vertical test.
					if (y >= width2) {
						ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						ptr1L = StatCondition.clamp(centreX - x, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						if (lowerRow <= 467742559 * viewHeight)
							IntArrayFill.fillIntRange(ViewportClip.rows[lowerRow], ptr1L, ptr1R, color2, (byte) 6);
						if (upperRow >= -1333276025 * viewY)
							IntArrayFill.fillIntRange(ViewportClip.rows[upperRow], ptr1L, ptr1R, color2, (byte) 6);
					} else {
						int width2Right = spanBuffer[y];
						ptr1R = StatCondition.clamp(centreX + x, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						ptr1L = StatCondition.clamp(centreX - x, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						int width2R = StatCondition.clamp(centreX + width2Right, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						int edge2L = StatCondition.clamp(centreX - width2Right, -1248708897 * viewX, viewWidth * 1149829487, 16711935);
						if (lowerRow <= 467742559 * viewHeight) {
							int[] ptr2 = ViewportClip.rows[lowerRow];
							IntArrayFill.fillIntRange(ptr2, ptr1L, edge2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, edge2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, width2R, ptr1R, color2, (byte) 6);
						}
						if (upperRow >= -1333276025 * viewY) {
							int[] ptr2 = ViewportClip.rows[upperRow];
							IntArrayFill.fillIntRange(ptr2, ptr1L, edge2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, edge2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr2, width2R, ptr1R, color2, (byte) 6);
						}
					}
				}
			}
			int ptr0 = centreY - x;
			int ptr3 = centreY + x;
			if (ptr3 >= -1333276025 * viewY && ptr0 <= viewHeight * 467742559) {
				int ptr0R = centreX + y;
				int edge2L = centreX - y;
				if (ptr0R >= -1248708897 * viewX && edge2L <= 1149829487 * viewWidth) {
					ptr0R = StatCondition.clamp(ptr0R, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					edge2L = StatCondition.clamp(edge2L, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
					// Example with width2 5 and x 3: if width2X is still 4 the inner half-width is
					// 4, but if it has fallen to 2 the value comes from spanBuffer[3].
					if (x < width2) {
						int width2Right;
						if (width2X < x)
							width2Right = spanBuffer[x];
						else
							width2Right = width2X;
						int width2R = StatCondition.clamp(centreX + width2Right, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						int width2L = StatCondition.clamp(centreX - width2Right, -1248708897 * viewX, 1149829487 * viewWidth, 16711935);
						if (ptr3 <= viewHeight * 467742559) {
							int[] ptr1 = ViewportClip.rows[ptr3];
							IntArrayFill.fillIntRange(ptr1, edge2L, width2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2R, ptr0R, color2, (byte) 6);
						}
						if (ptr0 >= -1333276025 * viewY) {
							int[] ptr1 = ViewportClip.rows[ptr0];
							IntArrayFill.fillIntRange(ptr1, edge2L, width2L, color2, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2L, width2R, color, (byte) 6);
							IntArrayFill.fillIntRange(ptr1, width2R, ptr0R, color2, (byte) 6);
						}
					} else {
						if (ptr3 <= 467742559 * viewHeight)
							IntArrayFill.fillIntRange(ViewportClip.rows[ptr3], edge2L, ptr0R, color2, (byte) 6);
						if (ptr0 >= -1333276025 * viewY)
							IntArrayFill.fillIntRange(ViewportClip.rows[ptr0], edge2L, ptr0R, color2, (byte) 6);
					}
				}
			}
		}
	}
}
