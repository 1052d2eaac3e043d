/**
 * Returns ColorOptions definitions by id, looking first in a 128-entry ResourceCache and, on a
 * miss, reading that id's file from the archive's colour group, decoding it and caching the
 * result. The cache and the archive each have their own lock; the loaders take them one at a time
 * and never nest them. Every other instance method makes one fixed call on the cache while holding
 * its lock. The two static methods each push one int onto a ScriptStack.
 */
public class DefinitionCache5 {
	public ColorOptions getDefinition(int id, int stamp) {
		ColorOptions definition;
		synchronized(this.cache) {
			definition = (ColorOptions)this.cache.getCached(id);
		}

		// A hit returns the cached object itself, so callers get the same instance for an id until
		// the cache drops it.
		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized(this.archive) {
				data = this.archive.readFile(ScreenMode.colourMode.id * -1902066431, id, (byte)15);
			}

			definition = new ColorOptions();
			// When the archive returns null, the blank ColorOptions is still cached, so later
			// lookups for that id come from the cache without another archive read.
			if(data != null) {
				definition.readOptionsC(new RSByteBuffer(data), -1287712150);
			}

			synchronized(this.cache) {
				this.cache.put(definition, id);
				return definition;
			}
		}
	}

	public void clearCache() {
		synchronized(this.cache) {
			this.cache.releaseCompletedNodes(-150673119);
		}
	}

	public void flushCache(int unused) {
		synchronized(this.cache) {
			this.cache.clear((short)-25627);
		}
	}

	public void removeDefinition(int id, int unused) {
		synchronized(this.cache) {
			this.cache.updateExpiry(id, -1513201238);
		}
	}

	public void resetCache(byte unused) {
		synchronized(this.cache) {
			this.cache.releaseCompletedNodes(-150673119);
		}
	}

	public ColorOptions loadDefinition(int id) {
		ColorOptions definition;
		synchronized(this.cache) {
			definition = (ColorOptions)this.cache.getCached(id);
		}

		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized(this.archive) {
				// This follows the same path as getDefinition. The only difference is the last
				// readFile argument, which is 76 here and 15 there.
				data = this.archive.readFile(ScreenMode.colourMode.id * -1902066431, id, (byte)76);
			}

			definition = new ColorOptions();
			if(data != null) {
				definition.readOptionsC(new RSByteBuffer(data), -1287712150);
			}

			synchronized(this.cache) {
				this.cache.put(definition, id);
				return definition;
			}
		}
	}

	public void clearAll() {
		synchronized(this.cache) {
			this.cache.releaseCompletedNodes(-150673119);
		}
	}

	public void removeEntry(int id) {
		synchronized(this.cache) {
			this.cache.updateExpiry(id, -1513201238);
		}
	}

	public DefinitionCache5(ClientState2 state, Language language, ArchiveCache archive) {
		this.cache = new ResourceCache(128);
		this.archive = archive;
		this.archive.getFileCountAt(ScreenMode.colourMode.id * -1902066431, (byte)49);
	}

	ArchiveCache archive;
	ResourceCache cache;

	public void clearEntries() {
		synchronized(this.cache) {
			this.cache.releaseCompletedNodes(-150673119);
		}
	}

	public void trimCache() {
		synchronized(this.cache) {
			this.cache.clear((short)-15566);
		}
	}

	public void deleteEntry(int id) {
		synchronized(this.cache) {
			this.cache.updateExpiry(id, -1513201238);
		}
	}

	static final void pushWorldId(ScriptStack stack, byte unused) {
		// The stored pointer is advanced first, and the write index is then taken from it.
		// localPlayer.size is multiplied by 160740129 before it is pushed.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 160740129 * ClientUtils.localPlayer.size;
	}

	static final void pushByteValue(ScriptStack stack, int unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.context.byteValue;
	}
}
