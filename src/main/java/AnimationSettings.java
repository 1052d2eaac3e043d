public class AnimationSettings {
	//@@scene-gen-begin
	public static int instance;
	//@@scene-gen-end
}
