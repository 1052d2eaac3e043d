/**
 * Clears the world's loaded scene; does nothing while no scene is loaded.
 */
public class SceneManager {
	/**
	 * Drops everything placed in the loaded scene.
	 */
	public static void clear(int dummy) {
		Scene scene = client.world.getScene(-1120190392);
		if (scene != null) {
			scene.clear();
		}
	}
}
