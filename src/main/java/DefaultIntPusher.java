/**
 * Two script ops that each push one constant onto the int stack, moving its scaled pointer up one
 * slot.
 */
public class DefaultIntPusher {

	/** Script op: pushes -1, the value of an unset int. */
	static final void pushDefaultInt(ScriptStack stack, byte dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
	}

	/** Script op: pushes 0. */
	static final void pushIntZero(ScriptStack stack, int dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
	}
}
