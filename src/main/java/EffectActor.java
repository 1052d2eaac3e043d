/**
 * Plays an effect at a stored origin and level, sets a client position for a stored id with a
 * stored value, and flags the scene as changed. apply, reset and restore do the same thing. The
 * static reader processes the npc movement block of the inbound buffer in bit mode. It rebuilds
 * the tracked index list from the survivors and records which ids need a mask update and which are
 * removed. The other helpers store two archives and pick a coordinate by quarter-turn rotation.
 */
public class EffectActor extends ActorBase {
	int originX;
	int level;
	int value;
	int id;
	int originZ;

	@Override
	public void apply() {
		// The effect is played with fixed arguments 100, 100 and false.
		EffectFactory.playEffect(-167322019 * originX, -1654042547 * originZ, 1158509631 * level, 100, 100, false, 2120205827);
		SceneObjectFactory.setClientPosition(2139912539 * id, value * -37945345, 0, (short) -15709);
		client.sceneChanged = true;
	}

	@Override
	public void reset(byte dummy) {
		EffectFactory.playEffect(-167322019 * originX, -1654042547 * originZ, 1158509631 * level, 100, 100, false, 1725856356);
		SceneObjectFactory.setClientPosition(2139912539 * id, value * -37945345, 0, (short) -13046);
		client.sceneChanged = true;
	}

	EffectActor(RSByteBuffer buffer) {
		super(buffer);
		// Five unsigned shorts are read as origin X, level, origin Z, id, value. This order must
		// match the stream, not the field order.
		originX = buffer.readUnsignedShort(-935763936) * 810870261;
		level = buffer.readUnsignedShort(843164054) * -2065400897;
		originZ = buffer.readUnsignedShort(-1160259287) * 324167813;
		id = buffer.readUnsignedShort(101296101) * 818876115;
		value = buffer.readUnsignedShort(1495542364) * 37945343;
	}

	@Override
	public void restore() {
		EffectFactory.playEffect(-167322019 * originX, -1654042547 * originZ, 1158509631 * level, 100, 100, false, 1831510005);
		SceneObjectFactory.setClientPosition(2139912539 * id, value * -37945345, 0, (short) 21641);
		client.sceneChanged = true;
	}

	static final void updateLocalPlayers(byte dummy) {
		PacketBuffer buffer = client.connection.inBuffer;
		// The first stage of an npc update pass: the mask list (readMobUpdateMasks) starts empty.
		client.npcUpdateCount = 0;
		buffer.beginBitAccess(-1974545856);
		// The 8-bit count is how many of the previously tracked entries this update covers.
		int count = buffer.readBits(8, -1134305861);
		// Tracked entries past count are moved to removedIndices. For example, 5 tracked with
		// count 3 removes the entries at 3 and 4.
		if (count < client.trackedCount * -541978605) {
			for (int i = count; i < -541978605 * client.trackedCount; i++) client.removedIndices[(client.removedCount += 961922171) * -1281393997 - 1] = client.trackedIndices[i];
		}
		// A count above the tracked total cannot be matched to existing entries and aborts with
		// RuntimeException.
		if (count > client.trackedCount * -541978605) throw new RuntimeException();
		// The tracked count restarts at zero and is rebuilt in order. Every write lands at or
		// before the index being read, so unread entries are never overwritten.
		client.trackedCount = 0;
		for (int index = 0; index < count; index++) {
			int id = client.trackedIndices[index];
			NpcEntity localPlayer = (NpcEntity) ((ObjectNode) client.npcTable.get(id)).value;
			// A 0 bit means no movement: the id stays tracked and its update cycle is stamped.
			int initialization = buffer.readBits(1, -934998739);
			if (initialization == 0) {
				client.trackedIndices[(client.trackedCount += 1201420827) * -541978605 - 1] = id;
				localPlayer.lastUpdateCycle = 291699151 * client.gameCycle;
			} else {
				// The 2-bit type means: 0 keeps the id and flags it for a mask update, 1 queues
				// one walk step, 2 queues run or fast steps, and 3 removes the id without
				// re-tracking it.
				int update = buffer.readBits(2, -2080644383);
				if (update == 0) {
					client.trackedIndices[(client.trackedCount += 1201420827) * -541978605 - 1] = id;
					localPlayer.lastUpdateCycle = 291699151 * client.gameCycle;
					client.npcUpdateIndices[(client.npcUpdateCount -= 1024499131) * -1016504179 - 1] = id;
				} else if (update == 1) {
					client.trackedIndices[(client.trackedCount += 1201420827) * -541978605 - 1] = id;
					localPlayer.lastUpdateCycle = client.gameCycle * 291699151;
					// The 3-bit value is matched by id among all categories to get the step
					// direction.
					StepDirection category = (StepDirection) SlotKind.findById(ClientUtils.getAllCategories((byte) 3), buffer.readBits(3, -974308189), 2023857608);
					localPlayer.queueStep(category, ByteSentinels.walkType.id, 1134987126);
					int flag = buffer.readBits(1, -1409520067);
					// A trailing bit of 1 also flags this id for a mask update.
					if (flag == 1) client.npcUpdateIndices[(client.npcUpdateCount -= 1024499131) * -1016504179 - 1] = id;
				} else if (update == 2) {
					client.trackedIndices[(client.trackedCount += 1201420827) * -541978605 - 1] = id;
					localPlayer.lastUpdateCycle = client.gameCycle * 291699151;
					// An extra bit picks the shape: 1 queues two run steps, each with its own
					// 3-bit direction, and 0 queues a single fast step.
					if (buffer.readBits(1, -1966775788) == 1) {
						StepDirection category = (StepDirection) SlotKind.findById(ClientUtils.getAllCategories((byte) 3), buffer.readBits(3, -1749072149), -547357071);
						localPlayer.queueStep(category, ByteSentinels.runType.id, 1134987126);
						category = (StepDirection) SlotKind.findById(ClientUtils.getAllCategories((byte) 3), buffer.readBits(3, -1137706281), 62053434);
						localPlayer.queueStep(category, ByteSentinels.runType.id, 1134987126);
					} else {
						StepDirection category = (StepDirection) SlotKind.findById(ClientUtils.getAllCategories((byte) 3), buffer.readBits(3, -1575201565), 688733822);
						localPlayer.queueStep(category, ByteSentinels.fastStepType.id, 1134987126);
					}
					int flag = buffer.readBits(1, -1694062454);
					if (flag == 1) client.npcUpdateIndices[(client.npcUpdateCount -= 1024499131) * -1016504179 - 1] = id;
				} else if (3 == update) client.removedIndices[(client.removedCount += 961922171) * -1281393997 - 1] = id;
			}
		}
	}

	public static void setTargets(ArchiveCache first, ArchiveCache second, int dummy0, int dummy1) {
		// Both archives are stored in ArchiveHolder's static fields, replacing any earlier pair.
		ArchiveHolder.firstArchive = first;
		ArchiveHolder.secondArchive = second;
	}

	// maps a coordinate within a 0..7 block for the given quarter-turn rotation
	public static int rotateCoord(int coord, int size, int rotation, byte dummy) {
		// Masking keeps only the low two bits, so rotation 5 acts as 1. For example, coord 2, size
		// 5, rotation 1 returns 7 - 2 = 5.
		rotation &= 3;
		if (rotation == 0) return size;
		if (rotation == 1) return 7 - coord;
		if (rotation == 2) return 7 - size;
		return coord;
	}
}
