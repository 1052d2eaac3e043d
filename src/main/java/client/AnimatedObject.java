/**
 * Places an animated scenery object in the scene. The constructor looks up the object's model
 * definition and, when the definition names a sequence, starts an ObjectAnimationState on it.
 * Every refresh and collision path builds its model through createModel. createModel asks the
 * definition for a model fitted to the ground grids at the entity's position, and passes the
 * animation state only while it is unfinished. applyModel then sets the world transform and keeps
 * an EffectGroup in step with the model's world entities and nodes. The three collision builders
 * also write bounds into boundingBoxes[0], draw particles, and record modelReady and currentFrame,
 * which the readiness and frame getters return.
 */
public class AnimatedObject extends SpanningObject {
	/**
	 * Every read multiplies this by -1999823999 to get the id given to the cache loader, and the
	 * constructor stores the id multiplied by -1740168063.
	 */
	int definitionId;
	/**
	 * applyModel obtains this lazily once a model has world entities or nodes, and replaces it
	 * when it reports released. The three animator methods only pause it.
	 */
	EffectGroup effectGroup;
	/**
	 * Null when the definition has no sequence. The model builders and the done, idle and complete
	 * checks treat null like a finished animation.
	 */
	AnimationState animationState;
	/**
	 * When its product with -1936859943 is non-zero, the collision builds add 5 to the model flags
	 * and pass a scaled delay to model.f.
	 */
	int startDelay;
	/**
	 * Starts true and is overwritten on each collision build. isReady, isVisible and isRendering
	 * all return it.
	 */
	boolean modelReady;
	/**
	 * Set to 0 by the constructor, then written only by the collision builders. getFrame and
	 * getCurrentFrame return it multiplied by -1607661917.
	 */
	int currentFrame;

	@Override
	boolean isActive() {
		// The queries isActive, isBusy, isInteractive, isMovable, isCollidable, isSolid and isFlat
		// are fixed at false for this type, whatever the animation does.
		return false;
	}

	@Override
	boolean isBusy(int i) {
		return false;
	}

	@Override
	boolean isReady(byte i) {
		return modelReady;
	}

	@Override
	void refreshModel(Renderer renderer) {
		// Builds with flags 0 and only applies the transform and effects. Unlike the collision
		// builders, it neither writes bounds nor updates modelReady or currentFrame. A null model
		// leaves the effect group untouched.
		Model model = createModel(renderer, 0, definitionId * -1999823999, (byte) 36);
		if (model != null)
			applyModel(renderer, model, getWorldTransform(), -1244060759);
	}

	@Override
	final void clearModel() {
		// clearModel, clearModelState, clearModelData, clearBuffers, clearCache, resetState,
		// applyEffect, attach and detach all throw IllegalStateException. They are final, so
		// subclasses cannot make them usable.
		throw new IllegalStateException();
	}

	public final void seekSequence(int ticks, short unused) {
		// Advances the sequence by ticks. When there is no state, or it reports finished, the call
		// does nothing.
		if (animationState != null && !animationState.isFinishedD(-1549350604))
			animationState.advance(ticks, 1673235288);
	}

	Model buildModel(Renderer renderer, int flags, int id) {
		// Same steps as createModel, whose comments cover the grid and animation choices.
		ModelDefinition3 modelDefinition = (CacheLoaderHolder.cacheLoader.get(id, -1578934705));
		TileGrid grid = definition.tileGrids[plane];
		TileGrid upperGrid = (layer < 3 ? definition.tileGrids[1 + layer] : null);
		Vector3 position = getEntity().position;
		if (animationState == null || animationState.isFinishedD(317952442))
			return modelDefinition.getModelWithFlags(renderer, flags, true, grid, upperGrid, (int) position.x,
					(int) position.y, (int) position.z, null, (byte) 2, -81764600);
		return modelDefinition.getModelWithFlags(renderer, flags, true, grid, upperGrid, (int) position.x,
				(int) position.y, (int) position.z, animationState, (byte) 2, -1425829983);
	}

	public final boolean isSequenceDone(int i) {
		// Returns true both when there is no animation and when it has finished. isSequenceIdle
		// and isSequenceComplete run the same test.
		if (animationState == null || animationState.isFinishedD(-1762007635))
			return true;
		return false;
	}

	public void stopAnimator() {
		// stopAnimator, releaseAnimator and resetAnimator all only pause the effect group. None of
		// them clears it, and each does nothing before applyModel has obtained one.
		if (effectGroup != null)
			effectGroup.pause();
	}

