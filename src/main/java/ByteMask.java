/**
 * ByteMask keeps a one-byte-per-cell coverage mask: triangles are scan-converted into it as
 * horizontal runs of 1s, and the clearing methods set every byte back to 0. Each triangle method
 * sorts its corners by row, walks two edges per row in 16.16 fixed point and hands each row's
 * column range to fillSpan. Rows become buffer offsets by multiplying by pitch. pitch is 0 until
 * setRegion or setBounds runs, so one of those must be called before drawing or every row lands at
 * the same offset.
 */
public class ByteMask extends Mask {

	// Row stride of the mask, set from the region width.
	int pitch;
	/**
	 * Number of fractional bits in the edge positions; the fill methods write this shift as a
	 * literal 16.
	 */
	static final int FIXED_POINT_SHIFT = 16;
	/**
	 * Row count of the region, height minus y, as stored by setRegion and setBounds.
	 */
	int regionHeight;
	/**
	 * Top row of the region, as given to setRegion or setBounds.
	 */
	int regionY;
	/**
	 * Left column of the region, as given to setRegion or setBounds.
	 */
	int regionX;
	/**
	 * Row-major cells with stride pitch: 0 means uncovered, 1 means covered by a filled span.
	 */
	byte[] pixels;
	
	/**
	 * Zeroes the whole buffer eight bytes per pass, then finishes the remainder one byte at a
	 * time. Example: length 10 clears 0–7 in one pass and 8–9 in the tail; length 0 writes
	 * nothing.
	 */
	void clear() {
		// Starts at -1 because every store pre-increments.
		int i = -1;
		// The loop runs only while at least eight bytes remain past i, so the unrolled stores stay
		// in bounds.
		for (int offset = this.pixels.length - 8; i < offset; ) {
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
		}

		// Handles the 0–7 bytes left over; for a length under 8 it clears everything.
		for (int last = this.pixels.length - 1; i < last; ) {
			this.pixels[++i] = 0;
		}

	}

	
	/**
	 * Java zero-fills the new array, so the mask starts empty. width * height can overflow int,
	 * giving a negative size and a NegativeArraySizeException. The renderer argument is not
	 * stored.
	 */
	ByteMask(Renderer renderer, int width, int height) {
		this.pixels = new byte[width * height];
	}
	
