public class ActorRecord {
	public static int activeCount;
	public Actor actor;
	public static Object pool;
	public static int poolSize;
}
