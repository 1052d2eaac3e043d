/**
 * An on/off option that only applies while the owner is in ClientState2.inGame. Outside that
 * state it is forced on.
 */
public class OwnerToggleOption extends RegionOrigin {

	public static final int ACTIVE_VALUE = 1;
	public static final int INACTIVE_VALUE = 0;

	@Override
	public int getStateCode(int option, byte currentState) {
		// Outside requiredState the code is 3 for any option. Inside it, a non-zero option reports
		// 2 unless cycleState is 1.
		if (owner.getOwner(1750511320) == ClientState2.inGame) {
			if (option != 0 && owner.cycleState.getCycleIndexA(1533799941) != 1) {
				return 2;
			}
			return ACTIVE_VALUE;
		}
		return 3;
	}

	/**
	 * Outside inGame the raw field is overwritten with -168053801, the same product setState(1)
	 * stores, so the option reads as on; the second check then resets any value other than 0 or 1
	 * to the default, which is also 1.
	 */
	public void clampState() {
		if (owner.getOwner(1490100613) != ClientState2.inGame) {
			value = -168053801;
		}
		if (192802791 * value != INACTIVE_VALUE && 192802791 * value != ACTIVE_VALUE) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	@Override
	int getMaxState() {
		return ACTIVE_VALUE;
	}

	public OwnerToggleOption(int id, ClientSettings owner) {
		super(id, owner);
	}

	/**
	 * Gives the same result as getStateCode; getStateForInput and getAltState repeat the same
	 * checks.
	 */
	@Override
	public int getStateForOption(int option) {
		if (owner.getOwner(1090834351) == ClientState2.inGame) {
			if (option != 0 && owner.cycleState.getCycleIndexA(865222818) != 1) {
				return 2;
			}
			return ACTIVE_VALUE;
		}
		return 3;
	}

	@Override
	int getMinState() {
		return ACTIVE_VALUE;
	}

	@Override
	void setStateUnchecked(int newState, int code) {
		this.value = newState * -168053801;
	}

	/**
	 * Runs the same two steps as clampState, as clampStateB does; the argument is not read.
	 */
	public void clampStateIndexed(int i) {
		if (owner.getOwner(1351045385) != ClientState2.inGame) {
			value = -168053801;
		}
		if (192802791 * value != INACTIVE_VALUE && 192802791 * value != ACTIVE_VALUE) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	@Override
	public int getStateForInput(int input) {
		if (owner.getOwner(1377478537) == ClientState2.inGame) {
			if (input != 0 && owner.cycleState.getCycleIndexA(1915294125) != 1) {
				return 2;
			}
			return ACTIVE_VALUE;
		}
		return 3;
	}

	/**
	 * True only while the owner is inGame; the argument is not read.
	 */
	public boolean isStateActiveIndexed(int i) {
		if (owner.getOwner(1066458548) == ClientState2.inGame) {
			return true;
		}
		return false;
	}

	public void clampStateB() {
		if (owner.getOwner(1670703743) != ClientState2.inGame) {
			value = -168053801;
		}
		if (192802791 * value != INACTIVE_VALUE && 192802791 * value != ACTIVE_VALUE) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	public boolean isStateActive() {
		if (owner.getOwner(2034392695) == ClientState2.inGame) {
			return true;
		}
		return false;
	}

	public int getValueB() {
		return 192802791 * value;
	}

	@Override
	int getDefaultState(byte b) {
		return ACTIVE_VALUE;
	}

	public OwnerToggleOption(ClientSettings owner) {
		super(owner);
	}

	public int getValue() {
		return 192802791 * value;
	}

	@Override
	void setState(int newState) {
		this.value = newState * -168053801;
	}

	public int getValueIndexed(int i) {
		return 192802791 * value;
	}

	/**
	 * Pops a string from the object stack and pushes it back with every run from '<' through the
	 * next '>' removed, brackets included.
	 */
	static final void stripTags(ScriptStack stack, int i) {
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		StringBuilder clean = new StringBuilder(text.length());
		// Tracks whether the scan is between a '<' and its '>'; for "a<b>c" only a and c are kept,
		// an unclosed '<' drops the rest of the text, and a lone '>' is dropped but hides nothing
		// else.
		boolean inside = false;
		for (int n = 0; n < text.length(); n++) {
			char c = text.charAt(n);
			if (c == '<') {
				inside = true;
			} else if ('>' == c) {
				inside = false;
			} else if (!inside) {
				clean.append(c);
			}
		}
		// The pointer is raised by the same step it was lowered by, so the cleaned text takes the
		// popped string's slot.
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = clean.toString();
	}

	@Override
	public int getAltState(int alt) {
		if (owner.getOwner(2144931827) == ClientState2.inGame) {
			if (alt != 0 && owner.cycleState.getCycleIndexA(437515200) != 1) {
				return 2;
			}
			return ACTIVE_VALUE;
		}
		return 3;
	}
}
