/**
 * Builds definition objects by id from archive bytes and caches them, and keeps a second cache of
 * SkeletonSet entries that are created once per id and handed out only after they finish loading.
 * Each definition lookup checks the definition cache, reads the bytes from the archive if the
 * cache misses, decodes them with readAllOpcodes, applies fixDefaults, and stores the result. Each
 * cache and the archive is locked on its own object, and no method holds two of these locks at
 * once. The remaining methods act on both caches together, and a static script handler moves a
 * location and refreshes a widget.
 */
public class DefinitionLoader7 {

    /**
     * Holds decoded definitions keyed by id; every read or write of it happens while synchronized
     * on it.
     */
    ResourceCache definitionCache = new ResourceCache(64);
    /**
     * Source of raw definition bytes; every read from it happens while synchronized on it.
     */
    ArchiveCache archiveCache;
    /**
     * Holds SkeletonSet objects keyed by id; every access happens while synchronized on it.
     */
    ResourceCache entryCache = new ResourceCache(100);

    /**
     * Only archiveA is kept for later reads; archiveB and archiveC are handed to
     * NativeTerrainModel.setTargets.
     */
    public DefinitionLoader7(ClientState2 gameState, Language language, ArchiveCache archiveA, ArchiveCache archiveB, ArchiveCache archiveC) {
        this.archiveCache = archiveA;
        if (this.archiveCache != null) {
            // idx is one below the count getFileCount returns, so it is the last index.
            int idx = this.archiveCache.getFileCount((short) 255) - 1;
            ScreenMode.screenMode.getSize((short) 255);
            this.archiveCache.getFileCountAt(idx, (byte) -21);
        }

        NativeTerrainModel.setTargets(archiveB, archiveC, 2, -1677579658);
    }

    public void clearCaches() {
        resetCaches();
    }

    /**
     * A cache hit returns at once. Otherwise the cache lock is released during the archive read
     * and taken again only to store the result.
     */
    public ObjectDefinition6 fetchDefinition(int id) {
        synchronized (definitionCache) {
            ObjectDefinition6 node = (ObjectDefinition6) definitionCache.getCached(id);
            if (node != null) {
                return node;
            }
        }

        byte[] raw;
        // shiftRight and maskValue split the id into the two values that select what to read from
        // the archive.
        synchronized (archiveCache) {
            raw = archiveCache.readFile(
                    ScreenMode.screenMode.shiftRight(id, -1837567150),
                    ScreenMode.screenMode.maskValue(id, -1748772454),
                    (byte) 111
            );
        }

        ObjectDefinition6 enumType = new ObjectDefinition6();
        enumType.rawBits = -2089287615 * id;
        enumType.definitionLoader = this;

        // With no bytes, nothing is decoded, but the object is still finished and cached, so later
        // calls for this id get the same defaults without another read.
        if (raw != null) {
            RSByteBuffer buffer = new RSByteBuffer(raw);
            enumType.readAllOpcodes(buffer, -422289858);
        }

        // Runs whether or not opcodes were read.
        enumType.fixDefaults(-2013312391);

        synchronized (definitionCache) {
            definitionCache.put(enumType, id);
            return enumType;
        }
    }

    public void clearCaches(int dummy) {
        resetCaches();
    }

    /**
     * The entry is cached before loadEntries runs, so a false result still leaves it in the cache,
     * and the next call retries loading on the same object.
     */
    public SkeletonSet fetchEntry(int id) {
        synchronized (entryCache) {
            SkeletonSet entry = (SkeletonSet) entryCache.getCached(id);
            if (entry == null) {
                entry = new SkeletonSet(id);
                entryCache.put(entry, id);
            }
            if (!entry.loadEntries((byte) -97)) {
                return null;
            }
            return entry;
        }
    }

    /**
     * Each cache is locked separately in turn, so the method never waits on one lock while holding
     * the other.
     */
    public void resetCaches() {
        synchronized (definitionCache) {
            definitionCache.releaseCompletedNodes(-150673119);
        }
        synchronized (entryCache) {
            entryCache.releaseCompletedNodes(-150673119);
        }
    }

    public static void clearStatics(byte dummy) {
        Transform.closeIcmpService(-1456059534);
    }

    /**
     * Empties both caches, each under its own lock.
     */
    public void purgeCaches(byte dummy) {
        synchronized (definitionCache) {
            definitionCache.clear((short) -30642);
        }
        synchronized (entryCache) {
            entryCache.clear((short) -12600);
        }
    }

