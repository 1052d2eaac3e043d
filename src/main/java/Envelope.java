/**
 * How an instrument key's level moves over time: the attack/decay points and rate while the key
 * is held, the release points and rate after it is let go, and its vibrato and tremolo. Rates
 * and depths are kept scrambled as the patch reader stores them.
 */
public class Envelope {
	/**
	 * The points are bytes, so each point value lies in -128..127 as Java reads it.
	 */
	byte[] envelopePoints;
	byte[] releasePoints;
	int envelopeRate;
	int releaseRate;
	int vibratoDepth;
	int vibratoRate;
	int tremoloDepth;
	int tremoloRate;
	int tremoloDelay;

	/** Opens the machine's random.dat (GameShell.randomFile) once the cache roots are known. */
	static void init(int unused) {
		// Only delegates to GameShell.initRandomFileA and ignores its argument.
		GameShell.initRandomFileA();
	}

	/**
	 * Its stack argument is never read; every call throws a RuntimeException.
	 */
	static final void handleOpcode266(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 266 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode695(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 695 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
