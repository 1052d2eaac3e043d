public class GroundGrid {
	//@@scene-gen-begin
	public RenderContext context;
	public int gridHeight;
	public int gridWidth;
	public short[][] tileIndices;
	//@@scene-gen-end
}
