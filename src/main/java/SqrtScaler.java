/**
 * The right-channel gain of the constant-power pan law: pan runs from 0 (full left) through 8192
 * (centre, unity gain) to 16384 (full right). A negative pan marks a mono stream, which keeps the
 * volume as it is. SampleStream.computeGain gives the left channel.
 */
public class SqrtScaler {
	static final int scaleBySqrt(int volume, int pan, int unused) {
		if (pan < 0)
			return volume;
		// 0.0001220703125 is 1/8192; for example, volume 100 at pan 2048 gives sqrt(0.25) × 100 +
		// 0.5 = 50.5, so 50, and at pan 16384 it gives 142.
		return (int) (volume * Math.sqrt(pan * 0.0001220703125) + 0.5);
	}
}
