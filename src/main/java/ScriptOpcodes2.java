/**
 * Script operations that read or change the active script frame and push results onto a
 * ScriptStack. The frame is the alternate one while altFrameActive is set, and the main one
 * otherwise. A param lookup pushes a string or an int, depending on the field's type. The static
 * int arrays form two lookup tables, and the effect tables alias them, so indexMasks and
 * groupSizes share the BIT_MASKS_A array while delayTable is BIT_MASKS_B.
 */
public class ScriptOpcodes2 {
	/** Ids found by the last item-name search, read back one at a time by scripts. */
	static short[] matchIndices;


	public static final int CONST_993 = 32;

	public static int[] BIT_MASKS_A = new int[] { 3, 7, 15 };

	public static final int CONST_995 = 16;

	public static final int CONST_996 = 32;

	public static final int CONST_997 = 8;

	public static final int CONST_998 = 8191;

	public static final int CONST_999 = 1023;

	public static final int CONST_1000 = 8;

	public static final int CONST_1001 = 1;

	public static int[] BIT_MASKS_B = new int[] { 2047, 16383, 65535 };

	public static final int CONST_1003 = 0;

	public static final int CONST_1004 = 2;

	public static final int CONST_1005 = 0;

	public static final int CONST_1006 = 2;

	public static byte scratchByte;

	public static short[] scratchShorts;

	/** BIT_MASKS_A, per effect level: the effect group ring's index mask (its size less one). */
	public static int[] indexMasks = BIT_MASKS_A;
	/**
	 * indexMasks and BIT_MASKS_A refer to this same array, so a write through any of the three
	 * shows in the others.
	 */
	public static int[] groupSizes = BIT_MASKS_A;
	/** BIT_MASKS_B, per effect level: the pending count above which no more particles spawn. */
	public static int[] delayTable = BIT_MASKS_B;

	/**
	 * Throws on construction; only the static members are meant to be used.
	 */
	ScriptOpcodes2() throws Throwable {
		throw new Error();
	}

	static final void pushCachedLocation(ScriptStack stack, int unused) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		// Pushes -1 when the frame's location has no linked entry, and the linked id otherwise.
		LocationDefinition linked = DefinitionLoader5.resolveLinkedEntry(widgets, location, 1241075229);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = linked == null ? -1
				: 1348581957 * linked.id;
	}

	/**
	 * Does not read the stack; it only clears CalendarHolder.
	 */
	static final void resetCacheState(ScriptStack stack, short unused) {
		CalendarHolder.clear((byte) 35);
	}

	static void pushParamValue(ScriptStack stack, int unused) {
		stack.intStackPointer -= -1048179738;
		int entryId = stack.intStack[stack.intStackPointer * 857676603];
		int paramId = stack.intStack[stack.intStackPointer * 857676603 + 1];

		// Extract the param field
		FieldDefinition field = ConditionCatalog.fieldTable.get(paramId, 745065953);
		// String-typed params go on the object stack and all others on the int stack. An entry id
		// of -1 skips the catalog lookup and pushes the field's default. Otherwise the default is
		// passed on, to be used when the entry lacks the param.
		if (field.isString(-2097641005)) {
			String defaultString = field.defaultString;
			if (-1 == entryId) {
				stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = defaultString;
			} else {
				stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = OverlayObject.conditionCatalog
						.find(entryId, -1497816451).getParamString(paramId, defaultString, -469194666);
			}
		} else {
			int defaultInt = field.defaultInt * -1589053049;
			if (-1 == entryId) {
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = defaultInt;
			} else {
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = OverlayObject.conditionCatalog
						.find(entryId, -2080716326).getParamInt(paramId, defaultInt, (byte) -39);
			}
		}

	}

	public static void logDebugMessage(String message, int unused) {
		// Queued as message type 0 with empty name and prefix strings.
		ChatHistory.queueMessage(0, 0, "", "", "", message);
	}

	static final void applyFrameOp(ScriptStack stack, byte check) {
		ScriptFrame frame;
		if (stack.altFrameActive) {
			// With the alternate frame active, any check value except 24 returns before anything
			// is changed. The main-frame path never reads check.
			if (check != 24) {
				return;
			}

			frame = stack.altFrame;
		} else {
			frame = stack.mainFrame;
		}

		ScriptFrame chosen = frame;
		LocationDefinition location = chosen.location;
		WidgetEntries widgets = chosen.widgets;
		CacheManager.setSceneObjectState(location, widgets, stack, -335676562);
	}

	static final void handleScriptOp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
