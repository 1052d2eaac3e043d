/**
 * Holds resetClientState, whose body is empty, so calling it changes nothing.
 */
public class SceneReset {
	// What this does the code does not show.
	public static void resetClientState(int dummy) {
	}
}