	/**
	 * True when the buffer already holds width * height cells, letting a larger mask serve a
	 * smaller region; an overflowing product compares wrongly.
	 */
	boolean hasCapacity(int width, int height) {
		if (this.pixels.length >= width * height) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same eight-at-a-time zeroing as clear, with the same tail handling for lengths that are not
	 * a multiple of 8.
	 */
	void clearBuffer() {
		int i = -1;
		for (int offset = this.pixels.length - 8; i < offset; ) {
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
		}

		for (int last = this.pixels.length - 1; i < last; ) {
			this.pixels[++i] = 0;
		}

	}

	
	// Rasterises a triangle into the mask; the first three arguments are the rows
	// of the corners, the last three their columns. Edges step in 16.16 fixed point.
	void fillTriangle(int y2, int z2, int x1, int y1, int z1, int x) {
		// Each slope is the column change per row along one edge, in 16.16. The corners are A
		// (first row, fourth column), B (second, fifth) and C (third, sixth). A slope stays 0 when
		// both ends share a row, which avoids division by zero and gives that edge's loop no rows.
		int slopeAB = 0;
		if (z2 != y2)
			slopeAB = ((z1 - y1) << 16) / (z2 - y2);
		int slopeBC = 0;
		if (x1 != z2)
			slopeBC = ((x - z1) << 16) / (x1 - z2);
		int slopeCA = 0;
		if (x1 != y2)
			slopeCA = ((y1 - x) << 16) / (y2 - x1);
		// A is topmost. Each of the six cases orders the corners from top to bottom and seeds two
		// edge accumulators from the top corner's column. It then draws an upper part down to the
		// middle corner and a lower part down to the bottom one.
		if (y2 <= z2 && y2 <= x1) {
			if (z2 < x1) {
				// x now walks edge A–C and y1 edge A–B, both starting at A's column in 16.16.
				x = y1 <<= 16;
				// Top clip: both edges advance by the rows above 0, and drawing starts at row 0.
				// Example: y2 = -3 with slopeAB = 0x8000 (half a column per row) moves y1 right by
				// 1.5 columns. Only rows above 0 are clipped, so callers must keep columns within
				// the pitch and rows within the buffer.
				if (y2 < 0) {
					x -= slopeCA * y2;
					y1 -= slopeAB * y2;
					y2 = 0;
				}
				// z1 becomes the start of edge B–C; it is clipped only if B itself lies above row
				// 0.
				z1 <<= 16;
				if (z2 < 0) {
					z1 -= slopeBC * z2;
					z2 = 0;
				}
				// Chooses the span direction so fillSpan gets the left edge first, since it skips
				// spans with start >= end. With a flat top (A and B on one row) the upper loop has
				// no rows, so the test compares A–C with B–C instead.
				if ((y2 == z2 || slopeCA >= slopeAB)
						&& (y2 != z2 || slopeCA <= slopeBC)) {
					// Turns the corner rows into row counts and A's row into a buffer offset.
					// Example: rows A=0, B=4, C=10 give 4 upper rows (0–3) and 6 lower rows (4–9);
					// C's own row is not filled.
					x1 -= z2;
					z2 -= y2;
					y2 *= pitch;
					// Upper part lies between edges A–B and A–C.
					while (--z2 >= 0) {
						ByteMask.fillSpan(pixels, y2, 0, y1 >> 16,
								x >> 16);
						x += slopeCA;
						y1 += slopeAB;
						y2 += pitch;
					}
					// Lower part keeps edge A–C and switches from A–B to B–C, which starts at B's
					// column.
					while (--x1 >= 0) {
						ByteMask.fillSpan(pixels, y2, 0, z1 >> 16,
								x >> 16);
						x += slopeCA;
						z1 += slopeBC;
						y2 += pitch;
					}
				} else {
					// Mirror case: edge A–C is the left bound.
					x1 -= z2;
					z2 -= y2;
					y2 *= pitch;
					while (--z2 >= 0) {
						ByteMask.fillSpan(pixels, y2, 0, x >> 16,
								y1 >> 16);
						x += slopeCA;
						y1 += slopeAB;
						y2 += pitch;
					}
					while (--x1 >= 0) {
						ByteMask.fillSpan(pixels, y2, 0, x >> 16,
								z1 >> 16);
						x += slopeCA;
						z1 += slopeBC;
						y2 += pitch;
					}
				}
			} else {
				// A is topmost and C is at or above B. z1 is reused to walk A–C, because B's
				// column is not needed: the lower edge is walked from C using x.
				z1 = y1 <<= 16;
				if (y2 < 0) {
					z1 -= slopeCA * y2;
					y1 -= slopeAB * y2;
					y2 = 0;
				}
				x <<= 16;
				if (x1 < 0) {
					x -= slopeBC * x1;
					x1 = 0;
				}
				// Same direction test, but the tie here is A and C on one row, so the test
				// compares B–C with A–B.
				if ((y2 == x1 || slopeCA >= slopeAB)
						&& (y2 != x1 || slopeBC <= slopeAB)) {
					// z2 becomes the row count from C to B, and x1 the row count from A to C.
					z2 -= x1;
					x1 -= y2;
					y2 *= pitch;
					while (--x1 >= 0) {
						ByteMask.fillSpan(pixels, y2, 0, y1 >> 16,
								z1 >> 16);
						z1 += slopeCA;
						y1 += slopeAB;
						y2 += pitch;
					}
					// Past C, edge C–B in x replaces A–C as the second bound.
					while (--z2 >= 0) {
						ByteMask.fillSpan(pixels, y2, 0, y1 >> 16,
								x >> 16);
						x += slopeBC;
						y1 += slopeAB;
						y2 += pitch;
					}
				} else {
					z2 -= x1;
					x1 -= y2;
					y2 *= pitch;
					while (--x1 >= 0) {
						ByteMask.fillSpan(pixels, y2, 0, z1 >> 16,
								y1 >> 16);
						z1 += slopeCA;
						y1 += slopeAB;
						y2 += pitch;
					}
					while (--z2 >= 0) {
						ByteMask.fillSpan(pixels, y2, 0, x >> 16,
								y1 >> 16);
						x += slopeBC;
						y1 += slopeAB;
						y2 += pitch;
					}
				}
			}
		} else if (z2 <= x1) {
			if (x1 < y2) {
				// C is above A, so the order is B, C, A. y1 walks B–A and z1 walks B–C from B's
				// column; x is C's column for the lower C–A edge.
				y1 = z1 <<= 16;
				if (z2 < 0) {
					y1 -= slopeAB * z2;
					z1 -= slopeBC * z2;
					z2 = 0;
				}
				x <<= 16;
				if (x1 < 0) {
					x -= slopeCA * x1;
					x1 = 0;
				}
				if ((z2 == x1 || slopeAB >= slopeBC)
						&& (z2 != x1 || slopeAB <= slopeCA)) {
					y2 -= x1;
					x1 -= z2;
					z2 *= pitch;
					while (--x1 >= 0) {
						ByteMask.fillSpan(pixels, z2, 0, z1 >> 16,
								y1 >> 16);
						y1 += slopeAB;
						z1 += slopeBC;
						z2 += pitch;
					}
					while (--y2 >= 0) {
						ByteMask.fillSpan(pixels, z2, 0, x >> 16,
								y1 >> 16);
						y1 += slopeAB;
						x += slopeCA;
						z2 += pitch;
					}
				} else {
					y2 -= x1;
					x1 -= z2;
					z2 *= pitch;
					while (--x1 >= 0) {
						ByteMask.fillSpan(pixels, z2, 0, y1 >> 16,
								z1 >> 16);
						y1 += slopeAB;
						z1 += slopeBC;
						z2 += pitch;
					}
					while (--y2 >= 0) {
						ByteMask.fillSpan(pixels, z2, 0, y1 >> 16,
								x >> 16);
						y1 += slopeAB;
						x += slopeCA;
						z2 += pitch;
					}
				}
			} else {
				// The order is B, A, C: x walks B–A and z1 walks B–C. y1 starts edge A–C once A's
				// row is reached.
				x = z1 <<= 16;
				if (z2 < 0) {
					x -= slopeAB * z2;
					z1 -= slopeBC * z2;
					z2 = 0;
				}
				y1 <<= 16;
				if (y2 < 0) {
					y1 -= slopeCA * y2;
					y2 = 0;
				}
				// A lies strictly below B, so comparing the two slopes leaving B is enough to
				// order the edges.
				if (slopeAB < slopeBC) {
					x1 -= y2;
					y2 -= z2;
					z2 *= pitch;
					while (--y2 >= 0) {
						ByteMask.fillSpan(pixels, z2, 0, x >> 16,
								z1 >> 16);
						x += slopeAB;
						z1 += slopeBC;
						z2 += pitch;
					}
					while (--x1 >= 0) {
						ByteMask.fillSpan(pixels, z2, 0, y1 >> 16,
								z1 >> 16);
						y1 += slopeCA;
						z1 += slopeBC;
						z2 += pitch;
					}
				} else {
					x1 -= y2;
					y2 -= z2;
					z2 *= pitch;
					while (--y2 >= 0) {
						ByteMask.fillSpan(pixels, z2, 0, z1 >> 16,
								x >> 16);
						x += slopeAB;
						z1 += slopeBC;
						z2 += pitch;
					}
					while (--x1 >= 0) {
						ByteMask.fillSpan(pixels, z2, 0, z1 >> 16,
								y1 >> 16);
						y1 += slopeCA;
						z1 += slopeBC;
						z2 += pitch;
					}
				}
			}
		} else if (y2 < z2) {
			// z1 walks C–B and x walks C–A; y1 starts edge A–B for the lower part.
			z1 = x <<= 16;
			if (x1 < 0) {
				z1 -= slopeBC * x1;
				x -= slopeCA * x1;
				x1 = 0;
			}
			y1 <<= 16;
			if (y2 < 0) {
				y1 -= slopeAB * y2;
				y2 = 0;
			}
			if (slopeBC < slopeCA) {
				z2 -= y2;
				y2 -= x1;
				x1 *= pitch;
				while (--y2 >= 0) {
					ByteMask.fillSpan(pixels, x1, 0, z1 >> 16,
							x >> 16);
					z1 += slopeBC;
					x += slopeCA;
					x1 += pitch;
				}
				while (--z2 >= 0) {
					ByteMask.fillSpan(pixels, x1, 0, z1 >> 16,
							y1 >> 16);
					z1 += slopeBC;
					y1 += slopeAB;
					x1 += pitch;
				}
			} else {
				z2 -= y2;
				y2 -= x1;
				x1 *= pitch;
				while (--y2 >= 0) {
					ByteMask.fillSpan(pixels, x1, 0, x >> 16,
							z1 >> 16);
					z1 += slopeBC;
					x += slopeCA;
					x1 += pitch;
				}
				while (--z2 >= 0) {
					ByteMask.fillSpan(pixels, x1, 0, y1 >> 16,
							z1 >> 16);
					z1 += slopeBC;
					y1 += slopeAB;
					x1 += pitch;
				}
			}
		} else {
			// y1 walks C–B and x walks C–A; z1 starts edge B–A once B's row is reached.
			y1 = x <<= 16;
			if (x1 < 0) {
				y1 -= slopeBC * x1;
				x -= slopeCA * x1;
				x1 = 0;
			}
			z1 <<= 16;
			if (z2 < 0) {
				z1 -= slopeAB * z2;
				z2 = 0;
			}
			if (slopeBC < slopeCA) {
				y2 -= z2;
				z2 -= x1;
				x1 *= pitch;
				while (--z2 >= 0) {
					ByteMask.fillSpan(pixels, x1, 0, y1 >> 16,
							x >> 16);
					y1 += slopeBC;
					x += slopeCA;
					x1 += pitch;
				}
				while (--y2 >= 0) {
					ByteMask.fillSpan(pixels, x1, 0, z1 >> 16,
							x >> 16);
					z1 += slopeAB;
					x += slopeCA;
					x1 += pitch;
				}
			} else {
				y2 -= z2;
				z2 -= x1;
				x1 *= pitch;
				while (--z2 >= 0) {
					ByteMask.fillSpan(pixels, x1, 0, x >> 16,
							y1 >> 16);
					y1 += slopeBC;
					x += slopeCA;
					x1 += pitch;
				}
				while (--y2 >= 0) {
					ByteMask.fillSpan(pixels, x1, 0, x >> 16,
							z1 >> 16);
					z1 += slopeAB;
					x += slopeCA;
					x1 += pitch;
				}
			}
		}
	}
	
	// Sets the bytes from offset + start up to offset + end (exclusive) to 1.
	static final void fillSpan(byte[] pixels, int offset, int index, int start, int end) {
		// Empty or reversed spans write nothing; the triangle methods rely on this for zero-width
		// rows.
		if (start < end) {
			offset += start;
			// The index argument is overwritten as a counter, and callers pass 0. Example: start
			// 3, end 10 is 7 bytes: one group of four (3–6), then three singles (7–9).
			index = (end - start) >> 2;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
			}
			// Remainder of the length after the groups of four, 0 to 3 bytes.
			index = (end - start) & 3;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
			}
		}
	}
	
	/**
	 * Same eight-at-a-time zeroing as clear.
	 */
	void resetPixels() {
		int i = -1;
		for (int offset = this.pixels.length - 8; i < offset; ) {
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
		}

		for (int last = this.pixels.length - 1; i < last; ) {
			this.pixels[++i] = 0;
		}

	}
	
	/**
	 * Same eight-at-a-time zeroing as clear.
	 */
	void zeroPixels() {
		int i = -1;
		for (int offset = this.pixels.length - 8; i < offset; ) {
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
			this.pixels[++i] = 0;
		}

		for (int last = this.pixels.length - 1; i < last; ) {
			this.pixels[++i] = 0;
		}

	}
	
	/**
	 * Same span fill as fillSpan: sets offset + start up to offset + end (exclusive) to 1 in
	 * groups of four plus a remainder, and does nothing when start >= end.
	 */
	static final void fillRow(byte[] pixels, int offset, int index, int start, int end) {
		if (start < end) {
			offset += start;
			index = (end - start) >> 2;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
			}
			index = (end - start) & 3;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
			}
		}
	}
	
	/**
	 * width and height act as right and bottom edges, not sizes: pitch = width - x. Example: x =
	 * 10, width = 50 gives a stride of 40. pitch must match the row width the triangles are drawn
	 * for, or rows shear.
	 */
	void setRegion(int x, int y, int width, int height) {
		regionX = x;
		regionY = y;
		pitch = width - x;
		regionHeight = height - y;
	}
	
	/**
	 * Same span fill as fillSpan; the index argument is discarded.
	 */
	static final void fillScanline(byte[] pixels, int offset, int index, int start, int end) {
		if (start < end) {
			offset += start;
			index = (end - start) >> 2;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
			}
			index = (end - start) & 3;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
			}
		}
	}
	
	/**
	 * Same rasterisation as fillTriangle with the same argument layout: rows yA, yB, yC, then
	 * columns xA, xB, xC.
	 */
	void fillTriangleVariant(int yA, int yB, int yC, int xA, int xB, int xC) {
		int slopeAB = 0;
		if (yB != yA)
			slopeAB = ((xB - xA) << 16) / (yB - yA);
		int slopeBC = 0;
		if (yC != yB)
			slopeBC = ((xC - xB) << 16) / (yC - yB);
		int slopeCA = 0;
		if (yC != yA)
			slopeCA = ((xA - xC) << 16) / (yA - yC);
		// A is topmost; B above C gives order A, B, C.
		if (yA <= yB && yA <= yC) {
			if (yB < yC) {
				xC = xA <<= 16;
				if (yA < 0) {
					xC -= slopeCA * yA;
					xA -= slopeAB * yA;
					yA = 0;
				}
				xB <<= 16;
				if (yB < 0) {
					xB -= slopeBC * yB;
					yB = 0;
				}
				// Worked example: A=(row 0, col 0), B=(4, 8), C=(10, 2). slopeAB = (8 << 16) / 4 =
				// 131072 and slopeCA = (-2 << 16) / -10 = 13107 after truncation. slopeCA <
				// slopeAB, so spans run from xC to xA. Row 0 is empty (0..0), and row 1 fills
				// columns 0–1.
				if ((yA == yB || slopeCA >= slopeAB)
						&& (yA != yB || slopeCA <= slopeBC)) {
					yC -= yB;
					yB -= yA;
					// After this yC and yB are row counts and yA is the offset of the first drawn
					// row.
					yA *= pitch;
					while (--yB >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xA >> 16,
								xC >> 16);
						xC += slopeCA;
						xA += slopeAB;
						yA += pitch;
					}
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xB >> 16,
								xC >> 16);
						xC += slopeCA;
						xB += slopeBC;
						yA += pitch;
					}
				} else {
					yC -= yB;
					yB -= yA;
					yA *= pitch;
					while (--yB >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xC >> 16,
								xA >> 16);
						xC += slopeCA;
						xA += slopeAB;
						yA += pitch;
					}
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xC >> 16,
								xB >> 16);
						xC += slopeCA;
						xB += slopeBC;
						yA += pitch;
					}
				}
			} else {
				// xB is reused to walk edge A–C; B is the bottom corner, and edge C–B is walked
				// from xC.
				xB = xA <<= 16;
				if (yA < 0) {
					xB -= slopeCA * yA;
					xA -= slopeAB * yA;
					yA = 0;
				}
				xC <<= 16;
				if (yC < 0) {
					xC -= slopeBC * yC;
					yC = 0;
				}
				if ((yA == yC || slopeCA >= slopeAB)
						&& (yA != yC || slopeBC <= slopeAB)) {
					yB -= yC;
					yC -= yA;
					yA *= pitch;
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xA >> 16,
								xB >> 16);
						xB += slopeCA;
						xA += slopeAB;
						yA += pitch;
					}
					while (--yB >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xA >> 16,
								xC >> 16);
						xC += slopeBC;
						xA += slopeAB;
						yA += pitch;
					}
				} else {
					yB -= yC;
					yC -= yA;
					yA *= pitch;
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xB >> 16,
								xA >> 16);
						xB += slopeCA;
						xA += slopeAB;
						yA += pitch;
					}
					while (--yB >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xC >> 16,
								xA >> 16);
						xC += slopeBC;
						xA += slopeAB;
						yA += pitch;
					}
				}
			}
		} else if (yB <= yC) {
			if (yC < yA) {
				// xA is reused for edge B–A, since A is the bottom corner.
				xA = xB <<= 16;
				if (yB < 0) {
					xA -= slopeAB * yB;
					xB -= slopeBC * yB;
					yB = 0;
				}
				xC <<= 16;
				if (yC < 0) {
					xC -= slopeCA * yC;
					yC = 0;
				}
				if ((yB == yC || slopeAB >= slopeBC)
						&& (yB != yC || slopeAB <= slopeCA)) {
					yA -= yC;
					yC -= yB;
					yB *= pitch;
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xB >> 16,
								xA >> 16);
						xA += slopeAB;
						xB += slopeBC;
						yB += pitch;
					}
					while (--yA >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xC >> 16,
								xA >> 16);
						xA += slopeAB;
						xC += slopeCA;
						yB += pitch;
					}
				} else {
					yA -= yC;
					yC -= yB;
					yB *= pitch;
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xA >> 16,
								xB >> 16);
						xA += slopeAB;
						xB += slopeBC;
						yB += pitch;
					}
					while (--yA >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xA >> 16,
								xC >> 16);
						xA += slopeAB;
						xC += slopeCA;
						yB += pitch;
					}
				}
			} else {
				// The order is B, A, C. xC is reused for edge B–A, and C's column is not needed
				// because C is the bottom corner.
				xC = xB <<= 16;
				if (yB < 0) {
					xC -= slopeAB * yB;
					xB -= slopeBC * yB;
					yB = 0;
				}
				xA <<= 16;
				if (yA < 0) {
					xA -= slopeCA * yA;
					yA = 0;
				}
				if (slopeAB < slopeBC) {
					yC -= yA;
					yA -= yB;
					yB *= pitch;
					while (--yA >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xC >> 16,
								xB >> 16);
						xC += slopeAB;
						xB += slopeBC;
						yB += pitch;
					}
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xA >> 16,
								xB >> 16);
						xA += slopeCA;
						xB += slopeBC;
						yB += pitch;
					}
				} else {
					yC -= yA;
					yA -= yB;
					yB *= pitch;
					while (--yA >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xB >> 16,
								xC >> 16);
						xC += slopeAB;
						xB += slopeBC;
						yB += pitch;
					}
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xB >> 16,
								xA >> 16);
						xA += slopeCA;
						xB += slopeBC;
						yB += pitch;
					}
				}
			}
		} else if (yA < yB) {
			xB = xC <<= 16;
			if (yC < 0) {
				xB -= slopeBC * yC;
				xC -= slopeCA * yC;
				yC = 0;
			}
			xA <<= 16;
			if (yA < 0) {
				xA -= slopeAB * yA;
				yA = 0;
			}
			if (slopeBC < slopeCA) {
				yB -= yA;
				yA -= yC;
				yC *= pitch;
				while (--yA >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xB >> 16,
							xC >> 16);
					xB += slopeBC;
					xC += slopeCA;
					yC += pitch;
				}
				while (--yB >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xB >> 16,
							xA >> 16);
					xB += slopeBC;
					xA += slopeAB;
					yC += pitch;
				}
			} else {
				yB -= yA;
				yA -= yC;
				yC *= pitch;
				while (--yA >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xC >> 16,
							xB >> 16);
					xB += slopeBC;
					xC += slopeCA;
					yC += pitch;
				}
				while (--yB >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xA >> 16,
							xB >> 16);
					xB += slopeBC;
					xA += slopeAB;
					yC += pitch;
				}
			}
		} else {
			// The order is C, B, A; xA is reused for edge C–A, since A is the bottom corner.
			xA = xC <<= 16;
			if (yC < 0) {
				xA -= slopeBC * yC;
				xC -= slopeCA * yC;
				yC = 0;
			}
			xB <<= 16;
			if (yB < 0) {
				xB -= slopeAB * yB;
				yB = 0;
			}
			if (slopeBC < slopeCA) {
				yA -= yB;
				yB -= yC;
				yC *= pitch;
				while (--yB >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xA >> 16,
							xC >> 16);
					xA += slopeBC;
					xC += slopeCA;
					yC += pitch;
				}
				while (--yA >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xB >> 16,
							xC >> 16);
					xB += slopeAB;
					xC += slopeCA;
					yC += pitch;
				}
			} else {
				yA -= yB;
				yB -= yC;
				yC *= pitch;
				while (--yB >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xC >> 16,
							xA >> 16);
					xA += slopeBC;
					xC += slopeCA;
					yC += pitch;
				}
				while (--yA >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xC >> 16,
							xB >> 16);
					xB += slopeAB;
					xC += slopeCA;
					yC += pitch;
				}
			}
		}
	}
	
	/**
	 * Step for step the same as fillTriangleVariant: same arguments, corner ordering, top clipping
	 * and span directions.
	 */
	void fillTriangleAlternate(int yA, int yB, int yC, int xA, int xB, int xC) {
		int slopeAB = 0;
		if (yB != yA)
			slopeAB = ((xB - xA) << 16) / (yB - yA);
		int slopeBC = 0;
		if (yC != yB)
			slopeBC = ((xC - xB) << 16) / (yC - yB);
		int slopeCA = 0;
		if (yC != yA)
			slopeCA = ((xA - xC) << 16) / (yA - yC);
		// The four nested checks pick the top corner and then the middle one, as in
		// fillTriangleVariant.
		if (yA <= yB && yA <= yC) {
			if (yB < yC) {
				xC = xA <<= 16;
				if (yA < 0) {
					xC -= slopeCA * yA;
					xA -= slopeAB * yA;
					yA = 0;
				}
				xB <<= 16;
				if (yB < 0) {
					xB -= slopeBC * yB;
					yB = 0;
				}
				if ((yA == yB || slopeCA >= slopeAB)
						&& (yA != yB || slopeCA <= slopeBC)) {
					yC -= yB;
					yB -= yA;
					yA *= pitch;
					while (--yB >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xA >> 16,
								xC >> 16);
						xC += slopeCA;
						xA += slopeAB;
						yA += pitch;
					}
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xB >> 16,
								xC >> 16);
						xC += slopeCA;
						xB += slopeBC;
						yA += pitch;
					}
				} else {
					yC -= yB;
					yB -= yA;
					yA *= pitch;
					while (--yB >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xC >> 16,
								xA >> 16);
						xC += slopeCA;
						xA += slopeAB;
						yA += pitch;
					}
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xC >> 16,
								xB >> 16);
						xC += slopeCA;
						xB += slopeBC;
						yA += pitch;
					}
				}
			} else {
				xB = xA <<= 16;
				if (yA < 0) {
					xB -= slopeCA * yA;
					xA -= slopeAB * yA;
					yA = 0;
				}
				xC <<= 16;
				if (yC < 0) {
					xC -= slopeBC * yC;
					yC = 0;
				}
				if ((yA == yC || slopeCA >= slopeAB)
						&& (yA != yC || slopeBC <= slopeAB)) {
					yB -= yC;
					yC -= yA;
					yA *= pitch;
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xA >> 16,
								xB >> 16);
						xB += slopeCA;
						xA += slopeAB;
						yA += pitch;
					}
					while (--yB >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xA >> 16,
								xC >> 16);
						xC += slopeBC;
						xA += slopeAB;
						yA += pitch;
					}
				} else {
					yB -= yC;
					yC -= yA;
					yA *= pitch;
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xB >> 16,
								xA >> 16);
						xB += slopeCA;
						xA += slopeAB;
						yA += pitch;
					}
					while (--yB >= 0) {
						ByteMask.fillSpan(pixels, yA, 0, xC >> 16,
								xA >> 16);
						xC += slopeBC;
						xA += slopeAB;
						yA += pitch;
					}
				}
			}
		} else if (yB <= yC) {
			if (yC < yA) {
				xA = xB <<= 16;
				if (yB < 0) {
					xA -= slopeAB * yB;
					xB -= slopeBC * yB;
					yB = 0;
				}
				xC <<= 16;
				if (yC < 0) {
					xC -= slopeCA * yC;
					yC = 0;
				}
				if ((yB == yC || slopeAB >= slopeBC)
						&& (yB != yC || slopeAB <= slopeCA)) {
					yA -= yC;
					yC -= yB;
					yB *= pitch;
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xB >> 16,
								xA >> 16);
						xA += slopeAB;
						xB += slopeBC;
						yB += pitch;
					}
					while (--yA >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xC >> 16,
								xA >> 16);
						xA += slopeAB;
						xC += slopeCA;
						yB += pitch;
					}
				} else {
					yA -= yC;
					yC -= yB;
					yB *= pitch;
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xA >> 16,
								xB >> 16);
						xA += slopeAB;
						xB += slopeBC;
						yB += pitch;
					}
					while (--yA >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xA >> 16,
								xC >> 16);
						xA += slopeAB;
						xC += slopeCA;
						yB += pitch;
					}
				}
			} else {
				xC = xB <<= 16;
				if (yB < 0) {
					xC -= slopeAB * yB;
					xB -= slopeBC * yB;
					yB = 0;
				}
				xA <<= 16;
				if (yA < 0) {
					xA -= slopeCA * yA;
					yA = 0;
				}
				if (slopeAB < slopeBC) {
					yC -= yA;
					yA -= yB;
					yB *= pitch;
					while (--yA >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xC >> 16,
								xB >> 16);
						xC += slopeAB;
						xB += slopeBC;
						yB += pitch;
					}
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xA >> 16,
								xB >> 16);
						xA += slopeCA;
						xB += slopeBC;
						yB += pitch;
					}
				} else {
					yC -= yA;
					yA -= yB;
					yB *= pitch;
					while (--yA >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xB >> 16,
								xC >> 16);
						xC += slopeAB;
						xB += slopeBC;
						yB += pitch;
					}
					while (--yC >= 0) {
						ByteMask.fillSpan(pixels, yB, 0, xB >> 16,
								xA >> 16);
						xA += slopeCA;
						xB += slopeBC;
						yB += pitch;
					}
				}
			}
		} else if (yA < yB) {
			// C is strictly above both others with order C, A, B; xB walks edge C–B and xC walks
			// C–A.
			xB = xC <<= 16;
			if (yC < 0) {
				xB -= slopeBC * yC;
				xC -= slopeCA * yC;
				yC = 0;
			}
			xA <<= 16;
			if (yA < 0) {
				xA -= slopeAB * yA;
				yA = 0;
			}
			if (slopeBC < slopeCA) {
				yB -= yA;
				yA -= yC;
				// yC becomes the offset of C's row; each drawn row adds pitch.
				yC *= pitch;
				while (--yA >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xB >> 16,
							xC >> 16);
					xB += slopeBC;
					xC += slopeCA;
					yC += pitch;
				}
				while (--yB >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xB >> 16,
							xA >> 16);
					xB += slopeBC;
					xA += slopeAB;
					yC += pitch;
				}
			} else {
				yB -= yA;
				yA -= yC;
				yC *= pitch;
				while (--yA >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xC >> 16,
							xB >> 16);
					xB += slopeBC;
					xC += slopeCA;
					yC += pitch;
				}
				while (--yB >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xA >> 16,
							xB >> 16);
					xB += slopeBC;
					xA += slopeAB;
					yC += pitch;
				}
			}
		} else {
			xA = xC <<= 16;
			if (yC < 0) {
				xA -= slopeBC * yC;
				xC -= slopeCA * yC;
				yC = 0;
			}
			xB <<= 16;
			if (yB < 0) {
				xB -= slopeAB * yB;
				yB = 0;
			}
			if (slopeBC < slopeCA) {
				yA -= yB;
				yB -= yC;
				yC *= pitch;
				while (--yB >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xA >> 16,
							xC >> 16);
					xA += slopeBC;
					xC += slopeCA;
					yC += pitch;
				}
				while (--yA >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xB >> 16,
							xC >> 16);
					xB += slopeAB;
					xC += slopeCA;
					yC += pitch;
				}
			} else {
				yA -= yB;
				yB -= yC;
				yC *= pitch;
				while (--yB >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xC >> 16,
							xA >> 16);
					xA += slopeBC;
					xC += slopeCA;
					yC += pitch;
				}
				while (--yA >= 0) {
					ByteMask.fillSpan(pixels, yC, 0, xC >> 16,
							xB >> 16);
					xB += slopeAB;
					xC += slopeCA;
					yC += pitch;
				}
			}
		}
	}
	
	/**
	 * Same span fill as fillSpan, writing 1 over [offset + start, offset + end).
	 */
	static final void fillHorizontal(byte[] pixels, int offset, int index, int start, int end) {
		if (start < end) {
			offset += start;
			index = (end - start) >> 2;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
			}
			index = (end - start) & 3;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
			}
		}
	}
	
	/**
	 * Same as setRegion: pitch = width - x and regionHeight = height - y, so width and height are
	 * right and bottom edges.
	 */
	void setBounds(int x, int y, int width, int height) {
		regionX = x;
		regionY = y;
		pitch = width - x;
		regionHeight = height - y;
	}
	
	/**
	 * Same span fill as fillSpan; does nothing when start >= end.
	 */
	static final void fillSegment(byte[] pixels, int offset, int index, int start, int end) {
		if (start < end) {
			offset += start;
			index = (end - start) >> 2;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
				pixels[offset++] = (byte) 1;
			}
			index = (end - start) & 3;
			while (--index >= 0) {
				pixels[offset++] = (byte) 1;
			}
		}
	}
}
