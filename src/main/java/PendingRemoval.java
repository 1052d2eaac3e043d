/**
 * A tag waiting to be released (VarpStore.processPendingRemovals); one marked skipOnce survives
 * one more pass.
 */
public class PendingRemoval extends RSBitsBuffer {
	boolean skipOnce;
	int tag;
}
