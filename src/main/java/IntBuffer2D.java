/**
 * Wraps an int pixel array and its dimensions as a PixelSource whose lock, unlock and dispose
 * hooks do nothing. Every width-like getter returns the stored width times the same constant, and
 * every height-like getter does the same with height. The constructor stores each dimension
 * multiplied by its own constant. The three static helpers each forward to a single call
 * elsewhere.
 */
public class IntBuffer2D implements PixelSource {
    int height;
    int width;
    int[] pixels;
    static int nextId = 0;

    @Override
    public void unlock() {
    }

    @Override
    public int getHeight() {
        return -1911865823 * height;
    }

    @Override
    public int getWidth() {
        return width * -635133309;
    }

    @Override
    public void lock() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public int getSourceWidth() {
        return width * -635133309;
    }

    @Override
    public int getDisplayWidth() {
        return width * -635133309;
    }

    @Override
    public int getStride() {
        return width * -635133309;
    }

    @Override
    public int getSourceHeight() {
        return -1911865823 * height;
    }

    @Override
    public int getDisplayHeight() {
        return -1911865823 * height;
    }

    @Override
    public int getScanlineLength() {
        return width * -635133309;
    }

    /**
     * The array is kept as passed, with no check of its length against width times height.
     */
    IntBuffer2D(int newWidth, int newHeight, int[] newPixels) {
        width = newWidth * -1349108693;
        height = 1903150561 * newHeight;
        pixels = newPixels;
    }

    /**
     * Only the location definition is acted on; the widget entries, stack and int arguments are
     * not read.
     */
    static final void handleScriptOp(
            LocationDefinition locationDefinition,
            WidgetEntries widgetEntries, ScriptStack scriptstack, int i) {
        locationDefinition.clearObjectArrays((short) 31611);
    }

    public static void showMessage(String msg, boolean error,
            int priority, int colourId, byte b) {
        // The message, error flag, priority and colour id pass straight through with null and
        // false filling the remaining slots; the byte argument is not forwarded.
        FriendIgnoreList.filterNames(msg, error, priority, colourId, null,
                false, -931396099);
    }

    static final void refreshSettings(ScriptStack scriptStack, byte b) {
        MenuRenderer.refresh((byte) 2);
    }
}
