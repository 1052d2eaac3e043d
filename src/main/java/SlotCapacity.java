/**
 * Holds the slot array capacity as one shared static value.
 */
public class SlotCapacity {
	/** The slot array capacity, stored scrambled (written as count * 918901333). */
	public static int capacity;
}
