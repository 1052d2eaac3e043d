public class WorldCopy {
	// What this does the code does not show.
	public static Object resolveTarget(String text, ScriptStack stack, int dummy) {
		return null;
	}
}
