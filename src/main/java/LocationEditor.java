public class LocationEditor {
	// What this does the code does not show.
	public static void editLocation(LocationDefinition arg0, int arg1, int arg2, int arg3) {
	}
}
