/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode106Handlers {
	/**
	 * Nothing is popped or pushed before the throw, so the script stack keeps its depth for any
	 * caller that catches it.
	 */
	static final void handleOpcode106(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 106 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
