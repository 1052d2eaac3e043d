/**
 * Anything placed in the scene graph: its scene, its plane and render plane, its position and
 * orientation, and the bounding boxes of the models it drew last.
 */
public abstract class SceneEntity implements MovingEntity, LocationObject {
	public Scene definition;
	/**
	 * Both planes are bytes: the constructors cast ints, so values past 127 wrap. The six-argument
	 * constructor makes renderPlane equal plane; the others may set it apart.
	 */
	public byte plane;
	public byte renderPlane;
	// One box per drawn model slot; slot 0 holds the main model.
	public BoundingBox[] boundingBoxes;
	// Tile bounds of the footprint: min x, max x, min z, max z.
	public int boundsA;
	public int boundsB;
	public int boundsC;
	public int boundsD;
	/**
	 * Only the twelve-argument constructor sets castsShadow; otherwise it stays false.
	 */
	public boolean castsShadow;
	/**
	 * Set by the twelve-argument constructor and by SceneObjectEntity; zero otherwise.
	 */
	public byte facing;
	/**
	 * Only the six-argument constructor sets groundPlane; zero otherwise.
	 */
	public int groundPlane;
	/**
	 * One Entity holds position and rotation; getTransform, getEntity and getLocation all return
	 * this same instance, so a change made through one is seen by all.
	 */
	final Entity entity = new Entity();
	// Text shown over the entity, and how long it stays.
	public String overheadText;
	public int overheadTextColour;
	public int overheadTextEffect;
	public int overheadTextDuration;
	/**
	 * Reused by every getWorldTransform call, so a returned matrix is overwritten by the next
	 * call.
	 */
	final Transform2 worldTransform = new Transform2();

	/**
	 * Every constructor runs this first, so boundingBoxes holds at least one box before any other
	 * field is set.
	 */
	SceneEntity(Scene definition) {
		this.definition = definition;
		ensurePickSlots(1, (byte) 0);
	}

	/**
	 * Grows boundingBoxes to at least count slots, keeping the boxes already there.
	 */
	final void ensurePickSlots(int count, byte dummy) {
		// The new array has exactly count slots: a smaller count drops the boxes past it, count 0
		// leaves it empty and a negative count throws NegativeArraySizeException. Example: 1 box
		// and count 3 keeps box 0 and adds two new ones.
		BoundingBox[] boxes = new BoundingBox[count];
		if (boundingBoxes != null) {
			// Copies references, so kept slots hold the very same BoundingBox objects.
			System.arraycopy(boundingBoxes, 0, boxes, 0, Math.min(count, boundingBoxes.length));
		}
		for (int i = 0; i < count; i++) {
			// Only empty slots get a new box, so kept boxes keep their state; dummy is never read.
			if (boxes[i] == null) {
				boxes[i] = new BoundingBox();
			}
		}
		boundingBoxes = boxes;
	}

	/**
	 * Sets the footprint bounds, shadow and facing; groundPlane stays 0. The position goes last,
	 * into the shared entity.
	 */
	SceneEntity(Scene definition, int plane, int renderPlane, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, boolean castsShadow, byte facing) {
		this(definition);
		this.plane = (byte) plane;
		this.renderPlane = (byte) renderPlane;
		boundsA = minTileX;
		boundsB = maxTileX;
		boundsC = minTileZ;
		boundsD = maxTileZ;
		this.castsShadow = castsShadow;
		this.facing = facing;
		setPosition(new Vector3(x, y, z));
	}

	/**
	 * renderPlane is made equal to plane; bounds, shadow and facing stay zero or false.
	 */
	SceneEntity(Scene definition, int plane, int x, int y, int z, int groundPlane) {
		this(definition);
		this.plane = (byte) plane;
		this.renderPlane = (byte) plane;
		this.groundPlane = groundPlane;
		setPosition(new Vector3(x, y, z));
	}

	/**
	 * Overwrites any text shown before; dummy is ignored, and nothing here counts the duration
	 * down or clears the text.
	 */
	public void displayText(String text, int colour, int effect, int duration, int dummy) {
		overheadText = text;
		overheadTextColour = colour;
		overheadTextEffect = effect;
		overheadTextDuration = duration;
	}

