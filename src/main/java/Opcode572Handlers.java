/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode572Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode572(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 572 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode660(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 660 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
