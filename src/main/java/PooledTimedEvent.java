/**
 * A TimedEvent that is reused through a shared static pool. acquire takes an instance from the
 * pool or makes a new one, then fills key, position, time and level. recycle, recycleWith and
 * recycleCopy push the instance back while the pool has room. acquire and the recycle methods lock
 * on the pool array, so the count in PoolState changes together with the array. initPool,
 * resetPool and reservePool each swap in an empty array of the given size and zero the count,
 * which drops any pooled instances.
 */
public final class PooledTimedEvent extends TimedEvent {
	long time;
	int key;
	int xPos;
	int yPos;
	int level;
	/**
	 * Has length zero until initPool, resetPool or reservePool replaces it.
	 */
	static PooledTimedEvent[] pool = new PooledTimedEvent[0];

	@Override
	public int getZLevel() {
		return level * -804903613;
	}

	@Override
	public int getX(int x) {
		return xPos * -248454931;
	}

	static PooledTimedEvent acquire(int key, int x, int y, long l, int level) {
		PooledTimedEvent instance;
		synchronized (pool) {
			// A count that reads zero means the pool is empty, so a fresh instance is made;
			// otherwise the count is updated and the slot it then names is taken.
			if (PoolState.instanceCount * -1539175595 == 0)
				instance = new PooledTimedEvent();
			else
				instance = pool[(PoolState.instanceCount -= -870213123)
						* -1539175595];
			// All five fields are overwritten, so a reused instance carries nothing over from its
			// previous use.
			instance.key = -1282593651 * key;
			instance.xPos = x * -1792770843;
			instance.yPos = y * -1630176515;
			instance.time = l * -6213438945988907887L;
			instance.level = level * -1911910549;
		}
		return instance;
	}

	@Override
	public int getY(int y) {
		return -759696811 * yPos;
	}

	@Override
	public long getTimeAt(int level) {
		return -1419739933878758287L * time;
	}

	@Override
	public int getLevelAt(int level) {
		return this.level * -804903613;
	}

	@Override
	public void recycleWith(int level) {
		synchronized (pool) {
			// An instance is stored only while the count is below capacity less one; once the pool
			// is that full, the instance is simply not kept.
			if (PoolState.instanceCount * -1539175595 < (2099059453
					* PoolConfig.capacity) - 1)
				pool[(PoolState.instanceCount -= 870213123)
						* -1539175595 - 1] = this;
		}
	}

	static void initPool(int size) {
		// Capacity is stored scaled, and the recycle check reads it back through a different
		// multiplier.
		PoolConfig.capacity = size * 918901333;
		pool = new PooledTimedEvent[size];
		PoolState.instanceCount = 0;
	}

	static void resetPool(int size) {
		PoolConfig.capacity = size * 918901333;
		pool = new PooledTimedEvent[size];
		PoolState.instanceCount = 0;
	}

	static void reservePool(int size) {
		PoolConfig.capacity = size * 918901333;
		pool = new PooledTimedEvent[size];
		PoolState.instanceCount = 0;
	}

	@Override
	public int getKey(byte b) {
		return -1601014203 * key;
	}

	@Override
	public int getKeyValue() {
		return -1601014203 * key;
	}

	@Override
	public int getKeyCopy() {
		return -1601014203 * key;
	}

	@Override
	public int getXCopy() {
		return xPos * -248454931;
	}

	@Override
	public long getTimeCopy() {
		return -1419739933878758287L * time;
	}

	@Override
	public int getXCoord() {
		return xPos * -248454931;
	}

	@Override
	public int getYOffset() {
		return -759696811 * yPos;
	}

	PooledTimedEvent() {
	}

	@Override
	public int getYCoord() {
		return -759696811 * yPos;
	}

	@Override
	public long getTimeAlt() {
		return -1419739933878758287L * time;
	}

	@Override
	public int getLevelCopy() {
		return level * -804903613;
	}

	@Override
	public int getLevel() {
		return level * -804903613;
	}

	@Override
	public long getTime() {
		return -1419739933878758287L * time;
	}

	@Override
	public void recycleCopy() {
		synchronized (pool) {
			if (PoolState.instanceCount * -1539175595 < (2099059453
					* PoolConfig.capacity) - 1)
				pool[(PoolState.instanceCount -= 870213123)
					* -1539175595 - 1] = this;
		}
	}

	@Override
	public void recycle() {
		synchronized (pool) {
			if (PoolState.instanceCount * -1539175595 < (2099059453
					* PoolConfig.capacity) - 1)
				pool[(PoolState.instanceCount -= 870213123)
					* -1539175595 - 1] = this;
		}
	}
}
