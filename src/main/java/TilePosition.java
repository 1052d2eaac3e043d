public class TilePosition {
	//@@scene-gen-begin
	public TilePosition(WorldCoordinate arg0, int arg1) {
	}
	//@@scene-gen-end
}
