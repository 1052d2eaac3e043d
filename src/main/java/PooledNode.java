/**
 * A node of ObjectCache's fixed pool.
 */
public class PooledNode {
	/**
	 * A static array, null until assigned, shared by every user of the cache.
	 */
	public static PooledNode[] nodePool;
}
