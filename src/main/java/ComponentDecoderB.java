/**
 * Keeps the render state of one scene object that follows a moving entity: its definition id,
 * animation state, a cached static model and an overlay it may write into the scene at the
 * entity's tile. resolveModel, resolveModelOptional and resolveModelCached run the same steps:
 * load and morph-resolve the definition, let updateAnimation advance or restart the sequence, then
 * build a fresh model while a sequence plays or reuse or rebuild cachedModel otherwise.
 * setSequence picks an explicit or morph-chosen sequence and invalidates cachedModel and
 * cacheValid, and the applyEffect methods attach an EffectGroup to a model's world entities or
 * nodes. The static methods are separate script-stack operations and a helper that moves a
 * LocationDefinition to the front of its chain.
 */
public class ComponentDecoderB {

	/**
	 * Compared with the resolved definition's typeIndex to detect a morph change; reset to a fixed
	 * value when the definition fails to resolve so the next successful resolve counts as a
	 * change.
	 */
	int cachedSequenceId;
	byte priority;
	byte slot;
	MovingEntity entity;
	/**
	 * Passed to every model build; both setters clear cachedModel so the next static build uses
	 * the new value.
	 */
	FriendIgnoreList listOverride;
	int type;
	int variant;
	/**
	 * Selects scene.specialTiles[0] as the upper grid and forces animatable to false.
	 */
	boolean specialSlot = false;
	/**
	 * Game cycle of the last animation update; updateAnimation advances the sequence by the cycles
	 * elapsed since then.
	 */
	int lastUpdateTick;
	/**
	 * Reused only while no sequence plays and only if its flags cover the request; set to null
	 * whenever a sequence starts or an animated model is built.
	 */
	Model cachedModel;
	int definitionId;
	int modelHeight = 0;
	AnimationState animState;
	/**
	 * True while an explicitly requested sequence plays, which stops resolveModel from replacing
	 * it on a morph change; cleared when that sequence finishes.
	 */
	boolean hasOverride = false;
	boolean animatable;
	/**
	 * Overlay data currently applied to the scene; clearPose and the draw path remove it from the
	 * scene before it is replaced.
	 */
	RenderCache renderCache;
	/**
	 * Set after an overlay is applied; while true the draw paths skip drawing the overlay again,
	 * until setSequence or a preference of 2 during animation clears it.
	 */
	boolean cacheValid = false;
	/**
	 * Four flags that go with the overlay built from an animated model; the static path uses null
	 * instead.
	 */
	boolean[] cacheFlags;
	EffectGroup effectGroup;
	DefinitionLoader6 loader;

	/**
	 * Attaches or refreshes the EffectGroup for the given model; applyEffectAlt and
	 * applyEffectThird carry the same body.
	 */
	void applyEffect(Renderer renderer, Model model, Transform2 transform, int minX, int maxX, int minZ, int maxZ, boolean sync, int dummy) {
		WorldEntity[] worldEntities = model.getWorldEntities();
		Node[] nodes = model.getNodes();
		// A new group is obtained only when there is none or the current one is ready, and the
		// model has world entities or nodes to feed it.
		if ((effectGroup == null || effectGroup.ready) && (worldEntities != null || nodes != null)) {
			ObjectDefinition5 definition = loader.loadDefinition(-1362706389 * definitionId, -1342519330);
			// Morph resolution can give null, in which case no new group is obtained and any
			// existing one is kept.
			if (definition.morphIds != null) definition = definition.resolveMorphWithOffset((1148037933 * client.sceneLoadStage == 0) ? ShaderDefinition.bitStore : ShaderDefinition.bitStore, 1328584318);
			if (definition != null) effectGroup = EffectGroup.obtain(1032954575 * client.gameCycle, true);
		}
		if (effectGroup != null) {
			// The transform is applied to the model whenever a group exists, whether or not it is
			// synced this call.
			model.applyTransform(transform);
			// Syncing passes the model's entities and nodes for the current cycle; otherwise only
			// the group's touch time moves forward.
			if (sync) effectGroup.sync(renderer, 1032954575 * client.gameCycle, worldEntities, nodes, false);
			else effectGroup.setTouchTime(1032954575 * client.gameCycle);
			effectGroup.setPriority(priority, minX, maxX, minZ, maxZ);
		}
	}

