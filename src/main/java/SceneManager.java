public class SceneManager {
	public static void clear(int arg0) {
	}
}
