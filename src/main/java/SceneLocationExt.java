/**
 * Extends SceneLocation with one extra flag value and reports TYPE_LOCATION_EXT for every frame
 * query instead. Its readers decode a base location with MinimapRenderer.decodeMapIcon, read one
 * flag, and build a new instance from the base fields. It also decodes a longer named record into
 * BodyModelD and holds script handlers for component flags and map coordinates.
 */
public class SceneLocationExt extends SceneLocation {

	public static DefinitionCache2 definitionCache;

	public static int[][] extraTable;

	public int extraValue;

	@Override
	public EnumType getPrimaryFrame() {
		return EnumType.TYPE_LOCATION_EXT;
	}

	@Override
	public EnumType getFrameAt(int unused) {
		return EnumType.TYPE_LOCATION_EXT;
	}

	@Override
	public EnumType getTertiaryFrame() {
		return EnumType.TYPE_LOCATION_EXT;
	}

	@Override
	public EnumType getSecondaryFrame() {
		return EnumType.TYPE_LOCATION_EXT;
	}

	public static SceneLocation readLocationExt(RSByteBuffer buf) {
		SceneLocation location = MinimapRenderer.decodeMapIcon(buf, 1200559064);
		int extraValue = buf.readFlag((byte) 1);
		
		// Each base field is multiplied by a constant before being passed on, because the
		// SceneLocation constructor scales every argument again.
		return new SceneLocationExt(-897359699 * location.locationId, location.storageMode, location.alignment, location.sceneX * -887805613, location.sceneY * -1051168977, extraValue);
	}

	public static SceneLocation readLocationExtAlt(RSByteBuffer buf) {
		SceneLocation location = MinimapRenderer.decodeMapIcon(buf, 1941250462);
		int extraValue = buf.readFlag((byte) 1);
		
		return new SceneLocationExt(-897359699 * location.locationId, location.storageMode, location.alignment, location.sceneX * -887805613, location.sceneY * -1051168977, extraValue);
	}

	SceneLocationExt(int locationId, ChatManager storageMode, HorizontalAlignment alignment, int sceneX, int sceneY, int extraValue) {
		super(locationId, storageMode, alignment, sceneX, sceneY);
        this.extraValue = extraValue * 1566363469;
	}

	/**
	 * The fields follow a fixed order: a string, two enum indexes, two shorts, three unsigned
	 * bytes, two unsigned shorts, an int and two readShortAlt values. Reordering any read shifts
	 * every later field.
	 */
	public static BodyModelD readNamedLocation(RSByteBuffer buf, int unused) {
		String name = buf.readString(2010348583);
		ChatManager storageMode = UrlCodec.getStorageModes((byte) -63)[buf.readUnsignedByte()];
		HorizontalAlignment alignment = NumberFormatter.getDefaultPriorities(77967670)[buf.readUnsignedByte()];
		int sceneX = buf.readShort((byte) -75);
		int sceneY = buf.readShort((byte) -10);
		int lookId = buf.readUnsignedByte();
		int genderId = buf.readUnsignedByte();
		int playerType = buf.readUnsignedByte();
		int npcCrawl = buf.readUnsignedShort(-1178130334);
		int npcIdle = buf.readUnsignedShort(-788211996);
		int cs2 = buf.readInt(-116904949);
		int talkingUid = buf.readShortAlt((byte) 2);
		int talkingSub = buf.readShortAlt((byte) 2);

		return new BodyModelD(name, storageMode, alignment, sceneX, sceneY, lookId, genderId, playerType, npcCrawl, npcIdle, cs2, talkingUid, talkingSub);
	}

	static final void updateComponentFlags(LocationDefinition location, WidgetEntries entries, ScriptStack stack, byte unused) {
        // The stored value is scaled, and the component is marked visible before any refresh. The
        // slot refresh runs only when the scaled hash equals -1 and the entries are not sealed.
        location.scriptValue = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] * 697902017;

		RequestQueue.markVisible(location, 1465104083);

		if (-1 == 471193083 * location.hash && !entries.sealed) {
			TriStateOption.refreshSlot(location.id * 1348581957, (byte) 87);
		}
	}

	static void emptyHook(short i) {

	}

	static final void pushTileIntersection(ScriptStack stack, int unused) {
		// coordinate packed as level << 28 | x << 14 | y
		int packedCoord = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		MapRegion mapArea = MapAreaProvider.getDefaultSound(-1520498482);

		if (mapArea != null) {
			// For example, (1 << 28) | (100 << 14) | 50 unpacks to level 1, x 100 and y 50; the
			// masks limit level to 0..3 and x and y to 0..16383.
			boolean flag = mapArea.drawIntoWithFlag(packedCoord >> 28 & 3, packedCoord >> 14 & 16383, packedCoord & 16383, GameBuild.scratchInts, (byte) 1);

			// Exactly two values are pushed either way: scratchInts[1] and [2] on success,
			// otherwise -1 twice, the same as when no map area exists.
			if (flag) {
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = GameBuild.scratchInts[1];
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = GameBuild.scratchInts[2];
			} else {
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
			}
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
		}
	}
}
