/**
 * Builds a minimap image for one plane and draws it, rotated, each frame. renderMinimapTiles and
 * renderMinimapTilesAlt first wait until every flagged tile passes SceneLoader.checkLocationLocks.
 * They then paint floors, decorations or collision marks into MinimapCache.image at 4 pixels per
 * tile inside a 48-pixel border, and unless useTileFlags is set they refill the parallel
 * markerTypeIds, markerX and markerY arrays and markerQueue. The drawMinimap variants rotate that
 * image around the focus point and layer queued icons, object markers, timed markers, tracked
 * NPCs, markers from other classes and the player dot on top. planeIndex records which plane the
 * image belongs to; the reset methods restore it, mapMode and the compass offsets to their
 * starting values, and the other helpers place sprites, edge arrows and text through the camera
 * angle and zoom.
 */
public class MinimapRenderer {

	/**
	 * Object definition ids of the collected markers, indexed in step with markerX and markerY.
	 * renderMinimapTiles writes one slot per marker and every drawMinimap variant reads slots
	 * below markerCount, resolving morphs again on each frame.
	 */
	static int[] markerTypeIds = new int[1011];

	/**
	 * Region-relative tile x of each collected marker, after any random shift. It is drawn at
	 * markerX * 4 + 2 minus the focus pixel, so a value of 10 lands 42 pixels from the image's
	 * left tile edge before the padding.
	 */
	static int[] markerX = new int[1001];

	/**
	 * Plane the current MinimapCache.image was built for. updatePlaneIndex rebuilds whenever the
	 * local player's plane differs from it, and timed markers are drawn only when their packed
	 * plane matches it.
	 */
	static int planeIndex = -1400018785;

	/**
	 * Count of valid entries in the three marker arrays. renderMinimapTiles sets it to 0 before
	 * collecting, so markers from an earlier plane never survive a rebuild.
	 */
	static int markerCount = 0;

	/**
	 * Border in pixels on each side of the region inside the minimap image. The image width is
	 * this border twice plus 4 pixels per tile, and mapX, mapY and the block copy destinations all
	 * add it.
	 */
	static final int MAP_PADDING = 48;

	/**
	 * Region-relative tile y of each collected marker, paired with markerX at the same index and
	 * converted to pixels the same way.
	 */
	static int[] markerY = new int[1005];

	/**
	 * PendingIcon entries for icon-data slots whose tile, or whose polygon extents, fall inside
	 * the region. Rebuilds clear and refill it, and each draw walks it with nextForward and
	 * takeCursorForward.
	 */
	static LinkedQueue markerQueue = new LinkedQueue();

	/**
	 * When set, each built block (or the whole render target) is followed by drawLineFast, a frame
	 * flush and ComponentList.enqueueTimestamp(2000L), and the per-block clip call is replaced by
	 * renderer.L().
	 */
	static boolean debugMode = false;

	/**
	 * When this field is nonzero the draw methods place a marker from ByteUtils.playerMarkers at
	 * an offset derived from it and compassOffsetY; every reset method puts back the starting
	 * value shown here.
	 */
	public static int compassOffsetX = 725179171;

	/**
	 * Second coordinate for the compass marker, used only when compassOffsetX is nonzero.
	 */
	public static int compassOffsetY = 1235329451;

	/**
	 * Picks playerMarkers[1] when true and playerMarkers[0] when false for the compass marker.
	 */
	static boolean useAltMarker = true;

	/**
	 * Switches the build from drawn decorations to flat collision-flag marks and skips marker and
	 * icon collection, so markerCount stays 0 and markerQueue stays empty.
	 */
	static boolean useTileFlags = false;

	/**
	 * Chooses the build path: true renders the whole region as one block into a framebuffer bound
	 * to the image's pixel buffer; false paints half-region blocks and copies each into a sprite
	 * made from a black pixel array.
	 */
	static boolean useRenderTarget = false;

	/** Cleared when the destination flag is placed again. */
	static boolean destinationReset;

	/**
	 * Values 2 and 5 make every drawMinimap variant paint a black fill and return before any map
	 * or marker is drawn.
	 */
	static int mapMode = 0;

	/**
	 * Loads the object definition for the icon's id. A transformIndex of -1 means no transform,
	 * and a transform whose textureId is -1 has no model, so both count as ready; only a textured
	 * transform defers to hasLoadedModel.
	 */
	static boolean isIconReady(SceneObject icon) {
		DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
		ObjectDefinition def = loader.loadDefinition(icon.getDefId(-1518624388), 571173035);
		if (def.transformIndex * -938510287 == -1) {
			return true;
		} else {
			Definition2 nextDef = DefinitionCacheHolder.cache.lookupDefinitionWith(def.transformIndex * -938510287, -354417734);
			if (-1 == nextDef.textureId * -2088554229) {
				return true;
			} else {
				return nextDef.hasLoadedModel(-230922909);
			}
		}
	}

	/**
	 * Runs the same readiness test as isIconReady: true with no transform or an untextured one,
	 * otherwise whatever hasLoadedModel reports for the transform definition.
	 */
	static boolean isIconLoaded(SceneObject icon) {
		DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
		ObjectDefinition def = loader.loadDefinition(icon.getDefId(-2056655295), 1052978578);
		if (def.transformIndex * -938510287 == -1) {
			return true;
		} else {
			Definition2 nextDef = DefinitionCacheHolder.cache.lookupDefinitionWith(def.transformIndex * -938510287, -2129664320);
			if (-1 == nextDef.textureId * -2088554229) {
				return true;
			} else {
				return nextDef.hasLoadedModel(-2098553831);
			}
		}
	}

