/*
 * Checks an archive's packed reference table against an expected CRC-32 and an optional 64-byte
 * digest, throwing on any mismatch, then decompresses and decodes it. decode reads its sections in
 * a fixed order: header, group ids, optional name hashes, optional digests, CRCs, versions, file
 * counts, file ids and optional file name hashes. It fills per-group arrays indexed by group id
 * and sized one past the highest id, so absent ids leave gaps. The static CRC32 is shared, so two
 * instances must not be built on different threads at once.
 */
import java.util.zip.CRC32;

/**
 * The reference table of one archive: which groups it has, each group's CRC, version and digest,
 * and the files in each group with their optional name hashes. Built from the table's packed
 * container after its CRC and digest are checked.
 */
public class CacheNodeChunk {
	/**
	 * Shared by every instance and reset before each use.
	 */
	static CRC32 crc = new CRC32();

	/**
	 * The table's own version, checked against the master index.
	 */
	int version;
	int revision;
	/**
	 * How many groups exist.
	 */
	int fileCount;
	/**
	 * One more than the highest group id; per-group arrays have this length.
	 */
	int groupCount;
	int slotCount;
	int[] groupIds;
	int[] groupHashes;
	NameHashTable groupNameMap;
	byte[][] digests;
	int[] crcs;
	int[] groupCrcs;
	int[] versions;
	/**
	 * Non-zero for each group id that exists.
	 */
	byte[] wanted;
	/**
	 * Files in each group.
	 */
	int[] fileSlotCounts;
	/**
	 * One more than the highest file id of each group; a group's file array has this length.
	 */
	int[] fileCounts;
	int[][] fileIdMap;
	int[][] fileHashes;
	NameHashTable[] fileNameMaps;

	CacheNodeChunk(byte[] packed, int expectedCrc, byte[] expectedDigest) {
		crc.reset();
		crc.update(packed, 0, packed.length);
		// The cast keeps the low 32 bits, so the CRC compares as a signed int.
		if ((int) crc.getValue() != expectedCrc) {
			throw new RuntimeException();
		}
		if (expectedDigest != null) {
			// Only a 64-byte digest is accepted; a null digest skips the check.
			if (expectedDigest.length != 64) {
				throw new RuntimeException();
			}
			byte[] digest = SceneCameraController.computeDigest(packed, 0, packed.length, 0);
			for (int i = 0; i < 64; i++) {
				if (digest[i] != expectedDigest[i]) {
					throw new RuntimeException();
				}
			}
		}
		// Decompression runs only after both checks pass.
		this.decode(ArchiveCache.decompressData(packed));
	}

