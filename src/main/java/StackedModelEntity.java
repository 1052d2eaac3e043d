/**
 * A ground object made of up to three layered animation models that share one transform. The
 * primary layer is always used; the secondary and tertiary layers are used only when their ids are
 * set. Each draw pass first matches the entity's vertical position to an elevated tile owner or a
 * surface decoration. When the object rests directly on the terrain, the pass tilts and lifts the
 * transform to fit the ground at its footprint corners. It then draws the layers and records
 * footprintRadius, which the next pass reads. Picking tests the same layers against a screen
 * point, and extent queries return the largest extent of the layers that are present.
 */
public class StackedModelEntity extends GroundEntity {

    /**
     * Reset to false at the start of each pass's model stage, then ORed with each drawn layer's
     * i() result, so it reflects only the most recent draw pass.
     */
    boolean          animated;
    /**
     * Written with the factor -1293469171 and read with -1503615803. It holds the largest N() from
     * the previous draw pass and sizes the terrain sample square of the next one, so it stays zero
     * until some layer has been drawn.
     */
    int        footprintRadius;
    /**
     * Stored scaled and read through -522030963. The scaled value is compared with -1 to decide
     * whether the secondary layer is drawn, hit-tested and counted in extents.
     */
    public int secondaryModelId     = -1580520005;
    /**
     * Read through -1673918085. Unlike the other two ids it is never checked against -1, so every
     * draw, hit test and extent query looks it up.
     */
    public int primaryModelId;
    /**
     * Read through 3374895 and compared with -1 to decide whether the tertiary layer takes part.
     */
    public int tertiaryModelId = 1027332145;
    /**
     * Each frame offset is read through its own factor and passed as the frame argument to
     * getModel for the matching layer, both when drawing and when hit-testing.
     */
    public int tertiaryFrameOffset;
    public int secondaryFrameOffset;
    /**
     * Set only by the randomize methods, to 0..9 or 0..19 before scaling, and read through
     * -28318997 when drawing.
     */
    int        randomYaw;
    /**
     * The elevation last applied to position.y, written with 1507433389 and read with -1018265563.
     * Zero means no tile or decoration elevation is in effect, which is the only case in which
     * terrain tilting runs.
     */
    public int heightOffset    = 0;
    /**
     * The three random animation values are read through -24454457, 1857126803 and -116114699 and
     * passed to every draw-time getModel call. Hit tests pass zeros in their place.
     */
    int        randomAnimA;
    int        randomAnimB;
    int        randomAnimC;
    public int primaryFrameOffset;

	/**
	 * A fixed bias of -10, the same constant used for getBaseHeight and for the -10 vertical shift
	 * applied when drawing and hit-testing.
	 */
	@Override
    public int getHeightBias() {
        return -10;
    }

    /**
     * Picks randomAnimA from 32..35, randomAnimB from 3..4 and randomAnimC from 16..18, since the
     * int cast of Math.random() times n gives 0..n-1. Each value is stored multiplied by its write
     * factor. The argument is not used.
     */
    void randomizeAnimation(int ignored) {
        this.randomAnimA = (32 + (int) (Math.random() * 4.0D)) * 1571276535;
        this.randomAnimB = (3 + (int) (Math.random() * 2.0D)) * 2057749659;
        this.randomAnimC = (16 + (int) (Math.random() * 3.0D)) * -105307811;
        // When this preference mode reads 1 the yaw range narrows to 0..9; any other mode gives
        // 0..19.
        if (ClientState.preferences.primaryState.getModeWithArg(-613064346) == 1) {
            this.randomYaw = (int) (Math.random() * 10.0D) * 1604498883;
        } else {
            this.randomYaw = (int) (Math.random() * 20.0D) * 1604498883;
        }

    }

    /**
     * Does nothing. All model work happens inside the draw methods.
     */
    @Override
    void prepareDraw(Renderer renderer) {
    }

    /**
     * Reports the flag from the most recent draw pass, so it is false before the first draw.
     */
    @Override
    boolean isAnimated(byte ignored) {
        return this.animated;
    }

    /**
     * No hitbox is produced; picking goes through the model hit tests further down.
     */
    @Override
    public CircularHitbox getHitbox(Renderer renderer, byte ignored) {
        return null;
    }

	@Override
    boolean hasAnimatedModel() {
        return this.animated;
    }

