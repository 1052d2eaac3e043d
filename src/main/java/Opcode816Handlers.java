/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode816Handlers {
	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode816(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 816 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode893(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 893 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode981(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 981 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
