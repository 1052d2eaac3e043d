/**
 * Delegates to Integer.parseInt, so bad digits or a value outside int range throw
 * NumberFormatException.
 */
public class NumberUtil {
	/** Parses text as an integer in the given radix, e.g. "ff8000" in radix 16. */
	public static int indexOf(String text, int radix, byte dummy) {
		return Integer.parseInt(text, radix);
	}
}
