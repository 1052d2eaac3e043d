/*
 * Splits text on a single character without regular expressions, checks for ASCII digits, and
 * names five defaults groups numbered 1 to 5. The split walks indexOf from one separator to the
 * next and always adds the tail after the loop, so empty text gives one empty piece. The group
 * fields are built once when the class loads and shared by every caller.
 */
import java.util.ArrayList;

/**
 * Splits text on a separator character, and names the groups of the defaults archive.
 */
public class StringSplitter {
	/** The start-up flags and audio defaults. */
	public static DefaultsGroup defaultsGroup = new DefaultsGroup(1);
	/** The static configuration read before the terrain config. */
	public static DefaultsGroup terrainGroup = new DefaultsGroup(2);
	/** The terrain configuration itself. */
	public static DefaultsGroup sharedSplitter = new DefaultsGroup(3);
	/** The script handler configuration. */
	public static DefaultsGroup defaultInstance = new DefaultsGroup(4);
	/** The menu's mouse bindings and item-name colours (LookupTables). */
	public static DefaultsGroup bindingsGroup = new DefaultsGroup(5);

	/**
	 * Every piece between separators, empty ones included, so n separators give n + 1 pieces.
	 */
	public static String[] split(String text, char separator, int dummy) {
		ArrayList<String> pieces = new ArrayList<String>();
		int start = 0;
		// For example, "a,,b" on ',' adds "a" and "" in the loop and "b" after it, giving three
		// pieces.
		for (int index = text.indexOf(separator); index != -1; index = text.indexOf(separator, start)) {
			pieces.add(text.substring(start, index));
			start = index + 1;
		}
		pieces.add(text.substring(start));
		return pieces.toArray(new String[pieces.size()]);
	}

	public static boolean isDigit(char c, int dummy) {
		// Only the ASCII digits 0 to 9 pass; other Unicode digits do not.
		return c >= '0' && c <= '9';
	}
}
