/**
 * The loading stage ArchiveCache.resetStaticCaches puts back to 0 (the start).
 */
public class LoadState {
	// What the later stages are the code does not show; it only resets this to 0.
	static int state;
}
