public class ActorSlots {
	public static Object[] slots;
}
