public class MapFlagSet {
	//@@scene-gen-begin
	public MapFlagSet(int arg0) {
	}
	public static void handleOpcode396(ScriptStack arg0, int arg1) {
	}
	public static void handleOpcode813(ScriptStack arg0, byte arg1) {
	}
	public static void handleOpcode929(ScriptStack arg0, byte arg1) {
	}
	public static void sortByPriority(int[] arg0, ModelTexture[] arg1, int arg2, int arg3, byte arg4) {
	}
	public static ArchiveCache flagArchive;
	public static int flags;
	public static int mapFlagGroup;
	public static int mapFlagSpriteId;
	public static ArchiveCache varBitArchive;
	//@@scene-gen-end
}
