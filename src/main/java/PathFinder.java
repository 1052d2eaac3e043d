public class PathFinder {
	//@@scene-gen-begin
	public static int findPath(int arg0, int arg1, int arg2, LocationShape arg3, CollisionMap arg4, boolean arg5, int[] arg6, int[] arg7, int arg8) {
		return 0;
	}
	//@@scene-gen-end
}
