/**
 * A placed loc of another layer than the interactive one that takes a loc update.
 */
public interface GroundSceneObject {
	/**
	 * The single method implementers must provide: it takes the update and an int and returns
	 * nothing.
	 */
	void applyGroundUpdate(FriendIgnoreList update, int dummy);
}
