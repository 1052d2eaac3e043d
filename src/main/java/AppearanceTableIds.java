public class AppearanceTableIds {
	public static Identifiable[] getTableId(byte arg0) {
		return null;
	}
}
