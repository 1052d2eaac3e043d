/**
 * Keeps two parallel int arrays of slot words, rawValues and pendingValues, sized by SlotLimits,
 * plus bit-field accessors that look up a definition giving a base slot and an inclusive bit range
 * and then read or splice that range. Raw writes go through setValue, which logs the slot id in
 * the changed ring and refreshes a StaleSlot node in nodes with an expiry of now plus 500. Pending
 * writes go through setPending, which marks the node with STALE_FLAG. The pollStaleSlot methods
 * later copy a flagged slot's pending word into rawValues once its expiry has passed. The static
 * methods at the end pop and push ScriptStack values and set client widget state.
 */
public class BitStore extends RenderOptions implements BitAccess, VarSource {

	// bitMasks[n] has the low n + 1 bits set
	static int[] bitMasks = new int[32];

	static {
		// Doubling powerOfTwo gives masks 1, 3, 7, ... so bitMasks[2] is 7. At index 31 powerOfTwo has wrapped
		// to 0, so the mask is -1, all 32 bits set.
		int powerOfTwo = 2;

		for (int bit = 0; bit < 32; ++bit) {
			bitMasks[bit] = powerOfTwo - 1;
			powerOfTwo += powerOfTwo;
		}

	}

	/**
	 * Holds at most one StaleSlot per slot id, found by id through findNode; the poll methods walk
	 * it with the table's own first/next cursor.
	 */
	LinkedNodeTable nodes = new LinkedNodeTable(128);
	/**
	 * Values staged by the pending writers; a slot's entry reaches rawValues only when a poll
	 * finds its flagged node expired.
	 */
	int[] pendingValues;
	/**
	 * The live slot words that every getter reads and that setValue overwrites directly.
	 */
	public int[] rawValues;

	/**
	 * Zeroes both arrays over the same length the constructor allocated and replaces the node
	 * table, so pending copies and expiry timers are dropped rather than flushed.
	 */
	void clear() {
		for (int id = 0; id < -250982511 * SlotLimits.SLOT_LIMITS.slotCount; ++id) {
			this.pendingValues[id] = 0;
			this.rawValues[id] = 0;
		}

		this.nodes = new LinkedNodeTable(128);
	}

