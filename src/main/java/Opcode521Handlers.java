/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode521Handlers {
	/**
	 * Always throws a RuntimeException with no message; the stack is never read or changed.
	 */
	static final void handleOpcode521(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 521 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
