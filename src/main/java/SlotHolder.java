/**
 * Keeps one named list entry in a static field for shared reads.
 */
public class SlotHolder {
	/** The named list entry the entity-info op reads; the code shows nothing that sets it. */
	public static NamedEntry sharedSlot;
}
