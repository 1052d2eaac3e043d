/**
 * Passes every argument unchanged to Variant.dispatchMessage and adds no checks of its own.
 */
public class ExtraActions {
	/** Menu actions 1008 to 1012: the first to fifth option events of the target (Variant.dispatchMessage). */
	static void handle(int action, int target, int x, int dummy) {
		Variant.dispatchMessage(action, target, x, dummy);
	}
}
