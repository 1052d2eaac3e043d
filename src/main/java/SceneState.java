/**
 * Two shared statics: a disabled flag and an untyped NPC definitions holder.
 */
public class SceneState {
	public static boolean disabled;
	public static Object npcDefinitions;
}
