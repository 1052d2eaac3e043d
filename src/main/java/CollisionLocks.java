public class CollisionLocks {
	//@@scene-gen-begin
	public static int checkLocationLocks(int arg0, int arg1, int arg2, short arg3) {
		return 0;
	}
	//@@scene-gen-end
}
