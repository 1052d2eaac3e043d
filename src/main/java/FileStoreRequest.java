/**
 * Request whose result is one whole byte array. While loading is true, every int getter returns 0
 * and every byte getter throws RuntimeException. Once it is false, they return 100 and the data
 * field, with no partial progress in between.
 */
public class FileStoreRequest extends CacheRequest {
	static final int STATE_COMPLETE = 3;
    static final int STATE_ACTIVE = 2;
	FileStore fileStore;
	int length;
	static final int STATE_PENDING = 1;
	byte[] data;

	@Override
	byte[] getData() {
		if (loading) {
			throw new RuntimeException();
		}
		return data;
	}

	@Override
	byte[] getDataAt(int dummy) {
		// The int argument is ignored; this returns the same array as getData.
		if (loading) {
			throw new RuntimeException();
		}
		return data;
	}

	@Override
	int getProgressAt(int dummy) {
		if (loading) {
			return 0;
		}
		return 100;
	}

	@Override
	int getAvailable() {
		if (loading) {
			return 0;
		}
		return 100;
	}

	@Override
	byte[] getBackupData() {
		if (loading) {
			throw new RuntimeException();
		}
		return data;
	}

	@Override
	byte[] getRawData() {
		if (loading) {
			throw new RuntimeException();
		}
		return data;
	}

	@Override
	byte[] getCompressedData() {
		if (loading) {
			throw new RuntimeException();
		}
		return data;
	}

	@Override
	int getProgress() {
		if (loading) {
			return 0;
		}
		return 100;
	}

	@Override
	int getTotalSize() {
		if (loading) {
			return 0;
		}
		return 100;
	}

	@Override
	int getPercent() {
		if (loading) {
			return 0;
		}
		return 100;
	}

	@Override
	int getLoadedSize() {
		if (loading) {
			return 0;
		}
		return 100;
	}

	FileStoreRequest() {
		/* empty */
	}

	@Override
	byte[] getDecodedData() {
		if (loading) {
			throw new RuntimeException();
		}
		return data;
	}
}
