/**
 * Base of the client's worker threads (ClockStateWorker feeds the audio outputs), and the
 * player's play time, in the scrambled form its callers read.
 */
public class ClockState {
	public static long playTime;
}
