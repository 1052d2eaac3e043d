public class ResetHandler {
	public static void resetClientState(int arg0) {
	}
}
