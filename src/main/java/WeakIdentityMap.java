/*
 * Keeps a hash table from objects, compared by identity, to values, holding each key through a
 * WeakEntry chained in an array of buckets and linked with a shared ReferenceQueue. Insert, remove
 * and key-listing methods first drain that queue so that entries it returns are unlinked and the
 * count drops before the table is inspected. Inserts append to a bucket chain and double the table
 * once the decoded count reaches the array length. Several methods repeat the same insert, remove,
 * drain, grow or list body. The file ends with static helpers that pop values from a ScriptStack,
 * pick angle tables and set up audio players.
 */
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

public final class WeakIdentityMap {
	/**
	 * Passed to every WeakEntry this map creates, and polled by the drain methods to find which
	 * entries to unlink.
	 */
	ReferenceQueue referenceQueue = new ReferenceQueue();
	/**
	 * Length starts at 16 and only ever doubles, so it stays a power of two and hash & (length -
	 * 1) is a valid bucket index; collisions are chained through each entry's next field.
	 */
	WeakEntry[] entries;
	// Kept in encoded form; the real count is size * -910757167.
	int size;

	/**
	 * Inserts a key that is not already present; a null key throws NullPointerException before the
	 * table is touched.
	 */
	public void put(Object key, Object value) {
		if (key == null)
			throw new NullPointerException();
		// Drains the queue first, so entries whose keys have gone do not count toward the growth
		// check below.
		expungeStaleEntries(328558373);
		int i = System.identityHashCode(key);
		// The mask keeps the low bits of the identity hash; with 16 buckets, a hash of 0x2B gives
		// index 11.
		int index = i & entries.length - 1;
		WeakEntry weakentry = entries[index];
		if (weakentry != null) {
			// The loop stops when it reaches the key itself, so a key that is already present
			// keeps its old value and nothing is added.
			for (; weakentry.get() != key; weakentry = weakentry.next) {
				if (weakentry.next == null) {
					// Adds the new entry at the tail of the chain, after every existing entry was
					// checked against the key.
					weakentry.next = (new WeakEntry
							(key, referenceQueue, i, value));
					size += 1812506161;
					// Growth happens when the decoded count reaches the table length: with 16
					// buckets, the sixteenth entry doubles the table to 32.
					if (size * -910757167 >= entries.length)
						rehash(-487577396);
					return;
				}
			}
		} else {
			// An empty bucket takes the new entry directly as its head.
			entries[index] = (new WeakEntry
					(key, referenceQueue, i, value));
			size += 1812506161;
			if (size * -910757167 >= entries.length)
				rehash(-873216639);
		}
	}

	/**
	 * Has the same body as put: a key already present keeps its value.
	 */
	public void set(Object key, Object value) {
		if (key == null)
			throw new NullPointerException();
		expungeStaleEntries(328558373);
		int i = System.identityHashCode(key);
		int index = i & entries.length - 1;
		WeakEntry weakentry = entries[index];
		if (weakentry != null) {
			for (; weakentry.get() != key; weakentry = weakentry.next) {
				if (weakentry.next == null) {
					weakentry.next = (new WeakEntry
							(key, referenceQueue, i, value));
					size += 1812506161;
					if (size * -910757167 >= entries.length)
						rehash(1291537765);
					return;
				}
			}
		} else {
			entries[index] = (new WeakEntry
					(key, referenceQueue, i, value));
			size += 1812506161;
			if (size * -910757167 >= entries.length)
				rehash(1422785192);
		}
	}

	// Unlinks entries whose keys have been garbage-collected.
	void expungeStaleEntries(int i) {
		// Keeps polling until the queue is empty, so one call handles every entry queued since the
		// last drain.
		for (; 1 == 1; ) {
			WeakEntry weakentry = (WeakEntry) referenceQueue.poll();
			if (weakentry == null)
				break;
			int index = (weakentry.hash * 396824729
					& entries.length - 1);
			WeakEntry previous = entries[index];
			// A queued entry at the head of its chain is replaced by its successor.
			if (weakentry == previous) {
				entries[index] = weakentry.next;
				size -= 1812506161;
			} else {
				// Walks forward until previous is the entry just before the queued one, or until
				// the chain ends.
				for (; (previous != null
						&& weakentry != previous.next); previous
						= previous.next) {
					/* empty */
				}
				// If the walk ran off the end, the entry is no longer chained, for example because
				// remove already unlinked it. The count is then left alone, so one entry is never
				// subtracted twice.
				if (previous != null) {
					previous.next = weakentry.next;
					size -= 1812506161;
				}
			}
		}
	}