	@Override
	ObjectCollisionChecker buildCollision(Renderer renderer, int i) {
		// 0x800 is always set, and 5 is ORed in only when a start delay exists. With a delay the
		// flags are 0x805; without one they are 0x800.
		Model model = createModel(renderer, 0x800 | (-1936859943 * startDelay != 0 ? 5 : 0),
				definitionId * -1999823999, (byte) 16);
		if (model == null)
			return null;
		if (-1936859943 * startDelay != 0)
			model.f(1860618240 * startDelay);
		Transform2 transform = getWorldTransform();
		// applyModel runs before bounds are written, so the effect group has been synced by the
		// time its render list is drawn below.
		applyModel(renderer, model, transform, -1415606424);
		ObjectCollisionChecker checker = ColorOptions.obtainFromPool(false, 1488192417);
		// Bounds go only into the first slot of the inherited boundingBoxes array.
		model.applyTransform(transform, boundingBoxes[0], 0);
		if (effectGroup != null) {
			ParticleGroup particles = effectGroup.getRenderList();
			renderer.drawParticles(particles);
		}
		// Readiness and frame are read after the transform and particles, and model.n() is called
		// last. The model is held only in a local, so every build asks createModel again.
		modelReady = model.i();
		currentFrame = model.YA() * -156050165;
		model.n();
		// The pooled checker is returned without this method writing to it.
		return checker;
	}

	@Override
	public int getCurrentFrame(int i) {
		// Ignores its argument and returns the same value as getFrame.
		return -1607661917 * currentFrame;
	}

	void applyModel(Renderer renderer, Model model, Transform2 transform, int i) {
		model.setTransform(transform);
		WorldEntity[] entities = model.getWorldEntities();
		Node[] nodes = model.getNodes();
		// A new group is obtained when there is none or the old one was released, but only if the
		// model has world entities or nodes. A model with neither leaves any existing group as it
		// is.
		if ((effectGroup == null || effectGroup.released) && (entities != null || nodes != null))
			effectGroup = EffectGroup.obtain(1032954575 * client.gameCycle, true);
		if (effectGroup != null) {
			// The group is synced with the current game cycle on each call, then given the
			// object's plane, spans and offsets.
			effectGroup.sync(renderer, 1032954575 * client.gameCycle, entities, nodes, false);
			effectGroup.setPriority(plane, spanX, spanY, offsetX, offsetY);
		}
	}

	public void releaseAnimator(byte i) {
		if (effectGroup != null)
			effectGroup.pause();
	}

	@Override
	boolean isBlocked(Renderer renderer, int i, int j, byte unused) {
		return false;
	}

	@Override
	final boolean isSolid(byte i) {
		return false;
	}

	@Override
	final void applyEffect(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag,
			int unused) {
		throw new IllegalStateException();
	}

	/**
	 * Runs the same steps as applyModel, without the trailing int argument.
	 */
	void applyModelAnimation(Renderer renderer, Model model, Transform2 transform) {
		model.setTransform(transform);
		WorldEntity[] entities = model.getWorldEntities();
		Node[] nodes = model.getNodes();
		if ((effectGroup == null || effectGroup.released) && (entities != null || nodes != null))
			effectGroup = EffectGroup.obtain(1032954575 * client.gameCycle, true);
		if (effectGroup != null) {
			effectGroup.sync(renderer, 1032954575 * client.gameCycle, entities, nodes, false);
			effectGroup.setPriority(plane, spanX, spanY, offsetX, offsetY);
		}
	}

	@Override
	boolean isInteractive() {
		return false;
	}

	@Override
	void updateModel(Renderer renderer) {
		Model model = createModel(renderer, 0, definitionId * -1999823999, (byte) 55);
		if (model != null)
			applyModel(renderer, model, getWorldTransform(), -604581076);
	}

	@Override
	boolean isMovable() {
		return false;
	}

