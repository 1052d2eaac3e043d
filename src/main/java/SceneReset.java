public class SceneReset {
	//@@scene-gen-begin
	public static void resetClientState(int arg0) {
	}
	//@@scene-gen-end
}
