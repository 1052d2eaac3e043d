/**
 * Turns one intensity input into an RGB texture row by looking each value up in a gradient
 * palette. The gradient is a list of stops in presetStops, each holding a position and a red,
 * green and blue value, all on a 0 to 4096 scale. The stops come from decoded data or from one of
 * six built-in presets. buildPalette, and the two methods that repeat its code, interpolate the
 * stops into the 257-entry palette of packed 0xRRGGBB colours. The row methods then map every
 * pixel of child 0 through that palette into three channel arrays. Stops must exist before a
 * palette build, which is why tick and reset fall back to preset 1 when none were decoded; until a
 * build runs, every palette entry is zero, so rows come out black.
 */
public class GradientColourOperation extends TextureOperation {
    /**
     * These values 0 to 6 match the mode numbers loadPresetStops accepts, though its switch uses
     * literals rather than these names.
     */
    static final int PRESET_3 = 3;
    static final int PRESET_1 = 1;
    static final int PRESET_0 = 0;
    /**
     * One packed 0xRRGGBB colour per input level 0 to 256. Index 256 exists so that a full input
     * of 4096 (4096 >> 4 = 256) still has an entry. Builds overwrite it in place; no method here
     * reallocates it.
     */
    int[] palette;
    static final int PRESET_4 = 4;
    static final int PRESET_5 = 5;
    /**
     * Each stop is {position, red, green, blue}. Every preset lists its positions in ascending
     * order, ending at 4096. Decoded colour bytes are shifted left by 4, so they share the
     * presets' 16x scale.
     */
    int[][] presetStops;
    static final int PRESET_2 = 2;
    static final int PRESET_6 = 6;

