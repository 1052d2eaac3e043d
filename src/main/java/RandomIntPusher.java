/**
 * Random-number script ops.
 */
public class RandomIntPusher {
	/**
	 * One shared generator for the op, created when the class loads.
	 */
	static final java.util.Random RANDOM = new java.util.Random();


	/** Script op: pushes a random int over the whole int range. */
	static final void pushRandomInt(ScriptStack stack, int dummy) {
		// Only pushes; nothing is popped first.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = RANDOM.nextInt();
	}
}
