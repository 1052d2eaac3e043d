/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode412Handlers {
	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode412(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 412 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode814(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 814 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode904(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 904 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException; the stack is left unchanged.
	 */
	static final void handleOpcode994(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 994 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
