public class LocalizedString {
	// What this does the code does not show.
	public static void reset(int arg0) {
	}
	public static LocalizedText title = new LocalizedText();
}
