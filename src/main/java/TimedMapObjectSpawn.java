/**
 * An ExtendedMapObjectSpawn with one more value, a timer read as a flag byte after the six-int
 * layout, whose frame getters answer FRAME_C. decodeExtended runs ExtendedMapObjectSpawn's decoder
 * and then copies its fields into a new object of this class. The static handlers pop from or push
 * to the script stack.
 */
public class TimedMapObjectSpawn extends ExtendedMapObjectSpawn
{
	public int timer;

	@Override public EnumType getTertiaryFrame()
	{
		return EnumType.FRAME_C;
	}

	@Override public EnumType getFrameAt(int index)
	{
		return EnumType.FRAME_C;
	}

	TimedMapObjectSpawn(ChatManager chatManager, HorizontalAlignment alignment, int x, int y, int z, int height, int pitch, int scale, int yaw, int paramA2, int paramB2, int paramC, int paramE, int paramD, int paramF, int timer)
	{
		super(chatManager, alignment, x, y, z, height, pitch, scale, yaw, paramA2, paramB2, paramC, paramE, paramD, paramF);
		this.timer = timer * 1458470757;
	}

	@Override public EnumType getSecondaryFrame()
	{
		return EnumType.FRAME_C;
	}

	@Override public EnumType getPrimaryFrame()
	{
		return EnumType.FRAME_C;
	}

	public static MapObjectSpawn decodeExtended(RSByteBuffer buffer)
	{
		// decodeSixParamsA always builds an ExtendedMapObjectSpawn, so the cast holds.
		ExtendedMapObjectSpawn base = (ExtendedMapObjectSpawn) ExtendedMapObjectSpawn.decodeSixParamsA(buffer);
		// The timer follows the six ints on the wire, so it must be read after decodeSixParamsA
		// has consumed them.
		int timer = buffer.readFlagByte((byte)41);
		// The decoded object is an ExtendedMapObjectSpawn, not this class, so its fields are
		// passed into a new object and the intermediate one is dropped.
		return new TimedMapObjectSpawn(base.storeMode, base.priority, 525733795 * base.type, -1405070595 * base.id, 1951028675 * base.stackSize, -860907831 * base.xPos, base.quantity * 175827607, -531098495 * base.regionId, base.localId * 2066194179, base.paramA2 * 180020303, 521898729 * base.paramB2, -825913405 * base.paramC, 92501099 * base.paramE, base.paramD * 1285489831, base.paramF * -193395273, timer);
	}

	static final void dispatchWidgetB(ScriptStack stack, byte unused) {
		// Chooses the frame the same way as the other dispatchers, then hands it to
		// ByteBufferReader.setWidgetWidth.
		ScriptFrame frame = (stack.altFrameActive ? stack.altFrame : stack.mainFrame);
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		ByteBufferReader.setWidgetWidth(location, widgets, stack, -1150544761);
	}

	static final void pushEngineQuery(ScriptStack stack, byte unused) {
		// The argument is popped in both branches, so the stack depth ends the same either way.
		// When the renderer is unavailable, 3 is pushed without consulting preferences.
		int query = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		if (!UrlCodec.renderer.isAvailable()) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 3;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.secondaryModeState.resolveWithArg(query, (byte) -36);
		}
	}
}
