/**
 * A listener told of three state changes.
 */
public interface StateListener {
	/**
	 * Three separate hooks with no arguments; an implementer must supply all three.
	 */
	void onStateA();

	void onStateB();

	void onStateC();
}
