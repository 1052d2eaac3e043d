public class EntityDefinition {
	//@@scene-gen-begin
	public boolean allModelsLoaded(byte arg0) {
		return false;
	}
	public int animationId;
	//@@scene-gen-end
}
