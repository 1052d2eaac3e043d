/**
 * Declares the accessors that a pooled event supplies, with key, x, y, level and time each under
 * several names, plus three recycle hooks. Its static checks accept only the codes 0, 1 and 2.
 * isValidMode, isValidFlag and isValidType run the same test, so -1 and 3 through 6 all return
 * false.
 */
public abstract class TimedEvent extends RSBitsBuffer {

	public static final int MODE_TWO = 2;
	public static final int MODE_ZERO = 0;
	static final int MODE_ONE = 1;
	static final int MODE_FIVE = 5;
	static final int MODE_THREE = 3;
	static final int MODE_FOUR = 4;
	public static final int MODE_NONE = -1;
	public static final int MODE_SIX = 6;

	public abstract int getKey(byte b);

	public abstract int getX(int i);

	public abstract int getY(int y);

	public abstract int getLevelAt(int i);

	public abstract long getTimeAt(int i);

	public abstract int getLevel();

	public abstract int getKeyValue();

	public abstract int getKeyCopy();

	public abstract void recycle();

	public abstract int getXCoord();

	public abstract int getYCoord();

	public abstract int getYOffset();

	public abstract long getTime();

	TimedEvent() {
	}

	public abstract void recycleWith(int i);

	public abstract int getLevelCopy();

	public abstract long getTimeCopy();

	public abstract int getZLevel();

	public abstract void recycleCopy();

	public abstract int getXCopy();

	public abstract long getTimeAlt();

	public static boolean isValidMode(int arg0) {
		if (arg0 == MODE_ZERO || arg0 == MODE_ONE || arg0 == MODE_TWO) {
			return true;
		}
		return false;
	}

	public static boolean isValidFlag(int arg0) {
		if (arg0 == MODE_ZERO || arg0 == MODE_ONE || arg0 == MODE_TWO) {
			return true;
		}
		return false;
	}

	public static boolean isValidType(int arg0) {
		if (arg0 == MODE_ZERO || arg0 == MODE_ONE || arg0 == MODE_TWO) {
			return true;
		}
		return false;
	}
}
