public abstract class PathingEntity extends MobileEntity {

	PathingEntity(Scene scene) {
		super(scene);
	}

	PathingEntity(Scene scene, int basePriority) {
		super(scene, basePriority);
	}

	//@@scene-gen-begin
	int getPrayerIconIndex() {
		return 0;
	}
	void renderAnimated(Renderer renderer) {
	}
	void renderWithLayer(Renderer renderer, int layer) {
	}
	void rejectInteractionA() {
	}
	int getTileSize(byte dummy) {
		return 0;
	}
	int getAnimIdCombat(int dummy) {
		return 0;
	}
	int getSpotAnimId(short dummy) {
		return 0;
	}
	boolean hitTestInteract(Renderer renderer, int x, int y) {
		return false;
	}
	boolean isAttackable(byte dummy) {
		return false;
	}
	boolean hitTestMenu(Renderer renderer, int x, int y, byte dummy) {
		return false;
	}
	void rejectInteractionB(int dummy) {
	}
	boolean hitTestObject(Renderer renderer, int x, int y) {
		return false;
	}
	Dimensions getOverheadIcon(int dummy) {
		return null;
	}
	int getHealthBarOffset(byte dummy) {
		return 0;
	}
	CircularHitbox getFloorOverlay(Renderer renderer) {
		return null;
	}
	CircularHitbox getShadowModel(Renderer renderer, byte dummy) {
		return null;
	}
	ObjectCollisionChecker buildModelA(Renderer renderer) {
		return null;
	}
	boolean canDrawSilhouette() {
		return false;
	}
	void drawOverlayB(Renderer renderer) {
	}
	void unsupportedDrawE(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag) {
	}
	void unsupportedDrawA(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag) {
	}
	int getRenderPriorityA() {
		return 0;
	}
	ObjectCollisionChecker buildModelB(Renderer renderer, int layer) {
		return null;
	}
	int getPrayerIconIndexB() {
		return 0;
	}
	boolean canInteractA() {
		return false;
	}
	boolean canInteractB() {
		return false;
	}
	boolean canInteractC() {
		return false;
	}
	Dimensions getNameTag() {
		return null;
	}
	int getHealthBarY() {
		return 0;
	}
	void renderOverlay(Renderer renderer) {
	}
	void rejectInteractionC() {
	}
	ObjectCollisionChecker buildModelC(Renderer renderer) {
		return null;
	}
	int getSizeLevel() {
		return 0;
	}
	void rejectInteractionD() {
	}
	void unsupportedDrawB(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag, int dummy) {
	}
	void rejectInteractionF() {
	}
	boolean canInteractD(int dummy) {
		return false;
	}
	int getAnimationLevel() {
		return 0;
	}
	void rejectInteractionG() {
	}
	public int pathLength;
	public int targetIndex;
	//@@scene-gen-end
}
