public class SceneHeaderReader {
	// What this does the code does not show.
	public static void read(RSByteBuffer buffer, byte dummy) {
	}
}
