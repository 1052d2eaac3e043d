/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode35Handlers {
	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode35(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 35 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode505(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 505 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode519(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 519 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
