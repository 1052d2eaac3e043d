/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode366Handlers {
	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode366(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 366 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode561(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 561 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode729(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 729 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode747(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 747 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
