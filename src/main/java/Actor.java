/**
 * A scene entity that stands on tiles, turns, animates and shows hitsplats, health bars and
 * overhead text: the shared base of players, npcs and projectiles.
 */
public abstract class Actor extends SceneEntity {
	/**
	 * Slot count for the hitsplat arrays when no terrain config has loaded yet.
	 */
	static final int MAX_HITSPLATS = 4;
	// Draw priority against other entities on the same tile.
	public int basePriority;
	// Side length of the square of tiles the actor stands on.
	public int sizeInTiles = 1;
	/**
	 * Holds the current heading: updateTurn steps it towards targetAngle, and setLastAnimation
	 * snaps it there.
	 */
	public AngleTracker orientation = new AngleTracker();
	// Heading the actor turns towards, in 1/16384 turns.
	public int targetAngle;
	/**
	 * Passed to AngleTracker.updateAngle on every turn step, together with the unscrambled
	 * rotationSpeed.
	 */
	public int turnAcceleration = 32;
	// Fastest turn per tick, stored scrambled (read as rotationSpeed * -394832147); 0 never turns.
	public int rotationSpeed = 256 * 874936037;
	// Tiles of the queued walk, newest first, with the move type of each step; pathLength is
	// stored scrambled.
	public int[] pathX = new int[10];
	public int[] pathY = new int[10];
	public byte[] pathMoveTypes = new byte[10];
	public int pathLength;
	// Steps of the path taken so far; a forced move starts it again.
	public int pathProgress;
	// The hitsplat slots the overhead draw shows, as many as the terrain config's entryCount: the
	// hitmark definition (-1 for none) and its value, the linked (soak) definition and its value,
	// and the cycle the splat ends.
	public int[] overlayObjectIds = newOverlaySlots();
	public int[] overlayTextIdsA = newOverlaySlots();
	public int[] overlayLinkedIds = newOverlaySlots();
	public int[] overlayTextIdsB = newOverlaySlots();
	/**
	 * Holds end cycles, and addHitsplat reuses the slot with the smallest one, so a fresh all-zero
	 * array fills slot 0 first.
	 */
	public int[] overlayStart = newOverlaySlots();
	// The health bars shown over the actor, a SegmentCache per bar type.
	public DoublyLinkedList segments = new DoublyLinkedList();

	/**
	 * Leaves basePriority at 0 and the footprint at one tile.
	 */
	Actor(Scene scene) {
		super(scene);
	}

	/**
	 * Sets only basePriority; the size and all other fields keep their defaults.
	 */
	Actor(Scene scene, int basePriority) {
		super(scene);
		this.basePriority = basePriority;
	}

	/**
	 * Hands the full placement to SceneEntity unchanged; nothing else is set here.
	 */
	Actor(Scene scene, int plane, int renderPlane, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, boolean castsShadow, byte facing) {
		super(scene, plane, renderPlane, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, castsShadow, facing);
	}

	public void moveTo(float x, float y, float z) {
		// Writes the drawn entity's position directly; the tile and path fields are not touched.
		entity.position.set(x, y, z);
	}

	public int getSize(byte dummy) {
		// getSize, getOffset and getRenderHeight all return this same sizeInTiles.
		return sizeInTiles;
	}

	public void setSize(int size, int dummy) {
		// setSize and setBaseSize both write sizeInTiles, so the later call wins.
		sizeInTiles = size;
	}

	public void setBaseSize(int size, int dummy) {
		sizeInTiles = size;
	}

	/**
	 * Sets the heading to turn towards; updateTurn moves there a step at a time.
	 */
	public void turnTo(int angle, int dummy) {
		// The mask wraps any angle into 0..16383, negative ones included: -1 becomes 16383.
		targetAngle = angle & 0x3fff;
	}

