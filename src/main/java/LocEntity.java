/**
 * Represents a placed scene object backed by a single Model that is built from the definition the
 * loader returns for locId and positioned against the tile grids of its level. The constructor
 * builds the model, and optionally a sprite, through buildModelPair. Later queries (height, hit
 * tests, transforms, attachments and culling resets) read or change that one model field and treat
 * a null model as empty. Sprite drawing either consumes the sprite kept from construction,
 * clearing it so it is handed out once, or rebuilds one on demand when hasSpriteLoad is set. Many
 * overrides are identical copies over this shared state, so a behaviour change usually has to be
 * repeated in each copy.
 */
public class LocEntity extends ModelEntity implements LocRenderable {

	/**
	 * Footprint sizes are stored as bytes, so constructor values outside -128..127 wrap. The
	 * constructor passes them to ConditionTable.create, and every model build passes them on.
	 */
	byte sizeX;
	/**
	 * Masks chosen by getWallFlagMask, one per rotation: maskLarge holds the upper four bits
	 * 16..128 and maskSmall holds the lower four bits 1..8.
	 */
	static int[] maskLarge;
	DefinitionLoader6 loader;
	Model model;
	/**
	 * The sprite produced alongside the model at construction. The drawPendingSprite methods take
	 * it once and then set it to null.
	 */
	PendingSprite pendingSprite;
	byte sizeY;
	/**
	 * Holds the constructor's product of -947367281 and typeIndex. Each reader multiplies it by
	 * 675730209 before use, so it should only be written through the same scaling.
	 */
	int locId;
	/**
	 * Fixed at construction. While it is true and no pending sprite is held, each sprite draw call
	 * builds a new sprite.
	 */
	boolean hasSpriteLoad;
	static int[] maskSmall = new int[] { 1, 2, 4, 8 };
	boolean useAltTiles;
	/**
	 * Passed to ColorOptions.obtainFromPool when a collision checker is made.
	 */
	boolean pooled;
	/**
	 * Kept in step with bit 0x10000 on the model: the constructor sets both, and every
	 * resetCulling variant clears both.
	 */
	boolean cullingDisabled;
	/**
	 * Created lazily by the getRenderBuffer methods and reused afterwards.
	 */
	CircularHitbox hitbox;

	static {
		maskLarge = new int[] { 16, 32, 64, 128 };
	}

	@Override
	public int getModelHeight() {
		return this.model != null ? this.model.getHeight() : 0;
	}

	@Override
	boolean isNotAnimating(int dummy) {
		// Returns true when there is no model. Otherwise it returns true only while the model
		// reports it is not stopped.
		if (this.model != null) {
			return !this.model.isStopped();
		} else {
			return true;
		}
	}

	@Override
	boolean isModelLoaded(byte dummy) {
		if (this.model != null) {
			return this.model.isLoaded();
		} else {
			return false;
		}
	}

	@Override
	public int getModelSize(int dummy) {
		return this.model != null ? this.model.getHeight() : 0;
	}

	Model getOrLoadModel(Renderer renderer, int flags, short dummy) {
		// Reuses the cached model only when maskFlags of its flags against the requested flags
		// yields 0. Otherwise it builds a model for these flags and returns it without storing it
		// in this.model, so repeated calls with the same flags rebuild each time.
		if (this.model != null && renderer.maskFlags(this.model.getFlags(), flags) == 0) {
			return this.model;
		} else {
			RenderEntry entry = this.buildModelPair(renderer, flags, false, (short) 16677);
			return entry != null ? entry.model : null;
		}
	}

	RenderEntry buildModelPair(Renderer renderer, int flags, boolean withSprite, short dummy) {
		// The definition is fetched again on every build, so each build reflects the loader's
		// current entry for this id.
		ObjectDefinition5 locDefinition = this.loader.loadDefinition(675730209 * this.locId, 1399974345);
		TileGrid grid;
		TileGrid gridAbove;
		// Alt-tile objects use tileGridsA at their level, with tileGridsB[0] as the grid above.
		// Other objects use tileGridsB at their level and the next level up, with no grid above
		// level 3. For example, level 2 gives tileGridsB[2] and tileGridsB[3].
		if (this.useAltTiles) {
			grid = super.definition.tileGridsA[this.level];
			gridAbove = super.definition.tileGridsB[0];
		} else {
			grid = super.definition.tileGridsB[this.level];
			if (this.level < 3) {
				gridAbove = super.definition.tileGridsB[1 + this.level];
			} else {
				gridAbove = null;
			}
		}

		// The float position is truncated to int before it reaches the model builder.
		Vector3 position = this.getPosition().position;
		return locDefinition.getRenderModelE(renderer, flags, this.sizeY, this.sizeX, grid, gridAbove,
				(int) position.x, (int) position.y, (int) position.z, withSprite, null, (byte) 65);
	}

