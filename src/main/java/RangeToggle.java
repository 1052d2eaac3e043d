// Two-state option (0/1, default 1) whose checks depend on the linked state being supported.
public class RangeToggle extends RegionOrigin {
	public static final int RANGE_ON = 1;
	public static final int RANGE_OFF = 0;


	/**
	 * True exactly when ConfigCache supports the owner's current enabled-state value. The check
	 * methods below turn the same test into 3 when it is unsupported and 1 when it is supported.
	 */
	public boolean isRangeEnabled() {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? false : true;
	}


	public RangeToggle(int id, ClientSettings owner) {
		super(id, owner);
	}


	/**
	 * Unlike the linked-state toggle, this clamp ignores the enabled state. Only an index outside
	 * 0 to 1 is reset, and it goes to the default 1, so a stored 5 becomes 1. The argument is
	 * unused.
	 */
	public void clampRangeIndex(int value) {
		if (this.value * 192802791 < 0 || this.value * 192802791 > RANGE_ON) {
			this.value = getDefaultCycleIndex((byte) 1) * -168053801;
		}
	}


	@Override
	public int checkWriteAccess(int value) {
		return !ConfigCache.isSupportedType(owner.enabledState.getValueIndexed(681768959), 512768543) ? 3 : 1;
	}


	public RangeToggle(ClientSettings owner) {
		super(owner);
	}


	@Override
	public int checkChannelAccess(int channel, byte unused) {
		return !ConfigCache.isSupportedType(owner.enabledState.getValueIndexed(681768959), 512768543) ? 3 : 1;
	}


	/**
	 * Writes must use the -168053801 scaling, which getRangeIndex and the clamps reverse by
	 * multiplying by 192802791.
	 */
	@Override
	void setCycleIndex(int value, int unused) {
		this.value = value * -168053801;
	}


	public int getRangeIndex() {
		return value * 192802791;
	}


	@Override
	int getRoleCode() {
		return 1;
	}


	@Override
	int getRoleCodeB() {
		return 1;
	}


	@Override
	void setCycleIndexB(int value) {
		this.value = value * -168053801;
	}


	@Override
	int getDefaultCycleIndex(byte value) {
		return 1;
	}


	@Override
	public int checkReadAccess(int value) {
		return !ConfigCache.isSupportedType(owner.enabledState.getValueIndexed(681768959), 512768543) ? 3 : 1;
	}


	@Override
	public int checkAccessLevel(int level) {
		return !ConfigCache.isSupportedType(owner.enabledState.getValueIndexed(681768959), 512768543) ? 3 : 1;
	}


	public void clampRangeIndexB() {
		if (value * 192802791 < 0 || value * 192802791 > RANGE_ON)
			value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	public boolean isRangeEnabledB() {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? false : true;
	}


	public boolean isRangeEnabledC(byte value) {
		if (!ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543)
		) {
			if (value == -1) {
				while (true) {
				}
			}
			return false;
		}
		return true;
	}


	public boolean isRangeEnabledD() {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? false : true;
	}


	public int getRangeIndexB() {
		return value * 192802791;
	}


	public int getRangeIndexC(int value) {
		return this.value * 192802791;
	}


}
