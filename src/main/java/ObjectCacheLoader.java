/**
 * Serves `ScriptParamSettings` objects by id through a 64-slot `ResourceCache`, filled from an
 * `ArchiveCache`. On a miss, each lookup method reads that id's bytes from the archive group
 * picked by `ScreenMode.defaultMode`, decodes them into a new settings object, and stores it under
 * the id. The cache lock and the archive lock are taken one after the other, never nested, so two
 * threads missing the same id can both read and both store. The other instance methods only evict
 * single ids or clear the cache. The class also holds static script handlers that pop operands
 * from a `ScriptStack` and pass them on to packet, widget and lookup code.
 */
public class ObjectCacheLoader implements ConfigProvider {

    /**
     * Shared by every lookup and eviction method, and also used as the lock for all access to
     * itself.
     */
    ResourceCache cache = new ResourceCache(64);
    /**
     * Set once in the constructor from the archive's file count for the default-mode group, or 0
     * when no archive is given.
     */
    public int fileCount;
    ArchiveCache archive;

    public void uncache(int id) {
        // Eviction holds only the cache lock, so it can run while another thread is reading the
        // archive for the same id; that thread then re-stores its result afterwards.
        synchronized (cache) {
            cache.updateExpiry(id, -1513201238);
        }
    }

    public ScriptParamSettings getEntryFlagged(int id, int unused) {
        ScriptParamSettings result;
        synchronized (cache) {
            // A hit returns the shared cached instance, so callers see the same object until it is
            // evicted.
            result = (ScriptParamSettings) cache.getCached(id);
        }
        if (result != null) {
            return result;
        }
        byte[] data;
        synchronized (archive) {
            // The archive is locked apart from the cache, so a slow read does not block cache hits
            // on other ids.
            data = archive.readFile(ScreenMode.defaultMode.id * -1902066431, id, (byte) 61);
        }
        // Built even when the archive has no data, so a missing file yields a default object that
        // is cached like a decoded one.
        result = new ScriptParamSettings();
        if (data != null) {
            result.readFields(new RSByteBuffer(data), 1140486822);
        }

        synchronized (cache) {
            // Stored after decoding, so a concurrent reader never sees a half-filled object from
            // the cache.
            cache.put(result, id);
        }
        return result;
    }

    public void clearOne(int id) {
        synchronized (cache) {
            cache.clear((short) -19097);
        }
    }

    public void uncacheFlagged(int id, byte unused) {
        synchronized (cache) {
            cache.updateExpiry(id, -1513201238);
        }
    }

    public void uncacheSlot(int id) {
        synchronized (cache) {
            cache.updateExpiry(id, -1513201238);
        }
    }

    public ScriptParamSettings getEntry(int id) {
        ScriptParamSettings result;
        synchronized (cache) {
            result = (ScriptParamSettings) cache.getCached(id);
        }
        if (result != null) {
            return result;
        }
        byte[] data;
        synchronized (archive) {
            data = archive.readFile(ScreenMode.defaultMode.id * -1902066431, id, (byte) 28);
        }
        result = new ScriptParamSettings();
        if (data != null) {
            result.readFields(new RSByteBuffer(data), 1140486822);
        }

        synchronized (cache) {
            cache.put(result, id);
        }
        return result;
    }

    public ScriptParamSettings fetchEntry(int id) {
        ScriptParamSettings result;
        synchronized (cache) {
            result = (ScriptParamSettings) cache.getCached(id);
        }
        if (result != null) {
            return result;
        }
        byte[] data;
        synchronized (archive) {
            data = archive.readFile(ScreenMode.defaultMode.id * -1902066431, id, (byte) 103);
        }
        result = new ScriptParamSettings();
        if (data != null) {
            result.readFields(new RSByteBuffer(data), 1140486822);
        }

        synchronized (cache) {
            cache.put(result, id);
        }
        return result;
    }

