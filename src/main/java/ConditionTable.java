public class ConditionTable {

	/** Script op: pops two ints and pushes the smaller. */
	static final void handleOpcode43(ScriptStack stack, int dummy) {
		stack.intStackPointer -= -1048179738;
		int first = stack.intStack[stack.intStackPointer * 857676603];
		int second = stack.intStack[stack.intStackPointer * 857676603 + 1];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Math.min(first, second);
	}

	/** Script op: pops an int and pushes its absolute value. */
	static final void handleOpcode80(ScriptStack stack, int dummy) {
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Math.abs(value);
	}
}
