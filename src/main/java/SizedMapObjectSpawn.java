/**
 * Spawn with size values. Every frame getter returns FRAME_D.
 */
public class SizedMapObjectSpawn extends MapObjectSpawn
{
	public int sizeX;
	public int sizeY;

	public static MapObjectSpawn decodeSizedA(RSByteBuffer buffer)
	{
		MapObjectSpawn spawn = SpawnDecoder.decodeBase(buffer, (byte)0);
		// firstValue must still be read so that sizeX and sizeY come from the right position, even
		// though the constructor does not keep it.
		int firstValue = buffer.readSizedValue((byte) 2);
		int sizeX = buffer.readSizedValue((byte) 2);
		// sizeY uses a different read than the two values before it.
		int sizeY = buffer.readInt(265324634);
		return new SizedMapObjectSpawn(spawn.storeMode, spawn.priority, spawn.type * 525733795, spawn.id * (-1405070595), (spawn.stackSize * (1951028675)), ((spawn.xPos * -860907831)), spawn.quantity * 175827607, spawn.regionId * (-531098495), spawn.localId * (2066194179), firstValue, sizeX, sizeY);
	}

	@Override public EnumType getPrimaryFrame()
	{
		return EnumType.FRAME_D;
	}

	@Override public EnumType getTertiaryFrame()
	{
		return EnumType.FRAME_D;
	}

	@Override public EnumType getSecondaryFrame()
	{
		return EnumType.FRAME_D;
	}

	@Override public EnumType getFrameAt(int index)
	{
		return EnumType.FRAME_D;
	}

	public static MapObjectSpawn decodeSizedB(RSByteBuffer buffer)
	{
		MapObjectSpawn spawn = SpawnDecoder.decodeBase(buffer, (byte)0);
		int firstValue = buffer.readSizedValue((byte) 2);
		int sizeX = buffer.readSizedValue((byte) 2);
		int sizeY = buffer.readInt(2052546342);
		return new SizedMapObjectSpawn(spawn.storeMode, spawn.priority, spawn.type * 525733795, spawn.id * (-1405070595), (spawn.stackSize * (1951028675)), ((spawn.xPos * -860907831)), spawn.quantity * 175827607, spawn.regionId * (-531098495), spawn.localId * (2066194179), firstValue, sizeX, sizeY);
	}

	public static MapObjectSpawn decodeSizedC(RSByteBuffer buffer)
	{
		MapObjectSpawn spawn = SpawnDecoder.decodeBase(buffer, (byte)0);
		int firstValue = buffer.readSizedValue((byte) 2);
		int sizeX = buffer.readSizedValue((byte) 2);
		int sizeY = buffer.readInt(612949524);
		return new SizedMapObjectSpawn(spawn.storeMode, spawn.priority, spawn.type * 525733795, spawn.id * (-1405070595), (spawn.stackSize * (1951028675)), ((spawn.xPos * -860907831)), spawn.quantity * 175827607, spawn.regionId * (-531098495), spawn.localId * (2066194179), firstValue, sizeX, sizeY);
	}

	SizedMapObjectSpawn(ChatManager chatManager, HorizontalAlignment alignment, int x, int y, int z, int height, int pitch, int scale, int yaw, int firstValue, int sizeX, int sizeY)
	{
		super(chatManager, alignment, x, y, z, height, pitch, scale, yaw);
		this.sizeX = sizeX * 520358911;
		this.sizeY = sizeY * 687070791;
	}

	public static MapObjectSpawn decodeSizedD(RSByteBuffer buffer)
	{
		MapObjectSpawn spawn = SpawnDecoder.decodeBase(buffer, (byte)0);
		int firstValue = buffer.readSizedValue((byte) 2);
		int sizeX = buffer.readSizedValue((byte) 2);
		int sizeY = buffer.readInt(1286087627);
		return new SizedMapObjectSpawn(spawn.storeMode, spawn.priority, spawn.type * 525733795, spawn.id * (-1405070595), (spawn.stackSize * (1951028675)), ((spawn.xPos * -860907831)), spawn.quantity * 175827607, spawn.regionId * (-531098495), spawn.localId * (2066194179), firstValue, sizeX, sizeY);
	}

	public static void resetClientFlags(int unused) {
		// Sets all 101 entries, indices 0 to 100.
		for (int index = 0; index < 101; ++index) {
			client.rectDirty[index] = true;
		}

	}

	// Draws an 8 x 128 grid of colour cells scaled to the definition's width and height.
	static void drawTileGrid(Renderer renderer, int x, int y, LocationDefinition definition, int group, int unused) {
		for (int row = 7; row >= 0; --row) {
			for (int column = 127; column >= 0; --column) {
				// Six bits of group, three of row and seven of column, so the index falls in
				// 0..65535.
				int colorIndex = (group & 63) << 10 | (row & 7) << 7 | column & 127;
				ComponentPacketSender.acquireHandles(false, true, (byte) 45);
				int color = WeakIdentityMap.rgbPalette[colorIndex];
				CharHasher.releaseHandles(false, true, (byte) -73);
				// Row 7 is drawn at the top and row 0 at the bottom. Cells are one pixel wider and
				// taller than the step so no gaps show. For width 256, column 10 starts at x+20
				// and is 3 wide.
				renderer.B(x + (-712446247 * definition.width * column >> 7), ((7 - row) * (definition.height * -1603618007) >> 3) + y, (definition.width * -712446247 >> 7) + 1, 1 + (definition.height * -1603618007 >> 3), color, 0);
			}
		}

	}

	static final void pushRandomInt(ScriptStack stack, int unused) {
		int bound = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// For bound >= 0 the result is in 0..bound inclusive, so bound 4 gives 0 to 4.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int) (Math.random() * (1 + bound));
	}
}
