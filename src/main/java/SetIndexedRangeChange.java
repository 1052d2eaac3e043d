/**
 * A group settings change that reads an int index, an unsigned short value and two unsigned bytes
 * for start and end, then hands all four to GroupSettings.setIndexedRange. The three decode
 * variants share this field order, and the three apply variants pass the fields in that same
 * order. The static decrementCounter moves ScriptStackPool.depth by a fixed step and does nothing
 * else.
 */
public class SetIndexedRangeChange extends GroupSettingsChange {
	int index;

	int value;

	int start;

	GroupSettingsDelta this$0;

	int end;

	@Override
	void apply(GroupSettings settings, short i) {
		settings.setIndexedRange(index * 810531157, value * -315412851, start * 738312273,
				end * -1380518531, 126706638);
	}

	@Override
	void decode(RSByteBuffer buffer, int i) {
		index = buffer.readInt(-1432238208) * 2122480637;
		value = buffer.readUnsignedShort((byte) 2) * -1376566203;
		// Start and end each come from a single unsigned byte, so the raw values read lie between
		// 0 and 255.
		start = buffer.readUnsignedByte() * 1240434865;
		end = buffer.readUnsignedByte() * 2094853077;
	}

	@Override
	void applyTo(GroupSettings settings) {
		settings.setIndexedRange(index * 810531157, value * -315412851, start * 738312273,
				end * -1380518531, 1455646654);
	}

	@Override
	void decodeFrom(RSByteBuffer buffer) {
		index = buffer.readInt(-575298526) * 2122480637;
		value = buffer.readUnsignedShort((byte) 2) * -1376566203;
		start = buffer.readUnsignedByte() * 1240434865;
		end = buffer.readUnsignedByte() * 2094853077;
	}

	@Override
	void decode(RSByteBuffer buffer) {
		index = buffer.readInt(-1416824670) * 2122480637;
		value = buffer.readUnsignedShort((byte) 2) * -1376566203;
		start = buffer.readUnsignedByte() * 1240434865;
		end = buffer.readUnsignedByte() * 2094853077;
	}

	@Override
	void apply(GroupSettings settings) {
		settings.setIndexedRange(index * 810531157, value * -315412851, start * 738312273,
				end * -1380518531, -592897640);
	}

	SetIndexedRangeChange(GroupSettingsDelta delta) {
		index = -2122480637;
		this$0 = delta;
	}

	static final void decrementCounter(byte i) {
		ScriptStackPool.depth -= -688338011;
	}
}
