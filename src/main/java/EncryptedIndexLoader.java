/*
 * Fetches an archive index through a request queue, checks its signature, and then hands out one
 * cached provider per index entry. The constructor queues the request when the high-priority queue
 * has room; otherwise each load call tries to queue it. A load call then parses the returned
 * bytes, may run the trailing block through modPow with the stored exponent and modulus, and
 * compares the result with a digest of the archive. Once that check passes, indexBuffer and
 * entries are set, and the loadEntry methods read records from that shared buffer, building each
 * provider once.
 */
import java.math.BigInteger;

public class EncryptedIndexLoader
{
	/**
	 * If the high queue is full, no request is made and pendingRequest stays null until a load
	 * method manages to queue it.
	 */
	public EncryptedIndexLoader(AbstractRequestQueue queue, WorkerQueueThread workerThread, BigInteger exp, BigInteger mod) {
		requestQueue = queue;
		workerQueueThread = workerThread;
		exponent = exp;
		modulus = mod;
		if (!requestQueue.isHighQueueFull(421643440)) pendingRequest = requestQueue.queueRequest(255, 255, (byte) 0, true, -1209667739);
	}
	/**
	 * Returns true once an index has been accepted, since a non-null indexBuffer is the only
	 * success marker. A false result changes no loaded state, so a later call repeats the attempt.
	 */
	public boolean loadVerifiedIndex() {
		if (indexBuffer != null) return true;
		else {
			if (pendingRequest == null) {
				if (requestQueue.isHighQueueFull(-2058794942)) return false;
				pendingRequest = requestQueue.queueRequest(255, 255, (byte) 0, true, 2081420676);
			}
			if (pendingRequest.done) return false;
			else {
				RSByteBuffer archiveBuffer = new RSByteBuffer(pendingRequest.getDataAt(-1483326287));
				archiveBuffer.position = 519870087;
				// The count is read as an unsigned byte, so the table can hold 0 to 255 entries.
				int entryCount = archiveBuffer.readUnsignedByte();
				archiveBuffer.position += entryCount * -244811880;
				// Everything after the entry table is the signed digest block
				byte[] encryptedData = new byte[archiveBuffer.data.length - -463893485 * archiveBuffer.position];
				archiveBuffer.readBytes(encryptedData, 0, encryptedData.length, (byte) 35);
				byte[] decryptedData;
				// If either key part is null, the block is compared exactly as it arrived.
				if ((exponent == null) || (modulus == null)) decryptedData = encryptedData;
				else {
					// BigInteger reads the bytes as a big-endian two's-complement value.
					// toByteArray returns the shortest two's-complement form, so a result whose
					// top bit is set gains a leading zero byte.
					BigInteger message = new BigInteger(encryptedData);
					BigInteger result = message.modPow(exponent, modulus);
					decryptedData = result.toByteArray();
				}
				// The block must be exactly 65 bytes long. Byte 0 is skipped, and bytes 1 through
				// 64 are compared with the first 64 bytes of the digest.
				if (decryptedData.length != 65) throw new RuntimeException();
				else {
					byte[] archiveDigest = SceneCameraController.computeDigest(archiveBuffer.data, 5, -463893485 * archiveBuffer.position - encryptedData.length - 5, 16711680);
					for (int i = 0; i < 64; i++) {
						// Any mismatch throws before entries or indexBuffer is assigned, so a
						// block that fails the check never yields a loaded index.
						if (archiveDigest[i] != decryptedData[1 + i]) throw new RuntimeException();
					}
					// Assigned before indexBuffer, so once indexBuffer marks success, the entries
					// array already exists for the loadEntry methods.
					entries = new CachedFileProvider[entryCount];
					indexBuffer = archiveBuffer;
					return true;
				}
			}
		}
	}
	/**
	 * Follows the same steps and checks as loadVerifiedIndex, including the 65-byte length rule.
	 */
	public boolean loadVerifiedIndexAlt() {
		if (indexBuffer != null) return true;
		else {
			if (pendingRequest == null) {
				if (requestQueue.isHighQueueFull(1031325057)) return false;
				pendingRequest = requestQueue.queueRequest(255, 255, (byte) 0, true, 1438446156);
			}
			if (pendingRequest.done) return false;
			else {
				RSByteBuffer archiveBuffer = new RSByteBuffer(pendingRequest.getDataAt(-1483326287));
				archiveBuffer.position = 519870087;
				int entryCount = archiveBuffer.readUnsignedByte();
				archiveBuffer.position += entryCount * -244811880;
				byte[] encryptedData = new byte[archiveBuffer.data.length - -463893485 * archiveBuffer.position];
				archiveBuffer.readBytes(encryptedData, 0, encryptedData.length, (byte) 49);
				byte[] decryptedData;
				if ((exponent == null) || (modulus == null)) decryptedData = encryptedData;
				else {
					BigInteger message = new BigInteger(encryptedData);
					BigInteger result = message.modPow(exponent, modulus);
					decryptedData = result.toByteArray();
				}
				if (decryptedData.length != 65) throw new RuntimeException();
				else {
					byte[] archiveDigest = SceneCameraController.computeDigest(archiveBuffer.data, 5, -463893485 * archiveBuffer.position - encryptedData.length - 5, 16711680);
					for (int i = 0; i < 64; i++) {
						if (archiveDigest[i] != decryptedData[1 + i]) throw new RuntimeException();
					}
					entries = new CachedFileProvider[entryCount];
					indexBuffer = archiveBuffer;
					return true;
				}
			}
		}
	}

