/**
 * Forwards tile height queries to SpawnEntityActor.getLocalHeight.
 */
public class HeightMap {
	/**
	 * All arguments pass through unchanged, dummy included.
	 */
	public static int getTileHeight(int x, int z, int plane, byte dummy) {
		return SpawnEntityActor.getLocalHeight(x, z, plane, dummy);
	}
}
