/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode6Handlers {
	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode6(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 6 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode429(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 429 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode606(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 606 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
