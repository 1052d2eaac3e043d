/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode595Handlers {
	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode595(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 595 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode628(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 628 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a message-less RuntimeException, leaving the stack untouched.
	 */
	static final void handleOpcode932(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 932 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
