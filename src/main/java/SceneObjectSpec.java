public class SceneObjectSpec {
	//@@scene-gen-begin
	public static int getLoadProgress(short arg0) {
		return 0;
	}
	//@@scene-gen-end
}
