public class SpawnDecoder {
	public static MapObjectSpawn decodeBase(RSByteBuffer arg0, int arg1) {
		return null;
	}
}
