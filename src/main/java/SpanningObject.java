/**
 * Scene entity covering a rectangle of tiles.
 */
public abstract class SpanningObject extends SceneEntity {

	/**
	 * Passes every value, including the tile bounds and facing, straight to SceneEntity; the class
	 * adds no fields of its own.
	 */
	SpanningObject(Scene scene, int plane, int renderPlane, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, boolean castsShadow, byte facing) {
		super(scene, plane, renderPlane, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, castsShadow, facing);
	}

	/**
	 * Every behaviour here is abstract, so each concrete subclass must supply all of these
	 * methods.
	 */
	abstract boolean isActive();
	abstract boolean isBusy(int i);
	abstract boolean isReady(byte i);
	abstract void refreshModel(Renderer renderer);
	abstract void clearModel();
	/**
	 * Three builders return an ObjectCollisionChecker: this one takes an extra int, while
	 * buildCollisionFast and buildCollisionSlow take only the renderer.
	 */
	abstract ObjectCollisionChecker buildCollision(Renderer renderer, int i);
	public abstract int getCurrentFrame(int i);
	abstract boolean isBlocked(Renderer renderer, int i, int j, byte unused);
	abstract boolean isSolid(byte i);
	/**
	 * applyEffect, attach and detach share the renderer, the other object, three ints and a flag;
	 * only applyEffect takes a final int as well.
	 */
	abstract void applyEffect(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag, int unused);
	abstract boolean isInteractive();
	abstract void updateModel(Renderer renderer);
	abstract boolean isMovable();
	public abstract int getFrame();
	/**
	 * getHitbox and getHitboxAlt both give a CircularHitbox; the Alt form also takes a byte.
	 */
	public abstract CircularHitbox getHitbox(Renderer renderer);
	abstract ObjectCollisionChecker buildCollisionFast(Renderer renderer);
	abstract ObjectCollisionChecker buildCollisionSlow(Renderer renderer);
	abstract boolean isPlaceable(Renderer renderer, int i, int j);
	abstract void resetState(int i);
	abstract boolean isFlat();
	abstract void attach(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag);
	abstract void detach(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag);
	abstract boolean isVisible();
	abstract boolean isRendering();
	abstract boolean isOverlapping(Renderer renderer, int i, int j);
	abstract void clearModelState();
	abstract void clearModelData();
	abstract void prepareModel(Renderer renderer);
	abstract void clearBuffers();
	abstract void clearCache();
	abstract boolean isCollidable();
	public abstract CircularHitbox getHitboxAlt(Renderer renderer, byte i);
	abstract void updateModelAlt(Renderer renderer, int i);
}