	void decode(byte[] data) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		int protocol = buffer.readUnsignedByte();
		// Formats 5 to 7 only: 6 and above carry a table version, and 5 reads as version 0.
		if (protocol < 5 || protocol > 7) {
			throw new RuntimeException();
		}
		int tableVersion = protocol >= 6 ? buffer.readInt((byte) 2) : 0;
		// Both fields get the same table version, each under its own scaling.
		this.version = tableVersion * 1052763075;
		this.revision = tableVersion * 1936755131;
		int flags = buffer.readUnsignedByte();
		// Bit 0 adds name hashes and bit 1 adds digests; other bits are ignored.
		boolean named = (flags & 0x1) != 0;
		boolean hasDigests = (flags & 0x2) != 0;
		int count = readCount(buffer, protocol);
		this.fileCount = count * -2018430647;
		this.groupIds = new int[count];
		int last = -1;
		// Ids are stored as steps from the previous one: steps 0, 2, 3 give ids 0, 2, 5, so slots
		// is 6 and ids 1, 3 and 4 stay unwanted.
		for (int i = 0, id = 0; i < count; i++) {
			id += readCount(buffer, protocol);
			this.groupIds[i] = id;
			if (id > last) {
				last = id;
			}
		}
		// With no groups, last stays -1, so every array is empty.
		int slots = last + 1;
		this.groupCount = slots * 1371371149;
		this.slotCount = slots * 1371371149;
		this.wanted = new byte[slots];
		for (int i = 0; i < count; i++) {
			this.wanted[this.groupIds[i]] = 1;
		}
		this.versions = new int[slots];
		this.groupCrcs = new int[slots];
		// The same array as groupCrcs, not a copy.
		this.crcs = this.groupCrcs;
		this.fileSlotCounts = new int[slots];
		this.fileCounts = new int[slots];
		this.fileIdMap = new int[slots][];
		if (named) {
			this.groupHashes = new int[slots];
			for (int i = 0; i < slots; i++) {
				// -1 marks ids with no group, so those slots carry no name hash.
				this.groupHashes[i] = -1;
			}
			for (int i = 0; i < count; i++) {
				this.groupHashes[this.groupIds[i]] = buffer.readInt((byte) 2);
			}
			this.groupNameMap = new NameHashTable(this.groupHashes);
		}
		if (hasDigests) {
			this.digests = new byte[slots][];
			for (int i = 0; i < count; i++) {
				byte[] digest = new byte[64];
				buffer.readBytes(digest, 0, 64, (byte) 0);
				this.digests[this.groupIds[i]] = digest;
			}
		}
		// Every later section follows groupIds order, not id order, so these loops must stay in
		// this sequence to read the stream correctly.
		for (int i = 0; i < count; i++) {
			this.groupCrcs[this.groupIds[i]] = buffer.readInt((byte) 2);
		}
		for (int i = 0; i < count; i++) {
			this.versions[this.groupIds[i]] = buffer.readInt((byte) 2);
		}
		for (int i = 0; i < count; i++) {
			this.fileSlotCounts[this.groupIds[i]] = readCount(buffer, protocol);
		}
		for (int i = 0; i < count; i++) {
			int group = this.groupIds[i];
			int files = this.fileSlotCounts[group];
			int[] ids = new int[files];
			int highest = -1;
			// File ids are steps as well, restarting at 0 for each group.
			for (int j = 0, id = 0; j < files; j++) {
				id += readCount(buffer, protocol);
				ids[j] = id;
				if (id > highest) {
					highest = id;
				}
			}
			this.fileCounts[group] = highest + 1;
			// A group whose files are numbered 0..n-1 needs no id map.
			if (highest + 1 != files) {
				this.fileIdMap[group] = ids;
			}
		}
		if (named) {
			this.fileHashes = new int[slots][];
			this.fileNameMaps = new NameHashTable[slots];
			for (int i = 0; i < count; i++) {
				int group = this.groupIds[i];
				int files = this.fileSlotCounts[group];
				// Sized by fileCounts, so each hash sits at its file id and gaps stay -1.
				int[] hashes = new int[this.fileCounts[group]];
				for (int j = 0; j < hashes.length; j++) {
					hashes[j] = -1;
				}
				for (int j = 0; j < files; j++) {
					// Without a map, the j-th file read is file id j.
					int id = this.fileIdMap[group] == null ? j : this.fileIdMap[group][j];
					hashes[id] = buffer.readInt((byte) 2);
				}
				this.fileHashes[group] = hashes;
				this.fileNameMaps[group] = new NameHashTable(hashes);
			}
		}
	}

	/**
	 * Counts and id steps: two bytes before protocol 7, after it one or two bytes' worth as a
	 * short or, with the top bit set, an int.
	 */
	static int readCount(RSByteBuffer buffer, int protocol) {
		if (protocol < 7) {
			return buffer.readUnsignedShort(0);
		}
		// Peeks at the next byte without consuming it; a negative byte means its top bit is set.
		// Before protocol 7 the count is always two bytes. At 7 a set top bit marks four bytes and
		// the top bit is then cleared: bytes 80 00 01 00 give 256, and 01 00 read as a short also
		// give 256.
		if (buffer.data[buffer.position * -463893485] < 0) {
			return buffer.readInt((byte) 2) & 0x7fffffff;
		}
		return buffer.readUnsignedShort(0);
	}
}
