/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode892Handlers {
	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode892(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 892 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Always throws a RuntimeException with no message, before touching the stack.
	 */
	static final void handleOpcode934(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 934 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
