public class LoadStatus {
	//@@scene-gen-begin
	public static SceneLoadState sceneLoadState;
	//@@scene-gen-end
}
