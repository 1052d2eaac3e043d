/**
 * A filter stage the renderers chain together. A stage holding device resources frees them when
 * its device changes state.
 */
public interface Filter {
	/**
	 * Three callbacks, one for each device state change; they take and return nothing.
	 */
	void onStateA();

	void onStateB();

	void onStateC();
}
