public class SpawnDecoder {
	// What this does the code does not show.
	public static MapObjectSpawn decodeBase(RSByteBuffer arg0, int arg1) {
		return null;
	}
}
