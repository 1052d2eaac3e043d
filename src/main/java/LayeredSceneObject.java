/**
 * A placed loc of another layer than the interactive one that takes a loc update.
 */
public interface LayeredSceneObject {
	/**
	 * The loc update is passed typed as FriendIgnoreList.
	 */
	void applyObjectUpdate(FriendIgnoreList update, int dummy);
}
