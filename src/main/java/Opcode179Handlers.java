/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode179Handlers {
	/**
	 * Throws at once with an empty RuntimeException and leaves the stack untouched.
	 */
	static final void handleOpcode179(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 179 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
