/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode1002Handlers {
	/**
	 * Throws a RuntimeException with no message before touching the stack, so only the stack trace
	 * names the failing op.
	 */
	static final void handleOpcode1002(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 1002 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
