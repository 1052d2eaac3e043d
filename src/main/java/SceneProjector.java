/**
 * Forwards to ColorOptions.computeClickPosition with a zero offset and a false flag, passing dummy
 * along.
 */
public class SceneProjector {
	/** Projects a point at that height over the ground into client.screenPosition, or -1 when off the map or screen. */
	static void project(int level, int x, int z, int height, byte dummy) {
		ColorOptions.computeClickPosition(level, x, z, 0, height, false, dummy);
	}
}
