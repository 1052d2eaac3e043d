// Option without restrictions: every check reports 1, default 0.
public class StubToggle extends RegionOrigin {
	/**
	 * Both role codes and the default are 0. Nothing in this class bounds the value.
	 */
	@Override
	int getRoleCode() {
		return 0;
	}


	@Override
	int getDefaultCycleIndex(byte value) {
		return 0;
	}


	public void noOpByte(byte value) {
	}


	/**
	 * Stores the index scaled by -168053801, and the getStubIndex methods multiply by 192802791 to
	 * read it back.
	 */
	@Override
	void setCycleIndex(int value, int unused) {
		this.value = value * -168053801;
	}


	/**
	 * Each access check here returns 1 regardless of its arguments or the owner's state. The
	 * connection and linked-state toggles, by contrast, can report 3.
	 */
	@Override
	int checkChannelAccess(int channel, byte unused) {
		return 1;
	}


	public StubToggle(ClientSettings owner) {
		super(owner);
	}


	public void noOpA() {
	}


	public int getStubIndexA(int value) {
		return 192802791 * this.value;
	}


	@Override
	int getRoleCodeB() {
		return 0;
	}


	@Override
	int checkWriteAccess(int value) {
		return 1;
	}


	@Override
	int checkAccessLevel(int level) {
		return 1;
	}


	@Override
	int checkReadAccess(int value) {
		return 1;
	}


	@Override
	void setCycleIndexB(int value) {
		this.value = value * -168053801;
	}


	public void noOpB() {
	}

	public void noOpC() {
	}


	public StubToggle(int id, ClientSettings owner) {
		super(id, owner);
	}


	public int getStubIndexB() {
		return 192802791 * value;
	}

	public int getStubIndexC() {
		return 192802791 * value;
	}


	public int getStubIndexD() {
		return 192802791 * value;
	}


}
