public class LocationUpdater {
	// What this does the code does not show.
	public static void applyFlags(LocationDefinition arg0, int arg1, int arg2, int arg3) {
	}
}