	public AnimatedObject(Scene scene, int id, int sequenceOffset, int plane, int layer, int x, int y,
			int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, int delay, boolean overrideMode) {
		super(scene, plane, layer, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, false, (byte) 0);
		// definitionId must be stored before the definition lookup below, which reads it back.
		// startDelay is cleared and then set from delay.
		currentFrame = 0;
		modelReady = true;
		startDelay = 0;
		definitionId = -1740168063 * id;
		startDelay = 425517929 * delay;
		ModelDefinition3 modelDefinition = (CacheLoaderHolder.cacheLoader.get(definitionId * -1999823999,
				-1887430939));
		// For -1 no state is created and animationState stays null.
		int sequenceId = -904404533 * modelDefinition.otherModelId;
		if (-1 != sequenceId) {
			animationState = new ObjectAnimationState(this, false);
			// The mode is 0 for flagged definitions and 2 otherwise; overrideMode forces 1 in both
			// cases.
			int mode = modelDefinition.flagged ? 0 : 2;
			if (overrideMode)
				mode = 1;
			animationState.playSequence(sequenceId, sequenceOffset, mode, false, (byte) -57);
		}
		// Render mode 1 is set last, after any sequence has started.
		setState(1, (byte) -115);
	}

	@Override
	public int getFrame() {
		return -1607661917 * currentFrame;
	}

	@Override
	public CircularHitbox getHitbox(Renderer renderer) {
		return null;
	}

	@Override
	ObjectCollisionChecker buildCollisionFast(Renderer renderer) {
		// Same steps as buildCollision, differing only in the byte passed to createModel, which
		// createModel ignores.
		Model model = createModel(renderer, 0x800 | (-1936859943 * startDelay != 0 ? 5 : 0),
				definitionId * -1999823999, (byte) 20);
		if (model == null)
			return null;
		if (-1936859943 * startDelay != 0)
			model.f(1860618240 * startDelay);
		Transform2 transform = getWorldTransform();
		applyModel(renderer, model, transform, -425279323);
		ObjectCollisionChecker checker = ColorOptions.obtainFromPool(false, 1488192417);
		model.applyTransform(transform, boundingBoxes[0], 0);
		if (effectGroup != null) {
			ParticleGroup particles = effectGroup.getRenderList();
			renderer.drawParticles(particles);
		}
		modelReady = model.i();
		currentFrame = model.YA() * -156050165;
		model.n();
		return checker;
	}

	@Override
	ObjectCollisionChecker buildCollisionSlow(Renderer renderer) {
		// Same steps as buildCollision, differing only in the byte passed to createModel.
		Model model = createModel(renderer, 0x800 | (-1936859943 * startDelay != 0 ? 5 : 0),
				definitionId * -1999823999, (byte) -103);
		if (model == null)
			return null;
		if (-1936859943 * startDelay != 0)
			model.f(1860618240 * startDelay);
		Transform2 transform = getWorldTransform();
		applyModel(renderer, model, transform, -1852390558);
		ObjectCollisionChecker checker = ColorOptions.obtainFromPool(false, 1488192417);
		model.applyTransform(transform, boundingBoxes[0], 0);
		if (effectGroup != null) {
			ParticleGroup particles = effectGroup.getRenderList();
			renderer.drawParticles(particles);
		}
		modelReady = model.i();
		currentFrame = model.YA() * -156050165;
		model.n();
		return checker;
	}

	@Override
	boolean isPlaceable(Renderer renderer, int i, int j) {
		return false;
	}

	@Override
	final void resetState(int i) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isFlat() {
		return false;
	}

