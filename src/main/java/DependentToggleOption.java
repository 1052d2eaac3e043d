/**
 * Holds a two-state setting, 0 or 1, whose non-zero value is kept only while owner.cycleState
 * reads 1 and owner.storedValueState does not read 2. The value field is written as the state
 * times -168053801 and read as the field times 192802791, and every access here uses that pair; a
 * raw 0 reads as 0, so the clamps can store 0 directly. The four state-code queries run the same
 * checks in the same order, so a non-zero option with storedValueState 2 reports 3 even when
 * cycleState is also off, and 2 is considered only after that. The two clamp methods first force a
 * non-zero value to 0 when either condition blocks it, then reset anything outside
 * LOW_VALUE..HIGH_VALUE to the default 1; for example, a stored 5 becomes 0 when either condition
 * blocks and 1 otherwise. pushPlaytimeMinutes bumps the script stack's int pointer and writes the
 * clock reading divided by 60000 into the slot just claimed.
 */
public class DependentToggleOption extends RegionOrigin {

	public static final int LOW_VALUE = 0;
	public static final int HIGH_VALUE = 1;

	@Override
	public int getStateCode(int option, byte currentState) {
		// A non-zero option reports 3 when storedValueState is 2. Otherwise it reports 2 when
		// cycleState is not 1. Option 0 always reports 1.
		if (option != 0 && owner.storedValueState.getValueFor(1713807148) == 2) {
			return 3;
		}
		if (option != 0 && owner.cycleState.getCycleIndexA(1448245835) != 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public int getAltState(int i) {
		if (i != 0 && owner.storedValueState.getValueFor(1713807148) == 2) {
			return 3;
		}
		if (i != 0 && owner.cycleState.getCycleIndexA(220184610) != 1) {
			return 2;
		}
		return 1;
	}

	@Override
	int getMaxState() {
		return HIGH_VALUE;
	}

	public DependentToggleOption(int id, ClientSettings owner) {
		super(id, owner);
	}

	@Override
	void setStateUnchecked(int newState, int code) {
		this.value = newState * -168053801;
	}

	@Override
	void setState(int newState) {
		this.value = newState * -168053801;
	}

	public int getStateIndexed(short i) {
		return 192802791 * value;
	}

	@Override
	int getMinState() {
		return HIGH_VALUE;
	}

	public DependentToggleOption(ClientSettings owner) {
		super(owner);
	}

	public int getValue() {
		return value * 192802791;
	}

	@Override
	public int getStateForOption(int option) {
		if (option != 0 && owner.storedValueState.getValueFor(1713807148) == 2) {
			return 3;
		}
		if (option != 0 && owner.cycleState.getCycleIndexA(1802019704) != 1) {
			return 2;
		}
		return 1;
	}

	@Override
	int getDefaultState(byte b) {
		return 1;
	}

	static final void pushPlaytimeMinutes(ScriptStack stack, int i) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int) (Clock2.currentTime(1391580535) / 60000L);
	}

	public boolean isAvailable() {
		return true;
	}

	public boolean isAvailableFor(byte b) {
		return true;
	}

	public void clampStateSetting(byte b) {
		if (192802791 * value != 0 && owner.cycleState.getCycleIndexA(388539112) != 1) {
			value = 0;
		}
		if (192802791 * value != 0 && owner.storedValueState.getValueFor(1713807148) == 2) {
			value = 0;
		}
		if (value * 192802791 < LOW_VALUE || 192802791 * value > HIGH_VALUE) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	@Override
	public int getStateForInput(int input) {
		if (input != 0 && owner.storedValueState.getValueFor(1713807148) == 2) {
			return 3;
		}
		if (input != 0 && owner.cycleState.getCycleIndexA(1376046152) != 1) {
			return 2;
		}
		return 1;
	}

	public void clampStateB() {
		if (192802791 * value != 0 && owner.cycleState.getCycleIndexA(1115483435) != 1) {
			value = 0;
		}
		if (192802791 * value != 0 && owner.storedValueState.getValueFor(1713807148) == 2) {
			value = 0;
		}
		if (value * 192802791 < LOW_VALUE || 192802791 * value > HIGH_VALUE) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	public boolean isAvailableB() {
		return true;
	}

	public boolean isAvailableC() {
		return true;
	}
}
