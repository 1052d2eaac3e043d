/**
 * Collects script commands that read and write a ScriptStack, a lookup that checks whether a
 * widget child has a matching entry in CameraState.cacheList, and two table initialisers. One
 * command hashes a string popped from the object stack and queues it in an outgoing packet on
 * client.connection. The others push values read from client state or hand the active frame to
 * FormattedStringOp.
 */
public class ScriptCommands {
	static final int VALUE_5 = 5;
	static final int VALUE_1 = 1;
	static final int VALUE_6 = 6;
	static final int VALUE_11 = 11;
	static final int VALUE_15 = 15;
	static final int VALUE_12 = 12;
	static final int VALUE_7 = 7;
	static final int VALUE_8 = 8;
	static final int VALUE_14 = 14;
	static final int VALUE_4 = 4;
	static final int VALUE_3 = 3;
	static final int VALUE_13 = 13;
	static final int VALUE_10 = 10;
	static final int VALUE_2 = 2;
	static final int VALUE_9 = 9;

	ScriptCommands() throws Throwable {
		throw new Error();
	}

	public static StateConstants getDefaultStyle(int i) {
		return GameShell.appletState;
	}

	final static void sendStringIndexed(ScriptStack scriptstack, byte unused) {
		String text = (String) scriptstack.objectStack[(scriptstack.objectStackPointer -= 1359623063) * 2010348583];
		int hash = 0;

		// A name that fails EffectStateA.isValidName is sent as hash 0 instead of its hash.
		if (EffectStateA.isValidName(text, -229643487)) {
			hash = StringUtils2.hashString(text);
		}

		OutgoingPacket request = AnimatedObject.createBufferedStream(PacketType.bufferedStream, client.connection.cipher, 1624734143);
		request.buffer.writeInt(hash, 649358946);
		client.connection.addPacketLast(request, -1956040009);
	}

	final static void pushIsActive(ScriptStack stack, int dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.secondaryModeState.isAvailableWithArg(1543339723) ? 1 : 0;
	}

	final static void pushClientArrayValue(ScriptStack scriptstack, int i) {
		// Pops an index and pushes client.indexedInts at that index; an index outside the array
		// throws ArrayIndexOutOfBoundsException.
		int index = scriptstack.intStack[(scriptstack.intStackPointer -= 1623393779) * 857676603];
		scriptstack.intStack[(scriptstack.intStackPointer += 1623393779) * 857676603 - 1] = client.indexedInts[index];
	}

	static void initLookupTable(short i) {
		PageCache.waveTable = CacheEntryCodec.generateTable(2048, 35, 8, 8, 4, 0.4F, true, (short) 391);
	}

	public static boolean hasMatchingEntry(int packedParentChild, int index, byte dummy) {
		if (!CameraState.enabled) {
			return false;
		}

		// The packed argument holds the parent in its upper bits and the child in its low 16 bits,
		// so 0x00050003 gives parent 5 and child 3.
		int parentID = packedParentChild >> 16;
		int childID = packedParentChild & 65535;

		WidgetEntries widgetSet = ScriptTable.widgetEntries[parentID];

		if (widgetSet == null || widgetSet.locations[childID] == null) {
			return false;
		}

		LocationDefinition target = widgetSet.locations[childID];

		// An index of -1 with a type of 0 scans every cache record whose scaled height is 58,
		// 1007, 25, 57 or 30 and follows the chain of linked definitions that starts at the
		// record's kind. Any other combination, including -1 with a nonzero type, needs a record
		// whose count equals index, whose kind equals the target id and whose height is in that
		// same set.
		if (-1 == index && -1395336369 * target.type == 0) {
			// iterate over all entries in the cache
			for (EntryRecord record = (EntryRecord) CameraState.cacheList.first((byte) 121); record != null; record = (EntryRecord) CameraState.cacheList.next((byte) 51)) {
				if (58 == -810816209 * record.height || -810816209 * record.height == 1007 || -810816209 * record.height == 25 || 57 == -810816209 * record.height || -810816209 * record.height == 30) {
					// check if any linked entries match
					for (LocationDefinition linked = VarBitCache.getCachedObject(421185293 * record.kind, (byte) 122); linked != null; linked = DefinitionLoader5.resolveLinkedEntry(ScriptTable.widgetEntries[1348581957 * linked.id >> 16], linked, 1859446849)) {
						if (1348581957 * target.id == 1348581957 * linked.id) {
							return true;
						}
					}
				}
			}

			return false;
		} else {
			for (EntryRecord record = (EntryRecord) CameraState.cacheList.first((byte) 98); record != null; record = (EntryRecord) CameraState.cacheList.next((byte) 9)) {
				if (120608453 * record.count == index && 1348581957 * target.id == record.kind * 421185293 && (-810816209 * record.height == 58 || 1007 == -810816209 * record.height || -810816209 * record.height == 25 || -810816209 * record.height == 57 || 30 == -810816209 * record.height)) {
					return true;
				}
			}

			return false;
		}
	}

	static void initKeyCodeMap(byte i) {
		// Only these twelve AWT key codes are remapped; other entries keep their existing values.
		AwtKeyboard.keyCodeMap[44] = 71;
		AwtKeyboard.keyCodeMap[45] = 26;
		AwtKeyboard.keyCodeMap[46] = 72;
		AwtKeyboard.keyCodeMap[47] = 73;
		AwtKeyboard.keyCodeMap[59] = 57;
		AwtKeyboard.keyCodeMap[61] = 27;
		AwtKeyboard.keyCodeMap[91] = 42;
		AwtKeyboard.keyCodeMap[92] = 74;
		AwtKeyboard.keyCodeMap[93] = 43;
		AwtKeyboard.keyCodeMap[192] = 28;
		AwtKeyboard.keyCodeMap[222] = 58;
		AwtKeyboard.keyCodeMap[520] = 59;
	}

	final static void runWidgetAction(ScriptStack scriptstack, short i) {
		// The alternate frame is used whenever altFrameActive is set; its location and widget
		// entries are passed on to be formatted and pushed.
		ScriptFrame frame = scriptstack.altFrameActive ? scriptstack.altFrame : scriptstack.mainFrame;

		LocationDefinition installed = frame.location;
		WidgetEntries entries = frame.widgets;

		FormattedStringOp.pushFormattedString(installed, entries, scriptstack, (byte) 44);
	}
}
