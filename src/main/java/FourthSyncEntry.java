/**
 * Channel entry type 4. The code does not show its wire layout or what it changes in a record,
 * so it is handled as readEntries handles an unknown type: reading it throws.
 */
public class FourthSyncEntry extends SyncEntry {
	SyncChannel channel;

	FourthSyncEntry(SyncChannel channel) {
		this.channel = channel;
	}

	@Override
	void decodeFrom(RSByteBuffer buffer, short dummy) {
		throw new RuntimeException("");
	}

	@Override
	void readFields(RSByteBuffer buffer) {
		throw new RuntimeException("");
	}

	@Override
	void writeFields(RSByteBuffer buffer) {
		throw new RuntimeException("");
	}

	@Override
	void encodeTo(RSByteBuffer buffer) {
		throw new RuntimeException("");
	}

	@Override
	void processTick(EntityRecord record) {
		throw new RuntimeException("");
	}

	@Override
	void applyToEntity(EntityRecord record, int dummy) {
		throw new RuntimeException("");
	}

	@Override
	void resetEntity(EntityRecord record) {
		throw new RuntimeException("");
	}
}
