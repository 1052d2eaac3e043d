public class AnimationConfig {
	public static Object definitions;
}
