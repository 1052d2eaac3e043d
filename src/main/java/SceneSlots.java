public class SceneSlots {
	//@@scene-gen-begin
	public static Object renderers;
	public static Object spawners;
	//@@scene-gen-end
}
