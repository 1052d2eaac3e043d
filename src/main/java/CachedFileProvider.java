/*
 * Serves the files of one archive, first loading its index and then fetching each file either from
 * a local store through the worker queue or over the request queue. takeNode or getHead must
 * succeed before any file work: loadFile reads the index's CRCs, digests and versions, and
 * fileStates is sized from the index. Each disk copy is checked against the index. Each network
 * copy is checked too, then stamped with its version and written to the primary store. The three
 * pump methods, called repeatedly, scan the index's wanted flags in two phases and also age out
 * stalled requests. The static methods at the end work on client-wide state.
 */
import java.util.zip.CRC32;

public class CachedFileProvider extends AbstractChunkStore {
	static final byte UNUSED_FLAG = 0;
	static final int MAX_ACTIVE_REQUESTS = 250;
	int revision;
	/**
	 * One state per index slot: 0 is not yet looked at, 1 is verified on disk, -1 is missing or
	 * bad on disk. It is reallocated whenever a new index is parsed with a primary store.
	 */
	byte[] fileStates;
	static final int STATE_READY = 1;
	/**
	 * The in-flight request for the index itself. It is null both before the first attempt and
	 * after the index is parsed.
	 */
	FileRequest indexRequest;
	byte[] publicKey;
	WorkerQueueThread workerQueue;
	int expectedVersion;
	CacheNodeChunk index;
	FileStore secondaryStore;
	static final byte STATE_VALID = 1;
	static final byte STATE_FAILED = -1;
	static final int STATE_EMPTY = 0;
	/**
	 * Adjusted each time a slot first reaches state 1, and reset to zero whenever fileStates is
	 * reallocated.
	 */
	int unverifiedCount = 0;
	/**
	 * Live file requests keyed by file id, so repeated calls for one file reuse the same request.
	 */
	LinkedNodeTable requests = new LinkedNodeTable(16);
	boolean prefetchAll;
	/**
	 * True during the first phase, which reads every wanted file from disk. Only the constructor
	 * sets it, and only when a primary store exists.
	 */
	boolean loadingWanted;
	/**
	 * Scan position into index.wanted. It persists between pump calls, so a long scan resumes
	 * where the last call stopped.
	 */
	int scanIndex = 0;
	/**
	 * Files the pumps still have to revisit. Null means no pump phase is active, which also turns
	 * the validate methods into no-ops.
	 */
	LinkedQueue pendingQueue;
	/**
	 * File ids asked for by resize, writeAt, removeAt or seek, each held once, until the validate
	 * methods see them verified or out of range.
	 */
	LinkedQueue wantedQueue = new LinkedQueue();
	boolean throttleEnabled;
	long nextThrottleTime = 0L;
	static final int FLUSH_INTERVAL_MS = 1000;
	int storeId;
	FileStore primaryStore;
	AbstractRequestQueue requestQueue;
	/**
	 * Shared by every instance, so each use resets it before updating.
	 */
	static CRC32 crc32 = new CRC32();
	static final int STATE_REQUESTED = 2;
	static AbstractCanvas canvas;

	public int getFileCount(int unused) {
		// With no index yet parsed there is nothing to count, so the answer is 0.
		if (null == index) {
			return 0;
		} else {
			return 1602130169 * index.fileCount;
		}
	}

	public int getCompletionPercent(short unused) {
		// Reports 100 once the index is available. Before that it reports the index request's own
		// progress, or 0 if no request exists yet.
		if (takeNode((byte) -13) == null) {
			return null == indexRequest ? 0 : indexRequest.getProgressAt(647704243);
		} else {
			return 100;
		}
	}

