/**
 * Tracks changes to scene objects, one entry per tile slot keyed by plane, x, y and type, in two
 * queues. Entries in objects come from addSceneObject and also record the object first found at
 * the slot; entries in pendingObjects come from addPendingObject and carry a LocUpdate target.
 * processAllObjects passes every entry to TextureTables.updatePendingMovement, non-deferred for
 * objects and deferred for pending ones. processObject and its copies either apply the new
 * (secondary) state or, once placed is set, put back the recorded original and unlink the entry.
 * The refresh methods set needsUpdate again on every entry not yet placed and drop placed ones.
 * Integer fields are stored scaled, each read back through its own multiplier, so compare and pass
 * only the read-back values.
 */
public final class ObjectSpawn extends LocationEntry {
	/**
	 * When true, the next processObject call puts back the recorded original (objectId,
	 * orientation, heightOffset) instead of the secondary state, then unlinks the entry.
	 */
	boolean placed = false;
	/**
	 * Set whenever a new secondary state is queued or a refresh runs; processObject applies the
	 * secondary state once and then clears this flag.
	 */
	boolean needsUpdate = true;
	/**
	 * Handed to SceneTargetState.applyObjectInteraction only on the deferred path; entries made by
	 * addSceneObject leave it null.
	 */
	LocUpdate target;
	public static LinkedQueue objects = new LinkedQueue();
	public static LinkedQueue pendingObjects = new LinkedQueue();
	static long sequence = -1263247737565535389L;
	public static DefinitionLoader2 definitionLoader;
	static String lastQuery;

	/**
	 * A new entry starts with placed false, needsUpdate true, a null target and zero in every
	 * scaled field, which reads back as zero.
	 */
	ObjectSpawn() {
	}

	/**
	 * Non-deferred calls change the tile through ObjectDefinition3.addTileObject; deferred calls
	 * go through SceneTargetState.applyObjectInteraction with the slot coordinates instead.
	 */
	static final void processObject(ObjectSpawn state,
			boolean deferred) {
		if (state.placed) {
			// A negative original id skips the checkLevelAccess call; if the check fails, nothing
			// is done and the entry stays queued with placed still set for a later call.
			if ((state.objectId * 792887957 < 0 || ModeEntry.checkLevelAccess(
					client.world.getObjectLoader(472274737),
					state.objectId * 792887957, state.orientation * -1930524777,
					-939740390))) {
				if (!deferred) {
					ObjectDefinition3.addTileObject(1269600441 * state.plane,
							state.type * -1620629393, 1115046379 * state.x,
							179455299 * state.y, state.objectId * 792887957,
							-148016527 * state.heightOffset,
							-1930524777 * state.orientation, -1, (byte) 29);
				} else
					SceneTargetState.applyObjectInteraction(1269600441
							* state.plane, state.type * -1620629393,
							1115046379 * state.x, 179455299 * state.y, null,
							-1668340491);
				// The original is back in place, so the entry leaves its queue.
				state.unlink(-554219893);
			}
		} else if (state.needsUpdate && state.x * 1115046379 >= 1
				&& 179455299 * state.y >= 1
				&& state.x * 1115046379 <= client.world.getSizeX((byte) 37) - 2
				&& 179455299 * state.y <= client.world.getSizeY((byte) 12) - 2
				&& (state.secondaryId * 1889168267 < 0 || ModeEntry
						.checkLevelAccess(client.world
								.getObjectLoader(472274737), 1889168267
								* state.secondaryId, 28692691
								* state.secondaryOrientation, -307777287))) {
			// Reached only when needsUpdate is set, the tile lies at least one tile in from every
			// edge (with a map size of 104, x and y must be 1..102) and the secondary id is
			// negative or passes checkLevelAccess.
			if (!deferred) {
				ObjectDefinition3.addTileObject(state.plane * 1269600441,
						state.type * -1620629393, 1115046379 * state.x,
						179455299 * state.y, 1889168267 * state.secondaryId,
						163274057 * state.secondaryOffset, 28692691
								* state.secondaryOrientation, -1, (byte) -77);
			} else
				SceneTargetState.applyObjectInteraction(
						state.plane * 1269600441, state.type * -1620629393,
						state.x * 1115046379, 179455299 * state.y,
						state.target, 455251444);
			// Cleared after a single apply, so later calls do nothing until a refresh or another
			// add sets it again.
			state.needsUpdate = false;
			// With both ids at -1 there is nothing to draw and nothing to put back, so the entry
			// is dropped; deferred calls never unlink here.
			if (!deferred && state.secondaryId * 1889168267 == state.objectId
					* 792887957 && -1 == state.objectId * 792887957) {
				state.unlink(56356061);
			} else if (!deferred && 792887957 * state.objectId == 1889168267
					* state.secondaryId 
					&& 163274057 * state.secondaryOffset == state.heightOffset
							* -148016527
					&& 28692691 * state.secondaryOrientation == (state.orientation 
							* -1930524777)) {
				// A secondary state equal to the original in id, offset and orientation leaves
				// nothing to undo, so the entry is dropped.
				state.unlink(-548136906);
			}
		}
	}

