public class ClickHandler {
	// What this does the code does not show.
	public static void handleClick(int arg0, int arg1, int arg2) {
	}
}
