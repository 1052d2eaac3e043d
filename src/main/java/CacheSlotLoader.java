/**
 * Reads a table of per-slot texture attributes from the title archive at construction and keeps
 * one InputHandler per present slot. It decodes each slot's TextureDefinition on demand from the
 * data archive and keeps it in a 256-entry ObjectCache. Readiness methods load the definition and
 * return false when its data is absent, otherwise deferring to the definition's own requirement
 * check against the render archive. Pixel methods load the same definition and ask it to build
 * ARGB or float pixels, passing this loader, the render archive and the slot's clampEdges flag
 * from the header table; they expect a slot whose data is present. Static helpers pop arguments
 * from and push results onto a ScriptStack.
 */
public class CacheSlotLoader implements TextureProvider, ResourceLoader {
    /**
     * Holds the slot count in the form the constructor stores it; every read multiplies by the
     * same constant, so any new read must use that same expression.
     */
    int textureCount;
    /**
     * Set from the constructor's registry argument and handed to every definition check and pixel
     * build.
     */
    ArchiveCache renderArchive;
    ObjectCache cache;
    /**
     * Indexed by slot; entries stay null where the header's presence byte was not 1, so slot
     * accessors can return null.
     */
    InputHandler[] textures;
    /**
     * Source of the encoded definitions that loadTexture decodes.
     */
    ArchiveCache dataArchive;
    public static int loadCounter;
    static short defaultShort;

    @Override
    public InputHandler getTexture(int slot) {
        // No bounds or presence check: an out-of-range slot throws and an absent slot yields null.
        return textures[slot];
    }

    @Override
    public int getTextureCount() {
        return textureCount * -1704814823;
    }

    @Override
    public boolean isTextureReady(int textureId, int flags) {
        // Loading here also fills the cache, so a later pixel call for the same id decodes nothing
        // again.
        TextureDefinition texture = loadTexture(textureId, -1137749597);
        return texture != null && texture.checkRequirementsFlagged(renderArchive, this, (byte) -79);
    }

    @Override
    public boolean isReady(int textureId, int dummy) {
        return isTextureReady(textureId, dummy);
    }

    @Override
    public InputHandler getTextureAt(int idx, int flags) {
        return textures[idx];
    }

    @Override
    public void prefetchTexture(int textureId) {

    }

    @Override
    public boolean hasTexturePixels(int textureId) {
        TextureDefinition texture = loadTexture(textureId, -1137749597);
        return texture != null && texture.checkRequirementsFlagged(renderArchive, this, (byte) 38);
    }

    @Override
    public int[] getTexturePixels(int idx, float brightness, int mode, int lod, boolean quality, int flags) {
        // A slot whose data is absent makes loadTexture return null, and this call then throws;
        // clampEdges comes from the header table, not from the definition.
        return loadTexture(idx, -1137749597).buildArgbPixelsFlagged(renderArchive, this, brightness, mode, lod, textures[idx].clampEdges, (byte) -42);
    }

    @Override
    public float[] getTextureFloats(int idx, float brightness, int mode, int lod, boolean quality, byte flags) {
        return loadTexture(idx, -1137749597).buildFloatPixelsIndexed(renderArchive, this, mode, lod, textures[idx].clampEdges, -1404866493);
    }

    /**
     * Looks up the cache by id first, and only on a miss reads and decodes the archive group.
     * Missing data is not cached, so a later call retries the archive.
     */
    TextureDefinition loadTexture(int textureId, int flags) {
        CacheableNode cached = cache.get(textureId);
        if (cached != null)
            return (TextureDefinition) cached;
        byte[] texData = dataArchive.readGroupDataSingle(textureId, (byte) 8);
        if (texData == null)
            return null;
        TextureDefinition loaded = new TextureDefinition(new RSByteBuffer(texData));
        cache.put(loaded, textureId);
        return loaded;
    }

    @Override
    public int getCount() {
        return textureCount * -1704814823;
    }

    @Override
    public int[] getTexturePixelsScaled(int idx, float brightness, int mode, int lod, boolean quality) {
        return loadTexture(idx, -1137749597).buildArgbPixelsFlagged(renderArchive, this, brightness, mode, lod, textures[idx].clampEdges, (byte) -111);
    }

    @Override
    public int getSize() {
        return textureCount * -1704814823;
    }

    @Override
    public int getCapacity(byte flags) {
        return textureCount * -1704814823;
    }

    @Override
    public boolean isTextureLoaded(int slot) {
        TextureDefinition loaded = loadTexture(slot, -1137749597);
        return loaded != null && loaded.checkRequirementsFlagged(renderArchive, this, (byte) 104);
    }

    @Override
    public int[] getTexturePixelsBlended(int slot, float mode, int offset, int pal, boolean quality) {
        // Unlike the Flagged variants, this builder also takes the quality argument.
        return loadTexture(slot, -1137749597).buildArgbPixelsFlipped(renderArchive, this, mode, offset, pal, quality, textures[slot].clampEdges, -2094175308);
    }

