/**
 * Forwards minimap overlay drawing to BufferedAudioStream.drawOverlay, passing every argument
 * through unchanged, including the opaque byte.
 */
public class MinimapOverlay {
	/** A map element on the minimap, drawn by BufferedAudioStream.drawOverlay. */
	public static void drawOverlay(Renderer toolkit, ScriptOpHelper mask, LocationDefinition widget, int x, int y, int localX, int localY, int elementId, byte opaque) {
		BufferedAudioStream.drawOverlay(toolkit, mask, widget, x, y, localX, localY, elementId, opaque);
	}
}
