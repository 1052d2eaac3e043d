/**
 * The fading colour's counter.
 */
public class FadeSettings {
	/**
	 * A shared counter, 0 until set; this class has no logic.
	 */
	public static int counter;
}
