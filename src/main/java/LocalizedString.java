public class LocalizedString {
	public static void reset(int arg0) {
	}
	public static LocalizedText title = new LocalizedText();
}
