/**
 * The loader of the inventory definitions (PairConfig: the size, and the stock of item ids and
 * amounts) over the config archive, cached by id.
 */
public class HistoryLoader {
	/** The code shows no config group for inventories; below 0 nothing is read and an inventory has size 0. */
	static int inventoryGroup = -1;

	/**
	 * Locked on its own during reads, apart from the cache.
	 */
	ArchiveCache archive;
	ResourceCache cache = new ResourceCache(64);

	/**
	 * state and language are not kept; registering in DefinitionLoader5.definitionTable means a
	 * second loader replaces the first there.
	 */
	HistoryLoader(ClientState2 state, Language language, ArchiveCache archive) {
		this.archive = archive;
		DefinitionLoader5.definitionTable = this;
	}

	PairConfig getEntry(int id, byte dummy) {
		PairConfig inventory;
		// Cache and archive are locked separately; two threads that miss at once may both build an
		// entry, and the later put wins.
		synchronized (this.cache) {
			inventory = (PairConfig) this.cache.getCached((long) id);
		}
		if (inventory != null) {
			return inventory;
		}
		byte[] data = null;
		if (inventoryGroup >= 0) {
			synchronized (this.archive) {
				data = this.archive.readFile(inventoryGroup, id, (byte) 0);
			}
		}
		// A missing file still yields an empty inventory, which is cached so the id is not read
		// again.
		inventory = new PairConfig();
		if (data != null) {
			inventory.decodeAll(new RSByteBuffer(data), 0);
		}
		synchronized (this.cache) {
			this.cache.put(inventory, (long) id);
		}
		return inventory;
	}
}
