/**
 * Keeps a 100-slot chat history of ItemDefinition entries with the newest at index 0, where
 * inserting shifts every entry down one slot and reuses the object that falls off the end. The
 * message helpers do not touch that array: each forwards its text to ModelBuffer.enqueueMessage
 * with blank name, prefix and text fields. The four clear methods null every slot and zero
 * entryCount, so later inserts allocate fresh objects again. The class also holds script-stack
 * handlers that pop or push values on a ScriptStack, a long string hash, a pass that renders
 * markers for visible NPCs, and a reset of connection and world state.
 */
public class ChatHistory {
    static HistoryLoader historyLoader;

    static final int MAX_HISTORY = 100;
    /**
     * Read this only through getCount, getSize or getEntryCount, which multiply it by a constant;
     * each insert adds a different constant to the stored value rather than 1.
     */
    static int entryCount;
    /**
     * Slot 0 holds the newest entry and slot 99 the oldest; empty slots stay null until that many
     * entries have been inserted.
     */
    static ItemDefinition[] entries = new ItemDefinition[100];
    /**
     * Shared by nextCounter and nextCounterId, so a call to either one advances the sequence the
     * other returns.
     */
    static int nextIdCounter = 0;
    static PendingNode pendingEntry;
    public static HistoryListener historyListener;
    /** The music filter, rebuilt while no music is active (see SoundManager). */
    static MusicStream musicFilter;
    /** Where the pending music is to be placed; cleared once it starts. */
    static LocationEntry locatedSound;
    /** The song announced as playing; cleared when another starts. */
    static Object currentSong;

    public static void queueMessage(int type, int id, String name, String prefix, String text, String extra) {
        // The last three arguments are always null, -1 and a fixed constant; only the first six
        // vary between callers.
        ModelBuffer.enqueueMessage(type, id, name, prefix, text, extra, null, -1, 1875496637);
    }

    public static void clearHistory() {
        for (int i = 0; i < 100; i++) entries[i] = null;
        entryCount = 0;
    }

    static int nextCounter() {
        return (nextIdCounter += 866891467) * 1655668451 - 1;
    }

    public static void addSystemMessage(String text) {
        ChatHistory.queueMessage(0, 0, "", "", "", text);
    }

    public static void insertEntry(int type, int flags, String name, String prefix, String text, String extra, String target, int messageId) {
        // Reuse the oldest entry while shifting the rest down by one
        ItemDefinition entry = entries[MAX_HISTORY - 1];
        for (int i = MAX_HISTORY - 1; i > 0; i--) entries[i] = entries[i - 1];
        // Until 100 entries exist, slot 99 is null and a new object is allocated; after that the
        // evicted object is updated in place, so any reference still held to it sees the new
        // message.
        if (entry == null) entry = new ItemDefinition(type, flags, name, prefix, text, target, messageId, extra);
        else entry.update(type, flags, name, prefix, text, target, messageId, extra, (byte) 0);
        entries[0] = entry;
        entryCount += 1989642497;
        // Records the current game cycle as the time of the latest chat change.
        client.lastChatCycle = client.gameCycle * -613740247;
    }

    public static void addTypedMessage(int type, String text) {
        ChatHistory.queueMessage(type, 0, "", "", "", text);
    }

    public static void addChannelMessage(int type, String text) {
        ChatHistory.queueMessage(type, 0, "", "", "", text);
    }

    public static void addGameMessage(int type, String text) {
        ChatHistory.queueMessage(type, 0, "", "", "", text);
    }

    static int nextCounterId() {
        return (nextIdCounter += 866891467) * 1655668451 - 1;
    }

    public static void queueMessageAlt(int type, int id, String name, String prefix, String text, String extra) {
        ModelBuffer.enqueueMessage(type, id, name, prefix, text, extra, null, -1, 1875496637);
    }

    public static void resetHistory() {
        for (int i = 0; i < MAX_HISTORY; i++) entries[i] = null;
        entryCount = 0;
    }

    /**
     * Performs exactly the same steps as insertEntry.
     */
    public static void insertEntryWithTag(int type, int flags, String name, String prefix, String text, String extra, String target, int messageId) {
        ItemDefinition entry = entries[MAX_HISTORY - 1];
        for (int i = MAX_HISTORY - 1; i > 0; i--) entries[i] = entries[i - 1];
        if (entry == null) entry = new ItemDefinition(type, flags, name, prefix, text, target, messageId, extra);
        else entry.update(type, flags, name, prefix, text, target, messageId, extra, (byte) 0);
        entries[0] = entry;
        entryCount += 1989642497;
        client.lastChatCycle = client.gameCycle * -613740247;
    }

    public static ItemDefinition getEntry(int index) {
        // An index outside 0..99 yields null instead of throwing, and an in-range slot that has
        // not been filled is also null.
        if (index < 0 || index >= MAX_HISTORY) return null;
        return entries[index];
    }

