/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode301Handlers {
	/**
	 * Throws before any operand is read, leaving the stack as it was.
	 */
	static final void handleOpcode301(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 301 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Nothing is pushed or popped, and the exception has no message.
	 */
	static final void handleOpcode626(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 626 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws at once; stack and dummy go unread.
	 */
	static final void handleOpcode673(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 673 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws an empty RuntimeException, so only the stack trace names the op.
	 */
	static final void handleOpcode938(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 938 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before touching the stack, so its depth stays unchanged.
	 */
	static final void handleOpcode991(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 991 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
