/**
 * Answers name, title and description lookups for identified types and holds static script
 * handlers. All three lookups dispatch alike: the four table-entry types read a string from the
 * table picked by definition[0], the two definition-entry types return an animation name, and any
 * other type yields null. The handlers pop ints from a ScriptStack, unpack 14-bit coordinate
 * pairs, push results back and turn a pathing entity toward its target.
 */
public class ClientScriptHandlers implements TypeStringProvider {
	/** The items archive. */
	static ArchiveCache modelStoreArchive;


	public static ArchiveCache archiveCache;

	/**
	 * Table types read definition[0]'s table at index narrowed to int; definition-entry types
	 * ignore definition and use index as an animation id.
	 */
	@Override
	public String lookupName(IdentifiedType type, int[] definition, long index) {
		if (IdentifiedType.TABLE_ENTRY == type) {
			DefinitionTable table = CacheHolder.tables.getTable(definition[0], (byte) -52);
			return table.getString((int) index, (short) -17375);
		}
		if (type != IdentifiedType.DEFINITION_ENTRY && type != IdentifiedType.DEFINITION_ENTRY_SECOND) {
			if (IdentifiedType.TABLE_ENTRY_SECOND == type || IdentifiedType.TABLE_ENTRY_THIRD == type
					|| IdentifiedType.TABLE_ENTRY_FOURTH == type) {
				return CacheHolder.tables.getTable(definition[0], (byte) -56).getString((int) index,
						(short) -5027);
			}
			return null;
		}
		AnimationDefinition entry = DefinitionRegistry.animationDefinitions.getDefinition((int) index, -616322740);
		return entry.name;
	}

	/**
	 * Same dispatch as lookupName, so for each type the title equals the name.
	 */
	@Override
	public String lookupTitle(IdentifiedType type, int[] definition, long index) {
		if (IdentifiedType.TABLE_ENTRY == type) {
			DefinitionTable table = CacheHolder.tables.getTable(definition[0], (byte) -63);
			return table.getString((int) index, (short) -9998);
		}
		if (type != IdentifiedType.DEFINITION_ENTRY && type != IdentifiedType.DEFINITION_ENTRY_SECOND) {
			if (IdentifiedType.TABLE_ENTRY_SECOND == type || IdentifiedType.TABLE_ENTRY_THIRD == type
					|| IdentifiedType.TABLE_ENTRY_FOURTH == type) {
				return CacheHolder.tables.getTable(definition[0], (byte) -92).getString((int) index,
						(short) -26370);
			}
			return null;
		}
		AnimationDefinition entry = DefinitionRegistry.animationDefinitions.getDefinition((int) index, -1379941672);
		return entry.name;
	}

	@Override
	public String lookupDescription(IdentifiedType type, int[] definition, long index) {
		if (IdentifiedType.TABLE_ENTRY == type) {
			DefinitionTable table = CacheHolder.tables.getTable(definition[0], (byte) -5);
			return table.getString((int) index, (short) -30430);
		}
		if (type != IdentifiedType.DEFINITION_ENTRY && type != IdentifiedType.DEFINITION_ENTRY_SECOND) {
			if (IdentifiedType.TABLE_ENTRY_SECOND == type || IdentifiedType.TABLE_ENTRY_THIRD == type
					|| IdentifiedType.TABLE_ENTRY_FOURTH == type) {
				return CacheHolder.tables.getTable(definition[0], (byte) -22).getString((int) index,
						(short) -594);
			}
			return null;
		}
		AnimationDefinition entry = DefinitionRegistry.animationDefinitions.getDefinition((int) index, -1491459921);
		return entry.name;
	}

	/**
	 * Pops one packed coordinate and sets CameraFlagC.focusX and InstanceState.instanceCount from
	 * the centre of that tile; -1 writes a fixed pair instead.
	 */
	static final void setCutsceneOrigin(ScriptStack stack, int dummy) {
		int packedCoord = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		if (packedCoord != -1) {
			// X sits in bits 14 to 27 and Y in the low 14 bits: packed 819220, that is (50 << 14)
			// | 20, gives zoneX 50 and zoneY 20.
			int zoneX = packedCoord >> 14 & 0x3fff;
			int zoneY = packedCoord & 0x3fff;
			WorldCoordinate location = client.world.getBase(317081440);
			// Subtracting the world base makes the tile local; below zero clamps to 0, and at or
			// past the world size becomes the size itself.
			zoneX -= -858211123 * location.x;
			if (zoneX < 0) {
				zoneX = 0;
			} else if (zoneX >= client.world.getSizeX((byte) 57)) {
				zoneX = client.world.getSizeX((byte) 52);
			}
			zoneY -= 1080799807 * location.y;
			if (zoneY < 0) {
				zoneY = 0;
			} else if (zoneY >= client.world.getSizeY((byte) 67)) {
				zoneY = client.world.getSizeY((byte) 59);
			}
			// Shifting by 9 gives 512 units per tile and adding 256 reaches its centre: local tile
			// 10 becomes 5376.
			CameraFlagC.focusX = ((zoneX << 9) + 256) * -2122003869;
			InstanceState.instanceCount = 50992903 * ((zoneY << 9) + 256) * -1;
		} else {
			CameraFlagC.focusX = 2122003869;
			InstanceState.instanceCount = 50992903;
		}
	}

