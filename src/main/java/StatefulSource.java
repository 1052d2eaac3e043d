/**
 * A source that is told of its three state changes.
 */
public interface StatefulSource {
	/**
	 * Three argument-free hooks; an implementer must supply all three of them.
	 */
	void onStateA();

	void onStateB();

	void onStateC();
}
