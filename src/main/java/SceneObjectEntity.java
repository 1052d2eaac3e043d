/**
 * Scene entity fixed on one tile, with the facing state of its shape and rotation.
 */
public abstract class SceneObjectEntity extends SceneEntity {

	/**
	 * Sets plane, render plane and facing directly, with byte casts that wrap values past 127;
	 * bounds, shadow and groundPlane stay zero. super gives the entity its one bounding box.
	 */
	SceneObjectEntity(Scene scene, int x, int y, int z, int plane, int renderPlane, int facing) {
		super(scene);
		this.plane = (byte) plane;
		this.renderPlane = (byte) renderPlane;
		this.facing = (byte) facing;
		setPosition(new Vector3(x, y, z));
	}

	/**
	 * Every concrete subclass must implement all of the abstract methods below; none has a body
	 * here, and nothing in this class calls them.
	 */
	abstract boolean isEmptyA(int unused);
	abstract boolean isRenderableA(byte unused);
	/**
	 * Returns CircularHitbox, the type SceneEntity's getHitbox and getShadowModel give;
	 * getModelCopy further down shares that type.
	 */
	public abstract CircularHitbox getModel(Renderer renderer, byte unused);
	abstract void unsupportedOpA();
	public abstract int getRotation(byte unused);
	abstract boolean isClearAt(Renderer renderer, int x, int y, byte unused);
	abstract void markFootprint(Renderer renderer, int unused);
	abstract boolean isSkipped(byte unused);
	public abstract void onTickA();
	abstract void unsupportedOpB(int unused);
	public abstract int getSizeX(int unused);
	public abstract int getSizeY(int unused);
	/**
	 * Returns CollisionChecker, while SceneEntity's buildModelA, buildModelB and buildModelC
	 * return ObjectCollisionChecker; these are separate methods, not overrides.
	 */
	abstract CollisionChecker buildModel(Renderer renderer);
	public abstract void onTick(int unused);
	public abstract void refreshA(Renderer renderer);
	public abstract void refreshB(Renderer renderer, int unused);
	public abstract int getPlane(int unused);
	/**
	 * Overload of isEmptyA(int); a subclass implements both, and each call picks one by its
	 * arguments.
	 */
	abstract boolean isEmptyA();
	public abstract int getSizeXA();
	public abstract int getSizeXB();
	public abstract boolean isReadyA(int unused);
	public abstract int getSizeYA();
	public abstract int getSizeYB();
	public abstract int getPlaneA();
	public abstract int getPlaneB();
	public abstract int getPlaneC();
	public abstract int getPlaneD();
	/**
	 * Overload of isRenderableA(byte); both forms need a body in every subclass.
	 */
	abstract boolean isRenderableA();
	public abstract boolean isReadyB();
	public abstract int getRotationA();
	public abstract boolean isReadyC();
	public abstract void refreshC(Renderer renderer);
	public abstract void onTickB();
	public abstract void refreshD(Renderer renderer);
	public abstract void refreshE(Renderer renderer);
	public abstract void refreshF(Renderer renderer);
	abstract boolean isClearAtTile(Renderer renderer, int x, int y);
	abstract boolean isEmptyB();
	abstract boolean isEmptyC();
	abstract void unsupportedOpC();
	abstract boolean isEmptyD();
	public abstract void refreshG(Renderer renderer, byte unused);
	public abstract int getRotationB();
	public abstract int getRotationC();
	public abstract int getRotationD();
	abstract CollisionChecker buildModelAlt(Renderer renderer);
	/**
	 * These take a SceneEntity where SceneEntity's rejectInteraction hooks take a SceneElement, so
	 * they do not override them.
	 */
	abstract void unsupportedOpG(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag, int unused);
	abstract boolean isClearAtPoint(Renderer renderer, int x, int y);
	public abstract int getHeightA(int unused);
	abstract boolean isEmptyE();
	abstract void unsupportedOpH(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag);
	abstract void unsupportedOpI(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag);
	public abstract void refreshH(Renderer renderer);
	public abstract void refreshI(Renderer renderer);
	public abstract CircularHitbox getModelCopy(Renderer renderer);
	public abstract int getSizeYC();
	abstract boolean isRenderableB();
	abstract void markFootprintA(Renderer renderer);
	abstract void markFootprintB(Renderer renderer);
	abstract void markFootprintC(Renderer renderer);
	abstract void unsupportedOpJ();
	public abstract boolean isReadyD();
	public abstract int getHeightB();
	abstract void unsupportedOpK();
	abstract void unsupportedOpL();
	abstract CollisionChecker buildModelForSlot(Renderer renderer, int unused);
}
