public class SceneManager {
	//@@scene-gen-begin
	public static void clear(int arg0) {
	}
	//@@scene-gen-end
}
