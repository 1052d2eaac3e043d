public class NpcEntity extends PathingEntity {
	public String label;
	/**
	 * Second random tint value, drawn from 3..4 by the randomize methods; each draw loop casts it
	 * to a byte and passes it to Model.PA when definition.randomTint is set.
	 */
	int randomSpanB;
	/**
	 * The current definition, or null before one is set. Some methods check for null, but
	 * getSizeX, getHeight, getOverrideId and their copies dereference it directly, so callers must
	 * set a definition before calling them.
	 */
	public ObjectDefinition4 definition;
	/**
	 * Passed unchanged to definition.buildModel as the model customization whenever prepareModel
	 * or loadModels builds the model.
	 */
	public ModelCustomization modelBuffer;
	public int slotA;
	public int slotB;
	/**
	 * Copied from definition.renderScale each time a non-null definition is set; a null definition
	 * leaves the previous value in place.
	 */
	public int sizeOverride;
	/**
	 * When it reads as anything other than -1, getSizeX and getRenderPriorityA/B return it instead
	 * of the definition's animationId.
	 */
	public int renderPriorityOverride;
	public int seed = 655970105;
	/**
	 * A cache created with capacity 32 by both constructors.
	 */
	public VarBitCache varpStore;
	/**
	 * Six-entry X offsets paired by index with offsetsY; the getters and setOffsetAt accept only
	 * indices 0..5, and any other index throws ArrayIndexOutOfBoundsException.
	 */
	int[] offsetsX;
	int[] offsetsY;
	/**
	 * First random tint value, drawn from 32..35.
	 */
	int randomSpanA;
	public int slotC;
	/**
	 * Third random tint value, drawn from 16..18.
	 */
	int randomSpanC;
	/**
	 * Fourth random tint value, passed to PA as an int rather than a byte; its range depends on
	 * the preference mode at the time it was drawn.
	 */
	int randomSpanD;

	/**
	 * Draws a fresh set of the four tint values. Each one is the range's base plus the integer
	 * part of Math.random() times the range width. For example, a random value of 0.5 gives A = 32
	 * + (int)(0.5 * 4) = 34, B = 3 + 1 = 4 and C = 16 + 1 = 17.
	 */
	void randomizeOffsets() {
		randomSpanA = (32 + (int) (Math.random() * 4.0)) * 273619141;
		randomSpanB = (3 + (int) (Math.random() * 2.0)) * 1496824991;
		randomSpanC = (16 + (int) (Math.random() * 3.0)) * -2140947421;
		// In preference mode 1, D is taken from 0..5; in any other mode it is taken from 0..11.
		if (ClientState.preferences.primaryState
				.getModeWithArg(-1178730708) == 1)
			randomSpanD = (int) (Math.random() * 6.0) * -838104339;
		else
			randomSpanD = (int) (Math.random() * 12.0) * -838104339;
	}

	/**
	 * Reads one global config flag, so every npc gives the same answer; isTargetableNow,
	 * isTargetableAlt and isTargetableAltB do the same.
	 */
	@Override
	public boolean isTargetable() {
		return ClientState.config.targetingEnabled;
	}

	/**
	 * Same body as randomizeOffsets, and the argument is ignored. Both constructors call it, so
	 * each npc starts with its own tint values.
	 */
	void randomizeOffsetsSeeded(int unused) {
		randomSpanA = (32 + (int) (Math.random() * 4.0)) * 273619141;
		randomSpanB = (3 + (int) (Math.random() * 2.0)) * 1496824991;
		randomSpanC = (16 + (int) (Math.random() * 3.0)) * -2140947421;
		if (ClientState.preferences.primaryState
				.getModeWithArg(-1314894330) == 1)
			randomSpanD = (int) (Math.random() * 6.0) * -838104339;
		else
			randomSpanD = (int) (Math.random() * 12.0) * -838104339;
	}

	/**
	 * Before the swap, a change of definition for an npc whose index the EntityTracker tracks,
	 * while TrackingFlags.enabled is set, triggers ResetHandler.resetClientState. The label and
	 * size are then refreshed, and the effect attachment is repositioned even when the definition
	 * is unchanged.
	 */
	public void setDefinition(ObjectDefinition4 newDefinition, int unused) {
		// This is a reference comparison, so setting the same object again skips the tracking
		// check.
		if (newDefinition != definition) {
			if (TrackingFlags.enabled
					&& EntityTracker.isTracked(super.index * -1970953597,
							-560468367))
				ResetHandler.resetClientState(-1744301146);
		}
		definition = newDefinition;
		if (definition != null) {
			label = definition.name;
			sizeOverride = -1116948643 * definition.renderScale;
		}
		if (effectAttachment != null)
			effectAttachment.resetPosition();
	}

	public int getOffsetX(int idx) {
		return offsetsX[idx];
	}

	/** The scene draws the npc as it draws a player: through its renderable. */
	@Override
	ObjectCollisionChecker buildModelB(Renderer renderer, int layer) {
		// The result of createRenderable is cast, so a null from it (no definition, or a failed
		// build) passes straight through as null.
		return (ObjectCollisionChecker) createRenderable(renderer, layer);
	}

	@Override
	CollisionChecker createRenderable(Renderer renderer, int unused) {
		// prepareModel fills models[0]; if the build fails, nothing is drawn and the caller gets
		// null.
		if (definition == null
				|| !this.prepareModel(renderer, 526336, (byte) 100))
			return null;
		Transform2 transform = super.getWorldTransform();
		Entity entity = super.getEntity();
		Transform2 drawTransform = renderer.createTransform();
		// The animator frame is passed on to the shadow builder, so the shadow follows the same
		// pose as the model.
		int frame = animator.getFrame(-1913430967);
		// Shifting the world position right by 9 turns it into a tile index at 512 units per tile;
		// for example, x = 3300.0 gives tile 6. A position outside the plane's tile grid throws.
		SceneTile heightmap = (super.definition.tiles
		[plane]
		[(int) entity.position.x >> 9]
		[(int) entity.position.z >> 9]);
		// ease the height offset towards the tile's ground object
		if (heightmap != null
				&& (heightmap.decor != null)) {
			// Each call moves the offset a tenth of the way to the ground object's height,
			// truncated to an int. For example, an offset of 100 and a decor height of 40 give a
			// gap of 60, so the new offset is (int)(100 - 6.0) = 94.
			int newYaw = 1435299467 * heightOffset
					- heightmap.decor.height;
			// With no ground object the offset decays toward 0 instead: 100 becomes 90. Truncation
			// toward zero makes small values reach 0, since (int)(1 - 0.1) = 0.
			heightOffset = 328829219 * (int) (1435299467 * heightOffset
					- (float) newYaw / 10.0F);
		} else
			heightOffset = 328829219 * (int) (1435299467 * heightOffset
					- (float) (1435299467 * heightOffset) / 10.0F);
		drawTransform.copyFrom(transform);
		// The drawn model is shifted on Y by a fixed -20 minus the current eased offset, while the
		// world transform itself is left unchanged.
		drawTransform.translate(0.0F, (float) (-20 - heightOffset * 1435299467), 0.0F);
		ObjectDefinition objectDef = getStanceDefinition(770419992);
		// When the definition has morph ids, the variant chosen through the shared varbit store
		// decides whether a shadow is drawn; otherwise the base definition decides.
		ObjectDefinition4 modelDefinition
				= (definition.morphIds != null ? definition
				.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512)
				: definition);
		translucent = false;
		CollisionChecker collisionChecker = null;
		// A shadow is drawn only when the preference value is 1, the chosen definition has a
		// shadow and the current stance casts one.
		if ((ClientState.preferences.rangeValueState.getRangeValueWithArg
				(-1532472095) == 1
				&& modelDefinition.hasShadow)
				&& objectDef.castsShadow) {
			// The shadow uses the main animation only while it is playing and blended. It uses the
			// spot animation instead when that is playing and either has no active sequence or no
			// main animation qualified.
			AnimationState hillskews
					= ((animation.isPlaying(-1728946997)
					&& animation.isBlended((short) 27826))
					? animation : null);
			SpotAnimationPlayer hillSkew
					= ((spotAnimation.isPlaying(-1896952148))
					&& (!spotAnimation.sequenceActive
					|| hillskews == null)
					? spotAnimation : null);
			// The shadow is built from models[0], which prepareModel just produced, using the tilt
			// and lift that updateBounds computed. The colours are masked to 16 bits and the
			// alphas to 8 bits.
			Model shadowModel
					= (ShadowBuilder.buildCircleModel
					(renderer, frame, tiltX * -1317785161,
							tiltZ * -1075373323, 1189957253 * liftY,
							-2010317665 * definition.modelSize,
							models[0],
							(definition.shadowColorA & 0xffff),
							(definition.shadowColorB & 0xffff),
							(definition.shadowAlphaA & 0xff),
							(definition.shadowAlphaB & 0xff),
							(hillSkew != null ? hillSkew : hillskews),
							-694025414));
			if (shadowModel != null) {
				// The shadow draws into the extra box at index models.length, so the array needs
				// one more slot than there are models.
				if (boundingBoxes == null
						|| (boundingBoxes.length
						< 1 + models.length))
					this.ensurePickSlots(1 + models.length,
							(byte) -76);
				collisionChecker
						= ColorOptions.obtainFromPool(usesPreciseCollision(1519105429),
						1488192417);
				// Drawing a shadow marks the npc translucent, and the RA(false)/RA(true) pair
				// brackets only the shadow's draw.
				translucent = true;
				renderer.RA(false);
				shadowModel.draw(drawTransform,
						boundingBoxes[models.length],
						0);
				renderer.RA(true);
			}
		}
		// Even without a shadow, each model needs its own bounding box at the same index.
		if (boundingBoxes == null
				|| boundingBoxes.length < models.length)
			this.ensurePickSlots(models.length, (byte) -126);
		// Only one checker is obtained per draw; if the shadow branch already made one, it is
		// reused. Its precise flag comes from the definition.
		if (collisionChecker == null)
			collisionChecker = ColorOptions.obtainFromPool(this
							.usesPreciseCollision(1283830613),
					1488192417);
		// The renderModels override also copies particleSystem into effectAttachment, so the
		// particle draw below sees the group as it stands after this call.
		renderModels(renderer, models, drawTransform, false,
				458938379);
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				// Per-instance tint: npcs that share a definition but have different random values
				// are drawn in slightly different colours.
				if (definition.randomTint)
					models[i]
							.PA((byte) (-2130926067 * randomSpanA),
									(byte) (929980255 * randomSpanB),
									(byte) (-1416047733 * randomSpanC),
									-2135530779 * randomSpanD);
				models[i]
						.draw
						(drawTransform,
								boundingBoxes[i], 0);
			}
		}
		// Particles are drawn after all models, through the same renderer.
		if (effectAttachment != null) {
			ParticleGroup primitive_batch
					= effectAttachment.getParticleGroup();
			renderer.drawParticles(primitive_batch);
		}
		// translucent keeps the shadow's setting and adds each model's own answer. Clearing the
		// slots means the next draw or hit test must call prepareModel again.
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null)
				translucent
						|= models[i].i();
			models[i] = null;
		}
		// Records the client draw cycle in which this npc was last drawn.
		lastDrawCycle
				= client.drawCycle * 1997018361;
		return collisionChecker;
	}

	/**
	 * Throws NullPointerException when no definition is set; isAnimatedA and isAnimatedB return
	 * the same field.
	 */
	boolean usesPreciseCollision(int unused) {
		return definition.preciseCollision;
	}

	@Override
	void drawOverlay(Renderer renderer, int unused) {
		// With keepModels set, the models are not rebuilt and whatever is already in the array is
		// drawn. The array is still cleared afterwards.
		if (definition == null || (!keepModels && !this
				.prepareModel(renderer, 0, (byte) 68)))
			return;
		Transform2 transform = renderer.createTransform();
		transform.copyFrom(getWorldTransform());
		// The overlay pass draws the models raised by 5 units on Y, with no height easing and no
		// shadow.
		transform.translate(0.0F, -5.0F, 0.0F);
		renderModels(renderer, models, transform,
				keepModels, -1631217883);
		for (int i = 0; i < models.length; i++)
			models[i] = null;
	}

	@Override
	final void unsupportedDrawA(Renderer renderer, SceneEntity other, int x,
								int y, int z, boolean flag) {
		// Npcs do not support this draw form, so calling it is always an error.
		throw new IllegalStateException();
	}

	/**
	 * Sets the npc's tile. A move that is not a teleport and lands within 8 tiles on both axes is
	 * queued as a normal-speed step, and the world position is left for later movement. Anything
	 * else clears the path and places the entity at once.
	 */
	public void setPosition(int level, int x, int z, boolean teleport,
							int size, int unused) {
		plane = renderPlane = (byte) level;
		// On a bridge tile, renderPlane is one above plane, so the npc draws on the level above
		// its logical plane.
		if (client.world.getCollisionData(-1955969774).isBridge(x,
				z, -884412143))
			renderPlane++;
		// A playing animation whose sequence has moveMode 1 is stopped, and any pending animation
		// is dropped with it.
		if (animation.isPlaying(-1218670419)
				&& (animation.getSequence(-1880732044).moveMode
				* -1013872587 == 1)) {
			pendingAnimation = null;
			animation.play(-1, (byte) 75);
		}
		for (int i = 0; i < spotAnimationSlots.length; i++) {
			// Slots whose id reads -1 are empty and are skipped.
			if (-1 != spotAnimationSlots[i].id * -191538555)  {
				ModelDefinition3 spotType
						= SpotAnimConfig.definitions
						.get((-191538555
						* spotAnimationSlots[i]
						.id),
								-766402818);
				// A spot animation is stopped only when it is marked (opcode 10) and its linked
				// sequence also has moveMode 1.
				if (spotType.flagged
						&& -1 != -904404533 * spotType.otherModelId
						&& (SequenceTypes.sequences.getDefinition
						(-904404533 * spotType.otherModelId,
								1213365523).moveMode * -1013872587
						== 1)) {
					spotAnimationSlots[i].animator.play(-1,
							(byte) -29);
					// After its animator is stopped, the slot's id is overwritten with a fixed
					// constant.
					spotAnimationSlots[i].id
							= 2067362227;
				}
			}
		}
		if (!teleport) {
			int dx = x - pathX[0];
			int dz = z - pathY[0];
			// For example, from head (10,10), a move to (18,2) is queued, but a move to (19,10)
			// has dx = 9 and snaps instead.
			if (dx >= -8 && dx <= 8 && dz >= -8 && dz <= 8) {
				// The history grows by one until it holds pathX.length - 1 entries; once it is
				// full, the oldest entry is simply overwritten by the shift.
				if (-1416420821 * pathLength
						< pathX.length - 1)
					pathLength += 34770051;
				// The loop runs from the tail toward the head, so each entry is copied before it
				// is overwritten.
				for (int step
						= -1416420821 * pathLength;
						step > 0; step--) {
					pathX[step]
							= pathX[step - 1];
					pathY[step]
							= pathY[step - 1];
					pathMoveTypes[step]
							= pathMoveTypes[step - 1];
				}
				pathX[0] = x;
				pathY[0] = z;
				pathMoveTypes[0] = (MoveSpeed.NORMAL.id);
				return;
			}
		}
		// Clearing the step progress and timer makes interpolation restart from the new tile, not
		// from the abandoned path.
		pathLength = 0;
		stepProgress = 0;
		stepTimer = 0;
		pathX[0] = x;
		pathY[0] = z;
		Vector3 position
				= Vector3.copyOf
				(super.getEntity().position);
		// The centre of the footprint is tile * 512 + size * 256. For example, tile x = 10 with
		// size 1 gives 5376, and with size 2 gives 5632, the centre of a 2x2 area.
		position.x
				= (float) ((pathX[0] << 9) + (size << 8));
		position.z
				= (float) ((pathY[0] << 9) + (size << 8));
		// The entity is moved to a copy of its own position, so its Y is kept; the copy is
		// released once moveTo returns.
		this.moveTo(position);
		position.release();
		if (effectAttachment != null)
			effectAttachment.resetPosition();
	}

	/**
	 * Same as hasDefinitionA and hasDefinitionB: true exactly when a definition is set.
	 */
	public final boolean hasDefinition(int unused) {
		if (definition == null)
			return false;
		return true;
	}

	@Override
	int getSizeX(int unused) {
		if (-1 != -841855187 * renderPriorityOverride)
			return -841855187 * renderPriorityOverride;
		if (definition.morphIds != null) {
			ObjectDefinition4 modelDefinition
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (modelDefinition != null
					&& modelDefinition.animationId * -407531191 != -1)
				return -407531191 * modelDefinition.animationId;
		}
		return -407531191 * definition.animationId;
	}

	@Override
	public CircularHitbox getAttachment(Renderer renderer, byte unused) {
		// Npcs have no circular hitbox attachment; getAttachmentAlt also returns null.
		return null;
	}

	@Override
	public int getHeight(short unused) {
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& (variant.mapMarkerId * -2140824071 != -1))
				return -2140824071 * variant.mapMarkerId;
		}
		return -2140824071 * definition.mapMarkerId;
	}

	/**
	 * Same body as the six-argument setPosition and as setPositionCoarse.
	 */
	public void setPosition(int level, int x, int z, boolean teleport,
							int size) {
		plane = renderPlane = (byte) level;
		if (client.world.getCollisionData(-1285434323).isBridge(x,
				z, -884412143))
			renderPlane++;
		if (animation.isPlaying(-1355050412)
				&& (animation.getSequence(-2058937458).moveMode
				* -1013872587 == 1)) {
			pendingAnimation = null;
			animation.play(-1, (byte) -29);
		}
		for (int i = 0; i < spotAnimationSlots.length; i++) {
			if (-1 != spotAnimationSlots[i].id * -191538555) {
				ModelDefinition3 spotType
						= SpotAnimConfig.definitions
						.get(-191538555
								* spotAnimationSlots[i]
								.id,
								120818946);
				if (spotType.flagged
						&& -1 != -904404533 * spotType.otherModelId
						&& (SequenceTypes.sequences.getDefinition
						(spotType.otherModelId * -904404533,
								1213365523).moveMode * -1013872587
						== 1)) {
					spotAnimationSlots[i].animator.play(-1,
							(byte) 0);
					spotAnimationSlots[i].id
							= 2067362227;
				}
			}
		}
		if (!teleport) {
			int dx = x - pathX[0];
			int dz = z - pathY[0];
			if (dx >= -8 && dx <= 8 && dz >= -8 && dz <= 8) {
				if (-1416420821 * pathLength
						< pathX.length - 1)
					pathLength += 34770051;
				for (int step
						= -1416420821 * pathLength;
						step > 0; step--) {
					pathX[step]
							= pathX[step - 1];
					pathY[step]
							= pathY[step - 1];
					pathMoveTypes[step]
							= pathMoveTypes[step - 1];
				}
				pathX[0] = x;
				pathY[0] = z;
				pathMoveTypes[0] = (MoveSpeed.NORMAL.id);
				return;
			}
		}
		pathLength = 0;
		stepProgress = 0;
		stepTimer = 0;
		pathX[0] = x;
		pathY[0] = z;
		Vector3 position
				= Vector3.copyOf
				(super.getEntity().position);
		position.x
				= (float) ((pathX[0] << 9) + (size << 8));
		position.z
				= (float) ((pathY[0] << 9) + (size << 8));
		this.moveTo(position);
		position.release();
		if (effectAttachment != null)
			effectAttachment.resetPosition();
	}

	@Override
	int getHeightOffset(int unused) {
		if (definition == null)
			return 0;
		return 633122023 * definition.lightSpeed;
	}

	/**
	 * Same draw as randomizeOffsets.
	 */
	void randomizeOffsetsB() {
		randomSpanA = (32 + (int) (Math.random() * 4.0)) * 273619141;
		randomSpanB = (3 + (int) (Math.random() * 2.0)) * 1496824991;
		randomSpanC = (16 + (int) (Math.random() * 3.0)) * -2140947421;
		if (ClientState.preferences.primaryState
				.getModeWithArg(-779437400) == 1)
			randomSpanD = (int) (Math.random() * 6.0) * -838104339;
		else
			randomSpanD = (int) (Math.random() * 12.0) * -838104339;
	}

	@Override
	final boolean isBlocking(byte unused) {
		return false;
	}

	@Override
	final void unsupportedDrawB(Renderer renderer, SceneEntity other, int x,
								int y, int z, boolean flag,
								int unused) {
		throw new IllegalStateException();
	}

	@Override
	final void unsupportedDrawC(int unused) {
		throw new IllegalStateException();
	}

	public int getOffsetXAt(int idx, int unused) {
		return offsetsX[idx];
	}

	public int getOffsetYAt(int idx, int unused) {
		return offsetsY[idx];
	}

	/**
	 * Writes both arrays at the same index, keeping the X and Y of one offset together.
	 */
	public void setOffsetAt(int idx, int x, int y, int unused) {
		offsetsX[idx] = x;
		offsetsY[idx] = y;
	}

	@Override
	public boolean isTargetableNow(int unused) {
		return ClientState.config.targetingEnabled;
	}

	@Override
	public Dimensions getOverlayInfo(int unused) {
		if (nameTag != null && nameTag.label == null)
			return null;
		return nameTag;
	}

	/**
	 * The duration is the product of the cycle rate and the configured text duration.
	 * addDamageText and addHitSplat compute it the same way and differ only in the last argument
	 * to showOverheadText.
	 */
	public void addOverheadText(String text, int colour, int effect,
								int unused) {
		// The duration in cycles is getCycleMillis (cycles a second) times textDuration (seconds): 50 * 3 = 150.
		int cycle = (LocationKey.getCycleMillis(823164270)
				* (ClientState.config.textDuration * 69061737));
		showOverheadText(text, colour, effect, cycle, -943047985);
	}

	public int getOffsetYAlt(int idx) {
		return offsetsY[idx];
	}

	@Override
	public CircularHitbox getAttachmentAlt(Renderer renderer) {
		return null;
	}

	@Override
	public int getOverrideId() {
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& 992576077 * variant.decorOffset != -1)
				return 992576077 * variant.decorOffset;
		}
		if (992576077 * definition.decorOffset != -1)
			return 992576077 * definition.decorOffset;
		return super.getDecorOffset((byte) -24);
	}

	/**
	 * Every npc starts with no definition, its fields at fixed starting values, six zeroed offset
	 * pairs and freshly drawn tint values.
	 */
	public NpcEntity(Scene scene) {
		super(scene);
		slotA = 1864301775;
		slotB = -1091866087;
		slotC = -79331281;
		renderPriorityOverride = 1772496731;
		varpStore = new VarBitCache(32);
		offsetsX = new int[6];
		offsetsY = new int[6];
		randomizeOffsetsSeeded(-2052835636);
	}

	@Override
	public int createRenderableB() {
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& 992576077 * variant.decorOffset != -1)
				return 992576077 * variant.decorOffset;
		}
		if (992576077 * definition.decorOffset != -1)
			return 992576077 * definition.decorOffset;
		return super.getDecorOffset((byte) 5);
	}

	@Override
	public int getAnimationIdD() {
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& 992576077 * variant.decorOffset != -1)
				return 992576077 * variant.decorOffset;
		}
		if (992576077 * definition.decorOffset != -1)
			return 992576077 * definition.decorOffset;
		return super.getDecorOffset((byte) 39);
	}

	@Override
	boolean checkHitA(Renderer renderer, int localx, int localy) {
		if (definition == null || !this.prepareModel(renderer, 131072,
				(byte) 94))
			return false;
		Transform2 transform = super.getWorldTransform();
		boolean hit = false;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				boolean useFlag;
				// The flag is true when lightSpeed > 0, or when ambientSoundRange is 1, or when
				// ambientSoundRange is -1 and modelSize is 1. For example, lightSpeed 0, range -1
				// and size 2 give false.
				if (633122023 * definition.lightSpeed <= 0
						&& ((2004442073 * definition.ambientSoundRange
						== -1)
						? (-2010317665 * definition.modelSize != 1)
						: 1 != 2004442073 * definition.ambientSoundRange))
					useFlag = false;
				else
					useFlag = true;
				boolean flag = useFlag;
				boolean result
						= (models[i].intersects
						(localx, localy, transform, flag,
								633122023 * definition.lightSpeed));
				if (result) {
					hit = true;
					break;
				}
			}
		}
		// Clearing here matches the draw methods, so no stale model outlives a single test.
		for (int i = 0; i < models.length; i++)
			models[i] = null;
		return hit;
	}

	@Override
	CollisionChecker createRenderableC(Renderer renderer) {
		if (definition == null
				|| !this.prepareModel(renderer, 526336, (byte) 62))
			return null;
		Transform2 transform = super.getWorldTransform();
		Entity entity = super.getEntity();
		Transform2 drawTransform = renderer.createTransform();
		int frame = animator.getFrame(-1913430967);
		SceneTile heightmap = (super.definition.tiles
		[plane]
		[(int) entity.position.x >> 9]
		[(int) entity.position.z >> 9]);
		if (heightmap != null
				&& (heightmap.decor != null)) {
			int newYaw = 1435299467 * heightOffset
					- heightmap.decor.height;
			heightOffset = 328829219 * (int) (1435299467 * heightOffset
					- (float) newYaw / 10.0F);
		} else
			heightOffset = 328829219 * (int) (1435299467 * heightOffset
					- (float) (1435299467 * heightOffset) / 10.0F);
		drawTransform.copyFrom(transform);
		drawTransform.translate(0.0F, (float) (-20 - heightOffset * 1435299467), 0.0F);
		ObjectDefinition objectDef = getStanceDefinition(-1866793476);
		ObjectDefinition4 modelDefinition
				= (definition.morphIds != null ? definition
				.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512)
				: definition);
		translucent = false;
		CollisionChecker collisionChecker = null;
		if ((ClientState.preferences.rangeValueState.getRangeValueWithArg(
				-1532472095) == 1
				&& modelDefinition.hasShadow)
				&& objectDef.castsShadow) {
			AnimationState hillskews
					= ((animation.isPlaying(-1701909590)
					&& animation.isBlended((short) 17418))
					? animation : null);
			SpotAnimationPlayer hillSkew
					= ((spotAnimation.isPlaying(-1641826663))
					&& (!spotAnimation.sequenceActive
					|| hillskews == null)
					? spotAnimation : null);
			Model shadowModel
					= (ShadowBuilder.buildCircleModel
					(renderer, frame, tiltX * -1317785161,
							tiltZ * -1075373323, 1189957253 * liftY,
							-2010317665 * definition.modelSize,
							models[0],
							(definition.shadowColorA & 0xffff),
							(definition.shadowColorB & 0xffff),
							(definition.shadowAlphaA & 0xff),
							(definition.shadowAlphaB & 0xff),
							(hillSkew != null ? hillSkew : hillskews),
							-694025414));
			if (shadowModel != null) {
				if (boundingBoxes == null
						|| (boundingBoxes.length
						< 1 + models.length))
					this.ensurePickSlots(1 + models.length,
							(byte) -38);
				collisionChecker
						= ColorOptions.obtainFromPool(usesPreciseCollision(329661941),
						1488192417);
				translucent = true;
				renderer.RA(false);
				shadowModel.draw(drawTransform,
						(boundingBoxes
								[models.length]),
						0);
				renderer.RA(true);
			}
		}
		if (boundingBoxes == null
				|| (boundingBoxes.length
				< models.length))
			this.ensurePickSlots(models.length, (byte) -77);
		if (collisionChecker == null)
			collisionChecker = ColorOptions.obtainFromPool(this
							.usesPreciseCollision(1783240681),
					1488192417);
		renderModels(renderer, models, drawTransform, false,
				618732458);
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				if (definition.randomTint)
					models[i]
							.PA((byte) (-2130926067 * randomSpanA),
									(byte) (929980255 * randomSpanB),
									(byte) (-1416047733 * randomSpanC),
									-2135530779 * randomSpanD);
				models[i]
						.draw(drawTransform,
								boundingBoxes[i], 0);
			}
		}
		if (effectAttachment != null) {
			ParticleGroup primitive_batch
					= effectAttachment.getParticleGroup();
			renderer.drawParticles(primitive_batch);
		}
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null)
				translucent
						|= models[i].i();
			models[i] = null;
		}
		lastDrawCycle
				= client.drawCycle * 1997018361;
		return collisionChecker;
	}

	@Override
	boolean checkHitB(Renderer renderer, int x, int y) {
		if (definition == null || !this.prepareModel(renderer, 131072,
				(byte) 49))
			return false;
		Transform2 transform = super.getWorldTransform();
		boolean hit = false;
		for (int i = 0; i < models.length;
			 i++) {
			if (models[i] != null) {
				boolean useFlag;
				if (633122023 * definition.lightSpeed <= 0
						&& ((2004442073 * definition.ambientSoundRange
						== -1)
						? (-2010317665 * definition.modelSize != 1)
						: 1 != 2004442073 * definition.ambientSoundRange))
					useFlag = false;
				else
					useFlag = true;
				boolean flag = useFlag;
				boolean result
						= (models[i].intersects
						(x, y, transform, flag,
								633122023 * definition.lightSpeed));
				if (result) {
					hit = true;
					break;
				}
			}
		}
		for (int i = 0; i < models.length;
			 i++)
			models[i] = null;
		return hit;
	}

	/**
	 * Builds models[0] for the current stance and animations, then sets the height and ground
	 * alignment, applies any active tint and prepares attached models. It returns false, leaving
	 * models[0] null, when the definition cannot build a model. loadModels has the same body.
	 */
	boolean prepareModel(Renderer renderer, int flags, byte unused) {
		int requestedFlags = flags;
		ObjectDefinition objectDef = getStanceDefinition(-1010449945);
		// Here the animation is used only when it is not blended, the reverse of the shadow's test
		// in the draw methods.
		AnimationState hillSkew = (animation.isPlaying(-1746199608)
				&& !animation.isBlended((short) 22120)
				? animation : null);
		SpotAnimationPlayer hillSkewB
				= (spotAnimation.isPlaying(-2096722268)
				&& (!spotAnimation.sequenceActive || hillSkew == null)
				? spotAnimation : null);
		int clipBoundX = objectDef.clipBoundX * 1374889857;
		int clipBoundY = -2108689215 * objectDef.clipBoundY;
		// Any non-zero clip bound or either of the other two stance values sets the low three flag
		// bits for the build. requestedFlags keeps the caller's original value.
		if (clipBoundX != 0 || clipBoundY != 0 || 844501481 * objectDef.optionE
				!= 0 || objectDef.lightOffset * 1044970535 != 0)
			flags |= 0x7;
		// tint is applied only while the game cycle is inside its window
		boolean bit_flag = (tintAlpha != 0
				&& (1032954575 * client.gameCycle
				>= 1095030185 * tintStart)
				&& (client.gameCycle * 1032954575
				< tintEnd * -1463262629));
		if (bit_flag)
			flags |= 0x80000;
		int frame = animator.getFrame(-1913430967);
		// The built model is stored in slot 0 and kept as a local for the steps below.
		Model model
				= models[0]
				= (definition.buildModel
				(renderer, flags, AnimationSources.defaultSource,
						ShaderDefinition.bitStore, hillSkew, hillSkewB,
						extraAnimations,
						extraAnimationData, frame, modelBuffer,
						getSizeX(-1764391311), false, -555629043));
		if (model == null)
			return false;
		modelHeight = 1199117161 * model.YA();
		model.n();
		applyModel(model, -1876792062);
		// With clip bounds, updateBounds computes the ground alignment first, so the tilt and lift
		// applied to models[0] right after are the fresh values.
		if (clipBoundX != 0 || clipBoundY != 0) {
			updateBounds(frame, clipBoundX, clipBoundY,
					1852371483 * objectDef.clipX,
					objectDef.clipY * 1499440527, (byte) -38);
			if (tiltX * -1317785161 != 0)
				models[0].t
						(-1317785161 * tiltX);
			if (tiltZ * -1075373323 != 0)
				models[0].EA
						(-1075373323 * tiltZ);
			if (1189957253 * liftY != 0)
				models[0].ia
						(0, 1189957253 * liftY, 0);
		} else
			updateBounds(frame, getSize((byte) 1) << 9,
					getSize((byte) 1) << 9, 0, 0, (byte) -45);
		if (bit_flag)
			model.PA(tintHue, tintSaturation, tintLightness,
					tintAlpha & 0xff);
		// applyLighting receives the caller's original flags, not the widened ones used for the
		// build.
		applyLighting(renderer, objectDef, requestedFlags, clipBoundX,
				clipBoundY, frame, 356345768);
		return true;
	}

	@Override
	final boolean isStatic() {
		// Npcs are never treated as static scene objects.
		return false;
	}

	@Override
	public boolean isTargetableAlt() {
		return ClientState.config.targetingEnabled;
	}

	@Override
	public int getDecorOffset(byte unused) {
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& 992576077 * variant.decorOffset != -1)
				return 992576077 * variant.decorOffset;
		}
		if (992576077 * definition.decorOffset != -1)
			return 992576077 * definition.decorOffset;
		return super.getDecorOffset((byte) 45);
	}

	@Override
	int getRenderPriorityA() {
		if (-1 != -841855187 * renderPriorityOverride)
			return -841855187 * renderPriorityOverride;
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& variant.animationId * -407531191 != -1)
				return -407531191 * variant.animationId;
		}
		return -407531191 * definition.animationId;
	}

	@Override
	int getRenderPriorityB() {
		if (-1 != -841855187 * renderPriorityOverride)
			return -841855187 * renderPriorityOverride;
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& variant.animationId * -407531191 != -1)
				return -407531191 * variant.animationId;
		}
		return -407531191 * definition.animationId;
	}

	@Override
	public int getFootprintHeightA() {
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& (variant.mapMarkerId * -2140824071 != -1))
				return -2140824071 * variant.mapMarkerId;
		}
		return -2140824071 * definition.mapMarkerId;
	}

	@Override
	public int getFootprintHeightB() {
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& (variant.mapMarkerId * -2140824071 != -1))
				return -2140824071 * variant.mapMarkerId;
		}
		return -2140824071 * definition.mapMarkerId;
	}

	@Override
	public boolean isTargetableAltB() {
		return ClientState.config.targetingEnabled;
	}

	@Override
	boolean checkHitC(Renderer renderer, int x, int y, byte unused) {
		if (definition == null || !this.prepareModel(renderer, 131072,
				(byte) 122))
			return false;
		Transform2 transform = super.getWorldTransform();
		boolean hit = false;
		for (int i = 0; i < models.length;
			 i++) {
			if (models[i] != null) {
				boolean useFlag;
				if (633122023 * definition.lightSpeed <= 0
						&& ((2004442073 * definition.ambientSoundRange
						== -1)
						? (-2010317665 * definition.modelSize != 1)
						: 1 != 2004442073 * definition.ambientSoundRange))
					useFlag = false;
				else
					useFlag = true;
				boolean flag = useFlag;
				boolean result
						= (models[i].intersects
						(x, y, transform, flag,
								633122023 * definition.lightSpeed));
				if (result) {
					hit = true;
					break;
				}
			}
		}
		for (int i = 0; i < models.length;
			 i++)
			models[i] = null;
		return hit;
	}

	@Override
	public int getAnimationIdB() {
		if (definition.morphIds != null) {
			ObjectDefinition4 variant
					= (definition.getMultiLocDefinition
					(ShaderDefinition.bitStore, (short) 512));
			if (variant != null
					&& 992576077 * variant.decorOffset != -1)
				return 992576077 * variant.decorOffset;
		}
		if (992576077 * definition.decorOffset != -1)
			return 992576077 * definition.decorOffset;
		return super.getDecorOffset((byte) 30);
	}

	@Override
	public Dimensions getOverlayInfoB() {
		if (nameTag != null && nameTag.label == null)
			return null;
		return nameTag;
	}

	@Override
	public int getFloorLevel() {
		return 1 + -1970953597 * index;
	}

	@Override
	void drawOverlayC(Renderer renderer) {
		if (definition == null || (!keepModels && !this
				.prepareModel(renderer, 0, (byte) 121)))
			return;
		Transform2 transform = renderer.createTransform();
		transform.copyFrom(getWorldTransform());
		transform.translate(0.0F, -5.0F, 0.0F);
		renderModels(renderer, models, transform,
				keepModels, -1226230855);
		for (int i = 0; i < models.length; i++)
			models[i] = null;
	}

	@Override
	final void unsupportedDrawE(Renderer renderer, SceneEntity other, int x,
								int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	void drawOverlayD(Renderer renderer) {
		if (definition == null || (!keepModels && !this
				.prepareModel(renderer, 0, (byte) 29)))
			return;
		Transform2 transform = renderer.createTransform();
		transform.copyFrom(getWorldTransform());
		transform.translate(0.0F, -5.0F, 0.0F);
		renderModels(renderer, models, transform,
				keepModels, 334978596);
		for (int i = 0; i < models.length; i++)
			models[i] = null;
	}

	@Override
	final void unsupportedDrawF() {
		throw new IllegalStateException();
	}

	@Override
	final void unsupportedDrawG() {
		throw new IllegalStateException();
	}

	public void addDamageText(String text, int colour, int effect) {
		int cycle = (LocationKey.getCycleMillis(823164270)
				* (ClientState.config.textDuration * 69061737));
		showOverheadText(text, colour, effect, cycle, -317947145);
	}

	@Override
	final void unsupportedDrawI() {
		throw new IllegalStateException();
	}

	@Override
	final void unsupportedDrawH() {
		throw new IllegalStateException();
	}

	@Override
	int getHeightOffsetA() {
		if (definition == null)
			return 0;
		return 633122023 * definition.lightSpeed;
	}

	@Override
	public int getSizeZ(byte unused) {
		return (-1970953597 * index) + 1;
	}

	public void addHitSplat(String text, int colour, int effect) {
		int cycle = (LocationKey.getCycleMillis(823164270)
				* (ClientState.config.textDuration * 69061737));
		showOverheadText(text, colour, effect, cycle, 810521604);
	}

	/**
	 * Same body as setDefinition; updateDefinitionAlt repeats it too.
	 */
	public void updateDefinition(ObjectDefinition4 newDefinition) {
		if (newDefinition != definition) {
			if (TrackingFlags.enabled
					&& EntityTracker.isTracked(super.index * -1970953597,
					-199799953))
				ResetHandler.resetClientState(-644803343);
		}
		definition = newDefinition;
		if (definition != null) {
			label = definition.name;
			sizeOverride = -1116948643 * definition.renderScale;
		}
		if (effectAttachment != null)
			effectAttachment.resetPosition();
	}

	/**
	 * Queues the tile one step from the current head in the given direction, stopping
	 * movement-bound animations first. Unlike setPosition, it does no range check and does not
	 * move the world position. moveStepA and moveStepB have the same body.
	 */
	public final void stepInDirection(Direction direction, int speed, int unused) {
		int[] xs = pathX;
		int[] zs = pathY;
		int head = 0;
		int x = xs[head];
		int z = zs[head];
		// 0 is +z, 1 is +x, 2 is -x-z, 3 is +x-z, 4 is -x+z, 5 is +x+z, 6 is -x and 7 is -z. For
		// example, a head of (10,20) with id 3 gives (11,19). Any other id repeats the head tile.
		switch (-273290325 * direction.id) {
			case 0:
				z++;
				break;
			case 1:
				x++;
				break;
			case 3:
				z--;
				x++;
				break;
			case 2:
				x--;
				z--;
				break;
			case 4:
				x--;
				z++;
				break;
			case 5:
				x++;
				z++;
				break;
			case 6:
				x--;
				break;
			case 7:
				z--;
				break;
		}
		if (animation.isPlaying(-1097214966)
				&& (animation.getSequence(-2086737977).moveMode
				* -1013872587 == 1)) {
			pendingAnimation = null;
			animation.play(-1, (byte) 95);
		}
		for (int i = 0; i < spotAnimationSlots.length; i++) {
			if (-1 != spotAnimationSlots[i].id * -191538555) {
				ModelDefinition3 spotType
						= SpotAnimConfig.definitions
						.get((-191538555
								* spotAnimationSlots[i]
								.id),
								-586522318);
				if (spotType.flagged
						&& -1 != -904404533 * spotType.otherModelId
						&& (SequenceTypes.sequences.getDefinition
						(-904404533 * spotType.otherModelId,
								1213365523).moveMode * -1013872587
						== 1)) {
					spotAnimationSlots[i].animator.play(-1,
							(byte) 0);
					spotAnimationSlots[i].id
							= 2067362227;
				}
			}
		}
		// The same cap as setPosition applies: once the history is full, the oldest step is
		// dropped.
		if (pathLength * -1416420821 < pathX.length - 1)
			pathLength += 34770051;
		for (int step = -1416420821 * pathLength;
			 step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathMoveTypes[step] = pathMoveTypes[step - 1];
		}
		pathX[0] = x;
		pathY[0] = z;
		// The speed is narrowed to a byte, so values above 127 wrap; for example, 200 is stored as
		// -56.
		pathMoveTypes[0] = (byte) speed;
	}

	boolean loadModels(Renderer renderer, int flags) {
		int requestedFlags = flags;
		ObjectDefinition objectDef = getStanceDefinition(-1609590524);
		AnimationState hillSkew = (animation.isPlaying(-1917147529)
				&& !animation.isBlended((short) 21551)
				? animation : null);
		SpotAnimationPlayer hillSkewB
				= (spotAnimation.isPlaying(-1815799138)
				&& (!spotAnimation.sequenceActive || hillSkew == null)
				? spotAnimation : null);
		int clipBoundX = objectDef.clipBoundX * 1374889857;
		int clipBoundY = -2108689215 * objectDef.clipBoundY;
		if (clipBoundX != 0 || clipBoundY != 0 || 844501481 * objectDef.optionE
				!= 0 || objectDef.lightOffset * 1044970535 != 0)
			flags |= 0x7;
		boolean bit_flag = (tintAlpha != 0
				&& (1032954575 * client.gameCycle
				>= 1095030185 * tintStart)
				&& (client.gameCycle * 1032954575
				< tintEnd * -1463262629));
		if (bit_flag)
			flags |= 0x80000;
		int frame = animator.getFrame(-1913430967);
		Model model
				= models[0]
				= (definition.buildModel
				(renderer, flags, AnimationSources.defaultSource,
						ShaderDefinition.bitStore, hillSkew, hillSkewB,
						extraAnimations,
						extraAnimationData, frame, modelBuffer,
						getSizeX(1067338621), false, -555629043));
		if (model == null)
			return false;
		modelHeight = 1199117161 * model.YA();
		model.n();
		applyModel(model, -1876792062);
		if (clipBoundX != 0 || clipBoundY != 0) {
			updateBounds(frame, clipBoundX, clipBoundY,
					1852371483 * objectDef.clipX,
					objectDef.clipY * 1499440527, (byte) -4);
			if (tiltX * -1317785161 != 0)
				models[0].t
						(-1317785161 * tiltX);
			if (tiltZ * -1075373323 != 0)
				models[0].EA
						(-1075373323 * tiltZ);
			if (1189957253 * liftY != 0)
				models[0].ia
						(0, 1189957253 * liftY, 0);
		} else
			updateBounds(frame, getSize((byte) 1) << 9,
					getSize((byte) 1) << 9, 0, 0, (byte) -62);
		if (bit_flag)
			model.PA(tintHue, tintSaturation, tintLightness,
					tintAlpha & 0xff);
		applyLighting(renderer, objectDef, requestedFlags, clipBoundX,
				clipBoundY, frame, -1631249292);
		return true;
	}

	public final void moveStepA(Direction direction, int speed) {
		int[] xs = pathX;
		int[] zs = pathY;
		int head = 0;
		int x = xs[head];
		int z = zs[head];
		switch (-273290325 * direction.id) {
			case 0:
				z++;
				break;
			case 1:
				x++;
				break;
			case 3:
				z--;
				x++;
				break;
			case 2:
				x--;
				z--;
				break;
			case 4:
				x--;
				z++;
				break;
			case 5:
				x++;
				z++;
				break;
			case 6:
				x--;
				break;
			case 7:
				z--;
				break;
		}
		if (animation.isPlaying(-1239183742)
				&& (animation.getSequence(-2142249736).moveMode
				* -1013872587 == 1)) {
			pendingAnimation = null;
			animation.play(-1, (byte) 71);
		}
		for (int i = 0; i < spotAnimationSlots.length; i++) {
			if (-1 != spotAnimationSlots[i].id * -191538555) {
				ModelDefinition3 spotType
						= SpotAnimConfig.definitions
						.get((-191538555
								* spotAnimationSlots[i]
								.id),
								-233317960);
				if (spotType.flagged
						&& -1 != -904404533 * spotType.otherModelId
						&& (SequenceTypes.sequences.getDefinition
						(-904404533 * spotType.otherModelId,
								1213365523).moveMode * -1013872587
						== 1)) {
					spotAnimationSlots[i].animator.play(-1,
							(byte) 62);
					spotAnimationSlots[i].id
							= 2067362227;
				}
			}
		}
		if (pathLength * -1416420821 < pathX.length - 1)
			pathLength += 34770051;
		for (int step = -1416420821 * pathLength;
			 step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathMoveTypes[step] = pathMoveTypes[step - 1];
		}
		pathX[0] = x;
		pathY[0] = z;
		pathMoveTypes[0] = (byte) speed;
	}

	public final void moveStepB(Direction direction, int speed) {
		int[] xs = pathX;
		int[] zs = pathY;
		int head = 0;
		int x = xs[head];
		int z = zs[head];
		switch (-273290325 * direction.id) {
			case 0:
				z++;
				break;
			case 1:
				x++;
				break;
			case 3:
				z--;
				x++;
				break;
			case 2:
				x--;
				z--;
				break;
			case 4:
				x--;
				z++;
				break;
			case 5:
				x++;
				z++;
				break;
			case 6:
				x--;
				break;
			case 7:
				z--;
				break;
		}
		if (animation.isPlaying(-1737637659)
				&& (animation.getSequence(-2067168188).moveMode
				* -1013872587 == 1)) {
			pendingAnimation = null;
			animation.play(-1, (byte) -55);
		}
		for (int i = 0; i < spotAnimationSlots.length; i++) {
			if (-1 != spotAnimationSlots[i].id * -191538555) {
				ModelDefinition3 spotType
						= SpotAnimConfig.definitions
						.get((-191538555
								* spotAnimationSlots[i]
								.id),
								-744842747);
				if (spotType.flagged
						&& -1 != -904404533 * spotType.otherModelId
						&& (SequenceTypes.sequences.getDefinition
						(-904404533 * spotType.otherModelId,
								1213365523).moveMode * -1013872587
						== 1)) {
					spotAnimationSlots[i].animator.play(-1,
							(byte) 76);
					spotAnimationSlots[i].id
							= 2067362227;
				}
			}
		}
		if (pathLength * -1416420821 < pathX.length - 1)
			pathLength += 34770051;
		for (int step = -1416420821 * pathLength;
			 step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathMoveTypes[step] = pathMoveTypes[step - 1];
		}
		pathX[0] = x;
		pathY[0] = z;
		pathMoveTypes[0] = (byte) speed;
	}

	/**
	 * Despite its name, the body is the same as setPosition, including the 8-tile window.
	 */
	public void setPositionCoarse(int level, int x, int z,
								  boolean teleport, int size) {
		plane = renderPlane = (byte) level;
		if (client.world.getCollisionData(-1156490022).isBridge(x,
				z, -884412143))
			renderPlane++;
		if (animation.isPlaying(-1094051582)
				&& (animation.getSequence(-2131673854).moveMode
				* -1013872587 == 1)) {
			pendingAnimation = null;
			animation.play(-1, (byte) -37);
		}
		for (int i = 0; i < spotAnimationSlots.length; i++) {
			if (-1 != spotAnimationSlots[i].id * -191538555) {
				ModelDefinition3 spotType
						= SpotAnimConfig.definitions
						.get(-191538555
								* spotAnimationSlots[i]
								.id,
								-1252650180);
				if (spotType.flagged
						&& -1 != -904404533 * spotType.otherModelId
						&& (SequenceTypes.sequences.getDefinition
						(spotType.otherModelId * -904404533,
								1213365523).moveMode * -1013872587
						== 1)) {
					spotAnimationSlots[i].animator.play(-1,
							(byte) 28);
					spotAnimationSlots[i].id
							= 2067362227;
				}
			}
		}
		if (!teleport) {
			int dx = x - pathX[0];
			int dz = z - pathY[0];
			if (dx >= -8 && dx <= 8 && dz >= -8 && dz <= 8) {
				if (-1416420821 * pathLength
						< pathX.length - 1)
					pathLength += 34770051;
				for (int step
						= -1416420821 * pathLength;
						step > 0; step--) {
					pathX[step]
							= pathX[step - 1];
					pathY[step]
							= pathY[step - 1];
					pathMoveTypes[step]
							= pathMoveTypes[step - 1];
				}
				pathX[0] = x;
				pathY[0] = z;
				pathMoveTypes[0] = (MoveSpeed.NORMAL.id);
				return;
			}
		}
		pathLength = 0;
		stepProgress = 0;
		stepTimer = 0;
		pathX[0] = x;
		pathY[0] = z;
		Vector3 position
				= Vector3.copyOf
				(super.getEntity().position);
		position.x
				= (float) ((pathX[0] << 9) + (size << 8));
		position.z
				= (float) ((pathY[0] << 9) + (size << 8));
		this.moveTo(position);
		position.release();
		if (effectAttachment != null)
			effectAttachment.resetPosition();
	}

	/**
	 * Performs the same set-up as the one-argument constructor after passing the id to the
	 * superclass.
	 */
	public NpcEntity(Scene scene, int id) {
		super(scene, id);
		slotA = 1864301775;
		slotB = -1091866087;
		slotC = -79331281;
		renderPriorityOverride = 1772496731;
		varpStore = new VarBitCache(32);
		offsetsX = new int[6];
		offsetsY = new int[6];
		randomizeOffsetsSeeded(-2123670653);
	}

	public final boolean hasDefinitionA() {
		if (definition == null)
			return false;
		return true;
	}

	public final boolean hasDefinitionB() {
		if (definition == null)
			return false;
		return true;
	}

	boolean isAnimatedA() {
		return definition.preciseCollision;
	}

	boolean isAnimatedB() {
		return definition.preciseCollision;
	}

	public int getOffsetXAlt(int idx) {
		return offsetsX[idx];
	}

	@Override
	CollisionChecker createRenderableB(Renderer renderer) {
		if (definition == null
				|| !this.prepareModel(renderer, 526336, (byte) 115))
			return null;
		Transform2 transform = super.getWorldTransform();
		Entity entity = super.getEntity();
		Transform2 drawTransform = renderer.createTransform();
		int frame = animator.getFrame(-1913430967);
		SceneTile heightmap = (super.definition.tiles
		[plane]
		[(int) entity.position.x >> 9]
		[(int) entity.position.z >> 9]);
		if (heightmap != null
				&& (heightmap.decor != null)) {
			int newYaw = 1435299467 * heightOffset
					- heightmap.decor.height;
			heightOffset = 328829219 * (int) (1435299467 * heightOffset
					- (float) newYaw / 10.0F);
		} else
			heightOffset = 328829219 * (int) (1435299467 * heightOffset
					- (float) (1435299467 * heightOffset) / 10.0F);
		drawTransform.copyFrom(transform);
		drawTransform.translate(0.0F, (float) (-20 - heightOffset * 1435299467), 0.0F);
		ObjectDefinition objectDef = getStanceDefinition(653102561);
		ObjectDefinition4 modelDefinition
				= (definition.morphIds != null
				? (definition
				.getMultiLocDefinition(ShaderDefinition.bitStore,
						(short) 512))
				: definition);
		translucent = false;
		CollisionChecker collisionChecker = null;
		if ((ClientState.preferences.rangeValueState.getRangeValueWithArg
				(-1532472095) == 1
				&& modelDefinition.hasShadow)
				&& objectDef.castsShadow) {
			AnimationState hillskews
					= ((animation.isPlaying(-1972050021)
					&& animation.isBlended((short) 29726))
					? animation : null);
			SpotAnimationPlayer hillSkew
					= ((spotAnimation.isPlaying(-1571622984))
					&& (!spotAnimation.sequenceActive
					|| hillskews == null)
					? spotAnimation : null);
			Model shadowModel
					= (ShadowBuilder.buildCircleModel
					(renderer, frame, tiltX * -1317785161,
							tiltZ * -1075373323, 1189957253 * liftY,
							-2010317665 * definition.modelSize,
							models[0],
							(definition.shadowColorA & 0xffff),
							(definition.shadowColorB & 0xffff),
							(definition.shadowAlphaA & 0xff),
							(definition.shadowAlphaB & 0xff),
							(hillSkew != null ? hillSkew : hillskews),
							-694025414));
			if (shadowModel != null) {
				if (boundingBoxes == null
						|| (boundingBoxes.length
						< 1 + models.length))
					this.ensurePickSlots(1 + models.length,
							(byte) -88);
				collisionChecker
						= ColorOptions.obtainFromPool(usesPreciseCollision(273724742),
						1488192417);
				translucent = true;
				renderer.RA(false);
				shadowModel.draw(drawTransform,
						boundingBoxes[models.length],
						0);
				renderer.RA(true);
			}
		}
		if (boundingBoxes == null
				|| boundingBoxes.length < models.length)
			this.ensurePickSlots(models.length, (byte) -82);
		if (collisionChecker == null)
			collisionChecker = ColorOptions.obtainFromPool(this
							.usesPreciseCollision(-270339405),
					1488192417);
		renderModels(renderer, models, drawTransform, false,
				-410936517);
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				if (definition.randomTint)
					models[i]
							.PA((byte) (-2130926067 * randomSpanA),
									(byte) (929980255 * randomSpanB),
									(byte) (-1416047733 * randomSpanC),
									-2135530779 * randomSpanD);
				models[i]
						.draw
						(drawTransform,
								boundingBoxes[i], 0);
			}
		}
		if (effectAttachment != null) {
			ParticleGroup primitive_batch
					= effectAttachment.getParticleGroup();
			renderer.drawParticles(primitive_batch);
		}
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null)
				translucent
						|= models[i].i();
			models[i] = null;
		}
		lastDrawCycle
				= client.drawCycle * 1997018361;
		return collisionChecker;
	}

	public int getOffsetYAlt2(int idx) {
		return offsetsY[idx];
	}

	public int getOffsetYAlt3(int idx) {
		return offsetsY[idx];
	}

	@Override
	void drawOverlayB(Renderer renderer) {
		if (definition == null || (!keepModels && !this
				.prepareModel(renderer, 0, (byte) 97)))
			return;
		Transform2 transform = renderer.createTransform();
		transform.copyFrom(getWorldTransform());
		transform.translate(0.0F, -5.0F, 0.0F);
		renderModels(renderer, models, transform,
				keepModels, 764653204);
		for (int i = 0; i < models.length; i++)
			models[i] = null;
	}

	public void updateDefinitionAlt(ObjectDefinition4 newDefinition) {
		if (newDefinition != definition) {
			if (TrackingFlags.enabled
					&& EntityTracker.isTracked(super.index * -1970953597,
					1869028924))
				ResetHandler.resetClientState(-694481256);
		}
		definition = newDefinition;
		if (definition != null) {
			label = definition.name;
			sizeOverride = -1116948643 * definition.renderScale;
		}
		if (effectAttachment != null)
			effectAttachment.resetPosition();
	}

	@Override
	final void unsupportedDrawD() {
		throw new IllegalStateException();
	}
	// The PathingEntity hooks, answered by the npc's own forms of them.
	@Override
	public int getPrayerIconIndex() {
		// Through getOverrideId, this resolves to the decor offset chain: variant, then base
		// definition, then the superclass default.
		return getOverrideId();
	}

	@Override
	public int getPrayerIconIndexB() {
		return getAnimationIdB();
	}

	@Override
	public int getSpotAnimId(short dummy) {
		return getAnimationIdD();
	}

	/** The render (stance) definition id, as getRenderPriorityA gives it. */
	@Override
	int getAnimIdCombat(int dummy) {
		return getRenderPriorityA();
	}

	@Override
	int getSizeLevel() {
		return getRenderPriorityA();
	}

	@Override
	public Dimensions getOverheadIcon(int dummy) {
		// Hides a name tag whose label is null, as getOverlayInfo does.
		return getOverlayInfo(dummy);
	}

	@Override
	public Dimensions getNameTag() {
		return getOverlayInfoB();
	}

	@Override
	public int getHealthBarOffset(byte dummy) {
		return getSizeZ(dummy);
	}

	@Override
	public int getHealthBarY() {
		return getSizeZ((byte) 0);
	}

	@Override
	public boolean canInteractB() {
		return isTargetableAlt();
	}

	@Override
	public boolean canInteractC() {
		return isTargetableAltB();
	}

	@Override
	public boolean canInteractD(int dummy) {
		return isTargetableNow(dummy);
	}

	@Override
	public int getAnimationLevel() {
		// Delegates to the inherited tile size with a zero argument.
		return getTileSize((byte) 0);
	}

	// The id/value pairs of update mask 0x8000; nothing in the code reads them back.
	public void updateParams(int[] arg0, int[] arg1, int arg2) {
	}
	/** The cycle of the npc update that last listed this npc. */
	public int lastUpdateCycle;

	/** Queues one step of the npc update, in the direction its 3-bit code names. */
	public void queueStep(StepDirection direction, byte moveType, int dummy) {
		// Wraps the step code in a Direction and queues it at the given move type. The byte is
		// widened here and narrowed back in stepInDirection, so its value is unchanged.
		stepInDirection(new Direction(direction.id), moveType, dummy);
	}
	// The model steps prepareModel shares with Player, under this class's names.
	void applyLighting(Renderer renderer, ObjectDefinition stance, int flags, int boundX, int boundY, int orientation, int dummy) {
		// Delegates unchanged to the inherited prepareAttachedModels, including the trailing
		// argument.
		prepareAttachedModels(renderer, stance, flags, boundX, boundY, orientation, dummy);
	}
	void applyModel(Model model, int dummy) {
		applyModelBounds(model, dummy);
	}
	/**
	 * Replaced with particleSystem after every renderModels call. setDefinition and setPosition
	 * reposition it whenever it is non-null.
	 */
	public EffectGroup effectAttachment;
	public int frameId;
	/**
	 * Eased each time the npc is drawn; the draw shifts the model on Y by this amount plus 20.
	 */
	public int heightOffset;
	/**
	 * While set, the overlay passes draw the existing models instead of rebuilding them.
	 */
	public boolean keepModels;
	public int liftY;
	/**
	 * One player object shared by five fields through the initializer below.
	 */
	public SpotAnimationPlayer spotAnimation = new SpotAnimationPlayer();
	// The pose is the npc's stance animator: the one the per-tick pass starts its walk and stand sequences on.
	{
		// Instance initializers run in textual order after the field above, so spotAnimation
		// already exists here. All four names point to the same object, so a state change through
		// any of them is seen through all.
		stanceAnimator = animationState = poseAnimation = spotAnimation;
	}
	/** The spot animation slots, under the name this class reads them by. */
	public ActiveSpotAnim[] spotAnimationSlots = spotAnims;
	/**
	 * Reset to 0 whenever setPosition snaps instead of queuing a step.
	 */
	public int stepProgress;
	public int stepTimer;
	public int tiltX;
	public int tiltZ;
	/**
	 * Masked to its low 8 bits when the tint is applied; a value of 0 disables the tint.
	 */
	public int tintAlpha;
	public int tintEnd;
	/**
	 * Together with tintEnd, bounds the game cycles during which prepareModel tints the model.
	 */
	public int tintStart;
	/**
	 * Recomputed on every draw, starting from false.
	 */
	public boolean translucent;
	public boolean visible;
	/**
	 * Runs the inherited ground alignment, then copies its three results into the fields that
	 * prepareModel and the shadow builder read.
	 */
	void updateBounds(int orientation, int boundX, int boundY, int offsetX, int offsetY, byte dummy) {
		computeGroundAlignment(orientation, boundX, boundY, offsetX, offsetY, dummy);
		// This class reads the alignment as tiltX, tiltZ and liftY (same scrambling).
		tiltX = pitch;
		tiltZ = roll;
		liftY = verticalOffset;
	}
	// This class reads the actor's particle group as effectAttachment.
	@Override
	public void renderModels(Renderer renderer, Model[] models, Transform2 transform, boolean keepStale, int dummy) {
		// The superclass runs first, so particleSystem is current before it is copied into
		// effectAttachment.
		super.renderModels(renderer, models, transform, keepStale, dummy);
		effectAttachment = particleSystem;
	}
	public int[] pathAnimations;
}
