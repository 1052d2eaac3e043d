/**
 * Serves Definition2 objects by id from an in-memory cache. On a miss it reads the entry's bytes
 * from the primary archive's DEFINITIONS group and decodes them into a new Definition2 whose owner
 * is this object. The lookup methods use only cache, locking it just for the get and again for the
 * put, and locking the archive only around the read. auxCache is reached only through the
 * maintenance methods, which apply one call to cache and then to auxCache under separate locks,
 * and through the resize methods, which swap in new empty caches.
 */
public class DefinitionCache3 {

	ArchiveCache secondaryArchive;
	ResourceCache auxCache;
	ArchiveCache archive;
	/**
	 * Capacity 64 comes from this initializer; the constructor does not replace it, and any resize
	 * method discards it along with its contents.
	 */
	ResourceCache cache = new ResourceCache(64);

	/**
	 * clearCaches, resetCaches and flushCaches make the same two releaseCompletedNodes calls. The
	 * locks are taken one after the other, so another thread can see cache processed while
	 * auxCache is not yet.
	 */
	public void clearCaches() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
		synchronized (auxCache) {
			auxCache.releaseCompletedNodes(-150673119);
		}
	}

	/**
	 * fetchDefinition, lookupDefinition and lookupDefinitionWith repeat these steps and differ
	 * only in the byte passed to readFile.
	 */
	public Definition2 getDefinition(int id) {
		Definition2 definition = null;
		synchronized (cache) {
			definition = (Definition2) cache.getCached(id);
		}
		if (null != definition) {
			return definition;
		}
		byte[] data = null;
		synchronized (archive) {
			data = archive.readFile(-1902066431 * ArchiveGroup.DEFINITIONS.id, id, (byte) 27);
		}
		definition = new Definition2();
		definition.owner = this;
		// A null read still yields a blank Definition2, which is cached like a decoded one, so
		// later lookups of that id return the same blank object without reading the archive again.
		if (null != data) {
			definition.decode(new RSByteBuffer(data), 493882714);
		}
		synchronized (cache) {
			cache.put(definition, id);
		}
		return definition;
	}

	/**
	 * Both caches start empty at the given capacities and the old instances are dropped.
	 * setCacheSizes, resetCacheSizes, replaceCaches, recreateCaches and rebuildCaches all do
	 * exactly this, and none of them takes a lock.
	 */
	public void setCacheSizes(int sizeA, int sizeB, byte dummy) {
		cache = new ResourceCache(sizeA);
		auxCache = new ResourceCache(sizeB);
	}

	public void purgeCaches(int pad) {
		synchronized (cache) {
			cache.clear((short) -16915);
		}
		synchronized (auxCache) {
			auxCache.clear((short) -20205);
		}
	}

	/**
	 * removeEntry, discardEntry, evictEntry and dropEntry all pass the same id to updateExpiry on
	 * both caches, cache first.
	 */
	public void removeEntry(int id, int dummy) {
		synchronized (cache) {
			cache.updateExpiry(id, -1513201238);
		}
		synchronized (auxCache) {
			auxCache.updateExpiry(id, -1513201238);
		}
	}

	public void resetCaches(byte dummy) {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
		synchronized (auxCache) {
			auxCache.releaseCompletedNodes(-150673119);
		}
	}

	public void resetCacheSizes(int sizeA, int sizeB) {
		cache = new ResourceCache(sizeA);
		auxCache = new ResourceCache(sizeB);
	}

	public Definition2 fetchDefinition(int id) {
		Definition2 definition = null;
		synchronized (cache) {
			definition = (Definition2) cache.getCached(id);
		}
		if (null != definition) {
			return definition;
		}
		byte[] data = null;
		synchronized (archive) {
			data = archive.readFile(-1902066431 * ArchiveGroup.DEFINITIONS.id, id, (byte) 104);
		}
		definition = new Definition2();
		definition.owner = this;
		if (null != data) {
			definition.decode(new RSByteBuffer(data), 493882714);
		}
		synchronized (cache) {
			cache.put(definition, id);
		}
		return definition;
	}

	public DefinitionCache3(ClientState2 clientState2, Language language, ArchiveCache primaryArchive,
			ArchiveCache secondaryArchive) {
		// Only auxCache is created here; cache already exists from its field initializer, so both
		// start at capacity 64.
		auxCache = new ResourceCache(64);
		archive = primaryArchive;
		this.secondaryArchive = secondaryArchive;
		// The file count and the random numbers below are computed and then discarded; this object
		// keeps none of them.
		archive.getFileCountAt(-1902066431 * ArchiveGroup.DEFINITIONS.id, (byte) 3);
		Math.random();
		Math.random();
		Math.random();
		Math.random();
	}

	public void discardEntry(int id) {
		synchronized (cache) {
			cache.updateExpiry(id, -1513201238);
		}
		synchronized (auxCache) {
			auxCache.updateExpiry(id, -1513201238);
		}
	}

	public static final int CACHE_SIZE = 64;
	public static final int DEFAULT_CAPACITY = 64;

	public void replaceCaches(int sizeA, int sizeB) {
		cache = new ResourceCache(sizeA);
		auxCache = new ResourceCache(sizeB);
	}

	public void recreateCaches(int sizeA, int sizeB) {
		cache = new ResourceCache(sizeA);
		auxCache = new ResourceCache(sizeB);
	}

	public void rebuildCaches(int sizeA, int sizeB) {
		cache = new ResourceCache(sizeA);
		auxCache = new ResourceCache(sizeB);
	}

	public void evictEntry(int id) {
		synchronized (cache) {
			cache.updateExpiry(id, -1513201238);
		}
		synchronized (auxCache) {
			auxCache.updateExpiry(id, -1513201238);
		}
	}

	public Definition2 lookupDefinition(int id) {
		Definition2 definition = null;
		synchronized (cache) {
			definition = (Definition2) cache.getCached(id);
		}
		if (null != definition) {
			return definition;
		}
		byte[] data = null;
		synchronized (archive) {
			data = archive.readFile(-1902066431 * ArchiveGroup.DEFINITIONS.id, id, (byte) 10);
		}
		definition = new Definition2();
		definition.owner = this;
		if (null != data) {
			definition.decode(new RSByteBuffer(data), 493882714);
		}
		synchronized (cache) {
			cache.put(definition, id);
		}
		return definition;
	}

	public Definition2 lookupDefinitionWith(int id, int dummy) {
		Definition2 definition = null;
		synchronized (cache) {
			definition = (Definition2) cache.getCached(id);
		}
		if (null != definition) {
			return definition;
		}
		byte[] data = null;
		synchronized (archive) {
			data = archive.readFile(-1902066431 * ArchiveGroup.DEFINITIONS.id, id, (byte) 104);
		}
		definition = new Definition2();
		definition.owner = this;
		if (null != data) {
			definition.decode(new RSByteBuffer(data), 493882714);
		}
		synchronized (cache) {
			cache.put(definition, id);
		}
		return definition;
	}

	public void flushCaches() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
		synchronized (auxCache) {
			auxCache.releaseCompletedNodes(-150673119);
		}
	}

	public void dropEntry(int id) {
		synchronized (cache) {
			cache.updateExpiry(id, -1513201238);
		}
		synchronized (auxCache) {
			auxCache.updateExpiry(id, -1513201238);
		}
	}

}
