/**
 * Holds the settings of one model definition, filled from a stream of opcodes that ends with a
 * zero byte, and turns them into renderable models. Each getModel-style method works out the flags
 * the result needs, then looks the model up in the shared cacheAlt under a key built from this
 * definition and the renderer. On a miss it loads the mesh from archiveAlt, builds it through the
 * renderer, applies recolors and retextures, and stores it. Animation, scaling, rotation and
 * ground contouring are then applied to the copy it returns. cacheLoader is read but never
 * assigned here, so it must be set, and the opcodes read, before a model is requested. A few
 * static helpers also live here: a calendar-year lookup, a friend-or-self name check and two
 * script-frame dispatchers.
 */
public class ModelDefinition3 {
    /**
     * Opcodes 9 and 11 to 16 set this to a value from 1 to 5. The constructor default of 0 turns
     * contouring off in every getModel variant. A value of 3 makes contouring require flag bits 7
     * instead of 2.
     */
    public byte renderType;
    /**
     * ORed with the renderer's shifted id to form the cache key for both lookup and store. It is
     * not assigned anywhere in this class.
     */
    int cacheKey;
    /**
     * Mesh id in archiveAlt, set by opcode 1. After its fixed multiplier, a value of -1 means
     * there is no mesh, which isModelReady reports as ready.
     */
    int modelId;
    /**
     * Set only by opcode 2 and read nowhere in this class.
     */
    public int otherModelId = 2042938397;
    /**
     * Opcode 40 sets this together with recolorTo, giving both arrays the same length; the recolor
     * loop relies on that when it indexes recolorTo.
     */
    short[] recolorFrom;
    /**
     * Passed to createModel as 850 plus this value.
     */
    int heightOffset;
    /**
     * Filled by opcode 41 with the same length as retextureTo, which is paired with it by index.
     */
    short[] retextureFrom;
    /**
     * Only 90, 180 and 270 actually turn the copy. Any other non-zero value still adds flag bits 5
     * but rotates nothing.
     */
    int rotation;
    CacheLoader cacheLoader;
    short[] recolorTo;
    short[] retextureTo;
    /**
     * Passed to createModel as 64 plus this value.
     */
    int contrast;
    /**
     * A vertical scale other than 128, after its multiplier, adds flag bit 2 and rescales the
     * copy.
     */
    int heightScale;
    // Opcode 10: read as looping when re-sent (SpotAnimStore) and as stop-on-move by the actor updates.
    public boolean flagged;
    /**
     * Used as both the first and third argument of oa. A value other than 128, or any rotation,
     * adds flag bits 5.
     */
    int widthScale = -663482240;
    /**
     * Passed to pa along with renderType, and only when contouring.
     */
    int offset;