	// Doubles the table and redistributes every chained entry.
	void rehash(int i) {
		// Entries are relinked into the new array rather than copied, so all existing WeakEntry
		// objects stay registered with the same queue.
		WeakEntry[] weakentrys = entries;
		entries = new WeakEntry[weakentrys.length * 2];
		WeakEntry[] oldTable = weakentrys;
		for (int bucket = 0; bucket < oldTable.length; bucket++) {
			WeakEntry nextEntry;
			for (WeakEntry weakentry = oldTable[bucket];
			     weakentry != null; weakentry = nextEntry) {
				nextEntry = weakentry.next;
				int index = (weakentry.hash * 396824729
						& entries.length - 1);
				// Each entry is pushed onto the head of its new bucket, so the order within a
				// chain may differ from before.
				weakentry.next = entries[index];
				entries[index] = weakentry;
			}
		}
	}

	/**
	 * Unlinks the first entry whose key is this exact object; if the key is absent, nothing
	 * changes and the count stays the same.
	 */
	public void remove(Object key) {
		if (key == null)
			throw new NullPointerException();
		expungeStaleEntries(328558373);
		int i = System.identityHashCode(key);
		int index = i & entries.length - 1;
		WeakEntry weakentry = entries[index];
		if (weakentry != null) {
			// A head match makes its successor the new bucket head.
			if (weakentry.get() == key) {
				entries[index] = weakentry.next;
				size -= 1812506161;
			} else {
				for (;;) {
					WeakEntry nextEntry = weakentry.next;
					if (nextEntry == null)
						break;
					// Looks one entry ahead so that the entry before the match can be relinked
					// past it.
					if (nextEntry.get() == key) {
						weakentry.next
								= nextEntry.next;
						size -= 1812506161;
						break;
					}
					weakentry = nextEntry;
				}
			}
		}
	}

	/**
	 * Has the same body as remove.
	 */
	public void removeKey(Object key) {
		if (key == null)
			throw new NullPointerException();
		expungeStaleEntries(328558373);
		int i = System.identityHashCode(key);
		int index = i & entries.length - 1;
		WeakEntry weakentry = entries[index];
		if (weakentry != null) {
			if (weakentry.get() == key) {
				entries[index] = weakentry.next;
				size -= 1812506161;
			} else {
				for (;;) {
					WeakEntry nextEntry = weakentry.next;
					if (nextEntry == null)
						break;
					if (nextEntry.get() == key) {
						weakentry.next
								= nextEntry.next;
						size -= 1812506161;
						break;
					}
					weakentry = nextEntry;
				}
			}
		}
	}

	/**
	 * Has the same body as remove.
	 */
	public void delete(Object key) {
		if (key == null)
			throw new NullPointerException();
		expungeStaleEntries(328558373);
		int i = System.identityHashCode(key);
		int index = i & entries.length - 1;
		WeakEntry weakentry = entries[index];
		if (weakentry != null) {
			if (weakentry.get() == key) {
				entries[index] = weakentry.next;
				size -= 1812506161;
			} else {
				for (;;) {
					WeakEntry nextEntry = weakentry.next;
					if (nextEntry == null)
						break;
					if (nextEntry.get() == key) {
						weakentry.next
								= nextEntry.next;
						size -= 1812506161;
						break;
					}
					weakentry = nextEntry;
				}
			}
		}
	}

	/**
	 * Sixteen buckets, a power of two, as the index mask requires.
	 */
	public WeakIdentityMap() {
		entries = new WeakEntry[16];
	}

	/**
	 * Has the same body as remove; the int argument plays no part in the lookup.
	 */
	public void removeEntry(Object key, int i) {
		if (key == null)
			throw new NullPointerException();
		expungeStaleEntries(328558373);
		int hash = System.identityHashCode(key);
		int index = hash & entries.length - 1;
		WeakEntry weakentry = entries[index];
		if (weakentry != null) {
			if (weakentry.get() == key) {
				entries[index] = weakentry.next;
				size -= 1812506161;
			} else {
				for (;;) {
					WeakEntry nextEntry = weakentry.next;
					if (nextEntry == null)
						break;
					if (nextEntry.get() == key) {
						weakentry.next
								= nextEntry.next;
						size -= 1812506161;
						break;
					}
					weakentry = nextEntry;
				}
			}
		}
	}

	/**
	 * Has the same body as put; the stored hash is the key's identity hash, not the int argument.
	 */
	public void putWithHash(Object key, Object value, int i) {
		if (key == null)
			throw new NullPointerException();
		expungeStaleEntries(328558373);
		int hash = System.identityHashCode(key);
		int index = hash & entries.length - 1;
		WeakEntry weakentry = entries[index];
		if (weakentry != null) {
			for (; weakentry.get() != key; weakentry = weakentry.next) {
				if (weakentry.next == null) {
					weakentry.next = (new WeakEntry
							(key, referenceQueue, hash, value));
					size += 1812506161;
					if (size * -910757167 >= entries.length)
						rehash(76371512);
					return;
				}
			}
		} else {
			entries[index] = (new WeakEntry
					(key, referenceQueue, hash, value));
			size += 1812506161;
			if (size * -910757167 >= entries.length)
				rehash(37776463);
		}
	}

