/**
 * Tests reach through CollisionMap.reachesShape using only the stored minimum corner, the value
 * from gameMode and the rotation; containsPoint and containsPointWithin make the same call.
 */
public class LocationShapeSub2 extends LocationShape {
	int rotation;
	GameMode gameMode;

	@Override
	public boolean containsPoint(int level, int x, int y, CollisionMap collisionMap) {
		return collisionMap.reachesShape(x, y, level, minX * 1841516513, minY * 1435102271,
				gameMode.getValue(1595016434), rotation * 566651413, -1131237468);
	}

	@Override
	public boolean containsPointWithin(int level, int x, int y, CollisionMap collisionMap, int objectSpacing) {
		return collisionMap.reachesShape(x, y, level, minX * 1841516513,
				minY * 1435102271, gameMode.getValue(1785565762),
				rotation * 566651413, -1558143568);
	}

	LocationShapeSub2() {
	}

}
