/**
 * A read or write of one entry of a FileStore, done on the disk worker thread.
 */
public class WorkerRequest extends FileRequest {
	/**
	 * The operation: 1 a read answered at once, 2 a write, 3 a read on the worker.
	 */
	int length;
	/**
	 * key picks the entry within store.
	 */
	long key;
	FileStore store;
	/**
	 * Set when the data came straight from the store rather than from a queued write.
	 */
	boolean fromStore;

	/**
	 * Every field starts at its default; callers fill them in after construction.
	 */
	WorkerRequest() {
	}
}
