/**
 * A group settings change that reads an unsigned short key, an unsigned short value and two
 * unsigned bytes for start and end, then passes all four to GroupSettings.setRange. Each decode
 * variant reads them in the same order. The static replaceAll replaces each non-overlapping
 * occurrence of target in text with replacement, scanning from left to right, and returns the new
 * string.
 */
public class SetRangeChange extends GroupSettingsChange {
	GroupSettingsDelta this$0;

	int end;

	int value;

	int start;

	int key;

	@Override
	void decode(RSByteBuffer buffer) {
		key = buffer.readUnsignedShort((byte) 2) * -1830627429;
		value = buffer.readUnsignedShort((byte) 2) * -854327393;
		start = buffer.readUnsignedByte() * 1105925999;
		end = buffer.readUnsignedByte() * -2061822783;
	}

	@Override
	void apply(GroupSettings settings, short i) {
		settings.setRange(key * 1841477267, value * 854154335, start * 1185163151,
				end * 937917249, 1234609335);
	}

	SetRangeChange(GroupSettingsDelta delta) {
		this$0 = delta;
	}

	@Override
	void decodeFrom(RSByteBuffer buffer) {
		key = buffer.readUnsignedShort((byte) 2) * -1830627429;
		value = buffer.readUnsignedShort((byte) 2) * -854327393;
		start = buffer.readUnsignedByte() * 1105925999;
		end = buffer.readUnsignedByte() * -2061822783;
	}

	@Override
	void applyTo(GroupSettings settings) {
		settings.setRange(key * 1841477267, value * 854154335, start * 1185163151,
				end * 937917249, 700504640);
	}

	@Override
	void apply(GroupSettings settings) {
		settings.setRange(key * 1841477267, value * 854154335, start * 1185163151,
				end * 937917249, -447232620);
	}

	@Override
	void decode(RSByteBuffer buffer, int i) {
		key = buffer.readUnsignedShort((byte) 2) * -1830627429;
		value = buffer.readUnsignedShort((byte) 2) * -854327393;
		start = buffer.readUnsignedByte() * 1105925999;
		end = buffer.readUnsignedByte() * -2061822783;
	}

	static final String replaceAll(String text, String target, String replacement, int i) {
		// The next search starts just past the inserted replacement, so text inside a replacement
		// is not matched again. For example, replacing "a" with "aa" in "ab" gives "aab": the next
		// search begins at index 2 and finds nothing.
		for (int index = text.indexOf(target); index != -1; index = text.indexOf(target,
				index + replacement.length()))
			text = (text.substring(0, index) + replacement + text.substring(index + target.length()));
		return text;
	}
}
