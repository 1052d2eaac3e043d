/**
 * Takes a renderer, tile grid, placement and pixels, but keeps none of them.
 */
public class TileOverlayTask extends RSBitsBuffer {
	// What this holds the code does not show.
	public TileOverlayTask(HardwareRenderer renderer, BufferedTileGrid grid, WidgetPlacement target, int[] pixels) {
	}
}
