public class LoadingTask {
	// What this does the code does not show.
	public static void advance(Renderer arg0, ObjectDecoder arg1, int arg2) {
	}
}
