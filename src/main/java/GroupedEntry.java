/**
 * A menu entry that joins others with the same target in one group, ordered by height.
 */
public class GroupedEntry extends CacheableNode {
	/**
	 * Both fields are zero until set; this class never changes either.
	 */
	int height;
	long expiry;
}
