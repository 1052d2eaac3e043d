/**
 * Looks up CharConfig records by id. Each of the four lookup methods first checks a shared
 * ResourceCache. On a miss it reads the record's bytes from the archive group chosen by the
 * current screen mode, decodes them into a new CharConfig and caches it. The two caches are locked
 * one at a time, never together, so two threads that miss on the same id may each read and decode
 * it. Static helpers move values between a ScriptStack and client state, and resolve linked
 * location definitions.
 */
public class DefinitionLoader5 {
    static DefinitionLoader4 subLoader;
    /** The inventory definition loader (set when it is built). */
    static HistoryLoader definitionTable;

    /**
     * Shared by all four lookup methods; every read and write of it happens inside a block
     * synchronized on the cache itself.
     */
    ResourceCache resourceCache = new ResourceCache(64);
    /**
     * Set once in the constructor from the file count of the screen mode's archive group, so it is
     * not refreshed if the mode changes later.
     */
    public int fileCount;
    ArchiveCache archiveCache;
    public static DefinitionIndex definitionIndex;

    public CharConfig getDefinition(int i) {
        CharConfig realConfig;
        synchronized (resourceCache) {
            realConfig = (CharConfig) resourceCache.getCached((long) i);
        }
        if (realConfig != null)
            return realConfig;
        byte[] configData;
        synchronized (archiveCache) {
            // The group comes from the screen mode current at call time. After a mode change the
            // same id can load different data, yet an entry cached under the earlier mode is still
            // returned first.
            configData = archiveCache.readFile(ScreenMode.currentMode.id * -1902066431, i, (byte) 28);
        }
        realConfig = new CharConfig();
        // A null read still yields a default CharConfig that gets cached, so this method never
        // returns null and a missing id is not read from the archive again.
        if (configData != null)
            realConfig.readFieldsWithFlag(new RSByteBuffer(configData), (byte) 0);
        synchronized (resourceCache) {
            resourceCache.put(realConfig, (long) i);
        }
        return realConfig;
    }

    public DefinitionLoader5(ClientState2 clientState, Language language, ArchiveCache cache) {
        archiveCache = cache;
        fileCount = 2143755613 * archiveCache.getFileCountAt(ScreenMode.currentMode.id * -1902066431, (byte) -29);
    }

    /**
     * Same lookup as getDefinition; only the last argument passed to readFile differs, and
     * likewise for fetchDefinition and lookupDefinition.
     */
    public CharConfig loadDefinition(int i) {
        CharConfig c;
        synchronized (resourceCache) {
            c = (CharConfig) resourceCache.getCached((long) i);
        }
        if (c != null) {
            return c;
        }
        byte[] bytes;
        synchronized (archiveCache) {
            bytes = archiveCache.readFile(ScreenMode.currentMode.id * -1902066431, i, (byte) 101);
        }
        c = new CharConfig();
        if (bytes != null) {
            c.readFieldsWithFlag(new RSByteBuffer(bytes), (byte) 0);
        }
        synchronized (resourceCache) {
            resourceCache.put(c, (long) i);
        }
        return c;
    }

    public CharConfig fetchDefinition(int i) {
        CharConfig c;
        synchronized (resourceCache) {
            c = (CharConfig) resourceCache.getCached((long) i);
        }
        if (c != null) {
            return c;
        }
        byte[] bytes;
        synchronized (archiveCache) {
            bytes = archiveCache.readFile(ScreenMode.currentMode.id * -1902066431, i, (byte) 60);
        }
        c = new CharConfig();
        if (bytes != null) {
            c.readFieldsWithFlag(new RSByteBuffer(bytes), (byte) 0);
        }
        synchronized (resourceCache) {
            resourceCache.put(c, (long) i);
        }
        return c;
    }

