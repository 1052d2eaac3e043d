/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode19Handlers {
	/**
	 * Nothing is read from or written to the stack before the throw.
	 */
	static final void handleOpcode19(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 19 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws a RuntimeException with no message; only the stack trace identifies the op.
	 */
	static final void handleOpcode725(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 725 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws at once, leaving the script stack exactly as the caller left it.
	 */
	static final void handleOpcode927(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 927 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
