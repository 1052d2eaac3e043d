/**
 * Decodes a channel of typed sync entries from a byte buffer and applies them to SyncUpdate
 * objects. The constructor reads the channel id, then a sequence value, then a zero-terminated
 * list of entries whose type bytes 1 to 4 select the entry class. Each apply method checks that
 * the update's key and sequence match this channel and throws otherwise. It then walks the entry
 * list, letting each entry act on the update, and finally moves the update's sequence forward. The
 * static members are ScriptStack handlers plus a reset of shared font and sprite references.
 */
public class SyncChannel {
    static final int KIND_HEAD = 2;
    long sequence = 8487217883393191715L;
    LinkedQueue entries = new LinkedQueue();
    static final int KIND_FIRST = 1;
    long channelId;
	   static final int KIND_THIRD =3;

	   static final int KIND_FOURTH=4;

    public void applyChanges(SyncUpdate update) {
        // Both checks compare through fixed multipliers. The multiplier on update.sequence is odd,
        // so any change to that field changes the product. After the step at the end of this
        // method, the same update therefore fails this check on this channel, and a repeat call
        // throws.
        if (update.key * 1832417172778761211L != channelId * -9218250633352579217L || sequence * 1907223142633424757L != 1572989078354126741L * update.sequence)
            throw new RuntimeException("");
        // The walk starts with nextForward and advances with takeCursorForward until null. With no
        // entries the body never runs, but the sequence still advances.
        for (SyncEntry entry = (SyncEntry) entries.nextForward((byte) 64); entry != null; entry = (SyncEntry) entries.takeCursorForward((byte) 37))
            entry.applyToEntity(update, -1286773310);
        update.sequence += -2978884514711983171L;
    }

    /**
     * applyChangesQuiet, applyChangesWithFlag, applyChangesLoud and applyChangesSafe repeat
     * applyChanges except for the constant arguments to the cursor and applyToEntity calls.
     */
    public void applyChangesQuiet(SyncUpdate update) {
        if (update.key * 1832417172778761211L != channelId * -9218250633352579217L || sequence * 1907223142633424757L != 1572989078354126741L * update.sequence)
            throw new RuntimeException("");
        for (SyncEntry entry = (SyncEntry) entries.nextForward((byte) 77); entry != null; entry = (SyncEntry) entries.takeCursorForward((byte) -24))
            entry.applyToEntity(update, 99924302);
        update.sequence += -2978884514711983171L;
    }

    public void applyChangesWithFlag(SyncUpdate update, byte bool) {
        if (update.key * 1832417172778761211L != channelId * -9218250633352579217L || sequence * 1907223142633424757L != 1572989078354126741L * update.sequence)
            throw new RuntimeException("");
        for (SyncEntry entry = (SyncEntry) entries.nextForward((byte) 36); entry != null; entry = (SyncEntry) entries.takeCursorForward((byte) 99))
            entry.applyToEntity(update, -1062366999);
        update.sequence += -2978884514711983171L;
    }

    public void applyChangesLoud(SyncUpdate update) {
        if (update.key * 1832417172778761211L != channelId * -9218250633352579217L || sequence * 1907223142633424757L != 1572989078354126741L * update.sequence)
            throw new RuntimeException("");
        for (SyncEntry entry = (SyncEntry) entries.nextForward((byte) 95); entry != null; entry = (SyncEntry) entries.takeCursorForward((byte) 103))
            entry.applyToEntity(update, -746251707);
        update.sequence += -2978884514711983171L;
    }

    public SyncChannel(RSByteBuffer buffer) {
        readEntries(buffer, (byte) 14);
    }

    public void applyChangesSafe(SyncUpdate update) {
        if (update.key * 1832417172778761211L != channelId * -9218250633352579217L || sequence * 1907223142633424757L != 1572989078354126741L * update.sequence)
            throw new RuntimeException("");
        for (SyncEntry entry = (SyncEntry) entries.nextForward((byte) 44); entry != null; entry = (SyncEntry) entries.takeCursorForward((byte) 20))
            entry.applyToEntity(update, 250916635);
        update.sequence += -2978884514711983171L;
    }

