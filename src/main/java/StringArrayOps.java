/**
 * Script ops on strings: each one pops its inputs from the stack's object and int stacks and
 * pushes one result, moving each scaled pointer by its fixed step. Object pops take the separator
 * off the top first, so a script pushes the text before the separator. The int and object stacks
 * move independently, so an op that pops from one and pushes to the other leaves the first one
 * shorter.
 */
public class StringArrayOps {

	/** Script op: pops a string and a separator and pushes the number of parts it splits into. */
	static final void opGetStringArray(ScriptStack stack, int dummy) {
		// Pops in reverse of push order: the separator is on top, with the text under it.
		String separator = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		// Quoting makes the separator literal, and limit -1 keeps trailing empty parts, so "a,,b,"
		// on "," gives 4; an empty text gives 0 instead of the 1 that split returns.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = text.isEmpty() ? 0 : text.split(java.util.regex.Pattern.quote(separator), -1).length;
	}

	/** Script op: pops a string and a separator and an index and pushes that part, or an empty string. */
	static final void opRunScript(ScriptStack stack, int dummy) {
		String separator = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		// The index comes off the int stack, which has its own pointer.
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		String[] parts = text.split(java.util.regex.Pattern.quote(separator), -1);
		// An index outside 0 to parts - 1 pushes an empty string instead of raising an array
		// error.
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = index >= 0 && index < parts.length ? parts[index] : "";
	}

	/** Script op: pops a string and pushes it with surrounding white space removed. */
	static final void opResetCounter(ScriptStack stack, byte dummy) {
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = text.trim();
	}

	/** Script op: pops a string and pushes it in upper case. */
	static final void opSendMessage(ScriptStack stack, int dummy) {
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = text.toUpperCase();
	}
}
