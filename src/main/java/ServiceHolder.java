/**
 * Static helpers that are never instantiated. They include accessors that report or return
 * ContextMenu.service and throw when it is absent, and a factory for the full list of
 * AppearanceTables entries. There are also script-stack handlers that pop or push ints and update
 * LocationDefinition model fields, and the per-player mask loop of a player update packet. None of
 * them keep state of their own, so their results depend on what the other classes' statics and the
 * passed objects hold when they run.
 */
public class ServiceHolder {
	public static Object active;
	/** The local player's own clan settings, or null. */
	public static ParameterTable ownSettings;
	public static ArchiveCache dispatcherBaseArchive;
	public static ArchiveCache interfaceFontArchive;
    /**
     * Both getters return the same service and throw IllegalStateException with an empty message
     * while it is null. Callers that may run before it is set should test with one of the boolean
     * checks first.
     */
    public static Service requireService() {
        if (ContextMenu.service == null)
            throw new IllegalStateException("");
        return ContextMenu.service;
    }

    public static Service getService() {
        if (ContextMenu.service == null)
            throw new IllegalStateException("");
        return ContextMenu.service;
    }

    /**
     * The three boolean checks are the same null test on ContextMenu.service.
     */
    public static boolean isServiceAvailable() {
        return ContextMenu.service != null;
    }

    public static boolean hasService() {
        return ContextMenu.service != null;
    }

    public static boolean isServiceLoaded() {
        return ContextMenu.service != null;
    }

    public static ArchiveCache archiveCache;

    public static ParameterTable parameterTable;

    static int unusedCounter;

    /**
     * Pops four ints in one step and reads them bottom up: the model ident, the model parameter, a
     * kind chosen by whether the third equals 1, and a flag set only when the fourth equals 1. Any
     * value other than 1 picks the second kind, so 0 and 2 behave alike.
     */
    static final void setWidgetBounds(LocationDefinition location,
                                      WidgetEntries script,
                                      ScriptStack scriptstack, int dummy) {
        scriptstack.intStackPointer -= -2096359476;
        location.modelIdent
            = (-1559916463
               * scriptstack.intStack
                     [scriptstack.intStackPointer * 857676603]);
        location.modelParam
            = (1219833927
               * scriptstack.intStack
                     [1 + 857676603 * scriptstack.intStackPointer]);
        if (1
            == (scriptstack.intStack
                [2 + scriptstack.intStackPointer * 857676603]))
            location.modelKind = 1562921689;
        else
            location.modelKind = 1866482312;
        if (1
            == scriptstack.intStack[scriptstack.intStackPointer
                                              * 857676603 + 3])
            location.modelFlag = true;
        else
            location.modelFlag = false;
        // The slot is refreshed only when the hash reads -1 and the script isn't sealed, and it is
        // keyed by the location's id.
        if (-1 == 471193083 * location.hash && !script.sealed) {
            TriStateOption.refreshSlot
                (location.id * 1348581957, (byte) 1);
        }
    }

