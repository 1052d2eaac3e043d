/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode965Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode965(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 965 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode985(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 985 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
