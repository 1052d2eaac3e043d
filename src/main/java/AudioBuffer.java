/**
 * One block of decoded PCM queued for playback: a short array per channel and the stream time, in
 * seconds, at which the block ends.
 */
public class AudioBuffer extends CacheableNode {
	short[][] samples;
	double timestamp;

	AudioBuffer(short[][] samples, double timestamp) {
		this.samples = samples;
		this.timestamp = timestamp;
	}

	/** The key under which blocks of the same shape (channels, length) are reused. */
	long getCacheKey(int unused) {
		// Channel count in the high 32 bits, frame length in the low: 2 channels of 1024 give 2 <<
		// 32 | 1024. Needs at least one channel, or samples[0] throws.
		return (long) samples.length << 32 | samples[0].length;
	}
}
