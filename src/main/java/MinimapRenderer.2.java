/**
 * Static-only minimap state and drawing; the constructor always throws, so there are no instances.
 * Most int fields here are kept in a multiplied form: every read multiplies by a fixed factor and
 * every write stores a premultiplied constant. An edit must change both sides together, or the
 * value read back is meaningless.
 */
public class MinimapRenderer extends LookupLoader {
    /**
     * A definition whose filterId is a key here is refused by isVisibleOnMap; blockedB does the
     * same, keyed by modelScaleZ.
     */
    public static LinkedNodeTable blockedA;
    /**
     * Load progress of the current region, read through its factor. loadMinimap moves it forward
     * one step per call. Draw and query methods treat a read of 100 or more as fully loaded, and
     * every reset method puts it back to 0.
     */
    public static int state;
    static int targetY;
    static int offsetY;
    static boolean locsEnabled;
    public static LinkedNodeTable blockedB;
    static int targetX;
    /**
     * When true, loadMinimap skips centring on the player and uses the stored target. It is
     * cleared as soon as the target is used.
     */
    static boolean keepTarget;
    /**
     * Scratch array that the text splitter fills. Every label method reuses it, so its lines are
     * valid only until the next split, and these methods must not run concurrently.
     */
    static String[] labelLines;
    static int selectedSetting = -1405238001;
    static int targetTypeId;
    static int offsetX;
    static int highlightedId;
    /**
     * One shared iterator over locQueue. getNextLoc rewinds it to the start, while
     * getNextVisibleLoc continues from wherever it stands.
     */
    static BufferNodeIterator locIterator;
    /**
     * When set, the entity passes clear the hover list and then draw nothing, so nothing can be
     * hovered.
     */
    public static boolean disabled;
    /**
     * Remaining highlight pulses. One is used up each time the tick count runs down to zero.
     */
    static int pulseCount;

    static {
        // These starting values are the same reset values that the reset methods, clampCamera and
        // the tick methods write back, so they must stay in step.
        state = 0;
        offsetX = 1887964219;
        offsetY = 1785772765;
        locsEnabled = false;
        targetX = -1877343449;
        targetY = 2112153287;
        keepTarget = false;
        labelLines = new String[5];
        highlightedId = -909876099;
        targetTypeId = -1740804735;
        disabled = false;
        blockedA = new LinkedNodeTable(8);
        blockedB = new LinkedNodeTable(8);
        locIterator = new BufferNodeIterator(new LinkedQueue());
    }

    /**
     * When the stored setting is nonzero, records it and switches toolkit; when it is 0, resets
     * game state instead. Either way, it then stores the target that loadMinimap centres on at its
     * setup step. With keep set, the target wins over the player's position.
     */
    public static void setDestination(int typeId, int x, int y, boolean keep) {
        if (ClientState.preferences.settingsStore.getValue(681768959) != 0) {
            selectedSetting = ClientState.preferences.settingsStore.getValue(681768959) * 1405238001;
            ClientDebugConsole.switchToolkit(0, true, 249041061);
        } else {
            GameSession.resetGameState(false, 125118886);
        }
        targetX = 1877343449 * x;
        targetY = y * -2112153287;
        keepTarget = keep;
        applyDestination(typeId);
    }