	/**
	 * Returns the model to draw for this object, or null when the definition does not resolve,
	 * overlayOnly applies without an overlay to draw, or the build fails. Overlay state in
	 * renderCache, cacheFlags and cacheValid is updated as a side effect.
	 */
	final Model resolveModel(Renderer renderer, int flags, boolean overlayOnly, boolean drawOverlay, byte dummy) {
		ObjectDefinition5 definition = loader.loadDefinition(-1362706389 * definitionId, -1870962876);
		if (definition.morphIds != null) definition = definition.resolveMorphWithOffset((1148037933 * client.sceneLoadStage == 0) ? ShaderDefinition.bitStore : ShaderDefinition.bitStore, 2081361076);
		// An unresolved morph removes any overlay and resets the recorded id, so the next
		// successful call re-runs sequence selection.
		if (definition == null) {
			clearPose(renderer, (byte)0);
			cachedSequenceId = 1423184327;
			return null;
		}
		// On a morph change without an explicit sequence, the sequence is re-picked but kept if it
		// belongs to the new morph, and the cached model is dropped.
		if (!hasOverride && 1528406025 * cachedSequenceId != -4685457 * definition.typeIndex) {
			setSequence(true, -1, 0, (byte)-15);
			cacheValid = false;
			cachedModel = null;
		}
		// The animation is advanced before any model is built so the model reflects the current
		// frame.
		updateAnimation(entity, 1964828117);
		// The overlay is drawn only when requested, the object is animatable, no valid overlay is
		// in place and the preference value is nonzero.
		if (drawOverlay) drawOverlay &= (animatable & !cacheValid & ClientState.preferences.valueState.getValue(-436595155) != 0);
		// An overlay-only call with nothing to draw still records the morph id so the next call
		// does not see a false change.
		if (overlayOnly && !drawOverlay) {
			cachedSequenceId = 1527710647 * definition.typeIndex;
			return null;
		}
		Vector3 position = entity.getLocation().position;
		Scene scene = client.world.getScene(-1120190392);
		if (drawOverlay) {
			// The previous overlay is removed before a new one is built.
			scene.clearOverlay(renderCache, slot, (int)position.x, (int)position.z, cacheFlags, -1002082532);
			cacheValid = false;
		}
		TileGrid grid = scene.tileGrids[slot];
		// Slot 0 to 2 take the grid one level up (slot 1 uses tileGrids[2]); slot 3 and above get
		// null unless specialSlot picks specialTiles[0].
		TileGrid upperGrid = (specialSlot) ? scene.specialTiles[0] : ((slot < 3) ? scene.tileGrids[1 + slot] : null);
		Model model = null;
		if (animState.hasSequence(-1049767760)) {
			// When an overlay is drawn, bit 0x40000 is added to the flags of the model request.
			if (drawOverlay) flags |= 0x40000;
			// type 11 is requested as type 10 with the variant shifted by 4
			model = definition.getModelInstance(renderer, flags, (-556322541 * type != 11) ? (-556322541 * type) : 10, (-556322541 * type != 11) ? (-845538221 * variant) : (4 + -845538221 * variant), grid, upperGrid, (int)position.x, grid.sampleHeight((int)position.x, (int)position.z, -1224626404), (int)position.z, animState, listOverride, 144963544);
			if (model != null) {
				if (drawOverlay) {
					// The four flags are allocated once and then reused across calls.
					if (cacheFlags == null) cacheFlags = new boolean[4];
					renderCache = model.ga(renderCache);
					scene.applyOverlay(renderCache, slot, (int)position.x, (int)position.z, cacheFlags, (byte)-8);
					cacheValid = true;
				}
				modelHeight = -269546285 * model.YA();
				model.n();
			} else {
				// A failed animated build forgets the overlay state and leaves a height of zero.
				cacheFlags = null;
				renderCache = null;
				modelHeight = 0;
			}
			// Animated models are never cached, so a later static call always rebuilds.
			cachedModel = null;
		} else if (cachedModel != null && (cachedModel.m() & flags) == flags && 1528406025 * cachedSequenceId == -4685457 * definition.typeIndex) {
			model = cachedModel;
		} else {
			// The rebuilt model asks for the old flags too, so the new cache still serves earlier
			// requests.
			if (cachedModel != null) flags |= cachedModel.m();
			RenderEntry entry = definition.getRenderModelE(renderer, flags, (-556322541 * type != 11) ? (-556322541 * type) : 10, (-556322541 * type != 11) ? (-845538221 * variant) : (4 + -845538221 * variant), grid, upperGrid, (int)position.x, grid.sampleHeight((int)position.x, (int)position.z, 119066518), (int)position.z, drawOverlay, listOverride, (byte)-34);
			if (entry != null) {
				cachedModel = model = entry.model;
				if (drawOverlay) {
					// On the static path the overlay data comes from the render entry and is
					// applied with null flags.
					renderCache = (RenderCache)entry.renderData;
					cacheFlags = null;
					scene.applyOverlay(renderCache, slot, (int)position.x, (int)position.z, null, (byte)-94);
					cacheValid = true;
				}
				modelHeight = -269546285 * model.YA();
				model.n();
			} else {
				// A failed static build also drops the cached model, so the next call tries again.
				cacheFlags = null;
				renderCache = null;
				cachedModel = null;
				modelHeight = 0;
			}
		}
		// The recorded id is updated on every path that builds or reuses a model.
		cachedSequenceId = 1527710647 * definition.typeIndex;
		return model;
	}

	boolean isAnimatable() {
		return animatable;
	}

