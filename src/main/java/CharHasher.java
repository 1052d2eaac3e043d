/**
 * The Cp1252 byte value of a character, as used in name hashes and URL escapes.
 */
public class CharHasher {
	public static DefinitionCache4 cache;
	/** 0 to 255; a character Cp1252 cannot encode gives '?' (63). */
	public static int getByteValue(char c, int dummy) {
		if (c > 0 && c < 128 || c >= 160 && c <= 255) {
			return c;
		}
		char[] table = Cp1252Codec.cp1252Chars;
		for (int index = 0; index < table.length; index++) {
			if (table[index] != 0 && table[index] == c) {
				return index + 128;
			}
		}
		return 63;
	}
}
