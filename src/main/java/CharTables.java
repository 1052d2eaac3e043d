/**
 * The characters accepted as printable beside letters and digits (see StateConstants.isPrintableChar):
 * printable ASCII and Latin-1, then the Cp1252 extras.
 */
public class CharTables {
	/**
	 * Built once at class load: 95 chars from space to '~', then 96 from U+00A0 to U+00FF, 191 in
	 * all.
	 */
	static final char[] allowedSymbols = buildSymbols();
	/**
	 * The Cp1252 characters outside Latin-1 that also count: the euro sign, both OE ligatures, the
	 * em dash and capital Y with diaeresis.
	 */
	static final char[] allowedExtras = { '\u20ac', '\u0152', '\u2014', '\u0153', '\u0178' };

	static char[] buildSymbols() {
		StringBuilder symbols = new StringBuilder();
		for (char c = ' '; c <= '~'; c++) {
			symbols.append(c);
		}
		for (char c = '\u00a0'; c <= '\u00ff'; c++) {
			symbols.append(c);
		}
		return symbols.toString().toCharArray();
	}


	/** Script op: pops a character and pushes 1 when it is one of allowedSymbols. */
	static final void handleOpcode168(ScriptStack stack, byte dummy) {
		// The cast keeps the low 16 bits, so 65 and 65601 both test as 'A'.
		char c = (char) stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		int found = 0;
		// The scan has no early exit; found becomes 1 once any entry matches and stays 1.
		for (char symbol : allowedSymbols) {
			if (symbol == c) {
				found = 1;
			}
		}
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = found;
	}

	/** Script op: pops a character and pushes 1 when it is one of allowedExtras. */
	static final void handleOpcode654(ScriptStack stack, short dummy) {
		char c = (char) stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		int found = 0;
		for (char symbol : allowedExtras) {
			if (symbol == c) {
				found = 1;
			}
		}
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = found;
	}

	/** Script op: pops a flag and sets the component flag when it is 1. */
	static final void runLocationScript(LocationDefinition component, WidgetEntries group, ScriptStack stack, byte dummy) {
		// Any value other than 1, such as 2, clears the flag.
		component.hasFlag = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1;
		RequestQueue.markVisible(component, 1465104083);
		// markVisible runs every time; the slot is also refreshed, but only when the hash product
		// is -1 and the group is not sealed.
		if (-1 == 471193083 * component.hash && !group.sealed) {
			TriStateOption.refreshSlot(1348581957 * component.id, (byte) 1);
		}
	}
}
