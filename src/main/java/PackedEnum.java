/**
 * Holds three fixed instances, each with an id and a value kept in multiplied form, and finds one
 * by id with a linear scan. ZERO is built in its field initialiser and ONE and TWO in the static
 * block, so all three exist before any static method runs. Each getValues variant returns a new
 * array in the order ONE, TWO, ZERO, so a caller can change its array without affecting others.
 * The script-op helpers and isLoginReady use none of this state.
 */
public class PackedEnum {
	static PackedEnum ZERO = new PackedEnum(0, 4);
	static PackedEnum ONE;
	static PackedEnum TWO;
	int id;
	public int value;

	static {
		ONE = new PackedEnum(1, 5);
		TWO = new PackedEnum(2, 6);
	}

	PackedEnum(int i, int packedValue) {
		id = 1437628495 * i;
		value = packedValue * 2136448461;
	}

	static PackedEnum[] getValues() {
		return (new PackedEnum[] { ONE, TWO, ZERO });
	}

	static PackedEnum[] getValuesCopy() {
		return (new PackedEnum[] { ONE, TWO, ZERO });
	}

	static PackedEnum[] getValuesAlt() {
		return (new PackedEnum[] { ONE, TWO, ZERO });
	}

	static PackedEnum[] getValuesOther() {
		return (new PackedEnum[] { ONE, TWO, ZERO });
	}

	static PackedEnum[] getValuesExtra() {
		return (new PackedEnum[] { ONE, TWO, ZERO });
	}

	/**
	 * Linear scan over getValuesExtra. Returns null when no entry has this id.
	 */
	public static PackedEnum getById(int id) {
		PackedEnum[] categories = getValuesExtra();
		for (int i = 0; i < categories.length; i++) {
			PackedEnum category = categories[i];
			if (id == -673997137 * category.id)
				return category;
		}
		return null;
	}

	/**
	 * Same scan as getById, with the same null result when no entry matches.
	 */
	public static PackedEnum getByIdFallback(int id) {
		PackedEnum[] categories = getValuesExtra();
		for (int i = 0; i < categories.length; i++) {
			PackedEnum category = categories[i];
			if (id == -673997137 * category.id)
				return category;
		}
		return null;
	}

	/**
	 * Advances the shared cipher state, so each call consumes one value that no other reader will
	 * see.
	 */
	public static int getCipherValue(short unused) {
		return IsaacCipher.cipherState.nextInt();
	}

	static final void executeBranchAdvance(ScriptStack stack, int unused) {
		// pops two values and jumps when the first is greater than the second
		stack.intStackPointer -= -1048179738;
		if (stack.intStack[857676603 * stack.intStackPointer] > stack.intStack[stack.intStackPointer * 857676603 + 1])
			stack.seedValue += -136342415 * stack.intOperands[154250385 * stack.seedValue];
	}

	static final void executePopWidgetPosition(ScriptStack stack, int unused) {
		// Pops the widget key; as elsewhere, the upper 16 bits pick the WidgetEntries group and
		// the whole key picks the cached definition.
		int widgetKey = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(widgetKey, (byte) 5);
		WidgetEntries entries = ScriptTable.widgetEntries[widgetKey >> 16];
		DateFormatCache.popWidgetPosition(definition, entries, stack, 760309653);
	}

	/**
	 * Always pushes exactly one value: 1 when guest clan settings exist (and selects them on the
	 * stack), otherwise 0.
	 */
	static final void executePushBufferFlag(ScriptStack stack, int unused) {
		if (null != SettingsHolder.guestSettings) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
			stack.parameterTable = SettingsHolder.guestSettings;
		} else
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
	}

	/**
	 * False when there is no pending definition; otherwise the stored height is lowered once if it
	 * reads 2000 or more, and only a read value of exactly 1007 gives true.
	 */
	static boolean isLoginReady(byte unused) {
		if (null == DefinitionLoader2.pendingDefinition)
			return false;
		if (-810816209 * DefinitionLoader2.pendingDefinition.height >= 2000)
			DefinitionLoader2.pendingDefinition.height -= 230138160;
		if (1007 == DefinitionLoader2.pendingDefinition.height * -810816209)
			return true;
		return false;
	}

}
