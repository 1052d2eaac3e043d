/**
 * Scanline fills of ellipses and elliptical rings into the inherited ViewportClip.rows rows. Integer
 * midpoint stepping walks from the top row down to the centre, and each row is mirrored below the
 * centre.
 */
public class EllipseRasterizer extends ScanlineRasterizer {
	static LinkedEntry linkedEntry;

	/**
	 * Fills a solid ellipse with radii radiusX and radiusY around (centerX, centerY) in
	 * drawOpaque, one horizontal span per row, with no clipping. drawCircle calls it only when the
	 * ellipse's box lies inside the view bounds.
	 */
	static void fillCircleRows(int centerX, int centerY, int radiusX,
			int radiusY, int drawOpaque) {
		// Midpoint ellipse scanline fill: each step fills the row above and
		// the row below the centre row.
		int x = 0, y = radiusY;
		// All of this arithmetic is int. The largest terms, such as q's start of about
		// 4·radiusX²·radiusY, must fit in int, so large radii on both axes overflow.
		int rx2 = radiusX * radiusX, ry2 = radiusY * radiusY;
		int ry22 = ry2 << 1, rx22 = rx2 << 1;
		int diameterY = radiusY << 1;
		// p and q are the two decision values, both measured from the top of the ellipse where x =
		// 0. p starts at 2·ry² − (2·radiusY − 1)·rx² and q at ry² − 2·rx²·(2·radiusY − 1). For
		// radiusX = 2, radiusY = 1 this gives p = −2 and q = −7.
		int p = ry22 + (1 - diameterY) * rx2;
		int q = ry2 - rx22 * (diameterY - 1);
		int inc2 = rx2 << 2, inc1 = ry2 << 2;
		// The four step terms hold how much p and q change on the next x or y move, so the loop
		// updates every value by addition alone. With x = 0 and y = radiusY they start at 6·ry²,
		// 2·rx²·(2·radiusY − 3), 4·ry² and 4·rx²·(radiusY − 1); for the 2×1 example that is 6, −8,
		// 4 and 0.
		int pStepX = ry22 * ((x << 1) + 3);
		int qStepY = ((y << 1) - 3) * rx22;
		int qStepX = inc1 * (x + 1);
		int pStepY = (y - 1) * inc2;
		/* Fill center of ellipse */
		IntArrayFill.fillIntRange(ViewportClip.rows[centerY],
				centerX - radiusX, radiusX + centerX, drawOpaque,
				(byte) 6);
		// Each pass first widens x as far as the decision values allow, then moves one row towards
		// the centre and fills the span at that offset above and below the centre. Because y is
		// decremented before filling, the offsets filled run from radiusY − 1 down to 0, and the
		// final pass with y = 0 writes the centre row again.
		while (y > 0) {
			if (p < 0) {
				// While p is negative, x grows by one: both x-steps are added to p and q, and each
				// x-step then grows by 4·ry², so later steps keep pace with the curve.
				while (p < 0) {
					p += pStepX;
					q += qStepX;
					pStepX += inc1;
					qStepX += inc1;
					x++;
				}
			}
			// One more x step is taken when q is still negative after the p loop. In the 2×1
			// example p goes from −2 to 4 with x = 1, then q = −3 is negative, so x becomes 2 and
			// the centre offset spans centerX − 2 to centerX + 2, the full radiusX.
			if (q < 0) {
				p += pStepX;
				q += qStepX;
				pStepX += inc1;
				qStepX += inc1;
				x++;
			}
			// Moving one row inward subtracts the y-steps from p and q, and those steps then
			// shrink by 4·rx², mirroring how the x-steps grow.
			p -= pStepY;
			q -= qStepY;
			qStepY -= inc2;
			pStepY -= inc2;
			y--;
			// Rows index ViewportClip.rows directly with no bounds check, so centerY ± radiusY must lie
			// inside the array.
			int ry = centerY - y, ty = (y + centerY), rx = (x + centerX), lx = (centerX - x);
			// The same span lx to rx goes to both mirrored rows, so the filled shape is symmetric
			// about centerY, and lx and rx make it symmetric about centerX.
			IntArrayFill.fillIntRange(ViewportClip.rows[ry], lx, rx,
					drawOpaque, (byte) 6);
			IntArrayFill.fillIntRange(ViewportClip.rows[ty], lx, rx,
					drawOpaque, (byte) 6);
		}
	}

