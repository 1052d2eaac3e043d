/**
 * The struct definitions over the config archive: each struct is a table of params, loaded and
 * cached by id.
 */
public class StructLoader {
	/** The code shows no config group for structs; below 0 nothing is read and a struct has no params. */
	static int structGroup = -1;

	ArchiveCache archive;
	ResourceCache cache = new ResourceCache(64);

	public StructLoader(ArchiveCache archive) {
		this.archive = archive;
	}

	public ParamHolder get(int id, int dummy) {
		ParamHolder struct;
		// The cache and the archive each have their own lock, held only for the lookup, the read
		// and the store, never across all three.
		synchronized (this.cache) {
			struct = (ParamHolder) this.cache.getCached((long) id);
		}
		if (struct != null) {
			return struct;
		}
		byte[] data = null;
		if (structGroup >= 0) {
			synchronized (this.archive) {
				data = this.archive.readFile(structGroup, id, (byte) 0);
			}
		}
		// Built even without data, so a missing file caches an empty struct and get does not
		// return null.
		struct = new ParamHolder();
		if (data != null) {
			struct.readOperations(new RSByteBuffer(data));
		}
		synchronized (this.cache) {
			this.cache.put(struct, (long) id);
		}
		return struct;
	}
}
