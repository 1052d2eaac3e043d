/**
 * Clamps every value of child 0's output between a lower and an upper bound, both for one-value
 * rows and for three-channel colour rows. decodeParameter and decodeAttribute set lowerBound,
 * upperBound and useLruCache from a byte buffer, chosen by id. Each getter asks the base class for
 * an output row, fills it from child 0 only when the base class flags that row, and returns it
 * either way. Bounds are stored as the read value times one constant and used as the field times
 * another, so every test and every write goes through the read-side multiply.
 */
public class ClampOperation extends TextureOperation {
    /**
     * Starts at 0, and 0 times the read-side constant is still 0, so until a lower bound is
     * decoded no value is raised.
     */
    int lowerBound = 0;
    int upperBound;
    static final int DEFAULT_LOWER_BOUND = 0;
    static final boolean DEFAULT_ENABLED = false;

    static final int UNIT_SCALE = 4096;

    public ClampOperation() {
        super(1, false);
        // The default upper bound is this constant times the read-side multiplier used in the
        // getters' upper tests.
        upperBound = -1488236544;
    }

    @Override
    void decodeParameter(int paramId, RSByteBuffer buffer) {
        switch (paramId) {
            case 0:
                // An unsigned short, 0 to 65535, stored times a fixed constant; the getters
                // multiply by a different one, so a change to either constant must be matched on
                // the other side.
                lowerBound = buffer.readUnsignedShort(-2065722075) * 1179308601;
                break;
            case 1:
                // Same scheme as the lower bound with its own pair of constants; the upper tests
                // in all five getters use the matching one.
                upperBound = buffer.readUnsignedShort(266570994) * 565867701;
                break;
            case 2:
                // Only a byte of 1 selects the row cache; any other byte, including 0, clears it.
                useLruCache = buffer.readUnsignedByte() == 1;
                break;
        }
    }

    @Override
    int[] getPixels(int idx, byte b) {
        // The clamp pass runs only when lruCache.populated is set after this call; otherwise the
        // row comes back holding whatever it already held.
        int[] gameBufferFrame = lruCache.getArray(idx, (byte) 4);
        if (lruCache.populated) {
            // Input is row idx of child 0, read entry for entry, so it must be at least as long as
            // the loop count.
            int[] unitBuffer = getChildPixels(0, idx, (byte) 2);
            for (int idx2 = 0; idx2 < TextureTables.unitTableSize * 1313705467; ++idx2) {
                int pixel = unitBuffer[idx2];
                // The lower test wins: with effective bounds 1024 and 3072, input 500 gives 1024,
                // 4000 gives 3072 and 2000 is copied. With the bounds reversed, say 3000 and 1000,
                // input 2000 gives 3000 but 3500 gives 1000.
                if (pixel < -370967543 * lowerBound) {
                    gameBufferFrame[idx2] = lowerBound * -370967543;
                } else if (pixel > 1500895645 * upperBound) {
                    gameBufferFrame[idx2] = 1500895645 * upperBound;
                } else {
                    gameBufferFrame[idx2] = unitBuffer[idx2];
                }
            }
            return gameBufferFrame;
        } else {
            return gameBufferFrame;
        }
    }

    @Override
    void decodeAttribute(int attrId, RSByteBuffer buffer, byte b) {
        switch (attrId) {
            case 0:
                lowerBound = buffer.readUnsignedShort(-1670523088) * 1179308601;
                break;
            case 1:
                upperBound = buffer.readUnsignedShort(1802097671) * 565867701;
                break;
            case 2:
                // Setting useLruCache through an attribute is allowed only when b is -1; any other b throws
                // IllegalStateException before useLruCache changes. A byte other than 1 clears it with
                // no check.
                if (buffer.readUnsignedByte() == 1) {
                    if (b != -1) {
                        throw new IllegalStateException();
                    }
                    useLruCache = true;
                } else {
                    useLruCache = false;
                }
                break;
        }
    }

    @Override
    int[] getFrame(int idx) {
        // Same pass as getPixels, line for line; keep the two bodies in step.
        int[] gameBufferFrame = lruCache.getArray(idx, (byte) 4);
        if (lruCache.populated) {
            int[] unitBuffer = getChildPixels(0, idx, (byte) 2);
            for (int idx2 = 0; idx2 < TextureTables.unitTableSize * 1313705467; ++idx2) {
                int pixel = unitBuffer[idx2];
                if (pixel < -370967543 * lowerBound) {
                    gameBufferFrame[idx2] = lowerBound * -370967543;
                } else if (pixel > 1500895645 * upperBound) {
                    gameBufferFrame[idx2] = 1500895645 * upperBound;
                } else {
                    gameBufferFrame[idx2] = unitBuffer[idx2];
                }
            }
            return gameBufferFrame;
        } else {
            return gameBufferFrame;
        }
    }

