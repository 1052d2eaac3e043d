/**
 * Splits a map label into its lines at its <br> tags. Every line but the last keeps its tag, so
 * the label drawers cut the last four characters off those lines.
 */
public class TextSplitter {
	/**
	 * One shared instance; split reads no fields, so sharing it carries no state between calls.
	 */
	static TextSplitter splitter = new TextSplitter();

	/**
	 * Writes the lines of text into lines and returns how many were written; a label with more
	 * lines than the array holds keeps the rest on the last line. The map labels pass no width
	 * table and no icons: a line ends only at a tag.
	 */
	int split(String text, int[] widths, String[] lines, AbstractCanvas[] icons, int dummy) {
		int count = 0;
		int start = 0;
		// Stops one slot early, so the last slot takes whatever remains. "a<br>b<br>c" into 2
		// slots gives "a<br>" and "b<br>c"; into 3 slots it gives "a<br>", "b<br>" and "c".
		while (count < lines.length - 1) {
			int tag = text.indexOf("<br>", start);
			if (tag < 0) {
				break;
			}
			lines[count++] = text.substring(start, tag + 4);
			start = tag + 4;
		}
		// Always runs, so even text with no tag yields one line. It needs lines to have at least
		// one slot.
		lines[count++] = text.substring(start);
		return count;
	}
}
