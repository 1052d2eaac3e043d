/**
 * Formats ints with an explicit sign, and holds the current zoom level, stored scrambled: read
 * zoomLevel * -1828063271.
 */
public class IntFormatter {
	public static int zoomLevel;

	/** value in the given radix, with a leading '+' when plusSign is set and value is not negative. */
	public static String format(int value, int radix, boolean plusSign, byte dummy) {
		// A negative value already carries its '-' from Integer.toString, so -5 in radix 10 gives
		// "-5" whatever plusSign is.
		String digits = Integer.toString(value, radix);
		// Zero counts as non-negative: format(0, 10, true) gives "+0", and format(255, 16, true)
		// gives "+ff".
		return plusSign && value >= 0 ? "+" + digits : digits;
	}
}