	/**
	 * One pump step. Phase one issues disk reads for each wanted file. Once all have a state,
	 * phase two fetches over the network every wanted file not yet verified. When neither phase is
	 * active, the pending queue is released.
	 */
	void processPending(int unused) {
		if (null != pendingQueue) {
			// Every later step reads index.wanted and fileStates, so nothing is done until the
			// index is parsed.
			if (takeNode((byte) -86) == null) {
				return;
			}
			boolean complete;
			if (loadingWanted) {
				complete = true;
				// Revisits files queued by earlier calls. A node is dropped once its disk read has
				// set a nonzero state, verified or failed alike.
				for (RSBitsBuffer node = pendingQueue.nextForward((byte) 16); null != node; node = pendingQueue.takeCursorForward((byte) 42)) {
					int fileId = (int) (1832417172778761211L * node.key);
					if (0 == fileStates[fileId]) {
						loadFile(fileId, 1, 2006304197);
					}
					if (0 != fileStates[fileId]) {
						node.unlink(-31582431);
					} else {
						complete = false;
					}
				}
				// Walks the wanted flags from scanIndex, skipping unwanted slots. It stops early
				// once the worker holds 250 pending jobs, leaving scanIndex for the next call.
				while (-220396745 * scanIndex < index.wanted.length) {
					if (0 == index.wanted[scanIndex * -220396745]) {
						scanIndex += 1412047495;
					} else if (workerQueue.pendingCount * -392700821 >= 250) {
						complete = false;
						break;
					} else {
						if (0 == fileStates[scanIndex * -220396745]) {
							loadFile(scanIndex * -220396745, 1, 2058837858);
						}
						if (0 == fileStates[scanIndex * -220396745]) {
							RSBitsBuffer queued = new RSBitsBuffer();
							queued.key = scanIndex * -6483028691039185675L;
							pendingQueue.addLast(queued, (byte) -61);
							complete = false;
						}
						scanIndex += 1412047495;
					}
				}
				// Only when nothing is left unresolved does phase one end. scanIndex goes back to
				// 0 so phase two rescans the whole index.
				if (complete) {
					loadingWanted = false;
					scanIndex = 0;
				}
			} else if (prefetchAll) {
				complete = true;
				for (RSBitsBuffer node = pendingQueue.nextForward((byte) 51); null != node; node = pendingQueue.takeCursorForward((byte) 15)) {
					int fileId = (int) (node.key * 1832417172778761211L);
					if (1 != fileStates[fileId]) {
						loadFile(fileId, 2, 2117604971);
					}
					if (1 == fileStates[fileId]) {
						node.unlink(580497456);
					} else {
						complete = false;
					}
				}
				while (scanIndex * -220396745 < index.wanted.length) {
					if (0 == index.wanted[scanIndex * -220396745]) {
						scanIndex += 1412047495;
					} else if (requestQueue.isLowQueueFullFromInt(-135235024)) {
						complete = false;
						break;
					} else {
						if (1 != fileStates[scanIndex * -220396745]) {
							loadFile(scanIndex * -220396745, 2, 2052470846);
						}
						if (1 != fileStates[scanIndex * -220396745]) {
							RSBitsBuffer queued = new RSBitsBuffer();
							queued.key = scanIndex * -6483028691039185675L;
							pendingQueue.addLast(queued, (byte) 23);
							complete = false;
						}
						scanIndex += 1412047495;
					}
				}
				if (complete) {
					prefetchAll = false;
					scanIndex = 0;
				}
			} else {
				// Both phases are finished, so the queue is dropped, and enablePrefetch must be
				// called to create it again.
				pendingQueue = null;
			}
		}
		// Runs at most once per interval. A request still not done is marked stale on one pass and
		// unlinked on the next, so it survives between one and two intervals. A stale request that
		// is not persistent throws instead.
		if (throttleEnabled && Clock2.currentTime(2124770359) >= nextThrottleTime * 5632697229338528003L) {
			// requests still unfinished after a full interval are dropped
			for (FileRequest request = (FileRequest) requests.firstNode(1893090018); null != request; request = (FileRequest) requests.nextNode(-233125164)) {
				if (!request.done) {
					if (request.stale) {
						if (!request.persistent) {
							throw new RuntimeException();
						}
						request.unlink(450216875);
					} else {
						request.stale = true;
					}
				}
			}
			// The next check is due 1000 ms from now, the value of FLUSH_INTERVAL_MS.
			nextThrottleTime = (1000L + Clock2.currentTime(2146354364)) * -1889544533006947925L;
		}
	}

	@Override
	byte[] readBytes(int fileId, int unused) {
		FileRequest request = loadFile(fileId, 0, 2040656974);
		if (null == request) {
			return null;
		}
		byte[] data = request.getDataAt(-1483326287);
		request.unlink(206270081);
		return data;
	}

	@Override
	CacheNodeChunk takeNode(byte unused) {
		if (index != null) {
			return index;
		}
		// The index is asked for as group storeId of archive 255, at high priority. If the high
		// queue is full, nothing is queued and the next call tries again.
		if (null == indexRequest) {
			if (requestQueue.isHighQueueFull(1013063372)) {
				return null;
			}
			indexRequest = requestQueue.queueRequest(255, -1021584197 * storeId, (byte) 0, true, -1067312888);
		}
		// Whenever the request's done flag is set, this call returns null and a later call polls
		// again.
		if (indexRequest.done) {
			return null;
		}
		byte[] data = indexRequest.getDataAt(-1483326287);
		// A copy read from the secondary store must also match expectedVersion. A stale or
		// unreadable disk copy is discarded and re-requested over the network.
		if (indexRequest instanceof WorkerRequest) {
			try {
				if (null == data) {
					throw new RuntimeException();
				}
				index = new CacheNodeChunk(data, revision * -312567429, publicKey);
				if (2117838059 * index.version != expectedVersion * -971695345) {
					throw new RuntimeException();
				}
			} catch (RuntimeException exception) {
				index = null;
				if (requestQueue.isHighQueueFull(1385898587)) {
					// With no room to re-request, indexRequest is cleared so the next call starts
					// over from the queue check.
					indexRequest = null;
				} else {
					indexRequest = requestQueue.queueRequest(255, -1021584197 * storeId, (byte) 0, true, 555355109);
				}
				return null;
			}
		} else {
			// A network copy gets no version check. A parse failure calls dispatch on the queue
			// before retrying.
			try {
				if (data == null) {
					throw new RuntimeException();
				}
				index = new CacheNodeChunk(data, revision * -312567429, publicKey);
			} catch (RuntimeException exception) {
				requestQueue.dispatch((byte) -86);
				index = null;
				if (requestQueue.isHighQueueFull(-1987160849)) {
					indexRequest = null;
				} else {
					indexRequest = requestQueue.queueRequest(255, -1021584197 * storeId, (byte) 0, true, 1988744290);
				}
				return null;
			}
			// The freshly downloaded index is written back to the secondary store, so later
			// sessions can read it from disk.
			if (null != secondaryStore) {
				workerQueue.createPreloaded(-1021584197 * storeId, data, secondaryStore, -1014786781);
			}
		}
		indexRequest = null;
		if (null != primaryStore) {
			// The per-slot states start at zero for the new index, so every file is looked at
			// again.
			fileStates = new byte[index.slotCount * -1036108731];
			unverifiedCount = 0;
		}
		return index;
	}

