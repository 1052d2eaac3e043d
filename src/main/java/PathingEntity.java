/**
 * A mob that walks a queued path: players and npcs. The scene hooks come from SceneEntity and
 * MobileEntity; the ones below are those the two classes answer each under their own names.
 */
public abstract class PathingEntity extends MobileEntity {

	PathingEntity(Scene scene) {
		super(scene);
	}

	PathingEntity(Scene scene, int basePriority) {
		super(scene, basePriority);
	}

	public abstract int getPrayerIconIndex();
	/** The render (stance) definition getAnimIdCombat names; -1 gives the default one. */
	@Override
	public ObjectDefinition getStanceDefinition(int dummy) {
		// The id -1 never reaches the loader, so a mob with no stance id always gets
		// DefinitionLoader.defaultDefinition.
		int id = getAnimIdCombat(dummy);
		return id == -1 ? DefinitionLoader.defaultDefinition : DefinitionCache.definitionLoader.getDefinition(id, dummy);
	}
	public int getTileSize(byte dummy) {
		return sizeInTiles;
	}
	abstract int getAnimIdCombat(int dummy);
	public abstract int getSpotAnimId(short dummy);
	public abstract Dimensions getOverheadIcon(int dummy);
	public abstract int getHealthBarOffset(byte dummy);
	public abstract int getPrayerIconIndexB();
	public abstract boolean canInteractB();
	public abstract boolean canInteractC();
	public abstract Dimensions getNameTag();
	public abstract int getHealthBarY();
	abstract int getSizeLevel();
	public abstract boolean canInteractD(int dummy);
	public abstract int getAnimationLevel();
	/** Cycles walked since the queued path last ran out; 0 while standing. */
	public int moveCounter;
	/** Cycles the mob has stood still, from its last step; handleActorAnimation reads it. */
	public int idleTimer;
	/** The actor's spot animation slots, under the name this class reads them by. */
	public ActiveSpotAnim[] spotAnims = spotAnimSlots;

	/**
	 * Builds models[1 + slot] for each spot animation playing, posed by its animator and lifted
	 * by its height; an idle slot leaves its model slot empty.
	 */
	@Override
	public void prepareAttachedModels(Renderer renderer, ObjectDefinition stance, int flags, int boundX, int boundY, int orientation, int dummy) {
		// The loop stops at whichever runs out first, the spot animation slots or models.length -
		// 1; models[0] is never touched here.
		for (int slot = 0; slot < spotAnims.length && slot + 1 < models.length; slot++) {
			ActiveSpotAnim spotAnim = spotAnims[slot];
			// Cleared first, so a slot whose animation has stopped, or whose model is not loaded
			// yet, draws nothing this frame.
			models[slot + 1] = null;
			// The id is stored scrambled, and multiplying by -191538555 reads it back; -1 means
			// the slot is idle.
			if (spotAnim.id * -191538555 == -1) {
				continue;
			}
			Model model = CacheLoaderHolder.cacheLoader.get(spotAnim.id * -191538555, dummy).getModel(renderer, flags, spotAnim.animator, (byte) 2, dummy);
			if (model != null) {
				// A nonzero height shifts the model by minus that amount on its second axis:
				// height 40 calls ia(0, -40, 0), and height 0 skips the call.
				if (spotAnim.height * -1594637347 != 0) {
					model.ia(0, -(spotAnim.height * -1594637347), 0);
				}
				models[slot + 1] = model;
			}
		}
	}

	/**
	 * Every slot gets its own ActiveSpotAnim, so no entry of the returned array is null.
	 */
	static ActiveSpotAnim[] newSpotAnimSlots() {
		ActiveSpotAnim[] slots = new ActiveSpotAnim[4];
		for (int slot = 0; slot < slots.length; slot++) {
			slots[slot] = new ActiveSpotAnim();
		}
		return slots;
	}

	/**
	 * Starts spot animation id (-1 stops it) in slot, as the spot-anim packet does for a mob: a
	 * looping one already playing, or a sequence of lower priority than the current one, is kept.
	 * The low 16 bits of delay are the start delay and the high 16 the height.
	 */
	public void setAnimationOverlay(int id, int delay, int stackIndex, int rotation, boolean forceLoop, int slot, int dummy) {
		ActiveSpotAnim spotAnim = spotAnims[slot];
		int currentId = spotAnim.id * -191538555;
		// The keep rules apply only when both a new and a current animation exist; starting from
		// -1, or stopping with -1, always goes through.
		if (id != -1 && currentId != -1) {
			SpotAnimDefinition definition = SpotAnimStore.loader.get(id, 1115821906);
			if (id == currentId) {
				// For the same looping spot animation, a replay mode of 0 or 2 keeps the running
				// one from restarting; any other mode restarts it.
				if (definition.looping && definition.sequenceId * -904404533 != -1) {
					int replayMode = SequenceStore.loader.getDefinition(definition.sequenceId * -904404533, 1213365523).lightMode * 383773123;
					if (replayMode == 0 || replayMode == 2) {
						return;
					}
				}
			} else {
				SpotAnimDefinition currentDefinition = SpotAnimStore.loader.get(currentId, -1038857080);
				// The comparison is strict: a new contourHeight of 1 against a current 3 keeps the
				// current animation, while an equal or higher value replaces it.
				if (definition.sequenceId * -904404533 != -1 && currentDefinition.sequenceId * -904404533 != -1
						&& SequenceStore.loader.getDefinition(definition.sequenceId * -904404533, 1213365523).contourHeight * 1675694665
						< SequenceStore.loader.getDefinition(currentDefinition.sequenceId * -904404533, 1213365523).contourHeight * 1675694665) {
					return;
				}
			}
		}
		spotAnim.id = id * -2067362227;
		// Only the high 16 bits become height: for delay 0x00280005 the height is 40 and the start
		// delay is 5.
		spotAnim.height = -1869894539 * (delay >>> 16);
		spotAnim.rotation = rotation * 27460831;
		spotAnim.stackIndex = stackIndex * 612594291;
		if (id != -1) {
			SpotAnimDefinition definition = SpotAnimStore.loader.get(id, 1014214236);
			// The play mode is 1 when forceLoop is set, otherwise 0 for a looping definition and 2
			// for one that does not loop.
			spotAnim.animator.play(definition.sequenceId * -904404533, delay & 0xffff, forceLoop ? 1 : definition.looping ? 0 : 2, false, (byte) -10);
		} else {
			// With no spot animation, no definition is loaded, and the animator is started on -1
			// instead.
			spotAnim.animator.startSequence(-1, (byte) 31);
		}
	}
	/**
	 * Queues tile (x, y) as the newest step of the walk, as NpcEntity queues its steps.
	 */
	public void addWaypoint(int x, int y, byte moveType, int dummy) {
		// The length grows only while it is under pathX.length - 1; once the queue is full, the
		// oldest step falls off the end as the others shift.
		if (pathLength * -1416420821 < pathX.length - 1)
			pathLength += 34770051;
		// Copying from the end downward moves each step before it can be overwritten, which leaves
		// index 0 free for the new step.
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
		// Whether the mob can be targeted is left to canInteractD, which each subclass answers.
		return canInteractD(dummy);
	}
	@Override
	public Dimensions getOverlayInfo(int dummy) {
		// The overlay shown is the overhead icon the subclass gives.
		return getOverheadIcon(dummy);
	}
}