	/**
	 * Equal radii go to CircleRasterizer.fillCircleBoundedAlt whatever the position. Otherwise the
	 * ellipse's bounding box picks either the clipped or the unclipped scanline fill.
	 */
	public static void drawCircle(int x, int y, int radX, int radY, int color) {
		// If any edge of the box x ± radX, y ± radY passes the range set by viewX * -1248708897,
		// viewWidth * 1149829487, viewY * -1333276025 and viewHeight * 467742559, the clipped fill
		// runs; a box wholly inside uses fillCircleRows.
		if (radY == radX)
			CircleRasterizer.fillCircleBoundedAlt(x, y, radX, color);
		else if ((x - radX) < viewX * -1248708897
				|| (x + radX) > viewWidth * 1149829487
				|| (y - radY) < viewY * -1333276025
				|| (y + radY) > viewHeight * 467742559)
			EllipseRasterizer.drawCircleOutlineClipped(x, y, radX, radY, color);
		else
			EllipseRasterizer.fillCircleRows(x, y, radX, radY, color);
	}

	/**
	 * Fills an elliptical ring with no clipping. The outer ellipse has horizontal radius
	 * innerRadius and vertical radius outterRadius, and the inner one has both reduced by
	 * borderSize. The band gets invciColorOut and the hole gets invciColorIn, so the call paints
	 * the whole outer ellipse, not only the band.
	 */
	static void fillEllipseRing(int centerX, int centerY, int innerRadius,
			int outterRadius, int invciColorIn, int invciColorOut, int borderSize) {
		// Midpoint ellipse scanline fill of a ring: the outer ellipse is
		// stepped every row, the inner ellipse only once the row lies within
		// its height; the band between them uses invciColorOut.
		int x = 0, y = outterRadius;
		// xIn tracks the inner ellipse's half-width exactly as x does for the outer one, with its
		// own p, q and step values built from innerXRad and innerYRad.
		int xIn = 0;
		// With borderSize 3 on innerRadius 8 and outterRadius 10, the inner ellipse has radii 5
		// and 7.
		int innerXRad = innerRadius - borderSize, innerYRad = outterRadius - borderSize;
		int rx2 = innerRadius * innerRadius, ry2 = outterRadius * outterRadius;
		int rx2In = innerXRad * innerXRad, ry2In = innerYRad * innerYRad;
		int ry22 = ry2 << 1, rx22 = rx2 << 1;
		int ry22In = ry2In << 1, rx22In = rx2In << 1;
		int diameterY = outterRadius << 1, diameterYIn = innerYRad << 1;
		// These are the same start formulas as in fillCircleRows, applied once to the outer radii
		// and once to the inner radii.
		int p = (1 - diameterY) * rx2 + ry22;
		int q = ry2 - rx22 * (diameterY - 1);
		int pIn = ry22In + (1 - diameterYIn) * rx2In;
		int qIn = ry2In - (diameterYIn - 1) * rx22In;
		int fourRX = rx2 << 2, fourRY = ry2 << 2;
		int fourRXIn = rx2In << 2, fourRYIn = ry2In << 2;
		// Since x starts at 0, the x-steps reduce to 3·2·ry² and 4·ry², and the y-steps to
		// 2·rx²·(2·radiusY − 3) and 4·rx²·(radiusY − 1), the values fillCircleRows derives from
		// its x and y.
		int pStepX = ry22 * 3, qStepY = (diameterY - 3) * rx22;
		int pStepXIn = ry22In * 3, qStepYIn = rx22In * (diameterYIn - 3);
		int qStepX = fourRY, pStepY = fourRX * (outterRadius - 1);
		int qStepXIn = fourRYIn, pStepYIn = fourRXIn * (innerYRad - 1);
		/* Fill first set of rows(center) */
		int[] row = ViewportClip.rows[centerY];
		IntArrayFill.fillIntRange(row, centerX - innerRadius,
				centerX - innerXRad, invciColorOut, (byte) 6);
		IntArrayFill.fillIntRange(row, centerX - innerXRad,
				innerXRad + centerX, invciColorIn, (byte) 6);
		IntArrayFill.fillIntRange(row, innerXRad + centerX,
				innerRadius + centerX, invciColorOut, (byte) 6);
		while (y > 0) {
			// flag is taken before y is decremented, so the inner ellipse starts stepping on the
			// pass that fills offset innerYRad − 1, just as the outer one's first pass fills
			// offset outterRadius − 1. With outterRadius 10 and borderSize 3, offsets 9, 8 and 7
			// are solid band colour and offset 6 is the first row with a hole.
			boolean flag = y <= innerYRad;
			if (flag) {
				// This inner x-advance has the same form as the outer one below but uses the inner
				// steps. It runs only on rows within the inner height, so xIn is never stepped for
				// rows above the hole.
				if (pIn < 0) {
					while (pIn < 0) {
						pIn += pStepXIn;
						qIn += qStepXIn;
						pStepXIn += fourRYIn;
						qStepXIn += fourRYIn;
						xIn++;
					}
				}
				if (qIn < 0) {
					pIn += pStepXIn;
					qIn += qStepXIn;
					pStepXIn += fourRYIn;
					qStepXIn += fourRYIn;
					xIn++;
				}
				pIn -= pStepYIn;
				qIn -= qStepYIn;
				qStepYIn -= fourRXIn;
				pStepYIn -= fourRXIn;
			}
			// The outer ellipse is stepped on every pass regardless of flag, so x always matches
			// the row about to be filled.
			if (p < 0) {
				while (p < 0) {
					p += pStepX;
					q += qStepX;
					pStepX += fourRY;
					qStepX += fourRY;
					x++;
				}
			}
			if (q < 0) {
				p += pStepX;
				q += qStepX;
				pStepX += fourRY;
				qStepX += fourRY;
				x++;
			}
			p -= pStepY;
			q -= qStepY;
			qStepY -= fourRX;
			pStepY -= fourRX;
			y--;
			int topY = centerY - y;
			int botY = (y + centerY);
			int rightX = (x + centerX);
			int leftX = (centerX - x);
			// Rows within the inner height get band, hole, band; innerLeftX and innerRightX are
			// passed as the end of one span and the start of the next.
			if (flag) {
				int innerRightX = xIn + centerX;
				int innerLeftX = centerX - xIn;
				row = ViewportClip.rows[topY];
				IntArrayFill.fillIntRange(row, leftX, innerLeftX,
						invciColorOut, (byte) 6);
				IntArrayFill.fillIntRange(row, innerLeftX, innerRightX,
						invciColorIn, (byte) 6);
				IntArrayFill.fillIntRange(row, innerRightX, rightX,
						invciColorOut, (byte) 6);
				row = ViewportClip.rows[botY];
				IntArrayFill.fillIntRange(row, leftX, innerLeftX,
						invciColorOut, (byte) 6);
				IntArrayFill.fillIntRange(row, innerLeftX, innerRightX,
						invciColorIn, (byte) 6);
				IntArrayFill.fillIntRange(row, innerRightX, rightX,
						invciColorOut, (byte) 6);
			} else {
				// Rows above the inner ellipse are band colour from leftX to rightX.
				IntArrayFill.fillIntRange(ViewportClip.rows[topY], leftX, rightX,
						invciColorOut, (byte) 6);
				IntArrayFill.fillIntRange(ViewportClip.rows[botY], leftX, rightX,
						invciColorOut, (byte) 6);
			}
		}
	}