	/**
	 * Returns the finished request for a file, or null while it is pending, failed or cannot be
	 * queued. Mode 0 reads on demand: disk first unless the slot is known bad, else network. Mode
	 * 1 is a disk read and needs a primary store. Mode 2 is a low-priority network fetch, allowed
	 * only for a slot in state -1. Any other mode throws.
	 */
	FileRequest loadFile(int fileId, int mode, int unused) {
		FileRequest request = (FileRequest) requests.findNode(fileId);
		// A finished, non-persistent request left from an earlier mode 0 call is discarded, so a
		// new read is made.
		if (null != request && 0 == mode && !request.persistent && request.done) {
			request.unlink(1675633285);
			request = null;
		}
		if (null == request) {
			if (0 == mode) {
				if (null != primaryStore && -1 != fileStates[fileId]) {
					request = workerQueue.requestCached(fileId, primaryStore, -1265183723);
				} else {
					if (requestQueue.isHighQueueFull(826884037)) {
						return null;
					}
					request = requestQueue.queueRequest(-1021584197 * storeId, fileId, (byte) 2, true, -1014459436);
				}
			} else if (1 == mode) {
				if (null == primaryStore) {
					throw new RuntimeException();
				}
				request = workerQueue.createRequest(fileId, primaryStore, 65536);
			} else {
				if (2 != mode) {
					throw new RuntimeException();
				}
				if (null == primaryStore) {
					throw new RuntimeException();
				}
				// Mode 2 is only for slots whose disk copy already failed.
				if (-1 != fileStates[fileId]) {
					throw new RuntimeException();
				}
				// Returns null rather than queueing when the low-priority queue is full, so the
				// pumps can simply retry later.
				if (requestQueue.isLowQueueFullFromInt(-249265170)) {
					return null;
				}
				request = requestQueue.queueRequest(-1021584197 * storeId, fileId, (byte) 2, false, -1223028490);
			}
			requests.put(request, fileId);
		}
		// The caller gets null until the request's done flag clears and its data can be checked.
		if (request.done) {
			return null;
		}
		byte[] data = request.getDataAt(-1483326287);
		// The disk copy must pass the CRC, the digest if the index lists one, and the version
		// trailer. Any failure marks the slot -1 and, for a persistent request, queues a network
		// copy in its place.
		if (request instanceof WorkerRequest) {
			try {
				// At least one byte besides the two-byte trailer is needed. For a 10-byte file,
				// the CRC covers bytes 0 to 7.
				if (null == data || data.length <= 2) {
					throw new RuntimeException();
				}
				CachedFileProvider.crc32.reset();
				CachedFileProvider.crc32.update(data, 0, data.length - 2);
				int crc = (int) CachedFileProvider.crc32.getValue();
				if (crc != index.crcs[fileId]) {
					throw new RuntimeException();
				}
				if (null != index.digests && null != index.digests[fileId]) {
					byte[] expectedDigest = index.digests[fileId];
					byte[] digest = SceneCameraController.computeDigest(data, 0, data.length - 2, 16711680);
					// A listed digest is compared over all 64 bytes, and any difference fails the
					// file.
					for (int pos = 0; pos < 64; pos++) {
						if (expectedDigest[pos] != digest[pos]) {
							throw new RuntimeException();
						}
					}
				}
				// the last two bytes hold the file version
				int trailerVersion = ((data[data.length - 1] & 0xFF) + ((data[data.length - 2] & 0xFF) << 8));
				// Only the low 16 bits of the index version are compared. Trailer bytes 0x01 and
				// 0x2C give 300, which matches a version of 0x1012C.
				if ((65535 & index.versions[fileId]) != trailerVersion) {
					throw new RuntimeException();
				}
				// The count is adjusted only on the first transition to 1, so verifying the same
				// file twice does not count it twice.
				if (1 != fileStates[fileId]) {
					byte previousState = fileStates[fileId];
					unverifiedCount -= 1381599657;
					fileStates[fileId] = (byte) 1;
				}
				// A persistent request stays in the table after success, so later lookups can find
				// it.
				if (!request.persistent) {
					request.unlink(-2028201976);
				}
			} catch (Exception exception) {
				// Marking the slot -1 sends later mode 0 reads straight to the network and makes
				// it eligible for mode 2.
				fileStates[fileId] = (byte) -1;
				request.unlink(-876613585);
				if (request.persistent && !requestQueue.isHighQueueFull(-838235182)) {
					QueuedRequest retry = requestQueue.queueRequest(-1021584197 * storeId, fileId, (byte) 2, true, 402511459);
					requests.put(retry, fileId);
				}
				return null;
			}
			return request;
		}
		// The network copy gets the CRC and digest checks but no version check, since the trailer
		// is written below.
		try {
			if (data == null || data.length <= 2) {
				throw new RuntimeException();
			}
			CachedFileProvider.crc32.reset();
			CachedFileProvider.crc32.update(data, 0, data.length - 2);
			int crc = (int) CachedFileProvider.crc32.getValue();
			if (index.crcs[fileId] != crc) {
				throw new RuntimeException();
			}
			if (null != index.digests && null != index.digests[fileId]) {
				byte[] expectedDigest = index.digests[fileId];
				byte[] digest = SceneCameraController.computeDigest(data, 0, data.length - 2, 16711680);
				for (int pos = 0; pos < 64; pos++) {
					if (expectedDigest[pos] != digest[pos]) {
						throw new RuntimeException();
					}
				}
			}
			// A good download resets the queue's failure count and close state.
			requestQueue.failureCount = 0;
			requestQueue.closeState = 0;
		} catch (RuntimeException exception) {
			// The queue's dispatch runs on a bad download. A persistent request is re-queued
			// unless the high queue is full.
			requestQueue.dispatch((byte) -4);
			request.unlink(1554710687);
			if (request.persistent && !requestQueue.isHighQueueFull(257901562)) {
				QueuedRequest retry = requestQueue.queueRequest(-1021584197 * storeId, fileId, (byte) 2, true, 159611857);
				requests.put(retry, fileId);
			}
			return null;
		}
		// write the expected version into the two-byte trailer
		data[data.length - 2] = (byte) (index.versions[fileId] >>> 8);
		data[data.length - 1] = (byte) index.versions[fileId];
		// Only with a primary store is the stamped copy saved and the slot marked verified.
		// Otherwise the data is only returned.
		if (null != primaryStore) {
			workerQueue.createPreloaded(fileId, data, primaryStore, 1330014020);
			if (1 != fileStates[fileId]) {
				unverifiedCount -= 1381599657;
				fileStates[fileId] = (byte) 1;
			}
		}
		// Non-persistent requests leave the table here, and the caller still holds the returned
		// reference.
		if (!request.persistent) {
			request.unlink(-1374185338);
		}
		return request;
	}

