public class MapSceneDefinition {
	// What this does the code does not show.
	public boolean hasLoadedModel(int arg0) {
		return false;
	}
	public int colorValue;
	public int modelIndex;
	public boolean scaled;
	// What this does the code does not show.
	public AbstractCanvas getModel(Renderer arg0, int arg1, int arg2, short arg3) {
		return null;
	}
}
