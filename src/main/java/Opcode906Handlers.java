/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode906Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode906(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 906 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode976(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 976 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
