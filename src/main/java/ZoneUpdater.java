/**
 * Applies one zone update (alone, or one of a batch) from the game connection's packet buffer.
 */
public class ZoneUpdater {

	/**
	 * The code shows only the update kinds, not the body layout of any of them, so the update's
	 * body cannot be told from the next one: the rest of the packet is skipped, which also ends a
	 * batch.
	 */
	static final void handleZoneUpdate(ZoneUpdateType type, byte dummy) {
		NetworkConnection connection = client.connection;
		PacketBuffer buffer = connection.inBuffer;
		buffer.position = connection.packetCount * -1575287881 * -1614012901;
	}
}
