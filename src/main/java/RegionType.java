/**
 * Whether a region request builds a static map area or a dynamic (instanced) one.
 */
public enum RegionType {
	STATIC,
	DYNAMIC;

	// The code doesn't show what reads the cursor setting; the last one the server sent is kept.
	static int cursorTarget = -1;
	static boolean cursorShown;

	/**
	 * Overwrites both fields together; until the first call, cursorTarget stays -1 and cursorShown
	 * stays false.
	 */
	static void setCursor(int target, boolean shown, int dummy) {
		cursorTarget = target;
		cursorShown = shown;
	}

}
