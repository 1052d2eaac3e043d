/**
 * A spot animation placed on a tile by the server: the tile-bound animated object (AnimatedObject)
 * under the name the packet handler and SpotAnimNode use.
 */
public class SpotAnimEntity extends AnimatedObject {
	/**
	 * Hands every argument unchanged to AnimatedObject; this class adds no fields.
	 */
	public SpotAnimEntity(Scene scene, int id, int sequenceOffset, int plane, int layer, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, int delay, boolean overrideMode) {
		super(scene, id, sequenceOffset, plane, layer, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, delay, overrideMode);
	}

	/** The scene draws it through the build that draws its model. */
	@Override
	ObjectCollisionChecker buildModelB(Renderer renderer, int unused) {
		// Passes its int through unchanged, so this build returns whatever buildCollision returns
		// for the same arguments.
		return buildCollision(renderer, unused);
	}

	/** Stops it when the server clears the tile: its particle effects are paused. */
	public void stop(byte dummy) {
		// The byte is passed straight on to releaseAnimator.
		releaseAnimator(dummy);
	}
}