    /**
     * Returns a per-call copy of the cached or newly built model, or null when the mesh can't be
     * loaded, so callers must check for null. Its body matches getModelWithFlags, getModelCopy and
     * getModelVariant step for step, so a change to one must be made in all four.
     */
    public final Model getModel(Renderer renderer, int flags, boolean contoured, TileGrid grid, TileGrid grid2, int contourX, int contourY, int contourZ, AnimationState animationState, byte copyMode) {
        int requiredFlags = flags;
        // The caller asks for contouring, but it only takes effect once an opcode has set a render
        // type. With renderType 0, the contour flags and the pa call are both skipped.
        contoured &= renderType != 0;
        if (animationState != null)
            requiredFlags |= animationState.getFlagsAlt(1755252843);
        if (contoured)
            requiredFlags |= 3 == renderType ? 7 : 2;
        if (2033298775 * heightScale != 128)
            requiredFlags |= 2;
        if (widthScale * 1979227105 != 128 || -704090473 * rotation != 0)
            requiredFlags |= 5;
        Model model;
        synchronized (cacheLoader.cacheAlt) {
            // The renderer's cacheId is shifted into
            // the bits from 29 upward, so each renderer gets its own cache entry.
            model = ((Model) (cacheLoader.cacheAlt.getCached(cacheKey * -889649913 | renderer.rendererId * 329507413 << 29)));
        }
        // A rebuild happens when nothing is cached, or when maskFlags gives a non-zero result for
        // the cached model's m() against the required flags. Otherwise the cached model is reused
        // as it is.
        if (model == null || renderer.maskFlags(model.m(), requiredFlags) != 0) {
            if (model != null) {
                // The rebuild is asked for the combineFlags result of this call's flags and the
                // cached model's m(), not just this call's flags.
                requiredFlags = renderer.combineFlags(requiredFlags, model.m());
            }
            // The 0x4000 and 0x8000 bits go only to createModel; KA and copy get requiredFlags
            // without them. Empty arrays from a count of 0 are still non-null, so they still set
            // these bits.
            int buildFlags = requiredFlags;
            if (recolorFrom != null) {
                buildFlags |= 0x4000;
            }
            if (retextureFrom != null) {
                buildFlags |= 0x8000;
            }

            MeshData builder = MeshData.load(cacheLoader.archiveAlt, 1173165873 * modelId, 0);
            // A mesh that can't be loaded ends the call with null and leaves the cache as it was.
            if (builder == null)
                return null;
            // Meshes below version 13 go through upgrade(2) before they are built.
            if (builder.version < 13)
                builder.upgrade(2);
            // With the constructor's zero contrast and height offset, this passes 64 and 850.
            model = (renderer.createModel(builder, buildFlags, cacheLoader.currentKey * 1962796871, 64 + -1225975343 * contrast, 850 + heightOffset * 1840696043));
            if (recolorFrom != null) {
                // Pairs are applied in stream order, each from-value with the to-value at the same
                // index.
                for (int recolorIndex = 0; recolorIndex < recolorFrom.length; recolorIndex++)
                    model.X(recolorFrom[recolorIndex], recolorTo[recolorIndex]);
            }
            if (retextureFrom != null) {
                for (int retextureIndex = 0; retextureIndex < retextureFrom.length; retextureIndex++)
                    model.W(retextureFrom[retextureIndex], retextureTo[retextureIndex]);
            }
            // The cached model carries the widened requiredFlags; only the returned copy is reset
            // to the caller's flags at the end.
            model.KA(requiredFlags);
            synchronized (cacheLoader.cacheAlt) {
                // Stored under the same key as the lookup, so the next call with this renderer
                // finds it.
                cacheLoader.cacheAlt.put(model, (cacheKey * -889649913) | (renderer.rendererId * 329507413) << 29);
            }
        }
        // Every later step works on result, never on the model held in the cache.
        Model result = model.copy(copyMode, requiredFlags, true);
        if (animationState != null)
            animationState.renderScaled(result, 0, (byte) 3);
        if (widthScale * 1979227105 != 128 || 128 != heightScale * 2033298775)
            result.oa(1979227105 * widthScale, heightScale * 2033298775, widthScale * 1979227105);
        if (rotation * -704090473 != 0) {
            // Each step of 90 maps to 4096 more: 90 gives 4096, 180 gives 8192 and 270 gives
            // 12288.
            if (90 == rotation * -704090473) {
                result.f(4096);
            }
            if ((rotation * -704090473) == 180) {
                result.f(8192);
            }
            if (270 == -704090473 * rotation) {
                result.f(12288);
            }
        }
        if (contoured)
            result.pa(renderType, offset * -230726379, grid, grid2, contourX, contourY, contourZ);
        // The copy ends up with the caller's flags, not the wider set used to build and cache it.
        result.KA(flags);
        return result;
    }

