/**
 * A group settings change that reads two unsigned shorts and passes them, in the order read, to
 * GroupSettings.setPair. Every decode variant reads first before second. The static postIdEvent
 * fetches or creates a cache entry of kind 17 keyed by the given id, then resets it.
 */
public class SetPairChange extends GroupSettingsChange {
	int first;

	int second;

	GroupSettingsDelta this$0;

	SetPairChange(GroupSettingsDelta delta) {
		this$0 = delta;
	}

	@Override
	void decode(RSByteBuffer buffer, int i) {
		first = buffer.readUnsignedShort((byte) 2) * -261677773;
		second = buffer.readUnsignedShort((byte) 2) * -1471843169;
	}

	@Override
	void applyTo(GroupSettings settings) {
		settings.setPair(first * -509991429, second * 958048095, 920177256);
	}

	@Override
	void decodeFrom(RSByteBuffer buffer) {
		first = buffer.readUnsignedShort((byte) 2) * -261677773;
		second = buffer.readUnsignedShort((byte) 2) * -1471843169;
	}

	@Override
	void decode(RSByteBuffer buffer) {
		first = buffer.readUnsignedShort((byte) 2) * -261677773;
		second = buffer.readUnsignedShort((byte) 2) * -1471843169;
	}

	@Override
	void apply(GroupSettings settings) {
		settings.setPair(first * -509991429, second * 958048095, -1734919765);
	}

	@Override
	void apply(GroupSettings settings, short i) {
		settings.setPair(first * -509991429, second * 958048095, 1041594298);
	}

	public static void postIdEvent(int i, byte unused) {
		// The int id is widened to a long key, so a negative id gives a negative key.
		TypedCacheEntry event = UrlCodec.getOrCreateEntry(17, i);
		event.reset((byte) 1);
	}
}
