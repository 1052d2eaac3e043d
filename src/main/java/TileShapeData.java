/**
 * Holds the four corner points of a tile shape together with a type flag and a byte value, and
 * also carries static script-stack handlers and a pass that ticks scene objects. The constructor
 * copies the x, y and z coordinates into three four-element arrays and derives shifted x and z
 * bounds from corners 0 and 2 using the scene's tile shift. The script handlers pop operands from
 * the shared ScriptStack and call colour, cache, login, startup and definition helpers.
 * tickAllEntries walks a three-level handler grid and ticks every Tickable object found in it.
 */
public class TileShapeData {
	short[]						shortValuesA;
	public static final int		FLAG_BIT_2		= 2;
	public static final int		FLAG_BIT_4		= 4;
	public static final int		FLAG_BIT_8		= 8;
	public static final int		FLAG_BIT_16		= 16;
	byte						typeFlag;
	short						shortZ0;
	short						shortX0;
	public static final int		FLAG_BIT_1		= 1;

	int[]						xCoords;
	short						shortX1;
	short						shortZ1;
	int[]						yCoords;
	int[]						zCoords;
	short[]						shortArrayA;
	short[]						shortArrayB;
	byte						byteValue;

	TileShapeData(Scene definition, int typeFlag, int byteValue, int x0, int x1, int x2, int x3, int y0,
			int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
		this.typeFlag = (byte) typeFlag;
		this.byteValue = (byte) byteValue;
		xCoords = new int[4];
		yCoords = new int[4];
		zCoords = new int[4];
		xCoords[0] = x0;
		xCoords[1] = x1;
		xCoords[2] = x2;
		xCoords[3] = x3;
		yCoords[0] = y0;
		yCoords[1] = y1;
		yCoords[2] = y2;
		yCoords[3] = y3;
		zCoords[0] = z0;
		zCoords[1] = z1;
		zCoords[2] = z2;
		zCoords[3] = z3;
		// Only corners 0 and 2 feed the shifted x and z bounds; the y values and corners 1 and 3
		// stay only in the arrays. The result is narrowed to short, so a shifted value above 32767
		// wraps. If the shift worked out to 7, for example, an x0 of 1024 would give 8.
		shortX0 = (short) (x0 >> definition.tileShift * -1614287711);
		shortX1 = (short) (x2 >> definition.tileShift * -1614287711);
		shortZ0 = (short) (z0 >> -1614287711 * definition.tileShift);
		shortZ1 = (short) (z2 >> -1614287711 * definition.tileShift);
		// These three arrays start zeroed, and the constructor does not fill them.
		shortArrayA = new short[4];
		shortArrayB = new short[4];
		shortValuesA = new short[4];
	}

	static final void storeResultAndFlush(ScriptStack stack, int unused) {
		// Pops two ints: the lower slot is the colorTable index, and the upper slot is looked up
		// with ColorPalette.findIndex, whose result is narrowed to short.
		stack.intStackPointer -= -1048179738;
		ColorTables.colorTable[stack.intStack[stack.intStackPointer * 857676603]] = (short) ColorPalette.findIndex(stack.intStack[1 + stack.intStackPointer * 857676603], -1019169210);
		// After the table entry changes, the render buffer is reset and flushed, the shared cache
		// table is cleared and the client flags are reset, in that order.
		RenderSettings.renderBuffer.reset((byte) -70);
		RenderSettings.renderBuffer.flush(-1262020267);
		SharedCaches.cacheTable.clear(-2066440284);
		SizedMapObjectSpawn.resetClientFlags(-1265309707);
	}

	static final void setOpacity(ScriptStack stack, int unused) {
		stack.intStackPointer -= -1048179738;
		int id = stack.intStack[857676603 * stack.intStackPointer];
		int opacity = stack.intStack[1 + stack.intStackPointer * 857676603];
		// An id of -1 skips the request, although both values have still been popped. Otherwise
		// the opacity is clamped, so 300 becomes 255 and -5 becomes 0.
		if (-1 != id) {
			// clamp to 0..255
			if (opacity > 255)
				opacity = 255;
			else if (opacity < 0)
				opacity = 0;
			ClientOpcodes.requestCachedFile(id, opacity, false, -1174682961);
		}
	}

