/**
 * Scan-line polygon rasterizer built on an active edge table.
 *
 * The caller passes a polygon as interleaved (x, y) vertex coordinates.
 * Each non-horizontal edge between consecutive vertices is normalised to
 * point downwards (y1 < y2) and pushed into a growable edge array.
 *
 * Internal state:
 * <ul>
 *   <li>{@code edges[]}   - packed edge records, 4 ints per edge:
 *       {@code startX, startY, endX, endY} when loaded; once an edge
 *       becomes active, slot 0 holds the current X in 16.16 fixed point
 *       and slot 2 the X step per scanline in 16.16 fixed point</li>
 *   <li>{@code edgeCount} - number of ints currently in {@code edges}</li>
 *   <li>{@code activeStart/activeEnd} - bounds of the active edge
 *       slice (indices into {@code edges})</li>
 *   <li>{@code nextEdge}  - cursor over the active slice for the
 *       current scanline</li>
 *   <li>{@code scanY}     - the Y of the current scanline</li>
 *   <li>{@code leftX, rightX} - the current span's left/right X</li>
 * </ul>
 *
 * The algorithm per scanline:
 * <ol>
 *   <li>Activate any edges whose start Y has been reached.</li>
 *   <li>Drop any active edges whose end Y has been reached.</li>
 *   <li>Sort active edges by current X (bubble sort) so they
 *       are visited left to right.</li>
 *   <li>Walk the active slice in pairs and emit one span per pair.</li>
 * </ol>
 */
public class EdgeRasterizer {

    /**
     * Counts ints, not edges, and moves in steps of four, so it stays a multiple of four. The
     * records fall into three runs: [0, activeStart) have finished, [activeStart, activeEnd) are
     * active on the current scanline, and [activeEnd, edgeCount) are still waiting in ascending
     * start-Y order from the initial sort.
     */
    static int edgeCount;
    static int activeStart;
    static int activeEnd;
    /**
     * Moves in steps of eight, one pair of edges per span; when it equals activeEnd, the advance
     * methods treat the current row as used up and step to the next one.
     */
    static int nextEdge;
    /**
     * initActiveEdges sets it one row above the first row to scan, because the advance methods
     * increment it before testing it; while spans are being emitted it is the row of the current
     * span.
     */
    static int scanY;

    /**
     * Whole-pixel bounds from the last successful advance, taken from the 16.16 X values by an
     * arithmetic shift of 16; drawEdgesCore uses rightX - leftX as the span width.
     */
    static int leftX;
    static int rightX;

    /** Packed edge data: 4 ints per edge. */
    static int[] edges;

    /**
     * All state is static, and constructing an instance always throws Error, so the class is used
     * only through its static methods.
     */
    EdgeRasterizer() throws Throwable {
        throw new Error();
    }

    /**
     * Draw a filled polygon.
     *
     * @param out
     *            target renderer
     * @param edgeList
     *            array of interleaved (x, y) vertex coordinates
     * @param colorRGB
     *            fill colour
     */
    public static void drawEdges(Renderer out, int edgeList[], int colorRGB) {
        // Passes the whole vertex array (offset 0, length in ints) with null clip arrays, so spans
        // are limited only by the row range taken from the clip rectangle.
        drawEdgesCore(out, edgeList, 0, edgeList.length, colorRGB, null, null);
    }

    /**
     * Variant that clips each scanline to a per-scanline left offset
     * and span width, both relative to the renderer's clip rectangle.
     */
    public static void drawEdgesWithRange(Renderer out, int edgeList[],
            int colorRGB, int clipLeft[], int clipSpan[]) {
        // clipLeft and clipSpan are indexed by row relative to the clip top; clipLeft must hold
        // exactly clip[3] - clip[1] entries or drawEdgesCore throws.
        drawEdgesCore(out, edgeList, 0, edgeList.length, colorRGB,
                clipLeft, clipSpan);
    }

