public class VarcStore {
	/** Client string variables by id, sized from the varc definitions. */
	static Object[] values;
}
