/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode841Handlers {
	/**
	 * Always throws a RuntimeException with no message; the stack is never read or changed.
	 */
	static final void handleOpcode841(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 841 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
