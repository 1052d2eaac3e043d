public class SceneObjectSpec {
	// What this does the code does not show.
	public static int getLoadProgress(short arg0) {
		return 0;
	}
}
