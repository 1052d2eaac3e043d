/**
 * Carries an optional text with two flag bytes for an EntityRecord. Each of the four decode
 * methods reads a string, then, only when it is non-null, a discarded byte and the two flags. Each
 * of the three apply methods copies the text to record.name, and copies the flags only when the
 * text is non-null.
 */
public class TextFlagModifier extends EntityModifier {
	String text;

	byte flagA;

	byte flagB;

	public static ObjectDefinitionLoader loader;

	@Override
	void readFields(RSByteBuffer buffer) {
		this.text = buffer.readString((short) 10589);
		// With null text nothing more is read, and the flags keep their earlier values.
		if (this.text != null) {
			buffer.readUnsignedByte();
			this.flagA = buffer.readByte(-1636029010);
			this.flagB = buffer.readByte(939779859);
		}
	}

	@Override
	void decodeFrom(RSByteBuffer buffer, short _ignored) {
		this.text = buffer.readString((short) 20697);
		if (this.text != null) {
			buffer.readUnsignedByte();
			this.flagA = buffer.readByte(-1569231033);
			this.flagB = buffer.readByte(525028444);
		}

	}

	@Override
	void resetEntity(EntityRecord record) {
		// name is set even when the text is null, but in that case the record's flags stay as they
		// were.
		record.name = this.text;
		if (this.text != null) {
			record.flagA = this.flagA;
			record.flagB = this.flagB;
		}
	}

	@Override
	void writeFields(RSByteBuffer buffer) {
		this.text = buffer.readString((short) -3599);
		if (this.text != null) {
			buffer.readUnsignedByte();
			this.flagA = buffer.readByte(675896824);
			this.flagB = buffer.readByte(-359995648);
		}
	}

	TextFlagModifier(SyncChannel channel) {
		this.channel = channel;
	}

	@Override
	void encodeTo(RSByteBuffer buffer) {
		this.text = buffer.readString((short) 8085);
		if (this.text != null) {
			buffer.readUnsignedByte();
			this.flagA = buffer.readByte(-184937021);
			this.flagB = buffer.readByte(-101458638);
		}
	}

	SyncChannel channel;

	@Override
	void processTick(EntityRecord record) {
		record.name = this.text;
		if (this.text != null) {
			record.flagA = this.flagA;
			record.flagB = this.flagB;
		}
	}

	@Override
	void applyToEntity(EntityRecord record, int dummy) {
		record.name = this.text;
		if (this.text != null) {
			record.flagA = this.flagA;
			record.flagB = this.flagB;
		}
	}
}