    /**
     * Here edgeCount is the number of ints taken from edgeList starting at edgeOffset, two per
     * vertex, and it shadows the field of the same name. The steps run in a fixed order: empty the
     * table, load the vertices, sort and prime for the first row, then take one span per advance
     * until the bottom row or the last edge end is passed.
     */
    static void drawEdgesCore(Renderer out, int edgeList[],
            int edgeOffset, int edgeCount, int colorRGB, int clipLeft[],
            int clipSpan[]) {
        // As read after out.qa, entry 1 of clip is passed as the first row and entry 3 as the
        // exclusive bottom row, and entry 0 is the X origin added to the per-row clip offsets.
        int clip[] = new int[4];
        out.qa(clip);
        // Row j of the clip arrays belongs to scanline clip[1] + j, so a length mismatch would
        // pair rows with the wrong limits; only clipLeft is checked.
        if (clipLeft != null && clip[3] - clip[1] != clipLeft.length) {
            throw new IllegalStateException();
        }
        // The count must be cleared first, because loadEdges appends after the current edgeCount
        // and would otherwise keep records from an earlier polygon.
        clearEdges();
        loadEdges(edgeList, edgeOffset, edgeCount);
        initActiveEdges(clip[1]);
        // Each true result yields exactly one span, so a row crossed by four edges runs this body
        // twice with the same y.
        while (advanceActiveEdges(clip[3])) {
            int xLeft = EdgeRasterizer.leftX;
            int xRight = EdgeRasterizer.rightX;
            int y = scanY;
            if (clipLeft != null) {
                // Example: clip[0] = 10, clip[1] = 20 and y = 23 give j = 3. With clipLeft[3] = 5
                // and clipSpan[3] = 40, the span is clamped to [15, 55), so a span from 0 to 100
                // comes out with width 40.
                int j = y - clip[1];
                if (xLeft < clipLeft[j] + clip[0]) {
                    xLeft = clipLeft[j] + clip[0];
                }
                if (xRight > clipLeft[j] + clipSpan[j] + clip[0]) {
                    xRight = clipLeft[j] + clipSpan[j] + clip[0];
                }
                // After clamping, a span lying wholly outside the allowed range has xRight <=
                // xLeft and is skipped, so no zero or negative width is drawn.
                if (xRight - xLeft > 0) {
                    out.XA(xLeft, y, xRight - xLeft, colorRGB, 1);
                }
            } else {
                // Without clip arrays, the width rightX - leftX is passed straight through.
                out.XA(xLeft, y, xRight - xLeft, colorRGB, 1);
            }
        }

    }

    /**
     * Empties the table by count alone; the array keeps its size and the next load reuses it.
     */
    static void resetEdges() {
        edgeCount = 0;
    }

    /**
     * Same effect as drawEdges: the whole vertex array with no per-row clipping.
     */
    public static void drawEdgesAlt(Renderer out, int edgeList[], int colorRGB) {
        drawEdgesCore(out, edgeList, 0, edgeList.length, colorRGB, null, null);
    }

    /**
     * Drops every record by zeroing the count; drawEdgesCore calls this before each load.
     */
    static void clearEdges() {
        edgeCount = 0;
    }

    /**
     * Same effect as drawEdgesWithRange, including the length check on clipLeft.
     */
    public static void drawEdgesWithRangeAlt(Renderer out, int edgeList[],
            int colorRGB, int clipLeft[], int clipSpan[]) {
        drawEdgesCore(out, edgeList, 0, edgeList.length, colorRGB,
                clipLeft, clipSpan);
    }

    /**
     * Takes the same steps as initActiveEdges. It sorts every record by start Y, activates those
     * that have already begun at the first row, and leaves the cursor so that the first advance
     * moves onto that row.
     */
    static void initEdgeScan(int startY) {
        if (EdgeRasterizer.edgeCount >= 0) {
            // sort edges so that yStart increases
            sortEdgesByY(0, EdgeRasterizer.edgeCount);
            // After the sort, slot 1 of the first record holds the smallest start Y, so the scan
            // begins at the polygon top or at startY, whichever is further down.
            int scanY = EdgeRasterizer.edges[1];
            if (scanY < startY) {
                scanY = startY;
            }
            int lo;
            int i;
            for (lo = 0, i = 0; i < EdgeRasterizer.edgeCount; i += 4) {
                int yStart = EdgeRasterizer.edges[i + 1];
                if (scanY < yStart) {
                    break;
                }
                int xStart = EdgeRasterizer.edges[i];
                int xEnd = EdgeRasterizer.edges[i + 2];
                int yEnd = EdgeRasterizer.edges[i + 3];
                // 16.16 X step per row. Example: the edge (0,0) to (5,10) gives (5 << 16) / 10 =
                // 32768, half a pixel per row. Each loaded record has start Y below end Y, so the
                // divisor is positive.
                int ratio = (xEnd - xStart << 16) / (yEnd - yStart);
                // Adding 32768 (one half) makes the later >> 16 round to nearest. The (scanY -
                // yStart) * ratio term moves an edge that began above the first row down to that
                // row: 4 rows with ratio 32768 adds 131072, which is two pixels.
                xStart = (xStart << 16) + 32768 + (scanY - yStart) * ratio;
                EdgeRasterizer.edges[i] = xStart;
                EdgeRasterizer.edges[i + 2] = ratio;
            }

            // lo stays 0 here because no edge has finished yet; every record before i is active.
            EdgeRasterizer.activeStart = lo;
            EdgeRasterizer.activeEnd = i;
            // Setting nextEdge equal to activeEnd marks the row as used up, which forces the first
            // advance to step a row and sort by X before any span is taken.
            EdgeRasterizer.nextEdge = i;
            EdgeRasterizer.scanY = scanY - 1;
            return;
        } else {
            // With empty slices and scanY at Integer.MAX_VALUE - 1, the next advance steps to
            // MAX_VALUE, which is at least any clipBottom, so it returns false at once.
            EdgeRasterizer.nextEdge = 0;
            EdgeRasterizer.activeEnd = 0;
            EdgeRasterizer.activeStart = 0;
            EdgeRasterizer.scanY = Integer.MAX_VALUE - 1;
            return;
        }
    }

