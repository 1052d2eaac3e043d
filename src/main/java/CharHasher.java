/**
 * The Cp1252 byte value of a character, as used in name hashes and URL escapes.
 */
public class CharHasher {
	/** The code the special types are found by, stored scrambled: read as code * -77652077. */
	int code;
	/**
	 * The cache that resetCharHashes and clear empty; while it is null, both calls do nothing.
	 */
	public static DefinitionCache4 cache;
	/** The special types; the code shows no codes for them, so each carries the number its name gives. */
	public static final CharHasher HASH_ONE = new CharHasher(1);
	public static final CharHasher HASH_TWO = new CharHasher(2);
	public static final CharHasher HASH_THREE = new CharHasher(3);
	public static final CharHasher HASH_FOUR = new CharHasher(4);
	public static final CharHasher HASH_FIVE = new CharHasher(5);

	CharHasher() {
	}

	/**
	 * The five constants are built through this constructor; the no-argument form leaves code at
	 * 0.
	 */
	CharHasher(int code) {
		this.code = code * -1227762021;
	}
	/** 0 to 255; a character Cp1252 cannot encode gives '?' (63). */
	public static int getByteValue(char c, int dummy) {
		// ASCII 1..127 and Latin-1 160..255 return themselves, e.g. 'é' gives 233; character 0 and
		// 128..159 go on to the table search.
		if (c > 0 && c < 128 || c >= 160 && c <= 255) {
			return c;
		}
		char[] table = Cp1252Codec.cp1252Chars;
		for (int index = 0; index < table.length; index++) {
			// Zero slots are skipped, so character 0 matches nothing and gives 63; slot i stands
			// for byte 128 + i.
			if (table[index] != 0 && table[index] == c) {
				return index + 128;
			}
		}
		return 63;
	}

	/** Script op: pops a string and pushes its hash (31 * h + c over its chars). */
	static final void handleOpcode186(ScriptStack stack, int dummy) {
		// The stack pointers are kept scaled, so every push and pop goes through these constant
		// products; this line pops the string.
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = StringUtils2.hashString(text);
	}

	/** Script op: pops a character and pushes its Cp1252 byte value. */
	static final void handleOpcode389(ScriptStack stack, int dummy) {
		int c = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// The cast keeps the low 16 bits, so e.g. 65 and 65601 both give 65.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = getByteValue((char) c, 0);
	}

	/** The code doesn't show what this marks for the component; CharHasher holds nothing per component, so it has no effect. */
	static void setSceneFlag(int componentId, int dummy) {
	}

	/** The code doesn't show what this resets; the state CharHasher holds is its definition cache, so that is emptied. */
	static void resetCharHashes(int dummy) {
		if (cache != null) {
			cache.clearCache(0);
		}
	}

	/** As resetCharHashes: empties the definition cache. */
	static void clear(int dummy) {
		resetCharHashes(dummy);
	}

	/** Closes a section opened by ComponentPacketSender.acquireHandles. */
	static void releaseHandles(boolean first, boolean second, byte dummy) {
		// Neither flag is read, and the counter has no lower bound, so each call must pair with
		// exactly one acquireHandles.
		ComponentPacketSender.openSections--;
	}
}
