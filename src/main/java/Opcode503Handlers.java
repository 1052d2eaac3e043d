/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode503Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode503(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 503 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode530(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 530 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
