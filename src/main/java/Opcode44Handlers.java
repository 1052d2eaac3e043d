/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode44Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode44(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 44 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode178(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 178 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
