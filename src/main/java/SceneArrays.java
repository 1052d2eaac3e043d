public class SceneArrays {
	//@@scene-gen-begin
	public static int types;
	//@@scene-gen-end
}
