/**
 * Holds a label string with its width, height and x and y offsets. The constructor stores each
 * number multiplied by one constant, and each getter returns it multiplied by another; several
 * getters are copies that differ only in an unused parameter. The static methods use no instance
 * state and act on a script stack or the network. They AND two ints, look up struct text, push a
 * preference flag and a table label, add an ignore entry, and queue a name packet.
 */
public class LabelInfo {
	String label;
	int height;
	int width;
	int yOffset;
	int xOffset;

	int getWidth() {
		return width * 1031892465;
	}

	int getWidth(byte i) {
		return width * 1031892465;
	}

	int getHeight(int i) {
		return height * 740694897;
	}

	int getXOffset(int i) {
		return xOffset * 1168708719;
	}

	int getYOffset(int i) {
		return -1196993957 * yOffset;
	}

	String getLabel(byte i) {
		return label;
	}

	int getXOffset() {
		return xOffset * 1168708719;
	}

	public LabelInfo(int width, int height, int xOffset, int yOffset, String label) {
		this.width = width * -442768623;
		this.height = height * 617956753;
		this.xOffset = xOffset * 494062223;
		this.yOffset = -1742631469 * yOffset;
		this.label = label;
	}

	String getLabel() {
		return label;
	}

	int getXOffset2() {
		return xOffset * 1168708719;
	}

	int getXOffset3() {
		return xOffset * 1168708719;
	}

	int getHeight() {
		return height * 740694897;
	}

	String getLabel2() {
		return label;
	}

	static boolean isLoaded;
	/** Whether the scene menu offers its action-60 row beside Walk here; the code shows no one setting it. */
	static boolean showLabels;

	static final void opBitwiseAnd(ScriptStack scriptStack, byte dummy) {
		scriptStack.intStackPointer -= -1048179738;
		// Two ints are popped at once; the deeper one is the left operand, and the result is
		// pushed back in their place.
		int left = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
		int right = scriptStack.intStack[1 + 857676603 * scriptStack.intStackPointer];
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = left & right;
	}

	static final void pushStructString(ScriptStack scriptStack, int dummy) {
			scriptStack.intStackPointer-= -1048179738;
			int definitionId = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
			int textIndex = scriptStack.intStack[scriptStack.intStackPointer * 857676603 + 1];
			AnimationDefinition animationDefinition = ModelStoreHolder.modelStore.getDefinition(definitionId,-75913819);
			// An index outside 1 to 5, or a missing text, pushes the empty string instead, so a
			// bad index never reaches the array.
			if(textIndex >= 1 && textIndex <= 5 && animationDefinition.textOptions[textIndex - 1] != null) {
					scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = animationDefinition.textOptions[textIndex - 1];
			} else {
					scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
			}

	}


	static final void pushBooleanFlag(ScriptStack scriptStack, int dummy) {
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.toggleState.isConnected(-1416090479) ? 1 : 0;
	}

	public static final void sendChatName(String string, int i) {
		// Does nothing when channels is null. The packet carries the encoded length as one byte,
		// then the string, and is queued after pending packets.
		if (ClientState.channels != null) {
			NetworkConnection networkconnection = ClientHelper.selectPanelByState(455059480);
			OutgoingPacket outgoingPacket = AnimatedObject.createBufferedStream(PacketType.SEND_NAME, networkconnection.cipher, 1277986345);
			outgoingPacket.buffer.writeByte(StringEncoder.encodedLength(string, 1187029689), -418977710);
			outgoingPacket.buffer.writeString(string, (byte) 9);
			networkconnection.addPacketLast(outgoingPacket, -2059802542);
		}
	}

	static final void openLink(ScriptStack scriptStack, int dummy) {
		// The popped string is passed straight to addIgnore with false.
		String name = (String) scriptStack.objectStack[(scriptStack.objectStackPointer -= 1359623063) * 2010348583];
		FriendIgnoreList.addIgnore(name, false, 1568592243);
	}

	static void pushTableString(ScriptStack scriptStack, byte dummy) {
		// The table id and row are read from the top two ints before those ints are dropped, and
		// the label is pushed onto the object stack.
		scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = TableRegistry.tableLoader.getTable(scriptStack.intStack[857676603 * scriptStack.intStackPointer - 2], -1359455737).varpRangeLabels[scriptStack.intStack[857676603 * scriptStack.intStackPointer - 1]];
		scriptStack.intStackPointer -= -1048179738;
	}

}
