public class LoadingTask {
	//@@scene-gen-begin
	public static void advance() {
	}
	//@@scene-gen-end
}
