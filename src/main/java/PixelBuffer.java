/**
 * Holds an ARGB image as a trimmed rectangle of width by height pixels plus four padding counts,
 * so the full image measures (leftPadding + width + rightPadding) by (topPadding + height +
 * bottomPadding). The accessors report either the trimmed size, the full size or a single padding.
 * The transforms (mirror, vertical flip, clockwise rotation) rearrange the pixel array and move
 * the paddings with it, so the trimmed region keeps its place in the full frame. The colour
 * operations shift RGB channels or paint outline and shadow pixels. The size operations copy the
 * pixels into a larger array and shrink the paddings by the same amount, so the full size stays
 * the same; pixels, width and height are always replaced together.
 */
public class PixelBuffer extends ImageData implements ListenerSink {

    /**
     * Read by isActive and isVisible; it is not assigned anywhere in this class, so it stays false
     * unless code elsewhere in the package sets it.
     */
    boolean active;
    /**
     * Row-major ARGB values for the trimmed region only, with length width * height; the pixel at
     * (x, y) sits at index x + y * width.
     */
    int[] pixels;
    /**
     * Rows of the full image above the stored region; together with bottomPadding this gives full
     * height = height + topPadding + bottomPadding.
     */
    int topPadding;
    /**
     * Columns to the left of the stored region; together with rightPadding this gives full width =
     * width + leftPadding + rightPadding.
     */
    int leftPadding;
    /**
     * Trimmed width; every row index in pixels is multiplied by this value, so it must change
     * whenever pixels is replaced.
     */
    int width;
    int height;
    int rightPadding;
    int bottomPadding;

    /**
     * Full height, for example height 20, top 3, bottom 5 gives 28; getTop, getX and getBottom
     * compute the same sum.
     */
    @Override
    public int getOffset() {
        return height + topPadding + bottomPadding;
    }

    /**
     * Constant false; no state here marks the buffer as dirty.
     */
    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    /**
     * Trimmed width only; the full padded width comes from getLength, getMode or getSize.
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Trimmed row count, the same value as getHeight and getRowCount.
     */
    @Override
    public int getCount() {
        return height;
    }

    @Override
    public int getTop() {
        return (height + topPadding) + bottomPadding;
    }

    /**
     * Full height; the expansion methods and the padded getters use it as their target height.
     */
    @Override
    public int getX() {
        return (height + topPadding) + bottomPadding;
    }

    @Override
    public int getHeight() {
        return height;
    }

