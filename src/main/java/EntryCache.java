/**
 * Loads KitDefinition entries by id through a ResourceCache sized 64, decoding them from archive
 * data when they are not cached, and also holds a few static script, audio and range helpers. The
 * five lookup methods all take the same path: check the cache under its lock, read the file from
 * the archive under the archive's lock, build and decode a KitDefinition, then store it under the
 * cache lock. The cache and archive objects themselves serve as the locks, so any other code that
 * synchronizes on them is serialized with these calls. The other instance methods clear cache
 * nodes or release them under the same cache lock.
 */
public class EntryCache implements EntryProvider {
	/**
	 * Holds decoded entries keyed by id; every access in this class synchronizes on this object.
	 */
	ResourceCache cache;
	/**
	 * Source of raw entry bytes; each read synchronizes on this object so lookups on several
	 * threads never read it at the same time.
	 */
	ArchiveCache archive;
	ArchiveCache fallbackArchive;

	/**
	 * Releases completed nodes under the cache lock; clearAll, resetEntries and emptyEntries make
	 * the same call.
	 */
	public void clearEntries() {
		synchronized(cache) {
			cache.releaseCompletedNodes(-150673119);
		}
	}

	/**
	 * The cache lock is not held across the archive read, so a slow read does not block other
	 * cache users; unk is not used.
	 */
	public KitDefinition getEntry(int id, byte unk) {
		KitDefinition entry;
		synchronized(cache) {
			entry = (KitDefinition)this.cache.getCached(id);
		}

		if(entry != null) {
			return entry;
		} else {
			byte[] fileData;
			synchronized(archive) {
				// The group comes from ScreenMode.entryMode.id and the id picks the file within
				// that group.
				fileData = archive.readFile(-1902066431 * ScreenMode.entryMode.id, id, (byte)122);
			}

			// A missing file still yields a default KitDefinition, and it is cached, so later
			// lookups for that id skip the archive.
			entry = new KitDefinition();
			entry.entryCache = this;
			if(fileData != null) {
				entry.readOpcodes(new RSByteBuffer(fileData), -1353171247);
			}

			// The entry is returned from inside the lock, right after it is stored.
			synchronized(cache) {
				cache.put(entry, id);
				return entry;
			}
		}
	}

