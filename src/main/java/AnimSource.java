public class AnimSource {
	//@@scene-gen-begin
	public static int instance;
	//@@scene-gen-end
}
