/**
 * Wraps one actor as a cacheable node; a static pool and counts track the records.
 */
public class ActorRecord extends CacheableNode {
	public static int activeCount;
	public Actor actor;

	public static CircularNodeList pool = new CircularNodeList();
	public static int poolSize;
}