    @Override
    public void clearPending() {

    }

    @Override
    public int[] getTexturePixelsAlt(int colorIdx, float brightness, int mode, int lod, boolean quality) {
        return loadTexture(colorIdx, -1137749597).buildArgbPixelsFlagged(renderArchive, this, brightness, mode, lod, textures[colorIdx].clampEdges, (byte) 21);
    }

    @Override
    public int[] getTexturePixelsAlt2(int colorIdx, float brightness, int mode, int lod, boolean quality) {
        return loadTexture(colorIdx, -1137749597).buildArgbPixelsFlagged(renderArchive, this, brightness, mode, lod, textures[colorIdx].clampEdges, (byte) -3);
    }

    @Override
    public float[] getTextureFloatsAlt(int colorIdx, float brightness, int mode, int lod, boolean quality) {
        return loadTexture(colorIdx, -1137749597).buildFloatPixelsIndexed(renderArchive, this, mode, lod, textures[colorIdx].clampEdges, -646523338);
    }

    @Override
    public int[] getTexturePixelsFiltered(int idx, float brightness, int mode, int lod, boolean quality, int flags) {
        return loadTexture(idx, -1137749597).buildArgbPixelsFlipped(renderArchive, this, brightness, mode, lod, quality, textures[idx].clampEdges, 1941454511);
    }

    @Override
    public InputHandler getTextureEntry(int idx) {
        return textures[idx];
    }

