public class SceneLevel {
	//@@scene-gen-begin
	public static int plane;
	//@@scene-gen-end
}
