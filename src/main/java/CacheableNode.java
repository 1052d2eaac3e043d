/**
 * Node of a circular doubly linked list. The unlink methods splice a node out by joining its
 * neighbours and clearing its own links, so a second unlink does nothing. The static helpers share
 * no state with the node. One clears world map state and shrinks caches, one turns four script
 * ints into a spawn request, and one draws an ellipse with the cheaper fill when it fits the
 * viewport.
 */
public class CacheableNode extends RSBitsBuffer {
    public CacheableNode previous;
    public CacheableNode next;

    /**
     * Uses next as the linked test, so a node whose next is set must also have previous set, or
     * the splice throws.
     */
    public void unlink2(int dummy) {
        if (next != null) {
            next.previous = previous;
            previous.next = next;
            previous = null;
            next = null;
        }
    }

    /**
     * Performs the same splice as unlink2, without the unused argument.
     */
    public void removeFromList() {
        if (null != next) {
            next.previous = previous;
            previous.next = next;
            previous = null;
            next = null;
        }
    }

    public static void resetGameState(boolean resync, int dummy) {
        // The pending id is taken from the current selection before that selection is nulled
        // below, so this step must come first.
        if (resync && LookupLoader.currentSelection != null) {
            PendingAction.pendingId = LookupLoader.currentSelection.regionId * -852600079;
        } else {
            PendingAction.pendingId = 617195105;
        }

        LookupLoader.currentSelection = null;
        MarkerList.visibleMarkers = null;
        WorldMap.state = 0;
        MinimapState.minimapTarget = null;
        MapViewState.reset();
        LookupLoaderSub.objects.clear((byte) -114);
        MapViewState.cacheRef = null;
        LoaderState.loaderRef = null;
        MapViewState.offsetX = 1887964219;
        MapViewState.offsetY = 1785772765;
        TinyFontHolder.font11 = null;
        SmallFontHolder.font12 = null;
        EffectEntry.clientContext = null;
        CacheIndexTable.clientContext = null;
        DefinitionLoader3.clientContext = null;
        WorldEntity.context = null;
        ConfigLoader.font26 = null;
        NetworkConnection.clientContext = null;

        // Each cache is resized only if it has been created.
        if (CacheHolder.cacheManager != null) {
            CacheHolder.cacheManager.trimCachesWithIndex(-1641983602);
            CacheHolder.cacheManager.resizeCachesWith(128, 64, -1604271358);
        }

        if (DefinitionCacheHolder.cache != null) {
            DefinitionCacheHolder.cache.setCacheSizes(64, 64, (byte) 88);
        }

        if (MapViewState.sceneCache != null) {
            MapViewState.sceneCache.setCapacity(256, -160267837);
        }

        SceneClipState.clipper.flush(64, (short) 23318);
    }

    static final void scriptDrawRegion(ScriptStack stack, int dummy) {
        // Reads the four ints starting at the lowered pointer and leaves the pointer there, so
        // those ints are consumed.
        stack.intStackPointer -= -2096359476;
        int dx = stack.intStack[857676603 * stack.intStackPointer];
        int dy = stack.intStack[stack.intStackPointer * 857676603 + 1];
        int sx = stack.intStack[857676603 * stack.intStackPointer + 2];
        int sy = stack.intStack[857676603 * stack.intStackPointer + 3];
        LocationKey.enqueueSpawn(dx, dy, sx, sy, false, 256, (short) 9679);
    }

    public static void drawClippedRect(int cx, int cy, int w, int h, int value, int i) {
        // Equal radii take the circle routine and skip the viewport test.
        if (h == w) {
            CircleRasterizer.fillCircleBoundedAlt(cx, cy, w, value);
            return;
        }

        // The fast fill runs only when the whole box lies inside the viewport; for example, cx 100
        // with w 20 needs viewX <= 80 and 120 <= viewWidth. Otherwise the clipped outline path
        // runs.
        if (cx - w >= -1248708897 * ViewportClip.viewX && cx + w <= 1149829487 * ViewportClip.viewWidth
                && cy - h >= ViewportClip.viewY * -1333276025 && cy + h <= 467742559 * ViewportClip.viewHeight) {
            EllipseRasterizer.fillCircleRows(cx, cy, w, h, value);
        } else {
            EllipseRasterizer.drawCircleOutlineClipped(cx, cy, w, h, value);
        }
    }
}
