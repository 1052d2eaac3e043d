/**
 * Loads enum-like tables from their archive: the group is the id above the low eight bits and the
 * file the low eight bits.
 */
public class DefinitionTableLoader {
	ArchiveCache archive;
	ResourceCache cache = new ResourceCache(64);

	DefinitionTableLoader(ArchiveCache archive) {
		this.archive = archive;
	}

	/**
	 * Cache first, then the archive: id 0x1234 reads group 0x12, file 0x34. A missing file still
	 * gives an empty DefinitionTable, which is cached, so later calls skip the read while it stays
	 * cached.
	 */
	DefinitionTable getTable(int id, byte dummy) {
		DefinitionTable table;
		synchronized (this.cache) {
			table = (DefinitionTable) this.cache.getCached(id);
		}
		if (table != null) {
			return table;
		}
		byte[] data;
		synchronized (this.archive) {
			data = this.archive.readFile(id >>> 8, id & 0xff, (byte) 0);
		}
		table = new DefinitionTable();
		if (data != null) {
			table.readEntries(new RSByteBuffer(data), 0);
		}
		synchronized (this.cache) {
			this.cache.put(table, id);
		}
		return table;
	}

	void clear() {
		synchronized (this.cache) {
			this.cache.clear((short) 0);
		}
	}
}
