/**
 * Holds a value bounded by RangeBound.lowerBound and RangeBound.upperBound, whose ids are read
 * through the multiplier -673997137. getMinState and getDefaultState both give the lower bound and
 * getMaxState gives the upper one, while the four state-code queries return 1 whatever the
 * argument. The three clamp methods run the same check: a value below the lower bound or above the
 * upper bound is replaced with the lower bound. Values are stored and read with the same
 * multiplier pair as the sibling option classes.
 */
public class RangedOption extends RegionOrigin {

	@Override
	int getStateCode(int option, byte currentState) {
		return 1;
	}

	public RangedOption(int id, ClientSettings owner) {
		super(id, owner);
	}

	public void clampState() {
		if (192802791 * value < RangeBound.lowerBound.id * -673997137 || 192802791 * value > -673997137 * RangeBound.upperBound.id) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	public int getValueByte(byte bitSize) {
		return value * 192802791;
	}

	public void clampStateIndexed(int i) {
		if (192802791 * value < RangeBound.lowerBound.id * -673997137 || 192802791 * value > -673997137 * RangeBound.upperBound.id) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	@Override
	int getAltState(int alt) {
		return 1;
	}

	@Override
	int getStateForOption(int option) {
		return 1;
	}

	@Override
	int getMaxState() {
		return -673997137 * RangeBound.upperBound.id;
	}

	public void clampStateB() {
		if (192802791 * value < RangeBound.lowerBound.id * -673997137 || 192802791 * value > -673997137 * RangeBound.upperBound.id) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	@Override
	int getDefaultState(byte b) {
		return -673997137 * RangeBound.lowerBound.id;
	}

	@Override
	int getMinState() {
		return -673997137 * RangeBound.lowerBound.id;
	}

	public RangedOption(ClientSettings owner) {
		super(owner);
	}

	@Override
	int getStateForInput(int input) {
		return 1;
	}

	@Override
	void setState(int newState) {
		this.value = newState * -168053801;
	}

	public int getValueA() {
		return value * 192802791;
	}

	public int getValueB() {
		return value * 192802791;
	}

	@Override
	void setStateUnchecked(int newState, int code) {
		this.value = newState * -168053801;
	}
}