	/**
	 * Uses the alternate table only when the first argument equals the decoded id of either
	 * alternate game mode. angle & 0x3 keeps the index in 0 to 3, so an angle of 6 reads slot 2.
	 */
	static int lookupAngleTable(int i, int angle, int ignored) {
		if (i == -1589220991 * GameMode.firstAlternateMode.id
				|| i == (-1589220991
				* GameMode.secondAlternateMode.id))
			return AngleTables.alternateAngles[angle & 0x3];
		return AngleTables.defaultAngles[angle & 0x3];
	}

	/**
	 * The compound assignment lowers the encoded stack pointer before the read, so this pops the
	 * top int and stores it, scaled by the multiplier, in scriptValue.
	 */
	static final void popStackIntoField(LocationDefinition objectDefinition,
			WidgetEntries componentDefinition,
			ScriptStack scriptStack, int i) {
		objectDefinition.scriptValue
				= (scriptStack.intStack[(scriptStack.intStackPointer
				-= 1623393779) * 857676603]
				* 132340441);
	}

	/**
	 * The list's capacity comes from the decoded count after the drain. Keys collected after the
	 * drain read as null and are skipped, so the list can hold fewer keys than that count.
	 */
	public ArrayList getKeysSnapshot() {
		expungeStaleEntries(328558373);
		ArrayList arraylist = (new ArrayList
				(size * -910757167));
		WeakEntry[] weakentrys = entries;
		for (int i = 0; i < weakentrys.length; i++) {
			for (WeakEntry weakentry = weakentrys[i];
			     weakentry != null; weakentry = weakentry.next) {
				// The key is read once into a local so that the null check and the add see the
				// same strong reference.
				Object object = weakentry.get();
				if (object != null)
					arraylist.add(object);
			}
		}
		return arraylist;
	}

	public ArrayList listKeys() {
		expungeStaleEntries(328558373);
		ArrayList arraylist = (new ArrayList
				(size * -910757167));
		WeakEntry[] weakentrys = entries;
		for (int i = 0; i < weakentrys.length; i++) {
			for (WeakEntry weakentry = weakentrys[i];
			     weakentry != null; weakentry = weakentry.next) {
				Object object = weakentry.get();
				if (object != null)
					arraylist.add(object);
			}
		}
		return arraylist;
	}

	/**
	 * Has the same body as rehash.
	 */
	void resize() {
		WeakEntry[] weakentrys = entries;
		entries = new WeakEntry[weakentrys.length * 2];
		WeakEntry[] oldTable = weakentrys;
		for (int i = 0; i < oldTable.length; i++) {
			WeakEntry nextEntry;
			for (WeakEntry weakentry = oldTable[i];
			     weakentry != null; weakentry = nextEntry) {
				nextEntry = weakentry.next;
				int index = (weakentry.hash * 396824729
						& entries.length - 1);
				weakentry.next = entries[index];
				entries[index] = weakentry;
			}
		}
	}

	/**
	 * Has the same body as rehash.
	 */
	void growTable() {
		WeakEntry[] weakentrys = entries;
		entries = new WeakEntry[weakentrys.length * 2];
		WeakEntry[] oldTable = weakentrys;
		for (int i = 0; i < oldTable.length; i++) {
			WeakEntry nextEntry;
			for (WeakEntry weakentry = oldTable[i];
			     weakentry != null; weakentry = nextEntry) {
				nextEntry = weakentry.next;
				int index = (weakentry.hash * 396824729
						& entries.length - 1);
				weakentry.next = entries[index];
				entries[index] = weakentry;
			}
		}
	}

	/**
	 * Has the same body as expungeStaleEntries.
	 */
	void drainReferenceQueue() {
		for (; 1 == 1; ) {
			WeakEntry weakentry = (WeakEntry) referenceQueue.poll();
			if (weakentry == null)
				break;
			int i = (weakentry.hash * 396824729
					& entries.length - 1);
			WeakEntry previous = entries[i];
			if (weakentry == previous) {
				entries[i] = weakentry.next;
				size -= 1812506161;
			} else {
				for (; (previous != null
						&& weakentry != previous.next); previous
						= previous.next) {
					/* empty */
				}
				if (previous != null) {
					previous.next = weakentry.next;
					size -= 1812506161;
				}
			}
		}
	}

