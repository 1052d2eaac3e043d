/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode194Handlers {
	/**
	 * No operand is popped before the throw, so the stack depth is unchanged.
	 */
	static final void handleOpcode194(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 194 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws an exception with no message or cause; neither stack nor dummy is read.
	 */
	static final void handleOpcode609(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 609 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
