/**
 * Scene entity placed over a rectangle of tiles; the bounds come min x, min z, max x, max z.
 */
public abstract class PlacedSceneEntity extends SceneEntity {

	PlacedSceneEntity(Scene scene, int plane, int renderPlane, int x, int y, int z, int minTileX, int minTileZ, int maxTileX, int maxTileZ, boolean castsShadow, byte facing) {
		super(scene, plane, renderPlane, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, castsShadow, facing);
	}

	//@@scene-gen-begin
	boolean hitTestModelAlt(RenderToolkit toolkit, int x, int y) {
		return false;
	}
	boolean isNotAnimating(int dummy) {
		return false;
	}
	boolean hitTestModel(RenderToolkit toolkit, int x, int y, byte dummy) {
		return false;
	}
	int getModelSize(int dummy) {
		return 0;
	}
	boolean isAnimationStopped() {
		return false;
	}
	CircularHitbox getRenderBuffer(RenderToolkit toolkit, byte dummy) {
		return null;
	}
	void resetCullingF() {
	}
	void noOpUpdate(RenderToolkit toolkit, int dummy) {
	}
	boolean isCullingDisabled(byte dummy) {
		return false;
	}
	void attachModelFromEntity(RenderToolkit toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean blend, int dummy) {
	}
	void resetCullingB(int dummy) {
	}
	int getLocIdParam(int dummy) {
		return 0;
	}
	int getSizeY(int dummy) {
		return 0;
	}
	int getSizeX(int dummy) {
		return 0;
	}
	void releaseModel(int dummy) {
	}
	boolean needsSpriteLoadFlag(int dummy) {
		return false;
	}
	void drawPendingSprite(RenderToolkit toolkit, int dummy) {
	}
	void drawPendingSpriteD(RenderToolkit toolkit, byte dummy) {
	}
	int getSizeYC() {
		return 0;
	}
	int getLocIdB() {
		return 0;
	}
	void releaseModelC() {
	}
	int getSizeYB() {
		return 0;
	}
	int getSizeXA() {
		return 0;
	}
	int getSizeXB() {
		return 0;
	}
	int getSizeZA() {
		return 0;
	}
	int getSizeZB() {
		return 0;
	}
	void releaseModelB() {
	}
	boolean isModelLoaded(byte dummy) {
		return false;
	}
	boolean needsSpriteLoadB() {
		return false;
	}
	boolean needsSpriteLoadC() {
		return false;
	}
	void drawPendingSpriteB(RenderToolkit toolkit) {
	}
	void drawPendingSpriteC(RenderToolkit toolkit) {
	}
	void drawPendingSpriteI(RenderToolkit toolkit) {
	}
	AnimationFrame createAnimationFrame(RenderToolkit toolkit, int dummy) {
		return null;
	}
	boolean isAnimationDone() {
		return false;
	}
	int getSizeYA() {
		return 0;
	}
	boolean isAnimationComplete() {
		return false;
	}
	int getModelHeight() {
		return 0;
	}
	CircularHitbox getRenderBufferB(RenderToolkit toolkit) {
		return null;
	}
	AnimationFrame createTransformA(RenderToolkit toolkit) {
		return null;
	}
	AnimationFrame createTransformB(RenderToolkit toolkit) {
		return null;
	}
	void drawPendingSpriteH(RenderToolkit toolkit) {
	}
	boolean hitTestModelBounds(RenderToolkit toolkit, int x, int y) {
		return false;
	}
	boolean hasCullingFlag() {
		return false;
	}
	void attachModelFromEntityB(RenderToolkit toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean blend) {
	}
	void attachModelFromEntityC(RenderToolkit toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean blend) {
	}
	void resetCullingD() {
	}
	void drawPendingSpriteF(RenderToolkit toolkit) {
	}
	void drawPendingSpriteG(RenderToolkit toolkit) {
	}
	boolean hasModelFlag() {
		return false;
	}
	boolean hasModelFlagB() {
		return false;
	}
	void noOpPrepare(RenderToolkit toolkit) {
	}
	void noOpSkip(RenderToolkit toolkit) {
	}
	void noOpTick(RenderToolkit toolkit) {
	}
	void resetCullingC() {
	}
	void drawPendingSpriteE(RenderToolkit toolkit) {
	}
	void resetCullingE() {
	}
	int getLocIdA() {
		return 0;
	}
	void resetCulling() {
	}
	boolean isAnimationFinished() {
		return false;
	}
	boolean needsSpriteLoadD() {
		return false;
	}
	//@@scene-gen-end
}