	void applyEffectAlt(Renderer renderer, Model model, Transform2 transform, int minX, int maxX, int minZ, int maxZ, boolean sync) {
		WorldEntity[] worldEntities = model.getWorldEntities();
		Node[] nodes = model.getNodes();
		if ((effectGroup == null || effectGroup.ready) && (worldEntities != null || nodes != null)) {
			ObjectDefinition5 definition = loader.loadDefinition(-1362706389 * definitionId, 790036369);
			if (definition.morphIds != null) definition = definition.resolveMorphWithOffset((client.sceneLoadStage * 1148037933 == 0) ? ShaderDefinition.bitStore : ShaderDefinition.bitStore, 742612761);
			if (definition != null) effectGroup = EffectGroup.obtain(client.gameCycle * 1032954575, true);
		}
		if (effectGroup != null) {
			model.applyTransform(transform);
			if (sync) effectGroup.sync(renderer, 1032954575 * client.gameCycle, worldEntities, nodes, false);
			else effectGroup.setTouchTime(client.gameCycle * 1032954575);
			effectGroup.setPriority(priority, minX, maxX, minZ, maxZ);
		}
	}

	/**
	 * Returns the negated value of getModelHeight.
	 */
	int getNegatedHeight(int dummy) {
		return -getModelHeight(1998270592);
	}

	/**
	 * Stores the object's identity and placement, then starts the given sequence, or, for -1, a
	 * sequence chosen from the definition's morphs.
	 */
	ComponentDecoderB(Renderer renderer, DefinitionLoader6 definitionLoader, ObjectDefinition5 definition, int objectType, int objectVariant, int priorityValue, int slotIndex, MovingEntity owner, boolean special, int sequenceId) {
		cachedSequenceId = 1423184327;
		modelHeight = 0;
		hasOverride = false;
		cacheValid = false;
		loader = definitionLoader;
		definitionId = definition.typeIndex * 1656970701;
		type = objectType * 130564379;
		variant = objectVariant * -1885435941;
		entity = owner;
		// Any explicit sequence counts as an override, so resolveModel will not replace it on a
		// morph change.
		hasOverride = (sequenceId != -1);
		priority = (byte)priorityValue;
		slot = (byte)slotIndex;
		specialSlot = special;
		// Only animatable objects ever draw an overlay; this needs renderer support, the
		// definition's flag and a non-special slot.
		animatable = renderer.hasCapability() && definition.animatable && !specialSlot;
		// animState must exist before setSequence runs below.
		animState = new AnimationStateBasic(owner, false);
		setSequence(false, sequenceId, 1, (byte)-101);
	}

	/**
	 * Same steps as setSequence.
	 */
	void updateSequence(boolean keepCurrent, int sequenceId, int mode) {
		int sequence = sequenceId;
		boolean blend = false;
		if (-1 == sequence) {
			ObjectDefinition5 definition = loader.loadDefinition(-1362706389 * definitionId, -1125646678);
			ObjectDefinition5 baseDefinition = definition;
			if (definition.morphIds != null) definition = definition.resolveMorphWithOffset((client.sceneLoadStage * 1148037933 == 0) ? ShaderDefinition.bitStore : ShaderDefinition.bitStore, -474902242);
			if (definition == null) return;
			if (baseDefinition == definition) baseDefinition = null;
			if (definition.hasMorphs((byte)47)) {
				if (keepCurrent && animState.hasSequence(-1067880828) && definition.containsMorphId(animState.getSequenceId((byte)-45), 1762734166)) return;
				if (1528406025 * cachedSequenceId != -4685457 * definition.typeIndex) blend = definition.blendOnChange;
				sequence = definition.pickRandomMorphSeeded(1424319222);
				mode = definition.hasMultipleMorphs((byte)8) ? 0 : 1;
			} else if (baseDefinition != null && baseDefinition.hasMorphs((byte)-72)) {
				if (keepCurrent && animState.hasSequence(-1993164588) && baseDefinition.containsMorphId(animState.getSequenceId((byte)-103), -1328098161)) return;
				if (-4685457 * definition.typeIndex != 1528406025 * cachedSequenceId) blend = baseDefinition.blendOnChange;
				sequence = baseDefinition.pickRandomMorphSeeded(-1144167565);
				mode = baseDefinition.hasMultipleMorphs((byte)-30) ? 0 : 1;
			}
		}
		if (-1 == sequence) animState.playWithFlag(-1, false, (byte)-26);
		else {
			animState.playSequence(sequence, 0, mode, blend, (byte)17);
			lastUpdateTick = -1594286097 * client.gameCycle;
			cacheValid = false;
			cachedModel = null;
		}
	}

	int getCachedModelHeight() {
		return 1044720475 * modelHeight;
	}

	/**
	 * Overlay-only refresh with flag 262144, the same bit resolveModel adds for an overlay;
	 * resolveModelFlaggedB, C and D do the same.
	 */
	void resolveModelFlaggedA(Renderer renderer, int dummy) {
		resolveModel(renderer, 262144, true, true, (byte)126);
	}

