/**
 * Scene entity placed over a rectangle of tiles; the bounds come min x, min z, max x, max z.
 */
public abstract class PlacedSceneEntity extends SceneEntity {

	/**
	 * Takes the tile bounds as min x, min z, max x, max z, but hands them to SceneEntity as min x,
	 * max x, min z, max z. Callers must keep this constructor's order.
	 */
	PlacedSceneEntity(Scene scene, int plane, int renderPlane, int x, int y, int z, int minTileX, int minTileZ, int maxTileX, int maxTileZ, boolean castsShadow, byte facing) {
		super(scene, plane, renderPlane, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, castsShadow, facing);
	}

	/**
	 * All three hit tests (this one, hitTestModel and hitTestModelBounds) take a toolkit and an x,
	 * y pair; only hitTestModel also takes a dummy byte.
	 */
	abstract boolean hitTestModelAlt(RenderToolkit toolkit, int x, int y);
	abstract boolean isNotAnimating(int dummy);
	abstract boolean hitTestModel(RenderToolkit toolkit, int x, int y, byte dummy);
	public abstract int getModelSize(int dummy);
	abstract boolean isAnimationStopped();
	/**
	 * getHitbox delegates here whenever the renderer is a RenderToolkit, so this override alone
	 * decides the hitbox that such renderers see.
	 */
	public abstract CircularHitbox getRenderBuffer(RenderToolkit toolkit, byte dummy);
	@Override
	CircularHitbox getHitbox(Renderer renderer, byte dummy) {
		return renderer instanceof RenderToolkit ? getRenderBuffer((RenderToolkit) renderer, dummy) : null;
	}
	/**
	 * Each resetCulling variant is its own abstract method and takes no toolkit; every concrete
	 * subclass must supply all of them.
	 */
	abstract void resetCullingF();
	abstract void noOpUpdate(RenderToolkit toolkit, int dummy);
	abstract boolean isCullingDisabled(byte dummy);
	/**
	 * The three attach methods share one parameter list: a toolkit, another entity, three offsets
	 * and a blend flag. Only this one adds a trailing dummy int.
	 */
	abstract void attachModelFromEntity(RenderToolkit toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean blend, int dummy);
	abstract void resetCullingB(int dummy);
	public abstract int getLocIdParam(int dummy);
	public abstract int getSizeY(int dummy);
	public abstract int getSizeX(int dummy);
	public abstract void releaseModel(int dummy);
	public abstract boolean needsSpriteLoadFlag(int dummy);
	/**
	 * Each drawPendingSprite variant is a separate abstract method taking a toolkit, so every
	 * concrete subclass must implement all of them.
	 */
	public abstract void drawPendingSprite(RenderToolkit toolkit, int dummy);
	public abstract void drawPendingSpriteD(RenderToolkit toolkit, byte dummy);
	public abstract int getSizeYC();
	public abstract int getLocIdB();
	public abstract void releaseModelC();
	public abstract int getSizeYB();
	public abstract int getSizeXA();
	public abstract int getSizeXB();
	public abstract int getSizeZA();
	public abstract int getSizeZB();
	public abstract void releaseModelB();
	abstract boolean isModelLoaded(byte dummy);
	public abstract boolean needsSpriteLoadB();
	public abstract boolean needsSpriteLoadC();
	public abstract void drawPendingSpriteB(RenderToolkit toolkit);
	public abstract void drawPendingSpriteC(RenderToolkit toolkit);
	public abstract void drawPendingSpriteI(RenderToolkit toolkit);
	/**
	 * createAnimationFrame, createTransformA and createTransformB each build an AnimationFrame
	 * from a toolkit; only the first takes a dummy int.
	 */
	abstract AnimationFrame createAnimationFrame(RenderToolkit toolkit, int dummy);
	abstract boolean isAnimationDone();
	public abstract int getSizeYA();
	abstract boolean isAnimationComplete();
	public abstract int getModelHeight();
	public abstract CircularHitbox getRenderBufferB(RenderToolkit toolkit);
	abstract AnimationFrame createTransformA(RenderToolkit toolkit);
	abstract AnimationFrame createTransformB(RenderToolkit toolkit);
	public abstract void drawPendingSpriteH(RenderToolkit toolkit);
	abstract boolean hitTestModelBounds(RenderToolkit toolkit, int x, int y);
	abstract boolean hasCullingFlag();
	abstract void attachModelFromEntityB(RenderToolkit toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean blend);
	abstract void attachModelFromEntityC(RenderToolkit toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean blend);
	abstract void resetCullingD();
	public abstract void drawPendingSpriteF(RenderToolkit toolkit);
	public abstract void drawPendingSpriteG(RenderToolkit toolkit);
	abstract boolean hasModelFlag();
	abstract boolean hasModelFlagB();
	abstract void noOpPrepare(RenderToolkit toolkit);
	abstract void noOpSkip(RenderToolkit toolkit);
	abstract void noOpTick(RenderToolkit toolkit);
	abstract void resetCullingC();
	public abstract void drawPendingSpriteE(RenderToolkit toolkit);
	abstract void resetCullingE();
	public abstract int getLocIdA();
	abstract void resetCulling();
	abstract boolean isAnimationFinished();
	public abstract boolean needsSpriteLoadD();
}
