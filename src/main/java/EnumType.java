public class EnumType {
    public static EnumType VALUE_1;
    public static EnumType VALUE_2;
    public static EnumType VALUE_3;
    public static EnumType VALUE_4;
    public static EnumType VALUE_5;
    public static EnumType VALUE_6;
    public static EnumType VALUE_7;
    public static EnumType VALUE_8;
    public static EnumType VALUE_9;
    public static EnumType VALUE_10;
    public int value;

    static {
        VALUE_1 = new EnumType(1);
        VALUE_2 = new EnumType(2);
        VALUE_3 = new EnumType(2);
        VALUE_4 = new EnumType(2);
        VALUE_5 = new EnumType(1);
        VALUE_6 = new EnumType(1);
        VALUE_7 = new EnumType(1);
        VALUE_8 = new EnumType(2);
        VALUE_9 = new EnumType(1);
        VALUE_10 = new EnumType(2);
    }

    public static EnumType[] getValues() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    public static EnumType[] getValuesCopy() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    EnumType(int code) {
        this.value = code * -1113912205;
    }

    public static EnumType[] getValuesAlt() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    public static EnumType[] getValuesAlt2() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    public static EnumType[] getValuesAlt3() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    static final void pushEnumValue(ScriptStack scriptStack, int unused) {
        int key = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition location = LocationLookup.getCachedObject(key, (byte) 28);
        WidgetEntries widgetEntries = ScriptTable.widgetEntries[key >> 16];
        WidgetScriptOps.popBooleanOperand(location, widgetEntries, scriptStack, -1296260575);
    }

    static final void runEnumScript(ScriptStack scriptStack, byte unused) {
        ScriptFrame frame = scriptStack.altFrameActive ? scriptStack.altFrame : scriptStack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgetEntries = frame.widgets;
        ScriptExecutor.executeOnWidget(location, widgetEntries, scriptStack, (byte) -10);
    }
}
