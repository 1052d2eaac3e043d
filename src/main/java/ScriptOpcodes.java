/**
 * Holds integer code constants and static handlers that carry out script operations on a
 * ScriptStack. Handlers acting on a widget take the alternate frame when altFrameActive is set,
 * else the main frame, and pass its location and widgets on; the rest pop their arguments,
 * compute, and push results, or update preferences, sound references or containers.
 */
public class ScriptOpcodes {

	public static final int CODE_20 = 20;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_25 = 25;
	public static final int CODE_19 = 19;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_41 = 41;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_9 = 9;
	public static final int CODE_3 = 3;
	public static final int CODE_24 = 24;
	public static final int CODE_4 = 4;
	public static final int CODE_0 = 0;
	public static final int CODE_42 = 42;
	public static final int CODE_44 = 44;
	public static final int CODE_45 = 45;
	public static final int CODE_98 = 98;
	public static final int CODE_99 = 99;


	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ScriptOpcodes() throws Throwable {
		throw new Error();
	}

	static final void runAnimationScript(ScriptStack stack, int dummy) {
		ScriptFrame frame;
		if (stack.altFrameActive) {
			frame = stack.altFrame;
		} else {
			frame = stack.mainFrame;
		}
		LocationDefinition definition = frame.location;
		WidgetEntries entries = frame.widgets;
		LoginManager2.applyScrollClamp(definition, entries, stack, -895183253);
	}

	/**
	 * The trigger list is parsed from the full popped string; only when one is found is the last
	 * character dropped before the handler arguments are read.
	 */
	static final void runSetStringOp(LocationDefinition definition, WidgetEntries entries, ScriptStack stack,
			int dummy) {
		String outputString = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		int[] intArgs = AlphaRectRenderer.parseTriggerList(outputString, stack, 83930857);
		if (intArgs != null) {
			outputString = outputString.substring(0, outputString.length() - 1);
		}
		definition.varTriggerHandler = QueueIterator.popArgs(outputString, stack, -1151802205);
		definition.varTriggers = intArgs;
		definition.scriptsDecoded = true;
	}

	/**
	 * The pointer drops by two slots: base is the lower, exponent the upper, and one result is
	 * pushed back.
	 */
	static final void runPowOp(ScriptStack stack, int dummy) {
		stack.intStackPointer -= -1048179738;
		int base = stack.intStack[857676603 * stack.intStackPointer];
		int exponent = stack.intStack[857676603 * stack.intStackPointer + 1];
		// A zero base gives 0 even for exponent 0, where Math.pow returns 1; otherwise 2 and 10
		// give 1024, 2 and -1 give 0, and large results saturate at the int limits.
		if (base == 0) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int) Math.pow((base), (exponent));
		}
	}

	/**
	 * Replaces stack.soundRef with a new one whose values array has one slot per parameter of the
	 * definition found for the popped id.
	 */
	static final void runNewArrayOp(ScriptStack stack, int dummy) {
		stack.soundRef = new SoundDefinitionRef();
		stack.soundRef.id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] * 115025127;
		stack.soundRef.definition = (ComparatorHolder.comparator.get(1934208727 * stack.soundRef.id,
				-1734042930));
		stack.soundRef.values = new int[stack.soundRef.definition.getParamCountAt(888553049)];
	}

	/**
	 * Any nonzero popped value is stored as 1; the buffer is saved before the world is rebuilt.
	 */
	static final void runReloadOp(ScriptStack stack, int dummy) {
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState,
				stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 0 ? 0 : 1, 435905365);
		Variant.saveBufferToFile((byte) 104);
		client.world.rebuild(1949470665);
	}

	/**
	 * Pops two strings and pushes back the second when the local player's model builder uses
	 * alternate colours, else the first.
	 */
	static final void runSelectStringOp(ScriptStack stack, byte dummy) {
		stack.objectStackPointer -= -1575721170;
		String firstString = (String) stack.objectStack[2010348583 * stack.objectStackPointer];
		String secondString = (String) stack.objectStack[2010348583 * stack.objectStackPointer + 1];
		if (ClientUtils.localPlayer.modelBuilder != null && ClientUtils.localPlayer.modelBuilder.altColors) {
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = secondString;
		} else {
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = firstString;
		}
	}

	static final void pushIsClientFocused(ScriptStack stack, int dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.isFocused ? 1 : 0;
	}

	static void closeWindowById(int id, boolean unk, int dummy) {
		WeightedIdSet bundle = AppFlags.findSet(id, unk, 1025380592);
		// An id with no container does nothing.
		if (bundle != null) {
			bundle.unlink(925573473);
		}
	}

	static final void runWidgetOp(ScriptStack stack, int dummy) {
		ScriptFrame frame;
		if (stack.altFrameActive) {
			frame = stack.altFrame;
		} else {
			frame = stack.mainFrame;
		}
		LocationDefinition definition = frame.location;
		WidgetEntries entries = frame.widgets;
		PositionKey.setStringFromStack(definition, entries, stack, (byte) -100);
	}
}
