/**
 * Loads object definitions by id, first from a bounded primary cache and otherwise by reading one
 * archive file, decoding it into a new ObjectDefinition5 and caching the result. Four
 * ResourceCache instances are kept, and each maintenance method locks the caches one at a time on
 * their own monitors, in the order primary, secondary, tertiary, fourth, to clear them, release
 * completed nodes or update their expiry. Changing lowMemory clears everything, because that flag
 * shapes how each definition is built. Static script handlers pop and push values on a
 * ScriptStack, and one places the camera from angles and zoom.
 */
public class DefinitionLoader6 {
    /**
     * Four slots, replaced by a fresh array of nulls on every full reset.
     */
    MeshData[] modelBuilders;
    ResourceCache fourthCache;
    /**
     * When false, definitions marked restricted are cached with their actions and optionData
     * removed.
     */
    boolean lowMemory;
    ArchiveCache archive;
    ArchiveCache archive2;
    public static final int DEFAULT_CAPACITY = 256;
    /**
     * Six-slot action array. Each new definition gets its own clone, so nulling or editing a
     * definition's actions never touches this template.
     */
    String[] stringTemplates;
    ResourceCache secondaryCache;
    ResourceCache tertiaryCache;
    /**
     * Keyed by definition id. Starts with room for 256 and is swapped for a new, empty cache by
     * the resizeMainCache methods.
     */
    ResourceCache primaryCache = new ResourceCache(256);
    /**
     * Written only by resetLimitedCaches, resetLimitedCachesAlt and setLimitedCapacity.
     */
    int limit;
    ClientState2 clientState;
    Language language;
    RenderEntry sharedEntry;

    public void setLowMemory(boolean value) {
        // Only a real change triggers the reset, so setting the current value again keeps every
        // cache warm.
        if (this.lowMemory != value) {
            this.lowMemory = value;
            // Definitions already cached were built under the old flag, so clearing all of them is
            // the only way the new setting reaches later lookups.
            this.clearCachesAndReset(-2064938855);
        }
    }

    /**
     * Calls releaseCompletedNodes on each cache under that cache's own lock. Unlike the
     * clear-and-reset methods, it leaves modelBuilders and sharedEntry as they are.
     */
    public void clearAllCaches() {
        synchronized (this.primaryCache) {
            this.primaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.releaseCompletedNodes(-150673119);
        }
    }

    public void setLowMemoryFlag(boolean value, int unused) {
        if (this.lowMemory != value) {
            this.lowMemory = value;
            this.clearCachesAndReset(-2064938855);
        }
    }

    /**
     * Passes the same expiry value to all four caches, one lock at a time.
     */
    public void resizeAllCaches(int expiry) {
        synchronized (this.primaryCache) {
            this.primaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.updateExpiry(expiry, -1513201238);
        }
    }

    /**
     * The old primary cache and everything in it are dropped, so the next lookup of any id reloads
     * from the archive. The other three caches are untouched.
     */
    public void resizeMainCache(int capacity, int unused) {
        this.primaryCache = new ResourceCache(capacity);
    }

    /**
     * Clears all four caches and then replaces modelBuilders and sharedEntry, returning the loader
     * to its just-constructed cache state.
     */
    public void clearCachesAndReset(int unused) {
        synchronized (this.primaryCache) {
            this.primaryCache.clear((short) -9729);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear((short) -22841);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear((short) -18635);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.clear((short) -16024);
        }
        this.modelBuilders = new MeshData[4];
        this.sharedEntry = new RenderEntry(null, null);
    }

    public void resizeAllCachesWithByte(int expiry, byte unused) {
        synchronized (this.primaryCache) {
            this.primaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.updateExpiry(expiry, -1513201238);
        }
    }

