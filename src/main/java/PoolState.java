/**
 * How many timed events wait in their pool for reuse.
 */
public class PoolState {
	/**
	 * A static count shared client-wide; it starts at 0.
	 */
	public static int instanceCount;
}
