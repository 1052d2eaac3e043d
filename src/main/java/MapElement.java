public class MapElement {
	// What this does the code does not show.
	public ElementSprite loadModelVariant(GraphicsToolkit arg0, boolean arg1, int arg2) {
		return null;
	}
	public int[] colorIndices;
	public short[] colors;
	public boolean enabled;
	public String label;
	public int lightFalloff;
	public int modelId;
	public int modelScaleX;
	public int[] polygon;
	public int sizeIndex;
	public int tintB;
	public int tintG;
	public int tintR;
	// What this does the code does not show.
	public boolean meetsVarConditions(VarSource arg0, int arg1) {
		return false;
	}
}
