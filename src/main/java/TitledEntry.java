/**
 * A name with an optional title shown after it, and a suffix; icons holds the ids of the icons
 * drawn after the text, or null (see ArrayFormatter.formatArray).
 */
public class TitledEntry extends CacheableNode {
	public String name;
	public String title;
	/**
	 * Kept apart from title, so either one can be set alone.
	 */
	public String suffix;
	/**
	 * Null means no icons are drawn at all.
	 */
	public int[] icons;
}
