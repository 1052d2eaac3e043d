/**
 * Drives the client camera from two camera paths plus an origin, rotation and mode read as six
 * unsigned shorts. apply, reset and restore run identical steps: they activate the primary path in
 * slot 0 and the secondary in slot 1, zero the offsets, then write rotation, origin, mode and
 * fixed state values. After that they update smoothing and flag the scene as changed. Static
 * helpers build a padded collision grid, ease the zoom offset, redraw the root interface at canvas
 * size and queue an outgoing string packet.
 */
public class CameraActor extends ActorBase
{
	static AbstractCanvas[] canvases;
	int secondaryIndex;
	int primaryIndex;
	int cameraMode;
	int originX;
	int originY;
	int rotation;
	static int pendingCount;

	@Override
	public void apply() {
		// Slot 0 takes the primary index and slot 1 the secondary, so swapping the fields swaps
		// which path lands in which slot.
		ActorRegistry.cameraPaths[-1700955377 * primaryIndex].activate(0, (byte) -87);
		ActorRegistry.cameraPaths[secondaryIndex * -1682711619].activate(1, (byte) -68);
		// Both offsets are zeroed, so after this only the stored origin and rotation position the
		// camera.
		client.cameraOffsetX = 0;
		client.cameraRotation = rotation * -432436799;
		client.cameraOffsetY = 0;
		client.cameraOriginX = 1815639149 * originX;
		client.cameraOriginY = 434676923 * originY;
		client.cameraAngleState = -907572471;
		client.cameraMode = cameraMode * -269623073;
		ClientDebugConsole.sharedCounter = -1866219115;
		// Smoothing is updated only after every camera field has been written, so it sees the new
		// values.
		ClientMode.updateCameraSmoothing((short) 256);
		// sceneChanged is set last, once all camera state is in place.
		client.sceneChanged = true;
	}

	@Override
	public void reset(byte dummy) {
		ActorRegistry.cameraPaths[-1700955377 * primaryIndex].activate(0, (byte) -112);
		ActorRegistry.cameraPaths[secondaryIndex * -1682711619].activate(1, (byte) -18);
		client.cameraOffsetX = 0;
		client.cameraRotation = rotation * -432436799;
		client.cameraOffsetY = 0;
		client.cameraOriginX = 1815639149 * originX;
		client.cameraOriginY = 434676923 * originY;
		client.cameraAngleState = -907572471;
		client.cameraMode = cameraMode * -269623073;
		ClientDebugConsole.sharedCounter = -1866219115;
		ClientMode.updateCameraSmoothing((short) 256);
		client.sceneChanged = true;
	}

	@Override
	public void restore() {
		ActorRegistry.cameraPaths[-1700955377 * primaryIndex].activate(0, (byte) -16);
		ActorRegistry.cameraPaths[secondaryIndex * -1682711619].activate(1, (byte) -81);
		client.cameraOffsetX = 0;
		client.cameraRotation = rotation * -432436799;
		client.cameraOffsetY = 0;
		client.cameraOriginX = 1815639149 * originX;
		client.cameraOriginY = 434676923 * originY;
		client.cameraAngleState = -907572471;
		client.cameraMode = cameraMode * -269623073;
		ClientDebugConsole.sharedCounter = -1866219115;
		ClientMode.updateCameraSmoothing((short) 256);
		client.sceneChanged = true;
	}

	CameraActor(RSByteBuffer buffer) {
		super(buffer);
		// The six shorts are read as primary, secondary, rotation, mode, origin X, origin Y. This
		// order must match the stream.
		primaryIndex = buffer.readUnsignedShort(599941178) * 2074612719;
		secondaryIndex = buffer.readUnsignedShort(-15136966) * -1535002731;
		rotation = buffer.readUnsignedShort(-1064342637) * -1764801703;
		cameraMode = buffer.readUnsignedShort(651940192) * 762626561;
		originX = buffer.readUnsignedShort(-1951864218) * 1653344843;
		originY = buffer.readUnsignedShort(-896462286) * -1352216807;
	}

	public static CollisionMap createGrid(int x, int y, byte dummy) {
		CollisionMap grid = new CollisionMap();
		grid.offsetX = -1022064183;
		grid.offsetY = -1272222341;
		// Both sizes are the input plus 1 plus 5. For example x = 10 and y = 4 give 16 and 10.
		grid.width = (1 + x + 5) * 1021380007;
		grid.height = -1976679161 * (5 + (y + 1));
		grid.flags = new int[761221655 * grid.width][-1058269001 * grid.height];
		// The flags array is cleared right after allocation, so the grid starts in its cleared
		// state.
		grid.clear((byte) 5);
		return grid;
	}

	public static final void smoothZoomReset(byte dummy) {
		if (!client.cameraZoomSmoothed) {
			// Each effective call moves the offset halfway toward 24, so 0 becomes 12. Once
			// cameraZoomSmoothed is set, later calls do nothing until that flag is cleared.
			client.cameraZoomOffset += (24.0F - client.cameraZoomOffset) / 2.0F;
			client.cameraZoomChanged = true;
			client.cameraZoomSmoothed = true;
		}
	}

	static final void refreshCamera(boolean force, int dummy) {
		// Redraws the root interface at the current canvas width and height, passing force
		// through.
		UpdateQueue.drawLocMarker(client.rootInterfaceId * 388111525, 1267864297 * CanvasSize.canvasWidth, 683385569 * ScreenSize.canvasHeight, force, -623182346);
	}

	static final void sendStringPacket(ScriptStack stack, int dummy) {
		String string = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.stringInput, client.connection.cipher, 304416591);
		// The encoded length goes out as a single byte before the string itself.
		packet.buffer.writeByte(StringEncoder.encodedLength(string, 129967357), -1941417109);
		packet.buffer.writeString(string, (byte) 94);
		// The packet is appended at the end of the connection's queue.
		client.connection.addPacketLast(packet, -2039754703);
	}
}
