/**
 * Picks random values for sound playback.
 */
public class VolumeUtil {
	/** A random value from min up to, but not including, max; min when the range is empty. */
	static int randomInRange(int min, int max, int unused) {
		if (max <= min)
			return min;
		// Math.random() stays below 1, so max is never returned: min 3 and max 5 give 3 or 4.
		return min + (int) (Math.random() * (max - min));
	}
}
