/**
 * Models a wall piece fixed at one tile, whose wallFlags hold its side or diagonal as one of the
 * direction constants. Visibility checks pass the entity and its renderPlane, not plane, to the
 * occluder's checkWallEntity. Walkability reads the shared visibleTiles grid around the origin.
 * Route lookups classify the tile against the origin into a 3x3 cell and test the flags against
 * that cell's mask. They then pass either the wall's own tile or the neighbour across the wall to
 * collectRouteNodes.
 */
public abstract class WallSceneEntity extends SceneEntity
{
	/**
	 * findRoute compares wallFlags to each of these values exactly, so a combination of bits can
	 * only succeed through a blockMasks overlap.
	 */
	public static final int DIAGONAL_NORTH_WEST = 0x10;
	public static final int DIAGONAL_NORTH_EAST = 0x20;
	public static final int DIAGONAL_SOUTH_EAST = 0x40;
	public static final int DIAGONAL_SOUTH_WEST = 0x80;
	public static final int WALL_EAST = 0x4;
	public static final int WALL_SOUTH = 0x8;
	public static final int WALL_NORTH = 0x2;
	public static final int WALL_WEST = 0x1;

	// Indexed by the tile's position relative to the camera tile on a 3x3 grid.
	static int[] blockMasks = {19, 55, 38, 155, 255, 110, 137, 205, 76};

	/**
	 * Holds the constructor's flags narrowed to a short.
	 */
	public short wallFlags;
	public static int sharedCount;

	@Override
	boolean canMoveInto(Renderer renderer) {
		// All three canMove checks make this identical call, handing over the whole entity and
		// renderPlane rather than plane.
		Vector3 vector = getTransform().position;
		return definition.occluder.checkWallEntity(this, renderPlane, (int) vector.x >> -1614287711 * definition.tileShift, (int) vector.z >> definition.tileShift * -1614287711);
	}

	@Override
	boolean canMoveFrom(Renderer renderer) {
		Vector3 vector = getTransform().position;
		return definition.occluder.checkWallEntity(this, renderPlane, (int) vector.x >> -1614287711 * definition.tileShift, (int) vector.z >> definition.tileShift * -1614287711);
	}

	@Override
	boolean canMoveTo(Renderer renderer, int dummy) {
		Vector3 vector = getTransform().position;
		return definition.occluder.checkWallEntity(this, renderPlane, (int) vector.x >> -1614287711 * definition.tileShift, (int) vector.z >> definition.tileShift * -1614287711);
	}

	@Override
	int findRoute(RouteNode[] nodes) {
		Vector3 vector = getTransform().position;
		int tileX = (int) vector.x >> -1614287711 * definition.tileShift;
		int tileZ = (int) vector.z >> definition.tileShift * -1614287711;
		// cell = column + 3*row: column 0, 1 or 2 when tileX is below, equal to or above the
		// origin x term; row 0, 1 or 2 when tileZ is above, equal to or below the origin z term. A
		// tile on the origin column and row gives cell 4, mask 255.
		int cell = 0;
		if (tileX == definition.originX * 1906812665) cell++;
		else if (definition.originX * 1906812665 < tileX) cell += 2;
		if (tileZ == -1027868601 * definition.originZ) cell += 3;
		else if (-1027868601 * definition.originZ > tileZ) cell += 6;
		int mask = blockMasks[cell];
		// Flags overlapping the cell's mask route from the wall's own tile.
		if ((wallFlags & mask) != 0) return collectRouteNodes(tileX, tileZ, nodes, (byte) 6);
		// Otherwise a single-direction flag routes from the tile across the wall. West steps x-1,
		// east x+1, south z-1 and north z+1, and diagonals step both axes, e.g. flag 16 at (10,
		// 20) uses (9, 21). Each step needs the coordinate above zero or at most the size term.
		if (wallFlags == 1 && tileX > 0) return collectRouteNodes(tileX - 1, tileZ, nodes, (byte) 41);
		if (4 == wallFlags && tileX <= definition.sizeX * 65853609) return collectRouteNodes(1 + tileX, tileZ, nodes, (byte) 35);
		if (wallFlags == 8 && tileZ > 0) return collectRouteNodes(tileX, tileZ - 1, nodes, (byte) -56);
		if (2 == wallFlags && tileZ <= definition.sizeZ * -1312892861) return collectRouteNodes(tileX, tileZ + 1, nodes, (byte) -12);
		if (16 == wallFlags && tileX > 0 && tileZ <= definition.sizeZ * -1312892861) return collectRouteNodes(tileX - 1, tileZ + 1, nodes, (byte) 16);
		if (wallFlags == 32 && tileX <= definition.sizeX * 65853609 && tileZ <= -1312892861 * definition.sizeZ) return collectRouteNodes(tileX + 1, 1 + tileZ, nodes, (byte) -14);
		if (128 == wallFlags && tileX > 0 && tileZ > 0) return collectRouteNodes(tileX - 1, tileZ - 1, nodes, (byte) -64);
		if (64 == wallFlags && tileX <= 65853609 * definition.sizeX && tileZ > 0) return collectRouteNodes(tileX + 1, tileZ - 1, nodes, (byte) -98);
		// Reached by a flag of zero, by a bit combination with no mask overlap, or by a neighbour
		// step that fails its bounds check; the exception carries an empty message.
		throw new RuntimeException("");
	}

