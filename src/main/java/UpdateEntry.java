/**
 * A queued input sample for the update queues: a key, a position, a level and the time it was
 * taken. Recycling unlinks it from whatever queue still holds it.
 */
public class UpdateEntry extends TimedEvent {
	/**
	 * The fields are package-visible and can be set directly as well as through the constructor.
	 */
	int key;
	int x;
	int y;
	int level;
	long time;

	/**
	 * Leaves every field at 0.
	 */
	UpdateEntry() {
	}

	/**
	 * Time is passed before level, unlike the order of the fields.
	 */
	UpdateEntry(int key, int x, int y, long time, int level) {
		this.key = key;
		this.x = x;
		this.y = y;
		this.time = time;
		this.level = level;
	}

	@Override
	public int getKey(byte dummy) {
		return key;
	}

	@Override
	public int getX(int dummy) {
		return x;
	}

	@Override
	public int getY(int dummy) {
		return y;
	}

	/**
	 * level has four getters (getLevelAt, getLevel, getLevelCopy and getZLevel), all giving the
	 * same field; key, x, y and time likewise have several each.
	 */
	@Override
	public int getLevelAt(int dummy) {
		return level;
	}

	@Override
	public long getTimeAt(int dummy) {
		return time;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public int getKeyValue() {
		return key;
	}

	@Override
	public int getKeyCopy() {
		return key;
	}

	@Override
	public void recycle() {
		// Each recycle method only unlinks the entry; the fields keep their values, so a recycled
		// entry still reads as it did before.
		unlink(0);
	}

	@Override
	public int getXCoord() {
		return x;
	}

	@Override
	public int getYCoord() {
		return y;
	}

	/**
	 * Gives y itself, not an offset from it.
	 */
	@Override
	public int getYOffset() {
		return y;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public void recycleWith(int dummy) {
		unlink(0);
	}

	@Override
	public int getLevelCopy() {
		return level;
	}

	@Override
	public long getTimeCopy() {
		return time;
	}

	@Override
	public int getZLevel() {
		return level;
	}

	@Override
	public void recycleCopy() {
		unlink(0);
	}

	@Override
	public int getXCopy() {
		return x;
	}

	@Override
	public long getTimeAlt() {
		return time;
	}
}
