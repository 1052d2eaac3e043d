/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode480Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode480(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 480 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode632(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 632 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
