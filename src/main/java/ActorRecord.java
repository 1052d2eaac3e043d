public class ActorRecord {
	//@@scene-gen-begin
	public static int activeCount;
	public Actor actor;
	public static Object pool;
	public static int poolSize;
	//@@scene-gen-end
}
