/*
 * Static helpers that read or write the script stack and pick a network connection, plus fields
 * describing a friend or ignore entry.
 */
import java.awt.Frame;

public class ClientHelper {
    public boolean enabled;
    public String firstName;
    public String secondName;
    public static Frame frame;
    /** As a friend or ignore entry: the name and the one before it. */
    public String name;
    public String previousName;
    /** An ignore that lasts only for this session. */
    public boolean temporary;
    /** As a friend: the world they are on (0 offline), their rank and the world's details. */
    public int world;
    public int rank;
    public int worldFlags;
    public int worldProperties;
    public String worldName;
    public boolean referred;
    
    ClientHelper() {
    }
    
    static final void dispatchSelectedState(ScriptStack stack, byte mode) {
        // The alternate frame is used only while altFrameActive is set; mode is not read.
        ScriptFrame frame = (stack.altFrameActive ? stack.altFrame : stack.mainFrame);
        LocationDefinition location = frame.location;
        ScriptOpExecutor.executeForLocation(location, stack, (byte) 0);
    }
    
    public static int getSharedIndex(int index) {
        // index is ignored, and the product wraps on int overflow.
        return ChatHistory.entryCount * 398030593;
    }
    
    // Pops three ints off the script stack (pointer is stored scrambled by a multiplier).
    static final void callWithStackArgs(ScriptStack stack, int index) {
        stack.intStackPointer -= 575214041;
        // After the decrement, the three arguments sit at the scrambled base index and the two
        // slots above it.
        ScriptDraw.handleNavigation((stack.intStack[857676603 * stack.intStackPointer]),
                (stack.intStack[(stack.intStackPointer * 857676603 + 1)]),
                (stack.intStack[(stack.intStackPointer * 857676603 + 2)]), 869757029);
    }
    
    public static NetworkConnection selectPanelByState(int index) {
        // Returns lobbyConnection when the decoded gameState passes isSpecialType, otherwise the
        // main connection.
        if (OpHelper.isSpecialType(1342406391 * client.gameState, 1646347583))
            return client.lobbyConnection;
        return client.connection;
    }
    
    static final void pushCounterValue(ScriptStack stack, int index) {
        // The pointer is advanced first, and the value lands in the slot just before the new top,
        // which is the slot just claimed.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (AppFlags.settingC * 49766307);
    }
}
