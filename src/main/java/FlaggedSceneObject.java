/**
 * A placed loc of another layer than the interactive one that takes a loc update; StaticObject
 * holds the same step for its own update type.
 */
public interface FlaggedSceneObject {
	/**
	 * Implementers apply the given update to themselves; the method returns nothing.
	 */
	void applyUpdateFlagged(FriendIgnoreList update, int dummy);
}
