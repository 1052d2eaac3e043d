/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode93Handlers {
	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode93(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 93 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode450(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 450 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode643(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 643 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode648(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 648 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
