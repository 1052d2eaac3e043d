public class ActorRecord extends CacheableNode {
	public static int activeCount;
	public Actor actor;

	public Actor getActor(int dummy) {
		return actor;
	}

	/** The slot's actor as the projectile code reads it: a moving one. */
	public PathingEntity getEntity(int dummy) {
		return (PathingEntity) getActor(dummy);
	}
	public static CircularNodeList pool = new CircularNodeList();
	public static int poolSize;
}
