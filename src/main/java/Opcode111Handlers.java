/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode111Handlers {
	/**
	 * dummy and stack go unused; the thrown exception carries no message or cause.
	 */
	static final void handleOpcode111(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 111 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
