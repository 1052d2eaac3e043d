/**
 * Keeps 8-bit sample data in a byte array along with the offsetY, offsetX and extent fields from
 * SoundSample, each stored multiplied by a fixed constant and multiplied by another constant
 * whenever it is read. The three transform methods run the same sequence against an
 * AudioResampler, differing only in the trailing int they pass to each call: replace the array
 * with a resampled one, rescale offsetY, then remap offsetX and extent to output indices. Each of
 * the four stream factories returns null for a null or empty array and otherwise wraps this sample
 * in a ByteSoundStream with its three arguments unchanged, and all three length getters report
 * bytes.length.
 */
public class ByteSoundSample extends SoundSample {
    byte[] bytes;

    ByteSoundSample(final int offsetY, final byte[] bytes, final int offsetX, final int extent) {
        this.offsetY = offsetY * 529445447;
        this.bytes = bytes;
        this.offsetX = offsetX * 31314021;
        this.extent = extent * -769769469;
    }

    /**
     * Changes this sample in place and returns it, so any holder of this reference sees the
     * resampled data; offsetY is rescaled first, and the offsetX and extent steps do not read it.
     */
    public ByteSoundSample transformWith(final AudioResampler audioResampler) {
        this.bytes = audioResampler.resampleBytesToLength(this.bytes, 16777216);
        this.offsetY = audioResampler.scaleToOutputRate(-1497147529 * this.offsetY, -169136991) * 529445447;
        // Both fields are compared in their read form; when they start equal, one outputIndexFor
        // result is assigned to extent and offsetX is then computed from that stored extent, so
        // the pair stays tied.
        if (-524787347 * this.offsetX == -1972475221 * this.extent) {
            this.offsetX = 349832567 * (this.extent = audioResampler.outputIndexFor(-524787347 * this.offsetX, 925685317) * -769769469);
        } else {
            this.offsetX = audioResampler.outputIndexFor(-524787347 * this.offsetX, 1104246759) * 31314021;
            this.extent = audioResampler.outputIndexFor(-1972475221 * this.extent, -1678449449) * -769769469;
            // Two different positions can map to the same output index; subtracting the storing
            // multiplier from offsetX changes its read value, so a pair that started apart does
            // not end up equal.
            if (-524787347 * this.offsetX == -1972475221 * this.extent) {
                this.offsetX -= 31314021;
            }
        }
        return this;
    }

    @Override
    public int getDataLength() {
        return this.bytes.length;
    }

    @Override
    public SoundStream createBufferScaled(final int x, final int y, final int z) {
        if (this.bytes == null || this.bytes.length == 0) {
            return null;
        }
        return new ByteSoundStream(this, x, y, z);
    }

    @Override
    public int getElementCount() {
        return this.bytes.length;
    }

    @Override
    public int getCapacity() {
        return this.bytes.length;
    }

    @Override
    public SoundStream createBufferAt(final int offset, final int priority, final int notifications) {
        if (this.bytes == null || this.bytes.length == 0) {
            return null;
        }
        return new ByteSoundStream(this, offset, priority, notifications);
    }

    @Override
    public SoundStream createBufferClipped(final int x, final int y, final int z) {
        if (this.bytes == null || this.bytes.length == 0) {
            return null;
        }
        return new ByteSoundStream(this, x, y, z);
    }

    @Override
    public SoundStream createBufferFlipped(final int x, final int y, final int z) {
        if (this.bytes == null || this.bytes.length == 0) {
            return null;
        }
        return new ByteSoundStream(this, x, y, z);
    }

    public ByteSoundSample transformWithAlt(final AudioResampler audioResampler) {
        this.bytes = audioResampler.resampleBytesToLength(this.bytes, 16777216);
        this.offsetY = audioResampler.scaleToOutputRate(-1497147529 * this.offsetY, 1781390175) * 529445447;
        if (-524787347 * this.offsetX == -1972475221 * this.extent) {
            this.offsetX = 349832567 * (this.extent = audioResampler.outputIndexFor(-524787347 * this.offsetX, 1954446251) * -769769469);
        } else {
            this.offsetX = audioResampler.outputIndexFor(-524787347 * this.offsetX, -566714847) * 31314021;
            this.extent = audioResampler.outputIndexFor(-1972475221 * this.extent, 843555190) * -769769469;
            if (-524787347 * this.offsetX == -1972475221 * this.extent) {
                this.offsetX -= 31314021;
            }
        }
        return this;
    }

    public ByteSoundSample transformWithBase(final AudioResampler audioResampler) {
        this.bytes = audioResampler.resampleBytesToLength(this.bytes, 16777216);
        this.offsetY = audioResampler.scaleToOutputRate(-1497147529 * this.offsetY, -1805357968) * 529445447;
        if (-524787347 * this.offsetX == -1972475221 * this.extent) {
            this.offsetX = 349832567 * (this.extent = audioResampler.outputIndexFor(-524787347 * this.offsetX, -796556189) * -769769469);
        } else {
            this.offsetX = audioResampler.outputIndexFor(-524787347 * this.offsetX, 99337209) * 31314021;
            this.extent = audioResampler.outputIndexFor(-1972475221 * this.extent, -1149493904) * -769769469;
            if (-524787347 * this.offsetX == -1972475221 * this.extent) {
                this.offsetX -= 31314021;
            }
        }
        return this;
    }
}
