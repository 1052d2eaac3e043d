/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode362Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode362(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 362 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode683(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 683 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
