/*
 * Holds a decoded list of named members with their type and value, plus a header of key, sequence,
 * name and two flag bytes read from a byte buffer. Any of three identical decoders fills the list,
 * add and remove methods edit it afterwards, and five identical getters lazily build an index
 * order sorted by member name. The cached order in sortedIndices is shared by all five getters and
 * is cleared by every add and remove, so it is rebuilt on next request. A static helper also
 * builds an RSA-encrypted login packet.
 */
import java.util.BitSet;

public class NamedEntryList extends SyncUpdate {
	boolean hasStringNames = true;
	public ChannelMember[] entries;
	int[] sortedIndices;
	boolean hasLongIds;
	// stored multiplied by an obfuscation key; the real value is 1998720105 * count
	public int count = 0;

	static {
		new BitSet(65536);
	}

	/**
	 * Builds the name order once and caches it: copies each name beside its position, then lets
	 * ArraySorter reorder the positions along with the names; later calls return the cached array
	 * until an edit clears it.
	 */
	public int[] getSortedIndices() {
		if ((this.sortedIndices == null)) {
			String[] names = new String[1998720105 * this.count];
			this.sortedIndices = new int[1998720105 * this.count];

			for (int v = 0; ((1998720105 * this.count) > v); v++) {
				names[v] = this.entries[v].name;
				this.sortedIndices[v] = v;
			}

			ArraySorter.sort(names, this.sortedIndices, (byte) -111);
		}

		return this.sortedIndices;
	}

	public NamedEntryList(RSByteBuffer buf) {
		this.decodeFrom(buf, 1908837677);
	}

	public int[] getSortedIndicesByName(int unused) {
		if ((this.sortedIndices == null)) {
			String[] names = new String[1998720105 * this.count];
			this.sortedIndices = new int[1998720105 * this.count];

			for (int v = 0; ((1998720105 * this.count) > v); v++) {
				names[v] = this.entries[v].name;
				this.sortedIndices[v] = v;
			}

			ArraySorter.sort(names, this.sortedIndices, (byte) -123);
		}

		return this.sortedIndices;
	}

	/**
	 * Lowers the count by one, then moves the entries after index one slot down; with count 3 and
	 * index 0, the two entries at 1 and 2 move to 0 and 1. At zero the array is dropped so the
	 * next add allocates afresh.
	 */
	void removeEntry(int index) {
		this.count -= 2000962521;
		if (((1998720105 * this.count) == 0)) {
			this.entries = null;
		} else {
			ArrayUtil.copy(this.entries, 1 + index, this.entries, index,
					(1998720105 * this.count) - (index));
		}

		this.sortedIndices = null;
	}

	void removeEntryAt(int index, int unused) {
		this.count -= 2000962521;
		if (((1998720105 * this.count) == 0)) {
			this.entries = null;
		} else {
			ArrayUtil.copy(this.entries, 1 + index, this.entries, index,
					(1998720105 * this.count) - (index));
		}

		this.sortedIndices = null;
	}

