public class ActorRecord extends CacheableNode {
	public static int activeCount;
	public Actor actor;

	public Actor getActor(int dummy) {
		return actor;
	}

	public Actor getEntity(int dummy) {
		return getActor(dummy);
	}
	public static CircularNodeList pool = new CircularNodeList();
	public static int poolSize;
}
