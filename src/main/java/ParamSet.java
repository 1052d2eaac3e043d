public class ParamSet {
	/** Values by index; -1 where unset. */
	int[] values;
}
