/*
 * Loads NpcDefinition entries by id and keeps them in two bounded ResourceCache objects that sit
 * beside two archives, and also holds static handlers that read and write the client's script
 * stacks, plus the logout cleanup routine. loadEntry tries primaryCache first and, on a miss,
 * reads and decodes the archive file and stores the result. Each cache call takes the lock of that
 * cache object alone, primary first and then secondary, and never holds both locks at once. The
 * resize methods swap in new cache objects without locking, so a thread already synchronized on an
 * old cache keeps working on that old instance.
 */
import java.io.IOException;

public class CacheManager {
	/**
	 * Capacity given to secondaryCache by the constructor.
	 */
	public static final int SMALL_CACHE_CAPACITY = 64;
	ArchiveCache secondaryArchive;
	/**
	 * Capacity given to primaryCache by the constructor.
	 */
	public static final int LARGE_CACHE_CAPACITY = 128;
	static int sharedCounter = 0;
	ResourceCache primaryCache;
	ArchiveCache primaryArchive;
	ResourceCache secondaryCache;
	public static short[] shortBuffer;

	/**
	 * Calls releaseCompletedNodes on each cache under that cache's own lock, with the same steps
	 * as clearCachesWithIndex and clearCaches.
	 */
	public void clearBothCaches() {
		synchronized (this.primaryCache) {
			this.primaryCache.releaseCompletedNodes(-150673119);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseCompletedNodes(-150673119);
		}

	}

	/**
	 * The second argument is not read. The lock is released between the lookup and the insert, so
	 * two threads that miss on the same id each read the archive and build their own entry.
	 */
	public NpcDefinition loadEntry(int id, int ignored) {
		NpcDefinition entry;
		synchronized (this.primaryCache) {
			entry = (NpcDefinition) this.primaryCache.getCached(id);
		}

		if (entry != null) {
			return entry;
		} else {
			byte[] data;
			synchronized (this.primaryArchive) {
				// Reads file id from the same archive group the constructor queried.
				data = this.primaryArchive.readFile(ScreenMode.mapElementMode.id * -1902066431, id, (byte) 21);
			}
			entry = new NpcDefinition();
			entry.combatLevel = 2111932809 * id;
			entry.cacheManager = this;
			// A null result still produces an entry, with default fields plus id and owner, and
			// that entry is cached, so a missing file is not read again while the entry stays
			// cached.
			if (data != null) {
				entry.readOpcodes(new RSByteBuffer(data), -2048764054);
			}
			// Runs for decoded and empty entries alike, before the entry becomes visible through
			// the cache.
			entry.expandBoundsIndexed(1078805598);
			synchronized (this.primaryCache) {
				this.primaryCache.put(entry, id);
			}

			return entry;
		}
	}