	public boolean loadIndexUnchecked(int unused) {
		if (indexBuffer != null) return true;
		else {
			if (pendingRequest == null) {
				if (requestQueue.isHighQueueFull(1364090313)) return false;
				pendingRequest = requestQueue.queueRequest(255, 255, (byte) 0, true, -397783647);
			}
			if (pendingRequest.done) return false;
			else {
				RSByteBuffer archiveBuffer = new RSByteBuffer(pendingRequest.getDataAt(-1483326287));
				archiveBuffer.position = 519870087;
				int entryCount = archiveBuffer.readUnsignedByte();
				archiveBuffer.position += entryCount * -244811880;
				byte[] encryptedData = new byte[archiveBuffer.data.length - -463893485 * archiveBuffer.position];
				archiveBuffer.readBytes(encryptedData, 0, encryptedData.length, (byte) 11);
				byte[] decryptedData;
				if ((exponent == null) || (modulus == null)) decryptedData = encryptedData;
				else {
					BigInteger message = new BigInteger(encryptedData);
					BigInteger result = message.modPow(exponent, modulus);
					decryptedData = result.toByteArray();
				}
				// Unlike the other two loaders, this one accepts a block of either 64 or 65 bytes.
				if ((decryptedData.length != 65) && (decryptedData.length != 64)) throw new RuntimeException();
				else {
					byte[] archiveDigest = SceneCameraController.computeDigest(archiveBuffer.data, 5, -463893485 * archiveBuffer.position - encryptedData.length - 5, 16711680);
					// Lines the comparison up with the last 64 bytes of the block: a 65-byte block
					// gives offset 1, and a 64-byte block gives offset 0.
					int digestOffset = decryptedData.length - 64;
					for (int i = 0; i < 64; i++) {
						if (archiveDigest[i] != decryptedData[digestOffset + i]) throw new RuntimeException();
					}
					entries = new CachedFileProvider[entryCount];
					indexBuffer = archiveBuffer;
					return true;
				}
			}
		}
	}

	/**
	 * Throws if no index has loaded or if entryIndex is outside 0 to entries.length - 1. Otherwise
	 * it builds the provider for that slot on first use and caches it, so repeated calls return
	 * the same instance.
	 */
	CachedFileProvider loadEntryPlain(int entryIndex, FileStore dataStore, FileStore rawStore, boolean versioningFlag) {
		if (indexBuffer == null) throw new RuntimeException();
		else if ((entryIndex >= 0) && (entryIndex < entries.length)) {
			if (entries[entryIndex] != null) return entries[entryIndex];
			else {
				// Each 72-byte table record is read as the index CRC (int), its revision (int),
				// then a 64-byte hash. This moves the shared indexBuffer position, so
				// calls must not interleave.
				indexBuffer.position = -1094142814 + entryIndex * -244811880;
				int archiveId = indexBuffer.readInt((byte) 2);
				int revision = indexBuffer.readInt((byte) 2);
				byte[] hash = new byte[64];
				indexBuffer.readBytes(hash, 0, 64, (byte) -75);
				CachedFileProvider entry = new CachedFileProvider(entryIndex, dataStore, rawStore, requestQueue, workerQueueThread, archiveId, hash, revision, versioningFlag);
				entries[entryIndex] = entry;
				return entry;
			}
		} else throw new RuntimeException();
	}

