public class CameraTimers {
	//@@scene-gen-begin
	public static int sharedCounter;
	//@@scene-gen-end
}
