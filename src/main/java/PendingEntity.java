public class PendingEntity {
	//@@scene-gen-begin
	public PendingEntity(byte arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, SceneEntity arg7) {
	}
	public PendingEntity(byte arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, Object arg7) {
	}
	public static void handleOpcode115(ScriptStack arg0, int arg1) {
	}
	public static void handleOpcode494(ScriptStack arg0, int arg1) {
	}
	public static void handleOpcode898(ScriptStack arg0, int arg1) {
	}
	public boolean isNearby(int arg0) {
		return false;
	}
	public static void refreshMusic(int arg0) {
	}
	public Object activeStream;
	public Object cacheEntry;
	public int cachedState;
	public int delay;
	public Object instrument;
	public int kind;
	public int loops;
	public int overrideTileX;
	public int overrideTileY;
	public int packedPosition;
	public Object playback;
	public int[] priority;
	public Object sound;
	public int soundId;
	public Object synthSource;
	public int type;
	public int volumeScale;
	public static void process(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, byte arg3) {
	}
	public static void handle(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, byte arg3) {
	}
	//@@scene-gen-end
}
