/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode284Handlers {
	/**
	 * Throws at once; the stack is neither read nor changed.
	 */
	static final void handleOpcode284(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 284 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * No operand is popped, and the exception has no message.
	 */
	static final void handleOpcode368(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 368 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws an empty RuntimeException before touching the stack.
	 */
	static final void handleOpcode920(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 920 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