    /**
     * Draws the whole region as an overview letterboxed to the map's aspect ratio, outlines the
     * current main view, and marks highlighted elements while pulses remain. Before loading
     * finishes it only clears the panel.
     */
    static final void drawMinimap(Renderer renderer, int mapX, int mapY, int mapW, int mapH) {
        renderer.r(mapX, mapY, mapW + mapX, mapY + mapH);
        // The whole panel is cleared first, so the margins left by the letterbox are filled too.
        renderer.fillRect(mapX, mapY, mapW, mapH, -16777216, 16711935);
        if (1463114403 * state >= 100) {
            // Height over width of the loaded map. Example: a 1280 by 640 map gives 0.5, so a 200
            // by 200 panel draws 200 by 100, and mapY then moves down by 50 to centre it.
            float aspect = (float) mapHeight / mapWidth;
            int drawW = mapW;
            int drawH = mapH;
            if (aspect < 1.0F) {
                drawH = (int) (mapW * aspect);
            } else {
                drawW = (int) (mapH / aspect);
            }
            mapX += (mapW - drawW) / 2;
            mapY += (mapH - drawH) / 2;
            // The rendered region is kept as a canvas and reused across frames. It is rebuilt only
            // when missing or when its extents no longer match the panel passed in, because
            // rendering the whole region is the expensive part.
            if (ChunkStore.cachedCanvas == null || ChunkStore.cachedCanvas.getClipMaxX() != mapW
                    || ChunkStore.cachedCanvas.getClipX() != mapH) {
                // The source rectangle runs from originY + mapHeight down to originY, so a larger
                // map y lands higher on screen.
                setClipRect(originX, originY + mapHeight, mapWidth + originX, originY, mapX, mapY, drawW + mapX,
                        mapY + drawH);
                prepareClip(renderer);
                ChunkStore.cachedCanvas = renderer.createCanvas(mapX, mapY, drawW, drawH, false);
            }
            ChunkStore.cachedCanvas.drawLineFast(mapX, mapY);
            // These four scale the main view's map-space rectangle, published by drawMinimapPanel,
            // into overview pixels. Example: drawW 200, mapWidth 1280 and a view 320 units wide
            // give viewW 50.
            int viewW = drawW * (-971614001 * ClientScriptOps.lastIntValue) / mapWidth;
            int viewH = MapViewHeight.viewHeight * 1612291669 * drawH / mapHeight;
            int viewX = mapX + drawW * (MapViewX.viewX * 762722959) / mapWidth;
            // Y is flipped the same way as the canvas: the view's lower map edge is measured up
            // from the bottom of the drawn area, then the height is taken off to reach the top.
            int viewY = mapY + drawH - drawH * (MapViewY.viewY * 1548023479) / mapHeight - viewH;
            // The colour depends on client mode. The rectangle is filled and then outlined with
            // that same colour.
            int viewColor = -1996554240;
            if (client.clientState2 == ClientMode.STATE_B) {
                viewColor = -1996488705;
            }
            renderer.B(viewX, viewY, viewW, viewH, viewColor, 1);
            renderer.drawRect(viewX, viewY, viewW, viewH, viewColor, 0);
            // Element marks appear only while a highlight pulse is running.
            if (pulseCount * -1762220545 > 0) {
                int alpha1;
                // The alpha is computed in two pieces split at 50 ticks. As the tick count falls,
                // each pulse brightens and then fades instead of ramping one way.
                if (DisplayConfig.expirationTicks * 957963267 > 50) {
                    alpha1 = 500 - 494849039 * DisplayConfig.expirationTicks;
                } else {
                    alpha1 = DisplayConfig.expirationTicks * 494849039;
                }
                // Walks every loaded element, not only those in the main view, because the
                // overview shows the whole region.
                for (MinimapEntity loc = (MinimapEntity) locQueue.first((byte) 98); loc
                        != null; loc = (MinimapEntity) locQueue.next((byte) -103)) {
                    NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, 630157657);
                    if (LocVisibility.isLocVisible(def, (byte) 1)) {
                        // An id match is checked before a type match, so an element matching both
                        // is marked only once.
                        if (highlightedId * 904186667 == 1446494363 * loc.scrollLimit) {
                            // A 4 by 4 square centred on the element. Y is flipped against
                            // mapHeight, as in the canvas.
                            int locX = loc.scrollY * 351628545 * drawW / mapWidth + mapX;
                            int locY = drawH * (mapHeight - -624425101 * loc.viewHeight) / mapHeight + mapY;
                            renderer.fillRect(locX - 2, locY - 2, 4, 4, alpha1 << 24 | 0xffff00, 16711935);
                        } else if (-1899549313 * targetTypeId != -1
                                && targetTypeId * -1899549313 == def.modelScaleZ * 251966041) {
                            // A type match counts only when a target type is set; -1 means none.
                            int locX = mapX + loc.scrollY * 351628545 * drawW / mapWidth;
                            int locY = mapY + (mapHeight - loc.viewHeight * -624425101) * drawH / mapHeight;
                            renderer.fillRect(locX - 2, locY - 2, 4, 4, alpha1 << 24 | 0xffff00, 16711935);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Loads the map in steps; state holds the load progress.
     */
    static final void loadMinimap(Renderer renderer, MinimapSurface surface) {
        // Does nothing without a current region. Each call performs one step and moves state
        // forward, so the caller keeps calling until loading completes. The progress bar in
        // drawMinimapPanel reads the same field.
        if (currentRegion != null) {
            Clock2.tick(1885332844);
            Clock2.tick(1172974634);
            // Below 10, the region archive is still being fetched. State shows a tenth of a size
            // figure from the shared store, and the call returns to retry next time. Once the
            // archive is present, caches are cleared. The next check is not an else, so setup then
            // runs in this same call.
            if (state * 1463114403 < 10) {
                if (!archiveStore.contains(currentRegion.name, -201987868)) {
                    state = ArchiveStore.sharedArchiveStore.getSize(currentRegion.name, -896434076)
                            / 10 * -1575278325;
                    return;
                }
                ChunkStore.clearCaches(-486666198);
                state = 1427085934;
            }
            if (state * 1463114403 == 10) {
                // Origin and far corner are rounded down to multiples of 64, and 64 is added back
                // so the last block is included. Example: minX 3205 and maxX 3390 give originX
                // 3200 and mapWidth 3328 - 3200 + 64 = 192.
                originX = -1712588903 * currentRegion.minX >> 6 << 6;
                originY = currentRegion.minY * 1632999157 >> 6 << 6;
                mapWidth = (currentRegion.maxX * -107280199 >> 6 << 6) - originX + 64;
                mapHeight = (currentRegion.maxY * -376034445 >> 6 << 6) - originY + 64;
                // The region writes three values into pos. Indexes 1 and 2 hold x and y; index 0
                // is not read here.
                int[] pos = new int[3];
                int playerX = -1;
                int playerY = -1;
                Vector3 worldPos = ClientUtils.localPlayer.getModelState().position;
                WorldCoordinate basePos = client.playerTracker.getPosition(1675949590);
                // The model position is shifted right by 9 and added to the tracker's base tile to
                // get the player's tile. Example: a model x of 5120 contributes 10.
                if (currentRegion.drawIntoWithFlag(ClientUtils.localPlayer.plane,
                        ((int) worldPos.x >> 9) + basePos.x * -858211123,
                        1080799807 * basePos.y + ((int) worldPos.z >> 9), pos, (byte) 1)) {
                    playerX = pos[1] - originX;
                    playerY = pos[2] - originY;
                }
                // Centring order: the player when inside the map and no target is kept; otherwise
                // a stored target; otherwise the region's default centre.
                if (!keepTarget && playerX >= 0 && playerX < mapWidth && playerY >= 0 && playerY < mapHeight) {
                    // Jitter of -5 to 4 on each axis, since (int)(random * 10) is 0 to 9.
                    playerX += (int) (Math.random() * 10.0) - 5;
                    playerY += (int) (Math.random() * 10.0) - 5;
                    IntFormatter.cameraX = -1477109655 * playerX;
                    ViewportClip.viewDepth = playerY * -639580537;
                } else if (-1 != 543343465 * targetX && -671218423 * targetY != -1) {
                    currentRegion.drawAt(543343465 * targetX, -671218423 * targetY, pos, 2132085425);
                    if (pos != null) {
                        IntFormatter.cameraX = (pos[1] - originX) * -1477109655;
                        ViewportClip.viewDepth = (pos[2] - originY) * -639580537;
                    }
                    targetY = 2112153287;
                    targetX = -1877343449;
                    keepTarget = false;
                } else {
                    // defaultCenter packs x into bits 14 to 27 and y into bits 0 to 13. Example: a
                    // packed (3200 << 14) | 3400 yields x 3200 and y 3400.
                    currentRegion.drawAt(currentRegion.defaultCenter * -611839823 >> 14 & 0x3fff,
                            currentRegion.defaultCenter * -611839823 & 0x3fff, pos, 1976656153);
                    IntFormatter.cameraX = -1477109655 * (pos[1] - originX);
                    ViewportClip.viewDepth = -639580537 * (pos[2] - originY);
                }
                // Zoom follows the region's percentage: 37, 50, 75, 100 and 200 map to 3, 4, 6, 8
                // and 16, and anything else falls back to 8. getZoomPercent and setZoom use the
                // same table. Setting zoomTarget as well keeps tickMinimap from easing right after
                // load.
                if (currentRegion.opacity * 298840947 == 37) {
                    zoom = 3.0F;
                    zoomTarget = 3.0F;
                } else if (50 == 298840947 * currentRegion.opacity) {
                    zoom = 4.0F;
                    zoomTarget = 4.0F;
                } else if (298840947 * currentRegion.opacity == 75) {
                    zoom = 6.0F;
                    zoomTarget = 6.0F;
                } else if (currentRegion.opacity * 298840947 == 100) {
                    zoom = 8.0F;
                    zoomTarget = 8.0F;
                } else if (298840947 * currentRegion.opacity == 200) {
                    zoom = 16.0F;
                    zoomTarget = 16.0F;
                } else {
                    zoom = 8.0F;
                    zoomTarget = 8.0F;
                }
                // Half the integer zoom: zoom 8 gives 4 and zoom 3 gives 1. The chunk grid is
                // rebuilt wherever the radius may change.
                chunkRadius = (int) zoom >> 1;
                chunkData = CameraState.createChunkGrid(chunkRadius, 1900732111);
                EffectEntry.clampZoomLimits((byte) -66);
                resetLocs();
                MinimapLocList.visibleLocs = new LinkedQueue();
                // Random walk of -2 to 2 per load, kept within -8 to 8.
                tiltX += (int) (Math.random() * 5.0) - 2;
                if (tiltX < -8) {
                    tiltX = -8;
                }
                if (tiltX > 8) {
                    tiltX = 8;
                }
                // The same walk for tiltY, kept within -16 to 16.
                tiltY += (int) (Math.random() * 5.0) - 2;
                if (tiltY < -16) {
                    tiltY = -16;
                }
                if (tiltY > 16) {
                    tiltY = 16;
                }
                // tiltX keeps only its upper bits: 7 gives 1 << 10 = 1024, and -8 gives -2 << 10 =
                // -2048. tiltY is halved, so 16 gives 8.
                loadLocs(surface, tiltX >> 2 << 10, tiltY >> 1);
                // Caches grow to their loaded sizes here. Every reset method shrinks them back, so
                // the two sets of sizes belong together.
                npcDefinitions.resize(1024, 256, -102503248);
                minimapBuffer.resize(256, 256, (byte) 62);
                tileCache.setCapacity(4096, -160267837);
                TextureHolder.textures.setSize(256, (short) -189);
                state = -1440795428;
            } else if (state * 1463114403 == 20) {
                NewsLoader.pollPendingRequests(true, -1646906753);
                drawLocQueue(renderer, tiltX, tiltY);
                state = -27418988;
                NewsLoader.pollPendingRequests(true, -1843458339);
                BufferPool.clearLongBuffers(1183883079);
            } else if (state * 1463114403 == 60) {
                // Static elements are optional. With no archive, an empty holder is used. If the
                // archive exists but is not cached yet, the step returns and is retried.
                if (archiveStore.exists(currentRegion.name + "_staticelements", -1188974081)) {
                    if (!archiveStore.contains(currentRegion.name + "_staticelements", 1530787102)) {
                        return;
                    }
                    staticElements = FieldDefinition.loadFromArchive(archiveStore,
                            currentRegion.name + "_staticelements", client.members, (byte) 60);
                } else {
                    staticElements = new ScriptHelper(0);
                }
                loadStaticElements();
                state = 1399666946;
                NewsLoader.pollPendingRequests(true, -1369100232);
                BufferPool.clearLongBuffers(49383118);
            } else if (state * 1463114403 == 70) {
                TinyFontHolder.font11 = new ClientContext(renderer, 11, true, ConsoleManager.canvas);
                state = 968799267;
                NewsLoader.pollPendingRequests(true, -1869357967);
                BufferPool.clearLongBuffers(-559324217);
            } else if (1463114403 * state == 73) {
                SmallFontHolder.font12 = new ClientContext(renderer, 12, true, ConsoleManager.canvas);
                state = 537931588;
                NewsLoader.pollPendingRequests(true, -1364522179);
                BufferPool.clearLongBuffers(924109120);
            } else if (1463114403 * state == 76) {
                EffectEntry.font14 = new ClientContext(renderer, 14, true, ConsoleManager.canvas);
                state = 107063909;
                NewsLoader.pollPendingRequests(true, -2005646008);
                BufferPool.clearLongBuffers(-903985960);
            } else if (1463114403 * state == 79) {
                CacheIndexTable.font17 = new ClientContext(renderer, 17, true, ConsoleManager.canvas);
                state = -323803770;
                NewsLoader.pollPendingRequests(true, -1497375712);
                BufferPool.clearLongBuffers(-28265495);
            } else if (82 == 1463114403 * state) {
                DefinitionLoader3.font19 = new ClientContext(renderer, 19, true, ConsoleManager.canvas);
                state = -754671449;
                NewsLoader.pollPendingRequests(true, -1223791344);
                BufferPool.clearLongBuffers(1304642562);
            } else if (1463114403 * state == 85) {
                WorldEntity.font22 = new ClientContext(renderer, 22, true, ConsoleManager.canvas);
                state = -1185539128;
                NewsLoader.pollPendingRequests(true, -1934188532);
                BufferPool.clearLongBuffers(1303896347);
            } else if (88 == state * 1463114403) {
                ConfigLoader.font26 = new ClientContext(renderer, 26, true, ConsoleManager.canvas);
                state = -1616406807;
                NewsLoader.pollPendingRequests(true, -1224149123);
                BufferPool.clearLongBuffers(-447920017);
            } else {
                NetworkConnection.font30 = new ClientContext(renderer, 30, true, ConsoleManager.canvas);
                state = 1385957452;
                NewsLoader.pollPendingRequests(true, -2015665596);
                BufferPool.clearLongBuffers(1746468985);
                System.gc();
            }
        }
    }

    /**
     * Rebuilds this frame's hover list from the given elements. The list is cleared before the
     * disabled check, so a disabled map leaves nothing to hover. Elements whose type is hidden are
     * skipped.
     */
    static void updateVisibleEntities(Renderer renderer, LinkedQueue locs, int tx, int ty) {
        MinimapLocList.visibleLocs.clear((byte) -41);
        if (!disabled) {
            for (MinimapEntity loc = (MinimapEntity) locs.first((byte) 21); loc != null; loc = (MinimapEntity) locs.next((byte) -65)) {
                NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, 35157660);
                if (LocVisibility.isLocVisible(def, (byte) 1)) {
                    boolean drawn = ElementBounds.clipAndDraw(renderer, loc, def, tx, ty, -1335773772);
                    if (drawn) {
                        LocLabelDrawer.draw(renderer, loc, def, 2014601502);
                    }
                }
            }
            return;
        }
    }


    /**
     * Drops the loaded region and everything built from it, so the next loadMinimap call starts
     * from the beginning. With saveSetting and a region loaded, its id is kept for
     * flushPendingSetting; otherwise any pending id is cleared.
     */
    public static void resetMinimap(boolean saveSetting) {
        if (saveSetting && currentRegion != null) {
            PendingWorldMap.pendingRegionId = currentRegion.regionId * -852600079;
        } else {
            PendingWorldMap.pendingRegionId = 617195105;
        }
        // Hover list, static elements, canvas and the eight fonts are released. getFontForSize
        // returns null until a new load rebuilds them.
        currentRegion = null;
        MinimapLocList.visibleLocs = null;
        state = 0;
        MapSelection.currentLoc = null;
        clearLocs();
        locQueue.clear((byte) 52);
        staticElements = null;
        ChunkStore.cachedCanvas = null;
        offsetX = 1887964219;
        offsetY = 1785772765;
        TinyFontHolder.font11 = null;
        SmallFontHolder.font12 = null;
        EffectEntry.font14 = null;
        CacheIndexTable.font17 = null;
        DefinitionLoader3.font19 = null;
        WorldEntity.font22 = null;
        ConfigLoader.font26 = null;
        NetworkConnection.font30 = null;
        // Caches shrink from their load sizes to small ones. Each is null-checked except the
        // texture holder.
        if (npcDefinitions != null) {
            npcDefinitions.clear(-1985010668);
            npcDefinitions.resize(128, 64, -1506563731);
        }
        if (minimapBuffer != null) {
            minimapBuffer.resize(64, 64, (byte) 52);
        }
        if (tileCache != null) {
            tileCache.setCapacity(256, -160267837);
        }
        TextureHolder.textures.setSize(64, (short) 16844);
    }


    /**
     * Percentage for zoomTarget, the inverse of the table in loadMinimap and setZoom. It reports
     * the destination, not the zoom part-way through an ease. Any value other than 3, 4, 6 or 8
     * reads as 200.
     */
    public static int getZoomPercent() {
        if (zoomTarget == 3.0) {
            return 37;
        }
        if (4.0 == zoomTarget) {
            return 50;
        }
        if (zoomTarget == 6.0) {
            return 75;
        }
        if (8.0 == zoomTarget) {
            return 100;
        }
        return 200;
    }

    /**
     * Same as resetMinimap.
     */
    public static void resetMinimapView(boolean saveSetting) {
        if (saveSetting && currentRegion != null) {
            PendingWorldMap.pendingRegionId = currentRegion.regionId * -852600079;
        } else {
            PendingWorldMap.pendingRegionId = 617195105;
        }
        currentRegion = null;
        MinimapLocList.visibleLocs = null;
        state = 0;
        MapSelection.currentLoc = null;
        clearLocs();
        locQueue.clear((byte) -72);
        staticElements = null;
        ChunkStore.cachedCanvas = null;
        offsetX = 1887964219;
        offsetY = 1785772765;
        TinyFontHolder.font11 = null;
        SmallFontHolder.font12 = null;
        EffectEntry.font14 = null;
        CacheIndexTable.font17 = null;
        DefinitionLoader3.font19 = null;
        WorldEntity.font22 = null;
        ConfigLoader.font26 = null;
        NetworkConnection.font30 = null;
        if (npcDefinitions != null) {
            npcDefinitions.clear(-1851547980);
            npcDefinitions.resize(128, 64, -14313036);
        }
        if (minimapBuffer != null) {
            minimapBuffer.resize(64, 64, (byte) 75);
        }
        if (tileCache != null) {
            tileCache.setCapacity(256, -160267837);
        }
        TextureHolder.textures.setSize(64, (short) -14247);
    }

    /**
     * Empties both hide tables, so isVisibleOnMap no longer rejects anything through them.
     */
    static void clearHiddenEntries() {
        blockedA.clear((byte) 0);
        blockedB.clear((byte) 0);
    }

    /**
     * Same as clearHiddenEntries.
     */
    static void clearHiddenCache() {
        blockedA.clear((byte) 0);
        blockedB.clear((byte) 0);
    }

    /**
     * Draws the main map view. Until loading finishes, it shows the loading screen and a progress
     * bar. After that, it draws the view around the camera and publishes that view's rectangle for
     * the overview.
     */
    static void drawMinimapPanel(Renderer renderer, MinimapSurface surface, int x, int y, int width, int height) {
        if (1463114403 * state < 100) {
            LoadingScreen.draw(renderer, surface, -1539872707);
        }
        renderer.r(x, y, x + width, height + y);
        if (state * 1463114403 < 100) {
            int textOffset = 20;
            int centerX = width / 2 + x;
            // The frame is 34 pixels tall and its top sits 38 above the panel centre. The text is
            // drawn 20 below the frame top.
            int barY = y + height / 2 - 18 - textOffset;
            renderer.B(x, y, width, height, -16777216, 0);
            renderer.drawRect(centerX - 152, barY, 304, 34,
                    client.colorA[client.colorIndex * -1675017237].getRGB(), 0);
            // The fill starts 2 pixels inside the 304-wide frame and grows with state.
            renderer.B(centerX - 150, 2 + barY, state * 94375913, 30,
                    client.colorB[-1675017237 * client.colorIndex].getRGB(), 0);
            TextDrawer.font.drawCentered(TextLoader.fontLoader.load(TextSettings.fontDesc, -588802873),
                    centerX, barY + textOffset, client.colorC[client.colorIndex * -1675017237].getRGB(), -1,
                    1580575276);
        } else {
            // Half the view extent in map units is the panel size over zoom. Example: width 512 at
            // zoom 8 gives 64, so the view spans cameraX - 64 to cameraX + 64. The y corners swap
            // sign because map y grows upward.
            int cornerX = -1828063271 * IntFormatter.cameraX - (int) (width / zoom);
            int cornerY = 566042423 * ViewportClip.viewDepth + (int) (height / zoom);
            int cornerX2 = -1828063271 * IntFormatter.cameraX + (int) (width / zoom);
            int cornerY2 = ViewportClip.viewDepth * 566042423 - (int) (height / zoom);
            // These four feed drawMinimap's view rectangle. Width and height are twice the half
            // extents.
            MapViewX.viewX = 1354212463 * (IntFormatter.cameraX * -1828063271 - (int) (width / zoom));
            MapViewY.viewY = (566042423 * ViewportClip.viewDepth - (int) (height / zoom)) * 659801863;
            ClientScriptOps.lastIntValue = -165171665 * (int) (width * 2 / zoom);
            MapViewHeight.viewHeight = -334598403 * (int) (height * 2 / zoom);
            // The clip is one pixel taller than the panel.
            setClipRect(originX + cornerX, originY + cornerY, cornerX2 + originX, cornerY2 + originY, x, y,
                    x + width, y + height + 1);
            prepareClip(renderer);
            LinkedQueue buffers = buildLocQueue(renderer);
            MapElementDrawer.drawElements(renderer, buffers, 0, 0, -759272195);
            // The pulse countdown also runs here, so it advances on every drawn frame as well as
            // on every tick.
            if (pulseCount * -1762220545 > 0) {
                DisplayConfig.expirationTicks -= 187510443;
                if (DisplayConfig.expirationTicks * 957963267 == 0) {
                    pulseCount -= -1654302209;
                    DisplayConfig.expirationTicks = -544758436;
                }
            }
            // The debug readout is stacked upward from the bottom-right corner, 15 pixels per
            // line.
            if (client.showDebug) {
                int textX = x + width - 5;
                int textY = height + y - 8;
                DebugOverlay.font.drawText("Fps:" + -661633915 * GameShell.measuredFrameRate, textX, textY,
                        16776960, -1, -868130851);
                textY -= 15;
                Runtime rt = Runtime.getRuntime();
                // Used heap in KB. Above 65536, which is 64 MB, the text switches to the second
                // colour.
                int memKB = (int) ((rt.totalMemory() - rt.freeMemory()) / 1024L);
                int col = 16776960;
                if (memKB > 65536) {
                    col = 16711680;
                }
                DebugOverlay.font.drawText("Mem:" + memKB + "k", textX, textY, col, -1, -335985738);
                textY -= 15;
            }
        }
    }

    /**
     * Same as drawMinimapPanel, with the panel size named drawW and drawH.
     */
    static void drawMinimapPanelSized(Renderer renderer, MinimapSurface surface, int x, int y, int drawW, int drawH) {
        if (1463114403 * state < 100) {
            LoadingScreen.draw(renderer, surface, -1539872707);
        }
        renderer.r(x, y, x + drawW, drawH + y);
        if (state * 1463114403 < 100) {
            int textOffset = 20;
            int centerX = drawW / 2 + x;
            int barY = y + drawH / 2 - 18 - textOffset;
            renderer.B(x, y, drawW, drawH, -16777216, 0);
            renderer.drawRect(centerX - 152, barY, 304, 34,
                    client.colorA[client.colorIndex * -1675017237].getRGB(), 0);
            renderer.B(centerX - 150, 2 + barY, state * 94375913, 30,
                    client.colorB[-1675017237 * client.colorIndex].getRGB(), 0);
            TextDrawer.font.drawCentered(TextLoader.fontLoader.load(TextSettings.fontDesc, -588802873),
                    centerX, barY + textOffset, client.colorC[client.colorIndex * -1675017237].getRGB(), -1,
                    1342447929);
        } else {
            int cornerX = -1828063271 * IntFormatter.cameraX - (int) (drawW / zoom);
            int cornerY = 566042423 * ViewportClip.viewDepth + (int) (drawH / zoom);
            int cornerX2 = -1828063271 * IntFormatter.cameraX + (int) (drawW / zoom);
            int cornerY2 = ViewportClip.viewDepth * 566042423 - (int) (drawH / zoom);
            MapViewX.viewX = 1354212463 * (IntFormatter.cameraX * -1828063271 - (int) (drawW / zoom));
            MapViewY.viewY = (566042423 * ViewportClip.viewDepth - (int) (drawH / zoom)) * 659801863;
            ClientScriptOps.lastIntValue = -165171665 * (int) (drawW * 2 / zoom);
            MapViewHeight.viewHeight = -334598403 * (int) (drawH * 2 / zoom);
            setClipRect(originX + cornerX, originY + cornerY, cornerX2 + originX, cornerY2 + originY, x, y,
                    x + drawW, y + drawH + 1);
            prepareClip(renderer);
            LinkedQueue buffers = buildLocQueue(renderer);
            MapElementDrawer.drawElements(renderer, buffers, 0, 0, -804835375);
            if (pulseCount * -1762220545 > 0) {
                DisplayConfig.expirationTicks -= 187510443;
                if (DisplayConfig.expirationTicks * 957963267 == 0) {
                    pulseCount -= -1654302209;
                    DisplayConfig.expirationTicks = -544758436;
                }
            }
            if (client.showDebug) {
                int textX = x + drawW - 5;
                int textY = drawH + y - 8;
                DebugOverlay.font.drawText("Fps:" + -661633915 * GameShell.measuredFrameRate, textX, textY,
                        16776960, -1, 516947363);
                textY -= 15;
                Runtime rt = Runtime.getRuntime();
                int memKB = (int) ((rt.totalMemory() - rt.freeMemory()) / 1024L);
                int col = 16776960;
                if (memKB > 65536) {
                    col = 16711680;
                }
                DebugOverlay.font.drawText("Mem:" + memKB + "k", textX, textY, col, -1, -1899596436);
                textY -= 15;
            }
        }
    }


    /**
     * Rewinds the shared iterator to the start of locQueue. Returns the first element if its type
     * is visible and its variable conditions hold; otherwise returns the fallback entity. Returns
     * null when the queue is empty or missing.
     */
    public static MinimapEntity getNextLoc() {
        if (locQueue != null && locIterator != null) {
            locIterator.attachList(locQueue, (byte) 108);
            MinimapEntity loc = (MinimapEntity) locIterator.nextBufferFromStart(1230303079);
            if (loc == null) {
                return null;
            }
            NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, -956607616);
            if (def != null && def.visible && def.meetsVarConditions(varProvider, 1574674582)) {
                return loc;
            }
            return EntityFallback.getFallback((byte) 86);
        }
        return null;
    }

    /**
     * Same as updateVisibleEntities.
     */
    static void drawLocEntitiesAt(Renderer renderer, LinkedQueue locs, int tx, int ty) {
        MinimapLocList.visibleLocs.clear((byte) 50);
        if (!disabled) {
            for (MinimapEntity loc = (MinimapEntity) locs.first((byte) 82); loc != null; loc = (MinimapEntity) locs.next((byte) -22)) {
                NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, -1456960456);
                if (LocVisibility.isLocVisible(def, (byte) 1)) {
                    boolean drawn = ElementBounds.clipAndDraw(renderer, loc, def, tx, ty, -1073823914);
                    if (drawn) {
                        LocLabelDrawer.draw(renderer, loc, def, 1275475012);
                    }
                }
            }
            return;
        }
    }

    /**
     * Same as updateVisibleEntities.
     */
    static void drawLocEntitiesB(Renderer renderer, LinkedQueue locs, int tx, int ty) {
        MinimapLocList.visibleLocs.clear((byte) 103);
        if (!disabled) {
            for (MinimapEntity loc = (MinimapEntity) locs.first((byte) 21); loc != null; loc = (MinimapEntity) locs.next((byte) -93)) {
                NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, 1306734476);
                if (LocVisibility.isLocVisible(def, (byte) 1)) {
                    boolean drawn = ElementBounds.clipAndDraw(renderer, loc, def, tx, ty, -1781024522);
                    if (drawn) {
                        LocLabelDrawer.draw(renderer, loc, def, 1035808526);
                    }
                }
            }
            return;
        }
    }

    /**
     * Same as drawLocText.
     */
    static void drawLocLabelsOffsetB(Renderer renderer, MinimapEntity loc, NpcDefinition def, int lineCount,
            int centerX, int textY, int textW, ClientContext font) {
        int boxX = centerX - textW / 2 - 5;
        int boxY = 2 + textY;
        if (-1905345365 * def.renderPriority != 0) {
            renderer.fillRect(boxX, boxY, textW + 10, textY + lineCount * font.getLineHeight() - boxY + 1,
                    def.renderPriority * -1905345365, 16711935);
        }
        if (def.minimapIconId * -1615768473 != 0) {
            renderer.drawRectAlt(boxX, boxY, 10 + textW, textY + lineCount * font.getLineHeight() - boxY + 1,
                    -1615768473 * def.minimapIconId, (byte) 96);
        }
        int textCol = 504582779 * def.modelScaleX;
        if (loc.isActive && -269008233 * def.modelScaleY != -1) {
            textCol = def.modelScaleY * -269008233;
        }
        for (int i = 0; i < lineCount; i++) {
            String s = labelLines[i];
            if (i < lineCount - 1) {
                s = s.substring(0, s.length() - 4);
            }
            font.drawString(renderer, s, centerX, textY, textCol, true);
            textY += font.getLineHeight();
        }
    }


    /**
     * Stores a target relative to the map origin, which the tick methods ease the camera toward.
     * The ease runs only while both offsets are set.
     */
    public static void setScrollTarget(int x, int y) {
        offsetX = (x - originX) * -1887964219;
        offsetY = (y - originY) * -1785772765;
    }

    /**
     * Same as setScrollTarget.
     */
    public static void setScrollTargetB(int x, int y) {
        offsetX = (x - originX) * -1887964219;
        offsetY = (y - originY) * -1785772765;
    }


    /**
     * Same as updateVisibleEntities.
     */
    static void drawLocEntitiesC(Renderer renderer, LinkedQueue locs, int tx, int ty) {
        MinimapLocList.visibleLocs.clear((byte) 49);
        if (!disabled) {
            for (MinimapEntity loc = (MinimapEntity) locs.first((byte) 111); loc
                    != null; loc = (MinimapEntity) locs.next((byte) -30)) {
                NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, -1437793657);
                if (LocVisibility.isLocVisible(def, (byte) 1)) {
                    boolean drawn = ElementBounds.clipAndDraw(renderer, loc, def, tx, ty, -566292077);
                    if (drawn) {
                        LocLabelDrawer.draw(renderer, loc, def, 767005802);
                    }
                }
            }
            return;
        }
    }


