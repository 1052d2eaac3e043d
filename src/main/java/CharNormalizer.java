/*
 * Reduces one character to the form that names are compared in, using the JDK's NFD decomposition
 * to strip accents from letters outside plain ASCII.
 */
import java.text.Normalizer;

/**
 * Maps a name character to its canonical form for comparing names.
 */
public class CharNormalizer {
	/**
	 * Letters become lower case with accents dropped, digits stay, and the word separators (space,
	 * no-break space, '-' and '_') become '_'. Anything else gives 0, which the caller drops.
	 */
	public static char normalizeChar(char c, int dummy) {
		if (c >= 'a' && c <= 'z' || c >= '0' && c <= '9') {
			return c;
		}
		if (c >= 'A' && c <= 'Z') {
			return (char) (c + 32);
		}
		if (c == ' ' || c == '\u00a0' || c == '-' || c == '_') {
			return '_';
		}
		// NFD splits é into e plus a combining accent, so the first char is the base letter;
		// likewise ç gives c.
		String stripped = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
		char base = stripped.isEmpty() ? 0 : Character.toLowerCase(stripped.charAt(0));
		if (base >= 'a' && base <= 'z') {
			return base;
		}
		return 0;
	}
}
