public class LocationLookup {
	public static LocationDefinition find(int arg0, int arg1, int arg2) {
		return null;
	}
}