    public void clearAllCachesInt(int unused) {
        synchronized (this.primaryCache) {
            this.primaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Returns the cached definition for id, or builds, caches and returns a new one. A hit returns
     * the same shared instance to every caller, so changes made to it are seen by all of them.
     */
    public ObjectDefinition5 getDefinition(int id) {
        ObjectDefinition5 definition;
        synchronized (this.primaryCache) {
            definition = (ObjectDefinition5) this.primaryCache.getCached(id);
        }
        if (definition != null) {
            return definition;
        }
        byte[] data;
        // The archive has its own lock, separate from the cache's. The group and the file within
        // it are both derived from id through definitionIndex.
        synchronized (this.archive) {
            data = this.archive.readFile(ScreenMode.definitionIndex.shiftRight(id, -1376457930), ScreenMode.definitionIndex.maskValue(id, -1914866344), (byte) 44);
        }
        // A definition is built even when no file data exists, so an unknown id still yields an
        // object with only the defaults set below.
        definition = new ObjectDefinition5();
        definition.typeIndex = id * 600571279;
        definition.loader = this;
        definition.actions = this.stringTemplates.clone();
        if (data != null) {
            definition.decodeLoopC(new RSByteBuffer(data), -720384539);
        }
        // Runs whether or not data was decoded, so the fields it resolves are set in both cases.
        definition.resolveDefaultsA(96235423);
        // A set overrideAnimation forces animationId to 0 and turns animation off, whatever the
        // decoded data held.
        if (definition.overrideAnimation) {
            definition.animationId = 0;
            definition.animationEnabled = false;
        }
        // This step is why flipping lowMemory must clear the cache: a restricted definition cached
        // while the flag was false keeps null actions.
        if (!this.lowMemory && definition.restricted) {
            definition.actions = null;
            definition.optionData = null;
        }
        synchronized (this.primaryCache) {
            this.primaryCache.put(definition, id);
        }
        return definition;
    }

    public DefinitionLoader6(ClientState2 clientState, Language language, boolean lowMemory, ArchiveCache archive, ArchiveCache archive2) {
        // Fixed sizes of 500, 30 and 50. Only the primary cache can be resized later.
        this.secondaryCache = new ResourceCache(500);
        this.tertiaryCache = new ResourceCache(30);
        this.fourthCache = new ResourceCache(50);
        this.modelBuilders = new MeshData[4];
        this.sharedEntry = new RenderEntry(null, null);
        this.clientState = clientState;
        this.language = language;
        this.lowMemory = lowMemory;
        this.archive = archive;
        this.archive2 = archive2;
        // A null archive is allowed here, and the file-count queries are skipped.
        if (this.archive != null) {
            int fileCount = this.archive.getFileCount((short) 255) - 1;
            ScreenMode.definitionIndex.getSize((short) 255);
            this.archive.getFileCountAt(fileCount, (byte) 6);
        }
        // Only the default client state fills slot 5 with the translated default option. Other
        // states start every definition with six null actions.
        if (ClientState2.defaultState == clientState) {
            String[] templates = new String[6];
            templates[5] = FontLoader.defaultOption.translate(language, -588802873);
            this.stringTemplates = templates;
        } else {
            this.stringTemplates = new String[6];
        }
    }

    /**
     * Stores limit and clears the secondary, tertiary and fourth caches. The primary cache keeps
     * its loaded definitions.
     */
    public void resetLimitedCaches(int value) {
        this.limit = value * -862446273;
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear((short) -11304);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear((short) -12530);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.clear((short) -26556);
        }
    }

    public void resetLimitedCachesAlt(int value) {
        this.limit = value * -862446273;
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear((short) -23782);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear((short) -22312);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.clear((short) -27698);
        }
    }

    public void resizeMainCacheA(int capacity) {
        this.primaryCache = new ResourceCache(capacity);
    }

    public void resizeMainCacheB(int capacity) {
        this.primaryCache = new ResourceCache(capacity);
    }

