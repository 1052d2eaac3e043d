/**
 * Carries a named value with a one-byte flag for a SyncChannel. The four decode methods read the
 * same layout. First comes a marker byte: 255 is just consumed, and anything else adjusts the
 * position and calls skipPadding. Then come a string, an unsigned short and a byte, followed by
 * skipPadding. The three apply methods each copy name, value and flag into a new SyncMessage and
 * add it to the EntityRecord.
 */
public class NamedValueModifier extends EntityModifier {
	String name;

	byte flag;

	int value;

	SyncChannel channel;

	@Override
	void writeFields(RSByteBuffer buffer) {
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			buffer.skipPadding(-1207600600);
		}
		this.name = buffer.readString((short) 9802);
		// The short is kept multiplied by a constant, and every apply method converts it with a
		// second constant before putting it into the message.
		this.value = buffer.readUnsignedShort(-1411479684) * -137260695;
		this.flag = buffer.readByte(-1654167671);
		buffer.skipPadding(298865507);
	}

	@Override
	void decodeFrom(RSByteBuffer buffer, short _ignort) {
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			buffer.skipPadding(61821379);
		}

		this.name = buffer.readString((short) 18012);
		this.value = buffer.readUnsignedShort(-738387891) * -137260695;
		this.flag = buffer.readByte(-550500955);
		buffer.skipPadding(946576246);

	}

	@Override
	void readFields(RSByteBuffer buffer) {
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			buffer.skipPadding(762119926);
		}

		this.name = buffer.readString((short) 15445);
		this.value = buffer.readUnsignedShort(1653453382) * -137260695;
		this.flag = buffer.readByte(-962342231);
		buffer.skipPadding(1341664204);
	}

	NamedValueModifier(SyncChannel channel) {
		this.channel = channel;
		// name stays null until a decode method runs, so applying before that sends a message with
		// a null name.
		this.name = null;
	}

	@Override
	void processTick(EntityRecord record) {
		SyncMessage message = new SyncMessage();
		message.name = this.name;
		message.value = -891227265 * this.value;
		message.type = this.flag;
		record.addEntry(message, (byte) 1);
	}

	@Override
	void encodeTo(RSByteBuffer buffer) {
		if (buffer.readUnsignedByte() != 255) {
			buffer.position -= -1614012901;
			buffer.skipPadding(-418274463);
		}

		this.name = buffer.readString((short) -6057);
		this.value = buffer.readUnsignedShort(-1481212598) * -137260695;
		this.flag = buffer.readByte(495547019);
		buffer.skipPadding(2129295332);
	}

	@Override
	void resetEntity(EntityRecord record) {
		SyncMessage message = new SyncMessage();
		message.name = this.name;
		message.value = -891227265 * this.value;
		message.type = this.flag;
		record.addEntry(message, (byte) 1);
	}

	@Override
	void applyToEntity(EntityRecord record, int dummy) {
		SyncMessage message = new SyncMessage();
		message.name = this.name;
		message.value = -891227265 * this.value;
		message.type = this.flag;
		record.addEntry(message, (byte) 1);
	}
}
