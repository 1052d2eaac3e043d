/**
 * A request waiting in a request queue: a file asked of the update server by its archive and
 * group key, or a named download.
 */
public class QueuedRequest extends FileRequest {
	/**
	 * The archive in the upper 32 bits and the group below.
	 */
	long key;
	/**
	 * Bytes kept free after the data for the version trailer.
	 */
	byte priority;
	/**
	 * Null until data arrives; getDataAt and getProgressAt treat a null buffer as nothing read
	 * yet.
	 */
	RSByteBuffer buffer;
	/**
	 * Bytes already read of the current 512-byte block.
	 */
	int blockOffset;

	/**
	 * The fields from here down are the named-download data the long constructor fills.
	 */
	String tag;
	String file;
	int crc;
	int gzipped;
	int archiveSize;
	long uncompressedCrc;
	int offset;
	int order;
	boolean usePlainUrl;
	boolean padded;
	long timestamp;
	boolean dropRedundant;

	QueuedRequest() {
	}

	/**
	 * A named download with the checks its reply must pass.
	 */
	QueuedRequest(String tag, String file, int crc, int gzipped, int archiveSize, long uncompressedCrc, int offset,
			int order, boolean usePlainUrl, boolean padded, long timestamp, boolean dropRedundant) {
		this.tag = tag;
		this.file = file;
		this.crc = crc;
		this.gzipped = gzipped;
		this.archiveSize = archiveSize;
		this.uncompressedCrc = uncompressedCrc;
		this.offset = offset;
		this.order = order;
		this.usePlainUrl = usePlainUrl;
		this.padded = padded;
		this.timestamp = timestamp;
		this.dropRedundant = dropRedundant;
	}

	@Override
	byte[] getDataAt(int dummy) {
		// Returns null before the buffer exists and again once done is set, so callers must test
		// for null each time.
		if (this.done || this.buffer == null) {
			return null;
		}
		return this.buffer.data;
	}

	@Override
	int getProgressAt(int dummy) {
		if (this.buffer == null) {
			return 0;
		}
		// Percent of the data read, trailer bytes excluded; e.g. a 1002-byte array, priority 2 and
		// position 500 give 500 * 100 / 1000 = 50.
		return this.buffer.position * -463893485 * 100 / (this.buffer.data.length - this.priority);
	}
}
