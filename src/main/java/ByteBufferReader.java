/**
 * Reads a byte array through one shared cursor: each read starts where the last stopped, so calls
 * must follow the order the bytes were written. Numbers are two-byte little-endian shorts, and
 * strings are a length short followed by that many bytes, with -1 meaning null and lengths above
 * 256 rejected. The static helpers measure a label, set a widget width from a script stack and
 * reset EffectManager's group array, and they use no reader state.
 */
public class ByteBufferReader {
	byte[] buffer;
	int position;

	/**
	 * Low byte first: bytes 0x05 0x00 give 5. The result is held in a short, so 0xFF 0xFF comes
	 * back as -1 and any value from 0x8000 up is negative; the byte parameter is ignored.
	 */
	int readUnsignedShort(byte b) {
		short result = 0;
		for (int i = 0; i < 2; i++)
			result |= (buffer[(position += 1063885319) * -1867467849 - 1]
					& 0xff) << i * 8;
		return result;
	}

	int readShortValue() {
		short result = 0;
		for (int i = 0; i < 2; i++)
			result |= (buffer[(position += 1063885319) * -1867467849 - 1]
					& 0xff) << i * 8;
		return result;
	}

	String readString(int unused) {
		int length = readUnsignedShort((byte) -104);
		if (length == -1)
			return null;
		if (length > 256)
			throw new StringLengthException();
		// The bytes are decoded with the platform default charset, and the cursor moves past them
		// only after the String is built.
		String value = new String(buffer, -1867467849 * position, length);
		position += 1063885319 * length;
		return value;
	}

	String readStringValue() {
		int length = readUnsignedShort((byte) -14);
		if (length == -1)
			return null;
		if (length > 256)
			throw new StringLengthException();
		String value = new String(buffer, -1867467849 * position, length);
		position += 1063885319 * length;
		return value;
	}

	ByteBufferReader(byte[] data) {
		this.buffer = data;
		position = 0;
	}

	String readStringLine() {
		int length = readUnsignedShort((byte) -51);
		if (length == -1)
			return null;
		if (length > 256)
			throw new StringLengthException();
		String value = new String(buffer, -1867467849 * position, length);
		position += 1063885319 * length;
		return value;
	}

	static int measureLabelWidth(OptionEntry opOption, RenderContext context, byte b) {
		String label = PacketType.buildDisplayName(opOption, 2005388010);
		int[] params = OptionValueResolver.getDisplayValues(opOption,
				1591074458);
		if (params != null)
			label += ArrayFormatter.formatArray(params, -735264938);
		int width = context.measureText(label, FontSet.fonts, (byte) 3);
		// An icon adds its font's width plus a 4-pixel gap to the text width.
		if (opOption.hasIcon)
			width += CompassModel.iconFont.getWidth() + 4;
		return width;
	}

	static final void setWidgetWidth(LocationDefinition definition, WidgetEntries entries,
			ScriptStack stack, int unused) {
		definition.width = -536694423
				* stack.intStack[(stack.intStackPointer -= 1623393779)
						* 857676603];
		RequestQueue.markVisible(definition, 1465104083);
	}

	public static void setActiveMode(int modeIndex, int unused) {
		// Any index outside 0 to 2 falls back to 0, e.g. 5 or -1 both select mode 0.
		if (modeIndex < 0 || modeIndex > 2)
			modeIndex = 0;
		// sizeIndex has to be set before the array is sized from it; clearing both indices drops
		// whatever the old array held.
		EffectManager.sizeIndex = 590086903 * modeIndex;
		EffectManager.groups = (new EffectGroup[PacketBuffer.BIT_MASKS[EffectManager.sizeIndex
				* -31105337] + 1]);
		EffectManager.writeIndex = 0;
		EffectManager.readIndex = 0;
	}

}