	/**
	 * With a primary store, the pumps start in the disk-reading phase. With a secondary store, the
	 * index load begins at once as a disk read.
	 */
	CachedFileProvider(int archive, FileStore primary, FileStore secondary, AbstractRequestQueue queue, WorkerQueueThread worker, int indexRevision, byte[] key, int version, boolean throttle) {
		storeId = archive * 878839923;
		primaryStore = primary;
		if (null == primaryStore) {
			loadingWanted = false;
		} else {
			loadingWanted = true;
			pendingQueue = new LinkedQueue();
		}
		secondaryStore = secondary;
		requestQueue = queue;
		workerQueue = worker;
		revision = indexRevision * 1367039411;
		publicKey = key;
		expectedVersion = version * 1184658415;
		throttleEnabled = throttle;
		if (null != secondaryStore) {
			indexRequest = workerQueue.requestCached(-1021584197 * storeId, secondaryStore, -1659722387);
		}
	}

	@Override
	void resize(int fileId) {
		if (null != primaryStore) {
			for (RSBitsBuffer node = wantedQueue.nextForward((byte) 109); node != null; node = wantedQueue.takeCursorForward((byte) 63)) {
				if (fileId == node.key * 1832417172778761211L) {
					return;
				}
			}
			RSBitsBuffer queued = new RSBitsBuffer();
			queued.key = -7698262615752960205L * fileId;
			wantedQueue.addLast(queued, (byte) 54);
		}
	}

	public int getUnverifiedCount(int unused) {
		return -789523097 * unverifiedCount;
	}

	/**
	 * Gives 0 before the index, the file count once the disk phase has finished, otherwise the id
	 * at the head of the pending queue. pendingQueue cannot be null while loadingWanted is true,
	 * because only the end of both phases clears it.
	 */
	public int getNextPendingId(int unused) {
		if (null == index) {
			return 0;
		}
		if (!loadingWanted) {
			return index.fileCount * 1602130169;
		}
		RSBitsBuffer head = pendingQueue.nextForward((byte) 83);
		if (null == head) {
			return 0;
		}
		return (int) (head.key * 1832417172778761211L);
	}