    /**
     * The title file (group 0, file 0) holds an unsigned short count, one presence byte per slot,
     * and then one column per attribute. Each column holds a value only for present slots, in the
     * order of the loops below, so reordering or dropping a loop misaligns every later attribute.
     */
    public CacheSlotLoader(ArchiveCache titleArchive, ArchiveCache dataArchive, ArchiveCache registry) {
        cache = new ObjectCache(256);

        this.dataArchive = dataArchive;
        renderArchive = registry;
        RSByteBuffer reader = new RSByteBuffer(titleArchive.readFile(0, 0, (byte) 71));
        this.textureCount = reader.readUnsignedShort(1745234847) * -668019415;
        textures = new InputHandler[textureCount * -1704814823];

        // Attributes are stored column-wise: one pass per attribute over all present entries
        for (int i = 0; i < textureCount * -1704814823; i++) {
            // Only a byte of 1 creates an entry. Example: count 3 with presence bytes 1, 0, 1
            // gives each later byte column two bytes, for slots 0 and 2.
            if (reader.readUnsignedByte() == 1)
                textures[i] = new InputHandler();
        }

        for (int offset = 0; offset < -1704814823 * textureCount; offset++) {
            // Inverted compared with the other flags: a byte of 0 means opaque.
            if (textures[offset] != null)
                textures[offset].opaque = (reader.readUnsignedByte() == 0);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].groundMesh = (reader.readUnsignedByte() == 1);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].halfSize = (reader.readUnsignedByte() == 1);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].brightness = reader.readByte(-1435864933);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].shadowFactor = reader.readByte(446006267);
        }

        for (int ex = 0; ex < textureCount * -1704814823; ex++) {
            if (textures[ex] != null)
                textures[ex].effectId = reader.readByte(136738100);
        }

        for (int ex = 0; ex < textureCount * -1704814823; ex++) {
            if (textures[ex] != null)
                textures[ex].effectParam = reader.readByte(-1735481206);
        }


        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            // Two bytes per present slot; the cast to short turns values above 32767 negative.
            if (textures[ex] != null)
                textures[ex].color = (short) reader.readUnsignedShort(397225609);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].speedU = reader.readByte(81993628);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].speedV = reader.readByte(-994030553);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].brickTile = (reader.readUnsignedByte() == 1);
        }

        for (int ex = 0; ex < textureCount * -1704814823; ex++) {
            if (textures[ex] != null)
                textures[ex].clampEdges = (reader.readUnsignedByte() == 1);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].blendMode = reader.readByte(591999811);
        }

        for (int ex = 0; ex < textureCount * -1704814823; ex++) {
            if (textures[ex] != null)
                textures[ex].repeatS = (reader.readUnsignedByte() == 1);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].repeatT = (reader.readUnsignedByte() == 1);
        }

        for (int ex = 0; ex < textureCount * -1704814823; ex++) {
            if (textures[ex] != null)
                textures[ex].mipmap = (reader.readUnsignedByte() == 1);
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            // These last three columns are stored through multipliers, as textureCount is, and
            // must be read back the same way.
            if (textures[ex] != null)
                textures[ex].combineMode = reader.readUnsignedByte() * 1254297937;
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            // Four bytes per present slot, the only int-wide column.
            if (textures[ex] != null)
                textures[ex].combineTextureId = reader.readInt((byte) 2) * 1842473367;
        }

        for (int ex = 0; ex < -1704814823 * textureCount; ex++) {
            if (textures[ex] != null)
                textures[ex].blendType = reader.readUnsignedByte() * 537412023;
        }
    }

    @Override
    public InputHandler getTextureData(int idx) {
        return textures[idx];
    }

    @Override
    public float[] getTextureFloatsScaled(int idx, float brightness, int mode, int lod, boolean quality) {
        return loadTexture(idx, -1137749597).buildFloatPixelsIndexed(renderArchive, this, mode, lod, textures[idx].clampEdges, -1670429449);
    }

    @Override
    public void flushPending() {

    }

    @Override
    public void releaseBuffers() {

    }

    /**
     * Shares the cache with loadTexture, so either method returns the same instance for an id once
     * it is cached.
     */
    TextureDefinition loadTextureCopy(int textureId) {
        CacheableNode cached = cache.get(textureId);
        if (cached != null)
            return (TextureDefinition) cached;
        byte[] texData = dataArchive.readGroupDataSingle(textureId, (byte) 8);
        if (texData == null)
            return null;
        TextureDefinition loaded = new TextureDefinition(new RSByteBuffer(texData));
        cache.put(loaded, textureId);
        return loaded;
    }

    static final void pushTextureFlag(ScriptStack script, byte flags) {
        // Pushes 1 when the preference range value equals 1, and 0 otherwise.
        script.intStack[(script.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.rangeValueState.getRangeValueWithArg(-1532472095) == 1 ? 1 : 0;
    }

    static final void applyTextureSetting(ScriptStack script, byte flags) {
        // Pops two ints: the setting id first, then the value stored just above it.
        int setting = script.intStack[(script.intStackPointer -= -1048179738) * 857676603];
        int value = script.intStack[1 + script.intStackPointer * 857676603];
        if (ClientUtils.localPlayer.modelBuilder != null) {
            // The primary table is searched before the secondary one, and the first match returns.
            // The position within the matching table is the slot index given to setSlotFromGroup.
            // With no model builder or no match, nothing changes.
            for (int i = 0; i < SettingTables.primaryIds.length; i++) {
                if (setting == SettingTables.primaryIds[i]) {
                    ClientUtils.localPlayer.modelBuilder.setSlotFromGroup(i, value, LocDefinition.entryCache, 1155190972);
                    return;
                }
            }
            for (int i = 0; i < SettingTables.secondaryIds.length; i++) {
                if (setting == SettingTables.secondaryIds[i]) {
                    ClientUtils.localPlayer.modelBuilder.setSlotFromGroup(i, value, LocDefinition.entryCache, 390065018);
                    return;
                }
            }
        }
    }

    static void lockAndFlush(int fillValue) {
        // Holding the queue's own lock keeps the flush from interleaving with other code
        // synchronized on the same queue.
        synchronized (RequestQueues.pending) {
            RequestQueues.pending.flush((short) -16901);
        }
    }

    static IdEnum[] getTextureCategories(int flags) {
        // Builds a new array on each call with the 37 constants in index order, so element i is
        // CATEGORY_i.
        return new IdEnum[]{IdEnum.CATEGORY_0, IdEnum.CATEGORY_1, IdEnum.CATEGORY_2, IdEnum.CATEGORY_3, IdEnum.CATEGORY_4, IdEnum.CATEGORY_5, IdEnum.CATEGORY_6, IdEnum.CATEGORY_7, IdEnum.CATEGORY_8, IdEnum.CATEGORY_9, IdEnum.CATEGORY_10, IdEnum.CATEGORY_11, IdEnum.CATEGORY_12, IdEnum.CATEGORY_13, IdEnum.CATEGORY_14, IdEnum.CATEGORY_15, IdEnum.CATEGORY_16, IdEnum.CATEGORY_17, IdEnum.CATEGORY_18, IdEnum.CATEGORY_19, IdEnum.CATEGORY_20, IdEnum.CATEGORY_21, IdEnum.CATEGORY_22, IdEnum.CATEGORY_23, IdEnum.CATEGORY_24, IdEnum.CATEGORY_25, IdEnum.CATEGORY_26, IdEnum.CATEGORY_27, IdEnum.CATEGORY_28, IdEnum.CATEGORY_29, IdEnum.CATEGORY_30, IdEnum.CATEGORY_31, IdEnum.CATEGORY_32, IdEnum.CATEGORY_33, IdEnum.CATEGORY_34, IdEnum.CATEGORY_35, IdEnum.CATEGORY_36};
    }

    static final void invokeTextureHandler(ScriptStack script, int flags) {
        // Reads from the alternate frame while it is active, else from the main frame.
        ScriptFrame frame = script.altFrameActive ? script.altFrame : script.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgets = frame.widgets;
        ScriptTextOps.setDynamicText(location, widgets, script, 719939502);
    }

    static final void invokeTextureHandlerById(ScriptStack script, short flags) {
        // Pops one int: the full value selects the location, and its upper 16 bits index
        // widgetEntries.
        int setting = script.intStack[(script.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition location = VarBitCache.getCachedObject(setting, (byte) 106);
        WidgetEntries widgets = ScriptTable.widgetEntries[setting >> 16];
        NamedSlot.setModeFromStack(location, widgets, script, 2017356251);
    }
}