    /**
     * Keeps the camera within 0 to mapWidth and 0 to mapHeight. Any clamp also cancels a pending
     * scroll target, so easing cannot push the camera back out.
     */
    static void clampCamera() {
        if (-1828063271 * IntFormatter.cameraX < 0) {
            IntFormatter.cameraX = 0;
            offsetX = 1887964219;
            offsetY = 1785772765;
        }
        if (IntFormatter.cameraX * -1828063271 > mapWidth) {
            IntFormatter.cameraX = mapWidth * -1477109655;
            offsetX = 1887964219;
            offsetY = 1785772765;
        }
        if (ViewportClip.viewDepth * 566042423 < 0) {
            ViewportClip.viewDepth = 0;
            offsetX = 1887964219;
            offsetY = 1785772765;
        }
        if (ViewportClip.viewDepth * 566042423 > mapHeight) {
            ViewportClip.viewDepth = mapHeight * -639580537;
            offsetX = 1887964219;
            offsetY = 1785772765;
        }
    }


    /**
     * -1 means nothing is pending. The id is flushed once and the slot cleared, so a second call
     * does nothing.
     */
    public static void flushPendingSetting() {
        if (-1787919777 * PendingWorldMap.pendingRegionId != -1) {
            SettingsHelper.flush(PendingWorldMap.pendingRegionId * -1787919777, -1, -1, false, -1400180617);
            PendingWorldMap.pendingRegionId = 617195105;
        }
    }

