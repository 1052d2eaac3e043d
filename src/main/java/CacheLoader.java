/**
 * Loads ModelDefinition3 records by integer key through a read-through cache. Each getter locks
 * and checks `cache` first. On a miss it locks `archive`, reads the file whose group and file come
 * from splitting the key through ScreenMode.spotAnimMode, decodes the bytes, and puts the new
 * model into `cache`. The getters read and fill only `cache`, while `cacheAlt` is touched only by
 * the maintenance methods, which clear, release or expire entries in `cache`, `cacheAlt` or both.
 * Each synchronized block is held on its own and never nested, so no two locks are held at once.
 * The static helpers serve script ops and screen-mode checks.
 */
public class CacheLoader {

	/**
	 * Holds decoded ModelDefinition3 records; every getEntry variant reads it on entry and fills
	 * it on a miss.
	 */
	ResourceCache cache = new ResourceCache(64);
	/**
	 * No getter reads this cache; the maintenance methods clear, release or expire it, some of
	 * them alongside `cache`.
	 */
	ResourceCache cacheAlt = new ResourceCache(60);
	ArchiveCache archiveAlt;
	/**
	 * Source of raw definition bytes; each getter locks it only for the single readFile call, and
	 * the constructor reads its file counts.
	 */
	ArchiveCache archive;
	/**
	 * Written by the setKey methods as the argument times a fixed multiplier, not as passed.
	 */
	int currentKey;

	/**
	 * Clears both caches one after the other, taking each cache's lock separately.
	 */
	public void trimCaches(short i) {
		synchronized (cache) {
			cache.clear((short) -16865);
		}
		synchronized (cacheAlt) {
			cacheAlt.clear((short) -15721);
		}
	}