	/**
	 * Uses the same lookup, bounds checks and caching as loadEntryPlain.
	 */
	CachedFileProvider loadEntry(int entryIndex, FileStore dataStore, FileStore rawStore, boolean versioningFlag) {
		if (indexBuffer == null) throw new RuntimeException();
		else if ((entryIndex >= 0) && (entryIndex < entries.length)) {
			if (entries[entryIndex] != null) return entries[entryIndex];
			else {
				indexBuffer.position = -1094142814 + entryIndex * -244811880;
				int archiveId = indexBuffer.readInt((byte) 2);
				int revision = indexBuffer.readInt((byte) 2);
				byte[] hash = new byte[64];
				indexBuffer.readBytes(hash, 0, 64, (byte) -18);
				CachedFileProvider entry = new CachedFileProvider(entryIndex, dataStore, rawStore, requestQueue, workerQueueThread, archiveId, hash, revision, versioningFlag);
				entries[entryIndex] = entry;
				return entry;
			}
		} else throw new RuntimeException();
	}

	/**
	 * Uses the same lookup, bounds checks and caching as loadEntryPlain. The provider depends only
	 * on entryIndex, the two stores and versioningFlag.
	 */
	CachedFileProvider loadEntryWithFlag(int entryIndex, FileStore dataStore, FileStore rawStore, boolean versioningFlag, byte flag) {
		if (indexBuffer == null) throw new RuntimeException();
		else if ((entryIndex >= 0) && (entryIndex < entries.length)) {
			if (entries[entryIndex] != null) return entries[entryIndex];
			else {
				indexBuffer.position = -1094142814 + entryIndex * -244811880;
				int archiveId = indexBuffer.readInt((byte) 2);
				int revision = indexBuffer.readInt((byte) 2);
				byte[] hash = new byte[64];
				indexBuffer.readBytes(hash, 0, 64, (byte) -24);
				CachedFileProvider entry = new CachedFileProvider(entryIndex, dataStore, rawStore, requestQueue, workerQueueThread, archiveId, hash, revision, versioningFlag);
				entries[entryIndex] = entry;
				return entry;
			}
		} else throw new RuntimeException();
	}

	/**
	 * Uses the same lookup, bounds checks and caching as loadEntryPlain.
	 */
	CachedFileProvider loadEntryAlt(int entryIndex, FileStore dataStore, FileStore rawStore, boolean versioningFlag) {
		if (indexBuffer == null) throw new RuntimeException();
		else if ((entryIndex >= 0) && (entryIndex < entries.length)) {
			if (entries[entryIndex] != null) return entries[entryIndex];
			else {
				indexBuffer.position = -1094142814 + entryIndex * -244811880;
				int archiveId = indexBuffer.readInt((byte) 2);
				int revision = indexBuffer.readInt((byte) 2);
				byte[] hash = new byte[64];
				indexBuffer.readBytes(hash, 0, 64, (byte) -33);
				CachedFileProvider entry = new CachedFileProvider(entryIndex, dataStore, rawStore, requestQueue, workerQueueThread, archiveId, hash, revision, versioningFlag);
				entries[entryIndex] = entry;
				return entry;
			}
		} else throw new RuntimeException();
	}

	/**
	 * Delegates to loadEntryWithFlag with versioningFlag set to true.
	 */
	public CachedFileProvider loadEntryDefault(int entryIndex, FileStore dataStore, FileStore rawStore, byte flag) {
		boolean v = true;
		return loadEntryWithFlag(entryIndex, dataStore, rawStore, v, (byte) 14);
	}

	/**
	 * Does nothing before an index loads, because entries is null until then. Afterwards every
	 * built provider is validated in a first pass, and only then is each one processed, so no
	 * processPending call runs before all validatePending calls finish.
	 */
	public void refreshEntries() {
		if (entries != null) {
			for (int i = 0; i < entries.length; i++) {
				if (entries[i] != null) entries[i].validatePending(651055130);
			}
			for (int i = 0; i < entries.length; i++) {
				if (entries[i] != null) entries[i].processPending(-1859357644);
			}
		}
	}

