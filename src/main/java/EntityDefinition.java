public class EntityDefinition {
	// What this does the code does not show.
	public boolean allModelsLoaded(byte arg0) {
		return false;
	}
	public int animationId;
}
