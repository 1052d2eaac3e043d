public class CollisionMap {
	//@@scene-gen-begin
	public static int getNpcAnimationId(NpcEntity arg0, int arg1) {
		return 0;
	}
	public int getScaleShift(int arg0) {
		return 0;
	}
	public int isVisible(Renderer arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}
	public boolean reachesFacingRectangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, byte arg8) {
		return false;
	}
	public boolean reachesRectangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9) {
		return false;
	}
	public static void reset(byte arg0) {
	}
	public String baseX;
	public String baseY;
	public int[][] clipFlags;
	public int[] flagMap;
	public int[][] flags;
	public ChatManager height;
	public int[] offsetX;
	public int offsetY;
	public int originX;
	public int originY;
	public int shapes;
	public String width;
	public static void applyLocation(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
	}
	public boolean reachesShape(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
		return false;
	}
	public int isSet(int arg0, int arg1, int arg2) {
		return 0;
	}
	//@@scene-gen-end
}
