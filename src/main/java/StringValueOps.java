/**
 * Holds a script op that pops an int and pushes its decimal text, for example -42 as "-42".
 */
public class StringValueOps {

	/** Script op: pops an int and pushes it as a decimal string. */
	static final void pushStringValue(ScriptStack stack, byte dummy) {
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = Integer.toString(value);
	}
}
