/**
 * Fills triangles into the renderer's row-major int depth buffer, one horizontal span per row, in
 * a mode picked by renderMode before each call. Each drawDepthTriangle method bounds-checks the
 * vertices and, in test mode, checks each vertex pixel. It then derives edge slopes in 12-bit
 * fixed point and a depth plane scaled by 256, splits the triangle at its middle vertex, and walks
 * the upper and lower parts row by row. Every row goes through fillDepthSpan, which in write mode
 * keeps the smaller depth per pixel and raises pixelCount. In any other mode it returns false at
 * the first failing pixel, and that abandons the whole triangle.
 */
public class TriangleRasteriser {

    /**
     * Running total that the span fills raise in write mode by the number of four-pixel groups in
     * each span. Nothing in this class resets it, so it keeps growing across calls until some
     * other code clears it.
     */
    int pixelCount;
    /**
     * The span fills compare renderMode against this value only: equal means store the smaller
     * depth, and any other value means test without writing.
     */
    static final int MODE_WRITE = 1;
    /**
     * Only this value turns on the per-vertex depth check at the start of each triangle method;
     * the span fills treat it like any other mode that is not write.
     */
    static final int MODE_TEST = 2;
    /**
     * Edge x positions are carried as x times 4096, so x = 5 becomes 20480. A slope of 10 columns
     * over 12 rows becomes (10 << 12) / 12 = 3413, about 0.833 columns per row. Shifting right by
     * this amount gives back the whole column, rounding toward negative infinity for negative
     * positions.
     */
    static final int FRACTION_BITS = 12;
    /**
     * Taken off a candidate depth before a test-mode comparison. A tested pixel therefore passes
     * only when its scaled depth is at least this much larger than the value already stored.
     */
    static final int DEPTH_BIAS = 39168;
    /**
     * Source of depthBuffer, screenWidth and screenHeight. The triangle methods read all three
     * from it again on every call rather than keeping copies between calls.
     */
    SceneRenderer renderer;
    /**
     * Read on every call rather than passed in, so changing it between triangles changes how each
     * later triangle is handled. fillDepthSpan compares it with MODE_WRITE, and the triangle
     * methods compare it with MODE_TEST.
     */
    int renderMode;
    /**
     * Depths are scaled by 256 before they reach the buffer: vertex depths, the per-column
     * gradient and the per-row gradient alike. This lets fractional depth steps survive integer
     * arithmetic; a vertex depth of 10 is handled as 2560.
     */
    static final int DEPTH_SHIFT = 8;
    /**
     * With every x and y inside plus or minus 2009, an edge delta is at most 4018. So (delta <<
     * 12) stays near 16.5 million, well inside int range for the slope divisions.
     */
    static final int MAX_COORD = 2009;
    /**
     * Mirrors MAX_COORD so the bound on deltas holds in both directions.
     */
    static final int MIN_COORD = -MAX_COORD;

