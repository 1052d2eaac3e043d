/**
 * Models a placed scene object whose 3D model and optional sprite are built from a type
 * definition, which is looked up by typeId against the tile grids of its level. The constructor
 * works out render flags from the culling and color-filter settings, loads a model and sprite
 * through loadModelPair, and may replace the model with a flagged, filtered copy. Hit tests and
 * hitbox building fetch a model through findRenderableFor. That method reuses the cached model
 * when the toolkit's cull state accepts its flags, and otherwise loads a fresh one that is not
 * cached. The drawPendingSprite variants hand the sprite made at construction to the scene once,
 * or load a new one when sprite loading is enabled. Static helpers pop ints from a script stack
 * and pass them on to other subsystems.
 */
public class LocSceneEntity extends PlacedSceneEntity
        implements
            LocRenderable {
    /**
     * Holds the rotation argument of the constructor, narrowed to a byte. It goes to
     * getRenderModelE as the fourth argument, raised by 4 when sizeY equals MODE_TYPE_A's scaled
     * id.
     */
    byte       sizeX;
    /**
     * Holds the shape argument of the constructor, narrowed to a byte. loadModelPair swaps it for
     * MODE_TYPE_B's scaled id when it equals MODE_TYPE_A's scaled id.
     */
    byte       sizeY;
    /**
     * Mirrors bit 0x10000 of the model flags. The constructor sets both together, and every
     * resetCulling variant clears both together, so the field and the model stay in agreement.
     */
    boolean    cullingDisabled;
    Model      model;
    /**
     * Kept in a scaled form. Every reader multiplies it by 1659615531 before passing it on, so a
     * new reader must apply the same factor.
     */
    int        typeId;
    /**
     * Built lazily by the first getRenderBuffer or getRenderBufferB call and then reused. It is
     * not rebuilt if the position or model changes later.
     */
    CircularHitbox     hitbox;
    /**
     * Chooses the pool in ColorOptions.obtainFromPool. It is true only when the scaled actionFlags
     * are nonzero and the entity is not flipped.
     */
    boolean    poolable;
    DefinitionLoader6 definitionLoader;
    /**
     * When true, loadModelPair reads tileGridsAlt for the level and uses tileGrids[0] as the upper
     * grid. It also rules out sprite loading and pooling.
     */
    boolean    flipped;
    /**
     * Sprite produced during construction, held until the first drawPendingSprite call of any
     * variant takes it and sets the field to null.
     */
    LocSprite  pendingSprite;
    /**
     * Decided once in the constructor. When true, a draw call that finds no held sprite loads a
     * new one instead of drawing nothing.
     */
    boolean    needsSpriteLoad;

    @Override
	boolean hitTestModelAlt(RenderToolkit toolkit, int x, int y) {
        Model target = findRenderableFor(toolkit, 131072, -18036564);
        if (target != null) {
            Transform2 transform = getWorldTransform();
            return target.intersects(x, y, transform, false, 0);
        }
        return false;
    }

    @Override
	boolean isNotAnimating(int dummy) {
        if (model != null) {
            return !model.isAnimating();
        }
        return true;
    }

    @Override
	boolean hitTestModel(RenderToolkit toolkit, int x, int y, byte dummy) {
        Model target = findRenderableFor(toolkit, 131072, -1482412243);
        if (target != null) {
            Transform2 transform = getWorldTransform();
            return target.intersects(x, y, transform, false, 0);
        }
        return false;
    }

    @Override
	public int getModelSize(int dummy) {
        // Reports 0 when there is no model.
        return model != null ? model.getHeight() : 0;
    }

    @Override
	boolean isAnimationStopped() {
        if (model != null) {
            return !model.isAnimating();
        }
        return true;
    }

    ModelSpritePair loadModelPair
            (RenderToolkit toolkit, int flags, boolean withSprite, int dummy) {
        ObjectDefinition5 type
                = definitionLoader.loadDefinition(typeId * 1659615531,
                                                  31019684);
        TileGrid grid;
        TileGrid upperGrid;
        if (flipped) {
            grid = definition.tileGridsAlt[level];
            upperGrid = definition.tileGrids[0];
        } else {
            grid = definition.tileGrids[level];
            if (level < 3) {
                upperGrid = definition.tileGrids[level + 1];
            } else {
                upperGrid = null;
            }
        }
        Vector3 position = getEntity().position;
        return ModelSpritePair.of(type.getRenderModelE
                (toolkit, flags,
                 sizeY != -1589220991 * GameMode.MODE_TYPE_A.id
                     ? sizeY : -1589220991 * GameMode.MODE_TYPE_B.id,
                 (sizeY == -1589220991 * GameMode.MODE_TYPE_A.id ? 4 + sizeX
                  : sizeX),
                 grid, upperGrid, (int) position.x, (int) position.y,
                 (int) position.z, withSprite, null, (byte) -18));
    }

    @Override
	public CircularHitbox getRenderBuffer(RenderToolkit toolkit, byte dummy) {
        Vector3 position = getEntity().position;
        if (hitbox == null) {
            hitbox = HitboxBuilder.createObjectModel((int) position.x,
                                                (int) position.y,
                                                (int) position.z,
                                                findRenderableFor(toolkit, 0,
                                                                  1614070451),
                                                -447799881);
        }
        return hitbox;
    }

    @Override
	void resetCullingF() {
        cullingDisabled = false;
        if (model != null) {
            model.setFlags(model.getFlags() & ~0x10000);
        }
    }

    @Override
	void noOpUpdate(RenderToolkit toolkit, int dummy) {
        /* empty */
    }

    /**
     * Loads the model at once, so the definition loader, the scene definition and the toolkit must
     * be ready before construction.
     */
    public LocSceneEntity
    (Scene definition, RenderToolkit toolkit, DefinitionLoader6 loader,
     ObjectDefinition5 type, int plane, int levelIndex, int x, int y, int z,
     boolean isFlipped, int minTileX, int minTileZ, int maxTileX,
     int maxTileZ, int shape, int rotation, boolean disableCulling) {
        // The superclass receives a boolean that is true only when the scaled minimapIconId equals
        // 1. It also receives a facing state derived from shape and rotation.
        super(definition, plane, levelIndex, x, y, z, minTileX, minTileZ, maxTileX,
              maxTileZ, type.minimapIconId * -330714117 == 1,
              NamedEntryTable.getFacingState(shape, rotation, (byte) 37));
        definitionLoader = loader;
        // Stores the type index in the scaled form that the readers of typeId undo with their own
        // factor.
        typeId = type.typeIndex * -4685457 * 1078148483;
        // The level is assigned before loadModelPair runs further down, because that method
        // indexes the tile grids by it.
        level = (byte) levelIndex;
        flipped = isFlipped;
        sizeY = (byte) shape;
        sizeX = (byte) rotation;
        // Flipped entities never use the pool, whatever their action flags are.
        poolable = type.actionFlags * 789305067 != 0 && !isFlipped;
        cullingDisabled = disableCulling;
        // Sprite loading needs four conditions at once: toolkit support for sprite batching, a
        // type that has a sprite, an unflipped entity, and a nonzero stored preference value.
        needsSpriteLoad = (toolkit.supportsSpriteBatch()
                           && type.hasSprite && !flipped
                           && 0 != (ClientState.preferences.storedValueState
                                        .getValueFor(-1580295652)));
        // Base flag 2048 (0x800). With culling disabled and a color filter, the flags become 0x800
        // | 0x10000 | 0x80000, which is 591872.
        int flags = 2048;
        if (cullingDisabled) {
            flags |= 0x10000;
        }
        if (type.hasColorFilter) {
            flags |= 0x80000;
        }
        // A null pair leaves model and pendingSprite null. The null-checks in the other methods
        // cover this case.
        ModelSpritePair pair
                = loadModelPair(toolkit, flags, needsSpriteLoad, -360822505);
        if (pair != null) {
            model = pair.model;
            pendingSprite
                = (LocSprite) pair.pendingSprite;
            // The model is replaced by a copy made with the computed flags before any filter is
            // set. The later flag changes and the filter are therefore applied to that copy.
            if (cullingDisabled || type.hasColorFilter) {
                model = model.copy((byte) 0, flags, false);
                if (type.hasColorFilter) {
                    // Each of the four channels of the current global filter is scaled by its own
                    // factor before it is applied.
                    ColorFilterConfig filter
                            = (client.filterHolder.getColorFilterConfig(2012250830));
                    model.setColorFilter((-810559301
                                          * filter.channelA),
                                         (-1058382839
                                          * filter.channelB),
                                         (-1135132405
                                          * filter.channelC),
                                         (-871036845
                                          * filter.channelD));
                }
            }
        }
        // Runs last, after the model and sprite fields are set.
        setAnimationSequence(1, (byte) -55);
    }

    @Override
	boolean isCullingDisabled(byte dummy) {
        return cullingDisabled;
    }

    @Override
	void attachModelFromEntity
            (RenderToolkit toolkit, SceneEntity other, int offsetX,
             int offsetY, int offsetZ, boolean blend, int dummy) {
        if (other instanceof ModelledSceneEntity) {
            ModelledSceneEntity modelled
                    = (ModelledSceneEntity) other;
            if (model != null && modelled.model != null) {
                model.attachModel(modelled.model, offsetX,
                                  offsetY, offsetZ, blend);
            }
        } else if (other instanceof LocSceneEntity) {
            LocSceneEntity location
                    = (LocSceneEntity) other;
            if (model != null
                && location.model != null) {
                model.attachModel(location.model,
                                  offsetX, offsetY, offsetZ, blend);
            }
        }
    }

    @Override
	void resetCullingB(int dummy) {
        cullingDisabled = false;
        if (model != null) {
            model.setFlags(model.getFlags() & ~0x10000);
        }
    }

    @Override
	public int getLocIdParam(int dummy) {
        return typeId * 1659615531;
    }

    @Override
	public int getSizeY(int dummy) {
        return sizeY;
    }

    @Override
	public int getSizeX(int dummy) {
        return sizeX;
    }

    @Override
	public void releaseModel(int dummy) {
        if (model != null) {
            model.releaseModelData();
        }
    }

    @Override
	public boolean needsSpriteLoadFlag(int dummy) {
        return needsSpriteLoad;
    }

    @Override
	public void drawPendingSprite(RenderToolkit toolkit, int dummy) {
        Object object = null;
        LocSprite sprite;
        if (pendingSprite == null && needsSpriteLoad) {
            ModelSpritePair pair
                    = loadModelPair(toolkit, 262144, true, 1865959953);
            sprite
                = (LocSprite) (pair != null
                                          ? pair.pendingSprite : null);
        } else {
            sprite = pendingSprite;
            pendingSprite = null;
        }
        Vector3 position = getEntity().position;
        if (sprite != null) {
            this.definition.placeModel(sprite, level,
                                           (int) position.x,
                                           (int) position.z, null, (byte) 115);
        }
    }

    @Override
	public void drawPendingSpriteD(RenderToolkit toolkit, byte dummy) {
        Object object = null;
        LocSprite sprite;
        if (pendingSprite == null && needsSpriteLoad) {
            ModelSpritePair pair
                    = loadModelPair(toolkit, 262144, true, 19113726);
            sprite
                = (LocSprite) (pair != null
                                          ? pair.pendingSprite : null);
        } else {
            sprite = pendingSprite;
            pendingSprite = null;
        }
        Vector3 position = getEntity().position;
        if (sprite != null) {
            this.definition
                    .placeModelAlt(sprite, level,
                                   (int) position.x, (int) position.z, null,
                                   -1319034781);
        }
    }

    /**
     * Uses integer division, so a sequence length of 10 gives 2. It returns 15 when there is no
     * model.
     */
    public int getFrameCount(int dummy) {
        return model != null ? model.getSequenceLength() / 4 : 15;
    }

    @Override
	public int getSizeYC() {
        return sizeY;
    }

    @Override
	public int getLocIdB() {
        return typeId * 1659615531;
    }

    @Override
	public void releaseModelC() {
        if (model != null) {
            model.releaseModelData();
        }
    }

    /**
     * Builds the same pair as loadModelPair, using the same grid and size choices, but passes a
     * different trailing byte to getRenderModelE.
     */
    ModelSpritePair loadModelPairAlt(RenderToolkit toolkit, int flags, boolean withSprite) {
        ObjectDefinition5 type
                = definitionLoader.loadDefinition(typeId * 1659615531,
                                                  1226825848);
        TileGrid grid;
        TileGrid upperGrid;
        if (flipped) {
            grid = definition.tileGridsAlt[level];
            upperGrid = definition.tileGrids[0];
        } else {
            grid = definition.tileGrids[level];
            if (level < 3) {
                upperGrid = definition.tileGrids[level + 1];
            } else {
                upperGrid = null;
            }
        }
        Vector3 position = getEntity().position;
        return ModelSpritePair.of(type.getRenderModelE
                (toolkit, flags,
                 sizeY != -1589220991 * GameMode.MODE_TYPE_A.id
                     ? sizeY : -1589220991 * GameMode.MODE_TYPE_B.id,
                 (sizeY == -1589220991 * GameMode.MODE_TYPE_A.id ? 4 + sizeX
                  : sizeX),
                 grid, upperGrid, (int) position.x, (int) position.y,
                 (int) position.z, withSprite, null, (byte) -20));
    }

    @Override
	public int getSizeYB() {
        return sizeY;
    }

    @Override
	public int getSizeXA() {
        return sizeX;
    }

    @Override
	public int getSizeXB() {
        return sizeX;
    }

    @Override
	public int getSizeZA() {
        return sizeX;
    }

    @Override
	public int getSizeZB() {
        return sizeX;
    }

    @Override
	public void releaseModelB() {
        if (model != null) {
            model.releaseModelData();
        }
    }

    @Override
	boolean isModelLoaded(byte dummy) {
        if (model != null) {
            return model.hasFlags();
        }
        return false;
    }

    @Override
	public boolean needsSpriteLoadB() {
        return needsSpriteLoad;
    }

    /**
     * Reuses the cached model only when getCullState returns 0 for its flags against the requested
     * ones. Otherwise it loads a pair without a sprite and returns that pair's model without
     * storing it, so a repeated call loads it again.
     */
    Model findRenderable(RenderToolkit toolkit, int flags) {
        if (model != null
            && toolkit.getCullState(model.getFlags(), flags) == 0) {
            return model;
        }
        ModelSpritePair pair = loadModelPair(toolkit, flags, false, 352511219);
        if (pair != null) {
            return pair.model;
        }
        return null;
    }

    @Override
	public boolean needsSpriteLoadC() {
        return needsSpriteLoad;
    }

    @Override
	public void drawPendingSpriteB(RenderToolkit toolkit) {
        Object object = null;
        LocSprite sprite;
        if (pendingSprite == null && needsSpriteLoad) {
            ModelSpritePair pair
                    = loadModelPair(toolkit, 262144, true, -1143523225);
            sprite
                = (LocSprite) (pair != null
                                          ? pair.pendingSprite : null);
        } else {
            sprite = pendingSprite;
            pendingSprite = null;
        }
        Vector3 position = getEntity().position;
        if (sprite != null) {
            this.definition.placeModel(sprite, level,
                                           (int) position.x,
                                           (int) position.z, null, (byte) -21);
        }
    }

    @Override
	public void drawPendingSpriteC(RenderToolkit toolkit) {
        Object object = null;
        LocSprite sprite;
        if (pendingSprite == null && needsSpriteLoad) {
            ModelSpritePair pair
                    = loadModelPair(toolkit, 262144, true, 774509868);
            sprite
                = (LocSprite) (pair != null
                                          ? pair.pendingSprite : null);
        } else {
            sprite = pendingSprite;
            pendingSprite = null;
        }
        Vector3 position = getEntity().position;
        if (sprite != null) {
            this.definition.placeModel(sprite, level,
                                           (int) position.x,
                                           (int) position.z, null, (byte) -11);
        }
    }

    @Override
	public void drawPendingSpriteI(RenderToolkit toolkit) {
        Object object = null;
        LocSprite sprite;
        if (pendingSprite == null && needsSpriteLoad) {
            ModelSpritePair pair
                    = loadModelPair(toolkit, 262144, true, 2114107978);
            sprite
                = (LocSprite) (pair != null
                                          ? pair.pendingSprite : null);
        } else {
            sprite = pendingSprite;
            pendingSprite = null;
        }
        Vector3 position = getEntity().position;
        if (sprite != null) {
            this.definition.placeModel(sprite, level,
                                           (int) position.x,
                                           (int) position.z, null, (byte) 26);
        }
    }

    /**
     * Returns null without a model. Otherwise it takes a frame from the pool chosen by poolable,
     * applies the world transform to the model, and returns the frame.
     */
    @Override
	AnimationFrame createAnimationFrame
            (RenderToolkit toolkit, int dummy) {
        if (model == null) {
            return null;
        }
        Transform2 transform = getWorldTransform();
        // The frame comes from the pool chosen by poolable. The transform is applied to the model
        // through boundingBoxes[0], so that slot must exist whenever model is non-null.
        AnimationFrame frame
                = ColorOptions.obtainFromPool(poolable, 1488192417);
        model.applyTransform(transform, boundingBoxes[0], 0);
        return frame;
    }

    /**
     * Same grid selection and argument mapping as loadModelPair, with only the trailing byte
     * changed.
     */
    ModelSpritePair loadModelPairShadow(RenderToolkit toolkit, int flags, boolean withSprite) {
        ObjectDefinition5 type
                = definitionLoader.loadDefinition(typeId * 1659615531,
                                                  1546513434);
        TileGrid grid;
        TileGrid upperGrid;
        if (flipped) {
            grid = definition.tileGridsAlt[level];
            upperGrid = definition.tileGrids[0];
        } else {
            grid = definition.tileGrids[level];
            if (level < 3) {
                upperGrid = definition.tileGrids[level + 1];
            } else {
                upperGrid = null;
            }
        }
        Vector3 position = getEntity().position;
        return ModelSpritePair.of(type.getRenderModelE
                (toolkit, flags,
                 sizeY != -1589220991 * GameMode.MODE_TYPE_A.id
                     ? sizeY : -1589220991 * GameMode.MODE_TYPE_B.id,
                 (sizeY == -1589220991 * GameMode.MODE_TYPE_A.id ? 4 + sizeX
                  : sizeX),
                 grid, upperGrid, (int) position.x, (int) position.y,
                 (int) position.z, withSprite, null, (byte) -27));
    }

    @Override
	boolean isAnimationDone() {
        if (model != null) {
            return !model.isAnimating();
        }
        return true;
    }

    @Override
	public int getSizeYA() {
        return sizeY;
    }

    @Override
	boolean isAnimationComplete() {
        if (model != null) {
            return !model.isAnimating();
        }
        return true;
    }

    @Override
	public int getModelHeight() {
        return model != null ? model.getHeight() : 0;
    }

    @Override
	public CircularHitbox getRenderBufferB(RenderToolkit toolkit) {
        Vector3 position = getEntity().position;
        if (hitbox == null) {
            hitbox = HitboxBuilder.createObjectModel((int) position.x,
                                                (int) position.y,
                                                (int) position.z,
                                                findRenderableFor(toolkit, 0,
                                                                  -794321461),
                                                1253577074);
        }
        return hitbox;
    }

    @Override
	AnimationFrame createTransformA(RenderToolkit toolkit) {
        if (model == null) {
            return null;
        }
        Transform2 transform = getWorldTransform();
        AnimationFrame frame
                = ColorOptions.obtainFromPool(poolable, 1488192417);
        model.applyTransform(transform, boundingBoxes[0], 0);
        return frame;
    }

    @Override
	AnimationFrame createTransformB(RenderToolkit toolkit) {
        if (model == null) {
            return null;
        }
        Transform2 transform = getWorldTransform();
        AnimationFrame frame
                = ColorOptions.obtainFromPool(poolable, 1488192417);
        model.applyTransform(transform, boundingBoxes[0], 0);
        return frame;
    }

    @Override
	public void drawPendingSpriteH(RenderToolkit toolkit) {
        Object object = null;
        LocSprite sprite;
        if (pendingSprite == null && needsSpriteLoad) {
            ModelSpritePair pair
                    = loadModelPair(toolkit, 262144, true, 81824962);
            sprite
                = (LocSprite) (pair != null
                                          ? pair.pendingSprite : null);
        } else {
            sprite = pendingSprite;
            pendingSprite = null;
        }
        Vector3 position = getEntity().position;
        if (sprite != null) {
            this.definition
                    .placeModelAlt(sprite, level,
                                   (int) position.x, (int) position.z, null,
                                   -1404809550);
        }
    }

    @Override
	boolean hitTestModelBounds
            (RenderToolkit toolkit, int x, int y) {
        Model target
                = findRenderableFor(toolkit, 131072, -785186352);
        if (target != null) {
            Transform2 transform = getWorldTransform();
            return target.intersects(x, y, transform, false, 0);
        }
        return false;
    }

    @Override
	boolean hasCullingFlag() {
        return cullingDisabled;
    }

    @Override
	void attachModelFromEntityB
            (RenderToolkit toolkit, SceneEntity other, int offsetX,
             int offsetY, int offsetZ, boolean blend) {
        if (other instanceof ModelledSceneEntity) {
            ModelledSceneEntity modelled
                = (ModelledSceneEntity) other;
            if (model != null && modelled.model != null)
                model.attachModel(modelled.model, offsetX, offsetY,
                                  offsetZ, blend);
        } else if (other instanceof LocSceneEntity) {
            LocSceneEntity location
                = (LocSceneEntity) other;
            if (model != null
                && location.model != null)
                model.attachModel(location.model, offsetX, offsetY,
                                  offsetZ, blend);
        }
    }

    @Override
	void attachModelFromEntityC
            (RenderToolkit toolkit, SceneEntity other, int offsetX,
             int offsetY, int offsetZ, boolean blend) {
        if (other instanceof ModelledSceneEntity) {
            ModelledSceneEntity modelled
                = (ModelledSceneEntity) other;
            if (model != null && modelled.model != null)
                model.attachModel(modelled.model, offsetX, offsetY,
                                  offsetZ, blend);
        } else if (other instanceof LocSceneEntity) {
            LocSceneEntity location
                = (LocSceneEntity) other;
            if (model != null
                && location.model != null)
                model.attachModel(location.model, offsetX, offsetY,
                                  offsetZ, blend);
        }
    }

    @Override
	void resetCullingD() {
        cullingDisabled = false;
        if (model != null) {
            model.setFlags(model.getFlags() & ~0x10000);
        }
    }

    @Override
	public void drawPendingSpriteF(RenderToolkit toolkit) {
        Object object = null;
        LocSprite sprite;
        if (pendingSprite == null && needsSpriteLoad) {
            ModelSpritePair pair
                    = loadModelPair(toolkit, 262144, true, -860370721);
            sprite
                = (LocSprite) (pair != null
                                          ? pair.pendingSprite : null);
        } else {
            sprite = pendingSprite;
            pendingSprite = null;
        }
        Vector3 position = getEntity().position;
        if (sprite != null) {
            this.definition
                    .placeModelAlt(sprite, level,
                                   (int) position.x, (int) position.z, null,
                                   2105401797);
        }
    }

    @Override
	public void drawPendingSpriteG(RenderToolkit toolkit) {
        Object object = null;
        LocSprite sprite;
        if (pendingSprite == null && needsSpriteLoad) {
            ModelSpritePair pair
                    = loadModelPair(toolkit, 262144, true, -1176087177);
            sprite
                = (LocSprite) (pair != null
                                          ? pair.pendingSprite : null);
        } else {
            sprite = pendingSprite;
            pendingSprite = null;
        }
        Vector3 position = getEntity().position;
        if (sprite != null) {
            this.definition
                    .placeModelAlt(sprite, level,
                                   (int) position.x, (int) position.z, null,
                                   1031169003);
        }
    }

    @Override
	boolean hasModelFlag() {
        if (model != null) {
            return model.hasFlags();
        }
        return false;
    }

    @Override
	boolean hasModelFlagB() {
        if (model != null) {
            return model.hasFlags();
        }
        return false;
    }

    @Override
	void noOpPrepare(RenderToolkit toolkit) {
        /* empty */
    }

    @Override
	void noOpSkip(RenderToolkit toolkit) {
        /* empty */
    }

    @Override
	void noOpTick(RenderToolkit toolkit) {
        /* empty */
    }

    @Override
	void resetCullingC() {
        cullingDisabled = false;
        if (model != null) {
            model.setFlags(model.getFlags() & ~0x10000);
        }
    }

    @Override
	public void drawPendingSpriteE(RenderToolkit toolkit) {
        Object object = null;
        LocSprite sprite;
        if (pendingSprite == null && needsSpriteLoad) {
            ModelSpritePair pair
                    = loadModelPair(toolkit, 262144, true, -1374124745);
            sprite
                = (LocSprite) (pair != null
                                          ? pair.pendingSprite : null);
        } else {
            sprite = pendingSprite;
            pendingSprite = null;
        }
        Vector3 position = getEntity().position;
        if (sprite != null) {
            this.definition.placeModel(sprite, level,
                                           (int) position.x,
                                           (int) position.z, null, (byte) -45);
        }
    }

    @Override
	void resetCullingE() {
        cullingDisabled = false;
        if (model != null) {
            model.setFlags(model.getFlags() & ~0x10000);
        }
    }

    @Override
	public int getLocIdA() {
        return typeId * 1659615531;
    }

    @Override
	void resetCulling() {
        cullingDisabled = false;
        if (model != null) {
            model.setFlags(model.getFlags() & ~0x10000);
        }
    }

    /**
     * Returns 0 when the current mode's scaled id differs from mode. Otherwise it returns 1 for an
     * even rotation and 2 for an odd one, so rotation 3 gives 2.
     */
    static byte computeFacing(int mode, int rotation) {
        if (GameMode.current.id * -1589220991 != mode) {
            return (byte) 0;
        }
        if ((rotation & 0x1) == 0) {
            return (byte) 1;
        }
        return (byte) 2;
    }

    static byte computeFacingAlt(int mode, int rotation) {
        if (GameMode.current.id * -1589220991 != mode) {
            return (byte) 0;
        }
        if ((rotation & 0x1) == 0) {
            return (byte) 1;
        }
        return (byte) 2;
    }

    Model findRenderableAlt(RenderToolkit toolkit, int flags) {
        // The same lookup as findRenderable: a fresh model is loaded whenever the cull state of
        // the cached flags is nonzero.
        if (model != null
            && toolkit.getCullState(model.getFlags(), flags) == 0) {
            return model;
        }
        ModelSpritePair pair = loadModelPair(toolkit, flags, false, 467800296);
        if (pair != null) {
            return pair.model;
        }
        return null;
    }

    /**
     * The hit tests and the hitbox builders go through this method. Flags 131072 are used for hit
     * testing and 0 for the hitbox.
     */
    Model findRenderableFor
            (RenderToolkit toolkit, int flags, int dummy) {
        if (model != null
            && toolkit.getCullState(model.getFlags(), flags) == 0) {
            return model;
        }
        ModelSpritePair pair = loadModelPair(toolkit, flags, false, -323998805);
        if (pair != null) {
            return pair.model;
        }
        return null;
    }

    @Override
	boolean isAnimationFinished() {
        if (model != null) {
            return !model.isAnimating();
        }
        return true;
    }

    @Override
	public boolean needsSpriteLoadD() {
        return needsSpriteLoad;
    }

    static final void executeLocOp
            (ScriptStack stack, byte dummy) {
        int packedId = (stack.intStack
                [(stack.intStackPointer -= 1623393779) * 857676603]);
        LocationDefinition locDefinition
                = VarBitCache.getCachedObject(packedId, (byte) 116);
        WidgetEntries entries
                = ScriptTable.widgetEntries[packedId >> 16];
        CameraState.apply(locDefinition, entries, stack,
                          365592754);
    }

    static final void executeLocOpAlt
            (ScriptStack stack, int dummy) {
        int packedId = (stack.intStack
                [(stack.intStackPointer -= 1623393779) * 857676603]);
        LocationDefinition locDefinition
                = VarBitCache.getCachedObject(packedId, (byte) 29);
        WidgetEntries entries
                = ScriptTable.widgetEntries[packedId >> 16];
        StepDirection.execute(locDefinition, entries, stack,
                          (byte) -119);
    }

    static final void resetStateOp
            (ScriptStack stack, int dummy) {
        int state = (stack.intStack
                [(stack.intStackPointer -= 1623393779) * 857676603]);
        ClientState.preferences
            .applyToBufferAlt(ClientState.preferences.valueIndexedState, state,
                      435905365);
        client.filterHolder.reset(1889367450);
        Variant.saveBufferToFile((byte) 50);
        client.stateChangePending = false;
    }

    public static void spawnEffect
            (ArchiveCache archive, int id, int x, int y,
             boolean enabled, int dummy) {
        AudioManager.queueTrackFirst(archive, id, x, y, enabled, 0L);
    }

    static final void pushLocIntProperty
            (ScriptStack stack, int dummy) {
        int id = (stack.intStack
                [(stack.intStackPointer -= 1623393779) * 857676603]);
        ItemDefinition item
                = ClientTag.getByIndex(id, (byte) -44);
        int value = 0;
        if (item != null)
            value = 1221540545 * item.intValue;
        (stack.intStack
         [(stack.intStackPointer += 1623393779) * 857676603 - 1])
            = value;
    }
	/** The same as setRenderMode, which the other placed entities call at the end of their construction. */
	public void setAnimationSequence(int mode, byte dummy) {
		setRenderMode(mode, dummy);
	}
	/**
	 * Set from levelIndex in the constructor. It indexes the tile grids in loadModelPair and is
	 * the level passed when placing sprites.
	 */
	public int level;
}
