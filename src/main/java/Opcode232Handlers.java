/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode232Handlers {
	/**
	 * Throws before reading the stack, so its depth stays unchanged.
	 */
	static final void handleOpcode232(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 232 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws a RuntimeException with no message or cause; stack is untouched.
	 */
	static final void handleOpcode430(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 430 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
