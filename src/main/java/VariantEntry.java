/**
 * One loading-screen variant: the component list it shows and when it shows it. The fields are
 * stored scrambled: read componentIndex * 397471675, offset * 1144835737 and
 * length * -997617177.
 */
public class VariantEntry {
	public int componentIndex;
	public int offset;
	public int length;

	VariantEntry(int componentIndex, int offset, int length) {
		// Each argument is stored in encoded form, so the reads given in the class comment return
		// exactly the arguments.
		this.componentIndex = componentIndex * 1426226547;
		this.offset = offset * -416569943;
		this.length = length * -712707625;
	}

	/** Script op: pops two ints and pushes their sum. */
	static final void handleOpcode16(ScriptStack stack, int dummy) {
		// After this step, the two operands sit at the pointer and in the slot just above it.
		stack.intStackPointer -= -1048179738;
		// first is the deeper operand, pushed earlier; handleOpcode340 uses the same layout.
		int first = stack.intStack[stack.intStackPointer * 857676603];
		int second = stack.intStack[stack.intStackPointer * 857676603 + 1];
		// The sum wraps on int overflow: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = first + second;
	}

	/** Script op: pops two ints and pushes their bitwise or. */
	static final void handleOpcode340(ScriptStack stack, short dummy) {
		stack.intStackPointer -= -1048179738;
		int first = stack.intStack[stack.intStackPointer * 857676603];
		int second = stack.intStack[stack.intStackPointer * 857676603 + 1];
		// For example, 5 | 3 gives 7.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = first | second;
	}
}