	/**
	 * Clears both caches in turn. Only the short constant differs from the other clear methods in
	 * this class.
	 */
	public void trimCaches() {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((short) -14956);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((short) -26679);
		}

	}

	public void trimCachesWithIndex(int ignored) {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((short) -23617);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((short) -21926);
		}
	}

	/**
	 * Calls updateExpiry for key on both caches. The second argument is not read, and the body
	 * matches removeEntryFromCaches.
	 */
	public void removeFromCaches(int key, int ignored) {
		synchronized (this.primaryCache) {
			this.primaryCache.updateExpiry(key, -1513201238);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.updateExpiry(key, -1513201238);
		}
	}

	/**
	 * clientState and language are accepted but not stored.
	 */
	public CacheManager(ClientState2 clientState, Language language, ArchiveCache primary, ArchiveCache secondary) {
		this.primaryCache = new ResourceCache(LARGE_CACHE_CAPACITY);
		this.secondaryCache = new ResourceCache(SMALL_CACHE_CAPACITY);
		this.primaryArchive = primary;
		this.secondaryArchive = secondary;
		// The file count returned here is discarded.
		this.primaryArchive.getFileCountAt(ScreenMode.mapElementMode.id * -1902066431, (byte) -84);
	}

	/**
	 * Replaces both caches with new empty ones, so every cached entry is dropped. No lock is taken
	 * here.
	 */
	public void resizeCaches(int primaryCapacity, int secondaryCapacity) {
		this.primaryCache = new ResourceCache(primaryCapacity);
		this.secondaryCache = new ResourceCache(secondaryCapacity);
	}

	public void trimAllCaches() {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((short) -9883);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((short) -24872);
		}

	}

	public void clearCachesWithIndex(int ignored) {
		synchronized (this.primaryCache) {
			this.primaryCache.releaseCompletedNodes(-150673119);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseCompletedNodes(-150673119);
		}
	}

	public void compactCaches() {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((short) -32732);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((short) -14791);
		}

	}

	public void clearCaches() {
		synchronized (this.primaryCache) {
			this.primaryCache.releaseCompletedNodes(-150673119);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseCompletedNodes(-150673119);
		}
	}

	public void resizeCachesWith(int primaryCapacity, int secondaryCapacity, int ignored) {
		this.primaryCache = new ResourceCache(primaryCapacity);
		this.secondaryCache = new ResourceCache(secondaryCapacity);
	}

	public void removeEntryFromCaches(int key) {
		synchronized (this.primaryCache) {
			this.primaryCache.updateExpiry(key, -1513201238);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.updateExpiry(key, -1513201238);
		}
	}

	public void compactBothCaches() {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((short) -29448);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((short) -23607);
		}
	}

	public void purgeCaches() {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((short) -10648);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((short) -14816);
		}
	}

	/**
	 * Lowers the int stack pointer, then copies the six ints at offsets 0 to 5 from the new
	 * pointer into the six bounds fields, each through its own multiplier.
	 */
	static final void setSceneObjectState(LocationDefinition obj, WidgetEntries widget, ScriptStack stack, int ignored) {
		stack.intStackPointer -= 1150428082;
		obj.boundsX = 382402931 * stack.intStack[stack.intStackPointer * 857676603];
		obj.boundsY = -133497883 * stack.intStack[1 + stack.intStackPointer * 857676603];
		obj.boundsZ = -1075096631 * stack.intStack[2 + stack.intStackPointer * 857676603];
		obj.boundsW = 689778557 * stack.intStack[3 + stack.intStackPointer * 857676603];
		obj.boundsH = 1187562925 * stack.intStack[4 + stack.intStackPointer * 857676603];
		obj.boundsD = 2106428983 * stack.intStack[5 + stack.intStackPointer * 857676603];
		RequestQueue.markVisible(obj, 1465104083);
		// The slot refresh and scene flag run only when the object's scaled hash equals -1 and the
		// widget set is not sealed.
		if (-1 == 471193083 * obj.hash && !widget.sealed) {
			TriStateOption.refreshSlot(1348581957 * obj.id, 1456290148);
			CharHasher.setSceneFlag(1348581957 * obj.id, -157908541);
		}

	}

	/**
	 * Uses altFrame while altFrameActive is set, and mainFrame otherwise, and hands that frame's
	 * location and widgets to popWidgetBounds.
	 */
	static final void executeWidgetOp(ScriptStack stack, int ignored) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		ConditionalDefinition.popWidgetBounds(location, widgets, stack, 16777472);
	}

	/**
	 * Pops the top of the object stack. The cast throws ClassCastException if that value is not a
	 * String.
	 */
	static final void printStringOperand(ScriptStack stack, int ignored) {
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		StringPrinter.printString(text, 16711935);
	}

	/**
	 * Pushes client.pendingActionArg, scaled, onto the int stack.
	 */
	static final void pushClientTick(ScriptStack stack, byte ignored) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -979146345 * client.pendingActionArg;
	}

	static final void setMinimapFlag(ScriptStack stack, int ignored) {
		// Pops an int. Only 1 stores 1 into toggleValueState, and any other value stores 0.
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleValueState, stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1 ? 1 : 0, 435905365);
		WeakIdentityMap.initSoundSystem((byte) -37);
		// Saving follows the preference change, so the saved buffer already holds the new value.
		Variant.saveBufferToFile((byte) 103);
		client.sceneDirty = false;
	}

	/**
	 * The second argument is not read.
	 */
	public static final void logoutCleanup(boolean reconnecting, int ignored) {
		NetworkConnection[] connections = client.connections;
		for (int index = 0; index < connections.length; ++index) {
			NetworkConnection connection = connections[index];
			// A failed flush is ignored so that close still runs on every connection.
			try {
				connection.flushPackets(-2071318828);
			} catch (IOException e) {
			}
			connection.close(1000084747);
		}

		BufferNodeIterator.resetClientCounters(-2088412349);
		Definition2.clearDefinitions(false, -1616456049);
		client.sessionStore.flush(2145447888);
		client.sessionStore.compact(2032097319);
		CacheableNode.resetGameState(false, 854621011);
		AwtKeyboard.resetGlobalState(2, -1487888022);
		// Resets the current music id and stops playback before the game state changes.
		SoundManager.currentMusicId = -1457607535;
		SoundManager.musicPlaying = false;
		LocationShapeSub4.clearSettings((byte) -20);
		AppFlags.applyFlags(true, (byte) 36);
		DefinitionLoader5.clearPendingSelection(1651508995);
		RandomHelper.seedRandom((byte) 1);
		CharHasher.resetCharHashes(-177528377);
		// A reconnect goes to state 18. A full logout clears the old world, gives the login screen
		// (10) back what the end of loading gives it and notifies the applet; any Throwable from
		// that call is swallowed so logout still completes.
		if (reconnecting) {
			ConfigLoader.setGameState(18, -955381057);
		} else {
			ConfigLoader.setGameState(10, -1497639060);
			BufferedAudioStream.resetWorldState(0);
			ParameterTable.resetClientState(true, 0);

			try {
				AppletBridge.callPageFunction(HorizontalAlignment.applet, "loggedout", -2106641275);
			} catch (Throwable e) {
			}
		}

	}

	/**
	 * Always pushes exactly two ints: pickData[1] and pickData[2] on a hit, and otherwise -1 and
	 * -1, either because nothing was found or because there is no resolver.
	 */
	static final void pushObjectAtTile(ScriptStack stack, int ignored) {
		int packedCoords = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		MapRegion resolver = NamedEntryTable.getDefaultSound(-475030575);
		if (resolver != null) {
			// coordinates are packed as 14-bit x and y values
			boolean found = resolver.fillPixels(packedCoords >> 14 & 16383, packedCoords & 16383, PickBuffer.pickData, 1584012505);
			if (found) {
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = PickBuffer.pickData[1];
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = PickBuffer.pickData[2];
			} else {
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
			}
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
		}

	}

	/**
	 * Pushes the index of the first null child, or the full length if no child is null. For
	 * children [a, b, null, c] it pushes 2, and with no children array it pushes 0.
	 */
	static final void pushFreeSlotCount(ScriptStack stack, int ignored) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(id, (byte) 63);
		int count;
		int slot;
		if (definition.children != null) {
			count = definition.children.length;

			for (slot = 0; slot < definition.children.length; ++slot) {
				if (definition.children[slot] == null) {
					count = slot;
					break;
				}
			}

			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = count;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		}

	}
}
