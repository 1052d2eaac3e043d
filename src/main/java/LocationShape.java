/**
 * Abstract base for shapes that decide whether a tile at a level counts as reached, using a stored
 * rectangle (minX, minY, maxX, maxY) that each subclass passes to its own test. Static client
 * helpers sit alongside it: script-stack handlers, a guarded map tick pass, recursive removal of
 * an interface group, and removal of a name from the ignores list.
 */
public abstract class LocationShape {
	public int maxX;
	public int minY;
	public int minX;
	public int maxY;
	public static ArchiveCache archiveCache = null;

	public abstract boolean containsPoint(int level, int x, int y, CollisionMap collisionMap);

	public abstract boolean containsPointWithin(int level, int x, int y, CollisionMap collisionMap, int objectSpacing);

	LocationShape() {
	}

	static final void enableFlagCommand(ScriptStack stack, int script) {
		CompassSprite.setFlag(true, (short) -6525);
	}

	/**
	 * Reads a widget entry index and a location index from the int stack, then pushes that
	 * location's scaled value, or 0 when the entry is null; a location index past the array
	 * throws.
	 */
	static final void pushModelValue(ScriptStack stack, short script) {
		stack.intStackPointer -= -1048179738;
		int modelIndex = stack.intStack[857676603 * stack.intStackPointer];
		int flags = stack.intStack[stack.intStackPointer * 857676603 + 1];
		if (ScriptTable.widgetEntries[modelIndex] == null) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 756274631
					* ScriptTable.widgetEntries[modelIndex].locations[flags].value;
		}
	}

	/**
	 * Pushes 1 only when sceneFlagSet is true and sceneFlagBlocked is false; otherwise it pushes
	 * 0.
	 */
	static final void pushSceneFlag(ScriptStack stack, int script) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.sceneFlagSet
                && !client.sceneFlagBlocked ? 1 : 0;
	}

	public static void ensureMapLoaded(int arg) {
		// Later calls do nothing while mapLoaded stays true. If a tick pass throws, the flag is
		// never set and the next call retries.
		if (!DefaultAssets.mapLoaded) {
			TileShapeData.tickAllEntries(
					client.world.getScene(-1120190392).tileEntries, (byte) -107);
			if (client.world.getScene(-1120190392).overlayTileEntries != null) {
				TileShapeData.tickAllEntries(
						client.world.getScene(-1120190392).overlayTileEntries, (byte) -64);
			}
			DefaultAssets.mapLoaded = true;
		}
	}

	/**
	 * Unlinks the entity, clears its group and refreshes the display. It then removes each open
	 * interface of type 3 whose key's upper 16 bits equal the group id, recursing so that nested
	 * children go too.
	 */
	public static final void removeEntityGroup(InterfaceNode entity, boolean removeAll, boolean keepCurrent,
			int group) {
		int groupId = entity.groupId * -1618985261;
		int definitionId = (int) (1832417172778761211L * entity.key);

		entity.unlink(-252539941);
		if (removeAll) {
			NamedEntryNode.resetSlot(groupId, 1575933815);
		}

		GroupRegistry.clearGroup(groupId, -1790177291);
		LocationDefinition definition = VarBitCache.getCachedObject(definitionId, (byte) 64);
		if (definition != null) {
			RequestQueue.markVisible(definition, 1465104083);
		}

		DisplayState.refresh(-1978099883);
		if (!keepCurrent && client.rootInterfaceId * 388111525 != -1) {
			InterfaceRefresher.refreshInterface(388111525 * client.rootInterfaceId, 1, (byte) 5);
		}

		LastTime iterator = new LastTime(client.openInterfaces.table);

		for (InterfaceNode node = (InterfaceNode) iterator.getFirstNode((byte) 1); node != null; node = (InterfaceNode) iterator
				.next()) {
			// A recursive call can unlink the node this loop is on, so iteration restarts from the
			// first node instead of following a stale link; an empty table ends the method.
			if (!node.isLinked(994633727)) {
				node = (InterfaceNode) iterator.getFirstNode((byte) 1);
				if (node == null) {
					return;
				}
			}

			if (3 == node.type * -657283375) {
				int childKey = (int) (1832417172778761211L * node.key);
				// The upper 16 bits name the parent group. For example, childKey 327682 gives
				// 327682 >>> 16 = 5, which is a child of group 5.
				if (childKey >>> 16 == groupId) {
					removeEntityGroup(node, true, keepCurrent, 1644699767);
				}
			}
		}

	}

	/**
	 * Null names, or names that normalize to null, are ignored. Only the first entry that matches
	 * by normalized name is removed, and a REMOVE_FRIEND packet carrying a length byte and the
	 * name is queued.
	 */
	public static final void removeFriendByName(String name, int modifiers) {
		if (name != null) {
			String normalizedName = ServerEnvironment.normalizeText(name, 2119114232);
			if (normalizedName != null) {
				for (int i = 0; i < client.ignoreCount * 1825076179; i++) {
					ClientHelper clientHelper = client.ignores[i];
					String friendName = clientHelper.name;
					String normalizedFriendName = ServerEnvironment.normalizeText(friendName, 2086046435);
					if (ScriptUtil.matchesIgnoringHash(name, normalizedName, friendName, normalizedFriendName,
							-1920011544)) {
						// The count drops before the shift, so j + 1 reaches exactly the old last
						// entry; that last slot keeps its old reference.
						client.ignoreCount -= -670737317;

						for (int j = i; j < 1825076179 * client.ignoreCount; j++) {
							client.ignores[j] = client.ignores[1 + j];
						}

						client.friendsUpdateCycle = -93263521 * client.gameCycle;
						NetworkConnection connection = ClientHelper.selectPanelByState(-1906109890);
						OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.REMOVE_FRIEND,
								connection.cipher, 1244316330);
						packet.buffer.writeByte(StringEncoder.encodedLength(name, 1168809605),
								-342452874);
						packet.buffer.writeString(name, (byte) 116);
						connection.addPacketLast(packet, -2006827018);
						break;
					}
				}

			}
		}
	}

	/**
	 * The first int packs x in bits 14 to 27 and y in bits 0 to 13, and each is made local by
	 * subtracting the world base. For example, (3200 << 14) | 3205 gives 3200 and 3205. The second
	 * int is multiplied by 4.
	 */
	static final void setCameraFromStack(ScriptStack stack, byte script) {
		stack.intStackPointer -= -2096359476;
		int pos = stack.intStack[857676603 * stack.intStackPointer];
		int yaw = stack.intStack[1 + stack.intStackPointer * 857676603];
		int pitch = stack.intStack[2 + stack.intStackPointer * 857676603];
		int scale = stack.intStack[3 + 857676603 * stack.intStackPointer];

		WorldCoordinate base = client.world.getBase(-765504450);
		LocationShapeSub5.setCameraAngles(
				(pos >> 14 & 0x3fff) - -858211123 * base.x,
				(pos & 0x3fff) - base.y * 1080799807, yaw << 2, pitch, scale, 1362828864);
	}

	static final void sendStringPair(ScriptStack stack, int i) {
		stack.objectStackPointer -= -1575721170;
		Clock2.openLink((String) stack.objectStack[2010348583 * stack.objectStackPointer],
				(String) stack.objectStack[2010348583 * stack.objectStackPointer + 1], "",
				stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1, false, (byte) 96);
	}

	public static ArchiveCache shapeArchive;
	public static ArchiveCache worldMapDetailArchive;
}