	/**
	 * Dropping cachedModel forces the next static resolve to rebuild with the new list.
	 */
	void setAppearance(FriendIgnoreList list, byte dummy) {
		listOverride = list;
		cachedModel = null;
	}

	/**
	 * Advances the playing sequence by the elapsed cycles, or, with none playing, tries to start
	 * one from the morphs on every call.
	 */
	void updateAnimation(MovingEntity owner, int dummy) {
		if (animState.hasSequence(-1685006995)) {
			if (animState.advance(1032954575 * client.gameCycle - -553727199 * lastUpdateTick, 783875999)) {
				// With the preference at 2, each advance that returns true forces the overlay to
				// be redrawn on the next resolve.
				if (ClientState.preferences.valueState.getValue(-602442623) == 2) cacheValid = false;
				if (animState.isFinishedD(-1789557026)) {
					// A finished sequence is stopped and the override cleared before a
					// morph-driven sequence is picked, so an explicit sequence plays only once.
					animState.startSequence(-1, (byte)-10);
					hasOverride = false;
					setSequence(false, -1, 0, (byte)-16);
				}
			}
		} else setSequence(false, -1, 0, (byte)-8);
		// Always updated, so the next advance counts only cycles after this call.
		lastUpdateTick = -1594286097 * client.gameCycle;
	}

	/**
	 * Starts sequenceId with the given mode; -1 means choose one from the morphs of the resolved
	 * definition, or else of the unresolved one, and stop animating if neither has morphs.
	 */
	void setSequence(boolean keepCurrent, int sequenceId, int mode, byte dummy) {
		int sequence = sequenceId;
		boolean blend = false;
		if (-1 == sequence) {
			ObjectDefinition5 definition = loader.loadDefinition(-1362706389 * definitionId, -592318586);
			ObjectDefinition5 baseDefinition = definition;
			if (definition.morphIds != null) definition = definition.resolveMorphWithOffset((client.sceneLoadStage * 1148037933 == 0) ? ShaderDefinition.bitStore : ShaderDefinition.bitStore, 649752921);
			// An unresolved morph leaves the animation unchanged.
			if (definition == null) return;
			// baseDefinition stays set only when morph resolution produced a different definition,
			// so it serves as the fallback source.
			if (baseDefinition == definition) baseDefinition = null;
			if (definition.hasMorphs((byte)-72)) {
				// With keepCurrent, a playing sequence that is already one of the morph ids is
				// kept untouched.
				if (keepCurrent && animState.hasSequence(-1096055306) && definition.containsMorphId(animState.getSequenceId((byte)-16), 1609601264)) return;
				// Blending is used only when the morph changed since the last resolve, and then
				// only if the definition asks for it.
				if (1528406025 * cachedSequenceId != -4685457 * definition.typeIndex) blend = definition.blendOnChange;
				sequence = definition.pickRandomMorphSeeded(-863138982);
				// Mode 0 is used when the definition has several morphs, mode 1 otherwise.
				mode = definition.hasMultipleMorphs((byte)-82) ? 0 : 1;
			} else if (baseDefinition != null && baseDefinition.hasMorphs((byte)-121)) {
				if (keepCurrent && animState.hasSequence(-1269940980) && baseDefinition.containsMorphId(animState.getSequenceId((byte)-72), 1286471305)) return;
				if (-4685457 * definition.typeIndex != 1528406025 * cachedSequenceId) blend = baseDefinition.blendOnChange;
				sequence = baseDefinition.pickRandomMorphSeeded(553408405);
				mode = baseDefinition.hasMultipleMorphs((byte)-110) ? 0 : 1;
			}
		}
		// No sequence chosen: the animation state is cleared.
		if (-1 == sequence) animState.playWithFlag(-1, false, (byte)0);
		else {
			animState.playSequence(sequence, 0, mode, blend, (byte)-6);
			// Starting a sequence resets the tick base and invalidates both the overlay and the
			// cached model.
			lastUpdateTick = -1594286097 * client.gameCycle;
			cacheValid = false;
			cachedModel = null;
		}
	}

	/**
	 * Marks the sequence as explicit so morph changes do not override it until it finishes; the
	 * other playSequence variants do the same.
	 */
	public void playSequence(int sequenceId) {
		hasOverride = true;
		setSequence(false, sequenceId, 1, (byte)-80);
	}

	public void playSequenceAlt(int sequenceId) {
		hasOverride = true;
		setSequence(false, sequenceId, 1, (byte)-37);
	}

	public void playSequenceSecond(int sequenceId) {
		hasOverride = true;
		setSequence(false, sequenceId, 1, (byte)-5);
	}

	public void playSequenceThird(int sequenceId) {
		hasOverride = true;
		setSequence(false, sequenceId, 1, (byte)-88);
	}

