/**
 * Holds two stateless static routing lookups. One returns the shared ByteSentinels.ALL table; the
 * other passes its arguments unchanged to EffectSet.setSharedLightParams and returns the shape it
 * gives back.
 */
public class RouteStrategies {
	/** The movement types a definition's movement byte is looked up in. */
	static ByteSentinels[] secondaryTypes(byte unused) {
		return ByteSentinels.ALL;
	}

	/** The shared shape that routes to an entity's footprint (x, y, sizeX, sizeY), entered from the sides accessFlags leave open. */
	static LocationShape entityStrategy(int x, int y, int sizeX, int sizeY, int accessFlags, int dummy) {
		return EffectSet.setSharedLightParams(x, y, sizeX, sizeY, accessFlags, dummy);
	}
}
