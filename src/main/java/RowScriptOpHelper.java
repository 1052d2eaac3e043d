/**
 * A clip helper that limits drawing to one span per row: row y may be drawn from rowOffsets[y]
 * for rowSpans[y] pixels.
 */
public class RowScriptOpHelper extends ScriptOpHelper {
	/**
	 * Together with rowSpans, row y's drawable pixels run from rowOffsets[y] to rowOffsets[y] +
	 * rowSpans[y] - 1.
	 */
	int[] rowOffsets;
	int[] rowSpans;
}
