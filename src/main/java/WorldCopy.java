public class WorldCopy {
	public static Object resolveTarget(String arg0, ScriptStack arg1, int arg2) {
		return null;
	}
}