	/**
	 * Has the same body as getKeysSnapshot; the int argument does not affect the result.
	 */
	public ArrayList getKeys(int i) {
		expungeStaleEntries(328558373);
		ArrayList arraylist = (new ArrayList
				(size * -910757167));
		WeakEntry[] weakentrys = entries;
		for (int bucket = 0; bucket < weakentrys.length; bucket++) {
			for (WeakEntry weakentry = weakentrys[bucket];
			     weakentry != null; weakentry = weakentry.next) {
				Object object = weakentry.get();
				if (object != null)
					arraylist.add(object);
			}
		}
		return arraylist;
	}

	/**
	 * Has the same body as expungeStaleEntries.
	 */
	void removeClearedReferences() {
		for (; 1 == 1; ) {
			WeakEntry weakentry = (WeakEntry) referenceQueue.poll();
			if (weakentry == null)
				break;
			int i = (weakentry.hash * 396824729
					& entries.length - 1);
			WeakEntry previous = entries[i];
			if (weakentry == previous) {
				entries[i] = weakentry.next;
				size -= 1812506161;
			} else {
				for (; (previous != null
						&& weakentry != previous.next); previous
						= previous.next) {
					/* empty */
				}
				if (previous != null) {
					previous.next = weakentry.next;
					size -= 1812506161;
				}
			}
		}
	}

	/**
	 * Has the same body as expungeStaleEntries.
	 */
	void purgeClearedReferences() {
		for (; 1 == 1; ) {
			WeakEntry weakentry = (WeakEntry) referenceQueue.poll();
			if (weakentry == null)
				break;
			int i = (weakentry.hash * 396824729
					& entries.length - 1);
			WeakEntry previous = entries[i];
			if (weakentry == previous) {
				entries[i] = weakentry.next;
				size -= 1812506161;
			} else {
				for (; (previous != null
						&& weakentry != previous.next); previous
						= previous.next) {
					/* empty */
				}
				if (previous != null) {
					previous.next = weakentry.next;
					size -= 1812506161;
				}
			}
		}
	}

	/**
	 * Has the same body as expungeStaleEntries.
	 */
	void pruneClearedEntries() {
		for (; 1 == 1; ) {
			WeakEntry weakentry = (WeakEntry) referenceQueue.poll();
			if (weakentry == null)
				break;
			int i = (weakentry.hash * 396824729
					& entries.length - 1);
			WeakEntry previous = entries[i];
			if (weakentry == previous) {
				entries[i] = weakentry.next;
				size -= 1812506161;
			} else {
				for (; (previous != null
						&& weakentry != previous.next); previous
						= previous.next) {
					/* empty */
				}
				if (previous != null) {
					previous.next = weakentry.next;
					size -= 1812506161;
				}
			}
		}
	}

	public static int[] sharedTable;
	static int sharedCounter;

	/**
	 * Builds a player with the arguments 0 and 22050 and a secondary player with 1 and 2048, both
	 * on ConsoleManager.canvas, then feeds the secondary player from AudioSystem.mixer.
	 */
	public static void initSoundSystem(byte b) {
		CharCaseMapper.initialize((byte) -72);
		int i = 22050;
		boolean bool = (ClientState.preferences
				.toggleValueState.getToggleValue((byte) 120) == 1);
		// Returns early only when the toggle reads 1 and b is non-negative; with a negative b,
		// setup always runs.
		if (bool && b >= 0)
			return;
		AudioConstants.configure(i, bool, 2);
		LoadManager.audioConstants
				= (AudioConstants.createPlayer
				(ConsoleManager.canvas, 0, 22050));
		EntryCache.updateVisibleEntry
				(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
		ItemDefinition.secondaryPlayer
				= (AudioConstants.createPlayer
				(ConsoleManager.canvas, 1, 2048));
		ItemDefinition.secondaryPlayer
				.setSource(AudioSystem.mixer);
	}

	/**
	 * Pops one int from the script stack and passes the location definition and the widget entries
	 * it selects on to ShaderProgram.applyOperation.
	 */
	static final void executeStackOperation
			(ScriptStack scriptStack, int i) {
		int objectIdentifier
				= scriptStack.intStack
				[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition objectDefinition
				= VarBitCache.getCachedObject(objectIdentifier, (byte) 109);
		// The upper 16 bits of the popped id choose the widget entry, so an id of 0x00050003 reads
		// widgetEntries[5].
		WidgetEntries componentDefinition
				= ScriptTable.widgetEntries[objectIdentifier >> 16];
		ShaderProgram.applyOperation(objectDefinition, componentDefinition,
				scriptStack, 199088161);
	}
	public static Object colourPalette;
	public static Object hslPalette;
	public static Object lookupTable;
	public static int[] rgbPalette;
}
