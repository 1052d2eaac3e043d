/**
 * Forwards hitbox building for a placed model to FlagHolder.createHitbox, with every argument
 * unchanged.
 */
public class HitboxBuilder {
	/** The circular hitbox around a model placed at (x, y, z); null for a null model. */
	static CircularHitbox createObjectModel(int x, int y, int z, Model model, int dummy) {
		return FlagHolder.createHitbox(x, y, z, model, dummy);
	}
}
