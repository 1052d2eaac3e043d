public class LocDefinitionLoader {
	//@@scene-gen-begin
	public LocType loadDefinition(int arg0, int arg1) {
		return null;
	}
	//@@scene-gen-end
}
