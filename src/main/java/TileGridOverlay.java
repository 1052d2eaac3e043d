public class TileGridOverlay {
	//@@scene-gen-begin
	public int gridHeight;
	public int gridWidth;
	public short[][] overlays;
	public int tileShift;
	public int tileSize;
	//@@scene-gen-end
}
