/**
 * A scene entity that stands on tiles, turns, animates and shows hitsplats, health bars and
 * overhead text: the shared base of players, npcs and projectiles.
 */
public abstract class Actor extends SceneEntity {
	static final int MAX_HITSPLATS = 4;
	static final int MAX_HEALTH_BARS = 4;
	// Draw priority against other entities on the same tile.
	public int basePriority;
	// Side length of the square of tiles the actor stands on.
	public int sizeInTiles = 1;
	public AngleTracker orientation = new AngleTracker();
	// Heading the actor turns towards, in 1/16384 turns.
	public int targetAngle;
	public int turnAcceleration = 32;
	// Fastest turn per tick, stored scrambled (read as rotationSpeed * -394832147); 0 never turns.
	public int rotationSpeed = 256 * 874936037;
	// Tiles of the queued walk, newest first, with the move type of each step; pathLength is
	// stored scrambled.
	public int[] pathX = new int[10];
	public int[] pathY = new int[10];
	public byte[] pathMoveTypes = new byte[10];
	public int pathLength;
	public int[] hitsplatTypes = new int[MAX_HITSPLATS];
	public int[] hitsplatValues = new int[MAX_HITSPLATS];
	public int[] hitsplatSoakTypes = new int[MAX_HITSPLATS];
	public int[] hitsplatSoakValues = new int[MAX_HITSPLATS];
	public int[] hitsplatCycles = new int[MAX_HITSPLATS];
	// Health bars by type; a type of -1 marks a free slot.
	public int[] healthBarTypes = {-1, -1, -1, -1};
	public int[] healthBarCycles = new int[MAX_HEALTH_BARS];
	public int[] healthBarValues = new int[MAX_HEALTH_BARS];
	public int[] healthBarDelays = new int[MAX_HEALTH_BARS];
	public int[] healthBarStartFills = new int[MAX_HEALTH_BARS];
	public int[] healthBarEndFills = new int[MAX_HEALTH_BARS];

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

	public void moveTo(float x, float y, float z) {
		entity.position.set(x, y, z);
	}

	public int getSize(byte dummy) {
		return sizeInTiles;
	}

	public void setSize(int size, int dummy) {
		sizeInTiles = size;
	}

	public void setBaseSize(int size, int dummy) {
		sizeInTiles = size;
	}

	/**
	 * Sets the heading to turn towards; updateTurn moves there a step at a time.
	 */
	public void turnTo(int angle, int dummy) {
		targetAngle = angle & 0x3fff;
	}

	/**
	 * Turns the actor one step towards targetAngle and returns the heading reached.
	 */
	public int updateTurn(byte dummy) {
		orientation.updateAngle(targetAngle, turnAcceleration, rotationSpeed * -394832147, 0);
		return orientation.getMaskedAngle(0);
	}

	/**
	 * Faces angle at once, with no turning.
	 */
	public void setLastAnimation(int angle, int dummy) {
		targetAngle = angle & 0x3fff;
		orientation.resetAngle(targetAngle, 0);
	}

	/**
	 * Shows a hitsplat from cycle + delay on, in the slot whose splat is oldest.
	 */
	public void addHitsplat(int type, int value, int soakType, int soakValue, int cycle, int delay, int dummy) {
		int slot = 0;
		for (int i = 1; i < MAX_HITSPLATS; i++) {
			if (hitsplatCycles[i] < hitsplatCycles[slot]) {
				slot = i;
			}
		}
		hitsplatTypes[slot] = type;
		hitsplatValues[slot] = value;
		hitsplatSoakTypes[slot] = soakType;
		hitsplatSoakValues[slot] = soakValue;
		hitsplatCycles[slot] = cycle + delay;
	}

	/**
	 * Sets the health bar of type to move from startFill to endFill, starting at cycle + delay.
	 * A bar of a new type takes a free slot, or the slot updated longest ago.
	 */
	public void updateHealthBar(int type, int cycle, int value, int delay, int startFill, int endFill, int dummy) {
		int slot = -1;
		int oldest = 0;
		for (int i = 0; i < MAX_HEALTH_BARS; i++) {
			if (healthBarTypes[i] == type) {
				slot = i;
				break;
			}
			if (healthBarTypes[i] == -1 || healthBarCycles[i] < healthBarCycles[oldest] && healthBarTypes[oldest] != -1) {
				oldest = i;
			}
		}
		if (slot == -1) {
			slot = oldest;
		}
		healthBarTypes[slot] = type;
		healthBarCycles[slot] = cycle;
		healthBarValues[slot] = value;
		healthBarDelays[slot] = delay;
		healthBarStartFills[slot] = startFill;
		healthBarEndFills[slot] = endFill;
	}

	public void removeHealthBar(int type, short dummy) {
		for (int i = 0; i < MAX_HEALTH_BARS; i++) {
			if (healthBarTypes[i] == type) {
				healthBarTypes[i] = -1;
			}
		}
	}

