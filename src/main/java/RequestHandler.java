/**
 * The loaded part of the world: its scene, where it lies on the map, its size in tiles, the
 * collision data of each plane, and the loaders used while it is built.
 */
public class RequestHandler {
	/**
	 * Replaced by apply unless a kept scene of the same size is reused; resetAll sets it to null.
	 */
	Scene scene;
	WorldCoordinate base;
	WorldCoordinate playerPosition;
	int sizeX;
	int sizeY;
	CollisionData collisionData;
	/**
	 * One collision map per plane. apply always fills all four anew, and commit gives client.world
	 * a copy of this array that shares the same map objects.
	 */
	CollisionMap[] collisionMaps = new CollisionMap[4];
	/**
	 * Indexed [plane][x][y]. apply allocates it as 4 × sizeX × sizeY, so a 104-tile region gives 4
	 * × 104 × 104 bytes.
	 */
	byte[][][] tileFlags;
	/**
	 * Per plane, the height each tile's ground is raised by, in units of 32.
	 */
	byte[][][] tileHeights;
	DefinitionLoader definitionLoader;
	IconData iconData;
	SceneCameraController environment;
	ScriptHelper scriptHelper;
	ObjectDefinitionLoader locTypeLoader;
	DefinitionLoader6 objectLoader;
	/**
	 * Whether the built scene may be used while the next one loads.
	 */
	boolean keepScene;
	/**
	 * When the player last did something that keeps the scene, stored scaled.
	 */
	long lastActivity;
	/**
	 * While set, apply builds a new scene rather than reusing the kept one; commit clears it.
	 */
	boolean pendingReset;
	/**
	 * The Clock2 time of the last commit.
	 */
	long rebuildTime;
	/**
	 * rebuild sets it; commit and resetAll clear it.
	 */
	boolean rebuildRequested;
	/**
	 * LayerStatus.NONE until a request is applied, then the status of the last one.
	 */
	LayerStatus status = LayerStatus.NONE;
	/**
	 * The last request applied, kept so that a rebuild builds the same region again.
	 */
	CursorState lastRequest;
	/**
	 * Set while a request is being applied; the scene worker polls it through isFinished.
	 */
	volatile boolean building;
	/**
	 * The status of a world built from a region the server named.
	 */
	static final LayerStatus REGION = new LayerStatus();

	/**
	 * No size is set yet, so the environment starts at 104 >> 3 = 13 units on each side.
	 */
	RequestHandler(boolean keepScene) {
		this.keepScene = keepScene;
		// The display and login resets mark the environment before any region is built.
		environment = new SceneCameraController(UrlCodec.toolkit, 104 >> 3, 104 >> 3);
	}

	Scene getScene(int dummy) {
		return this.scene;
	}

	/**
	 * What puts the locs of loc updates on the scene and takes them off; the callers name it
	 * getTileGrid and getRenderer.
	 */
	final LocPlacer locPlacer = new LocPlacer(this);

	LocPlacer getTileGrid() {
		return this.locPlacer;
	}

	LocPlacer getTileGrid(int dummy) {
		return this.locPlacer;
	}

	LocPlacer getRenderer(int dummy) {
		return this.locPlacer;
	}

	WorldCoordinate getBase(int dummy) {
		return this.base;
	}

	WorldCoordinate getPlayerPosition(int dummy) {
		return this.playerPosition;
	}

	int getSizeX(byte dummy) {
		return this.sizeX;
	}

	int getSizeY(byte dummy) {
		return this.sizeY;
	}

	CollisionData getCollisionData(int dummy) {
		return this.collisionData;
	}

	CollisionMap getCollisionMap(int plane, int dummy) {
		return this.collisionMaps[plane];
	}

	byte[][][] getTileFlags(int dummy) {
		return this.tileFlags;
	}

	DefinitionLoader getDefinitionLoader(int dummy) {
		return this.definitionLoader;
	}

	IconData getIconData(int dummy) {
		return this.iconData;
	}

	SceneCameraController getEnvironment(byte dummy) {
		return this.environment;
	}

	ScriptHelper getScriptHelper(int dummy) {
		return this.scriptHelper;
	}

	ObjectDefinitionLoader getLocTypeLoader(int dummy) {
		return this.locTypeLoader;
	}

	DefinitionLoader6 getObjectLoader(int dummy) {
		return this.objectLoader;
	}

	/**
	 * Gives null rather than throwing before the first apply or after resetAll, when the grid is
	 * null.
	 */
	byte[][] getTileHeights(int plane, int dummy) {
		return tileHeights == null ? null : tileHeights[plane];
	}

