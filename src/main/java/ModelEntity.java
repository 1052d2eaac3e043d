/**
 * Scene entity fixed on one tile that draws one model: a placed loc. It keeps the facing state of
 * its shape and rotation and the level whose tile grids its model is fitted to.
 */
public abstract class ModelEntity extends SceneEntity {
	// Index of the tile grids the model is fitted to: the render plane it was placed on.
	byte level;

	ModelEntity(Scene scene, int x, int y, int z, int plane, int renderPlane, int facing) {
		super(scene);
		// Each int is narrowed to a byte, so values above 127 wrap: 130 becomes -126.
		this.plane = (byte) plane;
		this.renderPlane = (byte) renderPlane;
		// level takes renderPlane, not plane, so the two are equal until something changes one of
		// them.
		this.level = (byte) renderPlane;
		this.facing = (byte) facing;
		// A new Vector3 is built from the three ints, so the position shares nothing with the
		// caller.
		setPosition(new Vector3(x, y, z));
	}

	/** Where the entity stands: its position and orientation. */
	public Entity getPosition() {
		// Returns the inherited entity field itself, which is a reference to the live object
		// rather than a copy.
		return entity;
	}

	/**
	 * Every member from here on except getHitbox is abstract, so a concrete loc class must supply
	 * all of them.
	 */
	public abstract int getModelHeight();
	abstract boolean isNotAnimating(int dummy);
	abstract boolean isModelLoaded(byte dummy);
	public abstract int getModelSize(int dummy);
	/**
	 * hitTestModel, hitTestModelAlt and hitTestModelBounds take the same x and y; only the first
	 * also takes a byte.
	 */
	abstract boolean hitTestModel(Renderer renderer, int x, int y, byte dummy);
	abstract ObjectCollisionChecker createAnimationFrame(Renderer renderer, int dummy);
	abstract void noOpUpdate(Renderer renderer, int dummy);
	abstract void resetCulling();
	abstract boolean isCullingDisabled(byte dummy);
	abstract void attachModelFromEntity(Renderer renderer, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean blend, int dummy);
	abstract boolean hasModelFlag();
	public abstract int getLocIdParam(int dummy);
	public abstract int getSizeY(int dummy);
	public abstract int getSizeX(int dummy);
	public abstract void releaseModel(int dummy);
	public abstract boolean needsSpriteLoadFlag(int dummy);
	public abstract void drawPendingSprite(Renderer renderer, int dummy);
	public abstract int getLocIdA();
	public abstract int getLocIdB();
	public abstract int getSizeYA();
	abstract void resetCullingB(int dummy);
	public abstract int getSizeYB();
	public abstract int getSizeXA();
	public abstract int getSizeXD();
	public abstract int getSizeYD();
	abstract void resetCullingF();
	public abstract void releaseModelB();
	public abstract boolean needsSpriteLoadB();
	public abstract int getSizeYC();
	public abstract boolean needsSpriteLoadC();
	public abstract void drawPendingSpriteB(Renderer renderer);
	public abstract void drawPendingSpriteC(Renderer renderer);
	public abstract void drawPendingSpriteD(Renderer renderer, byte dummy);
	public abstract void drawPendingSpriteE(Renderer renderer);
	public abstract boolean needsSpriteLoadD();
	abstract ObjectCollisionChecker createTransformA(Renderer renderer);
	abstract ObjectCollisionChecker createTransformB(Renderer renderer);
	abstract boolean isAnimationStopped();
	public abstract CircularHitbox getRenderBuffer(Renderer renderer, byte dummy);
	/**
	 * Answers the SceneEntity hitbox query through the subclass's getRenderBuffer and passes the
	 * byte on, so a subclass implements only the buffer and both names give the same result.
	 */
	@Override
	CircularHitbox getHitbox(Renderer renderer, byte dummy) {
		return getRenderBuffer(renderer, dummy);
	}
	public abstract CircularHitbox getRenderBufferB(Renderer renderer);
	public abstract void drawPendingSpriteF(Renderer renderer);
	public abstract void drawPendingSpriteG(Renderer renderer);
	abstract boolean hitTestModelAlt(Renderer renderer, int x, int y);
	abstract boolean hitTestModelBounds(Renderer renderer, int x, int y);
	abstract boolean hasCullingFlag();
	abstract void attachModelFromEntityB(Renderer renderer, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean blend);
	abstract void attachModelFromEntityC(Renderer renderer, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean blend);
	public abstract void drawPendingSpriteI(Renderer renderer);
	abstract boolean isAnimationFinished();
	abstract void noOpSkip(Renderer renderer);
	abstract boolean isAnimationComplete();
	abstract void noOpPrepare(Renderer renderer);
	public abstract void releaseModelC();
	abstract void noOpTick(Renderer renderer);
	abstract void resetCullingC();
	abstract void resetCullingD();
	abstract void resetCullingE();
	public abstract int getSizeXB();
	abstract boolean isNotAnimatingB();
	abstract boolean isAnimationDone();
	public abstract void drawPendingSpriteH(Renderer renderer);
}
