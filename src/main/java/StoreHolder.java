/**
 * The archive records are read from.
 */
public class StoreHolder {
	/**
	 * Static and shared by all callers; null until an archive is assigned.
	 */
	static ArchiveCache recordStore;
}