    // Grows the pixel array by up to the given margin on each side, limited by the padding.
    @Override
    public void setWidth(int margin) {
        // Both full sizes are read before any field changes, because the padding fields are
        // modified further down.
        int fullWidth = getLength();
        int fullHeight = getX();
        // A buffer with no padding left is already full size and is left untouched.
        if (width != fullWidth || height != fullHeight) {
            int padLeft = margin;
            // Each side grows by at most its own padding, so the buffer never exceeds the full
            // frame.
            if (padLeft > leftPadding)
                padLeft = leftPadding;
            int padRight = margin;
            // The overflow test reduces padRight to exactly rightPadding. For width 10, left 2,
            // right 3 and margin 4, the full width is 15 and 4 + 2 + 10 = 16 > 15, so padRight =
            // 15 - 2 - 10 = 3.
            if (padRight + leftPadding + width > fullWidth)
                padRight = fullWidth - leftPadding - width;
            int padTop = margin;
            if (padTop > topPadding)
                padTop = topPadding;
            int padBottom = margin;
            if (padBottom + topPadding + height > fullHeight)
                padBottom = fullHeight - topPadding - height;
            int newWidth = width + padLeft + padRight;
            int newHeight = height + padTop + padBottom;
            // New Java int arrays start at zero, so the added border is fully transparent (alpha
            // 0).
            int[] expanded = new int[newWidth * newHeight];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                // Each old row is shifted down by padTop rows and right by padLeft columns in the
                // wider array.
                int dst = (y + padTop) * newWidth + padLeft;
                for (int x = 0; x < width; x++)
                    expanded[dst++] = pixels[src++];
            }
            // Each padding shrinks by the amount absorbed, so the full size is unchanged.
            // Continuing the example, leftPadding and rightPadding both become 0 and width becomes
            // 15, and 0 + 15 + 0 is still 15.
            leftPadding -= padLeft;
            topPadding -= padTop;
            rightPadding -= padRight;
            bottomPadding -= padBottom;
            width = newWidth;
            height = newHeight;
            pixels = expanded;
        }
    }

    /**
     * Same value as getTopPadding and getOffsetY.
     */
    @Override
    public int getY() {
        return topPadding;
    }

    /**
     * Same value as getPaddingBottom.
     */
    @Override
    public int getDepth() {
        return bottomPadding;
    }

    @Override
    public void resetBuffer() {
        // Zeroing the padding without touching pixels makes the full size equal the stored size,
        // which drops the surrounding frame instead of filling it in.
        bottomPadding = 0;
        topPadding = 0;
        rightPadding = 0;
        leftPadding = 0;
    }

    // Returns the pixels, placed into a full padded-size array when requested and needed.
    @Override
    public int[] getVertices(boolean padded) {
        // A copy is only built when padding is asked for and the buffer is smaller than the full
        // frame in either dimension.
        if (padded && (getLength() != width || getX() != height)) {
            int fullWidth = getLength();
            int[] result = new int[fullWidth * getX()];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                // Placement uses the current paddings, so the trimmed pixels land at (leftPadding,
                // topPadding) and everything else stays 0.
                int dst = leftPadding + (y + topPadding) * fullWidth;
                for (int x = 0; x < width; x++)
                    result[dst++] = pixels[src++];
            }
            return result;
        }
        // The live array is returned, not a copy, so a caller writing into it changes this buffer
        // directly.
        return pixels;
    }

    // Adds the deltas to each pixel's RGB channels, clamped to 0-255, keeping alpha; the first pixel is skipped.
    @Override
    public void translatePoint(int redDelta, int greenDelta, int blueDelta) {
        // Index 0 is never read or written by this loop.
        for (int index = 1; index < pixels.length; index++) {
            // Each channel is isolated as 0-255 before adding the delta; for example, 0x80FF1000
            // with deltas (+10, -20, 0) gives red 265, clamped to 255, and green 16 - 20 = -4,
            // clamped to 0.
            int red = pixels[index] >> 16 & 0xff;
            red += redDelta;
            if (red < 0)
                red = 0;
            else if (red > 255)
                red = 255;
            int green = pixels[index] >> 8 & 0xff;
            green += greenDelta;
            if (green < 0)
                green = 0;
            else if (green > 255)
                green = 255;
            int blue = pixels[index] >> 0 & 0xff;
            blue += blueDelta;
            if (blue < 0)
                blue = 0;
            else if (blue > 255)
                blue = 255;
            // The clamping keeps each channel inside its own byte, so the OR cannot spill into a
            // neighbouring channel; the top byte (alpha) is kept. The example above becomes
            // 0x80FF0000.
            pixels[index] = pixels[index] & 0xff000000 | red << 16 | green << 8 | blue;
        }
    }

    // Paints transparent pixels next to an opaque one with the given colour.
    @Override
    public void setHeight(int color) {
        int index = 0;
        // Results go to a new array, so each test reads the original pixels; the outline stays one
        // pixel thick instead of spreading through pixels painted earlier in the same pass.
        int[] result = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[index];
                // The mask ~0xffffff is 0xff000000, so this test selects pixels whose alpha byte
                // is zero.
                if ((pixel & ~0xffffff) == 0) {
                    // The x and y bounds checks stop the index from wrapping into the previous or
                    // next row, or from leaving the array at the edges.
                    if (x > 0 && (pixels[index - 1] & ~0xffffff) != 0)
                        pixel = color;
                    else if (y > 0 && (pixels[index - width] & ~0xffffff) != 0)
                        pixel = color;
                    else if (x < width - 1 && (pixels[index + 1] & ~0xffffff) != 0)
                        pixel = color;
                    else if (y < height - 1 && (pixels[index + width] & ~0xffffff) != 0)
                        pixel = color;
                }
                result[index++] = pixel;
            }
        }
        // The old array is discarded; width and height stay the same.
        pixels = result;
    }

    // Paints transparent pixels whose upper-left neighbour is opaque with the given colour.
    @Override
    public void setDepth(int color) {
        // Row 0 and column 0 are skipped because they have no upper-left neighbour, which also
        // keeps the index from going negative. Walking from the bottom-right backwards means each
        // neighbour read lies at a lower index that has not been visited yet, so a freshly painted
        // pixel never spreads the shadow further.
        for (int y = height - 1; y > 0; y--) {
            int row = y * width;
            for (int x = width - 1; x > 0; x--) {
                if ((pixels[x + row] & ~0xffffff) == 0
                        && (pixels[(x + row - 1) - width] & ~0xffffff) != 0)
                    pixels[x + row] = color;
            }
        }
    }

    // Mirrors the image horizontally.
    @Override
    public void invalidateCache() {
        // Works in place on the live array, so any reference returned earlier by a getter sees the
        // mirrored pixels.
        int[] data = pixels;
        for (int y = height - 1; y >= 0; y--) {
            int left = y * width;
            int right = (y + 1) * width;
            // The two ends move toward each other. For width 4 this swaps columns 0 and 3, then 1
            // and 2; for width 3 the middle column swaps with itself.
            for (; left < right; left++) {
                right--;
                int tmp = data[left];
                data[left] = data[right];
                data[right] = tmp;
            }
        }
        // The left and right paddings are exchanged so the mirrored region keeps its mirrored
        // position inside the full frame.
        int saved = leftPadding;
        leftPadding = rightPadding;
        rightPadding = saved;
    }

    /**
     * Same value as getPaddingBottom.
     */
    @Override
    public int getWeight() {
        return bottomPadding;
    }

    // Rotates the image 90 degrees clockwise.
    @Override
    public void advance() {
        // Each old column x, read from the bottom row upward, becomes new row x. For example,
        // width 2 and height 3 with rows [a b][c d][e f] becomes width 3 with rows [e c a][f d b].
        int[] result = new int[width * height];
        int index = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--)
                result[index++] = pixels[x + y * width];
        }
        pixels = result;
        // The paddings rotate clockwise as well: left becomes top, bottom becomes left, right
        // becomes bottom and top becomes right.
        int saved = topPadding;
        topPadding = leftPadding;
        leftPadding = bottomPadding;
        bottomPadding = rightPadding;
        rightPadding = saved;
        // Width and height are exchanged last, because the loop above still indexes with the old
        // width.
        saved = height;
        height = width;
        width = saved;
    }

    // Flips the image vertically.
    @Override
    public void reverseBuffer() {
        int[] data = pixels;
        // Only the upper half of the rows is visited, so an odd middle row stays in place, and a
        // height of 0 or 1 does nothing.
        for (int y = (height >> 1) - 1; y >= 0; y--) {
            int top = y * width;
            int bottom = (height - y - 1) * width;
            // x only counts width iterations; top and bottom advance along the two rows being
            // swapped.
            for (int x = -width; x < 0; x++) {
                int tmp = data[top];
                data[top] = data[bottom];
                data[bottom] = tmp;
                top++;
                bottom++;
            }
        }
        // The top and bottom paddings are exchanged so the flipped region stays aligned in the
        // full frame.
        int saved = topPadding;
        topPadding = bottomPadding;
        bottomPadding = saved;
    }

    /**
     * Same behaviour as getVertices: a padded full-size copy on request, otherwise the live array.
     */
    @Override
    public int[] getPalette(boolean padded) {
        if (padded && (getLength() != width || getX() != height)) {
            int fullWidth = getLength();
            int[] result = new int[fullWidth * getX()];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = leftPadding + (y + topPadding) * fullWidth;
                for (int x = 0; x < width; x++)
                    result[dst++] = pixels[src++];
            }
            return result;
        }
        return pixels;
    }

    // Expands the pixel array to the full padded size and clears the padding.
    @Override
    public void prepareDraw() {
        int fullWidth = getLength();
        int fullHeight = getX();
        if (width != fullWidth || height != fullHeight) {
            // The new array is zero-filled, so the former padding area becomes transparent.
            int[] result = new int[fullWidth * fullHeight];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = (y + topPadding) * fullWidth + leftPadding;
                for (int x = 0; x < width; x++)
                    result[dst++] = pixels[src++];
            }
            // The paddings are cleared only after the copy loop has used them to place the rows.
            bottomPadding = 0;
            topPadding = 0;
            rightPadding = 0;
            leftPadding = 0;
            width = fullWidth;
            height = fullHeight;
            pixels = result;
        }
    }

    /**
     * Constant false.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Vertical flip, identical to reverseBuffer, including the exchange of the top and bottom
     * paddings.
     */
    @Override
    public void clearBuffer() {
        int[] data = pixels;
        for (int y = (height >> 1) - 1; y >= 0; y--) {
            int top = y * width;
            int bottom = (height - y - 1) * width;
            for (int x = -width; x < 0; x++) {
                int tmp = data[top];
                data[top] = data[bottom];
                data[bottom] = tmp;
                top++;
                bottom++;
            }
        }
        int saved = topPadding;
        topPadding = bottomPadding;
        bottomPadding = saved;
    }

    /**
     * Constant false.
     */
    @Override
    public boolean isFull() {
        return false;
    }

    /**
     * Returns the same field as isActive.
     */
    @Override
    public boolean isVisible() {
        return this.active;
    }

    /**
     * Trimmed width, the same as getWidth.
     */
    @Override
    public int getState() {
        return width;
    }

    /**
     * Full width, the same sum as getLength and getSize.
     */
    @Override
    public int getMode() {
        return (width + leftPadding) + rightPadding;
    }

    @Override
    public int getSize() {
        return (width + leftPadding) + rightPadding;
    }

    /**
     * Takes trimmed coordinates, not full-frame ones; an x outside 0 to width - 1 reads from a
     * neighbouring row or throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public int mapCoordinate(int x, int y) {
        return pixels[x + y * width];
    }

    @Override
    public int getLength() {
        // Full width; with getX it gives the target size for the expansion methods and padded
        // getters.
        return (width + leftPadding) + rightPadding;
    }

    /**
     * Returns rightPadding, as getGreen and getCursor do.
     */
    @Override
    public int getLimit() {
        return rightPadding;
    }

    @Override
    public int getGreen() {
        return rightPadding;
    }

    @Override
    public int getCursor() {
        return rightPadding;
    }

    /**
     * Vertical flip, identical to reverseBuffer.
     */
    @Override
    public void flushBuffer() {
        int[] data = pixels;
        for (int y = (height >> 1) - 1; y >= 0; y--) {
            int top = y * width;
            int bottom = (height - y - 1) * width;
            for (int x = -width; x < 0; x++) {
                int tmp = data[top];
                data[top] = data[bottom];
                data[bottom] = tmp;
                top++;
                bottom++;
            }
        }
        int saved = topPadding;
        topPadding = bottomPadding;
        bottomPadding = saved;
    }

    /**
     * Identical to translatePoint: a clamped RGB shift from index 1 onward that keeps alpha.
     */
    @Override
    public void plotPixel(int redDelta, int greenDelta, int blueDelta) {
        for (int index = 1; index < pixels.length; index++) {
            int red = pixels[index] >> 16 & 0xff;
            red += redDelta;
            if (red < 0)
                red = 0;
            else if (red > 255)
                red = 255;
            int green = pixels[index] >> 8 & 0xff;
            green += greenDelta;
            if (green < 0)
                green = 0;
            else if (green > 255)
                green = 255;
            int blue = pixels[index] >> 0 & 0xff;
            blue += blueDelta;
            if (blue < 0)
                blue = 0;
            else if (blue > 255)
                blue = 255;
            pixels[index] = pixels[index] & 0xff000000 | red << 16 | green << 8 | blue;
        }
    }

    /**
     * Expands to full size and clears the paddings, identical to prepareDraw.
     */
    @Override
    public void flushState() {
        int fullWidth = getLength();
        int fullHeight = getX();
        if (width != fullWidth || height != fullHeight) {
            int[] result = new int[fullWidth * fullHeight];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = (y + topPadding) * fullWidth + leftPadding;
                for (int x = 0; x < width; x++)
                    result[dst++] = pixels[src++];
            }
            bottomPadding = 0;
            topPadding = 0;
            rightPadding = 0;
            leftPadding = 0;
            width = fullWidth;
            height = fullHeight;
            pixels = result;
        }
    }

    /**
     * Clears the paddings without resizing, identical to resetBuffer.
     */
    @Override
    public void clearRect() {
        bottomPadding = 0;
        topPadding = 0;
        rightPadding = 0;
        leftPadding = 0;
    }

    /**
     * Expands to full size, identical to prepareDraw.
     */
    @Override
    public void finishDraw() {
        int fullWidth = getLength();
        int fullHeight = getX();
        if (width != fullWidth || height != fullHeight) {
            int[] result = new int[fullWidth * fullHeight];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = (y + topPadding) * fullWidth + leftPadding;
                for (int x = 0; x < width; x++)
                    result[dst++] = pixels[src++];
            }
            bottomPadding = 0;
            topPadding = 0;
            rightPadding = 0;
            leftPadding = 0;
            width = fullWidth;
            height = fullHeight;
            pixels = result;
        }
    }

    /**
     * Grows by up to margin on each side, limited by each padding; identical to setWidth.
     */
    @Override
    public void setAlpha(int margin) {
        int fullWidth = getLength();
        int fullHeight = getX();
        if (width != fullWidth || height != fullHeight) {
            int padLeft = margin;
            if (padLeft > leftPadding)
                padLeft = leftPadding;
            int padRight = margin;
            if (padRight + leftPadding + width > fullWidth)
                padRight = fullWidth - leftPadding - width;
            int padTop = margin;
            if (padTop > topPadding)
                padTop = topPadding;
            int padBottom = margin;
            if (padBottom + topPadding + height > fullHeight)
                padBottom = fullHeight - topPadding - height;
            int newWidth = width + padLeft + padRight;
            int newHeight = height + padTop + padBottom;
            int[] expanded = new int[newWidth * newHeight];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = (y + padTop) * newWidth + padLeft;
                for (int x = 0; x < width; x++)
                    expanded[dst++] = pixels[src++];
            }
            leftPadding -= padLeft;
            topPadding -= padTop;
            rightPadding -= padRight;
            bottomPadding -= padBottom;
            width = newWidth;
            height = newHeight;
            pixels = expanded;
        }
    }

    /**
     * Identical to setWidth and setAlpha.
     */
    @Override
    public void setPriority(int margin) {
        int fullWidth = getLength();
        int fullHeight = getX();
        if (width != fullWidth || height != fullHeight) {
            int padLeft = margin;
            if (padLeft > leftPadding)
                padLeft = leftPadding;
            int padRight = margin;
            if (padRight + leftPadding + width > fullWidth)
                padRight = fullWidth - leftPadding - width;
            int padTop = margin;
            if (padTop > topPadding)
                padTop = topPadding;
            int padBottom = margin;
            if (padBottom + topPadding + height > fullHeight)
                padBottom = fullHeight - topPadding - height;
            int newWidth = width + padLeft + padRight;
            int newHeight = height + padTop + padBottom;
            int[] expanded = new int[newWidth * newHeight];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = (y + padTop) * newWidth + padLeft;
                for (int x = 0; x < width; x++)
                    expanded[dst++] = pixels[src++];
            }
            leftPadding -= padLeft;
            topPadding -= padTop;
            rightPadding -= padRight;
            bottomPadding -= padBottom;
            width = newWidth;
            height = newHeight;
            pixels = expanded;
        }
    }

    /**
     * Identical to getVertices; the unpadded result is the live array.
     */
    @Override
    public int[] getPixels(boolean padded) {
        if (padded && (getLength() != width || getX() != height)) {
            int fullWidth = getLength();
            int[] result = new int[fullWidth * getX()];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = leftPadding + (y + topPadding) * fullWidth;
                for (int x = 0; x < width; x++)
                    result[dst++] = pixels[src++];
            }
            return result;
        }
        return pixels;
    }

    /**
     * Constant false, even when pixels has length zero.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * One-pixel outline written into a new array, identical to setHeight.
     */
    @Override
    public void setRed(int color) {
        int index = 0;
        int[] result = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[index];
                if ((pixel & ~0xffffff) == 0) {
                    if (x > 0 && (pixels[index - 1] & ~0xffffff) != 0)
                        pixel = color;
                    else if (y > 0 && (pixels[index - width] & ~0xffffff) != 0)
                        pixel = color;
                    else if (x < width - 1 && (pixels[index + 1] & ~0xffffff) != 0)
                        pixel = color;
                    else if (y < height - 1 && (pixels[index + width] & ~0xffffff) != 0)
                        pixel = color;
                }
                result[index++] = pixel;
            }
        }
        pixels = result;
    }

    PixelBuffer(int width, int height, int[] pixels) {
        // The paddings keep their default of 0, so the full size starts equal to width by height.
        super();
        this.width = width;
        this.height = height;
        // The array is stored as given, without a copy, and must hold width * height row-major
        // ARGB values.
        this.pixels = pixels;
    }

    /**
     * Horizontal mirror in place, identical to invalidateCache.
     */
    @Override
    public void applyFilter() {
        int[] data = pixels;
        for (int y = height - 1; y >= 0; y--) {
            int left = y * width;
            int right = (y + 1) * width;
            for (; left < right; left++) {
                right--;
                int tmp = data[left];
                data[left] = data[right];
                data[right] = tmp;
            }
        }
        int saved = leftPadding;
        leftPadding = rightPadding;
        rightPadding = saved;
    }

    /**
     * Vertical flip, identical to reverseBuffer.
     */
    @Override
    public void updateTexture() {
        int[] data = pixels;
        for (int y = (height >> 1) - 1; y >= 0; y--) {
            int top = y * width;
            int bottom = (height - y - 1) * width;
            for (int x = -width; x < 0; x++) {
                int tmp = data[top];
                data[top] = data[bottom];
                data[bottom] = tmp;
                top++;
                bottom++;
            }
        }
        int saved = topPadding;
        topPadding = bottomPadding;
        bottomPadding = saved;
    }

    /**
     * Vertical flip, identical to reverseBuffer.
     */
    @Override
    public void rebuildIndex() {
        int[] data = pixels;
        for (int y = (height >> 1) - 1; y >= 0; y--) {
            int top = y * width;
            int bottom = (height - y - 1) * width;
            for (int x = -width; x < 0; x++) {
                int tmp = data[top];
                data[top] = data[bottom];
                data[bottom] = tmp;
                top++;
                bottom++;
            }
        }
        int saved = topPadding;
        topPadding = bottomPadding;
        bottomPadding = saved;
    }

    /**
     * One-pixel shadow from the upper-left neighbour, identical to setDepth.
     */
    @Override
    public void setGreen(int color) {
        for (int y = height - 1; y > 0; y--) {
            int row = y * width;
            for (int x = width - 1; x > 0; x--) {
                if ((pixels[x + row] & ~0xffffff) == 0
                        && (pixels[(x + row - 1) - width] & ~0xffffff) != 0)
                    pixels[x + row] = color;
            }
        }
    }

    /**
     * Identical to setDepth.
     */
    @Override
    public void setBlue(int color) {
        for (int y = height - 1; y > 0; y--) {
            int row = y * width;
            for (int x = width - 1; x > 0; x--) {
                if ((pixels[x + row] & ~0xffffff) == 0
                        && (pixels[(x + row - 1) - width] & ~0xffffff) != 0)
                    pixels[x + row] = color;
            }
        }
    }

    /**
     * Identical to getVertices.
     */
    @Override
    public int[] getIndexes(boolean padded) {
        if (padded && (getLength() != width || getX() != height)) {
            int fullWidth = getLength();
            int[] result = new int[fullWidth * getX()];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = leftPadding + (y + topPadding) * fullWidth;
                for (int x = 0; x < width; x++)
                    result[dst++] = pixels[src++];
            }
            return result;
        }
        return pixels;
    }

    /**
     * Clockwise rotation, identical to advance, including the rotation of the paddings.
     */
    @Override
    public void resetColor() {
        int[] result = new int[width * height];
        int index = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--)
                result[index++] = pixels[x + y * width];
        }
        pixels = result;
        int saved = topPadding;
        topPadding = leftPadding;
        leftPadding = bottomPadding;
        bottomPadding = rightPadding;
        rightPadding = saved;
        saved = height;
        height = width;
        width = saved;
    }

    /**
     * Expands to full size and clears the paddings, identical to prepareDraw.
     */
    @Override
    public void compact() {
        int fullWidth = getLength();
        int fullHeight = getX();
        if (width != fullWidth || height != fullHeight) {
            int[] result = new int[fullWidth * fullHeight];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = (y + topPadding) * fullWidth + leftPadding;
                for (int x = 0; x < width; x++)
                    result[dst++] = pixels[src++];
            }
            bottomPadding = 0;
            topPadding = 0;
            rightPadding = 0;
            leftPadding = 0;
            width = fullWidth;
            height = fullHeight;
            pixels = result;
        }
    }

    /**
     * Trimmed-coordinate read, the same as mapCoordinate.
     */
    @Override
    public int readPixel(int x, int y) {
        return pixels[x + y * width];
    }

    /**
     * Identical to getVertices.
     */
    @Override
    public int[] getNormals(boolean padded) {
        if (padded && (getLength() != width || getX() != height)) {
            int fullWidth = getLength();
            int[] result = new int[fullWidth * getX()];
            for (int y = 0; y < height; y++) {
                int src = y * width;
                int dst = leftPadding + (y + topPadding) * fullWidth;
                for (int x = 0; x < width; x++)
                    result[dst++] = pixels[src++];
            }
            return result;
        }
        return pixels;
    }

    /**
     * Trimmed-coordinate read, the same as mapCoordinate.
     */
    @Override
    public int combineValues(int x, int y) {
        return pixels[x + y * width];
    }

    /**
     * Identical to translatePoint.
     */
    @Override
    public void scalePoint(int redDelta, int greenDelta, int blueDelta) {
        for (int index = 1; index < pixels.length; index++) {
            int red = pixels[index] >> 16 & 0xff;
            red += redDelta;
            if (red < 0)
                red = 0;
            else if (red > 255)
                red = 255;
            int green = pixels[index] >> 8 & 0xff;
            green += greenDelta;
            if (green < 0)
                green = 0;
            else if (green > 255)
                green = 255;
            int blue = pixels[index] >> 0 & 0xff;
            blue += blueDelta;
            if (blue < 0)
                blue = 0;
            else if (blue > 255)
                blue = 255;
            pixels[index] = pixels[index] & 0xff000000 | red << 16 | green << 8 | blue;
        }
    }

    /**
     * Trimmed-coordinate read, the same as mapCoordinate.
     */
    @Override
    public int measureSpan(int x, int y) {
        return pixels[x + y * width];
    }

    /**
     * Trimmed-coordinate read, the same as mapCoordinate.
     */
    @Override
    public int sampleValue(int x, int y) {
        return pixels[x + y * width];
    }

    /**
     * Trimmed-coordinate read, the same as mapCoordinate.
     */
    @Override
    public int computeIndex(int x, int y) {
        return pixels[x + y * width];
    }

    /**
     * Shifts the RGB channels of every pixel from index 1 onward, identical to translatePoint; it
     * does not write a single pixel.
     */
    @Override
    public void writePixel(int redDelta, int greenDelta, int blueDelta) {
        for (int index = 1; index < pixels.length; index++) {
            int red = pixels[index] >> 16 & 0xff;
            red += redDelta;
            if (red < 0)
                red = 0;
            else if (red > 255)
                red = 255;
            int green = pixels[index] >> 8 & 0xff;
            green += greenDelta;
            if (green < 0)
                green = 0;
            else if (green > 255)
                green = 255;
            int blue = pixels[index] >> 0 & 0xff;
            blue += blueDelta;
            if (blue < 0)
                blue = 0;
            else if (blue > 255)
                blue = 255;
            pixels[index] = pixels[index] & 0xff000000 | red << 16 | green << 8 | blue;
        }
    }

    /**
     * Clockwise rotation, identical to advance.
     */
    @Override
    public void compactBuffer() {
        int[] result = new int[width * height];
        int index = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--)
                result[index++] = pixels[x + y * width];
        }
        pixels = result;
        int saved = topPadding;
        topPadding = leftPadding;
        leftPadding = bottomPadding;
        bottomPadding = rightPadding;
        rightPadding = saved;
        saved = height;
        height = width;
        width = saved;
    }

    // Mirrors the image horizontally.
    @Override
    public void flipHorizontal() {
        // Same in-place loop and padding exchange as invalidateCache.
        int[] data = pixels;
        for (int y = height - 1; y >= 0; y--) {
            int left = y * width;
            int right = (y + 1) * width;
            for (; left < right; left++) {
                right--;
                int tmp = data[left];
                data[left] = data[right];
                data[right] = tmp;
            }
        }
        int saved = leftPadding;
        leftPadding = rightPadding;
        rightPadding = saved;
    }

    /**
     * Same value as getY and getOffsetY.
     */
    @Override
    public int getTopPadding() {
        return topPadding;
    }

    /**
     * Trimmed height.
     */
    @Override
    public int getRowCount() {
        return height;
    }

    /**
     * Same value as getOffsetX.
     */
    @Override
    public int getLeftPadding() {
        return leftPadding;
    }

    @Override
    public int getOffsetX() {
        return leftPadding;
    }

    @Override
    public int getOffsetY() {
        return topPadding;
    }

    /**
     * Same value as getLimit.
     */
    @Override
    public int getPaddingRight() {
        return rightPadding;
    }

    /**
     * Same value as getDepth, getWeight and the four getters below.
     */
    @Override
    public int getPaddingBottom() {
        return bottomPadding;
    }

    @Override
    public int getBase() {
        return bottomPadding;
    }

    @Override
    public int getFlags() {
        return bottomPadding;
    }

    @Override
    public int getMarker() {
        return bottomPadding;
    }

    @Override
    public int getStride() {
        return bottomPadding;
    }

    /**
     * Full height, the same sum as getX.
     */
    @Override
    public int getBottom() {
        return (height + topPadding) + bottomPadding;
    }
}
