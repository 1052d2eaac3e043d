public class AnimationHelper {
	public static Object animationTable;
}
