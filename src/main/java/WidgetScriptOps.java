public class WidgetScriptOps {
    public static final int VALUE_FIVE = 5;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_THREE = 3;

    /**
     * Pops a component id, looks up its cached definition, then runs the script against the entry
     * table selected from the same id.
     */
    static final void executeWidgetScript(ScriptStack stack, byte unused) {
        int componentId = stack.intStack[((stack.intStackPointer -= 1623393779) * 857676603)];
        LocationDefinition definition = VarBitCache.getCachedObject(componentId, (byte) 90);
        // the high 16 bits index the entry table
        WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
        ScriptExecutor.applyBoolOperand(definition, entries, stack, (byte) -124);
    }

    /**
     * Always throws, so no instance can be created.
     */
    WidgetScriptOps() throws Throwable {
        throw new Error();
    }

    static final void applyToWidget(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
        // Nothing in the code shows what this component op does; it fails as an unknown instruction.
        throw new RuntimeException();
    }

    static final void runWidgetOp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
        // Nothing in the code shows what this component op does; it fails as an unknown instruction.
        throw new RuntimeException();
    }
}
