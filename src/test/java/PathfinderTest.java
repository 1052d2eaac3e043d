/*
 * Tests Pathfinder.findPath on CameraActor grids. On a walled grid it must get round the wall. On
 * an open grid it returns a single step, and zero when already on the target. With a blocked
 * column it returns -1, or the closest tile when asked for one. CollisionMap.reachesRectangle is
 * checked against adjacency, closed sides and a wall.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PathfinderTest {
	// The wall bits the path search reads: a wall on the tile's east side blocks entering it from
	// the east, one on its west side blocks entering it from the west.
	static final int ROUTE_WALL_EAST = CollisionMap.WALL_EAST;
	static final int ROUTE_WALL_WEST = CollisionMap.WALL_WEST;

	/** A grid as CameraActor makes it, with a wall between x = 10 and x = 11 for y = 0 to 19. */
	static CollisionMap walledGrid() {
		// A 30 by 30 grid whose flags array is indexed one above each tile.
		CollisionMap map = CameraActor.createGrid(30, 30, (byte) 0);
		for (int y = 0; y < 20; y++) {
			map.flags[10 + 1][y + 1] |= ROUTE_WALL_EAST; // the grid's offset is -1
			map.flags[11 + 1][y + 1] |= ROUTE_WALL_WEST;
		}
		return map;
	}

	@Test
	void pathGoesAroundTheWall() {
		int[] xs = new int[50];
		int[] ys = new int[50];
		// Start 5,10, mover size 1, a one-tile target at 15,10. false asks for no closest-tile
		// fallback. The step count comes back and the steps are written into xs and ys.
		int count = Pathfinder.findPath(5, 10, 1, ShapeFactory.setFlatShape(15, 10), walledGrid(), false, xs, ys, 0);
		assertTrue(count > 1);
		assertEquals(15, xs[count - 1]);
		assertEquals(10, ys[count - 1]);
		int maxY = 0;
		for (int i = 0; i < count; i++)
			maxY = Math.max(maxY, ys[i]);
		assertTrue(maxY >= 20, "the path must pass the end of the wall");

		CollisionMap open = CameraActor.createGrid(30, 30, (byte) 0);
		// With nothing in the way, one waypoint reaches the target.
		assertEquals(1, Pathfinder.findPath(5, 10, 1, ShapeFactory.setFlatShape(15, 10), open, false, xs, ys, 0));
		assertEquals(15, xs[0]);
		// Starting on the target gives 0 steps.
		assertEquals(0, Pathfinder.findPath(15, 10, 1, ShapeFactory.setFlatShape(15, 10), open, false, xs, ys, 0));
	}

	@Test
	void unreachableTargetGivesNoPathOrTheClosestTile() {
		CollisionMap map = CameraActor.createGrid(30, 30, (byte) 0);
		for (int y = 0; y < 30; y++)
			map.flags[20 + 1][y + 1] |= CollisionMap.FLOOR; // a blocked column the mover cannot pass
		int[] xs = new int[50];
		int[] ys = new int[50];
		// Unreachable with no fallback: -1.
		assertEquals(-1, Pathfinder.findPath(5, 10, 1, ShapeFactory.setFlatShape(24, 10), map, false, xs, ys, 0));
		// With true, the route ends at the reachable tile closest to the target: 19,10, just west
		// of the column.
		int count = Pathfinder.findPath(5, 10, 1, ShapeFactory.setFlatShape(24, 10), map, true, xs, ys, 0);
		assertTrue(count > 0);
		assertEquals(19, xs[count - 1]);
		assertEquals(10, ys[count - 1]);
	}

	/** A rectangle target is reached from a side next to it unless that side is closed or walled. */
	@Test
	void rectangleReachedFromOpenSides() {
		CollisionMap map = CameraActor.createGrid(30, 30, (byte) 0);
		// A 1 by 1 mover at 9,10 next to the west side of the 2 by 2 rectangle at 10,10, with no
		// sides closed.
		assertTrue(map.reachesRectangle(9, 10, 1, 1, 10, 10, 2, 2, 0, 0));
		assertFalse(map.reachesRectangle(9, 10, 1, 1, 10, 10, 2, 2, 8, 0)); // west side closed
		// From 12,11 the mover touches the east side, which mask 8 leaves open.
		assertTrue(map.reachesRectangle(12, 11, 1, 1, 10, 10, 2, 2, 8, 0));
		assertFalse(map.reachesRectangle(8, 10, 1, 1, 10, 10, 2, 2, 0, 0)); // not adjacent
		map.flags[9 + 1][10 + 1] |= CollisionMap.WALL_EAST;
		// A wall on the mover's own tile, facing the rectangle, blocks the approach.
		assertFalse(map.reachesRectangle(9, 10, 1, 1, 10, 10, 2, 2, 0, 0));
	}
}
