/**
 * A map object spawn carrying six extra ints, decoded from a buffer after the common fields that
 * SpawnDecoder.decodeBase reads. Its three decoders read the same layout and pass the base fields
 * plus the six values to the constructor. Every frame getter reports FRAME_B whatever index is
 * asked. applyPendingValues is a separate static routine that writes short values from a buffer
 * into FlagTable holders.
 */
public class ExtendedMapObjectSpawn extends MapObjectSpawn
{
	public int paramE;
	public int paramB2;
	public int paramC;
	public int paramD;
	public int paramA2;
	public int paramF;

	@Override public EnumType getSecondaryFrame()
	{
		return EnumType.FRAME_B;
	}

	@Override public EnumType getFrameAt(int index)
	{
		return EnumType.FRAME_B;
	}

	@Override public EnumType getTertiaryFrame()
	{
		return EnumType.FRAME_B;
	}

	public static MapObjectSpawn decodeSixParamsA(RSByteBuffer buffer)
	{
		MapObjectSpawn spawn = SpawnDecoder.decodeBase(buffer, (byte)0);
		// Wire order after the base fields is paramA2, paramB2, paramC, paramE, paramD, paramF,
		// each a full int. E is read before D, so keep that order when changing the layout.
		int paramA2 = buffer.readInt(-85295574);
		int paramB2 = buffer.readInt(1819227009);
		int paramC = buffer.readInt(-964064964);
		int paramE = buffer.readInt(1918101085);
		int paramD = buffer.readInt(-534084360);
		int paramF = buffer.readInt(76821333);
		return new ExtendedMapObjectSpawn(spawn.storeMode, spawn.priority, spawn.type * 525733795, spawn.id * (-1405070595), (spawn.stackSize * (1951028675)), ((spawn.xPos * -860907831)), spawn.quantity * 175827607, spawn.regionId * (-531098495), spawn.localId * (2066194179), paramA2, paramB2, paramC, paramE, paramD, paramF);
	}

	@Override public EnumType getPrimaryFrame()
	{
		return EnumType.FRAME_B;
	}

	ExtendedMapObjectSpawn(ChatManager chatManager, HorizontalAlignment alignment, int x, int y, int z, int height, int pitch, int scale, int yaw, int paramA2, int paramB2, int paramC, int paramE, int paramD, int paramF)
	{
		super(chatManager, alignment, x, y, z, height, pitch, scale, yaw);
		this.paramA2 = paramA2 * -1110330705;
		this.paramB2 = paramB2 * 2002513241;
		this.paramC = paramC * 1379817707;
		this.paramE = paramE * -1163159485;
		this.paramD = paramD * -989437161;
		this.paramF = paramF * 815130631;
	}

	public static MapObjectSpawn decodeSixParamsB(RSByteBuffer buffer)
	{
		// Reads the same layout as decodeSixParamsA, in the same order.
		MapObjectSpawn spawn = SpawnDecoder.decodeBase(buffer, (byte)0);
		int paramA2 = buffer.readInt(1586801877);
		int paramB2 = buffer.readInt(1629078700);
		int paramC = buffer.readInt(2072257284);
		int paramE = buffer.readInt(-840423447);
		int paramD = buffer.readInt(517340922);
		int paramF = buffer.readInt(1034487889);
		return new ExtendedMapObjectSpawn(spawn.storeMode, spawn.priority, spawn.type * 525733795, spawn.id * (-1405070595), (spawn.stackSize * (1951028675)), ((spawn.xPos * -860907831)), spawn.quantity * 175827607, spawn.regionId * (-531098495), spawn.localId * (2066194179), paramA2, paramB2, paramC, paramE, paramD, paramF);
	}

	public static MapObjectSpawn decodeSixParamsC(RSByteBuffer buffer)
	{
		MapObjectSpawn spawn = SpawnDecoder.decodeBase(buffer, (byte)0);
		int paramA2 = buffer.readInt(1343294139);
		int paramB2 = buffer.readInt(1521451053);
		int paramC = buffer.readInt(1439843508);
		int paramE = buffer.readInt(250016005);
		int paramD = buffer.readInt(-522744668);
		int paramF = buffer.readInt(1015598148);
		return new ExtendedMapObjectSpawn(spawn.storeMode, spawn.priority, spawn.type * 525733795, spawn.id * (-1405070595), (spawn.stackSize * (1951028675)), ((spawn.xPos * -860907831)), spawn.quantity * 175827607, spawn.regionId * (-531098495), spawn.localId * (2066194179), paramA2, paramB2, paramC, paramE, paramD, paramF);
	}

	static void applyPendingValues(RSByteBuffer buffer, byte unused) {
		// Reads sharedCount pairs, each a slot index followed by an unsigned short.
		for (int index = 0; index < -1759629425 * DefinitionLoader4.sharedCount; ++index) {
			int slot = buffer.readIndex((byte)99);
			int value = buffer.readUnsignedShort(-1502361160);
			// 0xFFFF marks an absent value
			if (65535 == value) {
				value = -1;
			}

			// A pair is consumed even when no holder exists at its slot, which keeps later pairs
			// aligned in the buffer. A slot beyond the length of flagHolders throws.
			if (FlagTable.flagHolders[slot] != null) {
				FlagTable.flagHolders[slot].primaryIndex = -748203175 * value;
			}

		}
	}
}