	/**
	 * Reuses the first pending entry whose slot matches all four keys, so a second call for the
	 * same slot overwrites the earlier request rather than adding a duplicate. Unlike
	 * addSceneObject it neither records the original object nor sets secondaryOffset.
	 */
	static void addPendingObject(int plane, int x, int y, int type,
			int secondaryId, int secondaryOrientation, LocUpdate target) {
		ObjectSpawn state = null;
		for (ObjectSpawn node = (ObjectSpawn) pendingObjects.nextForward((byte) 34); node != null; node = (ObjectSpawn) pendingObjects
				.takeCursorForward((byte) -121)) {
			if (1269600441 * node.plane == plane && x == node.x * 1115046379
					&& node.y * 179455299 == y
					&& type == node.type * -1620629393) {
				state = node;
				break;
			}
		}
		// New entries go to pendingObjects only after all four keys are stored, so later searches
		// can match them.
		if (state == null) {
			state = new ObjectSpawn();
			state.plane = 1636988297 * plane;
			state.type = 758593167 * type;
			state.x = x * -976822589;
			state.y = -1796771989 * y;
			pendingObjects.add(state, (byte) -6);
		}
		// Resetting placed to false here cancels any restore queued for a reused entry.
		state.secondaryId = -624729053 * secondaryId;
		state.secondaryOrientation = secondaryOrientation * -468514981;
		state.target = target;
		state.needsUpdate = true;
		state.placed = false;
	}

	/**
	 * Same steps as addPendingObject on the same pendingObjects queue, so calls through either
	 * method for one slot update a single entry.
	 */
	static void addPendingObjectIndexed(int plane, int x, int y, int type,
			int secondaryId, int secondaryOrientation,
			LocUpdate target) {
		ObjectSpawn state = null;
		for (ObjectSpawn node = (ObjectSpawn) pendingObjects.nextForward((byte) 99); node != null; node = (ObjectSpawn) pendingObjects
				.takeCursorForward((byte) 67)) {
			if (1269600441 * node.plane == plane && x == node.x * 1115046379
					&& node.y * 179455299 == y
					&& type == node.type * -1620629393) {
				state = node;
				break;
			}
		}
		if (state == null) {
			state = new ObjectSpawn();
			state.plane = 1636988297 * plane;
			state.type = 758593167 * type;
			state.x = x * -976822589;
			state.y = -1796771989 * y;
			pendingObjects.add(state, (byte) -34);
		}
		state.secondaryId = -624729053 * secondaryId;
		state.secondaryOrientation = secondaryOrientation * -468514981;
		state.target = target;
		state.needsUpdate = true;
		state.placed = false;
	}

	/**
	 * In objects, entries still unplaced get needsUpdate set again and, when inside the map (0 to
	 * size minus 1), go to LoginManager.updateLocationInfo once more; placed entries are unlinked
	 * without being restored. Pending entries get the same flag handling with no
	 * updateLocationInfo call.
	 */
	public static final void refreshObjects() {
		for (ObjectSpawn state = (ObjectSpawn) objects
				.nextForward((byte) 86); state != null; state = (ObjectSpawn) objects
				.takeCursorForward((byte) 55)) {
			if (!state.placed) {
				state.needsUpdate = true;
				if (state.x * 1115046379 >= 0 && 179455299 * state.y >= 0
						&& state.x * 1115046379 < client.world.getSizeX((byte) 48)
						&& state.y * 179455299 < client.world.getSizeY((byte) 41)) {
					LoginManager.updateLocationInfo(state, -334526185);
				}
			} else {
				state.unlink(-1144215200);
			}
		}
		for (ObjectSpawn state = (ObjectSpawn) pendingObjects
				.nextForward((byte) 16); state != null; state = (ObjectSpawn) pendingObjects
				.takeCursorForward((byte) -30)) {
			if (!state.placed) {
				state.needsUpdate = true;
			} else {
				state.unlink(1238774097);
			}
		}
	}

