/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode338Handlers {
	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode338(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 338 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode374(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 374 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode439(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 439 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode1001(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 1001 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
