public class ActorSlots {
	/** The client's actor slots, which scene mode 0 numbers targets by (from 1). */
	public static ActorRecord[] slots = client.slots;
}
