/** A map area as LabelNode.loadObjectMap reads it: the same thing and layout as MapRegion. */
public class MapArea extends MapRegion {
	/**
	 * Passes every argument unchanged to MapRegion; this subclass adds no fields.
	 */
	public MapArea(int id, String name, String label, int sizeX, int sizeY, boolean flag, int opacity, int stateId) {
		super(id, name, label, sizeX, sizeY, flag, opacity, stateId);
	}
}
