/*
 * Holds static helpers that cannot be instantiated. Most are script operations that pop operands
 * from, or push results onto, a ScriptStack; the rest are a string comparison and a chained
 * shutdown call.
 */
import java.util.Objects;

public final class ScriptUtil {
	static long lastLongA;
	static long lastLongB;

	/**
	 * A null value0 or value1 gives false. If either of those two starts with "#", they are
	 * compared with each other; otherwise valueA1 and valueAB2 are compared. For example, ("#a",
	 * "x", "#a", "y") is true, and ("a", "x", "b", "x") is also true.
	 */
	public static final boolean matchesIgnoringHash(final String value0, final String valueA1, final String value1, final String valueAB2, final int basePad) {
		return value0 != null && value1 != null ? value0.startsWith("#") || value1.startsWith("#") ? value0.equals(value1) : valueA1.equals(valueAB2) : false;
	}

	public static void shutdownAll(int value) {
		StepDirection.reset((byte) 10);
		CharConfig.pumpStreamBuffer(-312194331);
		ObjectOps.clearCachedSprites((byte) 107);
		CachedFileBuffer.applyFogEffect(1461965484);
	}

	static void noOp(final int basePad, final byte ignored) {
	}

	public static int activeCount;

	ScriptUtil() throws Throwable {
		throw new Error();
	}

	static final void sendMessageCommand(ScriptStack stack, int pad) {
		// pops three ints: the first two are packed into one id
		stack.intStackPointer -= 575214041;
		int value0 = stack.intStack[(stack.intStackPointer * 857676603)];
		int id = stack.intStack[(stack.intStackPointer * 857676603 + 1)];
		int arg = stack.intStack[(stack.intStackPointer * 857676603 + 2)];
		// The first operand fills the high 16 bits, so 3 and 5 become 196613; an id above 65535
		// would overlap those bits.
		ChannelMember.send(2, value0 << 16 | id, arg, "", (short) 21718);
	}

	static final void pushLongObject(ScriptStack stack, int pad) {
		int i = stack.intOperands[154250385 * stack.seedValue];
		// An entry of another type throws ClassCastException here; after CLEAR_VARCS every entry is missing.
		Long obj = VarcStore.values == null ? null : (Long) VarcStore.values[i];
		// A missing store or entry pushes -1, which cannot be told apart from a stored -1.
		if(Objects.isNull(obj)) {
			stack.longStack[(stack.objectStackBase += 1210224633) * -1133706679 - 1] = -1l;
		}
		else
			stack.longStack[(stack.objectStackBase += 1210224633) * -1133706679 - 1] = obj;
	}



	static final void pushClientString(ScriptStack stack, int pad) {
		if (client.currentText != null) {
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = client.currentText;
		} else
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
	}


	static final void pushBooleanFlag(ScriptStack stack, int pad) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (ClientState.preferences.rangeValueState.isRangeEnabledWithArg((byte) -21) ? 1 : 0);
	}

}