    /**
     * Same lookup-or-build path as getDefinition: cache check, archive read, decode, defaults,
     * animation override, restriction stripping, then put.
     */
    public ObjectDefinition5 loadDefinition(int id, int unused) {
        ObjectDefinition5 definition;
        synchronized (this.primaryCache) {
            definition = (ObjectDefinition5) this.primaryCache.getCached(id);
        }
        if (definition != null) {
            return definition;
        }
        byte[] data;
        synchronized (this.archive) {
            data = this.archive.readFile(ScreenMode.definitionIndex.shiftRight(id, -1830300497), ScreenMode.definitionIndex.maskValue(id, -190847349), (byte) 73);
        }
        definition = new ObjectDefinition5();
        definition.typeIndex = id * 600571279;
        definition.loader = this;
        definition.actions = this.stringTemplates.clone();
        if (data != null) {
            definition.decodeLoopC(new RSByteBuffer(data), -720384539);
        }
        definition.resolveDefaultsA(-172021781);
        if (definition.overrideAnimation) {
            definition.animationId = 0;
            definition.animationEnabled = false;
        }
        if (!this.lowMemory && definition.restricted) {
            definition.actions = null;
            definition.optionData = null;
        }
        synchronized (this.primaryCache) {
            this.primaryCache.put(definition, id);
        }
        return definition;
    }

    /**
     * Same effect as clearCachesAndReset: all four caches emptied and modelBuilders and
     * sharedEntry recreated.
     */
    public void clearAllAndReset() {
        synchronized (this.primaryCache) {
            this.primaryCache.clear((short) -11432);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear((short) -12191);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear((short) -11184);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.clear((short) -23141);
        }
        this.modelBuilders = new MeshData[4];
        this.sharedEntry = new RenderEntry(null, null);
    }

    public void clearAllAndResetAlt() {
        synchronized (this.primaryCache) {
            this.primaryCache.clear((short) -21279);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear((short) -9457);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear((short) -17507);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.clear((short) -11247);
        }
        this.modelBuilders = new MeshData[4];
        this.sharedEntry = new RenderEntry(null, null);
    }

    public void clearAllAndResetSecond() {
        synchronized (this.primaryCache) {
            this.primaryCache.clear((short) -14437);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear((short) -19932);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear((short) -26477);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.clear((short) -30485);
        }
        this.modelBuilders = new MeshData[4];
        this.sharedEntry = new RenderEntry(null, null);
    }

    public void resizeAllCachesA(int expiry) {
        synchronized (this.primaryCache) {
            this.primaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.updateExpiry(expiry, -1513201238);
        }
    }

    public void clearAllAndResetThird() {
        synchronized (this.primaryCache) {
            this.primaryCache.clear((short) -25082);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear((short) -23645);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear((short) -8732);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.clear((short) -8397);
        }
        this.modelBuilders = new MeshData[4];
        this.sharedEntry = new RenderEntry(null, null);
    }

    public void resizeAllCachesB(int expiry) {
        synchronized (this.primaryCache) {
            this.primaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.updateExpiry(expiry, -1513201238);
        }
    }

    public void resizeAllCachesC(int expiry) {
        synchronized (this.primaryCache) {
            this.primaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.updateExpiry(expiry, -1513201238);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.updateExpiry(expiry, -1513201238);
        }
    }

    public void clearAllCachesNoArg() {
        synchronized (this.primaryCache) {
            this.primaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.releaseCompletedNodes(-150673119);
        }
    }

    public void clearAllCachesNoArgAlt() {
        synchronized (this.primaryCache) {
            this.primaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.releaseCompletedNodes(-150673119);
        }
    }