	/**
	 * Same steps as refreshObjects on the same two queues.
	 */
	public static final void refreshObjectsAlt() {
		for (ObjectSpawn state = (ObjectSpawn) objects
				.nextForward((byte) 24); state != null; state = (ObjectSpawn) objects
				.takeCursorForward((byte) -65)) {
			if (!state.placed) {
				state.needsUpdate = true;
				if (state.x * 1115046379 >= 0 && 179455299 * state.y >= 0
						&& state.x * 1115046379 < client.world.getSizeX((byte) 88)
						&& state.y * 179455299 < client.world.getSizeY((byte) 106)) {
					LoginManager.updateLocationInfo(state, 1183891387);
				}
			} else {
				state.unlink(1362031699);
			}
		}
		for (ObjectSpawn state = (ObjectSpawn) pendingObjects
				.nextForward((byte) 91); state != null; state = (ObjectSpawn) pendingObjects
				.takeCursorForward((byte) -53)) {
			if (!state.placed) {
				state.needsUpdate = true;
			} else {
				state.unlink(-1787236441);
			}
		}
	}

	/**
	 * Records which object currently sits at the entry's slot. A null scene returns at once and
	 * leaves the stored fields as they were. Types 0 to 3 each pick a different scene lookup, and
	 * type 2 also takes client.camera.
	 */
	static final void loadObjectLocState(ObjectSpawn state) {
		Scene definition = client.world.getScene(-1120190392);
		if (definition == null)
			return;
		LocObject locObject = null;
		if (-1620629393 * state.type == 0) {
			locObject = (LocObject) definition.getObject(state.plane * 1269600441,
					state.x * 1115046379, 179455299 * state.y, 1372997579);
		}
		if (-1620629393 * state.type == 1)
			locObject = (LocObject) definition.getObjectB(state.plane * 1269600441,
					state.x * 1115046379, state.y * 179455299, 283334530);
		if (2 == -1620629393 * state.type)
			locObject = (LocObject) definition.getObjectC(state.plane * 1269600441,
					1115046379 * state.x, 179455299 * state.y, client.camera,
					1066677038);
		if (3 == state.type * -1620629393)
			locObject = (LocObject) definition.getObjectD(1269600441 * state.plane,
					1115046379 * state.x, state.y * 179455299, -576951894);
		// getSizeX, getSizeY and getPlane are stored as objectId, orientation and heightOffset,
		// each scaled by its field's write multiplier.
		if (locObject != null) {
			state.objectId = locObject.getSizeX(-669638142) * 1774270653;
			state.orientation = locObject.getSizeY(1036358526) * -1769183193;
			state.heightOffset = locObject
					.getPlane(-1972056677) * 855641745;
		} else {
			// -1774270653 is -1 times the objectId write multiplier, so the id is stored as -1 (no
			// object). This covers an empty slot and any type outside 0 to 3, and lets
			// processObject skip checkLevelAccess through its negative-id branch.
			state.objectId = -1774270653;
			state.orientation = 0;
			state.heightOffset = 0;
		}
	}

	/**
	 * Same lookup and recording as loadObjectLocState.
	 */
	static final void loadObjectLocStateAlt(ObjectSpawn state) {
		Scene definition = client.world.getScene(-1120190392);
		if (definition == null)
			return;
		LocObject locObject = null;
		if (-1620629393 * state.type == 0) {
			locObject = (LocObject) definition.getObject(state.plane * 1269600441,
					state.x * 1115046379, 179455299 * state.y, -408858319);
		}
		if (-1620629393 * state.type == 1)
			locObject = (LocObject) definition.getObjectB(state.plane * 1269600441,
					state.x * 1115046379, state.y * 179455299, 283334530);
		if (2 == -1620629393 * state.type)
			locObject = (LocObject) definition.getObjectC(state.plane * 1269600441,
					1115046379 * state.x, 179455299 * state.y, client.camera,
					768613934);
		if (3 == state.type * -1620629393)
			locObject = (LocObject) definition.getObjectD(1269600441 * state.plane,
					1115046379 * state.x, state.y * 179455299, -513924336);
		if (locObject != null) {
			state.objectId = locObject.getSizeX(-1907616784) * 1774270653;
			state.orientation = locObject.getSizeY(1034595797) * -1769183193;
			state.heightOffset = locObject
					.getPlane(917603366) * 855641745;
		} else {
			state.objectId = -1774270653;
			state.orientation = 0;
			state.heightOffset = 0;
		}
	}

