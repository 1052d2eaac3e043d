public class SpawnDecoder {
	//@@scene-gen-begin
	public static MapObjectSpawn decodeBase(RSByteBuffer arg0, int arg1) {
		return null;
	}
	//@@scene-gen-end
}
