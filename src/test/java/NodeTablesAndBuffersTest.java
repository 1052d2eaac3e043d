/*
 * Tests the shared structures directly. LinkedNodeTable is checked for key chains that share a
 * bucket, for moving a node between keys and for a walk that tolerates unlinking. ObjectCache is
 * checked for least-recently-used eviction, counted removal and clear. RingBufferWriter is checked
 * for byte order across the wrap, refusal of overfull writes and drain on close, using an output
 * stream that can hold its writer thread inside write. UrlCodec is checked for how its encoding
 * and decoding treat escapes.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

/** The core structures the rest rests on: the keyed node table, the object cache's eviction order, the socket's write ring, URL text. */
class NodeTablesAndBuffersTest {
	@Test
	void tableKeepsEqualKeysInOrderApartFromBucketMatesAndWalksEveryBucket() {
		// Eight buckets, so keys 5 and 13 collide while staying different keys.
		LinkedNodeTable table = new LinkedNodeTable(8);
		RSBitsBuffer first = new RSBitsBuffer(), mate = new RSBitsBuffer(), second = new RSBitsBuffer();
		RSBitsBuffer negative = new RSBitsBuffer(), big = new RSBitsBuffer();
		table.put(first, 5);
		table.put(mate, 13); // same bucket as 5
		table.put(second, 5);
		table.put(negative, -3);
		table.put(big, 0x100000005L);
		assertSame(first, table.get(5));
		// nextMatch continues from the last get to the next node with the same key. It skips the
		// key-13 mate sitting in the same bucket.
		assertSame(second, table.nextMatch());
		assertNull(table.nextMatch());
		assertSame(mate, table.get(13));
		assertSame(negative, table.get(-3));
		assertSame(big, table.get(0x100000005L));
		// Key 21 would also land in bucket 5, yet it finds nothing, because the stored key is
		// compared in full.
		assertNull(table.get(21));
		assertEquals(5, table.size());

		// moving a node to another key takes it out of its old chain
		table.put(first, 6);
		assertSame(second, table.get(5));
		assertSame(first, table.get(6));

		// a walk may unlink what it is given and still reach every node
		int seen = 0;
		// The walk keeps its position apart from the node it returns, so unlinking that node still
		// lets it reach all five.
		for (RSBitsBuffer node = table.firstNode(0); node != null; node = table.nextNode(0)) {
			node.unlink(0);
			seen++;
		}
		assertEquals(5, seen);
		assertEquals(0, table.size());
		assertNull(table.get(5));
	}

	static CacheableNode entry(ObjectCache cache, long key) {
		CacheableNode node = new CacheableNode();
		cache.put(node, key);
		return node;
	}

	@Test
	void cacheEvictsTheLeastRecentlyUsedAndRemoveFreesASlot() {
		// Capacity 3: a fourth put evicts the entry used longest ago.
		ObjectCache cache = new ObjectCache(3);
		CacheableNode a = entry(cache, 1), b = entry(cache, 2), c = entry(cache, 3);
		assertSame(a, cache.get(1)); // a is now the most recent
		CacheableNode d = entry(cache, 4);
		assertNull(cache.get(2), "b was the least recently used");
		assertSame(a, cache.get(1));
		assertSame(c, cache.get(3));
		assertSame(d, cache.get(4));

		// remove returns how many entries went: 1 for a present key, 0 once it is gone.
		assertEquals(1, cache.remove(3, 0));
		assertEquals(0, cache.remove(3, 0));
		CacheableNode e = entry(cache, 5); // fills the freed slot: nothing goes
		assertSame(a, cache.get(1));
		assertSame(d, cache.get(4));
		assertSame(e, cache.get(5));
		entry(cache, 6); // a was touched first of the three, so it goes
		assertNull(cache.get(1));

		// After clear, all three slots are free again.
		cache.clear();
		assertNull(cache.get(4));
		for (int key = 10; key < 13; key++)
			entry(cache, key);
		for (int key = 10; key < 13; key++)
			assertNotNull(cache.get(key), "a cleared cache holds its full size again");
	}

