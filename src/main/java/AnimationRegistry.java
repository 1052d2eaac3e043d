public class AnimationRegistry {
	public static Object animations;
}
