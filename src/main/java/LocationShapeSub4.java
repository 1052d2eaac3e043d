/**
 * Matches only the exact minimum corner tile and ignores the level and the collision map; the
 * class also holds small script and client helpers.
 */
public class LocationShapeSub4 extends LocationShape {
	@Override
	public boolean containsPoint(int level, int x, int y, CollisionMap collisionMap) {
		return x == minX * 1841516513 && y == minY * 1435102271 ? true : false;
	}

	LocationShapeSub4() {
	}

	@Override
	public boolean containsPointWithin(int level, int x, int y, CollisionMap collisionMap, int objectSpacing) {
		return x == minX * 1841516513 && y == minY * 1435102271 ? true : false;
	}

	static final void pushStringValue(ScriptStack stack, byte script) {
		String value = StringUtils2.varStrings[stack.intOperands[stack.seedValue * 154250385]];
		// A null string pushes "" when script is negative; otherwise nothing is pushed.
		if (value == null) {
			if (script < 0) {
				value = "";
			} else {
				return;
			}
		}

		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = value;
	}

	public static Clock createDefaultPlatform(byte arg) {
		// Catching Throwable lets any failure while building PreferredClock, errors included, fall
		// back to FallbackClock.
		try {
			PreferredClock platform = new PreferredClock();
			return platform;
		} catch (Throwable exception) {
			return new FallbackClock();
		}
	}

	public static void clearSettings(byte arg) {
		AppFlags.setVolume(-1, 255, -1946544652);
	}
}
