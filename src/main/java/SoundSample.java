/**
 * Declares the state every sound sample shares, namely offsetX, offsetY, extent and enabled,
 * together with four stream factories and three size getters that each subclass implements. The
 * file also carries two static routines that touch none of that state: a scanline ellipse filler
 * writing into ViewportClip.rows, and a loader that resolves named sprite groups from an
 * ArchiveCache into static fields of other classes.
 */
public abstract class SoundSample extends SoundNode {
    public int offsetX;
    public int offsetY;
    int extent;
    public boolean enabled;

    public abstract SoundStream createBufferAt(int x, int y, int z);

    public abstract int getDataLength();

    public abstract SoundStream createBufferFlipped(int x, int y, int z);

    SoundSample() {}

    public abstract int getCapacity();

    public abstract SoundStream createBufferScaled(int x, int y, int z);

    public abstract SoundStream createBufferClipped(int x, int y, int z);

    public abstract int getElementCount();

    /**
     * Fills an ellipse with half-width w and half-height h around (centerX, centerY) by integer
     * midpoint stepping: an inner ellipse with radii w - gouraudDepth and h - gouraudDepth gets
     * primaryColor, and the ring outside it secondaryColor. Rows are painted in mirrored pairs
     * centerY - y and centerY + y as y falls from h - 1 to 0, while x and x2 track the outer and
     * inner half-widths.
     */
    static void drawGouraudTriangle(int centerX, int centerY, final int w, final int h, final int primaryColor, final int secondaryColor, final int gouraudDepth, final short flags) {
        int x = 0;
        int y = h;
        int x2 = 0;
        // Example: w = 10, h = 6, gouraudDepth = 2 gives iw = 8 and ih = 4, so the centre row is
        // split at centerX - 10, centerX - 8, centerX + 8 and centerX + 10. With gouraudDepth 0
        // the ring spans have zero width; with gouraudDepth at least h, ih is not positive and
        // every loop row is painted in secondaryColor alone.
        final int iw = w - gouraudDepth;
        final int ih = h - gouraudDepth;
        final int wSq = w * w;
        final int hSq = h * h;
        final int iwSq = iw * iw;
        final int ihSq = ih * ih;
        // The squares and their doubled and quadrupled forms are fixed here so the loop only adds
        // and subtracts. All of it is int arithmetic: terms such as wSq2 * (h2 - 3) grow like
        // 4·w²·h, which for w = h = 800 is already about 2.04 billion, close to the int limit.
        final int hSq2 = hSq << 1;
        final int wSq2 = wSq << 1;
        final int ihSq2 = ihSq << 1;
        final int iwSq2 = iwSq << 1;
        final int h2 = h << 1;
        final int ih2 = ih << 1;
        final int wSqk1 = wSq * (1 - h2);
        final int wSk2k1 = wSq2 * (h2 - 1);
        final int iwSqk1 = iwSq * (1 - ih2);
        final int iwSk2k1 = iwSq2 * (ih2 - 1);
        int y2 = hSq2 + wSqk1;
        int y3 = hSq - wSk2k1;
        int y4 = ihSq2 + iwSqk1;
        int y5 = ihSq - iwSk2k1;
        final int wSq4 = wSq << 2;
        final int hSq4 = hSq << 2;
        final int iwSq4 = iwSq << 2;
        final int ihSq4 = ihSq << 2;
        int outerStepX = 3 * hSq2;
        int outerStepY = wSq2 * (h2 - 3);
        int innerStepX = 3 * ihSq2;
        int innerStepY = iwSq2 * (ih2 - 3);
        int outerStepX2 = hSq4;
        int outerStepY2 = wSq4 * (h - 1);
        int innerStepX2 = ihSq4;
        int innerStepY2 = iwSq4 * (ih - 1);
        // The centre row is painted first from the exact radii w and iw; the loop's last pass,
        // with y reduced to 0, paints this same row again from the stepped x and x2.
        if (centerY >= ViewportClip.viewY * -1333276025 && centerY <= ViewportClip.viewHeight * 467742559) {
            final int[] scanline = ViewportClip.rows[centerY];
            final int leftX1 = StatCondition.clamp(centerX - w, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487, 16711935);
            final int rightX1 = StatCondition.clamp(centerX + w, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487, 16711935);
            final int leftX2 = StatCondition.clamp(centerX - iw, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487, 16711935);
            final int rightX2 = StatCondition.clamp(centerX + iw, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487, 16711935);
            IntArrayFill.fillIntRange(scanline, leftX1, leftX2, secondaryColor, (byte) 6);
            IntArrayFill.fillIntRange(scanline, leftX2, rightX2, primaryColor, (byte) 6);
            IntArrayFill.fillIntRange(scanline, rightX2, rightX1, secondaryColor, (byte) 6);
        }
        while (y > 0) {
            boolean hit = false;
            // Only rows within ih of the centre cut an inner span; further out hit stays false and
            // the row becomes a single secondaryColor span.
            if (y <= ih) {
                hit = true;
                // While y4 is negative, x2 widens by one and y4, y5 and their step terms advance;
                // a negative y5 then allows one more widening before the vertical step below moves
                // the inner edge one row toward the centre.
                if (y4 < 0) {
                    while (y4 < 0) {
                        y4 += innerStepX;
                        y5 += innerStepX2;
                        innerStepX += ihSq4;
                        innerStepX2 += ihSq4;
                        ++x2;
                    }
                }
                if (y5 < 0) {
                    y4 += innerStepX;
                    y5 += innerStepX2;
                    innerStepX += ihSq4;
                    innerStepX2 += ihSq4;
                    ++x2;
                }
                y4 += -innerStepY2;
                y5 += -innerStepY;
                innerStepY -= iwSq4;
                innerStepY2 -= iwSq4;
            }
            // The outer edge follows the same stepping with y2, y3 and x, using the w and h terms.
            if (y2 < 0) {
                while (y2 < 0) {
                    y2 += outerStepX;
                    y3 += outerStepX2;
                    outerStepX += hSq4;
                    outerStepX2 += hSq4;
                    ++x;
                }
            }
            if (y3 < 0) {
                y2 += outerStepX;
                y3 += outerStepX2;
                outerStepX += hSq4;
                outerStepX2 += hSq4;
                ++x;
            }
            y2 += -outerStepY2;
            y3 += -outerStepY;
            outerStepY -= wSq4;
            outerStepY2 -= wSq4;
            --y;
            final int top = centerY - y;
            final int ny = centerY + y;
            // Skipped when the mirrored pair lies wholly above or below the viewport; each row of
            // the pair is checked again before rows is indexed.
            if (ny >= -1333276025 * ViewportClip.viewY && top <= 467742559 * ViewportClip.viewHeight) {
                final int right = StatCondition.clamp(x + centerX, ViewportClip.viewX * -1248708897, ViewportClip.viewWidth * 1149829487, 16711935);
                final int left = StatCondition.clamp(centerX - x, -1248708897 * ViewportClip.viewX, ViewportClip.viewWidth * 1149829487, 16711935);
                if (hit) {
                    final int innerRight = StatCondition.clamp(x2 + centerX, ViewportClip.viewX * -1248708897, ViewportClip.viewWidth * 1149829487, 16711935);
                    final int innerLeft = StatCondition.clamp(centerX - x2, ViewportClip.viewX * -1248708897, ViewportClip.viewWidth * 1149829487, 16711935);
                    if (top >= -1333276025 * ViewportClip.viewY) {
                        final int[] scanline2 = ViewportClip.rows[top];
                        IntArrayFill.fillIntRange(scanline2, left, innerLeft, secondaryColor, (byte) 6);
                        IntArrayFill.fillIntRange(scanline2, innerLeft, innerRight, primaryColor, (byte) 6);
                        IntArrayFill.fillIntRange(scanline2, innerRight, right, secondaryColor, (byte) 6);
                    }
                    if (ny <= 467742559 * ViewportClip.viewHeight) {
                        final int[] scanline2 = ViewportClip.rows[ny];
                        IntArrayFill.fillIntRange(scanline2, left, innerLeft, secondaryColor, (byte) 6);
                        IntArrayFill.fillIntRange(scanline2, innerLeft, innerRight, primaryColor, (byte) 6);
                        IntArrayFill.fillIntRange(scanline2, innerRight, right, secondaryColor, (byte) 6);
                    }
                } else {
                    if (top >= ViewportClip.viewY * -1333276025) {
                        final int[] scanline2 = ViewportClip.rows[top];
                        IntArrayFill.fillIntRange(scanline2, left, right, secondaryColor, (byte) 6);
                    }
                    if (ny <= ViewportClip.viewHeight * 467742559) {
                        final int[] scanline2 = ViewportClip.rows[ny];
                        IntArrayFill.fillIntRange(scanline2, left, right, secondaryColor, (byte) 6);
                    }
                }
            }
        }
    }

