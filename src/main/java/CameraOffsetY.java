public class CameraOffsetY {
	public CameraOffsetY(ClientState2 arg0, Language arg1, ArchiveCache arg2, ArchiveCache arg3) {
	}
	public int archive;
	public static int cameraY;
	public static int count;
	public int objectCache;
	public static int offset;
	public static int value;

	public static void handleOpcode158(ScriptStack arg0, byte arg1) {
		// Nothing in the code shows what op 158 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode97(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 97 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
