/**
 * Capacity of the timed event pool.
 */
public class PoolConfig {
	/**
	 * Static and package-visible; it stays 0 until something assigns it.
	 */
	static int capacity;
}
