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
     * Always throws; the class is used only through its statics.
     */
    MinimapRenderer() throws Throwable {
        throw new Error();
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
}
