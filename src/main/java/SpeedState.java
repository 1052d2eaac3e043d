/**
 * The camera's turning speed, in the scrambled form its callers use.
 */
public class SpeedState {
	public static int counter;
}
