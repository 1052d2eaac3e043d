public class ParamTable {
	/** Values by index. */
	int[] values;
}
