/**
 * Turns the icon ids shown after a label into markup.
 */
public class ArrayFormatter {
	/** One img tag per icon id, in order; the text renderers draw each as its icon. */
	static String formatArray(int[] iconIds, int dummy) {
		// An empty array gives an empty string; a null array throws when the loop starts.
		StringBuilder tags = new StringBuilder();
		for (int iconId : iconIds) {
			tags.append(MarkupUtils.imageTag(iconId));
		}
		return tags.toString();
	}
}
