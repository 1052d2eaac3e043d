/**
 * Two integer script ops that rewrite the ScriptStack's int stack in place: the pointer is moved
 * down past the operands they pop and back up past the results they push, so each op leaves one
 * value where its operands were.
 */
public class ArithmeticOps {
	/** Pops b, then a, and pushes a - b. */
	static final void opSubtract(ScriptStack stack, byte unused) {
		stack.intStackPointer -= -1048179738;
		int a = stack.intStack[stack.intStackPointer * 857676603];
		int b = stack.intStack[stack.intStackPointer * 857676603 + 1];
		// The pointer is raised again, so the difference lands in the slot a was read from; 5 and
		// 3 leave 2 there.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = a - b;
	}

	/**
	 * Replaces the top two values, a table id below a row index, with column 1 of that row. The
	 * stack then shrinks by one.
	 */
	static final void opArrayLookup(ScriptStack stack, int dummy) {
		stack.intStack[stack.intStackPointer * 857676603 - 2] = ComparatorHolder.comparator.get(stack.intStack[857676603
				* stack.intStackPointer - 2], -1887824534).paramValues[stack.intStack[stack.intStackPointer
				* 857676603 - 1]][1];
		// Only one slot is dropped, because the result has already overwritten the table id's
		// slot.
		stack.intStackPointer -= 1623393779;
	}
}
