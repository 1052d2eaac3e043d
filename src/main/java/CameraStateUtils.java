public class CameraStateUtils {
	//@@scene-gen-begin
	public static int getDeltaColorTag(int arg0, int arg1, int arg2) {
		return 0;
	}
	//@@scene-gen-end
}
