/**
 * A queued run of a component's handler: values is the handler (script id, then its arguments),
 * locationA the component, locationB the other component of a target or drag event, and the rest
 * what happened. An argument equal to one of the EVENT_ values is replaced by that value when the
 * script starts (ScriptRunner.runScript).
 */
public class ScriptEvent extends RSBitsBuffer {
    /** Int arguments standing for the pointer x and y, the component's id and slot, the op index, the other component's id and slot, the key code and the typed character. */
    public static final int EVENT_MOUSE_X = 0x80000001, EVENT_MOUSE_Y = 0x80000002, EVENT_COMPONENT = 0x80000003,
            EVENT_OP_INDEX = 0x80000004, EVENT_SLOT = 0x80000005, EVENT_TARGET = 0x80000006, EVENT_TARGET_SLOT = 0x80000007,
            EVENT_KEY_CODE = 0x80000008, EVENT_KEY_CHAR = 0x80000009;
    /** The string argument standing for the op's base text. */
    public static final String EVENT_OP_BASE = "event_opbase";
    public int keyCode;
    public boolean active;
    public int mouseX;
    public int mouseY;
    public Object[] values;
    public int opIndex;
    public LocationDefinition locationA;
    public int keyChar;
    public LocationDefinition locationB;
    public String opBase;
    int depth;

    /**
     * Picks the historyIndex-th line, counting from 1, that contains "--> ". It keeps the text two
     * characters past its first '>', which may come before the marker. For example, "a --> b"
     * gives "b". An index of 0 or less clears the selection. No match leaves the previous
     * selection in place.
     */
    static void selectChatLine(final int ignored) {
        if (ConsoleManager.historyIndex * -1286591149 > 0) {
            int index = 0;
            for (int l = 0; l < ConsoleManager.logLines.length; ++l) {
                if (ConsoleManager.logLines[l].indexOf("--> ") != -1) {
                    if (++index == -1286591149 * ConsoleManager.historyIndex) {
                        ConsoleManager.inputText = ConsoleManager.logLines[l].substring(ConsoleManager.logLines[l].indexOf('>') + 2);
                        break;
                    }
                }
            }
        } else {
            ConsoleManager.inputText = "";
        }
    }

}
