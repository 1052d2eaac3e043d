/**
 * The check the script op pushStateCheck runs on the game state.
 */
public class StateChecks {
	// Which game states pass the code does not show; none do.
	static boolean isSet(int gameState, int unused) {
		// Ignores both arguments and returns the same constant on every call.
		return false;
	}
}
