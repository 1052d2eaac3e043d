/**
 * Holds a model supplied by a ComponentPacketSender at a single tile of the scene. The model is
 * loaded lazily when any of the three collision builders runs. It is then positioned with a
 * scratch copy of the world transform, shifted by the height of the tile's decoration when one
 * exists. Until a load succeeds, the state queries report the object as not ready and busy;
 * afterwards they read the model. No collision builder returns a checker.
 */
public class ComponentModelObject extends SpanningObject {
	/**
	 * Used only to load the model.
	 */
	ComponentPacketSender componentSender;
	/**
	 * Null until a collision build loads it. Once set, it is never cleared, since the clear hooks
	 * are empty.
	 */
	Model model;

	@Override
	boolean isRendering() {
		// Without a model, isReady, isVisible and isRendering give false.
		if (model != null)
			return model.i();
		return false;
	}

	@Override
	boolean isBlocked(Renderer renderer, int i, int j, byte unused) {
		return false;
	}

	/**
	 * The clear, reset, attach, detach, refresh and update hooks are empty here, where
	 * AnimatedObject throws from several of them.
	 */
	@Override
	void clearModelState() {
	}

	@Override
	boolean isBusy(int i) {
		// Without a model, isBusy, isInteractive, isActive, isMovable and isCollidable give true;
		// with one, they give the negation of model.u().
		if (model != null)
			return !model.u();
		return true;
	}

	@Override
	void clearModelData() {
	}

	@Override
	void applyEffect(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag, int unused) {
	}

	@Override
	void resetState(int i) {
	}

	@Override
	ObjectCollisionChecker buildCollision(Renderer renderer, int i) {
		if (model == null)
			model = componentSender.loadModel(renderer, (byte) -75);
		if (model != null) {
			// The renderer's scratch transform is written rather than the object's own, so the
			// shift below never changes the stored world transform.
			Transform2 transform = renderer.getScratchTransform();
			Transform2 ownTransform = getWorldTransform();
			Entity entity = getEntity();
			transform.copyFrom(ownTransform);
			// Tile indices are the position shifted right by 9, 512 units per tile: x 1536 and z
			// 700 give tile [3][1].
			SceneTile tile = (definition.tiles[plane][(int) entity.position.x >> 9][(int) entity.position.z
					>> 9]);
			// Translates on y by minus the decoration's height. A null tile or decoration leaves
			// the model where it is.
			if (tile != null && tile.decor != null)
				transform.translate(0.0F, -tile.decor.height, 0.0F);
			model.applyTransform(transform, null, 0);
		}
		// Null is returned even when the model loaded.
		return null;
	}

	@Override
	void updateModelAlt(Renderer renderer, int i) {
	}

	@Override
	boolean isReady(byte i) {
		if (model != null)
			return model.i();
		return false;
	}

	@Override
	public int getCurrentFrame(int i) {
		if (model != null)
			return model.YA();
		return 0;
	}

	@Override
	boolean isInteractive() {
		if (model != null)
			return !model.u();
		return true;
	}

	@Override
	boolean isActive() {
		if (model != null)
			return !model.u();
		return true;
	}

	@Override
	boolean isMovable() {
		if (model != null)
			return !model.u();
		return true;
	}

	@Override
	boolean isCollidable() {
		if (model != null)
			return !model.u();
		return true;
	}

	@Override
	void clearModel() {
	}

	@Override
	public CircularHitbox getHitbox(Renderer renderer) {
		return null;
	}

	@Override
	ObjectCollisionChecker buildCollisionFast(Renderer renderer) {
		// Same steps as buildCollision.
		if (model == null)
			model = componentSender.loadModel(renderer, (byte) -94);
		if (model != null) {
			Transform2 transform = renderer.getScratchTransform();
			Transform2 ownTransform = getWorldTransform();
			Entity entity = getEntity();
			transform.copyFrom(ownTransform);
			SceneTile tile = (definition.tiles[plane][(int) entity.position.x >> 9][(int) entity.position.z
					>> 9]);
			if (tile != null && tile.decor != null)
				transform.translate(0.0F, -tile.decor.height, 0.0F);
			model.applyTransform(transform, null, 0);
		}
		return null;
	}

	@Override
	ObjectCollisionChecker buildCollisionSlow(Renderer renderer) {
		// Same steps as buildCollision.
		if (model == null)
			model = componentSender.loadModel(renderer, (byte) -113);
		if (model != null) {
			Transform2 transform = renderer.getScratchTransform();
			Transform2 ownTransform = getWorldTransform();
			Entity entity = getEntity();
			transform.copyFrom(ownTransform);
			SceneTile tile = (definition.tiles[plane][(int) entity.position.x >> 9][(int) entity.position.z
					>> 9]);
			if (tile != null && tile.decor != null)
				transform.translate(0.0F, -tile.decor.height, 0.0F);
			model.applyTransform(transform, null, 0);
		}
		return null;
	}

	@Override
	boolean isPlaceable(Renderer renderer, int i, int j) {
		return false;
	}

	@Override
	public int getFrame() {
		if (model != null)
			return model.YA();
		return 0;
	}

	@Override
	void refreshModel(Renderer renderer) {
	}

	@Override
	void attach(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag) {
	}

	@Override
	void detach(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag) {
	}

	@Override
	boolean isVisible() {
		if (model != null)
			return model.i();
		return false;
	}

	@Override
	boolean isOverlapping(Renderer renderer, int i, int j) {
		return false;
	}

	@Override
	void updateModel(Renderer renderer) {
	}

	@Override
	void prepareModel(Renderer renderer) {
	}

	@Override
	boolean isSolid(byte i) {
		return false;
	}

	@Override
	boolean isFlat() {
		return false;
	}

	@Override
	public CircularHitbox getHitboxAlt(Renderer renderer, byte i) {
		return null;
	}

	ComponentModelObject(Scene scene, ComponentPacketSender sender, int plane, int layer, int x,
			int y, int z) {
		// Min and max tile are both the start tile, so the object spans one tile; x 1000 gives
		// tile 1 for both.
		super(scene, plane, layer, x, y, z, x >> 9, x >> 9, z >> 9, z >> 9, false,
				(byte) 0);
		componentSender = sender;
	}

	@Override
	void clearBuffers() {
	}

	@Override
	void clearCache() {
	}
}
