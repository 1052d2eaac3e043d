/**
 * The loader of the quick-chat categories (CharCodeTable: a description, and the sub-categories and
 * phrases with their shortcut keys) over the quick-chat archive, cached by id.
 */
public class CameraYState {
	/** The code shows no group of the archive for categories; below 0 nothing is read and a category is empty. */
	static int categoryGroup = -1;

	Language language;
	ArchiveCache archive;
	ArchiveCache menuArchive;
	ResourceCache categories = new ResourceCache(64);

	public CameraYState(Language language, ArchiveCache archive, ArchiveCache menuArchive) {
		this.language = language;
		this.archive = archive;
		this.menuArchive = menuArchive;
		// Registering here makes StringTables.stringTable hold the most recently built loader;
		// building a second one replaces the first.
		StringTables.stringTable = this;
	}

	/**
	 * Looks in the cache under its lock, and on a miss reads and decodes outside that lock, so two
	 * threads that miss the same id may each build a category. Missing data still gives an empty
	 * category, and it is cached like any other.
	 */
	public CharCodeTable getEntry(int id, byte dummy) {
		CharCodeTable category;
		synchronized (this.categories) {
			category = (CharCodeTable) this.categories.getCached((long) id);
		}
		if (category != null) {
			return category;
		}
		byte[] data = null;
		if (categoryGroup >= 0) {
			synchronized (this.archive) {
				data = this.archive.readFile(categoryGroup, id, (byte) 0);
			}
		}
		category = new CharCodeTable();
		if (data != null) {
			category.readEntriesShort(new RSByteBuffer(data), (short) 0);
		}
		synchronized (this.categories) {
			this.categories.put(category, (long) id);
		}
		return category;
	}
	public static int lookY;

	public static void handleOpcode67(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 67 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
