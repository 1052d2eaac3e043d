/**
 * Holder of the hook the console's command 4 runs and reports as success or failure.
 */
public class SystemHooks {
	/** A hook that runs once and says whether it worked. */
	public interface Hook {
		/**
		 * Returns true for success and false for failure; the default hook never reads its byte.
		 */
		boolean run(byte unused);
	}

	// What the hook does and where it is set the code does not show; until set it reports failure.
	public static Hook handler = unused -> false;
}
