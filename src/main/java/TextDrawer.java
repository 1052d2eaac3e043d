/**
 * Draws the name row of a group of menu entries, highlighting it while the mouse is over it.
 */
public class TextDrawer {
	/**
	 * Draws a grouped menu row: the group's name at baseline y, in hoverColour while the mouse is
	 * over the row (bounds exclusive, as for single rows in ScriptFlags.drawLabelledText).
	 */
	static void drawRow(int mouseX, int mouseY, int x, int unusedX, int width, int unusedY, int y,
			EntryGroup group, TextRenderer renderer, RenderContext metrics, int colour, int hoverColour, int dummy) {
		// The row spans from ascent plus 1 above the baseline to descent below it, both
		// unscrambled. With ascent 12, descent 3 and y 100, mouseY from 88 to 102 highlights it.
		if (mouseX > x && mouseX < x + width && mouseY > y - metrics.ascent * 498122247 - 1
				&& mouseY < -1087403881 * metrics.descent + y) {
			colour = hoverColour;
		}
		// The code shows nothing more a grouped row carries (no count or marker); only the name.
		renderer.drawText(group.name, 3 + x, y, colour, 0, dummy);
	}
}