    /**
     * Another count reset, with the same effect as clearEdges.
     */
    static void emptyEdges() {
        edgeCount = 0;
    }

    /**
     * Advance to the next span. Moves to the next scanline when the
     * current one has no spans left, updating the active edge slice.
     * Returns {@code false} when the scan is complete.
     */
    static boolean advanceActiveEdges(int clipBottom) {
        // Works on local copies of the cursor, slice end and row, and writes them back to the
        // fields as it goes.
        int end = EdgeRasterizer.activeEnd;
        int cursor = EdgeRasterizer.nextEdge;
        int scanY = EdgeRasterizer.scanY;
        int lo;
        // Loops while the current row has no pair left. When a row's active slice is empty (lo ==
        // end), the loop simply moves on to the next row, so rows between separate polygons
        // produce no spans.
        for (; cursor >= end; cursor = lo) {
            scanY++;
            EdgeRasterizer.scanY = scanY;
            // The bottom is exclusive: with clipBottom 100, the last row drawn is 99.
            if (scanY >= clipBottom) {
                return false;
            }
            lo = EdgeRasterizer.activeStart;
            // activate edges starting on this scanline
            for (; end < EdgeRasterizer.edgeCount; end += 4) {
                int yStart = edges[end + 1];
                if (scanY < yStart) {
                    break;
                }
                int xStart = edges[end];
                int xEnd = edges[end + 2];
                int yEnd = edges[end + 3];
                int ratio = (xEnd - xStart << 16) / (yEnd - yStart);
                xStart = (xStart << 16) + 32768;
                edges[end] = xStart;
                edges[end + 2] = ratio;
            }

            // drop edges that have ended
            for (int i = lo; i < end; i += 4) {
                int yEnd = edges[i + 3];
                if (scanY >= yEnd) {
                    edges[i] = edges[lo];
                    edges[i + 1] = edges[lo + 1];
                    edges[i + 2] = edges[lo + 2];
                    edges[i + 3] = edges[lo + 3];
                    lo += 4;
                }
            }

            // lo reaching edgeCount means every record has finished, so the count is cleared and
            // the scan ends before the bottom row.
            if (lo == EdgeRasterizer.edgeCount) {
                EdgeRasterizer.edgeCount = 0;
                return false;
            }

            // Sorting by current X orders the edges left to right, so consecutive pairs bound the
            // filled interior under the even-odd rule.
            sortEdgesByX(lo, end);
            EdgeRasterizer.activeStart = lo;
            EdgeRasterizer.activeEnd = end;
        }
        // The span takes the edges at cursor and cursor + 4. Both X values then step by their
        // per-row increments, so they are already correct when the next row is reached, with no
        // separate pass.
        EdgeRasterizer.leftX = edges[cursor] >> 16;
        EdgeRasterizer.rightX = edges[cursor + 4] >> 16;
        edges[cursor] += edges[cursor + 2];
        edges[cursor + 4] += edges[cursor + 6];
        // Moving by eight skips the whole pair; the next call either takes the following pair or
        // moves on a row.
        cursor += 8;
        EdgeRasterizer.nextEdge = cursor;
        return true;
    }

