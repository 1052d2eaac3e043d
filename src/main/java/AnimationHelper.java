public class AnimationHelper {
	//@@scene-gen-begin
	public static Object animationTable;
	//@@scene-gen-end
}
