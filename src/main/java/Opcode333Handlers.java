/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode333Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode333(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 333 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode990(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 990 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
