/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode198Handlers {
	/**
	 * Throws before any stack access, leaving it as it was.
	 */
	static final void handleOpcode198(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 198 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Nothing is pushed or popped, and the exception carries no message.
	 */
	static final void handleOpcode652(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 652 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws at once; stack and dummy are never read.
	 */
	static final void handleOpcode819(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 819 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws an empty RuntimeException without touching the stack.
	 */
	static final void handleOpcode899(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 899 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before any operand is read, leaving the stack's depth as it was.
	 */
	static final void handleOpcode984(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 984 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
