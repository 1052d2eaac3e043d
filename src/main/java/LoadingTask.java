public class LoadingTask {
	// What this does the code does not show.
	public static void advance(Renderer renderer, ObjectDecoder decoder, int dummy) {
	}
}