	/** An output that holds the writer thread inside write until released. */
	static class GatedOutput extends OutputStream {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final CountDownLatch entered = new CountDownLatch(1);
		final CountDownLatch gate = new CountDownLatch(1);

		@Override
		public void write(int b) throws IOException {
			// Routed through the array form so that single bytes are gated and recorded too.
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] data, int offset, int length) throws IOException {
			entered.countDown();
			try {
				gate.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			// Locked because the writer thread appends while the test thread reads the size.
			synchronized (bytes) {
				bytes.write(data, offset, length);
			}
		}

		int size() {
			synchronized (bytes) {
				return bytes.size();
			}
		}
	}

	/**
	 * Bytes from, from+1, and so on, so order and gaps are visible in the output.
	 */
	static byte[] run(int from, int count) {
		byte[] data = new byte[count];
		for (int i = 0; i < count; i++)
			data[i] = (byte) (from + i);
		return data;
	}

	static void waitFor(GatedOutput out, int size) throws InterruptedException {
		// Polls every 5 ms for up to 400 rounds, about two seconds, before asserting the size.
		for (int i = 0; i < 400 && out.size() < size; i++)
			Thread.sleep(5);
		assertEquals(size, out.size());
	}

	@Test
	void writeRingKeepsOrderAcrossTheWrapAndRefusesWhatDoesNotFit() throws Exception {
		GatedOutput out = new GatedOutput();
		// An eight-byte ring: one full write leaves no free space until the writer thread drains
		// it.
		RingBufferWriter ring = new RingBufferWriter(out, 8);
		ring.write(run(0, 8), 0, 8, 0); // a full ring
		assertTrue(out.entered.await(2, java.util.concurrent.TimeUnit.SECONDS));
		// the eight bytes are still being written, so there is no room for one more
		assertThrows(IOException.class, () -> ring.write(run(8, 1), 0, 1, 0));
		out.gate.countDown();
		waitFor(out, 8);

		ring.write(run(8, 5), 0, 5, 0); // wraps past the end of the array
		waitFor(out, 13);
		// Offset 2 and length 5 take bytes 15 to 19 of the run 13 to 19, which is why the expected
		// output skips 13 and 14 the second time.
		ring.write(run(13, 7), 2, 5, 0); // an offset into the source
		// Offset 2 plus length 3 runs past a 4-byte source, so the write is refused.
		assertThrows(IOException.class, () -> ring.write(new byte[4], 2, 3, 0));
		// Every accepted byte is in the output once close returns, as the comparison that follows
		// shows.
		ring.close();
		byte[] expected = new byte[18];
		System.arraycopy(run(0, 13), 0, expected, 0, 13);
		System.arraycopy(run(15, 5), 0, expected, 13, 5);
		assertArrayEquals(expected, out.bytes.toByteArray());
		assertThrows(IOException.class, () -> ring.write(new byte[1], 0, 1, 0), "closed");
	}

	@Test
	void urlTextEncodesCp1252BytesAndDecodesOnlyWholeEscapes() {
		// A space becomes "+", the euro sign its cp1252 byte 0x80 and é 0xE9. The slash is
		// escaped, and ".-*_" pass through unchanged.
		assertEquals("a+b%80%2F%E9.-*_", UrlCodec.urlEncode("a b\u20ac/\u00e9.-*_"));
		// Lowercase hex digits decode the same as uppercase.
		assertEquals("a b\u20ac/\u00e9.-*_", UrlCodec.urlDecode("a+b%80%2f%E9.-*_"));
		// "%zz" and the trailing "%4" are not whole escapes, so they are kept as text, while "+"
		// still becomes a space.
		assertEquals("%zz ab%4", UrlCodec.urlDecode("%zz+ab%4"));
		assertEquals("AB", UrlCodec.urlDecode("A%00%81B")); // zero and an unused byte are dropped
	}
}
