/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode580Handlers {
	/**
	 * Always throws a RuntimeException with no message; the stack is never read or changed.
	 */
	static final void handleOpcode580(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 580 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
