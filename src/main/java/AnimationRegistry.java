public class AnimationRegistry {
	//@@scene-gen-begin
	public static Object animations;
	//@@scene-gen-end
}