	// Returns the index of the first expired pending slot after copying it into rawValues, or -1
	int pollStaleSlot(boolean fromStart, byte dummy) {
		// Each call reads the time once, so every node in the walk is compared against the same
		// instant.
		long now = Clock2.currentTime(1844223133);

		// With fromStart false the walk resumes from the table's current cursor, so a caller can
		// keep calling until -1 to drain every expired flagged slot in one pass.
		for (StaleSlot stale = (StaleSlot) (fromStart ? this.nodes.firstNode(1250316428) : this.nodes.nextNode(-233125164)); stale != null; stale = (StaleSlot) this.nodes.nextNode(-233125164)) {
			// The word is read by multiplying expiryWord by a constant; the bits under EXPIRY_MASK
			// hold the expiry time, and the entry counts only once that time is earlier than now.
			if ((stale.expiryWord * -8362910978024226079L & 4611686018427387903L) < now) {
				// Only nodes carrying STALE_FLAG have a pending value; unflagged expired nodes
				// come from setValue and are merely removed, because their raw word was written at
				// once.
				if (0L != (stale.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					// The slot id is recovered from the node's key, which is cast from long to
					// int.
					int id = (int) (1832417172778761211L * stale.key);
					this.rawValues[id] = this.pendingValues[id];
					stale.unlink(-1943127111);
					return id;
				}

				// Expired unflagged nodes are dropped and the walk continues, so nothing is
				// returned for them.
				stale.unlink(-2093196010);
			}
		}

		return -1;
	}

	@Override
	public int getBits(int id, byte dummy) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, -175603283);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		// The field covers bits startBit through endBit inclusive. For example, startBit 4 and endBit 6
		// give mask 7, read from bits 4 to 6. If endBit is less than startBit the index is negative
		// and the lookup throws.
		int mask = bitMasks[endBit - startBit];
		// Arithmetic shift can drag in sign bits when bit 31 is set, but the mask then trims the
		// result to the field width.
		return this.rawValues[baseVar] >> startBit & mask;
	}

	/**
	 * Replaces only the field's bits in the base slot's raw word and leaves the other bits as they
	 * were. With startBit 4, endBit 6 and value 5 the shifted mask is 0x70, and a word of 0xFF
	 * becomes 0x8F | 0x50 = 0xDF.
	 */
	public void writeBits(int id, int value, int dummy) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, -287446896);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		// An out-of-range value, such as 8 for a three-bit field or any negative number, becomes 0
		// and clears the field instead of spilling into its neighbours.
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= startBit;
		int word = this.rawValues[baseVar] & ~mask | value << startBit & mask;
		// The whole word is stored through setValue so the change is logged in the ring and the
		// slot's expiry node is refreshed.
		this.setValue(baseVar, word, -1969368041);
	}

	/**
	 * Same walk and result as pollStaleSlot: expired unflagged nodes are unlinked, and the first
	 * expired flagged node has its pending word copied to rawValues and its id returned.
	 */
	int pollStaleSlotB(boolean fromStart) {
		long now = Clock2.currentTime(1233463661);

		for (StaleSlot stale = (StaleSlot) (fromStart ? this.nodes.firstNode(2064060176) : this.nodes.nextNode(-233125164)); stale != null; stale = (StaleSlot) this.nodes.nextNode(-233125164)) {
			if ((stale.expiryWord * -8362910978024226079L & 4611686018427387903L) < now) {
				if (0L != (stale.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					int id = (int) (1832417172778761211L * stale.key);
					this.rawValues[id] = this.pendingValues[id];
					stale.unlink(-1420810041);
					return id;
				}

				stale.unlink(1212890654);
			}
		}

		return -1;
	}

	/**
	 * Stores the pending word first, then creates or refreshes the slot's node with STALE_FLAG so
	 * a later poll copies it into rawValues.
	 */
	void setPending(int id, int value, int dummy) {
		pendingValues[id] = value;
		StaleSlot stale = (StaleSlot) nodes.findNode(id);
		if (stale != null) {
			// The word is compared with STALE_FLAG | ONE, the value a new pending node is
			// constructed from; such a node keeps its value, and any other node gets now plus
			// EXPIRY_DELAY with STALE_FLAG set.
			if (stale.expiryWord * -8362910978024226079L != 4611686018427387905L) {
				stale.expiryWord = (Clock2.currentTime(2039085186) + EXPIRY_DELAY | STALE_FLAG) * -3446862425817743071L;
			}
		} else {
			stale = new StaleSlot(STALE_FLAG | ONE);
			nodes.put(stale, id);
		}
	}

	/**
	 * EXPIRY_MASK covers the low 62 bits and STALE_FLAG is bit 62, so the flag never overlaps a
	 * stored time.
	 */
	static final long EXPIRY_MASK = 4611686018427387903L;
	static final long STALE_FLAG = 4611686018427387904L;
	static final long ONE = 1L;
	static final long EXPIRY_DELAY = 500L;

	/**
	 * Same raw-word splice as writeBits, including clamping an out-of-range value to 0 and the
	 * write through setValue.
	 */
	public void writeBitsAlt2(int id, int value) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, -944187305);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= startBit;
		int word = this.rawValues[baseVar] & ~mask | value << startBit & mask;
		this.setValue(baseVar, word, -1969368041);
	}

	/**
	 * Same expired-node walk as pollStaleSlot; returns the first flushed slot id or -1.
	 */
	int pollStaleSlotC(boolean fromStart) {
		long now = Clock2.currentTime(1253602926);

		for (StaleSlot stale = (StaleSlot) (fromStart ? this.nodes.firstNode(2013355987) : this.nodes.nextNode(-233125164)); stale != null; stale = (StaleSlot) this.nodes.nextNode(-233125164)) {
			if ((stale.expiryWord * -8362910978024226079L & 4611686018427387903L) < now) {
				if (0L != (stale.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					int id = (int) (1832417172778761211L * stale.key);
					this.rawValues[id] = this.pendingValues[id];
					stale.unlink(-218200939);
					return id;
				}

				stale.unlink(-612477041);
			}
		}

		return -1;
	}

	/**
	 * Same reset as clear: both arrays are zeroed and the node table is replaced with an empty
	 * one.
	 */
	void clearAll() {
		for (int id = 0; id < -250982511 * SlotLimits.SLOT_LIMITS.slotCount; ++id) {
			this.pendingValues[id] = 0;
			this.rawValues[id] = 0;
		}

		this.nodes = new LinkedNodeTable(128);
	}

	/**
	 * Same expired-node walk as pollStaleSlot; returns the first flushed slot id or -1.
	 */
	int pollStaleSlotD(boolean fromStart) {
		long now = Clock2.currentTime(1840034455);

		for (StaleSlot stale = (StaleSlot) (fromStart ? this.nodes.firstNode(1847788094) : this.nodes.nextNode(-233125164)); stale != null; stale = (StaleSlot) this.nodes.nextNode(-233125164)) {
			if ((stale.expiryWord * -8362910978024226079L & 4611686018427387903L) < now) {
				if (0L != (stale.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					int id = (int) (1832417172778761211L * stale.key);
					this.rawValues[id] = this.pendingValues[id];
					stale.unlink(960192512);
					return id;
				}

				stale.unlink(1459323485);
			}
		}

		return -1;
	}

	/** The last 32 varps set, a ring the interface pass reads for the components' var triggers; changedCount counts every set. */
	static int[] changed = new int[32];
	static int changedCount;

	/**
	 * Raw writes take effect at once; the node only schedules an expiry 500 after now and carries
	 * no STALE_FLAG, so the poll simply unlinks it later.
	 */
	public void setValue(int id, int value, int dummy) {
		this.rawValues[id] = value;
		// Masking with 0x1f wraps the index into 0..31, so the 33rd write lands at index 0; it
		// stays in range even after changedCount overflows to negative.
		changed[changedCount++ & 0x1f] = id;
		StaleSlot stale = (StaleSlot) this.nodes.findNode(id);
		if (stale != null) {
			// An existing node is given a fresh expiry, which also clears any STALE_FLAG, so a raw
			// write overrides a pending copy that has not yet been flushed.
			stale.expiryWord = (Clock2.currentTime(1576292031) + 500L) * -3446862425817743071L;
		} else {
			stale = new StaleSlot(Clock2.currentTime(1997709422) + 500L);
			this.nodes.put(stale, id);
		}

	}

	/**
	 * Same as setPending: stores the pending word and creates or re-arms the slot's flagged node.
	 */
	void setPendingValue(int id, int value) {
		this.pendingValues[id] = value;
		StaleSlot stale = (StaleSlot) this.nodes.findNode(id);
		if (stale != null) {
			if (stale.expiryWord * -8362910978024226079L != 4611686018427387905L) {
				stale.expiryWord = (Clock2.currentTime(1841524715) + 500L | 4611686018427387904L) * -3446862425817743071L;
			}
		} else {
			stale = new StaleSlot(4611686018427387905L);
			this.nodes.put(stale, id);
		}

	}

	/**
	 * Same expired-node walk as pollStaleSlot; returns the first flushed slot id or -1.
	 */
	int pollStaleSlotE(boolean fromStart) {
		long now = Clock2.currentTime(997934511);

		for (StaleSlot stale = (StaleSlot) (fromStart ? this.nodes.firstNode(1713385230) : this.nodes.nextNode(-233125164)); stale != null; stale = (StaleSlot) this.nodes.nextNode(-233125164)) {
			if ((stale.expiryWord * -8362910978024226079L & 4611686018427387903L) < now) {
				if (0L != (stale.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					int id = (int) (1832417172778761211L * stale.key);
					this.rawValues[id] = this.pendingValues[id];
					stale.unlink(1850922226);
					return id;
				}

				stale.unlink(1089323284);
			}
		}

		return -1;
	}

	/**
	 * Same reset as clear, zeroing both arrays and replacing the node table.
	 */
	void clearIndexed(int dummy) {
		for (int id = 0; id < -250982511 * SlotLimits.SLOT_LIMITS.slotCount; ++id) {
			this.pendingValues[id] = 0;
			this.rawValues[id] = 0;
		}

		this.nodes = new LinkedNodeTable(128);
	}

	/**
	 * Splices the field into the pending word rather than the raw one, then stores it through
	 * setPending, so getBits sees the change only after a poll copies it.
	 */
	void writePendingBits(int id, int value) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, -1746930927);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= startBit;
		int word = this.pendingValues[baseVar] & ~mask | value << startBit & mask;
		this.setPending(baseVar, word, -681708073);
	}

	@Override
	public int getRaw(int id, int dummy) {
		return this.rawValues[id];
	}

	/**
	 * Same reset as clear, zeroing both arrays and replacing the node table.
	 */
	void reset() {
		for (int id = 0; id < -250982511 * SlotLimits.SLOT_LIMITS.slotCount; ++id) {
			this.pendingValues[id] = 0;
			this.rawValues[id] = 0;
		}

		this.nodes = new LinkedNodeTable(128);
	}

	/** The value of varp id, for definitions choosing a variant. */
	public int getVarp(int id, int unused) {
		return this.rawValues[id];
	}

	/**
	 * Delegates to getBits, so the result is the field read from rawValues.
	 */
	public int getVarbit(int id, byte unused) {
		return getBits(id, unused);
	}

	/**
	 * Both arrays get the same length, which the reset loops depend on to stay in bounds.
	 */
	public BitStore() {
		this.pendingValues = new int[-250982511 * SlotLimits.SLOT_LIMITS.slotCount];
		this.rawValues = new int[-250982511 * SlotLimits.SLOT_LIMITS.slotCount];
	}

	/**
	 * Same raw-word splice as writeBits: the value is clamped to 0 when out of range and the word
	 * is stored via setValue.
	 */
	public void setBits(int id, int value) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, 2025953939);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= startBit;
		int word = this.rawValues[baseVar] & ~mask | value << startBit & mask;
		this.setValue(baseVar, word, -1969368041);
	}

	/**
	 * Same raw-word splice as writeBits, ending in setValue.
	 */
	public void writeBitsAlt(int id, int value) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, 927510651);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= startBit;
		int word = this.rawValues[baseVar] & ~mask | value << startBit & mask;
		this.setValue(baseVar, word, -1969368041);
	}

	/**
	 * Same raw-word splice as writeBits, ending in setValue.
	 */
	public void writeBitsAlt3(int id, int value) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, 550886282);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= startBit;
		int word = this.rawValues[baseVar] & ~mask | value << startBit & mask;
		this.setValue(baseVar, word, -1969368041);
	}

	/**
	 * Same pending-word splice as writePendingBits, ending in setPending.
	 */
	void writePendingBitsB(int id, int value, int dummy) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, -77494924);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= startBit;
		int word = this.pendingValues[baseVar] & ~mask | value << startBit & mask;
		this.setPending(baseVar, word, -1258226148);
	}

	/**
	 * Same pending-word splice as writePendingBits, ending in setPending.
	 */
	void writePendingBitsC(int id, int value) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, 527114270);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= startBit;
		int word = this.pendingValues[baseVar] & ~mask | value << startBit & mask;
		this.setPending(baseVar, word, -325528455);
	}

	@Override
	public int getRawValue(int id) {
		return this.rawValues[id];
	}

	@Override
	public int getRawValueB(int id) {
		return this.rawValues[id];
	}

	/**
	 * Reads the field exactly as getBits does; an endBit below startBit gives a negative index and
	 * throws.
	 */
	@Override
	public int getBitField(int id) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, -1143430834);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		return this.rawValues[baseVar] >> startBit & mask;
	}

	@Override
	public int getBitFieldB(int id) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, 334227587);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		return this.rawValues[baseVar] >> startBit & mask;
	}

	@Override
	public int getBitFieldC(int id) {
		BufferedSettings definition = DefinitionLoaderHolder.loader.getDefinition(id, 1865310890);
		int baseVar = -2273167 * definition.baseVar;
		int startBit = -1242517437 * definition.startBit;
		int endBit = 1371131079 * definition.endBit;
		int mask = bitMasks[endBit - startBit];
		return this.rawValues[baseVar] >> startBit & mask;
	}

	/**
	 * Pops a format string from the object stack; when parseTriggerList returns non-null the
	 * string's last character is dropped before popArgs builds keyHandler from it and the stack.
	 */
	static final void setStringOperandA(LocationDefinition component, WidgetEntries entries, ScriptStack stack, short dummy) {
		String format = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		if (AlphaRectRenderer.parseTriggerList(format, stack, 83930857) != null) {
			format = format.substring(0, format.length() - 1);
		}

		component.keyHandler = QueueIterator.popArgs(format, stack, -1408089851);
		component.scriptsDecoded = true;
	}

	/**
	 * Same steps as setStringOperandA: pop, optional trim of the last character, popArgs into
	 * keyHandler, and set scriptsDecoded.
	 */
	static final void setStringOperandB(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		String format = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		if (AlphaRectRenderer.parseTriggerList(format, stack, 83930857) != null) {
			format = format.substring(0, format.length() - 1);
		}

		component.keyHandler = QueueIterator.popArgs(format, stack, 2062019526);
		component.scriptsDecoded = true;
	}

	static final void pushCounter(ScriptStack stack, int dummy) {
		// Bumps the int stack pointer first and writes to the slot just below the new top, which
		// pushes the client counter.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1447236215 * ClientConfig.clientCounter;
	}

	static final void runScriptCallback(ScriptStack stack, byte dummy) {
		// The alternate frame is used only while altFrameActive is set; its location and widgets
		// are handed to scriptSetModelList along with the stack.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition component = frame.location;
		WidgetEntries entries = frame.widgets;
		LocationDefinition.scriptSetModelList(component, entries, stack, 886199500);
	}

	/**
	 * Allocates five fresh arrays of the given length, discarding any earlier contents.
	 */
	static final void initClientArrays(int length, int dummy) {
		client.widgetIdsA = new int[length];
		client.widgetIdsB = new int[length];
		client.widgetIdsC = new int[length];
		client.widgetIdsD = new int[length];
		client.widgetIdsE = new int[length];
	}

	public static final void trySetActiveWidget(LocationDefinition component, int x, int y, byte dummy) {
		// Takes effect only when no widget is already active, the camera is not locked and the
		// component is non-null and passes isValid; otherwise the call changes nothing.
		if (client.activeWidget == null && !CameraState.cameraLocked && component != null && MinimapUpdater.isValid(component, (byte) 88)) {
			client.activeWidget = component;
			client.activeParent = ParentWidgetResolver.resolveParentWidget(component, 1058046442);
			client.activeX = -174374547 * x;
			client.activeY = 1184218157 * y;
			ScriptTable.tableState = 0;
			client.activeFlag = false;
		}

	}
}