    /**
     * Resolves twelve named groups through archiveCache.findGroupByName and stores each result,
     * multiplied by its own constant, in a static field of another class.
     */
    public static void loadHeadiconConfig(ArchiveCache archiveCache, int idx) {
        MapIconLoader.headIconsPkSpriteId = archiveCache.findGroupByName("headicons_pk", -1530076334) * 1983680277;
        MapIconLoader.headIconsPrayerSpriteId = archiveCache.findGroupByName("headicons_prayer", -1063690541) * 1123942913;
        MapIconLoader.hintHeadIconsSpriteId = archiveCache.findGroupByName("hint_headicons", 66037117) * -585891105;
        AngleTracker.unusedA = archiveCache.findGroupByName("hint_mapmarkers", -1897842092) * 1698674273;
        MapFlagSet.mapFlagGroup = archiveCache.findGroupByName("mapflag", -1934107409) * 1209656113;
        SpriteGroupIds.crossSpriteId = archiveCache.findGroupByName("cross", -1851854180) * 890229475;
        SpriteGroupIds.mapDotsSpriteId = archiveCache.findGroupByName("mapdots", -1040700691) * -432993669;
        CacheManager.sharedCounter = archiveCache.findGroupByName("name_icons", 147215889) * -185494421;
        FloorShadows.floorShadowsSpriteId = archiveCache.findGroupByName("floorshadows", -607325561) * 382328563;
        CameraState.compassGroup = archiveCache.findGroupByName("compass", -1369156019) * 106215037;
        ServerEnvironment.counter = archiveCache.findGroupByName("otherlevel", -619091169) * -396051149;
        MapEdgeConfig.pendingCount = archiveCache.findGroupByName("hint_mapedge", -351273804) * 1983303351;
    }
}