	/**
	 * Does nothing unless an overlay is recorded; removes it at the entity's current position and
	 * forgets it.
	 */
	void clearPose(Renderer renderer, byte dummy) {
		if (renderCache != null) {
			Vector3 position = entity.getLocation().position;
			client.world.getScene(-1120190392).clearOverlay(renderCache, slot, (int)position.x, (int)position.z, cacheFlags, -322784226);
			cacheFlags = null;
			renderCache = null;
		}
	}

	int getCachedModelHeightAlt() {
		return 1044720475 * modelHeight;
	}

	void setAppearanceRaw(FriendIgnoreList list) {
		listOverride = list;
		cachedModel = null;
	}

	/**
	 * Same steps as resolveModel.
	 */
	final Model resolveModelOptional(Renderer renderer, int flags, boolean overlayOnly, boolean drawOverlay) {
		ObjectDefinition5 definition = loader.loadDefinition(definitionId * -1362706389, -746457349);
		if (definition.morphIds != null) definition = definition.resolveMorphWithOffset((1148037933 * client.sceneLoadStage == 0) ? ShaderDefinition.bitStore : ShaderDefinition.bitStore, -2053831978);
		if (definition == null) {
			clearPose(renderer, (byte)0);
			cachedSequenceId = 1423184327;
			return null;
		}
		// Same re-pick on morph change as in resolveModel.
		if (!hasOverride && cachedSequenceId * 1528406025 != definition.typeIndex * -4685457) {
			setSequence(true, -1, 0, (byte)-109);
			cacheValid = false;
			cachedModel = null;
		}
		updateAnimation(entity, 1861807101);
		// Same overlay gating: requested, animatable, not already valid, preference nonzero.
		if (drawOverlay) drawOverlay &= (animatable & !cacheValid & ClientState.preferences.valueState.getValue(-708254926) != 0);
		if (overlayOnly && !drawOverlay) {
			cachedSequenceId = 1527710647 * definition.typeIndex;
			return null;
		}
		Vector3 position = entity.getLocation().position;
		Scene scene = client.world.getScene(-1120190392);
		if (drawOverlay) {
			scene.clearOverlay(renderCache, slot, (int)position.x, (int)position.z, cacheFlags, -1368628299);
			cacheValid = false;
		}
		TileGrid grid = scene.tileGrids[slot];
		// Upper grid chosen as in resolveModel.
		TileGrid upperGrid = (specialSlot) ? scene.specialTiles[0] : ((slot < 3) ? scene.tileGrids[1 + slot] : null);
		Model model = null;
		if (animState.hasSequence(-1890359957)) {
			if (drawOverlay) flags |= 0x40000;
			model = definition.getModelInstance(renderer, flags, (-556322541 * type != 11) ? (-556322541 * type) : 10, (-556322541 * type != 11) ? (-845538221 * variant) : (4 + -845538221 * variant), grid, upperGrid, (int)position.x, grid.sampleHeight((int)position.x, (int)position.z, -1338282654), (int)position.z, animState, listOverride, 144963544);
			if (model != null) {
				if (drawOverlay) {
					// Flags are allocated once and then reused for the animated overlay.
					if (cacheFlags == null) cacheFlags = new boolean[4];
					renderCache = model.ga(renderCache);
					scene.applyOverlay(renderCache, slot, (int)position.x, (int)position.z, cacheFlags, (byte)-26);
					cacheValid = true;
				}
				modelHeight = -269546285 * model.YA();
				model.n();
			} else {
				cacheFlags = null;
				renderCache = null;
				modelHeight = 0;
			}
			cachedModel = null;
		} else if (cachedModel != null && (cachedModel.m() & flags) == flags && 1528406025 * cachedSequenceId == -4685457 * definition.typeIndex) {
			model = cachedModel;
		} else {
			// Old flags merged so the rebuilt cache covers both requests.
			if (cachedModel != null) flags |= cachedModel.m();
			RenderEntry entry = definition.getRenderModelE(renderer, flags, (-556322541 * type != 11) ? (-556322541 * type) : 10, (-556322541 * type != 11) ? (-845538221 * variant) : (4 + -845538221 * variant), grid, upperGrid, (int)position.x, grid.sampleHeight((int)position.x, (int)position.z, -340728496), (int)position.z, drawOverlay, listOverride, (byte)-91);
			if (entry != null) {
				cachedModel = model = entry.model;
				if (drawOverlay) {
					renderCache = (RenderCache)entry.renderData;
					cacheFlags = null;
					scene.applyOverlay(renderCache, slot, (int)position.x, (int)position.z, null, (byte)-30);
					cacheValid = true;
				}
				modelHeight = -269546285 * model.YA();
				model.n();
			} else {
				cacheFlags = null;
				renderCache = null;
				cachedModel = null;
				modelHeight = 0;
			}
		}
		// Morph id recorded for change detection on the next call.
		cachedSequenceId = 1527710647 * definition.typeIndex;
		return model;
	}

