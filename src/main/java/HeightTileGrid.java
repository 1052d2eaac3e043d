public class HeightTileGrid {
	//@@scene-gen-begin
	public int getSampleIgnoringThird(int arg0, int arg1, int arg2) {
		return 0;
	}
	public int sampleHeight(int arg0, int arg1, int arg2) {
		return 0;
	}
	public int gridHeight;
	public int gridWidth;
	public int[] tileOffsetsX;
	public int[] tileOffsetsY;
	public int tileShift;
	public int tileSize;
	public int[] tileTriangles;
	//@@scene-gen-end
}
