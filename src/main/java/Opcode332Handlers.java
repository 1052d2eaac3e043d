/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode332Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode332(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 332 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode936(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 936 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