	/**
	 * Resolves the wanted files. Ids outside the index or not flagged wanted are dropped. A state
	 * 0 slot gets a disk read, and a -1 slot gets a network fetch. A node leaves the queue once
	 * its slot reaches 1.
	 */
	void validatePending(int unused) {
		if (null != pendingQueue) {
			if (takeNode((byte) -19) == null) {
				return;
			}
			for (RSBitsBuffer node = wantedQueue.nextForward((byte) 104); node != null; node = wantedQueue.takeCursorForward((byte) 51)) {
				int fileId = (int) (1832417172778761211L * node.key);
				if (fileId < 0 || fileId >= index.slotCount * -1036108731 || 0 == index.wanted[fileId]) {
					node.unlink(-889865495);
				} else {
					// The checks run in sequence, so a disk read that fails at once falls through
					// to the network fetch in the same pass.
					if (0 == fileStates[fileId]) {
						loadFile(fileId, 1, 2126286633);
					}
					if (-1 == fileStates[fileId]) {
						loadFile(fileId, 2, 2075110691);
					}
					if (1 == fileStates[fileId]) {
						node.unlink(-1445422633);
					}
				}
			}
		}
	}

	@Override
	void writeAt(int fileId, byte unused) {
		if (null != primaryStore) {
			for (RSBitsBuffer node = wantedQueue.nextForward((byte) 83); node != null; node = wantedQueue.takeCursorForward((byte) 52)) {
				if (fileId == node.key * 1832417172778761211L) {
					return;
				}
			}
			RSBitsBuffer queued = new RSBitsBuffer();
			queued.key = -7698262615752960205L * fileId;
			wantedQueue.addLast(queued, (byte) 85);
		}
	}

	@Override
	int computeIndex(int fileId, int unused) {
		FileRequest request = (FileRequest) requests.findNode(fileId);
		if (null != request) {
			return request.getProgressAt(647704243);
		}
		return 0;
	}

	@Override
	int computeSize(int fileId) {
		FileRequest request = (FileRequest) requests.findNode(fileId);
		if (null != request) {
			return request.getProgressAt(647704243);
		}
		return 0;
	}

	/**
	 * Without a primary store there is nowhere to keep prefetched files, so the flag stays off.
	 * The pending queue is recreated if an earlier pump had released it.
	 */
	public void enablePrefetch() {
		if (null != primaryStore) {
			prefetchAll = true;
			if (null == pendingQueue) {
				pendingQueue = new LinkedQueue();
			}
		}
	}

	@Override
	byte[] readChunk(int fileId) {
		FileRequest request = loadFile(fileId, 0, 2042474258);
		if (null == request) {
			return null;
		}
		byte[] data = request.getDataAt(-1483326287);
		request.unlink(822169713);
		return data;
	}

	@Override
	byte[] getChunk(int fileId) {
		FileRequest request = loadFile(fileId, 0, 2117362719);
		if (null == request) {
			return null;
		}
		byte[] data = request.getDataAt(-1483326287);
		request.unlink(1759078053);
		return data;
	}

	/**
	 * Behaves as validatePending.
	 */
	void validateRequested() {
		if (null != pendingQueue) {
			if (takeNode((byte) 40) == null) {
				return;
			}
			for (RSBitsBuffer node = wantedQueue.nextForward((byte) 115); null != node; node = wantedQueue.takeCursorForward((byte) -59)) {
				int fileId = (int) (node.key * 1832417172778761211L);
				if (fileId < 0 || fileId >= index.slotCount * -1036108731 || 0 == index.wanted[fileId]) {
					node.unlink(-1270692776);
				} else {
					if (0 == fileStates[fileId]) {
						loadFile(fileId, 1, 2078026853);
					}
					if (-1 == fileStates[fileId]) {
						loadFile(fileId, 2, 2016687644);
					}
					if (1 == fileStates[fileId]) {
						node.unlink(676970614);
					}
				}
			}
		}
	}

