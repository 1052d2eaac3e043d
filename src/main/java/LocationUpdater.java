public class LocationUpdater {
	public static void applyFlags(LocationDefinition arg0, int arg1, int arg2, int arg3) {
	}
}
