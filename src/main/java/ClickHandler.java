public class ClickHandler {
	//@@scene-gen-begin
	public static void handleClick(int arg0, int arg1, int arg2) {
	}
	//@@scene-gen-end
}
