/**
 * Float-backed sample. All four factories return null for a null or empty array. Otherwise they
 * wrap this sample in a FloatPcmVoice with the arguments unchanged.
 */
public class FloatSoundSample extends SoundSample {
    /**
     * Sample data; unlike the four factories, the three length getters read its length without a
     * null check, so they throw NullPointerException when it is null.
     */
    float[] floats;

    @Override
    public FloatPcmVoice createBufferAt(final int x, final int y, final int z) {
        if (this.floats == null || this.floats.length == 0) {
            return null;
        }
        return new FloatPcmVoice(this, x, y, z);
    }

    @Override
    public int getDataLength() {
        return this.floats.length;
    }

    /**
     * Returns the field itself rather than a copy, so writes through the result change this
     * sample's data; getFloatBuffer below does the same.
     */
    float[] getFloatArray() {
        return this.floats;
    }

    float[] getFloatBuffer() {
        return this.floats;
    }

    @Override
    public int getElementCount() {
        return this.floats.length;
    }

    @Override
    public int getCapacity() {
        return this.floats.length;
    }

    @Override
    public FloatPcmVoice createBufferScaled(final int x, final int y, final int z) {
        if (this.floats == null || this.floats.length == 0) {
            return null;
        }
        return new FloatPcmVoice(this, x, y, z);
    }

    @Override
    public FloatPcmVoice createBufferClipped(final int x, final int y, final int z) {
        if (this.floats == null || this.floats.length == 0) {
            return null;
        }
        return new FloatPcmVoice(this, x, y, z);
    }

    @Override
    public FloatPcmVoice createBufferFlipped(final int x, final int y, final int z) {
        if (this.floats == null || this.floats.length == 0) {
            return null;
        }
        return new FloatPcmVoice(this, x, y, z);
    }

    /**
     * Stores offsetY, the window offset and the window extent multiplied by the same constants the
     * byte-backed sample's constructor uses, and copies the windowing flag into enabled.
     */
    FloatSoundSample(final int offsetY, final SampleSource source, final float[] floats, final int windowOffset, final int windowExtent, final boolean windowing) {
        this.offsetY = offsetY * 529445447;
        this.floats = floats;
        this.offsetX = windowOffset * 31314021;
        this.extent = windowExtent * -769769469;
        this.enabled = windowing;
    }
}
