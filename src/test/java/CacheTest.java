/*
 * Builds a small disk cache by hand and reads it back through ArchiveCache and CachedFileProvider.
 * A reference table is written to index 255 and three groups to index 3: one split into files
 * across two chunks, one gzipped and one XTEA-enciphered. Each test reshapes that cache to reach
 * one path: reading by id and by name, the background verify, stale or corrupt groups and tables
 * being requested again from the shared NetworkRequestQueue, an XOR-keyed reconnect over a real
 * socket, and a signed master index. Requests are answered by filling their buffers directly. The
 * last tests exercise the read-cached file, the size-bounded ResourceCache and the LRU row-array
 * cache on their own.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cache part: an archive of the disk cache opened the way IcmpHolder.openArchive opens it (its
 * reference table from index 255, its groups from its own index, each checked against the table's
 * CRC and version, what fails fetched from the update server), the master index that names the
 * tables, and the caches and buffered files beneath.
 */
class CacheTest {
	/**
	 * The archive id, used as the index file's number and as the entry under which the master
	 * store keeps its reference table.
	 */
	static final int ARCHIVE = 3;
	/**
	 * Written into the reference table and also passed to every provider.
	 */
	static final int TABLE_VERSION = 42;
	/**
	 * XTEA keys for group 2; the readFileKeyed calls must pass the same ones.
	 */
	static final int[] KEYS = { 0x11223344, 0x55667788, 0x99aabbcc, 0xddeeff00 };

	@TempDir
	File dir;
	FileStore store;
	FileStore masterStore;
	/**
	 * One queue shared by every provider in a test, so the tests can count and answer its
	 * requests.
	 */
	NetworkRequestQueue queue = new NetworkRequestQueue();

	void openStores() throws Exception {
		// Both stores share one data file; idx3 holds the archive's groups and idx255 holds its
		// reference table under entry ARCHIVE.
		CachedFileBuffer data = new CachedFileBuffer(new FileHandle(new File(dir, "main_file_cache.dat2"), "rw", 52428800L), 5200, 0);
		store = new FileStore(ARCHIVE, data, new CachedFileBuffer(new FileHandle(new File(dir, "main_file_cache.idx3"), "rw", 1048576L), 6000, 0), 1000000);
		masterStore = new FileStore(255, data, new CachedFileBuffer(new FileHandle(new File(dir, "main_file_cache.idx255"), "rw", 1048576L), 6000, 0), 1000000);
	}

	/**
	 * tableCrc is what the master index would give; a table on disk with another CRC is requested
	 * again.
	 */
	ArchiveCache open(int tableCrc, int storageMode) {
		CachedFileProvider provider = new CachedFileProvider(ARCHIVE, store, masterStore, queue, new WorkerQueueThread(), tableCrc, null, TABLE_VERSION, false);
		return new ArchiveCache(provider, false, storageMode);
	}

