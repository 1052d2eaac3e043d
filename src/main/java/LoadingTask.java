/**
 * Steps the world map load forward one stage per call to advance, branching on WorldMap.state
 * multiplied by 1463114403. Below 10 the region archive is fetched; at 10 the map bounds, centre,
 * zoom and tilt are set, caches resized and locs loaded; at 20 the loc queue is drawn; at 60
 * static elements are loaded; and from 70 to 88 one font context is built per call, with a last
 * size-30 context in the final else. Every branch that finishes writes a new WorldMap.state before
 * it returns. The archive stage writes its progress as it waits, while the static-element stage
 * waits by returning with the state unchanged.
 */
public class LoadingTask {
	/**
	 * Loads the world map in steps; WorldMap.state holds the load progress.
	 */
	public static void advance(Renderer renderer, ObjectDecoder decoder, int dummy) {
		// Does nothing without a current region. Each call performs one step and moves state
		// forward, so the caller keeps calling until loading completes. The progress bar in
		// GzipDecompressor.drawLoadingScreen reads the same field.
		MapRegion currentRegion = LookupLoader.currentSelection;
		if (currentRegion != null) {
			// Both ticks run on every call with a region, even one that returns early below.
			Clock2.tick(1885332844);
			Clock2.tick(1172974634);
			// Below 10, the region archive is still being fetched. State shows a tenth of the
			// group's percent, and the call returns to retry next time. Once the archive is
			// present, caches are cleared. The next check is not an else, so setup then runs in
			// this same call.
			if (WorldMap.state * 1463114403 < 10) {
				if (!LookupLoader.archive.isGroupReadyNamed(currentRegion.name, -201987868)) {
					// Integer division: a group at 57 percent gives 5.
					WorldMap.state = LookupLoader.archive.getGroupPercentNamed(currentRegion.name, -896434076)
							/ 10 * -1575278325;
					return;
				}
				// Caches are cleared once the archive is ready and before the bounds are worked
				// out below.
				CachedFileProvider.clearCaches(-486666198);
				WorldMap.state = 1427085934;
			}
			if (WorldMap.state * 1463114403 == 10) {
				// Origin and far corner are rounded down to multiples of 64, and 64 is added back
				// so the last block is included. Example: minX 3205 and maxX 3390 give originX
				// 3200 and mapWidth 3328 - 3200 + 64 = 192.
				WorldMap.originX = -1712588903 * currentRegion.minX >> 6 << 6;
				WorldMap.originY = currentRegion.minY * 1632999157 >> 6 << 6;
				CameraSettings.zoomMax = (currentRegion.maxX * -107280199 >> 6 << 6) - WorldMap.originX + 64;
				CameraSettings.distanceMax = (currentRegion.maxY * -376034445 >> 6 << 6) - WorldMap.originY + 64;
				int mapWidth = CameraSettings.zoomMax;
				int mapHeight = CameraSettings.distanceMax;
				// The region writes three values into pos. Indexes 1 and 2 hold x and y; index 0
				// is not read here.
				int[] pos = new int[3];
				// -1 marks a player not found on the map; the bounds test below rejects any
				// negative, so the player is then not used for centring.
				int playerX = -1;
				int playerY = -1;
				// The player's model position and the scene's base tile are both needed to turn
				// the model position into a world tile below.
				Vector3 worldPos = ClientUtils.localPlayer.getTransform().position;
				WorldCoordinate basePos = client.world.getBase(1675949590);
				// The model position is shifted right by 9 and added to the scene's base tile to
				// get the player's tile. Example: a model x of 5120 contributes 10.
				if (currentRegion.drawIntoWithFlag(ClientUtils.localPlayer.plane,
						((int) worldPos.x >> 9) + basePos.x * -858211123,
						1080799807 * basePos.y + ((int) worldPos.z >> 9), pos, (byte) 1)) {
					// Made relative to the map origin; example: originX 3200 and a region x of
					// 3250 give 50.
					playerX = pos[1] - WorldMap.originX;
					playerY = pos[2] - WorldMap.originY;
				}
				// Centring order: the player when inside the map and no target is kept; otherwise
				// a stored target; otherwise the region's default centre.
				if (!ViewportTarget.autoTarget && playerX >= 0 && playerX < mapWidth && playerY >= 0 && playerY < mapHeight) {
					// Jitter of -5 to 4 on each axis, since (int)(random * 10) is 0 to 9.
					playerX += (int) (Math.random() * 10.0) - 5;
					playerY += (int) (Math.random() * 10.0) - 5;
					// The chosen centre, relative to the map origin, goes into
					// IntFormatter.zoomLevel and ViewportClip.viewDepth, each stored multiplied by
					// its own factor; every branch below writes the same two fields.
					IntFormatter.zoomLevel = -1477109655 * playerX;
					ViewportClip.viewDepth = playerY * -639580537;
				} else if (-1 != 543343465 * ViewportTarget.targetX && -671218423 * ViewportTarget.targetY != -1) {
					currentRegion.drawAt(543343465 * ViewportTarget.targetX, -671218423 * ViewportTarget.targetY, pos, 2132085425);
					if (pos != null) {
						IntFormatter.zoomLevel = (pos[1] - WorldMap.originX) * -1477109655;
						ViewportClip.viewDepth = (pos[2] - WorldMap.originY) * -639580537;
					}
					// The target fields are then overwritten and autoTarget is cleared.
					ViewportTarget.targetY = 2112153287;
					ViewportTarget.targetX = -1877343449;
					ViewportTarget.autoTarget = false;
				} else {
					// The default centre packs x into bits 14 to 27 and y into bits 0 to 13.
					// Example: a packed (3200 << 14) | 3400 yields x 3200 and y 3400.
					currentRegion.drawAt(currentRegion.sizeX * -611839823 >> 14 & 0x3fff,
							currentRegion.sizeX * -611839823 & 0x3fff, pos, 1976656153);
					IntFormatter.zoomLevel = -1477109655 * (pos[1] - WorldMap.originX);
					ViewportClip.viewDepth = -639580537 * (pos[2] - WorldMap.originY);
				}
				// Zoom follows the region's percentage: 37, 50, 75, 100 and 200 map to 3, 4, 6, 8
				// and 16, and anything else falls back to 8. Setting zoomTarget as well keeps
				// WorldMap.tick from easing right after load.
				if (currentRegion.opacity * 298840947 == 37) {
					WorldMap.zoom = 3.0F;
					WorldMap.zoomTarget = 3.0F;
				} else if (50 == 298840947 * currentRegion.opacity) {
					WorldMap.zoom = 4.0F;
					WorldMap.zoomTarget = 4.0F;
				} else if (298840947 * currentRegion.opacity == 75) {
					WorldMap.zoom = 6.0F;
					WorldMap.zoomTarget = 6.0F;
				} else if (currentRegion.opacity * 298840947 == 100) {
					WorldMap.zoom = 8.0F;
					WorldMap.zoomTarget = 8.0F;
				} else if (298840947 * currentRegion.opacity == 200) {
					WorldMap.zoom = 16.0F;
					WorldMap.zoomTarget = 16.0F;
				} else {
					WorldMap.zoom = 8.0F;
					WorldMap.zoomTarget = 8.0F;
				}
				// Zoom limits are clamped only after zoom and zoomTarget are both set.
				EffectEntry.clampZoomLimits((byte) -66);
				WorldMap.resetLocs();
				// The marker queue is replaced by a new empty one, so earlier markers are no
				// longer reachable through visibleMarkers.
				MarkerList.visibleMarkers = new LinkedQueue();
				// Random walk of -2 to 2 per load, kept within -8 to 8.
				WorldMap.tiltX += (int) (Math.random() * 5.0) - 2;
				if (WorldMap.tiltX < -8) {
					WorldMap.tiltX = -8;
				}
				if (WorldMap.tiltX > 8) {
					WorldMap.tiltX = 8;
				}
				// The same walk for tiltY, kept within -16 to 16.
				WorldMap.tiltY += (int) (Math.random() * 5.0) - 2;
				if (WorldMap.tiltY < -16) {
					WorldMap.tiltY = -16;
				}
				if (WorldMap.tiltY > 16) {
					WorldMap.tiltY = 16;
				}
				// tiltX keeps only its upper bits: 7 gives 1 << 10 = 1024, and -8 gives -2 << 10 =
				// -2048. tiltY is halved, so 16 gives 8.
				WorldMap.loadLocs(decoder, WorldMap.tiltX >> 2 << 10, WorldMap.tiltY >> 1);
				// Caches grow to their loaded sizes here. CacheableNode.resetGameState shrinks
				// them back, so the two sets of sizes belong together.
				CacheHolder.cacheManager.resizeCachesWith(1024, 256, -102503248);
				DefinitionCacheHolder.cache.setCacheSizes(256, 256, (byte) 62);
				// A scene cache that is null is left alone.
				if (MapViewState.sceneCache != null) {
					MapViewState.sceneCache.setCapacity(4096, -160267837);
				}
				SceneClipState.clipper.flush(256, (short) -189);
				WorldMap.state = -1440795428;
			} else if (WorldMap.state * 1463114403 == 20) {
				// Pending requests are polled both before the draw and after the state is written.
				NewsLoader.pollPendingRequests(true, -1646906753);
				// Draws the loc queue with the tilts that stage 10 just randomised, so the two
				// stages share WorldMap.tiltX and tiltY.
				WorldMap.drawLocQueue(renderer, WorldMap.tiltX, WorldMap.tiltY);
				WorldMap.state = -27418988;
				NewsLoader.pollPendingRequests(true, -1843458339);
				// Every stage from here on ends with a poll of pending requests and then
				// clearLongBuffers.
				BezierActor.clearLongBuffers(1183883079);
			} else if (WorldMap.state * 1463114403 == 60) {
				// Static elements are optional. With no archive, an empty holder is used. If the
				// archive exists but is not cached yet, the step returns and is retried.
				if (LookupLoader.archive.containsGroupNamed(currentRegion.name + "_staticelements", -1188974081)) {
					if (!LookupLoader.archive.isGroupReadyNamed(currentRegion.name + "_staticelements", 1530787102)) {
						return;
					}
					// The member flag is passed into the load.
					MapViewState.cacheRef = FieldDefinition.loadFromArchive(LookupLoader.archive,
							currentRegion.name + "_staticelements", client.isMember, (byte) 60);
				} else {
					MapViewState.cacheRef = new ScriptHelper(0);
				}
				// Runs with either holder, so an absent archive still leaves MapViewState.cacheRef
				// set.
				WorldMap.loadStaticElements();
				WorldMap.state = 1399666946;
				NewsLoader.pollPendingRequests(true, -1369100232);
				BezierActor.clearLongBuffers(49383118);
			} else if (WorldMap.state * 1463114403 == 70) {
				// Each of these stages builds one ClientContext on ConsoleManager.canvas, sizes
				// 11, 12, 14, 17, 19, 22 and 26 in turn, one per call.
				TinyFontHolder.font11 = new ClientContext(renderer, 11, true, ConsoleManager.canvas);
				WorldMap.state = 968799267;
				NewsLoader.pollPendingRequests(true, -1869357967);
				BezierActor.clearLongBuffers(-559324217);
			} else if (1463114403 * WorldMap.state == 73) {
				SmallFontHolder.font12 = new ClientContext(renderer, 12, true, ConsoleManager.canvas);
				WorldMap.state = 537931588;
				NewsLoader.pollPendingRequests(true, -1364522179);
				BezierActor.clearLongBuffers(924109120);
			} else if (1463114403 * WorldMap.state == 76) {
				EffectEntry.clientContext = new ClientContext(renderer, 14, true, ConsoleManager.canvas);
				WorldMap.state = 107063909;
				NewsLoader.pollPendingRequests(true, -2005646008);
				BezierActor.clearLongBuffers(-903985960);
			} else if (1463114403 * WorldMap.state == 79) {
				CacheIndexTable.clientContext = new ClientContext(renderer, 17, true, ConsoleManager.canvas);
				WorldMap.state = -323803770;
				NewsLoader.pollPendingRequests(true, -1497375712);
				BezierActor.clearLongBuffers(-28265495);
			} else if (82 == 1463114403 * WorldMap.state) {
				DefinitionLoader3.clientContext = new ClientContext(renderer, 19, true, ConsoleManager.canvas);
				WorldMap.state = -754671449;
				NewsLoader.pollPendingRequests(true, -1223791344);
				BezierActor.clearLongBuffers(1304642562);
			} else if (1463114403 * WorldMap.state == 85) {
				WorldEntity.context = new ClientContext(renderer, 22, true, ConsoleManager.canvas);
				WorldMap.state = -1185539128;
				NewsLoader.pollPendingRequests(true, -1934188532);
				BezierActor.clearLongBuffers(1303896347);
			} else if (88 == WorldMap.state * 1463114403) {
				ConfigLoader.font26 = new ClientContext(renderer, 26, true, ConsoleManager.canvas);
				WorldMap.state = -1616406807;
				NewsLoader.pollPendingRequests(true, -1224149123);
				BezierActor.clearLongBuffers(-447920017);
			} else {
				// The final else also takes any state no branch above matches, 11 to 19 or 21 to
				// 59 among them, and builds the size-30 context.
				NetworkConnection.clientContext = new ClientContext(renderer, 30, true, ConsoleManager.canvas);
				WorldMap.state = 1385957452;
				NewsLoader.pollPendingRequests(true, -2015665596);
				BezierActor.clearLongBuffers(1746468985);
				// Asks the JVM for a collection once the last context is built; the JVM may ignore
				// it.
				System.gc();
			}
		}
	}
}
