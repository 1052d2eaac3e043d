// Two-state option (0/1, default 0) that is only usable while the linked state is supported.
public class LinkedStateToggle extends RegionOrigin {
	public static final int ACTIVE_FLAG = 1;
	public static final int INACTIVE_FLAG = 0;
	public static int cycleCounter;


	@Override
	int getRoleCode() {
		return 0;
	}


	/**
	 * Returns 3 when ConfigCache does not support the owner's current enabled-state value and 1
	 * when it does. The other check methods repeat this test, and the isFlagEnabled variants
	 * return the same condition as a boolean.
	 */
	@Override
	public int checkAccessLevel(int level) {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? 3 : 1;
	}


	/**
	 * Order matters here. When the enabled state is set but unsupported, the index is first forced
	 * to 0, and then anything outside 0 to 1 falls back to the default 0. So an unsupported,
	 * enabled state always ends at 0, and a stored 2 under a supported state also ends at 0. The
	 * parameter is not read.
	 */
	public void clampCycleIndex(int value) {
		if (owner.enabledState.isEnabledIndexed(1731361500) && !ConfigCache.isSupportedType(owner.enabledState.getValueIndexed(681768959), 512768543))
			this.value = 0;
		if (this.value * 192802791 < 0 || 192802791 * this.value > 1)
			this.value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	public LinkedStateToggle(int id, ClientSettings owner) {
		super(id, owner);
	}


	public boolean isFlagEnabled(int value) {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? false : true;
	}


	@Override
	public int checkChannelAccess(int channel, byte unused) {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? 3 : 1;
	}


	/**
	 * Stores the index scaled by -168053801, and the getters recover it by multiplying by
	 * 192802791. The clamps and checks must go through the same pair of multipliers.
	 */
	@Override
	void setCycleIndex(int value, int unused) {
		this.value = value * -168053801;
	}


	public int getCycleIndexA(int value) {
		return this.value * 192802791;
	}


	public void clampCycleIndexB() {
		if (owner.enabledState.isEnabledIndexed(1824828730) && !ConfigCache.isSupportedType(owner.enabledState.getValueIndexed(681768959), 512768543))
			value = 0;
		if (value * 192802791 < 0 || 192802791 * value > 1)
			value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	public boolean isFlagEnabledB() {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? false : true;
	}


	@Override
	public int checkWriteAccess(int value) {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? 3 : 1;
	}


	public int getCycleIndexB() {
		return value * 192802791;
	}


	@Override
	public int checkReadAccess(int value) {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? 3 : 1;
	}


	public LinkedStateToggle(ClientSettings owner) {
		super(owner);
	}


	public boolean isFlagEnabledC() {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? false : true;
	}


	public void clampCycleIndexC() {
		if (owner.enabledState.isEnabledIndexed(1228168150) && !ConfigCache.isSupportedType(owner.enabledState.getValueIndexed(681768959), 512768543))
			value = 0;
		if (value * 192802791 < 0 || 192802791 * value > 1)
			value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	public boolean isFlagEnabledD() {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? false : true;
	}


	@Override
	int getRoleCodeB() {
		return 0;
	}


	public boolean isFlagEnabledE() {
		return !ConfigCache.isSupportedType(
				owner.enabledState.getValueIndexed(681768959),
				512768543) ? false : true;
	}


	@Override
	void setCycleIndexB(int value) {
		this.value = value * -168053801;
	}


	public int getCycleIndexC() {
		return value * 192802791;
	}


	@Override
	int getDefaultCycleIndex(byte value) {
		return 0;
	}


	public int getCycleIndexD() {
		return value * 192802791;
	}


	public int getCycleIndexE() {
		return value * 192802791;
	}
}
