public class ElevationStart {
	//@@scene-gen-begin
	public static int value;
	//@@scene-gen-end
}
