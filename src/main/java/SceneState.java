public class SceneState {
	//@@scene-gen-begin
	public static boolean disabled;
	public static Object npcDefinitions;
	//@@scene-gen-end
}
