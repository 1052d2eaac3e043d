public class NpcConfig {
	public static ObjectDefinitionLoader definitions;
	public boolean interactive;
	public int mapBackgroundId;
	public Object morphs;
	public boolean visible;
	// What this does the code does not show.
	public NpcDefinition getMultiLocDefinition(VarSource arg0, short arg1) {
		return null;
	}
}
