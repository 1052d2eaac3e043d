/**
 * A click hook that takes coordinates; as the code stands, handleClick ignores its input.
 */
public class ClickHandler {
	// What this does the code does not show.
	public static void handleClick(int x, int y, int dummy) {
	}
}