	public void clearAll() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
	}

	/**
	 * Calls updateExpiry for id under the cache lock; the second parameter is ignored.
	 */
	public void removeEntry(int id, int unk) {
		synchronized (cache) {
			cache.updateExpiry(id, -1513201238);
		}
	}

	public EntryCache(ClientState2 state, Language language, ArchiveCache archive, ArchiveCache fallbackArchive) {
		cache = new ResourceCache(64);
		this.archive = archive;
		this.fallbackArchive = fallbackArchive;
		// The returned file count is not kept.
		this.archive.getFileCountAt(-1902066431 * ScreenMode.entryMode.id, (byte) 12);
	}

	/**
	 * Same cache-then-archive path as getEntry, without the extra parameter.
	 */
	public KitDefinition fetchEntry(int id) {
		KitDefinition entry;
		synchronized (cache) {
			entry = (KitDefinition)this.cache.getCached(id);
		}

		if(entry != null) {
			return entry;
		} else {
			byte[] fileData;
			synchronized(archive) {
				fileData = archive.readFile(-1902066431 * ScreenMode.entryMode.id, id, (byte)117);
			}

			entry = new KitDefinition();
			entry.entryCache = this;
			if(fileData != null) {
				entry.readOpcodes(new RSByteBuffer(fileData), -1353171247);
			}

			synchronized(cache) {
				cache.put(entry, id);
				return entry;
			}
		}
	}

	/**
	 * Despite the name, a cache hit returns the same instance the other lookups return, not a
	 * copy.
	 */
	public KitDefinition fetchEntryCopy(int id) {
		KitDefinition entry;
		synchronized (cache) {
			entry = (KitDefinition)cache.getCached(id);
		}

		if(entry != null) {
			return entry;
		} else {
			byte[] fileData;
			synchronized(archive) {
				fileData = archive.readFile(-1902066431 * ScreenMode.entryMode.id, id, (byte)97);
			}

			entry = new KitDefinition();
			entry.entryCache = this;
			if(fileData != null) {
				entry.readOpcodes(new RSByteBuffer(fileData), -1353171247);
			}

			synchronized(cache) {
				cache.put(entry, id);
				return entry;
			}
		}
	}

	public KitDefinition lookupEntry(int id) {
		KitDefinition entry;
		synchronized (cache) {
			entry = (KitDefinition)this.cache.getCached(id);
		}

		if(entry != null) {
			return entry;
		} else {
			byte[] fileData;
			synchronized(archive) {
				fileData = archive.readFile(-1902066431 * ScreenMode.entryMode.id, id, (byte)19);
			}

			entry = new KitDefinition();
			entry.entryCache = this;
			if(fileData != null) {
				entry.readOpcodes(new RSByteBuffer(fileData), -1353171247);
			}

			synchronized(cache) {
				cache.put(entry, id);
				return entry;
			}
		}
	}

	public KitDefinition loadEntry(int id) {
		KitDefinition entry;
		synchronized (cache) {
			entry = (KitDefinition)this.cache.getCached(id);
		}

		if(entry != null) {
			return entry;
		} else {
			byte[] fileData;
			synchronized(archive) {
				fileData = archive.readFile(-1902066431 * ScreenMode.entryMode.id, id, (byte)102);
			}

			entry = new KitDefinition();
			entry.entryCache = this;
			if(fileData != null) {
				entry.readOpcodes(new RSByteBuffer(fileData), -1353171247);
			}

			synchronized(cache) {
				cache.put(entry, id);
				return entry;
			}
		}
	}

	/**
	 * flushEntries, releaseEntries, trimEntries and compactEntries all call cache.clear under the
	 * cache lock and differ only in the short argument.
	 */
	@Override
	public void flushEntries() {
		synchronized(cache) {
			cache.clear((short)-15145);
		}
	}

	@Override
	public void releaseEntries() {
		synchronized(cache) {
			cache.clear((short)-25585);
		}
	}

	public void resetEntries(int unused) {
		synchronized(cache) {
			cache.releaseCompletedNodes(-150673119);
		}
	}

	@Override
	public void trimEntries() {
		synchronized(cache) {
			cache.clear((short)-27671);
		}
	}

	@Override
	public void emptyEntries() {
		synchronized(cache) {
			cache.releaseCompletedNodes(-150673119);
		}
	}

	@Override
	public void compactEntries(byte unk) {
		synchronized (cache) {
			cache.clear((short)-22663);
		}
	}

	/**
	 * Pops the top int; when it equals 1, seedValue is advanced by the operand stored at the
	 * current seedValue.
	 */
	static final void scriptJumpIfOne(ScriptStack stack, short unused) {
		if (stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1) {
			stack.seedValue += -136342415 * stack.intOperands[154250385*stack.seedValue];
		}

	}

	/**
	 * Pushes two ints, x first and then y, so a caller that pops gets y before x; each value is a
	 * scaled term plus a WorldMap origin.
	 */
	static final void scriptPushPosition(ScriptStack stack, int unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = IntFormatter.zoomLevel * -1828063271 + WorldMap.originX;
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 566042423 * ViewportClip.viewDepth + WorldMap.originY;
	}

	/**
	 * The audio source is always set, but the track set starts only when add is true and unk is
	 * exactly 1.
	 */
	static void updateVisibleEntry(boolean add, MusicStream entry, byte unk) {
		LoadManager.audioConstants.setSource(entry);
		if(add && unk == 1) {
			AudioManager.initTrackSet(ConditionList.soundArchive, RegionOrigin.soundArchive, HardwareTextureBuffer.audioStreamArchive, entry, LoadManager.audioConstants);
		}

	}

	/**
	 * The check is inclusive: ids equal to the min or max mode id count as in range; unk is
	 * ignored.
	 */
	public static boolean isInIndexRange(int id, int unk) {
		if (id >= RegionGroup.minMode.id * -1589220991 && id <= -1589220991 * RegionGroup.maxMode.id) {
			return true;
		} else {
			return false;
		}
	}
}
