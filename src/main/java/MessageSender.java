/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class MessageSender {
	/**
	 * Every call throws, so a script that reaches op 257 aborts; the short argument is never read.
	 */
	static final void handleOpcode257(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 257 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
