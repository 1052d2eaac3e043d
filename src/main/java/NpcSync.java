/**
 * The second stage of the npc update: the npcs that come into view.
 */
public class NpcSync {
	/** The index that ends the list of npcs added. */
	static final int END_OF_ADDS = 32767;

	/**
	 * Each npc added: its 15-bit index, then its tile offset from the local player (5 bits each,
	 * signed, x then y), the direction it faces (3 bits, eighths of a turn), a bit for an update
	 * block that follows, a bit that places it without a walk, and its 15-bit definition id. An
	 * npc already known keeps its entity and walks to the new tile.
	 */
	static void addNpcs(PacketBuffer buffer, int length) {
		Player local = ClientUtils.localPlayer;
		// Fewer than 15 bits left cannot hold another index, so the loop can also end without the
		// end marker.
		while (buffer.bitsAvailable(length, 0) >= 15) {
			int index = buffer.readBits(15, 0);
			if (index == END_OF_ADDS)
				break;
			ObjectNode node = (ObjectNode) client.npcTable.get(index);
			// An index not yet in npcTable gets a fresh entity, registered under that index before
			// anything else is read.
			boolean created = node == null;
			NpcEntity npc = created ? new NpcEntity(client.world.getScene(0)) : (NpcEntity) node.value;
			if (created) {
				npc.index = index * -1694680021;
				client.npcTable.put(new ObjectNode(npc), index);
			}
			npc.lastUpdateCycle = client.gameCycle * 291699151;
			// The scaled count is advanced before it is decoded, so the slot written is the new
			// count minus one.
			client.trackedIndices[(client.trackedCount += 1201420827) * -541978605 - 1] = index;
			int dx = buffer.readBits(5, 0);
			// Reads 5 bits as two's complement: 0..15 stay as they are, and 16..31 become -16..-1,
			// so 30 gives -2.
			if (dx > 15)
				dx -= 32;
			int dy = buffer.readBits(5, 0);
			if (dy > 15)
				dy -= 32;
			// Shifting by 11 makes each eighth of a turn 2048 units and a full turn 16384; a value
			// of 2 gives 4096, a quarter turn.
			int facing = buffer.readBits(3, 0) << 11;
			// npcUpdateIndices is appended the same way, except that its scaled count moves by
			// subtraction.
			if (buffer.readBits(1, 0) == 1)
				client.npcUpdateIndices[(client.npcUpdateCount -= 1024499131) * -1016504179 - 1] = index;
			boolean placed = buffer.readBits(1, 0) == 1;
			// The id is read for known npcs too, so an existing entity can take a new definition
			// here.
			npc.setDefinition(NpcConfig.definitions.getDefinition(buffer.readBits(15, 0), (byte) 0), 0);
			npc.setSize(npc.definition.modelSize * -2010317665, 0);
			// For a known npc the three facing bits are still consumed but not applied.
			if (created)
				npc.setLastAnimation(facing, 0);
			// Positions are taken relative to the local player's first path tile; for example,
			// 3200 with dx=-2 gives 3198. A new npc is always placed directly.
			npc.setPosition(local.plane, local.pathX[0] + dx, local.pathY[0] + dy, created || placed, npc.getSize((byte) 0));
		}
		// Runs after both ways out of the loop, so byte reads can follow.
		buffer.endBitAccess(0);
	}
}
