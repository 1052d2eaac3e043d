public class LoadingTask {
	//@@scene-gen-begin
	public static void advance(Renderer arg0, ObjectDecoder arg1, int arg2) {
	}
	//@@scene-gen-end
}