	/**
	 * Calls releaseCompletedNodes on both caches in turn; resetCaches, clearAll, clearAllCaches
	 * and clearCachesFully make exactly the same calls.
	 */
	public void clearCaches() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
		synchronized (cacheAlt) {
			cacheAlt.releaseCompletedNodes(-150673119);
		}
	}

	/**
	 * Writes currentKey outside any lock, then clears cacheAlt under its lock; setKeySecondaryTrim
	 * and setKeyTrimSecondary follow the same two steps.
	 */
	public void setKeyAndTrim(int i, byte flag) {
		currentKey = i * -1898605961;
		synchronized (cacheAlt) {
			cacheAlt.clear((short) -24651);
		}
	}

	/**
	 * Passes key i to updateExpiry on cache and then on cacheAlt; removeEntryAlt, evictEntry and
	 * deleteEntry make the same calls.
	 */
	public void removeEntry(int i) {
		synchronized (cache) {
			cache.updateExpiry(i, -1513201238);
		}
		synchronized (cacheAlt) {
			cacheAlt.updateExpiry(i, -1513201238);
		}
	}

	public void removeEntryAlt(int i, int flag) {
		synchronized (cache) {
			cache.updateExpiry(i, -1513201238);
		}
		synchronized (cacheAlt) {
			cacheAlt.updateExpiry(i, -1513201238);
		}
	}

	public void resetCaches(int i) {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
		synchronized (cacheAlt) {
			cacheAlt.releaseCompletedNodes(-150673119);
		}
	}

	public void evictEntry(int i) {
		synchronized (cache) {
			cache.updateExpiry(i, -1513201238);
		}
		synchronized (cacheAlt) {
			cacheAlt.updateExpiry(i, -1513201238);
		}
	}

	/**
	 * A hit returns the cached instance unchanged. On a miss the model is built, linked back to
	 * this loader and cached even when the archive returns null, so later calls for that key get
	 * the same undecoded instance while it stays cached.
	 */
	public ModelDefinition3 getEntry(int key) {
		ModelDefinition3 model;
		synchronized (cache) {
			model = (ModelDefinition3) cache.getCached(key);
		}
		if (model != null) {
			return model;
		}
		byte[] data;
		synchronized (archive) {
			// The key is split into group and file through ScreenMode.spotAnimMode.
			data = archive.readFile(ScreenMode.spotAnimMode.shiftRight(key, -42437600), ScreenMode.spotAnimMode.maskValue(key, 1201031078), (byte) 53);
		}
		model = new ModelDefinition3();
		model.cacheLoader = this;
		// The key is stored multiplied by a fixed constant rather than as passed.
		model.cacheKey = -102410057 * key;
		// readOpcodes runs only when the archive returned bytes; otherwise the model keeps the
		// values from its constructor.
		if (data != null) {
			model.readOpcodes(new RSByteBuffer(data), -1788672966);
		}
		// The cache lock is released during the archive read, so two threads that miss the same
		// key each decode their own copy and both call put.
		synchronized (cache) {
			cache.put(model, key);
		}
		return model;
	}

	/**
	 * Same read-through steps as getEntry; only the constant arguments to the split, readFile and
	 * readOpcodes calls differ.
	 */
	public ModelDefinition3 getEntryVariantA(int key) {
		ModelDefinition3 model;
		synchronized (cache) {
			model = (ModelDefinition3) cache.getCached(key);
		}
		if (model != null) {
			return model;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(ScreenMode.spotAnimMode.shiftRight(key, -1641553097), ScreenMode.spotAnimMode.maskValue(key, -1206852159), (byte) 38);
		}
		model = new ModelDefinition3();
		model.cacheLoader = this;
		model.cacheKey = -102410057 * key;
		if (data != null) {
			model.readOpcodes(new RSByteBuffer(data), 761214302);
		}
		synchronized (cache) {
			cache.put(model, key);
		}
		return model;
	}

	/**
	 * Same read-through steps as getEntry with different constant arguments.
	 */
	public ModelDefinition3 getEntryVariantB(int key) {
		ModelDefinition3 model;
		synchronized (cache) {
			model = (ModelDefinition3) cache.getCached(key);
		}
		if (model != null) {
			return model;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(ScreenMode.spotAnimMode.shiftRight(key, -1571510654), ScreenMode.spotAnimMode.maskValue(key, -472889031), (byte) 101);
		}
		model = new ModelDefinition3();
		model.cacheLoader = this;
		model.cacheKey = -102410057 * key;
		if (data != null) {
			model.readOpcodes(new RSByteBuffer(data), 1770114318);
		}
		synchronized (cache) {
			cache.put(model, key);
		}
		return model;
	}

	public void setKeySecondaryTrim(int i) {
		currentKey = i * -1898605961;
		synchronized (cacheAlt) {
			cacheAlt.clear((short) -20203);
		}
	}

	public void clearAll() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
		synchronized (cacheAlt) {
			cacheAlt.releaseCompletedNodes(-150673119);
		}
	}

	public void trimAll() {
		synchronized (cache) {
			cache.clear((short) -28907);
		}
		synchronized (cacheAlt) {
			cacheAlt.clear((short) -18446);
		}
	}

	public void setKeyTrimSecondary(int i) {
		currentKey = i * -1898605961;
		synchronized (cacheAlt) {
			cacheAlt.clear((short) -12732);
		}
	}

	/**
	 * lastGroup is one less than the count getFileCount reports, so a count of 10 gives group 9
	 * and a count of 0 passes -1 to getFileCountAt.
	 */
	public CacheLoader(ClientState2 clientState2, Language language, ArchiveCache archive, ArchiveCache archiveAlt) {
		this.archive = archive;
		this.archiveAlt = archiveAlt;
		int lastGroup = this.archive.getFileCount((short) 255) - 1;
		ScreenMode.spotAnimMode.getSize((short) 255);
		this.archive.getFileCountAt(lastGroup, (byte) 3);
	}

	/**
	 * Same read-through steps as getEntry with different constant arguments.
	 */
	public ModelDefinition3 getEntryVariantC(int key) {
		ModelDefinition3 model;
		synchronized (cache) {
			model = (ModelDefinition3) cache.getCached(key);
		}
		if (model != null) {
			return model;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(ScreenMode.spotAnimMode.shiftRight(key, -403164754), ScreenMode.spotAnimMode.maskValue(key, -880716798), (byte) 94);
		}
		model = new ModelDefinition3();
		model.cacheLoader = this;
		model.cacheKey = -102410057 * key;
		if (data != null) {
			model.readOpcodes(new RSByteBuffer(data), 1900483489);
		}
		synchronized (cache) {
			cache.put(model, key);
		}
		return model;
	}

	/**
	 * Delegates to getEntry, so it shares the same cache and archive path.
	 */
	public ModelDefinition3 get(int key, int dummy) {
		return getEntry(key);
	}

	/**
	 * Same read-through steps as getEntry; flag does not change which key is looked up.
	 */
	public ModelDefinition3 getEntryWithFlag(int key, int flag) {
		ModelDefinition3 model;
		synchronized (cache) {
			model = (ModelDefinition3) cache.getCached(key);
		}
		if (model != null) {
			return model;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(ScreenMode.spotAnimMode.shiftRight(key, -961255324), ScreenMode.spotAnimMode.maskValue(key, 1584353588), (byte) 24);
		}
		model = new ModelDefinition3();
		model.cacheLoader = this;
		model.cacheKey = -102410057 * key;
		if (data != null) {
			model.readOpcodes(new RSByteBuffer(data), 794651326);
		}
		synchronized (cache) {
			cache.put(model, key);
		}
		return model;
	}

	public void deleteEntry(int i) {
		synchronized (cache) {
			cache.updateExpiry(i, -1513201238);
		}
		synchronized (cacheAlt) {
			cacheAlt.updateExpiry(i, -1513201238);
		}
	}

	public void clearAllCaches() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
		synchronized (cacheAlt) {
			cacheAlt.releaseCompletedNodes(-150673119);
		}
	}

	public void clearCachesFully() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
		synchronized (cacheAlt) {
			cacheAlt.releaseCompletedNodes(-150673119);
		}
	}

	/**
	 * Pushes five ints: 1 or 0 for whether any enabled box was seen, then minX, minY, maxX and
	 * maxY of the union of enabled boxes, each widened by its radius. A null array or no enabled
	 * box pushes 0 and four zeros.
	 */
	static final void pushBounds(SceneEntity entity, ScriptStack scriptStack, byte i) {
		boolean found = false;
		int minX = 0;
		int minY = 0;
		int maxX = 0;
		int maxY = 0;
		if (entity.boundingBoxes != null) {
			for (int index = 0; index < entity.boundingBoxes.length; index++) {
				BoundingBox box = entity.boundingBoxes[index];
				if (box.enabled) {
					int boxMinX;
					int boxMaxX;
					// Start and end may come in either order, so the smaller one loses the radius
					// and the larger one gains it. For example, startX 10, endX 4 and radius 2
					// give the range 2..12.
					if (box.endX < box.startX) {
						boxMinX = box.endX - box.radius;
						boxMaxX = box.radius + box.startX;
					} else {
						boxMinX = box.startX - box.radius;
						boxMaxX = box.endX + box.radius;
					}
					int boxMinY;
					int boxMaxY;
					if (box.endY < box.startY) {
						boxMinY = box.endY - box.radius;
						boxMaxY = box.radius + box.startY;
					} else {
						boxMinY = box.startY - box.radius;
						boxMaxY = box.endY + box.radius;
					}
					// Because of `found`, the first enabled box sets all four bounds outright,
					// since the zero starting values are not real bounds. A single box spanning
					// 5..9 therefore gives minX 5, not 0.
					if (!found || boxMinX < minX) {
						minX = boxMinX;
					}
					if (!found || boxMinY < minY) {
						minY = boxMinY;
					}
					if (!found || boxMaxX > maxX) {
						maxX = boxMaxX;
					}
					if (!found || boxMaxY > maxY) {
						maxY = boxMaxY;
					}
					found = true;
				}
			}
		}
		// Values are pushed in this order, so a script popping them gets maxY first and the found
		// flag last.
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = found ? 1 : 0;
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = minX;
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = minY;
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = maxX;
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = maxY;
	}

	static final void dispatchScriptOp(ScriptStack scriptStack, byte i) {
		CacheIndex.reset(540891092);
	}

	/**
	 * Returns true only for modes 0 and 8; every other value, negatives included, returns false.
	 */
	static boolean isSupportedMode(int screenMode, int flag) {
		if (8 != screenMode && screenMode != 0) {
			return false;
		}
		return true;
	}
}