	@Override
	boolean hitTestModel(Renderer renderer, int x, int y, byte dummy) {
		// Requests flags 131072, so a cached model without them is replaced by a fresh build for
		// this test only. Returns false when no model can be built.
		Model loaded = this.getOrLoadModel(renderer, 131072, (short) 255);
		if (loaded != null) {
			Transform2 transform = this.getWorldTransform();
			return loaded.hitTest(x, y, transform, false, 0);
		} else {
			return false;
		}
	}

	@Override
	ObjectCollisionChecker createAnimationFrame(Renderer renderer, int dummy) {
		if (this.model == null) {
			return null;
		} else {
			Transform2 transform = this.getWorldTransform();
			// Obtains a checker from the pool and transforms the model with the world transform
			// into boundingBoxes[0]. Returns null when there is no model.
			ObjectCollisionChecker checker = ColorOptions.obtainFromPool(this.pooled, 1488192417);
			this.model.applyTransform(transform, super.boundingBoxes[0], 0);
			return checker;
		}
	}

	@Override
	void noOpUpdate(Renderer renderer, int dummy) {
	}

	@Override
	void resetCulling() {
		// Clears the field and model bit 0x10000 (65536) together, undoing what the constructor
		// sets when culling is disabled.
		this.cullingDisabled = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}

	}

	@Override
	boolean isCullingDisabled(byte dummy) {
		return this.cullingDisabled;
	}

	@Override
	void attachModelFromEntity(Renderer renderer, SceneEntity other, int offsetX, int offsetY, int offsetZ,
			boolean blend, int dummy) {
		// Only LocEntity and ModelEntityB sources are merged. A null or other-typed entity, or a
		// null model on either side, leaves this model unchanged.
		if (other instanceof LocEntity) {
			LocEntity otherLoc = (LocEntity) other;
			if (this.model != null && otherLoc.model != null) {
				this.model.attachModel(otherLoc.model, offsetX, offsetY, offsetZ, blend);
			}

		} else if (other instanceof ModelEntityB) {
			ModelEntityB otherEntity = (ModelEntityB) other;
			if (this.model != null && otherEntity.model != null) {
				this.model.attachModel(otherEntity.model, offsetX, offsetY, offsetZ, blend);
			}
		}
	}

	@Override
	boolean hasModelFlag() {
		if (this.model != null) {
			return this.model.isLoaded();
		} else {
			return false;
		}
	}

	@Override
	public int getLocIdParam(int dummy) {
		// Returns the id scaled the same way buildModelPair passes it to the loader.
		return 675730209 * this.locId;
	}

	@Override
	public int getSizeY(int dummy) {
		return this.sizeY;
	}

	@Override
	public int getSizeX(int dummy) {
		return this.sizeX;
	}

	@Override
	public void releaseModel(int dummy) {
		if (this.model != null) {
			this.model.release();
		}

	}

	@Override
	public boolean needsSpriteLoadFlag(int dummy) {
		return this.hasSpriteLoad;
	}

	@Override
	public void drawPendingSprite(Renderer renderer, int dummy) {
		Object unusedValue = null;
		PendingSprite sprite;
		// Builds a fresh sprite with flags 262144 only when none is held and hasSpriteLoad is set.
		// Otherwise it takes the held sprite, which may be null, and clears the field, so a second
		// call either rebuilds or draws nothing.
		if (this.pendingSprite == null && this.hasSpriteLoad) {
			RenderEntry entry = this.buildModelPair(renderer, 262144, true, (short) 31177);
			sprite = entry != null ? (PendingSprite) entry.renderData : null;
		} else {
			sprite = this.pendingSprite;
			this.pendingSprite = null;
		}

		Vector3 position = this.getPosition().position;
		if (sprite != null) {
			// Draws at the object's level using only the x and z coordinates.
			super.definition.drawSprite(sprite, this.level, (int) position.x, (int) position.z, null, (byte) -16);
		}

	}

	Model getOrLoadModelAt(Renderer renderer, int flags) {
		// Uses the same caching rule as getOrLoadModel: the cached model is returned only when no
		// requested flag is missing from it.
		if (this.model != null && renderer.maskFlags(this.model.getFlags(), flags) == 0) {
			return this.model;
		} else {
			RenderEntry entry = this.buildModelPair(renderer, flags, false, (short) 12635);
			return entry != null ? entry.model : null;
		}
	}

	@Override
	public int getLocIdA() {
		return 675730209 * this.locId;
	}

	@Override
	public int getLocIdB() {
		return 675730209 * this.locId;
	}

	@Override
	public int getSizeYA() {
		return this.sizeY;
	}

	@Override
	void resetCullingB(int dummy) {
		this.cullingDisabled = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}

	}

	@Override
	public int getSizeYB() {
		return this.sizeY;
	}

	@Override
	public int getSizeXA() {
		return this.sizeX;
	}

	public LocEntity(Scene definition, Renderer renderer, DefinitionLoader6 loader,
			ObjectDefinition5 locDefinition, int baseLevel, int renderLevel, int x, int y, int z, boolean useAltTiles,
			int sizeY, int sizeX, boolean cullingDisabled) {
		// The condition table is sized from the footprint before any field here is set.
		super(definition, x, y, z, baseLevel, renderLevel, ConditionTable.create(sizeY, sizeX, 778403511));
		this.loader = loader;
		// Stores the scaled id that every later model build and id getter undoes with 675730209.
		this.locId = -947367281 * locDefinition.typeIndex;
		this.useAltTiles = useAltTiles;
		this.sizeY = (byte) sizeY;
		this.sizeX = (byte) sizeX;
		// Set to true only when the scaled actionFlags value is nonzero and the object does not
		// use alt tiles.
		this.pooled = 789305067 * locDefinition.actionFlags != 0 && !useAltTiles;
		this.cullingDisabled = cullingDisabled;
		// Sprite loading requires renderer culling to be enabled, a sprite on the definition,
		// normal tiles and a nonzero stored preference value.
		this.hasSpriteLoad = renderer.isCullingEnabled() && locDefinition.hasSprite && !this.useAltTiles
				&& ClientState.preferences.storedValueState.getValueFor(-900469060) != 0;
		// The base flags are 2048. Disabled culling adds 65536 and a colour filter adds 524288.
		// For example, both together give 2048 + 65536 + 524288 = 591872.
		int modelFlags = 2048;
		if (this.cullingDisabled) {
			modelFlags |= 65536;
		}

		if (locDefinition.hasColorFilter) {
			modelFlags |= 524288;
		}

		// Builds the model, and the sprite when hasSpriteLoad is set, during construction, so the
		// scene's tile grids must already be in place.
		RenderEntry entry = this.buildModelPair(renderer, modelFlags, this.hasSpriteLoad, (short) 16050);
		// If the build fails, model and pendingSprite stay null, and every model-based query then
		// returns its empty value.
		if (entry != null) {
			this.model = entry.model;
			this.pendingSprite = (PendingSprite) entry.renderData;
			if (this.cullingDisabled || locDefinition.hasColorFilter) {
				// The model is replaced by the result of copyWithFlags before setColorFilter runs,
				// so the filter goes onto that result rather than onto entry.model.
				this.model = this.model.copyWithFlags((byte) 0, modelFlags, false);
				if (locDefinition.hasColorFilter) {
					// Each filter component is multiplied by its own constant before being
					// applied.
					ColorFilterConfig filter = client.filterHolder.getColorFilterConfig(-770132594);
					this.model.setColorFilter(-810559301 * filter.hue, filter.saturation * -1058382839,
							filter.lightness * -1135132405, -871036845 * filter.contrast);
				}
			}
		}

		// Runs last, after the model and sprite fields are settled.
		this.ensurePickSlots(1, (byte) -67);
	}

	@Override
	public int getSizeXD() {
		return this.sizeX;
	}

	@Override
	public int getSizeYD() {
		return this.sizeY;
	}

	@Override
	void resetCullingF() {
		this.cullingDisabled = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}

	}

	@Override
	public void releaseModelB() {
		if (this.model != null) {
			this.model.release();
		}

	}

	@Override
	public boolean needsSpriteLoadB() {
		return this.hasSpriteLoad;
	}

	@Override
	public int getSizeYC() {
		return this.sizeY;
	}

	@Override
	public boolean needsSpriteLoadC() {
		return this.hasSpriteLoad;
	}

	@Override
	public void drawPendingSpriteB(Renderer renderer) {
		Object unusedValue = null;
		PendingSprite sprite;
		if (this.pendingSprite == null && this.hasSpriteLoad) {
			RenderEntry entry = this.buildModelPair(renderer, 262144, true, (short) 27058);
			sprite = entry != null ? (PendingSprite) entry.renderData : null;
		} else {
			sprite = this.pendingSprite;
			this.pendingSprite = null;
		}

		Vector3 position = this.getPosition().position;
		if (sprite != null) {
			super.definition.drawSprite(sprite, this.level, (int) position.x, (int) position.z, null, (byte) -82);
		}

	}

	@Override
	public void drawPendingSpriteC(Renderer renderer) {
		Object unusedValue = null;
		PendingSprite sprite;
		if (this.pendingSprite == null && this.hasSpriteLoad) {
			RenderEntry entry = this.buildModelPair(renderer, 262144, true, (short) 32725);
			sprite = entry != null ? (PendingSprite) entry.renderData : null;
		} else {
			sprite = this.pendingSprite;
			this.pendingSprite = null;
		}

		Vector3 position = this.getPosition().position;
		if (sprite != null) {
			super.definition.drawSprite(sprite, this.level, (int) position.x, (int) position.z, null, (byte) 70);
		}

	}

	@Override
	public void drawPendingSpriteD(Renderer renderer, byte dummy) {
		Object unusedValue = null;
		PendingSprite sprite;
		if (this.pendingSprite == null && this.hasSpriteLoad) {
			RenderEntry entry = this.buildModelPair(renderer, 262144, true, (short) 9797);
			sprite = entry != null ? (PendingSprite) entry.renderData : null;
		} else {
			sprite = this.pendingSprite;
			this.pendingSprite = null;
		}

		Vector3 position = this.getPosition().position;
		if (sprite != null) {
			// Follows the same steps as drawPendingSprite but draws through drawSpriteAlt.
			super.definition.drawSpriteAlt(sprite, this.level, (int) position.x, (int) position.z, null, 55961844);
		}

	}

	@Override
	public void drawPendingSpriteE(Renderer renderer) {
		Object unusedValue = null;
		PendingSprite sprite;
		if (this.pendingSprite == null && this.hasSpriteLoad) {
			RenderEntry entry = this.buildModelPair(renderer, 262144, true, (short) 6966);
			sprite = entry != null ? (PendingSprite) entry.renderData : null;
		} else {
			sprite = this.pendingSprite;
			this.pendingSprite = null;
		}

		Vector3 position = this.getPosition().position;
		if (sprite != null) {
			super.definition.drawSprite(sprite, this.level, (int) position.x, (int) position.z, null, (byte) -5);
		}

	}

	@Override
	public boolean needsSpriteLoadD() {
		return this.hasSpriteLoad;
	}

	@Override
	ObjectCollisionChecker createTransformA(Renderer renderer) {
		if (this.model == null) {
			return null;
		} else {
			Transform2 transform = this.getWorldTransform();
			ObjectCollisionChecker checker = ColorOptions.obtainFromPool(this.pooled, 1488192417);
			this.model.applyTransform(transform, super.boundingBoxes[0], 0);
			return checker;
		}
	}

	@Override
	ObjectCollisionChecker createTransformB(Renderer renderer) {
		if (this.model == null) {
			return null;
		} else {
			Transform2 transform = this.getWorldTransform();
			ObjectCollisionChecker checker = ColorOptions.obtainFromPool(this.pooled, 1488192417);
			this.model.applyTransform(transform, super.boundingBoxes[0], 0);
			return checker;
		}
	}

	@Override
	boolean isAnimationStopped() {
		if (this.model != null) {
			return !this.model.isStopped();
		} else {
			return true;
		}
	}

	@Override
	public CircularHitbox getRenderBuffer(Renderer renderer, byte dummy) {
		Vector3 position = this.getPosition().position;
		// The hitbox is built once from the truncated position and a model obtained with flags 0.
		// Later calls return the same object even if the position or the model changes.
		if (this.hitbox == null) {
			this.hitbox = FlagHolder.createHitbox((int) position.x, (int) position.y, (int) position.z,
					this.getOrLoadModel(renderer, 0, (short) 255), -1470760280);
		}

		return this.hitbox;
	}

	@Override
	public CircularHitbox getRenderBufferB(Renderer renderer) {
		Vector3 position = this.getPosition().position;
		if (this.hitbox == null) {
			this.hitbox = FlagHolder.createHitbox((int) position.x, (int) position.y, (int) position.z,
					this.getOrLoadModel(renderer, 0, (short) 255), -900213250);
		}

		return this.hitbox;
	}

	@Override
	public void drawPendingSpriteF(Renderer renderer) {
		Object unusedValue = null;
		PendingSprite sprite;
		if (this.pendingSprite == null && this.hasSpriteLoad) {
			RenderEntry entry = this.buildModelPair(renderer, 262144, true, (short) 30168);
			sprite = entry != null ? (PendingSprite) entry.renderData : null;
		} else {
			sprite = this.pendingSprite;
			this.pendingSprite = null;
		}

		Vector3 position = this.getPosition().position;
		if (sprite != null) {
			super.definition.drawSpriteAlt(sprite, this.level, (int) position.x, (int) position.z, null, -755869306);
		}

	}

	@Override
	public void drawPendingSpriteG(Renderer renderer) {
		Object unusedValue = null;
		PendingSprite sprite;
		if (this.pendingSprite == null && this.hasSpriteLoad) {
			RenderEntry entry = this.buildModelPair(renderer, 262144, true, (short) 20727);
			sprite = entry != null ? (PendingSprite) entry.renderData : null;
		} else {
			sprite = this.pendingSprite;
			this.pendingSprite = null;
		}

		Vector3 position = this.getPosition().position;
		if (sprite != null) {
			super.definition.drawSpriteAlt(sprite, this.level, (int) position.x, (int) position.z, null, 1262584615);
		}

	}

	@Override
	boolean hitTestModelAlt(Renderer renderer, int x, int y) {
		// Performs the same flag-131072 build-or-reuse and world-transform hit test as
		// hitTestModel.
		Model loaded = this.getOrLoadModel(renderer, 131072, (short) 255);
		if (loaded != null) {
			Transform2 transform = this.getWorldTransform();
			return loaded.hitTest(x, y, transform, false, 0);
		} else {
			return false;
		}
	}

	@Override
	boolean hitTestModelBounds(Renderer renderer, int x, int y) {
		Model loaded = this.getOrLoadModel(renderer, 131072, (short) 255);
		if (loaded != null) {
			Transform2 transform = this.getWorldTransform();
			return loaded.hitTest(x, y, transform, false, 0);
		} else {
			return false;
		}
	}

	@Override
	boolean hasCullingFlag() {
		return this.cullingDisabled;
	}

	@Override
	void attachModelFromEntityB(Renderer renderer, SceneEntity other, int offsetX, int offsetY, int offsetZ,
			boolean blend) {
		// Identical to attachModelFromEntity. Unsupported entity types and missing models are
		// ignored silently.
		if (other instanceof LocEntity) {
			LocEntity otherLoc = (LocEntity) other;
			if (this.model != null && otherLoc.model != null) {
				this.model.attachModel(otherLoc.model, offsetX, offsetY, offsetZ, blend);
			}

		} else if (other instanceof ModelEntityB) {
			ModelEntityB otherEntity = (ModelEntityB) other;
			if (this.model != null && otherEntity.model != null) {
				this.model.attachModel(otherEntity.model, offsetX, offsetY, offsetZ, blend);
			}
		}
	}

	@Override
	void attachModelFromEntityC(Renderer renderer, SceneEntity other, int offsetX, int offsetY, int offsetZ,
			boolean blend) {
		if (other instanceof LocEntity) {
			LocEntity otherLoc = (LocEntity) other;
			if (this.model != null && otherLoc.model != null) {
				this.model.attachModel(otherLoc.model, offsetX, offsetY, offsetZ, blend);
			}

		} else if (other instanceof ModelEntityB) {
			ModelEntityB otherEntity = (ModelEntityB) other;
			if (this.model != null && otherEntity.model != null) {
				this.model.attachModel(otherEntity.model, offsetX, offsetY, offsetZ, blend);
			}
		}
	}

	@Override
	public void drawPendingSpriteI(Renderer renderer) {
		Object unusedValue = null;
		PendingSprite sprite;
		if (this.pendingSprite == null && this.hasSpriteLoad) {
			RenderEntry entry = this.buildModelPair(renderer, 262144, true, (short) 26493);
			sprite = entry != null ? (PendingSprite) entry.renderData : null;
		} else {
			sprite = this.pendingSprite;
			this.pendingSprite = null;
		}

		Vector3 position = this.getPosition().position;
		if (sprite != null) {
			super.definition.drawSpriteAlt(sprite, this.level, (int) position.x, (int) position.z, null, 1304506990);
		}

	}

	@Override
	boolean isAnimationFinished() {
		if (this.model != null) {
			return !this.model.isStopped();
		} else {
			return true;
		}
	}

	@Override
	void noOpSkip(Renderer renderer) {
	}

	static int getWallFlagMask(int mode, int rotation) {
		// The rotation is reduced with & 3, so any int, including a negative one, picks one of
		// four entries. For example, a mode matching modeA or modeB with rotation 5 gives
		// maskLarge[1] = 32, and any other mode gives maskSmall[1] = 2.
		return GameMode.modeA.id * -1589220991 == mode || mode == GameMode.modeB.id * -1589220991
				? maskLarge[rotation & 3]
				: maskSmall[rotation & 3];
	}

	@Override
	boolean isAnimationComplete() {
		if (this.model != null) {
			// Returns false when there is no model. Otherwise it returns the model's loaded state,
			// like isModelLoaded.
			return this.model.isLoaded();
		} else {
			return false;
		}
	}

	@Override
	void noOpPrepare(Renderer renderer) {
	}

	@Override
	public void releaseModelC() {
		if (this.model != null) {
			this.model.release();
		}

	}

	@Override
	void noOpTick(Renderer renderer) {
	}

	@Override
	void resetCullingC() {
		this.cullingDisabled = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}

	}

	@Override
	void resetCullingD() {
		this.cullingDisabled = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}

	}

	@Override
	void resetCullingE() {
		this.cullingDisabled = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & ~0x10000);
		}

	}

	@Override
	public int getSizeXB() {
		return this.sizeX;
	}

	@Override
	boolean isNotAnimatingB() {
		if (this.model != null) {
			return !this.model.isStopped();
		} else {
			return true;
		}
	}

	@Override
	boolean isAnimationDone() {
		if (this.model != null) {
			return !this.model.isStopped();
		} else {
			return true;
		}
	}

	@Override
	public void drawPendingSpriteH(Renderer renderer) {
		Object unusedValue = null;
		PendingSprite sprite;
		if (this.pendingSprite == null && this.hasSpriteLoad) {
			RenderEntry entry = this.buildModelPair(renderer, 262144, true, (short) 31686);
			sprite = entry != null ? (PendingSprite) entry.renderData : null;
		} else {
			sprite = this.pendingSprite;
			this.pendingSprite = null;
		}

		Vector3 position = this.getPosition().position;
		if (sprite != null) {
			super.definition.drawSprite(sprite, this.level, (int) position.x, (int) position.z, null, (byte) 64);
		}

	}

	Model getOrLoadModelCached(Renderer renderer, int flags) {
		if (this.model != null && renderer.maskFlags(this.model.getFlags(), flags) == 0) {
			return this.model;
		} else {
			RenderEntry entry = this.buildModelPair(renderer, flags, false, (short) 31128);
			return entry != null ? entry.model : null;
		}
	}

	RenderEntry buildModelPairAt(Renderer renderer, int flags, boolean withSprite) {
		// Identical to buildModelPair apart from the constant arguments, so the grid choice and
		// level rules must be kept in sync between the two.
		ObjectDefinition5 locDefinition = this.loader.loadDefinition(675730209 * this.locId, -1172762359);
		TileGrid grid;
		TileGrid gridAbove;
		if (this.useAltTiles) {
			grid = super.definition.tileGridsA[this.level];
			gridAbove = super.definition.tileGridsB[0];
		} else {
			grid = super.definition.tileGridsB[this.level];
			if (this.level < 3) {
				gridAbove = super.definition.tileGridsB[1 + this.level];
			} else {
				gridAbove = null;
			}
		}

		Vector3 position = this.getPosition().position;
		return locDefinition.getRenderModelE(renderer, flags, this.sizeY, this.sizeX, grid, gridAbove,
				(int) position.x, (int) position.y, (int) position.z, withSprite, null, (byte) -4);
	}

	static final void scriptPushDefinitionResult(ScriptStack stack, int dummy) {
		// Pops one int id from the script int stack, looks it up in stringTable and pushes the
		// entry's text onto the object stack. The pointers are adjusted and read only through the
		// multipliers shown, so the step and the index form must be changed together.
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583
				- 1] = StringTables.stringTable.getEntry(id, (byte) -36).text;
	}

	static final void scriptInvokeOpWithArgs(ScriptStack stack, byte dummy) {
		// Pops a component id. Its upper 16 bits select the widget entries, so 0x00050003 selects
		// index 5, while the full id fetches the cached location that is passed with the stack to
		// AppFlags.execute.
		int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(componentId, (byte) 125);
		WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
		AppFlags.execute(location, entries, stack, 254260916);
	}

}
