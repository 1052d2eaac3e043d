public class LocationEditor {
	public static void editLocation(LocationDefinition arg0, int arg1, int arg2, int arg3) {
	}
}
