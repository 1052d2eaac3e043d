/*
 * Static client helpers. Three identical routines send a keep-alive packet on each connection once
 * its flush counter allows it. A scan over packed object placements counts object ids whose models
 * are not ready yet. Small script operations pop operands from a ScriptStack's int and object
 * stacks and push results onto it. Packets are queued through NetworkConnection with
 * addPacketLast; only the keep-alive routines also flush.
 */
import java.io.IOException;

public class RequestFlushUtil {
	/**
	 * Throws on construction, so the class is used only through its static methods.
	 */
	RequestFlushUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Does its work only while isMenuType accepts the current game state; clearCachedSprites is
	 * called before that check and again after a full pass over the connections.
	 */
	public static void pumpPendingRequests(boolean forceFlush) {
		ObjectOps.clearCachedSprites((byte) 19);
		if (StateConstants.isMenuType(client.gameState * 1342406391, 1478673503)) {
			NetworkConnection[] connections = client.connections;
			for (int i = 0; i < connections.length; i++) {
				NetworkConnection conn = connections[i];
				conn.flushCounter -= 782207117;
				// Returns from the whole method, not just this connection, so later connections
				// are not visited and the closing clearCachedSprites call is skipped; forceFlush
				// bypasses this wait.
				if (conn.flushCounter * 186549691 < 50 && !forceFlush)
					return;
				conn.flushCounter = 0;
				// A lost connection or one with a null stream still has its counter reset but gets
				// no packet.
				if (!conn.connectionLost && conn.getStream((byte) -126) != null) {
					OutgoingPacket marker = AnimatedObject.createBufferedStream(PacketType.keepAlive, conn.cipher, 2016374642);
					conn.addPacketLast(marker, -2004175411);
					try {
						conn.flushPackets(-2089175997);
					} catch (IOException ioexception) {
						// A failed write marks the connection lost, so later passes skip it
						// instead of writing to it again.
						conn.connectionLost = true;
					}
				}
			}
			ObjectOps.clearCachedSprites((byte) 78);
		}
	}

	/**
	 * Same steps as pumpPendingRequests; only the constant arguments passed to the helpers differ.
	 */
	public static void retryPendingRequests(boolean forceFlush) {
		ObjectOps.clearCachedSprites((byte) 12);
		if (StateConstants.isMenuType(client.gameState * 1342406391, -1428679516)) {
			NetworkConnection[] connections = client.connections;
			for (int i = 0; i < connections.length; i++) {
				NetworkConnection conn = connections[i];
				conn.flushCounter -= 782207117;
				if (conn.flushCounter * 186549691 < 50 && !forceFlush)
					return;
				conn.flushCounter = 0;
				if (!conn.connectionLost && conn.getStream((byte) -96) != null) {
					OutgoingPacket marker = AnimatedObject.createBufferedStream(PacketType.keepAlive, conn.cipher, 25603859);
					conn.addPacketLast(marker, -2079037141);
					try {
						conn.flushPackets(-2081998130);
					} catch (IOException ioexception) {
						conn.connectionLost = true;
					}
				}
			}
			ObjectOps.clearCachedSprites((byte) 7);
		}
	}

	/**
	 * Same flow as pumpPendingRequests and retryPendingRequests.
	 */
	public static void resendPendingRequests(boolean forceFlush) {
		ObjectOps.clearCachedSprites((byte) 9);
		if (StateConstants.isMenuType(client.gameState * 1342406391, -1323603405)) {
			NetworkConnection[] connections = client.connections;
			for (int i = 0; i < connections.length; i++) {
				NetworkConnection conn = connections[i];
				conn.flushCounter -= 782207117;
				if (conn.flushCounter * 186549691 < 50 && !forceFlush)
					return;
				conn.flushCounter = 0;
				if (!conn.connectionLost && conn.getStream((byte) -67) != null) {
					OutgoingPacket marker = AnimatedObject.createBufferedStream(PacketType.keepAlive, conn.cipher, 986867188);
					conn.addPacketLast(marker, -2038393459);
					try {
						conn.flushPackets(-2103749277);
					} catch (IOException ioexception) {
						conn.connectionLost = true;
					}
				}
			}
			ObjectOps.clearCachedSprites((byte) 100);
		}
	}

	static final void pushWidth(ScriptStack stack, int dummy) {
		// Pops a location id, looks up its definition through VarBitCache, and pushes the
		// definition's width in its place.
		int location = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition def = VarBitCache.getCachedObject(location, (byte) 126);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = def.width * -366476843;
	}

	static final void pushCounter(ScriptStack stack, int dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = AppFlags.counter * -1630509687;
	}

	static final void pushCurrentValue(ScriptStack stack, byte dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.rangeState.getRangeIndexC(-1179371992);
	}

