public class CameraYState {
	// What this holds the code does not show.
	public CameraYState(Language arg0, ArchiveCache arg1, ArchiveCache arg2) {
	}
	public static int lookY;

	public static void handleOpcode67(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 67 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
