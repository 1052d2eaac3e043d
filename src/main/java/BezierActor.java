/**
 * Holds a position for one overlay object and draws cubic Bézier curves. The constructor reads an
 * unsigned short index into SceneLoader.overlayObjects, one int whose upper 16 bits become x and
 * lower 16 bits become y, then two unsigned bytes for tint and flags. applyState and restoreState
 * pass those four values to set methods on that object, while resetState calls its update method.
 * The static helpers zero the shell's 32-entry frame and tick time arrays, pop a script value for
 * navigation, and draw a Bézier as a polyline of clipped lines.
 */
public class BezierActor extends StateActor {

    int index;
    int x;
    int y;
    int tint;
    int flags;
    public static CacheLoader cacheLoader;
    static int cacheCount;

    @Override
    public void applyState() {
        SceneLoader.overlayObjects[index * -231955611].setPositionAndRotation(tint * -386332017, -399203539 * x, -955185567 * y, flags * -2079245383);
    }

    @Override
    public void resetState(byte dummy) {
        SceneLoader.overlayObjects[index * -231955611].updatePositionAndRotation(tint * -386332017, -399203539 * x, -955185567 * y, flags * -2079245383, 736568329);
    }

    BezierActor(RSByteBuffer buffer) {
        super(buffer);
        index = buffer.readUnsignedShort(532649430) * 1179178605;
        int packedValues = buffer.readInt((byte) 2);
        x = -235756379 * (packedValues >>> 16);
        y = (packedValues & 0xFFFF) * -976085599;
        tint = buffer.readUnsignedByte() * -413477777;
        flags = buffer.readUnsignedByte() * -1777837431;
    }

    @Override
    public void restoreState() {
        SceneLoader.overlayObjects[index * -231955611].setPositionWithRotation(tint * -386332017, -399203539 * x, -955185567 * y, flags * -2079245383);
    }

    public static final void clearLongBuffers(int dummy) {
        AlphaRectRenderer.timer.reset();

        for (int i = 0; i < 32; ++i) {
            GameShell.frameTimes[i] = 0L;
        }

        for (int i = 0; i < 32; ++i) {
            GameShell.tickTimes[i] = 0L;
        }

        GameShell.pendingTicks = 0;
    }

    static final void resetBuffers(ScriptStack stack, int dummy) {
        int objectHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        ScriptDraw.handleNavigation(objectHash, 255, 50, -1277599672);
    }

    /**
     * Both control points sit on their endpoints, so the curve is a straight segment and a single
     * line is drawn instead of 32.
     */
    static void drawBezierCurve(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int colour, int dummy) {
        if (x0 == x1 && y0 == y1 && x2 == x3 && y2 == y3) {
            VariantLoader.drawClippedLine(x0, y0, x3, y3, colour, -552993893);
        } else {
            int lastX = x0;
            int lastY = y0;

            int xt = 3 * x0;
            int yt = y0 * 3;
            int xt1 = 3 * x1;
            int yt1 = y1 * 3;
            int xt2 = 3 * x2;
            int yt2 = 3 * y2;
            // Cubic polynomial coefficients in 12-bit fixed point
            int xt3 = x3 - xt2 + xt1 - x0;
            int yt3 = yt1 + (y3 - yt2) - y0;
            int xt2x = xt + (xt2 - xt1 - xt1);
            int yt2x = yt2 - yt1 - yt1 + yt;
            int xt1x = xt1 - xt;
            int yt1x = yt1 - yt;

            // 32 line segments, t from 1/32 to 1
            for (int step = 128; step <= 4096; step += 128) {
                // vecX is t squared and vecZ is t cubed, both scaled by 4096; at step 2048 (t =
                // 0.5) vecX is 1024 and vecZ is 512.
                int vecX = step * step >> 12;
                int vecZ = vecX * step >> 12;
                int t0x = xt3 * vecZ;
                int t0y = yt3 * vecZ;
                int t1x = xt2x * vecX;
                int t1y = vecX * yt2x;
                int t2x = xt1x * step;
                int t2y = step * yt1x;
                // At step 4096 the three coefficients sum to x3 - x0, so the last segment ends
                // exactly on (x3, y3).
                int currentX = (t2x + (t1x + t0x) >> 12) + x0;
                int currentY = (t2y + (t1y + t0y) >> 12) + y0;
                VariantLoader.drawClippedLine(lastX, lastY, currentX, currentY, colour, -2028099635);
                lastX = currentX;
                lastY = currentY;
            }

        }
    }
}