    public void setLimitedCapacity(int value, int unused) {
        this.limit = value * -862446273;
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear((short) -8284);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear((short) -21468);
        }
        synchronized (this.fourthCache) {
            this.fourthCache.clear((short) -28288);
        }
    }

    /**
     * Pops one int from the script stack, where 1 means hidden. RequestQueue.markVisible runs only
     * when the hidden state actually changes.
     */
    static final void updateComponentFlag(LocationDefinition component, WidgetEntries entries, ScriptStack stack, short unused) {
        boolean hidden = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1;
        if (hidden != component.hidden) {
            component.hidden = hidden;
            RequestQueue.markVisible(component, 1465104083);
        }
        // Checked apart from the visibility change, so the widget event can fire even when hidden
        // was already at the popped value.
        if (471193083 * component.hash == -1 && !entries.sealed) {
            ComponentList.fireWidgetEvent(1348581957 * component.id, 1742648500);
        }
    }

    static final void updateCameraAngles(int x, int y, int z, int pitch, int yaw, int distance, int zoomLevel, byte unused) {
        // Zoom is interpolated between the client's limits over a 0..100 range.
        int zoomStep = zoomLevel - 334;
        if (zoomStep < 0) {
            zoomStep = 0;
        } else if (zoomStep > 100) {
            zoomStep = 100;
        }
        int zoom = client.cameraZoomMin + (client.cameraZoomMax - client.cameraZoomMin) * zoomStep / 100;
        // Scales distance by zoom/256, so a zoom of 256 leaves it unchanged and 512 doubles it.
        distance = distance * zoom >> 8;
        // Angles are kept in 0..16383 by the mask. Subtraction binds tighter than &, so pitch 0
        // gives (16384 - 0) & 0x3fff = 0, which skips the rotation below.
        int pitchAngle = 16384 - pitch & 0x3fff;
        int yawAngle = 16384 - yaw & 0x3fff;
        int offsetX = 0;
        int offsetY = 0;
        int offsetZ = distance;
        // Tilts the offset by pitch: the vertical part takes sine times the negated distance, the
        // depth part takes cosine times distance, and each product is shifted right by 14 to match
        // the table scale.
        if (pitchAngle != 0) {
            offsetY = AngleTables.sinTable[pitchAngle] * -offsetZ >> 14;
            offsetZ = offsetZ * AngleTables.cosTable[pitchAngle] >> 14;
        }
        // Turns the remaining depth offset by yaw, splitting it into an x part (sine) and a new
        // depth part (cosine).
        if (yawAngle != 0) {
            offsetX = offsetZ * AngleTables.sinTable[yawAngle] >> 14;
            offsetZ = AngleTables.cosTable[yawAngle] * offsetZ >> 14;
        }
        // The camera sits at the target point minus the rotated offset, and roll is always reset
        // to 0.
        CameraOffsetX.cameraX = -2136861729 * (x - offsetX);
        CameraOffsetY.cameraY = (y - offsetY) * -1548739393;
        ClientMode.cameraHeight = 931531051 * (z - offsetZ);
        CameraPitch.cacheCount = pitch * 868405383;
        CameraState.cameraYaw = 1940754611 * yaw;
        RollState.roll = 0;
    }

    /**
     * Pushes one value, the preferences' current cycle index, without popping anything.
     */
    static final void pushComponentStat(ScriptStack stack, int unused) {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.cycleState.getCycleIndexA(1695856242);
    }

    static void sendPacketWithValue(int key, int value, int unused) {
        // Takes or creates the entry of type 17 for key, resets it and then stores value. The
        // reset comes first so it cannot wipe the new value.
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(17, key);
        entry.reset((byte) -10);
        entry.value = value * 1991606505;
    }

    static final void pushCameraPosition(ScriptStack stack, int unused) {
        // Pops one int and applies it to the stack's context entity through
        // CacheEntry.applyEffect. The three pushes below then read client.projectedPosition after
        // that call.
        CacheEntry.applyEffect(stack.contextEntity, stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], 1424850735);
        // Components 0, 1 and 2 are pushed in order, so component 2 ends up on top of the stack.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int) client.projectedPosition[0];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int) client.projectedPosition[1];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int) client.projectedPosition[2];
    }
}