	/**
	 * Same steps as resolveModel.
	 */
	final Model resolveModelCached(Renderer renderer, int flags, boolean overlayOnly, boolean drawOverlay) {
		ObjectDefinition5 definition = loader.loadDefinition(definitionId * -1362706389, -126829872);
		if (definition.morphIds != null) definition = definition.resolveMorphWithOffset((1148037933 * client.sceneLoadStage == 0) ? ShaderDefinition.bitStore : ShaderDefinition.bitStore, 1107403062);
		if (definition == null) {
			clearPose(renderer, (byte)0);
			cachedSequenceId = 1423184327;
			return null;
		}
		// Same re-pick on morph change as in resolveModel.
		if (!hasOverride && cachedSequenceId * 1528406025 != definition.typeIndex * -4685457) {
			setSequence(true, -1, 0, (byte)-49);
			cacheValid = false;
			cachedModel = null;
		}
		updateAnimation(entity, 2079178893);
		// Same overlay gating as in resolveModel.
		if (drawOverlay) drawOverlay &= (animatable & !cacheValid & ClientState.preferences.valueState.getValue(-1978691372) != 0);
		if (overlayOnly && !drawOverlay) {
			cachedSequenceId = 1527710647 * definition.typeIndex;
			return null;
		}
		Vector3 position = entity.getLocation().position;
		Scene scene = client.world.getScene(-1120190392);
		if (drawOverlay) {
			scene.clearOverlay(renderCache, slot, (int)position.x, (int)position.z, cacheFlags, 1957165859);
			cacheValid = false;
		}
		TileGrid grid = scene.tileGrids[slot];
		TileGrid upperGrid = (specialSlot) ? scene.specialTiles[0] : ((slot < 3) ? scene.tileGrids[1 + slot] : null);
		Model model = null;
		if (animState.hasSequence(-1113252591)) {
			if (drawOverlay) flags |= 0x40000;
			model = definition.getModelInstance(renderer, flags, (type * -556322541 != 11) ? (-556322541 * type) : 10, (-556322541 * type != 11) ? (-845538221 * variant) : (4 + -845538221 * variant), grid, upperGrid, (int)position.x, grid.sampleHeight((int)position.x, (int)position.z, -1621518657), (int)position.z, animState, listOverride, 144963544);
			if (model != null) {
				if (drawOverlay) {
					if (cacheFlags == null) cacheFlags = new boolean[4];
					renderCache = model.ga(renderCache);
					scene.applyOverlay(renderCache, slot, (int)position.x, (int)position.z, cacheFlags, (byte)-33);
					cacheValid = true;
				}
				modelHeight = -269546285 * model.YA();
				model.n();
			} else {
				cacheFlags = null;
				renderCache = null;
				modelHeight = 0;
			}
			// Animated results are not cached.
			cachedModel = null;
		} else if (cachedModel != null && (cachedModel.m() & flags) == flags && 1528406025 * cachedSequenceId == -4685457 * definition.typeIndex) {
			model = cachedModel;
		} else {
			// Old flags merged before the rebuild.
			if (cachedModel != null) flags |= cachedModel.m();
			RenderEntry entry = definition.getRenderModelE(renderer, flags, (-556322541 * type != 11) ? (-556322541 * type) : 10, (-556322541 * type != 11) ? (-845538221 * variant) : (4 + -845538221 * variant), grid, upperGrid, (int)position.x, grid.sampleHeight((int)position.x, (int)position.z, -1712871657), (int)position.z, drawOverlay, listOverride, (byte)-92);
			if (entry != null) {
				cachedModel = model = entry.model;
				if (drawOverlay) {
					renderCache = (RenderCache)entry.renderData;
					cacheFlags = null;
					scene.applyOverlay(renderCache, slot, (int)position.x, (int)position.z, null, (byte)-23);
					cacheValid = true;
				}
				modelHeight = -269546285 * model.YA();
				model.n();
			} else {
				cacheFlags = null;
				renderCache = null;
				cachedModel = null;
				modelHeight = 0;
			}
		}
		// Morph id recorded for the next call.
		cachedSequenceId = 1527710647 * definition.typeIndex;
		return model;
	}

	boolean isAnimatableAlt(byte dummy) {
		return animatable;
	}

	/**
	 * Negated height, as in getNegatedHeight.
	 */
	int getNegatedHeightAlt() {
		return -getModelHeight(-723245784);
	}

	/**
	 * Same body as applyEffect.
	 */
	void applyEffectThird(Renderer renderer, Model model, Transform2 transform, int minX, int maxX, int minZ, int maxZ, boolean sync) {
		WorldEntity[] worldEntities = model.getWorldEntities();
		Node[] nodes = model.getNodes();
		if ((effectGroup == null || effectGroup.ready) && (worldEntities != null || nodes != null)) {
			ObjectDefinition5 definition = loader.loadDefinition(-1362706389 * definitionId, -1351948500);
			if (definition.morphIds != null) definition = definition.resolveMorphWithOffset((1148037933 * client.sceneLoadStage == 0) ? ShaderDefinition.bitStore : ShaderDefinition.bitStore, 1225434540);
			if (definition != null) effectGroup = EffectGroup.obtain(1032954575 * client.gameCycle, true);
		}
		if (effectGroup != null) {
			model.applyTransform(transform);
			if (sync) effectGroup.sync(renderer, 1032954575 * client.gameCycle, worldEntities, nodes, false);
			else effectGroup.setTouchTime(1032954575 * client.gameCycle);
			effectGroup.setPriority(priority, minX, maxX, minZ, maxZ);
		}
	}