    public static int getCount() {
        return 398030593 * entryCount;
    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    ChatHistory() throws Throwable {
        throw new Error();
    }

    public static int getSize() {
        return 398030593 * entryCount;
    }

    public static void emptyHistory() {
        for (int i = 0; i < MAX_HISTORY; i++) entries[i] = null;
        entryCount = 0;
    }

    public static void addServerMessage(int type, String text) {
        ChatHistory.queueMessage(type, 0, "", "", "", text);
    }

    public static void clearAll() {
        for (int i = 0; i < MAX_HISTORY; i++) entries[i] = null;
        entryCount = 0;
    }

    public static int getEntryCount() {
        return 398030593 * entryCount;
    }

    static final void setStringOp(LocationDefinition location, WidgetEntries entries, ScriptStack stack, short dummy) {
        // Pops the top string from the object stack.
        String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        // When parseTriggerList returns a non-null result, the string's last character is dropped
        // before popArgs parses it.
        if (AlphaRectRenderer.parseTriggerList(text, stack, 83930857) != null)
            text = text.substring(0, text.length() - 1);
        location.dragHandler = QueueIterator.popArgs(text, stack, 2002660820);
        // Set only after dragHandler has been assigned.
        location.scriptsDecoded = true;
    }

    static final void runOpFromStack(ScriptStack stack, byte dummy) {
        // Pops the component id from the int stack and runs the op on the component cached for
        // that id.
        int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition component = VarBitCache.getCachedObject(componentId, (byte) 21);
        ComponentPacketSender.runOp(component, stack, (byte) -99);
    }

    static final void pushClientValue(ScriptStack stack, int dummy) {
        // Pushes the client's energy level, scaled by a constant, onto the int stack.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 392596775 * client.energyLevel;
    }

    static final void pushComponentValue(ScriptStack stack, int dummy) {
        // activeEntity and its animation must be non-null, otherwise this throws before anything
        // is pushed.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.activeEntity.animation.getId((byte) -37);
    }

    static final void popStackArg(ScriptStack stack, int dummy) {
        // Discards the top object-stack value without reading it.
        stack.objectStackPointer -= 1359623063;
    }

    // Same polynomial as String.hashCode (31 * h + c), kept in a long
    public static long hashString(CharSequence text, int dummy) {
        int length = text.length();
        long hash = 0L;
        for (int i = 0; i < length; i++)
            hash = (hash << 5) - hash + (long) text.charAt(i);
        return hash;
    }

    static final void setStringLiteral(ScriptStack stack, int dummy) {
        String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        // The popped string is handed to a new FileChooserThread, which is stored on the stack.
        stack.fileChooserThread = new FileChooserThread(text, true);
    }

    static void updateVisibleEntities(Renderer renderer, LinkedQueue queue, int offsetX, int offsetY, int flags) {
        // The marker list is cleared before the disabled check, so no markers from an earlier pass
        // remain even when SceneState.disabled is set.
        MarkerList.visibleMarkers.clear((byte) -76);
        if (!SceneState.disabled) {
            for (ScrollState scroll = (ScrollState) queue.nextForward((byte) 83); scroll != null; scroll = (ScrollState) queue.takeCursorForward((byte) -8)) {
                // The NPC definition is looked up from the scroll entry's scrollLimit; entries
                // whose definition fails canUseWidget are skipped before any visibility test.
                NpcDefinition npc = CacheHolder.cacheManager.loadEntry(1446494363 * scroll.scrollLimit, -484707582);
                if (ScriptOpcodeHandler.canUseWidget(npc, (byte) 1)) {
                    boolean visible = VisibilityCheck.check(renderer, scroll, npc, offsetX, offsetY,
                            2120095462);
                    if (visible)
                        MarkerRenderer.render(renderer, scroll, npc, -1290779251);
                }
            }
        }
    }

    static final void pushMousePosition(ScriptStack stack, byte dummy) {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.mouseX;
        // X is pushed first and Y second, so a script pops Y before X.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.mouseY;
    }

    public static int countUnfilledSlots(int id, boolean filter, int dummy) {
        // A true filter returns 0 at once, so the lookup below always receives false.
        if (filter) return 0;
        WeightedIdSet container = AppFlags.findSet(id, filter, 1964665943);
        // Without a set, the whole value N read from the definition table's entry for the id is
        // returned.
        if (container == null) return DefinitionLoader5.definitionTable.getEntry(id, (byte) -14).version * 950132285;
        int count = 0;
        for (int i = 0; i < container.ids.length; i++)
            if (-1 == container.ids[i]) count++;
        // Empty slots are ids of -1, plus every slot beyond ids.length up to N; for example N = 28
        // and 10 ids, 3 of them -1, gives 3 + (28 - 10) = 21.
        count += DefinitionLoader5.definitionTable.getEntry(id, (byte) -9).version * 950132285 - container.ids.length;
        return count;
    }

    static void resetClientState(byte dummy) {
        // The connection is closed first; the buffer position, packet history and counters it held
        // are zeroed afterward.
        client.connection.close(-192544945);
        client.connection.buffer.position = 0;
        client.connection.currentPacket = null;
        client.connection.lastPacket = null;
        client.connection.secondLastPacket = null;
        client.connection.thirdLastPacket = null;
        client.connection.packetCount = 0;
        client.connection.timeoutCounter = 0;
        client.connectionTimer = 0;
        WorldState.reset(838008529);
        PlayerSyncReader.clearPlayerArrays();
        for (int i = 0; i < 2048; i++)
            client.players[i] = null;
        ClientUtils.localPlayer = null;
        // The bound uses npcCount as it stands, since it is not reset here; empty nodes are
        // skipped and every NPC that remains gets its targetIndex reset.
        for (int i = 0; i < -1503550679 * client.npcCount; i++) {
            MobileEntity player = (MobileEntity) client.npcNodes[i].value;
            if (player != null)
                player.targetIndex = -409297327;
        }
        CharHasher.clear(-1718990669);
        ClientDebugConsole.sharedCounter = 562529066;
        InstanceState.instanceCount = 50992903;
        CameraFlagC.focusX = 2122003869;
        ConfigLoader.applyMode(1, 708134855);
        for (int i = 0; i < 101; i++)
            client.dirtyFlags[i] = true;
        ChatEntry.reset(-1977235626);
        ActiveRequest.current = null;
        ScriptHandlerAlt.lastTime = 0L;
        TerrainConfig.resetClientState(-55105855);
    }
}
