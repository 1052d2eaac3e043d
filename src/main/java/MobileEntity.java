/**
 * A movable scene actor. On top of Actor it adds spawn bookkeeping, a facing target and a turn
 * helper, and it gives a default for each of the many hooks that subclasses override. Every
 * default is neutral: it returns false, zero or null, or does nothing, so a hook that a subclass
 * leaves alone has no effect. Only setOrientation, getHeightOffset and hitTestMenu do work, each
 * by calling another member. The three constructors pass their arguments straight to Actor.
 */
public abstract class MobileEntity extends Actor {

	// Set by the object spawner: the plane, game cycle and order of the spawn.
	public int spawnLevel;
	public int spawnTick;
	public int spawnOrder;

	MobileEntity(Scene scene) {
		super(scene);
	}

	MobileEntity(Scene scene, int basePriority) {
		super(scene, basePriority);
	}

	/**
	 * All twelve values go to Actor unchanged, with facing still a byte; nothing is stored in this
	 * class.
	 */
	MobileEntity(Scene scene, int plane, int renderPlane, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, boolean castsShadow, byte facing) {
		super(scene, plane, renderPlane, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, castsShadow, facing);
	}

	// Hooks that NpcEntity and Projectile override, each under its own names; nothing calls
	// these base forms except where noted.
	/**
	 * Turns the entity to face angle; with immediate it faces it at once instead of turning
	 * towards it over the next ticks.
	 */
	public void setOrientation(int angle, boolean immediate, byte dummy) {
		// Runs in both cases; immediate only adds the reset below, and the dummy byte is never
		// read.
		turnTo(angle, 0);
		if (immediate) {
			// Comes after turnTo, so the snap uses whatever targetAngle that call leaves rather
			// than the previous one.
			orientation.resetAngle(targetAngle, 0);
		}
	}