	/**
	 * Case-insensitive linear scan, so with duplicate names the first match wins; returns -1 when
	 * absent.
	 */
	public int indexOf(String name, byte unused) {
		for (int index = 0; ((1998720105 * this.count) > index); index++) {
			if (this.entries[index].name.equalsIgnoreCase(name)) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * Reads a flag byte, the header, then count members in wire order; the three decoders are
	 * identical and must stay in step with the sender's layout.
	 */
	void decodeFrom(RSByteBuffer buf, int unused) {
		int flags = buf.readUnsignedByte();
		// Flags only ever switch these on, and hasStringNames starts true, so bit 2 cannot turn
		// name reading off.
		if ((((flags & 1) != 0))) {
			this.hasLongIds = true;
		}

		if ((((flags & 2) != 0))) {
			this.hasStringNames = true;
		}

		this.key = (buf.readLong(-1513893489) * -7698262615752960205L);
		this.sequence = (buf.readLong(-1293116781) * -2978884514711983171L);
		this.name = buf.readString(2010348583);
		// One byte between name and flagA is read and discarded to keep the buffer aligned.
		buf.readUnsignedByte();
		this.flagA = buf.readByte(-1762854753);
		this.flagB = buf.readByte(-1296063021);
		this.count = (buf.readInt(2124451012) * 2000962521);
		// With a count of zero or less the existing entries array is left as it was.
		if (((1998720105 * this.count) > 0)) {
			this.entries = null;

			for (int index = 0; ((1998720105 * this.count) > index); index++) {
				ChannelMember entry = new ChannelMember();
				if (this.hasLongIds) {
					// The per-member long is consumed but not kept.
					buf.readLong(1623718974);
				}

				if (this.hasStringNames) {
					entry.name = buf.readString(2010348583);
				}

				entry.type = buf.readByte(553695187);
				entry.value = (buf.readInt(1774320951) * -203567593);
				this.entries = growEntries(this.entries, index, 1998720105 * this.count);
				this.entries[index] = entry;
			}
		}

	}

	public int[] getSortedIndicesOrdered() {
		if ((this.sortedIndices == null)) {
			String[] names = new String[1998720105 * this.count];
			this.sortedIndices = new int[1998720105 * this.count];

			for (int v = 0; ((1998720105 * this.count) > v); v++) {
				names[v] = this.entries[v].name;
				this.sortedIndices[v] = v;
			}

			ArraySorter.sort(names, this.sortedIndices, (byte) -117);
		}

		return this.sortedIndices;
	}

	/**
	 * Copies the first count entries into an array of the given length; the caller makes that
	 * length larger than count.
	 */
	void resizeEntries(int count, int unused) {
		if ((this.entries != null)) {
			ChannelMember[] resized = new ChannelMember[count];
			ArrayUtil.copy(this.entries, 0, resized, 0, 1998720105 * this.count);
			this.entries = resized;
		} else {
			this.entries = new ChannelMember[count];
		}

	}

	void addEntry(ChannelMember entry, byte unused) {
		// Grows in steps of five: with count 5 in a length 5 array the new length is 10.
		if ((((this.entries == null)) || ((1998720105 * this.count) >= this.entries.length))) {
			this.resizeEntries((5 + this.count * 1998720105), 783070647);
		}

		// Adding 2000962521 raises the decoded count by one, so the new entry lands at the old
		// count.
		this.entries[(this.count += 2000962521) * 1998720105 - 1] = entry;
		this.sortedIndices = null;
	}

	public int[] buildSortedIndices() {
		if ((this.sortedIndices == null)) {
			String[] names = new String[1998720105 * this.count];
			this.sortedIndices = new int[1998720105 * this.count];

			for (int v = 0; ((1998720105 * this.count) > v); v++) {
				names[v] = this.entries[v].name;
				this.sortedIndices[v] = v;
			}

			ArraySorter.sort(names, this.sortedIndices, (byte) -81);
		}

		return this.sortedIndices;
	}

	void appendEntry(ChannelMember entry) {
		if ((((this.entries == null)) || ((1998720105 * this.count) >= this.entries.length))) {
			this.resizeEntries((5 + this.count * 1998720105), 412070776);
		}

		this.entries[(this.count += 2000962521) * 1998720105 - 1] = entry;
		this.sortedIndices = null;
	}

	public int[] sortIndicesByName() {
		if ((this.sortedIndices == null)) {
			String[] names = new String[1998720105 * this.count];
			this.sortedIndices = new int[1998720105 * this.count];

			for (int v = 0; ((1998720105 * this.count) > v); v++) {
				names[v] = this.entries[v].name;
				this.sortedIndices[v] = v;
			}

			ArraySorter.sort(names, this.sortedIndices, (byte) -114);
		}

		return this.sortedIndices;
	}

	void readFrom(RSByteBuffer buf) {
		int flags = buf.readUnsignedByte();
		if ((((flags & 1) != 0))) {
			this.hasLongIds = true;
		}

		if ((((flags & 2) != 0))) {
			this.hasStringNames = true;
		}

		this.key = (buf.readLong(1916253097) * -7698262615752960205L);
		this.sequence = (buf.readLong(1900284623) * -2978884514711983171L);
		this.name = buf.readString(2010348583);
		buf.readUnsignedByte();
		this.flagA = buf.readByte(-984855706);
		this.flagB = buf.readByte(-1293203067);
		this.count = (buf.readInt(-1395498775) * 2000962521);
		if (((1998720105 * this.count) > 0)) {
			this.entries = null;

			for (int index = 0; ((1998720105 * this.count) > index); index++) {
				ChannelMember entry = new ChannelMember();
				if (this.hasLongIds) {
					buf.readLong(-1044122102);
				}

				if (this.hasStringNames) {
					entry.name = buf.readString(2010348583);
				}

				entry.type = buf.readByte(-2026588498);
				entry.value = (buf.readInt(563862302) * -203567593);
				this.entries = growEntries(this.entries, index, 1998720105 * this.count);
				this.entries[index] = entry;
			}
		}

	}

	void parseFrom(RSByteBuffer buf) {
		int flags = buf.readUnsignedByte();
		if ((((flags & 1) != 0))) {
			this.hasLongIds = true;
		}

		if ((((flags & 2) != 0))) {
			this.hasStringNames = true;
		}

		this.key = (buf.readLong(-1599611015) * -7698262615752960205L);
		this.sequence = (buf.readLong(1481200518) * -2978884514711983171L);
		this.name = buf.readString(2010348583);
		buf.readUnsignedByte();
		this.flagA = buf.readByte(-1343763528);
		this.flagB = buf.readByte(-2071558771);
		this.count = (buf.readInt(-1273019898) * 2000962521);
		if (((1998720105 * this.count) > 0)) {
			this.entries = null;

			for (int v = 0; ((1998720105 * this.count) > v); v++) {
				ChannelMember entry = new ChannelMember();
				if (this.hasLongIds) {
					buf.readLong(-603601255);
				}

				if (this.hasStringNames) {
					entry.name = buf.readString(2010348583);
				}

				entry.type = buf.readByte(1789465852);
				entry.value = (buf.readInt(-1276112468) * -203567593);
				this.entries = growEntries(this.entries, v, 1998720105 * this.count);
				this.entries[v] = entry;
			}
		}

	}

	/**
	 * Returns the array unchanged while it still has room for slot filled, otherwise starts at
	 * length 1 and then doubles, capped at total; for total 5 the lengths go 1, 2, 4, 5.
	 */
	private static ChannelMember[] growEntries(ChannelMember[] current, int filled, int total) {
		if (current != null && filled < current.length) {
			return current;
		}
		int size = current == null ? 1 : (int) Math.min((long) total, 2L * current.length);
		ChannelMember[] grown = new ChannelMember[size];
		if (current != null) {
			// Only the filled slots are carried over; the rest are set afterwards by the decoder
			// loop.
			System.arraycopy(current, 0, grown, 0, filled);
		}
		return grown;
	}

	/**
	 * Writes a zero long, the username, the session id and the client id in that order, then
	 * RSA-encrypts the buffer with the login key pair; the receiver reads these fields in this
	 * order.
	 */
	static RSByteBuffer buildLoginPacket(int unused) {
		RSByteBuffer buffer = PathStepper
				.createRandomSeedBuffer((byte) 85);
		buffer.writeLong(0L);
		buffer.writeString(AppFlags.username, (byte) 26);
		buffer.writeLong(-1693717384156193455L
				* AppFlags.sessionId);
		buffer.writeLong(client.clientId
				* -4420912557978202415L);
		buffer.encryptRsa(RsaKeys.LOGIN_EXPONENT,
				RsaKeys.LOGIN_MODULUS, 1848614265);
		return buffer;
	}
}