    /**
     * Builds a new 160-element array on each call, entry0 through entry159 in order. Index n
     * therefore holds entryn, and callers can change their array without affecting one another.
     */
    public static AppearanceTables[] getAllEntries(int dummy) {
        return (new AppearanceTables[]
                { AppearanceTables.entry0,
                  AppearanceTables.entry1,
                  AppearanceTables.entry2,
                  AppearanceTables.entry3,
                  AppearanceTables.entry4,
                  AppearanceTables.entry5,
                  AppearanceTables.entry6,
                  AppearanceTables.entry7,
                  AppearanceTables.entry8,
                  AppearanceTables.entry9,
                  AppearanceTables.entry10,
                  AppearanceTables.entry11,
                  AppearanceTables.entry12,
                  AppearanceTables.entry13,
                  AppearanceTables.entry14,
                  AppearanceTables.entry15,
                  AppearanceTables.entry16,
                  AppearanceTables.entry17,
                  AppearanceTables.entry18,
                  AppearanceTables.entry19,
                  AppearanceTables.entry20,
                  AppearanceTables.entry21,
                  AppearanceTables.entry22,
                  AppearanceTables.entry23,
                  AppearanceTables.entry24,
                  AppearanceTables.entry25,
                  AppearanceTables.entry26,
                  AppearanceTables.entry27,
                  AppearanceTables.entry28,
                  AppearanceTables.entry29,
                  AppearanceTables.entry30,
                  AppearanceTables.entry31,
                  AppearanceTables.entry32,
                  AppearanceTables.entry33,
                  AppearanceTables.entry34,
                  AppearanceTables.entry35,
                  AppearanceTables.entry36,
                  AppearanceTables.entry37,
                  AppearanceTables.entry38,
                  AppearanceTables.entry39,
                  AppearanceTables.entry40,
                  AppearanceTables.entry41,
                  AppearanceTables.entry42,
                  AppearanceTables.entry43,
                  AppearanceTables.entry44,
                  AppearanceTables.entry45,
                  AppearanceTables.entry46,
                  AppearanceTables.entry47,
                  AppearanceTables.entry48,
                  AppearanceTables.entry49,
                  AppearanceTables.entry50,
                  AppearanceTables.entry51,
                  AppearanceTables.entry52,
                  AppearanceTables.entry53,
                  AppearanceTables.entry54,
                  AppearanceTables.entry55,
                  AppearanceTables.entry56,
                  AppearanceTables.entry57,
                  AppearanceTables.entry58,
                  AppearanceTables.entry59,
                  AppearanceTables.entry60,
                  AppearanceTables.entry61,
                  AppearanceTables.entry62,
                  AppearanceTables.entry63,
                  AppearanceTables.entry64,
                  AppearanceTables.entry65,
                  AppearanceTables.entry66,
                  AppearanceTables.entry67,
                  AppearanceTables.entry68,
                  AppearanceTables.entry69,
                  AppearanceTables.entry70,
                  AppearanceTables.entry71,
                  AppearanceTables.entry72,
                  AppearanceTables.entry73,
                  AppearanceTables.entry74,
                  AppearanceTables.entry75,
                  AppearanceTables.entry76,
                  AppearanceTables.entry77,
                  AppearanceTables.entry78,
                  AppearanceTables.entry79,
                  AppearanceTables.entry80,
                  AppearanceTables.entry81,
                  AppearanceTables.entry82,
                  AppearanceTables.entry83,
                  AppearanceTables.entry84,
                  AppearanceTables.entry85,
                  AppearanceTables.entry86,
                  AppearanceTables.entry87,
                  AppearanceTables.entry88,
                  AppearanceTables.entry89,
                  AppearanceTables.entry90,
                  AppearanceTables.entry91,
                  AppearanceTables.entry92,
                  AppearanceTables.entry93,
                  AppearanceTables.entry94,
                  AppearanceTables.entry95,
                  AppearanceTables.entry96,
                  AppearanceTables.entry97,
                  AppearanceTables.entry98,
                  AppearanceTables.entry99,
                  AppearanceTables.entry100,
                  AppearanceTables.entry101,
                  AppearanceTables.entry102,
                  AppearanceTables.entry103,
                  AppearanceTables.entry104,
                  AppearanceTables.entry105,
                  AppearanceTables.entry106,
                  AppearanceTables.entry107,
                  AppearanceTables.entry108,
                  AppearanceTables.entry109,
                  AppearanceTables.entry110,
                  AppearanceTables.entry111,
                  AppearanceTables.entry112,
                  AppearanceTables.entry113,
                  AppearanceTables.entry114,
                  AppearanceTables.entry115,
                  AppearanceTables.entry116,
                  AppearanceTables.entry117,
                  AppearanceTables.entry118,
                  AppearanceTables.entry119,
                  AppearanceTables.entry120,
                  AppearanceTables.entry121,
                  AppearanceTables.entry122,
                  AppearanceTables.entry123,
                  AppearanceTables.entry124,
                  AppearanceTables.entry125,
                  AppearanceTables.entry126,
                  AppearanceTables.entry127,
                  AppearanceTables.entry128,
                  AppearanceTables.entry129,
                  AppearanceTables.entry130,
                  AppearanceTables.entry131,
                  AppearanceTables.entry132,
                  AppearanceTables.entry133,
                  AppearanceTables.entry134,
                  AppearanceTables.entry135,
                  AppearanceTables.entry136,
                  AppearanceTables.entry137,
                  AppearanceTables.entry138,
                  AppearanceTables.entry139,
                  AppearanceTables.entry140,
                  AppearanceTables.entry141,
                  AppearanceTables.entry142,
                  AppearanceTables.entry143,
                  AppearanceTables.entry144,
                  AppearanceTables.entry145,
                  AppearanceTables.entry146,
                  AppearanceTables.entry147,
                  AppearanceTables.entry148,
                  AppearanceTables.entry149,
                  AppearanceTables.entry150,
                  AppearanceTables.entry151,
                  AppearanceTables.entry152,
                  AppearanceTables.entry153,
                  AppearanceTables.entry154,
                  AppearanceTables.entry155,
                  AppearanceTables.entry156,
                  AppearanceTables.entry157,
                  AppearanceTables.entry158,
                  AppearanceTables.entry159 });
    }

