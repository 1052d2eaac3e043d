/**
 * Helpers for script operations. Most of them pop from or push to the ScriptStack int stack, or
 * read the active frame's location and widgets and pass them on. Other helpers search the client's
 * ignore list by name, format numbers and set shared values. Instances only hold two int arrays
 * sized from an encoded capacity.
 */
public class ScriptHelper {
    /** Lower-case os.version, read at start-up. */
    static String osVersion;


    public int capacity;

    public int[] intValues;
    public int[] intFlags;
    public static String cachedString;

    public ScriptHelper(int capacity) {
        // capacity is stored encoded, and both arrays are sized from its decoded value; a negative
        // capacity makes the array allocation throw.
        this.capacity = capacity * 908396757;
        this.intValues = new int[this.capacity * 446165117];
        this.intFlags = new int[this.capacity * 446165117];
    }

    static final void runIfScript(ScriptStack stack, int dummy) {
        // altFrame is used while altFrameActive is set, otherwise mainFrame; the other frame
        // helpers choose the same way.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgets = frame.widgets;
        DefinitionLoader7.runInterfaceOp(location, widgets, stack, (byte) -50);
    }

    static final void runScriptById(ScriptStack stack, int dummy) {
        // Pops one value: the pointer is decremented first, and its decoded value indexes the
        // element that was on top.
        int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 90);
        // The upper 16 bits of the id pick the widget group, so id 0x00030005 reads
        // widgetEntries[3].
        WidgetEntries widgets = ScriptTable.widgetEntries[id >> 16];
        ScriptOpHelper.setStringField(location, widgets, stack, 541845788);
    }

    static final void pushWidgetValue(ScriptStack stack, int dummy) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        // Pushes the location id: the pointer is incremented first, and the write goes one below
        // its decoded value.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = location.id * -701213219;
    }

    public static final int findPlayerIndex(String name, int dummy) {
        // Null or empty names return -1 without scanning; the scan ignores case and returns the
        // first matching index.
        if (name == null || name.length() == 0) {
            return -1;
        }

        for (int index = 0; index < 1825076179 * client.ignoreCount; ++index) {
            if (name.equalsIgnoreCase(client.ignores[index].name)) {
                return index;
            }
        }

        return -1;
    }

    static final void closeDialog(ScriptStack stack, byte dummy) {
        // Pops one int and applies it together with lockedValue, then saves and marks the dialog
        // closed.
        ClientState.preferences.applyToBufferAlt((ClientState.preferences.lockedValue), stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], 435905365);
        Variant.saveBufferToFile((byte) 22);
        client.dialogOpen = false;
    }

    public static String formatNumber(int value, boolean grouped, byte dummy) {
        // Grouping is used only for non-negative values; formatting -5 with grouped set falls back
        // to Integer.toString and gives "-5".
        return grouped && value >= 0 ? IntFormatter.format(value, 10, grouped, (byte) 1) : Integer.toString(value);
    }

    static final void runScriptUpdate(ScriptStack stack, int i) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgets = frame.widgets;
        ArchiveCache.pushDecodedString(location, widgets, stack, 1631872170);
    }

    static void queueStringMessage(int id, String text, int dummy) {
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(3, id);
        // The type 3 entry is reset before its text is set.
        entry.reset((byte) -23);
        entry.text = text;
    }

    public static void setConfigValue(int configValue, int i) {
        // The value is stored encoded with a fixed multiplier.
        ComponentPacketSender.configValue = 851890607 * configValue;
    }
}