	/**
	 * Behaves as processPending.
	 */
	void flushPending() {
		if (null != pendingQueue) {
			if (takeNode((byte) 61) == null) {
				return;
			}
			boolean complete;
			if (loadingWanted) {
				complete = true;
				for (RSBitsBuffer node = pendingQueue.nextForward((byte) 101); null != node; node = pendingQueue.takeCursorForward((byte) 0)) {
					int fileId = (int) (node.key * 1832417172778761211L);
					if (0 == fileStates[fileId]) {
						loadFile(fileId, 1, 2018890892);
					}
					if (0 != fileStates[fileId]) {
						node.unlink(731314072);
					} else {
						complete = false;
					}
				}
				while (-220396745 * scanIndex < index.wanted.length) {
					if (0 == index.wanted[-220396745 * scanIndex]) {
						scanIndex += 1412047495;
					} else if (-392700821 * workerQueue.pendingCount >= 250) {
						complete = false;
						break;
					} else {
						if (0 == fileStates[-220396745 * scanIndex]) {
							loadFile(-220396745 * scanIndex, 1, 2114207325);
						}
						if (0 == fileStates[scanIndex * -220396745]) {
							RSBitsBuffer queued = new RSBitsBuffer();
							queued.key = scanIndex * -6483028691039185675L;
							pendingQueue.addLast(queued, (byte) 33);
							complete = false;
						}
						scanIndex += 1412047495;
					}
				}
				if (complete) {
					loadingWanted = false;
					scanIndex = 0;
				}
			} else if (prefetchAll) {
				complete = true;
				for (RSBitsBuffer node = pendingQueue.nextForward((byte) 113); null != node; node = pendingQueue.takeCursorForward((byte) -12)) {
					int fileId = (int) (node.key * 1832417172778761211L);
					if (1 != fileStates[fileId]) {
						loadFile(fileId, 2, 2036718089);
					}
					if (1 == fileStates[fileId]) {
						node.unlink(-1567987875);
					} else {
						complete = false;
					}
				}
				while (scanIndex * -220396745 < index.wanted.length) {
					if (0 == index.wanted[scanIndex * -220396745]) {
						scanIndex += 1412047495;
					} else if (requestQueue.isLowQueueFullFromInt(380481261)) {
						complete = false;
						break;
					} else {
						if (1 != fileStates[scanIndex * -220396745]) {
							loadFile(scanIndex * -220396745, 2, 2036663482);
						}
						if (1 != fileStates[-220396745 * scanIndex]) {
							RSBitsBuffer queued = new RSBitsBuffer();
							queued.key = scanIndex * -6483028691039185675L;
							pendingQueue.addLast(queued, (byte) 34);
							complete = false;
						}
						scanIndex += 1412047495;
					}
				}
				if (complete) {
					prefetchAll = false;
					scanIndex = 0;
				}
			} else {
				pendingQueue = null;
			}
		}
		if (throttleEnabled && Clock2.currentTime(1962655790) >= nextThrottleTime * 5632697229338528003L) {
			for (FileRequest request = (FileRequest) requests.firstNode(1487184472); null != request; request = (FileRequest) requests.nextNode(-233125164)) {
				if (!request.done) {
					if (request.stale) {
						if (!request.persistent) {
							throw new RuntimeException();
						}
						request.unlink(-1441069598);
					} else {
						request.stale = true;
					}
				}
			}
			nextThrottleTime = (1000L + Clock2.currentTime(1806633829)) * -1889544533006947925L;
		}
	}

	/**
	 * Also behaves as processPending, including the throttle pass.
	 */
	void flushAndPrefetch() {
		if (null != pendingQueue) {
			if (takeNode((byte) -97) == null) {
				return;
			}
			boolean complete;
			if (loadingWanted) {
				complete = true;
				for (RSBitsBuffer node = pendingQueue.nextForward((byte) 99); null != node; node = pendingQueue.takeCursorForward((byte) -60)) {
					int fileId = (int) (node.key * 1832417172778761211L);
					if (0 == fileStates[fileId]) {
						loadFile(fileId, 1, 2130257457);
					}
					if (0 != fileStates[fileId]) {
						node.unlink(1735830530);
					} else {
						complete = false;
					}
				}
				while (-220396745 * scanIndex < index.wanted.length) {
					if (0 == index.wanted[-220396745 * scanIndex]) {
						scanIndex += 1412047495;
					} else if (-392700821 * workerQueue.pendingCount >= 250) {
						complete = false;
						break;
					} else {
						if (0 == fileStates[-220396745 * scanIndex]) {
							loadFile(-220396745 * scanIndex, 1, 2146904627);
						}
						if (0 == fileStates[scanIndex * -220396745]) {
							RSBitsBuffer queued = new RSBitsBuffer();
							queued.key = scanIndex * -6483028691039185675L;
							pendingQueue.addLast(queued, (byte) -52);
							complete = false;
						}
						scanIndex += 1412047495;
					}
				}
				if (complete) {
					loadingWanted = false;
					scanIndex = 0;
				}
			} else if (prefetchAll) {
				complete = true;
				for (RSBitsBuffer node = pendingQueue.nextForward((byte) 116); null != node; node = pendingQueue.takeCursorForward((byte) -4)) {
					int fileId = (int) (node.key * 1832417172778761211L);
					if (1 != fileStates[fileId]) {
						loadFile(fileId, 2, 2009066579);
					}
					if (1 == fileStates[fileId]) {
						node.unlink(2047842809);
					} else {
						complete = false;
					}
				}
				while (scanIndex * -220396745 < index.wanted.length) {
					if (0 == index.wanted[scanIndex * -220396745]) {
						scanIndex += 1412047495;
					} else if (requestQueue.isLowQueueFullFromInt(-219890691)) {
						complete = false;
						break;
					} else {
						if (1 != fileStates[scanIndex * -220396745]) {
							loadFile(scanIndex * -220396745, 2, 2002592371);
						}
						if (1 != fileStates[-220396745 * scanIndex]) {
							RSBitsBuffer queued = new RSBitsBuffer();
							queued.key = scanIndex * -6483028691039185675L;
							pendingQueue.addLast(queued, (byte) -2);
							complete = false;
						}
						scanIndex += 1412047495;
					}
				}
				if (complete) {
					prefetchAll = false;
					scanIndex = 0;
				}
			} else {
				pendingQueue = null;
			}
		}
		if (throttleEnabled && Clock2.currentTime(1379825196) >= nextThrottleTime * 5632697229338528003L) {
			for (FileRequest request = (FileRequest) requests.firstNode(1968997425); null != request; request = (FileRequest) requests.nextNode(-233125164)) {
				if (!request.done) {
					if (request.stale) {
						if (!request.persistent) {
							throw new RuntimeException();
						}
						request.unlink(-1565116664);
					} else {
						request.stale = true;
					}
				}
			}
			nextThrottleTime = (1000L + Clock2.currentTime(1278270709)) * -1889544533006947925L;
		}
	}

