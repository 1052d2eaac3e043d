public class CameraPitch {
	//@@scene-gen-begin
	public static int cacheCount;
	public static int value;
	//@@scene-gen-end
}
