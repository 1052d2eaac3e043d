/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode829Handlers {
	/**
	 * Always throws a RuntimeException with no message; the stack is never read or changed.
	 */
	static final void handleOpcode829(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 829 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
