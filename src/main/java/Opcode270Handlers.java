/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode270Handlers {
	/**
	 * Throws at once and leaves the stack as it was; only the stack trace names the op.
	 */
	static final void handleOpcode270(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 270 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
