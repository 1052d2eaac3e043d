/**
 * Kinds of event fired to interface listeners.
 */
public enum EventType {
	/**
	 * The only constant: its ordinal is 0 and values() has length one.
	 */
	SCENE_LOAD;

}
