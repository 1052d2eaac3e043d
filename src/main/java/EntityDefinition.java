public class EntityDefinition {
	public boolean allModelsLoaded(byte arg0) {
		return false;
	}
	public int animationId;
}