	/**
	 * The near and far planes the scene is projected with (the fifth and sixth arguments of
	 * Matrix4.setProjection and setTransform): near is the depth below which the scene culls
	 * points (SceneRenderer.projectPoint), far the 25-tile radius the scene is built to draw.
	 */
	int getViewportWidth(int dummy) {
		return 50;
	}

	int getViewportHeight(int dummy) {
		// 25 << 9 = 12800, that is 25 tiles of 512 scene units each.
		return 25 << 9;
	}

	/** The matrix interface models are placed with; the model pass resets it before each model. */
	Transform2 getWriter(byte dummy) {
		return client.modelMatrix;
	}

	/**
	 * readFrameX and readFrameY return the same near and far values, 50 and 12800.
	 */
	int readFrameX(int dummy) {
		return getViewportWidth(dummy);
	}

	int readFrameY(int dummy) {
		return getViewportHeight(dummy);
	}

	LayerStatus getStatus(int dummy) {
		return this.status;
	}

	/**
	 * The definition loader of the objects placed while the scene is built.
	 */
	void prepareScene(DefinitionLoader6 loader, int dummy) {
		this.objectLoader = loader;
	}

	/**
	 * Builds the world for a request: the tile, collision and flag grids of its size, the scene and
	 * the environment. A kept scene of the same size is reused unless a reset is pending.
	 */
	void apply(CursorState request, byte dummy) {
		// If another thread holds the lock through suspend, this call blocks until that thread
		// resumes. Because the lock is reentrant, a thread that is already suspended can still
		// build.
		BUILD_LOCK.lock();
		building = true;
		try {
			// Stored before loading, so a later rebuild repeats this request even if the load
			// below throws.
			this.lastRequest = request;
			this.status = request.status;
			// A size of zero or less, as before any region, falls back to 104 × 104 tiles.
			if (sizeX <= 0 || sizeY <= 0) {
				sizeX = 104;
				sizeY = 104;
			}
			// Reuse needs the kept scene's plane-0 grid, indexed [x][z], to match the current size
			// exactly.
			boolean reuse = keepScene && !pendingReset && scene != null && scene.tiles[0].length == sizeX
					&& scene.tiles[0][0].length == sizeY;
			if (reuse) {
				// A reused scene keeps its toolkit and renderer; only the placed contents and the
				// occluder are emptied.
				scene.clear();
			} else {
				// 512 scene units per tile (shift 9), as the callers' ">> 9" take it.
				scene = new Scene(4, sizeX, sizeY, 9, 25);
				// The scene draws through the current toolkit; its occluder is chosen by that type.
				scene.renderer = UrlCodec.toolkit;
				scene.renderBuffer = scene.renderer;
				scene.sceneRenderer = new SceneRenderer(scene);
			}
			// Collision data, collision maps and grids are always remade, even when the scene is
			// reused, so nothing from the previous region carries over.
			collisionData = new CollisionData(4, sizeX, sizeY);
			for (int plane = 0; plane < collisionMaps.length; plane++) {
				collisionMaps[plane] = new CollisionMap(sizeX, sizeY);
			}
			tileFlags = new byte[4][sizeX][sizeY];
			tileHeights = new byte[4][sizeX][sizeY];
			// Created only on the first build; later builds keep the same object.
			if (base == null) {
				base = new WorldCoordinate();
			}
			// The environment is sized in 8-tile units, so 104 tiles give 104 >> 3 = 13.
			if (environment == null || !reuse) {
				environment = new SceneCameraController(UrlCodec.toolkit, sizeX >> 3, sizeY >> 3);
			}
			// Marked for reset whether the environment is new or kept.
			environment.markReset(0);
			// Only region payloads load map files; any other payload leaves the new grids empty.
			if (request.payload instanceof RegionRequest) {
				MapFileDecoder.load(this, (RegionRequest) request.payload);
			}
		} finally {
			// Cleared in finally, so a load that throws still lets isFinished return true and
			// still releases the lock.
			building = false;
			BUILD_LOCK.unlock();
		}
	}

	/**
	 * Held while a world is built and while the world is suspended, so that the resets run while
	 * suspended (toolkit options, login state, cache pools) never overlap a build on the scene
	 * worker, which builds through its own handler.
	 */
	static final java.util.concurrent.locks.ReentrantLock BUILD_LOCK = new java.util.concurrent.locks.ReentrantLock();

