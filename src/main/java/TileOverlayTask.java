public class TileOverlayTask extends RSBitsBuffer {
	// What this holds the code does not show.
	public TileOverlayTask(HardwareRenderer arg0, BufferedTileGrid arg1, WidgetPlacement arg2, int[] arg3) {
	}
}
