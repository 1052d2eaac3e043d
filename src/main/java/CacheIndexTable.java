/**
 * Holds a decoded index table in static fields and applies later changes to it. readEntryTable
 * fills items, the bounds lowestIndex and highestIndex, DefinitionLoader4.sharedCount and the
 * FlagTable.flagHolders array, then sets version and ready. applyUpdates and applyUpdatesAlt read
 * one change per counted entry, so they depend on that call having run first. decodeConfig and
 * decodeConfigAlt check a leading mode byte before passing the buffer on, and the remaining static
 * methods are script operations on a ScriptStack.
 */
public class CacheIndexTable {
    static ItemInfo[] itemInfos;
    static final int MODE_ONE = 1;
    /**
     * Set to true only as the last step of readEntryTable, after every table it fills has been
     * assigned.
     */
    static boolean ready = false;

    static final int MODE_NONE = -1;
    public static int highestIndex;
    public static int lowestIndex;
    static ItemInfo[] items;
    static final int MODE_TWO = 2;
    public static int version;
    static ClientContext clientContext;

    /**
     * Reads as many (id, value) pairs as the entry count stored by readEntryTable, and each pair
     * sets primaryIndex on the holder at that id. If an id's slot is null, the holder is skipped,
     * but its pair is still read so the buffer stays aligned.
     */
    static void applyUpdates(RSByteBuffer buffer) {
        for (int i = 0; i < -1759629425 * DefinitionLoader4.sharedCount; i++) {

            int id = buffer.readUnsignedShort((byte) -51);
            int newTableIndex = buffer.readShort(-395657241);

            // A value of 65535 is stored as -1.
            if (65535 == newTableIndex) newTableIndex = -1;

            if (FlagTable.flagHolders[id] != null) {
                FlagTable.flagHolders[id].primaryIndex = -748203175 * newTableIndex;
            }
        }
    }

    /**
     * If the mode byte is anything but 2, returns false after reading only that byte. Otherwise it
     * returns true once the optional tables and the pending values have been consumed.
     */
    public static boolean decodeConfig(byte[] data) {
        RSByteBuffer buffer = new RSByteBuffer(data);

        int mode = buffer.readUnsignedByte();
        if (MODE_TWO != mode) return false;

        // Only a second byte of exactly 1 means config tables follow.
        boolean hasMap = buffer.readUnsignedByte() == 1;

        if (hasMap) RsaKeys.decodeConfigTables(buffer, 1506379337);

        ExtendedMapObjectSpawn.applyPendingValues(buffer, (byte) -124);

        return true;
    }

    /**
     * Same byte layout and results as decodeConfig.
     */
    public static boolean decodeConfigAlt(byte[] data) {
        RSByteBuffer buffer = new RSByteBuffer(data);

        int mode = buffer.readUnsignedByte();
        if (MODE_TWO != mode) return false;

        boolean hasMap = buffer.readUnsignedByte() == 1;

        if (hasMap) RsaKeys.decodeConfigTables(buffer, 1303993211);

        ExtendedMapObjectSpawn.applyPendingValues(buffer, (byte) -5);

        return true;
    }

