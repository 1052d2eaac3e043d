public class MinimapDecorations {
	// What this does the code does not show.
	public static void drawDecorations(int x, int y, LocationDefinition component, IntRangeTable range, int screenX, int screenY, int dummy) {
	}
}
