/**
 * Script handlers that read and write a ScriptStack. Some push a value onto the integer or object
 * stack. Two pop a template string, parse an optional trigger list from it, pop the handler
 * arguments and store the result on a LocationDefinition. Another sets a refresh flag and calls
 * ClientState.handleRefresh. Stack pointers are stored encoded, so every access multiplies them by
 * a fixed constant to get the slot index.
 */
public class ScriptTextOps {

	public static final int argCode22 = 22;
	public static final int argCode9 = 9;
	public static final int argCode7 = 7;
	public static final int argCode18 = 18;
	public static final int argCode30 = 30;
	public static final int argCode3 = 3;
	public static final int argCode27 = 27;
	public static final int argCode16 = 16;
	public static final int argCode1 = 1;
	public static final int argCode33 = 33;
	public static final int argCode23 = 23;
	public static final int argCode10 = 10;
	public static final int argCode21 = 21;
	public static final int argCode4 = 4;
	public static final int argCode6 = 6;
	public static final int argCode28 = 28;
	public static final int argCode2 = 2;
	public static final int argCode25 = 25;
	public static final int argCode26 = 26;
	public static final int argCode14 = 14;
	public static final int argCode13 = 13;
	public static final int argCode17 = 17;
	public static final int argCode15 = 15;
	public static final int argCode34 = 34;
	public static final int argCode5 = 5;
	public static final int argCode35 = 35;
	public static final int argCode31 = 31;
	public static final int argCode12 = 12;
	public static final int argCode8 = 8;
	public static final int argCode11 = 11;
	public static final int argCode24 = 24;
	public static final int argCode20 = 20;
	public static final int argCode32 = 32;
	public static final int argCode29 = 29;

	/**
	 * Always throws, so the class is used only through its static methods.
	 */
	ScriptTextOps() throws Throwable {
		throw new Error();
	}

	// Pushes the current script's object operand at the current position.
	static final void pushIndexedObject(ScriptStack stack, int unused) {
		// The operand index comes from stack.seedValue. The pointer is advanced first, and the
		// object goes into the slot just below it.
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = stack.currentScript.objects[stack.seedValue * 154250385];
	}

	/**
	 * The widgets argument is not read. Results are stored as the location's inventory trigger
	 * handler and trigger codes, with argCodes left null when the template has no trigger list.
	 */
	static final void setDynamicText(LocationDefinition location, WidgetEntries widgets, ScriptStack stack, int unused) {
		String templateString = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		int[] argCodes = AlphaRectRenderer.parseTriggerList(templateString, stack, 83930857);
		// A trigger list is marked by the last character, which is dropped before the arguments are read.
		if (argCodes != null) {
			templateString = templateString.substring(0, templateString.length() - 1);
		}

		// popArgs takes its arguments from the stack after the template, so it must run after the
		// template has been popped and trimmed.
		location.invTriggerHandler = QueueIterator.popArgs(templateString, stack, 2138455674);
		location.invTriggers = argCodes;
		location.scriptsDecoded = true;
	}

	/**
	 * Same steps as setDynamicText, but the results go into the stat trigger fields.
	 */
	static final void setPlainText(LocationDefinition location, WidgetEntries widgets, ScriptStack stack, int unused) {
		String templateString = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		int[] argCodes = AlphaRectRenderer.parseTriggerList(templateString, stack, 83930857);
		if (argCodes != null) {
			templateString = templateString.substring(0, templateString.length() - 1);
		}

		location.statTriggerHandler = QueueIterator.popArgs(templateString, stack, 1125782774);
		location.statTriggers = argCodes;
		location.scriptsDecoded = true;
	}

	static final void triggerRefresh(ScriptStack stack, int unused) {
		// The flag is set before handleRefresh is called.
		client.refreshRequested = true;
		ClientState.handleRefresh(1285578320);
	}

	static final void pushStaticCounter(ScriptStack stack, int unused) {
		// Pushes the shared counter multiplied by a constant, not the raw field value.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 630705339 * EntryTable.sharedCounter;
	}
}
