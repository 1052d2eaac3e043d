/**
 * Refits a placed object's hitbox in place.
 */
public class HitboxUpdater {
	/**
	 * Every argument, dummy included, passes unchanged to SceneLoader.updateHitbox.
	 */
	static void updateHitbox(CircularHitbox hitbox, int x, int y, int z, Model model, int dummy) {
		SceneLoader.updateHitbox(hitbox, x, y, z, model, dummy);
	}
}
