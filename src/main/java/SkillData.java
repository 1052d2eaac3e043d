/**
 * Holds 25 skill level caps and a cumulative experience table built once at class load, together
 * with a name formatter and a few script stack operations. The constructor throws Error, so no
 * instance can be made.
 */
public class SkillData {
    /**
     * One entry per skill. All are 99 except the last, which is 120.
     */
    public static int[] levelCaps
	= { 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99,
		99, 99, 99, 99, 99, 99, 99, 120 };
    public static int[] xpTable = new int[120];
    public static final int skillCount = 25;

    SkillData() throws Throwable {
	throw new Error();
    }

    static {
	// Experience needed for each level, accumulated and divided by four.
	int total = 0;
	// Each step adds floor(level + 300*2^(level/7)) and stores the running total divided by four.
	// Level 1 adds 332, so entry 0 is 83. Level 2 adds 367, giving 699/4 = 174.
	for (int index = 0; index < 120; index++) {
	    int level = index + 1;
	    int xp = (int) ((double) level
			    + 300.0 * Math.pow(2.0, (double) level / 7.0));
	    total += xp;
	    xpTable[index] = total / 4;
	}
    }

    static final void pushIsPlayerBusy(ScriptStack stack, int unused) {
	stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1]
	    = (ClientState.preferences.stateSetting
	       .getStateIndexed((short) 1000) == 1) ? 1 : 0;
    }

    /**
     * Round-trips the text through a long encoding and back. A null decode result becomes "".
     */
    public static String formatText(CharSequence text, byte unused) {
	String string
	    = NameDecoder.decodeLong(MenuOption.encodeNameToLong
					(text, (byte) -70));
	if (string == null)
	    string = "";
	return string;
    }

    /**
     * The same widget lookup as the other panel and widget operations, passed to
     * CameraOffsetX.applyToPanel.
     */
    static final void openPanel(ScriptStack stack, byte unused) {
	int widgetHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
	LocationDefinition location = VarBitCache.getCachedObject(widgetHash, (byte) 81);
	WidgetEntries widgets = (ScriptTable.widgetEntries
				 [widgetHash >> 16]);
	CameraOffsetX.applyToPanel(location, widgets, stack, -1562527945);
    }

    /**
     * Uses altFrame when altFrameActive is set and mainFrame otherwise, instead of reading a hash
     * from the stack.
     */
    static final void openCurrentPanel(ScriptStack stack, byte unused) {
	ScriptFrame frame = (stack.altFrameActive ? stack.altFrame
				: stack.mainFrame);
	LocationDefinition location = frame.location;
	WidgetEntries widgets = frame.widgets;
	ConditionalDefinition.applyStringFromStack(location, widgets, stack,
						   -134912816);
    }
}
