/**
 * A group settings change that reads an optional long id and a nullable name from a buffer, then
 * adds them to a GroupSettings as a member with rank 0. The three decode methods read the same
 * layout and the three apply methods make the same addMember call, so a decode has to run before
 * an apply. The static listKinds helper builds a new array of eleven EntryKind constants on each
 * call.
 */
public class AddDefaultMemberChange extends GroupSettingsChange {
	GroupSettingsDelta this$0;

	long id;

	String name;

	@Override
	void applyTo(GroupSettings settings) {
		settings.addMember(id * 3218262431597935111L, name, 0, 1864752149);
	}

	@Override
	void decode(RSByteBuffer buffer, int i) {
		// 255 means no id; otherwise step back and read the id as a long
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			id = buffer.readLong(-1272792804) * 5789126743835481015L;
		}
		// The name is read whether or not an id was present, so the layout is either the marker
		// byte or the id, followed by the name.
		name = buffer.readNullableString((short) 5935);
	}

	@Override
	void apply(GroupSettings settings, short i) {
		settings.addMember(id * 3218262431597935111L, name, 0, 1916360849);
	}

	@Override
	void decodeFrom(RSByteBuffer buffer) {
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			id = buffer.readLong(620286975) * 5789126743835481015L;
		}
		name = buffer.readNullableString((short) 4246);
	}

	@Override
	void decode(RSByteBuffer buffer) {
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			id = buffer.readLong(661615812) * 5789126743835481015L;
		}
		name = buffer.readNullableString((short) -27780);
	}

	@Override
	void apply(GroupSettings settings) {
		settings.addMember(id * 3218262431597935111L, name, 0, 1740003942);
	}

	AddDefaultMemberChange(GroupSettingsDelta delta) {
		id = -5789126743835481015L;
		name = null;
		this$0 = delta;
	}

	static EntryKind[] listKinds(byte i) {
		return (new EntryKind[] { (EntryKind.FIRST), (EntryKind.SECOND), (EntryKind.THIRD),
				(EntryKind.FOURTH), (EntryKind.FIFTH), (EntryKind.SIXTH),
				(EntryKind.SEVENTH), (EntryKind.EIGHTH), (EntryKind.NINTH),
				(EntryKind.TENTH), (EntryKind.ELEVENTH) });
	}
}