    /**
     * Runs one full draw pass in three stages: reconcile the height offset, build the shared
     * transform, then draw the tertiary, secondary and primary layers in that order. The returned
     * checker comes from a pool and is returned without being filled in here.
     */
    @Override
    ObjectCollisionChecker draw(Renderer renderer, int ignored) {
        // Works on a copy so that position.y can be adjusted and handed to setPosition. The copy
        // is released once the tilt stage has used it.
        Vector3 position = Vector3.copyOf(this.getEntity().position);
        // Shifting right by 9 turns world x and z into tile column and row, a floor division by
        // 512, for both the tile node and the surface decoration lookup.
        PoolNode tileNode = this.definition.getTileNode(this.plane, (int) position.x >> 9, (int) position.z >> 9, -584062359);
        TileDecoration surfaceEntity = this.definition.getSurfaceEntity(this.plane, (int) position.x >> 9, (int) position.z >> 9, -957747269);
        int elevation = 0;
        // An elevated tile owner supplies its base height as the starting elevation; otherwise
        // elevation stays 0.
        if (tileNode != null && tileNode.owner.elevated) {
            elevation = tileNode.owner.getBaseHeight(1982226252);
        }

        // The higher of the two supports wins, stored negated. For example, with elevation 0 and a
        // decoration height of 30, 30 > 0, so elevation becomes -30.
        if (surfaceEntity != null && surfaceEntity.height > -elevation) {
            elevation = -surfaceEntity.height;
        }

        // Only the change is applied, so repeated passes do not stack. With a stored offset of 0
        // and a new elevation of -30, y moves by -30 and -30 is stored; the next pass sees equal
        // values and leaves y alone.
        if (-1018265563 * this.heightOffset != elevation) {
            position.y += (float) (elevation - this.heightOffset * -1018265563);
            this.setPosition(position);
            this.heightOffset = elevation * 1507433389;
        }

        Transform2 transform = renderer.getScratchTransform();
        transform.setIdentity();
        // Tilting is skipped whenever some elevation is applied, so objects standing on a tile
        // owner or decoration stay upright.
        if (-1018265563 * this.heightOffset == 0) {
            // Tilt and lift the models to follow the terrain under their footprint.
            boolean tilted = false;
            boolean rolled = false;
            boolean lifted = false;
            TileGrid tileGrid = this.definition.tileGrids[this.groundPlane];
            // The sample square is twice the previous pass's footprint radius on each side. On the
            // first pass it is 0, so all four samples hit the centre and both rotations are
            // skipped.
            int width = -1503615803 * this.footprintRadius << 1;
            int depth = width;
            int swX = -width / 2;
            int swZ = -depth / 2;
            // Samples the ground plane's height at the four corners of the square centred on the
            // integer-truncated position.
            int swHeight = tileGrid.sampleHeight(swX + (int) position.x, swZ + (int) position.z, -52712849);
            int seX = width / 2;
            int seZ = -depth / 2;
            int seHeight = tileGrid.sampleHeight((int) position.x + seX, seZ + (int) position.z, 1735349931);
            int nwX = -width / 2;
            int nwZ = depth / 2;
            int nwHeight = tileGrid.sampleHeight(nwX + (int) position.x, (int) position.z + nwZ, -99239651);
            int neX = width / 2;
            int neZ = depth / 2;
            int neHeight = tileGrid.sampleHeight((int) position.x + neX, neZ + (int) position.z, 1548144731);
            // Takes the lower corner along each edge, so a single raised corner does not tip the
            // model.
            int southMin = swHeight < seHeight ? swHeight : seHeight;
            int northMin = nwHeight < neHeight ? nwHeight : neHeight;
            int eastMin = seHeight < neHeight ? seHeight : neHeight;
            int westMin = swHeight < nwHeight ? swHeight : nwHeight;
            if (depth != 0) {
                // Converts the south-to-north rise over the depth into an angle index, and the
                // mask wraps it into 0..16383. For example, a south minimum 40 above the north
                // minimum over a depth of 128 gives atan2(40, 128) ≈ 0.3029 rad, or index 789.
                int pitch = (int) (Math.atan2(southMin - northMin, depth) * 2607.5945876176133D) & 16383;
                if (pitch != 0) {
                    transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(pitch));
                }
            }

            if (width != 0) {
                // Computed like the pitch from the west-to-east difference over the width, then
                // applied negated about the z axis.
                int roll = (int) (Math.atan2(westMin - eastMin, width) * 2607.5945876176133D) & 16383;
                if (roll != 0) {
                    transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(-roll));
                }
            }

