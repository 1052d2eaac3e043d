/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode275Handlers {
	/**
	 * Neither parameter is read; the thrown RuntimeException carries no message or cause.
	 */
	static final void handleOpcode275(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 275 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
