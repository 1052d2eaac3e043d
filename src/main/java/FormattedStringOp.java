/**
 * Holds a slot, text, offset and delay read from a buffer, and each execute variant shows that
 * text on the renderable of the object spawner at the slot, passing offset, a fixed 0 and delay to
 * displayText. Two static script helpers sit alongside. pushFormattedString pops a label from the
 * object stack, may trim its last character, and stores the arguments it pops on a location
 * definition. runScriptEffect picks the stack's alt or main frame and hands its location and
 * widgets to ComponentScriptOps.run.
 */
public class FormattedStringOp extends ActorBase {
    int delay;
    String text;
    int offset;
    int slot;

    @Override
    public void execute() {
        ObjectSpawner effect = SceneLoader.objectSpawners[slot * 1089035653];
        SceneEntity renderable = effect.getRenderable(1661948469);
        renderable.displayText(text, 756037219 * offset, 0, -1779933299 * delay, 1550243028);
    }

    /**
     * Stream order is slot as an unsigned short, the string, offset as a full int via readInt,
     * then delay as an unsigned short; reordering these reads would shift every later field.
     */
    FormattedStringOp(RSByteBuffer buffer) {
        super(buffer);
        slot = buffer.readUnsignedShort(-568209861) * 2009469773;
        text = buffer.readString(2010348583);
        offset = buffer.readInt((byte) 2) * 108002123;
        delay = buffer.readUnsignedShort(144639559) * 237763397;
    }

    @Override
    public void executeAlt() {
        ObjectSpawner effect = SceneLoader.objectSpawners[slot * 1089035653];
        SceneEntity renderable = effect.getRenderable(-215492943);
        renderable.displayText(text, 756037219 * offset, 0, -1779933299 * delay, -1214234008);
    }

    @Override
    public void executeWithFlag(byte ignored) {
        ObjectSpawner effect = SceneLoader.objectSpawners[slot * 1089035653];
        SceneEntity renderable = effect.getRenderable(-85435186);
        renderable.displayText(text, 756037219 * offset, 0, -1779933299 * delay, -480327849);
    }

    static final void pushFormattedString(LocationDefinition locationDefinition, WidgetEntries widgetEntries,
                                          ScriptStack stack, byte ignored) {
        // Pops one entry off the object stack; the cast throws ClassCastException if that entry is
        // not a String.
        String label = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        // A matching signature means the last character is dropped before the arguments are read
        if (AlphaRectRenderer.parseTriggerList(label, stack, 83930857) != null) {
            label = label.substring(0, label.length() - 1);
        }
        // popArgs gets the label after any trimming, so the trigger list only decides whether
        // trimming happens; scriptsDecoded is set to true whatever popArgs returns.
        locationDefinition.eventArgs = QueueIterator.popArgs(label, stack, -1207819750);
        locationDefinition.scriptsDecoded = true;
    }

    static final void runScriptEffect(ScriptStack stack, int ignored) {
        // The alt frame wins whenever altFrameActive is set.
        ScriptFrame scriptFrame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition locationDefinition = scriptFrame.location;
        WidgetEntries widgetEntries = scriptFrame.widgets;
        ComponentScriptOps.run(locationDefinition, widgetEntries, stack, (byte) 88);
    }
}
