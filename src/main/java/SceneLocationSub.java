public class SceneLocationSub {
	//@@scene-gen-begin
	public SceneLocationSub(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
	}
	//@@scene-gen-end
}