    void readEntries(RSByteBuffer buffer, byte i) {
        // The header, channel id then sequence, must come before the first type byte.
        channelId = buffer.readLong(333413259) * 7631728123723859855L;
        sequence = buffer.readLong(1082758429) * -8487217883393191715L;
        // A zero type byte ends the entry list.
        for (;;) {
            // Type bytes 1, then 3, then 0 decode a FirstSyncEntry followed by a ThirdSyncEntry
            // and stop; the KIND constants name these same codes.
            int type = buffer.readUnsignedByte();
            if (type == 0)
                break;
            SyncEntry entry;
            if (1 == type)
                entry = new FirstSyncEntry(this);
            else
                if (type == 4)
		    entry = new FourthSyncEntry(this);
                else if (type == 3)
		    entry = new ThirdSyncEntry(this);
                else {
                    // Any type other than 0 to 4 aborts the read with a RuntimeException, and
                    // entries already added stay in the list.
                    if (2 != type)
                        throw new RuntimeException("");
                    entry = new HeadSyncEntry(this);
                }
            // Each entry reads its own fields straight after its type byte, so it must consume
            // exactly its own bytes for the next type byte to line up.
            entry.decodeFrom(buffer, (short) 8192);
            entries.add(entry, (byte) 47);
        }
    }

    /**
     * Sets each listed static font and sprite reference to null; code that uses them afterwards
     * has to load them again or cope with null.
     */
    static void clearCaches(byte i) {
        Pathfinder.p11Font = null;
        StartupUtil.textRenderer = null;
        BodyModelD.b12Font = null;
        ServerEnvironment.headIconsPkSprites = null;
        ConfigurationDefinitionLoader.headIconsPrayerSprites = null;
        LocationDefinition.hintHeadIconsSprites = null;
        ConfigurationDefinitionLoader.hintMapMarkerSprites = null;
        ByteUtils.mapFlagSprites = null;
        MarkupUtils.crossSprites = null;
        ScriptHandlers.mapDotSprites = null;
        ConsoleManager.nameIconSprites = null;
        CompassSprite.compass = null;
        CompassModel.otherLevelSprite = null;
        CompassSprite.hintMapEdgeSprites = null;
    }

    static final void runRefreshPair(ScriptStack stack, int i) {
        // The popped value serves twice. It is the lookup key for the location definition and,
        // shifted right by 16, the widget group index; key 0x00050003 selects widgetEntries[5].
        int key = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition locationDefinition = VarBitCache.getCachedObject(key, (byte) 55);
        WidgetEntries widgetEntries = ScriptTable.widgetEntries[key >> 16];
        WaveTextureOperation.applyActorAnimation(locationDefinition, widgetEntries, false, 2, stack, -1647539664);
    }

    static final void runMonoCall(ScriptStack stack, byte i) {
        // Same key handling as runRefreshPair, but the pair goes to ArraySorter.handleWidgetOp.
        int key = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition locationDefinition = VarBitCache.getCachedObject(key, (byte) 91);
        WidgetEntries widgetEntries = ScriptTable.widgetEntries[key >> 16];
        ArraySorter.handleWidgetOp(locationDefinition, widgetEntries, stack, -1363399481);
    }

    static final void pushObjectName(ScriptStack stack, int i) {
        // The alternate frame is used whenever altFrameActive is set, and the main frame
        // otherwise; invokeUpdate chooses the same way.
        ScriptFrame scriptFrame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition locationDefinition = scriptFrame.location;
        // A null name is pushed as an empty string, so this handler never puts null on the object
        // stack.
        if (locationDefinition.name == null)
            stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
        else
            stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = locationDefinition.name;
    }

    static final void lookupStringValue(ScriptStack stack, byte i) {
        // The string comes off the object stack and the record id off the int stack. The loaded
        // record measures the string using the name-icon sprites, and that result is pushed.
        String string = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        int recordId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        RenderContext modeCache = ExpiringCache.loadRecord(MetricsArchives.metricsArchive, recordId, 0, (short) 17122);
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = modeCache.measureText(string, ConsoleManager.nameIconSprites, (byte) 3);
    }

    static void pushNameById(ScriptStack stack, byte i) {
        // Pops an id from the int stack, looks up its entry in the name table and pushes that
        // entry's text onto the object stack.
        stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = OverlayObject.nameTable.getById(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], 1864169460).text;
    }

    static final void invokeUpdate(ScriptStack stack, byte i) {
        ScriptFrame scriptFrame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition locationDefinition = scriptFrame.location;
        // The chosen frame's location and widgets go to ItemDefinition.handleFrameOp together with
        // the stack itself.
        WidgetEntries widgetEntries = scriptFrame.widgets;
        ItemDefinition.handleFrameOp(locationDefinition, widgetEntries, stack, (byte) 4);
    }
}