	/**
	 * Its body matches drawEllipseRingClipped step for step, including the use of innerRadius as
	 * the outer horizontal radius.
	 */
	static void fillCircleRing(int centerX, int centerY, int innerRadius,
			int outterRadius, int invciColorIn, int invciColorOut, int borderSize) {
		// Same ring fill as fillEllipseRing, with rows and spans clipped to
		// the view bounds.
		int x = 0, y = outterRadius;
		int xIn = 0;
		int innerXRad = innerRadius - borderSize, innerYRad = outterRadius - borderSize;
		int rx2 = innerRadius * innerRadius, ry2 = outterRadius * outterRadius;
		int rx2In = innerXRad * innerXRad, ry2In = innerYRad * innerYRad;
		int ry22 = ry2 << 1, rx22 = rx2 << 1;
		int ry22In = ry2In << 1, rx22In = rx2In << 1;
		int diameterY = outterRadius << 1, diameterYIn = innerYRad << 1;
		int p = (1 - diameterY) * rx2 + ry22;
		int q = ry2 - (diameterY - 1) * rx22;
		int pIn = ry22In + (1 - diameterYIn) * rx2In;
		int qIn = ry2In - (diameterYIn - 1) * rx22In;
		int fourRX = rx2 << 2, fourRY = ry2 << 2;
		int fourRXIn = rx2In << 2, fourRYIn = ry2In << 2;
		int pStepX = 3 * ry22, qStepY = (diameterY - 3) * rx22;
		int pStepXIn = 3 * ry22In, qStepYIn = (diameterYIn - 3) * rx22In;
		int qStepX = fourRY, pStepY = fourRX * (outterRadius - 1);
		int qStepXIn = fourRYIn, pStepYIn = fourRXIn * (innerYRad - 1);
		/* Fill first set of rows(center) */
		if (centerY >= viewY * -1333276025
				&& centerY <= viewHeight * 467742559) {
			int[] row = ViewportClip.rows[centerY];
			// Each of the four centre-row x positions goes through StatCondition.clamp with the
			// horizontal bounds viewX * -1248708897 and viewWidth * 1149829487 and the constant
			// 16711935, the same call used for every x below.
			int leftOutterX = StatCondition.clamp(centerX - innerRadius,
					-1248708897 * viewX, 1149829487 * viewWidth, 16711935);
			int rightOutterX = StatCondition.clamp(centerX + innerRadius,
					-1248708897 * viewX, 1149829487 * viewWidth, 16711935);
			int leftInnerX = StatCondition.clamp(centerX - innerXRad,
					-1248708897 * viewX, 1149829487 * viewWidth, 16711935);
			int rightInnerX = StatCondition.clamp(centerX + innerXRad,
					-1248708897 * viewX, viewWidth * 1149829487, 16711935);
			IntArrayFill.fillIntRange(row, leftOutterX, leftInnerX,
					invciColorOut, (byte) 6);
			IntArrayFill.fillIntRange(row, leftInnerX, rightInnerX,
					invciColorIn, (byte) 6);
			IntArrayFill.fillIntRange(row, rightInnerX, rightOutterX,
					invciColorOut, (byte) 6);
		}
		while (y > 0) {
			boolean flag = y <= innerYRad;
			if (flag) {
				if (pIn < 0) {
					while (pIn < 0) {
						pIn += pStepXIn;
						qIn += qStepXIn;
						pStepXIn += fourRYIn;
						qStepXIn += fourRYIn;
						xIn++;
					}
				}
				if (qIn < 0) {
					pIn += pStepXIn;
					qIn += qStepXIn;
					pStepXIn += fourRYIn;
					qStepXIn += fourRYIn;
					xIn++;
				}
				pIn -= pStepYIn;
				qIn -= qStepYIn;
				qStepYIn -= fourRXIn;
				pStepYIn -= fourRXIn;
			}
			if (p < 0) {
				while (p < 0) {
					p += pStepX;
					q += qStepX;
					pStepX += fourRY;
					qStepX += fourRY;
					x++;
				}
			}
			if (q < 0) {
				p += pStepX;
				q += qStepX;
				pStepX += fourRY;
				qStepX += fourRY;
				x++;
			}
			p -= pStepY;
			q -= qStepY;
			qStepY -= fourRX;
			pStepY -= fourRX;
			y--;
			int topY = centerY - y;
			int botY = centerY + y;
			// Since topY ≤ botY, these two nested tests skip a mirrored pair, clamp work included,
			// when both rows lie above the top bound or both lie past the bottom bound.
			if (botY >= -1333276025 * viewY) {
				if (topY <= 467742559 * viewHeight) {
					int clampRightX = StatCondition.clamp(x + centerX,
							viewX * -1248708897, viewWidth * 1149829487,
							16711935);
					int clampLeftX = StatCondition.clamp(centerX - x,
							-1248708897 * viewX, 1149829487 * viewWidth,
							16711935);
					// The inner ellipse's x positions are clamped the same way as the outer ones,
					// so the band and hole spans share the same horizontal limits.
					if (flag) {
						int innerRightX = StatCondition.clamp(xIn + centerX,
								viewX * -1248708897, viewWidth * 1149829487,
								16711935);
						int innerLeftX = StatCondition.clamp(centerX - xIn,
								-1248708897 * viewX, 1149829487 * viewWidth,
								16711935);
						// topY has already passed the bottom test and botY the top test, so each
						// row now needs only its remaining side checked before indexing.
						if (topY >= -1333276025 * viewY) {
							int[] row = ViewportClip.rows[topY];
							IntArrayFill.fillIntRange(row, clampLeftX,
									innerLeftX, invciColorOut, (byte) 6);
							IntArrayFill.fillIntRange(row, innerLeftX,
									innerRightX, invciColorIn, (byte) 6);
							IntArrayFill.fillIntRange(row, innerRightX,
									clampRightX, invciColorOut, (byte) 6);
						}
						if (botY <= 467742559 * viewHeight) {
							int[] row = ViewportClip.rows[botY];
							IntArrayFill.fillIntRange(row, clampLeftX,
									innerLeftX, invciColorOut, (byte) 6);
							IntArrayFill.fillIntRange(row, innerLeftX,
									innerRightX, invciColorIn, (byte) 6);
							IntArrayFill.fillIntRange(row, innerRightX,
									clampRightX, invciColorOut, (byte) 6);
						}
					} else {
						if (topY >= viewY * -1333276025) {
							IntArrayFill.fillIntRange(ViewportClip.rows[topY],
									clampLeftX, clampRightX, invciColorOut,
									(byte) 6);
						}
						if (botY <= viewHeight * 467742559) {
							IntArrayFill.fillIntRange(ViewportClip.rows[botY],
									clampLeftX, clampRightX, invciColorOut,
									(byte) 6);
						}
					}
				}
			}
		}
	}

