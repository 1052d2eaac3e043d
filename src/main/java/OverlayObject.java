/**
 * Loads a texture id and a mode from a byte buffer, then records an origin and rotation each time
 * a position is set. Each position change is first passed to AudioManager.markMapDestination with
 * the texture and mode, and the reset methods send the saved origin again with texture -1. The
 * readiness checks report whether the models for the object's definition and for each morph
 * definition have loaded. clearPendingEntries empties the shared queues, maps and counters held in
 * CameraState.
 */
public class OverlayObject {
	int textureId;

	int originX;

	int originY;

	int originZ;

	GameMode mode;

	int rotation;
	static RenderContext renderContext;

	public static ConditionCatalog conditionCatalog;

	/**
	 * The destination is marked before the fields are stored, so resetToOrigin can replay these
	 * coordinates later. updatePositionAndRotation and setPositionWithRotation do the same and
	 * differ only in the constant passed last.
	 */
	void setPositionAndRotation(int x, int y, int z, int angle) {
		AudioManager.markMapDestination(x, y, z, -1791097185 * this.mode.width, this.textureId * -272432389,
				this.mode.id * -1589220991, angle, -1835709652);
		this.originX = x * 427270065;
		this.originY = -733530787 * y;
		this.originZ = z * 529316605;
		this.rotation = angle * -4199965;
	}

	void updatePositionAndRotation(int x, int y, int z, int angle, int unused) {
		AudioManager.markMapDestination(x, y, z, -1791097185 * this.mode.width, this.textureId * -272432389,
				this.mode.id * -1589220991, angle, 1523350685);
		this.originX = x * 427270065;
		this.originY = -733530787 * y;
		this.originZ = z * 529316605;
		this.rotation = angle * -4199965;
	}

	/**
	 * Replays the saved origin and rotation with -1 in place of the texture id. If no position was
	 * ever set, the stored fields are still zero, so it marks (0,0,0) with rotation 0.
	 */
	void resetToOrigin(int unused) {
		AudioManager.markMapDestination(this.originX * 179128657, -1717254411 * this.originY, this.originZ * 367702613,
				-1791097185 * this.mode.width, -1, this.mode.id * -1589220991, 677553099 * this.rotation, 801736272);
	}

	/**
	 * A negative texture id means there is nothing to load, so the object counts as ready.
	 * Otherwise the base definition must be ready for the mode. Each morph definition is also
	 * checked, and &= keeps the loop going after a false result, so every morph is still loaded.
	 * For example, a ready base with one unloaded morph out of two gives false.
	 */
	boolean isReady(int unused) {
		if (this.textureId * -272432389 >= 0) {
			ObjectDefinition5 definition = EntryTable.definitionLoader.loadDefinition(this.textureId * -272432389, -1113038766);
			boolean ready = definition.areModelsReadyFor(this.mode.id * -1589220991, 1922632390);
			int[] morphIds = definition.getMorphIds(-484862384);
			if (morphIds != null) {
				int[] ids = morphIds;

				for (int i = 0; i < ids.length; ++i) {
					int morphId = ids[i];
					ObjectDefinition5 condition = EntryTable.definitionLoader.loadDefinition(morphId, 1213365523);
					ready &= condition.areModelsReadyForKindB(1446862139);
				}

				return ready;
			} else {
				return ready;
			}
		} else {
			return true;
		}
	}

	void setPositionWithRotation(int x, int y, int z, int angle) {
		AudioManager.markMapDestination(x, y, z, -1791097185 * this.mode.width, this.textureId * -272432389,
				this.mode.id * -1589220991, angle, 2032699664);
		this.originX = x * 427270065;
		this.originY = -733530787 * y;
		this.originZ = z * 529316605;
		this.rotation = angle * -4199965;
	}

	/**
	 * The buffer is read in order, first the texture value and then one unsigned byte, which
	 * selects the mode from the mode array. Swapping these reads would shift every later field.
	 */
	OverlayObject(RSByteBuffer buffer) {
		this.textureId = buffer.readValue(-355687555) * 107395123;
		this.mode = (GameMode) SlotKind.findById(ClientConfig.getModeArray(-2131518683),
				buffer.readUnsignedByte(), -1726920320);
	}

	/**
	 * Identical to resetToOrigin apart from the trailing constant.
	 */
	void resetAll() {
		AudioManager.markMapDestination(this.originX * 179128657, -1717254411 * this.originY, this.originZ * 367702613,
				-1791097185 * this.mode.width, -1, this.mode.id * -1589220991, 677553099 * this.rotation, 1121782869);
	}

	/**
	 * Uses the same logic as isReady: a negative texture id returns true, and otherwise the base
	 * readiness for the mode is combined with the kind-B readiness of every morph.
	 */
	boolean isReadyAll() {
		if (this.textureId * -272432389 >= 0) {
			ObjectDefinition5 definition = EntryTable.definitionLoader.loadDefinition(this.textureId * -272432389, 1004572103);
			boolean ready = definition.areModelsReadyFor(this.mode.id * -1589220991, 1709788392);
			int[] morphIds = definition.getMorphIds(-122789006);
			if (morphIds != null) {
				int[] ids = morphIds;

				for (int i = 0; i < ids.length; ++i) {
					int morphId = ids[i];
					ObjectDefinition5 condition = EntryTable.definitionLoader.loadDefinition(morphId, 1213365523);
					ready &= condition.areModelsReadyForKindB(1177003596);
				}

				return ready;
			} else {
				return ready;
			}
		} else {
			return true;
		}
	}

	/**
	 * First pass: each group whose stored size is above one gets its size set to 0. It is then put
	 * into CameraState.cache, keyed by the expiry of its first entry (the one after the list
	 * head), and its own list is cleared. After that, the counters, queue, map and entry list are
	 * reset and dirty is cleared, so nothing stays pending.
	 */
	public static void clearPendingEntries(int unused) {
		for (EntryGroup entry = (EntryGroup) CameraState.entries.first((byte) 0); entry != null; entry = (EntryGroup) CameraState.entries
				.next(-14470252)) {
			if (entry.size * -750488055 > 1) {
				entry.size = 0;
				CameraState.cache.put(entry,
						8864691501886985765L * ((GroupedEntry) entry.entries.head.next).expiry);
				entry.entries.clear(16711935);
			}
		}

		CameraState.pendingCount = 0;
		CameraState.pendingSize = 0;
		CameraState.queue.clear((byte) -120);
		CameraState.map.clear((byte) 0);
		CameraState.entries.clear(16711935);
		CameraState.dirty = false;
	}

	/**
	 * Always returns 12, whatever the argument.
	 */
	public static int getCacheLimit(int unused) {
		return 12;
	}
	public static Object conditionalTable;
	public static ConditionCatalog conditions;
	public static ConditionCatalog definitions;
	public static ConditionCatalog lookup;
	public static ConditionCatalog nameTable;
	public static ConditionCatalog overlayLookup;
	public static Object primaryContext;
	public static ConditionCatalog stateTable;
}