    @Override
    int[][] getFrameSet(int idx) {
        // The output row and child 0's shared frames are indexed 0, 1, 2 for red, green and blue,
        // and each channel is clamped on its own with the same bounds, so one channel can be
        // pinned while the others pass through.
        int[][] fileBuffer = textureBuffer.getColourRow(idx, 1880508977);
        // Computed only when colourRowDirty is set after getColourRow; otherwise fileBuffer is
        // returned as it stands.
        if (textureBuffer.colourRowDirty) {
            int[][] sharedFrameArrays = getSharedFrames(0, idx, (byte) 37);
            int[] r_s = sharedFrameArrays[0];
            int[] g_s = sharedFrameArrays[1];
            int[] b_s = sharedFrameArrays[2];
            int[] r_buffer = fileBuffer[0];
            int[] g_buffer = fileBuffer[1];
            int[] b_buffer = fileBuffer[2];
            for (int idx2 = 0; idx2 < TextureTables.unitTableSize * 1313705467; ++idx2) {
                int r = r_s[idx2];
                int b = b_s[idx2];
                int g = g_s[idx2];
                // Example with effective bounds 0 and 2048: input red 100, green 3000, blue 2048
                // becomes 100, 2048, 2048, since 2048 is not above the upper bound.
                if ((r < -370967543 * lowerBound)) {
                    r_buffer[idx2] = lowerBound * -370967543;
                }
                else if (r > 1500895645 * upperBound){
                    r_buffer[idx2] = upperBound * 1500895645;
                } else {
                    r_buffer[idx2] = r;
                }
                if ((g < -370967543 * lowerBound)) {
                    g_buffer[idx2] = lowerBound * -370967543;
                }
                else if (g > 1500895645 * upperBound){
                    g_buffer[idx2] = upperBound * 1500895645;
                } else {
                    g_buffer[idx2] = g;
                }
                if ((b < -370967543 * lowerBound)) {
                    b_buffer[idx2] = lowerBound * -370967543;
                }
                else if (b > 1500895645 * upperBound){
                    b_buffer[idx2] = upperBound * 1500895645;
                } else {
                    b_buffer[idx2] = b;
                }
            }
            return fileBuffer;
        } else {
            return fileBuffer;
        }
    }

    @Override
    int[][] getFrames(int idx, int unused) {
        // Same body as getFrameSet; the int parameter is not read.
        int[][] fileBuffer = textureBuffer.getColourRow(idx, 2052492521);
        if (textureBuffer.colourRowDirty) {
            int[][] sharedFrameArrays = getSharedFrames(0, idx, (byte) 14);
            int[] r_s = sharedFrameArrays[0];
            int[] g_s = sharedFrameArrays[1];
            int[] b_s = sharedFrameArrays[2];
            int[] r_buffer = fileBuffer[0];
            int[] g_buffer = fileBuffer[1];
            int[] b_buffer = fileBuffer[2];
            for (int idx2 = 0; idx2 < TextureTables.unitTableSize * 1313705467; ++idx2) {
                int r = r_s[idx2];
                int b = b_s[idx2];
                int g = g_s[idx2];
                if ((r < -370967543 * lowerBound)) {
                    r_buffer[idx2] = lowerBound * -370967543;
                }
                else if (r > 1500895645 * upperBound){
                    r_buffer[idx2] = upperBound * 1500895645;
                } else {
                    r_buffer[idx2] = r;
                }
                if ((g < -370967543 * lowerBound)) {
                    g_buffer[idx2] = lowerBound * -370967543;
                }
                else if (g > 1500895645 * upperBound){
                    g_buffer[idx2] = upperBound * 1500895645;
                } else {
                    g_buffer[idx2] = g;
                }
                if ((b < -370967543 * lowerBound)) {
                    b_buffer[idx2] = lowerBound * -370967543;
                }
                else if (b > 1500895645 * upperBound){
                    b_buffer[idx2] = upperBound * 1500895645;
                } else {
                    b_buffer[idx2] = b;
                }
            }
            return fileBuffer;
        } else {
            return fileBuffer;
        }
    }



    @Override
    int[][] getFrameTable(int idx) {
        // A third copy of the colour clamp: a change to the bound tests belongs in getFrameSet,
        // getFrames and here, and in both one-value getters.
        int[][] fileBuffer = textureBuffer.getColourRow(idx, 1954174408);
        if (textureBuffer.colourRowDirty) {
            int[][] sharedFrameArrays = getSharedFrames(0, idx, (byte) 119);
            int[] r_s = sharedFrameArrays[0];
            int[] g_s = sharedFrameArrays[1];
            int[] b_s = sharedFrameArrays[2];
            int[] r_buffer = fileBuffer[0];
            int[] g_buffer = fileBuffer[1];
            int[] b_buffer = fileBuffer[2];
            for (int idx2 = 0; idx2 < TextureTables.unitTableSize * 1313705467; ++idx2) {
                int r = r_s[idx2];
                int b = b_s[idx2];
                int g = g_s[idx2];
                if ((r < -370967543 * lowerBound)) {
                    r_buffer[idx2] = lowerBound * -370967543;
                }
                else if (r > 1500895645 * upperBound){
                    r_buffer[idx2] = upperBound * 1500895645;
                } else {
                    r_buffer[idx2] = r;
                }
                if ((g < -370967543 * lowerBound)) {
                    g_buffer[idx2] = lowerBound * -370967543;
                }
                else if (g > 1500895645 * upperBound){
                    g_buffer[idx2] = upperBound * 1500895645;
                } else {
                    g_buffer[idx2] = g;
                }
                if ((b < -370967543 * lowerBound)) {
                    b_buffer[idx2] = lowerBound * -370967543;
                }
                else if (b > 1500895645 * upperBound){
                    b_buffer[idx2] = upperBound * 1500895645;
                } else {
                    b_buffer[idx2] = b;
                }
            }
            return fileBuffer;
        } else {
            return fileBuffer;
        }
    }
}
