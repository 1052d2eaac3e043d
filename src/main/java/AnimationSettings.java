public class AnimationSettings {
	public static int instance;
}
