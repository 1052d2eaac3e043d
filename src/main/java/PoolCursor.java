/**
 * Where the object cache's pool is read from.
 */
public class PoolCursor {
	/**
	 * Static and public; it stays 0 until assigned.
	 */
	public static int count;
}
