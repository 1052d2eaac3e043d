/**
 * A placed loc whose model takes a loc update (model, recolour and retexture overrides) and plays
 * it: the interactive loc of a tile.
 */
public interface AnimatedSceneObject {
	/**
	 * Called once per update; each implementor decides how its model takes the overrides.
	 */
	void queueAnimation(FriendIgnoreList update, byte dummy);
}
