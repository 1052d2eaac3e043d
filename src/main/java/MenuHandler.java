/**
 * A screen mode the display offers; scripts look one up by its two sizes.
 */
public class MenuHandler {
	/** Stored scaled, read with 1358077681. */
	int counter;
	/** Stored scaled, read with -1513444067. */
	int x;
	/** The cursor id last applied (-1 for the system cursor). */
	static int appliedCursorId = -1;

	/** The code shows no cursor images or how one is set on the canvas; the id is only kept. */
	static void applyCursor(int cursorId, byte dummy) {
		// Only this static changes, so each call overwrites the last value; the dummy byte is
		// never read and any int, including -1, is kept as given.
		appliedCursorId = cursorId;
	}

	/** Applies the default cursor when the world is reset: the same step as applyCursor. */
	static void refreshMenu(int cursorId, byte dummy) {
		// Forwards unchanged, so a world reset leaves appliedCursorId exactly as a direct
		// applyCursor call would.
		applyCursor(cursorId, dummy);
	}

	/** The same frame step as applyCursor, under the name the toolkit frame uses. */
	static void applyFrame(int cursorId, byte dummy) {
		applyCursor(cursorId, dummy);
	}
}
