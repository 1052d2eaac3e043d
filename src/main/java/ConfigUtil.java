/**
 * Reading values from text settings.
 */
public class ConfigUtil {
	/**
	 * A decimal int with an optional sign; anything else throws NumberFormatException.
	 */
	static int parseInt(String text, int dummy) {
		// Surrounding spaces are trimmed first, so " 42 " gives 42. Null text throws
		// NullPointerException.
		return Integer.parseInt(text.trim());
	}
}
