/**
 * A static-only holder whose single array is shared client-wide.
 */
public class ActorRegistry {
	/** The camera paths of the cutscene being played (SceneLoader.gameDefaults). */
	public static GameDefaults[] cameraPaths;
}
