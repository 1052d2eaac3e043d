public class ActorRegistry {
	/** The client's actor slots, under the name the animation actors use. */
	public static ActorRecord[] actorSlots = client.slots;
	public static Object[] cameraPaths;
}
