/**
 * Holder of two script instructions that Clock.execute reaches under this name.
 */
public class Definition {
	/**
	 * Both handlers ignore the stack and their last argument and throw a RuntimeException with no
	 * message, so a call never returns normally.
	 */
	public static void handleOpcode394(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 394 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode454(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 454 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
