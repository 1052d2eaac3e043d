public class CollisionCheckerPool {
	//@@scene-gen-begin
	public static CollisionChecker obtainFromPool(boolean arg0, int arg1) {
		return null;
	}
	//@@scene-gen-end
}
