public class AppearanceTableIds {
	// What this does the code does not show.
	public static Identifiable[] getTableId(byte arg0) {
		return null;
	}
}
