/**
 * Unpacks a name stored as a base-37 long into text with each word capitalised, and gives a name
 * entry's key as code points.
 */
public class NameDecoder {
	public static String decodeLong(long encoded) {
		// Base-37 digits: 0 is a space, 1 to 26 the letters and 27 to 36 the digits. Values
		// outside 1 .. 37^12 - 1, or ending in a space, decode to null.
		if (encoded <= 0L || encoded >= 6582952005840035281L || encoded % 37L == 0L) {
			return null;
		}
		// Counting the digits first sizes the array exactly. The top digit is never 0 because
		// encoded is positive, so a decoded name never starts with a space.
		int length = 0;
		for (long rest = encoded; rest != 0L; rest /= 37L) {
			length++;
		}
		char[] chars = new char[length];
		// Digits come out least significant first, so the array fills from the end. For example,
		// 39 gives digit 2 ('b') and then digit 1 ('a'), which makes "ab" and is shown as "Ab".
		for (int index = length - 1; encoded != 0L; index--) {
			int digit = (int) (encoded % 37L);
			encoded /= 37L;
			chars[index] = digit == 0 ? ' ' : digit <= 26 ? (char) ('a' + digit - 1) : (char) ('0' + digit - 27);
		}
		// Each word starts with a capital letter.
		for (int index = 0; index < length; index++) {
			// Digits and spaces stay as they are; only a-z at the start or after a space is raised
			// to upper case.
			if ((index == 0 || chars[index - 1] == ' ') && chars[index] >= 'a' && chars[index] <= 'z') {
				chars[index] = (char) (chars[index] - 'a' + 'A');
			}
		}
		return new String(chars);
	}
	public static int[] getNameChars(NameEntry name, int dummy) {
		// The characters of the name as code points, or null for an entry without a key.
		return name.key == null ? null : name.key.codePoints().toArray();
	}
}
