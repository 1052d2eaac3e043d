/**
 * Reads the base spawn record by handing the buffer straight to MapObjectSpawn.decode.
 */
public class SpawnDecoder {
	/** Reads the base record every spawn kind starts with. */
	public static MapObjectSpawn decodeBase(RSByteBuffer buffer, int dummy) {
		return MapObjectSpawn.decode(buffer);
	}
}