    /**
     * Reads in a fixed order: item count and items, lowest and highest index, entry count, the
     * entries, then the version int. Any change here must match the data layout.
     */
    static void readEntryTable(RSByteBuffer buffer) {
        int itemCount = buffer.readUnsignedShort((byte) 96);
        items = new ItemInfo[itemCount];

        for (int itemIdx = 0; itemIdx < itemCount; ++itemIdx) {
            items[itemIdx] = new ItemInfo();
            items[itemIdx].id = buffer.readUnsignedShort((byte) 49) * 2013617921;
            items[itemIdx].name = buffer.readString(754005466);
        }

        lowestIndex = buffer.readUnsignedShort((byte) 6) * 1576968197;
        highestIndex = buffer.readUnsignedShort((byte) -20) * -1035498533;
        DefinitionLoader4.sharedCount = buffer.readUnsignedShort((byte) -62) * 1759514479;
        // Has one slot per index from lowestIndex to highestIndex inclusive, hence the plus one.
        // Entries are placed at their offset from lowestIndex, labelIndex adds that offset back,
        // and indexes with no entry stay null.
        FlagTable.flagHolders = new LabelledFlagHolder[1 + (highestIndex * -680691629 - lowestIndex * -1853543219)];

        for (int entryIdx = 0; entryIdx < -1759629425 * DefinitionLoader4.sharedCount; ++entryIdx) {
            int flagIdx = buffer.readUnsignedShort((byte) 48);
            LabelledFlagHolder def = FlagTable.flagHolders[flagIdx] = new LabelledFlagHolder();
            def.typeIndex = buffer.readUnsignedByte() * -1862364973;
            def.flags = buffer.readInt((byte) 2) * -566247011;
            def.labelIndex = (lowestIndex * -1853543219 + flagIdx) * 1821517801;
            def.primaryName = buffer.readString(586445367);
            def.secondaryName = buffer.readString(1478683669);
        }

        version = buffer.readInt((byte) 2) * -1918964223;
        ready = true;
    }

    /**
     * Same as applyUpdates, including the 65535 to -1 mapping and the skipping of null slots.
     */
    static void applyUpdatesAlt(RSByteBuffer buffer) {
        for (int i = 0; i < -1759629425 * DefinitionLoader4.sharedCount; i++) {

            int id = buffer.readUnsignedShort((byte) -21);
            int newTableIndex = buffer.readShort(-853843433);

            if (65535 == newTableIndex) newTableIndex = -1;

            if (FlagTable.flagHolders[id] != null) {
                FlagTable.flagHolders[id].primaryIndex = -748203175 * newTableIndex;
            }
        }
    }

    /**
     * Throws on any construction, so the class is used only through its static members.
     */
    CacheIndexTable() throws Throwable {
        throw new Error();
    }

    static final void invokeMoveOperation(ScriptStack stack, int dummy) {
        // Uses the alternate frame whenever altFrameActive is set, otherwise the main frame.
        ScriptFrame currentFrame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = currentFrame.location;
        WidgetEntries widgets = currentFrame.widgets;
        OpcodeGroup.setStringOperand(location, widgets, stack, (short) 28479);
    }

    static final void pushClientValue(ScriptStack stack, int dummy) {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.nameTagMode * 310769457;
    }

    /**
     * Reads a buffer id and a delete flag from the two slots starting at the lowered pointer. With
     * a store present, an existing buffer is unlinked when the flag is not 1, and a new one is
     * stored under the id when none exists and the flag is 1. The other cases, or a null store,
     * change nothing.
     */
    static final void setBitsBuffer(ScriptStack stack, byte dummy) {
        stack.intStackPointer -= -1048179738;
        int bufferid = stack.intStack[857676603 * stack.intStackPointer];
        boolean deleteWhenRead = stack.intStack[857676603 * stack.intStackPointer + 1] == 1;
        if (LookupLoaderSub1.bitsStore != null) {
            RSBitsBuffer bitbuffer = LookupLoaderSub1.bitsStore.get(bufferid);
            if (bitbuffer != null && !deleteWhenRead) {
                bitbuffer.unlink(-552543109);
            } else if (bitbuffer == null && deleteWhenRead) {
                bitbuffer = new RSBitsBuffer();
                LookupLoaderSub1.bitsStore.put(bitbuffer, bufferid);
            }
        }
    }

    static final void invokeWithContext(ScriptStack stack, int dummy) {
        CacheLoader.pushBounds(stack.contextEntity, stack, (byte) 15);
    }

    /**
     * Pops an id, looks up its definition and pushes the length of its values array, or 0 when
     * that array is null.
     */
    static void pushArrayLength(ScriptStack stack, int dummy) {
        ConditionalDefinition def = OverlayObject.lookup.find(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], -809291674);
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = def.values == null ? 0 : def.values.length;
    }

}