	@Override
	int findRouteToward(RouteNode[] nodes, int dummy) {
		// Uses the same cell and neighbour choice as findRoute with different byte arguments, so
		// any change to the selection must be made in both methods.
		Vector3 vector = getTransform().position;
		int tileX = (int) vector.x >> -1614287711 * definition.tileShift;
		int tileZ = (int) vector.z >> definition.tileShift * -1614287711;
		int cell = 0;
		if (tileX == definition.originX * 1906812665) cell++;
		else if (definition.originX * 1906812665 < tileX) cell += 2;
		if (tileZ == -1027868601 * definition.originZ) cell += 3;
		else if (-1027868601 * definition.originZ > tileZ) cell += 6;
		int mask = blockMasks[cell];
		if ((wallFlags & mask) != 0) return collectRouteNodes(tileX, tileZ, nodes, (byte) 32);
		if (wallFlags == 1 && tileX > 0) return collectRouteNodes(tileX - 1, tileZ, nodes, (byte) -42);
		if (4 == wallFlags && tileX <= definition.sizeX * 65853609) return collectRouteNodes(1 + tileX, tileZ, nodes, (byte) -56);
		if (wallFlags == 8 && tileZ > 0) return collectRouteNodes(tileX, tileZ - 1, nodes, (byte) -23);
		if (2 == wallFlags && tileZ <= definition.sizeZ * -1312892861) return collectRouteNodes(tileX, tileZ + 1, nodes, (byte) 100);
		if (16 == wallFlags && tileX > 0 && tileZ <= definition.sizeZ * -1312892861) return collectRouteNodes(tileX - 1, tileZ + 1, nodes, (byte) -90);
		if (wallFlags == 32 && tileX <= definition.sizeX * 65853609 && tileZ <= -1312892861 * definition.sizeZ) return collectRouteNodes(tileX + 1, 1 + tileZ, nodes, (byte) 70);
		if (128 == wallFlags && tileX > 0 && tileZ > 0) return collectRouteNodes(tileX - 1, tileZ - 1, nodes, (byte) -50);
		if (64 == wallFlags && tileX <= 65853609 * definition.sizeX && tileZ > 0) return collectRouteNodes(tileX + 1, tileZ - 1, nodes, (byte) -54);
		throw new RuntimeException("");
	}

	@Override
	boolean isWalkable(int dummy) {
		Vector3 vector = getTransform().position;
		// Each axis index is the tile's offset from the origin term plus the gridRadius term, e.g.
		// tile 52 with origin 50 and radius 25 reads index 27.
		return definition.visibleTiles[((int) vector.x >> -1614287711 * definition.tileShift) - definition.originX * 1906812665 + definition.gridRadius * -907018405][definition.gridRadius * -907018405 + (((int) vector.z >> -1614287711 * definition.tileShift) - definition.originZ * -1027868601)];
	}

	@Override
	boolean isWalkableHere() {
		Vector3 vector = getTransform().position;
		// Reads the same cell as isWalkable.
		return definition.visibleTiles[((int) vector.x >> -1614287711 * definition.tileShift) - definition.originX * 1906812665 + definition.gridRadius * -907018405][definition.gridRadius * -907018405 + (((int) vector.z >> -1614287711 * definition.tileShift) - definition.originZ * -1027868601)];
	}

	WallSceneEntity(Scene definition, int x, int y, int z, int plane, int renderPlane, int flags) {
		super(definition);
		this.plane = (byte) plane;
		this.renderPlane = (byte) renderPlane;
		// flags is narrowed to a short, so bits above the sixteenth are lost. The planes are
		// narrowed to bytes as in StaticSceneEntity, and the position is set last.
		wallFlags = (short) flags;
		setPosition(new Vector3(x, y, z));
	}
	// RouteNode has no members and nothing calls findRoute: what a tile adds the code does not show.
	public int collectRouteNodes(int arg0, int arg1, RouteNode[] arg2, byte arg3) {
		// With this body, findRoute and findRouteToward return 0 unless they throw.
		return 0;
	}
}
