public class WorldCopy {
	// What this does the code does not show.
	public static Object resolveTarget(String arg0, ScriptStack arg1, int arg2) {
		return null;
	}
}
