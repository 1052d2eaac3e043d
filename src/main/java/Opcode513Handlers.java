/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode513Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode513(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 513 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode716(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 716 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
