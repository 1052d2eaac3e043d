/**
 * Tests reach through CollisionMap.reachesShape with the minimum corner, the gameMode value and
 * the rotation, and both containment methods make this call; decodeShape reads spawn records.
 */
public class LocationShapeSub6 extends LocationShape {
	int rotation;
	GameMode gameMode;

	@Override
	public boolean containsPointWithin(int level, int x, int y, CollisionMap collisionMap, int objectSpacing) {
		return collisionMap.reachesShape(x, y, level, 1841516513 * minX, minY * 1435102271,
				gameMode.getValue(1704516588), rotation * 1489211655, -1592889215);
	}

	LocationShapeSub6() {
	}

	@Override
	public boolean containsPoint(int level, int x, int y, CollisionMap collisionMap) {
		return collisionMap.reachesShape(x, y, level, 1841516513 * minX,
				minY * 1435102271, gameMode.getValue(1489498761),
				rotation * 1489211655, -1688814911);
	}

	public static MapObjectSpawn decodeShape(RSByteBuffer buffer, int arg) {
		// The base fields must be read first, because readValue consumes the bytes that follow
		// them. A base that is not an ExtendedMapObjectSpawn throws ClassCastException. The result
		// copies every base field and adds the extra value.
		ExtendedMapObjectSpawn base = (ExtendedMapObjectSpawn) SpawnDecoder.decodeBase(buffer, 1782145329);
		int param = buffer.readValue((byte) -35);
		return new MapObjectSpawnWithParam(base.storeMode, base.priority, base.type * 525733795,
				base.id * -1405070595, base.stackSize * 1951028675, base.xPos * -860907831,
				base.quantity * 175827607, base.regionId * -531098495, base.localId * 2066194179,
				base.paramA2 * 180020303, base.paramB2 * 521898729, base.paramC * -825913405, base.paramE * 92501099,
				base.paramD * 1285489831, base.paramF * -193395273, param);
	}
}
