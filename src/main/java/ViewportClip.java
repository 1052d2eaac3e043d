/**
 * Holds the static viewport bounds and pixel-row grids, plus clamp, fill and script-stack helpers,
 * and is never instantiated because its constructor throws. Each viewport setter stores left, top,
 * right and bottom into viewX, viewY, viewWidth and viewHeight in scaled form, with identical
 * bodies. Each clamp returns min below the range, max above it and the value otherwise. fillInts
 * writes value into ints[x] through ints[offset] inclusive, eight per pass and then one at a time,
 * so x = 0 and offset = 9 fill ten slots. The script ops pop or push one int on the stack, using
 * the alternate frame when it is active.
 */
public class ViewportClip {
    static int viewY;
    static int viewHeight;
    static int viewWidth;
    static int viewX = 0;
    static int[][] clipGrid;
    /** The pixel rows drawn into: rows[y][x]. */
    public static int[][] rows;
    public static int[][] tileHeights;
    public static int viewDepth;

    public static void applyViewport(int left, int top, int right, int bottom) {
        viewX = left * -68745953;
        viewWidth = right * 1577811343;
        viewY = top * -1108323529;
        viewHeight = bottom * 864611487;
    }

    static final int clamp(int value, int min, int max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

    public static void updateViewport(int left, int top, int right, int bottom) {
        viewX = left * -68745953;
        viewWidth = right * 1577811343;
        viewY = top * -1108323529;
        viewHeight = bottom * 864611487;
    }

    public static void replaceViewport(int left, int top, int right, int bottom) {
        viewX = left * -68745953;
        viewWidth = right * 1577811343;
        viewY = top * -1108323529;
        viewHeight = bottom * 864611487;
    }

    public static void assignViewport(int left, int top, int right, int bottom) {
        viewX = left * -68745953;
        viewWidth = right * 1577811343;
        viewY = top * -1108323529;
        viewHeight = bottom * 864611487;
    }

    public static void storeViewport(int left, int top, int right, int bottom) {
        viewX = left * -68745953;
        viewWidth = right * 1577811343;
        viewY = top * -1108323529;
        viewHeight = bottom * 864611487;
    }

    ViewportClip() throws Throwable {
        throw new Error();
    }

    // Fills in blocks of eight, then finishes the remainder one by one.
    static final void fillInts(int[] ints, int x, int offset, int value) {
        x--;
        offset--;
        int limit = offset - 7;
        while (x < limit) {
            ints[++x] = value;
            ints[++x] = value;
            ints[++x] = value;
            ints[++x] = value;
            ints[++x] = value;
            ints[++x] = value;
            ints[++x] = value;
            ints[++x] = value;
        }
        while (x <= offset)
            ints[++x] = value;
    }

    static final int clampValue(int value, int min, int max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

    static final int clampRange(int value, int min, int max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

    static final int clampBetween(int value, int min, int max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

    public static void setViewport(int left, int top, int right, int bottom) {
        viewX = left * -68745953;
        viewWidth = right * 1577811343;
        viewY = top * -1108323529;
        viewHeight = bottom * 864611487;
    }

    static {
        viewWidth = -1132655652;
        viewY = 0;
        viewHeight = 561802780;
    }

    static final void pushLookupResult(ScriptStack stack, int i) {
        int key = stack.intOperands[stack.seedValue * 154250385];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ShaderDefinition.bitStore.getVarbit(key,
                (byte) 61);
    }

    static final void setWidgetTarget(LocationDefinition widget, WidgetEntries childWidgetIndex, ScriptStack scriptFrame,
                                      int i) {
        int x = scriptFrame.intStack[(scriptFrame.intStackPointer -= 1623393779) * 857676603];
        if (-218332089 * widget.variant != x) {
            widget.variant = x * -1075976841;
            RequestQueue.markVisible(widget, 1465104083);
        }
        if (-1 == widget.hash * 471193083 && !childWidgetIndex.sealed)
            TriStateOption.refreshSlot(widget.id * 1348581957, (byte) 11);
    }

    static final void pushClientValue(ScriptStack stack, int i) {
        if (-1538747589 * client.gameMode == 0)
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
        else
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603
                    - 1] = 1825076179 * client.ignoreCount;
    }

    static final void runWidgetOp(ScriptStack scriptFrame, int i) {
        ScriptFrame frame;
        if (scriptFrame.altFrameActive)
            frame = scriptFrame.altFrame;
        else
            frame = scriptFrame.mainFrame;
        LocationDefinition widget = frame.location;
        WidgetEntries childWidgetIndex = frame.widgets;
        ObjectCollisionChecker.setTextFromStack(widget, childWidgetIndex, scriptFrame, -1705968853);
    }

}
