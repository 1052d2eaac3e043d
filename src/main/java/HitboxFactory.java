/**
 * Builds the hitbox of a placed object from its model.
 */
public class HitboxFactory {
	/**
	 * Same forwarding as HitboxBuilder.createObjectModel; both reach FlagHolder.createHitbox.
	 */
	static CircularHitbox createObjectModel(int x, int y, int z, Model model, int dummy) {
		return FlagHolder.createHitbox(x, y, z, model, dummy);
	}
}
