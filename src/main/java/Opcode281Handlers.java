/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode281Handlers {
	/**
	 * Throws before any stack access, so a caller that catches it finds the stack unchanged.
	 */
	static final void handleOpcode281(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 281 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