	/**
	 * Fills a solid, unclipped ellipse exactly as fillCircleRows does; no inner ellipse is
	 * involved.
	 */
	static void drawEllipseRing(int centerX, int centerY, int radiusX,
			int radiusY, int drawOpaque) {
		// Midpoint ellipse scanline fill: each step fills the row above and
		// the row below the centre row.
		int x = 0, y = radiusY;
		int rx2 = radiusX * radiusX, ry2 = radiusY * radiusY;
		int ry22 = ry2 << 1, rx22 = rx2 << 1;
		int diameterY = radiusY << 1;
		int p = ry22 + (1 - diameterY) * rx2;
		int q = ry2 - rx22 * (diameterY - 1);
		int inc2 = rx2 << 2, inc1 = ry2 << 2;
		int pStepX = ry22 * ((x << 1) + 3);
		int qStepY = ((y << 1) - 3) * rx22;
		int qStepX = inc1 * (x + 1);
		int pStepY = (y - 1) * inc2;
		/* Fill center of ellipse */
		IntArrayFill.fillIntRange(ViewportClip.rows[centerY],
				centerX - radiusX, radiusX + centerX, drawOpaque,
				(byte) 6);
		// As in fillCircleRows, the offsets filled run from radiusY − 1 to 0. So every row from
		// centerY − radiusY + 1 through centerY + radiusY − 1 must be a valid index of
		// ViewportClip.rows.
		while (y > 0) {
			if (p < 0) {
				while (p < 0) {
					p += pStepX;
					q += qStepX;
					pStepX += inc1;
					qStepX += inc1;
					x++;
				}
			}
			if (q < 0) {
				p += pStepX;
				q += qStepX;
				pStepX += inc1;
				qStepX += inc1;
				x++;
			}
			p -= pStepY;
			q -= qStepY;
			qStepY -= inc2;
			pStepY -= inc2;
			y--;
			int ry = centerY - y, ty = (y + centerY), rx = (x + centerX), lx = (centerX - x);
			IntArrayFill.fillIntRange(ViewportClip.rows[ry], lx, rx,
					drawOpaque, (byte) 6);
			IntArrayFill.fillIntRange(ViewportClip.rows[ty], lx, rx,
					drawOpaque, (byte) 6);
		}
	}