    /**
     * Reads opcodes until a zero byte and hands each one to readOpcode. An unknown opcode consumes
     * no payload, so the byte after it is read as the next opcode.
     */
    void readOpcodes(RSByteBuffer buffer, int unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0)
                break;
            readOpcode(buffer, opcode, -999483222);
        }
    }

    /**
     * Sets the fields for one opcode and reads exactly its payload. Opcodes not listed, 3 among
     * them, change nothing. A later opcode overwrites an earlier one, so a second 40 replaces the
     * recolor arrays.
     */
    void readOpcode(RSByteBuffer buffer, int opcode, int unused) {
        if (1 == opcode)
            modelId = buffer.readId(-403701002) * 1634656721;
        else if (2 == opcode)
            otherModelId = buffer.readId(-490714133) * -2042938397;
        else if (4 == opcode)
            widthScale = buffer.readUnsignedShort(673260999) * -1280251871;
        else if (5 == opcode)
            heightScale = buffer.readUnsignedShort(28251187) * -252998041;
        else if (opcode == 6)
            rotation = buffer.readUnsignedShort(-1954754879) * -1365380825;
        else if (opcode == 7)
            contrast = buffer.readUnsignedByte() * -934158543;
        else if (opcode == 8)
            heightOffset = buffer.readUnsignedByte() * 1073778115;
        else if (9 == opcode) {
            // Opcode 9 reads no bytes and uses a fixed offset, while 15 and 16 read the offset as
            // an unsigned and a signed short.
            renderType = 3;
            offset = 1950345120;
        } else if (10 == opcode)
            flagged = true;
        else if (11 == opcode)
            renderType = 1;
        else if (12 == opcode)
            renderType = 4;
        else if (opcode == 13)
            renderType = 5;
        else if (14 == opcode) {
            renderType = 2;
            // Opcode 14 selects render type 2 and reads its offset as one unsigned byte.
            offset = buffer.readUnsignedByte() * -540918528;
        } else if (15 == opcode) {
            renderType = 3;
            offset = buffer.readUnsignedShort(-1789990072) * 870302269;
        } else if (opcode == 16) {
            renderType = 3;
            offset = buffer.readShort((byte) 2) * 870302269;
        } else if (opcode == 40) {
            // The count is one unsigned byte, so at most 255 pairs follow.
            int count = buffer.readUnsignedByte();
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int index = 0; index < count; index++) {
                // Values above 32767 wrap when cast to short; for example, 65535 is stored as -1.
                recolorFrom[index] = (short) buffer.readUnsignedShort(2067071683);
                recolorTo[index] = (short) buffer.readUnsignedShort(61371757);
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            retextureFrom = new short[count];
            retextureTo = new short[count];
            for (int index = 0; index < count; index++) {
                retextureFrom[index] = (short) buffer.readUnsignedShort(138655990);
                retextureTo[index] = (short) buffer.readUnsignedShort(1240446852);
            }
        }
    }

    /**
     * Shorthand with contouring off and no grids, delegating to getModelWithFlags.
     */
    public final Model getModel(Renderer renderer, int flags, AnimationState animationState, byte copyMode, int unused) {
        return getModelWithFlags(renderer, flags, false, null, null, 0, 0, 0, animationState, copyMode, -1399684567);
    }


    /**
     * Same steps, flag rules and null result as the first getModel.
     */
    public final Model getModelWithFlags(Renderer renderer, int flags, boolean contoured, TileGrid grid, TileGrid grid2, int contourX, int contourY, int contourZ, AnimationState animationState, byte copyMode, int unused) {
        int requiredFlags = flags;
        contoured &= renderType != 0;
        if (animationState != null)
            requiredFlags |= animationState.getFlagsAlt(-1549348096);
        if (contoured)
            requiredFlags |= 3 == renderType ? 7 : 2;
        if (2033298775 * heightScale != 128)
            requiredFlags |= 2;
        if (widthScale * 1979227105 != 128 || -704090473 * rotation != 0)
            requiredFlags |= 5;
        Model model;
        synchronized (cacheLoader.cacheAlt) {
            // Mixes in the renderer's cacheId, as in getModel.
            model = ((Model) (cacheLoader.cacheAlt.getCached(cacheKey * -889649913 | renderer.rendererId * 329507413 << 29)));
        }
        // Rebuilds on a miss or when maskFlags reports the cached model short of the required
        // flags.
        if (model == null || renderer.maskFlags(model.m(), requiredFlags) != 0) {
            if (model != null) {
                requiredFlags = renderer.combineFlags(requiredFlags, model.m());
            }
            int buildFlags = requiredFlags;
            if (recolorFrom != null) {
                buildFlags |= 0x4000;
            }
            if (retextureFrom != null) {
                buildFlags |= 0x8000;
            }

            // A null mesh again returns null before anything is cached.
            MeshData builder = MeshData.load(cacheLoader.archiveAlt, 1173165873 * modelId, 0);
            if (builder == null)
                return null;
            if (builder.version < 13)
                builder.upgrade(2);
            model = (renderer.createModel(builder, buildFlags, cacheLoader.currentKey * 1962796871, 64 + -1225975343 * contrast, 850 + heightOffset * 1840696043));
            if (recolorFrom != null) {
                for (int recolorIndex = 0; recolorIndex < recolorFrom.length; recolorIndex++)
                    model.X(recolorFrom[recolorIndex], recolorTo[recolorIndex]);
            }
            if (retextureFrom != null) {
                for (int retextureIndex = 0; retextureIndex < retextureFrom.length; retextureIndex++)
                    model.W(retextureFrom[retextureIndex], retextureTo[retextureIndex]);
            }
            model.KA(requiredFlags);
            synchronized (cacheLoader.cacheAlt) {
                cacheLoader.cacheAlt.put(model, (cacheKey * -889649913) | (renderer.rendererId * 329507413) << 29);
            }
        }
        // Animation, scale, rotation and contouring below change only this copy.
        Model result = model.copy(copyMode, requiredFlags, true);
        if (animationState != null)
            animationState.renderScaled(result, 0, (byte) 3);
        if (widthScale * 1979227105 != 128 || 128 != heightScale * 2033298775)
            result.oa(1979227105 * widthScale, heightScale * 2033298775, widthScale * 1979227105);
        if (rotation * -704090473 != 0) {
            if (90 == rotation * -704090473) {
                result.f(4096);
            }
            if ((rotation * -704090473) == 180) {
                result.f(8192);
            }
            if (270 == -704090473 * rotation) {
                result.f(12288);
            }
        }
        if (contoured)
            result.pa(renderType, offset * -230726379, grid, grid2, contourX, contourY, contourZ);
        // The caller's flags, not requiredFlags, are applied to the returned copy.
        result.KA(flags);
        return result;
    }

    /**
     * Returns true when there is no mesh to load; otherwise returns whether archiveAlt reports the
     * mesh's file 0 as present.
     */
    public final boolean isModelReady(int unused) {
        if (modelId * 1173165873 == -1)
            return true;
        return cacheLoader.archiveAlt.isFilePresent(1173165873 * modelId, 0, -1691076821);
    }

    /**
     * Same zero-terminated loop as readOpcodes.
     */
    void readAllOpcodes(RSByteBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) break;
            readOpcode(buffer, opcode, -813600906);
        }
    }

    /**
     * Same zero-terminated loop as readOpcodes; only the trailing argument differs.
     */
    void readAllOpcodesSeeded(RSByteBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) break;
            readOpcode(buffer, opcode, 160246766);
        }
    }

    /**
     * Parses the same opcodes with the same payload layouts as readOpcode, so the two must stay in
     * step.
     */
    void readSingleOpcode(RSByteBuffer buffer, int opcode) {
        if (1 == opcode)
            modelId = buffer.readId(881087489) * 1634656721;
        else if (2 == opcode)
            otherModelId = buffer.readId(103867010) * -2042938397;
        else if (4 == opcode)
            widthScale = buffer.readUnsignedShort(-828000490) * -1280251871;
        else if (5 == opcode)
            heightScale = buffer.readUnsignedShort(-269411864) * -252998041;
        else if (opcode == 6)
            rotation = buffer.readUnsignedShort(-1743042177) * -1365380825;
        else if (opcode == 7)
            contrast = buffer.readUnsignedByte() * -934158543;
        else if (opcode == 8)
            heightOffset = buffer.readUnsignedByte() * 1073778115;
        else if (9 == opcode) {
            // Fixed offset with no bytes read, as in readOpcode.
            renderType = 3;
            offset = 1950345120;
        } else if (10 == opcode)
            flagged = true;
        else if (11 == opcode)
            renderType = 1;
        else if (12 == opcode)
            renderType = 4;
        else if (opcode == 13)
            renderType = 5;
        else if (14 == opcode) {
            renderType = 2;
            offset = buffer.readUnsignedByte() * -540918528;
        } else if (15 == opcode) {
            renderType = 3;
            offset = buffer.readUnsignedShort(-1773304070) * 870302269;
        } else if (opcode == 16) {
            renderType = 3;
            offset = buffer.readShort((byte) 2) * 870302269;
        } else if (opcode == 40) {
            // A count of 0 leaves both arrays empty but non-null.
            int count = buffer.readUnsignedByte();
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int index = 0; index < count; index++) {
                recolorFrom[index] = (short) buffer.readUnsignedShort(-1040028610);
                recolorTo[index] = (short) buffer.readUnsignedShort(-393223500);
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            retextureFrom = new short[count];
            retextureTo = new short[count];
            for (int index = 0; index < count; index++) {
                retextureFrom[index] = (short) buffer.readUnsignedShort(1959818529);
                retextureTo[index] = (short) buffer.readUnsignedShort(616065855);
            }
        }
    }

    /**
     * Identical to the first getModel, including its cache key and its null result on a missing
     * mesh.
     */
    public final Model getModelCopy(Renderer renderer, int flags, boolean contoured, TileGrid grid, TileGrid grid2, int contourX, int contourY, int contourZ, AnimationState animationState, byte copyMode) {
        int requiredFlags = flags;
        contoured &= renderType != 0;
        if (animationState != null)
            requiredFlags |= animationState.getFlagsAlt(-106824773);
        if (contoured)
            requiredFlags |= 3 == renderType ? 7 : 2;
        if (2033298775 * heightScale != 128)
            requiredFlags |= 2;
        if (widthScale * 1979227105 != 128 || -704090473 * rotation != 0)
            requiredFlags |= 5;
        Model model;
        synchronized (cacheLoader.cacheAlt) {
            model = ((Model) (cacheLoader.cacheAlt.getCached(cacheKey * -889649913 | renderer.rendererId * 329507413 << 29)));
        }
        // The same maskFlags test decides whether the cached model is reused.
        if (model == null || renderer.maskFlags(model.m(), requiredFlags) != 0) {
            if (model != null) {
                requiredFlags = renderer.combineFlags(requiredFlags, model.m());
            }
            int buildFlags = requiredFlags;
            if (recolorFrom != null) {
                buildFlags |= 0x4000;
            }
            if (retextureFrom != null) {
                buildFlags |= 0x8000;
            }

            MeshData builder = MeshData.load(cacheLoader.archiveAlt, 1173165873 * modelId, 0);
            if (builder == null)
                return null;
            if (builder.version < 13)
                builder.upgrade(2);
            model = (renderer.createModel(builder, buildFlags, cacheLoader.currentKey * 1962796871, 64 + -1225975343 * contrast, 850 + heightOffset * 1840696043));
            if (recolorFrom != null) {
                for (int recolorIndex = 0; recolorIndex < recolorFrom.length; recolorIndex++)
                    model.X(recolorFrom[recolorIndex], recolorTo[recolorIndex]);
            }
            if (retextureFrom != null) {
                for (int retextureIndex = 0; retextureIndex < retextureFrom.length; retextureIndex++)
                    model.W(retextureFrom[retextureIndex], retextureTo[retextureIndex]);
            }
            model.KA(requiredFlags);
            synchronized (cacheLoader.cacheAlt) {
                cacheLoader.cacheAlt.put(model, (cacheKey * -889649913) | (renderer.rendererId * 329507413) << 29);
            }
        }
        // The per-call changes below apply to this copy only.
        Model result = model.copy(copyMode, requiredFlags, true);
        if (animationState != null)
            animationState.renderScaled(result, 0, (byte) 3);
        if (widthScale * 1979227105 != 128 || 128 != heightScale * 2033298775)
            result.oa(1979227105 * widthScale, heightScale * 2033298775, widthScale * 1979227105);
        if (rotation * -704090473 != 0) {
            if (90 == rotation * -704090473) {
                result.f(4096);
            }
            if ((rotation * -704090473) == 180) {
                result.f(8192);
            }
            if (270 == -704090473 * rotation) {
                result.f(12288);
            }
        }
        if (contoured)
            result.pa(renderType, offset * -230726379, grid, grid2, contourX, contourY, contourZ);
        result.KA(flags);
        return result;
    }

    /**
     * A third copy of the readOpcode parser; its layouts must match the others.
     */
    void readSingleOpcodeTwo(RSByteBuffer buffer, int opcode) {
        if (1 == opcode)
            modelId = buffer.readId(401067827) * 1634656721;
        else if (2 == opcode)
            otherModelId = buffer.readId(-761925108) * -2042938397;
        else if (4 == opcode)
            widthScale = buffer.readUnsignedShort(1488226686) * -1280251871;
        else if (5 == opcode)
            heightScale = buffer.readUnsignedShort(574235935) * -252998041;
        else if (opcode == 6)
            rotation = buffer.readUnsignedShort(503657272) * -1365380825;
        else if (opcode == 7)
            contrast = buffer.readUnsignedByte() * -934158543;
        else if (opcode == 8)
            heightOffset = buffer.readUnsignedByte() * 1073778115;
        else if (9 == opcode) {
            renderType = 3;
            offset = 1950345120;
        } else if (10 == opcode)
            flagged = true;
        else if (11 == opcode)
            renderType = 1;
        else if (12 == opcode)
            renderType = 4;
        else if (opcode == 13)
            renderType = 5;
        else if (14 == opcode) {
            renderType = 2;
            // Byte offset with render type 2, as in readOpcode.
            offset = buffer.readUnsignedByte() * -540918528;
        } else if (15 == opcode) {
            renderType = 3;
            offset = buffer.readUnsignedShort(-1988669610) * 870302269;
        } else if (opcode == 16) {
            renderType = 3;
            offset = buffer.readShort((byte) 2) * 870302269;
        } else if (opcode == 40) {
            int count = buffer.readUnsignedByte();
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int index = 0; index < count; index++) {
                // Each pair is two unsigned shorts cast to short.
                recolorFrom[index] = (short) buffer.readUnsignedShort(831548437);
                recolorTo[index] = (short) buffer.readUnsignedShort(1420748569);
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            retextureFrom = new short[count];
            retextureTo = new short[count];
            for (int index = 0; index < count; index++) {
                retextureFrom[index] = (short) buffer.readUnsignedShort(-1987093973);
                retextureTo[index] = (short) buffer.readUnsignedShort(-2007734254);
            }
        }
    }

    /**
     * Sets no render type (so no contouring), no flag, no rotation, and zero contrast and height
     * offset. widthScale and otherModelId take the values given at their declarations.
     */
    ModelDefinition3() {
        heightScale = 1975989120;
        rotation = 0;
        contrast = 0;
        heightOffset = 0;
        flagged = false;
        renderType = 0;
        offset = -870302269;
    }

    /**
     * A fourth copy of the opcode parser, kept in step with readOpcode.
     */
    void readSingleOpcodeThree(RSByteBuffer buffer, int opcode) {
        if (1 == opcode)
            modelId = buffer.readId(525296535) * 1634656721;
        else if (2 == opcode)
            otherModelId = buffer.readId(290118033) * -2042938397;
        else if (4 == opcode)
            widthScale = buffer.readUnsignedShort(604131015) * -1280251871;
        else if (5 == opcode)
            heightScale = buffer.readUnsignedShort(1561563765) * -252998041;
        else if (opcode == 6)
            rotation = buffer.readUnsignedShort(-910469968) * -1365380825;
        else if (opcode == 7)
            contrast = buffer.readUnsignedByte() * -934158543;
        else if (opcode == 8)
            heightOffset = buffer.readUnsignedByte() * 1073778115;
        else if (9 == opcode) {
            renderType = 3;
            offset = 1950345120;
        } else if (10 == opcode)
            flagged = true;
        else if (11 == opcode)
            renderType = 1;
        else if (12 == opcode)
            renderType = 4;
        else if (opcode == 13)
            renderType = 5;
        else if (14 == opcode) {
            renderType = 2;
            offset = buffer.readUnsignedByte() * -540918528;
        } else if (15 == opcode) {
            renderType = 3;
            offset = buffer.readUnsignedShort(-419766147) * 870302269;
        } else if (opcode == 16) {
            renderType = 3;
            offset = buffer.readShort((byte) 2) * 870302269;
        } else if (opcode == 40) {
            int count = buffer.readUnsignedByte();
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int index = 0; index < count; index++) {
                // From and to values are read in alternation for each index.
                recolorFrom[index] = (short) buffer.readUnsignedShort(314302541);
                recolorTo[index] = (short) buffer.readUnsignedShort(712470359);
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            retextureFrom = new short[count];
            retextureTo = new short[count];
            for (int index = 0; index < count; index++) {
                retextureFrom[index] = (short) buffer.readUnsignedShort(1993971473);
                retextureTo[index] = (short) buffer.readUnsignedShort(-458846355);
            }
        }
    }

    /**
     * Same build-and-copy steps as the first getModel.
     */
    public final Model getModelVariant(Renderer renderer, int flags, boolean contoured, TileGrid grid, TileGrid grid2, int contourX, int contourY, int contourZ, AnimationState animationState, byte copyMode) {
        int requiredFlags = flags;
        contoured &= renderType != 0;
        if (animationState != null)
            requiredFlags |= animationState.getFlagsAlt(878594102);
        if (contoured)
            requiredFlags |= 3 == renderType ? 7 : 2;
        if (2033298775 * heightScale != 128)
            requiredFlags |= 2;
        if (widthScale * 1979227105 != 128 || -704090473 * rotation != 0)
            requiredFlags |= 5;
        Model model;
        synchronized (cacheLoader.cacheAlt) {
            // The key also depends on the renderer's cacheId.
            model = ((Model) (cacheLoader.cacheAlt.getCached(cacheKey * -889649913 | renderer.rendererId * 329507413 << 29)));
        }
        if (model == null || renderer.maskFlags(model.m(), requiredFlags) != 0) {
            if (model != null) {
                requiredFlags = renderer.combineFlags(requiredFlags, model.m());
            }
            int buildFlags = requiredFlags;
            if (recolorFrom != null) {
                buildFlags |= 0x4000;
            }
            if (retextureFrom != null) {
                buildFlags |= 0x8000;
            }

            MeshData builder = MeshData.load(cacheLoader.archiveAlt, 1173165873 * modelId, 0);
            if (builder == null)
                return null;
            if (builder.version < 13)
                builder.upgrade(2);
            model = (renderer.createModel(builder, buildFlags, cacheLoader.currentKey * 1962796871, 64 + -1225975343 * contrast, 850 + heightOffset * 1840696043));
            if (recolorFrom != null) {
                for (int recolorIndex = 0; recolorIndex < recolorFrom.length; recolorIndex++)
                    model.X(recolorFrom[recolorIndex], recolorTo[recolorIndex]);
            }
            if (retextureFrom != null) {
                for (int retextureIndex = 0; retextureIndex < retextureFrom.length; retextureIndex++)
                    model.W(retextureFrom[retextureIndex], retextureTo[retextureIndex]);
            }
            model.KA(requiredFlags);
            synchronized (cacheLoader.cacheAlt) {
                cacheLoader.cacheAlt.put(model, (cacheKey * -889649913) | (renderer.rendererId * 329507413) << 29);
            }
        }
        // The cached model stays as built; changes go onto this copy.
        Model result = model.copy(copyMode, requiredFlags, true);
        if (animationState != null)
            animationState.renderScaled(result, 0, (byte) 3);
        if (widthScale * 1979227105 != 128 || 128 != heightScale * 2033298775)
            result.oa(1979227105 * widthScale, heightScale * 2033298775, widthScale * 1979227105);
        if (rotation * -704090473 != 0) {
            if (90 == rotation * -704090473) {
                result.f(4096);
            }
            if ((rotation * -704090473) == 180) {
                result.f(8192);
            }
            if (270 == -704090473 * rotation) {
                result.f(12288);
            }
        }
        if (contoured)
            result.pa(renderType, offset * -230726379, grid, grid2, contourX, contourY, contourZ);
        result.KA(flags);
        return result;
    }

    /**
     * Form without contouring or grids; it passes zero contour coordinates and null grids to
     * getModelWithFlags.
     */
    public final Model getModel(Renderer renderer, int flags, AnimationState animationState, byte copyMode) {
        return getModelWithFlags(renderer, flags, false, null, null, 0, 0, 0, animationState, copyMode, 445226960);
    }

    /**
     * Same check as isModelReady(int): a missing mesh counts as ready.
     */
    public final boolean isModelReady() {
        if (modelId * 1173165873 == -1)
            return true;
        return cacheLoader.archiveAlt.isFilePresent(1173165873 * modelId, 0, -155415132);
    }

    public static int getYear(long time) {
        // Must run first, because the next line reads the shared calendar that this call sets.
        VariantLoader.setCalendarTime(time);
        // Field 1 of java.util.Calendar is YEAR.
        return CalendarHolder.calendar.get(1);
    }

    public static boolean isFriendOrSelf(String name, int unused) {
        // A null name never matches.
        if (name == null) {
            return false;
        }
        // Only the first friendCount entries of friends are compared, ignoring case.
        for (int index = 0; index < 1674655335 * client.friendCount; index++) {
            if (name.equalsIgnoreCase(client.friends[index].name)) {
                return true;
            }
        }
        // The local player's display name is checked after the friend list, also ignoring case.
        if (name.equalsIgnoreCase(ClientUtils.localPlayer.displayName)) {
            return true;

        }

        return false;
    }

    static final void runWidgetScript(ScriptStack stack, int unused) {
        // Uses the alternate frame while altFrameActive is set, otherwise the main frame.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        // Passes the frame's location and the stack on to setArrayElement.
        Variant.setArrayElement(location, stack, 1_532_426_934);
    }

    static final void runWidgetScripts(ScriptStack stack, int unused) {
        // Picks the frame the same way as runWidgetScript.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgets = frame.widgets;

        // Hands the frame's location and widgets, with the stack, to setScriptTargetDelay.
        TextureTables.setScriptTargetDelay(location, widgets, stack, (byte) 1);
    }
}