    public void clearEntries() {
        synchronized (cache) {
            cache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * The client state and language arguments are not used here; only the archive is kept.
     */
    public ObjectCacheLoader(ClientState2 clientState, Language language, ArchiveCache archiveCache) {
        archive = archiveCache;
        if (archive != null) {
            // The count is read for the same group that every lookup method reads from.
            fileCount = archive.getFileCountAt(-1902066431 * ScreenMode.defaultMode.id, (byte) 6) * -1410969231;
        } else {
            fileCount = 0;
        }
    }

    public void clear() {
        synchronized (cache) {
            cache.clear((short) -14197);
        }
    }

    public ScriptParamSettings loadEntry(int id) {
        ScriptParamSettings result;
        synchronized (cache) {
            result = (ScriptParamSettings) cache.getCached(id);
        }
        if (result != null) {
            return result;
        }
        byte[] data;
        synchronized (archive) {
            data = archive.readFile(ScreenMode.defaultMode.id * -1902066431, id, (byte) 82);
        }
        result = new ScriptParamSettings();
        if (data != null) {
            result.readFields(new RSByteBuffer(data), 1140486822);
        }

        synchronized (cache) {
            cache.put(result, id);
        }
        return result;
    }

    public void clearAll() {
        synchronized (cache) {
            cache.clear((short) -8539);
        }
    }

    public void flush() {
        synchronized (cache) {
            cache.clear((short) -14801);
        }
    }

    public void uncacheIndex(int id) {
        synchronized (cache) {
            cache.updateExpiry(id, -1513201238);
        }
    }

    public ScriptParamSettings readEntry(int id) {
        ScriptParamSettings result;
        synchronized (cache) {
            result = (ScriptParamSettings) cache.getCached(id);
        }
        if (result != null) {
            return result;
        }
        byte[] data;
        synchronized (archive) {
            data = archive.readFile(ScreenMode.defaultMode.id * -1902066431, id, (byte) 97);
        }
        result = new ScriptParamSettings();
        if (data != null) {
            result.readFields(new RSByteBuffer(data), 1140486822);
        }

        synchronized (cache) {
            cache.put(result, id);
        }
        return result;
    }

    public void uncacheKey(int id) {
        synchronized (cache) {
            cache.updateExpiry(id, -1513201238);
        }
    }

    public void discardEntries(int id) {
        synchronized (cache) {
            cache.releaseCompletedNodes(-150673119);
        }
    }

    public void emptyCache() {
        synchronized (cache) {
            cache.releaseCompletedNodes(-150673119);
        }
    }

    static final void sendStringPacket(ScriptStack stack, int unused) {
        // Pops the top object-stack slot; the pointer is moved down first and the new position is
        // then read, which is why the pop happens before the read.
        String text = (String) stack.objectStack[((stack.objectStackPointer -= 1359623063) * 2010348583)];
        OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.STRING_PACKET, client.connection.cipher, 46605397);
        // The byte written before the string is the text length plus one.
        packet.buffer.writeByte(text.length() + 1, -1373233860);
        packet.buffer.writeString(text, (byte) 57);
        // Queued at the end, so it goes out after any packets already waiting on the connection.
        client.connection.addPacketLast(packet, -1906083908);
    }

    static final void applyLayout(ScriptStack stack, byte unused) {
        // The pointer is moved back once, and the three operands are read from that slot and the
        // two after it, in push order: parent, child, then slot.
        stack.intStackPointer -= 575214041;
        int parentId = stack.intStack[stack.intStackPointer * 857676603];
        int childId = stack.intStack[1 + 857676603 * stack.intStackPointer];
        int slotId = stack.intStack[2 + stack.intStackPointer * 857676603];
        // The slot id selects the location definition that the parent and child ids are then
        // applied to.
        LocationDefinition location = VarBitCache.getCachedObject(slotId, (byte) 37);
        BitStore.trySetActiveWidget(location, parentId, childId, (byte) 66);
    }

    static final void invokeAction(ScriptStack stack, int unused) {
        // The alt frame wins whenever it is flagged active, so the action reads that frame's
        // location and widgets instead of the main frame's.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries entries = frame.widgets;
        WidgetActions.applyVarAction(location, entries, stack, 187668484);
    }

    static final void invokeActionAlt(ScriptStack stack, int unused) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries entries = frame.widgets;
        ScriptHandlers.clearStringArray(location, entries, stack, 1671294150);
    }

    public static ScrollState findCachedItem(int id) {
        // Returns null until both the lookup key and the lookup cache are set.
        if (LookupHolder.lookupKey == null || LookupHolder.lookupCache == null) {
            return null;
        }
        LookupHolder.lookupCache.attachList(LookupHolder.lookupKey, (byte) 79);
        // Only the first buffer in the attached list is examined here; later ones are reached
        // through the world-map fallback.
        ScrollState scroll = (ScrollState) LookupHolder.lookupCache.nextBufferFromStart(1230303079);
        if (scroll == null) {
            return null;
        }
        NpcDefinition npc = CacheHolder.cacheManager.loadEntry(1446494363 * scroll.scrollLimit, 367640266);
        // entries whose definition is missing, hidden or fails its var check fall through to the next candidate
        if (npc == null || !npc.alwaysVisible || !npc.meetsVarConditions(CompassSprite.varContext, 1574674582)) {
            return WorldMap.getNextVisibleLoc();
        }
        // Reached only when the definition exists, is always visible and passes its var check.
        return scroll;
    }

    static String buildDisplayName(NamedEntry entry, int unused) {
        // The color tag from `toColorTag` goes between the name and the trailing " >".
        return entry.name + FileChooserThread.toColorTag(16777215, 811863256) + " >";
    }

    /**
     * Splices `node` in right after `target`: with target T whose next is N, the result is T ->
     * node -> N, with back links set to match. `target.next` must be non-null.
     */
    public static void linkAfter(CacheableNode node, CacheableNode target, byte unused) {
        if (node.previous != null) {
            // A node still linked elsewhere is unlinked first, so its old neighbours do not keep
            // pointing at it.
            node.unlink2(-1135376868);
        }
        node.previous = target;
        node.next = target.next;
        node.previous.next = node;
        node.next.previous = node;
    }
}