    /**
     * Same as drawLocText.
     */
    static void drawLocTextC(Renderer renderer, MinimapEntity loc, NpcDefinition def, int lineCount, int centerX,
            int textY, int textW, ClientContext font) {
        int boxX = centerX - textW / 2 - 5;
        int boxY = 2 + textY;
        if (-1905345365 * def.renderPriority != 0) {
            renderer.fillRect(boxX, boxY, textW + 10, textY + lineCount * font.getLineHeight() - boxY + 1,
                    def.renderPriority * -1905345365, 16711935);
        }
        if (def.minimapIconId * -1615768473 != 0) {
            renderer.drawRectAlt(boxX, boxY, 10 + textW, textY + lineCount * font.getLineHeight() - boxY + 1,
                    -1615768473 * def.minimapIconId, (byte) 45);
        }
        int textCol = 504582779 * def.modelScaleX;
        if (loc.isActive && -269008233 * def.modelScaleY != -1) {
            textCol = def.modelScaleY * -269008233;
        }
        for (int i = 0; i < lineCount; i++) {
            String s = labelLines[i];
            if (i < lineCount - 1) {
                s = s.substring(0, s.length() - 4);
            }
            font.drawString(renderer, s, centerX, textY, textCol, true);
            textY += font.getLineHeight();
        }
    }

    /**
     * Same as getZoomPercent.
     */
    public static int getZoomPercentB() {
        if (zoomTarget == 3.0) {
            return 37;
        }
        if (4.0 == zoomTarget) {
            return 50;
        }
        if (zoomTarget == 6.0) {
            return 75;
        }
        if (8.0 == zoomTarget) {
            return 100;
        }
        return 200;
    }

