/**
 * Shared static state: the running ping service, the client's language and the local player's
 * facing (kept scrambled like the fields beside them).
 */
public class IcmpHolder {
	/**
	 * IcmpRunnable.run reads this once and returns at once while it is null, so it must be set
	 * before that thread starts.
	 */
	static NotifyingIcmpService instance;
	public static Language language;
	static int facing;
	/** Passed to ClientState.lookupName; the code shows neither its type nor what sets it. */
	static Object nameCache;

	/**
	 * Opens one archive of the cache: its files come from the disk cache when there is one and
	 * otherwise from the update server, checked against the master index.
	 */
	static ArchiveCache openArchive(IdEnum archive, boolean rawData, int storageMode, boolean throttle, int dummy) {
		FileStore store = null;
		FileStore masterStore = null;
		// Without a data file both stores stay null, and the provider has only the archive id and
		// throttle to work from.
		if (GameShell.dataFile != null) {
			store = new FileStore(archive.getId(), GameShell.dataFile, AppletMethodType.cachedFileBuffers[archive.getId()], 1000000);
			// Index 255 shares the data file with the archive but reads through its own index
			// file.
			masterStore = new FileStore(255, GameShell.dataFile, GameShell.index255File, 1000000);
		}
		CachedFileProvider provider = AppearanceApplier.indexLoader.loadEntryPlain(archive.getId(), store, masterStore, throttle);
		// The loading stages read each archive's download progress from this table.
		if (ArchiveRegistry.archiveLoaders == null)
			ArchiveRegistry.archiveLoaders = new CachedFileProvider[CacheConfig.indexCount * -1096463933];
		// CameraState.cacheArchives is the same array object, so providers added later show
		// through both names.
		CameraState.cacheArchives = ArchiveRegistry.archiveLoaders;
		// Opening the same archive again replaces its earlier provider in the table.
		ArchiveRegistry.archiveLoaders[archive.getId()] = provider;
		return new ArchiveCache(provider, rawData, storageMode);
	}

	static final void handleOpcode479(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 479 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode900(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 900 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
