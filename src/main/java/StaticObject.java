/*
 * Models a placed scene object whose model, measurements and appearance all come from an
 * ObjectDecoder built in the constructor. The build methods resolve a model, apply the decoder
 * effect at the object's tile, refresh bounds, register any attached effect, set renderable, and
 * create or update the hitbox that the getModel methods return. The footprint methods only apply
 * the effect, and the hit tests check a point against the resolved model. Many overrides repeat
 * one another under other names, and several throw IllegalStateException or do nothing.
 */
import java.io.File;

public class StaticObject extends SceneObjectEntity
	implements LocObject {
    /**
     * Null until the first build that finds a model. Later builds update it in place, and the same
     * field is returned by getModel and getModelCopy.
     */
    CircularHitbox hitbox;
    /**
     * Used by the getFlags helpers when gameMode matches neither modeA nor modeB. flagBitsB holds
     * the next four bits.
     */
    static int[] flagBitsA = new int[] { 1, 2, 4, 8 };
    /**
     * Starts true. Each build resets it from the model and the attached effect.
     */
    boolean renderable = true;
    public ObjectDecoder decoder;
    static int[] flagBitsB = new int[] { 16, 32, 64, 128 };
    /**
     * True only when the definition's scaled actionFlags is nonzero and the object is not
     * disabled. It selects the pooled CollisionChecker in every build.
     */
    boolean hasActionFlags;

    /**
     * Forwards to decoder.setAppearance. applyUpdateFlagged and applyUpdateA to C do the same.
     */
    public void applyUpdate(ObjectUpdate update) {
	decoder.setAppearance(update, (byte) 111);
    }

    @Override
    boolean isEmptyA(int unused) {
	return false;
    }

    @Override
    boolean isRenderableA(byte unused) {
	return renderable;
    }

    @Override
    public CircularHitbox getModel(Renderer renderer, byte unused) {
	return hitbox;
    }

    /**
     * Every unsupportedOp override throws IllegalStateException.
     */
    @Override
    final void unsupportedOpA() {
	throw new IllegalStateException();
    }

    @Override
    public int getRotation(byte unused) {
	// getRotationA to D return the same decoder value.
	return decoder.getNegatedHeight(476262987);
    }

    public void applyUpdateFlagged(ObjectUpdate update, int unused) {
	decoder.setAppearance(update, (byte) 77);
    }

    /**
     * Resolves with 131072 and both flags off. With no model the result is false; otherwise the
     * point is tested under the current world transform.
     */
    @Override
    boolean isClearAt(Renderer renderer, int x, int y, byte unused) {
	Model model = decoder.resolveModel(renderer, 131072, false, false,
					      (byte) 96);
	if (null == model)
	    return false;
	return model.intersects(x, y, getWorldTransform(), false, 0);
    }

    /**
     * Resolves with 262144 and both flags on, then applies the decoder effect at the entity's
     * tile. Nothing happens when no model comes back.
     */
    @Override
    void markFootprint(Renderer renderer, int unused) {
	Model model = decoder.resolveModel(renderer, 262144, true, true,
					      (byte) 106);
	if (null != model) {
	    Transform2 transform = getWorldTransform();
	    Entity entity = getEntity();
	    // The shift by 9 turns world units into tiles, 512 units each, so x = 1300 gives tile 2.
	    int tileX = (int) entity.position.x >> 9;
	    int tileZ = (int) entity.position.z >> 9;
	    // Each tile coordinate is passed twice, the same value in both slots of its axis.
	    decoder.applyEffect(renderer, model, transform, tileX, tileX, tileZ,
				tileZ, false, 1893338536);
	}
    }

    /**
     * The superclass gets a facing state from type and rotation. The decoder is made after super
     * because it takes this and the inherited plane.
     */
    public StaticObject(Scene scene, Renderer renderer,
				   ObjectLoader loader,
				   ObjectDefinition def, int level, int drawLevel,
				   int x, int y, int z, boolean disabled,
				   int type, int rotation, int options) {
	super(scene, x, y, z, level, drawLevel,
	      NamedEntryTable.getFacingState(type, rotation, (byte) 37));
	decoder = (new ObjectDecoder
		   (renderer, loader, def, type, rotation, plane, drawLevel,
		    this, disabled, options));
	hasActionFlags = def.actionFlags * 789305067 != 0 && !disabled;
	setRenderMode(1, (byte) -56);
    }

    @Override
    final boolean isSkipped(byte unused) {
	return false;
    }

    @Override
    public void onTickA() {
	/* empty */
    }

    @Override
    final void unsupportedOpB(int unused) {
	throw new IllegalStateException();
    }

    /**
     * Reads decoder.definitionId through a fixed multiplier, as getSizeXA and getSizeXB do. The
     * getSizeY variants read decoder.type instead.
     */
    @Override
    public int getSizeX(int unused) {
	return decoder.definitionId * -1362706389;
    }

    @Override
    public int getSizeY(int unused) {
	return decoder.type * -556322541;
    }

    /**
     * Resolves with 2048 and the last flag on. When no model comes back it returns null, leaving
     * hitbox and renderable as they were. buildModelAlt and buildModelForSlot repeat these same
     * steps.
     */
    @Override
    CollisionChecker buildModel(Renderer renderer) {
	Model model = decoder.resolveModel(renderer, 2048, false, true,
					      (byte) 64);
	if (model == null)
	    return null;
	Transform2 transform = getWorldTransform();
	Entity entity = getEntity();
	// Taken from the pool before any effect work and returned to the caller.
	CollisionChecker collisionChecker = (ColorOptions.obtainFromPool
				     (hasActionFlags, 1488192417));
	int tileX = (int) entity.position.x >> 9;
	int tileZ = (int) entity.position.z >> 9;
	decoder.applyEffect(renderer, model, transform, tileX, tileX, tileZ,
			    tileZ, true, 1893338536);
	// Bounds are written into the first inherited bounding box only.
	model.updateBounds(transform,
			  (boundingBoxes[0]),
			  0);
	if (decoder.attachedEffect != null) {
	    EffectState effectState = decoder.attachedEffect.getState();
	    renderer.addEffect(effectState);
	}
	// An attached effect keeps the object renderable even when model.i() is false.
	renderable = model.i() || decoder.attachedEffect != null;
	// The first build creates the hitbox at the entity position. Later builds update the same
	// instance, so references to it stay current.
	if (hitbox == null) {
	    hitbox
		= HitboxFactory.createObjectModel((int) entity.position.x,
					     (int) entity.position.y,
					     (int) entity.position.z, model,
					     -1069183033);
	} else
	    HitboxUpdater.updateHitbox(hitbox, (int) entity.position.x,
			       (int) entity.position.y,
			       (int) entity.position.z, model,
			       1040305218);
	return collisionChecker;
    }

    @Override
    public void onTick(int unused) {
	/* empty */
    }

    @Override
    public void refreshA(Renderer renderer) {
	decoder.resolveModelFlaggedA(renderer, 1448265139);
    }

    @Override
    public void refreshB(Renderer renderer, int unused) {
	decoder.resolveModelFlaggedA(renderer, -1870984700);
    }

    /**
     * Returns the scaled decoder.variant, not the inherited plane field. getPlaneA to D match it.
     */
    @Override
    public int getPlane(int unused) {
	return -845538221 * decoder.variant;
    }

    @Override
    boolean isEmptyA() {
	return false;
    }

    @Override
    public int getSizeXA() {
	return decoder.definitionId * -1362706389;
    }

    @Override
    public int getSizeXB() {
	return decoder.definitionId * -1362706389;
    }

    /**
     * Every isReady variant defers to decoder.isAnimatableAlt.
     */
    @Override
    public boolean isReadyA(int unused) {
	return decoder.isAnimatableAlt((byte) 7);
    }

    @Override
    public int getSizeYA() {
	return decoder.type * -556322541;
    }

    @Override
    public int getSizeYB() {
	return decoder.type * -556322541;
    }

    @Override
    public int getPlaneA() {
	return -845538221 * decoder.variant;
    }

    @Override
    public int getPlaneB() {
	return -845538221 * decoder.variant;
    }

    @Override
    public int getPlaneC() {
	return -845538221 * decoder.variant;
    }

    @Override
    public int getPlaneD() {
	return -845538221 * decoder.variant;
    }

    @Override
    boolean isRenderableA() {
	return renderable;
    }

    @Override
    public boolean isReadyB() {
	return decoder.isAnimatableAlt((byte) -59);
    }

    @Override
    public int getRotationA() {
	return decoder.getNegatedHeight(1728553247);
    }

    @Override
    public boolean isReadyC() {
	return decoder.isAnimatableAlt((byte) -23);
    }

    @Override
    public void refreshC(Renderer renderer) {
	decoder.clearPose(renderer, (byte) 0);
    }

    @Override
    public void onTickB() {
	/* empty */
    }

    @Override
    public void refreshD(Renderer renderer) {
	decoder.resolveModelFlaggedA(renderer, -1870695331);
    }

    @Override
    public void refreshE(Renderer renderer) {
	decoder.resolveModelFlaggedA(renderer, 118109876);
    }

    @Override
    public void refreshF(Renderer renderer) {
	decoder.resolveModelFlaggedA(renderer, -1704581406);
    }

    @Override
    boolean isClearAtTile(Renderer renderer, int x, int y) {
	Model model = decoder.resolveModel(renderer, 131072, false, false,
					      (byte) 43);
	if (null == model)
	    return false;
	return model.intersects(x, y, getWorldTransform(), false, 0);
    }

    @Override
    boolean isEmptyB() {
	return false;
    }

    @Override
    boolean isEmptyC() {
	return false;
    }

    @Override
    final void unsupportedOpC() {
	throw new IllegalStateException();
    }

    @Override
    boolean isEmptyD() {
	return false;
    }

    @Override
    public void refreshG(Renderer renderer, byte unused) {
	decoder.clearPose(renderer, (byte) 0);
    }

    @Override
    public int getRotationB() {
	return decoder.getNegatedHeight(715384152);
    }

    @Override
    public int getRotationC() {
	return decoder.getNegatedHeight(1574196702);
    }

    @Override
    public int getRotationD() {
	return decoder.getNegatedHeight(647549943);
    }

    @Override
    CollisionChecker buildModelAlt(Renderer renderer) {
	Model model = decoder.resolveModel(renderer, 2048, false, true,
					      (byte) 21);
	if (model == null)
	    return null;
	Transform2 transform = getWorldTransform();
	Entity entity = getEntity();
	CollisionChecker collisionChecker = (ColorOptions.obtainFromPool
				     (hasActionFlags, 1488192417));
	int tileX = (int) entity.position.x >> 9;
	int tileZ = (int) entity.position.z >> 9;
	decoder.applyEffect(renderer, model, transform, tileX, tileX, tileZ,
			    tileZ, true, 1893338536);
	model.updateBounds(transform,
			  (boundingBoxes[0]),
			  0);
	if (decoder.attachedEffect != null) {
	    EffectState effectState = decoder.attachedEffect.getState();
	    renderer.addEffect(effectState);
	}
	renderable = model.i() || decoder.attachedEffect != null;
	if (hitbox == null) {
	    hitbox
		= HitboxFactory.createObjectModel((int) entity.position.x,
					     (int) entity.position.y,
					     (int) entity.position.z, model,
					     -329761981);
	} else
	    HitboxUpdater.updateHitbox(hitbox, (int) entity.position.x,
			       (int) entity.position.y,
			       (int) entity.position.z, model,
			       932325076);
	return collisionChecker;
    }

    @Override
    final void unsupportedOpG(Renderer renderer, SceneEntity other,
			      int x, int y, int z, boolean flag,
			      int unused) {
	throw new IllegalStateException();
    }

    @Override
    boolean isClearAtPoint(Renderer renderer, int x, int y) {
	Model model = decoder.resolveModel(renderer, 131072, false, false,
					      (byte) 46);
	if (null == model)
	    return false;
	return model.intersects(x, y, getWorldTransform(), false, 0);
    }

    /**
     * getHeightB returns the same decoder.modelHeight value.
     */
    @Override
    public int getHeightA(int unused) {
	return decoder.modelHeight(1729733987);
    }

    @Override
    final boolean isEmptyE() {
	return false;
    }

    @Override
    final void unsupportedOpH(Renderer renderer, SceneEntity other,
			      int x, int y, int z, boolean flag) {
	throw new IllegalStateException();
    }

    @Override
    final void unsupportedOpI(Renderer renderer, SceneEntity other,
			      int x, int y, int z, boolean flag) {
	throw new IllegalStateException();
    }

    @Override
    public void refreshH(Renderer renderer) {
	decoder.clearPose(renderer, (byte) 0);
    }

    @Override
    public void refreshI(Renderer renderer) {
	decoder.clearPose(renderer, (byte) 0);
    }

    /**
     * Returns the hitbox field itself, the same reference getModel gives, and null before the
     * first successful build.
     */
    @Override
    public CircularHitbox getModelCopy(Renderer renderer) {
	return hitbox;
    }

    @Override
    public int getSizeYC() {
	return decoder.type * -556322541;
    }

    @Override
    boolean isRenderableB() {
	return renderable;
    }

    @Override
    void markFootprintA(Renderer renderer) {
	Model model = decoder.resolveModel(renderer, 262144, true, true,
					      (byte) 93);
	if (null != model) {
	    Transform2 transform = getWorldTransform();
	    Entity entity = getEntity();
	    int tileX = (int) entity.position.x >> 9;
	    int tileZ = (int) entity.position.z >> 9;
	    decoder.applyEffect(renderer, model, transform, tileX, tileX, tileZ,
				tileZ, false, 1893338536);
	}
    }

    @Override
    void markFootprintB(Renderer renderer) {
	Model model = decoder.resolveModel(renderer, 262144, true, true,
					      (byte) 116);
	if (null != model) {
	    Transform2 transform = getWorldTransform();
	    Entity entity = getEntity();
	    int tileX = (int) entity.position.x >> 9;
	    int tileZ = (int) entity.position.z >> 9;
	    decoder.applyEffect(renderer, model, transform, tileX, tileX, tileZ,
				tileZ, false, 1893338536);
	}
    }

    @Override
    void markFootprintC(Renderer renderer) {
	Model model = decoder.resolveModel(renderer, 262144, true, true,
					      (byte) 49);
	if (null != model) {
	    Transform2 transform = getWorldTransform();
	    Entity entity = getEntity();
	    int tileX = (int) entity.position.x >> 9;
	    int tileZ = (int) entity.position.z >> 9;
	    decoder.applyEffect(renderer, model, transform, tileX, tileX, tileZ,
				tileZ, false, 1893338536);
	}
    }

    @Override
    final void unsupportedOpJ() {
	throw new IllegalStateException();
    }

    @Override
    public boolean isReadyD() {
	return decoder.isAnimatableAlt((byte) -26);
    }

    @Override
    public int getHeightB() {
	return decoder.modelHeight(1222080268);
    }

    @Override
    final void unsupportedOpK() {
	throw new IllegalStateException();
    }

    @Override
    final void unsupportedOpL() {
	throw new IllegalStateException();
    }

    /**
     * Uses flagBitsB when gameMode equals the scaled id of modeA or modeB, and flagBitsA
     * otherwise, indexed by the low two bits of equipSlot. For example, slot 6 in modeA gives
     * flagBitsB[2] = 64. getFlagsB to D are identical.
     */
    static int getFlagsA(int gameMode, int equipSlot) {
	return ((gameMode != -1589220991 * GameMode.modeA.id
		 && gameMode != -1589220991 * GameMode.modeB.id)
		? flagBitsA : flagBitsB)[equipSlot & 0x3];
    }

    static int getFlagsB(int gameMode, int equipSlot) {
	return ((gameMode != -1589220991 * GameMode.modeA.id
		 && gameMode != -1589220991 * GameMode.modeB.id)
		? flagBitsA : flagBitsB)[equipSlot & 0x3];
    }

    static int getFlagsC(int gameMode, int equipSlot) {
	return ((gameMode != -1589220991 * GameMode.modeA.id
		 && gameMode != -1589220991 * GameMode.modeB.id)
		? flagBitsA : flagBitsB)[equipSlot & 0x3];
    }

    static int getFlagsD(int gameMode, int equipSlot) {
	return ((gameMode != -1589220991 * GameMode.modeA.id
		 && gameMode != -1589220991 * GameMode.modeB.id)
		? flagBitsA : flagBitsB)[equipSlot & 0x3];
    }

    public void applyUpdateA(ObjectUpdate update) {
	decoder.setAppearance(update, (byte) 85);
    }

    public void applyUpdateB(ObjectUpdate update) {
	decoder.setAppearance(update, (byte) 34);
    }

    @Override
    CollisionChecker buildModelForSlot(Renderer renderer, int unused) {
	Model model = decoder.resolveModel(renderer, 2048, false, true,
					      (byte) 29);
	if (model == null)
	    return null;
	Transform2 transform = getWorldTransform();
	Entity entity = getEntity();
	CollisionChecker collisionChecker = (ColorOptions.obtainFromPool
				     (hasActionFlags, 1488192417));
	int tileX = (int) entity.position.x >> 9;
	int tileZ = (int) entity.position.z >> 9;
	decoder.applyEffect(renderer, model, transform, tileX, tileX, tileZ,
			    tileZ, true, 1893338536);
	model.updateBounds(transform,
			  (boundingBoxes[0]),
			  0);
	if (decoder.attachedEffect != null) {
	    EffectState effectState = decoder.attachedEffect.getState();
	    renderer.addEffect(effectState);
	}
	renderable = model.i() || decoder.attachedEffect != null;
	if (hitbox == null) {
	    hitbox
		= HitboxFactory.createObjectModel((int) entity.position.x,
					     (int) entity.position.y,
					     (int) entity.position.z, model,
					     1309800443);
	} else
	    HitboxUpdater.updateHitbox(hitbox, (int) entity.position.x,
			       (int) entity.position.y,
			       (int) entity.position.z, model,
			       -54065035);
	return collisionChecker;
    }

    public void applyUpdateC(ObjectUpdate update) {
	decoder.setAppearance(update, (byte) 25);
    }

    /**
     * The object stack slot must hold a String, or the cast throws. Its index in scriptContext is
     * pushed as an int.
     */
    static final void pushStringFromStack(ScriptStack stack, short stub) {
	stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1]
	    = (stack.scriptContext.indexOf
	       ((String) (stack.objectStack
			  [((stack.objectStackPointer
			     -= 1359623063) * 2010348583)]),
		(byte) -73));
    }

    /**
     * Returns the shared ScriptOpHandler.cacheDir reference.
     */
    public static File getCacheFile(int unused) {
	return ScriptOpHandler.cacheDir;
    }

    /**
     * Fetches or creates the entry keyed by 9 and hash, then resets it.
     */
    public static void refreshWidget(int hash, int flags) {
	TypedCacheEntry entry
	    = UrlCodec.getOrCreateEntry(9, hash);
	entry.reset((byte) 1);
    }

    /**
     * toggled becomes true only for exactly 1; any other value, 2 included, clears it. The
     * location is then marked visible.
     */
    static final void setFlagFromStack(LocationDefinition location,
				       WidgetEntries widgets,
				       ScriptStack stack, int unused) {
	location.toggled
	    = (stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603]
	       == 1);
	RequestQueue.markVisible(location, 1465104083);
    }

    /**
     * Empties the shared ParticleType cache.
     */
    public static void flushHashTable(byte unused) {
	ParticleType.cache.clear((short) -30914);
    }
}
