/**
 * A source of PCM samples in the mixing tree, as the later builds name it: fill adds its next
 * samples into a buffer, skip advances as if it had, and the other fill, skip and traversal names
 * lead to these two and to firstSubStream / nextSubStream.
 */
public abstract class AudioStream extends SoundStream {
	/**
	 * Every fill alias below forwards here unchanged, so a subclass overrides only this method to
	 * change them all.
	 */
	abstract void fill(int[] samples, int offset, int length);

	/**
	 * Every skip alias below forwards here, so overriding skip is enough.
	 */
	abstract void skip(int length);

	void fillFromBuffer(int[] samples, int offset, int length) {
		fill(samples, offset, length);
	}

	void fillRange(int[] samples, int offset, int length) {
		fill(samples, offset, length);
	}

	void fillBlock(int[] samples, int offset, int length) {
		fill(samples, offset, length);
	}

	void skipAhead(int length) {
		skip(length);
	}

	void skipBy(int length) {
		skip(length);
	}

	void skipFrames(int length) {
		skip(length);
	}

	void skipSamples(int length) {
		skip(length);
	}

	void advance(int length) {
		skip(length);
	}

	/** The first of the streams this one mixes; none for a leaf. */
	AudioStream firstSubStream() {
		return null;
	}

	/** The stream after the last one firstSubStream or nextSubStream gave; none for a leaf. */
	AudioStream nextSubStream() {
		return null;
	}

	/**
	 * Every alias from here to headStream returns firstSubStream, whatever its name, including
	 * getLast and getParent.
	 */
	AudioStream getHead() {
		return firstSubStream();
	}

	AudioStream getClone() {
		return firstSubStream();
	}

	AudioStream getParent() {
		return firstSubStream();
	}

	AudioStream getLast() {
		return firstSubStream();
	}

	AudioStream firstChildStream() {
		return firstSubStream();
	}

	AudioStream firstSource() {
		return firstSubStream();
	}

	AudioStream headStream() {
		return firstSubStream();
	}

	/**
	 * This alias and the ones after it up to followingStream all return nextSubStream.
	 */
	AudioStream getNextLink() {
		return nextSubStream();
	}

	AudioStream getNextStream() {
		return nextSubStream();
	}

	AudioStream getNextStream2() {
		return nextSubStream();
	}

	AudioStream getSibling() {
		return nextSubStream();
	}

	AudioStream getTail() {
		return nextSubStream();
	}

	AudioStream nextChildStream() {
		return nextSubStream();
	}

	AudioStream nextSource() {
		return nextSubStream();
	}

	AudioStream followingStream() {
		return nextSubStream();
	}

	/** How many sounds the stream is playing (0 when silent). */
	int getChannelCount() {
		// The count aliases below, including getSampleRate and getFormat, all return this value.
		return 0;
	}

	int getSampleRate() {
		return getChannelCount();
	}

	int getFormat() {
		return getChannelCount();
	}

	int getLayerCount() {
		return getChannelCount();
	}

	int getOutputCount() {
		return getChannelCount();
	}

	int getSourceCount() {
		return getChannelCount();
	}

	/** The three volume hooks return 255 unless overridden. */
	int getDefaultVolume() {
		return 255;
	}

	/**
	 * Cap and floor both return the default, so overriding getDefaultVolume moves all three
	 * together.
	 */
	int getVolumeCap() {
		return getDefaultVolume();
	}

	int getVolumeFloor() {
		return getDefaultVolume();
	}

	/** Sets the stream's output level; a stream without a level of its own plays at full level. */
	public void setOutputVolume(int volume, byte unused) {
		// Sets the inherited enabled flag: a volume of 0 or less turns the stream off, and any
		// positive volume, even 1, turns it on.
		enabled = volume > 0;
	}
}
