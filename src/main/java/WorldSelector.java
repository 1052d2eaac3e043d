public class WorldSelector {
	public static void setLoginWorld(int arg0, String arg1, byte arg2) {
	}
}
