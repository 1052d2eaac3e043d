/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode211Handlers {
	/**
	 * No operand is popped or pushed, and the exception has no message.
	 */
	static final void handleOpcode211(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 211 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws at once; neither the stack nor dummy is used.
	 */
	static final void handleOpcode295(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 295 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
