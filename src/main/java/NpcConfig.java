public class NpcConfig {
	public static Object definitions;
	public boolean interactive;
	public int mapBackgroundId;
	public Object morphs;
	public boolean visible;
	public NpcDefinition getMultiLocDefinition(VarSource arg0, short arg1) {
		return null;
	}
}
