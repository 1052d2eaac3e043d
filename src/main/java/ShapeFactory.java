/**
 * Hands out shared LocationShape instances kept in static fields. Each setter writes its bounds
 * into one preallocated instance, multiplying each by a field-specific constant, and returns that
 * same object. A caller must use the result before the next call on the same shape overwrites it.
 * Several rotated variants fill reusableShape identically and so alias each other. The class also
 * holds script operations, a download request queue and an interface refresh packet sender.
 */
public final class ShapeFactory {
	static LocationShapeSub6 alternateShape;
	static LocationShapeSub5 rectShape;
	static LocationShapeSub1 basicShape;
	static LocationShapeSub3 fallbackShape;
	static LocationShapeSub4 flatShape = new LocationShapeSub4();
	static LocationShapeSub2 reusableShape;
	public static ArchiveCache shapeArchive;
	static  {
		rectShape = new LocationShapeSub5();
		basicShape = new LocationShapeSub1();
		alternateShape = new LocationShapeSub6();
		fallbackShape = new LocationShapeSub3();
		reusableShape = new LocationShapeSub2();
	}
	public static LocationShape setRotatedShape(int minX, int minY, int maxX, int maxY, GameMode mode, int rotation) {
		reusableShape.minX = minX * -189189087;
		reusableShape.minY = minY * -1431567425;
		reusableShape.maxX = -245896315 * maxX;
		reusableShape.maxY = maxY * -1712673879;
		reusableShape.gameMode = mode;
		reusableShape.rotation = -1557064387 * rotation;
		return reusableShape;
	}

	public static LocationShape prepareRotatedShape(int minX, int minY, int maxX, int maxY, GameMode mode, int rotation) {
		reusableShape.minX = minX * -189189087;
		reusableShape.minY = minY * -1431567425;
		reusableShape.maxX = -245896315 * maxX;
		reusableShape.maxY = maxY * -1712673879;
		reusableShape.gameMode = mode;
		reusableShape.rotation = -1557064387 * rotation;
		return reusableShape;
	}

	/**
	 * maxX and maxY are written as the bare multipliers, the same values a maxX and maxY of 1
	 * would give.
	 */
	public static LocationShape setFlatShape(int minX, int minY) {
		flatShape.minX = minX * -189189087;
		flatShape.minY = minY * -1431567425;
		flatShape.maxX = -245896315;
		flatShape.maxY = -1712673879;
		return flatShape;
	}

	public static LocationShape setRectShape(int minX, int minY, int maxX, int maxY) {
		rectShape.minX = -189189087 * minX;
		rectShape.minY = minY * -1431567425;
		rectShape.maxX = maxX * -245896315;
		rectShape.maxY = maxY * -1712673879;
		return rectShape;
	}

	public static LocationShape configureRotatedShape(int minX, int minY, int maxX, int maxY, GameMode mode, int rotation) {
		reusableShape.minX = minX * -189189087;
		reusableShape.minY = minY * -1431567425;
		reusableShape.maxX = -245896315 * maxX;
		reusableShape.maxY = maxY * -1712673879;
		reusableShape.gameMode = mode;
		reusableShape.rotation = -1557064387 * rotation;
		return reusableShape;
	}

	public static LocationShape fillRotatedShape(int minX, int minY, int maxX, int maxY, GameMode mode, int rotation) {
		reusableShape.minX = minX * -189189087;
		reusableShape.minY = minY * -1431567425;
		reusableShape.maxX = -245896315 * maxX;
		reusableShape.maxY = maxY * -1712673879;
		reusableShape.gameMode = mode;
		reusableShape.rotation = -1557064387 * rotation;
		return reusableShape;
	}

	public static LocationShape loadRotatedShape(int minX, int minY, int maxX, int maxY, GameMode mode, int rotation) {
		reusableShape.minX = minX * -189189087;
		reusableShape.minY = minY * -1431567425;
		reusableShape.maxX = -245896315 * maxX;
		reusableShape.maxY = maxY * -1712673879;
		reusableShape.gameMode = mode;
		reusableShape.rotation = -1557064387 * rotation;
		return reusableShape;
	}

	ShapeFactory() throws Throwable {
		throw new Error();
	}
	/**
	 * Pushes 1 when the frame's definition is flagged and 0 otherwise.
	 */
	static final void pushShapeFlag(ScriptStack script, int i) {
		ScriptFrame frame = (script.altFrameActive ? script.altFrame
		    : script.mainFrame);
		LocationDefinition definition = frame.location;
		script.intStack[(script.intStackPointer += 1623393779)
		                        * 857676603 - 1]
		    = definition.flagged ? 1 : 0;
	}
	static final void applyShapeAction(ScriptStack script, short i) {
		ScriptFrame frame = (script.altFrameActive ? script.altFrame
		    : script.mainFrame);
		LocationDefinition definition = frame.location;
		TransitionRenderer.storeScriptArrayElement(definition, script, 1982330181);
	}
	static final void drawShape(ScriptStack script, int i) {
		// Drops the pointer by three slots at once; id, x and y are then read from three
		// consecutive slots starting at the new top.
		script.intStackPointer -= 575214041;
		int id = script.intStack[script.intStackPointer
		                                 * 857676603];
		int x = script.intStack[(1 + 857676603
		                                 * script.intStackPointer)];
		int y = (script.intStack[(script.intStackPointer
		                                  * 857676603) + 2]);
		// The id's high 16 bits pick the widget group and its low 16 bits the child; for example
		// 0x00030007 gives group 3, child 7.
		MapIconLoader.addScriptFrame(ScriptTable.widgetEntries[id >>> 16], id & 0xffff,
		    x, y, script.altFrameActive, script,
		    -1587710783);
	}
	static void queueRequest(String tag, String file, int crc, int gzipped,
				 int archiveSize, long uncompressedCrc,
				 int offset, int priority, boolean usePlainUrl,
				 boolean padded, long timestamp,
				 boolean dropRedundant, short unused) {
		// Requests are dropped silently while the camera state is blocked or once the menu count
		// reaches 502.
		if (!CameraState.blocked
		    && 1213365523 * CameraState.menuCount < 502) {
			// A crc of -1 is replaced by the client's default crc; any other value is kept.
			crc = ((-1 != crc ? crc
				: -1868555539 * client.defaultCrc));
			MenuEntry request
			    = new MenuEntry(tag, file, crc,
							   gzipped,
							   archiveSize,
							   uncompressedCrc,
							   offset, priority,
							   usePlainUrl,
							   padded, timestamp,
							   dropRedundant);
			EntryRegistry.registerNamedEntry(request, 51842265);
		}
	}
	/**
	 * Sends only while gameState is 15, and only interfaceId is written; subInterfaceId is
	 * ignored.
	 */
	public static void refreshInterface(int interfaceId, int subInterfaceId) {
		if (1342406391 * client.gameState == 15) {
			OutgoingPacket packet
			    = (AnimatedObject.createBufferedStream
			       (PacketType.REFRESH_INTERFACE,
				client.connection.cipher,
				2104069446));
			packet.buffer
			    .writeShort(interfaceId, -1076740942);
			client.connection.addPacketLast(packet, -2015513730);
		}
	}
}
