/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode139Handlers {
	/**
	 * Throws before reading any operand, so the stack stays exactly as the caller left it.
	 */
	static final void handleOpcode139(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 139 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws a RuntimeException with no message; the stack is neither read nor changed.
	 */
	static final void handleOpcode691(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 691 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