	int getModelHeight(int dummy) {
		return 1044720475 * modelHeight;
	}

	void resolveModelFlaggedB(Renderer renderer) {
		resolveModel(renderer, 262144, true, true, (byte)40);
	}

	void resolveModelFlaggedC(Renderer renderer) {
		resolveModel(renderer, 262144, true, true, (byte)114);
	}

	void resolveModelFlaggedD(Renderer renderer) {
		resolveModel(renderer, 262144, true, true, (byte)114);
	}

	void clearPoseAlt(Renderer renderer) {
		if (renderCache != null) {
			Vector3 position = entity.getLocation().position;
			client.world.getScene(-1120190392).clearOverlay(renderCache, slot, (int)position.x, (int)position.z, cacheFlags, 2017334371);
			cacheFlags = null;
			renderCache = null;
		}
	}

	/**
	 * Same steps as updateAnimation.
	 */
	void updateAnimationAlt(MovingEntity owner) {
		if (animState.hasSequence(-1816079577)) {
			if (animState.advance(1032954575 * client.gameCycle - -553727199 * lastUpdateTick, 1885404450)) {
				if (ClientState.preferences.valueState.getValue(-1980585027) == 2) cacheValid = false;
				if (animState.isFinishedD(-857539835)) {
					animState.startSequence(-1, (byte)16);
					hasOverride = false;
					setSequence(false, -1, 0, (byte)-52);
				}
			}
		} else setSequence(false, -1, 0, (byte)-57);
		lastUpdateTick = -1594286097 * client.gameCycle;
	}

	public void playSequenceFourth(int sequenceId, int dummy) {
		hasOverride = true;
		setSequence(false, sequenceId, 1, (byte)-91);
	}

	/**
	 * Same steps as setSequence.
	 */
	void setSequenceAlt(boolean keepCurrent, int sequenceId, int mode) {
		int sequence = sequenceId;
		boolean blend = false;
		if (-1 == sequence) {
			ObjectDefinition5 definition = loader.loadDefinition(-1362706389 * definitionId, -891296342);
			ObjectDefinition5 baseDefinition = definition;
			if (definition.morphIds != null) definition = definition.resolveMorphWithOffset((client.sceneLoadStage * 1148037933 == 0) ? ShaderDefinition.bitStore : ShaderDefinition.bitStore, 1222972312);
			if (definition == null) return;
			if (baseDefinition == definition) baseDefinition = null;
			if (definition.hasMorphs((byte)8)) {
				if (keepCurrent && animState.hasSequence(-1051147135) && definition.containsMorphId(animState.getSequenceId((byte)-116), -827640541)) return;
				if (1528406025 * cachedSequenceId != -4685457 * definition.typeIndex) blend = definition.blendOnChange;
				sequence = definition.pickRandomMorphSeeded(-1514686288);
				mode = definition.hasMultipleMorphs((byte)-46) ? 0 : 1;
			} else if (baseDefinition != null && baseDefinition.hasMorphs((byte)-15)) {
				if (keepCurrent && animState.hasSequence(-1885477491) && baseDefinition.containsMorphId(animState.getSequenceId((byte)-92), -1176655037)) return;
				if (-4685457 * definition.typeIndex != 1528406025 * cachedSequenceId) blend = baseDefinition.blendOnChange;
				sequence = baseDefinition.pickRandomMorphSeeded(1342380997);
				mode = baseDefinition.hasMultipleMorphs((byte)-68) ? 0 : 1;
			}
		}
		if (-1 == sequence) animState.playWithFlag(-1, false, (byte)-120);
		else {
			animState.playSequence(sequence, 0, mode, blend, (byte)-13);
			lastUpdateTick = -1594286097 * client.gameCycle;
			cacheValid = false;
			cachedModel = null;
		}
	}

