/**
 * Stages of loading the map of a new scene.
 */
public enum SceneLoadState {
	/**
	 * Declaration order gives the ordinals 0, 1, 2 that ordinal() and compareTo use.
	 */
	FETCHING,
	DECODED,
	COMPLETE;

}
