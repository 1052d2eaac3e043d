/**
 * Base for scene objects tied to one tile. The constructor fixes plane, layer, height and
 * position. Every bounds and walkability query turns the entity position into tile coordinates by
 * shifting with the scene's tileShift. Bounds queries read the collision map for the object's
 * layer, walkability queries index the walkable grid relative to the scene origin, and the
 * collision-flag queries go through getCollisionFlagsAt. A static helper flood-fills collision
 * over the world's tiles until 512 fills succeed.
 */
public abstract class TileDecoration extends WorldObject {
	/**
	 * The constructor truncates to short, so 40000 is stored as -25536.
	 */
	public short height;

	@Override
	boolean isInsideBounds(Renderer renderer, int i) {
		Vector3 position = getEntity().position;
		// isInsideBounds, isInsideBoundsAlt and isPassable all run this same lookup and ignore
		// their arguments.
		return definition.collisionMap.isSet(layer,
				(int) position.x >> definition.tileShift * -1614287711,
				(int) position.z >> definition.tileShift * -1614287711);
	}

	TileDecoration(Scene scene, int x, int y, int z, int plane, int layer, int height) {
		super(scene);
		// plane and layer are cast to byte, so values outside -128..127 wrap; layer 300 is stored
		// as 44.
		this.plane = (byte) plane;
		this.layer = (byte) layer;
		this.height = (short) height;
		setPosition(new Vector3(x, y, z));
	}

	@Override
	boolean isInsideBoundsAlt(Renderer renderer) {
		Vector3 position = getEntity().position;
		return definition.collisionMap.isSet(layer,
				(int) position.x >> definition.tileShift * -1614287711,
				(int) position.z >> definition.tileShift * -1614287711);
	}

	@Override
	boolean isWalkableAt(int i) {
		Vector3 position = getEntity().position;
		// The index is tile minus origin plus gridRadius, which puts the origin gridRadius cells
		// in. With origin 100 and radius 50 as read, tile 110 lands at index 60.
		return definition.walkableGrid[((int) position.x >> definition.tileShift * -1614287711) - (1906812665
				* definition.originX)
				+ -907018405 * definition.gridRadius][((int) position.z >> definition.tileShift * -1614287711)
						- -1027868601 * definition.originZ + -907018405 * definition.gridRadius];
	}

	@Override
	int getCollisionFlags(CollisionEntry[] entries, int i) {
		Vector3 position = getEntity().position;
		// Converts the position to tile coordinates and delegates; getCollisionFlagsAlt does the
		// same.
		return getCollisionFlagsAt((int) position.x >> definition.tileShift * -1614287711,
				(int) position.z >> -1614287711 * definition.tileShift,
				entries, (byte) 28);
	}

	@Override
	boolean isWalkableTile() {
		Vector3 position = getEntity().position;
		return definition.walkableGrid[((int) position.x >> definition.tileShift * -1614287711) - (1906812665
				* definition.originX)
				+ -907018405 * definition.gridRadius][((int) position.z >> definition.tileShift * -1614287711)
						- -1027868601 * definition.originZ + -907018405 * definition.gridRadius];
	}

	@Override
	boolean isPassable(Renderer renderer) {
		Vector3 position = getEntity().position;
		return definition.collisionMap.isSet(layer,
				(int) position.x >> definition.tileShift * -1614287711,
				(int) position.z >> definition.tileShift * -1614287711);
	}

	@Override
	int getCollisionFlagsAlt(CollisionEntry[] entries) {
		Vector3 position = getEntity().position;
		return getCollisionFlagsAt((int) position.x >> definition.tileShift * -1614287711,
				(int) position.z >> -1614287711 * definition.tileShift,
				entries, (byte) 33);
	}

	static final void initCollisionFlags(byte i) {
		// count tallies successful fills and is also passed as the index for the next one.
		int count = 0;
		Scene scene = (client.world.getScene(-1120190392));
		// x is the outer loop. If every fill succeeds in a world with 100 rows, the method returns
		// at x 5, z 11, after 512 fills.
		for (int x = 0; x < (client.world.getSizeX((byte) 100)); x++) {
			for (int z = 0; z < (client.world.getSizeY((byte) 28)); z++) {
				if (CircularNodeList.floodFillCollision(scene.tiles, count, x, z, true, 1064384246))
					count++;
				// Stop entirely once 512 tiles have been filled
				if (count >= 512)
					return;
			}
		}
	}
	/**
	 * Set by the constructor and used as the collision map layer.
	 */
	public int layer;
	// CollisionEntry has no members: what a tile adds the code does not show.
	public int getCollisionFlagsAt(int arg0, int arg1, CollisionEntry[] arg2, byte arg3) {
		// Always 0 here, so both collision-flag queries return 0 unless a subclass overrides this.
		return 0;
	}
}
