/**
 * Sizes strings the way RSByteBuffer.writeString writes them, and holds the sprite archive.
 */
public class StringEncoder {
	public static ArchiveCache spriteArchive;

	/** Bytes writeString takes for text: one a character, plus the terminating zero. */
	public static int encodedLength(String text, int dummy) {
		// For example, "abc" counts 4; it counts chars, so it matches writeString only while each
		// char writes as one byte.
		return text.length() + 1;
	}

	/** Queues the packet on the game connection. The code doesn't show what limit (200000) bounds; it is unused. */
	static void queueMessage(OutgoingPacket packet, int limit, byte dummy) {
		// Passes the packet and its byte on to TransitionRenderer.flushOutgoing.
		TransitionRenderer.flushOutgoing(packet, dummy);
	}

	/**
	 * The world-list entry of the given world id (lowestIndex to highestIndex of
	 * CacheIndexTable), or null for an id the list has no entry for.
	 */
	static LabelledFlagHolder getFlagHolder(int worldId, int dummy) {
		// Subtracts lowestIndex, read through its factor, so the lowest world maps to slot 0; for
		// example, lowest 300 puts world 305 at slot 5.
		return FlagTable.flagHolders[worldId - CacheIndexTable.lowestIndex * -1853543219];
	}

	/** The same world-list entry, as the list's row type. */
	static ListEntry getEntry(int worldId, int dummy) {
		// Returns the same object as getFlagHolder, so every LabelledFlagHolder is also a
		// ListEntry.
		return getFlagHolder(worldId, dummy);
	}
}
