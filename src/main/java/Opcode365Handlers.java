/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode365Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode365(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 365 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode891(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 891 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
