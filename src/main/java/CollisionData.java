public class CollisionData {
	//@@scene-gen-begin
	public static int blendColour(int arg0, int arg1, float arg2, int arg3) {
		return 0;
	}
	public boolean hasFlag(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return false;
	}
	public boolean isBridge(int arg0, int arg1, int arg2) {
		return false;
	}
	public boolean isBridgeTile(int arg0, int arg1, int arg2) {
		return false;
	}
	public boolean isTileVisible(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return false;
	}
	public boolean raisesLevel(int arg0, int arg1, int arg2) {
		return false;
	}
	public int[][] flags;
	public int[] planeFlags;
	public static int isBlocked(int arg0, int arg1, int arg2) {
		return 0;
	}
	public static int tileFlags;
	public static int isElevatedTile(int arg0, int arg1, int arg2) {
		return 0;
	}
	//@@scene-gen-end
}
