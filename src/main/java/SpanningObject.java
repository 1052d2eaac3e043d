/**
 * Scene entity covering a rectangle of tiles.
 */
public abstract class SpanningObject extends SceneEntity {

	SpanningObject(Scene scene, int plane, int renderPlane, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, boolean castsShadow, byte facing) {
		super(scene, plane, renderPlane, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, castsShadow, facing);
	}

	//@@scene-gen-begin
	boolean isActive() {
		return false;
	}
	boolean isBusy(int i) {
		return false;
	}
	boolean isReady(byte i) {
		return false;
	}
	void refreshModel(Renderer renderer) {
	}
	void clearModel() {
	}
	ObjectCollisionChecker buildCollision(Renderer renderer, int i) {
		return null;
	}
	int getCurrentFrame(int i) {
		return 0;
	}
	boolean isBlocked(Renderer renderer, int i, int j, byte unused) {
		return false;
	}
	boolean isSolid(byte i) {
		return false;
	}
	void applyEffect(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag, int unused) {
	}
	boolean isInteractive() {
		return false;
	}
	void updateModel(Renderer renderer) {
	}
	boolean isMovable() {
		return false;
	}
	int getFrame() {
		return 0;
	}
	CircularHitbox getHitbox(Renderer renderer) {
		return null;
	}
	ObjectCollisionChecker buildCollisionFast(Renderer renderer) {
		return null;
	}
	ObjectCollisionChecker buildCollisionSlow(Renderer renderer) {
		return null;
	}
	boolean isPlaceable(Renderer renderer, int i, int j) {
		return false;
	}
	void resetState(int i) {
	}
	boolean isFlat() {
		return false;
	}
	void attach(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag) {
	}
	void detach(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag) {
	}
	boolean isVisible() {
		return false;
	}
	boolean isRendering() {
		return false;
	}
	boolean isOverlapping(Renderer renderer, int i, int j) {
		return false;
	}
	void clearModelState() {
	}
	void clearModelData() {
	}
	void prepareModel(Renderer renderer) {
	}
	void clearBuffers() {
	}
	void clearCache() {
	}
	boolean isCollidable() {
		return false;
	}
	CircularHitbox getHitboxAlt(Renderer renderer, byte i) {
		return null;
	}
	void updateModelAlt(Renderer renderer, int i) {
	}
	//@@scene-gen-end
}