            // Uses the lower of the two diagonal sums. For example, sw 10 + ne 30 = 40 and se 20 +
            // nw 16 = 36, so 36 is kept, halved to 18, and the lift is 18 minus the truncated y.
            int midHeight = swHeight + neHeight;
            if (seHeight + nwHeight < midHeight) {
                midHeight = nwHeight + seHeight;
            }

            midHeight = (midHeight >> 1) - (int) position.y;
            if (midHeight != 0) {
                transform.translate(0.0F, midHeight, 0.0F);
            }
        }

        // Pairs with copyOf above. The copy is not read after this, so the final translate fetches
        // the entity position again.
        position.release();
        Vector3 placementPosition = this.getEntity().position;
        // The world translation goes on after the tilt and lift, and is shifted down by 10, the
        // same amount the hit tests subtract.
        transform.translate(placementPosition.x, placementPosition.y - 10.0F, placementPosition.z);
        // Obtained before any layer is drawn and returned unchanged by this method.
        ObjectCollisionChecker collisionChecker = ColorOptions.obtainFromPool(true, 1488192417);
        // Both fields are rebuilt from the layers drawn below. A pass in which every getModel
        // returns null leaves them false and 0, which also disables tilting on the next pass.
        this.animated = false;
        this.footprintRadius = 0;
        Model model;
        // The tertiary layer draws first, into boundingBoxes[2], and sets footprintRadius
        // outright, which is safe because the field was just zeroed.
        if (3374895 * this.tertiaryModelId != -1) {
            model = DefinitionRegistry.animationDefinitions.getDefinition(this.tertiaryModelId * 3374895, -303231273).getModel(renderer, 526336, -641882031 * this.tertiaryFrameOffset, null, null, -24454457 * this.randomAnimA, this.randomAnimB * 1857126803, -116114699 * this.randomAnimC, this.randomYaw * -28318997, (byte) -45);
            if (model != null) {
                model.draw(transform, this.boundingBoxes[2], 0);
                this.animated |= model.i();
                this.footprintRadius = model.N() * -1293469171;
            }
        }

        // The secondary layer draws into boundingBoxes[1]. It raises footprintRadius only when its
        // N() is larger, so the field ends as the maximum over the drawn layers.
        if (-1 != this.secondaryModelId * -522030963) {
            model = DefinitionRegistry.animationDefinitions.getDefinition(this.secondaryModelId * -522030963, -567853076).getModel(renderer, 526336, this.secondaryFrameOffset * -583711371, null, null, this.randomAnimA * -24454457, this.randomAnimB * 1857126803, this.randomAnimC * -116114699, this.randomYaw * -28318997, (byte) -80);
            if (model != null) {
                model.draw(transform, this.boundingBoxes[1], 0);
                this.animated |= model.i();
                if (model.N() > this.footprintRadius * -1503615803) {
                    this.footprintRadius = model.N() * -1293469171;
                }
            }
        }

        // The primary layer draws last, into boundingBoxes[0], with the same rule of keeping the
        // larger N().
        model = DefinitionRegistry.animationDefinitions.getDefinition(-1673918085 * this.primaryModelId, 682755266).getModel(renderer, 526336, this.primaryFrameOffset * 1126333025, null, null, this.randomAnimA * -24454457, this.randomAnimB * 1857126803, -116114699 * this.randomAnimC, -28318997 * this.randomYaw, (byte) 41);
        if (model != null) {
            model.draw(transform, this.boundingBoxes[0], 0);
            this.animated |= model.i();
            if (model.N() > this.footprintRadius * -1503615803) {
                this.footprintRadius = model.N() * -1293469171;
            }
        }

        return collisionChecker;
    }

	/**
	 * Does nothing. Models are fetched on demand during each draw pass.
	 */
	@Override
    void preloadModels(Renderer renderer, int ignored) {
    }

	/**
	 * Returns the largest extent, read through 1303127619, among the primary layer and any
	 * secondary or tertiary layer whose id is not -1. For example, extents 64, 96 and 80 give 96.
	 */
	@Override
    int getMaxExtent(int ignored) {
        AnimationDefinition primary = DefinitionRegistry.animationDefinitions.getDefinition(-1673918085 * this.primaryModelId, -2060170942);
        int maxExtent = 1303127619 * primary.extent;
        if (-1 != -522030963 * this.secondaryModelId) {
            AnimationDefinition secondary = DefinitionRegistry.animationDefinitions.getDefinition(this.secondaryModelId * -522030963, -1191727205);
            if (secondary.extent * 1303127619 > maxExtent) {
                maxExtent = secondary.extent * 1303127619;
            }
        }

        if (-1 != this.tertiaryModelId * 3374895) {
            AnimationDefinition tertiary = DefinitionRegistry.animationDefinitions.getDefinition(this.tertiaryModelId * 3374895, -1327020923);
            if (tertiary.extent * 1303127619 > maxExtent) {
                maxExtent = tertiary.extent * 1303127619;
            }
        }

        return maxExtent;
    }

    /**
     * Every height getter below returns the applied elevation minus the -10 base. For example, a
     * height offset of -30 yields -20, and an unelevated object yields 10.
     */
    @Override
    public int getTopHeight() {
        return -1018265563 * this.heightOffset - this.getBaseHeight(1961127467);
    }

	/**
	 * Same formula as getTopHeight.
	 */
	@Override
    public int getStackHeight(byte ignored) {
        return -1018265563 * this.heightOffset - this.getBaseHeight(1932106505);
    }

	/**
	 * Not solid, does not block movement and casts no shadow, whatever models are loaded.
	 */
	@Override
    boolean isSolid() {
        return false;
    }

	/**
	 * Same elevation-minus-base formula.
	 */
	@Override
    public int getSurfaceHeight() {
        return -1018265563 * this.heightOffset - this.getBaseHeight(1973358451);
    }

	@Override
    boolean blocksMovement() {
        return false;
    }

	@Override
    boolean castsShadow() {
        return false;
    }

	/**
	 * Same elevation-minus-base formula.
	 */
	@Override
    public int getDrawHeight() {
        return -1018265563 * this.heightOffset - this.getBaseHeight(2073797509);
    }

    /**
     * No hitbox object is created, matching getHitbox.
     */
    @Override
    public CircularHitbox createHitbox(Renderer renderer) {
        return null;
    }

	/**
	 * Same elevation-minus-base formula, so collision height follows decoration and tile
	 * elevation.
	 */
	@Override
    public int getCollisionHeight() {
        return -1018265563 * this.heightOffset - this.getBaseHeight(2082246874);
    }

	/**
	 * Never treated as an occluder.
	 */
	@Override
    boolean isOccluder(int ignored) {
        return false;
    }

    /**
     * Tests layers in primary, secondary, tertiary order and returns true on the first
     * intersection. The byte argument is not used.
     */
    @Override
    boolean hitTest(Renderer renderer, int x, int y, byte ignored) {
        Transform2 transform = renderer.getScratchTransform();
        // Starts from the stored world transform rather than rebuilding the terrain tilt, then
        // shifts down 10 to line up with the draw offset.
        transform.copyFrom(this.getWorldTransform());
        transform.translate(0.0F, -10.0F, 0.0F);
        // Uses getModel flag 131072 instead of the draw flag 526336, and zeros in place of the
        // random animation values.
        Model model = DefinitionRegistry.animationDefinitions.getDefinition(-1673918085 * this.primaryModelId, 1250046253).getModel(renderer, 131072, 1126333025 * this.primaryFrameOffset, null, null, 0, 0, 0, 0, (byte) 7);
        if (model != null && model.intersects(x, y, transform, true, 0)) {
            return true;
        } else {
            if (-522030963 * this.secondaryModelId != -1) {
                model = DefinitionRegistry.animationDefinitions.getDefinition(-522030963 * this.secondaryModelId, -733356701).getModel(renderer, 131072, -583711371 * this.secondaryFrameOffset, null, null, 0, 0, 0, 0, (byte) -43);
                if (model != null && model.intersects(x, y, transform, true, 0)) {
                    return true;
                }
            }

            if (3374895 * this.tertiaryModelId != -1) {
                model = DefinitionRegistry.animationDefinitions.getDefinition(3374895 * this.tertiaryModelId, -1951152721).getModel(renderer, 131072, this.tertiaryFrameOffset * -641882031, null, null, 0, 0, 0, 0, (byte) -54);
                if (model != null && model.intersects(x, y, transform, true, 0)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Zeroes the footprint and animation state, so the first draw pass samples no terrain slope,
     * and picks the random animation values once for the object's lifetime unless a randomize
     * method is called again.
     */
    public StackedModelEntity(Scene definition, int plane, int x, int y, int z, int groundPlane) {
        super(definition, plane, x, y, z, groundPlane);
        this.footprintRadius = 0;
        this.animated = false;
        // The value 3 is passed straight through to the base class.
        this.setInteractionFlags(3, (byte) -58);
        this.randomizeAnimation(-856002010);
    }

	/**
	 * Identical in every step to draw, including layer order, bounding box slots and the footprint
	 * rule, so any change must be made to all three draw methods.
	 */
	@Override
    ObjectCollisionChecker drawModels(Renderer renderer) {
        Vector3 position = Vector3.copyOf(this.getEntity().position);
        PoolNode tileNode = this.definition.getTileNode(this.plane, (int) position.x >> 9, (int) position.z >> 9, -1943911954);
        TileDecoration surfaceEntity = this.definition.getSurfaceEntity(this.plane, (int) position.x >> 9, (int) position.z >> 9, 1167444130);
        int elevation = 0;
        if (tileNode != null && tileNode.owner.elevated) {
            elevation = tileNode.owner.getBaseHeight(2072449887);
        }

        if (surfaceEntity != null && surfaceEntity.height > -elevation) {
            elevation = -surfaceEntity.height;
        }

        if (-1018265563 * this.heightOffset != elevation) {
            position.y += (float) (elevation - this.heightOffset * -1018265563);
            this.setPosition(position);
            this.heightOffset = elevation * 1507433389;
        }

        Transform2 transform = renderer.getScratchTransform();
        transform.setIdentity();
        // Same condition as in draw: terrain tilting runs only when the applied elevation is zero.
        if (-1018265563 * this.heightOffset == 0) {
            // Tilt and lift the models to follow the terrain under their footprint.
            boolean tilted = false;
            boolean rolled = false;
            boolean lifted = false;
            TileGrid tileGrid = this.definition.tileGrids[this.groundPlane];
            // As in draw, the radius comes from the previous pass, so a model whose N() changes
            // takes one pass to tilt over its new footprint.
            int width = -1503615803 * this.footprintRadius << 1;
            int depth = width;
            int swX = -width / 2;
            int swZ = -depth / 2;
            int swHeight = tileGrid.sampleHeight(swX + (int) position.x, swZ + (int) position.z, 1519098012);
            int seX = width / 2;
            int seZ = -depth / 2;
            int seHeight = tileGrid.sampleHeight((int) position.x + seX, seZ + (int) position.z, 1672705178);
            int nwX = -width / 2;
            int nwZ = depth / 2;
            int nwHeight = tileGrid.sampleHeight(nwX + (int) position.x, (int) position.z + nwZ, -1086004782);
            int neX = width / 2;
            int neZ = depth / 2;
            int neHeight = tileGrid.sampleHeight((int) position.x + neX, neZ + (int) position.z, -1548615474);
            int southMin = swHeight < seHeight ? swHeight : seHeight;
            int northMin = nwHeight < neHeight ? nwHeight : neHeight;
            int eastMin = seHeight < neHeight ? seHeight : neHeight;
            int westMin = swHeight < nwHeight ? swHeight : nwHeight;
            if (depth != 0) {
                // Same angle-index conversion and mask as in draw.
                int pitch = (int) (Math.atan2(southMin - northMin, depth) * 2607.5945876176133D) & 16383;
                if (pitch != 0) {
                    transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(pitch));
                }
            }

            if (width != 0) {
                int roll = (int) (Math.atan2(westMin - eastMin, width) * 2607.5945876176133D) & 16383;
                if (roll != 0) {
                    transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(-roll));
                }
            }

            int midHeight = swHeight + neHeight;
            if (seHeight + nwHeight < midHeight) {
                midHeight = nwHeight + seHeight;
            }

            midHeight = (midHeight >> 1) - (int) position.y;
            if (midHeight != 0) {
                transform.translate(0.0F, midHeight, 0.0F);
            }
        }

        // Releases the copied vector before the live entity position is read again.
        position.release();
        Vector3 placementPosition = this.getEntity().position;
        transform.translate(placementPosition.x, placementPosition.y - 10.0F, placementPosition.z);
        ObjectCollisionChecker collisionChecker = ColorOptions.obtainFromPool(true, 1488192417);
        this.animated = false;
        // Reset before the layers, as in draw.
        this.footprintRadius = 0;
        Model model;
        if (3374895 * this.tertiaryModelId != -1) {
            model = DefinitionRegistry.animationDefinitions.getDefinition(this.tertiaryModelId * 3374895, 10944996).getModel(renderer, 526336, -641882031 * this.tertiaryFrameOffset, null, null, -24454457 * this.randomAnimA, this.randomAnimB * 1857126803, -116114699 * this.randomAnimC, this.randomYaw * -28318997, (byte) 75);
            if (model != null) {
                model.draw(transform, this.boundingBoxes[2], 0);
                this.animated |= model.i();
                this.footprintRadius = model.N() * -1293469171;
            }
        }

        if (-1 != this.secondaryModelId * -522030963) {
            model = DefinitionRegistry.animationDefinitions.getDefinition(this.secondaryModelId * -522030963, 363485660).getModel(renderer, 526336, this.secondaryFrameOffset * -583711371, null, null, this.randomAnimA * -24454457, this.randomAnimB * 1857126803, this.randomAnimC * -116114699, this.randomYaw * -28318997, (byte) -43);
            if (model != null) {
                model.draw(transform, this.boundingBoxes[1], 0);
                this.animated |= model.i();
                if (model.N() > this.footprintRadius * -1503615803) {
                    this.footprintRadius = model.N() * -1293469171;
                }
            }
        }

        // The primary layer is fetched without an id check, as in draw.
        model = DefinitionRegistry.animationDefinitions.getDefinition(-1673918085 * this.primaryModelId, -947253513).getModel(renderer, 526336, this.primaryFrameOffset * 1126333025, null, null, this.randomAnimA * -24454457, this.randomAnimB * 1857126803, -116114699 * this.randomAnimC, -28318997 * this.randomYaw, (byte) 38);
        if (model != null) {
            model.draw(transform, this.boundingBoxes[0], 0);
            this.animated |= model.i();
            if (model.N() > this.footprintRadius * -1503615803) {
                this.footprintRadius = model.N() * -1293469171;
            }
        }

        return collisionChecker;
    }

	/**
	 * A third copy of the draw pass, identical to draw and drawModels.
	 */
	@Override
    ObjectCollisionChecker renderModels(Renderer renderer) {
        Vector3 position = Vector3.copyOf(this.getEntity().position);
        PoolNode tileNode = this.definition.getTileNode(this.plane, (int) position.x >> 9, (int) position.z >> 9, -1615799072);
        TileDecoration surfaceEntity = this.definition.getSurfaceEntity(this.plane, (int) position.x >> 9, (int) position.z >> 9, -1011217140);
        int elevation = 0;
        if (tileNode != null && tileNode.owner.elevated) {
            elevation = tileNode.owner.getBaseHeight(1940178689);
        }

        if (surfaceEntity != null && surfaceEntity.height > -elevation) {
            elevation = -surfaceEntity.height;
        }

        if (-1018265563 * this.heightOffset != elevation) {
            position.y += (float) (elevation - this.heightOffset * -1018265563);
            this.setPosition(position);
            this.heightOffset = elevation * 1507433389;
        }

        Transform2 transform = renderer.getScratchTransform();
        transform.setIdentity();
        // Tilting is again limited to objects with no applied elevation.
        if (-1018265563 * this.heightOffset == 0) {
            // Tilt and lift the models to follow the terrain under their footprint.
            boolean tilted = false;
            boolean rolled = false;
            boolean lifted = false;
            TileGrid tileGrid = this.definition.tileGrids[this.groundPlane];
            int width = -1503615803 * this.footprintRadius << 1;
            int depth = width;
            int swX = -width / 2;
            int swZ = -depth / 2;
            int swHeight = tileGrid.sampleHeight(swX + (int) position.x, swZ + (int) position.z, 195509000);
            int seX = width / 2;
            int seZ = -depth / 2;
            int seHeight = tileGrid.sampleHeight((int) position.x + seX, seZ + (int) position.z, 1605925155);
            int nwX = -width / 2;
            int nwZ = depth / 2;
            int nwHeight = tileGrid.sampleHeight(nwX + (int) position.x, (int) position.z + nwZ, -705024777);
            int neX = width / 2;
            int neZ = depth / 2;
            int neHeight = tileGrid.sampleHeight((int) position.x + neX, neZ + (int) position.z, 1796942884);
            int southMin = swHeight < seHeight ? swHeight : seHeight;
            int northMin = nwHeight < neHeight ? nwHeight : neHeight;
            int eastMin = seHeight < neHeight ? seHeight : neHeight;
            int westMin = swHeight < nwHeight ? swHeight : nwHeight;
            if (depth != 0) {
                int pitch = (int) (Math.atan2(southMin - northMin, depth) * 2607.5945876176133D) & 16383;
                if (pitch != 0) {
                    transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(pitch));
                }
            }

            if (width != 0) {
                int roll = (int) (Math.atan2(westMin - eastMin, width) * 2607.5945876176133D) & 16383;
                if (roll != 0) {
                    transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(-roll));
                }
            }

            int midHeight = swHeight + neHeight;
            // Same lower-diagonal midpoint rule as in draw.
            if (seHeight + nwHeight < midHeight) {
                midHeight = nwHeight + seHeight;
            }

            midHeight = (midHeight >> 1) - (int) position.y;
            if (midHeight != 0) {
                transform.translate(0.0F, midHeight, 0.0F);
            }
        }

        position.release();
        Vector3 placementPosition = this.getEntity().position;
        transform.translate(placementPosition.x, placementPosition.y - 10.0F, placementPosition.z);
        // The checker is pooled and handed back unfilled, as in the other draw methods.
        ObjectCollisionChecker collisionChecker = ColorOptions.obtainFromPool(true, 1488192417);
        this.animated = false;
        this.footprintRadius = 0;
        Model model;
        if (3374895 * this.tertiaryModelId != -1) {
            model = DefinitionRegistry.animationDefinitions.getDefinition(this.tertiaryModelId * 3374895, 195457534).getModel(renderer, 526336, -641882031 * this.tertiaryFrameOffset, null, null, -24454457 * this.randomAnimA, this.randomAnimB * 1857126803, -116114699 * this.randomAnimC, this.randomYaw * -28318997, (byte) -8);
            if (model != null) {
                model.draw(transform, this.boundingBoxes[2], 0);
                this.animated |= model.i();
                this.footprintRadius = model.N() * -1293469171;
            }
        }

        if (-1 != this.secondaryModelId * -522030963) {
            model = DefinitionRegistry.animationDefinitions.getDefinition(this.secondaryModelId * -522030963, -2030422520).getModel(renderer, 526336, this.secondaryFrameOffset * -583711371, null, null, this.randomAnimA * -24454457, this.randomAnimB * 1857126803, this.randomAnimC * -116114699, this.randomYaw * -28318997, (byte) -55);
            if (model != null) {
                model.draw(transform, this.boundingBoxes[1], 0);
                this.animated |= model.i();
                if (model.N() > this.footprintRadius * -1503615803) {
                    this.footprintRadius = model.N() * -1293469171;
                }
            }
        }

        model = DefinitionRegistry.animationDefinitions.getDefinition(-1673918085 * this.primaryModelId, 123695619).getModel(renderer, 526336, this.primaryFrameOffset * 1126333025, null, null, this.randomAnimA * -24454457, this.randomAnimB * 1857126803, -116114699 * this.randomAnimC, -28318997 * this.randomYaw, (byte) -91);
        if (model != null) {
            model.draw(transform, this.boundingBoxes[0], 0);
            this.animated |= model.i();
            if (model.N() > this.footprintRadius * -1503615803) {
                this.footprintRadius = model.N() * -1293469171;
            }
        }

        return collisionChecker;
    }

    /**
     * Identical to hitTest without the unused byte argument: the same transform, the same layer
     * order and the same zeroed random values.
     */
    @Override
    boolean containsScreenPoint(Renderer renderer, int x, int y) {
        Transform2 transform = renderer.getScratchTransform();
        transform.copyFrom(this.getWorldTransform());
        transform.translate(0.0F, -10.0F, 0.0F);
        // Primary layer first. A hit here skips the other two lookups entirely.
        Model model = DefinitionRegistry.animationDefinitions.getDefinition(-1673918085 * this.primaryModelId, -388191353).getModel(renderer, 131072, 1126333025 * this.primaryFrameOffset, null, null, 0, 0, 0, 0, (byte) -38);
        if (model != null && model.intersects(x, y, transform, true, 0)) {
            return true;
        } else {
            if (-522030963 * this.secondaryModelId != -1) {
                model = DefinitionRegistry.animationDefinitions.getDefinition(-522030963 * this.secondaryModelId, -468035961).getModel(renderer, 131072, -583711371 * this.secondaryFrameOffset, null, null, 0, 0, 0, 0, (byte) 12);
                if (model != null && model.intersects(x, y, transform, true, 0)) {
                    return true;
                }
            }

            if (3374895 * this.tertiaryModelId != -1) {
                model = DefinitionRegistry.animationDefinitions.getDefinition(3374895 * this.tertiaryModelId, -1199493502).getModel(renderer, 131072, this.tertiaryFrameOffset * -641882031, null, null, 0, 0, 0, 0, (byte) 47);
                if (model != null && model.intersects(x, y, transform, true, 0)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Another copy of the hit test with identical steps, so the different pick paths agree on what
     * the object covers.
     */
    @Override
    boolean isPointOver(Renderer renderer, int x, int y) {
        Transform2 transform = renderer.getScratchTransform();
        transform.copyFrom(this.getWorldTransform());
        transform.translate(0.0F, -10.0F, 0.0F);
        // Same flag and zeroed random values as hitTest.
        Model model = DefinitionRegistry.animationDefinitions.getDefinition(-1673918085 * this.primaryModelId, -392630553).getModel(renderer, 131072, 1126333025 * this.primaryFrameOffset, null, null, 0, 0, 0, 0, (byte) -15);
        if (model != null && model.intersects(x, y, transform, true, 0)) {
            return true;
        } else {
            if (-522030963 * this.secondaryModelId != -1) {
                model = DefinitionRegistry.animationDefinitions.getDefinition(-522030963 * this.secondaryModelId, 1946515756).getModel(renderer, 131072, -583711371 * this.secondaryFrameOffset, null, null, 0, 0, 0, 0, (byte) -61);
                if (model != null && model.intersects(x, y, transform, true, 0)) {
                    return true;
                }
            }

            if (3374895 * this.tertiaryModelId != -1) {
                model = DefinitionRegistry.animationDefinitions.getDefinition(3374895 * this.tertiaryModelId, -1052202924).getModel(renderer, 131072, this.tertiaryFrameOffset * -641882031, null, null, 0, 0, 0, 0, (byte) 24);
                if (model != null && model.intersects(x, y, transform, true, 0)) {
                    return true;
                }
            }

            return false;
        }
    }

	/** The scene menu's hit test, answered under the name hitTest. */
	@Override
	boolean hitTestMenu(Renderer renderer, int x, int y, byte unused) {
		// Passes the unused byte straight through, and hitTest ignores it as well.
		return hitTest(renderer, x, y, unused);
	}

	/**
	 * Returns the same flag as isAnimated and hasAnimatedModel, taken from the most recent draw
	 * pass.
	 */
	@Override
    boolean requiresAnimation() {
        return this.animated;
    }

    /**
     * Uses the same ranges and the same preference check as randomizeAnimation, without the
     * ignored argument, so both leave the fields in identical form.
     */
    void randomizeAnimationOffsets() {
        this.randomAnimA = (32 + (int) (Math.random() * 4.0D)) * 1571276535;
        this.randomAnimB = (3 + (int) (Math.random() * 2.0D)) * 2057749659;
        this.randomAnimC = (16 + (int) (Math.random() * 3.0D)) * -105307811;
        // A mode of 1 gives yaw 0..9; anything else gives 0..19.
        if (ClientState.preferences.primaryState.getModeWithArg(-2102250113) == 1) {
            this.randomYaw = (int) (Math.random() * 10.0D) * 1604498883;
        } else {
            this.randomYaw = (int) (Math.random() * 20.0D) * 1604498883;
        }

    }

	/**
	 * Does nothing. Layer models are looked up afresh on each draw pass.
	 */
	@Override
    void updateModels(Renderer renderer) {
    }

	/**
	 * Fixed at -10. Each height getter subtracts it, so they all come out 10 above the applied
	 * elevation.
	 */
	@Override
    public int getBaseHeight(int ignored) {
        return -10;
    }

	/**
	 * Nothing is held between passes, so there is nothing to release.
	 */
	@Override
    void releaseModels(Renderer renderer) {
    }

	/**
	 * Not treated as a decoration.
	 */
	@Override
    boolean isDecoration() {
        return false;
    }

	/**
	 * Same maximum-extent rule as getMaxExtent, reading the same three definitions and factors.
	 */
	@Override
    int computeMaxExtent() {
        AnimationDefinition primary = DefinitionRegistry.animationDefinitions.getDefinition(-1673918085 * this.primaryModelId, 594881139);
        int maxExtent = 1303127619 * primary.extent;
        if (-1 != -522030963 * this.secondaryModelId) {
            AnimationDefinition secondary = DefinitionRegistry.animationDefinitions.getDefinition(this.secondaryModelId * -522030963, -780600868);
            if (secondary.extent * 1303127619 > maxExtent) {
                maxExtent = secondary.extent * 1303127619;
            }
        }

        if (-1 != this.tertiaryModelId * 3374895) {
            AnimationDefinition tertiary = DefinitionRegistry.animationDefinitions.getDefinition(this.tertiaryModelId * 3374895, -1907050355);
            if (tertiary.extent * 1303127619 > maxExtent) {
                maxExtent = tertiary.extent * 1303127619;
            }
        }

        return maxExtent;
    }

}
