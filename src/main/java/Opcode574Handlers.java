/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode574Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode574(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 574 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode739(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 739 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
