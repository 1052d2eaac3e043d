/**
 * Builds markup tags for colours (<col=hex>) and images (<img=n>), and holds shared literal
 * strings and sprite arrays. It also handles a few script ops that pop an id or a string from a
 * ScriptStack, inserts tracked NPCs into ArraySorter, and rotates a coordinate by quarter turns
 * within a 4096 range.
 */
public class MarkupUtils {
	/** The click-cross sprites: four for one kind of click, then four for the other. */
	public static AbstractCanvas[] crossSprites;
	static String arrow = "->";
	static String comma = ",";
	static String openParenthesis = " (";
	static String closeParenthesis = ")";
	public static String lineBreak = "<br>";
	static String localhost = "127.0.0.1";
	static String trueText = "true";
	static String colorEnd = "</col>";
	static AbstractCanvas[] canvases;

	public static String colorTag(int i) {
		// The hex has no padding or # sign: 0xff0000 gives "<col=ff0000>", 255 gives "<col=ff>",
		// and -1 gives "<col=ffffffff>".
		return "<col=" + Integer.toHexString(i) + ">";
	}

	public static String imageTag(int i) {
		return "<img=" + i + ">";
	}

	MarkupUtils() throws Throwable {
		throw new Error();
	}

	public static String hexColorTag(int i) {
		// Identical to colorTag.
		return "<col=" + Integer.toHexString(i) + ">";
	}

	public static String colorHexTag(int i) {
		// Identical to colorTag.
		return "<col=" + Integer.toHexString(i) + ">";
	}

	public static int getStoredSetting(byte b) {
		return EffectManager.sizeIndex * -31105337;
	}

	static final void runComponentOp(boolean bool, ScriptStack stack, byte dummy) {
		int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition component = VarBitCache.getCachedObject(componentId, (byte) 37);
		// The upper 16 bits of the id select the interface
		WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
		// The flag chooses between updating the linked definition and adding the component to the
		// cache chain; both receive the same interface entries and component.
		if (bool)
			ModeEntry.updateLinkedDefinition(entries, component, (byte) -76);
		else
			ComponentDecoderB.addToCacheChain(entries, component, -112117561);
	}

	static final void runStringScriptOp(ScriptStack stack, int dummy) {
		// Pops a string from the object stack and runs it as a console command, with both boolean
		// options false.
		ClientDebugConsole.runConsoleCommand(
				(String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583], false, false,
				2105753671);
	}

	static final void updateVisiblePlayers(byte dummy) {
		for (int i = 0; i < -541978605 * client.trackedCount; i++) {
			int npcIndex = client.trackedIndices[i];
			// Indices that have no node in npcTable are skipped without error.
			ObjectNode node = ((ObjectNode) client.npcTable.get(npcIndex));
			if (node != null) {
				NpcEntity npc = ((NpcEntity) node.value);
				ArraySorter.insert(npc, false, (byte) -59);
			}
		}
	}

	// Rotates a coordinate in a 4096-unit space by a quarter-turn count
	public static int rotateCoordinate(int x, int z, int rotation, int dummy) {
		// Only the low two bits count, so rotation 6 behaves as 2 and -1 behaves as 3; for
		// example, x = 100 with rotation 2 gives 4095 - 100 = 3995.
		rotation &= 0x3;
		if (rotation == 0)
			return x;
		if (rotation == 1)
			return z;
		if (rotation == 2)
			return 4095 - x;
		return 4095 - z;
	}
}
