/**
 * Holds the client variables' current values in one static array.
 */
public class VarcStore {
	/** The client variables by id (an Integer, Long or String each), sized from the varc definitions. */
	static Object[] values;
}
