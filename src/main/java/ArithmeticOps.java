public class ArithmeticOps {
	/** Pops b, then a, and pushes a - b. */
	static final void opSubtract(ScriptStack stack, byte unused) {
		stack.intStackPointer -= -1048179738;
		int a = stack.intStack[stack.intStackPointer * 857676603];
		int b = stack.intStack[stack.intStackPointer * 857676603 + 1];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = a - b;
	}

	/**
	 * Script op 912; it fails as an unknown instruction.
	 */
	static final void opArrayLookup(ScriptStack stack, int dummy) {
		throw new RuntimeException();
	}
}
