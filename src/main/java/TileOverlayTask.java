public class TileOverlayTask {
	// What this holds the code does not show.
	public TileOverlayTask(HardwareRenderer arg0, BufferedTileGrid arg1, TileOverlay arg2, int[] arg3) {
	}
}
