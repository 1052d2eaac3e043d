/**
 * The Base64 alphabet as a lookup: charIndex[c] is the 6-bit value of character c, or -1 for a
 * character outside the alphabet.
 */
public class CharacterTable {
	static final int[] charIndex = new int[128];

	static {
		// Filling first makes every char outside the alphabet, '=' padding included, read -1; e.g.
		// 'A' is 0 and '/' is 63.
		java.util.Arrays.fill(charIndex, -1);
		String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		for (int index = 0; index < alphabet.length(); index++) {
			charIndex[alphabet.charAt(index)] = index;
		}
	}
}
