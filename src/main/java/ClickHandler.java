public class ClickHandler {
	public static void handleClick(int arg0, int arg1, int arg2) {
	}
}