    /**
     * Arguments come grouped as the three y values, then the three x values, then the three
     * depths, not vertex by vertex. Returns false when a vertex is outside plus or minus
     * MAX_COORD, when the points are collinear, or in test mode when a vertex or span fails.
     * Returns true when the triangle starts at or below the last screen row, or when every span
     * passes. Parts off the screen are clipped row by row and column by column, not rejected.
     */
    final boolean drawDepthTriangle(int y1, int y2, int y3, int x1, int x2,
            int x3, int z1, int z2, int z3) {

        // Reused for the three vertex pixel offsets, computed row-major as x + y * screenWidth.
        int index;

        // Rejecting out-of-range vertices here, before any shifting, keeps the fixed-point edge
        // values and the area product below within int range.
        if (y1 > TriangleRasteriser.MAX_COORD || y2 > TriangleRasteriser.MAX_COORD
                || y3 > TriangleRasteriser.MAX_COORD || x1 > TriangleRasteriser.MAX_COORD
                || x2 > TriangleRasteriser.MAX_COORD || x3 > TriangleRasteriser.MAX_COORD) {
            return false;
        }

        if (y1 < TriangleRasteriser.MIN_COORD || y2 < TriangleRasteriser.MIN_COORD
                || y3 < TriangleRasteriser.MIN_COORD || x1 < TriangleRasteriser.MIN_COORD
                || x2 < TriangleRasteriser.MIN_COORD || x3 < TriangleRasteriser.MIN_COORD) {
            return false;
        }
        // in test mode a vertex that is already hidden rejects the whole triangle
        if (renderMode == TriangleRasteriser.MODE_TEST) {
            // Offset of vertex 1 in the buffer. The range check that follows keeps the index
            // inside the array but does not compare x with screenWidth.
            index = x1 + y1 * renderer.screenWidth;
            // Same comparison fillDepthSpan makes in test mode: depth scaled by 256, lowered by
            // DEPTH_BIAS, and failing when still below the stored value.
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z1 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
            index = x2 + y2 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z2 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
            index = x3 + y3 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z3 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
        }
        // Deltas are taken from the caller's coordinates before the row widening below. The depth
        // plane is therefore fitted to the true vertices, while the edge walk uses the widened
        // rows.
        int dx1 = x2 - x1;
        int dy1 = y2 - y1;
        int dx2 = x3 - x1;
        int dy2 = y3 - y1;
        int dz1 = z2 - z1;
        int dz2 = z3 - z1;
        // Moves the topmost vertex up one row and the bottommost of the other two down one row, so
        // coverage grows by a row at each end. Example: y = (10, 20, 15) becomes (9, 21, 15). On a
        // tie in either role, the later-numbered vertex is the one moved.
        if (y1 < y2 && y1 < y3) {
            y1--;
            if (y2 > y3) {
                y2++;
            } else {
                y3++;
            }
        } else if (y2 < y3) {
            y2--;
            if (y1 > y3) {
                y1++;
            } else {
                y3++;
            }
        } else {
            y3--;
            if (y1 > y2) {
                y1++;
            } else {
                y2++;
            }
        }
        // Each rate is the x change per row along one edge, in 12-bit fixed point, computed from
        // the widened rows. The edges are vertex 1 to 2, vertex 2 to 3, and vertex 3 to 1. A
        // horizontal edge gets 0 instead of a division by zero. Example: x from 0 to 10 over rows
        // 9 to 21 gives (10 << 12) / 12 = 3413.
        int rateD1 = 0;
        if (y2 != y1) {
            rateD1 = ((x2 - x1) << TriangleRasteriser.FRACTION_BITS) / (y2 - y1);
        }
        int rateD2 = 0;
        if (y3 != y2) {
            rateD2 = ((x3 - x2) << TriangleRasteriser.FRACTION_BITS) / (y3 - y2);
        }
        int rateD3 = 0;
        if (y3 != y1) {
            // Numerator and denominator both run from vertex 3 to vertex 1, so the sign still
            // means x change per downward row, the same as the other two rates.
            rateD3 = ((x1 - x3) << TriangleRasteriser.FRACTION_BITS) / (y1 - y3);
        }
        // Cross product of the two edges leaving vertex 1, equal to twice the signed area of the
        // unwidened triangle. It is the shared denominator of both depth gradients, and zero means
        // the points are collinear, so the triangle is dropped.
        int z1mz3 = dx1 * dy2 - dx2 * dy1;
        if (z1mz3 == 0) {
            return false;
        }
        // Solves the plane through the three vertices for depth change per column (zRateD) and per
        // row (zRateDH), each scaled by 256 and truncated. The shift covers the whole difference
        // because << binds more loosely than minus. Example: (0,0,0), (10,0,10), (0,10,20) give
        // area 100, zRateD = (100 << 8) / 100 = 256 and zRateDH = (200 << 8) / 100 = 512.
        int zRateD = (dz1 * dy2 - dz2 * dy1 << TriangleRasteriser.DEPTH_SHIFT) / z1mz3;
        int zRateDH = (dz2 * dx1 - dz1 * dx2 << TriangleRasteriser.DEPTH_SHIFT) / z1mz3;
        // Cached in locals so the row loops do not go back through renderer for every span.
        int depthBuffer[] = renderer.depthBuffer;
        int screenWidth = renderer.screenWidth;
        int screenHeight = renderer.screenHeight;
        // Three top-level branches pick the topmost widened vertex, and a second test inside each
        // picks the bottom one. The triangle thus splits at the middle vertex's row into an upper
        // part and a lower part, each bounded by the long edge and one short edge.
        if (y1 <= y2 && y1 <= y3) {
            // A top row at or below the last screen row means nothing can be drawn. This returns
            // success, not failure.
            if (y1 >= screenHeight) {
                return true;
            }
            // Clamping the lower rows to screenHeight stops the row loops at the buffer's last
            // row, because the loop counts are differences of these clamped values.
            if (y2 > screenHeight) {
                y2 = screenHeight;
            }
            if (y3 > screenHeight) {
                y3 = screenHeight;
            }
            // Starting depth for the top row, extrapolated to column 0 and then moved one column
            // step. fillDepthSpan adds rateZ * leftX, so column c receives z1 * 256 + zRateD * (c
            // - x1 + 1). Example with zRateD 256, x1 = 4 and z1 = 10: start = 2560 - 1024 + 256 =
            // 1792, and column 4 gets 2816.
            z1 = (z1 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x1 + zRateD;
            // Vertex 2 ends the upper part and vertex 3 ends the lower part. x3 follows the long
            // edge at rateD3, x1 the upper short edge at rateD1, and x2 the lower short edge at
            // rateD2.
            if (y2 < y3) {
                // Both upper edges start at the top vertex's x; one chained assignment converts x1
                // to fixed point and copies it to x3.
                x3 = x1 <<= TriangleRasteriser.FRACTION_BITS;
                // Rows above the screen are skipped by arithmetic rather than by looping. With y1
                // = -3, each tracker advances three rows (subtracting rate * y1 adds rate * 3) and
                // depth moves three rows down, so drawing begins at row 0.
                if (y1 < 0) {
                    x3 -= rateD3 * y1;
                    x1 -= rateD1 * y1;
                    z1 -= zRateDH * y1;
                    y1 = 0;
                }
                // The lower short edge begins at vertex 2. If that is also above the screen it is
                // advanced the same way, and since y1 and y2 are then both 0, the upper loop runs
                // no rows.
                x2 <<= TriangleRasteriser.FRACTION_BITS;
                if (y2 < 0) {
                    x2 -= rateD2 * y2;
                    y2 = 0;
                }
                // Chooses which tracker is the left boundary. With an upper part, the long edge is
                // left when its slope is smaller than the upper short edge's. With a flat or fully
                // clipped top, the long edge is left when its slope is larger than the lower short
                // edge's, because both then converge toward vertex 3.
                if ((y1 != y2 && rateD3 < rateD1) || (y1 == y2 && rateD3 > rateD2)) {
                    // Turns end rows into row counts and y1 into the first row's buffer offset.
                    // The lower count is taken first because it needs y2 before y2 becomes the
                    // upper count.
                    y3 -= y2;
                    y2 -= y1;
                    y1 *= screenWidth;
                    // The pre-decrement runs the body exactly y2 times and skips it when the count
                    // is zero. Each span covers one column left of the left edge through the right
                    // edge's own column, because fillDepthSpan treats its right bound as
                    // exclusive.
                    while (--y2 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y1, 0,
                                (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z1, zRateD, screenWidth)) {
                            // In test mode, one failing span ends the triangle at once and the
                            // remaining rows are never checked.
                            return false;
                        }
                        // All trackers step one row together: the edges by their slopes, z1 by the
                        // per-row depth gradient, and y1 by one row of pixels.
                        x3 += rateD3;
                        x1 += rateD1;
                        z1 += zRateDH;
                        y1 += screenWidth;
                    }
                    // Carries on from where the upper part stopped: x3 and z1 continue down the
                    // long edge, while x2 replaces x1 as the right boundary.
                    while (--y3 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y1, 0,
                                (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z1, zRateD, screenWidth)) {
                            return false;
                        }
                        x3 += rateD3;
                        x2 += rateD2;
                        z1 += zRateDH;
                        y1 += screenWidth;
                    }
                    return true;
                }
                // Long edge on the right: the counts and stepping are the same, with the span
                // bounds swapped.
                y3 -= y2;
                y2 -= y1;
                y1 *= screenWidth;
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD3;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                // Lower part, with x2 now forming the left boundary.
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD3;
                    x2 += rateD2;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                return true;
            }
            // Vertex 3 is the middle and vertex 2 the bottom, so the variables change roles. x1
            // follows the long edge at rateD1, x2 the upper short edge from vertex 1 to vertex 3
            // at rateD3, and x3 the lower short edge at rateD2.
            x2 = x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x2 -= rateD3 * y1;
                x1 -= rateD1 * y1;
                z1 -= zRateDH * y1;
                y1 = 0;
            }
            // The lower short edge starts at vertex 3 and is advanced to row 0 if it begins above
            // the screen.
            x3 <<= TriangleRasteriser.FRACTION_BITS;
            if (y3 < 0) {
                x3 -= rateD2 * y3;
                y3 = 0;
            }
            // For this shape the short edge x2 is left when its slope is below the long edge's.
            // With no upper rows, the lower short edge x3 is left when its slope is above the long
            // edge's.
            if ((y1 != y3 && rateD3 < rateD1) || (y1 == y3 && rateD2 > rateD1)) {
                // The lower count comes from the clamped bottom row before y3 is turned into the
                // upper count.
                y2 -= y3;
                y3 -= y1;
                y1 *= screenWidth;
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD3;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                // Lower part: x3, the short edge from vertex 3, becomes the left boundary while
                // the long edge x1 continues on the right.
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD2;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                return true;
            }
            // Mirror case with the long edge x1 on the left for both parts.
            y2 -= y3;
            y3 -= y1;
            y1 *= screenWidth;
            while (--y3 >= 0) {
                if (!fillDepthSpan(depthBuffer, y1, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z1, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD3;
                x1 += rateD1;
                z1 += zRateDH;
                y1 += screenWidth;
            }
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y1, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z1, zRateD, screenWidth)) {
                    return false;
                }
                x3 += rateD2;
                x1 += rateD1;
                z1 += zRateDH;
                y1 += screenWidth;
            }
            return true;
        }
        // Vertex 2 is topmost; the same scheme applies, with the depth origin and starting x taken
        // from vertex 2.
        if (y2 <= y3) {
            // Nothing visible when the top row is at or past the screen's last row.
            if (y2 >= screenHeight) {
                return true;
            }
            if (y3 > screenHeight) {
                y3 = screenHeight;
            }
            if (y1 > screenHeight) {
                y1 = screenHeight;
            }
            // Same column-0 extrapolation as the first branch, measured from vertex 2.
            z2 = (z2 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x2 + zRateD;
            // Vertex 3 is the middle and vertex 1 the bottom. x2 follows vertex 2 to 3 at rateD2,
            // x1 the long edge to vertex 1 at rateD1, and x3 the lower edge from vertex 3 at
            // rateD3.
            if (y3 < y1) {
                x1 = x2 <<= TriangleRasteriser.FRACTION_BITS;
                if (y2 < 0) {
                    x1 -= rateD1 * y2;
                    x2 -= rateD2 * y2;
                    z2 -= zRateDH * y2;
                    y2 = 0;
                }
                x3 <<= TriangleRasteriser.FRACTION_BITS;
                if (y3 < 0) {
                    x3 -= rateD3 * y3;
                    y3 = 0;
                }
                // The long edge x1 is left when its slope is below the upper short edge's. With no
                // upper rows, it is left when its slope is above the lower edge's.
                if ((y2 != y3 && rateD1 < rateD2) || (y2 == y3 && rateD1 > rateD3)) {
                    // The lower count first, then the upper count, then the first row's offset, in
                    // the same order as before.
                    y1 -= y3;
                    y3 -= y2;
                    y2 *= screenWidth;
                    while (--y3 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y2, 0,
                                (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z2, zRateD, screenWidth)) {
                            return false;
                        }
                        x1 += rateD1;
                        x2 += rateD2;
                        z2 += zRateDH;
                        y2 += screenWidth;
                    }
                    // Lower part: x3 replaces x2 on the right; the long edge x1 keeps the left.
                    while (--y1 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y2, 0,
                                (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z2, zRateD, screenWidth)) {
                            return false;
                        }
                        x1 += rateD1;
                        x3 += rateD3;
                        z2 += zRateDH;
                        y2 += screenWidth;
                    }
                    return true;
                }
                // Long edge on the right for both parts.
                y1 -= y3;
                y3 -= y2;
                y2 *= screenWidth;
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD1;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD1;
                    x3 += rateD3;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                return true;
            }
            // Vertex 1 is the middle and vertex 3 the bottom. x3 follows vertex 2 to 1 at rateD1,
            // x2 the long edge at rateD2, and x1 the lower edge from vertex 1 at rateD3.
            x3 = x2 <<= TriangleRasteriser.FRACTION_BITS;
            if (y2 < 0) {
                x3 -= rateD1 * y2;
                x2 -= rateD2 * y2;
                z2 -= zRateDH * y2;
                y2 = 0;
            }
            x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x1 -= rateD3 * y1;
                y1 = 0;
            }
            // Here the short edge x3 is left when its slope is smaller than the long edge's.
            if (rateD1 < rateD2) {
                // y3 becomes the lower count, y1 the upper count, and y2 the first row's offset.
                y3 -= y1;
                y1 -= y2;
                y2 *= screenWidth;
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD1;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                // Lower part: x1 replaces x3 on the left.
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD3;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                return true;
            }
            // Long edge x2 on the left for both parts.
            y3 -= y1;
            y1 -= y2;
            y2 *= screenWidth;
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y2, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z2, zRateD, screenWidth)) {
                    return false;
                }
                x3 += rateD1;
                x2 += rateD2;
                z2 += zRateDH;
                y2 += screenWidth;
            }
            while (--y3 >= 0) {
                if (!fillDepthSpan(depthBuffer, y2, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z2, zRateD, screenWidth)) {
                    return false;
                }
                x1 += rateD3;
                x2 += rateD2;
                z2 += zRateDH;
                y2 += screenWidth;
            }
            return true;
        }
        // Remaining case: vertex 3 is topmost.
        if (y3 >= screenHeight) {
            return true;
        }
        if (y1 > screenHeight) {
            y1 = screenHeight;
        }
        if (y2 > screenHeight) {
            y2 = screenHeight;
        }
        // Depth origin taken from vertex 3.
        z3 = (z3 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x3 + zRateD;
        // Vertex 1 is the middle and vertex 2 the bottom. x2 follows the long edge at rateD2, x3
        // the edge to vertex 1 at rateD3, and x1 the lower edge from vertex 1 at rateD1.
        if (y1 < y2) {
            x2 = x3 <<= TriangleRasteriser.FRACTION_BITS;
            if (y3 < 0) {
                x2 -= rateD2 * y3;
                x3 -= rateD3 * y3;
                z3 -= zRateDH * y3;
                y3 = 0;
            }
            x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x1 -= rateD1 * y1;
                y1 = 0;
            }
            // The long edge x2 is left when its slope is smaller than the short edge's.
            if (rateD2 < rateD3) {
                // y2 becomes the lower count, y1 the upper count, and y3 the first row's offset.
                y2 -= y1;
                y1 -= y3;
                y3 *= screenWidth;
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y3, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z3, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD2;
                    x3 += rateD3;
                    z3 += zRateDH;
                    y3 += screenWidth;
                }
                // Lower part: x1 replaces x3 on the right.
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y3, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z3, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD2;
                    x1 += rateD1;
                    z3 += zRateDH;
                    y3 += screenWidth;
                }
                return true;
            }
            // Long edge on the right; x1 takes the left side in the lower part.
            y2 -= y1;
            y1 -= y3;
            y3 *= screenWidth;
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD2;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD2;
                x1 += rateD1;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            return true;
        }
        // Vertex 2 is the middle and vertex 1 the bottom. x1 follows vertex 3 to 2 at rateD2, x3
        // the long edge to vertex 1 at rateD3, and x2 the lower edge from vertex 2 at rateD1.
        x1 = x3 <<= TriangleRasteriser.FRACTION_BITS;
        if (y3 < 0) {
            x1 -= rateD2 * y3;
            x3 -= rateD3 * y3;
            z3 -= zRateDH * y3;
            y3 = 0;
        }
        x2 <<= TriangleRasteriser.FRACTION_BITS;
        if (y2 < 0) {
            x2 -= rateD1 * y2;
            y2 = 0;
        }
        // The short edge x1 is left when its slope is smaller than the long edge's.
        if (rateD2 < rateD3) {
            // y1 becomes the lower count, y2 the upper count, and y3 the first row's offset.
            y1 -= y2;
            y2 -= y3;
            y3 *= screenWidth;
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x1 += rateD2;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            // Lower part: x2 replaces x1 on the left.
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD1;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            return true;
        }
        // Long edge x3 on the left for both parts.
        y1 -= y2;
        y2 -= y3;
        y3 *= screenWidth;
        while (--y2 >= 0) {
            if (!fillDepthSpan(depthBuffer, y3, 0,
                    (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                    z3, zRateD, screenWidth)) {
                return false;
            }
            x1 += rateD2;
            x3 += rateD3;
            z3 += zRateDH;
            y3 += screenWidth;
        }
        while (--y1 >= 0) {
            if (!fillDepthSpan(depthBuffer, y3, 0,
                    (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                    z3, zRateD, screenWidth)) {
                return false;
            }
            x2 += rateD1;
            x3 += rateD3;
            z3 += zRateDH;
            y3 += screenWidth;
        }
        return true;
    }

    /**
     * Performs the same clamping, unrolled loops and mode handling as fillDepthSpan, statement for
     * statement. The arguments have the same meanings, and the third one is not read here either.
     */
    final boolean fillDepthSpanAlt(int depthBuffer[], int pixelIndex,
            int dummy, int leftX, int rightX, int leftZ, int rateZ, int imageWidth) {

        // Example: rightX 330 on a 320-wide row becomes 320, and leftX -5 becomes 0.
        if (rightX > imageWidth) {
            rightX = imageWidth;
        }
        if (leftX < 0) {
            leftX = 0;
        }
        if (leftX >= rightX) {
            return true;
        }
        // Set one before the first pixel to allow for the pre-increments. Example: a row offset of
        // 1600 with leftX 7 becomes 1606.
        pixelIndex += leftX - 1;
        // Example: a 7-pixel span gives one group of four and, later, a remainder of 3.
        imageWidth = rightX - leftX >> 2;
        leftZ += rateZ * leftX;
        if (renderMode == TriangleRasteriser.MODE_WRITE) {
            // The counter grows by groups, so the 7-pixel example adds 1.
            pixelCount += imageWidth;
            while (--imageWidth >= 0) {
                pixelIndex++;
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
                pixelIndex++;
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
                pixelIndex++;
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
                pixelIndex++;
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
            }
            imageWidth = rightX - leftX & 3;
            while (--imageWidth >= 0) {
                pixelIndex++;
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
            }
            return true;
        }
        // The bias is applied once to the running depth and carried through every later step.
        leftZ -= TriangleRasteriser.DEPTH_BIAS;
        while (--imageWidth >= 0) {
            pixelIndex++;
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
            pixelIndex++;
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
            pixelIndex++;
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
            pixelIndex++;
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
        }
        imageWidth = rightX - leftX & 3;
        // The remainder loop checks at most three more pixels.
        while (--imageWidth >= 0) {
            pixelIndex++;
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
        }
        return true;
    }

    // write mode keeps the nearer depth per pixel; test mode fails as soon as a pixel is occluded
    final boolean fillDepthSpan(int depthBuffer[], int pixelIndex,
            int dummy, int leftX, int rightX, int leftZ, int rateZ, int imageWidth) {

        // pixelIndex is the row's first buffer offset, leftX the first column (inclusive) and
        // rightX the last (exclusive). leftZ is the row's depth at column 0, rateZ the per-column
        // step, and imageWidth the row width used for clamping. The clamps here are the only
        // horizontal clipping in the draw path.
        if (rightX > imageWidth) {
            rightX = imageWidth;
        }
        if (leftX < 0) {
            leftX = 0;
        }
        // An empty or fully clipped span counts as success in both modes.
        if (leftX >= rightX) {
            return true;
        }
        // Starts one before the first pixel because every step pre-increments the index.
        pixelIndex += leftX - 1;
        // imageWidth is reused as the count of four-pixel groups, and the remainder is handled
        // after the unrolled loop. Example: leftX 3 and rightX 13 is 10 pixels, 2 groups and a
        // remainder of 2.
        imageWidth = rightX - leftX >> 2;
        // Moves the depth from column 0 to the first drawn column.
        leftZ += rateZ * leftX;
        if (renderMode == TriangleRasteriser.MODE_WRITE) {
            // pixelCount grows by the group count just computed; pixels in the remainder loop are
            // not added.
            pixelCount += imageWidth;
            while (--imageWidth >= 0) {
                pixelIndex++;
                // The smaller value wins, so repeated writes keep the least depth seen at each
                // pixel. An equal depth leaves the stored value unchanged.
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
                pixelIndex++;
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
                pixelIndex++;
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
                pixelIndex++;
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
            }
            // The group counter has been used up, so the remainder is recomputed from the bounds;
            // & 3 is the pixel count modulo 4.
            imageWidth = rightX - leftX & 3;
            while (--imageWidth >= 0) {
                pixelIndex++;
                if (leftZ < depthBuffer[pixelIndex]) {
                    depthBuffer[pixelIndex] = leftZ;
                }
                leftZ += rateZ;
            }
            return true;
        }
        // Subtracting the bias once applies it to every pixel, because each later step only adds
        // rateZ.
        leftZ -= TriangleRasteriser.DEPTH_BIAS;
        while (--imageWidth >= 0) {
            pixelIndex++;
            // Returns at the first pixel whose biased depth is below the stored value; nothing is
            // written in this mode.
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
            pixelIndex++;
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
            pixelIndex++;
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
            pixelIndex++;
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
        }
        imageWidth = rightX - leftX & 3;
        // Remaining one to three pixels, checked the same way.
        while (--imageWidth >= 0) {
            pixelIndex++;
            if (leftZ < depthBuffer[pixelIndex]) {
                return false;
            }
            leftZ += rateZ;
        }

        return true;
    }

    /**
     * Binds the rasteriser to one renderer for its lifetime. renderMode and pixelCount keep their
     * default of 0 until other code sets them.
     */
    TriangleRasteriser(SceneRenderer gd) {
        renderer = gd;
    }

    /**
     * Follows the same steps as drawDepthTriangle: bounds, vertex test, row widening, fixed-point
     * edge walk and fillDepthSpan calls. A change made to one of these bodies is not seen by the
     * others.
     */
    final boolean drawDepthTriangleB(int y1, int y2, int y3, int x1, int x2,
            int x3, int z1, int z2, int z3) {

        int index;

        // Same bounds as the other triangle methods; a single vertex at x = 2010 refuses the whole
        // triangle even if most of it is on screen.
        if (y1 > TriangleRasteriser.MAX_COORD || y2 > TriangleRasteriser.MAX_COORD
                || y3 > TriangleRasteriser.MAX_COORD || x1 > TriangleRasteriser.MAX_COORD
                || x2 > TriangleRasteriser.MAX_COORD || x3 > TriangleRasteriser.MAX_COORD) {
            return false;
        }

        if (y1 < TriangleRasteriser.MIN_COORD || y2 < TriangleRasteriser.MIN_COORD
                || y3 < TriangleRasteriser.MIN_COORD || x1 < TriangleRasteriser.MIN_COORD
                || x2 < TriangleRasteriser.MIN_COORD || x3 < TriangleRasteriser.MIN_COORD) {
            return false;
        }
        // The vertex check runs only when renderMode is exactly MODE_TEST, and before any geometry
        // is derived, so a failing vertex costs no divisions.
        if (renderMode == TriangleRasteriser.MODE_TEST) {
            index = x1 + y1 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z1 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
            index = x2 + y2 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z2 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
            index = x3 + y3 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z3 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
        }
        int dx1 = x2 - x1;
        int dy1 = y2 - y1;
        int dx2 = x3 - x1;
        int dy2 = y3 - y1;
        int dz1 = z2 - z1;
        int dz2 = z3 - z1;
        // Example of the tie rule: y = (4, 4, 9) has no strict minimum at vertex 1. Since y2 < y3,
        // vertex 2 becomes row 3, and since y1 is not above y3, y3 becomes 10.
        if (y1 < y2 && y1 < y3) {
            y1--;
            if (y2 > y3) {
                y2++;
            } else {
                y3++;
            }
        } else if (y2 < y3) {
            y2--;
            if (y1 > y3) {
                y1++;
            } else {
                y3++;
            }
        } else {
            y3--;
            if (y1 > y2) {
                y1++;
            } else {
                y2++;
            }
        }
        // Negative slope example: x from 8 to 2 over 6 rows gives (-6 << 12) / 6 = -4096, one
        // column left per row. Division truncates toward zero, so -7 over 6 gives -4778 rather
        // than -4779.
        int rateD1 = 0;
        if (y2 != y1) {
            rateD1 = ((x2 - x1) << TriangleRasteriser.FRACTION_BITS) / (y2 - y1);
        }
        int rateD2 = 0;
        if (y3 != y2) {
            rateD2 = ((x3 - x2) << TriangleRasteriser.FRACTION_BITS) / (y3 - y2);
        }
        int rateD3 = 0;
        if (y3 != y1) {
            rateD3 = ((x1 - x3) << TriangleRasteriser.FRACTION_BITS) / (y1 - y3);
        }
        // Points on one line, such as (0,0), (2,2) and (4,4), give 2 * 4 - 4 * 2 = 0 here and are
        // dropped.
        int z1mz3 = dx1 * dy2 - dx2 * dy1;
        if (z1mz3 == 0) {
            return false;
        }
        // Swapping vertex order flips the sign of the area and of both numerators, so the
        // gradients come out the same for either winding.
        int zRateD = (dz1 * dy2 - dz2 * dy1 << TriangleRasteriser.DEPTH_SHIFT) / z1mz3;
        int zRateDH = (dz2 * dx1 - dz1 * dx2 << TriangleRasteriser.DEPTH_SHIFT) / z1mz3;
        int depthBuffer[] = renderer.depthBuffer;
        int screenWidth = renderer.screenWidth;
        int screenHeight = renderer.screenHeight;
        if (y1 <= y2 && y1 <= y3) {
            if (y1 >= screenHeight) {
                return true;
            }
            if (y2 > screenHeight) {
                y2 = screenHeight;
            }
            if (y3 > screenHeight) {
                y3 = screenHeight;
            }
            // Example: z1 = 3, x1 = 0 and zRateD = -128 give 768 - 128 = 640 as the column-0
            // depth, one column step past the vertex depth.
            z1 = (z1 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x1 + zRateD;
            if (y2 < y3) {
                x3 = x1 <<= TriangleRasteriser.FRACTION_BITS;
                // Clipping example: y1 = -2 with rateD1 = 2048 moves x1 right by 4096, one full
                // column, before the first visible row.
                if (y1 < 0) {
                    x3 -= rateD3 * y1;
                    x1 -= rateD1 * y1;
                    z1 -= zRateDH * y1;
                    y1 = 0;
                }
                x2 <<= TriangleRasteriser.FRACTION_BITS;
                if (y2 < 0) {
                    x2 -= rateD2 * y2;
                    y2 = 0;
                }
                // Example: rateD3 = 1024 against rateD1 = 4096 means the long edge drifts a
                // quarter column per row while the short edge moves a full column, so the long
                // edge is on the left.
                if ((y1 != y2 && rateD3 < rateD1) || (y1 == y2 && rateD3 > rateD2)) {
                    y3 -= y2;
                    y2 -= y1;
                    // From here y1 is a buffer offset rather than a row: row 5 on a 320-wide
                    // screen starts at 1600.
                    y1 *= screenWidth;
                    // Example: x3 = 40960 and x1 = 49152 fill columns 9 through 12 of this row.
                    while (--y2 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y1, 0,
                                (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z1, zRateD, screenWidth)) {
                            return false;
                        }
                        x3 += rateD3;
                        x1 += rateD1;
                        z1 += zRateDH;
                        y1 += screenWidth;
                    }
                    while (--y3 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y1, 0,
                                (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z1, zRateD, screenWidth)) {
                            return false;
                        }
                        x3 += rateD3;
                        x2 += rateD2;
                        z1 += zRateDH;
                        y1 += screenWidth;
                    }
                    return true;
                }
                y3 -= y2;
                y2 -= y1;
                y1 *= screenWidth;
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD3;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD3;
                    x2 += rateD2;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                return true;
            }
            // Vertex 3 is the middle and vertex 2 the bottom, with the same role swap of x1, x2
            // and x3 as in drawDepthTriangle.
            x2 = x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x2 -= rateD3 * y1;
                x1 -= rateD1 * y1;
                z1 -= zRateDH * y1;
                y1 = 0;
            }
            x3 <<= TriangleRasteriser.FRACTION_BITS;
            if (y3 < 0) {
                x3 -= rateD2 * y3;
                y3 = 0;
            }
            // Same side rule as drawDepthTriangle for this shape, including the case with no upper
            // rows.
            if ((y1 != y3 && rateD3 < rateD1) || (y1 == y3 && rateD2 > rateD1)) {
                y2 -= y3;
                y3 -= y1;
                y1 *= screenWidth;
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD3;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD2;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                return true;
            }
            y2 -= y3;
            y3 -= y1;
            y1 *= screenWidth;
            while (--y3 >= 0) {
                if (!fillDepthSpan(depthBuffer, y1, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z1, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD3;
                x1 += rateD1;
                z1 += zRateDH;
                y1 += screenWidth;
            }
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y1, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z1, zRateD, screenWidth)) {
                    return false;
                }
                x3 += rateD2;
                x1 += rateD1;
                z1 += zRateDH;
                y1 += screenWidth;
            }
            return true;
        }
        // Vertex 2 topmost: the depth origin and starting x come from vertex 2.
        if (y2 <= y3) {
            if (y2 >= screenHeight) {
                return true;
            }
            if (y3 > screenHeight) {
                y3 = screenHeight;
            }
            if (y1 > screenHeight) {
                y1 = screenHeight;
            }
            // Example: z2 = 4, x2 = 2 and zRateD = 64 give 1024 - 128 + 64 = 960, so column 2
            // receives 1088.
            z2 = (z2 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x2 + zRateD;
            if (y3 < y1) {
                x1 = x2 <<= TriangleRasteriser.FRACTION_BITS;
                if (y2 < 0) {
                    x1 -= rateD1 * y2;
                    x2 -= rateD2 * y2;
                    z2 -= zRateDH * y2;
                    y2 = 0;
                }
                x3 <<= TriangleRasteriser.FRACTION_BITS;
                if (y3 < 0) {
                    x3 -= rateD3 * y3;
                    y3 = 0;
                }
                // Long edge x1 is left when its slope is lower, or, with no upper rows, higher
                // than the lower edge's.
                if ((y2 != y3 && rateD1 < rateD2) || (y2 == y3 && rateD1 > rateD3)) {
                    y1 -= y3;
                    y3 -= y2;
                    y2 *= screenWidth;
                    while (--y3 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y2, 0,
                                (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z2, zRateD, screenWidth)) {
                            return false;
                        }
                        x1 += rateD1;
                        x2 += rateD2;
                        z2 += zRateDH;
                        y2 += screenWidth;
                    }
                    while (--y1 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y2, 0,
                                (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z2, zRateD, screenWidth)) {
                            return false;
                        }
                        x1 += rateD1;
                        x3 += rateD3;
                        z2 += zRateDH;
                        y2 += screenWidth;
                    }
                    return true;
                }
                y1 -= y3;
                y3 -= y2;
                y2 *= screenWidth;
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD1;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD1;
                    x3 += rateD3;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                return true;
            }
            // Vertex 1 is the middle and vertex 3 the bottom; x3 and x2 start together at vertex
            // 2.
            x3 = x2 <<= TriangleRasteriser.FRACTION_BITS;
            if (y2 < 0) {
                x3 -= rateD1 * y2;
                x2 -= rateD2 * y2;
                z2 -= zRateDH * y2;
                y2 = 0;
            }
            x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x1 -= rateD3 * y1;
                y1 = 0;
            }
            // Short edge x3 on the left when its slope is smaller.
            if (rateD1 < rateD2) {
                y3 -= y1;
                y1 -= y2;
                y2 *= screenWidth;
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD1;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD3;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                return true;
            }
            y3 -= y1;
            y1 -= y2;
            y2 *= screenWidth;
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y2, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z2, zRateD, screenWidth)) {
                    return false;
                }
                x3 += rateD1;
                x2 += rateD2;
                z2 += zRateDH;
                y2 += screenWidth;
            }
            while (--y3 >= 0) {
                if (!fillDepthSpan(depthBuffer, y2, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z2, zRateD, screenWidth)) {
                    return false;
                }
                x1 += rateD3;
                x2 += rateD2;
                z2 += zRateDH;
                y2 += screenWidth;
            }
            return true;
        }
        // Vertex 3 topmost; reached only when neither vertex 1 nor vertex 2 qualified.
        if (y3 >= screenHeight) {
            return true;
        }
        if (y1 > screenHeight) {
            y1 = screenHeight;
        }
        if (y2 > screenHeight) {
            y2 = screenHeight;
        }
        // Depth origin taken from vertex 3, with the same one-column offset as the other branches.
        z3 = (z3 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x3 + zRateD;
        if (y1 < y2) {
            x2 = x3 <<= TriangleRasteriser.FRACTION_BITS;
            if (y3 < 0) {
                x2 -= rateD2 * y3;
                x3 -= rateD3 * y3;
                z3 -= zRateDH * y3;
                y3 = 0;
            }
            x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x1 -= rateD1 * y1;
                y1 = 0;
            }
            // Long edge x2 on the left when its slope is smaller.
            if (rateD2 < rateD3) {
                y2 -= y1;
                y1 -= y3;
                y3 *= screenWidth;
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y3, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z3, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD2;
                    x3 += rateD3;
                    z3 += zRateDH;
                    y3 += screenWidth;
                }
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y3, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z3, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD2;
                    x1 += rateD1;
                    z3 += zRateDH;
                    y3 += screenWidth;
                }
                return true;
            }
            y2 -= y1;
            y1 -= y3;
            y3 *= screenWidth;
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD2;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD2;
                x1 += rateD1;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            return true;
        }
        // Vertex 2 is the middle and vertex 1 the bottom; x1 and x3 start together at vertex 3.
        x1 = x3 <<= TriangleRasteriser.FRACTION_BITS;
        if (y3 < 0) {
            x1 -= rateD2 * y3;
            x3 -= rateD3 * y3;
            z3 -= zRateDH * y3;
            y3 = 0;
        }
        x2 <<= TriangleRasteriser.FRACTION_BITS;
        if (y2 < 0) {
            x2 -= rateD1 * y2;
            y2 = 0;
        }
        // Short edge x1 on the left when its slope is smaller.
        if (rateD2 < rateD3) {
            y1 -= y2;
            y2 -= y3;
            y3 *= screenWidth;
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x1 += rateD2;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD1;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            return true;
        }
        y1 -= y2;
        y2 -= y3;
        y3 *= screenWidth;
        while (--y2 >= 0) {
            if (!fillDepthSpan(depthBuffer, y3, 0,
                    (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                    z3, zRateD, screenWidth)) {
                return false;
            }
            x1 += rateD2;
            x3 += rateD3;
            z3 += zRateDH;
            y3 += screenWidth;
        }
        while (--y1 >= 0) {
            if (!fillDepthSpan(depthBuffer, y3, 0,
                    (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                    z3, zRateD, screenWidth)) {
                return false;
            }
            x2 += rateD1;
            x3 += rateD3;
            z3 += zRateDH;
            y3 += screenWidth;
        }
        // Reaching the end means every span passed, or was empty or clipped away.
        return true;
    }

    /**
     * Again follows the same steps as drawDepthTriangle, with the same argument order and return
     * meanings.
     */
    final boolean drawDepthTriangleC(int y1, int y2, int y3, int x1, int x2,
            int x3, int z1, int z2, int z3) {
        int index;

        if (y1 > TriangleRasteriser.MAX_COORD || y2 > TriangleRasteriser.MAX_COORD
                || y3 > TriangleRasteriser.MAX_COORD || x1 > TriangleRasteriser.MAX_COORD
                || x2 > TriangleRasteriser.MAX_COORD || x3 > TriangleRasteriser.MAX_COORD) {
            return false;
        }

        if (y1 < TriangleRasteriser.MIN_COORD || y2 < TriangleRasteriser.MIN_COORD
                || y3 < TriangleRasteriser.MIN_COORD || x1 < TriangleRasteriser.MIN_COORD
                || x2 < TriangleRasteriser.MIN_COORD || x3 < TriangleRasteriser.MIN_COORD) {
            return false;
        }
        // Example: z1 = 200 scales to 51200, and after the bias that is 12032, so vertex 1 fails
        // when the stored value at its pixel is above 12032.
        if (renderMode == TriangleRasteriser.MODE_TEST) {
            index = x1 + y1 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z1 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
            index = x2 + y2 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z2 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
            index = x3 + y3 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z3 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
        }
        int dx1 = x2 - x1;
        int dy1 = y2 - y1;
        int dx2 = x3 - x1;
        int dy2 = y3 - y1;
        int dz1 = z2 - z1;
        int dz2 = z3 - z1;
        // Example with vertex 3 on top: y = (7, 7, 2) becomes (7, 8, 1), because the bottom tie
        // between vertices 1 and 2 moves vertex 2.
        if (y1 < y2 && y1 < y3) {
            y1--;
            if (y2 > y3) {
                y2++;
            } else {
                y3++;
            }
        } else if (y2 < y3) {
            y2--;
            if (y1 > y3) {
                y1++;
            } else {
                y3++;
            }
        } else {
            y3--;
            if (y1 > y2) {
                y1++;
            } else {
                y2++;
            }
        }
        int rateD1 = 0;
        if (y2 != y1) {
            rateD1 = ((x2 - x1) << TriangleRasteriser.FRACTION_BITS) / (y2 - y1);
        }
        int rateD2 = 0;
        if (y3 != y2) {
            rateD2 = ((x3 - x2) << TriangleRasteriser.FRACTION_BITS) / (y3 - y2);
        }
        int rateD3 = 0;
        if (y3 != y1) {
            rateD3 = ((x1 - x3) << TriangleRasteriser.FRACTION_BITS) / (y1 - y3);
        }
        // Example: (0,0), (4,0) and (0,3) give 4 * 3 - 0 * 0 = 12, twice the area of 6.
        int z1mz3 = dx1 * dy2 - dx2 * dy1;
        if (z1mz3 == 0) {
            return false;
        }
        int zRateD = (dz1 * dy2 - dz2 * dy1 << TriangleRasteriser.DEPTH_SHIFT) / z1mz3;
        int zRateDH = (dz2 * dx1 - dz1 * dx2 << TriangleRasteriser.DEPTH_SHIFT) / z1mz3;
        int depthBuffer[] = renderer.depthBuffer;
        int screenWidth = renderer.screenWidth;
        int screenHeight = renderer.screenHeight;
        if (y1 <= y2 && y1 <= y3) {
            // Example: with a 240-row screen, a top row of 240 returns at once.
            if (y1 >= screenHeight) {
                return true;
            }
            if (y2 > screenHeight) {
                y2 = screenHeight;
            }
            if (y3 > screenHeight) {
                y3 = screenHeight;
            }
            z1 = (z1 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x1 + zRateD;
            if (y2 < y3) {
                x3 = x1 <<= TriangleRasteriser.FRACTION_BITS;
                if (y1 < 0) {
                    x3 -= rateD3 * y1;
                    x1 -= rateD1 * y1;
                    z1 -= zRateDH * y1;
                    y1 = 0;
                }
                x2 <<= TriangleRasteriser.FRACTION_BITS;
                if (y2 < 0) {
                    x2 -= rateD2 * y2;
                    y2 = 0;
                }
                if ((y1 != y2 && rateD3 < rateD1) || (y1 == y2 && rateD3 > rateD2)) {
                    y3 -= y2;
                    y2 -= y1;
                    // Example: top row 2 and middle row 6 give four upper passes, starting at
                    // offset 2 * screenWidth.
                    y1 *= screenWidth;
                    while (--y2 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y1, 0,
                                (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z1, zRateD, screenWidth)) {
                            return false;
                        }
                        x3 += rateD3;
                        x1 += rateD1;
                        z1 += zRateDH;
                        y1 += screenWidth;
                    }
                    while (--y3 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y1, 0,
                                (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z1, zRateD, screenWidth)) {
                            return false;
                        }
                        x3 += rateD3;
                        x2 += rateD2;
                        z1 += zRateDH;
                        y1 += screenWidth;
                    }
                    return true;
                }
                y3 -= y2;
                y2 -= y1;
                y1 *= screenWidth;
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD3;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD3;
                    x2 += rateD2;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                return true;
            }
            x2 = x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x2 -= rateD3 * y1;
                x1 -= rateD1 * y1;
                z1 -= zRateDH * y1;
                y1 = 0;
            }
            x3 <<= TriangleRasteriser.FRACTION_BITS;
            if (y3 < 0) {
                x3 -= rateD2 * y3;
                y3 = 0;
            }
            // Short edge x2 on the left when its slope is smaller; otherwise the flat-top rule
            // compares rateD2 with rateD1.
            if ((y1 != y3 && rateD3 < rateD1) || (y1 == y3 && rateD2 > rateD1)) {
                y2 -= y3;
                y3 -= y1;
                y1 *= screenWidth;
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD3;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD2;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                return true;
            }
            y2 -= y3;
            y3 -= y1;
            y1 *= screenWidth;
            while (--y3 >= 0) {
                if (!fillDepthSpan(depthBuffer, y1, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z1, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD3;
                x1 += rateD1;
                z1 += zRateDH;
                y1 += screenWidth;
            }
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y1, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z1, zRateD, screenWidth)) {
                    return false;
                }
                x3 += rateD2;
                x1 += rateD1;
                z1 += zRateDH;
                y1 += screenWidth;
            }
            return true;
        }
        // Vertex 2 topmost, with its own clipping and depth origin.
        if (y2 <= y3) {
            if (y2 >= screenHeight) {
                return true;
            }
            if (y3 > screenHeight) {
                y3 = screenHeight;
            }
            if (y1 > screenHeight) {
                y1 = screenHeight;
            }
            z2 = (z2 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x2 + zRateD;
            // Vertex 3 ends the upper part here because it lies above vertex 1.
            if (y3 < y1) {
                x1 = x2 <<= TriangleRasteriser.FRACTION_BITS;
                if (y2 < 0) {
                    x1 -= rateD1 * y2;
                    x2 -= rateD2 * y2;
                    z2 -= zRateDH * y2;
                    y2 = 0;
                }
                x3 <<= TriangleRasteriser.FRACTION_BITS;
                if (y3 < 0) {
                    x3 -= rateD3 * y3;
                    y3 = 0;
                }
                if ((y2 != y3 && rateD1 < rateD2) || (y2 == y3 && rateD1 > rateD3)) {
                    y1 -= y3;
                    y3 -= y2;
                    y2 *= screenWidth;
                    while (--y3 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y2, 0,
                                (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z2, zRateD, screenWidth)) {
                            return false;
                        }
                        x1 += rateD1;
                        x2 += rateD2;
                        z2 += zRateDH;
                        y2 += screenWidth;
                    }
                    while (--y1 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y2, 0,
                                (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z2, zRateD, screenWidth)) {
                            return false;
                        }
                        x1 += rateD1;
                        x3 += rateD3;
                        z2 += zRateDH;
                        y2 += screenWidth;
                    }
                    return true;
                }
                y1 -= y3;
                y3 -= y2;
                y2 *= screenWidth;
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD1;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD1;
                    x3 += rateD3;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                return true;
            }
            // Vertex 1 ends the upper part; x3 follows the edge toward it at rateD1.
            x3 = x2 <<= TriangleRasteriser.FRACTION_BITS;
            if (y2 < 0) {
                x3 -= rateD1 * y2;
                x2 -= rateD2 * y2;
                z2 -= zRateDH * y2;
                y2 = 0;
            }
            x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x1 -= rateD3 * y1;
                y1 = 0;
            }
            if (rateD1 < rateD2) {
                y3 -= y1;
                y1 -= y2;
                y2 *= screenWidth;
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD1;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD3;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                return true;
            }
            y3 -= y1;
            y1 -= y2;
            y2 *= screenWidth;
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y2, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z2, zRateD, screenWidth)) {
                    return false;
                }
                x3 += rateD1;
                x2 += rateD2;
                z2 += zRateDH;
                y2 += screenWidth;
            }
            while (--y3 >= 0) {
                if (!fillDepthSpan(depthBuffer, y2, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z2, zRateD, screenWidth)) {
                    return false;
                }
                x1 += rateD3;
                x2 += rateD2;
                z2 += zRateDH;
                y2 += screenWidth;
            }
            return true;
        }
        // Vertex 3 topmost: nothing visible when it starts at or below the screen's last row.
        if (y3 >= screenHeight) {
            return true;
        }
        if (y1 > screenHeight) {
            y1 = screenHeight;
        }
        if (y2 > screenHeight) {
            y2 = screenHeight;
        }
        z3 = (z3 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x3 + zRateD;
        // Vertex 1 ends the upper part when it lies above vertex 2.
        if (y1 < y2) {
            x2 = x3 <<= TriangleRasteriser.FRACTION_BITS;
            if (y3 < 0) {
                x2 -= rateD2 * y3;
                x3 -= rateD3 * y3;
                z3 -= zRateDH * y3;
                y3 = 0;
            }
            x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x1 -= rateD1 * y1;
                y1 = 0;
            }
            if (rateD2 < rateD3) {
                y2 -= y1;
                y1 -= y3;
                y3 *= screenWidth;
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y3, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z3, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD2;
                    x3 += rateD3;
                    z3 += zRateDH;
                    y3 += screenWidth;
                }
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y3, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z3, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD2;
                    x1 += rateD1;
                    z3 += zRateDH;
                    y3 += screenWidth;
                }
                return true;
            }
            y2 -= y1;
            y1 -= y3;
            y3 *= screenWidth;
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD2;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD2;
                x1 += rateD1;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            return true;
        }
        // Vertex 2 ends the upper part; x2 is only placed and clipped here, then takes over in the
        // lower loop.
        x1 = x3 <<= TriangleRasteriser.FRACTION_BITS;
        if (y3 < 0) {
            x1 -= rateD2 * y3;
            x3 -= rateD3 * y3;
            z3 -= zRateDH * y3;
            y3 = 0;
        }
        x2 <<= TriangleRasteriser.FRACTION_BITS;
        if (y2 < 0) {
            x2 -= rateD1 * y2;
            y2 = 0;
        }
        if (rateD2 < rateD3) {
            y1 -= y2;
            y2 -= y3;
            y3 *= screenWidth;
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x1 += rateD2;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD1;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            return true;
        }
        y1 -= y2;
        y2 -= y3;
        y3 *= screenWidth;
        while (--y2 >= 0) {
            if (!fillDepthSpan(depthBuffer, y3, 0,
                    (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                    z3, zRateD, screenWidth)) {
                return false;
            }
            x1 += rateD2;
            x3 += rateD3;
            z3 += zRateDH;
            y3 += screenWidth;
        }
        while (--y1 >= 0) {
            if (!fillDepthSpan(depthBuffer, y3, 0,
                    (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                    z3, zRateD, screenWidth)) {
                return false;
            }
            x2 += rateD1;
            x3 += rateD3;
            z3 += zRateDH;
            y3 += screenWidth;
        }
        return true;
    }

    /**
     * A further body following the same steps as drawDepthTriangle, with the same argument order
     * and return meanings.
     */
    final boolean drawDepthTriangleD(int y1, int y2, int y3, int x1, int x2,
            int x3, int z1, int z2, int z3) {
        int index;

        if (y1 > TriangleRasteriser.MAX_COORD || y2 > TriangleRasteriser.MAX_COORD
                || y3 > TriangleRasteriser.MAX_COORD || x1 > TriangleRasteriser.MAX_COORD
                || x2 > TriangleRasteriser.MAX_COORD || x3 > TriangleRasteriser.MAX_COORD) {
            return false;
        }

        if (y1 < TriangleRasteriser.MIN_COORD || y2 < TriangleRasteriser.MIN_COORD
                || y3 < TriangleRasteriser.MIN_COORD || x1 < TriangleRasteriser.MIN_COORD
                || x2 < TriangleRasteriser.MIN_COORD || x3 < TriangleRasteriser.MIN_COORD) {
            return false;
        }
        // Each of the three vertex checks can end the call before any slope is computed.
        if (renderMode == TriangleRasteriser.MODE_TEST) {
            index = x1 + y1 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z1 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
            index = x2 + y2 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z2 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
            index = x3 + y3 * renderer.screenWidth;
            if (index >= 0 && index < renderer.depthBuffer.length
                    && (z3 << TriangleRasteriser.DEPTH_SHIFT) - TriangleRasteriser.DEPTH_BIAS < renderer.depthBuffer[index]) {
                return false;
            }
        }
        int dx1 = x2 - x1;
        int dy1 = y2 - y1;
        int dx2 = x3 - x1;
        int dy2 = y3 - y1;
        int dz1 = z2 - z1;
        int dz2 = z3 - z1;
        // Example: y = (0, 5, 5) has vertex 1 strictly on top, so it becomes -1, and the bottom
        // tie moves vertex 3 to 6.
        if (y1 < y2 && y1 < y3) {
            y1--;
            if (y2 > y3) {
                y2++;
            } else {
                y3++;
            }
        } else if (y2 < y3) {
            y2--;
            if (y1 > y3) {
                y1++;
            } else {
                y3++;
            }
        } else {
            y3--;
            if (y1 > y2) {
                y1++;
            } else {
                y2++;
            }
        }
        int rateD1 = 0;
        if (y2 != y1) {
            rateD1 = ((x2 - x1) << TriangleRasteriser.FRACTION_BITS) / (y2 - y1);
        }
        int rateD2 = 0;
        if (y3 != y2) {
            rateD2 = ((x3 - x2) << TriangleRasteriser.FRACTION_BITS) / (y3 - y2);
        }
        int rateD3 = 0;
        if (y3 != y1) {
            rateD3 = ((x1 - x3) << TriangleRasteriser.FRACTION_BITS) / (y1 - y3);
        }
        int z1mz3 = dx1 * dy2 - dx2 * dy1;
        if (z1mz3 == 0) {
            return false;
        }
        // With a constant depth, dz1 and dz2 are 0, both gradients are 0, and every pixel receives
        // the vertex depth times 256.
        int zRateD = (dz1 * dy2 - dz2 * dy1 << TriangleRasteriser.DEPTH_SHIFT) / z1mz3;
        int zRateDH = (dz2 * dx1 - dz1 * dx2 << TriangleRasteriser.DEPTH_SHIFT) / z1mz3;
        int depthBuffer[] = renderer.depthBuffer;
        int screenWidth = renderer.screenWidth;
        int screenHeight = renderer.screenHeight;
        if (y1 <= y2 && y1 <= y3) {
            if (y1 >= screenHeight) {
                return true;
            }
            if (y2 > screenHeight) {
                y2 = screenHeight;
            }
            if (y3 > screenHeight) {
                y3 = screenHeight;
            }
            // When zRateD is 0 this reduces to z1 * 256 for every column.
            z1 = (z1 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x1 + zRateD;
            if (y2 < y3) {
                x3 = x1 <<= TriangleRasteriser.FRACTION_BITS;
                if (y1 < 0) {
                    x3 -= rateD3 * y1;
                    x1 -= rateD1 * y1;
                    z1 -= zRateDH * y1;
                    y1 = 0;
                }
                x2 <<= TriangleRasteriser.FRACTION_BITS;
                if (y2 < 0) {
                    x2 -= rateD2 * y2;
                    y2 = 0;
                }
                if ((y1 != y2 && rateD3 < rateD1) || (y1 == y2 && rateD3 > rateD2)) {
                    y3 -= y2;
                    y2 -= y1;
                    y1 *= screenWidth;
                    // A zero count skips the loop: if y2 equals y1, the pre-decremented counter is
                    // -1 straight away.
                    while (--y2 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y1, 0,
                                (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z1, zRateD, screenWidth)) {
                            return false;
                        }
                        x3 += rateD3;
                        x1 += rateD1;
                        z1 += zRateDH;
                        y1 += screenWidth;
                    }
                    while (--y3 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y1, 0,
                                (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z1, zRateD, screenWidth)) {
                            return false;
                        }
                        x3 += rateD3;
                        x2 += rateD2;
                        z1 += zRateDH;
                        y1 += screenWidth;
                    }
                    return true;
                }
                y3 -= y2;
                y2 -= y1;
                y1 *= screenWidth;
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD3;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD3;
                    x2 += rateD2;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                return true;
            }
            x2 = x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x2 -= rateD3 * y1;
                x1 -= rateD1 * y1;
                z1 -= zRateDH * y1;
                y1 = 0;
            }
            x3 <<= TriangleRasteriser.FRACTION_BITS;
            if (y3 < 0) {
                x3 -= rateD2 * y3;
                y3 = 0;
            }
            // Same side rule as the matching case in drawDepthTriangle.
            if ((y1 != y3 && rateD3 < rateD1) || (y1 == y3 && rateD2 > rateD1)) {
                y2 -= y3;
                y3 -= y1;
                y1 *= screenWidth;
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD3;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y1, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z1, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD2;
                    x1 += rateD1;
                    z1 += zRateDH;
                    y1 += screenWidth;
                }
                return true;
            }
            y2 -= y3;
            y3 -= y1;
            y1 *= screenWidth;
            while (--y3 >= 0) {
                if (!fillDepthSpan(depthBuffer, y1, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z1, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD3;
                x1 += rateD1;
                z1 += zRateDH;
                y1 += screenWidth;
            }
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y1, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z1, zRateD, screenWidth)) {
                    return false;
                }
                x3 += rateD2;
                x1 += rateD1;
                z1 += zRateDH;
                y1 += screenWidth;
            }
            return true;
        }
        if (y2 <= y3) {
            if (y2 >= screenHeight) {
                return true;
            }
            if (y3 > screenHeight) {
                y3 = screenHeight;
            }
            if (y1 > screenHeight) {
                y1 = screenHeight;
            }
            z2 = (z2 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x2 + zRateD;
            if (y3 < y1) {
                x1 = x2 <<= TriangleRasteriser.FRACTION_BITS;
                if (y2 < 0) {
                    x1 -= rateD1 * y2;
                    x2 -= rateD2 * y2;
                    z2 -= zRateDH * y2;
                    y2 = 0;
                }
                x3 <<= TriangleRasteriser.FRACTION_BITS;
                if (y3 < 0) {
                    x3 -= rateD3 * y3;
                    y3 = 0;
                }
                // Long edge x1 on the left when its slope is lower, or, with no upper rows, higher
                // than the lower edge's.
                if ((y2 != y3 && rateD1 < rateD2) || (y2 == y3 && rateD1 > rateD3)) {
                    y1 -= y3;
                    y3 -= y2;
                    y2 *= screenWidth;
                    while (--y3 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y2, 0,
                                (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z2, zRateD, screenWidth)) {
                            return false;
                        }
                        x1 += rateD1;
                        x2 += rateD2;
                        z2 += zRateDH;
                        y2 += screenWidth;
                    }
                    while (--y1 >= 0) {
                        if (!fillDepthSpan(depthBuffer, y2, 0,
                                (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                                z2, zRateD, screenWidth)) {
                            return false;
                        }
                        x1 += rateD1;
                        x3 += rateD3;
                        z2 += zRateDH;
                        y2 += screenWidth;
                    }
                    return true;
                }
                y1 -= y3;
                y3 -= y2;
                y2 *= screenWidth;
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD1;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD1;
                    x3 += rateD3;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                return true;
            }
            x3 = x2 <<= TriangleRasteriser.FRACTION_BITS;
            if (y2 < 0) {
                x3 -= rateD1 * y2;
                x2 -= rateD2 * y2;
                z2 -= zRateDH * y2;
                y2 = 0;
            }
            x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x1 -= rateD3 * y1;
                y1 = 0;
            }
            // Short edge x3 on the left when its slope is smaller.
            if (rateD1 < rateD2) {
                y3 -= y1;
                y1 -= y2;
                y2 *= screenWidth;
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x3 += rateD1;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                while (--y3 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y2, 0,
                            (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z2, zRateD, screenWidth)) {
                        return false;
                    }
                    x1 += rateD3;
                    x2 += rateD2;
                    z2 += zRateDH;
                    y2 += screenWidth;
                }
                return true;
            }
            y3 -= y1;
            y1 -= y2;
            y2 *= screenWidth;
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y2, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z2, zRateD, screenWidth)) {
                    return false;
                }
                x3 += rateD1;
                x2 += rateD2;
                z2 += zRateDH;
                y2 += screenWidth;
            }
            while (--y3 >= 0) {
                if (!fillDepthSpan(depthBuffer, y2, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z2, zRateD, screenWidth)) {
                    return false;
                }
                x1 += rateD3;
                x2 += rateD2;
                z2 += zRateDH;
                y2 += screenWidth;
            }
            return true;
        }
        if (y3 >= screenHeight) {
            return true;
        }
        if (y1 > screenHeight) {
            y1 = screenHeight;
        }
        if (y2 > screenHeight) {
            y2 = screenHeight;
        }
        // Depth origin from vertex 3 before any vertical clipping adjusts it.
        z3 = (z3 << TriangleRasteriser.DEPTH_SHIFT) - zRateD * x3 + zRateD;
        if (y1 < y2) {
            x2 = x3 <<= TriangleRasteriser.FRACTION_BITS;
            if (y3 < 0) {
                x2 -= rateD2 * y3;
                x3 -= rateD3 * y3;
                z3 -= zRateDH * y3;
                y3 = 0;
            }
            x1 <<= TriangleRasteriser.FRACTION_BITS;
            if (y1 < 0) {
                x1 -= rateD1 * y1;
                y1 = 0;
            }
            // Long edge x2 on the left when its slope is smaller.
            if (rateD2 < rateD3) {
                y2 -= y1;
                y1 -= y3;
                y3 *= screenWidth;
                while (--y1 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y3, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z3, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD2;
                    x3 += rateD3;
                    z3 += zRateDH;
                    y3 += screenWidth;
                }
                while (--y2 >= 0) {
                    if (!fillDepthSpan(depthBuffer, y3, 0,
                            (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                            z3, zRateD, screenWidth)) {
                        return false;
                    }
                    x2 += rateD2;
                    x1 += rateD1;
                    z3 += zRateDH;
                    y3 += screenWidth;
                }
                return true;
            }
            y2 -= y1;
            y1 -= y3;
            y3 *= screenWidth;
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD2;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD2;
                x1 += rateD1;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            return true;
        }
        x1 = x3 <<= TriangleRasteriser.FRACTION_BITS;
        if (y3 < 0) {
            x1 -= rateD2 * y3;
            x3 -= rateD3 * y3;
            z3 -= zRateDH * y3;
            y3 = 0;
        }
        x2 <<= TriangleRasteriser.FRACTION_BITS;
        if (y2 < 0) {
            x2 -= rateD1 * y2;
            y2 = 0;
        }
        // Short edge x1 on the left when its slope is smaller.
        if (rateD2 < rateD3) {
            y1 -= y2;
            y2 -= y3;
            y3 *= screenWidth;
            while (--y2 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x1 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x1 += rateD2;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            while (--y1 >= 0) {
                if (!fillDepthSpan(depthBuffer, y3, 0,
                        (x2 >> TriangleRasteriser.FRACTION_BITS) - 1, (x3 >> TriangleRasteriser.FRACTION_BITS) + 1,
                        z3, zRateD, screenWidth)) {
                    return false;
                }
                x2 += rateD1;
                x3 += rateD3;
                z3 += zRateDH;
                y3 += screenWidth;
            }
            return true;
        }
        // Long edge x3 on the left: y1 becomes the lower count, y2 the upper count and y3 the
        // first row's offset.
        y1 -= y2;
        y2 -= y3;
        y3 *= screenWidth;
        while (--y2 >= 0) {
            if (!fillDepthSpan(depthBuffer, y3, 0,
                    (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x1 >> TriangleRasteriser.FRACTION_BITS) + 1,
                    z3, zRateD, screenWidth)) {
                return false;
            }
            x1 += rateD2;
            x3 += rateD3;
            z3 += zRateDH;
            y3 += screenWidth;
        }
        while (--y1 >= 0) {
            if (!fillDepthSpan(depthBuffer, y3, 0,
                    (x3 >> TriangleRasteriser.FRACTION_BITS) - 1, (x2 >> TriangleRasteriser.FRACTION_BITS) + 1,
                    z3, zRateD, screenWidth)) {
                return false;
            }
            x2 += rateD1;
            x3 += rateD3;
            z3 += zRateDH;
            y3 += screenWidth;
        }
        return true;
    }
}
