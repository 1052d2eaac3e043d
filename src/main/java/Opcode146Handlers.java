/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode146Handlers {
	/**
	 * The exception has no message, so only the stack trace shows which op failed.
	 */
	static final void handleOpcode146(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 146 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
