/**
 * Holds client-wide static values that scripts push or lookups reuse, along with one script op
 * handler that always throws. Neither of the handler's arguments is used.
 */
public class GameBuild {
	/** The client build, pushed by scripts; stored scaled, read with -579129661. */
	static int buildNumber;
	/** Receives level, x and y from map-area lookups. */
	static int[] scratchInts = new int[3];
	/** Counter behind unique ids; stored scaled, read with 1607564355. */
	static int uidCounter;

	static final void handleOpcode193(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 193 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
