public class AnimSource {
	public static int instance;
}
