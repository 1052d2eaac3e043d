/**
 * The int lists over the config archive, loaded and cached by id; scripts read their values by
 * index.
 */
public class IntListLoader {
	/** The code shows no config group or layout for int lists; below 0 nothing is read and a list has no values. */
	static int listGroup = -1;

	/**
	 * The loader locks on this archive for each read, so other threads using the same archive are
	 * kept out during the read.
	 */
	ArchiveCache archive;
	/**
	 * Made with size 64; lists are stored and looked up in it under the id widened to long.
	 */
	ResourceCache cache = new ResourceCache(64);

	public IntListLoader(ArchiveCache archive) {
		this.archive = archive;
	}

	/**
	 * Gives the cached list when there is one; otherwise it builds a list, reads its file only
	 * when listGroup is 0 or above, and caches the result.
	 */
	public IntListDefinition getList(int id, byte dummy) {
		IntListDefinition list;
		synchronized (this.cache) {
			list = (IntListDefinition) this.cache.getCached((long) id);
		}
		if (list != null) {
			return list;
		}
		list = new IntListDefinition();
		if (listGroup >= 0) {
			synchronized (this.archive) {
				list.data = this.archive.readFile(listGroup, id, (byte) 0);
			}
		}
		// The list is cached even when it has no data, so later calls for a missing id don't read
		// the archive again.
		synchronized (this.cache) {
			this.cache.put(list, (long) id);
		}
		return list;
	}
}