	/**
	 * With a guard above -1, runs the same two passes as refreshEntries over every built provider.
	 */
	public void cycleEntries(byte guard) {
		if (entries != null) {
			for (int i = 0; i < entries.length; i++) {
				if (guard <= -1) {
					while (true) {}
				}
				if (entries[i] != null) {
					if (guard <= -1) throw new IllegalStateException();
					entries[i].validatePending(651055130);
				}
			}
			for (int i = 0; (i < entries.length) && (guard > -1); i++) {
				if (entries[i] != null) entries[i].processPending(-132752448);
			}
		}
	}

	/**
	 * Runs the same two passes as refreshEntries: every built provider is validated first, then
	 * each is processed.
	 */
	public void resetEntries() {
		if (entries != null) {
			for (int i = 0; i < entries.length; i++) {
				if (entries[i] != null) entries[i].validatePending(651055130);
			}
			for (int i = 0; i < entries.length; i++) {
				if (entries[i] != null) entries[i].processPending(-1945318266);
			}
		}
	}

	/**
	 * Pops an int id from the script's int stack, looks up the matching location definition, and
	 * runs that definition's script against the same context.
	 */
	static final void popConfigAndRun(ScriptStack context, int unused) {
		int id = context.intStack[(context.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(id, (byte) 96);
		LocationScriptRunner.runLocationScript(definition, context, (byte) 15);
	}

	static final void pushConfigValue(ScriptStack context, byte unused) {
		// Takes the location from the alternate frame when altFrameActive is set, otherwise from
		// the main frame, then pushes a value derived from that location onto the int stack.
		ScriptFrame frame = (context.altFrameActive) ? context.altFrame : context.mainFrame;
		LocationDefinition definition = frame.location;
		context.intStack[857676603 * (context.intStackPointer += 1623393779) - 1] = definition.value * -1603618007;
	}

	public static int toDayNumber(long ms) {
		// Integer-divides by 86400000, the number of milliseconds in a day, then subtracts 11745.
		// For example, a time of exactly 11746 whole days returns 1.
		return (int) (ms / 86400000L) - 11745;
	}

	// Fills a rectangle with an inner colour, surrounded by a border of the given width
	static void fillPixelRows(int left, int right, int top, int bottom, int innerColor, int borderColor, int borderWidth, int unused) {
		// Example: with top 10, bottom 20 and borderWidth 2, rows 10, 11, 20 and 19 get the border
		// colour, and rows 12 through 18 get border, inner and border spans. bottom is an
		// inclusive row index. With borderWidth 0, no rows are all border, and every row from top
		// to bottom gets the three spans.
		int innerTop = borderWidth + top;
		int innerBottom = bottom - borderWidth;
		for (int i = top; i < innerTop; ++i) MapObjectSpawnSub.fillIntRange(ViewportClip.rows[i], left, right, borderColor, (byte) 6);
		for (int i = bottom; i > innerBottom; --i) MapObjectSpawnSub.fillIntRange(ViewportClip.rows[i], left, right, borderColor, (byte) 6);
		int innerLeft = borderWidth + left;
		int innerRight = right - borderWidth;
		int[] row;
		for (int i = innerTop; i <= innerBottom; ++i) {
			row = ViewportClip.rows[i];
			MapObjectSpawnSub.fillIntRange(row, left, innerLeft, borderColor, (byte) 6);
			MapObjectSpawnSub.fillIntRange(row, innerLeft, innerRight, innerColor, (byte) 6);
			MapObjectSpawnSub.fillIntRange(row, innerRight, right, borderColor, (byte) 6);
		}
	}

	/**
	 * Null until an index passes its check; its slots fill one by one as the loadEntry methods are
	 * called.
	 */
	CachedFileProvider[] entries;
	RSByteBuffer indexBuffer;
	AbstractRequestQueue requestQueue;
	WorkerQueueThread workerQueueThread;
	/**
	 * Null when the high queue was full at construction, until a load method manages to queue the
	 * request.
	 */
	QueuedRequest pendingRequest;
	/**
	 * The modPow step needs both exponent and modulus; if either is null, the signed block is used
	 * unchanged.
	 */
	BigInteger exponent;
	BigInteger modulus;
}
