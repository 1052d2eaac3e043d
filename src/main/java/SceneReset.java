public class SceneReset {
	public static void resetClientState(int arg0) {
	}
}