	/**
	 * Turns the actor one step towards targetAngle and returns the heading reached; the drawn
	 * model turns with it about the vertical axis (16384 a turn, as the ground alignment reads it).
	 */
	public int updateTurn(byte dummy) {
		// rotationSpeed is unscrambled here and passed as the limit for one step.
		orientation.updateAngle(targetAngle, turnAcceleration, rotationSpeed * -394832147, 0);
		// Reads back the heading actually reached rather than targetAngle, since a turn can take
		// several ticks.
		int angle = orientation.getMaskedAngle(0);
		// angle * PI / 8192 turns 1/16384 turns into radians: 4096, a quarter turn, gives PI/2.
		getEntity().rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float) (angle * Math.PI / 8192.0));
		return angle;
	}

	/**
	 * Faces angle at once, with no turning.
	 */
	public void setLastAnimation(int angle, int dummy) {
		targetAngle = angle & 0x3fff;
		// Resetting the tracker to the masked angle means the next updateTurn starts here with no
		// turn left to make.
		orientation.resetAngle(targetAngle, 0);
	}

	static int[] newOverlaySlots() {
		// entryCount is unscrambled; each array is sized when the actor is built, so an actor made
		// before the config loads keeps four slots.
		return new int[ColourUtils.terrainConfig == null ? MAX_HITSPLATS : ColourUtils.terrainConfig.entryCount * 84593229];
	}

	/**
	 * Shows a hitsplat from cycle + delay on, in the slot whose splat ends first. The draw keeps a
	 * splat until its end cycle and shows it for the hitmark's last duration cycles before it.
	 */
	public void addHitsplat(int type, int value, int soakType, int soakValue, int cycle, int delay, int dummy) {
		// Finds the slot whose splat ends first, with ties keeping the lower index: end cycles
		// {50, 20, 20, 90} pick slot 1.
		int slot = 0;
		for (int i = 1; i < overlayStart.length; i++) {
			if (overlayStart[i] < overlayStart[slot]) {
				slot = i;
			}
		}
		// The display time is the hitmark definition's mapIconId, unscrambled; a negative type
		// reads no definition and gets 0.
		int duration = type >= 0 ? AudioBootstrap.definitionCache.getDefinition(type, (byte) 0).mapIconId * 992649977 : 0;
		overlayObjectIds[slot] = type;
		overlayTextIdsA[slot] = value;
		overlayLinkedIds[slot] = soakType;
		overlayTextIdsB[slot] = soakValue;
		// The end cycle counts the start delay and the display time: cycle 100, delay 5 and
		// duration 30 give 135.
		overlayStart[slot] = cycle + delay + duration;
	}

	// The bar of this type over the actor, or null.
	SegmentCache getHealthBar(int type) {
		// Walks from takeHead, stepping with getCursorNode until null; the first bar whose
		// definition id equals type is returned.
		for (SegmentCache bar = (SegmentCache) segments.takeHead(0); bar != null; bar = (SegmentCache) segments.getCursorNode(0)) {
			if (bar.modelSetDefinition.id == type) {
				return bar;
			}
		}
		return null;
	}

	/**
	 * Sets the health bar of type to move from startFill to endFill (of 255) over value cycles,
	 * starting at cycle + delay; a type not shown yet gets its bar.
	 */
	public void updateHealthBar(int type, int cycle, int value, int delay, int startFill, int endFill, int dummy) {
		SegmentCache bar = getHealthBar(type);
		if (bar == null) {
			// A type with no bar yet gets one built from its definition and added at the head of
			// the list.
			bar = new SegmentCache(CameraSettings.cameraOffset.getDefinition(type, 0));
			segments.addFirst(bar, 0);
		}
		// The segment starts at cycle + delay: cycle 200 and delay 10 start it at 210.
		bar.addSegment(cycle + delay, startFill, endFill, value, 0);
	}

	public void removeHealthBar(int type, short dummy) {
		SegmentCache bar = getHealthBar(type);
		// A type with no bar is ignored; otherwise the bar is unlinked from segments.
		if (bar != null) {
			bar.unlink(-57149338);
		}
	}

	public void showOverheadText(String text, int colour, int effect, int duration, int dummy) {
		// Only forwards, so overhead text and its tag are always set together.
		displayText(text, colour, effect, duration, dummy);
	}

	/**
	 * The text is also the overhead tag the overlay pass draws above the actor: colour effect,
	 * movement effect, and the cycles left of the whole duration.
	 */
	public void displayText(String text, int colour, int effect, int duration, int dummy) {
		// SceneEntity shows the text first; the tag is then built on top of it.
		super.displayText(text, colour, effect, duration, dummy);
		Dimensions tag = new Dimensions();
		tag.label = text;
		tag.depth = colour * -1631656579;
		tag.width = effect * -1673024015;
		// duration is stored twice, in height and in size, each under its own multiplier.
		tag.height = duration * 713386935;
		tag.size = duration * 1244909943;
		// Replaces any earlier tag, so only the newest text keeps one.
		nameTag = tag;
	}

	/**
	 * Overhead chat, shown for the configured text duration.
	 */
	public void setOverheadChat(String text, int colour, int effect, int dummy) {
		// Multiplies getCycleMillis by the unscrambled textDuration setting.
		int duration = LocationKey.getCycleMillis(823164270) * (ClientState.config.textDuration * 69061737);
		displayText(text, colour, effect, duration, dummy);
	}

	/**
	 * Height of the model drawn last, for placing what is shown above the actor: modelHeight is
	 * the model's lowest y, and y grows downward.
	 */
	public int getAnimationId(byte dummy) {
		// modelHeight is unscrambled and negated because y grows downward: a lowest y of -120
		// gives a height of 120.
		return -(modelHeight * 540323033);
	}
	public int getOffset(byte dummy) {
		// Half the footprint in half-tiles: centres sit size * 256 units past the corner tile.
		return sizeInTiles;
	}
	// NpcEntity and PathingEntity give their markers; a projectile shows none.
	public Dimensions getOverlayInfo(int dummy) {
		return null;
	}
	/**
	 * The attachment points projectiles aim at: the stance definition's {x, y, z} triple per slot
	 * (its opcode 56), as the primary set; the stance holds no second set.
	 */
	public RenderDefinition getRenderDefinition(int dummy) {
		RenderDefinition offsets = new RenderDefinition();
		// The field assignment shares the stance definition's own array, so writing into
		// primaryOffsets changes the stance too.
		offsets.primaryOffsets = getStanceDefinition(dummy).animOffsets;
		return offsets;
	}
	public Entity getRenderState() {
		// The same entity that getMovement returns.
		return getEntity();
	}
	// NpcEntity and PathingEntity say when their marker shows; a projectile shows none.
	public boolean isTargetableNow(int dummy) {
		return false;
	}
	public void setPosition(int x, int y, int z) {
		// The ints widen to float; only the drawn entity moves.
		entity.position.set((float) x, (float) y, (float) z);
	}
	// What an actor does when the root interface is resized the code does not show.
	public int translate(int width, int height, boolean flag, int dummy) {
		return 0;
	}
	public int[] anchorAngles;
	public ActorAnimationState animationState;
	public Animator animator = new EntityAnimator(this, false);
	// Nothing queues delayed animations on an actor yet.
	public DelayedAnimator[] delayedAnimators = new DelayedAnimator[0];
	public int fromX;
	public int fromY;
	public boolean hidden;
	public int pathIndex;
	public int pendingCount;
	public int pendingSteps;
	public int pendingTicks;
	// Animation ids queued behind the current one; what fills it the code does not show.
	public int[] queuedAnimations;
	public int regionId;
	public int respawnTicks;
	// The spot animations playing on the actor, one per slot the update blocks name (0..3).
	public ActiveSpotAnim[] spotAnimSlots = PathingEntity.newSpotAnimSlots();
	public StanceAnimator stanceAnimator;
	public int startTick;
	public int targetTick;
	public int team;
	public int tileX;
	public int tileY;
	public int toX;
	public int toY;
	/**
	 * Changes only the heading; pathX, pathY and pathLength stay as they are.
	 */
	public void setPath(int angle, boolean instant, byte dummy) {
		// Faces angle, at once when instant, otherwise by turning.
		if (instant) {
			setLastAnimation(angle, 0);
		} else {
			turnTo(angle, 0);
		}
	}
	public static void addSoundSource(int plane, int x, int y, int orientation, ObjectDefinition5 definition, NpcEntity locEntity, Player npcEntity, byte dummy) {
		// A static pass-through to SoundSource.addSound; no actor state is read or changed.
		SoundSource.addSound(plane, x, y, orientation, definition, locEntity, npcEntity);
	}
	public void setTranslation(Vector3 position) {
		// Does the same as moveTo(Vector3): both hand the vector to setPosition.
		setPosition(position);
	}
	public int index;
	public EffectGroup particleSystem;
	public PoseAnimationState poseAnimation = new PoseAnimationState();
	// The stance, under the names updateActorState and handleActorAnimation read it by.
	{
		// Instance initializers run in textual order, so poseAnimation already exists here and all
		// three fields name one PoseAnimationState.
		stanceAnimator = animationState = poseAnimation;
	}
	// PathingEntity gives the stance its mob names; other actors stand with the default one.
	public ObjectDefinition getStanceDefinition(int dummy) {
		return DefinitionLoader.defaultDefinition;
	}
	public ObjectDefinition getAnimationDefinition(int dummy) {
		// Resolves through the stance, so overriding getStanceDefinition changes both methods.
		return getStanceDefinition(dummy);
	}
	public boolean modelPrepared;
	// The body in slot 0, then one slot per spot animation slot for the models attached to it.
	public Model[] models = new Model[5];
	public int pitch;
	public int roll;
	public int verticalOffset;
	// The sequence the actor plays (walk-cancelled ones stop when it moves).
	public AnimationState animation = animator;
	public int tintAmount;
	public int tintStartCycle;
	public int tintEndCycle;
	public AnimationState[] extraAnimations;
	public int[] extraAnimationData;
	public int modelHeight;
	// What Player.prepareModel needs from applyModelBounds the code does not show.
	public void applyModelBounds(Model model, int dummy) {
	}
	/**
	 * Fits the actor to the ground under its footprint, a boundX by boundY rectangle centred
	 * (offsetX, offsetY) from its position and turned to orientation: pitch from the front edge
	 * against the back, roll from the right edge against the left, and verticalOffset by how far
	 * the corners lie on average below the ground at the position.
	 */
	public void computeGroundAlignment(int orientation, int boundX, int boundY, int offsetX, int offsetY, byte dummy) {
		Vector3 position = getEntity().position;
		// Masks the orientation to one turn, then converts 1/16384 turns to radians.
		double angle = (double) (orientation & 0x3fff) * Math.PI / 8192.0;
		double sin = Math.sin(angle);
		double cos = Math.cos(angle);
		// Edges of the footprint relative to the position: offsetX 0 and boundX 256 give left -128
		// and right 128; integer halving drops an odd unit.
		int left = offsetX - boundX / 2;
		int right = offsetX + boundX / 2;
		int back = offsetY - boundY / 2;
		int front = offsetY + boundY / 2;
		// Samples the ground at the four corners, each turned into world space by groundHeightAt.
		int frontLeft = groundHeightAt(position, sin, cos, left, front);
		int frontRight = groundHeightAt(position, sin, cos, right, front);
		int backLeft = groundHeightAt(position, sin, cos, left, back);
		int backRight = groundHeightAt(position, sin, cos, right, back);
		// Ground height directly under the position, the reference that verticalOffset is measured
		// against.
		int centre = SpawnEntityActor.getLocalHeight((int) position.x, (int) position.z, plane, (byte) 1);
		// Angles in 1/16384 turns, as the model rotations take them.
		int pitchAngle = boundY == 0 ? 0 : (int) (Math.atan2((double) (frontLeft + frontRight - backLeft - backRight) / 2.0, (double) boundY) * 2607.5945876176133D);
		// The same for roll: the right edge against the left, over the width.
		int rollAngle = boundX == 0 ? 0 : (int) (Math.atan2((double) (frontRight + backRight - frontLeft - backLeft) / 2.0, (double) boundX) * 2607.5945876176133D);
		// Masked to one turn, then stored scrambled; a negative slope wraps, so -638 becomes
		// 15746.
		pitch = (pitchAngle & 0x3fff) * 405961735;
		roll = (rollAngle & 0x3fff) * 1418150237;
		// Average corner height minus the centre height: corners 10, 10, 30 and 30 over a centre
		// of 15 give 20 - 15 = 5, stored scrambled.
		verticalOffset = ((frontLeft + frontRight + backLeft + backRight) / 4 - centre) * 245660237;
	}
	// Ground height at the footprint point (across, forward), turned by the angle given as sin/cos.
	int groundHeightAt(Vector3 position, double sin, double cos, int across, int forward) {
		// Turns the (across, forward) offset by the heading: at angle 0, across runs along x and
		// forward along z; the int cast truncates.
		int x = (int) (position.x + across * cos + forward * sin);
		int z = (int) (position.z - across * sin + forward * cos);
		return SpawnEntityActor.getLocalHeight(x, z, plane, (byte) 1);
	}
	public byte tintHue;
	public byte tintSaturation;
	public byte tintLightness;
	// PathingEntity builds the spot animation models here; other actors carry none.
	public void prepareAttachedModels(Renderer renderer, ObjectDefinition stance, int flags, int boundX, int boundY, int orientation, int dummy) {
	}
	// Dropped when a move stops the main animation; the code shows only null stored in it, never a read.
	public Object pendingAnimation;
	public int stepCounter;
	public int stepDelay;
	public Dimensions nameTag;
	public int groundHeightOffset;
	public boolean renderedExtras;
	public int lastDrawCycle;
	public void moveTo(Vector3 position) {
		setPosition(position);
	}
	/**
	 * Places the particle emitters and effectors of the models with transform and keeps the
	 * actor's particle group in step with them (taking a group the first time there are any);
	 * keepStale goes to the group's sync. The callers draw the models and the group themselves.
	 */
	public void renderModels(Renderer renderer, Model[] models, Transform2 transform, boolean keepStale, int dummy) {
		// New lists on every call, so the group gets exactly the particles of the models passed
		// this time.
		java.util.ArrayList<ParticleEmitter> emitters = new java.util.ArrayList<ParticleEmitter>();
		java.util.ArrayList<ParticleEffector> effectors = new java.util.ArrayList<ParticleEffector>();
		for (int i = 0; i < models.length; i++) {
			Model model = models[i];
			if (model == null) {
				continue;
			}
			ParticleEmitter[] modelEmitters = model.getEmitters();
			ParticleEffector[] modelEffectors = model.getEffectors();
			// Skips a model with neither emitters nor effectors, whether its arrays are null or
			// empty.
			if ((modelEmitters == null || modelEmitters.length == 0) && (modelEffectors == null || modelEffectors.length == 0)) {
				continue;
			}
			// Only a model with particles is placed, as the loc decoders do before their sync.
			model.applyTransform(transform);
			if (modelEmitters != null) {
				java.util.Collections.addAll(emitters, modelEmitters);
			}
			if (modelEffectors != null) {
				java.util.Collections.addAll(effectors, modelEffectors);
			}
		}
		// A group is obtained only when particles exist and no live group is held; a released
		// group is replaced, never reused.
		if ((particleSystem == null || particleSystem.released) && (!emitters.isEmpty() || !effectors.isEmpty())) {
			// gameCycle is unscrambled before use.
			particleSystem = EffectGroup.obtain(1032954575 * client.gameCycle, true);
		}
		// An existing group is still synced when no particles were found, and is passed null
		// arrays.
		if (particleSystem != null) {
			particleSystem.sync(renderer, 1032954575 * client.gameCycle, emitters.isEmpty() ? null : emitters.toArray(new ParticleEmitter[0]), effectors.isEmpty() ? null : effectors.toArray(new ParticleEffector[0]), keepStale);
			// Draw priority is set from the plane and the bounds fields after each sync.
			particleSystem.setPriority(plane, boundsA, boundsB, boundsC, boundsD);
		}
	}
	public int appearanceOverrideFlags;
	public int[] slotValues;
	public int stateDuration;
	public int stateTimer;
	public Entity getMovement() {
		// The same entity that getRenderState returns.
		return getEntity();
	}
	public int getRenderHeight(byte dummy) {
		// Returns sizeInTiles, the same value as getSize.
		return sizeInTiles;
	}
	public void setWorldPosition(int x, int y, int z) {
		// The ints go to the float setPosition overload.
		setPosition(x, y, z);
	}
}