	public Entity getTransform() {
		return entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public Entity getLocation() {
		return entity;
	}

	/**
	 * entity is final, so this goes through Entity.set and the same instance stays in place for
	 * earlier callers.
	 */
	public void setEntity(Entity other) {
		entity.set(other);
	}

	/**
	 * Only the position is written; the rotation held in entity is left as it was.
	 */
	public void setPosition(Vector3 position) {
		entity.position.set(position);
	}

	/**
	 * The rotation and position as one matrix, rebuilt on each call.
	 */
	public Transform2 getWorldTransform() {
		// Rebuilt on every call so it follows any change to rotation or position since the last
		// one.
		entity.toTransform(worldTransform);
		return worldTransform;
	}

	// Draw and pick hooks that SceneObject overrides; the other entity families (Player, the
	// placed, ground and spanning entities) override their own names for them. Nothing calls
	// these base forms.
	void refreshModelA(Renderer renderer, int unused) {
	}
	/**
	 * Base answers are false, 0, null or nothing: an entity that overrides none of them answers
	 * false to isVisible, isPickable and isInteractable.
	 */
	int getType() {
		return 0;
	}
	boolean isVisible(byte unused) {
		return false;
	}
	boolean canInteractA() {
		return false;
	}
	CircularHitbox getShadowModel(Renderer renderer, byte unused) {
		return null;
	}
	// The hitbox the particle culling tests against the objects of a tile; the ground entities
	// override this name, the model and placed entities answer through getRenderBuffer and the
	// others through getShadowModel.
	CircularHitbox getHitbox(Renderer renderer, byte unused) {
		// Falls back to getShadowModel, so a subclass overriding only that one answers here too;
		// the base result is null.
		return getShadowModel(renderer, unused);
	}
	int getHeightOffset(byte unused) {
		return 0;
	}
	ObjectCollisionChecker buildModelB(Renderer renderer, int unused) {
		return null;
	}
	int getDefinitionId() {
		return 0;
	}
	int getTypeB() {
		return 0;
	}
	boolean hitTestMenu(Renderer renderer, int x, int y, byte unused) {
		return false;
	}
	boolean isAttackable(byte unused) {
		return false;
	}
	void rejectInteractionA() {
	}
	void rejectInteractionB(int unused) {
	}
	int getDefinitionIdB(int unused) {
		return 0;
	}
	boolean isAnimatableAlt() {
		return false;
	}
	int getTypeC(int unused) {
		return 0;
	}
	void reset(int unused) {
	}
	boolean isInteractable(int unused) {
		return false;
	}
	int getNegatedHeightA() {
		return 0;
	}
	int getDefinitionIdC() {
		return 0;
	}
	void renderAnimated(Renderer renderer) {
	}
	int getTypeD() {
		return 0;
	}
	int getTypeE() {
		return 0;
	}
	int getTypeF() {
		return 0;
	}
	boolean hitTestInteract(Renderer renderer, int x, int y) {
		return false;
	}
	boolean isAnimatableB() {
		return false;
	}
	int getVariantA() {
		return 0;
	}
	int getVariantB() {
		return 0;
	}
	void clearPoseA(Renderer renderer, byte unused) {
	}
	void onLoad() {
	}
	void renderOverlay(Renderer renderer) {
	}
	boolean isAnimatableC() {
		return false;
	}
	void rejectInteractionI(Renderer renderer, SceneElement element, int x, int y, int z, boolean flag) {
	}
	void refreshModelB(Renderer renderer) {
	}
	void refreshModelC(Renderer renderer) {
	}
	void onUnload() {
	}
	void refreshModelD(Renderer renderer) {
	}
	boolean isTargetable() {
		return false;
	}
	boolean isPickable() {
		return false;
	}
	void clearPoseB(Renderer renderer) {
	}
	void renderAnimatedB(Renderer renderer) {
	}
	int getModelHeightA(int unused) {
		return 0;
	}
	int getTypeG(int unused) {
		return 0;
	}
	CircularHitbox getFloorOverlay(Renderer renderer) {
		return null;
	}
	int getModelHeightB() {
		return 0;
	}
	int getNegatedHeightB() {
		return 0;
	}
	int getNegatedHeightC() {
		return 0;
	}
	int getNegatedHeightD() {
		return 0;
	}
	ObjectCollisionChecker buildModelC(Renderer renderer) {
		return null;
	}
	ObjectCollisionChecker buildModelA(Renderer renderer) {
		return null;
	}
	boolean isInteractableB() {
		return false;
	}
	boolean isAnimatableD(int unused) {
		return false;
	}
	boolean canDrawSilhouette() {
		return false;
	}
	void rejectInteractionJ(Renderer renderer, SceneElement element, int x, int y, int z, boolean flag) {
	}
	void clearPoseC(Renderer renderer) {
	}
	void clearPoseD(Renderer renderer) {
	}
	boolean isVisibleB() {
		return false;
	}
	boolean isVisibleC() {
		return false;
	}
	boolean hitTestObject(Renderer renderer, int x, int y) {
		return false;
	}
	void refreshModelE(Renderer renderer) {
	}
	void rejectInteractionE(Renderer renderer, SceneElement element, int x, int y, int z, boolean flag, int unused) {
	}
	void rejectInteractionC() {
	}
	void rejectInteractionD() {
	}
	void rejectInteractionG() {
	}
	void renderWithLayer(Renderer renderer, int unused) {
	}
	void rejectInteractionF() {
	}
	// Movement and route hooks that StaticSceneEntity and WallSceneEntity override; nothing calls
	// these base forms.
	void reset() {
	}
	void clearPath() {
	}
	/**
	 * Base route finders give 0 and every walk test gives false.
	 */
	boolean isRunning(byte dummy) {
		return false;
	}
	boolean isStationary() {
		return false;
	}
	void setDestination(Renderer renderer, SceneEntity other, int type, int dest_x, int dest_y, boolean flag) {
	}
	void setDestinationAlt(Renderer renderer, SceneEntity other, int type, int x, int y, boolean flag) {
	}
	void queueMove(Renderer renderer, SceneEntity other, int type, int x, int y, boolean flag, int dummy) {
	}
	void halt() {
	}
	void cancel() {
	}
	void stop() {
	}
	void setStepCount(int count) {
	}
	int findRoute(RouteNode[] nodes) {
		return 0;
	}
	int findRouteToward(RouteNode[] nodes, int dummy) {
		return 0;
	}
	boolean isWalkable(int dummy) {
		return false;
	}
	boolean isWalkableHere() {
		return false;
	}
	boolean canMoveTo(Renderer renderer, int dummy) {
		return false;
	}
	boolean canMoveFrom(Renderer renderer) {
		return false;
	}
	boolean canMoveInto(Renderer renderer) {
		return false;
	}
	/**
	 * dummy is ignored and mode is stored with no range check.
	 */
	public void setRenderMode(int mode, byte dummy) {
		renderMode = mode;
	}
	// The pick slots under the name the ground item pile sets them by: one a model it draws.
	public void setInteractionFlags(int flags, byte dummy) {
		// flags is used as the slot count, so boundingBoxes ends with exactly flags boxes,
		// dropping any past it.
		ensurePickSlots(flags, dummy);
	}
	/**
	 * Zero until setRenderMode writes it.
	 */
	public int renderMode;
}
