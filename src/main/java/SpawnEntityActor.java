/**
 * Registers a pending entity at a stored base position and size on plane 0 whenever it is applied,
 * reset or restored. Four teardown methods release that entity and null the field. The constructor
 * reads the base X as a short and the sizes and base Y as bytes. Static helpers sample terrain
 * height at a fine-grained position, draw a framed box with a header strip, and reset client state
 * for a script.
 */
public class SpawnEntityActor extends ActorBase
{
	int baseY;
	int baseX;
	int sizeY;
	int sizeX;
	PendingEntity pendingEntity;
	public static ArchiveCache archiveCache;

	@Override
	public void reset(byte dummy) {
		// Plane is fixed at 0, and the entity returned replaces whatever pendingEntity held.
		pendingEntity = PlayerSyncReader.addPendingEntity(-1989896895 * baseX, baseY * 979341287, 0, sizeX * 1826609543, -1124184939 * sizeY, (byte) 8);
	}

	@Override
	void unload(int dummy) {
		// The null check and reset to null make a repeated teardown call do nothing.
		if (null != pendingEntity) {
			AngleTracker.releaseCache(pendingEntity, -334350604);
			pendingEntity = null;
		}
	}

	@Override
	public void apply() {
		pendingEntity = PlayerSyncReader.addPendingEntity(-1989896895 * baseX, baseY * 979341287, 0, sizeX * 1826609543, -1124184939 * sizeY, (byte) 8);
	}

	SpawnEntityActor(RSByteBuffer buffer) {
		super(buffer);
		// Reads one unsigned short for base X, then bytes for size X, size Y and base Y. This
		// order must match the stream.
		baseX = buffer.readUnsignedShort(-505692579) * -991233343;
		sizeX = buffer.readUnsignedByte() * -531194825;
		sizeY = buffer.readUnsignedByte() * -467132739;
		baseY = buffer.readUnsignedByte() * 191894487;
	}

	@Override
	public void restore() {
		pendingEntity = PlayerSyncReader.addPendingEntity(-1989896895 * baseX, baseY * 979341287, 0, sizeX * 1826609543, -1124184939 * sizeY, (byte) 8);
	}

	@Override
	void release() {
		if (null != pendingEntity) {
			AngleTracker.releaseCache(pendingEntity, 1445114186);
			pendingEntity = null;
		}
	}

	@Override
	void discard() {
		if (null != pendingEntity) {
			AngleTracker.releaseCache(pendingEntity, 596819031);
			pendingEntity = null;
		}
	}

	@Override
	void free() {
		if (null != pendingEntity) {
			AngleTracker.releaseCache(pendingEntity, 1159891020);
			pendingEntity = null;
		}
	}

	public static final int getLocalHeight(int x, int y, int plane, byte filler) {
		// With no scene loaded the height is 0.
		if (client.world.getScene(-1120190392) == null) return 0;
		// Shifting by 9 turns fine units into tiles at 512 per tile, so x = 1300 gives tile 2.
		int tileX = x >> 9;
		int tileY = y >> 9;
		// Tiles outside the world's size bounds give height 0.
		if (((tileX >= 0) && (tileY >= 0)) && (tileX <= client.world.getSizeX((byte) 111) - 1) && (tileY <= client.world.getSizeY((byte) 56) - 1)) {
			int level = plane;
			// tiles flagged on level 1 take the height map of the level above
			if ((level < 3) && ((client.world.getCollisionData(-1655530975).flags[1][tileX][tileY] & 0x2) != 0)) level++;
			// The level can only rise from below 3, so it never goes past 3.
			return client.world.getScene(-1120190392).heightMaps[level].sampleHeight(x, y, 2097210411);
		}
		return 0;
	}

	static void drawFrame(Renderer renderer, int x, int y, int width, int height, int foreground, int background, int dummy) {
		// The whole box is filled with foreground. A 16-high background header is inset by 1, and
		// the body outline starts at y + 18. For example, height 100 puts the header at rows y + 1
		// to y + 16 and the body at y + 18 to y + 98.
		renderer.fillRect(x, y, width, height, foreground, 16711935);
		renderer.fillRect(1 + x, 1 + y, width - 2, 16, background, 16711935);
		renderer.drawRectangle(x + 1, y + 18, width - 2, height - 19, background, 100);
	}

	static final void clearPendingAction(ScriptStack stack, byte dummy) {
		// The stack is not read. This only resets client state.
		MenuOption.resetClientState((byte) 37);
	}
}
