/**
 * Loads FileOpener entries by id from an archive and keeps them in a ResourceCache built with 64,
 * so repeat lookups skip the read and the decode. Every use of that cache, and every archive read,
 * happens inside a synchronized block on the object being used. The remaining methods only forward
 * to the cache's releaseCompletedNodes, clear or updateExpiry.
 */
public class DefinitionCache2 {
	ArchiveCache archiveCache;
	public int fileCount;
	ResourceCache resourceCache = new ResourceCache(64);

	public FileOpener getDefinition(int id, short dummy) {
		FileOpener entry;
		synchronized (resourceCache) {
			entry = (FileOpener) resourceCache.getCached(id);
		}
		if (entry != null)
			return entry;

		// With no archive, data stays null and a blank FileOpener is still cached and returned for
		// the id.
		byte[] data = null;
		if (archiveCache != null) {
			synchronized (archiveCache) {
				data = archiveCache.readFile(
						-1902066431 * ScreenMode.definitionCacheMode.id, id, (byte) 78);
			}
		}
		// An entry whose data was missing is cached like a decoded one, so later calls for this id
		// return it without trying the read again.
		entry = new FileOpener();
		if (data != null)
			entry.decode(new RSByteBuffer(data), -1158882920);

		synchronized (resourceCache) {
			resourceCache.put(entry, id);
		}
		return entry;
	}

	public void clearCache(int i) {
		synchronized (resourceCache) {
			resourceCache.releaseCompletedNodes(-150673119);
		}
	}

	public void trim(byte dummy) {
		synchronized (resourceCache) {
			resourceCache.clear((short) -8653);
		}
	}

	public void removeEntry(int i, int dummy) {
		synchronized (resourceCache) {
			resourceCache.updateExpiry(i, -1513201238);
		}
	}

	public void removeEntry(int i) {
		synchronized (resourceCache) {
			resourceCache.updateExpiry(i, -1513201238);
		}
	}

	public void trim() {
		synchronized (resourceCache) {
			resourceCache.clear((short) -19675);
		}
	}

	public void trim2() {
		synchronized (resourceCache) {
			resourceCache.clear((short) -12305);
		}
	}

	public void removeEntry2(int id) {
		synchronized (resourceCache) {
			resourceCache.updateExpiry(id, -1513201238);
		}
	}

	public DefinitionCache2(ClientState2 state, Language language,
			ArchiveCache cache) {
		archiveCache = cache;
		// fileCount is 0 when no archive is given, and the state and language arguments are not
		// stored.
		if (archiveCache != null)
			fileCount = archiveCache.getFileCountAt(
					ScreenMode.definitionCacheMode.id * -1902066431, (byte) 15)
					* 1107857601;
		else
			fileCount = 0;
	}

	public void clear() {
		synchronized (resourceCache) {
			resourceCache.releaseCompletedNodes(-150673119);
		}
	}
}