	/** The number of groups the index lists, as getFileCount. */
	public int getSize(int unused) {
		return getFileCount(unused);
	}

	/** The code shows no byte sizes of the files; this counts the slots whose disk copy is verified. */
	public int getCachedBytes(int unused) {
		// Zero when no index with a primary store has been parsed, since fileStates is then null.
		int count = 0;
		if (fileStates != null) {
			for (int slot = 0; slot < fileStates.length; slot++) {
				if (fileStates[slot] == 1) {
					count++;
				}
			}
		}
		return count;
	}

	/** The files verified so far, as getUnverifiedCount. */
	public int getCachedCount(int unused) {
		return -789523097 * unverifiedCount;
	}

	/**
	 * Behaves as getFileCount.
	 */
	public int getIndexCount() {
		if (null == index) {
			return 0;
		} else {
			return 1602130169 * index.fileCount;
		}
	}

	/**
	 * Each of these getters returns unverifiedCount, as getUnverifiedCount does.
	 */
	public int getUnverifiedTotal() {
		return -789523097 * unverifiedCount;
	}

	public int getVerifiedCount() {
		return -789523097 * unverifiedCount;
	}

	@Override
	CacheNodeChunk getHead() {
		if (index != null) {
			return index;
		}
		if (null == indexRequest) {
			if (requestQueue.isHighQueueFull(-1863784411)) {
				return null;
			}
			indexRequest = requestQueue.queueRequest(255, -1021584197 * storeId, (byte) 0, true, -85384778);
		}
		if (indexRequest.done) {
			return null;
		}
		byte[] data = indexRequest.getDataAt(-1483326287);
		if (indexRequest instanceof WorkerRequest) {
			try {
				if (null == data) {
					throw new RuntimeException();
				}
				index = new CacheNodeChunk(data, revision * -312567429, publicKey);
				if (2117838059 * index.version != expectedVersion * -971695345) {
					throw new RuntimeException();
				}
			} catch (RuntimeException exception) {
				index = null;
				if (requestQueue.isHighQueueFull(675455148)) {
					indexRequest = null;
				} else {
					indexRequest = requestQueue.queueRequest(255, -1021584197 * storeId, (byte) 0, true, 618692592);
				}
				return null;
			}
		} else {
			try {
				if (data == null) {
					throw new RuntimeException();
				}
				index = new CacheNodeChunk(data, revision * -312567429, publicKey);
			} catch (RuntimeException exception) {
				requestQueue.dispatch((byte) -104);
				index = null;
				if (requestQueue.isHighQueueFull(-2011433287)) {
					indexRequest = null;
				} else {
					indexRequest = requestQueue.queueRequest(255, -1021584197 * storeId, (byte) 0, true, -937137904);
				}
				return null;
			}
			if (null != secondaryStore) {
				workerQueue.createPreloaded(-1021584197 * storeId, data, secondaryStore, -1875363669);
			}
		}
		indexRequest = null;
		if (null != primaryStore) {
			fileStates = new byte[index.slotCount * -1036108731];
			unverifiedCount = 0;
		}
		return index;
	}

	/**
	 * Both of these behave as getNextPendingId.
	 */
	public int getFirstPendingFile() {
		if (null == index) {
			return 0;
		}
		if (!loadingWanted) {
			return index.fileCount * 1602130169;
		}
		RSBitsBuffer head = pendingQueue.nextForward((byte) 101);
		if (null == head) {
			return 0;
		}
		return (int) (head.key * 1832417172778761211L);
	}

	public int getFirstWantedFile() {
		if (null == index) {
			return 0;
		}
		if (!loadingWanted) {
			return index.fileCount * 1602130169;
		}
		RSBitsBuffer head = pendingQueue.nextForward((byte) 98);
		if (null == head) {
			return 0;
		}
		return (int) (head.key * 1832417172778761211L);
	}

	/**
	 * Both of these behave as enablePrefetch. The argument of the second is ignored.
	 */
	public void enablePrefetchAll() {
		if (null != primaryStore) {
			prefetchAll = true;
			if (null == pendingQueue) {
				pendingQueue = new LinkedQueue();
			}
		}
	}

