public class WorldState {
	// What this does the code does not show.
	public static void reset(int arg0) {
	}
	public static TimedMessage currentWorld;
}
