public class ActorRegistry {
	public static Object[] actorSlots;
	public static Object[] cameraPaths;
}
