public class EntityDefLoader {
	public EntityDefLoader(int arg0, int arg1, boolean arg2) {
	}
	public static boolean matchesName(int arg0, String arg1, byte arg2) {
		return false;
	}
	public static LocationDefinition get(int arg0, int arg1, int arg2) {
		return null;
	}
	public static void dispatchMessage(int arg0, String arg1, byte arg2) {
	}
	public static LocationDefinition lookupLocation(int arg0, int arg1, int arg2) {
		return null;
	}
	public int isSet(int arg0) {
		return 0;
	}
	public int getSize(byte arg0) {
		return 0;
	}
	public int getCapacity(int arg0) {
		return 0;
	}
	public int getUnitCount(byte arg0) {
		return 0;
	}
}