    public CharConfig lookupDefinition(int i, int unused) {
        CharConfig c;
        synchronized (resourceCache) {
            c = (CharConfig) resourceCache.getCached((long) i);
        }
        if (c != null) {
            return c;
        }
        byte[] bytes;
        synchronized (archiveCache) {
            bytes = archiveCache.readFile(ScreenMode.currentMode.id * -1902066431, i, (byte) 46);
        }
        c = new CharConfig();
        if (bytes != null) {
            c.readFieldsWithFlag(new RSByteBuffer(bytes), (byte) 0);
        }
        synchronized (resourceCache) {
            resourceCache.put(c, (long) i);
        }
        return c;
    }

    final static void pushOptionalIntValue(ScriptStack scriptStack, int i) {
        // The pointer is advanced before the write, so the value lands just below the new top.
        // CameraOffsetY's value is pushed only while client.pendingString is set, otherwise 0.
        if (client.pendingString != null) scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 590796789 * CameraOffsetY.value;
        else scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
    }

    /**
     * Takes two strings and two ints off the stacks and passes them to BufferPool.filterChat. Only a first
     * int equal to 1 counts as true. One int is then pushed back.
     */
    final static void invokeStringOp(ScriptStack scriptStack, int i) {
        scriptStack.objectStackPointer -= -1575721170;
        scriptStack.intStackPointer -= -1048179738;
        // Each pair sits at the lowered pointer and the slot after it, so the first string and
        // first int are the ones pushed earlier.
        String string = (String) scriptStack.objectStack[scriptStack.objectStackPointer * 2010348583];
        int flagValue = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
        int intValue = scriptStack.intStack[1 + 857676603 * scriptStack.intStackPointer];
        String string2 = (String) scriptStack.objectStack[scriptStack.objectStackPointer * 2010348583 + 1];
        BufferPool.filterChat(string, flagValue == 1, intValue, string2, -1995976544);
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = RandomHelper.matchCount * 322411319;
    }

    public static String formatImageTag(int i, byte unused) {
        // For example, 12 gives "<img=12>".
        return "<img=" + i + ">";
    }

    static void clearPendingSelection(int i) {
        CacheableNode.resetGameState(false, 630440806);
        // Both checks together pass only for a positive setting, and the switch happens after the
        // game state reset above.
        if (LookupLoaderSub.selectedSetting * -1579190767 >= 0 && LookupLoaderSub.selectedSetting * -1579190767 != 0) {
            ClientDebugConsole.switchToolkit(LookupLoaderSub.selectedSetting * -1579190767, false, 249041061);
            LookupLoaderSub.selectedSetting = -1405238001;
        }
    }

    public static final LocationDefinition resolveLinkedEntry(WidgetEntries entries, LocationDefinition definition, int i) {
        // A linked id other than -1 takes priority and is resolved directly through entries.
        if (-1 != 1818414687 * definition.linkedId) {
            return entries.getEntryChecked(definition.linkedId * 1818414687, -189493021);
        } else if (!entries.sealed) {
            // The group is the part of the id above its low 16 bits; a decoded id of 0x00050003
            // gives group 5.
            int groupKey = 1348581957 * definition.id >>> 16;
            LastTime iterator = new LastTime(client.openInterfaces.table);
            // Only the first open interface whose group matches is used; its key selects the
            // definition returned.
            for (InterfaceNode entry = (InterfaceNode) iterator.getFirstNode((byte) 1); entry != null; entry = (InterfaceNode) iterator.next()) {
                if (groupKey == entry.groupId * -1618985261) {
                    return VarBitCache.getCachedObject((int) (((RSBitsBuffer) entry).key * 1832417172778761211L), (byte) 66);
                }
            }
            return null;
        } else {
            // A sealed entry set with no link always yields null.
            return null;
        }
    }

    public static LabelledFlagHolder getCurrentSession(byte unused) {
        return StringEncoder.getFlagHolder(320045385 * EntryList.currentMessage.messageId, 48889657);
    }
}
