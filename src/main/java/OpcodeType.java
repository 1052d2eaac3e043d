/**
 * Defines numbered opcode types and a 32-slot table that finds a type by its number, filled in the
 * static block from the list getPrimaryOrder returns. The same class carries script ops that pop a
 * component hash and act on that component. It also holds a decoder for a versioned config packet
 * and a sender for a string packet.
 */
public class OpcodeType {

	public static OpcodeType opcode16;
	public static OpcodeType opcode29;
	public static OpcodeType opcode14 = new OpcodeType(14, 0);
	public static OpcodeType opcode15;
	public static OpcodeType opcode30;
	public int opcode;
	static OpcodeType opcode23;
	static OpcodeType opcode24;
	public static OpcodeType opcode26;
	static OpcodeType opcode27;
	public static OpcodeType opcode28;
	public static OpcodeType opcode19;
	static OpcodeType[] opcodeTable;

	static {
		opcode15 = new OpcodeType(15, -1);
		opcode16 = new OpcodeType(16, -2);
		opcode19 = new OpcodeType(19, -2);
		opcode23 = new OpcodeType(23, 4);
		opcode24 = new OpcodeType(24, -1);
		opcode26 = new OpcodeType(26, 0);
		opcode27 = new OpcodeType(27, 0);
		opcode28 = new OpcodeType(28, -2);
		opcode29 = new OpcodeType(29, -2);
		opcode30 = new OpcodeType(30, -2);
		opcodeTable = new OpcodeType[32];
		OpcodeType[] values = getPrimaryOrder();

		for(int index = 0; index < values.length; ++index) {
			// Each type lands at the slot for its own number, so every number must stay below 32.
			// A second type with the same number would overwrite the first.
			opcodeTable[values[index].opcode * 1213683445] = values[index];
		}

	}

	static OpcodeType[] getPrimaryOrder() {
		return new OpcodeType[]{opcode26, opcode29, opcode16, opcode30, opcode15, opcode19, opcode27, opcode28, opcode14, opcode23, opcode24};
	}

	/**
	 * Returns a fresh array on each call, in the same order as getPrimaryOrder.
	 */
	static OpcodeType[] getSecondaryOrder() {
		return new OpcodeType[]{opcode26, opcode29, opcode16, opcode30, opcode15, opcode19, opcode27, opcode28, opcode14, opcode23, opcode24};
	}

	OpcodeType(int value, int length) {
		this.opcode = -43768483 * value;
	}

	public static boolean decodeConfigPacket(byte[] data, int guard) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		int version = buffer.readUnsignedByte();
		// Only version 2 is accepted; any other value returns false after reading just that one
		// byte.
		if(2 != version) {
			return false;
		} else {
			// A second byte of 1 means config tables follow. Any other value skips them and goes
			// straight to the pending values.
			boolean hasTables = buffer.readUnsignedByte() == 1;
			if(hasTables) {
				RsaKeys.decodeConfigTables(buffer, 2019494933);
			}

			ExtendedMapObjectSpawn.applyPendingValues(buffer, (byte) -25);
			return true;
		}
	}

	static final void handleClassOpPrimary(ScriptStack stack, int guard) {
		int componentHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 126);
		// The high 16 bits of the hash pick the widget group, so a hash of 0x00050003 uses
		// widgetEntries[5].
		WidgetEntries entries = ScriptTable.widgetEntries[componentHash >> 16];
		EffectManager.setWidgetValueFromStack(component, entries, stack, -1194990575);
	}

	static final void handleClassOpSecondary(ScriptStack stack, byte guard) {
		int componentHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 96);
		WidgetEntries entries = ScriptTable.widgetEntries[componentHash >> 16];
		HorizontalAlignment.pushStringOperand(component, entries, stack, 806741075);
	}

	static final void getClassValue(ScriptStack stack, int guard) {
		int componentHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 86);
		// Replaces the popped hash with modelIdent when modelKind reads as 1, and with -1
		// otherwise.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1 == 1461600433 * component.modelKind?475904177 * component.modelIdent: -1;
	}

	static final void isFeatureAvailable(ScriptStack stack, int guard) {
		// isSupported is checked only when the flag is enabled; the value pushed is always 1 or 0.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.cycleState.isFlagEnabled(-1267079291) && UrlCodec.renderer.isSupported()?1:0;
	}

	public static final void sendStringPacket(String text, int value, byte guard) {
		NetworkConnection connection = ClientHelper.selectPanelByState(-1153233946);
		OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.stringPacket, connection.cipher, 1166759373);
		// The leading byte is the encoded text length plus one, for example 6 for text that
		// encodes to 5 bytes. The value and then the text follow it, and the packet is added to
		// the end of the connection's queue.
		packet.buffer.writeByte(1 + StringEncoder.encodedLength(text, 937437350), -2116932161);
		packet.buffer.writeValue(value, (byte) -94);
		packet.buffer.writeString(text, (byte) 74);
		connection.addPacketLast(packet, -2088671947);
	}

}
