/**
 * Holds a shared title text created with no strings, and a reset whose body is empty.
 */
public class LocalizedString {
	// What this does the code does not show.
	public static void reset(int dummy) {
	}
	public static LocalizedText title = new LocalizedText();
}
