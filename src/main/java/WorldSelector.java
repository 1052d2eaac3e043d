public class WorldSelector {
	// What this does the code does not show.
	public static void setLoginWorld(int arg0, String arg1, byte arg2) {
	}
}
