/*
 * Builds a world list packet by hand and feeds it to EntryList in two chunks before each test. The
 * tests then check the decoded worlds, the walk over them (SlotKind.loadFromSlot starts it and
 * ComponentDecoderB.acquireFromPool continues it), the order sortAll gives for each column, and
 * the pinging of their hosts. EntryList's state is static and shared by all tests: @BeforeEach
 * reloads the list each time, and @AfterEach stops any pinging pass so it cannot run into the next
 * test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The world list as the server sends it: decoded from its chunks, sorted by its columns, walked
 * from the first world on, and its hosts timed for the ping column.
 */
class WorldListTest {
	// worlds 1, 2, 4 and 6 (slots 0, 1, 3, 5) of the range 1 to 7
	static final int[] SLOTS = { 0, 1, 3, 5 };
	/**
	 * These are parallel arrays: index i describes world SLOTS[i] + 1, which is its slot plus the
	 * lowest world, 1.
	 */
	static final int[] LOCATIONS = { 0, 1, 1, 0 };
	static final int[] FLAGS = { 1, 0, 8, 1 };
	static final String[] ACTIVITIES = { "Beta", "-", "Alpha", "-" };
	static final int[] PLAYERS = { 100, 65535, 500, 100 }; // 65535: offline

	@BeforeEach
	void loadList() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(2); // version
		out.write(1); // the tables follow
		out.write(2); // locations
		out.write(0); string(out, "Here");
		out.write(1); string(out, "There");
		out.write(1); // lowest world
		out.write(7); // the range's upper end
		out.write(SLOTS.length);
		for (int i = 0; i < SLOTS.length; i++) {
			out.write(SLOTS[i]);
			out.write(LOCATIONS[i]);
			// The flags take two bytes with the high byte 0, so world 4 has only bit 8 and worlds
			// 1 and 6 have only bit 1.
			out.write(0); out.write(FLAGS[i]);
			string(out, ACTIVITIES[i]);
			// Both hosts are loopback names, so the ping test only ever times this machine.
			string(out, i % 2 == 0 ? "127.0.0.1" : "localhost");
		}
		out.write(0); out.write(7); // table version
		for (int i = 0; i < SLOTS.length; i++) {
			out.write(SLOTS[i]);
			// For the offline world, 65535 is written as 0xff, 0xff.
			out.write(PLAYERS[i] >> 8); out.write(PLAYERS[i] & 0xff);
		}
		byte[] packet = out.toByteArray();
		// The packet is cut in half; only the second call passes true, and only that call decodes.
		int half = packet.length / 2;
		// the list comes in two chunks; only the last one decodes it
		EntryList.loadEntries(false, java.util.Arrays.copyOfRange(packet, 0, half));
		EntryList.loadEntries(true, java.util.Arrays.copyOfRange(packet, half, packet.length));
	}

	@AfterEach
	void stopResolving() {
		EntryList.resolving = false;
	}

	static void string(ByteArrayOutputStream out, String text) {
		// ISO-8859-1 gives one byte a character, and the 0 after it ends the string.
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
	}

	static String worldOrder() {
		StringBuilder order = new StringBuilder();
		// Joins the world numbers in list order, so worlds 1, 6, 4 and 2 give "1642".
		for (ListEntry entry : EntryList.entries)
			order.append(entry.labelIndex * 230367321);
		return order.toString();
	}

	@Test
	void decodedWorldsAreWalkedFromTheFirstAgain() {
		// Only the four listed slots become entries, not all seven of the range.
		assertEquals(4, EntryList.entries.length);
		ListEntry first = SlotKind.loadFromSlot(0);
		assertNotNull(first, "the walk must start at the first world");
		// The walk gives worlds in list order, and two calls past the fourth both give null.
		assertEquals(1, first.labelIndex * 230367321);
		assertEquals(100, first.primaryIndex * 1756218601);
		assertEquals("Beta", first.primaryName);
		assertEquals("127.0.0.1", first.secondaryName);
		assertEquals("Here", first.getDetails(0).name);
		assertTrue(first.isFlagBit1SetAt(0));
		ListEntry second = ComponentDecoderB.acquireFromPool(0);
		assertEquals(2, second.labelIndex * 230367321);
		assertEquals(-1, second.primaryIndex * 1756218601, "65535 players marks an offline world");
		assertEquals("There", second.getDetails(0).name);
		ListEntry third = ComponentDecoderB.acquireFromPool(0);
		assertTrue(third.isFlagBit8SetFor((byte) 0));
		assertEquals(6, ComponentDecoderB.acquireFromPool(0).labelIndex * 230367321);
		assertNull(ComponentDecoderB.acquireFromPool(0));
		assertNull(ComponentDecoderB.acquireFromPool(0));
		assertSame(first, SlotKind.loadFromSlot(0), "starting again gives the first world");
	}

	@Test
	void sortingKeepsOfflineUnpingedAndNoActivityWorldsLast() {
		// players, ties by world
		EntryList.sortAll(1, false, 0, false);
		// The two worlds with 100 players tie and are ordered by world (1, then 6); the offline
		// world 2 sorts last even when descending.
		assertEquals("1642", worldOrder());
		EntryList.sortAll(1, true, 0, false);
		assertEquals("4162", worldOrder());
		// activity: "-" goes last either way; ties by world descending
		EntryList.sortAll(3, false, 0, true);
		// The fourth argument orders the tied "-" worlds: with true it is 6 then 2, and with false
		// (below) 2 then 6.
		assertEquals("4162", worldOrder());
		EntryList.sortAll(3, true, 0, false);
		assertEquals("1426", worldOrder());
		// a flag: worlds without it first
		EntryList.sortAll(7, false, 0, false);
		// Column 7 sorts by flag bit 1, so world 4, which has only bit 8, counts as lacking it.
		assertEquals("2416", worldOrder());
		// ping: worlds not timed yet go last either way
		EntryList.entries[0].defaultIndex = 30 * 1487869353; // world 2
		EntryList.entries[3].defaultIndex = 5 * 1487869353; // world 6
		EntryList.sortAll(8, false, 0, false);
		assertEquals("6214", worldOrder());
		EntryList.sortAll(8, true, 0, false);
		assertEquals("2614", worldOrder());
		// the walk starts at the head of the sorted list
		assertEquals(2, SlotKind.loadFromSlot(0).labelIndex * 230367321);
	}

	@Test
	void loopbackHostsAreTimedOneAtATime() throws InterruptedException {
		EntryList.sortAll(0, false, -1, false); // a new order restarts the pass
		EntryList.resolving = true;
		// Keeps calling resolvePendingEntries for at most 200 × 20 ms, stopping once all four
		// worlds hold a ping other than -1.
		for (int i = 0; i < 200 && pinged() < 4; i++) {
			EntryList.resolvePendingEntries();
			Thread.sleep(20);
		}
		assertEquals(4, pinged());
		// Once every host has been timed, nothing may be left in compAIndex.
		assertNull(EntryList.compAIndex);
		for (ListEntry entry : EntryList.entries) {
			int ping = entry.defaultIndex * -1691853159;
			assertTrue(ping >= 0 && ping < HostPinger.TIMEOUT_MS, "loopback ping " + ping);
		}
	}

	static int pinged() {
		// An untimed world holds -1, the value the ping sort places last.
		int count = 0;
		for (ListEntry entry : EntryList.entries)
			if (entry.defaultIndex * -1691853159 != -1)
				count++;
		return count;
	}

}