    /**
     * Same pop and lookup as GzipDecompressor.runWidgetScript, but the result goes to
     * TileRotation.applyComponentFlag.
     */
    static final void runWidgetOpcode(ScriptStack scriptstack, byte dummy) {
        int componentId
            = scriptstack.intStack
                  [(scriptstack.intStackPointer -= 1623393779)
                   * 857676603];
        LocationDefinition location
            = VarBitCache.getCachedObject(componentId, (byte) 19);
        WidgetEntries script
            = ScriptTable.widgetEntries[componentId >> 16];
        TileRotation.applyComponentFlag(location, script, scriptstack,
                                         -1117057149);
    }

    /**
     * Always throws, so the class is never instantiated and all use goes through its statics.
     */
    ServiceHolder() throws Throwable {
        throw new Error();
    }

    /**
     * Pushes 1 when WidgetDataHolder.loadedData is set and 0 otherwise.
     */
    static final void pushWidgetLoadedFlag
        (ScriptStack scriptstack, int dummy) {
        scriptstack.intStack
            [(scriptstack.intStackPointer += 1623393779) * 857676603 - 1]
            = (WidgetDataHolder.loadedData != null ? 1 : 0);
    }

    /**
     * Pushes the enabled-state value as it is, not reduced to a 0 or 1 flag.
     */
    static final void pushPlayerCount(ScriptStack scriptstack, int dummy) {
        scriptstack.intStack
            [(scriptstack.intStackPointer += 1623393779) * 857676603 - 1]
            = (ClientState.preferences.enabledState
                   .getValueIndexed(681768959));
    }

    /**
     * Reads a variable-length update mask for each pending player, in the order of
     * pendingPlayerIndices, then lets readPlayerExtendedInfo consume the blocks that mask selects.
     * Every byte must be read in this order, or the rest of the packet is misread.
     */
    static final void updateLocalPlayers
        (PacketBuffer buffer, int dummy) {
        for (int index = 0;
             index < 1306805205 * PlayerSyncReader.pendingPlayerCount;
             index++) {
            int playerIndex = PlayerSyncReader.pendingPlayerIndices[index];
            Player player
                = client.players[playerIndex];
            int mask = buffer.readUnsignedByte();
            // Further mask bytes follow when the extension bits are set.
            if (0 != (mask & 0x4))
                mask += buffer.readUnsignedByte() << 8;
            // The 0x100 bit can only come from the second byte, so a third byte is read only after
            // an extended mask. For example, first byte 0x04 and second 0x01 give 0x104, which
            // pulls a third byte into bits 16 to 23. Since the shifted bytes don't overlap, +=
            // acts as a bitwise or.
            if (0 != (mask & 0x100))
                mask += buffer.readUnsignedByte() << 16;
            PlayerSyncReader.readPlayerExtendedInfo(buffer, playerIndex,
                                player, mask);
        }
    }
}
