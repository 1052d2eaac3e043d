/*
 * Defines a map object spawn with two extra values, read through readSizedValue after the base
 * fields, plus static helpers. Both decoders read the same layout, and every frame getter answers
 * FRAME_A. fillIntRange fills an int array range, dispatchWidgetA forwards the active script frame
 * to ShaderProgram.setWidgetPosition, and getParentFrame picks a Container from three static
 * sources.
 */
import java.awt.Container;

public class ParamMapObjectSpawn extends MapObjectSpawn
{
	public int	paramA;
	public int	paramB;
	static int unusedCount;

	public static MapObjectSpawn decodeWithParams(RSByteBuffer buffer) {
		MapObjectSpawn spawn = SpawnDecoder.decodeBase(buffer, (byte) 0);

		// Layout after the base fields is paramA then paramB, and the order must match the buffer.
		int paramA = buffer.readSizedValue((byte) 2);
		int paramB = buffer.readSizedValue((byte) 2);

		return new ParamMapObjectSpawn(spawn.storeMode, spawn.priority, 525733795 * spawn.type,
				spawn.id * (-1405070595), (spawn.stackSize * (1951028675)), ((spawn.xPos * -860907831)),
				(spawn.quantity * 175827607), (spawn.regionId * (-531098495)),
				(spawn.localId * (2066194179)), paramA, paramB);
	}

	@Override public EnumType getTertiaryFrame()
	{
		return EnumType.FRAME_A;
	}

	@Override public EnumType getFrameAt(int index)
	{
		return EnumType.FRAME_A;
	}

	ParamMapObjectSpawn(ChatManager chatManager, HorizontalAlignment alignment, int x, int y, int z, int height, int pitch, int scale, int yaw, int paramA, int paramB)
	{
		super(chatManager, alignment, x, y, z, height, pitch, scale, yaw);
		this.paramA = -2142664139 * paramA;
		this.paramB = paramB * -1826493227;
	}

	@Override public EnumType getSecondaryFrame()
	{
		return EnumType.FRAME_A;
	}

	@Override public EnumType getPrimaryFrame()
	{
		return EnumType.FRAME_A;
	}

	public static MapObjectSpawn decodeWithAltParams(RSByteBuffer buffer)
	{
		MapObjectSpawn spawn = SpawnDecoder.decodeBase(buffer, (byte)0);
		int paramA = buffer.readSizedValue((byte) 2);
		int paramB = buffer.readSizedValue((byte) 2);
		return new ParamMapObjectSpawn(spawn.storeMode, spawn.priority, 525733795 * spawn.type, spawn.id * (-1405070595), (spawn.stackSize * (1951028675)), ((spawn.xPos * -860907831)), (spawn.quantity * 175827607), (spawn.regionId * (-531098495)), (spawn.localId * (2066194179)), paramA, paramB);
	}

	// Writes value into the range, eight entries per step while enough remain.
	static final void fillIntRange(int[] values, int from, int to, int value, byte check) {
		// Writes indexes from through to inclusive, so values needs a length above to. With from 0
		// and to 2, the first loop is skipped and the second writes 0, 1 and 2. Any check other
		// than 6 returns before the first write.
		int index = from - 1;
		// The unrolled loop runs only while all eight writes stay below to; the tail loop finishes
		// the rest one at a time.
		int unrolledEnd = to - 1 - 7;
		while (index < unrolledEnd) {
			if (check != 6) {
				return;
			}
			values[++index] = value;
			values[++index] = value;
			values[++index] = value;
			values[++index] = value;
			values[++index] = value;
			values[++index] = value;
			values[++index] = value;
			values[++index] = value;
		}
		while (index <= to - 1) {
			if (check != 6) {
				break;
			}
			values[++index] = value;
		}

	}

	static final void dispatchWidgetA(ScriptStack stack, short unused) {
		// Chooses the frame the same way as the other dispatchers before handing it on.
		ScriptFrame frame = (stack.altFrameActive ? stack.altFrame : stack.mainFrame);
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		ShaderProgram.setWidgetPosition(location, widgets, stack, -790024019);
	}

	public static Container getParentFrame(int unused) {
		// The lookup order is GameShell.hostFrame, then ClientHelper.frame, then the applet.
		if (GameShell.hostFrame != null) {
			return GameShell.hostFrame;
		}
		// If all three sources are null, the result is null.
		return (ClientHelper.frame != null ? ClientHelper.frame : HorizontalAlignment.applet);
	}
}
