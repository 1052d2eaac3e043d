public class SceneHelpers {
	//@@scene-gen-begin
	public static void setCameraTarget(Transform2 arg0, Matrix4 arg1, int arg2, int arg3, int arg4) {
	}
	//@@scene-gen-end
}
