/**
 * The free list of PoolNodes, chained through nextFree.
 */
public class PoolNodeFreeList {
	/**
	 * The list head, which stays null until a node is put on it.
	 */
	public static PoolNode head;
}