	/**
	 * This constructor always throws, so any attempt to instantiate the class fails and its static
	 * methods are the only entry points.
	 */
	EllipseRasterizer() throws Throwable {
		throw new Error();
	}

	/**
	 * Step for step the same as fillCircleRing, clipping tests included.
	 */
	static void drawEllipseRingClipped(int centerX, int centerY,
			int innerRadius, int outterRadius, int invciColorIn,
			int invciColorOut, int borderSize) {
		// Same ring fill as fillEllipseRing, with rows and spans clipped to
		// the view bounds.
		int x = 0, y = outterRadius;
		int xIn = 0;
		int innerXRad = innerRadius - borderSize, innerYRad = outterRadius - borderSize;
		int rx2 = innerRadius * innerRadius, ry2 = outterRadius * outterRadius;
		int rx2In = innerXRad * innerXRad, ry2In = innerYRad * innerYRad;
		int ry22 = ry2 << 1, rx22 = rx2 << 1;
		int ry22In = ry2In << 1, rx22In = rx2In << 1;
		int diameterY = outterRadius << 1, diameterYIn = innerYRad << 1;
		int p = (1 - diameterY) * rx2 + ry22;
		int q = ry2 - (diameterY - 1) * rx22;
		int pIn = ry22In + (1 - diameterYIn) * rx2In;
		int qIn = ry2In - (diameterYIn - 1) * rx22In;
		int fourRX = rx2 << 2, fourRY = ry2 << 2;
		int fourRXIn = rx2In << 2, fourRYIn = ry2In << 2;
		int pStepX = 3 * ry22, qStepY = (diameterY - 3) * rx22;
		int pStepXIn = 3 * ry22In, qStepYIn = (diameterYIn - 3) * rx22In;
		int qStepX = fourRY, pStepY = fourRX * (outterRadius - 1);
		int qStepXIn = fourRYIn, pStepYIn = fourRXIn * (innerYRad - 1);
		/* Fill first set of rows(center) */
		if (centerY >= viewY * -1333276025
				&& (centerY <= viewHeight * 467742559)) {
			int[] row = ViewportClip.rows[centerY];
			int leftOutterX = StatCondition.clamp(centerX - innerRadius,
					-1248708897 * viewX, 1149829487 * viewWidth, 16711935);
			int rightOutterX = StatCondition.clamp(centerX + innerRadius,
					-1248708897 * viewX, 1149829487 * viewWidth, 16711935);
			int leftInnerX = StatCondition.clamp(centerX - innerXRad,
					-1248708897 * viewX, 1149829487 * viewWidth, 16711935);
			int rightInnerX = StatCondition.clamp(centerX + innerXRad,
					-1248708897 * viewX, viewWidth * 1149829487, 16711935);
			IntArrayFill.fillIntRange(row, leftOutterX, leftInnerX,
					invciColorOut, (byte) 6);
			IntArrayFill.fillIntRange(row, leftInnerX, rightInnerX,
					invciColorIn, (byte) 6);
			IntArrayFill.fillIntRange(row, rightInnerX, rightOutterX,
					invciColorOut, (byte) 6);
		}
		// y drops by exactly one per pass, so the loop runs outterRadius times and never fills
		// offset outterRadius. With outterRadius ≤ 0, only the centre row can be drawn.
		while (y > 0) {
			boolean flag = y <= innerYRad;
			if (flag) {
				if (pIn < 0) {
					while (pIn < 0) {
						pIn += pStepXIn;
						qIn += qStepXIn;
						pStepXIn += fourRYIn;
						qStepXIn += fourRYIn;
						xIn++;
					}
				}
				if (qIn < 0) {
					pIn += pStepXIn;
					qIn += qStepXIn;
					pStepXIn += fourRYIn;
					qStepXIn += fourRYIn;
					xIn++;
				}
				pIn -= pStepYIn;
				qIn -= qStepYIn;
				qStepYIn -= fourRXIn;
				pStepYIn -= fourRXIn;
			}
			if (p < 0) {
				while (p < 0) {
					p += pStepX;
					q += qStepX;
					pStepX += fourRY;
					qStepX += fourRY;
					x++;
				}
			}
			if (q < 0) {
				p += pStepX;
				q += qStepX;
				pStepX += fourRY;
				qStepX += fourRY;
				x++;
			}
			p -= pStepY;
			q -= qStepY;
			qStepY -= fourRX;
			pStepY -= fourRX;
			y--;
			int topY = centerY - y;
			int botY = centerY + y;
			// As in fillCircleRing, both mirrored rows are skipped without clamping when they lie
			// off the same edge of the view.
			if (botY >= -1333276025 * viewY) {
				if (topY <= 467742559 * viewHeight) {
					int clampRightX = StatCondition.clamp(x + centerX,
							viewX * -1248708897, viewWidth * 1149829487,
							16711935);
					int clampLeftX = StatCondition.clamp(centerX - x,
							-1248708897 * viewX, 1149829487 * viewWidth,
							16711935);
					if (flag) {
						int innerRightX = StatCondition.clamp(xIn + centerX,
								viewX * -1248708897, viewWidth * 1149829487,
								16711935);
						int innerLeftX = StatCondition.clamp(centerX - xIn,
								-1248708897 * viewX, 1149829487 * viewWidth,
								16711935);
						if (topY >= -1333276025 * viewY) {
							int[] row = ViewportClip.rows[topY];
							IntArrayFill.fillIntRange(row, clampLeftX,
									innerLeftX, invciColorOut, (byte) 6);
							IntArrayFill.fillIntRange(row, innerLeftX,
									innerRightX, invciColorIn, (byte) 6);
							IntArrayFill.fillIntRange(row, innerRightX,
									clampRightX, invciColorOut, (byte) 6);
						}
						if (botY <= 467742559 * viewHeight) {
							int[] row = ViewportClip.rows[botY];
							IntArrayFill.fillIntRange(row, clampLeftX,
									innerLeftX, invciColorOut, (byte) 6);
							IntArrayFill.fillIntRange(row, innerLeftX,
									innerRightX, invciColorIn, (byte) 6);
							IntArrayFill.fillIntRange(row, innerRightX,
									clampRightX, invciColorOut, (byte) 6);
						}
					} else {
						if (topY >= viewY * -1333276025) {
							IntArrayFill.fillIntRange(ViewportClip.rows[topY],
									clampLeftX, clampRightX, invciColorOut,
									(byte) 6);
						}
						if (botY <= viewHeight * 467742559) {
							IntArrayFill.fillIntRange(ViewportClip.rows[botY],
									clampLeftX, clampRightX, invciColorOut,
									(byte) 6);
						}
					}
				}
			}
		}
	}

