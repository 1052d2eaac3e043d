/**
 * Base of the client's worker threads (ClockStateWorker feeds the audio outputs), and the
 * player's play time, in the scrambled form its callers read.
 */
public class ClockState {
	/**
	 * Static, so one value for the whole client; it starts at 0 and this class never writes it.
	 */
	public static long playTime;

	/**
	 * Neither handler reads its stack or dummy; a script stops here with a RuntimeException that
	 * has no message.
	 */
	static final void handleOpcode154(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 154 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode1005(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 1005 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
