/**
 * Two string script ops. Each pops its operands from the object stack and the int stack, then
 * pushes a single int result onto the int stack, leaving the object stack one shorter.
 */
public class ByteArrayElement {

	/** Script op: pops a string and an index and pushes the Cp1252 byte of the character there, or -1 past the end. */
	static final void pushByteArrayElement(ScriptStack stack, short dummy) {
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// The valid range is 0 to length-1: "ab" with index 1 pushes the byte of 'b', while index
		// 2 or -1 pushes -1.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = index >= 0 && index < text.length() ? CharHasher.getByteValue(text.charAt(index), 0) : -1;
	}

	/** Script op: pops a string and pushes its length. */
	static final void drawOverlay(ScriptStack stack, int dummy) {
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = text.length();
	}
}
