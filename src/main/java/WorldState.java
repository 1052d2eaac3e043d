/**
 * Holds the current world record, which WorldSelector.setLoginWorld sets.
 */
public class WorldState {
	// What this does the code does not show.
	public static void reset(int dummy) {
	}
	public static TimedMessage currentWorld;
}
