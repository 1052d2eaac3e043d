public class ScenePlane {
	//@@scene-gen-begin
	public static int[] basePlane;
	//@@scene-gen-end
}
