/**
 * Scene entity fixed on one tile, with the facing state of its shape and rotation.
 */
public abstract class SceneObjectEntity extends SceneEntity {

	SceneObjectEntity(Scene scene, int x, int y, int z, int plane, int renderPlane, int facing) {
		super(scene);
		this.plane = (byte) plane;
		this.renderPlane = (byte) renderPlane;
		this.facing = (byte) facing;
		setPosition(new Vector3(x, y, z));
	}

	//@@scene-gen-begin
	boolean isEmptyA(int unused) {
		return false;
	}
	boolean isRenderableA(byte unused) {
		return false;
	}
	CircularHitbox getModel(Renderer renderer, byte unused) {
		return null;
	}
	void unsupportedOpA() {
	}
	int getRotation(byte unused) {
		return 0;
	}
	boolean isClearAt(Renderer renderer, int x, int y, byte unused) {
		return false;
	}
	void markFootprint(Renderer renderer, int unused) {
	}
	boolean isSkipped(byte unused) {
		return false;
	}
	void onTickA() {
	}
	void unsupportedOpB(int unused) {
	}
	int getSizeX(int unused) {
		return 0;
	}
	int getSizeY(int unused) {
		return 0;
	}
	CollisionChecker buildModel(Renderer renderer) {
		return null;
	}
	void onTick(int unused) {
	}
	void refreshA(Renderer renderer) {
	}
	void refreshB(Renderer renderer, int unused) {
	}
	int getPlane(int unused) {
		return 0;
	}
	boolean isEmptyA() {
		return false;
	}
	int getSizeXA() {
		return 0;
	}
	int getSizeXB() {
		return 0;
	}
	boolean isReadyA(int unused) {
		return false;
	}
	int getSizeYA() {
		return 0;
	}
	int getSizeYB() {
		return 0;
	}
	int getPlaneA() {
		return 0;
	}
	int getPlaneB() {
		return 0;
	}
	int getPlaneC() {
		return 0;
	}
	int getPlaneD() {
		return 0;
	}
	boolean isRenderableA() {
		return false;
	}
	boolean isReadyB() {
		return false;
	}
	int getRotationA() {
		return 0;
	}
	boolean isReadyC() {
		return false;
	}
	void refreshC(Renderer renderer) {
	}
	void onTickB() {
	}
	void refreshD(Renderer renderer) {
	}
	void refreshE(Renderer renderer) {
	}
	void refreshF(Renderer renderer) {
	}
	boolean isClearAtTile(Renderer renderer, int x, int y) {
		return false;
	}
	boolean isEmptyB() {
		return false;
	}
	boolean isEmptyC() {
		return false;
	}
	void unsupportedOpC() {
	}
	boolean isEmptyD() {
		return false;
	}
	void refreshG(Renderer renderer, byte unused) {
	}
	int getRotationB() {
		return 0;
	}
	int getRotationC() {
		return 0;
	}
	int getRotationD() {
		return 0;
	}
	CollisionChecker buildModelAlt(Renderer renderer) {
		return null;
	}
	void unsupportedOpG(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag, int unused) {
	}
	boolean isClearAtPoint(Renderer renderer, int x, int y) {
		return false;
	}
	int getHeightA(int unused) {
		return 0;
	}
	boolean isEmptyE() {
		return false;
	}
	void unsupportedOpH(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag) {
	}
	void unsupportedOpI(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag) {
	}
	void refreshH(Renderer renderer) {
	}
	void refreshI(Renderer renderer) {
	}
	CircularHitbox getModelCopy(Renderer renderer) {
		return null;
	}
	int getSizeYC() {
		return 0;
	}
	boolean isRenderableB() {
		return false;
	}
	void markFootprintA(Renderer renderer) {
	}
	void markFootprintB(Renderer renderer) {
	}
	void markFootprintC(Renderer renderer) {
	}
	void unsupportedOpJ() {
	}
	boolean isReadyD() {
		return false;
	}
	int getHeightB() {
		return 0;
	}
	void unsupportedOpK() {
	}
	void unsupportedOpL() {
	}
	CollisionChecker buildModelForSlot(Renderer renderer, int unused) {
		return null;
	}
	//@@scene-gen-end
}
