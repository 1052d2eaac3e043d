/**
 * How far the screen has faded, subtracted from full opacity.
 */
public class FadeState {
	/**
	 * Defaults to 0, and this class never changes it.
	 */
	public static int alpha;
}
