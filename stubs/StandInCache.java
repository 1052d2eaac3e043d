/*
 * Stand-in update server data: the cache that StandInServer serves, built in memory at start.
 * Holds each index's groups, and writes the reference tables (255/N) and the signed master index
 * (255/255) in the formats the client's decoders read.
 */
import java.math.BigInteger;
import java.util.Map;
import java.util.TreeMap;

final class StandInCache {
	/** The master index and the reference tables are index 255; 255/255 is the master index. */
	static final int META_INDEX = 255;
	/** Reference table protocol 6: a version int and two-byte counts. */
	static final int TABLE_PROTOCOL = 6;
	static final int NAMED_FLAG = 0x1;
	static final int STORED = 0;
	/** Each group and table is served at this version; the client compares it, never orders it. */
	static final int VERSION = 1;
	/** The byte before the master index digest in the signed block; 1 to 127 keeps it 65 bytes. */
	static final int SIGNATURE_LEAD = 1;

	final BigInteger modulus;
	final BigInteger privateExponent;
	/** Index, then group id, then the group's files (file ids 0 to n-1). */
	final Map<Integer, TreeMap<Integer, byte[][]>> groups = new TreeMap<>();
	/** Index, then group id, then the name the group is looked up by. */
	final Map<Integer, TreeMap<Integer, String>> names = new TreeMap<>();

	StandInCache(BigInteger modulus, BigInteger privateExponent) {
		this.modulus = modulus;
		this.privateExponent = privateExponent;
	}

	/** Adds a group of one file (file id 0). */
	void putGroup(int index, int group, byte[] data) {
		putFiles(index, group, new byte[][] {data});
	}

	/** Adds a group of one file (file id 0) under a name the client looks the group up by. */
	synchronized void putNamedGroup(int index, int group, String name, byte[] data) {
		putFiles(index, group, new byte[][] {data});
		names.computeIfAbsent(index, key -> new TreeMap<>()).put(group, name);
	}

	/** Index, then group id, then the four XTEA keys the group's container is enciphered with. */
	final Map<Integer, TreeMap<Integer, int[]>> keys = new TreeMap<>();

	/** Adds a group of several files enciphered with the four keys (ArchiveCache.decodeFile deciphers from byte 5). */
	synchronized void putKeyedFiles(int index, int group, byte[][] files, int[] groupKeys) {
		putFiles(index, group, files);
		keys.computeIfAbsent(index, key -> new TreeMap<>()).put(group, groupKeys);
	}

	/** The stored container of a group, enciphered after its first five bytes when it has keys. */
	byte[] groupContainer(int index, int group, byte[][] files) {
		byte[] container = store(pack(files));
		int[] groupKeys = keys.getOrDefault(index, new TreeMap<>()).get(group);
		if (groupKeys == null)
			return container;
		PacketBuffer buffer = new PacketBuffer(container.length);
		System.arraycopy(container, 0, buffer.data, 0, container.length);
		buffer.xteaEncrypt(groupKeys, 5, container.length, (byte) 0);
		return buffer.data;
	}

	/** Adds a group of several files (file ids 0 to files.length - 1). */
	synchronized void putFiles(int index, int group, byte[][] files) {
		groups.computeIfAbsent(index, key -> new TreeMap<>()).put(group, files);
	}

	/** The container the update server sends for index and group, or null when there is none. */
	synchronized byte[] container(int index, int group) {
		if (index == META_INDEX) {
			if (group == META_INDEX)
				return store(masterIndex());
			return group < indexCount() ? store(referenceTable(group)) : null;
		}
		TreeMap<Integer, byte[][]> indexGroups = groups.get(index);
		byte[][] files = indexGroups == null ? null : indexGroups.get(group);
		return files == null ? null : groupContainer(index, group, files);
	}

	/** The client opens indices 0 to client.INDEX_COUNT - 1; any higher index written is counted too. */
	int indexCount() {
		int count = client.INDEX_COUNT;
		for (int index : groups.keySet()) {
			if (index != META_INDEX && index >= count)
				count = index + 1;
		}
		return count;
	}

