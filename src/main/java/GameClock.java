/**
 * The nanoseconds one frame of the game clock lasts.
 */
public class GameClock {
	public static long clockNanos;
}
