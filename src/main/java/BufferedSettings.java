/**
 * Holds a record read from a byte buffer (a base variable id with a start and end bit), plus
 * static helpers for the script stack and a doubly linked list insert. decodeOpcodes reads
 * unsigned opcode bytes until a zero terminator and passes each one to decodeHeader. decodeHeader
 * acts only on opcode 1, and readHeader and readHeaderAlt decode that same opcode 1 layout. The
 * script helpers push values from the active frame's location definition, or from the stack's
 * context, onto the integer stack.
 */
public class BufferedSettings implements DecodableDefinition {
	public int	  baseVar;
	public int	  startBit;
	public int	  endBit;

	public static ConditionContext conditionContext;

	public static ArchiveCache	  archiveCache;

	BufferedSettings() {
	}

	/**
	 * Loops until it reads a 0 opcode, so each record must end with a zero byte. An opcode other
	 * than 1 reads no bytes beyond its own.
	 */
	void decodeOpcodes(RSByteBuffer buffer, int unused) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0)
				break;
			decodeHeader(buffer, opcode, (byte) -80);
		}
	}

	/**
	 * Opcode 1 payload is an unsigned short baseVar followed by two unsigned bytes, startBit then
	 * endBit.
	 */
	void decodeHeader(RSByteBuffer buffer, int opcode, byte unused) {
		if (opcode == 1) {
			// Each of the three fields is stored multiplied by a fixed constant, not as the raw
			// value read from the buffer.
			baseVar = buffer.readUnsignedShort(-486265871) * 1102344337;
			startBit = buffer.readUnsignedByte() * -1141564309;
			endBit = buffer.readUnsignedByte() * -1782237961;
		}

	}

	void readHeader(RSByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			baseVar = buffer.readUnsignedShort(-133770004) * 1102344337;
			startBit = buffer.readUnsignedByte() * -1141564309;
			endBit = buffer.readUnsignedByte() * -1782237961;
		}
	}

	void readHeaderAlt(RSByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			baseVar = buffer.readUnsignedShort(2021103021) * 1102344337;
			startBit = buffer.readUnsignedByte() * -1141564309;
			endBit = buffer.readUnsignedByte() * -1782237961;
		}
	}

	static final void pushByteField(ScriptStack stack, byte unused) {
		// Advances the integer stack pointer, then writes the context's byte value, widened to
		// int, into the slot it now indexes.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.context.byteValue;
	}

	// Unlinks node if it is linked and inserts it right after newNode.
	public static void insertIntoList(RSBitsBuffer node, RSBitsBuffer newNode, int unused) {
		// A node whose next is null counts as unlinked. Otherwise it is unlinked first, so it is
		// never left spliced into two places at once.
		if (node.next != null)
			node.unlink(756086927);
		// The node's own links are set before its neighbours are repointed, so newNode.next is
		// read before it is replaced with node.
		node.next = newNode.next;
		node.previous = newNode;
		node.next.previous = node;
		node.previous.next = node;
	}

	static final void pushCurrentLocation(ScriptStack stack, int unused) {
		// Takes the alternate frame while altFrameActive is set, otherwise the main frame, and
		// lets LocationScriptOps push that frame's location definition.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition definition = frame.location;
		LocationScriptOps.pushLocationDefinition(definition, stack, (byte) 15);
	}

	static final void pushLocationId(ScriptStack stack, byte unused) {
		ScriptFrame frame;
		if (stack.altFrameActive) {
			if (unused != 0)
				return;
			frame = stack.altFrame;
		} else
			frame = stack.mainFrame;
		ScriptFrame frameCopy = frame;
		LocationDefinition definition = frameCopy.location;
		// Pushes the definition's ambient field multiplied by a constant, using the same pointer
		// advance as pushByteField.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1420590493 * definition.ambient;
	}
}
