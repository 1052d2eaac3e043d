/**
 * A limit taken from the camera offset.
 */
public class LimitState {
	public static int limit;
}
