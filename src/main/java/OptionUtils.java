/**
 * Tests on the client's option values.
 */
public class OptionUtils {
	/** An option is set when it holds a non-zero value. */
	static boolean isSet(int option, int dummy) {
		// The second argument is not read, and negative values also count as set.
		return option != 0;
	}
}
