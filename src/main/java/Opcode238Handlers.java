/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class Opcode238Handlers {
	/**
	 * Nothing is taken from or pushed to the stack before the throw, and the exception has no
	 * message.
	 */
	static final void handleOpcode238(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 238 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
