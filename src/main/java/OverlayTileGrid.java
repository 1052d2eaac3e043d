public class OverlayTileGrid {
	public short[][] tileIndices;
	public String width;
}
