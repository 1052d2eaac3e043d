public class LoadingTask {
	public static void advance(Renderer arg0, ObjectDecoder arg1, int arg2) {
	}
}
