public class BitStore extends RenderOptions implements BitAccess, VarSource {

	// bitMasks[n] has the low n + 1 bits set
	static int[] bitMasks = new int[32];

	static {
		// Doubling var1 gives masks 1, 3, 7, ... so bitMasks[2] is 7. At index 31 var1 has wrapped
		// to 0, so the mask is -1, all 32 bits set.
		int var1 = 2;

		for (int var2 = 0; var2 < 32; ++var2) {
			bitMasks[var2] = var1 - 1;
			var1 += var1;
		}

	}

	LinkedNodeTable nodes = new LinkedNodeTable(128);
	int[] pendingValues;
	public int[] rawValues;

	void clear() {
		// Zeroes both arrays and replaces the node table, which discards every deadline and
		// pending mark.
		for (int var1 = 0; var1 < -250982511 * SlotLimits.SLOT_LIMITS.slotCount; ++var1) {
			this.pendingValues[var1] = 0;
			this.rawValues[var1] = 0;
		}

		this.nodes = new LinkedNodeTable(128);
	}

	// Returns the index of the first expired pending slot after copying it into rawValues, or -1
	int pollStaleSlot(boolean var1, byte var2) {
		long var3 = Clock2.currentTime(1844223133);

		// Passing true restarts from the first node. Passing false continues from the table's
		// cursor, so an interrupted scan can resume.
		for (StaleSlot var5 = (StaleSlot) (var1 ? this.nodes.firstNode(1250316428) : this.nodes.nextNode(-233125164)); var5 != null; var5 = (StaleSlot) this.nodes.nextNode(-233125164)) {
			// The low 62 bits (EXPIRY_MASK) hold the deadline. Nodes not yet due are skipped and
			// stay linked.
			if ((var5.expiryWord * -8362910978024226079L & 4611686018427387903L) < var3) {
				// Only flagged nodes copy their pending value into rawValues. The method returns
				// after the first one, so callers poll again until -1. Due nodes without the flag
				// are just dropped.
				if (0L != (var5.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					int var6 = (int) (1832417172778761211L * var5.key);
					this.rawValues[var6] = this.pendingValues[var6];
					var5.unlink(-1943127111);
					return var6;
				}

				var5.unlink(-2093196010);
			}
		}

		return -1;
	}

	@Override
	public int getBits(int var1, byte var2) {
		BufferedSettings var3 = DefinitionLoaderHolder.loader.getDefinition(var1, -175603283);
		int var4 = -2273167 * var3.baseVar;
		int var5 = -1242517437 * var3.startBit;
		int var6 = 1371131079 * var3.endBit;
		// The field covers bits startBit through endBit inclusive. For example, startBit 4 and endBit 6
		// give mask 7, read from bits 4 to 6. If endBit is less than startBit the index is negative
		// and the lookup throws.
		int var7 = bitMasks[var6 - var5];
		return this.rawValues[var4] >> var5 & var7;
	}

	public void writeBits(int var1, int var2, int var3) {
		BufferedSettings var4 = DefinitionLoaderHolder.loader.getDefinition(var1, -287446896);
		int var5 = -2273167 * var4.baseVar;
		int var6 = -1242517437 * var4.startBit;
		int var7 = 1371131079 * var4.endBit;
		int var8 = bitMasks[var7 - var6];
		// A value wider than the field is replaced by 0, not truncated.
		if (var2 < 0 || var2 > var8) {
			var2 = 0;
		}

		var8 <<= var6;
		// This clears the field's bits in the current word, then ORs in the new value. Bits
		// outside the field stay unchanged.
		int var9 = this.rawValues[var5] & ~var8 | var2 << var6 & var8;
		// Goes through setValue so the slot's deadline is refreshed.
		this.setValue(var5, var9, -1969368041);
	}

	int pollStaleSlotB(boolean var1) {
		long var3 = Clock2.currentTime(1233463661);

		for (StaleSlot var5 = (StaleSlot) (var1 ? this.nodes.firstNode(2064060176) : this.nodes.nextNode(-233125164)); var5 != null; var5 = (StaleSlot) this.nodes.nextNode(-233125164)) {
			if ((var5.expiryWord * -8362910978024226079L & 4611686018427387903L) < var3) {
				if (0L != (var5.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					int var6 = (int) (1832417172778761211L * var5.key);
					this.rawValues[var6] = this.pendingValues[var6];
					var5.unlink(-1420810041);
					return var6;
				}

				var5.unlink(1212890654);
			}
		}

		return -1;
	}

	void setPending(int var1, int var2, int var3) {
		pendingValues[var1] = var2;
		StaleSlot stale = (StaleSlot) nodes.findNode(var1);
		if (stale != null) {
			// A node still holding STALE_FLAG | ONE has a deadline of 1, which is due on the next
			// poll, so it keeps that mark. Any other node gets the flag and a deadline
			// EXPIRY_DELAY from now.
			if (stale.expiryWord * -8362910978024226079L != 4611686018427387905L) {
				stale.expiryWord = (Clock2.currentTime(2039085186) + EXPIRY_DELAY | STALE_FLAG) * -3446862425817743071L;
			}
		} else {
			stale = new StaleSlot(STALE_FLAG | ONE);
			nodes.put(stale, var1);
		}
	}

	static final long EXPIRY_MASK = 4611686018427387903L;
	static final long STALE_FLAG = 4611686018427387904L;
	static final long ONE = 1L;
	static final long EXPIRY_DELAY = 500L;

	public void writeBitsAlt2(int var1, int var2) {
		BufferedSettings var3 = DefinitionLoaderHolder.loader.getDefinition(var1, -944187305);
		int var4 = -2273167 * var3.baseVar;
		int var5 = -1242517437 * var3.startBit;
		int var6 = 1371131079 * var3.endBit;
		int var7 = bitMasks[var6 - var5];
		if (var2 < 0 || var2 > var7) {
			var2 = 0;
		}

		var7 <<= var5;
		int var8 = this.rawValues[var4] & ~var7 | var2 << var5 & var7;
		this.setValue(var4, var8, -1969368041);
	}

	int pollStaleSlotC(boolean var1) {
		long var3 = Clock2.currentTime(1253602926);

		for (StaleSlot var5 = (StaleSlot) (var1 ? this.nodes.firstNode(2013355987) : this.nodes.nextNode(-233125164)); var5 != null; var5 = (StaleSlot) this.nodes.nextNode(-233125164)) {
			if ((var5.expiryWord * -8362910978024226079L & 4611686018427387903L) < var3) {
				if (0L != (var5.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					int var6 = (int) (1832417172778761211L * var5.key);
					this.rawValues[var6] = this.pendingValues[var6];
					var5.unlink(-218200939);
					return var6;
				}

				var5.unlink(-612477041);
			}
		}

		return -1;
	}

	void clearAll() {
		for (int var2 = 0; var2 < -250982511 * SlotLimits.SLOT_LIMITS.slotCount; ++var2) {
			this.pendingValues[var2] = 0;
			this.rawValues[var2] = 0;
		}

		this.nodes = new LinkedNodeTable(128);
	}

	int pollStaleSlotD(boolean var1) {
		long var3 = Clock2.currentTime(1840034455);

		for (StaleSlot var5 = (StaleSlot) (var1 ? this.nodes.firstNode(1847788094) : this.nodes.nextNode(-233125164)); var5 != null; var5 = (StaleSlot) this.nodes.nextNode(-233125164)) {
			if ((var5.expiryWord * -8362910978024226079L & 4611686018427387903L) < var3) {
				if (0L != (var5.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					int var6 = (int) (1832417172778761211L * var5.key);
					this.rawValues[var6] = this.pendingValues[var6];
					var5.unlink(960192512);
					return var6;
				}

				var5.unlink(1459323485);
			}
		}

		return -1;
	}

	/** The last 32 varps set, a ring the interface pass reads for the components' var triggers; changedCount counts every set. */
	static int[] changed = new int[32];
	static int changedCount;

	public void setValue(int var1, int var2, int var3) {
		this.rawValues[var1] = var2;
		changed[changedCount++ & 0x1f] = var1;
		StaleSlot var4 = (StaleSlot) this.nodes.findNode(var1);
		if (var4 != null) {
			// The deadline is written without STALE_FLAG. A node flagged by setPending loses the
			// flag here, and its pending value will not be copied over.
			var4.expiryWord = (Clock2.currentTime(1576292031) + 500L) * -3446862425817743071L;
		} else {
			var4 = new StaleSlot(Clock2.currentTime(1997709422) + 500L);
			this.nodes.put(var4, var1);
		}

	}

	void setPendingValue(int var1, int var2) {
		this.pendingValues[var1] = var2;
		StaleSlot var3 = (StaleSlot) this.nodes.findNode(var1);
		if (var3 != null) {
			// Same rule as setPending: a node already due at once keeps that mark.
			if (var3.expiryWord * -8362910978024226079L != 4611686018427387905L) {
				var3.expiryWord = (Clock2.currentTime(1841524715) + 500L | 4611686018427387904L) * -3446862425817743071L;
			}
		} else {
			// A new node starts due at once, so the next poll publishes this pending value.
			var3 = new StaleSlot(4611686018427387905L);
			this.nodes.put(var3, var1);
		}

	}

	int pollStaleSlotE(boolean var1) {
		long var3 = Clock2.currentTime(997934511);

		for (StaleSlot var5 = (StaleSlot) (var1 ? this.nodes.firstNode(1713385230) : this.nodes.nextNode(-233125164)); var5 != null; var5 = (StaleSlot) this.nodes.nextNode(-233125164)) {
			if ((var5.expiryWord * -8362910978024226079L & 4611686018427387903L) < var3) {
				if (0L != (var5.expiryWord * -8362910978024226079L & 4611686018427387904L)) {
					int var6 = (int) (1832417172778761211L * var5.key);
					this.rawValues[var6] = this.pendingValues[var6];
					var5.unlink(1850922226);
					return var6;
				}

				var5.unlink(1089323284);
			}
		}

		return -1;
	}

	void clearIndexed(int var1) {
		for (int var2 = 0; var2 < -250982511 * SlotLimits.SLOT_LIMITS.slotCount; ++var2) {
			this.pendingValues[var2] = 0;
			this.rawValues[var2] = 0;
		}

		this.nodes = new LinkedNodeTable(128);
	}

	void writePendingBits(int var1, int var2) {
		BufferedSettings var3 = DefinitionLoaderHolder.loader.getDefinition(var1, -1746930927);
		int var4 = -2273167 * var3.baseVar;
		int var5 = -1242517437 * var3.startBit;
		int var6 = 1371131079 * var3.endBit;
		int var7 = bitMasks[var6 - var5];
		if (var2 < 0 || var2 > var7) {
			var2 = 0;
		}

		var7 <<= var5;
		// This merges into pendingValues, not rawValues. The value becomes visible in rawValues
		// only after a poll copies it.
		int var8 = this.pendingValues[var4] & ~var7 | var2 << var5 & var7;
		this.setPending(var4, var8, -681708073);
	}

	@Override
	public int getRaw(int var1, int var2) {
		// Returns the whole word with no field mask applied.
		return this.rawValues[var1];
	}

	void reset() {
		for (int var2 = 0; var2 < -250982511 * SlotLimits.SLOT_LIMITS.slotCount; ++var2) {
			this.pendingValues[var2] = 0;
			this.rawValues[var2] = 0;
		}

		this.nodes = new LinkedNodeTable(128);
	}

	/** The value of varp id, for definitions choosing a variant. */
	public int getVarp(int id, int unused) {
		return this.rawValues[id];
	}

	public int getVarbit(int id, byte unused) {
		return getBits(id, unused);
	}

	public BitStore() {
		// Both arrays are sized from the same slot count, so one index addresses both.
		this.pendingValues = new int[-250982511 * SlotLimits.SLOT_LIMITS.slotCount];
		this.rawValues = new int[-250982511 * SlotLimits.SLOT_LIMITS.slotCount];
	}

	public void setBits(int var1, int var2) {
		BufferedSettings var3 = DefinitionLoaderHolder.loader.getDefinition(var1, 2025953939);
		int var4 = -2273167 * var3.baseVar;
		int var5 = -1242517437 * var3.startBit;
		int var6 = 1371131079 * var3.endBit;
		int var7 = bitMasks[var6 - var5];
		if (var2 < 0 || var2 > var7) {
			var2 = 0;
		}

		var7 <<= var5;
		int var8 = this.rawValues[var4] & ~var7 | var2 << var5 & var7;
		this.setValue(var4, var8, -1969368041);
	}

	public void writeBitsAlt(int var1, int var2) {
		BufferedSettings var3 = DefinitionLoaderHolder.loader.getDefinition(var1, 927510651);
		int var4 = -2273167 * var3.baseVar;
		int var5 = -1242517437 * var3.startBit;
		int var6 = 1371131079 * var3.endBit;
		int var7 = bitMasks[var6 - var5];
		if (var2 < 0 || var2 > var7) {
			var2 = 0;
		}

		var7 <<= var5;
		int var8 = this.rawValues[var4] & ~var7 | var2 << var5 & var7;
		this.setValue(var4, var8, -1969368041);
	}

	public void writeBitsAlt3(int var1, int var2) {
		BufferedSettings var3 = DefinitionLoaderHolder.loader.getDefinition(var1, 550886282);
		int var4 = -2273167 * var3.baseVar;
		int var5 = -1242517437 * var3.startBit;
		int var6 = 1371131079 * var3.endBit;
		int var7 = bitMasks[var6 - var5];
		if (var2 < 0 || var2 > var7) {
			var2 = 0;
		}

		var7 <<= var5;
		int var8 = this.rawValues[var4] & ~var7 | var2 << var5 & var7;
		this.setValue(var4, var8, -1969368041);
	}

	void writePendingBitsB(int var1, int var2, int var3) {
		BufferedSettings var4 = DefinitionLoaderHolder.loader.getDefinition(var1, -77494924);
		int var5 = -2273167 * var4.baseVar;
		int var6 = -1242517437 * var4.startBit;
		int var7 = 1371131079 * var4.endBit;
		int var8 = bitMasks[var7 - var6];
		if (var2 < 0 || var2 > var8) {
			var2 = 0;
		}

		var8 <<= var6;
		int var9 = this.pendingValues[var5] & ~var8 | var2 << var6 & var8;
		this.setPending(var5, var9, -1258226148);
	}

	void writePendingBitsC(int var1, int var2) {
		BufferedSettings var3 = DefinitionLoaderHolder.loader.getDefinition(var1, 527114270);
		int var4 = -2273167 * var3.baseVar;
		int var5 = -1242517437 * var3.startBit;
		int var6 = 1371131079 * var3.endBit;
		int var7 = bitMasks[var6 - var5];
		if (var2 < 0 || var2 > var7) {
			var2 = 0;
		}

		var7 <<= var5;
		int var8 = this.pendingValues[var4] & ~var7 | var2 << var5 & var7;
		this.setPending(var4, var8, -325528455);
	}

	@Override
	public int getRawValue(int var1) {
		return this.rawValues[var1];
	}

	@Override
	public int getRawValueB(int var1) {
		return this.rawValues[var1];
	}

	@Override
	public int getBitField(int var1) {
		BufferedSettings var2 = DefinitionLoaderHolder.loader.getDefinition(var1, -1143430834);
		int var3 = -2273167 * var2.baseVar;
		int var4 = -1242517437 * var2.startBit;
		int var5 = 1371131079 * var2.endBit;
		int var6 = bitMasks[var5 - var4];
		return this.rawValues[var3] >> var4 & var6;
	}

	@Override
	public int getBitFieldB(int var1) {
		BufferedSettings var2 = DefinitionLoaderHolder.loader.getDefinition(var1, 334227587);
		int var3 = -2273167 * var2.baseVar;
		int var4 = -1242517437 * var2.startBit;
		int var5 = 1371131079 * var2.endBit;
		int var6 = bitMasks[var5 - var4];
		return this.rawValues[var3] >> var4 & var6;
	}

	@Override
	public int getBitFieldC(int var1) {
		BufferedSettings var2 = DefinitionLoaderHolder.loader.getDefinition(var1, 1865310890);
		int var3 = -2273167 * var2.baseVar;
		int var4 = -1242517437 * var2.startBit;
		int var5 = 1371131079 * var2.endBit;
		int var6 = bitMasks[var5 - var4];
		return this.rawValues[var3] >> var4 & var6;
	}

	static final void setStringOperandA(LocationDefinition var0, WidgetEntries var1, ScriptStack var2, short var3) {
		// Pops one string from the object stack.
		String var4 = (String) var2.objectStack[(var2.objectStackPointer -= 1359623063) * 2010348583];
		// When getSuffixMarker finds a marker, the last character is removed before the arguments
		// are read.
		if (AlphaRectRenderer.parseTriggerList(var4, var2, 83930857) != null) {
			var4 = var4.substring(0, var4.length() - 1);
		}

		var0.keyHandler = QueueIterator.popArgs(var4, var2, -1408089851);
		var0.scriptsDecoded = true;
	}

	static final void setStringOperandB(LocationDefinition var0, WidgetEntries var1, ScriptStack var2, int var3) {
		String var4 = (String) var2.objectStack[(var2.objectStackPointer -= 1359623063) * 2010348583];
		if (AlphaRectRenderer.parseTriggerList(var4, var2, 83930857) != null) {
			var4 = var4.substring(0, var4.length() - 1);
		}

		var0.keyHandler = QueueIterator.popArgs(var4, var2, 2062019526);
		var0.scriptsDecoded = true;
	}

	static final void pushCounter(ScriptStack var0, int var1) {
		// Pushes clientCounter; the pointer is advanced before the slot is written.
		var0.intStack[(var0.intStackPointer += 1623393779) * 857676603 - 1] = 1447236215 * ClientConfig.clientCounter;
	}

	static final void runScriptCallback(ScriptStack var0, byte var1) {
		// useSecondFrame selects which frame supplies the widget and its entries.
		ScriptFrame var2 = var0.altFrameActive ? var0.altFrame : var0.mainFrame;
		LocationDefinition var3 = var2.location;
		WidgetEntries var4 = var2.widgets;
		LocationDefinition.scriptSetModelList(var3, var4, var0, 886199500);
	}

	static final void initClientArrays(int var0, int var1) {
		// All five arrays get the same length, and any earlier contents are discarded.
		client.widgetIdsA = new int[var0];
		client.widgetIdsB = new int[var0];
		client.widgetIdsC = new int[var0];
		client.widgetIdsD = new int[var0];
		client.widgetIdsE = new int[var0];
	}

	public static final void trySetActiveWidget(LocationDefinition var0, int var1, int var2, byte var3) {
		// Only the first caller wins: nothing changes while a widget is active, the camera is
		// locked, or the widget is null or fails isValid.
		if (client.activeWidget == null && !CameraState.cameraLocked && var0 != null && MinimapUpdater.isValid(var0, (byte) 88)) {
			client.activeWidget = var0;
			client.activeParent = ParentWidgetResolver.resolveParentWidget(var0, 1058046442);
			client.activeX = -174374547 * var1;
			client.activeY = 1184218157 * var2;
			// tableState and activeFlag are reset each time a new widget is taken.
			ScriptTable.tableState = 0;
			client.activeFlag = false;
		}

	}
}
