public class HitmarkDefinition {
	// The definition holds no sprite ids, so which sprites make the pieces the code does not show.
	public AbstractCanvas getModel1(Renderer arg0, int arg1) {
		return null;
	}
	public AbstractCanvas getModel2(Renderer arg0, int arg1) {
		return null;
	}
	public AbstractCanvas getModel3(Renderer arg0, int arg1) {
		return null;
	}
	public AbstractCanvas getModel4(Renderer arg0, int arg1) {
		return null;
	}
	public int ambientFlag;
	public int iconId;
	public int mapIconId;
	public int modelId;
	public int offsetX;
	public int offsetY;
	public int shadowLevel;
	public boolean transparent;
	// The definition holds no format text, so the value is shown as it is.
	public String formatDescriptionPair(int value, int dummy) {
		return Integer.toString(value);
	}
}
