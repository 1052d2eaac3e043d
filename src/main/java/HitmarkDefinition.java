public class HitmarkDefinition {
	public ImageRaster getModel1(Renderer arg0, int arg1) {
		return null;
	}
	public ImageRaster getModel2(Renderer arg0, int arg1) {
		return null;
	}
	public ImageRaster getModel3(Renderer arg0, int arg1) {
		return null;
	}
	public ImageRaster getModel4(Renderer arg0, int arg1) {
		return null;
	}
	public int ambientFlag;
	public int iconId;
	public int mapIconId;
	public RenderContext modelId;
	public int[] offsetX;
	public int offsetY;
	public int shadowLevel;
	public int transparent;
	public String formatDescriptionPair(int arg0, int arg1) {
		return null;
	}
}
