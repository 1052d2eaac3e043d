/**
 * Base type for sound streams, each of which either renders into an int sample buffer or skips
 * samples. The enabled flag chooses between the two. mix, mixChecked, mixBlock and mixRange share
 * one body that calls fillFromBuffer when enabled and skip otherwise, so a disabled stream still
 * advances by the same length. The volume getters return 255 unless a subclass overrides them.
 */
public abstract class SoundStream extends RSBitsBuffer {
    StreamOwner owner;
    int bufferOffset;
    SoundStream next;
    /**
     * volatile, so a change made on another thread is seen by the next mix call; each call reads
     * it once.
     */
    volatile boolean enabled = true;

    void mix(int[] samples, int offset, int length) {
        if (enabled) {
            fillFromBuffer(samples, offset, length);
        } else {
            skip(length);
        }
    }

    int getDefaultVolume() {
        return 255;
    }

    abstract SoundStream getLast();

    SoundStream() {
    }

    abstract int getChannelCount();

    final void mixChecked(int[] samples, int offset, int length) {
        if (enabled) {
            fillFromBuffer(samples, offset, length);
        } else {
            skip(length);
        }
    }

    abstract int getSampleRate();

    abstract void skip(int amount);

    abstract SoundStream getParent();

    abstract SoundStream getHead();

    abstract SoundStream getTail();

    abstract void fill(int[] samples, int offset, int length);

    abstract void fillFromBuffer(int[] samples, int offset, int length);

    abstract SoundStream getSibling();

    abstract int getFormat();

    abstract SoundStream getNextStream();

    abstract void skipAhead(int amount);

    abstract void fillBlock(int[] samples, int offset, int length);

    abstract SoundStream getNextLink();

    abstract void skipBy(int amount);

    abstract void fillRange(int[] samples, int offset, int length);

    abstract void skipFrames(int amount);

    int getVolumeCap() {
        return 255;
    }

    int getVolumeFloor() {
        return 255;
    }

    final void mixBlock(int[] samples, int offset, int length) {
        if (enabled) {
            fillFromBuffer(samples, offset, length);
        } else {
            skip(length);
        }
    }

    final void mixRange(int[] samples, int offset, int length) {
        if (enabled) {
            fillFromBuffer(samples, offset, length);
        } else {
            skip(length);
        }
    }

    abstract SoundStream getClone();
}
