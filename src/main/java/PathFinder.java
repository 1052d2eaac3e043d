public class PathFinder {
	public static int findPath(int srcX, int srcY, int size, LocationShape shape, CollisionMap map, boolean closest, int[] bufferX, int[] bufferY, int dummy) {
		// Searches a 128x128 window centred on the start. Returns the number of waypoints written,
		// 0 when already there, or -1 with no route. Waypoints are the turning points, in order,
		// the last being the tile reached.
		for (int x = 0; x < 128; x++) {
			for (int y = 0; y < 128; y++) {
				Pathfinder.directions[x][y] = 0;
				Pathfinder.costs[x][y] = 99999999;
			}
		}
		boolean found;
		if (size == 1) {
			found = Pathfinder.findPathSingle(srcX, srcY, shape, map);
		} else if (size == 2) {
			found = Pathfinder.findPathSize2(srcX, srcY, shape, map);
		} else {
			found = Pathfinder.findPathSized(srcX, srcY, size, shape, map);
		}
		int originX = srcX - 64;
		int originY = srcY - 64;
		int endX = Pathfinder.destX * 794749329;
		int endY = Pathfinder.destY * 692510673;
		if (!found) {
			if (!closest) {
				return -1;
			}
			// The reachable tile nearest the target rectangle, within 10 tiles of it, and the
			// cheaper of two equally near ones.
			int targetX = shape.minX * 1841516513;
			int targetY = shape.minY * 1435102271;
			int targetMaxX = targetX + Math.max(1, shape.maxX * -580954803) - 1;
			int targetMaxY = targetY + Math.max(1, shape.maxY * -1801115495) - 1;
			int bestDistance = Integer.MAX_VALUE;
			int bestCost = Integer.MAX_VALUE;
			for (int x = targetX - 10; x <= targetMaxX + 10; x++) {
				for (int y = targetY - 10; y <= targetMaxY + 10; y++) {
					int localX = x - originX;
					int localY = y - originY;
					if (localX < 0 || localY < 0 || localX >= 128 || localY >= 128 || Pathfinder.directions[localX][localY] == 0) {
						continue;
					}
					int dx = x < targetX ? targetX - x : x > targetMaxX ? x - targetMaxX : 0;
					int dy = y < targetY ? targetY - y : y > targetMaxY ? y - targetMaxY : 0;
					int distance = dx * dx + dy * dy;
					int cost = Pathfinder.costs[localX][localY];
					if (distance < bestDistance || distance == bestDistance && cost < bestCost) {
						bestDistance = distance;
						bestCost = cost;
						endX = x;
						endY = y;
					}
				}
			}
			if (bestDistance == Integer.MAX_VALUE) {
				return -1;
			}
		}
		if (endX == srcX && endY == srcY) {
			return 0;
		}
		// Walks back from the end along the recorded steps, keeping a waypoint wherever the step
		// direction changes. Direction codes: 2 reached by x-1, 8 by x+1, 1 by y-1, 4 by y+1.
		int count = 0;
		int x = endX;
		int y = endY;
		int previous = -1;
		while (x != srcX || y != srcY) {
			int direction = Pathfinder.directions[x - originX][y - originY];
			if (direction == 0 || direction == 99) {
				break;
			}
			if (direction != previous) {
				if (count >= bufferX.length) {
					break;
				}
				bufferX[count] = x;
				bufferY[count++] = y;
				previous = direction;
			}
			if ((direction & 2) != 0) {
				x++;
			} else if ((direction & 8) != 0) {
				x--;
			}
			if ((direction & 1) != 0) {
				y++;
			} else if ((direction & 4) != 0) {
				y--;
			}
		}
		for (int low = 0, high = count - 1; low < high; low++, high--) {
			int swapX = bufferX[low];
			bufferX[low] = bufferX[high];
			bufferX[high] = swapX;
			int swapY = bufferY[low];
			bufferY[low] = bufferY[high];
			bufferY[high] = swapY;
		}
		return count;
	}
}
