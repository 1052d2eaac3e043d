/**
 * Loads ChannelMember definitions by id on demand and keeps them in a 64-slot ResourceCache,
 * reading missing ones from one ArchiveCache group. The four getter variants share one path: look
 * up under the cache lock, read and decode outside it on a miss, then store the result under the
 * lock again. The clear and entry methods take the same lock before touching the cache. Three
 * static handlers read from or write to a ScriptStack's int stack.
 */
public class DefinitionCache4 {

	/**
	 * Every method here synchronizes on this object before reading or changing it, so it serves as
	 * the cache's only lock.
	 */
	ResourceCache resourceCache = new ResourceCache(64);

	ArchiveCache archiveCache;

	/**
	 * Returns the cached definition or builds one. When the archive has no data the result is a
	 * default, undecoded ChannelMember that is still cached, so later calls for that id skip the
	 * archive. The read runs outside the lock, so two callers missing the same id can both read,
	 * decode and put.
	 */
	public ChannelMember getDefinition(int i) {
		ChannelMember def;
		synchronized (resourceCache) {
			def = (ChannelMember) resourceCache.getCached(i);
		}
		if (def != null)
			return def;
		// The group number is the member-list screen mode id multiplied by a fixed constant, the
		// same expression the constructor uses.
		byte[] data = archiveCache
				.readFile(ScreenMode.memberListMode.id * -1902066431, i, (byte) 68);
		def = new ChannelMember();
		if (data != null)
			def.decode(new RSByteBuffer(data), (byte) 1);
		synchronized (resourceCache) {
			resourceCache.put(def, i);
		}
		return def;
	}

	/**
	 * Same lookup-or-load path as getDefinition. The dummy argument is ignored.
	 */
	public ChannelMember getDefinitionOrLoad(int i, int dummy) {
		ChannelMember def;
		synchronized (resourceCache) {
			def = (ChannelMember) resourceCache.getCached(i);
		}
		if (def != null)
			return def;
		byte[] data = archiveCache
				.readFile(ScreenMode.memberListMode.id * -1902066431, i, (byte) 48);
		def = new ChannelMember();
		if (data != null)
			def.decode(new RSByteBuffer(data), (byte) 1);
		synchronized (resourceCache) {
			resourceCache.put(def, i);
		}
		return def;
	}

	/**
	 * The argument is ignored. The cache is cleared while its lock is held.
	 */
	public void clearCache(int unused) {
		synchronized (resourceCache) {
			resourceCache.clear((short) -16639);
		}
	}

	/**
	 * Hands the id to updateExpiry under the lock. The second argument is ignored.
	 */
	public void removeEntry(int i, int unused) {
		synchronized (resourceCache) {
			resourceCache.updateExpiry(i, -1513201238);
		}
	}

	public void clearAllA() {
		synchronized (resourceCache) {
			resourceCache.releaseCompletedNodes(-150673119);
		}
	}

	public void clearCacheB() {
		synchronized (resourceCache) {
			resourceCache.clear((short) -29748);
		}
	}

	public ChannelMember getDefinitionB(int i) {
		ChannelMember def;
		synchronized (resourceCache) {
			def = (ChannelMember) resourceCache.getCached(i);
		}
		if (def != null)
			return def;
		byte[] data = archiveCache
				.readFile(ScreenMode.memberListMode.id * -1902066431, i, (byte) 28);
		def = new ChannelMember();
		if (data != null)
			def.decode(new RSByteBuffer(data), (byte) 1);
		synchronized (resourceCache) {
			resourceCache.put(def, i);
		}
		return def;
	}

	public void removeEntryB(int i) {
		synchronized (resourceCache) {
			resourceCache.updateExpiry(i, -1513201238);
		}
	}

	/**
	 * Only the archive is kept; state and language are not stored. A null archive is accepted
	 * here, but any later cache miss in the getters dereferences archiveCache.
	 */
	public DefinitionCache4(ClientState2 state, Language language,
							ArchiveCache archive) {
		archiveCache = archive;
		// Asks for the group's file count once and discards the result.
		if (archiveCache != null)
			archiveCache
					.getFileCountAt(-1902066431 * ScreenMode.memberListMode.id, (byte) -47);
	}

	public void clearCacheC() {
		synchronized (resourceCache) {
			resourceCache.clear((short) -30023);
		}

	}

	public void clearAllB(int unused) {
		synchronized (resourceCache) {
			resourceCache.releaseCompletedNodes(-150673119);
		}

	}

	public void clearAllC() {
		synchronized (resourceCache) {
			resourceCache.releaseCompletedNodes(-150673119);
		}

	}

	public void clearAllD() {
		synchronized (resourceCache) {
			resourceCache.releaseCompletedNodes(-150673119);
		}

	}

	public ChannelMember getDefinitionC(int fileId) {
		ChannelMember def;
		synchronized (resourceCache) {
			def = (ChannelMember) resourceCache.getCached(fileId);
		}
		if (def != null)
			return def;

		byte[] data = archiveCache
				.readFile(ScreenMode.memberListMode.id * -1902066431, fileId, (byte) 120);
		def = new ChannelMember();
		if (data != null)
			def.decode(new RSByteBuffer(data), (byte) 1);
		synchronized (resourceCache) {
			resourceCache.put(def, fileId);
		}
		return def;
	}

	public void clearAllE() {
		synchronized (resourceCache) {
			resourceCache.releaseCompletedNodes(-150673119);
		}
	}

	public void clearAllF() {
		synchronized (resourceCache) {
			resourceCache.releaseCompletedNodes(-150673119);
		}
	}

	/**
	 * Pushes one value: the pointer is advanced first, then the slot just below the new pointer is
	 * written.
	 */
	static final void getStateValue(ScriptStack stack, short unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.clampedValueState
				.getValueFor(432949471);
	}

	/**
	 * Pops three ints, reading them in push order upward from the lowered pointer. id goes in the
	 * high 16 bits and opt1 in the low bits, e.g. id 3 and opt1 5 give 3<<16|5 = 196613. An opt1
	 * above 0xFFFF would run into id's bits.
	 */
	static final void sendCommand(ScriptStack stack, short unused) {
		stack.intStackPointer -= 575214041;
		int id = stack.intStack[857676603 * stack.intStackPointer];
		int opt1 = stack.intStack[1 + stack.intStackPointer * 857676603];
		int opt2 = stack.intStack[2 + 857676603 * stack.intStackPointer];
		ActionSender.send(7, id << 16 | opt1, opt2, "", (short) 20728);
	}

	/**
	 * Pops one packed value. Its high 16 bits index the parent in ScriptTable.widgetEntries, and
	 * the full value looks up the entry; both go with the stack to Clock.setBounds.
	 */
	static final void runWidgetScript(ScriptStack stack, int dummy) {
		int widgetComponent = stack.intStack[(stack.intStackPointer -= 1623393779)
				* 857676603];
		LocationDefinition entry = VarBitCache
				.getCachedObject(widgetComponent, (byte) 3);
		WidgetEntries parent = ScriptTable.widgetEntries[widgetComponent >> 16];
		Clock.setBounds(entry, parent, stack, (byte) -42);
	}
}