    // Maps each input intensity of the row through the palette into the red, green and blue channels.
    @Override
    int[][] getFrameTable(int row) {
        // When textureBuffer reports the row clean, the stored channels are returned as they are,
        // and the palette lookup below is skipped.
        int[][] channels = textureBuffer.getColourRow(row, 1695957733);
        if (textureBuffer.colourRowDirty) {
            int[] input = getChildPixels(0, row, (byte) 2);
            int[] red = channels[0];
            int[] green = channels[1];
            int[] blue = channels[2];
            for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++) {
                // Shifting right by 4 turns an intensity on the 4096 scale into a palette index;
                // for example, 2048 becomes 128. Negative values clamp to 0, and anything from
                // 4112 up clamps to 256, so the index always fits the 257-entry palette.
                int value = input[x] >> 4;
                if (value < 0)
                    value = 0;
                if (value > 256)
                    value = 256;
                value = palette[value];
                // Each 8-bit channel goes back to the 16x scale. Red shifted right by 12 from bits
                // 16 to 23, green shifted right by 4 from bits 8 to 15, and blue shifted left by 4
                // each equal the byte times 16. For example, 0x808080 gives 2048 in all three
                // channels.
                red[x] = (value & 0xff0000) >> 12;
                green[x] = (value & 0xff00) >> 4;
                blue[x] = (value & 0xff) << 4;
            }
            return channels;
        }
        return channels;
    }

    @Override
    int[][] getFrames(int row, int dummy) {
        // Applies the same child-0-through-palette mapping as getFrameTable and uses the same
        // dirty-row check.
        int[][] channels = textureBuffer.getColourRow(row, 1515223078);
        if (textureBuffer.colourRowDirty) {
            int[] input = getChildPixels(0, row, (byte) 2);
            int[] red = channels[0];
            int[] green = channels[1];
            int[] blue = channels[2];
            for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++) {
                // Same clamp as before: the index always ends in 0..256.
                int value = input[x] >> 4;
                if (value < 0)
                    value = 0;
                if (value > 256)
                    value = 256;
                value = palette[value];
                // The byte-times-16 unpacking matches the layout that palette builds pack.
                red[x] = (value & 0xff0000) >> 12;
                green[x] = (value & 0xff00) >> 4;
                blue[x] = (value & 0xff) << 4;
            }
            return channels;
        }
        return channels;
    }

    @Override
    void tick(int dummy) {
        // The default, preset 1, is loaded only when presetStops is null. A decoded list of zero
        // stops is non-null, so it is kept, and the palette then stays untouched.
        if (presetStops == null)
            loadPresetStops(1, -458005874);
        // The build must come after the stops are settled, because it reads presetStops.length and
        // would fail on null.
        buildPalette((byte) 0);
    }

    // Interpolates the gradient stops into a 257-entry RGB lookup table.
    void buildPalette(byte dummy) {
        // With zero stops the loop is skipped, so the palette keeps its previous contents: all
        // zero after construction.
        int stopCount = presetStops.length;
        if (stopCount > 0) {
            // Entries 0 to 256 sample positions 0, 16, ..., 4096 (entry << 4).
            for (int entry = 0; entry < 257; entry++) {
                int next = 0;
                int position = entry << 4;
                // next ends as the index of the first stop whose position is greater than the
                // sample. Counting halts at the first failure, so stops after that one are not
                // examined.
                for (int k = 0; k < stopCount && position >= presetStops[k][0]; k++)
                    next++;
                int red;
                int green;
                int blue;
                if (next < stopCount) {
                    int[] stop = presetStops[next];
                    if (next > 0) {
                        int[] previous = presetStops[next - 1];
                        // The denominator is always positive: previous passed the test (position
                        // >= previous[0]) and stop failed it (position < stop[0]). weight is the
                        // 12-bit fraction of the way from previous to stop, in 0..4095. Example
                        // with preset 1 at entry 128: position 2048 gives weight (2048 << 12) /
                        // 4096 = 2048, and red = (2048 * 0 + 2048 * 4096) >> 12 = 2048.
                        int weight = ((position - previous[0] << 12) / (stop[0] - previous[0]));
                        int inverse = 4096 - weight;
                        red = (inverse * previous[1] + weight * stop[1]) >> 12;
                        green = (previous[2] * inverse + stop[2] * weight) >> 12;
                        blue = (inverse * previous[3] + stop[3] * weight) >> 12;
                    } else {
                        // A sample before the first stop copies that stop's colour. With preset 6,
                        // whose first stop sits at 2048, entries 0 to 127 all get this flat
                        // colour.
                        red = stop[1];
                        green = stop[2];
                        blue = stop[3];
                    }
                } else {
                    // At or past the last stop's position the last colour is held. For example,
                    // entry 256 with preset 1 (position 4096) takes 4096 in every channel.
                    int[] stop = presetStops[stopCount - 1];
                    red = stop[1];
                    green = stop[2];
                    blue = stop[3];
                }
                // Back to 8 bits. A component of 4096 becomes 256 here, which is why the upper
                // clamp to 255 is needed.
                red >>= 4;
                green >>= 4;
                blue >>= 4;
                if (red < 0)
                    red = 0;
                else if (red > 255)
                    red = 255;
                if (green < 0)
                    green = 0;
                else if (green > 255)
                    green = 255;
                if (blue < 0)
                    blue = 0;
                else if (blue > 255)
                    blue = 255;
                // This packed layout is what the row methods unpack with their masks and shifts.
                palette[entry] = red << 16 | green << 8 | blue;
            }
        }
    }

    @Override
    void decodeAttribute(int opcode, RSByteBuffer buffer, byte check) {
        // Only opcode 0 carries data; other opcodes leave the stops unchanged.
        if (opcode == 0) {
            if (check != -1) {
                while (true) {
                }
            }
            // Mode 0 means an explicit stop list follows, and modes 1 to 6 select a built-in
            // preset. Any other mode reaches the default branch of loadPresetStops and throws
            // RuntimeException.
            int mode = buffer.readUnsignedByte();
            if (mode == 0) {
                // The stop count is one unsigned byte, so at most 255 stops. A count of 0 gives an
                // empty array that palette builds skip.
                presetStops = new int[buffer.readUnsignedByte()][4];
                for (int k = 0; k < presetStops.length; k++) {
                    if (check != -1)
                        throw new IllegalStateException();
                    // The position is an unsigned short stored as read. Each colour byte is
                    // shifted left by 4, so 255 becomes 4080, on the same scale as the preset
                    // components.
                    presetStops[k][0] = buffer.readUnsignedShort(-979602053);
                    presetStops[k][1] = buffer.readUnsignedByte() << 4;
                    presetStops[k][2] = buffer.readUnsignedByte() << 4;
                    presetStops[k][3] = buffer.readUnsignedByte() << 4;
                }
            } else
                loadPresetStops(mode, 222396090);
        }
    }

    /**
     * Replaces presetStops with a fixed gradient for presets 1 to 6. Preset 0 leaves the current
     * stops untouched, which may mean null. Each preset allocates a fresh array, so any earlier
     * decoded stops are discarded.
     */
    void loadPresetStops(int preset, int dummy) {
        if (preset != 0) {
            switch (preset) {
                case 1:
                    // A two-stop ramp from 0 to 4096 in all channels. After the shift and clamp in
                    // a palette build, it runs from 0x000000 to 0xFFFFFF.
                    presetStops = new int[2][4];
                    presetStops[0][0] = 0;
                    presetStops[0][1] = 0;
                    presetStops[0][2] = 0;
                    presetStops[0][3] = 0;
                    presetStops[1][0] = 4096;
                    presetStops[1][1] = 4096;
                    presetStops[1][2] = 4096;
                    presetStops[1][3] = 4096;
                    break;
                case 2:
                    presetStops = new int[8][4];
                    presetStops[0][0] = 0;
                    presetStops[0][1] = 2650;
                    presetStops[0][2] = 2602;
                    presetStops[0][3] = 2361;
                    presetStops[1][0] = 2867;
                    presetStops[1][1] = 2313;
                    presetStops[1][2] = 1799;
                    presetStops[1][3] = 1558;
                    presetStops[2][0] = 3072;
                    presetStops[2][1] = 2618;
                    presetStops[2][2] = 1734;
                    presetStops[2][3] = 1413;
                    presetStops[3][0] = 3276;
                    presetStops[3][1] = 2296;
                    presetStops[3][2] = 1220;
                    presetStops[3][3] = 947;
                    presetStops[4][0] = 3481;
                    presetStops[4][1] = 2072;
                    presetStops[4][2] = 963;
                    presetStops[4][3] = 722;
                    presetStops[5][0] = 3686;
                    presetStops[5][1] = 2730;
                    presetStops[5][2] = 2152;
                    presetStops[5][3] = 1766;
                    presetStops[6][0] = 3891;
                    presetStops[6][1] = 2232;
                    presetStops[6][2] = 1060;
                    presetStops[6][3] = 915;
                    presetStops[7][0] = 4096;
                    presetStops[7][1] = 1686;
                    presetStops[7][2] = 1413;
                    presetStops[7][3] = 1140;
                    break;
                case 3:
                    presetStops = new int[7][4];
                    presetStops[0][0] = 0;
                    presetStops[0][1] = 0;
                    presetStops[0][2] = 0;
                    presetStops[0][3] = 4096;
                    presetStops[1][0] = 663;
                    presetStops[1][1] = 0;
                    presetStops[1][2] = 4096;
                    presetStops[1][3] = 4096;
                    presetStops[2][0] = 1363;
                    presetStops[2][1] = 0;
                    presetStops[2][2] = 4096;
                    presetStops[2][3] = 0;
                    presetStops[3][0] = 2048;
                    presetStops[3][1] = 4096;
                    presetStops[3][2] = 4096;
                    presetStops[3][3] = 0;
                    presetStops[4][0] = 2727;
                    presetStops[4][1] = 4096;
                    presetStops[4][2] = 0;
                    presetStops[4][3] = 0;
                    presetStops[5][0] = 3411;
                    presetStops[5][1] = 4096;
                    presetStops[5][2] = 0;
                    presetStops[5][3] = 4096;
                    presetStops[6][0] = 4096;
                    presetStops[6][1] = 0;
                    presetStops[6][2] = 0;
                    presetStops[6][3] = 4096;
                    break;
                case 4:
                    presetStops = new int[6][4];
                    presetStops[0][0] = 0;
                    presetStops[0][1] = 0;
                    presetStops[0][2] = 0;
                    presetStops[0][3] = 0;
                    presetStops[1][0] = 1843;
                    presetStops[1][1] = 0;
                    presetStops[1][2] = 0;
                    presetStops[1][3] = 1493;
                    presetStops[2][0] = 2457;
                    presetStops[2][1] = 0;
                    presetStops[2][2] = 0;
                    presetStops[2][3] = 2939;
                    presetStops[3][0] = 2781;
                    presetStops[3][1] = 0;
                    presetStops[3][2] = 1124;
                    presetStops[3][3] = 3565;
                    presetStops[4][0] = 3481;
                    presetStops[4][1] = 546;
                    presetStops[4][2] = 3084;
                    presetStops[4][3] = 4031;
                    presetStops[5][0] = 4096;
                    presetStops[5][1] = 4096;
                    presetStops[5][2] = 4096;
                    presetStops[5][3] = 4096;
                    break;
                case 5:
                    presetStops = new int[16][4];
                    presetStops[0][0] = 0;
                    presetStops[0][1] = 80;
                    presetStops[0][2] = 192;
                    presetStops[0][3] = 321;
                    presetStops[1][0] = 155;
                    presetStops[1][1] = 321;
                    presetStops[1][2] = 449;
                    presetStops[1][3] = 562;
                    presetStops[2][0] = 389;
                    presetStops[2][1] = 578;
                    presetStops[2][2] = 690;
                    presetStops[2][3] = 803;
                    presetStops[3][0] = 671;
                    presetStops[3][1] = 947;
                    presetStops[3][2] = 995;
                    presetStops[3][3] = 1140;
                    presetStops[4][0] = 897;
                    presetStops[4][1] = 1285;
                    presetStops[4][2] = 1397;
                    presetStops[4][3] = 1509;
                    presetStops[5][0] = 1175;
                    presetStops[5][1] = 1525;
                    presetStops[5][2] = 1429;
                    presetStops[5][3] = 1413;
                    presetStops[6][0] = 1368;
                    presetStops[6][1] = 1734;
                    presetStops[6][2] = 1461;
                    presetStops[6][3] = 1333;
                    presetStops[7][0] = 1507;
                    presetStops[7][1] = 1413;
                    presetStops[7][2] = 1525;
                    presetStops[7][3] = 1702;
                    presetStops[8][0] = 1736;
                    presetStops[8][1] = 1108;
                    presetStops[8][2] = 1590;
                    presetStops[8][3] = 2056;
                    presetStops[9][0] = 2088;
                    presetStops[9][1] = 1766;
                    presetStops[9][2] = 2056;
                    presetStops[9][3] = 2666;
                    presetStops[10][0] = 2355;
                    presetStops[10][1] = 2409;
                    presetStops[10][2] = 2586;
                    presetStops[10][3] = 3276;
                    presetStops[11][0] = 2691;
                    presetStops[11][1] = 3116;
                    presetStops[11][2] = 3148;
                    presetStops[11][3] = 3228;
                    presetStops[12][0] = 3031;
                    presetStops[12][1] = 3806;
                    presetStops[12][2] = 3710;
                    presetStops[12][3] = 3196;
                    presetStops[13][0] = 3522;
                    presetStops[13][1] = 3437;
                    presetStops[13][2] = 3421;
                    presetStops[13][3] = 3019;
                    presetStops[14][0] = 3727;
                    presetStops[14][1] = 3116;
                    presetStops[14][2] = 3148;
                    presetStops[14][3] = 3228;
                    presetStops[15][0] = 4096;
                    presetStops[15][1] = 2377;
                    presetStops[15][2] = 2505;
                    presetStops[15][3] = 2746;
                    break;
                case 6:
                    // The only preset whose first stop is not at position 0. Palette entries below
                    // 128 therefore copy this first stop.
                    presetStops = new int[4][4];
                    presetStops[0][0] = 2048;
                    presetStops[0][1] = 0;
                    presetStops[0][2] = 4096;
                    presetStops[0][3] = 0;
                    presetStops[1][0] = 2867;
                    presetStops[1][1] = 4096;
                    presetStops[1][2] = 4096;
                    presetStops[1][3] = 0;
                    presetStops[2][0] = 3276;
                    presetStops[2][1] = 4096;
                    presetStops[2][2] = 4096;
                    presetStops[2][3] = 0;
                    presetStops[3][0] = 4096;
                    presetStops[3][1] = 4096;
                    presetStops[3][2] = 0;
                    presetStops[3][3] = 0;
                    break;
                default:
                    // Preset numbers above 6 fail here instead of leaving the stops as they were.
                    throw new RuntimeException();
            }
        }
    }

    @Override
    void reset() {
        // Uses the same defaulting as tick, so a reset always ends with a palette built from some
        // non-null stop list.
        if (presetStops == null)
            loadPresetStops(1, -64255771);
        buildPalette((byte) 0);
    }

    /**
     * Computes the palette the same way as buildPalette: it samples every 16 positions,
     * interpolates between the surrounding stops, reduces to 8 bits with clamping, and writes all
     * 257 entries when any stops exist.
     */
    void rebuildPaletteTable() {
        int stopCount = presetStops.length;
        if (stopCount > 0) {
            for (int entry = 0; entry < 257; entry++) {
                int next = 0;
                int position = entry << 4;
                // Finds the first stop beyond the sample, so presetStops[next - 1] and
                // presetStops[next] bracket it.
                for (int k = 0; k < stopCount && position >= presetStops[k][0]; k++)
                    next++;
                int red;
                int green;
                int blue;
                if (next < stopCount) {
                    int[] stop = presetStops[next];
                    if (next > 0) {
                        int[] previous = presetStops[next - 1];
                        // This is a 12-bit fixed-point blend. Because the bracketing stops
                        // straddle the sample, the divisor cannot be zero.
                        int weight = ((position - previous[0] << 12) / (stop[0] - previous[0]));
                        int inverse = 4096 - weight;
                        red = (inverse * previous[1] + weight * stop[1]) >> 12;
                        green = (previous[2] * inverse + stop[2] * weight) >> 12;
                        blue = (inverse * previous[3] + stop[3] * weight) >> 12;
                    } else {
                        red = stop[1];
                        green = stop[2];
                        blue = stop[3];
                    }
                } else {
                    int[] stop = presetStops[stopCount - 1];
                    red = stop[1];
                    green = stop[2];
                    blue = stop[3];
                }
                // The >> 4 and clamp bring the 4096-scale components into the 0..255 byte range.
                red >>= 4;
                green >>= 4;
                blue >>= 4;
                if (red < 0)
                    red = 0;
                else if (red > 255)
                    red = 255;
                if (green < 0)
                    green = 0;
                else if (green > 255)
                    green = 255;
                if (blue < 0)
                    blue = 0;
                else if (blue > 255)
                    blue = 255;
                palette[entry] = red << 16 | green << 8 | blue;
            }
        }
    }

    @Override
    void decodeParameter(int opcode, RSByteBuffer buffer) {
        if (opcode == 0) {
            // Reads the same layout as decodeAttribute: a mode byte, and for mode 0 a count byte
            // followed by one short and three bytes per stop.
            int mode = buffer.readUnsignedByte();
            if (mode == 0) {
                presetStops = new int[buffer.readUnsignedByte()][4];
                for (int k = 0; k < presetStops.length; k++) {
                    // Colours are scaled by 16 on read, as in decodeAttribute, so decoded and
                    // preset stops interpolate on one scale.
                    presetStops[k][0] = buffer.readUnsignedShort(1491304200);
                    presetStops[k][1] = buffer.readUnsignedByte() << 4;
                    presetStops[k][2] = buffer.readUnsignedByte() << 4;
                    presetStops[k][3] = buffer.readUnsignedByte() << 4;
                }
            } else
                loadPresetStops(mode, 270537595);
        }
    }

    /**
     * Another palette build with the same arithmetic as buildPalette; it leaves the palette as it
     * was when presetStops is empty.
     */
    void refreshPaletteTable() {
        int stopCount = presetStops.length;
        if (stopCount > 0) {
            for (int entry = 0; entry < 257; entry++) {
                int next = 0;
                int position = entry << 4;
                for (int k = 0; k < stopCount && position >= presetStops[k][0]; k++)
                    next++;
                int red;
                int green;
                int blue;
                if (next < stopCount) {
                    int[] stop = presetStops[next];
                    if (next > 0) {
                        int[] previous = presetStops[next - 1];
                        // weight runs from 0 up to but not including 4096. For example, halfway
                        // between stops at 0 and 4096 it is 2048.
                        int weight = ((position - previous[0] << 12) / (stop[0] - previous[0]));
                        int inverse = 4096 - weight;
                        red = (inverse * previous[1] + weight * stop[1]) >> 12;
                        green = (previous[2] * inverse + stop[2] * weight) >> 12;
                        blue = (inverse * previous[3] + stop[3] * weight) >> 12;
                    } else {
                        red = stop[1];
                        green = stop[2];
                        blue = stop[3];
                    }
                } else {
                    // Samples at or beyond the last stop's position take its colour without
                    // blending.
                    int[] stop = presetStops[stopCount - 1];
                    red = stop[1];
                    green = stop[2];
                    blue = stop[3];
                }
                red >>= 4;
                green >>= 4;
                blue >>= 4;
                if (red < 0)
                    red = 0;
                else if (red > 255)
                    red = 255;
                if (green < 0)
                    green = 0;
                else if (green > 255)
                    green = 255;
                if (blue < 0)
                    blue = 0;
                else if (blue > 255)
                    blue = 255;
                // Packs as 0xRRGGBB for the row methods to unpack.
                palette[entry] = red << 16 | green << 8 | blue;
            }
        }
    }

    public GradientColourOperation() {
        super(1, false);
        // 257 entries give index 256 a slot for the largest clamped input. The zero fill leaves
        // every colour black until a palette build runs.
        palette = new int[257];
    }

    @Override
    int[][] getFrameSet(int row) {
        // The same lookup as getFrameTable: child 0 intensity, then palette entry, then three
        // channels at 16x the byte value. Clean rows are returned without recomputing.
        int[][] channels = textureBuffer.getColourRow(row, 2091506203);
        if (textureBuffer.colourRowDirty) {
            int[] input = getChildPixels(0, row, (byte) 2);
            int[] red = channels[0];
            int[] green = channels[1];
            int[] blue = channels[2];
            for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++) {
                // The clamp keeps the palette index within 0..256.
                int value = input[x] >> 4;
                if (value < 0)
                    value = 0;
                if (value > 256)
                    value = 256;
                value = palette[value];
                // Channel arrays receive each byte times 16; for example, 0xFF gives 4080.
                red[x] = (value & 0xff0000) >> 12;
                green[x] = (value & 0xff00) >> 4;
                blue[x] = (value & 0xff) << 4;
            }
            return channels;
        }
        return channels;
    }
}
