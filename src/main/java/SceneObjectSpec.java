public class SceneObjectSpec {
	public static int getLoadProgress(short arg0) {
		return 0;
	}
}
