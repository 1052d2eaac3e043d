/**
 * Scene entity lying on the ground of one tile; groundPlane picks the height map it sits on.
 */
public abstract class GroundEntity extends SceneEntity {

	GroundEntity(Scene scene, int plane, int x, int y, int z, int groundPlane) {
		super(scene, plane, x, y, z, groundPlane);
	}

	//@@scene-gen-begin
	int getHeightBias() {
		return 0;
	}
	void prepareDraw(Renderer renderer) {
	}
	boolean isAnimated(byte ignored) {
		return false;
	}
	CircularHitbox getHitbox(Renderer renderer, byte ignored) {
		return null;
	}
	boolean hasAnimatedModel() {
		return false;
	}
	ObjectCollisionChecker draw(Renderer renderer, int ignored) {
		return null;
	}
	void preloadModels(Renderer renderer, int ignored) {
	}
	int getMaxExtent(int ignored) {
		return 0;
	}
	int getTopHeight() {
		return 0;
	}
	int getStackHeight(byte ignored) {
		return 0;
	}
	boolean isSolid() {
		return false;
	}
	int getSurfaceHeight() {
		return 0;
	}
	boolean blocksMovement() {
		return false;
	}
	boolean castsShadow() {
		return false;
	}
	int getDrawHeight() {
		return 0;
	}
	CircularHitbox createHitbox(Renderer renderer) {
		return null;
	}
	int getCollisionHeight() {
		return 0;
	}
	boolean isOccluder(int ignored) {
		return false;
	}
	boolean hitTest(Renderer renderer, int x, int y, byte ignored) {
		return false;
	}
	ObjectCollisionChecker drawModels(Renderer renderer) {
		return null;
	}
	ObjectCollisionChecker renderModels(Renderer renderer) {
		return null;
	}
	boolean containsScreenPoint(Renderer renderer, int x, int y) {
		return false;
	}
	boolean isPointOver(Renderer renderer, int x, int y) {
		return false;
	}
	boolean requiresAnimation() {
		return false;
	}
	void updateModels(Renderer renderer) {
	}
	int getBaseHeight(int ignored) {
		return 0;
	}
	void releaseModels(Renderer renderer) {
	}
	boolean isDecoration() {
		return false;
	}
	int computeMaxExtent() {
		return 0;
	}
	//@@scene-gen-end
}