	/**
	 * Count byte, then per index the CRC, version and Whirlpool digest of its reference table's
	 * container, then the RSA-signed lead byte and digest of all that.
	 */
	byte[] masterIndex() {
		int count = indexCount();
		RSByteBuffer entries = new RSByteBuffer(1 + count * (4 + 4 + 64));
		entries.writeByte(count, 0);
		for (int index = 0; index < count; index++) {
			byte[] table = store(referenceTable(index));
			entries.writeInt(LabelNode.crc32(table, 0, table.length, 0), 0);
			entries.writeInt(VERSION, 0);
			entries.writeBytes(SceneCameraController.computeDigest(table, 0, table.length, 0), 0, 64, 0);
		}
		byte[] digest = SceneCameraController.computeDigest(entries.data, 0, entries.data.length, 0);
		byte[] plain = new byte[1 + digest.length];
		plain[0] = (byte) SIGNATURE_LEAD;
		System.arraycopy(digest, 0, plain, 1, digest.length);
		byte[] signature = new BigInteger(plain).modPow(privateExponent, modulus).toByteArray();
		RSByteBuffer master = new RSByteBuffer(entries.data.length + signature.length);
		master.writeBytes(entries.data, 0, entries.data.length, 0);
		master.writeBytes(signature, 0, signature.length, 0);
		return master.data;
	}

	/**
	 * Protocol 6 table of an index: version, flags (names when a group was added with one), the
	 * group ids, their name hashes, the CRCs and versions of their containers, the file ids of
	 * each group and, with names, the file name hashes.
	 */
	byte[] referenceTable(int index) {
		TreeMap<Integer, byte[][]> indexGroups = groups.getOrDefault(index, new TreeMap<>());
		TreeMap<Integer, String> indexNames = names.get(index);
		boolean named = indexNames != null;
		int fileTotal = 0;
		for (byte[][] files : indexGroups.values())
			fileTotal += files.length;
		int count = indexGroups.size();
		RSByteBuffer table = new RSByteBuffer(1 + 4 + 1 + 2 + count * (2 + (named ? 4 : 0) + 4 + 4 + 2)
				+ fileTotal * (2 + (named ? 4 : 0)));
		table.writeByte(TABLE_PROTOCOL, 0);
		table.writeInt(VERSION, 0);
		table.writeByte(named ? NAMED_FLAG : 0, 0);
		table.writeShort(count, 0);
		int last = 0;
		for (int group : indexGroups.keySet()) {
			table.writeShort(group - last, 0);
			last = group;
		}
		if (named) {
			// A group added without a name gets 0, the hash of the empty name; -1, the decoder's
			// hash for an absent group, is what a trigger key of an unknown id looks up.
			for (int group : indexGroups.keySet()) {
				String name = indexNames.get(group);
				table.writeInt(name == null ? 0 : StringUtils2.hashStringCi(name.toLowerCase()), 0);
			}
		}
		for (Map.Entry<Integer, byte[][]> entry : indexGroups.entrySet()) {
			byte[] container = groupContainer(index, entry.getKey(), entry.getValue());
			table.writeInt(LabelNode.crc32(container, 0, container.length, 0), 0);
		}
		for (int group = 0; group < count; group++)
			table.writeInt(VERSION, 0);
		for (byte[][] files : indexGroups.values())
			table.writeShort(files.length, 0);
		for (byte[][] files : indexGroups.values()) {
			for (int file = 0; file < files.length; file++)
				table.writeShort(file == 0 ? 0 : 1, 0);
		}
		if (named) {
			// The loaders read a named group's file by the name "".
			for (byte[][] files : indexGroups.values()) {
				for (int file = 0; file < files.length; file++)
					table.writeInt(StringUtils2.hashStringCi(""), 0);
			}
		}
		return table.data;
	}

	/** A stored (type 0) container: compression byte, length, data. */
	static byte[] store(byte[] data) {
		RSByteBuffer container = new RSByteBuffer(1 + 4 + data.length);
		container.writeByte(STORED, 0);
		container.writeInt(data.length, 0);
		container.writeBytes(data, 0, data.length, 0);
		return container.data;
	}

	/**
	 * One file as it is; several as the archive decoder splits them: their data, then one chunk of
	 * size deltas (an int per file), then the chunk count byte.
	 */
	static byte[] pack(byte[][] files) {
		if (files.length == 1)
			return files[0];
		int size = 0;
		for (byte[] file : files)
			size += file.length;
		RSByteBuffer packed = new RSByteBuffer(size + files.length * 4 + 1);
		for (byte[] file : files)
			packed.writeBytes(file, 0, file.length, 0);
		int previous = 0;
		for (byte[] file : files) {
			packed.writeInt(file.length - previous, 0);
			previous = file.length;
		}
		packed.writeByte(1, 0);
		return packed.data;
	}
}
