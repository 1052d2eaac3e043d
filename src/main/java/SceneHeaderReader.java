public class SceneHeaderReader {
	public static void read(RSByteBuffer arg0, byte arg1) {
	}
}
