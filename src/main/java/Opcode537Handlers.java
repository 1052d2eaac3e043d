/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode537Handlers {
	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode537(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 537 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode630(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 630 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode788(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 788 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
