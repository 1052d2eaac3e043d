/**
 * Draws a disc with an outline ring into ViewportClip's row arrays. It steps two midpoint circle
 * trackers together, one for the outer radius and one for the inner edge of the ring, and fills
 * horizontal spans with IntArrayFill. CircleRasterizer.spanBuffer holds inner-edge columns between
 * loop steps. The other static methods are small helpers: one pushes a value onto a ScriptStack
 * and one maps a char through CharacterTable.
 */
public class CircleRenderer {
	public static final int MODE_ONE = 1;
	public static final int VALUE_728 = 728;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	CircleRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Writes ClientHelper.getSharedIndex onto intStack, using the same advance-then-write pattern
	 * as the other script commands.
	 */
	static final void pushCurrentTime(ScriptStack scriptstack, short i) {
		scriptstack.intStack[(scriptstack.intStackPointer += 1623393779) * 857676603 - 1] = ClientHelper.getSharedIndex(1226220122);
	}

	/**
	 * Draws a filled circle with an outline ring of the given width, one horizontal span at a time.
	 */
	static final void drawCircleSpans(int centreX, int centreY, int radius, int fillColour, int outlineColour, int outlineWidth, int unused) {
		// spanLimits is indexed below with values from 0 to radius, so the shared array is
		// prepared for radius + 1 first.
		CircleRasterizer.ensureSpanBufferSize(radius + 1);
		int x = 0;

		// Inner radius of the fill: with radius 10 and outlineWidth 3 it is 7. An outline width
		// above the radius clamps it to 0, so the whole disc takes the outline colour.
		int clampedWidth = radius - outlineWidth;

		if (clampedWidth < 0) {
			clampedWidth = 0;
		}

		// fillY, fillD2 and fillIncrement track the outer circle; outlineEnd, outlineD2 and
		// outlineIncrement track the inner edge the same way, and each error starts at minus its
		// radius.
		int fillY = radius;
		int fillD2 = -radius;
		int outlineEnd = clampedWidth;
		int outlineD2 = -clampedWidth;
		int fillIncrement = -1;
		int outlineIncrement = -1;

		// The centre row is drawn once here, because the loop's rows at offset x always have x of
		// at least 1.
		if (centreY >= ViewportClip.viewY * -1333276025 && centreY <= ViewportClip.viewHeight * 467742559) {
			int[] rowScreen = ViewportClip.rows[centreY];
			int left = MathUtil.clamp(centreX - radius, ViewportClip.viewX * -1248708897, ViewportClip.viewWidth * 1149829487,
					16711935);
			int right = MathUtil.clamp(centreX + radius, ViewportClip.viewX * -1248708897, ViewportClip.viewWidth * 1149829487,
					16711935);
			int innerLeft = MathUtil.clamp(centreX - clampedWidth, ViewportClip.viewX * -1248708897,
					ViewportClip.viewWidth * 1149829487, 16711935);
			int innerRight = MathUtil.clamp(centreX + clampedWidth, ViewportClip.viewX * -1248708897,
					ViewportClip.viewWidth * 1149829487, 16711935);
			IntArrayFill.fillIntRange(rowScreen, left, innerLeft, outlineColour, (byte) 6);
			IntArrayFill.fillIntRange(rowScreen, innerLeft, innerRight, fillColour, (byte) 6);
			IntArrayFill.fillIntRange(rowScreen, innerRight, right, outlineColour, (byte) 6);
		}

		while (fillY > x) {
			// The increments run through the odd numbers 1, 3, 5, so after k steps they add up to
			// k squared. With radius 2, fillD2 goes from -2 to -1 and then to 2; at that point
			// fillY drops to 1 and fillD2 returns to 0.
			fillIncrement += 2;
			outlineIncrement += 2;
			fillD2 += fillIncrement;
			outlineD2 += outlineIncrement;

			// Records the column at which the inner edge leaves row offset outlineEnd, for
			// later rows that the inner tracker has already passed.
			if (outlineD2 >= 0 && outlineEnd >= 1) {
				CircleRasterizer.spanBuffer[outlineEnd] = x;
				outlineEnd--;
				outlineD2 -= outlineEnd << 1;
			}

			x++;

			// When the outer error turns non-negative, the outer edge moves in one row, and the
			// rows fillY above and below the centre are drawn with half-width x.
			if (fillD2 >= 0) {
				fillY--;
				fillD2 -= fillY << 1;
				int y1 = centreY - fillY;
				int y2 = centreY + fillY;

				if (y2 >= -1333276025 * ViewportClip.viewY && y1 <= ViewportClip.viewHeight * 467742559) {
					// Row offsets of at least clampedWidth are drawn entirely in the outline
					// colour; smaller offsets take their inner half-width from spanBuffer.
					if (fillY >= clampedWidth) {
						int rightA = MathUtil.clamp(centreX + x, -1248708897 * ViewportClip.viewX,
								ViewportClip.viewWidth * 1149829487, 16711935);
						int leftA = MathUtil.clamp(centreX - x, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487,
								16711935);

						if (y2 <= 467742559 * ViewportClip.viewHeight) {
							IntArrayFill.fillIntRange(ViewportClip.rows[y2], leftA, rightA, outlineColour, (byte) 6);
						}

						if (y1 >= ViewportClip.viewY * -1333276025) {
							IntArrayFill.fillIntRange(ViewportClip.rows[y1], leftA, rightA, outlineColour, (byte) 6);
						}
					} else {
						int leftB = CircleRasterizer.spanBuffer[fillY];
						int rightA2 = MathUtil.clamp(centreX + x, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487,
								16711935);
						int leftA2 = MathUtil.clamp(centreX - x, ViewportClip.viewX * -1248708897, ViewportClip.viewWidth * 1149829487,
								16711935);
						int rightB = MathUtil.clamp(leftB + centreX, ViewportClip.viewX * -1248708897,
								ViewportClip.viewWidth * 1149829487, 16711935);
						int leftB2 = MathUtil.clamp(centreX - leftB, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487,
								16711935);

						if (y2 <= 467742559 * ViewportClip.viewHeight) {
							int[] bottomRow = ViewportClip.rows[y2];
							IntArrayFill.fillIntRange(bottomRow, leftA2, leftB2, outlineColour, (byte) 6);
							IntArrayFill.fillIntRange(bottomRow, leftB2, rightB, fillColour, (byte) 6);
							IntArrayFill.fillIntRange(bottomRow, rightB, rightA2, outlineColour, (byte) 6);
						}

						if (y1 >= ViewportClip.viewY * -1333276025) {
							int[] topRow = ViewportClip.rows[y1];
							IntArrayFill.fillIntRange(topRow, leftA2, leftB2, outlineColour, (byte) 6);
							IntArrayFill.fillIntRange(topRow, leftB2, rightB, fillColour, (byte) 6);
							IntArrayFill.fillIntRange(topRow, rightB, rightA2, outlineColour, (byte) 6);
						}
					}
				}
			}

			// Each pass also draws the rows x above and below the centre with half-width fillY,
			// which covers the part of the circle that the fillY rows do not.
			int y1 = centreY - x;
			int y2 = x + centreY;

			if (y2 >= -1333276025 * ViewportClip.viewY && y1 <= ViewportClip.viewHeight * 467742559) {
				int rightA = fillY + centreX;
				int leftA = centreX - fillY;

				// Spans lying wholly left or right of the horizontal bounds are skipped before
				// clamping.
				if (rightA >= -1248708897 * ViewportClip.viewX && leftA <= 1149829487 * ViewportClip.viewWidth) {
					rightA = MathUtil.clamp(rightA, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487,
							16711935);
					leftA = MathUtil.clamp(leftA, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487,
							16711935);

					// Only rows closer to the centre than the inner radius get an inner fill span;
					// the rest are outline only.
					if (x < clampedWidth) {
						// While the inner edge is still in its first octant, its half-width on row
						// offset x is outlineEnd; past that, the column recorded when it left
						// row x is used.
						int safeXB = outlineEnd >= x ? outlineEnd : CircleRasterizer.spanBuffer[x];
						int rightB = MathUtil.clamp(safeXB + centreX, -1248708897 * ViewportClip.viewX,
								ViewportClip.viewWidth * 1149829487, 16711935);
						int leftB = MathUtil.clamp(centreX - safeXB, ViewportClip.viewX * -1248708897,
								ViewportClip.viewWidth * 1149829487, 16711935);

						if (y2 <= 467742559 * ViewportClip.viewHeight) {
							int[] rowBottom = ViewportClip.rows[y2];
							IntArrayFill.fillIntRange(rowBottom, leftA, leftB, outlineColour, (byte) 6);
							IntArrayFill.fillIntRange(rowBottom, leftB, rightB, fillColour, (byte) 6);
							IntArrayFill.fillIntRange(rowBottom, rightB, rightA, outlineColour, (byte) 6);
						}

						if (y1 >= -1333276025 * ViewportClip.viewY) {
							int[] rowTop = ViewportClip.rows[y1];
							IntArrayFill.fillIntRange(rowTop, leftA, leftB, outlineColour, (byte) 6);
							IntArrayFill.fillIntRange(rowTop, leftB, rightB, fillColour, (byte) 6);
							IntArrayFill.fillIntRange(rowTop, rightB, rightA, outlineColour, (byte) 6);
						}
					} else {
						if (y2 <= 467742559 * ViewportClip.viewHeight) {
							IntArrayFill.fillIntRange(ViewportClip.rows[y2], leftA, rightA, outlineColour, (byte) 6);
						}

						if (y1 >= ViewportClip.viewY * -1333276025) {
							IntArrayFill.fillIntRange(ViewportClip.rows[y1], leftA, rightA, outlineColour, (byte) 6);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns CharacterTable.charIndex for the char when it is within the table, and -1 for any
	 * char at or beyond its length.
	 */
	static int lookupCharIndex(char c, byte unused) {
		if (c >= 0 && c < CharacterTable.charIndex.length) {
			return CharacterTable.charIndex[c];
		} else {
			return -1;
		}
	}
}
