/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode701Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode701(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 701 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode705(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 705 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
