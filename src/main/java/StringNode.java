/**
 * Replaces every occurrence of a substring in a string.
 */
public class StringNode {
	/** Replaces every occurrence of target in text with replacement. */
	public static String replaceAllSubstrings(String text, String target, String replacement, int dummy) {
		int index = text.indexOf(target);
		while (index != -1) {
			text = text.substring(0, index) + replacement + text.substring(index + target.length());
			// The search resumes after the inserted text, so a replacement that contains target is
			// not rescanned; "a" to "aa" in "a" gives "aa".
			index = text.indexOf(target, index + replacement.length());
		}
		return text;
	}
}
