/**
 * Static holder for one public int, shared by any code that sizes the node pool.
 */
public class PoolLimits {
	/** The node pool's length, stored scrambled (written as length * -2133214277). */
	public static int counter;
}
