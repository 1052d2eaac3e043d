public class SceneLocationSub {
	// What this holds the code does not show.
	public SceneLocationSub(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
	}
}