	/**
	 * Paints the minimap into the location's area at screenX, screenY. Layers go down in order, so
	 * later ones cover earlier: rotated base image, queued icon-data overlays, collected object
	 * markers, timed markers, tracked NPCs, FlagHolder and ComponentPacketSender markers, then the
	 * compass marker and the player dot.
	 */
	static void drawMinimap(Renderer renderer, LocationDefinition location, int screenX, int screenY) {
		// A null clip table means nothing at all is drawn, not even the black fill.
		IntRangeTable clipTable = location.getMinimapIcon(renderer, 401320129);
		if (clipTable != null) {
			ScriptOpHelper opHelper = clipTable.scriptOps;
			renderer.r(screenX, screenY, screenX + location.sizeX * -712446247, screenY + location.sizeY * -1603618007);
			// The clip table's key and count must equal the location's width and height; a table
			// built for another size aborts the draw with IllegalStateException.
			if (clipTable.key * -1411643137 != location.sizeX * -712446247 || clipTable.count * -226062183 != location.sizeY * -1603618007) {
				throw new IllegalStateException("");
			}
			// Mode 2 or 5, or no image built yet, shows a plain black area and skips every marker
			// layer.
			if (2 == mapMode * 928363075 || mapMode * 928363075 == 5 || MinimapCache.image == null) {
				renderer.DA(0xff000000, opHelper, screenX, screenY);
				return;
			}
			WorldCoordinate playerPos = client.world.getPlayerPosition(1959403067);
			int focusX;
			int focusY;
			int angle;
			int zoomScale;
			// With sharedCounter 5 the view centres on the camera target and uses raw yaw at a
			// fixed 4096 scale; otherwise it centres on the local player, adds cameraOffset to the
			// yaw and shrinks the scale by the zoom term.
			if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
				focusX = client.cameraTargetX * -1092278977;
				focusY = -1285278321 * client.cameraTargetZ;
				// Masking to 0x3fff wraps the angle into 0..16383, so a negated yaw of -100
				// becomes 16284 rather than a negative table index.
				angle = (int) -client.cameraYaw & 0x3fff;
				zoomScale = 4096;
			} else {
				Vector3 pos = ClientUtils.localPlayer.getMovement().position;
				focusX = (int) pos.x;
				focusY = (int) pos.z;
				angle = ((int) -client.cameraYaw + client.cameraOffset * 1665644177) & 0x3fff;
				zoomScale = 4096 - client.zoomLevel * -1850936944;
			}
			// Position divided by 128 gives minimap pixels, the same unit as relX * 4 below. For
			// focusX 25600 that is 200, so the rotation centre sits at image x 248 after the
			// 48-pixel border.
			int mapX = focusX / 128 + MAP_PADDING;
			// The image stores north at the top, so y is flipped. For a region 104 tiles high and
			// focusY 25600: 48 + 416 - 200 = 264.
			int mapY = MAP_PADDING + client.world.getSizeY((byte) 89) * 4 - focusY / 128;
			// The 14-bit angle is shifted left 2 to the 16-bit range the sprite rotation takes, so
			// a quarter turn of 4096 is passed as 16384.
			MinimapCache.image.drawSpriteRotated(screenX + location.sizeX * -712446247 / 2.0F, screenY + location.sizeY * -1603618007 / 2.0F, mapX, mapY, zoomScale, angle << 2, opHelper,
					screenX, screenY);
			IconData iconData = client.world.getIconData(-1008854343);
			// Walks the queue filled at build time. Each PendingIcon holds an index into the icon
			// data, which is unpacked again here because the focus moves every frame.
			PendingIcon pending = (PendingIcon) markerQueue.nextForward((byte) 89);
			for (; pending != null; pending = (PendingIcon) markerQueue.takeCursorForward((byte) -88)) {
				int index = pending.timeout * 958253613;
				// Packed positions carry x in bits 14–27 and y in the low 14 bits; subtracting
				// playerPos gives the region-relative tile that renderMinimapTiles checked against
				// the region bounds.
				int relX = (iconData.packedPositions[index] >> 14 & 0x3fff) - playerPos.x * -858211123;
				int relY = (iconData.packedPositions[index] & 0x3fff) - playerPos.y * 1080799807;
				// Tile times 4 plus 2 gives the tile's centre pixel, and subtracting the focus
				// pixel makes it relative to the view centre. relX 50 with focusX 25600 gives 200
				// + 2 - 200 = 2.
				int iconX = relX * 4 + 2 - focusX / 128;
				int iconY = relY * 4 + 2 - focusY / 128;
				ObjectOverlay.drawOverlay(renderer, opHelper, location, screenX, screenY, iconX, iconY, iconData.iconIds[index], (byte) -30);
			}

			// Morphing objects are resolved against CompassSprite.varContext on each frame, so a
			// marker can vanish or change icon without a rebuild; a null result or a mapSceneId of
			// -1 skips that marker.
			for (int m = 0; m < markerCount * 2112041169; m++) {
				int markX = 2 + markerX[m] * 4 - focusX / 128;
				int markY = 2 + markerY[m] * 4 - focusY / 128;
				DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
				ObjectDefinition def = loader.loadDefinition(markerTypeIds[m], 1241128369);
				if (def.morphIds != null) {
					def = def.resolveMorphWithOffset(CompassSprite.varContext, -1986073099);
					if (def == null || -1 == 119974483 * def.mapSceneId) {
						continue;
					}
				}
				ObjectOverlay.drawOverlay(renderer, opHelper, location, screenX, screenY, markX, markY, def.mapSceneId * 119974483, (byte) -59);
			}
			// Timed markers are kept in client.timedMarkers. After the key is multiplied, bits
			// 28–29 give the plane, the low 14 bits x and bits 14–27 y, the reverse of the
			// icon-data layout.
			RSBitsBuffer timedMarker = client.timedMarkers.firstNode(1842007165);
			for (; timedMarker != null; timedMarker = client.timedMarkers.nextNode(-233125164)) {
				int markerPlane = (int) (1832417172778761211L * timedMarker.key >> 28 & 3L);
				// Only markers on the plane the image was built for are drawn, so a stale image
				// never shows another plane's markers.
				if (planeIndex * -423736159 == markerPlane) {
					int relX = (int) (timedMarker.key * 1832417172778761211L & 0x3fffL) - -858211123 * playerPos.x;
					int relY = (int) (timedMarker.key * 1832417172778761211L >> 14 & 0x3fffL) - 1080799807 * playerPos.y;
					int markX = 2 + 4 * relX - focusX / 128;
					int markY = 2 + relY * 4 - focusY / 128;
					LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, markX, markY, MarkerSprites.markerSprites[0], (byte) 2);
				}
			}
			// These three calls take the same focus and origin, so their markers use the same
			// pixel frame as the layers above.
			drawMinimapGroupMembers(renderer, focusX, focusY, location, opHelper, screenX, screenY);
			FlagHolder.drawMinimapMarkers(focusX, focusY, location, opHelper, screenX, screenY, (byte) 91);
			ComponentPacketSender.drawMarkerIcons(focusX, focusY, location, clipTable, screenX, screenY, 1582574755);
			// Skipped entirely in camera-target mode, since the view is then not centred on the
			// player.
			if (ClientDebugConsole.sharedCounter * -1346993731 != 5) {
				if (1059017589 * compassOffsetX != 0) {
					// The (renderHeight - 1) * 2 term nudges the marker for larger players: a
					// height of 1 adds nothing and a height of 2 adds 2 pixels on each axis.
					int compassX = 2 + -58896940 * compassOffsetX - focusX / 128 + (ClientUtils.localPlayer.getRenderHeight((byte) 1) - 1) * 2;
					int compassY = 2 + 1015987188 * compassOffsetY - focusY / 128 + (ClientUtils.localPlayer.getRenderHeight((byte) 1) - 1) * 2;
					LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, compassX, compassY, ByteUtils.playerMarkers[useAltMarker ? 1 : 0], (byte) 2);
				}
				// Draws a 3-by-3 dot whose middle pixel is the area's centre, hence the minus 1 on
				// both axes.
				if (!ClientUtils.localPlayer.hidden) {
					renderer.fillRect(screenX + -712446247 * location.sizeX / 2 - 1, screenY + -1603618007 * location.sizeY / 2 - 1, 3, 3, -1, 16711935);
				}
			}
		}
	}

	/**
	 * Restores mapMode, planeIndex and both compass offsets to their starting values, so
	 * updatePlaneIndex compares the player's plane against the initial planeIndex again.
	 */
	static void resetMinimapState() {
		mapMode = 0;
		planeIndex = -1400018785;
		compassOffsetX = 725179171;
		compassOffsetY = 1235329451;
	}

	/**
	 * Same four assignments as resetMinimapState.
	 */
	static void resetMinimapStateAlt() {
		mapMode = 0;
		planeIndex = -1400018785;
		compassOffsetX = 725179171;
		compassOffsetY = 1235329451;
	}

	/**
	 * Same four assignments as resetMinimapState.
	 */
	static void resetMinimapStateBase() {
		mapMode = 0;
		planeIndex = -1400018785;
		compassOffsetX = 725179171;
		compassOffsetY = 1235329451;
	}

	/**
	 * Resets mode and compass offsets but keeps planeIndex, so the built image stays in place.
	 */
	static void resetMinimapOffsets() {
		mapMode = 0;
		compassOffsetX = 725179171;
		compassOffsetY = 1235329451;
	}

	/**
	 * Dropping the image makes every draw show black until the next build, and resetting
	 * planeIndex lets updatePlaneIndex compare against its starting value again.
	 */
	public static void clearMinimapCache() {
		MinimapCache.image = null;
		planeIndex = -1400018785;
	}

	/**
	 * Rebuilds only when the player's plane differs from planeIndex and a scene exists.
	 */
	static void updatePlaneIndex(Renderer renderer) {
		if (ClientUtils.localPlayer.plane != -423736159 * planeIndex) {
			Scene tileDefs = client.world.getScene(-1120190392);
			if (tileDefs != null) {
				Clock2.tick(1352035317);
				// planeIndex is recorded only on success, so a false build (locations still
				// loading) leaves the mismatch in place and the build is tried again on a later
				// call.
				if (ArchiveCache.renderMinimapTiles(renderer, ClientUtils.localPlayer.plane, -1363678074)) {
					planeIndex = 1400018785 * ClientUtils.localPlayer.plane;
				}
			}
		}
	}

	/**
	 * Returns false without touching the image if the renderer is not ready or any flagged tile's
	 * location is not yet loaded; otherwise builds MinimapCache.image for the plane and, unless
	 * useTileFlags is set, refills the markers and markerQueue, then returns true.
	 */
	static boolean renderMinimapTiles(Renderer renderer, int plane) {
		Clock2.tick(1137997201);
		if (!renderer.isReady(-1370535505)) {
			return false;
		}
		int regionWidth = client.world.getSizeX((byte) 23);
		int regionHeight = client.world.getSizeY((byte) 96);
		CollisionData collision = client.world.getCollisionData(-2038497950);
		Scene tileDef = client.world.getScene(-1120190392);
		// Block edge in tiles for the painting pass; blocks are square, so the same value steps
		// both axes.
		int half = regionWidth / 2;
		int startX = 0;
		int startY = 0;
		int tileX = startX;
		boolean allLoaded = true;
		// The loop runs two phases: each pass checks one column tileX, and once tileX passes the
		// region width the branch below builds the image and returns.
		while (true) {
			if (tileX >= startX + regionWidth) {
				// One unloaded column anywhere rejects the build after all columns have been
				// checked.
				if (!allLoaded) {
					return false;
				}
				// Border on both sides plus 4 pixels per tile: a region 104 tiles wide gives 48 +
				// 48 + 416 = 512 pixels square.
				int imageSize = 48 + (MAP_PADDING + regionWidth * 4);
				int[] pixels = new int[imageSize * imageSize];
				// Starts fully opaque black so untouched areas and the border read as black.
				for (int p = 0; p < pixels.length; p++) {
					pixels[p] = 0xFF000000;
				}
				FrameBuffer renderTarget = null;
				int mapOffsetX = 0;
				int mapOffsetY = 0;
				if (MinimapRenderer.useRenderTarget) {
					MinimapCache.image = renderer.createBlankSprite(imageSize, imageSize, false, true);
					renderTarget = renderer.createRenderTarget();
					renderTarget.detachListener(0, MinimapCache.image.getPixelBuffer());
					RenderCallback callback = renderer.createCallback(imageSize, imageSize);
					renderTarget.setCallback(callback);
					renderer.bindFramebuffer(renderTarget, -1957034532);
					// With a render target the whole region is one block, offset by the border, so
					// each block loop runs once when the region is square.
					half = regionWidth;
					mapOffsetX = MAP_PADDING;
					mapOffsetY = MAP_PADDING;
					renderer.ba(1, 0);
				} else {
					MinimapCache.image = renderer.createSprite(pixels, 0, imageSize, imageSize, imageSize, -1113710995);
				}
				client.world.getEnvironment((byte) -85).markReset(232972810);
				// colA is a light grey with each channel in 228..247, colB a red with only the red
				// channel in 228..247, and colC a dark colour with each channel 0..7; they are
				// drawn fresh on each build.
				int colA = 0xFF000000 | (238 + (int) (Math.random() * 20.0D) - 10 << 16) + (238 + (int) (Math.random() * 20.0D) - 10 << 8) + (238 + (int) (Math.random() * 20.0D) - 10);
				int colB = 0xFF000000 | 238 + (int) (Math.random() * 20.0D) - 10 << 16;
				int colC = (int) (Math.random() * 8.0D) << 16 | (int) (Math.random() * 8.0D) << 8 | (int) (Math.random() * 8.0D);
				// Needs span + 1 entries per side; half + 3 leaves room for that.
				boolean[][] tileMask = new boolean[2 + (1 + half)][2 + (1 + half)];
				// For width and height 104 and half 52, blockX and blockY take 0 and 52, giving
				// four blocks.
				for (int blockX = startX; blockX < startX + regionWidth; blockX += half) {
					for (int blockY = startY; blockY < regionHeight + startY; blockY += half) {
						int drawX = mapOffsetX;
						int drawY = mapOffsetY;
						// A block not on the left edge also reads the tile to its left and shifts
						// its drawing 4 pixels right, so edges blend with the neighbouring block.
						int minX = blockX;
						if (minX > 0) {
							minX--;
							drawX += 4;
						}
						int minY = blockY;
						if (minY > 0) {
							minY--;
						}
						int maxX = half + blockX;
						if (maxX < regionWidth) {
							maxX++;
						}
						// Extending maxY adds a tile row above, and because y is flipped that row
						// lands at the top, so drawY shifts down 4 pixels.
						int maxY = half + blockY;
						if (maxY < regionHeight) {
							maxY++;
							drawY += 4;
						}
						if (MinimapRenderer.debugMode) {
							renderer.L();
						} else {
							renderer.r(0, 0, drawX + 4 * half, drawY + 4 * half);
						}
						renderer.ba(3, 0xFF000000);
						// Caps the mask loop at regionWidth - 1 so dx + minX stays inside the
						// region when half is the whole width.
						int span = half;
						if (span > regionWidth - 1) {
							span = regionWidth - 1;
						}
						int level;
						// Each level from the plane up to 3 gets its own mask and floor pass, so
						// upper levels paint over lower ones.
						for (level = plane; level <= 3; level++) {
							for (int dx = 0; dx <= span; dx++) {
								for (int dy = 0; dy <= span; dy++) {
									tileMask[dx][dy] = collision.hasFlag(plane, level, dx + minX, dy + minY, -1157283046);
								}
							}
							tileDef.tileGrids[level].drawFloorBlock(mapOffsetX, mapOffsetY, 1024, minX, minY, maxX, maxY, tileMask);
							if (!MinimapRenderer.useTileFlags) {
								// Starts 4 tiles before the block so decorations reaching across
								// from the left or lower neighbour still show; the tx and ty
								// checks drop the negative tiles of the first block.
								for (int dx = -4; dx < half; dx++) {
									for (int dy = -4; dy < half; dy++) {
										int tx = dx + blockX;
										int ty = dy + blockY;
										if (tx >= startX && ty >= startY && collision.hasFlag(plane, level, tx, ty, -2046937062)) {
											int drawLevel = level;
											// Bridge tiles draw their decorations one level lower,
											// and a result below 0 is skipped.
											if (collision.isBridge(tx, ty, -884412143)) {
												drawLevel--;
											}
											if (drawLevel >= 0) {
												// Tile row dy is flipped inside the block: with half
												// 52, dy 0 lands at drawY + 204 and dy 51 at drawY.
												AudioResampler.drawTileDecorations(renderer, drawLevel, tx, ty, drawX + dx * 4, drawY + 4 * (half - dy) - 4, colA, colB, (byte) -47);
											}
										}
									}
								}
							}
						}
						// Flag mode reads the plane's collision map directly, indexing by tile
						// minus the map's offset.
						if (MinimapRenderer.useTileFlags) {
							CollisionMap collisionMap = client.world.getCollisionMap(plane, 16711935);
							for (int dx = 0; dx < half; dx++) {
								for (int dy = 0; dy < half; dy++) {
									int tx = dx + blockX;
									int ty = dy + blockY;
									int flags = collisionMap.flags[tx - -979624057 * collisionMap.offsetX][ty - -1153526195 * collisionMap.offsetY];
									// The masks are tested in order and the first hit wins, so
									// each tile gets at most one fill or one line.
									if ((flags & 0x40240000) != 0) {
										renderer.fillRect(drawX + 4 * dx, drawY + 4 * (half - dy) - 4, 4, 4, -1713569622, 16711935);
									} else if ((flags & 0x800000) != 0) {
										renderer.drawHorizontalLine(drawX + dx * 4, drawY + 4 * (half - dy) - 4, 4, -1713569622, -1302438653);
									} else if ((flags & 0x2000000) != 0) {
										renderer.drawVerticalLine(4 * dx + drawX + 3, drawY + 4 * (half - dy) - 4, 4, -1713569622, 16711935);
									} else if ((flags & 0x8000000) != 0) {
										renderer.drawHorizontalLine(drawX + 4 * dx, drawY + (half - dy) * 4 - 4 + 3, 4, -1713569622, -1302438653);
									} else if ((flags & 0x20000000) != 0) {
										renderer.drawVerticalLine(drawX + 4 * dx, drawY + 4 * (half - dy) - 4, 4, -1713569622, 16711935);
									}
								}
							}
						}
						renderer.B(drawX, drawY, half * 4, half * 4, colC, 2);
						if (!MinimapRenderer.useRenderTarget) {
							// Copies the block into the image with y flipped: for height 104 and
							// half 52, blockY 0 goes to y 256 and blockY 52 to y 48, while blockX
							// 52 goes to x 256.
							MinimapCache.image.drawFramedRect(MAP_PADDING + (blockX - startX) * 4, MAP_PADDING + regionHeight * 4 - (blockY - startY) * 4 - half * 4, 4 * half, half * 4, drawX, drawY);
							if (MinimapRenderer.debugMode) {
								MinimapCache.image.drawLineFast(256, 0);
								try {
									renderer.flushFrame(1561335370);
									ComponentList.enqueueTimestamp(2000L);
								} catch (Exception e) {
								}
							}
						}
					}
				}
				// The framebuffer is released only after every block has been drawn into it.
				if (MinimapRenderer.useRenderTarget) {
					renderer.unbindFramebuffer(renderTarget, 961540434);
					if (MinimapRenderer.debugMode) {
						MinimapCache.image.drawLineFast(256, 0);
						try {
							renderer.flushFrame(2014700151);
							ComponentList.enqueueTimestamp(2000L);
						} catch (Exception e) {
						}
					}
				}
				renderer.L();
				renderer.ba(1, 1);
				SizedMapObjectSpawn.resetClientFlags(-631058289);
				DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
				// Clears old markers before collecting so counts never mix planes.
				markerCount = 0;
				markerQueue.clear((byte) -22);
				if (!MinimapRenderer.useTileFlags) {
					for (int objX = startX; objX < regionWidth + startX; objX++) {
						for (int objY = startY; objY < startY + regionHeight; objY++) {
							// Checks the plane and the one above, capped at 3, so on plane 3 only
							// level 3 is read.
							for (int objLevel = plane; objLevel <= 1 + plane && objLevel <= 3; objLevel++) {
								if (collision.hasFlag(plane, objLevel, objX, objY, 44154726)) {
									// Lookup order top, dynamic, wall, floor; the first icon found
									// is the only one used for this tile and level.
									SceneObject icon = (SceneObject) tileDef.getTopIcon(objLevel, objX, objY, -87149792);
									if (icon == null) {
										icon = (SceneObject) tileDef.getDynamicIcon(objLevel, objX, objY, client.iconSource, 1681609645);
									}
									if (icon == null) {
										icon = (SceneObject) tileDef.getWallIcon(objLevel, objX, objY, -1011798114);
									}
									if (icon == null) {
										icon = (SceneObject) tileDef.getFloorIcon(objLevel, objX, objY, 283334530);
									}
									if (icon != null) {
										ObjectDefinition def = loader.loadDefinition(icon.getDefId(-1176963935), 1005626925);
										// Hidden objects appear only while client.showHidden is
										// set.
										if (!def.hidden || client.showHidden) {
											// Any morph with a map scene id of 0 or more replaces
											// the base id, and a later one in morphIds overrides
											// an earlier one.
											int sceneId = def.mapSceneId * 119974483;
											if (def.morphIds != null) {
												for (int m = 0; m < def.morphIds.length; m++) {
													if (def.morphIds[m] != -1) {
														ObjectDefinition morphDef = loader.loadDefinition(def.morphIds[m], 91658480);
														if (119974483 * morphDef.mapSceneId >= 0) {
															sceneId = 119974483 * morphDef.mapSceneId;
														}
													}
												}
											}
											if (sceneId >= 0) {
												boolean transparent = false;
												if (sceneId >= 0) {
													// Only a scene definition flagged mapTransparent
													// gets its marker shifted.
													NpcDefinition sceneDef = CacheHolder.cacheManager.loadEntry(sceneId, -476959838);
													if (sceneDef != null && sceneDef.mapTransparent) {
														transparent = true;
													}
												}
												int walkX = objX;
												int walkY = objY;
												if (transparent) {
													// shift the marker up to three tiles in random unblocked directions
													int[][] walkFlags = client.world.getCollisionMap(objLevel, 16711935).flags;
													int walkOriginX = client.world.getCollisionMap(objLevel, 16711935).offsetX * -979624057;
													int walkOriginY = client.world.getCollisionMap(objLevel, 16711935).offsetY * -1153526195;
													// Ten random steps; a step moves one tile only if it
													// stays in the region, within 3 tiles of the object
													// and the target tile's flags clear the direction's
													// mask, so the marker ends within a 7-by-7 square
													// around the object.
													for (int step = 0; step < 10; step++) {
														int direction = (int) (Math.random() * 4.0D);
														if (direction == 0 && walkX > startX && walkX > objX - 3 && (walkFlags[walkX - 1 - walkOriginX][walkY - walkOriginY] & 2883848) == 0) {
															walkX--;
														}
														if (direction == 1 && walkX < startX + regionWidth - 1 && walkX < 3 + objX && (walkFlags[walkX + 1 - walkOriginX][walkY - walkOriginY] & 2883968) == 0) {
															walkX++;
														}
														if (direction == 2 && walkY > startY && walkY > objY - 3 && (walkFlags[walkX - walkOriginX][walkY - 1 - walkOriginY] & 2883842) == 0) {
															walkY--;
														}
														if (direction == 3 && walkY < startY + regionHeight - 1 && walkY < objY + 3 && (walkFlags[walkX - walkOriginX][walkY + 1 - walkOriginY] & 2883872) == 0) {
															walkY++;
														}
													}
												}
												// Stores the object's type index and final tile in
												// the parallel arrays at the current count, then
												// advances markerCount.
												markerTypeIds[2112041169 * markerCount] = -4685457 * def.typeIndex;
												markerX[markerCount * 2112041169] = walkX;
												markerY[markerCount * 2112041169] = walkY;
												markerCount += 1517496369;
											}
										}
									}
								}
							}
						}
					}
					IconData iconData = client.world.getIconData(-992685428);
					if (iconData != null) {
						// Cache sizes are raised to 1024, 64 for the icon scan and set to 128, 64
						// again after it.
						CacheHolder.cacheManager.resizeCachesWith(1024, 64, 159836808);
						WorldCoordinate playerPos = client.world.getPlayerPosition(1826832591);
						for (int index = 0; index < iconData.capacity * 446165117; index++) {
							int packed = iconData.packedPositions[index];
							// Bits from 28 up give the icon's plane; only icons on the player's
							// current plane are considered.
							if (packed >> 28 == ClientUtils.localPlayer.plane) {
								int relX = (packed >> 14 & 0x3fff) - playerPos.x * -858211123;
								int relY = (packed & 0x3fff) - playerPos.y * 1080799807;
								// An icon whose tile lies in the region is queued directly, for
								// example packed x 3200 against a base of 3136 gives relX 64,
								// inside a 104-wide region.
								if (relX >= 0 && relX < regionWidth && relY >= 0 && relY < regionHeight) {
									PendingIcon pendingIcon = new PendingIcon(index);
									markerQueue.add(pendingIcon, (byte) 54);
								} else {
									// An icon outside the region is still queued when its polygon
									// extents reach into it, so large outlines near the edge stay
									// visible.
									NpcDefinition sceneDef = CacheHolder.cacheManager.loadEntry(iconData.iconIds[index], 700942897);
									if (sceneDef.polyOffsets != null) {
										if (relX + 1287312909 * sceneDef.maxX >= 0 && relX + sceneDef.minX * -568181945 < regionWidth && relY + sceneDef.maxY * 1563132663 >= 0 && relY + sceneDef.minY * 1413347837 < regionHeight) {
											PendingIcon pendingIcon = new PendingIcon(index);
											markerQueue.add(pendingIcon, (byte) 82);
										}
									}
								}
							}
						}
						CacheHolder.cacheManager.resizeCachesWith(128, 64, -952240149);
					}
					return true;
				}
				// Flag mode skips marker collection but still reports a finished build.
				return true;
			}
			// Scans column tileX at every level from the plane up; bridge tiles check one level
			// down and levels below 0 are skipped.
			for (int ty = startY; ty < regionHeight + startY; ty++) {
				for (int level = plane; level <= 3; level++) {
					if (collision.hasFlag(plane, level, tileX, ty, -920345776)) {
						int tileLevel = level;
						if (collision.isBridge(tileX, ty, -884412143)) {
							tileLevel--;
						}
						if (tileLevel >= 0) {
							// Uses &= so later columns are still checked after a failure, letting
							// every lock check run on each pass.
							allLoaded &= SceneLoader.checkLocationLocks(tileLevel, tileX, ty, (short) 21354);
						}
					}
				}
			}
			tileX++;
		}
	}

	/**
	 * Runs the same two-phase build as renderMinimapTiles: check every flagged tile's locks, then
	 * paint blocks, copy them into MinimapCache.image and collect markers and queued icons; a
	 * change to one needs the same change in the other to keep both builds alike.
	 */
	static boolean renderMinimapTilesAlt(Renderer renderer, int plane) {
		Clock2.tick(1092838023);
		if (!renderer.isReady(-2034636236)) {
			return false;
		}
		int regionWidth = client.world.getSizeX((byte) 4);
		int regionHeight = client.world.getSizeY((byte) 106);
		CollisionData collision = client.world.getCollisionData(-1261834865);
		Scene tileDef = client.world.getScene(-1120190392);
		int half = regionWidth / 2;
		int startX = 0;
		int startY = 0;
		int tileX = startX;
		boolean allLoaded = true;
		while (true) {
			if (tileX >= startX + regionWidth) {
				if (!allLoaded) {
					return false;
				}
				int imageSize = 48 + (MAP_PADDING + regionWidth * 4);
				int[] pixels = new int[imageSize * imageSize];
				for (int p = 0; p < pixels.length; p++) {
					pixels[p] = 0xFF000000;
				}
				FrameBuffer renderTarget = null;
				int mapOffsetX = 0;
				int mapOffsetY = 0;
				if (MinimapRenderer.useRenderTarget) {
					MinimapCache.image = renderer.createBlankSprite(imageSize, imageSize, false, true);
					renderTarget = renderer.createRenderTarget();
					renderTarget.detachListener(0, MinimapCache.image.getPixelBuffer());
					RenderCallback callback = renderer.createCallback(imageSize, imageSize);
					renderTarget.setCallback(callback);
					renderer.bindFramebuffer(renderTarget, -1842707940);
					half = regionWidth;
					mapOffsetX = MAP_PADDING;
					mapOffsetY = MAP_PADDING;
					renderer.ba(1, 0);
				} else {
					MinimapCache.image = renderer.createSprite(pixels, 0, imageSize, imageSize, imageSize, -424484313);
				}
				client.world.getEnvironment((byte) -8).markReset(958777567);
				int colA = 0xFF000000 | (238 + (int) (Math.random() * 20.0D) - 10 << 16) + (238 + (int) (Math.random() * 20.0D) - 10 << 8) + (238 + (int) (Math.random() * 20.0D) - 10);
				int colB = 0xFF000000 | 238 + (int) (Math.random() * 20.0D) - 10 << 16;
				int colC = (int) (Math.random() * 8.0D) << 16 | (int) (Math.random() * 8.0D) << 8 | (int) (Math.random() * 8.0D);
				boolean[][] tileMask = new boolean[2 + (1 + half)][2 + (1 + half)];
				// Same block layout as renderMinimapTiles: half-width square blocks with a
				// one-tile overlap, or one block when a render target is used.
				for (int blockX = startX; blockX < startX + regionWidth; blockX += half) {
					for (int blockY = startY; blockY < regionHeight + startY; blockY += half) {
						int drawX = mapOffsetX;
						int drawY = mapOffsetY;
						int minX = blockX;
						if (minX > 0) {
							minX--;
							drawX += 4;
						}
						int minY = blockY;
						if (minY > 0) {
							minY--;
						}
						int maxX = half + blockX;
						if (maxX < regionWidth) {
							maxX++;
						}
						int maxY = half + blockY;
						if (maxY < regionHeight) {
							maxY++;
							drawY += 4;
						}
						if (MinimapRenderer.debugMode) {
							renderer.L();
						} else {
							renderer.r(0, 0, drawX + 4 * half, drawY + 4 * half);
						}
						renderer.ba(3, 0xFF000000);
						int span = half;
						if (span > regionWidth - 1) {
							span = regionWidth - 1;
						}
						int level;
						for (level = plane; level <= 3; level++) {
							for (int dx = 0; dx <= span; dx++) {
								for (int dy = 0; dy <= span; dy++) {
									tileMask[dx][dy] = collision.hasFlag(plane, level, dx + minX, dy + minY, -1589526367);
								}
							}
							tileDef.tileGrids[level].drawFloorBlock(mapOffsetX, mapOffsetY, 1024, minX, minY, maxX, maxY, tileMask);
							if (!MinimapRenderer.useTileFlags) {
								for (int dx = -4; dx < half; dx++) {
									for (int dy = -4; dy < half; dy++) {
										int tx = dx + blockX;
										int ty = dy + blockY;
										if (tx >= startX && ty >= startY && collision.hasFlag(plane, level, tx, ty, -638801147)) {
											int drawLevel = level;
											if (collision.isBridge(tx, ty, -884412143)) {
												drawLevel--;
											}
											if (drawLevel >= 0) {
												AudioResampler.drawTileDecorations(renderer, drawLevel, tx, ty, drawX + dx * 4, drawY + 4 * (half - dy) - 4, colA, colB, (byte) -50);
											}
										}
									}
								}
							}
						}
						if (MinimapRenderer.useTileFlags) {
							CollisionMap collisionMap = client.world.getCollisionMap(plane, 16711935);
							for (int dx = 0; dx < half; dx++) {
								for (int dy = 0; dy < half; dy++) {
									int tx = dx + blockX;
									int ty = dy + blockY;
									int flags = collisionMap.flags[tx - -979624057 * collisionMap.offsetX][ty - -1153526195 * collisionMap.offsetY];
									if ((flags & 0x40240000) != 0) {
										renderer.fillRect(drawX + 4 * dx, drawY + 4 * (half - dy) - 4, 4, 4, -1713569622, 16711935);
									} else if ((flags & 0x800000) != 0) {
										renderer.drawHorizontalLine(drawX + dx * 4, drawY + 4 * (half - dy) - 4, 4, -1713569622, -1302438653);
									} else if ((flags & 0x2000000) != 0) {
										renderer.drawVerticalLine(4 * dx + drawX + 3, drawY + 4 * (half - dy) - 4, 4, -1713569622, 16711935);
									} else if ((flags & 0x8000000) != 0) {
										renderer.drawHorizontalLine(drawX + 4 * dx, drawY + (half - dy) * 4 - 4 + 3, 4, -1713569622, -1302438653);
									} else if ((flags & 0x20000000) != 0) {
										renderer.drawVerticalLine(drawX + 4 * dx, drawY + 4 * (half - dy) - 4, 4, -1713569622, 16711935);
									}
								}
							}
						}
						renderer.B(drawX, drawY, half * 4, half * 4, colC, 2);
						if (!MinimapRenderer.useRenderTarget) {
							// Blocks are copied with the same flipped-y destination, so the image
							// layout matches the other build.
							MinimapCache.image.drawFramedRect(MAP_PADDING + (blockX - startX) * 4, MAP_PADDING + regionHeight * 4 - (blockY - startY) * 4 - half * 4, 4 * half, half * 4, drawX, drawY);
							if (MinimapRenderer.debugMode) {
								MinimapCache.image.drawLineFast(256, 0);
								try {
									renderer.flushFrame(1033221943);
									ComponentList.enqueueTimestamp(2000L);
								} catch (Exception e) {
								}
							}
						}
					}
				}
				if (MinimapRenderer.useRenderTarget) {
					renderer.unbindFramebuffer(renderTarget, -1216041547);
					if (MinimapRenderer.debugMode) {
						MinimapCache.image.drawLineFast(256, 0);
						try {
							renderer.flushFrame(1434977368);
							ComponentList.enqueueTimestamp(2000L);
						} catch (Exception e) {
						}
					}
				}
				renderer.L();
				renderer.ba(1, 1);
				SizedMapObjectSpawn.resetClientFlags(-28671685);
				DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
				// Marker collection restarts from zero here too, so the draw methods see only this
				// build's markers.
				markerCount = 0;
				markerQueue.clear((byte) 32);
				if (!MinimapRenderer.useTileFlags) {
					for (int objX = startX; objX < regionWidth + startX; objX++) {
						for (int objY = startY; objY < startY + regionHeight; objY++) {
							for (int objLevel = plane; objLevel <= 1 + plane && objLevel <= 3; objLevel++) {
								if (collision.hasFlag(plane, objLevel, objX, objY, -1997476863)) {
									SceneObject icon = (SceneObject) tileDef.getTopIcon(objLevel, objX, objY, 1075159458);
									if (icon == null) {
										icon = (SceneObject) tileDef.getDynamicIcon(objLevel, objX, objY, client.iconSource, 1175304105);
									}
									if (icon == null) {
										icon = (SceneObject) tileDef.getWallIcon(objLevel, objX, objY, 1895698490);
									}
									if (icon == null) {
										icon = (SceneObject) tileDef.getFloorIcon(objLevel, objX, objY, 283334530);
									}
									if (icon != null) {
										ObjectDefinition def = loader.loadDefinition(icon.getDefId(-410238363), 1500155088);
										if (!def.hidden || client.showHidden) {
											int sceneId = def.mapSceneId * 119974483;
											if (def.morphIds != null) {
												for (int m = 0; m < def.morphIds.length; m++) {
													if (def.morphIds[m] != -1) {
														ObjectDefinition morphDef = loader.loadDefinition(def.morphIds[m], -324318647);
														if (119974483 * morphDef.mapSceneId >= 0) {
															sceneId = 119974483 * morphDef.mapSceneId;
														}
													}
												}
											}
											if (sceneId >= 0) {
												boolean transparent = false;
												if (sceneId >= 0) {
													NpcDefinition sceneDef = CacheHolder.cacheManager.loadEntry(sceneId, 746795262);
													if (sceneDef != null && sceneDef.mapTransparent) {
														transparent = true;
													}
												}
												int walkX = objX;
												int walkY = objY;
												if (transparent) {
													// shift the marker up to three tiles in random unblocked directions
													int[][] walkFlags = client.world.getCollisionMap(objLevel, 16711935).flags;
													int walkOriginX = client.world.getCollisionMap(objLevel, 16711935).offsetX * -979624057;
													int walkOriginY = client.world.getCollisionMap(objLevel, 16711935).offsetY * -1153526195;
													// Same bounded random walk as renderMinimapTiles: up
													// to ten single-tile steps, none beyond 3 tiles from
													// the object or outside the region.
													for (int step = 0; step < 10; step++) {
														int direction = (int) (Math.random() * 4.0D);
														if (direction == 0 && walkX > startX && walkX > objX - 3 && (walkFlags[walkX - 1 - walkOriginX][walkY - walkOriginY] & 2883848) == 0) {
															walkX--;
														}
														if (direction == 1 && walkX < startX + regionWidth - 1 && walkX < 3 + objX && (walkFlags[walkX + 1 - walkOriginX][walkY - walkOriginY] & 2883968) == 0) {
															walkX++;
														}
														if (direction == 2 && walkY > startY && walkY > objY - 3 && (walkFlags[walkX - walkOriginX][walkY - 1 - walkOriginY] & 2883842) == 0) {
															walkY--;
														}
														if (direction == 3 && walkY < startY + regionHeight - 1 && walkY < objY + 3 && (walkFlags[walkX - walkOriginX][walkY + 1 - walkOriginY] & 2883872) == 0) {
															walkY++;
														}
													}
												}
												markerTypeIds[2112041169 * markerCount] = -4685457 * def.typeIndex;
												markerX[markerCount * 2112041169] = walkX;
												markerY[markerCount * 2112041169] = walkY;
												markerCount += 1517496369;
											}
										}
									}
								}
							}
						}
					}
					IconData iconData = client.world.getIconData(-1585997053);
					if (iconData != null) {
						CacheHolder.cacheManager.resizeCachesWith(1024, 64, -1981776258);
						WorldCoordinate playerPos = client.world.getPlayerPosition(210615576);
						for (int index = 0; index < iconData.capacity * 446165117; index++) {
							int packed = iconData.packedPositions[index];
							if (packed >> 28 == ClientUtils.localPlayer.plane) {
								int relX = (packed >> 14 & 0x3fff) - playerPos.x * -858211123;
								int relY = (packed & 0x3fff) - playerPos.y * 1080799807;
								if (relX >= 0 && relX < regionWidth && relY >= 0 && relY < regionHeight) {
									PendingIcon pendingIcon = new PendingIcon(index);
									markerQueue.add(pendingIcon, (byte) 43);
								} else {
									NpcDefinition sceneDef = CacheHolder.cacheManager.loadEntry(iconData.iconIds[index], -677292599);
									if (sceneDef.polyOffsets != null) {
										if (relX + 1287312909 * sceneDef.maxX >= 0 && relX + sceneDef.minX * -568181945 < regionWidth && relY + sceneDef.maxY * 1563132663 >= 0 && relY + sceneDef.minY * 1413347837 < regionHeight) {
											PendingIcon pendingIcon = new PendingIcon(index);
											markerQueue.add(pendingIcon, (byte) -50);
										}
									}
								}
							}
						}
						CacheHolder.cacheManager.resizeCachesWith(128, 64, 492226251);
					}
					return true;
				}
				return true;
			}
			// Column check for the alternate build; allLoaded collects every lock result before
			// the build phase decides.
			for (int ty = startY; ty < regionHeight + startY; ty++) {
				for (int level = plane; level <= 3; level++) {
					if (collision.hasFlag(plane, level, tileX, ty, -1853314421)) {
						int tileLevel = level;
						if (collision.isBridge(tileX, ty, -884412143)) {
							tileLevel--;
						}
						if (tileLevel >= 0) {
							allLoaded &= SceneLoader.checkLocationLocks(tileLevel, tileX, ty, (short) 4441);
						}
					}
				}
			}
			tileX++;
		}
	}

	/**
	 * Checks the wall, dynamic and top icons of one tile with ColorTable.isLoaded and is true only
	 * if every present icon passes; floor icons are not checked, and a tile with no icons counts
	 * as loaded.
	 */
	static boolean hasLoadedMapObjects(int level, int x, int y) {
		Scene tileDef = client.world.getScene(-1120190392);
		boolean loaded = true;
		SceneObject icon = (SceneObject) tileDef.getWallIcon(level, x, y, -1242929860);
		if (icon != null) {
			loaded &= ColorTable.isLoaded(icon, -2039398431);
		}
		icon = (SceneObject) tileDef.getDynamicIcon(level, x, y, client.iconSource, 1913985754);
		if (icon != null) {
			loaded &= ColorTable.isLoaded(icon, -2041461387);
		}
		icon = (SceneObject) tileDef.getTopIcon(level, x, y, 1746169141);
		if (icon != null) {
			loaded &= ColorTable.isLoaded(icon, -1944996708);
		}
		return loaded;
	}

	/**
	 * Draws a hint sprite for a target dx, dy pixels from the focus, but only within radiusSq.
	 * Inside the clip shape the full sprite is drawn; otherwise a rotated arrow is placed on the
	 * minimap edge pointing towards it.
	 */
	static void drawMinimapSprite(LocationDefinition location, IntRangeTable clipTable, int x, int y, int dx, int dy, int radius, long radiusSq) {
		int distSq = dy * dy + dx * dx;
		// Squared distances avoid a square root; a target at dx 300, dy 400 has distSq 250000 and
		// passes a 360000 limit.
		if (distSq <= radiusSq) {
			int angle;
			if (5 == -1346993731 * ClientDebugConsole.sharedCounter) {
				angle = (int) client.cameraYaw & 0x3fff;
			} else {
				angle = ((int) client.cameraYaw + 1665644177 * client.cameraOffset) & 0x3fff;
			}
			int sin = AngleTables.sinTable[angle];
			int cos = AngleTables.cosTable[angle];
			if (-1346993731 * ClientDebugConsole.sharedCounter != 5) {
				// The zoom term shrinks both factors: with a zoom term of 0 the values stay the
				// same, and with 256 they are halved, pulling targets towards the centre.
				sin = 256 * sin / (256 + client.zoomLevel * -1189425383);
				cos = 256 * cos / (256 + client.zoomLevel * -1189425383);
			}
			// Rotates the offset by the angle; the products are shifted down 14 bits, the
			// fixed-point scale these tables are used at throughout.
			int rx = dy * sin + dx * cos >> 14;
			int ry = dy * cos - dx * sin >> 14;
			AbstractCanvas sprite = ArrowSprites.arrowSprites[radius];
			int sw = sprite.getClipMaxX();
			int sh = sprite.getClipX();
			// The sprite is centred horizontally on the target and its bottom edge sits on it,
			// since screen y grows downward while ry grows upward.
			int left = rx + -712446247 * location.sizeX / 2 - sw / 2;
			int right = sw + left;
			int top = location.sizeY * -1603618007 / 2 - ry - sh;
			int bottom = top + sh;
			// All four corners must lie inside the clip table's shape; one corner outside switches
			// to the edge arrow.
			if (clipTable.containsInRangeByte(left, top, (byte) 0) && clipTable.containsInRangeByte(right, top, (byte) 0) && clipTable.containsInRangeByte(left, bottom, (byte) 0)
					&& clipTable.containsInRangeByte(right, bottom, (byte) 0)) {
				sprite.drawImageTinted(left + x, top + y, clipTable.scriptOps, x, y);
			} else {
				double angleRad = Math.atan2(rx, ry);
				// The arrow sits 6 pixels inside the smaller half-size: for a 152-by-152 area that
				// is 70 pixels from the centre.
				int edge = Math.min(-712446247 * location.sizeX / 2, -1603618007 * location.sizeY / 2);
				edge -= 6;
				int ex = (int) (Math.sin(angleRad) * edge);
				int ey = (int) (Math.cos(angleRad) * edge);
				// Radians become a 16-bit turn; a target straight to the right gives atan2 of π/2,
				// so ex 70, ey 0 and a rotation of -16383.
				EdgeArrowSprites.compassSprites[radius].drawRotatedDefault(x + -712446247 * location.sizeX / 2.0F + ex, y + -1603618007 * location.sizeY / 2.0F - ey, 4096,
						(int) (-angleRad / 6.283185307179586D * 65535.0D));
			}
		}
	}

	/**
	 * Draws a dot for every other visible player on the local player's plane, choosing one of six
	 * marker sprites by status.
	 */
	static void drawOtherPlayers(int x, int y, LocationDefinition location, ScriptOpHelper opHelper, int screenX, int screenY) {
		// Only players listed in PlayerSyncReader's slot list this cycle are visited.
		int count = PlayerSyncReader.playerStackSize * -2078380393;
		int[] slots = PlayerSyncReader.playerSlots;
		for (int s = 0; s < count; s++) {
			Player player = client.players[slots[s]];
			// Players failing hasModelDataShort or flagged hidden are skipped, as is the local
			// player.
			if (player != null && player.hasModelDataShort((short) 512)) {
				if (!player.hidden) {
					if (player != ClientUtils.localPlayer) {
						if (player.plane != ClientUtils.localPlayer.plane) {
							continue;
						}
						Vector3 pos = player.getMovement().position;
						// Pixel offsets from the focus, in the same 128-unit scale as the other
						// minimap layers.
						int dx = (int) pos.x / 128 - x / 128;
						int dy = (int) pos.z / 128 - y / 128;
						boolean inClan = false;
						// inClan becomes true only when a client.friends entry has the same name
						// and a nonzero world value.
						for (int i = 0; i < 1674655335 * client.friendCount; i++) {
							ClientHelper entry = client.friends[i];
							if (player.name.equals(entry.name)) {
								if (entry.world * 605030575 != 0) {
									inClan = true;
									break;
								}
							}
						}
						boolean isFriend = false;
						// isFriend becomes true when the name matches any entry in
						// ClanList.members.
						for (int i = 0; i < 590796789 * ClanState.memberCount; i++) {
							if (player.name.equals(ClanList.members[i].name)) {
								isFriend = true;
								break;
							}
						}
						boolean sameOverhead = false;
						// Both overhead icons must be nonzero and equal; two players without one
						// never match.
						if (1846989359 * ClientUtils.localPlayer.overheadIcon != 0 && player.overheadIcon * 1846989359 != 0) {
							if (1846989359 * player.overheadIcon == ClientUtils.localPlayer.overheadIcon * 1846989359) {
								sameOverhead = true;
							}
						}
						// Checks run in order highlighted, same overhead, attacker, inClan,
						// isFriend, giving sprites 6, 4, 7, 3, 5 and 2 for the rest.
						if (player.highlighted) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[6], (byte) 2);
						} else if (sameOverhead) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[4], (byte) 2);
						} else if (player.attacker) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[7], (byte) 2);
						} else if (inClan) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[3], (byte) 2);
						} else if (isFriend) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[5], (byte) 2);
						} else {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[2], (byte) 2);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws an object's transform sprite on the minimap at pixel x, y for the given quarter-turn
	 * rotation, filling it with an outline colour when one is set.
	 */
	static void drawMinimapObject(Renderer renderer, ObjectDefinition def, int rotation, int x, int y) {
		Definition2 def2 = DefinitionCacheHolder.cache.lookupDefinitionWith(def.transformIndex * -938510287, -1142942684);
		// A transform with textureId -1 has no sprite to draw, so nothing happens.
		if (-1 != def2.textureId * -2088554229) {
			// Rotatable objects add their wall offset and wrap to 0..3; others are always drawn
			// unrotated.
			if (def.rotatable) {
				rotation += def.wallOffset * 702611361;
				rotation &= 3;
			} else {
				rotation = 0;
			}
			AbstractCanvas sprite = def2.getModel(renderer, rotation, def.shaded, (short) 3470);
			if (sprite != null) {
				int w = 2105753671 * def.ambientLight;
				int h = def.contrast * -2109570163;
				// Odd rotations swap the footprint's width and height, so a 2-by-1 object turned
				// once is drawn 1 by 2.
				if ((rotation & 1) == 1) {
					w = def.contrast * -2109570163;
					h = def.ambientLight * 2105753671;
				}
				int sw = sprite.getWidth();
				int sh = sprite.getHeight();
				// Scaled sprites are sized from the footprint at 4 pixels per tile instead of the
				// sprite's own size.
				if (def2.scaled) {
					sw = w * 4;
					sh = h * 4;
				}
				if (def2.outlineColor * -1326262109 != 0) {
					// y is the footprint's bottom row, so the top is moved up 4 pixels per extra
					// tile: a height of 2 starts 4 pixels higher.
					sprite.fillRectWithAlpha(x, y - 4 * (h - 1), sw, sh, 0, 0xFF000000 | (def2.outlineColor * -1326262109), 1);
				} else {
					sprite.fillBox(x, y - 4 * (h - 1), sw, sh);
				}
			}
		}
	}

	/**
	 * Paints the wall, dynamic and top icons of one tile at pixel tx, ty. Objects with a transform
	 * use drawMinimapObject; plain walls get lines or dots in the default or interactive colour.
	 */
	static void drawMinimapWallIcons(Renderer renderer, int level, int x, int y, int tx, int ty, int defaultColor, int interactiveColor) {
		Scene tileDef = client.world.getScene(-1120190392);
		SceneObject icon = (SceneObject) tileDef.getWallIcon(level, x, y, -270658409);
		if (icon != null) {
			DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
			ObjectDefinition def = loader.loadDefinition(icon.getDefId(-1769640635), 1178296280);
			int rot = icon.getRotation(-1945573062) & 3;
			int type = icon.getLayerType(1894860060);
			if (-1 != def.transformIndex * -938510287) {
				drawMinimapObject(renderer, def, rot, tx, ty);
			} else {
				int color = defaultColor;
				// Objects with positive actionFlags use the interactive colour.
				if (def.actionFlags * 789305067 > 0) {
					color = interactiveColor;
				}
				// Straight wall types draw one 4-pixel line on the side given by rotation: 0 left,
				// 1 top, 2 right, 3 bottom.
				if (-1589220991 * GameMode.modeA.id == type || -1589220991 * GameMode.modeB.id == type) {
					if (rot == 0) {
						renderer.drawVerticalLine(tx, ty, 4, color, 16711935);
					} else if (rot == 1) {
						renderer.drawHorizontalLine(tx, ty, 4, color, -1302438653);
					} else if (rot == 2) {
						renderer.drawVerticalLine(3 + tx, ty, 4, color, 16711935);
					} else if (rot == 3) {
						renderer.drawHorizontalLine(tx, ty + 3, 4, color, -1302438653);
					}
				}
				// Corner pieces get a single pixel in the corner matching the rotation, from
				// top-left clockwise.
				if (-1589220991 * GameMode.modeC.id == type) {
					if (rot == 0) {
						renderer.fillRect(tx, ty, 1, 1, color, 16711935);
					} else if (1 == rot) {
						renderer.fillRect(3 + tx, ty, 1, 1, color, 16711935);
					} else if (2 == rot) {
						renderer.fillRect(tx + 3, ty + 3, 1, 1, color, 16711935);
					} else if (3 == rot) {
						renderer.fillRect(tx, 3 + ty, 1, 1, color, 16711935);
					}
				}
				// modeB also matched the check above, so it gets a second line at a right angle,
				// forming an L; rotation 0 gives left plus top.
				if (-1589220991 * GameMode.modeB.id == type) {
					if (rot == 0) {
						renderer.drawHorizontalLine(tx, ty, 4, color, -1302438653);
					} else if (rot == 1) {
						renderer.drawVerticalLine(3 + tx, ty, 4, color, 16711935);
					} else if (2 == rot) {
						renderer.drawHorizontalLine(tx, 3 + ty, 4, color, -1302438653);
					} else if (3 == rot) {
						renderer.drawVerticalLine(tx, ty, 4, color, 16711935);
					}
				}
			}
		}
		// A dynamic icon without a transform draws only when its layer type is modeD, as a 4-pixel
		// diagonal.
		icon = (SceneObject) tileDef.getDynamicIcon(level, x, y, client.iconSource, 1314870962);
		if (icon != null) {
			DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
			ObjectDefinition def = loader.loadDefinition(icon.getDefId(-1228273698), -1595928975);
			int rot = icon.getRotation(10153803) & 3;
			int type = icon.getLayerType(-707039265);
			if (-1 != def.transformIndex * -938510287) {
				drawMinimapObject(renderer, def, rot, tx, ty);
			} else if (type == -1589220991 * GameMode.modeD.id) {
				int lineColor = -1118482;
				if (789305067 * def.actionFlags > 0) {
					lineColor = -1179648;
				}
				// Rotations 0 and 2 go from bottom-left to top-right, 1 and 3 from top-left to
				// bottom-right.
				if (rot == 0 || rot == 2) {
					renderer.drawLine(tx, ty + 3, tx + 3, ty, lineColor, -982105333);
				} else {
					renderer.drawLine(tx, ty, tx + 3, 3 + ty, lineColor, -982105333);
				}
			}
		}
		// Top icons are drawn only when they have a transform; without one they add nothing here.
		icon = (SceneObject) tileDef.getTopIcon(level, x, y, 64771774);
		if (icon != null) {
			DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
			ObjectDefinition def = loader.loadDefinition(icon.getDefId(-71823962), -1227857621);
			int rot = icon.getRotation(-36071664) & 3;
			if (-1 != def.transformIndex * -938510287) {
				drawMinimapObject(renderer, def, rot, tx, ty);
			}
		}
	}

	/**
	 * Runs the same layered paint as drawMinimap at origin x, y: black fill for modes 2 and 5 or a
	 * missing image, else the rotated image with icons, markers, timed markers, tracked NPCs, the
	 * compass marker and the player dot.
	 */
	static void drawMinimapFancy(Renderer renderer, LocationDefinition location, int x, int y) {
		IntRangeTable clipTable = location.getMinimapIcon(renderer, 2084233006);
		if (clipTable != null) {
			ScriptOpHelper opHelper = clipTable.scriptOps;
			renderer.r(x, y, x + location.sizeX * -712446247, y + location.sizeY * -1603618007);
			if (clipTable.key * -1411643137 != location.sizeX * -712446247 || clipTable.count * -226062183 != location.sizeY * -1603618007) {
				throw new IllegalStateException("");
			}
			if (2 == mapMode * 928363075 || mapMode * 928363075 == 5 || MinimapCache.image == null) {
				renderer.DA(0xff000000, opHelper, x, y);
				return;
			}
			WorldCoordinate playerPos = client.world.getPlayerPosition(1313700278);
			int focusX;
			int focusY;
			int angle;
			int zoomScale;
			if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
				focusX = client.cameraTargetX * -1092278977;
				focusY = -1285278321 * client.cameraTargetZ;
				angle = (int) -client.cameraYaw & 0x3fff;
				zoomScale = 4096;
			} else {
				Vector3 pos = ClientUtils.localPlayer.getMovement().position;
				focusX = (int) pos.x;
				focusY = (int) pos.z;
				angle = ((int) -client.cameraYaw + client.cameraOffset * 1665644177) & 0x3fff;
				zoomScale = 4096 - client.zoomLevel * -1850936944;
			}
			int mapX = focusX / 128 + MAP_PADDING;
			// Flipped y centre as in drawMinimap; for height 104 and a focus pixel of 100, 48 +
			// 416 - 100 = 364.
			int mapY = MAP_PADDING + client.world.getSizeY((byte) 104) * 4 - focusY / 128;
			MinimapCache.image.drawSpriteRotated(x + location.sizeX * -712446247 / 2.0F, y + location.sizeY * -1603618007 / 2.0F, mapX, mapY, zoomScale, angle << 2, opHelper, x, y);
			IconData iconData = client.world.getIconData(-559061360);
			PendingIcon pending = (PendingIcon) markerQueue.nextForward((byte) 77);
			for (; pending != null; pending = (PendingIcon) markerQueue.takeCursorForward((byte) 41)) {
				int index = pending.timeout * 958253613;
				int relX = (iconData.packedPositions[index] >> 14 & 0x3fff) - playerPos.x * -858211123;
				int relY = (iconData.packedPositions[index] & 0x3fff) - playerPos.y * 1080799807;
				int iconX = relX * 4 + 2 - focusX / 128;
				int iconY = relY * 4 + 2 - focusY / 128;
				ObjectOverlay.drawOverlay(renderer, opHelper, location, x, y, iconX, iconY, iconData.iconIds[index], (byte) -42);
			}

			for (int m = 0; m < markerCount * 2112041169; m++) {
				int markX = 2 + markerX[m] * 4 - focusX / 128;
				int markY = 2 + markerY[m] * 4 - focusY / 128;
				DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
				ObjectDefinition def = loader.loadDefinition(markerTypeIds[m], -788108930);
				if (def.morphIds != null) {
					def = def.resolveMorphWithOffset(CompassSprite.varContext, 496016338);
					if (def == null || -1 == 119974483 * def.mapSceneId) {
						continue;
					}
				}
				ObjectOverlay.drawOverlay(renderer, opHelper, location, x, y, markX, markY, def.mapSceneId * 119974483, (byte) -62);
			}
			RSBitsBuffer timedMarker = client.timedMarkers.firstNode(1683999924);
			for (; timedMarker != null; timedMarker = client.timedMarkers.nextNode(-233125164)) {
				int markerPlane = (int) (1832417172778761211L * timedMarker.key >> 28 & 3L);
				// Timed markers are limited to the plane the image was built for, as in
				// drawMinimap.
				if (planeIndex * -423736159 == markerPlane) {
					int relX = (int) (timedMarker.key * 1832417172778761211L & 0x3fffL) - -858211123 * playerPos.x;
					int relY = (int) (timedMarker.key * 1832417172778761211L >> 14 & 0x3fffL) - 1080799807 * playerPos.y;
					int markX = 2 + 4 * relX - focusX / 128;
					int markY = 2 + relY * 4 - focusY / 128;
					LevelSetting.drawMinimapMarker(location, opHelper, x, y, markX, markY, MarkerSprites.markerSprites[0], (byte) 2);
				}
			}
			drawMinimapGroupMembers(renderer, focusX, focusY, location, opHelper, x, y);
			FlagHolder.drawMinimapMarkers(focusX, focusY, location, opHelper, x, y, (byte) 33);
			ComponentPacketSender.drawMarkerIcons(focusX, focusY, location, clipTable, x, y, 1281627253);
			if (ClientDebugConsole.sharedCounter * -1346993731 != 5) {
				if (1059017589 * compassOffsetX != 0) {
					int compassX = 2 + -58896940 * compassOffsetX - focusX / 128 + (ClientUtils.localPlayer.getRenderHeight((byte) 1) - 1) * 2;
					int compassY = 2 + 1015987188 * compassOffsetY - focusY / 128 + (ClientUtils.localPlayer.getRenderHeight((byte) 1) - 1) * 2;
					LevelSetting.drawMinimapMarker(location, opHelper, x, y, compassX, compassY, ByteUtils.playerMarkers[useAltMarker ? 1 : 0], (byte) 2);
				}
				if (!ClientUtils.localPlayer.hidden) {
					renderer.fillRect(x + -712446247 * location.sizeX / 2 - 1, y + -1603618007 * location.sizeY / 2 - 1, 3, 3, -1, 16711935);
				}
			}
		}
	}

	/**
	 * Runs the same layered paint as drawMinimap at origin x, y; the clip table must match the
	 * location's size or the draw throws.
	 */
	static void drawMinimapPlain(Renderer renderer, LocationDefinition location, int x, int y) {
		IntRangeTable clipTable = location.getMinimapIcon(renderer, -377825505);
		if (clipTable != null) {
			ScriptOpHelper opHelper = clipTable.scriptOps;
			renderer.r(x, y, x + location.sizeX * -712446247, y + location.sizeY * -1603618007);
			if (clipTable.key * -1411643137 != location.sizeX * -712446247 || clipTable.count * -226062183 != location.sizeY * -1603618007) {
				throw new IllegalStateException("");
			}
			if (2 == mapMode * 928363075 || mapMode * 928363075 == 5 || MinimapCache.image == null) {
				renderer.DA(0xff000000, opHelper, x, y);
				return;
			}
			WorldCoordinate playerPos = client.world.getPlayerPosition(-497265441);
			int focusX;
			int focusY;
			int angle;
			int zoomScale;
			if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
				focusX = client.cameraTargetX * -1092278977;
				focusY = -1285278321 * client.cameraTargetZ;
				angle = (int) -client.cameraYaw & 0x3fff;
				zoomScale = 4096;
			} else {
				Vector3 pos = ClientUtils.localPlayer.getMovement().position;
				focusX = (int) pos.x;
				focusY = (int) pos.z;
				angle = ((int) -client.cameraYaw + client.cameraOffset * 1665644177) & 0x3fff;
				zoomScale = 4096 - client.zoomLevel * -1850936944;
			}
			// A focus pixel of 0 puts the rotation centre at image x 48, the left edge of the
			// region inside the border.
			int mapX = focusX / 128 + MAP_PADDING;
			int mapY = MAP_PADDING + client.world.getSizeY((byte) 94) * 4 - focusY / 128;
			MinimapCache.image.drawSpriteRotated(x + location.sizeX * -712446247 / 2.0F, y + location.sizeY * -1603618007 / 2.0F, mapX, mapY, zoomScale, angle << 2, opHelper, x, y);
			IconData iconData = client.world.getIconData(-1403348875);
			PendingIcon pending = (PendingIcon) markerQueue.nextForward((byte) 70);
			for (; pending != null; pending = (PendingIcon) markerQueue.takeCursorForward((byte) 16)) {
				int index = pending.timeout * 958253613;
				int relX = (iconData.packedPositions[index] >> 14 & 0x3fff) - playerPos.x * -858211123;
				int relY = (iconData.packedPositions[index] & 0x3fff) - playerPos.y * 1080799807;
				int iconX = relX * 4 + 2 - focusX / 128;
				int iconY = relY * 4 + 2 - focusY / 128;
				ObjectOverlay.drawOverlay(renderer, opHelper, location, x, y, iconX, iconY, iconData.iconIds[index], (byte) -70);
			}

			// Collected markers resolve morphs every frame and skip ones whose resolved map scene
			// is -1.
			for (int m = 0; m < markerCount * 2112041169; m++) {
				int markX = 2 + markerX[m] * 4 - focusX / 128;
				int markY = 2 + markerY[m] * 4 - focusY / 128;
				DefinitionLoader loader = client.world.getDefinitionLoader(472274737);
				ObjectDefinition def = loader.loadDefinition(markerTypeIds[m], -389762823);
				if (def.morphIds != null) {
					def = def.resolveMorphWithOffset(CompassSprite.varContext, 1056837554);
					if (def == null || -1 == 119974483 * def.mapSceneId) {
						continue;
					}
				}
				ObjectOverlay.drawOverlay(renderer, opHelper, location, x, y, markX, markY, def.mapSceneId * 119974483, (byte) -43);
			}
			RSBitsBuffer timedMarker = client.timedMarkers.firstNode(1531545342);
			for (; timedMarker != null; timedMarker = client.timedMarkers.nextNode(-233125164)) {
				int markerPlane = (int) (1832417172778761211L * timedMarker.key >> 28 & 3L);
				if (planeIndex * -423736159 == markerPlane) {
					int relX = (int) (timedMarker.key * 1832417172778761211L & 0x3fffL) - -858211123 * playerPos.x;
					int relY = (int) (timedMarker.key * 1832417172778761211L >> 14 & 0x3fffL) - 1080799807 * playerPos.y;
					int markX = 2 + 4 * relX - focusX / 128;
					int markY = 2 + relY * 4 - focusY / 128;
					LevelSetting.drawMinimapMarker(location, opHelper, x, y, markX, markY, MarkerSprites.markerSprites[0], (byte) 2);
				}
			}
			drawMinimapGroupMembers(renderer, focusX, focusY, location, opHelper, x, y);
			FlagHolder.drawMinimapMarkers(focusX, focusY, location, opHelper, x, y, (byte) 79);
			ComponentPacketSender.drawMarkerIcons(focusX, focusY, location, clipTable, x, y, 1298086168);
			if (ClientDebugConsole.sharedCounter * -1346993731 != 5) {
				if (1059017589 * compassOffsetX != 0) {
					int compassX = 2 + -58896940 * compassOffsetX - focusX / 128 + (ClientUtils.localPlayer.getRenderHeight((byte) 1) - 1) * 2;
					int compassY = 2 + 1015987188 * compassOffsetY - focusY / 128 + (ClientUtils.localPlayer.getRenderHeight((byte) 1) - 1) * 2;
					LevelSetting.drawMinimapMarker(location, opHelper, x, y, compassX, compassY, ByteUtils.playerMarkers[useAltMarker ? 1 : 0], (byte) 2);
				}
				if (!ClientUtils.localPlayer.hidden) {
					renderer.fillRect(x + -712446247 * location.sizeX / 2 - 1, y + -1603618007 * location.sizeY / 2 - 1, 3, 3, -1, 16711935);
				}
			}
		}
	}

	/**
	 * Draws text for a point dx, dy pixels from the focus, rotated with the map. The point must be
	 * within the larger half-size plus 10, and the centred text must stay within one full width or
	 * height of the centre.
	 */
	static void drawMinimapText(LocationDefinition location, ScriptOpHelper opHelper, int x, int y, int dx, int dy, int extraY, String text, TextRenderer textRenderer, RenderContext renderContext, int color) {
		int angle;
		if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
			angle = (int) client.cameraYaw & 0x3fff;
		} else {
			angle = ((int) client.cameraYaw + 1665644177 * client.cameraOffset) & 0x3fff;
		}
		// For a 152-by-152 area the limit is 76 + 10 = 86 pixels, so distSq may be up to 7396.
		int radius = Math.max(location.sizeX * -712446247 / 2, location.sizeY * -1603618007 / 2) + 10;
		int distSq = dy * dy + dx * dx;
		if (distSq <= radius * radius) {
			int sin = AngleTables.sinTable[angle];
			int cos = AngleTables.cosTable[angle];
			if (5 != -1346993731 * ClientDebugConsole.sharedCounter) {
				sin = sin * 256 / (256 + client.zoomLevel * -1189425383);
				cos = cos * 256 / (256 + client.zoomLevel * -1189425383);
			}
			int rx = dy * sin + dx * cos >> 14;
			int ry = dy * cos - dx * sin >> 14;
			int textW = renderContext.getTextWidth(text, 100, null, (byte) -76);
			int textH = renderContext.getTextHeight(text, 100, 0, null, (byte) 22);
			// Moves rx left by half the text width so the text is centred on the point.
			rx -= textW / 2;
			if (rx >= -(location.sizeX * -712446247) && rx <= location.sizeX * -712446247 && ry >= -(location.sizeY * -1603618007) && ry <= location.sizeY * -1603618007) {
				// The text's bottom sits extraY pixels above the point, leaving room for a sprite
				// drawn there.
				textRenderer.drawText(text, rx + x + location.sizeX * -712446247 / 2, y + location.sizeY * -1603618007 / 2 - ry - extraY - textH, textW, 50, color, 0, 1, 0, 0, null,
						null, opHelper, x, y, (byte) 1);
			}
		}
	}

	/**
	 * Uses the same filters and the same sprite priority as drawOtherPlayers: highlighted, same
	 * overhead, attacker, inClan, isFriend, then the default dot.
	 */
	static void drawPlayerDots(int x, int y, LocationDefinition location, ScriptOpHelper opHelper, int screenX, int screenY) {
		int count = PlayerSyncReader.playerStackSize * -2078380393;
		int[] slots = PlayerSyncReader.playerSlots;
		for (int s = 0; s < count; s++) {
			Player player = client.players[slots[s]];
			if (player != null && player.hasModelDataShort((short) 512)) {
				if (!player.hidden) {
					if (player != ClientUtils.localPlayer) {
						if (player.plane != ClientUtils.localPlayer.plane) {
							continue;
						}
						Vector3 pos = player.getMovement().position;
						int dx = (int) pos.x / 128 - x / 128;
						int dy = (int) pos.z / 128 - y / 128;
						boolean inClan = false;
						for (int i = 0; i < 1674655335 * client.friendCount; i++) {
							ClientHelper entry = client.friends[i];
							if (player.name.equals(entry.name)) {
								if (entry.world * 605030575 != 0) {
									inClan = true;
									break;
								}
							}
						}
						boolean isFriend = false;
						for (int i = 0; i < 590796789 * ClanState.memberCount; i++) {
							if (player.name.equals(ClanList.members[i].name)) {
								isFriend = true;
								break;
							}
						}
						boolean sameOverhead = false;
						if (1846989359 * ClientUtils.localPlayer.overheadIcon != 0 && player.overheadIcon * 1846989359 != 0) {
							if (1846989359 * player.overheadIcon == ClientUtils.localPlayer.overheadIcon * 1846989359) {
								sameOverhead = true;
							}
						}
						if (player.highlighted) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[6], (byte) 2);
						} else if (sameOverhead) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[4], (byte) 2);
						} else if (player.attacker) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[7], (byte) 2);
						} else if (inClan) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[3], (byte) 2);
						} else if (isFriend) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[5], (byte) 2);
						} else {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[2], (byte) 2);
						}
					}
				}
			}
		}
	}

	/**
	 * Resets mode and compass offsets like resetMinimapOffsets, leaving planeIndex and the built
	 * image alone.
	 */
	static void resetMinimapOffsetsAlt() {
		mapMode = 0;
		compassOffsetX = 725179171;
		compassOffsetY = 1235329451;
	}

	/**
	 * Places hint sprite iconIndex for a target within radiusSq: drawn in full when all four
	 * corners lie in the clip shape, otherwise as a rotated arrow 6 pixels inside the smaller
	 * half-size.
	 */
	static void drawMinimapPoint(LocationDefinition location, IntRangeTable clipTable, int x, int y, int dx, int dy, int iconIndex, long radiusSq) {
		int distSq = dy * dy + dx * dx;
		if (distSq <= radiusSq) {
			int angle;
			if (5 == -1346993731 * ClientDebugConsole.sharedCounter) {
				angle = (int) client.cameraYaw & 0x3fff;
			} else {
				angle = ((int) client.cameraYaw + 1665644177 * client.cameraOffset) & 0x3fff;
			}
			int sin = AngleTables.sinTable[angle];
			int cos = AngleTables.cosTable[angle];
			if (-1346993731 * ClientDebugConsole.sharedCounter != 5) {
				sin = 256 * sin / (256 + client.zoomLevel * -1189425383);
				cos = 256 * cos / (256 + client.zoomLevel * -1189425383);
			}
			// Offsets are rotated with the camera angle and scaled by zoom before placement, as in
			// drawMinimapSprite.
			int rx = dy * sin + dx * cos >> 14;
			int ry = dy * cos - dx * sin >> 14;
			AbstractCanvas sprite = ArrowSprites.arrowSprites[iconIndex];
			int sw = sprite.getClipMaxX();
			int sh = sprite.getClipX();
			int left = -712446247 * location.sizeX / 2 + rx - sw / 2;
			int right = sw + left;
			int top = location.sizeY * -1603618007 / 2 - ry - sh;
			int bottom = top + sh;
			if (clipTable.containsInRangeByte(left, top, (byte) 0) && clipTable.containsInRangeByte(right, top, (byte) 0) && clipTable.containsInRangeByte(left, bottom, (byte) 0)
					&& clipTable.containsInRangeByte(right, bottom, (byte) 0)) {
				sprite.drawImageTinted(left + x, top + y, clipTable.scriptOps, x, y);
			} else {
				// The atan2 argument order measures the angle from straight up, so a target
				// directly above gives 0 and an arrow at the top edge.
				double angleRad = Math.atan2(rx, ry);
				int edge = Math.min(-712446247 * location.sizeX / 2, location.sizeY * -1603618007 / 2);
				edge -= 6;
				int ex = (int) (Math.sin(angleRad) * edge);
				int ey = (int) (Math.cos(angleRad) * edge);
				EdgeArrowSprites.compassSprites[iconIndex].drawRotatedDefault(x + -712446247 * location.sizeX / 2.0F + ex, y + -1603618007 * location.sizeY / 2.0F - ey, 4096,
						(int) (-angleRad / 6.283185307179586D * 65535.0D));
			}
		}
	}

	/**
	 * Draws hint arrows for client.hintIcons. All markers blink together, visible for 10 ticks out
	 * of every 20. Type 1 follows an npc from client.npcTable, type 2 a fixed point and type 10 a
	 * player slot; other types draw nothing.
	 */
	static void drawMinimapMarkers(int x, int y, LocationDefinition location, IntRangeTable clipTable, int screenX, int screenY) {
		HintIcon[] markers = client.hintIcons;
		for (int i = 0; i < markers.length; i++) {
			HintIcon marker = markers[i];
			// Every marker shares the same cycle test: values 0..9 modulo 20 draw, so cycle 25
			// shows and cycle 35 does not.
			if (marker != null && marker.type * 799011485 != 0 && client.gameCycle * 1032954575 % 20 < 10) {
				if (marker.type * 799011485 == 1) {
					ObjectNode objectMarker = (ObjectNode) client.npcTable.get(marker.targetIndex * -1992943851);
					if (objectMarker != null) {
						NpcEntity entity = (NpcEntity) objectMarker.value;
						Vector3 pos = entity.getMovement().position;
						int dx = (int) pos.x / 128 - x / 128;
						int dy = (int) pos.z / 128 - y / 128;
						TileRotation.drawMinimapIcon(location, clipTable, screenX, screenY, dx, dy, marker.spriteIndex * -491303587, 360000L);
					}
				}
				if (799011485 * marker.type == 2) {
					int dx = -19833951 * marker.x / 128 - x / 128;
					int dy = 1277256735 * marker.y / 128 - y / 128;
					// The distance is turned into position units and squared as a long: distance 5
					// gives 640 and a limit of 409600.
					long radiusSq = marker.distance * -1255367339 << 7;
					radiusSq *= radiusSq;
					TileRotation.drawMinimapIcon(location, clipTable, screenX, screenY, dx, dy, marker.spriteIndex * -491303587, radiusSq);
				}
				// Type 10 checks the index against client.players first, so a bad index draws
				// nothing instead of throwing.
				if (marker.type * 799011485 == 10 && marker.targetIndex * -1992943851 >= 0 && marker.targetIndex * -1992943851 < client.players.length) {
					Player player = client.players[marker.targetIndex * -1992943851];
					if (player != null) {
						Vector3 pos = player.getMovement().position;
						int dx = (int) pos.x / 128 - x / 128;
						int dy = (int) pos.z / 128 - y / 128;
						TileRotation.drawMinimapIcon(location, clipTable, screenX, screenY, dx, dy, marker.spriteIndex * -491303587, 360000L);
					}
				}
			}
		}
	}

	/**
	 * Runs the same blinking hint-arrow pass as drawMinimapMarkers: type 1 follows an npc, type 2
	 * a fixed point with its own radius, type 10 a player slot, each through
	 * TileRotation.drawMinimapIcon.
	 */
	static void drawMinimapMarkersAlt(int x, int y, LocationDefinition location, IntRangeTable clipTable, int screenX, int screenY) {
		HintIcon[] markers = client.hintIcons;
		for (int i = 0; i < markers.length; i++) {
			HintIcon marker = markers[i];
			if (marker != null && marker.type * 799011485 != 0 && client.gameCycle * 1032954575 % 20 < 10) {
				if (marker.type * 799011485 == 1) {
					ObjectNode objectMarker = (ObjectNode) client.npcTable.get(marker.targetIndex * -1992943851);
					if (objectMarker != null) {
						NpcEntity entity = (NpcEntity) objectMarker.value;
						Vector3 pos = entity.getMovement().position;
						int dx = (int) pos.x / 128 - x / 128;
						int dy = (int) pos.z / 128 - y / 128;
						TileRotation.drawMinimapIcon(location, clipTable, screenX, screenY, dx, dy, marker.spriteIndex * -491303587, 360000L);
					}
				}
				if (799011485 * marker.type == 2) {
					int dx = -19833951 * marker.x / 128 - x / 128;
					int dy = 1277256735 * marker.y / 128 - y / 128;
					// Fixed-point markers use their own radius while npc and player markers use
					// 360000, a 600-unit limit.
					long radiusSq = marker.distance * -1255367339 << 7;
					radiusSq *= radiusSq;
					TileRotation.drawMinimapIcon(location, clipTable, screenX, screenY, dx, dy, marker.spriteIndex * -491303587, radiusSq);
				}
				if (marker.type * 799011485 == 10 && marker.targetIndex * -1992943851 >= 0 && marker.targetIndex * -1992943851 < client.players.length) {
					Player player = client.players[marker.targetIndex * -1992943851];
					if (player != null) {
						Vector3 pos = player.getMovement().position;
						int dx = (int) pos.x / 128 - x / 128;
						int dy = (int) pos.z / 128 - y / 128;
						TileRotation.drawMinimapIcon(location, clipTable, screenX, screenY, dx, dy, marker.spriteIndex * -491303587, 360000L);
					}
				}
			}
		}
	}

	/**
	 * Draws a map scene definition at dx, dy pixels from the focus: an optional outline polygon,
	 * an optional sprite and an optional label, all only when the definition exists, is visible
	 * and its var conditions pass for CompassSprite.varContext.
	 */
	static void drawMinimapOverlay(Renderer renderer, ScriptOpHelper opHelper, LocationDefinition location, int screenX, int screenY, int dx, int dy, int id) {
		NpcDefinition npcDef = CacheHolder.cacheManager.loadEntry(id, -2117182507);
		if (npcDef != null) {
			if (npcDef.visible) {
				boolean conditions = npcDef.meetsVarConditions(CompassSprite.varContext, 1574674582);
				if (conditions) {
					if (npcDef.polyOffsets != null) {
						// rotate the polygon's tile offsets into minimap screen space
						int[] points = new int[npcDef.polyOffsets.length];
						// polyOffsets holds x, y tile pairs; each is scaled to 4 pixels per tile,
						// added to the offset and rotated, so points ends up in screen pixels.
						for (int p = 0; p < points.length / 2; p++) {
							int angleIdx;
							if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
								angleIdx = (int) client.cameraYaw & 0x3fff;
							} else {
								angleIdx = (client.cameraOffset * 1665644177 + (int) client.cameraYaw) & 0x3fff;
							}
							int sin = AngleTables.sinTable[angleIdx];
							int cos = AngleTables.cosTable[angleIdx];
							if (-1346993731 * ClientDebugConsole.sharedCounter != 5) {
								sin = sin * 256 / (client.zoomLevel * -1189425383 + 256);
								cos = cos * 256 / (-1189425383 * client.zoomLevel + 256);
							}
							// With angle 0 and no zoom, sin is 0 and the result is dx + 4 * offset
							// plus the area's centre, so an offset of 2 lies 8 pixels right of dx.
							points[p * 2] = (sin * (dy + npcDef.polyOffsets[1 + p * 2] * 4) + cos * (dx + npcDef.polyOffsets[2 * p] * 4) >> 14) + (screenX + -712446247 * location.sizeX / 2);
							points[1 + p * 2] = location.sizeY * -1603618007 / 2 + screenY - ((4 * npcDef.polyOffsets[1 + p * 2] + dy) * cos - (4 * npcDef.polyOffsets[p * 2] + dx) * sin >> 14);
						}
						// Fills the polygon through the clip table's start and length rows;
						// without a table only the outline below is drawn.
						IntRangeTable clipTable = location.getMinimapIcon(renderer, 587805401);
						if (clipTable != null) {
							EdgeRasterizer.drawEdgesWithRange(renderer, points, -640351407 * npcDef.lightFalloff, clipTable.starts, clipTable.lengths);
						}
						// A positive tintR selects drawPolygonB with the tint channels; otherwise
						// plain drawPolygon is used for the outline.
						if (npcDef.tintR * -604522417 > 0) {
							for (int f = 0; f < points.length / 2 - 1; f++) {
								int x1 = points[f * 2];
								int y1 = points[2 * f + 1];
								int x2 = points[2 * (f + 1)];
								int y2 = points[(1 + f) * 2 + 1];
								// Each edge is given left endpoint first, or the upper one when x
								// is equal, so drawPolygonB always receives ordered endpoints.
								if (x2 < x1) {
									int tempX = x1;
									int tempY = y1;
									x1 = x2;
									y1 = y2;
									x2 = tempX;
									y2 = tempY;
								} else if (x2 == x1 && y2 < y1) {
									int tempY = y1;
									y1 = y2;
									y2 = tempY;
								}
								renderer.drawPolygonB(x1, y1, x2, y2, npcDef.faceColors[npcDef.faceTypes[f] & 0xff], 1, opHelper, screenX, screenY, -604522417 * npcDef.tintR, 1423338587 * npcDef.tintG,
										2109540555 * npcDef.tintB);
							}
							// Closes the outline with an edge from the last point to the first,
							// coloured by the last face type.
							int lx = points[points.length - 2];
							int ly = points[points.length - 1];
							int fx = points[0];
							int fy = points[1];
							if (fx < lx) {
								int tempX = lx;
								int tempY = ly;
								lx = fx;
								ly = fy;
								fx = tempX;
								fy = tempY;
							} else if (lx == fx && fy < ly) {
								int tempY = ly;
								ly = fy;
								fy = tempY;
							}
							renderer.drawPolygonB(lx, ly, fx, fy, npcDef.faceColors[npcDef.faceTypes[npcDef.faceTypes.length - 1] & 0xFF], 1,
									opHelper, screenX, screenY, -604522417 * npcDef.tintR, 1423338587 * npcDef.tintG, 2109540555 * npcDef.tintB);
						} else {
							// Untinted edges are drawn in list order without reordering endpoints.
							for (int f = 0; f < points.length / 2 - 1; f++) {
								renderer.drawPolygon(points[2 * f], points[2 * f + 1], points[(f + 1) * 2], points[(f + 1) * 2 + 1], npcDef.faceColors[npcDef.faceTypes[f] & 0xff], 1, opHelper, screenX, screenY);
							}
							renderer.drawPolygon(points[points.length - 2], points[points.length - 1], points[0], points[1], npcDef.faceColors[npcDef.faceTypes[npcDef.faceTypes.length - 1] & 0xff], 1,
									opHelper, screenX, screenY);
						}
					}
					AbstractCanvas sprite = null;
					// The sprite is loaded only when modelId is not -1, and its height later lifts
					// the label above it.
					if (-96070693 * npcDef.modelId != -1) {
						sprite = npcDef.loadModelVariant(renderer, false, 1975238073);
						if (sprite != null) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, sprite, (byte) 2);
						}
					}
					if (npcDef.label != null) {
						int labelOffset = 0;
						if (sprite != null) {
							labelOffset = sprite.getClipX();
						}
						TextRenderer textRenderer = MinimapLabels.defaultText;
						RenderContext renderContext = MinimapLabelMetrics.defaultContext;
						// sizeIndex 1 picks the small text pair, 2 the bold pair, any other value
						// keeps the default pair.
						if (npcDef.sizeIndex * -374762733 == 1) {
							textRenderer = StartupUtil.textRenderer;
							renderContext = MapIconLoader.smallContext;
						}
						if (-374762733 * npcDef.sizeIndex == 2) {
							textRenderer = ColorTable.boldText;
							renderContext = VarBitCache.boldContext;
						}
						RenderContextLabel.drawEntityLabel(location, opHelper, screenX, screenY, dx, dy, labelOffset, npcDef.label, textRenderer, renderContext, 504582779 * npcDef.modelScaleX, -1336240853);
					}
				}
			}
		}
	}

	/**
	 * The class is used only through its static members; constructing it throws Error.
	 */
	MinimapRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Runs the same blinking hint-arrow pass as drawMinimapMarkers, using 360000 for npc and
	 * player targets and the marker's own distance for fixed points.
	 */
	static void drawMinimapMarkersBase(int x, int y, LocationDefinition location, IntRangeTable clipTable, int screenX, int screenY) {
		HintIcon[] markers = client.hintIcons;
		for (int i = 0; i < markers.length; i++) {
			HintIcon marker = markers[i];
			if (marker != null && marker.type * 799011485 != 0 && client.gameCycle * 1032954575 % 20 < 10) {
				if (marker.type * 799011485 == 1) {
					ObjectNode objectMarker = (ObjectNode) client.npcTable.get(marker.targetIndex * -1992943851);
					if (objectMarker != null) {
						NpcEntity entity = (NpcEntity) objectMarker.value;
						Vector3 pos = entity.getMovement().position;
						int dx = (int) pos.x / 128 - x / 128;
						int dy = (int) pos.z / 128 - y / 128;
						TileRotation.drawMinimapIcon(location, clipTable, screenX, screenY, dx, dy, marker.spriteIndex * -491303587, 360000L);
					}
				}
				if (799011485 * marker.type == 2) {
					int dx = -19833951 * marker.x / 128 - x / 128;
					int dy = 1277256735 * marker.y / 128 - y / 128;
					long radiusSq = marker.distance * -1255367339 << 7;
					radiusSq *= radiusSq;
					TileRotation.drawMinimapIcon(location, clipTable, screenX, screenY, dx, dy, marker.spriteIndex * -491303587, radiusSq);
				}
				if (marker.type * 799011485 == 10 && marker.targetIndex * -1992943851 >= 0 && marker.targetIndex * -1992943851 < client.players.length) {
					Player player = client.players[marker.targetIndex * -1992943851];
					if (player != null) {
						Vector3 pos = player.getMovement().position;
						int dx = (int) pos.x / 128 - x / 128;
						int dy = (int) pos.z / 128 - y / 128;
						TileRotation.drawMinimapIcon(location, clipTable, screenX, screenY, dx, dy, marker.spriteIndex * -491303587, 360000L);
					}
				}
			}
		}
	}

	/**
	 * Follows the same steps as drawMinimapOverlay: visibility and var checks, rotated outline
	 * polygon with optional clip fill and tint, optional sprite, then a label sized by sizeIndex.
	 */
	static void drawMinimapOverlayAlt(Renderer renderer, ScriptOpHelper opHelper, LocationDefinition location, int screenX, int screenY, int dx, int dy, int id) {
		NpcDefinition npcDef = CacheHolder.cacheManager.loadEntry(id, -1397865594);
		if (npcDef != null) {
			if (npcDef.visible) {
				boolean conditions = npcDef.meetsVarConditions(CompassSprite.varContext, 1574674582);
				if (conditions) {
					if (npcDef.polyOffsets != null) {
						// rotate the polygon's tile offsets into minimap screen space
						int[] points = new int[npcDef.polyOffsets.length];
						for (int p = 0; p < points.length / 2; p++) {
							int angleIdx;
							if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
								angleIdx = (int) client.cameraYaw & 0x3fff;
							} else {
								angleIdx = (client.cameraOffset * 1665644177 + (int) client.cameraYaw) & 0x3fff;
							}
							int sin = AngleTables.sinTable[angleIdx];
							int cos = AngleTables.cosTable[angleIdx];
							if (-1346993731 * ClientDebugConsole.sharedCounter != 5) {
								sin = sin * 256 / (client.zoomLevel * -1189425383 + 256);
								cos = cos * 256 / (-1189425383 * client.zoomLevel + 256);
							}
							// Each point is rotated about the view centre and moved to the area's
							// centre; y is subtracted because screen y grows downward.
							points[p * 2] = (sin * (dy + npcDef.polyOffsets[1 + p * 2] * 4) + cos * (dx + npcDef.polyOffsets[2 * p] * 4) >> 14) + (screenX + -712446247 * location.sizeX / 2);
							points[1 + p * 2] = location.sizeY * -1603618007 / 2 + screenY - ((4 * npcDef.polyOffsets[1 + p * 2] + dy) * cos - (4 * npcDef.polyOffsets[p * 2] + dx) * sin >> 14);
						}
						IntRangeTable clipTable = location.getMinimapIcon(renderer, -2130447931);
						if (clipTable != null) {
							EdgeRasterizer.drawEdgesWithRange(renderer, points, -640351407 * npcDef.lightFalloff, clipTable.starts, clipTable.lengths);
						}
						if (npcDef.tintR * -604522417 > 0) {
							for (int f = 0; f < points.length / 2 - 1; f++) {
								int x1 = points[f * 2];
								int y1 = points[2 * f + 1];
								int x2 = points[2 * (f + 1)];
								int y2 = points[(1 + f) * 2 + 1];
								if (x2 < x1) {
									int tempX = x1;
									int tempY = y1;
									x1 = x2;
									y1 = y2;
									x2 = tempX;
									y2 = tempY;
								} else if (x2 == x1 && y2 < y1) {
									int tempY = y1;
									y1 = y2;
									y2 = tempY;
								}
								renderer.drawPolygonB(x1, y1, x2, y2, npcDef.faceColors[npcDef.faceTypes[f] & 0xff], 1, opHelper, screenX, screenY, -604522417 * npcDef.tintR, 1423338587 * npcDef.tintG,
										2109540555 * npcDef.tintB);
							}
							int lx = points[points.length - 2];
							int ly = points[points.length - 1];
							int fx = points[0];
							int fy = points[1];
							if (fx < lx) {
								int tempX = lx;
								int tempY = ly;
								lx = fx;
								ly = fy;
								fx = tempX;
								fy = tempY;
							} else if (lx == fx && fy < ly) {
								int tempY = ly;
								ly = fy;
								fy = tempY;
							}
							renderer.drawPolygonB(lx, ly, fx, fy, npcDef.faceColors[npcDef.faceTypes[npcDef.faceTypes.length - 1] & 0xFF], 1,
									opHelper, screenX, screenY, -604522417 * npcDef.tintR, 1423338587 * npcDef.tintG, 2109540555 * npcDef.tintB);
						} else {
							for (int f = 0; f < points.length / 2 - 1; f++) {
								renderer.drawPolygon(points[2 * f], points[2 * f + 1], points[(f + 1) * 2], points[(f + 1) * 2 + 1], npcDef.faceColors[npcDef.faceTypes[f] & 0xff], 1, opHelper, screenX, screenY);
							}
							renderer.drawPolygon(points[points.length - 2], points[points.length - 1], points[0], points[1], npcDef.faceColors[npcDef.faceTypes[npcDef.faceTypes.length - 1] & 0xff], 1,
									opHelper, screenX, screenY);
						}
					}
					AbstractCanvas sprite = null;
					if (-96070693 * npcDef.modelId != -1) {
						sprite = npcDef.loadModelVariant(renderer, false, 1975238073);
						if (sprite != null) {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, sprite, (byte) 2);
						}
					}
					if (npcDef.label != null) {
						int labelOffset = 0;
						if (sprite != null) {
							labelOffset = sprite.getClipX();
						}
						TextRenderer textRenderer = MinimapLabels.defaultText;
						RenderContext renderContext = MinimapLabelMetrics.defaultContext;
						if (npcDef.sizeIndex * -374762733 == 1) {
							textRenderer = StartupUtil.textRenderer;
							renderContext = MapIconLoader.smallContext;
						}
						if (-374762733 * npcDef.sizeIndex == 2) {
							textRenderer = ColorTable.boldText;
							renderContext = VarBitCache.boldContext;
						}
						RenderContextLabel.drawEntityLabel(location, opHelper, screenX, screenY, dx, dy, labelOffset, npcDef.label, textRenderer, renderContext, 504582779 * npcDef.modelScaleX, -1204282364);
					}
				}
			}
		}
	}

	/**
	 * Draws a sprite centred on a point dx, dy pixels from the focus after rotating by the camera
	 * angle; null sprites and points beyond the larger half-size plus 10 are skipped.
	 */
	static void drawMinimapDot(LocationDefinition location, ScriptOpHelper opHelper, int x, int y, int dx, int dy, AbstractCanvas sprite) {
		if (sprite != null) {
			int angleIdx;
			if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
				angleIdx = (int) client.cameraYaw & 0x3fff;
			} else {
				angleIdx = (1665644177 * client.cameraOffset + (int) client.cameraYaw) & 0x3fff;
			}
			int radius = Math.max(-712446247 * location.sizeX / 2, -1603618007 * location.sizeY / 2) + 10;
			int distSq = dx * dx + dy * dy;
			if (distSq <= radius * radius) {
				int sin = AngleTables.sinTable[angleIdx];
				int cos = AngleTables.cosTable[angleIdx];
				if (5 != ClientDebugConsole.sharedCounter * -1346993731) {
					sin = 256 * sin / (256 + client.zoomLevel * -1189425383);
					cos = 256 * cos / (256 + -1189425383 * client.zoomLevel);
				}
				int rx = sin * dy + cos * dx >> 14;
				int ry = cos * dy - dx * sin >> 14;
				// Subtracting half the sprite's size centres it on the point, unlike the hint
				// sprites, whose bottom edge sits on it.
				sprite.drawImageTinted(x + -712446247 * location.sizeX / 2 + rx - sprite.getWidth() / 2, y + -1603618007 * location.sizeY / 2 - ry - sprite.getHeight() / 2, opHelper, x, y);
			}
		}
	}

	/**
	 * For each visible id, draws the NPC's map background element, or default marker 1 if it has
	 * none. The NPC needs a definition and must be on the local player's plane. Its resolved
	 * definition must be visible and interactive (opcodes 93 and 107 clear the two flags).
	 */
	static void drawMinimapGroupMembers(Renderer renderer, int x, int y, LocationDefinition location, ScriptOpHelper opHelper, int screenX, int screenY) {
		for (int i = 0; i < -541978605 * client.trackedCount; i++) {
			ObjectNode objectMarker = (ObjectNode) client.npcTable.get(client.trackedIndices[i]);
			if (objectMarker != null) {
				NpcEntity npc = (NpcEntity) objectMarker.value;
				if (npc.hasDefinition(698060644) && npc.plane == ClientUtils.localPlayer.plane) {
					ObjectDefinition4 def = npc.definition;
					// Morphing NPCs are resolved first; a null result draws nothing for that NPC.
					if (def != null && def.morphIds != null) {
						def = def.getMultiLocDefinition(CompassSprite.varContext, (short) 512);
					}
					if (def != null && def.opcode93Flag && def.opcode107Flag) {
						Vector3 pos = npc.getMovement().position;
						// Offsets use the same pixel scale as the focus, so an NPC on the focus
						// tile lands at the centre.
						int dx = (int) pos.x / 128 - x / 128;
						int dy = (int) pos.z / 128 - y / 128;
						if (-1 != def.mapBackgroundId * 1612254523) {
							ObjectOverlay.drawOverlay(renderer, opHelper, location, screenX, screenY, dx, dy, 1612254523 * def.mapBackgroundId, (byte) -84);
						} else {
							LevelSetting.drawMinimapMarker(location, opHelper, screenX, screenY, dx, dy, MarkerSprites.markerSprites[1], (byte) 2);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws rotated text in the same way as drawMinimapText: radius test on the larger half-size
	 * plus 10, horizontal centring, then the bounds check before drawing.
	 */
	static void drawMinimapLabel(LocationDefinition location, ScriptOpHelper opHelper, int x, int y, int dx, int dy, int extraY, String text, TextRenderer textRenderer, RenderContext renderContext,
	                             int color) {
		int angleIdx;
		if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
			angleIdx = (int) client.cameraYaw & 0x3fff;
		} else {
			angleIdx = ((int) client.cameraYaw + 1665644177 * client.cameraOffset) & 0x3fff;
		}
		int radius = Math.max(location.sizeX * -712446247 / 2, -1603618007 * location.sizeY / 2) + 10;
		int distSq = dy * dy + dx * dx;
		if (distSq <= radius * radius) {
			int sin = AngleTables.sinTable[angleIdx];
			int cos = AngleTables.cosTable[angleIdx];
			if (5 != -1346993731 * ClientDebugConsole.sharedCounter) {
				sin = sin * 256 / (256 + client.zoomLevel * -1189425383);
				cos = cos * 256 / (256 + client.zoomLevel * -1189425383);
			}
			int rx = dy * sin + dx * cos >> 14;
			int ry = dy * cos - dx * sin >> 14;
			int textW = renderContext.getTextWidth(text, 100, null, (byte) -48);
			int textH = renderContext.getTextHeight(text, 100, 0, null, (byte) -7);
			// An off-area label is dropped rather than clipped; rx must lie within plus or minus
			// the full width after centring.
			rx -= textW / 2;
			if (rx >= -(location.sizeX * -712446247) && rx <= location.sizeX * -712446247 && ry >= -(location.sizeY * -1603618007) && ry <= location.sizeY * -1603618007) {
				textRenderer.drawText(text, rx + x + location.sizeX * -712446247 / 2, y + location.sizeY * -1603618007 / 2 - ry - extraY - textH, textW, 50, color, 0, 1, 0, 0, null,
						null, opHelper, x, y, (byte) 1);
			}
		}
	}

	/**
	 * Same placement as drawMinimapLabel; the text is measured with renderContext at size 100
	 * before drawing with textRenderer.
	 */
	static void drawMinimapLabelAlt(LocationDefinition location, ScriptOpHelper opHelper, int x, int y, int dx, int dy, int extraY, String text, TextRenderer textRenderer,
	                                RenderContext renderContext, int color) {
		int angleIdx;
		if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
			angleIdx = (int) client.cameraYaw & 0x3fff;
		} else {
			angleIdx = ((int) client.cameraYaw + 1665644177 * client.cameraOffset) & 0x3fff;
		}
		int radius = Math.max(location.sizeX * -712446247 / 2, -1603618007 * location.sizeY / 2) + 10;
		int distSq = dy * dy + dx * dx;
		if (distSq <= radius * radius) {
			int sin = AngleTables.sinTable[angleIdx];
			int cos = AngleTables.cosTable[angleIdx];
			if (5 != -1346993731 * ClientDebugConsole.sharedCounter) {
				sin = sin * 256 / (256 + client.zoomLevel * -1189425383);
				cos = cos * 256 / (256 + client.zoomLevel * -1189425383);
			}
			int rx = dy * sin + dx * cos >> 14;
			int ry = dy * cos - dx * sin >> 14;
			int textW = renderContext.getTextWidth(text, 100, null, (byte) -17);
			int textH = renderContext.getTextHeight(text, 100, 0, null, (byte) -29);
			rx -= textW / 2;
			// For a 152-wide area, rx from -152 to 152 passes, so labels may reach past the area's
			// edge before being dropped.
			if (rx >= -(location.sizeX * -712446247) && rx <= location.sizeX * -712446247 && ry >= -(location.sizeY * -1603618007) && ry <= location.sizeY * -1603618007) {
				textRenderer.drawText(text, rx + x + location.sizeX * -712446247 / 2, y + location.sizeY * -1603618007 / 2 - ry - extraY - textH, textW, 50, color, 0, 1, 0, 0, null,
						null, opHelper, x, y, (byte) 1);
			}
		}
	}

	/**
	 * Same rotated text placement as drawMinimapLabel, lifting the text by extraY plus its height
	 * above the point.
	 */
	static void drawMinimapCaption(LocationDefinition location, ScriptOpHelper opHelper, int x, int y, int dx, int dy, int extraY, String text, TextRenderer textRenderer,
	                               RenderContext renderContext, int color) {
		int angleIdx;
		if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
			angleIdx = (int) client.cameraYaw & 0x3fff;
		} else {
			angleIdx = ((int) client.cameraYaw + 1665644177 * client.cameraOffset) & 0x3fff;
		}
		int radius = Math.max(location.sizeX * -712446247 / 2, -1603618007 * location.sizeY / 2) + 10;
		int distSq = dy * dy + dx * dx;
		if (distSq <= radius * radius) {
			int sin = AngleTables.sinTable[angleIdx];
			int cos = AngleTables.cosTable[angleIdx];
			if (5 != -1346993731 * ClientDebugConsole.sharedCounter) {
				sin = sin * 256 / (256 + client.zoomLevel * -1189425383);
				cos = cos * 256 / (256 + client.zoomLevel * -1189425383);
			}
			int rx = dy * sin + dx * cos >> 14;
			int ry = dy * cos - dx * sin >> 14;
			int textW = renderContext.getTextWidth(text, 100, null, (byte) -83);
			int textH = renderContext.getTextHeight(text, 100, 0, null, (byte) 27);
			rx -= textW / 2;
			if (rx >= -(location.sizeX * -712446247) && rx <= location.sizeX * -712446247 && ry >= -(location.sizeY * -1603618007) && ry <= location.sizeY * -1603618007) {
				textRenderer.drawText(text, rx + x + location.sizeX * -712446247 / 2, y + location.sizeY * -1603618007 / 2 - ry - extraY - textH, textW, 50, color, 0, 1, 0, 0, null,
						null, opHelper, x, y, (byte) 1);
			}
		}
	}

	/**
	 * Same rotated text placement again; color is passed straight through to drawText.
	 */
	static void drawMinimapLabelBase(LocationDefinition location, ScriptOpHelper opHelper, int x, int y, int dx, int dy, int extraY, String text, TextRenderer textRenderer,
	                                 RenderContext renderContext, int color) {
		int angleIdx;
		if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
			angleIdx = (int) client.cameraYaw & 0x3fff;
		} else {
			angleIdx = ((int) client.cameraYaw + 1665644177 * client.cameraOffset) & 0x3fff;
		}
		int radius = Math.max(location.sizeX * -712446247 / 2, -1603618007 * location.sizeY / 2) + 10;
		int distSq = dy * dy + dx * dx;
		if (distSq <= radius * radius) {
			int sin = AngleTables.sinTable[angleIdx];
			int cos = AngleTables.cosTable[angleIdx];
			if (5 != -1346993731 * ClientDebugConsole.sharedCounter) {
				sin = sin * 256 / (256 + client.zoomLevel * -1189425383);
				cos = cos * 256 / (256 + client.zoomLevel * -1189425383);
			}
			int rx = dy * sin + dx * cos >> 14;
			int ry = dy * cos - dx * sin >> 14;
			int textW = renderContext.getTextWidth(text, 100, null, (byte) -76);
			int textH = renderContext.getTextHeight(text, 100, 0, null, (byte) -31);
			rx -= textW / 2;
			if (rx >= -(location.sizeX * -712446247) && rx <= location.sizeX * -712446247 && ry >= -(location.sizeY * -1603618007) && ry <= location.sizeY * -1603618007) {
				textRenderer.drawText(text, rx + x + location.sizeX * -712446247 / 2, y + location.sizeY * -1603618007 / 2 - ry - extraY - textH, textW, 50, color, 0, 1, 0, 0, null,
						null, opHelper, x, y, (byte) 1);
			}
		}
	}

	/**
	 * Reads a map icon record in a fixed order: a 4-byte int, two unsigned bytes used as indexes
	 * into the storage-mode and priority tables, then two unsigned shorts for the offsets; a byte
	 * past a table's end throws.
	 */
	public static SceneLocation decodeMapIcon(RSByteBuffer buffer, int i) {
		int x = buffer.readInt(-198119021);
		ChatManager chat = UrlCodec.getStorageModes((byte) -94)[buffer.readUnsignedByte()];
		HorizontalAlignment alignment = NumberFormatter.getDefaultPriorities(-792599033)[buffer.readUnsignedByte()];
		int offsetX = buffer.readUnsignedShort((byte) 37);
		int offsetY = buffer.readUnsignedShort((byte) 25);
		return new SceneLocation(x, chat, alignment, offsetX, offsetY);
	}

	/**
	 * Runs the location script for whichever frame is active, the alternate one when
	 * altFrameActive is set.
	 */
	static final void runMinimapScript(ScriptStack stack, int i) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		CharTables.runLocationScript(location, widgets, stack, (byte) -88);
	}

	/**
	 * Pops a tile-state index and pushes 1 when that entry's state is 2, otherwise 0.
	 */
	static final void scriptGetPlayerState(ScriptStack stack, short i) {
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		int state = client.tileStates[index].getState();
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = state == 2 ? 1 : 0;
	}

	/**
	 * Pops an index and pushes the status that levelState reports for it.
	 */
	static final void scriptGetEntryState(ScriptStack stack, int i) {
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.levelState.getStatus(index, (byte) -92);
	}

	/**
	 * Pops an int and pushes onto the object stack what FileChooserThread.toColorTag returns for
	 * it.
	 */
	static final void scriptReadLocalName(ScriptStack stack, int i) {
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = FileChooserThread.toColorTag(index, 811863256);
	}
}
