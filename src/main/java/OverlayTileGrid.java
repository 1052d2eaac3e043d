public class OverlayTileGrid {
	//@@scene-gen-begin
	public short[][] tileIndices;
	public String width;
	//@@scene-gen-end
}
