/**
 * Displaces the pixels of the first input by an offset whose angle comes from the second input
 * and whose length comes from the third input, scaled by the intensity.
 */
public class DisplacementOperation extends TextureOperation {
    static final int DEFAULT_INTENSITY = 32768;
    static final boolean DEFAULT_LOOPING = false;
    /**
     * The stored intensity is never read raw; each use in the shown code multiplies it by the same
     * fixed constant before scaling a length.
     */
    int intensity = 1446084608;

    @Override
    int[][] getFrameTable(int row) {
        // A row already in the buffer (colourRowDirty false) is returned unmodified.
        int[][] colours = textureBuffer.getColourRow(row, 1972849896);
        // A dirty row must be recomputed; the loop below fills the three colour channels in place
        // inside the buffer's arrays.
        if (textureBuffer.colourRowDirty) {
            // Input 1 gives the displacement angle and input 2 its length, one value per column of
            // this row.
            int[] angles = getChildPixels(1, row, (byte) 2);
            int[] lengths = getChildPixels(2, row, (byte) 2);
            int[] red = colours[0];
            int[] green = colours[1];
            int[] blue = colours[2];
            for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
                // Multiplication binds before the shifts, so this is ((255 * a) >> 12) & 255; an
                // angle value of 4096 gives 255, and 0 gives 0, so the result indexes the
                // 256-entry range of the sin and cos tables.
                int angle = 255 * angles[index] >> 12 & 255;
                // The length is scaled by the decoded intensity and shifted down by 12 bits,
                // keeping the 12-bit fixed-point form.
                int delta = lengths[index] * intensity * -1597426357 >> 12;
                // The sine and cosine tables are fixed-point as well, so a further 12-bit shift is
                // needed here and another when the offset is turned into whole pixels.
                int offsetX = delta * TextureTables.sinTable[angle] >> 12;
                int offsetY = TextureTables.cosTable[angle] * delta >> 12;
                // Addition binds tighter than the bitwise and, so the column plus the pixel offset
                // is masked as one sum, not only the offset.
                int x = (offsetX >> 12) + index & TextureTables.unitTableLast * -1310880745;
                int y = (offsetY >> 12) + row & 780161195 * TextureTables.fractionTableLast;
                // The source row is fetched per pixel because each pixel's vertical offset may
                // select a different row of input 0.
                int[][] source = getSharedFrames(0, y, (byte) 58);
                red[index] = source[0][x];
                green[index] = source[1][x];
                blue[index] = source[2][x];
            }
            return colours;
        }
        return colours;
    }

    @Override
    int[] getPixels(int row, byte dummy) {
        // The cache hands back the row's array; the populated flag means it still has to be
        // filled.
        int[] pixels = lruCache.getArray(row, (byte) 4);
        if (lruCache.populated) {
            int[] angles = getChildPixels(1, row, (byte) 2);
            int[] lengths = getChildPixels(2, row, (byte) 2);
            for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
                // This single-channel path takes bits 4 to 11 of the angle, so 4096 >> 4 = 256,
                // masked to 0, while 4080 gives 255.
                int angle = angles[index] >> 4 & 255;
                int delta = intensity * -1597426357 * lengths[index] >> 12;
                int offsetX = delta * TextureTables.sinTable[angle] >> 12;
                int offsetY = TextureTables.cosTable[angle] * delta >> 12;
                int x = (offsetX >> 12) + index & TextureTables.unitTableLast * -1310880745;
                int y = row + (offsetY >> 12) & 780161195 * TextureTables.fractionTableLast;
                // Input 0 is read as single-channel pixels here, one value copied per column.
                int[] sourceRow = getChildPixels(0, y, (byte) 2);
                pixels[index] = sourceRow[x];
            }
            return pixels;
        }
        return pixels;
    }

    public DisplacementOperation() {
        // The operation is built with three inputs: source, angle and length.
        super(3, false);
    }

    @Override
    void tick(int dummy) {
        // The sine and cosine tables must be built before any row is computed, since every row
        // lookup indexes them.
        TextureTables.initSinCosTables(685467741);
    }

    @Override
    void decodeAttribute(int opcode, RSByteBuffer buffer, byte check) {
        switch (opcode) {
            case 0:
                // The unsigned short is shifted left by 4 before the multiplier is applied; a read
                // of 4096 becomes 65536 first.
                intensity = (buffer.readUnsignedShort(1473733738) << 4) * -1545163677;
                break;
            case 1:
                // Any byte other than 1 stores false.
                int value = buffer.readUnsignedByte();
                boolean bool = false;
                if (value == 1) {
                    // A value of 1 takes effect only when check is -1; otherwise the method
                    // returns and useLruCache keeps its previous value.
                    if (check != -1) {
                        return;
                    }
                    bool = true;
                }
                useLruCache = bool;
                break;
            default:
                break;
        }
    }

    @Override
    int[] getFrame(int row) {
        // Same computation as getPixels: single-channel output, angle taken from bits 4 to 11.
        int[] pixels = lruCache.getArray(row, (byte) 4);
        if (lruCache.populated) {
            int[] angles = getChildPixels(1, row, (byte) 2);
            int[] lengths = getChildPixels(2, row, (byte) 2);
            for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
                int angle = angles[index] >> 4 & 255;
                int delta = intensity * -1597426357 * lengths[index] >> 12;
                int offsetX = delta * TextureTables.sinTable[angle] >> 12;
                int offsetY = TextureTables.cosTable[angle] * delta >> 12;
                int x = (offsetX >> 12) + index & TextureTables.unitTableLast * -1310880745;
                int y = row + (offsetY >> 12) & 780161195 * TextureTables.fractionTableLast;
                int[] sourceRow = getChildPixels(0, y, (byte) 2);
                pixels[index] = sourceRow[x];
            }
            return pixels;
        }
        return pixels;
    }

    @Override
    void prepare() {
        // Builds the same trig tables as tick, so either call readies the row methods.
        TextureTables.initSinCosTables(389739363);
    }

    @Override
    int[][] getFrames(int row, int dummy) {
        // Same as getFrameTable, differing only in the buffer and frame-fetch arguments passed.
        int[][] colours = textureBuffer.getColourRow(row, 1740920523);
        if (textureBuffer.colourRowDirty) {
            int[] angles = getChildPixels(1, row, (byte) 2);
            int[] lengths = getChildPixels(2, row, (byte) 2);
            int[] red = colours[0];
            int[] green = colours[1];
            int[] blue = colours[2];
            for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
                int angle = 255 * angles[index] >> 12 & 255;
                int delta = lengths[index] * intensity * -1597426357 >> 12;
                int offsetX = delta * TextureTables.sinTable[angle] >> 12;
                int offsetY = TextureTables.cosTable[angle] * delta >> 12;
                int x = (offsetX >> 12) + index & TextureTables.unitTableLast * -1310880745;
                int y = (offsetY >> 12) + row & 780161195 * TextureTables.fractionTableLast;
                int[][] source = getSharedFrames(0, y, (byte) 53);
                red[index] = source[0][x];
                green[index] = source[1][x];
                blue[index] = source[2][x];
            }
            return colours;
        }
        return colours;
    }

    @Override
    int[][] getFrameSet(int row) {
        // Same three-channel displacement again; red, green and blue at each column are all copied
        // from one source pixel.
        int[][] colours = textureBuffer.getColourRow(row, 1850918287);
        if (textureBuffer.colourRowDirty) {
            int[] angles = getChildPixels(1, row, (byte) 2);
            int[] lengths = getChildPixels(2, row, (byte) 2);
            int[] red = colours[0];
            int[] green = colours[1];
            int[] blue = colours[2];
            for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
                int angle = 255 * angles[index] >> 12 & 255;
                int delta = lengths[index] * intensity * -1597426357 >> 12;
                int offsetX = delta * TextureTables.sinTable[angle] >> 12;
                int offsetY = TextureTables.cosTable[angle] * delta >> 12;
                int x = (offsetX >> 12) + index & TextureTables.unitTableLast * -1310880745;
                int y = (offsetY >> 12) + row & 780161195 * TextureTables.fractionTableLast;
                int[][] source = getSharedFrames(0, y, (byte) 25);
                red[index] = source[0][x];
                green[index] = source[1][x];
                blue[index] = source[2][x];
            }
            return colours;
        }
        return colours;
    }

    @Override
    void decodeParameter(int opcode, RSByteBuffer buffer) {
        switch (opcode) {
        case 0:
            // Decodes the same intensity encoding as decodeAttribute.
            intensity = (buffer.readUnsignedShort(-36436133) << 4) * -1545163677;
            break;
        case 1:
            // Any byte other than 1 clears useLruCache.
            useLruCache = buffer.readUnsignedByte() == 1;
            break;
        default:
            break;
        }
    }

    static final void applyStackedValue(ScriptStack scriptStack, byte dummy) {
        // The compound assignment lowers the stack pointer before the index is used, so this pops
        // the top int off the script stack.
        int value = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        // Values outside 0 to 255 are reset to 0; 300 and -1 both become 0.
        if (value > 255 || value < 0) {
            value = 0;
        }
        // Only a changed value is written, so repeating the current value saves nothing and leaves
        // awaitingUpdate as it was.
        if (value != ClientState.preferences.inactiveState.getValueFor(1730933783)) {
            ClientState.preferences.applyToBufferAlt(ClientState.preferences.inactiveState, value, 435905365);
            // The preference buffer is saved to file right after the change, and then
            // awaitingUpdate is cleared.
            Variant.saveBufferToFile((byte) 66);
            client.awaitingUpdate = false;
        }
    }
}