	static byte[] bytes(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++)
			data[i] = (byte) (i * 13 + seed);
		return data;
	}

	/**
	 * The CRC as a signed int, the form the table's int fields carry.
	 */
	static int crc(byte[] data, int length) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		return (int) crc.getValue();
	}

	/** A group as the cache keeps it: the container, then the group's version in two bytes. */
	static byte[] withVersion(byte[] container, int version) {
		byte[] out = java.util.Arrays.copyOf(container, container.length + 2);
		// Big-endian: version 300 becomes the bytes 0x01 and 0x2C.
		out[container.length] = (byte) (version >> 8);
		out[container.length + 1] = (byte) version;
		return out;
	}

	/**
	 * Group 0 ("Interfaces") holds files 0, 2 and 3 ("alpha", "beta", "gamma") stored in two
	 * chunks; group 1 one gzipped file; group 2 one file enciphered with KEYS.
	 */
	byte[][] groups = new byte[3][];
	byte[] file0 = bytes(40, 1), file2 = bytes(300, 2), file3 = bytes(7, 3), gzipped = bytes(500, 4), keyed = bytes(64, 5);

	byte[] writeCache(int version1) throws Exception {
		RSByteBuffer multi = new RSByteBuffer(1000);
		// Chunk one takes 25, 100 and 7 bytes of files 0, 2 and 3, and chunk two takes 15, 200 and
		// 0; the totals 40, 300 and 7 are the files' lengths.
		int[][] pieces = { { 25, 100, 7 }, { 15, 200, 0 } };
		int[] at = new int[3];
		byte[][] files = { file0, file2, file3 };
		for (int[] chunk : pieces)
			for (int f = 0; f < 3; f++) {
				// at[f] tracks how much of each file earlier chunks used, so chunk two continues
				// where chunk one stopped.
				multi.writeBytes(files[f], at[f], chunk[f], 0);
				at[f] += chunk[f];
			}
		for (int[] chunk : pieces) // sizes are deltas from the file before, within each chunk
			for (int f = 0, last = 0; f < 3; last = chunk[f], f++)
				multi.writeInt(chunk[f] - last, 0);
		// The chunk count, 2, closes the group's data.
		multi.writeByte(2, 0);
		// Group 0 carries version 9, matching the first version written into the table.
		groups[0] = withVersion(FileStoreTest.container(0, java.util.Arrays.copyOf(multi.data, multi.position * -463893485), -1), 9);

		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
			out.write(gzipped);
		}
		// The gzip container is given the file's unpacked length, 500.
		groups[1] = withVersion(FileStoreTest.container(2, gzip.toByteArray(), gzipped.length), 300);

		byte[] sealed = FileStoreTest.container(0, keyed, -1);
		PacketBuffer cipher = new PacketBuffer(sealed.length);
		System.arraycopy(sealed, 0, cipher.data, 0, sealed.length);
		// Enciphering starts at byte 5, so the container's first five bytes stay plain.
		cipher.xteaEncrypt(KEYS, 5, sealed.length, (byte) 0);
		groups[2] = withVersion(cipher.data, 1);

		RSByteBuffer table = new RSByteBuffer(500);
		table.writeByte(6, 0);
		table.writeInt(TABLE_VERSION, 0);
		table.writeByte(1, 0); // named
		table.writeShort(3, 0);
		for (int g = 0; g < 3; g++)
			table.writeShort(g == 0 ? 0 : 1, 0);
		// Names are hashed case-insensitively, which is how the tests find "Interfaces" and
		// "SOUNDS".
		table.writeInt(StringUtils2.hashStringCi("interfaces"), 0);
		table.writeInt(StringUtils2.hashStringCi("sounds"), 0);
		table.writeInt(StringUtils2.hashStringCi("keyed"), 0);
		for (int g = 0; g < 3; g++)
			table.writeInt(crc(groups[g], groups[g].length - 2), 0);
		table.writeInt(9, 0);
		// Passing 301 while the disk copy says 300 makes group 1 stale.
		table.writeInt(version1, 0); // what the table says group 1's version is
		table.writeInt(1, 0);
		// File counts are 3, 1 and 1; then group 0's file-id deltas 0, 2, 1 give files 0, 2 and 3,
		// and groups 1 and 2 each get file 0.
		table.writeShort(3, 0);
		table.writeShort(1, 0);
		table.writeShort(1, 0);
		table.writeShort(0, 0); // group 0: files 0, 2, 3
		table.writeShort(2, 0);
		table.writeShort(1, 0);
		table.writeShort(0, 0);
		table.writeShort(0, 0);
		// One name hash per file: alpha, beta and gamma, then empty names for the single files of
		// groups 1 and 2.
		for (String name : new String[] { "alpha", "beta", "gamma", "", "" })
			table.writeInt(StringUtils2.hashStringCi(name), 0);
		byte[] tableFile = FileStoreTest.container(0, java.util.Arrays.copyOf(table.data, table.position * -463893485), -1);

		openStores();
		for (int g = 0; g < 3; g++)
			assertTrue(store.write(g, groups[g], groups[g].length, 0));
		assertTrue(masterStore.write(ARCHIVE, tableFile, tableFile.length, 0));
		return tableFile;
	}

	@Test
	void groupsSplitIntoTheirFilesByIdAndByName() throws Exception {
		byte[] table = writeCache(300);
		// The CRC matches the table on disk, so nothing needs fetching.
		ArchiveCache archive = open(crc(table, table.length), 0);
		assertEquals(TABLE_VERSION, archive.getVersion());
		assertArrayEquals(new int[] { 0, 2, 3 }, archive.getFileIds(0, 0));
		assertArrayEquals(file2, archive.readFile(0, 2, (byte) 0));
		assertArrayEquals(file0, archive.readFile(0, 0, (byte) 0));
		assertArrayEquals(file3, archive.readFileByName("Interfaces", "GAMMA"));
		// The table lists only files 0, 2 and 3, so ids 1 and 4 give null.
		assertNull(archive.readFile(0, 1, (byte) 0)); // no file 1 in the group
		assertNull(archive.readFile(0, 4, (byte) 0));
		assertArrayEquals(gzipped, archive.readFile(1, 0, (byte) 0));
		assertArrayEquals(keyed, archive.readFileKeyed(2, 0, KEYS));
		assertEquals(100, archive.getLoadedPercent((byte) 0));
		assertEquals(0, queue.getHighQueueSize((short) 0)); // nothing had to be fetched

		// Raw archives that extract one file at a time drop the packed group and read it again.
		CachedFileProvider provider = new CachedFileProvider(ARCHIVE, store, masterStore, queue, new WorkerQueueThread(), crc(table, table.length), null, TABLE_VERSION, false);
		// The true flag with mode 2 gives the one-file-at-a-time archive; reading 3, then 0, then
		// 3 again makes it read group 0 a second time.
		ArchiveCache single = new ArchiveCache(provider, true, 2);
		assertArrayEquals(file3, single.readFile(0, 3, (byte) 0));
		assertArrayEquals(file0, single.readFile(0, 0, (byte) 0));
		assertArrayEquals(file3, single.readFile(0, 3, (byte) 0));
		assertNull(single.readFile(0, 1, (byte) 0));
		assertArrayEquals(keyed, single.readFileKeyed(2, 0, KEYS));
	}

	/** The check EncryptedIndexLoader runs each cycle: every group on disk is read and verified in the background. */
	@Test
	void backgroundCheckVerifiesTheDiskAndFetchesWhatFails() throws Exception {
		// Table version 301 against the disk's 300 makes group 1 fail the check.
		byte[] table = writeCache(301);
		CachedFileProvider provider = new CachedFileProvider(ARCHIVE, store, masterStore, queue, new WorkerQueueThread(), crc(table, table.length), null, TABLE_VERSION, false);
		// Up to 200 rounds of 5 ms, until the pending id has moved past the last group.
		for (int i = 0; i < 200 && provider.getNextPendingId(0) != 3; i++) {
			provider.validatePending(0);
			provider.processPending(0);
			Thread.sleep(5);
		}
		assertEquals(3, provider.getNextPendingId(0)); // done: it reports the group count
		assertEquals(2, provider.getCachedCount(0)); // group 1 is a version behind
		assertEquals(0, queue.getLowQueueCount(0));

		// once loading is over, the per-tick step fetches what failed at low priority on its own
		EncryptedIndexLoader savedLoader = AppearanceApplier.indexLoader;
		// A throwaway loader over its own queue, with this provider as its only entry; the saved
		// loader is put back straight afterwards.
		AppearanceApplier.indexLoader = new EncryptedIndexLoader(new NetworkRequestQueue(), null, null, null);
		AppearanceApplier.indexLoader.entries = new CachedFileProvider[] { provider };
		AppearanceApplier.releaseIndexLoader(0);
		AppearanceApplier.indexLoader.refreshEntries();
		AppearanceApplier.indexLoader = savedLoader;
		assertEquals(1, queue.getLowQueueCount(0));

		// a group asked for again is fetched at low priority, and kept once it arrives
		new ArchiveCache(provider, false, 1).removeGroupByName("SOUNDS");
		provider.validatePending(0);
		assertEquals(1, queue.getLowQueueCount(0));
		QueuedRequest request = (QueuedRequest) queue.lowQueueA.first((byte) 0);
		// Request keys put the archive in the high 32 bits and the group in the low 32.
		assertEquals(((long) ARCHIVE << 32) + 1, request.key * -8468100825878049905L);
		// Simulates a finished reply carrying the whole stored group, version bytes included, then
		// unlinks the request from the queue.
		request.buffer = new RSByteBuffer(groups[1].clone());
		request.unlink2(0);
		request.done = false;
		provider.validatePending(0);
		// All three groups now pass, and no group is wanted any more.
		assertEquals(3, provider.getCachedCount(0));
		assertNull(provider.wantedQueue.nextForward((byte) 0));
	}

	@Test
	void staleCopiesOnDiskAreFetchedFromTheServer() throws Exception {
		byte[] table = writeCache(301); // the disk copy of group 1 is version 300, one behind
		ArchiveCache archive = open(crc(table, table.length), 1);
		assertArrayEquals(file0, archive.readFile(0, 0, (byte) 0));
		assertNull(archive.readFile(1, 0, (byte) 0));
		assertNull(archive.readFile(1, 0, (byte) 0)); // the second try goes to the update server
		assertEquals(1, queue.getHighQueueSize((short) 0));
		QueuedRequest request = (QueuedRequest) queue.highQueueA.first((byte) 0);
		assertEquals(((long) ARCHIVE << 32) + 1, request.key * -8468100825878049905L);

		// The server's reply, as the queue leaves it: the container and two bytes kept free.
		// A reply that fails the CRC is asked for again; a good one is read and kept on disk
		// with the version the table gives.
		byte[] container = java.util.Arrays.copyOf(groups[1], groups[1].length - 2);
		request.buffer = new RSByteBuffer(java.util.Arrays.copyOf(container, container.length + 2));
		// Flipping one bit inside the container breaks its CRC, so the provider queues the group
		// again instead of using it.
		request.buffer.data[7] ^= 1;
		request.unlink2(0);
		request.done = false;
		assertNull(archive.readFile(1, 0, (byte) 0));
		assertEquals(1, queue.getHighQueueSize((short) 0));
		request = (QueuedRequest) queue.highQueueA.first((byte) 0);
		request.buffer = new RSByteBuffer(java.util.Arrays.copyOf(container, container.length + 2));
		request.unlink2(0);
		request.done = false;
		// The good reply decodes to the gzipped file.
		assertArrayEquals(gzipped, archive.readFile(1, 0, (byte) 0));
		byte[] kept = null;
		// The disk write happens in the background, so this polls for up to 2 seconds until index
		// 3 holds the container with version 301.
		for (int i = 0; i < 200 && !java.util.Arrays.equals(withVersion(container, 301), kept); i++) {
			Thread.sleep(10);
			kept = store.readEntry(1, 0);
		}
		assertArrayEquals(withVersion(container, 301), kept);
		// A freshly opened archive reads the group straight from disk, and no request is left in
		// the queue.
		assertArrayEquals(gzipped, open(crc(table, table.length), 1).readFile(1, 0, (byte) 0));
		assertEquals(0, queue.getHighQueueSize((short) 0));

		// A reference table on disk that is not the one the master index names is asked for
		// again, as group 3 of archive 255; the new one is used and kept on disk.
		byte[] content = ArchiveCache.decompressData(table);
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
			out.write(content);
		}
		byte[] newTable = FileStoreTest.container(2, gzip.toByteArray(), content.length);
		ArchiveCache stale = open(crc(newTable, newTable.length), 1);
		assertNull(stale.readFile(0, 0, (byte) 0));
		assertEquals(1, queue.getHighQueueSize((short) 0));
		request = (QueuedRequest) queue.highQueueA.first((byte) 0);
		// The table request is archive 255, group ARCHIVE.
		assertEquals((255L << 32) + ARCHIVE, request.key * -8468100825878049905L);
		request.buffer = new RSByteBuffer(newTable.clone());
		request.unlink2(0);
		request.done = false;
		assertArrayEquals(file0, stale.readFile(0, 0, (byte) 0));
		// Polls index 255 until the new table has been written there.
		for (int i = 0; i < 200 && !java.util.Arrays.equals(newTable, kept); i++) {
			Thread.sleep(10);
			kept = masterStore.readEntry(ARCHIVE, 0);
		}
		assertArrayEquals(newTable, kept);
	}

	/**
	 * After a bad file the update connection is dropped and the next one announces an XOR key
	 * (opcode 4); a prefetch (opcode 0) is answered with the top bit of the settings byte set, and
	 * every byte that comes back is XORed with the key.
	 */
	@Test
	void reconnectAfterABadFileUsesTheXorKeyForLowPriorityReplies() throws Exception {
		// A loopback server on a free port plays the update server's side, with a backlog of one.
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			// A request for group 300 of archive 3; the bytes sent for it are checked below.
			QueuedRequest request = queue.queueRequest(ARCHIVE, 300, (byte) 2, false, 0);
			queue.dispatch((byte) 0); // as CachedFileProvider does on a file that fails its CRC
			queue.write(ChooserFileFilter.openSocket(new java.net.Socket(server.getInetAddress(), server.getLocalPort()), 5000, 0), false, 0);
			try (java.net.Socket peer = server.accept()) {
				java.io.DataInputStream in = new java.io.DataInputStream(peer.getInputStream());
				java.io.OutputStream out = peer.getOutputStream();
				in.readFully(new byte[20]); // setup, then the logged-out message
				byte[] announce = new byte[10];
				in.readFully(announce);
				assertEquals(4, announce[0]);
				byte key = announce[1];
				// A zero key would leave the replies unchanged, so a non-zero one is required.
				assertNotEquals(0, key);
				assertTrue(queue.isAvailable((byte) 0));
				byte[] sent = new byte[10];
				in.readFully(sent);
				assertEquals(0, sent[0]);
				// After opcode 0 come eight bytes: the archive in the high int and the group in
				// the low, the same layout as the request keys.
				assertEquals(((long) ARCHIVE << 32) + 300, new java.io.DataInputStream(new java.io.ByteArrayInputStream(sent, 1, 8)).readLong());
				byte[] reply = { ARCHIVE, 0, 0, 1, 44, (byte) 0x80, 0, 0, 0, 3, 7, 8, 9 };
				// Every reply byte, header included, is XORed with the announced key.
				for (int i = 0; i < reply.length; i++)
					reply[i] ^= key;
				out.write(reply);
				out.flush();
				for (int i = 0; i < 200 && request.done; i++) {
					assertTrue(queue.isAvailable((byte) 0));
					Thread.sleep(10);
				}
				// The two trailing zeros are the two bytes left free after the data, as in the
				// other replies.
				assertArrayEquals(new byte[] { 0, 0, 0, 0, 3, 7, 8, 9, 0, 0 }, request.getDataAt(0));
				assertEquals(0, queue.getLowQueueCount(0));
			}
		}
	}

	/**
	 * The master index, request (255, 255), lists each archive's table CRC, version and digest, and
	 * is signed: the loader takes it only when the signature decodes to the digest of its entries.
	 */
	@Test
	void signedMasterIndexOpensTheArchives() throws Exception {
		byte[] table = writeCache(300);
		// A fixed seed makes the 1024-bit key pair the same on every run.
		java.util.Random random = new java.util.Random(7);
		java.math.BigInteger p = java.math.BigInteger.probablePrime(512, random), q = java.math.BigInteger.probablePrime(512, random);
		java.math.BigInteger modulus = p.multiply(q), exponent = java.math.BigInteger.valueOf(65537);
		// The private exponent is the inverse of 65537 modulo (p - 1)(q - 1).
		java.math.BigInteger secret = exponent.modInverse(p.subtract(java.math.BigInteger.ONE).multiply(q.subtract(java.math.BigInteger.ONE)));

		RSByteBuffer master = new RSByteBuffer(1000);
		master.writeByte(0, 0);
		master.writeInt(0, 0); // the length, not read
		// Four archive entries follow, for ids 0 to 3.
		master.writeByte(ARCHIVE + 1, 0);
		// Each entry is 72 bytes: a 4-byte CRC, a 4-byte version and a 64-byte digest; the entries
		// for archives 0 to 2 stay zero.
		master.position += ARCHIVE * 72 * -1614012901; // archives 0 to 2: empty
		master.writeInt(crc(table, table.length), 0);
		master.writeInt(TABLE_VERSION, 0);
		byte[] digest = SceneCameraController.computeDigest(table, 0, table.length, 0);
		master.writeBytes(digest, 0, 64, 0);
		int end = master.position * -463893485;
		// The signed block is a leading 10 followed by the 64-byte digest of everything from byte
		// 5 on, which skips the first byte and the length int.
		byte[] block = new byte[65];
		block[0] = 10;
		System.arraycopy(SceneCameraController.computeDigest(master.data, 5, end - 5, 0), 0, block, 1, 64);
		// The block is raised to the private exponent; the loader, built with 65537 and the
		// modulus, must turn it back into the block.
		byte[] signature = new java.math.BigInteger(block).modPow(secret, modulus).toByteArray();
		master.writeBytes(signature, 0, signature.length, 0);
		byte[] masterFile = java.util.Arrays.copyOf(master.data, master.position * -463893485);

		EncryptedIndexLoader loader = new EncryptedIndexLoader(queue, new WorkerQueueThread(), exponent, modulus);
		// Constructing the loader already queued the master index request.
		QueuedRequest request = (QueuedRequest) queue.highQueueA.first((byte) 0);
		assertEquals((255L << 32) + 255, request.key * -8468100825878049905L);
		assertFalse(loader.loadIndexUnchecked(0)); // not here yet
		byte[] tampered = masterFile.clone();
		// Offset 6 = 1 + 4 + 1 header bytes, plus 3 * 72 for archives 0 to 2, plus 3, which is the
		// last byte of archive 3's CRC. The changed entries no longer match the signature, so
		// loading throws.
		tampered[6 + ARCHIVE * 72 + 3] ^= 1; // the CRC of archive 3's table
		request.buffer = new RSByteBuffer(tampered);
		request.done = false;
		assertThrows(RuntimeException.class, () -> loader.loadIndexUnchecked(0));
		request.buffer = new RSByteBuffer(masterFile);
		assertTrue(loader.loadIndexUnchecked(0));

		// loadEntryPlain builds the provider for archive 3 from the accepted index.
		ArchiveCache archive = new ArchiveCache(loader.loadEntryPlain(ARCHIVE, store, masterStore, false), false, 0);
		assertArrayEquals(file2, archive.readFile(0, 2, (byte) 0));
		assertEquals(TABLE_VERSION, archive.getVersion());
	}

	/**
	 * The cache files sit behind a read-cached file (GameShell opens them with a read cache and no
	 * write buffer): reads anywhere, across the cache's edge, after writes into what it holds and
	 * past the end must all give what a plain file would.
	 */
	@Test
	void bufferedFileReadsBackWhatWasWritten() throws Exception {
		File path = new File(dir, "main_file_cache.idx0");
		CachedFileBuffer file = new CachedFileBuffer(new FileHandle(path, "rw", 4096L), 60, 0);
		// model holds what a plain file would; every write goes to both the file and the model.
		byte[] model = new byte[0];
		java.util.Random random = new java.util.Random(5);
		for (int step = 0; step < 3000; step++) {
			// Positions run up to 39 bytes past the end, so some reads cross or pass it.
			int at = random.nextInt(model.length + 40);
			// Mostly 1 to 20 bytes; one step in four allows up to 150.
			int length = 1 + random.nextInt(random.nextInt(4) == 0 ? 150 : 20);
			// Steps that would run past 3000 bytes are skipped.
			if (at + length > 3000)
				continue;
			file.setPosition(at);
			// One step in three writes, after which the file's length must match the model's.
			if (random.nextInt(3) == 0) {
				byte[] data = bytes(length, step);
				file.writeAt(data, 0, length, (short) 0);
				if (at + length > model.length)
					model = java.util.Arrays.copyOf(model, at + length);
				System.arraycopy(data, 0, model, at, length);
				assertEquals(model.length, file.getLength(0));
			} else if (at + length <= model.length) {
				byte[] read = new byte[length];
				file.readFully(read, (byte) 0);
				assertArrayEquals(java.util.Arrays.copyOfRange(model, at, at + length), read, "step " + step);
			} else {
				// A read that would run past the end throws EOFException.
				assertThrows(java.io.EOFException.class, () -> file.readFully(new byte[length], (byte) 0));
			}
		}
		// After flush the bytes on disk must equal the model.
		file.flush(0);
		assertArrayEquals(model, Files.readAllBytes(path.toPath()));
	}

	/** The size-bounded cache the definition loaders keep their decoded objects in. */
	@Test
	void resourceCacheEvictsTheLeastRecentlyUsedBySize() {
		ResourceCache cache = new ResourceCache(4);
		Object[] objects = { "zero", "one", "two", "three", "four", "five" };
		// Four entries of one unit each fill the capacity of 4.
		for (int key = 1; key <= 4; key++)
			cache.put(objects[key], key);
		assertSame(objects[1], cache.get(1)); // 1 is now the most recent
		cache.put(objects[5], 5); // evicts 2, the oldest
		assertNull(cache.get(2));
		// getUsedSpace reads 0 with the cache full and 4 once cleared, so it counts the room left.
		assertEquals(0, cache.getUsedSpace());
		cache.putSized(objects[0], 6, 2, (byte) 0); // two of room: 3 and 4 go
		assertNull(cache.get(3));
		assertNull(cache.get(4));
		assertSame(objects[1], cache.get(1));
		assertSame(objects[5], cache.get(5));
		assertSame(objects[0], cache.get(6));
		cache.putSized("again", 6, 1, (byte) 0); // a key put again gives back its old room
		// Key 6 gives back 2 units and takes 1, so entries 1, 5 and 6 hold 3 units and 1 is left.
		assertEquals(1, cache.getUsedSpace());
		assertSame(objects[1], cache.get(1));
		// A size of 5 can never fit in a capacity of 4, so the put throws.
		assertThrows(IllegalStateException.class, () -> cache.putSized("big", 7, 5, (byte) 0));

		// Entries unused past the threshold are only held softly, but still found, and a hit makes
		// them resident again; dropping them gives their room back.
		cache.updateExpiry(1, 0);
		cache.updateExpiry(1, 0);
		assertEquals(0, cache.countPending((byte) 0));
		assertSame(objects[5], cache.get(5));
		assertEquals(1, cache.countPending((byte) 0));
		// Only entry 5, touched after the expiry updates, survives; it holds 1 unit, so 3 are
		// left.
		cache.releaseCompletedNodes(0);
		assertNull(cache.get(1));
		assertSame(objects[5], cache.get(5));
		assertEquals(3, cache.getUsedSpace());
		cache.clear((short) 0);
		assertNull(cache.get(5));
		assertEquals(4, cache.getUsedSpace());
	}

	/** The rows of a generated texture share a few arrays; the least recently used row gives its array up. */
	@Test
	void rowArraysGoToTheLeastRecentlyUsedKey() {
		// Three shared arrays; the missed flag tells whether the last key had to take an array
		// over.
		LruIntArrayCache rows = new LruIntArrayCache(3, 10, 4);
		int[] zero = rows.getArray(0, (byte) 0);
		assertTrue(rows.missed);
		int[] one = rows.getArray(1, (byte) 0);
		int[] two = rows.getArray(2, (byte) 0);
		assertNotSame(zero, one);
		assertNotSame(one, two);
		assertSame(zero, rows.getArray(0, (byte) 0));
		assertFalse(rows.missed);
		assertSame(one, rows.getArray(3, (byte) 0)); // 1 is now the oldest
		assertTrue(rows.missed);
		// Key 1 lost its array, so it takes the next oldest, key 2's, and misses; asking again
		// hits.
		assertSame(two, rows.getArray(1, (byte) 0));
		assertTrue(rows.missed);
		assertSame(two, rows.getArray(1, (byte) 0));
		assertFalse(rows.missed);

		// With one array, every new key takes it over and misses.
		LruIntArrayCache single = new LruIntArrayCache(1, 10, 4);
		single.getArray(5, (byte) 0);
		assertTrue(single.missed);
		single.getArray(5, (byte) 0);
		assertFalse(single.missed);
		single.getArray(6, (byte) 0);
		assertTrue(single.missed);

		// With both sizes at 4, keys 2 and 3 get separate arrays, and resetAll returns four
		// arrays.
		LruIntArrayCache whole = new LruIntArrayCache(4, 4, 4);
		assertNotSame(whole.getArray(2, (byte) 0), whole.getArray(3, (byte) 0));
		assertTrue(whole.missed);
		whole.getArray(2, (byte) 0);
		assertFalse(whole.missed);
		assertEquals(4, whole.resetAll().length);
	}
}
