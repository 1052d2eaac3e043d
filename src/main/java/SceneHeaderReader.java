public class SceneHeaderReader {
	//@@scene-gen-begin
	public static void read(RSByteBuffer arg0, byte arg1) {
	}
	//@@scene-gen-end
}
