/**
 * Holds a volume made of a centre, a squared radius and an axis-aligned box stored as absolute
 * bounds computed from offsets around the centre, and tests integer points against it. The
 * constructor and reset fill the same fields in the same way, so one instance can be moved by
 * calling reset instead of being rebuilt. The five query methods run the identical test: inclusive
 * box bounds on all three axes, then a strict squared-distance check in the x/z plane. y is
 * limited only by the box.
 */
public class CircularHitbox {
	int maxZ;
	int minZ;
	int centerZ;
	int radiusSquared;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int centerY;
	int centerX;

	/**
	 * Squares the radius once so that queries can compare squared distances without a square root;
	 * for example, radius 5 stores 25.
	 */
	CircularHitbox(int x, int y, int z, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
		centerX = x;
		centerY = y;
		centerZ = z;
		radiusSquared = radius * radius;
		minX = centerX + minXOffset;
		maxX = centerX + maxXOffset;
		minY = centerY + minYOffset;
		maxY = centerY + maxYOffset;
		minZ = centerZ + minZOffset;
		maxZ = centerZ + maxZOffset;
	}

	/**
	 * Overwrites every field exactly as the constructor does, so all later queries use the new
	 * centre and bounds.
	 */
	void reset(int x, int y, int z, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
		centerX = x;
		centerY = y;
		centerZ = z;
		radiusSquared = radius * radius;
		minX = centerX + minXOffset;
		maxX = centerX + maxXOffset;
		minY = centerY + minYOffset;
		maxY = centerY + maxYOffset;
		minZ = centerZ + minZOffset;
		maxZ = centerZ + maxZOffset;
	}

	// box bounds first, then a circle test on the x/z plane
	public boolean containsPoint(int x, int y, int z) {
		// Bounds are inclusive at both ends. If a min offset is larger than its max offset, no
		// point passes.
		if (x >= minX && x <= maxX) {
			if (y >= minY && y <= maxY) {
				if (z >= minZ && z <= maxZ) {
					int diffX = x - centerX;
					int diffZ = z - centerZ;
					// The comparison is strict. With centre (0,0,0) and radius 5, the point
					// (3,0,4) gives 9+16=25, which is not below 25, so a point exactly on the edge
					// is rejected.
					if (diffX * diffX + diffZ * diffZ < radiusSquared)
						return true;
					return false;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	/**
	 * Same test and edge rule as containsPoint.
	 */
	public boolean isInsideCircle(int x, int y, int z) {
		if (x >= minX && x <= maxX) {
			if (y >= minY && y <= maxY) {
				if (z >= minZ && z <= maxZ) {
					int diffX = x - centerX;
					int diffZ = z - centerZ;
					if (diffX * diffX + diffZ * diffZ < radiusSquared)
						return true;
					return false;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	public boolean hitsCircle(int x, int y, int z) {
		if (x >= minX && x <= maxX) {
			if (y >= minY && y <= maxY) {
				if (z >= minZ && z <= maxZ) {
					int diffX = x - centerX;
					int diffZ = z - centerZ;
					if (diffX * diffX + diffZ * diffZ < radiusSquared)
						return true;
					return false;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	public boolean overlapsCircle(int x, int y, int z) {
		if (x >= minX && x <= maxX) {
			if (y >= minY && y <= maxY) {
				if (z >= minZ && z <= maxZ) {
					int diffX = x - centerX;
					int diffZ = z - centerZ;
					if (diffX * diffX + diffZ * diffZ < radiusSquared)
						return true;
					return false;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	public boolean isPointInCircle(int x, int y, int z) {
		if (x >= minX && x <= maxX) {
			if (y >= minY && y <= maxY) {
				if (z >= minZ && z <= maxZ) {
					int diffX = x - centerX;
					int diffZ = z - centerZ;
					if (diffX * diffX + diffZ * diffZ < radiusSquared)
						return true;
					return false;
				}
				return false;
			}
			return false;
		}
		return false;
	}
}