	public void enablePrefetchIgnoringArg(int unused) {
		if (null != primaryStore) {
			prefetchAll = true;
			if (null == pendingQueue) {
				pendingQueue = new LinkedQueue();
			}
		}
	}

	@Override
	void removeAt(int fileId) {
		if (null != primaryStore) {
			for (RSBitsBuffer node = wantedQueue.nextForward((byte) 48); node != null; node = wantedQueue.takeCursorForward((byte) 29)) {
				if (fileId == node.key * 1832417172778761211L) {
					return;
				}
			}
			RSBitsBuffer queued = new RSBitsBuffer();
			queued.key = -7698262615752960205L * fileId;
			wantedQueue.addLast(queued, (byte) -39);
		}
	}

	@Override
	void seek(int fileId) {
		if (null != primaryStore) {
			for (RSBitsBuffer node = wantedQueue.nextForward((byte) 13); node != null; node = wantedQueue.takeCursorForward((byte) -69)) {
				if (fileId == node.key * 1832417172778761211L) {
					return;
				}
			}
			RSBitsBuffer queued = new RSBitsBuffer();
			queued.key = -7698262615752960205L * fileId;
			wantedQueue.addLast(queued, (byte) 18);
		}
	}

	/**
	 * Clears client-wide caches, definitions and weak references, then asks the JVM for a
	 * collection so the released objects can be reclaimed.
	 */
	static void clearCaches(int unused) {
		client.clientCache.clear(2135913343);
		ScriptOpHelperSub.resetLoginState((byte) 1);
		Definition2.clearDefinitions(true, -438881936);
		CacheUtil.clearWeakRefs((byte) -13);
		System.gc();
		UrlCodec.toolkit.ba(2, 0);
	}

	/**
	 * Copies each argument into static display fields, most through a multiplier. It clears the
	 * cached corner, edge and background sprites before ensureAssetsLoaded runs, then enables the
	 * custom tooltip.
	 */
	public static void initGlobals(ChatManager chatManager, HorizontalAlignment alignment, int layoutValue, int offsetY, int minWidth, int shapeValue, int leftSpriteId, int regionValue, int sharedCounter, int textColour, int frameCounter, byte unused) {
		DisplayModeSetter.chatManager = chatManager;
		GzipDecompressor.alignment = alignment;
		LayoutValues.unusedB = -1488025003 * layoutValue;
		DisplayModeSetter.offsetY = offsetY * -1311593179;
		DisplayModeSetter.minWidth = 2136478049 * minWidth;
		ShapeRenderer.shapeValue = shapeValue * -1618097271;
		DisplayModeSetter.leftSpriteId = -1765446489 * leftSpriteId;
		Definition2.regionValue = regionValue * 642679575;
		RegionOrigin.sharedCounter = sharedCounter * -634244239;
		CornerSpriteCache.cornerSprite = null;
		DisplayModeSetter.edgeSprite = null;
		BackgroundSpriteCache.backgroundSprite = null;
		DisplayModeSetter.textColour = textColour * 1883956617;
		FontConfig.fontId = frameCounter * -567661915;
		DisplayModeSetter.ensureAssetsLoaded();
		TooltipState.customTooltip = true;
	}

	static final void processScriptOp(ScriptStack stack, byte unused) {
		// Pops the new value from the script's int stack.
		int newValue = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		int currentValue = ClientState.preferences.offsetState4.getValue(191577883);
		// Acts only when the value differs from the stored preference and savedMusicVolume equals
		// currentMusicId.
		if (newValue != currentValue && 938399617 * SoundManager.savedMusicVolume == SoundManager.currentMusicId * 2087545743) {
			if (!StateConstants.isMenuType(client.gameState * 1342406391, -138560300)) {
				// Going from 0 to a nonzero value starts the current track. Going to 0 resets the
				// caches. Any other change sets the track volume. For example, 0 to 128 takes the
				// first branch.
				if (0 == currentValue) {
					LocationShapeSub.startMusic(ConditionList.musicArchive, SoundManager.currentMusicId * 2087545743, 0, newValue, false, 880410686);
					LocationShapeSub4.clearSettings((byte) 30);
					SoundManager.musicActive = false;
				} else if (newValue == 0) {
					ScriptStateCache.resetCaches(1973439116);
					SoundManager.musicActive = false;
				} else {
					AudioManager.setTrackVolume(newValue);
				}
			}
			// Whatever happened to playback, the new value is stored in the preferences and saved
			// to file.
			ClientState.preferences.applyToBufferAlt(ClientState.preferences.offsetState4, newValue, 435905365);
			Variant.saveBufferToFile((byte) 22);
			client.redrawPending = false;
		}
	}

	static final void pushWidgetValue(ScriptStack stack, int unused) {
		// Reads from the alternate frame when it is active, otherwise from the main frame.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		// The stack pointer is advanced first and the value is written at the slot just below it,
		// so the value ends up on top.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1818414687 * location.linkedId;
	}
}
