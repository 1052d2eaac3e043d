public class LocationShapeSub5 extends LocationShape {
	@Override
	public boolean containsPointWithin(int level, int x, int y, CollisionMap collisionMap, int objectSpacing) {
		return NodeTable.rectanglesIntersect(x, y, level, level, 1841516513 * minX,
				minY * 1435102271, -580954803 * maxX, -1801115495 * maxY, (byte) 1);
	}

	LocationShapeSub5() {
	}

	/**
	 * Both overloads call the same intersection test and ignore the collision map, with level
	 * passed twice.
	 */
	@Override
	public boolean containsPoint(int level, int x, int y, CollisionMap collisionMap) {
		return NodeTable.rectanglesIntersect(x, y, level, level, 1841516513 * minX,
				minY * 1435102271, -580954803 * maxX, -1801115495 * maxY, (byte) 1);
	}

	/**
	 * Fills an ellipse row by row. The centre row spans 2*rx. Each pass lowers dy by one and
	 * widens y while the error terms are negative, then fills the mirrored rows centerY-dy and
	 * centerY+dy from centerX-y to centerX+y. Rows are indexed directly, so centerY-ry to
	 * centerY+ry must lie inside ViewportClip.rows. When ry is 0, only the centre row is drawn.
	 */
	static void drawEllipse(int centerX, int centerY, int rx, int ry, int colour, int dummy) {
		int y = 0;
		int dy = ry;
		int a2 = rx * rx;
		int b2 = ry * ry;
		int twoB2 = b2 << 1;
		int twoA2 = a2 << 1;
		int twoDy = ry << 1;

		int d1 = twoB2 + a2 * (1 - twoDy);
		int d2 = b2 - twoA2 * (twoDy - 1);

		int incxE = a2 << 2;
		int incyE = b2 << 2;

		int incxSE = twoB2 * ((y << 1) + 3);
		int incySE = twoA2 * ((dy << 1) - 3);

		int incC1 = incyE * (y + 1);
		int incC2 = incxE * (dy - 1);

		// Draw center line
		ParamMapObjectSpawn.fillIntRange(ViewportClip.rows[centerY], centerX - rx,
				rx + centerX, colour, (byte) 6);

		// Draw upper and lower half of the ellipse
		while (dy > 0) {
			if (d1 < 0) {
				while (d1 < 0) {
					d1 += incxSE;
					d2 += incC1;

					incxSE += incyE;
					incC1 += incyE;

					y++;
				}
			}

			if (d2 < 0) {
				d1 += incxSE;
				d2 += incC1;

				incxSE += incyE;
				incC1 += incyE;

				y++;
			}

			d1 -= incC2;
			d2 -= incySE;

			incySE -= incxE;
			incC2 -= incxE;

			dy--;

			// Upper half row
			int t2t = centerY - dy;
			// Lower half row
			int b2t = centerY + dy;

			int right = centerX + y;
			int left = centerX - y;

			ParamMapObjectSpawn.fillIntRange(ViewportClip.rows[t2t], left, right, colour,
					(byte) 6);
			ParamMapObjectSpawn.fillIntRange(ViewportClip.rows[b2t], left, right, colour,
					(byte) 6);

		}
	}

	public static final void setCameraAngles(int x, int y, int z, int yaw, int pitch, int arg5) {
		CameraGlobals.focusX = x * 1101754045;
		CameraYState.lookY = 1648046075 * y;
		RegionGroup.sharedCount = z * -625621139;
		RotationStep.counter = 1114622797 * yaw;
		RotationSpeed.countA = -948077665 * pitch;
		// The look-at angles are recomputed only when the stored pitch value reaches 100.
		// Otherwise only the focus fields and the trailing state change.
		if (RotationSpeed.countA * -314777505 >= 100) {
			int worldX = 256 + CameraGlobals.focusX * 1928931840;
			int worldY = CameraYState.lookY * -251238912 + 256;
			int height = SpawnEntityActor.getLocalHeight(worldX, worldY, ScenePlane.basePlane * 756850863, (byte) 1)
					- RegionGroup.sharedCount * -816031131;
			int deltaX = worldX - CameraOffsetX.cameraX * 1028876319;
			int deltaZ = height - CameraOffsetY.cameraY * 745100095;
			int deltaY = worldY - ClientMode.cameraHeight * 679898499;
			int horizontalDistance = (int) Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY));
			// atan2 is scaled by 16384/(2*pi), which is about 2607.59, and masked to 0..16383, so
			// one turn is 16384 units. Example: pi/4 gives 2048. The yaw uses the negated factor,
			// so it turns the opposite way.
			CameraPitch.cacheCount = ((int) (Math.atan2((double) deltaZ,
					(double) horizontalDistance) * 2607.5945876176133) & 16383) * 868405383;
			CameraState.cameraYaw = ((int) (Math.atan2((double) deltaX,
					(double) deltaY) * -2607.5945876176133) & 16383) * 1940754611;
			RollState.roll = 0;
			// A pitch outside 1024..3072 is replaced by a fixed value.
			if (CameraPitch.cacheCount * -1664289481 < 1024) {
				CameraPitch.cacheCount = 188881920;
			}

			if (-1664289481 * CameraPitch.cacheCount > 3072) {
				CameraPitch.cacheCount = 566645760;
			}
		}

		ClientDebugConsole.sharedCounter = 1125058132;
		InstanceState.instanceCount = 50992903;
		CameraFlagC.focusX = 2122003869;
	}
}
