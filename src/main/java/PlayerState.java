/**
 * Holds two static fields shared client-wide, starting at 0 and false.
 */
public class PlayerState {
	public static int updates;
	public static boolean worldHopFlag;
}
