/**
 * A target that is told of its three state changes.
 */
public interface StatefulTarget {
	/**
	 * Three argument-free hooks; an implementer must supply all three of them.
	 */
	void onStateA();

	void onStateB();

	void onStateC();
}