	/**
	 * objects is walked first with deferred false, then pendingObjects with deferred true; that
	 * flag is all that separates the two kinds of entry downstream.
	 */
	static final void processAllObjects() {
		for (ObjectSpawn node = (ObjectSpawn) objects
				.nextForward((byte) 124); node != null; node = (ObjectSpawn) objects
				.takeCursorForward((byte) 106)) {
			TextureTables.updatePendingMovement(node, false, 976031041);
		}
		for (ObjectSpawn node = (ObjectSpawn) pendingObjects
				.nextForward((byte) 49); node != null; node = (ObjectSpawn) pendingObjects
				.takeCursorForward((byte) 25)) {
			TextureTables.updatePendingMovement(node, true, 976031041);
		}
	}

	/**
	 * Same decisions as processObject: restore and unlink when placed, otherwise apply the
	 * secondary state once within the one-tile border.
	 */
	static final void processObjectAlt(ObjectSpawn state,
			boolean deferred) {
		if (state.placed) {
			if ((state.objectId * 792887957 < 0 || ModeEntry.checkLevelAccess(
					client.world.getObjectLoader(472274737),
					state.objectId * 792887957, state.orientation * -1930524777,
					-993809213))) {
				if (!deferred) {
					ObjectDefinition3.addTileObject(1269600441 * state.plane,
							state.type * -1620629393, 1115046379 * state.x,
							179455299 * state.y, state.objectId * 792887957,
							-148016527 * state.heightOffset,
							-1930524777 * state.orientation, -1, (byte) 64);
				} else
					SceneTargetState.applyObjectInteraction(1269600441
							* state.plane, state.type * -1620629393,
							1115046379 * state.x, 179455299 * state.y, null,
							1064983913);
				state.unlink(1339381704);
			}
		} else if (state.needsUpdate && state.x * 1115046379 >= 1
				&& 179455299 * state.y >= 1
				&& state.x * 1115046379 <= client.world.getSizeX((byte) 107) - 2
				&& 179455299 * state.y <= client.world.getSizeY((byte) 32) - 2
				&& (state.secondaryId * 1889168267 < 0 || ModeEntry
						.checkLevelAccess(client.world
								.getObjectLoader(472274737), 1889168267
								* state.secondaryId, 28692691
								* state.secondaryOrientation, -1340594841))) {
			if (!deferred) {
				ObjectDefinition3.addTileObject(state.plane * 1269600441,
						state.type * -1620629393, 1115046379 * state.x,
						179455299 * state.y, 1889168267 * state.secondaryId,
						163274057 * state.secondaryOffset, 28692691
								* state.secondaryOrientation, -1, (byte) 20);
			} else
				SceneTargetState.applyObjectInteraction(
						state.plane * 1269600441, state.type * -1620629393,
						state.x * 1115046379, 179455299 * state.y,
						state.target, -476399076);
			state.needsUpdate = false;
			if (!deferred && state.secondaryId * 1889168267 == state.objectId
					* 792887957 && -1 == state.objectId * 792887957) {
				state.unlink(50411471);
			} else if (!deferred && 792887957 * state.objectId == 1889168267
					* state.secondaryId 
					&& 163274057 * state.secondaryOffset == state.heightOffset
							* -148016527
					&& 28692691 * state.secondaryOrientation == (state.orientation 
							* -1930524777)) {
				state.unlink(1908200316);
			}
		}
	}

