public class TileGridOverlay {
	public int gridHeight;
	public int gridWidth;
	public short[][] overlays;
	public int tileShift;
	public int tileSize;
}
