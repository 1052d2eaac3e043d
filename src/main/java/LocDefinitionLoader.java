public class LocDefinitionLoader {
	public LocType loadDefinition(int arg0, int arg1) {
		return null;
	}
}