    /**
     * Same as drawMinimap.
     */
    static final void drawMinimapB(Renderer renderer, int mapX, int mapY, int mapW, int mapH) {
        renderer.r(mapX, mapY, mapW + mapX, mapY + mapH);
        renderer.fillRect(mapX, mapY, mapW, mapH, -16777216, 16711935);
        if (1463114403 * state >= 100) {
            float aspect = (float) mapHeight / mapWidth;
            int drawW = mapW;
            int drawH = mapH;
            if (aspect < 1.0F) {
                drawH = (int) (mapW * aspect);
            } else {
                drawW = (int) (mapH / aspect);
            }
            mapX += (mapW - drawW) / 2;
            mapY += (mapH - drawH) / 2;
            if (ChunkStore.cachedCanvas == null || ChunkStore.cachedCanvas.getClipMaxX() != mapW
                    || ChunkStore.cachedCanvas.getClipX() != mapH) {
                setClipRect(originX, originY + mapHeight, mapWidth + originX, originY, mapX, mapY, drawW + mapX,
                        mapY + drawH);
                prepareClip(renderer);
                ChunkStore.cachedCanvas = renderer.createCanvas(mapX, mapY, drawW, drawH, false);
            }
            ChunkStore.cachedCanvas.drawLineFast(mapX, mapY);
            int viewW = drawW * (-971614001 * ClientScriptOps.lastIntValue) / mapWidth;
            int viewH = MapViewHeight.viewHeight * 1612291669 * drawH / mapHeight;
            int viewX = mapX + drawW * (MapViewX.viewX * 762722959) / mapWidth;
            int viewY = mapY + drawH - drawH * (MapViewY.viewY * 1548023479) / mapHeight - viewH;
            int viewColor = -1996554240;
            if (client.clientState2 == ClientMode.STATE_B) {
                viewColor = -1996488705;
            }
            renderer.B(viewX, viewY, viewW, viewH, viewColor, 1);
            renderer.drawRect(viewX, viewY, viewW, viewH, viewColor, 0);
            if (pulseCount * -1762220545 > 0) {
                int alpha1;
                if (DisplayConfig.expirationTicks * 957963267 > 50) {
                    alpha1 = 500 - 494849039 * DisplayConfig.expirationTicks;
                } else {
                    alpha1 = DisplayConfig.expirationTicks * 494849039;
                }
                for (MinimapEntity loc = (MinimapEntity) locQueue.first((byte) 15); loc
                        != null; loc = (MinimapEntity) locQueue.next((byte) 2)) {
                    NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, -1472879908);
                    if (LocVisibility.isLocVisible(def, (byte) 1)) {
                        if (highlightedId * 904186667 == 1446494363 * loc.scrollLimit) {
                            int locX = loc.scrollY * 351628545 * drawW / mapWidth + mapX;
                            int locY = drawH * (mapHeight - -624425101 * loc.viewHeight) / mapHeight
                                    + mapY;
                            renderer.fillRect(locX - 2, locY - 2, 4, 4, alpha1 << 24 | 0xffff00, 16711935);
                        } else if (-1899549313 * targetTypeId != -1
                                && targetTypeId * -1899549313 == def.modelScaleZ * 251966041) {
                            int locX = mapX + loc.scrollY * 351628545 * drawW / mapWidth;
                            int locY = mapY
                                    + (mapHeight - loc.viewHeight * -624425101) * drawH / mapHeight;
                            renderer.fillRect(locX - 2, locY - 2, 4, 4, alpha1 << 24 | 0xffff00, 16711935);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Same as drawMinimap.
     */
    static final void drawMinimapC(Renderer renderer, int mapX, int mapY, int mapW, int mapH) {
        renderer.r(mapX, mapY, mapW + mapX, mapY + mapH);
        renderer.fillRect(mapX, mapY, mapW, mapH, -16777216, 16711935);
        if (1463114403 * state >= 100) {
            float aspect = (float) mapHeight / mapWidth;
            int drawW = mapW;
            int drawH = mapH;
            if (aspect < 1.0F) {
                drawH = (int) (mapW * aspect);
            } else {
                drawW = (int) (mapH / aspect);
            }
            mapX += (mapW - drawW) / 2;
            mapY += (mapH - drawH) / 2;
            if (ChunkStore.cachedCanvas == null || ChunkStore.cachedCanvas.getClipMaxX() != mapW
                    || ChunkStore.cachedCanvas.getClipX() != mapH) {
                setClipRect(originX, originY + mapHeight, mapWidth + originX, originY, mapX, mapY, drawW + mapX,
                        mapY + drawH);
                prepareClip(renderer);
                ChunkStore.cachedCanvas = renderer.createCanvas(mapX, mapY, drawW, drawH, false);
            }
            ChunkStore.cachedCanvas.drawLineFast(mapX, mapY);
            int viewW = drawW * (-971614001 * ClientScriptOps.lastIntValue) / mapWidth;
            int viewH = MapViewHeight.viewHeight * 1612291669 * drawH / mapHeight;
            int viewX = mapX + drawW * (MapViewX.viewX * 762722959) / mapWidth;
            int viewY = mapY + drawH - drawH * (MapViewY.viewY * 1548023479) / mapHeight - viewH;
            int viewColor = -1996554240;
            if (client.clientState2 == ClientMode.STATE_B) {
                viewColor = -1996488705;
            }
            renderer.B(viewX, viewY, viewW, viewH, viewColor, 1);
            renderer.drawRect(viewX, viewY, viewW, viewH, viewColor, 0);
            if (pulseCount * -1762220545 > 0) {
                int alpha1;
                if (DisplayConfig.expirationTicks * 957963267 > 50) {
                    alpha1 = 500 - 494849039 * DisplayConfig.expirationTicks;
                } else {
                    alpha1 = DisplayConfig.expirationTicks * 494849039;
                }
                for (MinimapEntity loc = (MinimapEntity) locQueue.first((byte) 88); loc
                        != null; loc = (MinimapEntity) locQueue.next((byte) 39)) {
                    NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, 916386776);
                    if (LocVisibility.isLocVisible(def, (byte) 1)) {
                        if (highlightedId * 904186667 == 1446494363 * loc.scrollLimit) {
                            int locX = loc.scrollY * 351628545 * drawW / mapWidth + mapX;
                            int locY = drawH * (mapHeight - -624425101 * loc.viewHeight) / mapHeight
                                    + mapY;
                            renderer.fillRect(locX - 2, locY - 2, 4, 4, alpha1 << 24 | 0xffff00, 16711935);
                        } else if (-1899549313 * targetTypeId != -1
                                && targetTypeId * -1899549313 == def.modelScaleZ * 251966041) {
                            int locX = mapX + loc.scrollY * 351628545 * drawW / mapWidth;
                            int locY = mapY
                                    + (mapHeight - loc.viewHeight * -624425101) * drawH / mapHeight;
                            renderer.fillRect(locX - 2, locY - 2, 4, 4, alpha1 << 24 | 0xffff00, 16711935);
                        }
                    }
                }
                return;
            }
        }
    }

    public static MinimapRegion getCurrentRegion() {
        return currentRegion;
    }

    /**
     * Starts a highlight by type. The id highlight is reset, and the pulse and tick counts are
     * loaded. The tick methods reset both ids once the pulses run out.
     */
    public static void setHighlight(int typeId) {
        highlightedId = -909876099;
        targetTypeId = 1740804735 * typeId;
        pulseCount = -667939331;
        DisplayConfig.expirationTicks = 1571175116;
    }

    /**
     * Eases zoom and scroll towards their targets and handles hovering over elements.
     */
    static final void tickMinimap(int mouseX, int mouseY) {
        // Zoom moves by 1/30 of its current value per tick and stops exactly on the target.
        // Example: going from 3 to 4 takes 9 ticks, since 3 * (31/30)^9 is about 4.03.
        if (zoom < zoomTarget) {
            zoom = (float) (zoom + zoom / 30.0);
            if (zoom > zoomTarget) {
                zoom = zoomTarget;
            }
            EffectEntry.clampZoomLimits((byte) -21);
            chunkRadius = (int) zoom >> 1;
            chunkData = CameraState.createChunkGrid(chunkRadius, 1900732111);
        } else if (zoom > zoomTarget) {
            zoom = (float) (zoom - zoom / 30.0);
            if (zoom < zoomTarget) {
                zoom = zoomTarget;
            }
            EffectEntry.clampZoomLimits((byte) -28);
            chunkRadius = (int) zoom >> 1;
            chunkData = CameraState.createChunkGrid(chunkRadius, 1900732111);
        }
        // Easing runs only while both scroll offsets are set. Each step covers an eighth of the
        // remaining gap, truncated, except that a gap of exactly 2 is closed at once. Example: a
        // gap of 80 moves 10.
        if (278729485 * offsetX != -1 && -1 != 1515393675 * offsetY) {
            int dx = 278729485 * offsetX - -1828063271 * IntFormatter.cameraX;
            if (dx < 2 || dx > 2) {
                dx /= 8;
            }
            int dy = offsetY * 1515393675 - ViewportClip.viewDepth * 566042423;
            if (dy < 2 || dy > 2) {
                dy /= 8;
            }
            IntFormatter.cameraX = -1477109655 * (dx + -1828063271 * IntFormatter.cameraX);
            ViewportClip.viewDepth = (ViewportClip.viewDepth * 566042423 + dy) * -639580537;
            // When neither axis moves, the target is dropped.
            if (dx == 0 && dy == 0) {
                offsetX = 1887964219;
                offsetY = 1785772765;
            }
            EffectEntry.clampZoomLimits((byte) -21);
        }
        // Once the pulses are used up, both highlight ids are reset, which ends the marks and
        // rings.
        if (-1762220545 * pulseCount > 0) {
            DisplayConfig.expirationTicks -= 187510443;
            if (DisplayConfig.expirationTicks * 957963267 == 0) {
                pulseCount -= -1654302209;
                DisplayConfig.expirationTicks = 1571175116;
            }
        } else {
            highlightedId = -909876099;
            targetTypeId = -1740804735;
        }
        // Hit testing uses the boxes recorded by the last draw pass.
        if (locsEnabled && MinimapLocList.visibleLocs != null) {
            for (MinimapLabel ml = (MinimapLabel) MinimapLocList.visibleLocs.first((byte) 96); ml
                    != null; ml = (MinimapLabel) MinimapLocList.visibleLocs.next((byte) -52)) {
                NpcDefinition def = npcDefinitions.get(ml.entity.scrollLimit * 1446494363, 1473988202);
                if (ml.contains(mouseX, mouseY, -1771488456)) {
                    // When options is present, it must have at least five slots, because indexes 0
                    // to 4 are read.
                    if (def.options != null) {
                        // Options are queued from the fifth down to the first, with codes 1012
                        // down to 1008. playSoundForType maps those codes back to option events.
                        if (def.options[4] != null) {
                            ShapeFactory.queueRequest(def.options[4], def.name, -1, 1012, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 4660);
                        }
                        if (def.options[3] != null) {
                            ShapeFactory.queueRequest(def.options[3], def.name, -1, 1011, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 31392);
                        }
                        if (def.options[2] != null) {
                            ShapeFactory.queueRequest(def.options[2], def.name, -1, 1010, -1,
                                    1446494363 * ml.entity.scrollLimit, def.modelScaleZ * 251966041, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 31610);
                        }
                        if (def.options[1] != null) {
                            ShapeFactory.queueRequest(def.options[1], def.name, -1, 1009, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 8592);
                        }
                        if (def.options[0] != null) {
                            ShapeFactory.queueRequest(def.options[0], def.name, -1, 1008, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 7807);
                        }
                    }
                    // Enter fires once when the pointer arrives, hover fires on every tick inside
                    // (including that first one), and leave fires once when the pointer goes.
                    if (!ml.entity.isActive) {
                        ml.entity.isActive = true;
                        LocationDefinition.openInterface(OpcodeGroup.enterEvent, ml.entity.scrollLimit * 1446494363,
                                def.modelScaleZ * 251966041, (byte) -14);
                    }
                    if (ml.entity.isActive) {
                        LocationDefinition.openInterface(OpcodeGroup.hoverEvent, 1446494363 * ml.entity.scrollLimit,
                                def.modelScaleZ * 251966041, (byte) 42);
                    }
                } else if (ml.entity.isActive) {
                    ml.entity.isActive = false;
                    LocationDefinition.openInterface(OpcodeGroup.leaveEvent, 1446494363 * ml.entity.scrollLimit,
                            251966041 * def.modelScaleZ, (byte) 113);
                }
            }
            return;
        }
    }

    /**
     * Same as tickMinimap.
     */
    static final void tickMinimapB(int mouseX, int mouseY) {
        if (zoom < zoomTarget) {
            zoom = (float) (zoom + zoom / 30.0);
            if (zoom > zoomTarget) {
                zoom = zoomTarget;
            }
            EffectEntry.clampZoomLimits((byte) -85);
            chunkRadius = (int) zoom >> 1;
            chunkData = CameraState.createChunkGrid(chunkRadius, 1900732111);
        } else if (zoom > zoomTarget) {
            zoom = (float) (zoom - zoom / 30.0);
            if (zoom < zoomTarget) {
                zoom = zoomTarget;
            }
            EffectEntry.clampZoomLimits((byte) 120);
            chunkRadius = (int) zoom >> 1;
            chunkData = CameraState.createChunkGrid(chunkRadius, 1900732111);
        }
        if (278729485 * offsetX != -1 && -1 != 1515393675 * offsetY) {
            int dx = 278729485 * offsetX - -1828063271 * IntFormatter.cameraX;
            if (dx < 2 || dx > 2) {
                dx /= 8;
            }
            int dy = offsetY * 1515393675 - ViewportClip.viewDepth * 566042423;
            if (dy < 2 || dy > 2) {
                dy /= 8;
            }
            IntFormatter.cameraX = -1477109655 * (dx + -1828063271 * IntFormatter.cameraX);
            ViewportClip.viewDepth = (ViewportClip.viewDepth * 566042423 + dy) * -639580537;
            if (dx == 0 && dy == 0) {
                offsetX = 1887964219;
                offsetY = 1785772765;
            }
            EffectEntry.clampZoomLimits((byte) -9);
        }
        if (-1762220545 * pulseCount > 0) {
            DisplayConfig.expirationTicks -= 187510443;
            if (DisplayConfig.expirationTicks * 957963267 == 0) {
                pulseCount -= -1654302209;
                DisplayConfig.expirationTicks = 1571175116;
            }
        } else {
            highlightedId = -909876099;
            targetTypeId = -1740804735;
        }
        if (locsEnabled && MinimapLocList.visibleLocs != null) {
            for (MinimapLabel ml = (MinimapLabel) MinimapLocList.visibleLocs.first((byte) 20); ml
                    != null; ml = (MinimapLabel) MinimapLocList.visibleLocs.next((byte) -1)) {
                NpcDefinition def = npcDefinitions.get(ml.entity.scrollLimit * 1446494363, -1178437532);
                if (ml.contains(mouseX, mouseY, -1854659722)) {
                    if (def.options != null) {
                        if (def.options[4] != null) {
                            ShapeFactory.queueRequest(def.options[4], def.name, -1, 1012, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 29901);
                        }
                        if (def.options[3] != null) {
                            ShapeFactory.queueRequest(def.options[3], def.name, -1, 1011, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 29515);
                        }
                        if (def.options[2] != null) {
                            ShapeFactory.queueRequest(def.options[2], def.name, -1, 1010, -1,
                                    1446494363 * ml.entity.scrollLimit, def.modelScaleZ * 251966041, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 26285);
                        }
                        if (def.options[1] != null) {
                            ShapeFactory.queueRequest(def.options[1], def.name, -1, 1009, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 29013);
                        }
                        if (def.options[0] != null) {
                            ShapeFactory.queueRequest(def.options[0], def.name, -1, 1008, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 3560);
                        }
                    }
                    if (!ml.entity.isActive) {
                        ml.entity.isActive = true;
                        LocationDefinition.openInterface(OpcodeGroup.enterEvent, ml.entity.scrollLimit * 1446494363,
                                def.modelScaleZ * 251966041, (byte) -52);
                    }
                    if (ml.entity.isActive) {
                        LocationDefinition.openInterface(OpcodeGroup.hoverEvent, 1446494363 * ml.entity.scrollLimit,
                                def.modelScaleZ * 251966041, (byte) 40);
                    }
                } else if (ml.entity.isActive) {
                    ml.entity.isActive = false;
                    LocationDefinition.openInterface(OpcodeGroup.leaveEvent, 1446494363 * ml.entity.scrollLimit,
                            251966041 * def.modelScaleZ, (byte) -78);
                }
            }
            return;
        }
    }

    /**
     * Same as tickMinimap.
     */
    static final void tickMinimapC(int mouseX, int mouseY) {
        if (zoom < zoomTarget) {
            zoom = (float) (zoom + zoom / 30.0);
            if (zoom > zoomTarget) {
                zoom = zoomTarget;
            }
            EffectEntry.clampZoomLimits((byte) -52);
            chunkRadius = (int) zoom >> 1;
            chunkData = CameraState.createChunkGrid(chunkRadius, 1900732111);
        } else if (zoom > zoomTarget) {
            zoom = (float) (zoom - zoom / 30.0);
            if (zoom < zoomTarget) {
                zoom = zoomTarget;
            }
            EffectEntry.clampZoomLimits((byte) 50);
            chunkRadius = (int) zoom >> 1;
            chunkData = CameraState.createChunkGrid(chunkRadius, 1900732111);
        }
        if (278729485 * offsetX != -1 && -1 != 1515393675 * offsetY) {
            int dx = 278729485 * offsetX - -1828063271 * IntFormatter.cameraX;
            if (dx < 2 || dx > 2) {
                dx /= 8;
            }
            int dy = offsetY * 1515393675 - ViewportClip.viewDepth * 566042423;
            if (dy < 2 || dy > 2) {
                dy /= 8;
            }
            IntFormatter.cameraX = -1477109655 * (dx + -1828063271 * IntFormatter.cameraX);
            ViewportClip.viewDepth = (ViewportClip.viewDepth * 566042423 + dy) * -639580537;
            if (dx == 0 && dy == 0) {
                offsetX = 1887964219;
                offsetY = 1785772765;
            }
            EffectEntry.clampZoomLimits((byte) -11);
        }
        if (-1762220545 * pulseCount > 0) {
            DisplayConfig.expirationTicks -= 187510443;
            if (DisplayConfig.expirationTicks * 957963267 == 0) {
                pulseCount -= -1654302209;
                DisplayConfig.expirationTicks = 1571175116;
            }
        } else {
            highlightedId = -909876099;
            targetTypeId = -1740804735;
        }
        if (locsEnabled && MinimapLocList.visibleLocs != null) {
            for (MinimapLabel ml = (MinimapLabel) MinimapLocList.visibleLocs.first((byte) 62); ml
                    != null; ml = (MinimapLabel) MinimapLocList.visibleLocs.next((byte) 42)) {
                NpcDefinition def = npcDefinitions.get(ml.entity.scrollLimit * 1446494363, -584613380);
                if (ml.contains(mouseX, mouseY, -2082732370)) {
                    if (def.options != null) {
                        if (def.options[4] != null) {
                            ShapeFactory.queueRequest(def.options[4], def.name, -1, 1012, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 26659);
                        }
                        if (def.options[3] != null) {
                            ShapeFactory.queueRequest(def.options[3], def.name, -1, 1011, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 5565);
                        }
                        if (def.options[2] != null) {
                            ShapeFactory.queueRequest(def.options[2], def.name, -1, 1010, -1,
                                    1446494363 * ml.entity.scrollLimit, def.modelScaleZ * 251966041, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 24083);
                        }
                        if (def.options[1] != null) {
                            ShapeFactory.queueRequest(def.options[1], def.name, -1, 1009, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 2460);
                        }
                        if (def.options[0] != null) {
                            ShapeFactory.queueRequest(def.options[0], def.name, -1, 1008, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 19390);
                        }
                    }
                    if (!ml.entity.isActive) {
                        ml.entity.isActive = true;
                        LocationDefinition.openInterface(OpcodeGroup.enterEvent, ml.entity.scrollLimit * 1446494363,
                                def.modelScaleZ * 251966041, (byte) -96);
                    }
                    if (ml.entity.isActive) {
                        LocationDefinition.openInterface(OpcodeGroup.hoverEvent, 1446494363 * ml.entity.scrollLimit,
                                def.modelScaleZ * 251966041, (byte) 20);
                    }
                } else if (ml.entity.isActive) {
                    ml.entity.isActive = false;
                    LocationDefinition.openInterface(OpcodeGroup.leaveEvent, 1446494363 * ml.entity.scrollLimit,
                            251966041 * def.modelScaleZ, (byte) 4);
                }
            }
            return;
        }
    }

    /**
     * Turns option codes 1008 to 1012 into the first to fifth option events; other codes are
     * ignored.
     */
    static void playSoundForType(int type, int b, int c) {
        if (1008 == type) {
            LocationDefinition.openInterface(OpcodeGroup.option1, b, c, (byte) -37);
        } else if (type == 1009) {
            LocationDefinition.openInterface(OpcodeGroup.option2, b, c, (byte) 79);
        } else if (type == 1010) {
            LocationDefinition.openInterface(OpcodeGroup.option3, b, c, (byte) 29);
        } else if (type == 1011) {
            LocationDefinition.openInterface(OpcodeGroup.option4, b, c, (byte) 11);
        } else if (1012 == type) {
            LocationDefinition.openInterface(OpcodeGroup.option5, b, c, (byte) 66);
        }
    }

    /**
     * Same as playSoundForType.
     */
    static void playSoundForTypeB(int typeId, int packedXY, int cols) {
        if (1008 == typeId) {
            LocationDefinition.openInterface(OpcodeGroup.option1, packedXY, cols, (byte) -67);
        } else if (typeId == 1009) {
            LocationDefinition.openInterface(OpcodeGroup.option2, packedXY, cols, (byte) -1);
        } else if (typeId == 1010) {
            LocationDefinition.openInterface(OpcodeGroup.option3, packedXY, cols, (byte) -62);
        } else if (typeId == 1011) {
            LocationDefinition.openInterface(OpcodeGroup.option4, packedXY, cols, (byte) -19);
        } else if (1012 == typeId) {
            LocationDefinition.openInterface(OpcodeGroup.option5, packedXY, cols, (byte) -31);
        }
    }

    /**
     * Same as setDestination.
     */
    public static void setDestinationB(int typeId, int x, int y, boolean keepPos) {
        if (ClientState.preferences.settingsStore.getValue(681768959) != 0) {
            selectedSetting = ClientState.preferences.settingsStore.getValue(681768959) * 1405238001;
            ClientDebugConsole.switchToolkit(0, true, 249041061);
        } else {
            GameSession.resetGameState(false, 1939700868);
        }
        targetX = 1877343449 * x;
        targetY = y * -2112153287;
        keepTarget = keepPos;
        applyDestination(typeId);
    }

    /**
     * Jumps the camera's x and cancels any scroll target.
     */
    static void setCameraX(int x) {
        IntFormatter.cameraX = x * -1477109655;
        offsetX = 1887964219;
        offsetY = 1785772765;
        EffectEntry.clampZoomLimits((byte) 13);
    }

    /**
     * Same as resetMinimap.
     */
    public static void resetMinimapB(boolean saveSetting) {
        if (saveSetting && currentRegion != null) {
            PendingWorldMap.pendingRegionId = currentRegion.regionId * -852600079;
        } else {
            PendingWorldMap.pendingRegionId = 617195105;
        }
        currentRegion = null;
        MinimapLocList.visibleLocs = null;
        state = 0;
        MapSelection.currentLoc = null;
        clearLocs();
        locQueue.clear((byte) -116);
        staticElements = null;
        ChunkStore.cachedCanvas = null;
        offsetX = 1887964219;
        offsetY = 1785772765;
        TinyFontHolder.font11 = null;
        SmallFontHolder.font12 = null;
        EffectEntry.font14 = null;
        CacheIndexTable.font17 = null;
        DefinitionLoader3.font19 = null;
        WorldEntity.font22 = null;
        ConfigLoader.font26 = null;
        NetworkConnection.font30 = null;
        if (npcDefinitions != null) {
            npcDefinitions.clear(-1335431169);
            npcDefinitions.resize(128, 64, 272035201);
        }
        if (minimapBuffer != null) {
            minimapBuffer.resize(64, 64, (byte) 74);
        }
        if (tileCache != null) {
            tileCache.setCapacity(256, -160267837);
        }
        TextureHolder.textures.setSize(64, (short) 7636);
    }

    /**
     * Same as setCameraX.
     */
    static void setCameraXB(int x) {
        IntFormatter.cameraX = x * -1477109655;
        offsetX = 1887964219;
        offsetY = 1785772765;
        EffectEntry.clampZoomLimits((byte) -11);
    }

    public static void flushPendingSettingB() {
        if (-1787919777 * PendingWorldMap.pendingRegionId != -1) {
            SettingsHelper.flush(PendingWorldMap.pendingRegionId * -1787919777, -1, -1, false, -2010794781);
            PendingWorldMap.pendingRegionId = 617195105;
        }
    }

    /**
     * Always throws; the class is used only through its statics.
     */
    MinimapRenderer() throws Throwable {
        throw new Error();
    }

    /**
     * Same as flushPendingSetting.
     */
    public static void flushPendingSettingC() {
        if (-1787919777 * PendingWorldMap.pendingRegionId != -1) {
            SettingsHelper.flush(PendingWorldMap.pendingRegionId * -1787919777, -1, -1, false, -1617660748);
            PendingWorldMap.pendingRegionId = 617195105;
        }
    }

    /**
     * Same as tickMinimap.
     */
    static final void tickMinimapD(int mouseX, int mouseY) {
        if (zoom < zoomTarget) {
            zoom = (float) (zoom + zoom / 30.0);
            if (zoom > zoomTarget) {
                zoom = zoomTarget;
            }
            EffectEntry.clampZoomLimits((byte) 28);
            chunkRadius = (int) zoom >> 1;
            chunkData = CameraState.createChunkGrid(chunkRadius, 1900732111);
        } else if (zoom > zoomTarget) {
            zoom = (float) (zoom - zoom / 30.0);
            if (zoom < zoomTarget) {
                zoom = zoomTarget;
            }
            EffectEntry.clampZoomLimits((byte) 65);
            chunkRadius = (int) zoom >> 1;
            chunkData = CameraState.createChunkGrid(chunkRadius, 1900732111);
        }
        if (278729485 * offsetX != -1 && -1 != 1515393675 * offsetY) {
            int dx = 278729485 * offsetX - -1828063271 * IntFormatter.cameraX;
            if (dx < 2 || dx > 2) {
                dx /= 8;
            }
            int dy = offsetY * 1515393675 - ViewportClip.viewDepth * 566042423;
            if (dy < 2 || dy > 2) {
                dy /= 8;
            }
            IntFormatter.cameraX = -1477109655 * (dx + -1828063271 * IntFormatter.cameraX);
            ViewportClip.viewDepth = (ViewportClip.viewDepth * 566042423 + dy) * -639580537;
            if (dx == 0 && dy == 0) {
                offsetX = 1887964219;
                offsetY = 1785772765;
            }
            EffectEntry.clampZoomLimits((byte) 11);
        }
        if (-1762220545 * pulseCount > 0) {
            DisplayConfig.expirationTicks -= 187510443;
            if (DisplayConfig.expirationTicks * 957963267 == 0) {
                pulseCount -= -1654302209;
                DisplayConfig.expirationTicks = 1571175116;
            }
        } else {
            highlightedId = -909876099;
            targetTypeId = -1740804735;
        }
        if (locsEnabled && MinimapLocList.visibleLocs != null) {
            for (MinimapLabel ml = (MinimapLabel) MinimapLocList.visibleLocs.first((byte) 94); ml
                    != null; ml = (MinimapLabel) MinimapLocList.visibleLocs.next((byte) 50)) {
                NpcDefinition def = npcDefinitions.get(ml.entity.scrollLimit * 1446494363, 1540656440);
                if (ml.contains(mouseX, mouseY, -2108410570)) {
                    if (def.options != null) {
                        if (def.options[4] != null) {
                            ShapeFactory.queueRequest(def.options[4], def.name, -1, 1012, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 20662);
                        }
                        if (def.options[3] != null) {
                            ShapeFactory.queueRequest(def.options[3], def.name, -1, 1011, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 13261);
                        }
                        if (def.options[2] != null) {
                            ShapeFactory.queueRequest(def.options[2], def.name, -1, 1010, -1,
                                    1446494363 * ml.entity.scrollLimit, def.modelScaleZ * 251966041, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 31082);
                        }
                        if (def.options[1] != null) {
                            ShapeFactory.queueRequest(def.options[1], def.name, -1, 1009, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 30913);
                        }
                        if (def.options[0] != null) {
                            ShapeFactory.queueRequest(def.options[0], def.name, -1, 1008, -1,
                                    ml.entity.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
                                    ml.entity.scrollLimit * 1446494363, false, (short) 15165);
                        }
                    }
                    if (!ml.entity.isActive) {
                        ml.entity.isActive = true;
                        LocationDefinition.openInterface(OpcodeGroup.enterEvent, ml.entity.scrollLimit * 1446494363,
                                def.modelScaleZ * 251966041, (byte) 70);
                    }
                    if (ml.entity.isActive) {
                        LocationDefinition.openInterface(OpcodeGroup.hoverEvent, 1446494363 * ml.entity.scrollLimit,
                                def.modelScaleZ * 251966041, (byte) -63);
                    }
                } else if (ml.entity.isActive) {
                    ml.entity.isActive = false;
                    LocationDefinition.openInterface(OpcodeGroup.leaveEvent, 1446494363 * ml.entity.scrollLimit,
                            251966041 * def.modelScaleZ, (byte) -36);
                }
            }
            return;
        }
    }

    /**
     * Same as setCameraX.
     */
    static void setCameraXC(int x) {
        IntFormatter.cameraX = x * -1477109655;
        offsetX = 1887964219;
        offsetY = 1785772765;
        EffectEntry.clampZoomLimits((byte) 61);
    }

    /**
     * Jumps the camera's y. Only offsetY is written, with the value the tick methods store when a
     * scroll finishes.
     */
    static void setCameraY(int y) {
        ViewportClip.viewDepth = -639580537 * y;
        offsetY = 1785772765;
        offsetY = 1785772765;
        EffectEntry.clampZoomLimits((byte) 70);
    }

    /**
     * Sets the zoom target for 37, 50, 75, 100 or 200 percent; any other value leaves it
     * unchanged. The tick methods perform the ease. offsetY is reset as in setCameraY.
     */
    public static void setZoom(int zoomLevel) {
        if (37 == zoomLevel) {
            zoomTarget = 3.0F;
        } else if (zoomLevel == 50) {
            zoomTarget = 4.0F;
        } else if (zoomLevel == 75) {
            zoomTarget = 6.0F;
        } else if (zoomLevel == 100) {
            zoomTarget = 8.0F;
        } else if (200 == zoomLevel) {
            zoomTarget = 16.0F;
        }
        offsetY = 1785772765;
        offsetY = 1785772765;
    }

    /**
     * Moves the camera to the map point under a click at (anchorX, anchorY) in an x0 by y0
     * overview panel, undoing drawMinimap's letterbox. The anchor is relative to the panel's
     * top-left.
     */
    static void centerOn(int anchorX, int anchorY, int x0, int y0) {
        float aspect = (float) mapHeight / mapWidth;
        int drawW = x0;
        int drawH = y0;
        if (aspect < 1.0F) {
            drawH = (int) (x0 * aspect);
        } else {
            drawW = (int) (y0 / aspect);
        }
        // Example: a 1280 by 640 map in a 200 by 200 panel draws 200 by 100 with 50 above it. A
        // click at (100, 100) becomes (100, 50), giving cameraX 100 * 1280 / 200 = 640 and depth
        // 640 - 640 * 50 / 100 = 320.
        anchorX -= (x0 - drawW) / 2;
        anchorY -= (y0 - drawH) / 2;
        IntFormatter.cameraX = -1477109655 * (anchorX * mapWidth / drawW);
        // Y is flipped: the top of the drawn area corresponds to mapHeight.
        ViewportClip.viewDepth = (mapHeight - mapHeight * anchorY / drawH) * -639580537;
        offsetX = 1887964219;
        offsetY = 1785772765;
        EffectEntry.clampZoomLimits((byte) 18);
    }

    /**
     * Same as centerOn.
     */
    static void centerOnB(int anchorX, int anchorY, int x0, int y0) {
        float aspect = (float) mapHeight / mapWidth;
        int drawW = x0;
        int drawH = y0;
        if (aspect < 1.0F) {
            drawH = (int) (x0 * aspect);
        } else {
            drawW = (int) (y0 / aspect);
        }
        anchorX -= (x0 - drawW) / 2;
        anchorY -= (y0 - drawH) / 2;
        IntFormatter.cameraX = -1477109655 * (anchorX * mapWidth / drawW);
        ViewportClip.viewDepth = (mapHeight - mapHeight * anchorY / drawH) * -639580537;
        offsetX = 1887964219;
        offsetY = 1785772765;
        EffectEntry.clampZoomLimits((byte) -25);
    }

    /**
     * Same as centerOn.
     */
    static void centerOnC(int anchorX, int anchorY, int x0, int y0) {
        float aspect = (float) mapHeight / mapWidth;
        int drawW = x0;
        int drawH = y0;
        if (aspect < 1.0F) {
            drawH = (int) (x0 * aspect);
        } else {
            drawW = (int) (y0 / aspect);
        }
        anchorX -= (x0 - drawW) / 2;
        anchorY -= (y0 - drawH) / 2;
        IntFormatter.cameraX = -1477109655 * (anchorX * mapWidth / drawW);
        ViewportClip.viewDepth = (mapHeight - mapHeight * anchorY / drawH) * -639580537;
        offsetX = 1887964219;
        offsetY = 1785772765;
        EffectEntry.clampZoomLimits((byte) -4);
    }

    /**
     * Same as centerOn.
     */
    static void centerOnD(int anchorX, int anchorY, int x0, int y0) {
        float aspect = (float) mapHeight / mapWidth;
        int drawW = x0;
        int drawH = y0;
        if (aspect < 1.0F) {
            drawH = (int) (x0 * aspect);
        } else {
            drawW = (int) (y0 / aspect);
        }
        anchorX -= (x0 - drawW) / 2;
        anchorY -= (y0 - drawH) / 2;
        IntFormatter.cameraX = -1477109655 * (anchorX * mapWidth / drawW);
        ViewportClip.viewDepth = (mapHeight - mapHeight * anchorY / drawH) * -639580537;
        offsetX = 1887964219;
        offsetY = 1785772765;
        EffectEntry.clampZoomLimits((byte) -23);
    }


    /**
     * Same as resetMinimap.
     */
    public static void resetMinimapC(boolean saveSetting) {
        if (saveSetting && currentRegion != null) {
            PendingWorldMap.pendingRegionId = currentRegion.regionId * -852600079;
        } else {
            PendingWorldMap.pendingRegionId = 617195105;
        }
        currentRegion = null;
        MinimapLocList.visibleLocs = null;
        state = 0;
        MapSelection.currentLoc = null;
        clearLocs();
        locQueue.clear((byte) 91);
        staticElements = null;
        ChunkStore.cachedCanvas = null;
        offsetX = 1887964219;
        offsetY = 1785772765;
        TinyFontHolder.font11 = null;
        SmallFontHolder.font12 = null;
        EffectEntry.font14 = null;
        CacheIndexTable.font17 = null;
        DefinitionLoader3.font19 = null;
        WorldEntity.font22 = null;
        ConfigLoader.font26 = null;
        NetworkConnection.font30 = null;
        if (npcDefinitions != null) {
            npcDefinitions.clear(-1763374957);
            npcDefinitions.resize(128, 64, 341904648);
        }
        if (minimapBuffer != null) {
            minimapBuffer.resize(64, 64, (byte) 34);
        }
        if (tileCache != null) {
            tileCache.setCapacity(256, -160267837);
        }
        TextureHolder.textures.setSize(64, (short) 10850);
    }

    /**
     * Same as setHighlight.
     */
    public static void setHighlightB(int typeId) {
        highlightedId = -909876099;
        targetTypeId = 1740804735 * typeId;
        pulseCount = -667939331;
        DisplayConfig.expirationTicks = 1571175116;
    }

    /**
     * Same as resetMinimap.
     */
    public static void resetMinimapD(boolean saveSetting) {
        if (saveSetting && currentRegion != null) {
            PendingWorldMap.pendingRegionId = currentRegion.regionId * -852600079;
        } else {
            PendingWorldMap.pendingRegionId = 617195105;
        }
        currentRegion = null;
        MinimapLocList.visibleLocs = null;
        state = 0;
        MapSelection.currentLoc = null;
        clearLocs();
        locQueue.clear((byte) 34);
        staticElements = null;
        ChunkStore.cachedCanvas = null;
        offsetX = 1887964219;
        offsetY = 1785772765;
        TinyFontHolder.font11 = null;
        SmallFontHolder.font12 = null;
        EffectEntry.font14 = null;
        CacheIndexTable.font17 = null;
        DefinitionLoader3.font19 = null;
        WorldEntity.font22 = null;
        ConfigLoader.font26 = null;
        NetworkConnection.font30 = null;
        if (npcDefinitions != null) {
            npcDefinitions.clear(-1380671896);
            npcDefinitions.resize(128, 64, 757099189);
        }
        if (minimapBuffer != null) {
            minimapBuffer.resize(64, 64, (byte) 99);
        }
        if (tileCache != null) {
            tileCache.setCapacity(256, -160267837);
        }
        TextureHolder.textures.setSize(64, (short) 20315);
    }

    /**
     * Same as setHighlight.
     */
    public static void setHighlightC(int typeId) {
        highlightedId = -909876099;
        targetTypeId = 1740804735 * typeId;
        pulseCount = -667939331;
        DisplayConfig.expirationTicks = 1571175116;
    }

    /**
     * Returns the packed coordinate of the element with the given id closest to (x, y),
     * or -2 when the map is not loaded or no such element exists.
     */
    public static int findNearestLoc(int id, int x, int y) {
        if (1463114403 * state < 100) {
            return -2;
        }
        int best = -2;
        int bestDist = Integer.MAX_VALUE;
        // Distances are compared relative to the origin, because element positions are stored that
        // way.
        int relX = x - originX;
        int relY = y - originY;
        for (MinimapEntity loc = (MinimapEntity) locQueue.first((byte) 71); loc
                != null; loc = (MinimapEntity) locQueue.next((byte) -38)) {
            if (1446494363 * loc.scrollLimit == id) {
                int locX = 351628545 * loc.scrollY;
                int locY = -624425101 * loc.viewHeight;
                // + binds tighter than <<, so this is ((originX + locX) << 14) | (locY + originY).
                // Example: x 3210 and y 3400 give 3210 * 16384 | 3400. y must fit in 14 bits, or
                // it spills into x.
                int packed = originX + locX << 14 | locY + originY;
                // Squared distance is enough for comparing, so no root is taken.
                int dist = (relX - locX) * (relX - locX) + (relY - locY) * (relY - locY);
                // The first match is always taken. Later ones replace it only when strictly
                // closer, so ties keep the earlier element.
                if (best < 0 || dist < bestDist) {
                    best = packed;
                    bestDist = dist;
                }
            }
        }
        return best;
    }

    /**
     * Same as findNearestLoc.
     */
    public static int findNearestLocB(int id, int x, int y) {
        if (1463114403 * state < 100) {
            return -2;
        }
        int best = -2;
        int bestDist = Integer.MAX_VALUE;
        int relX = x - originX;
        int relY = y - originY;
        for (MinimapEntity loc = (MinimapEntity) locQueue.first((byte) 47); loc
                != null; loc = (MinimapEntity) locQueue.next((byte) 3)) {
            if (1446494363 * loc.scrollLimit == id) {
                int locX = 351628545 * loc.scrollY;
                int locY = -624425101 * loc.viewHeight;
                int packed = originX + locX << 14 | locY + originY;
                int dist = (relX - locX) * (relX - locX) + (relY - locY) * (relY - locY);
                if (best < 0 || dist < bestDist) {
                    best = packed;
                    bestDist = dist;
                }
            }
        }
        return best;
    }

    /**
     * Same as findNearestLoc.
     */
    public static int findNearestLocC(int id, int x, int y) {
        if (1463114403 * state < 100) {
            return -2;
        }
        int best = -2;
        int bestDist = Integer.MAX_VALUE;
        int relX = x - originX;
        int relY = y - originY;
        for (MinimapEntity loc = (MinimapEntity) locQueue.first((byte) 92); loc
                != null; loc = (MinimapEntity) locQueue.next((byte) 78)) {
            if (1446494363 * loc.scrollLimit == id) {
                int locX = 351628545 * loc.scrollY;
                int locY = -624425101 * loc.viewHeight;
                int packed = originX + locX << 14 | locY + originY;
                int dist = (relX - locX) * (relX - locX) + (relY - locY) * (relY - locY);
                if (best < 0 || dist < bestDist) {
                    best = packed;
                    bestDist = dist;
                }
            }
        }
        return best;
    }

    /**
     * Same as getNextLoc.
     */
    public static MinimapEntity getNextLocB() {
        if (locQueue != null && locIterator != null) {
            locIterator.attachList(locQueue, (byte) 97);
            MinimapEntity loc = (MinimapEntity) locIterator.nextBufferFromStart(1230303079);
            if (loc == null) {
                return null;
            }
            NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, -1991552301);
            if (def != null && def.visible && def.meetsVarConditions(varProvider, 1574674582)) {
                return loc;
            }
            return EntityFallback.getFallback((byte) 103);
        }
        return null;
    }

    /**
     * Rejects, in this order: no definition, not shown on the map, variable conditions unmet,
     * filterId in blockedA, type in blockedB.
     */
    static boolean isVisibleOnMap(NpcDefinition def) {
        if (def == null) {
            return false;
        }
        if (!def.shownOnMap) {
            return false;
        }
        if (!def.meetsVarConditions(varProvider, 1574674582)) {
            return false;
        }
        if (blockedA.get(-1523860295 * def.filterId) != null) {
            return false;
        }
        if (blockedB.get(251966041 * def.modelScaleZ) != null) {
            return false;
        }
        return true;
    }

    /**
     * Same as getNextLoc.
     */
    public static MinimapEntity getNextLocC() {
        if (locQueue != null && locIterator != null) {
            locIterator.attachList(locQueue, (byte) 5);
            MinimapEntity loc = (MinimapEntity) locIterator.nextBufferFromStart(1230303079);
            if (loc == null) {
                return null;
            }
            NpcDefinition def = npcDefinitions.get(1446494363 * loc.scrollLimit, 1843005829);
            if (def != null && def.visible && def.meetsVarConditions(varProvider, 1574674582)) {
                return loc;
            }
            return EntityFallback.getFallback((byte) 38);
        }
        return null;
    }

    /**
     * Continues from the shared iterator, skipping elements whose type is missing, hidden or
     * failing its conditions. Returns null once the iterator is exhausted. getNextLoc rewinds it
     * for a fresh pass.
     */
    public static MinimapEntity getNextVisibleLoc() {
        if (locQueue != null && locIterator != null) {
            for (MinimapEntity loc = (MinimapEntity) locIterator.next(); loc != null; loc = (MinimapEntity) locIterator.next()) {
                NpcDefinition def = npcDefinitions.get(loc.scrollLimit * 1446494363, 616697149);
                if (def != null && def.visible && def.meetsVarConditions(varProvider, 1574674582)) {
                    return loc;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same as setScrollTarget.
     */
    public static void setScrollTargetC(int x, int y) {
        offsetX = (x - originX) * -1887964219;
        offsetY = (y - originY) * -1785772765;
    }


    /**
     * Pops two ints and pushes left - right, where left is the deeper one, so swapping the reads
     * would negate the result. The stack ends one slot shorter.
     */
    static final void opSubtract(ScriptStack stack, byte unused) {
        stack.intStackPointer -= -1048179738;
        int left = stack.intStack[stack.intStackPointer * 857676603];
        int right = stack.intStack[1 + 857676603 * stack.intStackPointer];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = left - right;
    }

    /**
     * Replaces the top two values, a table id below a row index, with column 1 of that row. The
     * stack then shrinks by one.
     */
    static void opArrayLookup(ScriptStack stack, int unused) {
        stack.intStack[stack.intStackPointer * 857676603 - 2] = OverlayTable.table.get(stack.intStack[857676603
                * stack.intStackPointer - 2], -1887824534).entries[stack.intStack[stack.intStackPointer
                * 857676603 - 1]][1];
        stack.intStackPointer -= 1623393779;
    }
}
