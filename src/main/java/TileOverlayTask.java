public class TileOverlayTask {
	//@@scene-gen-begin
	public TileOverlayTask(HardwareRenderer arg0, BufferedTileGrid arg1, TileOverlay arg2, int[] arg3) {
	}
	//@@scene-gen-end
}