	static void tickAllEntries(ScriptOpcodeHandler[][][] handlers, byte unused) {
		// Each row's and column's length is read separately, so ragged arrays work. Null cells are
		// skipped.
		for (int x = 0; x < handlers.length; x++) {
			ScriptOpcodeHandler[][] handlersRow = handlers[x];
			for (int y = 0; y < handlersRow.length; y++) {
				for (int z = 0; z < handlersRow[y].length; z++) {
					ScriptOpcodeHandler handler = handlersRow[y][z];
					if (handler != null) {
						// The fixed slots are ticked in the order primary, secondary, decor, then
						// groundItems, before the node chain.
						if (handler.primary instanceof Tickable)
							((Tickable) handler.primary).tick(1148858449);
						if (handler.secondary instanceof Tickable)
							((Tickable) handler.secondary).tick(1148858449);
						if (handler.decor instanceof Tickable)
							((Tickable) handler.decor).tick(1148858449);
						if (handler.groundItems instanceof Tickable)
							((Tickable) handler.groundItems).tick(1148858449);
						// Follows the chain until next is null and ticks each node value that is
						// Tickable.
						for (SceneObjectNode node = handler.nodes; node != null; node = node.next) {
							SceneObject entry = node.value;
							if (entry instanceof Tickable)
								((Tickable) entry).tick(1148858449);
						}
					}
				}
			}
		}
	}

	static final void pushByIdentity(ScriptStack stack, int unused) {
		// Pops one int id. The full id fetches the definition, while its upper 16 bits select the
		// widget entries group, so id 327683 (5 << 16 | 3) selects group 5.
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(id, (byte) 113);
		WidgetEntries entries = ScriptTable.widgetEntries[id >> 16];
		BitStore.setStringOperandA(definition, entries, stack, (short) -1971);
	}

	static final void invokeStringPair(ScriptStack stack, int unused) {
		// Pops two strings, the first from the lower slot. A value that is not a String throws
		// ClassCastException.
		stack.objectStackPointer -= -1575721170;
		String first = (String) stack.objectStack[2010348583 * stack.objectStackPointer];
		String second = (String) stack.objectStack[stack.objectStackPointer * 2010348583 + 1];
		LoginManager.setCredentials(first, second, 1611944417);
	}

	static final void setStateFlagFromSelector(ScriptStack stack, int unused) {
		// Selector 2 skips the processor test, 1 the OpenGL test and 3 the DirectX test. Any other value changes
		// nothing.
		if (2 == StartupUtil.pendingIndex * -1658380045)
			StartupUtil.skipCpuCheck = true;
		else if (1 == StartupUtil.pendingIndex * -1658380045)
			StartupUtil.skipGlCheck = true;
		else if (StartupUtil.pendingIndex * -1658380045 == 3)
			StartupUtil.skipDirectCheck = true;
	}

	static final void setStringFromStack(LocationDefinition definition, WidgetEntries entries, ScriptStack stack, int unused) {
		// Pops one string. If parseTriggerList returns non-null, the last character is dropped
		// before popArgs collects the arguments for that name.
		String name = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		if (AlphaRectRenderer.parseTriggerList(name, stack, 83930857) != null)
			name = name.substring(0, name.length() - 1);
		definition.argsRomeo = QueueIterator.popArgs(name, stack, 652392590);
		// The decoded flag is set only after argsRomeo has been assigned.
		definition.scriptsDecoded = true;
	}

	public int plane;
	public int[] screenXs;
	public int[] screenYs;
	public int[] screenZs;
	public int type;
	public int x1;
	public int x2;
	public int[] xs;
	public int[] ys;
	public int z1;
	public int z2;
	public int[] zs;
}