	boolean isTargetable() {
		return false;
	}
	/**
	 * Returns null, not an empty checker, so a caller of the base form must test for null before
	 * use.
	 */
	CollisionChecker createRenderable(Renderer renderer, int unused) {
		return null;
	}
	void drawOverlay(Renderer renderer, int unused) {
	}
	void unsupportedDrawA(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag) {
	}
	int getSizeX(int unused) {
		return 0;
	}
	CircularHitbox getAttachment(Renderer renderer, byte unused) {
		return null;
	}
	int getHeight(short unused) {
		return 0;
	}
	// Tiles across the footprint; NpcEntity reads it from its definition.
	int getHeightOffset(int unused) {
		// The (byte) 0 selects getSize's byte overload; the int argument is ignored.
		return getSize((byte) 0);
	}
	@Override
	int getHeightOffset(byte unused) {
		// The cast selects the int overload above; without it this method would call itself
		// forever.
		return getHeightOffset((int) unused);
	}
	boolean isBlocking(byte unused) {
		return false;
	}
	void unsupportedDrawB(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag, int unused) {
	}
	void unsupportedDrawC(int unused) {
	}
	CircularHitbox getAttachmentAlt(Renderer renderer) {
		return null;
	}
	int getOverrideId() {
		return 0;
	}
	int createRenderableB() {
		return 0;
	}
	int getAnimationIdD() {
		return 0;
	}
	boolean checkHitA(Renderer renderer, int localx, int localy) {
		return false;
	}
	// The scene menu's hit test, which NpcEntity answers under the name checkHitA.
	@Override
	boolean hitTestMenu(Renderer renderer, int x, int y, byte unused) {
		// The byte is dropped and x, y pass through as checkHitA's localx and localy, so an entity
		// that overrides only checkHitA still answers menu hit tests.
		return checkHitA(renderer, x, y);
	}
	CollisionChecker createRenderableC(Renderer renderer) {
		return null;
	}
	boolean checkHitB(Renderer renderer, int x, int y) {
		return false;
	}
	boolean isStatic() {
		return false;
	}
	boolean isTargetableAlt() {
		return false;
	}
	// NpcEntity falls back here when its definitions give -1; nothing else shows another value.
	int getDecorOffset(byte unused) {
		return 0;
	}
	int getRenderPriorityA() {
		return 0;
	}
	int getRenderPriorityB() {
		return 0;
	}
	int getFootprintHeightA() {
		return 0;
	}
	int getFootprintHeightB() {
		return 0;
	}
	boolean isTargetableAltB() {
		return false;
	}
	boolean checkHitC(Renderer renderer, int x, int y, byte unused) {
		return false;
	}
	int getAnimationIdB() {
		return 0;
	}
	Dimensions getOverlayInfoB() {
		return null;
	}
	int getFloorLevel() {
		return 0;
	}
	void drawOverlayC(Renderer renderer) {
	}
	void unsupportedDrawE(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag) {
	}
	void drawOverlayD(Renderer renderer) {
	}
	void unsupportedDrawF() {
	}
	void unsupportedDrawG() {
	}
	void unsupportedDrawI() {
	}
	void unsupportedDrawH() {
	}
	int getHeightOffsetA() {
		return 0;
	}
	int getSizeZ(byte unused) {
		return 0;
	}
	CollisionChecker createRenderableB(Renderer renderer) {
		return null;
	}
	void drawOverlayB(Renderer renderer) {
	}
	void unsupportedDrawD() {
	}
	boolean isFinished(byte dummy) {
		return false;
	}
	boolean isInteractable(int dummy) {
		return false;
	}
	/**
	 * Null means the base form gives no model; createModelDefault and createModelWithOffset answer
	 * the same way.
	 */
	RenderResult createModel(Renderer toolkit) {
		return null;
	}
	RenderResult createModelDefault(Renderer toolkit) {
		return null;
	}
	/**
	 * Returns null, as getAttachment and getAttachmentAlt do, so callers of any CircularHitbox
	 * hook must allow for null.
	 */
	CircularHitbox getSpotAnimationInfo(Renderer gl, byte dummy) {
		return null;
	}
	void throwUnsupported1() {
	}
	void throwUnsupported2() {
	}
	void throwUnsupported3(int dummy) {
	}
	boolean isAnimated() {
		return false;
	}
	int getHeightAt(int dummy) {
		return 0;
	}
	boolean canBeHit(Renderer toolkit, int x, int y, byte dummy) {
		return false;
	}
	boolean isHidden(byte dummy) {
		return false;
	}
	boolean canMove() {
		return false;
	}
	boolean hasShadow() {
		return false;
	}
	int getHeight() {
		return 0;
	}
	void throwUnsupported4(Renderer toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean enabled, int dummy) {
	}
	boolean canReach(Renderer toolkit, int x, int y) {
		return false;
	}
	boolean canPass(Renderer toolkit, int x, int y) {
		return false;
	}
	void throwUnsupported5(Renderer toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean enabled) {
	}
	void throwUnsupported6(Renderer toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean enabled) {
	}
	void syncTilePositionA() {
	}
	void syncTilePositionB() {
	}
	boolean isAnimationDone() {
		return false;
	}
	void updateModelA(Renderer toolkit) {
	}
	void updateModelB(Renderer toolkit) {
	}
	void updateModelC(Renderer toolkit) {
	}
	void updateModelD(Renderer toolkit, int dummy) {
	}
	void throwUnsupported7() {
	}
	void throwUnsupported8() {
	}
	void syncTilePositionC(int dummy) {
	}
	RenderResult createModelWithOffset(Renderer toolkit, int dummy) {
		return null;
	}
	CircularHitbox getSpotAnimationData(Renderer gl) {
		return null;
	}
	void throwUnsupported9() {
	}
	boolean isComplete() {
		return false;
	}
	/** The entity this mob faces: an npc index, or 32768 plus a player index; -1 for none. */
	public int targetIndex = -409297327;
	public int entries;
	public int variables;
}
