public class AnimationFramePool {
	//@@scene-gen-begin
	public static AnimationFrame obtainFromPool(boolean arg0, int arg1) {
		return null;
	}
	//@@scene-gen-end
}
