/**
 * A group settings change that reads an enabled flag and four signed bytes from a buffer and
 * copies all five onto a GroupSettings. Each decode variant reads the same five values in the same
 * order, and each apply variant overwrites the same five fields. Two static script helpers also
 * live here. One replaces the top int on a ScriptStack with a param count looked up through
 * ComparatorHolder.comparator. The other pushes the next queued match index, or -1.
 */
public class SetFlagsChange extends GroupSettingsChange {
	byte firstLevel;

	boolean enabled;

	byte secondLevel;

	byte thirdLevel;

	GroupSettingsDelta this$0;

	byte fourthLevel;

	@Override
	void decode(RSByteBuffer buffer) {
		// Only a byte of exactly 1 sets enabled. A 0, a 2 or any other value leaves it false.
		enabled = buffer.readUnsignedByte() == 1;
		firstLevel = buffer.readByte(-1055535925);
		secondLevel = buffer.readByte(1535333277);
		thirdLevel = buffer.readByte(1830444858);
		fourthLevel = buffer.readByte(1138024739);
	}

	@Override
	void decode(RSByteBuffer buffer, int i) {
		enabled = buffer.readUnsignedByte() == 1;
		firstLevel = buffer.readByte(-1839504285);
		secondLevel = buffer.readByte(-225075913);
		thirdLevel = buffer.readByte(571092021);
		fourthLevel = buffer.readByte(-686654609);
	}

	@Override
	void applyTo(GroupSettings settings) {
		settings.enabled = enabled;
		settings.firstLevel = firstLevel;
		settings.secondLevel = secondLevel;
		settings.thirdLevel = thirdLevel;
		settings.fourthLevel = fourthLevel;
	}

	@Override
	void decodeFrom(RSByteBuffer buffer) {
		enabled = buffer.readUnsignedByte() == 1;
		firstLevel = buffer.readByte(-2056179574);
		secondLevel = buffer.readByte(64445055);
		thirdLevel = buffer.readByte(-67454257);
		fourthLevel = buffer.readByte(-646453825);
	}

	SetFlagsChange(GroupSettingsDelta delta) {
		this$0 = delta;
	}

	@Override
	void apply(GroupSettings settings) {
		settings.enabled = enabled;
		settings.firstLevel = firstLevel;
		settings.secondLevel = secondLevel;
		settings.thirdLevel = thirdLevel;
		settings.fourthLevel = fourthLevel;
	}

	@Override
	void apply(GroupSettings settings, short i) {
		settings.enabled = enabled;
		settings.firstLevel = firstLevel;
		settings.secondLevel = secondLevel;
		settings.thirdLevel = thirdLevel;
		settings.fourthLevel = fourthLevel;
	}

	static final void pushDefinitionValue(ScriptStack state, byte i) {
		// The pointer is decremented to pop the id and then incremented by the same step. The
		// result therefore overwrites the same slot, and the stack depth ends unchanged.
		int id = state.intStack[(state.intStackPointer -= 1623393779) * 857676603];
		state.intStack[(state.intStackPointer += 1623393779) * 857676603
				- 1] = ComparatorHolder.comparator.get(id, -977628901).getParamCountAt(888553049);
	}

	static final void pushNextQueuedShort(ScriptStack state, int i) {
		// A match index is pushed only while the shared index is below the match count; otherwise
		// -1 is pushed. Either way, every call grows the stack by one.
		if (ScriptOpcodes2.matchIndices != null && ((StatusKind.sharedIndex * -194427019)
				< RandomHelper.matchCount * 322411319)) {
			// Masking with 0xffff keeps the low 16 bits as an unsigned value, so a stored -1 would
			// be pushed as 65535.
			state.intStack[(state.intStackPointer += 1623393779) * 857676603 - 1] = (ScriptOpcodes2.matchIndices[(StatusKind.sharedIndex += 726536413)
					* -194427019 - 1]) & 0xffff;
		} else
			state.intStack[(state.intStackPointer += 1623393779) * 857676603 - 1] = -1;
	}
}