	// moves the component to the front of its parent's chain, or of the group's entries
	static void addToCacheChain(WidgetEntries group, LocationDefinition component, int dummy) {
		// A hash of -1 means the component has no parent chain, so it is moved within the group's
		// writable entries.
		if (component != null) if (471193083 * component.hash != -1) {
			// The bucket is chosen by the low 16 bits of linkedId.
			LocationDefinition parent = group.locations[component.linkedId * 1818414687 & 0xffff];
			if (parent != null) {
				// While children still shares originalChildren, a new array is built so that originalChildren stays
				// untouched. For originalChildren [a,b,c,d] with hash 2, children becomes [c,a,b,d].
				if (parent.children == parent.originalChildren) {
					parent.children = new LocationDefinition[parent.originalChildren.length];
					parent.children[0] = component;
					ArrayUtil.arrayCopy(parent.originalChildren, 0, parent.children, 1, 471193083 * component.hash);
					ArrayUtil.arrayCopy(parent.originalChildren, 471193083 * component.hash + 1, parent.children, 1 + 471193083 * component.hash, parent.originalChildren.length - 471193083 * component.hash - 1);
				} else {
					int index = 0;
					LocationDefinition[] chain = parent.children;
					while (index < chain.length && component != chain[index]) index++;
					if (index < chain.length) {
						// Shifting the first index entries right by one overwrites the component's
						// old slot: [a,b,c,d] with c at index 2 becomes [c,a,b,d].
						ArrayUtil.arrayCopy(chain, 0, chain, 1, index);
						chain[0] = component;
					}
				}
			}
		} else {
			// The same front-move is applied to the array returned by getWritableEntries.
			LocationDefinition[] entries = group.getWritableEntries((short)12146);
			int index = 0;
			while (index < entries.length && component != entries[index]) index++;
			if (index < entries.length) {
				ArrayUtil.arrayCopy(entries, 0, entries, 1, index);
				entries[0] = component;
			}
		}
	}

	/**
	 * Pops one packed value and splits it into bits 28-29, bits 14-27 and bits 0-13; for example
	 * (1<<28)|(5<<14)|7 gives 1, 5 and 7.
	 */
	static final void runSceneProbe(ScriptStack stack, int dummy) {
		int packed = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		MapRegion surface = SceneLoader.getDefaultSound(29469988);
		if (surface != null) {
			boolean drawn = surface.drawIntoWithFlag(packed >> 28 & 0x3, packed >> 14 & 0x3fff, packed & 0x3fff, GameBuild.scratchInts, (byte)1);
			// On success, elements 1 and 2 that drawIntoWithFlag wrote into scratchInts feed the
			// scroll calculation; with no surface nothing happens.
			if (drawn) ScrollCalc.computeScrollOffset(GameBuild.scratchInts[1], GameBuild.scratchInts[2], (byte)103);
		}
	}

	/**
	 * Returns the next entry and advances the shared cursor, or null once the cursor reaches the
	 * end, in which case the cursor is not moved.
	 */
	public static ListEntry acquireFromPool(int dummy) {
		return EntryList.entryCursor * -921058659 < EntryList.entries.length ? EntryList.entries[(EntryList.entryCursor += 1682625461) * -921058659 - 1] : null;
	}

	/**
	 * Reads the two values at the new stack top and writes 1 or 0 in place of the first: 1 only if
	 * the second is not -1 and the active frame (alt or main) matches the pair.
	 */
	static final void checkOpFlag(ScriptStack stack, int dummy) {
		stack.intStackPointer -= -1048179738;
		int first = stack.intStack[stack.intStackPointer * 857676603];
		int second = stack.intStack[1 + 857676603 * stack.intStackPointer];
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (second != -1 && frame.matchesLookup(first, second, 532055260)) ? 1 : 0;
	}

	/**
	 * Decodes the base spawn fields first, then two unsigned bytes, so the byte order in the
	 * buffer must match; both bytes are appended to the base fields in the new subclass instance.
	 */
	public static MapObjectSpawn readDecodedDefinition(RSByteBuffer buffer, int dummy) {
		MapObjectSpawn base = SpawnDecoder.decodeBase(buffer, (byte)0);
		int first = buffer.readUnsignedByte((byte)2);
		int second = buffer.readUnsignedByte((byte)2);
		return new MapObjectSpawnSub(base.storeMode, base.priority, base.type * 525733795, base.id * -1405070595, base.stackSize * 1951028675, base.xPos * -860907831, base.quantity * 175827607, base.regionId * -531098495, base.localId * 2066194179, first, second);
	}

	/**
	 * Pops an id whose high 16 bits pick the widget group, so 0x00030005 selects group 3, and
	 * passes the cached object, the group and the stack on.
	 */
	static final void runObjectOp(ScriptStack stack, int dummy) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition component = VarBitCache.getCachedObject(id, (byte)59);
		WidgetEntries group = ScriptTable.widgetEntries[id >> 16];
		ObjectDefinitionCache.setDisplayValue(component, group, stack, -631887438);
	}

	static void runLookupCheck(ScriptStack stack, byte dummy) {
		// Looks up the second-from-top value, checks it against the top value, writes 1 or 0 over
		// the second-from-top slot, then pops the top.
		stack.intStack[857676603 * stack.intStackPointer - 2] = LookupTable.lookupTable.find(stack.intStack[stack.intStackPointer * 857676603 - 2], -1262838401).checkIndexRequirement(client.scratchArray, stack.intStack[857676603 * stack.intStackPointer - 1], -344637274) ? 1 : 0;
		stack.intStackPointer -= 1623393779;
	}
}
