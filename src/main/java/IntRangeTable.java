/**
 * Tests whether a value falls inside one of several numbered ranges, each stored as a start plus a
 * length in two parallel arrays, with both ends counted as inside. The static methods are script
 * operations: each takes its arguments from the top of a ScriptStack's int or object stack and
 * pushes its result back. One static method passes a fixed argument to each registered listener.
 */
public class IntRangeTable {
	/** viewportRatioSecondary as it was before the viewport scale was applied. */
	public static short savedRatioSecondary;
	/** A client configuration flag that scripts can read. */
	public static boolean configFlag;

	int tag;

	public int[] starts;

	public int[] lengths;

	public int key;

	public ScriptOpHelper scriptOps;

	public int count;

	static short sentinel;

	public static boolean debugEnabled;

	/**
	 * Gives false for an index outside starts instead of throwing; otherwise the value must
	 * satisfy start <= value <= start + length. For example, start 10 with length 5 accepts 10
	 * through 15. lengths must have at least as many elements as starts.
	 */
	public boolean containsInRange(int value, int index) {
		if (index >= 0 && index < starts.length) {
			int start = starts[index];
			if (value >= start && value <= start + lengths[index])
				return true;
		}
		return false;
	}

	/**
	 * Runs the same range test as containsInRange and never reads the byte argument.
	 */
	public boolean containsInRangeByte(int value, int index, byte unused) {
		if (index >= 0 && index < starts.length) {
			int start = starts[index];
			if (value >= start && value <= start + lengths[index])
				return true;
		}
		return false;
	}

	/**
	 * The arrays are kept by reference, so later writes to them by the caller show here; key,
	 * count and tag are stored after multiplying by fixed constants.
	 */
	IntRangeTable(int key, int count, int[] lengths, int[] starts, ScriptOpHelper scriptOps, int tag) {
		this.key = 47380223 * key;
		this.count = 1123468201 * count;
		this.lengths = lengths;
		this.starts = starts;
		this.scriptOps = scriptOps;
		this.tag = tag * 1231045447;
	}

	/**
	 * A null listener array means nothing is sent; t is ignored and every listener receives the
	 * same constant.
	 */
	public static void notifyListeners(int t) {
		if (LoadManager.listeners != null) {
			Listener[] listeners = LoadManager.listeners;

			for (int ix = 0; ix < listeners.length; ++ix) {
				Listener listener = listeners[ix];
				listener.onNotify(1223225303);
			}

		}
	}

	/**
	 * Builds a new array on every call, so one caller's writes never reach another.
	 */
	static StatusKind[] getTypeArray(int unused) {
		return new StatusKind[] { StatusKind.ZERO, StatusKind.ONE };
	}

	static final void pushClientCounter(ScriptStack stack, byte unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1310514009 * client.weight;
	}

	/**
	 * The string comes off the object stack, and two ints come off the int stack: width from the
	 * lower slot and font id from the slot above it. The font record is loaded by id, and the
	 * number of lines the text needs at that width is pushed.
	 */
	static final void pushStringLookup(ScriptStack stack, byte unused) {
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		stack.intStackPointer -= -1048179738;
		int width = stack.intStack[857676603 * stack.intStackPointer];
		int fontId = stack.intStack[1 + 857676603 * stack.intStackPointer];
		RenderContext font = ExpiringCache.loadRecord(StoreHolder.recordStore, fontId, 0, (short) -16733);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = font.getLineCount(text, width,
				ConsoleManager.nameIconSprites, 716521499);
	}

	static final void applyLocationFlags(ScriptStack stack, int unused) {
		stack.intStackPointer -= 575214041;
		int parentId = stack.intStack[857676603 * stack.intStackPointer];
		int childId = stack.intStack[1 + 857676603 * stack.intStackPointer];
		int index = stack.intStack[2 + 857676603 * stack.intStackPointer];
		// The parent id fills the upper 16 bits of the key, so a child id wider than 16 bits would
		// alter the parent part.
		LocationDefinition location = LocationLookup.find(parentId << 16 | childId, index, 1367889694);
		// A pending dispatch is run before the location's flags are applied.
		Clock3.dispatchPendingEntry(407661801);
		ComponentEvents extra = client.getWidgetSettings(location);
		LocationUpdater.applyFlags(location, extra.getMask(-1923964273), extra.extra * -1323732845,
				320499860);
	}

	/**
	 * Pushes the cache file object's string form onto the object stack.
	 */
	static final void pushStringObject(ScriptStack stack, short unused) {
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583
				- 1] = StaticObject.getCacheFile(-1965152139).toString();
	}
}
