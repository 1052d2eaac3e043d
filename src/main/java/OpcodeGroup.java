/**
 * Numbered trigger groups kept as shared static instances and identified through getId, plus
 * script-stack handlers and a record reader. The groups are built once at class load. Their string
 * argument is discarded, so only the number matters, and several share -1. allocateRegionTable and
 * RegionGroup.pushRegionCount work as a pair on client.regionTables, and readMapObjectSpawn
 * decodes a fixed-width record from a buffer.
 */
public class OpcodeGroup implements Identifiable {
    /**
     * Holds the id only after the constructor multiplies it by a constant, and getId applies a
     * second multiplier when reading, so other code should call getId rather than read this field.
     */
    public int opcode;

    public static OpcodeGroup opcodeGroup10 = new OpcodeGroup("", 10);

    public static OpcodeGroup opcodeGroup11 = new OpcodeGroup("", 11);

    public static OpcodeGroup opcodeGroup12 = new OpcodeGroup("", 12);

    public static OpcodeGroup opcodeGroup13 = new OpcodeGroup("", 13);

    public static OpcodeGroup opcodeGroup14 = new OpcodeGroup("", 14);

    public static OpcodeGroup opcodeGroup15 = new OpcodeGroup("", 15);

    public static OpcodeGroup opcodeGroup16 = new OpcodeGroup("", 16);

    public static OpcodeGroup opcodeGroup17 = new OpcodeGroup("", 17);

    public static OpcodeGroup opcodeGroup18 = new OpcodeGroup("", 18);

    public static OpcodeGroup opcodeGroup19 = new OpcodeGroup("", 19);

    public static OpcodeGroup opcodeGroup20 = new OpcodeGroup("", 20);

    public static OpcodeGroup opcodeGroup21 = new OpcodeGroup("", 21);

    public static OpcodeGroup opcodeGroup22 = new OpcodeGroup("", 22);

    public static OpcodeGroup opcodeGroup23 = new OpcodeGroup("", 23);

    public static OpcodeGroup opcodeGroup24 = new OpcodeGroup("", 24);

    public static OpcodeGroup opcodeGroup25 = new OpcodeGroup("", 25);

    public static OpcodeGroup opcodeGroup26 = new OpcodeGroup("", 26);

    public static OpcodeGroup opcodeGroup27 = new OpcodeGroup("", 27);

    public static OpcodeGroup opcodeGroup28 = new OpcodeGroup("", 28);

    static OpcodeGroup opcodeGroup73 = new OpcodeGroup("", 73);

    static OpcodeGroup opcodeGroup76 = new OpcodeGroup("", 76);

    // The groups Variant.dispatchMessage sends messages 1008 to 1012 to, each of the same number.
    static OpcodeGroup opcode1008 = new OpcodeGroup("", 1008);
    static OpcodeGroup opcode1009 = new OpcodeGroup("", 1009);
    static OpcodeGroup opcode1010 = new OpcodeGroup("", 1010);
    static OpcodeGroup opcode1011 = new OpcodeGroup("", 1011);
    static OpcodeGroup opcode1012 = new OpcodeGroup("", 1012);

    // The code doesn't show the id of the trigger run on a scene reset; -1 matches no script.
    static OpcodeGroup stateGroup = new OpcodeGroup("", -1);

    // Nor the id of the trigger run when a scene media entry ends locally; -1 matches no script.
    static OpcodeGroup INTERFACE = new OpcodeGroup("", -1);

    // The triggers whose scripts get the mouse position (a world map element's enter, hover and
    // leave, from WorldMap.tick) or the stack's flag bits (four) as their first locals; the code
    // doesn't show their ids, and -1 matches no script.
    static OpcodeGroup enterEvent = new OpcodeGroup("", -1);
    static OpcodeGroup hoverEvent = new OpcodeGroup("", -1);
    static OpcodeGroup leaveEvent = new OpcodeGroup("", -1);
    static OpcodeGroup GROUP_FOUR = new OpcodeGroup("", -1);
    // The trigger of MenuOption.runStringScript's scripts; the code doesn't show its id.
    static OpcodeGroup group = new OpcodeGroup("", -1);

    OpcodeGroup(String string, int id) {
        opcode = id * 1644535189;
    }

    @Override
    public int getId() {
        return opcode * -176437827;
    }

    /**
     * Pops two ints in one step, reading the lower slot as the table index and the one above as
     * the size, so a script pushes the index first. Only indexes 0 and 1 are acted on. The table
     * gets size * 2 rows of four ints, so size 5 gives 10 rows and RegionGroup.pushRegionCount
     * later reports 10 >> 1 = 5. A negative size throws NegativeArraySizeException.
     */
    static final void allocateRegionTable(ScriptStack scriptstack,
            int dummy) {
        scriptstack.intStackPointer -= -1048179738;
        int tableIndex = scriptstack.intStack
                       [scriptstack.intStackPointer * 857676603];
        int size = scriptstack.intStack
                       [1 + scriptstack.intStackPointer * 857676603];
        if (tableIndex >= 0 && tableIndex < 2)
            client.regionTables[tableIndex]
                = new int[size << 1][4];
    }

    static final void pushWorldId(ScriptStack scriptstack, int dummy) {
        scriptstack.intStack
            [(scriptstack.intStackPointer += 1623393779) * 857676603 - 1]
            = (-259244607 * SharedCountHolder.sharedCount);
    }

    /**
     * Pops a string. When AlphaRectRenderer.parseTriggerList returns non-null, the string's last
     * character is dropped before the arguments are popped, so a 5-character string goes on as its
     * first 4. The popped arguments become onChange and scriptsDecoded is set.
     */
    static final void setStringOperand
        (LocationDefinition location, WidgetEntries script,
         ScriptStack scriptstack, short dummy) {
        String string
            = (String) scriptstack.objectStack
                  [(scriptstack.objectStackPointer -= 1359623063) * 2010348583];
        if (AlphaRectRenderer.parseTriggerList(string, scriptstack, 83930857) != null)
            string = string.substring(0, string.length() - 1);
        location.onChange = QueueIterator.popArgs(string, scriptstack,
                                                 -343119808);
        location.scriptsDecoded = true;
    }

    /**
     * Reads a fixed 21-byte record in this order: two unsigned bytes that index the storage-mode
     * and priority arrays, two unsigned shorts, two ints, an unsigned short, a signed short and a
     * 3-byte medium. The constructor arguments follow that order. A byte beyond either array's
     * length throws ArrayIndexOutOfBoundsException.
     */
    static MapObjectSpawn readMapObjectSpawn
        (RSByteBuffer buffer, byte dummy) {
        ChatManager manager
            = (UrlCodec.getStorageModes((byte) -33)
               [buffer.readUnsignedByte()]);
        HorizontalAlignment alignment
            = (NumberFormatter.getDefaultPriorities(-830945560)
               [buffer.readUnsignedByte()]);
        int firstShort = buffer.readUnsignedShort((byte) 95);
        int secondShort = buffer.readUnsignedShort((byte) -89);
        int firstInt = buffer.readInt(-1937513950);
        int secondInt = buffer.readInt(923229595);
        int thirdShort = buffer.readUnsignedShort((byte) 87);
        int signedShort = buffer.readShort(1587785);
        int medium = buffer.readMedium((byte) 2);
        return new MapObjectSpawn(manager, alignment, firstShort, secondShort,
                                  firstInt, secondInt, thirdShort, signedShort,
                                  medium);
    }
}
