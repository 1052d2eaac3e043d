/**
 * A scene entity that stands on tiles and animates: the shared base of players, npcs and
 * projectiles.
 */
public abstract class Actor extends SceneEntity {
	// Draw priority against other entities on the same tile.
	public int basePriority;

	Actor(Scene scene) {
		super(scene);
	}

	Actor(Scene scene, int basePriority) {
		super(scene);
		this.basePriority = basePriority;
	}

	Actor(Scene scene, int plane, int renderPlane, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, boolean castsShadow, byte facing) {
		super(scene, plane, renderPlane, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, castsShadow, facing);
	}

	//@@scene-gen-begin
	public int getAnimationId(byte arg0) {
		return 0;
	}
	public int getBaseAnimations(int arg0) {
		return 0;
	}
	public int getOffset(byte arg0) {
		return 0;
	}
	public Dimensions getOverlayInfo(int arg0) {
		return null;
	}
	public RenderDefinition getRenderDefinition(int arg0) {
		return null;
	}
	public int getRenderState() {
		return 0;
	}
	public boolean isTargetableNow(int arg0) {
		return false;
	}
	public int translate(int arg0, int arg1, boolean arg2, int arg3) {
		return 0;
	}
	public Object anchorAngles;
	public ActorAnimationState animationState;
	public Object animator;
	public Object delayedAnimators;
	public int fromX;
	public int fromY;
	public boolean hidden;
	public int moveEndCycle;
	public int moveStartCycle;
	public Object orientation;
	public int[] overlayLinkedIds;
	public int[] overlayObjectIds;
	public int[] overlayStart;
	public int[] overlayTextIdsA;
	public int[] overlayTextIdsB;
	public int pathIndex;
	public int pendingCount;
	public int pendingSteps;
	public int pendingTicks;
	public int queuedAnimations;
	public int regionId;
	public int respawnTicks;
	public Object segments;
	public Object spotAnimSlots;
	public StanceAnimator stanceAnimator;
	public int startTick;
	public int targetTick;
	public int team;
	public int tileX;
	public int tileY;
	public int toX;
	public int toY;
	public void setPath(int arg0, boolean arg1, byte arg2) {
	}
	public static void addSoundSource(int arg0, int arg1, int arg2, int arg3, Object arg4, Object arg5, NpcEntity arg6, byte arg7) {
	}
	public void setBaseSize(int arg0, int arg1) {
	}
	public void setTranslation(Vector3 arg0) {
	}
	public int index;
	public Object particleSystem;
	public Object poseAnimation;
	public ObjectDefinition getStanceDefinition(int arg0) {
		return null;
	}
	public boolean modelPrepared;
	public Object models;
	public int pitch;
	public int roll;
	public int verticalOffset;
	public Object animation;
	public int tintAmount;
	public int tintStartCycle;
	public int tintEndCycle;
	public int extraAnimations;
	public int extraAnimationData;
	public int modelHeight;
	public void applyModelBounds(Model arg0, int arg1) {
	}
	public void computeGroundAlignment(int arg0, int arg1, int arg2, int arg3, int arg4, byte arg5) {
	}
	public int tintHue;
	public int tintSaturation;
	public int tintLightness;
	public void prepareAttachedModels(Renderer arg0, ObjectDefinition arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
	}
	public int pendingAnimation;
	public int stepCounter;
	public int stepDelay;
	public Object nameTag;
	public Object scene;
	public int groundHeightOffset;
	public int renderedExtras;
	public Object pickSlots;
	public int lastDrawCycle;
	public int[] pathMoveTypes;
	public void moveTo(Vector3 arg0) {
	}
	public void renderModels(Renderer arg0, Object arg1, Transform2 arg2, boolean arg3, int arg4) {
	}
	//@@scene-gen-end
}
