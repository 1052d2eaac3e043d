/**
 * A location record holds an id, a storage mode, an alignment and two scene coordinates decoded
 * from a buffer, and it reports TYPE_LOCATION to all four FrameProvider queries. The three read
 * methods share one layout: a 4-byte int, two unsigned-byte indexes into enum arrays, then two
 * signed shorts. The constructor stores each numeric field multiplied by a constant. Static
 * handlers set component layout and push component size onto the script stack, and getTimedText
 * returns subtitle text for the current playback time.
 */
public class SceneLocation implements FrameProvider {

	@Override
	public EnumType getFrameAt(int unused) {
		return EnumType.TYPE_LOCATION;
	}

	public int locationId;

	public ChatManager storageMode;

	public HorizontalAlignment alignment;

	public int sceneX;

	public int sceneY;

	static short shortValue;

	static int intValue;

	SceneLocation(int locationId, ChatManager storageMode, HorizontalAlignment alignment, int sceneX, int sceneY) {
		// SceneLocationExt multiplies these stored fields by its own constants before passing them
		// to a constructor again.
		this.locationId = locationId * -1283128539;
		this.storageMode = storageMode;
		this.alignment = alignment;
		this.sceneX = sceneX * -507444517;
		this.sceneY = sceneY * 1901410255;
	}

	@Override
	public EnumType getPrimaryFrame() {
		return EnumType.TYPE_LOCATION;
	}

	@Override
	public EnumType getSecondaryFrame() {
		return EnumType.TYPE_LOCATION;
	}

	public static SceneLocation readLocation(RSByteBuffer buf) {
		int locationId = buf.readInt(1325308662);
		// Each byte indexes the returned array directly, so a value beyond its length throws
		// ArrayIndexOutOfBoundsException.
		ChatManager storageMode = UrlCodec.getStorageModes((byte) -74)[buf.readUnsignedByte()];
		HorizontalAlignment alignment = NumberFormatter.getDefaultPriorities(-561053233)[buf.readUnsignedByte()];
		int sceneX = buf.readShort((byte) 90);
		int sceneY = buf.readShort((byte) 88);
		
		return new SceneLocation(locationId, storageMode, alignment, sceneX, sceneY);
	}

	@Override
	public EnumType getTertiaryFrame() {
		return EnumType.TYPE_LOCATION;
	}

	public static SceneLocation readLocationBuffered(RSByteBuffer buf) {
		int locationId = buf.readInt(1605085511);
		ChatManager storageMode = UrlCodec.getStorageModes((byte) -43)[buf.readUnsignedByte()];
		HorizontalAlignment alignment = NumberFormatter.getDefaultPriorities(1422897320)[buf.readUnsignedByte()];
		int sceneX = buf.readShort((byte) 63);
		int sceneY = buf.readShort((byte) -38);
		
		return new SceneLocation(locationId, storageMode, alignment, sceneX, sceneY);
	}

	public static SceneLocation readLocationStreamed(RSByteBuffer buf) {
		int locationId = buf.readInt(1863257107);
		ChatManager storageMode = UrlCodec.getStorageModes((byte) -36)[buf.readUnsignedByte()];
		HorizontalAlignment alignment = NumberFormatter.getDefaultPriorities(-1024261498)[buf.readUnsignedByte()];
		int sceneX = buf.readShort((byte) 63);
		int sceneY = buf.readShort((byte) -36);
		
		return new SceneLocation(locationId, storageMode, alignment, sceneX, sceneY);
	}

	/**
	 * Reads four consecutive stack slots: x base, y base, then the two modes. Both offsets reset
	 * to zero.
	 */
	static final void setComponentLayout(LocationDefinition location, WidgetEntries entries, ScriptStack stack, int unused) {
		stack.intStackPointer -= -2096359476;

		location.xBase = stack.intStack[stack.intStackPointer * 857676603] * -1879238719;
		location.yBase = stack.intStack[stack.intStackPointer * 857676603 + 1] * -330788117;
		location.offsetX = 0;
		location.offsetY = 0;

		int spanX = stack.intStack[stack.intStackPointer * 857676603 + 2];
		// Each mode is clamped to 0..4 before the byte cast, so 7 becomes 4 and -2 becomes 0.
		if (spanX < 0) {
			spanX = 0;
		} else if (spanX > 4) {
			spanX = 4;
		}

		int spanY = stack.intStack[3 + stack.intStackPointer * 857676603];
		if (spanY < 0) {
			spanY = 0;
		} else if (spanY > 4) {
			spanY = 4;
		}

		location.firstMode = (byte) spanX;
		location.secondMode = (byte) spanY;

		// Visibility is marked and the component repositioned before any refresh. The refresh runs
		// only when the scaled type equals 0.
		RequestQueue.markVisible(location, 1465104083);
		DisplayModeSetter.positionComponent(entries, location, 1255952402);

		if (-1395336369 * location.type == 0) {
			RenderContext.refresh(entries, location, false, (byte) 1);
		}
	}

	/**
	 * Returns text only when the buffered time lies inside the segment's inclusive start..end
	 * range; for example, with start 2.0, end 5.0 and time 5.0, the text is returned. It returns
	 * null when the entry or segment is missing, or when the time falls outside.
	 */
	public static String getTimedText(int tableIdx, int time) {
		SceneEntry entry = (SceneEntry) SceneEntryManager.entries.findNode(tableIdx);
		if (entry != null) {
			OggTextTrackDecoder segment = entry.media.getSelectedKateShort((short) -31832);
			if (segment != null) {
				double timeCursor = entry.media.getBufferedTime(-137122547);
				if (segment.getStartTime(663925119) <= timeCursor && segment.getEndTime(-990053141) >= timeCursor) {
					return segment.getText(1014430644);
				}
			}
		}

		return null;
	}

	static final void pushComponentWidth(ScriptStack stack, int unused) {
		// The frame is chosen the same way as in runCurrentScript, and the pushed value is that
		// frame location's width times a constant.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;

		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = location.width * 2067925947;
	}

	static final void pushComponentHeight(ScriptStack stack, int unused) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;

		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1019467645 * location.height;
	}
	/** A loading-screen text element (see SceneLocationExt.readNamedLocation). */
	public static ComponentData readNamedLocation(RSByteBuffer arg0, int arg1) {
		return SceneLocationExt.readNamedLocation(arg0, arg1);
	}
	public Quaternion rotation;
	public static int savedScaleLow;
	public int shape;
	public static int sharedInt;
}