	/**
	 * Same as fillCircleRows line for line: a solid, unclipped ellipse in drawOpaque.
	 */
	static void fillCircleOutline(int centerX, int centerY, int radiusX,
			int radiusY, int drawOpaque) {
		// Midpoint ellipse scanline fill: each step fills the row above and
		// the row below the centre row.
		int x = 0, y = radiusY;
		int rx2 = radiusX * radiusX, ry2 = radiusY * radiusY;
		int ry22 = ry2 << 1, rx22 = rx2 << 1;
		int diameterY = radiusY << 1;
		int p = ry22 + (1 - diameterY) * rx2;
		int q = ry2 - rx22 * (diameterY - 1);
		int inc2 = rx2 << 2, inc1 = ry2 << 2;
		int pStepX = ry22 * ((x << 1) + 3);
		int qStepY = ((y << 1) - 3) * rx22;
		int qStepX = inc1 * (x + 1);
		int pStepY = (y - 1) * inc2;
		/* Fill center of ellipse */
		IntArrayFill.fillIntRange(ViewportClip.rows[centerY],
				centerX - radiusX, radiusX + centerX, drawOpaque,
				(byte) 6);
		// With radiusY = 0, y starts at 0 and the loop never runs, leaving only the centre span
		// from centerX − radiusX to centerX + radiusX.
		while (y > 0) {
			if (p < 0) {
				while (p < 0) {
					p += pStepX;
					q += qStepX;
					pStepX += inc1;
					qStepX += inc1;
					x++;
				}
			}
			if (q < 0) {
				p += pStepX;
				q += qStepX;
				pStepX += inc1;
				qStepX += inc1;
				x++;
			}
			p -= pStepY;
			q -= qStepY;
			qStepY -= inc2;
			pStepY -= inc2;
			y--;
			int ry = centerY - y, ty = (y + centerY), rx = (x + centerX), lx = (centerX - x);
			IntArrayFill.fillIntRange(ViewportClip.rows[ry], lx, rx,
					drawOpaque, (byte) 6);
			IntArrayFill.fillIntRange(ViewportClip.rows[ty], lx, rx,
					drawOpaque, (byte) 6);
		}
	}

