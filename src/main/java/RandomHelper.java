/**
 * The result count of the last definition search, stored scrambled: read it as
 * matchCount * 322411319 (-1 when the search was given up).
 */
public class RandomHelper {
	public static int matchCount;

	/** Script op: pops a bound and pushes a random int from 0 to the bound inclusive. */
	static final void handleOpcode182(ScriptStack stack, int dummy) {
		// Pops by stepping the scrambled pointer back one slot, then reads the slot it now points
		// at.
		int bound = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// Pushes into the freed slot; e.g. bound 5 gives 0 to 5, since the random fraction is
		// scaled by 6 and truncated.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int) (Math.random() * (double) (bound + 1));
	}

	/** Script op: pops a low and a high bound and pushes a random int between them, both inclusive. */
	static final void handleOpcode293(ScriptStack stack, int dummy) {
		// Steps back two slots at once, so low sits in the slot below high.
		stack.intStackPointer -= -1048179738;
		int low = stack.intStack[stack.intStackPointer * 857676603];
		int high = stack.intStack[stack.intStackPointer * 857676603 + 1];
		// e.g. low 3 and high 7 give 3 plus 0..4.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = low + (int) (Math.random() * (double) (high - low + 1));
	}

	/** Forgets the last search's result count (-1, given up). */
	static void seedRandom(byte dummy) {
		matchCount = 875885945;
	}
}
