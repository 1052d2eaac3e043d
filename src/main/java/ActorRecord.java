public class ActorRecord {
	public static int activeCount;
	public Actor actor;

	public Actor getActor(int dummy) {
		return actor;
	}

	public Actor getEntity(int dummy) {
		return getActor(dummy);
	}
	public static Object pool;
	public static int poolSize;
}
