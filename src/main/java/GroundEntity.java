/**
 * Scene entity lying on the ground of one tile; groundPlane picks the height map it sits on.
 */
public abstract class GroundEntity extends SceneEntity {

	/**
	 * Passes all six values to SceneEntity unchanged; this class adds no state of its own.
	 */
	GroundEntity(Scene scene, int plane, int x, int y, int z, int groundPlane) {
		super(scene, plane, x, y, z, groundPlane);
	}

	/**
	 * Every method below is abstract, so a concrete ground entity must supply heights, hitboxes,
	 * drawing and the flags alike.
	 */
	public abstract int getHeightBias();
	abstract void prepareDraw(Renderer renderer);
	/**
	 * The byte and int parameters named ignored belong to the signatures only; implementations
	 * receive them but need not use them.
	 */
	abstract boolean isAnimated(byte ignored);
	public abstract CircularHitbox getHitbox(Renderer renderer, byte ignored);
	abstract boolean hasAnimatedModel();
	/**
	 * draw, drawModels and renderModels each take a renderer and return an ObjectCollisionChecker.
	 */
	abstract ObjectCollisionChecker draw(Renderer renderer, int ignored);
	abstract void preloadModels(Renderer renderer, int ignored);
	abstract int getMaxExtent(int ignored);
	public abstract int getTopHeight();
	public abstract int getStackHeight(byte ignored);
	abstract boolean isSolid();
	public abstract int getSurfaceHeight();
	abstract boolean blocksMovement();
	abstract boolean castsShadow();
	public abstract int getDrawHeight();
	public abstract CircularHitbox createHitbox(Renderer renderer);
	public abstract int getCollisionHeight();
	abstract boolean isOccluder(int ignored);
	/**
	 * hitTest, containsScreenPoint and isPointOver each take a renderer and an x, y pair and
	 * answer with a boolean.
	 */
	abstract boolean hitTest(Renderer renderer, int x, int y, byte ignored);
	abstract ObjectCollisionChecker drawModels(Renderer renderer);
	abstract ObjectCollisionChecker renderModels(Renderer renderer);
	abstract boolean containsScreenPoint(Renderer renderer, int x, int y);
	abstract boolean isPointOver(Renderer renderer, int x, int y);
	abstract boolean requiresAnimation();
	abstract void updateModels(Renderer renderer);
	public abstract int getBaseHeight(int ignored);
	abstract void releaseModels(Renderer renderer);
	abstract boolean isDecoration();
	abstract int computeMaxExtent();
}
