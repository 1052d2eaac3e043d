public class ActorSlot {
	//@@scene-gen-begin
	public static int decodeChars(int[] arg0, int arg1) {
		return 0;
	}
	public static int formatOffsets(int[] arg0, int arg1) {
		return 0;
	}
	public static void handleOpcode155(ScriptStack arg0, int arg1) {
	}
	public static void handleOpcode317(ScriptStack arg0, int arg1) {
	}
	public static void handleOpcode408(ScriptStack arg0, int arg1) {
	}
	public static void handleOpcode771(ScriptStack arg0, int arg1) {
	}
	public static void handleOpcode945(ScriptStack arg0, byte arg1) {
	}
	public static CacheSlotLoader slotLoader;
	public static CacheSlotLoader textureProvider;
	//@@scene-gen-end
}
