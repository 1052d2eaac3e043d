/**
 * Whether the control key is held: a walk with it held runs, and staff who click with it held
 * are moved straight there.
 */
public class InputState {
	/** The keyboard's code for the control key. */
	static final int CONTROL_KEY = 82;

	/**
	 * Asks the shared BufferedSettings.conditionContext whether key code 82 is held, and passes
	 * dummy through to it unchanged.
	 */
	static boolean isModifierHeld(int dummy) {
		return BufferedSettings.conditionContext.isKeyHeld(CONTROL_KEY, dummy);
	}
}
