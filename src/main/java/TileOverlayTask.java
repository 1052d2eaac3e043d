public class TileOverlayTask {
	public TileOverlayTask(HardwareRenderer arg0, BufferedTileGrid arg1, TileOverlay arg2, int[] arg3) {
	}
}