	static final void pushByteValue(ScriptStack stack, int dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.target.byteValue;
	}

	/**
	 * Returns how many object ids have a qualifying placement whose models are not ready. The data
	 * is a list of id deltas from readExtendedSmart, each followed by position deltas from
	 * readSmart; both lists end with a 0.
	 */
	public static final int countUnblockedTiles(DefinitionLoader6 definitionLoader, byte[] data, int localX, int localY, int originX, int originY, int plane) {
		int count = 0;
		RSByteBuffer buf = new RSByteBuffer(data);
		// Starts at -1 so that a first delta of 1 yields id 0.
		int id = -1;
		for (;;) {
			int offset = buf.readExtendedSmart((byte) -4);
			if (offset == 0)
				break;
			id += offset;
			boolean checkLoaded = false;
			// Position accumulates across placements: each read adds its value minus one, so reads
			// of 5 then 66 give positions 4 then 69.
			int pos = 0;
			for (;;) {
				// Once an id has been checked, its remaining placements are read and dropped, so
				// each id adds at most one to the count.
				if (checkLoaded) {
					int skip = buf.readSmart((byte) 44);
					if (skip == 0)
						break;
					buf.readUnsignedByte();
				} else {
					int size = buf.readSmart((byte) 37);
					if (size == 0)
						break;
					pos += size - 1;
					// Splits pos into its low 6 bits and the next 6 bits: pos 70 gives x 6 and y
					// 1, so absX becomes localX + 1 and absY becomes localY + 6.
					int x = pos & 0x3f;
					int y = pos >> 6 & 0x3f;
					// Keeps the upper six bits of the attribute byte for the comparison with the
					// decoration type id.
					int typeAndRotation = buf.readUnsignedByte() >> 2;
					int absX = y + localX;
					int absY = x + localY;
					// Only placements strictly inside the region are examined; the border row and
					// column on every side are excluded.
					if (absX > 0 && absY > 0 && absX < originX - 1 && absY < originY - 1) {
						ObjectDefinition5 objDef = definitionLoader.loadDefinition(id, 984125022);
						// ground decorations without actions are skipped when the decoration option is off
						if (typeAndRotation == GameMode.groundDecoration.id * -1589220991 && ClientState.preferences.toggleState
								.getToggleIndexA(2084189846) == 0 && objDef.actionFlags * 789305067 == 0
								&& 33927355 * objDef.animationId != 1 && !objDef.alwaysLoaded)
							continue;
						if (!objDef.areModelsReadyForKindB(2135836834))
							count++;
						// A skipped decoration leaves this false, so a later placement of the same
						// id can still be counted; once set, the rest of this id's list goes to
						// the discard branch.
						checkLoaded = true;
					}
				}
			}
		}
		return count;
	}

	static void sendPacketWithIndex(int dummy) {
		// Queues a packet carrying client.pendingIndex on the main connection without flushing it.
		OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.indexUpdate,
				client.connection.cipher, 1128763325);
		packet.buffer.writeValue(client.pendingIndex * -888606429, 1016738593);
		client.connection.addPacketLast(packet, -2043631243);
	}

	static final void pushStoredValue(ScriptStack stack, byte dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Pathfinder.storedValue * 943923751;
	}

	static final void pushIntArrayElement(ScriptStack stack, int dummy) {
		// Lowers the pointer to read three ints from consecutive slots, namely a type code, a
		// table id and an index, and pops one string from the object stack as the lookup key.
		stack.intStackPointer -= 575214041;
		int type = stack.intStack[stack.intStackPointer * 857676603];
		int arrayId = stack.intStack[857676603 * stack.intStackPointer + 1];
		int index = stack.intStack[2 + stack.intStackPointer * 857676603];
		String name = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		// Every lookup failure throws RuntimeException: an id of -1, a table whose firstChar
		// differs from the type code, a secondChar other than 's', no indices for the name, or an
		// index out of range.
		if (-1 == arrayId)
			throw new RuntimeException();
		DefinitionTable table = CacheHolder.tables.getTable(arrayId, (byte) -65);
		if (type != table.firstChar)
			throw new RuntimeException();
		if (table.secondChar != 's')
			throw new RuntimeException();
		int[] indices = table.getIndicesFor(name, -1998026987);
		if (index < 0 || null == indices || indices.length <= index)
			throw new RuntimeException();
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = indices[index];
	}

	static final void invokeScriptHandler(ScriptStack stack, int dummy) {
		// The alternate frame is used while altFrameActive is set; that frame's location and
		// widgets are passed to applyActorAnimation.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition def = frame.location;
		WidgetEntries entry = frame.widgets;
		WaveTextureOperation.applyActorAnimation(def, entry, false, 1, stack, -1647539664);
	}
}