	static final void executeWidgetScript(ScriptStack stack, int dummy) {
		ScriptFrame frame;
		if (stack.altFrameActive) {
			frame = stack.altFrame;
		} else {
			frame = stack.mainFrame;
		}
		LocationDefinition location = frame.location;
		ScriptOpHelper.setIntArrayElement(location, stack, 65536);
	}

	/**
	 * True only for the six codes 7, 10, 13, 15, 16 and 17; every other value is false.
	 */
	static boolean isActionKey(int character, byte dummy) {
		if (character != 10 && 16 != character && character != 17 && 15 != character && 13 != character
				&& 7 != character) {
			return false;
		}
		return true;
	}

	public static void clearSyncLocks(byte dummy) {
		synchronized (ModelBuilder.stateCache) {
			ModelBuilder.stateCache.releaseCompletedNodes(-150673119);
		}
		synchronized (ModelBuilder.modelCache) {
			ModelBuilder.modelCache.releaseCompletedNodes(-150673119);
		}
	}

	/**
	 * Turns toward the tracked target first, then applies any pending facing, and returns whatever
	 * updateTurn gives.
	 */
	static final int faceTarget(PathingEntity entity, int dummy) {
		// A mob that cannot turn returns 0 at once, skipping both facing updates and updateTurn.
		if (entity.rotationSpeed * -394832147 == 0) {
			return 0;
		}
		// -1 means no target; an npc index with no table entry leaves target null and skips the
		// turn.
		if (-1176201905 * entity.targetIndex != -1) {
			PathingEntity target = null;
			// indices from 32768 upward address the player array
			if (entity.targetIndex * -1176201905 < 32768) {
				ObjectNode data = ((ObjectNode) client.npcTable
						.get(-1176201905 * entity.targetIndex));
				if (data != null) {
					target = ((PathingEntity) data.value);
				}
			} else if (entity.targetIndex * -1176201905 >= 32768) {
				target = client.players[-1176201905 * entity.targetIndex - 32768];
			}
			if (target != null) {
				Vector3 byDiffPosition = (Vector3.difference(entity.getTransform().position,
						target.getTransform().position));
				int xOffset = (int) byDiffPosition.x;
				int zOffset = (int) byDiffPosition.z;
				// Equal positions give no direction, so no turn; an offset of x 1 and z 0 gives
				// atan2 of π/2, which becomes 4096, a quarter turn.
				if (xOffset != 0 || zOffset != 0) {
					// radians to 1/16384 turn units
					entity.turnTo(
							(int) (Math.atan2((xOffset), (zOffset)) * 2607.5945876176133)
									& 0x3fff,
							1712167245);
				}
			}
		}
		// Players keep their pending facing in lastUpdateCycle and npcs in seed and slotA; each is
		// overwritten with a constant right after use.
		if (entity instanceof Player) {
			Player player = ((Player) entity);
			// A pending facing is applied only when no walk is queued or the player is moving.
			if (player.lastUpdateCycle * 1835573693 != -1
					&& (player.pathLength * -1416420821 == 0 || -1726029137 * player.moveCounter > 0)) {
				player.turnTo(player.lastUpdateCycle * 1835573693, 2020962563);
				player.lastUpdateCycle = 1358257771;
			}
		} else if (entity instanceof NpcEntity) {
			NpcEntity npc = ((NpcEntity) entity);
			if (-1 != -1918299913 * npc.seed && (-1416420821 * npc.pathLength == 0 || 0 < npc.moveCounter * -1726029137)) {
				Vector3 position = (npc.getTransform().position);
				WorldCoordinate regionPoint = (client.world.getBase(-165199002));
				// The point to face is seed and slotA taken relative to the world base, turned
				// into an angle as above.
				int xOffset = (int) position.x - (npc.seed * -1458505984 - -658715392 * regionPoint.x
						- -658715392 * regionPoint.x);
				int zOffset = (int) position.z - (-2022321920 * npc.slotA - regionPoint.y * 1806843648
						- 1806843648 * regionPoint.y);
				if (xOffset != 0 || zOffset != 0) {
					npc.turnTo((int) (Math.atan2(xOffset, zOffset) * 2607.5945876176133)
							& 0x3fff, 826309004);
				}
				npc.seed = 655970105;
			}
		}
		return entity.updateTurn((byte) -2);
	}

	/**
	 * Pops a region id and pushes bits 14 to 27 of sizeX, then its low 14 bits; an id with no
	 * entry pushes two zeros.
	 */
	static final void pushZoneCoords(ScriptStack stack, int dummy) {
		int entryId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		MapRegion data = LookupLoader.getEntry(entryId);
		if (data == null) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -611839823 * data.sizeX >> 14
					& 0x3fff;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -611839823 * data.sizeX & 0x3fff;
		}
	}
}
