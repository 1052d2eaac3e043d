public class SceneSlots {
	//@@scene-gen-begin
	public static EffectRenderer[] renderers;
	public static ObjectSpawner[] spawners;
	//@@scene-gen-end
}