	/**
	 * Same decisions as processObject.
	 */
	static final void processObjectAltB(ObjectSpawn state,
			boolean deferred) {
		if (state.placed) {
			if ((state.objectId * 792887957 < 0 || ModeEntry.checkLevelAccess(
					client.world.getObjectLoader(472274737),
					state.objectId * 792887957, state.orientation * -1930524777,
					453773362))) {
				if (!deferred) {
					ObjectDefinition3.addTileObject(1269600441 * state.plane,
							state.type * -1620629393, 1115046379 * state.x,
							179455299 * state.y, state.objectId * 792887957,
							-148016527 * state.heightOffset,
							-1930524777 * state.orientation, -1, (byte) -43);
				} else {
					SceneTargetState.applyObjectInteraction(1269600441
							* state.plane, state.type * -1620629393,
							1115046379 * state.x, 179455299 * state.y, null,
							1779921653);
				}
				state.unlink(1698937111);
			}
		} else if (state.needsUpdate && state.x * 1115046379 >= 1
				&& 179455299 * state.y >= 1
				&& state.x * 1115046379 <= client.world.getSizeX((byte) 49) - 2
				&& 179455299 * state.y <= client.world.getSizeY((byte) 116) - 2
				&& (state.secondaryId * 1889168267 < 0 || ModeEntry
						.checkLevelAccess(client.world
								.getObjectLoader(472274737), 1889168267
								* state.secondaryId, 28692691
								* state.secondaryOrientation, -2106522699))) {
			if (!deferred) {
				ObjectDefinition3.addTileObject(state.plane * 1269600441,
						state.type * -1620629393, 1115046379 * state.x,
						179455299 * state.y, 1889168267 * state.secondaryId,
						163274057 * state.secondaryOffset, 28692691
								* state.secondaryOrientation, -1, (byte) -42);
			} else
				SceneTargetState.applyObjectInteraction(
						state.plane * 1269600441, state.type * -1620629393,
						state.x * 1115046379, 179455299 * state.y,
						state.target, 1074762851);
			state.needsUpdate = false;
			if (!deferred && state.secondaryId * 1889168267 == state.objectId
					* 792887957 && -1 == state.objectId * 792887957) {
				state.unlink(-1628231337);
			} else if (!deferred && 792887957 * state.objectId == 1889168267
					* state.secondaryId 
					&& 163274057 * state.secondaryOffset == state.heightOffset
							* -148016527
					&& 28692691 * state.secondaryOrientation == (state.orientation
							* -1930524777)) {
				state.unlink(-1790085077);
			}
		}
	}

	/**
	 * Looks up the entry for the slot in objects, creating it if absent, then stores the new
	 * secondary id, orientation and offset and marks it for a fresh apply.
	 */
	public static void addSceneObject(int plane, int x, int y, int type,
			int secondaryId, int secondaryOrientation, int secondaryOffset) {
		ObjectSpawn state = null;
		for (ObjectSpawn node = (ObjectSpawn) objects.nextForward((byte) 94); node != null; node = (ObjectSpawn) objects
				.takeCursorForward((byte) -9)) {
			if (1269600441 * node.plane == plane
					&& x == node.x * 1115046379
					&& y == node.y * 179455299
					&& node.type * -1620629393 == type) {
				state = node;
				break;
			}
		}
		if (state == null) {
			state = new ObjectSpawn();
			state.plane = 1636988297 * plane;
			state.type = type * 758593167;
			state.x = x * -976822589;
			state.y = -1796771989 * y;
			// The original is recorded only for tiles inside the map, using 0 to size minus 1
			// rather than the one-tile border processObject needs; outside it, the original fields
			// keep their zero defaults.
			if (x >= 0 && y >= 0 && x < client.world.getSizeX((byte) 112)
					&& y < client.world.getSizeY((byte) 13)) {
				LoginManager.updateLocationInfo(state, 1294192900);
			}
			// Each new entry is added once; later calls for the same slot find it in the search
			// above.
			objects.add(state, (byte) -96);
		}
		state.secondaryId = -624729053 * secondaryId;
		state.secondaryOrientation = -468514981 * secondaryOrientation;
		state.secondaryOffset = 1719936249 * secondaryOffset;
		state.needsUpdate = true;
		state.placed = false;
	}

	/**
	 * Clears whatever object of this type sits at the tile, then draws the secondary object if its
	 * id is not negative, so a negative id leaves the slot empty.
	 */
	static final void placeLocModel(int plane, int type, int x, int y,
			int secondaryId, int secondaryOffset, int secondaryOrientation,
			int heightOffset) {
		// The outermost ring of tiles is never touched.
		if (x < 1 || y < 1 || x > client.world.getSizeX((byte) 121) - 2
				|| y > client.world.getSizeY((byte) 112) - 2)
			return;
		int tileLevel = plane;
		// Elevated tiles are drawn one level higher, capped at 3: plane 2 becomes 3, while plane 3
		// stays 3.
		if (tileLevel < 3
				&& client.world.getCollisionData(-1122652051).isElevatedTile(x, y,
						-884412143))
			tileLevel++;
		// This check comes after the elevation lookup, so a null scene returns only once tileLevel
		// has been worked out, and before anything is cleared.
		if (client.world.getScene(-1120190392) == null) {
			return;
		}
		// The clear always uses the plane as given, not the raised tileLevel.
		client.world.getRenderer(-297810315).clearTileObject(UrlCodec.toolkit,
				plane, type, x, y, client.world.getCollisionMap(plane, 16711935), (byte) -106);
		// drawTileObject gets both tileLevel and the unraised plane, plus the collision map for
		// that plane.
		if (secondaryId >= 0) {
			// Draw with the scene buffer position forced to 1, then restore it
			int savedPosition = ClientState.preferences.toggleState.getToggleIndexA(2084189846);
			ClientState.preferences.applyToBufferAlt(
					ClientState.preferences.toggleState, 1, 435905365);
			client.world.getRenderer(-1608443077).drawTileObject(
					UrlCodec.toolkit, tileLevel, plane, x, y, secondaryId,
					secondaryOffset, secondaryOrientation,
					client.world.getCollisionMap(plane, 16711935), heightOffset, 901485326);
			ClientState.preferences.applyToBufferAlt(
					ClientState.preferences.toggleState, savedPosition,
					435905365);
		}
	}

