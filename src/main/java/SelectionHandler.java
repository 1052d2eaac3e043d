/**
 * Handles a click made while a target selection (selection type 1) is pending.
 */
public class SelectionHandler {
	// What a click on the selected target does the code does not show (nothing sets selection type 1).
	static void clickWithTarget(String target, int x, int y, int unused) {
	}
}
