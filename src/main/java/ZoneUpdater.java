/**
 * Applies one zone update (alone, or one of a batch) from the game connection's packet buffer.
 * The zone is the one the last zone packet named: its plane (World.cachedLevel) and its
 * south-west tile in the region (DefinitionLoader3.unusedCounter for x, Preference.cachedCameraY
 * for y). Each body starts with the tile in the zone, x in the high nibble and y in the low one.
 */
public class ZoneUpdater {

	/**
	 * The bodies: a loc added (ACTIVE_CLIENT_CHANGE: shape << 2 | rotation, int id) or taken off
	 * (ACTIVE_GENERAL_CLIENT: shape << 2 | rotation); a ground item added (ACTIVE_MOD_GENERAL_CLIENT:
	 * u16 item, u16 count), taken off (ACTIVE_SEPERATE_WORLD_CLIENT: u16 item) or recounted
	 * (MAP_ITEM_COUNT: u16 item, u16 old count, u16 new count); a projectile (MAP_PROJECTILE: end
	 * tile dx and dy, s16 target, u16 graphic, start and end height / 4, u16 start and end cycle,
	 * angle, distance / 4); a sound (MAP_SOUND: u16 sound, range in tiles, repeats, delay,
	 * volume); a loc animation (MAP_OBJECT_ANIM: shape << 2 | rotation, int sequence), played as an
	 * override on the placed loc of that shape's layer. The code shows no body for the other kinds: the rest of the packet is skipped,
	 * which also ends a batch.
	 */
	static final void handleZoneUpdate(ZoneUpdateType type, byte dummy) {
		// Every read below moves the buffer position, so each kind must consume exactly its body
		// or a batch falls out of step.
		NetworkConnection connection = client.connection;
		PacketBuffer buffer = connection.inBuffer;
		if (type != ZoneUpdateType.ACTIVE_CLIENT_CHANGE && type != ZoneUpdateType.ACTIVE_GENERAL_CLIENT && type != ZoneUpdateType.ACTIVE_MOD_GENERAL_CLIENT
				&& type != ZoneUpdateType.ACTIVE_SEPERATE_WORLD_CLIENT && type != ZoneUpdateType.MAP_ITEM_COUNT && type != ZoneUpdateType.MAP_PROJECTILE
				&& type != ZoneUpdateType.MAP_SOUND && type != ZoneUpdateType.MAP_OBJECT_ANIM) {
			// packetCount, read through its factor, is where the packet's data ends; a position
			// set there leaves nothing more to read.
			buffer.position = connection.packetCount * -1575287881 * -1614012901;
			return;
		}
		int plane = World.cachedLevel * 1269736261;
		int tile = buffer.readUnsignedByte();
		// Only three bits per axis are taken, so a zone is 8 by 8 tiles. For example, tile byte
		// 0x35 on a zone at x 48 gives x 51 and a y offset of 5.
		int x = DefinitionLoader3.unusedCounter * 96555379 + (tile >> 4 & 7);
		int y = Preference.cachedCameraY * 910972509 + (tile & 7);
		// x and y are region-local tiles, so they are tested against the region's size and not
		// against world coordinates.
		boolean inRegion = x >= 0 && y >= 0 && x < client.world.getSizeX((byte) 0) && y < client.world.getSizeY((byte) 0);
		if (type == ZoneUpdateType.ACTIVE_CLIENT_CHANGE || type == ZoneUpdateType.ACTIVE_GENERAL_CLIENT) {
			int shapeAndRotation = buffer.readUnsignedByte();
			// The low two bits are the rotation and the rest is the shape: 43 gives shape 10,
			// rotation 3.
			int shape = shapeAndRotation >> 2;
			// Only an added loc carries an id; a removal passes -1 in its place.
			int id = type == ZoneUpdateType.ACTIVE_CLIENT_CHANGE ? buffer.readInt((byte) 2) : -1;
			// objectTypes maps the shape to its tile layer, which is passed just before the shape.
			ClientState.addObject(plane, x, y, client.objectTypes[shape], shape, shapeAndRotation & 3, id, 0);
		} else if (type == ZoneUpdateType.MAP_OBJECT_ANIM) {
			// The rotation bits are dropped; the loc is found through its shape's layer alone.
			int shape = buffer.readUnsignedByte() >> 2;
			// The sequence is read even when no loc is found, which keeps a batch in step.
			int sequence = buffer.readInt((byte) 2);
			SceneObject loc = inRegion ? client.world.getRenderer(0).getObject(plane, LocPlacer.layerOf(shape), x, y, 0) : null;
			if (loc != null) {
				loc.decoder.playSequence(sequence);
			}
		} else if (type == ZoneUpdateType.MAP_PROJECTILE) {
			// The end tile comes as signed offsets from the start tile.
			int endX = x + buffer.readByte(0);
			int endY = y + buffer.readByte(0);
			int target = buffer.readShort(0);
			int graphic = buffer.readUnsignedShort(0);
			// Heights come as one byte shifted left by 4, so 10 gives 160; the distance is shifted
			// left by 2.
			int startHeight = buffer.readUnsignedByte() << 4;
			int endHeight = buffer.readUnsignedByte() << 4;
			int startCycle = buffer.readUnsignedShort(0);
			int endCycle = buffer.readUnsignedShort(0);
			int angle = buffer.readUnsignedByte();
			int distance = buffer.readUnsignedByte() << 2;
			// Both ends must lie in the region, and graphic 65535 marks no projectile; the whole
			// body has been read either way.
			if (inRegion && endX >= 0 && endY >= 0 && endX < client.world.getSizeX((byte) 0) && endY < client.world.getSizeY((byte) 0) && graphic != 65535) {
				// Tiles become world units at 512 per tile plus 256 for the tile's centre, so tile
				// 3 gives 1792. An angle byte of 255 is passed as -1.
				ProjectileSpawner.spawnProjectile(graphic, target, 0, -1, startHeight, endHeight, (x << 9) + 256, (y << 9) + 256, (endX << 9) + 256,
						(endY << 9) + 256, startCycle, endCycle, angle == 255 ? -1 : angle, distance, false, 0);
			}
		} else if (type == ZoneUpdateType.MAP_SOUND) {
			int sound = buffer.readUnsignedShort(0);
			int range = buffer.readUnsignedByte();
			int repeats = buffer.readUnsignedByte();
			int delay = buffer.readUnsignedByte();
			int volume = buffer.readUnsignedByte();
			if (inRegion) {
				// A placed sound: the queue plays it by its distance from the local player.
				PendingEntity placed = LocationKey.enqueueSpawn(sound, repeats, delay, volume, false, 256, (short) 0);
				if (placed != null) {
					// Eight bits each go to plane, x, y and range, stored through the factor:
					// plane 1, x 51, y 37 and range 10 pack to 0x0133250A.
					placed.packedPosition = (plane << 24 | x << 16 | y << 8 | range) * -1589254491;
				}
			}
		} else {
			int item = buffer.readUnsignedShort(0);
			// A removal carries only the item. An add and a recount also carry a count, and only a
			// recount carries a new count.
			int count = type == ZoneUpdateType.ACTIVE_SEPERATE_WORLD_CLIENT ? 0 : buffer.readUnsignedShort(0);
			int newCount = type == ZoneUpdateType.MAP_ITEM_COUNT ? buffer.readUnsignedShort(0) : 0;
			// The body is fully read by this point, so returning keeps a batch aligned.
			if (!inRegion) {
				return;
			}
			WorldCoordinate base = client.world.getBase(0);
			// The region base turns region-local tiles into the absolute ones that spawnMap keys
			// use.
			int absX = x + base.x * -858211123;
			int absY = y + base.y * 1080799807;
			if (type == ZoneUpdateType.ACTIVE_MOD_GENERAL_CLIENT) {
				SpawnRecord record = new SpawnRecord();
				record.defId = item * 712895363;
				record.extraCount = count * 1649143193;
				ScriptFlags.addSpawnEntry(plane, absX, absY, record, (short) 0);
			} else {
				// The key puts plane at bit 28, y at bit 14 and x in the low 14 bits: plane 0, x
				// 3200, y 3210 gives 3210 << 14 | 3200.
				SpawnEntry entry = (SpawnEntry) client.spawnMap.get(plane << 28 | absY << 14 | absX);
				if (entry == null) {
					return;
				}
				// Only the first matching record changes. A removal matches on the item alone; a
				// recount matches on the item and the old count.
				for (SpawnRecord record = (SpawnRecord) entry.spawnQueue.first((byte) 0); record != null; record = (SpawnRecord) entry.spawnQueue.next((byte) 0)) {
					if (record.defId * -1705968853 == item && (type == ZoneUpdateType.ACTIVE_SEPERATE_WORLD_CLIENT || record.extraCount * -1203956055 == count)) {
						if (type == ZoneUpdateType.MAP_ITEM_COUNT) {
							record.extraCount = newCount * 1649143193;
						} else {
							record.unlink(0);
						}
						break;
					}
				}
				// A tile left with no records is taken out of spawnMap.
				if (entry.spawnQueue.first((byte) 0) == null) {
					entry.unlink(0);
				}
			}
			// Refreshes the tile's items with region-local coordinates after any change that got
			// this far.
			ClockStateWorker.updateTileEntity(plane, x, y, 0);
		}
	}
}
