public abstract class PathingEntity extends MobileEntity {

	PathingEntity(Scene scene) {
		super(scene);
	}

	PathingEntity(Scene scene, int basePriority) {
		super(scene, basePriority);
	}

	public abstract int getPrayerIconIndex();
	abstract void renderAnimated(Renderer renderer);
	abstract void renderWithLayer(Renderer renderer, int layer);
	abstract void rejectInteractionA();
	public int getTileSize(byte dummy) {
		return sizeInTiles;
	}
	abstract int getAnimIdCombat(int dummy);
	public abstract int getSpotAnimId(short dummy);
	abstract boolean hitTestInteract(Renderer renderer, int x, int y);
	abstract boolean isAttackable(byte dummy);
	abstract boolean hitTestMenu(Renderer renderer, int x, int y, byte dummy);
	abstract void rejectInteractionB(int dummy);
	abstract boolean hitTestObject(Renderer renderer, int x, int y);
	public abstract Dimensions getOverheadIcon(int dummy);
	public abstract int getHealthBarOffset(byte dummy);
	public abstract CircularHitbox getFloorOverlay(Renderer renderer);
	public abstract CircularHitbox getShadowModel(Renderer renderer, byte dummy);
	abstract ObjectCollisionChecker buildModelA(Renderer renderer);
	abstract boolean canDrawSilhouette();
	abstract void drawOverlayB(Renderer renderer);
	abstract void unsupportedDrawE(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag);
	abstract void unsupportedDrawA(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag);
	abstract int getRenderPriorityA();
	abstract ObjectCollisionChecker buildModelB(Renderer renderer, int layer);
	public abstract int getPrayerIconIndexB();
	public abstract boolean canInteractA();
	public abstract boolean canInteractB();
	public abstract boolean canInteractC();
	public abstract Dimensions getNameTag();
	public abstract int getHealthBarY();
	abstract void renderOverlay(Renderer renderer);
	abstract void rejectInteractionC();
	abstract ObjectCollisionChecker buildModelC(Renderer renderer);
	abstract int getSizeLevel();
	abstract void rejectInteractionD();
	abstract void unsupportedDrawB(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag, int dummy);
	abstract void rejectInteractionF();
	public abstract boolean canInteractD(int dummy);
	public abstract int getAnimationLevel();
	abstract void rejectInteractionG();
	public int targetIndex;
	public int moveType;
	/**
	 * Queues tile (x, y) as the newest step of the walk, as NpcEntity queues its steps.
	 */
	public void addWaypoint(int x, int y, byte moveType, int dummy) {
		if (pathLength * -1416420821 < pathX.length - 1)
			pathLength += 34770051;
		for (int step = -1416420821 * pathLength; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathMoveTypes[step] = pathMoveTypes[step - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathMoveTypes[0] = moveType;
	}
	@Override
	public boolean isTargetableNow(int dummy) {
		return canInteractD(dummy);
	}
	@Override
	public Dimensions getOverlayInfo(int dummy) {
		return getOverheadIcon(dummy);
	}
}