	/**
	 * Applies a LocUpdate to the object already placed at the slot; if there is no scene, no
	 * object there, or a class outside the four handled, the call does nothing.
	 */
	static final void applyObjectModelAt(int plane, int type, int x, int y,
			LocUpdate target) {
		if (x < 1 || y < 1 || x > client.world.getSizeX((byte) 99) - 2
				|| y > client.world.getSizeY((byte) 41) - 2)
			return;
		if (client.world.getScene(-1120190392) == null) {
			return;
		}
		LocObject locObject = client.world.getRenderer(-599869250).getObjectAt(
				plane, type, x, y, 358755114);
		if (locObject != null) {
			// The first matching class wins, and each class applies the target through its own
			// method.
			if (locObject instanceof InteractiveLocEntity) {
				((InteractiveLocEntity) locObject).queueAnimation(target, (byte) 9);
			} else if (locObject instanceof WallDecorLocEntity) {
				((WallDecorLocEntity) locObject).applyObjectUpdate(
						target, 2061536766);
			} else if (locObject instanceof GroundDecorLocEntity) {
				((GroundDecorLocEntity) locObject).applyUpdateFlagged(
						target, 10957113);
			} else if (locObject instanceof BoundaryLocEntity) {
				((BoundaryLocEntity) locObject).applyObjectUpdateAlt(
						target, -1800128812);
			}
		}
	}

	/**
	 * Same lookup and class dispatch as applyObjectModelAt.
	 */
	static final void applyObjectModelAtAlt(int plane, int type, int x, int y,
			LocUpdate target) {
		if (x < 1 || y < 1 || x > client.world.getSizeX((byte) 2) - 2
				|| y > client.world.getSizeY((byte) 83) - 2)
			return;
		if (client.world.getScene(-1120190392) == null) {
			return;
		}
		LocObject locObject = client.world.getRenderer(-1808445522).getObjectAt(
				plane, type, x, y, 1686911207);
		if (locObject != null) {
			if (locObject instanceof InteractiveLocEntity) {
				((InteractiveLocEntity) locObject).queueAnimation(target, (byte) 9);
			} else if (locObject instanceof WallDecorLocEntity) {
				((WallDecorLocEntity) locObject).applyObjectUpdate(
						target, 1727113817);
			} else if (locObject instanceof GroundDecorLocEntity) {
				((GroundDecorLocEntity) locObject).applyUpdateFlagged(
						target, 10957113);
			} else if (locObject instanceof BoundaryLocEntity) {
				((BoundaryLocEntity) locObject).applyObjectUpdateAlt(
						target, -1800128812);
			}
		}
	}

	/**
	 * Pops a string, then an int. The flag is true only for exactly 1. After the search, one int
	 * derived from RandomHelper.matchCount is pushed. Both stack pointers are stored scaled: a pop
	 * subtracts the step before indexing, and a push adds it and writes one slot below.
	 */
	static final void executeScriptOp(ScriptStack stack, int i) {
		String string = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		boolean bool = (stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1);
		PageCache.searchItems(string, bool, 1348581957);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = RandomHelper.matchCount * 322411319;
	}
	// The same two queues under the names the zone-clear handler uses.
	public static LinkedQueue activeSpawns = objects;
	/**
	 * Static fields are set in textual order, so objects and pendingObjects are already built when
	 * these are assigned. Both names then refer to the same queue objects, so an entry added or
	 * unlinked through one name is seen through the other.
	 */
	public static LinkedQueue pendingSpawns = pendingObjects;
}
