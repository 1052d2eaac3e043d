public class LocalPosition {
	//@@scene-gen-begin
	public static int x;
	//@@scene-gen-end
}
