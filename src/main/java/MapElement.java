/**
 * A map element definition: the same definition as NpcDefinition, under the name its map
 * drawing callers use.
 */
public class MapElement extends NpcDefinition {
	public AbstractCanvas loadModelVariant(Renderer renderer, boolean useHeadModel, int dummy) {
		return loadModelVariantB(renderer, useHeadModel);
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
	public boolean meetsVarConditions(VarSource source, int dummy) {
		return meetsVarConditionsB(source);
	}
}
