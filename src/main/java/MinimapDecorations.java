public class MinimapDecorations {
	// What this does the code does not show.
	public static void drawDecorations(int arg0, int arg1, LocationDefinition arg2, IntRangeTable arg3, int arg4, int arg5, int arg6) {
	}
}