    /**
     * Builds one record per non-horizontal edge between consecutive vertices, wrapping from the
     * last vertex to the first. Example: [0,0, 10,0, 5,10] yields the records (0,0,5,10) and
     * (10,0,5,10), skips the horizontal top edge, and leaves edgeCount at 8.
     */
    static void loadEdges(int[] edgeList, int edgeOffset, int edgeCount) {
        // Each vertex (two ints) adds at most one four-int record, so twice the input size is
        // enough. The array grows to exactly that size and the existing records are copied over.
        int edgesNeeded = EdgeRasterizer.edgeCount + (edgeCount << 1);
        if (EdgeRasterizer.edges == null || EdgeRasterizer.edges.length < edgesNeeded) {
            int edges[] = new int[edgesNeeded];
            for (int i = 0; i < EdgeRasterizer.edgeCount; i++) {
                edges[i] = EdgeRasterizer.edges[i];
            }

            EdgeRasterizer.edges = edges;
        }
        edgeCount = edgeOffset + edgeCount;
        // Starting the previous-vertex index at the last vertex makes the first edge built the
        // closing one, from the last vertex to the first.
        int yStart1 = edgeCount - 2;
        for (int i = edgeOffset; i < edgeCount; i += 2) {
            int yStart2 = edgeList[yStart1 + 1];
            int yEnd = edgeList[i + 1];
            // Each record is stored top to bottom, so its start Y is below its end Y. Edges with
            // equal Y are dropped: they add no crossing and would give a zero divisor in the step
            // calculation.
            if (yStart2 < yEnd) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = edgeList[yStart1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = yStart2;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = edgeList[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = yEnd;
            } else if (yEnd < yStart2) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = edgeList[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = yEnd;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = edgeList[yStart1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = yStart2;
            }
            yStart1 = i;
        }

    }

    /** Quick sort of the edge records in [activeStart, activeEnd) by start Y. */
    static void sortEdgesByY(int activeStart, int activeEnd) {
        // A range of one record or none is already sorted.
        if (activeEnd <= activeStart + 4) {
            return;
        }
        // The first record is the pivot, saved in locals so its slot can serve as a hole. Example
        // with start Y values 5, 2, 8, 1: 2 and 1 move to the front, 8 is pushed back, and the
        // pivot lands in the third slot, giving 2, 1, 5, 8 before recursing.
        int left = activeStart;
        int xStart = EdgeRasterizer.edges[left];
        int yStart = EdgeRasterizer.edges[left + 1];
        int xEnd = EdgeRasterizer.edges[left + 2];
        int yEnd = EdgeRasterizer.edges[left + 3];
        for (int right = activeStart + 4; right < activeEnd; right += 4) {
            int y = EdgeRasterizer.edges[right + 1];
            // Records whose Y equals the pivot's stay on its right, so the order among ties is not
            // kept.
            if (y < yStart) {
                EdgeRasterizer.edges[left] = EdgeRasterizer.edges[right];
                EdgeRasterizer.edges[left + 1] = y;
                EdgeRasterizer.edges[left + 2] = EdgeRasterizer.edges[right + 2];
                EdgeRasterizer.edges[left + 3] = EdgeRasterizer.edges[right + 3];
                left += 4;
                // The record now at left is either the one just moved or one already known to be
                // no smaller than the pivot; it is copied into the vacated right slot.
                EdgeRasterizer.edges[right] = EdgeRasterizer.edges[left];
                EdgeRasterizer.edges[right + 1] = EdgeRasterizer.edges[left + 1];
                EdgeRasterizer.edges[right + 2] = EdgeRasterizer.edges[left + 2];
                EdgeRasterizer.edges[right + 3] = EdgeRasterizer.edges[left + 3];
            }
        }

        // The pivot is written back between the two parts and left out of both recursive calls.
        EdgeRasterizer.edges[left] = xStart;
        EdgeRasterizer.edges[left + 1] = yStart;
        EdgeRasterizer.edges[left + 2] = xEnd;
        EdgeRasterizer.edges[left + 3] = yEnd;
        sortEdgesByY(activeStart, left);
        sortEdgesByY(left + 4, activeEnd);
    }

    /**
     * Bubble sort of the active edges in [activeStart, activeEnd) by
     * current X. The start Y slot is not swapped.
     */
    static void sortEdgesByX(int activeStart, int activeEnd) {
        // Each pass carries the largest X to the end of the range, so the range shrinks by one
        // record per pass, and a pass with no swap ends the sort early. A range of fewer than two
        // records returns at once.
        while (activeEnd >= activeStart + 8) {
            boolean sorted = true;
            for (int i = activeStart + 4; i < activeEnd; i += 4) {
                int a = edges[i - 4];
                int b = edges[i];
                if (a > b) {
                    sorted = false;
                    // Slots 0, 2 and 3 (X, step, end Y) move together, so each X keeps its own
                    // step and end row. The scan reads start Y only from records that are not yet
                    // active.
                    edges[i - 4] = b;
                    edges[i] = a;
                    a = edges[i - 2];
                    edges[i - 2] = edges[i + 2];
                    edges[i + 2] = a;
                    a = edges[i - 1];
                    edges[i - 1] = edges[i + 3];
                    edges[i + 3] = a;
                }
            }

            if (sorted) {
                return;
            }
            activeEnd -= 4;
        }
    }

    /**
     * Same effect as drawEdges.
     */
    public static void drawEdgesB(Renderer out, int edgeList[], int colorRGB) {
        drawEdgesCore(out, edgeList, 0, edgeList.length, colorRGB, null, null);
    }

    /**
     * Same effect as drawEdges.
     */
    public static void drawEdgesC(Renderer out, int edgeList[], int colorRGB) {
        drawEdgesCore(out, edgeList, 0, edgeList.length, colorRGB, null, null);
    }

    /**
     * Same effect as drawEdgesWithRange.
     */
    public static void drawEdgesWithRangeB(Renderer out, int edgeList[],
            int colorRGB, int clipLeft[], int clipSpan[]) {
        drawEdgesCore(out, edgeList, 0, edgeList.length, colorRGB,
                clipLeft, clipSpan);
    }

    /**
     * Builds records the same way as loadEdges. polyXV supplies nEdges ints from origin, i trails
     * one vertex behind i1 starting from the last vertex, and only non-horizontal edges are
     * stored, each top to bottom.
     */
    static void appendEdges(int[] polyXV, int origin, int nEdges) {
        int edgesNeeded = EdgeRasterizer.edgeCount + (nEdges << 1);
        if (EdgeRasterizer.edges == null || EdgeRasterizer.edges.length < edgesNeeded) {
            int edges[] = new int[edgesNeeded];
            for (int i = 0; i < EdgeRasterizer.edgeCount; i++) {
                edges[i] = EdgeRasterizer.edges[i];
            }

            EdgeRasterizer.edges = edges;
        }
        nEdges = origin + nEdges;
        int i = nEdges - 2;
        for (int i1 = origin; i1 < nEdges; i1 += 2) {
            int k1 = polyXV[i + 1];
            int l1 = polyXV[i1 + 1];
            if (k1 < l1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
            } else if (l1 < k1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
            }
            i = i1;
        }

    }

    /**
     * Same record building as loadEdges. It appends after the current edgeCount, so it adds to
     * whatever is already in the table.
     */
    static void pushEdges(int[] polyXV, int origin, int nEdges) {
        int edgesNeeded = EdgeRasterizer.edgeCount + (nEdges << 1);
        if (EdgeRasterizer.edges == null || EdgeRasterizer.edges.length < edgesNeeded) {
            int edges[] = new int[edgesNeeded];
            for (int i = 0; i < EdgeRasterizer.edgeCount; i++) {
                edges[i] = EdgeRasterizer.edges[i];
            }

            EdgeRasterizer.edges = edges;
        }
        nEdges = origin + nEdges;
        int i = nEdges - 2;
        for (int i1 = origin; i1 < nEdges; i1 += 2) {
            int k1 = polyXV[i + 1];
            int l1 = polyXV[i1 + 1];
            if (k1 < l1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
            } else if (l1 < k1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
            }
            i = i1;
        }

    }

    /**
     * Partitions around the first record as sortEdgesByY does, then hands both parts to
     * sortEdgesByY, so only the top level runs in this method.
     */
    static void sortEdgesByYFast(int activeStart, int activeEnd) {
        if (activeEnd <= activeStart + 4) {
            return;
        }
        int left = activeStart;
        int xStart = EdgeRasterizer.edges[left];
        int yStart = EdgeRasterizer.edges[left + 1];
        int xEnd = EdgeRasterizer.edges[left + 2];
        int yEnd = EdgeRasterizer.edges[left + 3];
        for (int right = activeStart + 4; right < activeEnd; right += 4) {
            int y = EdgeRasterizer.edges[right + 1];
            if (y < yStart) {
                EdgeRasterizer.edges[left] = EdgeRasterizer.edges[right];
                EdgeRasterizer.edges[left + 1] = y;
                EdgeRasterizer.edges[left + 2] = EdgeRasterizer.edges[right + 2];
                EdgeRasterizer.edges[left + 3] = EdgeRasterizer.edges[right + 3];
                left += 4;
                EdgeRasterizer.edges[right] = EdgeRasterizer.edges[left];
                EdgeRasterizer.edges[right + 1] = EdgeRasterizer.edges[left + 1];
                EdgeRasterizer.edges[right + 2] = EdgeRasterizer.edges[left + 2];
                EdgeRasterizer.edges[right + 3] = EdgeRasterizer.edges[left + 3];
            }
        }

        EdgeRasterizer.edges[left] = xStart;
        EdgeRasterizer.edges[left + 1] = yStart;
        EdgeRasterizer.edges[left + 2] = xEnd;
        EdgeRasterizer.edges[left + 3] = yEnd;
        sortEdgesByY(activeStart, left);
        sortEdgesByY(left + 4, activeEnd);
    }

    /**
     * Same record building as loadEdges, growing the array to exactly the count plus twice nEdges
     * when it is too small.
     */
    static void addEdges(int[] polyXV, int origin, int nEdges) {
        int edgesNeeded = EdgeRasterizer.edgeCount + (nEdges << 1);
        if (EdgeRasterizer.edges == null || EdgeRasterizer.edges.length < edgesNeeded) {
            int edges[] = new int[edgesNeeded];
            for (int i = 0; i < EdgeRasterizer.edgeCount; i++) {
                edges[i] = EdgeRasterizer.edges[i];
            }

            EdgeRasterizer.edges = edges;
        }
        nEdges = origin + nEdges;
        int i = nEdges - 2;
        for (int i1 = origin; i1 < nEdges; i1 += 2) {
            int k1 = polyXV[i + 1];
            int l1 = polyXV[i1 + 1];
            if (k1 < l1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
            } else if (l1 < k1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
            }
            i = i1;
        }

    }

    /**
     * Same record building as loadEdges; for a closed triangle of six ints it needs room for at
     * most 12 more ints.
     */
    static void storeEdges(int[] polyXV, int origin, int nEdges) {
        int edgesNeeded = EdgeRasterizer.edgeCount + (nEdges << 1);
        if (EdgeRasterizer.edges == null || EdgeRasterizer.edges.length < edgesNeeded) {
            int edges[] = new int[edgesNeeded];
            for (int i = 0; i < EdgeRasterizer.edgeCount; i++) {
                edges[i] = EdgeRasterizer.edges[i];
            }

            EdgeRasterizer.edges = edges;
        }
        nEdges = origin + nEdges;
        int i = nEdges - 2;
        for (int i1 = origin; i1 < nEdges; i1 += 2) {
            int k1 = polyXV[i + 1];
            int l1 = polyXV[i1 + 1];
            if (k1 < l1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
            } else if (l1 < k1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
            }
            i = i1;
        }

    }

    /**
     * Same record building as loadEdges; a polygon whose edges are all horizontal adds nothing.
     */
    static void addPolygonEdges(int[] polyXV, int origin, int nEdges) {
        int edgesNeeded = EdgeRasterizer.edgeCount + (nEdges << 1);
        if (EdgeRasterizer.edges == null || EdgeRasterizer.edges.length < edgesNeeded) {
            int edges[] = new int[edgesNeeded];
            for (int i = 0; i < EdgeRasterizer.edgeCount; i++) {
                edges[i] = EdgeRasterizer.edges[i];
            }

            EdgeRasterizer.edges = edges;
        }
        nEdges = origin + nEdges;
        int i = nEdges - 2;
        for (int i1 = origin; i1 < nEdges; i1 += 2) {
            int k1 = polyXV[i + 1];
            int l1 = polyXV[i1 + 1];
            if (k1 < l1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
            } else if (l1 < k1) {
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i1];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = l1;
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = polyXV[i];
                EdgeRasterizer.edges[EdgeRasterizer.edgeCount++] = k1;
            }
            i = i1;
        }

    }

    /**
     * Count reset, with the same effect as clearEdges.
     */
    static void clearEdgeCount() {
        edgeCount = 0;
    }

    /**
     * Count reset, with the same effect as clearEdges.
     */
    static void resetEdgeCount() {
        edgeCount = 0;
    }

    /**
     * Count reset, with the same effect as clearEdges.
     */
    static void clearEdgeList() {
        edgeCount = 0;
    }

    /**
     * Initialise the scan-line. {@code startY} is the lowest Y the
     * scan will visit (typically the top of the clip rectangle).
     */
    static void initActiveEdges(int startY) {
        if (EdgeRasterizer.edgeCount >= 0) {
            // sort edges so that yStart increases
            sortEdgesByY(0, EdgeRasterizer.edgeCount);
            int scanY = EdgeRasterizer.edges[1];
            if (scanY < startY) {
                scanY = startY;
            }
            int lo;
            int i;
            // The loop stops at the first record that starts below scanY, so i ends up as the end
            // of the active slice and every record before it is active.
            for (lo = 0, i = 0; i < EdgeRasterizer.edgeCount; i += 4) {
                int yStart = EdgeRasterizer.edges[i + 1];
                if (scanY < yStart) {
                    break;
                }
                int xStart = EdgeRasterizer.edges[i];
                int xEnd = EdgeRasterizer.edges[i + 2];
                int yEnd = EdgeRasterizer.edges[i + 3];
                // A negative slope works too: the edge (20,0) to (10,5) gives (-10 << 16) / 5 =
                // -131072, two pixels left per row.
                int ratio = (xEnd - xStart << 16) / (yEnd - yStart);
                xStart = (xStart << 16) + 32768 + (scanY - yStart) * ratio;
                EdgeRasterizer.edges[i] = xStart;
                EdgeRasterizer.edges[i + 2] = ratio;
            }

            EdgeRasterizer.activeStart = lo;
            EdgeRasterizer.activeEnd = i;
            EdgeRasterizer.nextEdge = i;
            // Set one row early, because the advance increments scanY before it draws.
            EdgeRasterizer.scanY = scanY - 1;
            return;
        } else {
            EdgeRasterizer.nextEdge = 0;
            EdgeRasterizer.activeEnd = 0;
            EdgeRasterizer.activeStart = 0;
            EdgeRasterizer.scanY = Integer.MAX_VALUE - 1;
            return;
        }
    }

    /**
     * Takes the same per-span steps as advanceActiveEdges: one pair per call, and false once
     * clipBottom is reached or every edge has ended.
     */
    static boolean advanceEdgeScan(int clipBottom) {
        int end = EdgeRasterizer.activeEnd;
        int cursor = EdgeRasterizer.nextEdge;
        int scanY = EdgeRasterizer.scanY;
        int lo;
        for (; cursor >= end; cursor = lo) {
            scanY++;
            EdgeRasterizer.scanY = scanY;
            if (scanY >= clipBottom) {
                return false;
            }
            lo = EdgeRasterizer.activeStart;
            for (; end < EdgeRasterizer.edgeCount; end += 4) {
                int yStart = edges[end + 1];
                if (scanY < yStart) {
                    break;
                }
                int xStart = edges[end];
                int xEnd = edges[end + 2];
                int yEnd = edges[end + 3];
                int ratio = (xEnd - xStart << 16) / (yEnd - yStart);
                xStart = (xStart << 16) + 32768;
                edges[end] = xStart;
                edges[end + 2] = ratio;
            }

            // Removes edges whose end row has been reached by overwriting them with the record at
            // lo and advancing lo.
            for (int i = lo; i < end; i += 4) {
                int yEnd = edges[i + 3];
                if (scanY >= yEnd) {
                    edges[i] = edges[lo];
                    edges[i + 1] = edges[lo + 1];
                    edges[i + 2] = edges[lo + 2];
                    edges[i + 3] = edges[lo + 3];
                    lo += 4;
                }
            }

            if (lo == EdgeRasterizer.edgeCount) {
                EdgeRasterizer.edgeCount = 0;
                return false;
            }

            sortEdgesByX(lo, end);
            EdgeRasterizer.activeStart = lo;
            EdgeRasterizer.activeEnd = end;
        }
        // The shift is arithmetic, so with the half-pixel bias it rounds to nearest for negative X
        // as well: an edge at x = -0.75 is stored as -0.25 and shifts to -1.
        EdgeRasterizer.leftX = edges[cursor] >> 16;
        EdgeRasterizer.rightX = edges[cursor + 4] >> 16;
        edges[cursor] += edges[cursor + 2];
        edges[cursor + 4] += edges[cursor + 6];
        cursor += 8;
        EdgeRasterizer.nextEdge = cursor;
        return true;
    }

    /**
     * Same effect as drawEdges.
     */
    public static void drawEdgesD(Renderer out, int edgeList[], int colorRGB) {
        drawEdgesCore(out, edgeList, 0, edgeList.length, colorRGB, null, null);
    }

    /**
     * Same effect as drawEdgesWithRange.
     */
    public static void drawEdgesWithRangeC(Renderer out, int edgeList[],
            int colorRGB, int clipLeft[], int clipSpan[]) {
        drawEdgesCore(out, edgeList, 0, edgeList.length, colorRGB,
                clipLeft, clipSpan);
    }

    /**
     * Partitions around the first record, then recurses through sortEdgesByY, so the result is the
     * same ascending start-Y order.
     */
    static void partitionEdgesByY(int activeStart, int activeEnd) {
        if (activeEnd <= activeStart + 4) {
            return;
        }
        int left = activeStart;
        int xStart = EdgeRasterizer.edges[left];
        int yStart = EdgeRasterizer.edges[left + 1];
        int xEnd = EdgeRasterizer.edges[left + 2];
        int yEnd = EdgeRasterizer.edges[left + 3];
        for (int right = activeStart + 4; right < activeEnd; right += 4) {
            int y = EdgeRasterizer.edges[right + 1];
            if (y < yStart) {
                EdgeRasterizer.edges[left] = EdgeRasterizer.edges[right];
                EdgeRasterizer.edges[left + 1] = y;
                EdgeRasterizer.edges[left + 2] = EdgeRasterizer.edges[right + 2];
                EdgeRasterizer.edges[left + 3] = EdgeRasterizer.edges[right + 3];
                left += 4;
                EdgeRasterizer.edges[right] = EdgeRasterizer.edges[left];
                EdgeRasterizer.edges[right + 1] = EdgeRasterizer.edges[left + 1];
                EdgeRasterizer.edges[right + 2] = EdgeRasterizer.edges[left + 2];
                EdgeRasterizer.edges[right + 3] = EdgeRasterizer.edges[left + 3];
            }
        }

        EdgeRasterizer.edges[left] = xStart;
        EdgeRasterizer.edges[left + 1] = yStart;
        EdgeRasterizer.edges[left + 2] = xEnd;
        EdgeRasterizer.edges[left + 3] = yEnd;
        sortEdgesByY(activeStart, left);
        sortEdgesByY(left + 4, activeEnd);
    }

    /**
     * Same partition as sortEdgesByY; the recursive calls go to sortEdgesByY, not back to this
     * method.
     */
    static void quickSortEdgesByY(int activeStart, int activeEnd) {
        if (activeEnd <= activeStart + 4) {
            return;
        }
        int left = activeStart;
        int xStart = EdgeRasterizer.edges[left];
        int yStart = EdgeRasterizer.edges[left + 1];
        int xEnd = EdgeRasterizer.edges[left + 2];
        int yEnd = EdgeRasterizer.edges[left + 3];
        for (int right = activeStart + 4; right < activeEnd; right += 4) {
            int y = EdgeRasterizer.edges[right + 1];
            if (y < yStart) {
                EdgeRasterizer.edges[left] = EdgeRasterizer.edges[right];
                EdgeRasterizer.edges[left + 1] = y;
                EdgeRasterizer.edges[left + 2] = EdgeRasterizer.edges[right + 2];
                EdgeRasterizer.edges[left + 3] = EdgeRasterizer.edges[right + 3];
                left += 4;
                EdgeRasterizer.edges[right] = EdgeRasterizer.edges[left];
                EdgeRasterizer.edges[right + 1] = EdgeRasterizer.edges[left + 1];
                EdgeRasterizer.edges[right + 2] = EdgeRasterizer.edges[left + 2];
                EdgeRasterizer.edges[right + 3] = EdgeRasterizer.edges[left + 3];
            }
        }

        EdgeRasterizer.edges[left] = xStart;
        EdgeRasterizer.edges[left + 1] = yStart;
        EdgeRasterizer.edges[left + 2] = xEnd;
        EdgeRasterizer.edges[left + 3] = yEnd;
        sortEdgesByY(activeStart, left);
        sortEdgesByY(left + 4, activeEnd);
    }

    /**
     * Same passes as sortEdgesByX: it moves X, step and end Y together and stops after a pass with
     * no swap.
     */
    static void bubbleSortEdgesByX(int activeStart, int activeEnd) {
        while (activeEnd >= activeStart + 8) {
            boolean sorted = true;
            for (int i = activeStart + 4; i < activeEnd; i += 4) {
                int a = edges[i - 4];
                int b = edges[i];
                if (a > b) {
                    sorted = false;
                    edges[i - 4] = b;
                    edges[i] = a;
                    a = edges[i - 2];
                    edges[i - 2] = edges[i + 2];
                    edges[i + 2] = a;
                    a = edges[i - 1];
                    edges[i - 1] = edges[i + 3];
                    edges[i + 3] = a;
                }
            }

            if (sorted) {
                return;
            }
            activeEnd -= 4;
        }
    }

}