	public void showOverheadText(String text, int colour, int effect, int duration, int dummy) {
		displayText(text, colour, effect, duration, dummy);
	}

	/**
	 * Overhead chat, shown for the configured text duration.
	 */
	public void setOverheadChat(String text, int colour, int effect, int dummy) {
		int duration = LocationKey.getCycleMillis(823164270) * (ClientState.config.textDuration * 69061737);
		displayText(text, colour, effect, duration, dummy);
	}

	/**
	 * Height of the model drawn last, for placing what is shown above the actor.
	 */
	public int getAnimationId(byte dummy) {
		return modelHeight * 540323033;
	}
	public int getOffset(byte dummy) {
		// Half the footprint in half-tiles: centres sit size * 256 units past the corner tile.
		return sizeInTiles;
	}
	// NpcEntity and PathingEntity give their markers; a projectile shows none.
	public Dimensions getOverlayInfo(int arg0) {
		return null;
	}
	// Where an actor's render definition is loaded from the code does not show.
	public RenderDefinition getRenderDefinition(int arg0) {
		return null;
	}
	public Entity getRenderState() {
		return getEntity();
	}
	// NpcEntity and PathingEntity say when their marker shows; a projectile shows none.
	public boolean isTargetableNow(int arg0) {
		return false;
	}
	public void setPosition(int x, int y, int z) {
		entity.position.set((float) x, (float) y, (float) z);
	}
	// What an actor does when the root interface is resized the code does not show.
	public int translate(int arg0, int arg1, boolean arg2, int arg3) {
		return 0;
	}
	public int[] anchorAngles;
	public ActorAnimationState animationState;
	public Animator animator;
	public DelayedAnimator[] delayedAnimators;
	public int fromX;
	public int fromY;
	public boolean hidden;
	public int moveEndCycle;
	public int moveStartCycle;
	public int[] overlayLinkedIds;
	public int[] overlayObjectIds;
	public int[] overlayStart;
	public int[] overlayTextIdsA;
	public int[] overlayTextIdsB;
	public int pathIndex;
	public int pendingCount;
	public int pendingSteps;
	public int pendingTicks;
	// Animation ids queued behind the current one; what fills it the code does not show.
	public int[] queuedAnimations;
	public int regionId;
	public int respawnTicks;
	public DoublyLinkedList segments;
	public SpotAnimSlot[] spotAnimSlots;
	public StanceAnimator stanceAnimator;
	public int startTick;
	public int targetTick;
	public int team;
	public int tileX;
	public int tileY;
	public int toX;
	public int toY;
	public void setPath(int angle, boolean instant, byte dummy) {
		// Faces angle, at once when instant, otherwise by turning.
		if (instant) {
			setLastAnimation(angle, 0);
		} else {
			turnTo(angle, 0);
		}
	}
	public static void addSoundSource(int plane, int x, int y, int orientation, ObjectDefinition5 definition, NpcEntity locEntity, Player npcEntity, byte dummy) {
		SoundSource.addSound(plane, x, y, orientation, definition, locEntity, npcEntity);
	}
	public void setTranslation(Vector3 position) {
		setPosition(position);
	}
	public int index;
	public EffectGroup particleSystem;
	public PoseAnimationState poseAnimation;
	public ObjectDefinition getStanceDefinition(int arg0) {
		return getRenderDefinition(arg0);
	}
	public ObjectDefinition getAnimationDefinition(int arg0) {
		return getStanceDefinition(arg0);
	}
	public boolean modelPrepared;
	public Model[] models;
	public int pitch;
	public int roll;
	public int verticalOffset;
	public AnimationState animation;
	public int tintAmount;
	public int tintStartCycle;
	public int tintEndCycle;
	public AnimationState[] extraAnimations;
	public int[] extraAnimationData;
	public int modelHeight;
	// What Player.prepareModel needs from these three and renderModels (beyond the model build
	// and draw it does itself) the code does not show.
	public void applyModelBounds(Model arg0, int arg1) {
	}
	public void computeGroundAlignment(int arg0, int arg1, int arg2, int arg3, int arg4, byte arg5) {
	}
	public byte tintHue;
	public byte tintSaturation;
	public byte tintLightness;
	public void prepareAttachedModels(Renderer arg0, ObjectDefinition arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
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
	public void renderModels(Renderer arg0, Model[] arg1, Transform2 arg2, boolean arg3, int arg4) {
	}
	public int[] appearanceOverrides;
	public int appearanceOverrideFlags;
	public int[] slotValues;
	public int stateDuration;
	public int stateTimer;
	public Entity getMovement() {
		return getEntity();
	}
	public int getRenderHeight(byte dummy) {
		return sizeInTiles;
	}
	public void setWorldPosition(int x, int y, int z) {
		setPosition(x, y, z);
	}
}
