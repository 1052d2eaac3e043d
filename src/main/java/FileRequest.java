/**
 * A file asked of the update server, the disk worker or the media streamer. It stays in the
 * provider's table by file id until its data is taken.
 */
public class FileRequest extends CacheableNode {
	/**
	 * Set while the data is still on its way; callers poll until it clears.
	 */
	volatile boolean done = true;
	/**
	 * Set for a high-priority request (the request queue's flag): kept in the table after its data
	 * is taken, and asked for again when it fails its check.
	 */
	boolean persistent;
	/**
	 * Marked on one sweep of finished requests and dropped on the next.
	 */
	volatile boolean stale;
	byte[] data;
	ArchiveStreamDecoder stream;
	int fileId;
	int streamPriority;
	boolean urgent;

	FileRequest() {
	}

	/**
	 * A media file read through its own stream.
	 */
	FileRequest(int fileId, ArchiveStreamDecoder stream, int priority, boolean urgent) {
		// This constructor sets only the stream fields. done stays true, so getDataAt returns null
		// and progress reads 0 until done is cleared.
		this.fileId = fileId;
		this.stream = stream;
		this.streamPriority = priority;
		this.urgent = urgent;
	}

	byte[] getDataAt(int dummy) {
		// done being true means the data is still on its way, so callers get null rather than
		// partial data.
		if (this.done) {
			return null;
		}
		return this.data;
	}

	int getProgressAt(int dummy) {
		// There is no partial progress: the value jumps from 0 to 100 when done clears.
		return this.done ? 0 : 100;
	}
}
