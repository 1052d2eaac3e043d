public class AnimationConfig {
	//@@scene-gen-begin
	public static Object definitions;
	//@@scene-gen-end
}