    /**
     * Follows the same steps as fetchDefinition, including caching a definition that has only
     * defaults.
     */
    public ObjectDefinition6 loadDefinition(int id) {
        synchronized (definitionCache) {
            ObjectDefinition6 objectDefinition = (ObjectDefinition6) definitionCache.getCached(id);
            if (objectDefinition != null) {
                return objectDefinition;
            }
        }

        byte[] data;
        synchronized (archiveCache) {
            data = archiveCache.readFile(
                    ScreenMode.screenMode.shiftRight(id, -861670343),
                    ScreenMode.screenMode.maskValue(id, -1353977495),
                    (byte) 59
            );
        }

        ObjectDefinition6 objectDefinition = new ObjectDefinition6();
        objectDefinition.rawBits = -2089287615 * id;
        objectDefinition.definitionLoader = this;

        if (data != null) {
            objectDefinition.readAllOpcodes(new RSByteBuffer(data), -422289858);
        }

        objectDefinition.fixDefaults(-2013312391);

        synchronized (definitionCache) {
            definitionCache.put(objectDefinition, id);
            return objectDefinition;
        }
    }

    /**
     * Calls updateExpiry for the id on both caches, one lock at a time.
     */
    public void evictFromCaches(int id) {
        synchronized (definitionCache) {
            definitionCache.updateExpiry(id, -1513201238);
        }
        synchronized (entryCache) {
            entryCache.updateExpiry(id, -1513201238);
        }
    }

    /**
     * Differs from the other definition fetches by leaving the result out of the cache when the
     * archive has no bytes yet but isFileValid reports the file.
     */
    public ObjectDefinition6 getDefinition(int id, int dummy) {
        synchronized (definitionCache) {
            ObjectDefinition6 node = (ObjectDefinition6) definitionCache.getCached(id);
            if (node != null) {
                return node;
            }
        }

        byte[] raw;
        boolean arriving;
        synchronized (archiveCache) {
            raw = archiveCache.readFile(
                    ScreenMode.screenMode.shiftRight(id, -1172704822),
                    ScreenMode.screenMode.maskValue(id, 777139999),
                    (byte) 16
            );
            // This check sits inside the same archive lock as the read, so both see one archive
            // state.
            arriving = raw == null && archiveCache.isFileValid(ScreenMode.screenMode.shiftRight(id, 0), ScreenMode.screenMode.maskValue(id, 0), (byte) 0);
        }

        ObjectDefinition6 definition = new ObjectDefinition6();
        definition.rawBits = -2089287615 * id;
        definition.definitionLoader = this;

        if (raw != null) {
            RSByteBuffer buf = new RSByteBuffer(raw);
            definition.readAllOpcodes(buf, -422289858);
        }

        definition.fixDefaults(-2013312391);
        // A file still on its way gives defaults that are not kept: the next ask reads it.
        if (arriving) {
            return definition;
        }

        synchronized (definitionCache) {
            definitionCache.put(definition, id);
            return definition;
        }
    }

    /**
     * Same create-then-load steps as fetchEntry. A null result means the entry is cached but not
     * yet loaded.
     */
    public SkeletonSet getEntry(int id, int dummy) {
        synchronized (entryCache) {
            SkeletonSet cached = (SkeletonSet) entryCache.getCached(id);
            if (cached == null) {
                cached = new SkeletonSet(id);
                entryCache.put(cached, id);
            }

            if (!cached.loadEntries((byte) -20)) {
                return null;
            }
            return cached;
        }
    }

    /**
     * Same steps as evictFromCaches.
     */
    public void removeFromCaches(int id, short dummy) {
        synchronized (definitionCache) {
            definitionCache.updateExpiry(id, -1513201238);
        }
        synchronized (entryCache) {
            entryCache.updateExpiry(id, -1513201238);
        }
    }

    /**
     * Same as getEntry: the cached entry is reused on each call until loadEntries reports success.
     */
    public SkeletonSet getOrCreateEntry(int id) {
        synchronized (entryCache) {
            SkeletonSet cached = (SkeletonSet) entryCache.getCached(id);
            if (cached == null) {
                cached = new SkeletonSet(id);
                entryCache.put(cached, id);
            }

            if (!cached.loadEntries((byte) -114)) {
                return null;
            }
            return cached;
        }
    }

    /**
     * Reads two ints from the script stack as new world coordinates for entry, marks the entry
     * visible, then places the component against it.
     */
    static final void runInterfaceOp(LocationDefinition entry, WidgetEntries component, ScriptStack stack, byte dummy) {
        // Pop the two int arguments off the script stack
        stack.intStackPointer -= -1048179738;

        // After the pointer moves back, X is read at the lower slot and Y at the slot after it.
        int newX = stack.intStack[stack.intStackPointer * 857676603];
        int newY = stack.intStack[stack.intStackPointer * 857676603 + 1];

        entry.worldX = newX * 1725074321;
        entry.worldY = 19136943 * newY;

        RequestQueue.markVisible(entry, 1465104083);

        DisplayModeSetter.positionComponent(component, entry, -1045986610);

        // The component is refreshed only when the entry's type works out to zero.
        if (-1395336369 * entry.type == 0) {
            RenderContext.refresh(component, entry, false, (byte) 1);
        }
    }
}
