public class CameraOffsetSetter {
	//@@scene-gen-begin
	public static void setCameraOffset(ScriptStack arg0, int arg1) {
	}
	//@@scene-gen-end
}
