public class LoadStatus {
	//@@scene-gen-begin
	public static Object sceneLoadState;
	//@@scene-gen-end
}
