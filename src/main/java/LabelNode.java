/**
 * Pairs a text label with a code narrowed to a short, and stamps each node at creation with a
 * value taken from Clock2 divided by 1000. The class also hosts static helpers. One sorts the
 * shared EntryList.entries array in place. Another copies the local player's name hash, index,
 * swaying rotation and animation onto a location definition of the player content type. Others
 * compute a CRC-32 over a byte range and parse a map area with its sections from an archive file.
 */
public class LabelNode extends CacheableNode {
	String    label;
	/**
	 * Field initialisers run before the constructor body, so every node gets its time stamp even
	 * though the constructor never sets it.
	 */
	int       startTime = (int) (Clock2.currentTime(1790102846) / 1000L) * -857934811;
	short     shortCode;

	LabelNode(String text, int code) {
		label = text;
		// The cast keeps only the low 16 bits, so codes outside the short range wrap; 40000
		// becomes -25536.
		shortCode = (short) code;
	}

	/**
	 * Sorts EntryList.entries[start..end] inclusive, ordering by compareEntries with a primary key
	 * and direction and a secondary key and direction. A range with start >= end is left as is.
	 */
	static void quickSortItems(int start, int end, int primaryKey, boolean primaryAscending, int secondaryKey, boolean secondaryAscending, byte dummy) {
		if (start < end) {
			int i = (start + end) / 2;
			int storeIndex = start;
			// partition around the middle element, which is parked at the end
			ListEntry pivot = EntryList.entries[i];
			EntryList.entries[i] = EntryList.entries[end];
			EntryList.entries[end] = pivot;
			// Entries that compare less than or equal to the pivot are swapped forward to
			// storeIndex. Afterwards [start, storeIndex) holds them and [storeIndex, end) holds
			// the larger ones.
			for (int index = start; index < end; index++) {
				if (EntryList.compareEntries(EntryList.entries[index], pivot, primaryKey, primaryAscending, secondaryKey, secondaryAscending) <= 0) {
					ListEntry swap = EntryList.entries[index];
					EntryList.entries[index] = EntryList.entries[storeIndex];
					EntryList.entries[storeIndex++] = swap;
				}
			}
			// Places the pivot at storeIndex, its final position, which both recursive calls
			// exclude. For entries ordering as 3,1,2, pivot 1 goes to the end, nothing moves
			// forward, and the result is 1,2,3 with only (1,2) left to sort.
			EntryList.entries[end] = EntryList.entries[storeIndex];
			EntryList.entries[storeIndex] = pivot;
			quickSortItems(start, storeIndex - 1, primaryKey, primaryAscending, secondaryKey, secondaryAscending, (byte) -120);
			quickSortItems(storeIndex + 1, end, primaryKey, primaryAscending, secondaryKey, secondaryAscending, (byte) -26);
		}
	}

	static final void applyPlayerModel(LocationDefinition definition, byte dummy) {
		// Only definitions whose render type matches the player content type are changed.
		if (definition.renderType * 2035485209 == 228761965 * LocationDefinition.playerContentType) {
			if (ClientUtils.localPlayer.displayName == null) {
				definition.modelIdent = 0;
				definition.modelNameHash = 0;
			} else {
				definition.rotationX = 1944262598;
				// Rotation follows a sine of the game cycle, and the & 2047 mask keeps it within
				// 0..2047 before it is multiplied.
				definition.rotationY = ((int) (Math.sin((double) (client.gameCycle * 1032954575) / 40.0) * 256.0) & 2047) * 689778557;
				definition.modelKind = -1517803115;
				definition.modelIdent = 1136164179 * client.localPlayerIndex;
				definition.modelNameHash = NameHasher.hash(ClientUtils.localPlayer.displayName, 1729713164) * 1219833927;
				ActorAnimator playerAnimator = ClientUtils.localPlayer.animator;
				// The definition's animator is created on first use and then synced from the
				// player's animator. When the player has no animator, it is set to null so no
				// stale animation remains.
				if (playerAnimator != null) {
					if (definition.animator == null)
						definition.animator = new ModelAnimator();
					definition.animationId = playerAnimator.getSequenceId((byte) -100) * 1782893045;
					definition.animator.copyFrom(playerAnimator, -1552935320);
				} else
					definition.animator = null;
			}
		}
	}

	// CRC-32 over data[start, end)
	static int crc32(byte[] data, int start, int end, int dummy) {
		// Starts from all ones and inverts at the end. Each byte selects a table entry by the low
		// 8 bits of crc XOR byte. An empty range returns 0.
		int crc = -1;
		for (int i = start; i < end; i++)
			crc = (crc >>> 8) ^ RSByteBuffer.crc32Table[(crc ^ data[i]) & 255];
		crc = crc ^ 0xffffffff;
		return crc;
	}

	static MapArea loadObjectMap(ArchiveCache archive, int group, int file, int dummy) {
		// Reads in a fixed order: two strings, two ints, a byte compared with 1, two more bytes,
		// then a section count. The file layout must match this sequence.
		RSByteBuffer buffer = new RSByteBuffer(archive.readFile(group, file, (byte) 64));
		MapArea area = new MapArea(file, buffer.readString(2010348583), buffer.readString(2010348583), buffer.readInt((byte) 2), buffer.readInt((byte) 2), buffer.readUnsignedByte() == 1, buffer.readUnsignedByte(), buffer.readUnsignedByte());
		int count = buffer.readUnsignedByte();
		// Each section takes one unsigned byte followed by eight unsigned shorts, appended in file
		// order. A count of 0 leaves the queue empty.
		for (int i = 0; i < count; i++)
			area.queue.addLast(new MapSection(buffer.readUnsignedByte(), buffer.readUnsignedShort(-1960159369), buffer.readUnsignedShort(402914560), buffer.readUnsignedShort(1816083162), buffer.readUnsignedShort(-788351558), buffer.readUnsignedShort(-1291007895), buffer.readUnsignedShort(1992840234), buffer.readUnsignedShort(-1410723298), buffer.readUnsignedShort(-158009522)), (byte) 66);
		// Runs only after every section is queued, so the recalculated bounds cover all of them.
		area.recalculateBounds(1140363370);
		return area;
	}
}
