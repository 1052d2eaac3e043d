/**
 * A queued run of a component's handler: values is the handler (script id, then its arguments),
 * locationA the component, locationB the other component of a drag event, and the rest what
 * happened.
 */
public class ScriptEvent extends RSBitsBuffer {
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
