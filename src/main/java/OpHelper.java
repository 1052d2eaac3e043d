/**
 * Static script helpers: executeOp reads a component id from the script stack and applies its
 * definition to the widget group it belongs to. Two predicates test a type against fixed value
 * sets.
 */
public class OpHelper {

	public static final int SMALL_LIMIT = 1600;
	public static final int LARGE_LIMIT = 125000;
	static int pendingCount;

	OpHelper() throws Throwable {
		throw new Error();
	}

	static final void executeOp(ScriptStack scriptStack, int unused) {
		int componentId = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(componentId, (byte) 116);
		// The high 16 bits of the id pick the group; for example 0x00050003 gives index 5.
		WidgetEntries widgetEntries = ScriptTable.widgetEntries[componentId >> 16];
		WaveTextureOperation.applyActorAnimation(definition, widgetEntries, false, 0, scriptStack, -1647539664);
	}

	public static boolean isSpecialType(int type, int unused) {
		// True only for 0, 3, 5 and 8.
		return type == 8 || type == 5 || type == 0 || type == 3;
	}

	static boolean isOtherType(int type, int unused) {
		// True only for 0, 1, 8 and 10, so 0 and 8 pass both predicates.
		return 10 == type || 8 == type || type == 0 || 1 == type;
	}
}