	/**
	 * Waits for a build under way to end and keeps the next one from starting until resume.
	 */
	void suspend(int dummy) {
		// Blocks until a build on another thread ends, then holds the lock until resume is called
		// on this thread.
		BUILD_LOCK.lock();
	}

	void resume(int dummy) {
		// Unlocks only on the thread that locked. A resume with no prior suspend, or one called
		// from another thread, does nothing. The lock counts holds, so two suspends need two
		// resumes.
		if (BUILD_LOCK.isHeldByCurrentThread()) {
			BUILD_LOCK.unlock();
		}
	}

	boolean isFinished(int dummy) {
		return !building;
	}

	/**
	 * Ends a build. The scene worker's own handler hands what it built to client.world; the world
	 * then clears its rebuild request and stamps the time.
	 */
	void commit(int dummy) {
		RequestHandler world = client.world;
		// When this handler is client.world itself, nothing is copied; only the flags and the time
		// below change.
		if (world != null && world != this) {
			world.scene = scene;
			world.base = base;
			world.sizeX = sizeX;
			world.sizeY = sizeY;
			world.collisionData = collisionData;
			// The array is cloned, so changing this handler's slots later does not change the
			// world's slots; the maps themselves are shared.
			world.collisionMaps = collisionMaps.clone();
			world.tileFlags = tileFlags;
			world.tileHeights = tileHeights;
			world.environment = environment;
			world.status = status;
			world.lastRequest = lastRequest;
		}
		rebuildRequested = false;
		pendingReset = false;
		rebuildTime = Clock2.currentTime(0);
		// The new region's minimap image is built on the next frame.
		MinimapRenderer.clearMinimapCache();
		// The scene is drawn from here on (ConfigCache.drawScene).
		client.sceneReady = true;
	}

	/**
	 * Drops the built world: a cleared request, or the scene worker told to start again.
	 */
	void resetAll(int dummy) {
		// Set to cleared rather than NONE, so a dropped world is told apart from one never built.
		status = LayerStatus.cleared;
		lastRequest = null;
		if (scene != null) {
			// A scene handed to client.world by commit is the same object, so this clear empties
			// it there too.
			scene.clear();
		}
		scene = null;
		collisionData = null;
		for (int plane = 0; plane < collisionMaps.length; plane++) {
			collisionMaps[plane] = null;
		}
		tileFlags = null;
		tileHeights = null;
		if (environment != null) {
			environment.resetTiles(0);
		}
		rebuildRequested = false;
	}

	/**
	 * Builds the last region again with the settings changed since (roofs, ground decoration,
	 * debug modes). Without a region built yet there is nothing to rebuild.
	 */
	void rebuild(int dummy) {
		// Set even when there is nothing to rebuild; commit clears it only when a rebuild actually
		// runs.
		rebuildRequested = true;
		if (lastRequest != null) {
			// Runs on the caller's thread and takes BUILD_LOCK inside apply, so it waits while the
			// world is suspended.
			apply(lastRequest, (byte) 0);
			commit(0);
		}
	}

	/**
	 * The region a rebuild packet named, kept until its map files are there.
	 */
	RegionRequest waitingRegion;

	/**
	 * Asks for the region a rebuild packet names; the world is built from it once its map files
	 * are there.
	 */
	void queueRebuild(RegionRequest request, byte dummy) {
		// Gives a valid size before the files are checked, using the same 104-tile default that
		// apply uses.
		if (sizeX <= 0 || sizeY <= 0) {
			sizeX = 104;
			sizeY = 104;
		}
		waitingRegion = request;
		// Scene drawing stops until the waiting region is committed.
		client.sceneReady = false;
		// Tries at once, so a region whose files are already there is built within this call.
		buildWaitingRegion(dummy);
	}

	/**
	 * Builds the waiting region when its map files have all arrived; asking for them fetches the
	 * missing ones. The game tick calls this until it is built.
	 */
	void buildWaitingRegion(int dummy) {
		RegionRequest request = waitingRegion;
		// waitingRegion is cleared before building, so a failure inside apply does not retry the
		// same region on every tick.
		if (request != null && MapFileDecoder.filesReady(this, request)) {
			waitingRegion = null;
			// Wrapped with the REGION status, and as a RegionRequest payload apply loads it
			// through MapFileDecoder.
			apply(new CursorState(REGION, request), (byte) 0);
			commit(0);
		}
	}

	static final void handleOpcode84(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 84 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode132(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 132 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode203(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 203 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