	/**
	 * Clipped counterpart of fillCircleRows, chosen by drawCircle when the ellipse's box crosses a
	 * view edge. The stepping is unchanged; only the reads of ViewportClip.rows and the span ends
	 * are guarded.
	 */
	static void drawCircleOutlineClipped(int centerX, int centerY,
			int radiusX, int radiusY, int drawOpaque) {
		// Midpoint ellipse scanline fill with rows and spans clipped to the
		// view bounds.
		int x = 0, y = radiusY;
		int rx2 = radiusX * radiusX, ry2 = radiusY * radiusY;
		int ry22 = ry2 << 1, rx22 = rx2 << 1;
		int diameterY = radiusY << 1;
		int p = ry22 + (1 - diameterY) * rx2;
		int q = ry2 - (diameterY - 1) * rx22;
		int inc2 = rx2 << 2, inc1 = ry2 << 2;
		int pStepX = ry22 * (3 + (x << 1));
		int qStepY = rx22 * ((y << 1) - 3);
		int qStepX = (1 + x) * inc1;
		int pStepY = inc2 * (y - 1);
		// The centre span is drawn only when centerY is within the vertical bounds, inclusive at
		// both ends.
		if (centerY >= viewY * -1333276025
				&& (centerY <= viewHeight * 467742559)) {
			/* Fill first set of rows(center) */
			int clampRightX = StatCondition.clamp(radiusX + centerX,
					-1248708897 * viewX, viewWidth * 1149829487, 16711935);
			int clampLeftX = StatCondition.clamp(centerX - radiusX,
					-1248708897 * viewX, viewWidth * 1149829487, 16711935);
			IntArrayFill.fillIntRange(ViewportClip.rows[centerY],
					clampLeftX, clampRightX, drawOpaque, (byte) 6);
		}
		while (y > 0) {
			if (p < 0) {
				while (p < 0) {
					p += pStepX;
					q += qStepX;
					pStepX += inc1;
					qStepX += inc1;
					x++;
				}
			}
			if (q < 0) {
				p += pStepX;
				q += qStepX;
				pStepX += inc1;
				qStepX += inc1;
				x++;
			}
			p -= pStepY;
			q -= qStepY;
			qStepY -= inc2;
			pStepY -= inc2;
			y--;
			int ry = centerY - y, ty = (y + centerY);
			// ty and ry are first tested as a pair, so a pair of rows off the same side skips the
			// clamp calls; each row is then tested on its remaining side before it is indexed.
			if (ty >= viewY * -1333276025) {
				if (ry <= 467742559 * viewHeight) {
					// Both rows share the clamped ends, since the span at a given offset has the
					// same x range above and below the centre.
					int clampRightX = StatCondition.clamp(centerX + x,
							-1248708897 * viewX, viewWidth * 1149829487,
							16711935);
					int clampLeftX = StatCondition.clamp(centerX - x,
							viewX * -1248708897, viewWidth * 1149829487,
							16711935);
					if (ry >= -1333276025 * viewY)
						IntArrayFill.fillIntRange(ViewportClip.rows[ry],
								clampLeftX, clampRightX, drawOpaque,
								(byte) 6);
					if (ty <= viewHeight * 467742559)
						IntArrayFill.fillIntRange(ViewportClip.rows[ty],
								clampLeftX, clampRightX, drawOpaque,
								(byte) 6);
				}
			}
		}
	}
}
