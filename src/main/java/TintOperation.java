/**
 * Maps child 0's colour rows through per-channel scales. Grey input, where all three channels are
 * equal, is multiplied by the scales, and any other input is replaced outright by them. The scales
 * come from two-byte parameters or attributes and are stored and read through paired constant
 * multiplies. getFrameTable, getFrameSet and getFrames share one body, and each computes only when
 * the base class flags the colour row after getColourRow. scaleHslLightness is a separate static
 * helper that rescales the low seven bits of a packed int.
 */
public class TintOperation extends TextureOperation {

    /**
     * Scale of the red channel.
     */
    int redScale = 1494249472;

    /**
     * Scale of the green channel.
     */
    int greenScale;

    /**
     * Scale of the blue channel.
     */
    int blueScale;

    static final int UNIT_SCALE = 4096;

    public TintOperation() {
        super(1, false);
        greenScale = -331051008;
        blueScale = -176828416;
    }


    @Override
    void decodeParameter(int paramId, RSByteBuffer buffer) {
        switch (paramId) {
            case 0:
                // Each scale is an unsigned short, 0 to 65535, stored times a constant; the
                // getters multiply by a second constant before use.
                redScale = buffer.readUnsignedShort(-1125216185) * 74813703;
                break;
            case 1:
                greenScale = buffer.readUnsignedShort(-527110278) * 165594185;
                break;
            case 2:
                blueScale = buffer.readUnsignedShort(264451532) * 358569821;
                break;
        }
    }

    @Override
    void decodeAttribute(int attrId, RSByteBuffer buffer, byte count) {
        switch (attrId) {
            case 0:
                redScale = buffer.readUnsignedShort(35294899) * 74813703;
                break;
            case 1:
                greenScale = buffer.readUnsignedShort(-683281782) * 165594185;
                break;
            case 2:
                blueScale = buffer.readUnsignedShort(1490967840) * 358569821;
                break;
        }
    }

    @Override
    int[][] getFrameTable(int idx) {
        int[][] textureBufferFrameTable = textureBuffer.getColourRow(idx, 1735798054);
        if (textureBuffer.colourRowDirty) {
            // Child 0 supplies the input; in both it and the output row, index 0, 1, 2 is red,
            // green, blue.
            int[][] sharedFrameArrays = getSharedFrames(0, idx, (byte) 27);
            int[] reds = sharedFrameArrays[0];
            int[] greens = sharedFrameArrays[1];
            int[] blues = sharedFrameArrays[2];
            int[] textureBufferReds = textureBufferFrameTable[0];
            int[] textureBufferGreens = textureBufferFrameTable[1];
            int[] textureBufferBlues = textureBufferFrameTable[2];
            for (int i = 0; i < TextureTables.unitTableSize * 1313705467; ++i) {
                int r = reds[i];
                int b = blues[i];
                int g = greens[i];
                // Grey input is tinted by the channel scales; other input takes the plain colour.
                if ((r != b)  || (b != g)) {
                    // Non-grey input ignores its values: red 1, green 2, blue 3 and red 4000,
                    // green 0, blue 0 both give the three effective scales.
                    textureBufferReds[i] = redScale * 340724919;
                    textureBufferGreens[i] = greenScale * -1497338375;
                    textureBufferBlues[i] = -899369739 * blueScale;
                } else {
                    // Here r, g and b are equal, so it makes no difference which input multiplies
                    // green or blue. Input 2048 with an effective scale of 4096 gives 2048; a
                    // scale of 2048 gives 1024.
                    textureBufferReds[i] = (340724919 * redScale * r) >> 12;
                    textureBufferGreens[i] = (b * (-1497338375 * greenScale)) >> 12;
                    textureBufferBlues[i] = (blueScale * -899369739 * g) >> 12;
                }
            }
            return textureBufferFrameTable;
        } else {
            return textureBufferFrameTable;
        }
    }

    @Override
    int[][] getFrameSet(int idx) {
        // Same body as getFrameTable; the three copies must change together.
        int[][] fileBuffer = textureBuffer.getColourRow(idx, 1953208281);
        if (textureBuffer.colourRowDirty) {
            int[][] sharedFrameArrays = getSharedFrames(0, idx, (byte) 97);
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
                if ((r != b)  || (b != g)) {
                    r_buffer[idx2] = redScale * 340724919;
                    g_buffer[idx2] = greenScale * -1497338375;
                    b_buffer[idx2] = -899369739 * blueScale;
                } else {
                    r_buffer[idx2] = (340724919 * redScale * r) >> 12;
                    g_buffer[idx2] = (b * (-1497338375 * greenScale)) >> 12;
                    b_buffer[idx2] = (blueScale * -899369739 * g) >> 12;
                }
            }
            return fileBuffer;
        } else {
            return fileBuffer;
        }
    }

    @Override
    int[][] getFrames(int idx, int b) {
        // Same body again; the int b parameter is not read.
        int[][] fileBuffer = textureBuffer.getColourRow(idx, 1614456272);
        if (textureBuffer.colourRowDirty) {
            int[][] sharedFrameArrays = getSharedFrames(0, idx, (byte) 23);
            int[] r_s = sharedFrameArrays[0];
            int[] g_s = sharedFrameArrays[1];
            int[] b_s = sharedFrameArrays[2];
            int[] r_buffer = fileBuffer[0];
            int[] g_buffer = fileBuffer[1];
            int[] b_buffer = fileBuffer[2];
            for (int idx2 = 0; idx2 < TextureTables.unitTableSize * 1313705467; ++idx2) {
                int r = r_s[idx2];
                int blue = b_s[idx2];
                int g = g_s[idx2];
                if ((r != blue)  || (blue != g)) {
                    r_buffer[idx2] = redScale * 340724919;
                    g_buffer[idx2] = greenScale * -1497338375;
                    b_buffer[idx2] = -899369739 * blueScale;
                } else {
                    r_buffer[idx2] = (340724919 * redScale * r) >> 12;
                    g_buffer[idx2] = (blue * (-1497338375 * greenScale)) >> 12;
                    b_buffer[idx2] = (blueScale * -899369739 * g) >> 12;
                }
            }
            return fileBuffer;
        } else {
            return fileBuffer;
        }
    }

    public static final int scaleHslLightness(int hsl, int scale, int ignored) {
        // -1 is passed through as the fixed value 12345678 with no scaling; the third argument is
        // never read.
        if (-1 == hsl) {
            return 12345678;
        }
        // The low seven bits are multiplied by scale and divided by 128. Example: hsl 0x1234 has
        // low bits 52, and scale 64 gives 52 * 64 >> 7 = 26, which then joins 0x1200 to make 4634.
        int lightness = ((hsl & 127) * scale) >> 7;
        if (lightness < 2) {
            lightness = 2;
        } else if (lightness > 126) {
            lightness = 126;
        }
        // The result keeps only bits 7 to 15 of hsl above the clamped 2..126 value; bits above 15
        // are dropped.
        return lightness + (hsl & 65408);
    }
}
