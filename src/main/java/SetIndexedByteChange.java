/**
 * A group settings change that reads an int index followed by a signed byte. When applied, it sets
 * that byte at that index through GroupSettings.setIndexedByte. All three decode variants read the
 * index first. The static measureLabel formats a node's label text and returns its width as
 * measured by the given RenderContext with the icon sprites.
 */
public class SetIndexedByteChange extends GroupSettingsChange {
	GroupSettingsDelta this$0;

	byte value;

	int index;

	@Override
	void decode(RSByteBuffer buffer, int i) {
		index = buffer.readInt(276206822) * -2022146943;
		value = buffer.readByte(-832455729);
	}

	SetIndexedByteChange(GroupSettingsDelta delta) {
		index = 2022146943;
		this$0 = delta;
	}

	@Override
	void apply(GroupSettings settings, short i) {
		settings.setIndexedByte(index * 1207157633, value, (short) -24489);
	}

	@Override
	void decode(RSByteBuffer buffer) {
		index = buffer.readInt(-1037427987) * -2022146943;
		value = buffer.readByte(-430733121);
	}

	@Override
	void decodeFrom(RSByteBuffer buffer) {
		index = buffer.readInt(1621518283) * -2022146943;
		value = buffer.readByte(-227020913);
	}

	@Override
	void apply(GroupSettings settings) {
		settings.setIndexedByte(index * 1207157633, value, (short) 3864);
	}

	@Override
	void applyTo(GroupSettings settings) {
		settings.setIndexedByte(index * 1207157633, value, (short) -31685);
	}

	static int measureLabel(LabelledNode node, RenderContext metrics, byte i) {
		String string = LabelFormatter.format(node, -593066450);
		return metrics.stringWidth(string, IconSprites.icons);
	}
}
