/*
 * Serves decoded BufferedSettings by id through a lock-guarded cache in front of an archive, and
 * also holds a few static script and file helpers. A lookup checks resourceCache first. On a miss
 * it splits the id with IdSplitter.settingsSplitter into archive coordinates, reads the bytes
 * under the archive's lock and decodes them, caching the result only when bytes were found. The
 * other instance methods either pass a key or a clear request to the cache or swap in a new cache
 * of a given capacity, always while holding the lock on the current cache object.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DefinitionLoader2 implements ConfigProvider {
    static GroupedEntry pendingDefinition;
    /**
     * Replaced rather than resized by the capacity methods; each synchronized block locks whatever
     * object this field holds when the block starts.
     */
    ResourceCache resourceCache;
    ArchiveCache archiveCache;
    public static final int DEFAULT_CACHE_SIZE = 64;
    static CacheableNode sharedEntry;

    public void removeEntry(int key, int unused) {
        synchronized (resourceCache) {
            // removeEntry, evict and removeKey all pass the key to updateExpiry in the same way.
            resourceCache.updateExpiry(key, -1513201238);
        }
    }

    public void clearEntries(int unused) {
        synchronized (resourceCache) {
            // clearEntries, clear, flush and reset all empty the current cache without replacing
            // it.
            resourceCache.clear((short) -23461);
        }
    }


    public void evict(int key) {
        synchronized (resourceCache) {
            resourceCache.updateExpiry(key, -1513201238);
        }
    }

    public DefinitionLoader2(ClientState2 clientState2, Language language, ArchiveCache archive) {
        // Holds DEFAULT_CACHE_SIZE entries until a capacity method swaps the cache.
        resourceCache = new ResourceCache(DEFAULT_CACHE_SIZE);
        archiveCache = archive;
        // With a null archive the archive queries are skipped; their results are not stored either
        // way.
        if (archiveCache != null) {
            int last = archiveCache.getFileCount((short) 255) - 1;
            IdSplitter.settingsSplitter.getSize((short) 255);
            archiveCache.getFileCountAt(last, (byte) 74);
        }
    }


    /**
     * The lock is released between the cache check and the put, so two threads can decode the same
     * id and the later put wins. A file not there (yet) gives an empty settings object that is not
     * kept, so the next read finds the file once it has come.
     */
    public BufferedSettings getDefinition(int id, int unused) {
        BufferedSettings settings;
        synchronized (resourceCache) {
            settings = (BufferedSettings) resourceCache.getCached(id);
        }
        // A hit skips the archive read and the decoding entirely.
        if (settings != null) {
            return settings;
        }
        byte[] data;
        synchronized (archiveCache) {
            // All three lookup methods take this same archive lock, so their reads from
            // archiveCache never overlap.
            data = archiveCache.readFile(IdSplitter.settingsSplitter.shiftRight(id, -10315784), IdSplitter.settingsSplitter.maskValue(id, 1848008121), (byte) 53);
        }
        settings = new BufferedSettings();
        if (data != null) {
            settings.decodeOpcodes(new RSByteBuffer(data), -1354241398);
            synchronized (resourceCache) {
                resourceCache.put(settings, id);
            }
        }
        return settings;
    }


    public void resizeCache(int capacity, short unused) {
        synchronized (resourceCache) {
            // The old cache is emptied before the field points at the new one, so no entries carry
            // over to the new capacity.
            resourceCache.clear((short) -14304);
            resourceCache = new ResourceCache(capacity);
        }
    }

    /**
     * Follows the same cache-then-archive path as getDefinition; only the constant arguments
     * passed along differ.
     */
    public BufferedSettings lookupDefinition(int id) {
        BufferedSettings settings;
        synchronized (resourceCache) {
            settings = (BufferedSettings) resourceCache.getCached(id);
        }
        if (settings != null) {
            return settings;
        }
        byte[] data;
        synchronized (archiveCache) {
            data = archiveCache.readFile(IdSplitter.settingsSplitter.shiftRight(id, -609259971), IdSplitter.settingsSplitter.maskValue(id, -1386311305), (byte) 47);
        }
        settings = new BufferedSettings();
        if (data != null) {
            settings.decodeOpcodes(new RSByteBuffer(data), -1807707332);
            synchronized (resourceCache) {
                resourceCache.put(settings, id);
            }
        }
        return settings;
    }

    /**
     * A third copy of the same path. All three share the one cache, so an id decoded through any
     * of them is then served from the cache by all three.
     */
    public BufferedSettings readDefinition(int id) {
        BufferedSettings settings;
        synchronized (resourceCache) {
            settings = (BufferedSettings) resourceCache.getCached(id);
        }
        if (settings != null) {
            return settings;
        }
        byte[] data;
        synchronized (archiveCache) {
            data = archiveCache.readFile(IdSplitter.settingsSplitter.shiftRight(id, -1387645890), IdSplitter.settingsSplitter.maskValue(id, 926291638), (byte) 45);
        }
        settings = new BufferedSettings();
        if (data != null) {
            settings.decodeOpcodes(new RSByteBuffer(data), -1595798474);
            synchronized (resourceCache) {
                resourceCache.put(settings, id);
            }
        }
        return settings;
    }

    public void clear() {
        synchronized (resourceCache) {
            resourceCache.clear((short) -13509);
        }
    }

    public void flush() {
        synchronized (resourceCache) {
            resourceCache.clear((short) -17015);
        }
    }

    public void resizeTo(int capacity) {
        synchronized (resourceCache) {
            resourceCache.clear((short) -19868);
            resourceCache = new ResourceCache(capacity);
        }
    }

    public void reset() {
        synchronized (resourceCache) {
            resourceCache.clear((short) -16820);
        }
    }


    public void removeKey(int key) {
        synchronized (resourceCache) {
            resourceCache.updateExpiry(key, -1513201238);
        }
    }


    public void purge() {
        synchronized (resourceCache) {
            // purge and purgeAll make the same releaseCompletedNodes call.
            resourceCache.releaseCompletedNodes(-150673119);
        }
    }

    public void purgeAll(byte unused) {
        synchronized (resourceCache) {
            resourceCache.releaseCompletedNodes(-150673119);
        }
    }




    public void setCapacity(int capacity) {
        synchronized (resourceCache) {
            resourceCache.clear((short) -27658);
            resourceCache = new ResourceCache(capacity);
        }
    }

    public void setCapacity(int capacity, int dummy) {
        // The extra argument is ignored; this delegates to the one-argument form.
        setCapacity(capacity);
    }

    public void reallocate(int capacity) {
        synchronized (resourceCache) {
            resourceCache.clear((short) -12892);
            resourceCache = new ResourceCache(capacity);
        }
    }

    static final void setStringOperand(LocationDefinition definition, WidgetEntries widgetEntries, ScriptStack scriptStack, byte unused) {
        // Takes the top object of the object stack; a non-null value that is not a String makes
        // the cast throw ClassCastException.
        String string = (String) scriptStack.objectStack[(scriptStack.objectStackPointer -= 1359623063) * 2010348583];
        // A non-null result from parseTriggerList drops the string's last character before the
        // arguments are parsed, so a 4-character string is passed on as its first 3.
        if (AlphaRectRenderer.parseTriggerList(string, scriptStack, 83930857) != null) {
            string = string.substring(0, string.length() - 1);
        }
        definition.handlerArgs = QueueIterator.popArgs(string, scriptStack, 359087738);
        // scriptsDecoded is set after handlerArgs, so the flag is raised only once the arguments
        // are in place.
        definition.scriptsDecoded = true;
    }


    static void readFileFully(File file, byte[] data, int length, int unused) throws IOException {
        DataInputStream input = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

        try {
            // An EOFException is swallowed, so for a file shorter than length the bytes of data
            // past what was read keep their old values; other IOExceptions propagate to the
            // caller.
            input.readFully(data, 0, length);
        } catch (EOFException e) {
        }

        input.close();
    }

    static final void pushItemCount(ScriptStack scriptStack, int unused) {
        int index = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        // An index outside entries throws ArrayIndexOutOfBoundsException; otherwise the entry's
        // value is written back through the restored stack pointer.
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = scriptStack.scriptContext.entries[index].value * -1710863961;
    }

    static void queueMessage(int key, int value, int unused) {
        // Fetches or creates the type-13 entry for the key and resets it, then stores the value,
        // so the value is set after the reset.
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(13, key);
        entry.reset((byte) 67);
        entry.value = 1991606505 * value;
    }
}
