/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode70Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode70(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 70 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode910(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 910 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
