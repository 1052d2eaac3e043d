/**
 * Generates a procedural wave pattern with no inputs. Each value starts as a 12-bit fixed-point
 * phase, taken either from the difference between the column and row fractions or from the
 * distance to the centre, and scaled by amplitude. The phase is cut to its fractional part and
 * then shaped as a sine, sawtooth or triangle. Rows are cached in pixelTable and computed only
 * when dirty. tick and reset both initialise the sine table the sine shape reads, and decoding
 * fills the three settings from single bytes.
 */
public class TextureOpWave extends TextureOp {
    static final int DEFAULT_RADIAL_MODE = 0;
    static final int DEFAULT_WAVEFORM = 0;
    static final int MODE_LINEAR = 0;
    static final int WAVEFORM_SINE = 0;
    static final int WAVEFORM_SAWTOOTH = 1;
    static final int WAVEFORM_TRIANGLE = 2;
    int waveform = 0;
    int amplitude;
    int radialMode = 0;

    public TextureOpWave() {
        super(0, true);
        this.amplitude = -1565852347;
    }

    @Override
    int[] getFrame(int i) {
        int[] pixels = this.pixelTable.getRow(i, (byte) 4);
        if (this.pixelTable.dirty) {
            int y = TextureTables.rowFractions[i];
            // Offsets from the 2048 midpoint are halved, so a fraction of 4096 gives an offset of
            // 1024.
            int dy = y - 2048 >> 1;
            for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
                int u = TextureTables.columnFractions[x];
                int dx = u - 2048 >> 1;
                int value;
                // linear ramp across the row, or distance from the centre
                if (this.radialMode * -2123172691 == 0) {
                    value = this.amplitude * 1568542093 * (u - y);
                } else {
                    // Worked example: u 4096 and y 2048 give dx 1024 and dy 0, so distanceSquared
                    // is 1048576 >> 12 = 256, sqrt(256 / 4096) is 0.25, and the distance becomes
                    // 1024 in 12-bit fixed point.
                    int distanceSquared = dx * dx + dy * dy >> 12;
                    value = (int) (Math.sqrt(distanceSquared / 4096.0F) * 4096.0);
                    value = (int) (1568542093 * amplitude * value * 3.141592653589793);

                }
                // keep only the fractional part (12-bit fixed point)
                value -= value & ~0xfff;
                // The sine index takes bits 4 to 11 of the phase as one of 256 entries, and the
                // entry is raised by 4096 then halved; waveform 1, the sawtooth, keeps the raw
                // phase.
                if (1269657187 * waveform == 0)
                    value = TextureTables.sinTable[value >> 4 & 0xff] + 4096 >> 1;
                else if (this.waveform * 1269657187 == 2) {
                    // Triangle: phase 0 maps to 0, 2048 maps to 4096, and 4095 maps to 2, since
                    // 4095 - 2048 = 2047 and (2048 - 2047) << 1 = 2.
                    value -= 2048;
                    if (value < 0)
                        value = -value;
                    value = -value + 2048 << 1;
                }
                pixels[x] = value;
            }
        }
        return pixels;
    }

    @Override
    int[] getPixels(int i, byte guard) {
        // Same computation as getFrame, repeated for the getPixels entry point.
        int[] pixels = this.pixelTable.getRow(i, (byte) 4);
        if (this.pixelTable.dirty) {
            int y = TextureTables.rowFractions[i];
            int dy = y - 2048 >> 1;
            for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
                int u = TextureTables.columnFractions[x];
                int dx = u - 2048 >> 1;
                int value;
                if (this.radialMode * -2123172691 == 0) {
                    value = this.amplitude * 1568542093 * (u - y);
                } else {
                    int distanceSquared = dx * dx + dy * dy >> 12;
                    value = (int) (Math.sqrt(distanceSquared / 4096.0F) * 4096.0);
                    value = (int) (1568542093 * amplitude * value * 3.141592653589793);

                }
                value -= value & ~0xfff;
                if (1269657187 * waveform == 0)
                    value = TextureTables.sinTable[value >> 4 & 0xff] + 4096 >> 1;
                else if (this.waveform * 1269657187 == 2) {
                    value -= 2048;
                    if (value < 0)
                        value = -value;
                    value = -value + 2048 << 1;
                }
                pixels[x] = value;
            }
        }
        return pixels;
    }

    @Override
    void tick(int i) {
        // Builds the sine and cosine tables, which fills TextureTables.sinTable for the sine
        // waveform; reset makes the same call.
        TextureTables.initSinCosTables(31362960);
    }

    @Override
    void decodeParameter(int i, RSByteBuffer buffer) {
        // Opcode 2 is skipped and reads no byte; each stored value is the byte times a fixed
        // constant, and getFrame multiplies it by a second constant when reading it.
        if (i == 0)
            this.radialMode = -2092003547 * buffer.readUnsignedByte();
        else if (i == 1)
            this.waveform = 750551883 * buffer.readUnsignedByte();
        else if (i == 3)
            this.amplitude = -1565852347 * buffer.readUnsignedByte();
    }

    @Override
    void reset() {
        TextureTables.initSinCosTables(-1790206813);
    }

    @Override
    void decodeAttribute(int i, RSByteBuffer buffer, byte guard) {
        if (i == 0)
            this.radialMode = -2092003547 * buffer.readUnsignedByte();
        else if (i == 1)
            this.waveform = 750551883 * buffer.readUnsignedByte();
        else if (i == 3)
            this.amplitude = -1565852347 * buffer.readUnsignedByte();
    }
}
