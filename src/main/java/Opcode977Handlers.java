/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode977Handlers {
	/**
	 * Always throws a RuntimeException with no message; the stack is never read or changed.
	 */
	static final void handleOpcode977(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 977 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
