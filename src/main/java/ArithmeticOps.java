public class ArithmeticOps {
	/** Pops b, then a, and pushes a - b. */
	static final void opSubtract(ScriptStack stack, byte unused) {
		stack.intStackPointer -= -1048179738;
		int a = stack.intStack[stack.intStackPointer * 857676603];
		int b = stack.intStack[stack.intStackPointer * 857676603 + 1];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = a - b;
	}

	/**
	 * Script op 912. The left-out MinimapRenderer.2.java has it as the lookup of column 1 of a row
	 * of an OverlayTable, a table the built tree does not hold; it fails as an unknown instruction.
	 */
	static final void opArrayLookup(ScriptStack stack, int dummy) {
		throw new RuntimeException();
	}
}
