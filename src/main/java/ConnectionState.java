/**
 * Defines three connection states with ids 0, 1 and 2 and looks one up by id, next to two script
 * operations that push a field of the current frame's location onto the int stack. forId returns
 * null when no state matches. Each values-style method builds a new array in the order one, zero,
 * two.
 */
public class ConnectionState {
    static ConnectionState stateTwo;
    public static ConnectionState stateOne;
    static ConnectionState stateZero = new ConnectionState(0);
    public int id;
    public static int sharedIndex;

    // The id is kept scaled by a multiplier; forId scales it back before comparing.
    ConnectionState(int value) {
        this.id = 1642684895 * value;
    }

    static ConnectionState[] values() {
        return new ConnectionState[]{stateOne, stateZero, stateTwo};
    }
    static ConnectionState[] copyValues() {
        return new ConnectionState[]{stateOne, stateZero, stateTwo};
    }
    static ConnectionState[] cloneValues() {
        return new ConnectionState[]{stateOne, stateZero, stateTwo};
    }

    public static ConnectionState forId(int id) {
        // The states to search come from getAllCategories rather than from values().
        ConnectionState[] states = StringUtils.getAllCategories(-1760535181);

        for (int index = 0; index < states.length; ++index) {
            ConnectionState state = states[index];
            if (767793695 * state.id == id) {
                return state;
            }
        }

        return null;
    }

    static {
        stateOne = new ConnectionState(1);
        stateTwo = new ConnectionState(2);
    }

    static final void pushPrimaryAttribute(ScriptStack stack, int dummy) {
        // The alternate frame is used whenever altFrameActive is set.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        // The stack pointer is advanced first, and the value is written one slot below it, at the
        // new top.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = location.primaryAttribute * 1512454169;
    }

    static final void pushSecondaryAttribute(ScriptStack stack, short dummy) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = location.x * 349881887;
    }
}
