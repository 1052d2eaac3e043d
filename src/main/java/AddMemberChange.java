/**
 * A group settings change that decodes an optional long id, a nullable name and an int rank, then
 * adds a member with those values to a GroupSettings. Each decode variant reads the same layout in
 * the same order, and each apply variant makes the same addMember call. The static fillRowSpan
 * helper fills part of one row of ViewportClip.rows with a value.
 */
public class AddMemberChange extends GroupSettingsChange {
	long id;

	int rank;

	String name;

	GroupSettingsDelta this$0;

	@Override
	void apply(GroupSettings settings, short i) {
		settings.addMember(id * 1231028220461179437L, name, rank * -1326766407, 1729475331);
	}

	AddMemberChange(GroupSettingsDelta delta) {
		id = 5678601847913923163L;
		name = null;
		rank = 0;
		this$0 = delta;
	}

	@Override
	void decode(RSByteBuffer buffer, int i) {
		// 255 means no id; otherwise step back and read the id as a long
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			id = buffer.readLong(1640343349) * -5678601847913923163L;
		}
		name = buffer.readNullableString((short) 9037);
		// The rank follows the name, so its int is read only after the string has been consumed.
		rank = buffer.readInt(561250845) * -2142830711;
	}

	@Override
	void decodeFrom(RSByteBuffer buffer) {
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			id = buffer.readLong(-2142116941) * -5678601847913923163L;
		}
		name = buffer.readNullableString((short) -3884);
		rank = buffer.readInt(1274717582) * -2142830711;
	}

	@Override
	void decode(RSByteBuffer buffer) {
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			id = buffer.readLong(-1153885153) * -5678601847913923163L;
		}
		name = buffer.readNullableString((short) 13672);
		rank = buffer.readInt(-1029345821) * -2142830711;
	}

	@Override
	void apply(GroupSettings settings) {
		settings.addMember(id * 1231028220461179437L, name, rank * -1326766407, 2032317325);
	}

	@Override
	void applyTo(GroupSettings settings) {
		settings.addMember(id * 1231028220461179437L, name, rank * -1326766407, 1606778273);
	}

	static final void fillRowSpan(int start, int end, int row, int value, int unused) {
		// The bounds are swapped when reversed. For example, start 10 and end 4 are passed as 4 to
		// 10, so the fill call always gets the smaller bound first.
		if (start > end)
			IntArrayFill.fillIntRange((ViewportClip.rows[row]), end, start, value, (byte) 6);
		else
			IntArrayFill.fillIntRange((ViewportClip.rows[row]), start, end, value, (byte) 6);
	}
}
