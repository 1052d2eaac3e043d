/**
 * A group settings change that reads one int from a buffer and passes it to GroupSettings.setIndex
 * when applied. The static setViewOffset stores the map view offset as the given point minus the
 * WorldMap origin.
 */
public class SetIndexChange extends GroupSettingsChange {
	int index;

	GroupSettingsDelta this$0;

	static AudioConstants musicObserver;

	@Override
	void applyTo(GroupSettings settings) {
		settings.setIndex(index * 1324472613, -2147303135);
	}

	@Override
	void decode(RSByteBuffer buffer, int i) {
		index = buffer.readInt(-1631884241) * -1221551443;
	}

	@Override
	void apply(GroupSettings settings, short i) {
		settings.setIndex(index * 1324472613, -2033424486);
	}

	@Override
	void decodeFrom(RSByteBuffer buffer) {
		index = buffer.readInt(-1658324811) * -1221551443;
	}

	@Override
	void apply(GroupSettings settings) {
		settings.setIndex(index * 1324472613, -1760971128);
	}

	SetIndexChange(GroupSettingsDelta delta) {
		index = 1221551443;
		this$0 = delta;
	}

	@Override
	void decode(RSByteBuffer buffer) {
		index = buffer.readInt(-1834853704) * -1221551443;
	}

	public static void setViewOffset(int x, int y, byte unused) {
		// The offset is relative to the origin, so a point exactly at the origin gives zero on
		// both axes.
		MapViewState.offsetX = (x - WorldMap.originX) * -1887964219;
		MapViewState.offsetY = (y - WorldMap.originY) * -1785772765;
	}
}