	@Override
	final void attach(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void detach(Renderer renderer, WorldObject other, int i, int j, int k, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	boolean isVisible() {
		return modelReady;
	}

	@Override
	boolean isRendering() {
		return modelReady;
	}

	@Override
	boolean isOverlapping(Renderer renderer, int i, int j) {
		return false;
	}

	public final boolean isSequenceActive(int i) {
		// Unlike the done checks, this tests hasDelayShort. With no state it returns false;
		// otherwise it returns the negation of hasDelayShort.
		if (animationState == null || animationState.hasDelayShort((short) 23265))
			return false;
		return true;
	}

	public final boolean isSequenceIdle() {
		if (animationState == null || animationState.isFinishedD(55698508))
			return true;
		return false;
	}

	@Override
	final void clearModelState() {
		throw new IllegalStateException();
	}

	@Override
	final void clearModelData() {
		throw new IllegalStateException();
	}

	@Override
	void prepareModel(Renderer renderer) {
		Model model = createModel(renderer, 0, definitionId * -1999823999, (byte) 34);
		if (model != null)
			applyModel(renderer, model, getWorldTransform(), -1789801553);
	}

	@Override
	final void clearBuffers() {
		throw new IllegalStateException();
	}

	@Override
	final void clearCache() {
		throw new IllegalStateException();
	}

	Model createModel(Renderer renderer, int flags, int id, byte unused) {
		ModelDefinition3 modelDefinition = CacheLoaderHolder.cacheLoader.get(id, 483184257);
		TileGrid grid = definition.tileGrids[plane];
		// Layers 0 to 2 also take the grid one level above; at layer 3 or higher null is passed
		// instead. For example, plane 0 and layer 1 use tileGrids[0] and tileGrids[2].
		TileGrid upperGrid = layer < 3 ? definition.tileGrids[1 + layer] : null;
		Vector3 position = getEntity().position;
		// The state is passed only while it is unfinished, so a finished or absent sequence yields
		// a model built with null in its place.
		if (animationState == null || animationState.isFinishedD(-1672725980))
			return modelDefinition.getModelWithFlags(renderer, flags, true, grid, upperGrid, (int) position.x,
					(int) position.y, (int) position.z, null, (byte) 2, 1572226988);
		return modelDefinition.getModelWithFlags(renderer, flags, true, grid, upperGrid, (int) position.x,
				(int) position.y, (int) position.z, animationState, (byte) 2, 1533390705);
	}

	Model createModelAlt(Renderer renderer, int flags, int id) {
		// Identical to createModel apart from having no byte argument.
		ModelDefinition3 modelDefinition = CacheLoaderHolder.cacheLoader.get(id, -1687495996);
		TileGrid grid = definition.tileGrids[plane];
		TileGrid upperGrid = layer < 3 ? definition.tileGrids[1 + layer] : null;
		Vector3 position = getEntity().position;
		if (animationState == null || animationState.isFinishedD(-1238268021))
			return modelDefinition.getModelWithFlags(renderer, flags, true, grid, upperGrid, (int) position.x,
					(int) position.y, (int) position.z, null, (byte) 2, 1674880034);
		return modelDefinition.getModelWithFlags(renderer, flags, true, grid, upperGrid, (int) position.x,
				(int) position.y, (int) position.z, animationState, (byte) 2, 525018573);
	}

	@Override
	boolean isCollidable() {
		return false;
	}

	public final boolean isSequenceComplete() {
		if (animationState == null || animationState.isFinishedD(-1805169370))
			return true;
		return false;
	}

	@Override
	public CircularHitbox getHitboxAlt(Renderer renderer, byte i) {
		return null;
	}

	public void resetAnimator() {
		if (effectGroup != null)
			effectGroup.pause();
	}

	@Override
	void updateModelAlt(Renderer renderer, int i) {
		Model model = createModel(renderer, 0, definitionId * -1999823999, (byte) -17);
		if (model != null)
			applyModel(renderer, model, getWorldTransform(), -1926210301);
	}

	public static OutgoingPacket createBufferedStream(PacketType packetType, IsaacCipher cipher, int i) {
		// The packet comes from a pool, so type, size type, buffer and offset are all set again
		// here.
		OutgoingPacket packet = SceneObjectLoader.obtainPooledEntry(1131393270);
		packet.packetType = packetType;
		// For example, a size type of 50 fails the -1, -2 and <=18 tests and gets a 100-byte
		// buffer, while 120 gets 260.
		packet.packetSizeType = -1936855447 * packetType.flags;
		// Buffer capacity is picked from the packet's size type
		if (-1 == packet.packetSizeType * -1725243859)
			packet.buffer = new PacketBuffer(260);
		else if (-1725243859 * packet.packetSizeType == -2)
			packet.buffer = new PacketBuffer(10000);
		else if (-1725243859 * packet.packetSizeType <= 18)
			packet.buffer = new PacketBuffer(20);
		else if (-1725243859 * packet.packetSizeType <= 98)
			packet.buffer = new PacketBuffer(100);
		else
			packet.buffer = new PacketBuffer(260);
		// The cipher is attached before the opcode is written, so writeOpcode already has it.
		packet.buffer.setCipher(cipher, -221211848);
		packet.buffer.writeOpcode(packetType.code * 1721577241, (byte) -36);
		// Resets the offset so that no position from the pooled packet's earlier use carries over.
		packet.offset = 0;
		return packet;
	}
	/** The render mode every scene object sets at the end of its constructor, under this class's name for it. */
	public void setState(int mode, byte dummy) {
		setRenderMode(mode, dummy);
	}
	/**
	 * layer selects the grid above in createModel. layer, offsetX, offsetY, spanX and spanY feed
	 * setPriority in applyModel.
	 */
	public int layer;
	public int offsetX;
	public int offsetY;
	public int spanX;
	public int spanY;
}
