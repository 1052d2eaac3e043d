/**
 * Tests reach against the full stored rectangle plus rotation through
 * CollisionMap.reachesRectangle, passing the level as both level arguments; containsPoint and
 * containsPointWithin make the same call.
 */
public class LocationShapeSub1 extends LocationShape {
	int rotation;
	static LocModelCache locModelCache = null;

	LocationShapeSub1() {
	}

	@Override
	public boolean containsPointWithin(int level, int x, int y, CollisionMap collisionMap, int objectSpacing) {
		return collisionMap.reachesRectangle(x, y, level, level, minX * 1841516513, minY * 1435102271,
				maxX * -580954803, maxY * -1801115495, rotation * 2068324759, 848070804);
	}

	@Override
	public boolean containsPoint(int level, int x, int y, CollisionMap collisionMap) {
		return collisionMap.reachesRectangle(x, y, level, level, minX * 1841516513,
				minY * 1435102271, maxX * -580954803, maxY * -1801115495,
				rotation * 2068324759, -1699869629);
	}

}
