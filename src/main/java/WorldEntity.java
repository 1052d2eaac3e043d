/**
 * A world entity with a type id, start and end coordinates, a layer, flags and timing fields, plus
 * links to a next and a parent entity. The copy methods make new entities of the same type and
 * flags at another position. The static script operations push a message id, switch a preference
 * and save it, send a chat packet, and set a location's model ident from the stack.
 */
public class WorldEntity {
	public int sequence;
	public WorldEntity next;
	public int startX;

	public int endX;

	public int layer;

	public byte flags;

	public int lifetime;

	public int priority;

	public int speed;

	public int delay;

	public int cycleCount;

	int typeId;

	public int startY;

	public int endY;

	public int height;

	static int sharedCounter;

	static ClientContext context;

	/**
	 * Only the type id and flags carry over; timing, end coordinates and links start at zero or
	 * null. copyWithOffset does exactly the same.
	 */
	WorldEntity copyWithPosition(int x, int y, int level) {
		return new WorldEntity(-816236481 * this.typeId, x, y, level, this.flags);
	}

	public CachedDefinition getDefinition(int unused) {
		return Transform.loadDefinition(typeId * -816236481, -1923365419);
	}

	WorldEntity copyWithOffset(int x, int y, int level, int unused) {
		return new WorldEntity(-816236481 * this.typeId, x, y, level, this.flags);
	}

	/**
	 * Sets just the type, start position, layer and flags; every other field keeps its default.
	 */
	WorldEntity(int typeId, int startX, int startY, int layer, byte flags) {
		this.typeId = -599345217 * typeId;
		this.startX = startX * 1119200017;
		this.startY = startY * 518907789;
		this.layer = layer * -177303391;
		this.flags = flags;
	}

	static final void pushSpawnCount(ScriptStack stack, int unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 320045385
				* EntryList.currentMessage.messageId;
	}

	static final void toggleScriptMode(ScriptStack stack, short unused) {
		// A popped 1 becomes 2 and any other value becomes 0. The panel is refreshed and the
		// buffer saved after the preference changes, and script mode is switched off at the end.
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState,
				stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1 ? 2 : 0, 435905365);
		client.clientPanel.refresh(2066015772);
		Variant.saveBufferToFile((byte) 127);
		client.scriptModeActive = false;
	}

	public static final void sendChatMessage(String message, int unused) {
		// An empty message sends nothing. Otherwise the encoded length byte is written before the
		// string, and the packet is queued last on the connection.
		if (!message.equals("")) {
			NetworkConnection connection = ClientHelper.selectPanelByState(-1664307942);
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.CHAT_MESSAGE,
					connection.cipher, 577725779);
			packet.buffer.writeByte(StringEncoder.encodedLength(message, 1064349725), -407795738);
			packet.buffer.writeString(message, (byte) 43);
			connection.addPacketLast(packet, -1949748107);
		}
	}

	static final void setTargetOffsets(LocationDefinition location, WidgetEntries widgets, ScriptStack stack, int unused) {
		location.modelKind = -607121246;
		location.modelData = null;
		int ident = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] * -1559916463;
		location.modelIdent = ident;
		// The slot is refreshed only when the location's hash is -1 and the widget entries are not
		// sealed.
		if (-1 == location.hash * 471193083 && !widgets.sealed) {
			TriStateOption.refreshSlot(location.id * 1348581957, (byte) 1);
		}

	}
	public static int groupOffsetX;
	public int originX;
	public WorldEntity parent;
	public static int subMenuX;

	// The code doesn't show which value of the entity the scripts read here; none is kept, so 0.
	int getClientValue(byte dummy) {
		return 0;
	}
}
