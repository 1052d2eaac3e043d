/**
 * Drives a scene's lighting and atmosphere from a grid of per-tile AtmosphereSettings. Each frame,
 * updateScene picks a grid cell from the player's position or the camera position, and startMoveTo
 * makes that cell's settings the target. advanceMovement then blends currentTile from previousTile
 * toward targetTile as time passes, and drawCurrentTile, applyTileTranslation and drawTileOverlay
 * push currentTile, focus and the preferences to the renderer. The sky methods push fixed values
 * and the default environment instead of tile data. The two ResourceCache fields memoise models
 * built from int tuples, and the static script handlers pop arguments from a ScriptStack and push
 * their results back.
 */
public class SceneCameraController {
	boolean resetPending;
	static int skyColour = -318291688;
	long lastUpdateTime;
	/**
	 * Light position used by the tile draw methods, which multiply each coordinate by 4. It starts
	 * at (-50, -60, -50), and the focus methods overwrite it with a tile's position.
	 */
	Vector3 focus;
	static final float cameraScale = 1.2F;
	static final float cameraBias = 0.69921875F;
	static final int lowBound = -60;
	static final int highBound = -50;
	static int viewDistance = -191278755;
	/**
	 * When non-null at construction, its entries 0 to 5 build GameDefaults.defaultEnvironment, so
	 * it must hold at least six values.
	 */
	public static int[] modelParams;
	static int baseLevel = -2037052721;
	Renderer renderer;
	/**
	 * Indexed [tileX][tileY]. Cells may be null: startMoveTo then falls back to blankTile, and the
	 * focus methods leave focus unchanged.
	 */
	AtmosphereSettings[][] tiles;
	int moveDuration = 0;
	/**
	 * Starts at the idle value that advanceMovement restores once a move completes. startMoveTo
	 * sets it to the requested duration, and the tick methods count it down.
	 */
	int moveTimer = -862513723;
	static final int zeroOffset = 0;
	/**
	 * Keyed by an XOR hash of six ints, so two different tuples can share a key and return the
	 * same model.
	 */
	ResourceCache modelCache;
	/**
	 * Shared default settings that the reset methods place in every grid cell, and the fallback
	 * for null cells.
	 */
	AtmosphereSettings blankTile;
	/**
	 * The blended settings that are actually drawn. previousTile holds the start of the current
	 * move and targetTile its end.
	 */
	AtmosphereSettings currentTile;
	AtmosphereSettings previousTile;
	AtmosphereSettings targetTile;
	static final int minBound = -50;
	static final float heightScale = 1.1523438F;
	/**
	 * Keyed by four ints packed 16 bits each.
	 */
	ResourceCache objectModelCache;

	/**
	 * The brightness is (0.7 + preference × 0.1 + scene offset) × 1.1523438. For example, a
	 * preference of 2 and an offset of 0 give 0.9 × 1.1523438 ≈ 1.037. The renderer also gets
	 * fixed constants, the position (-200, -240, -200), skyColour and the default environment, not
	 * the current tile's values.
	 */
	public void drawSky() {
		renderer
				.IA((0.7F + ClientState.preferences.valueIndexedState.getValueIndexed(227621043) * 0.1F
						+ client.sceneHandler.getBrightnessOffset(651138015)) * 1.1523438F);
		renderer.m(-679316213 * viewDistance, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		renderer.c(94873191 * skyColour, -1, 0);
		renderer.setEnvironment(GameDefaults.defaultEnvironment);
	}

	/**
	 * Stores the reference as given, and null is allowed. Indices outside the grid throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setTile(int tileX, int tileY, AtmosphereSettings tile) {
		tiles[tileX][tileY] = tile;
	}

	/**
	 * Returns the live blended object rather than a copy, and the index is not read.
	 */
	public AtmosphereSettings getCurrentTile(int index) {
		return currentTile;
	}

	/**
	 * Copies all three tile states and the timing fields, so this controller continues the other's
	 * move at the same point. The grid and the caches are not copied.
	 */
	public void cloneStateFrom(SceneCameraController other, byte unused) {
		currentTile.copyFromWithFlag(other.currentTile, (byte) -34);
		previousTile.copyFromWithFlag(other.previousTile, (byte) -104);
		targetTile.copyFromWithFlag(other.targetTile, (byte) -83);
		lastUpdateTime = 1L * other.lastUpdateTime;
		moveDuration = 1 * other.moveDuration;
		moveTimer = 1 * other.moveTimer;
	}

	/**
	 * The grid is created before any cell can be read. markReset runs last so that the first
	 * startMoveTo applies its tile at once rather than blending from the empty default settings.
	 */
	public SceneCameraController(Renderer renderer, int sizeX, int sizeY) {
		lastUpdateTime = 0L;
		resetPending = false;
		focus = new Vector3(-50.0F, -60.0F, -50.0F);
		modelCache = new ResourceCache(8);
		objectModelCache = new ResourceCache(9);
		this.renderer = renderer;
		tiles = new AtmosphereSettings[sizeX][sizeY];
		if (modelParams != null) {
			GameDefaults.defaultEnvironment = loadCachedModel(modelParams[0], modelParams[1], modelParams[2],
					modelParams[3], modelParams[4], modelParams[5], 662805869);
		}
		DefaultAssets.defaultInstance = null;
		blankTile = new AtmosphereSettings();
		currentTile = new AtmosphereSettings();
		previousTile = new AtmosphereSettings();
		targetTile = new AtmosphereSettings();
		markReset(638097449);
	}

	ClientStateOps loadCachedModel(int a, int b, int c, int d, int e, int f, int unused) {
		// Each int is widened to long before it is multiplied, so the products themselves do not
		// overflow int.
		long key = a * 67481L ^ b * 97549L ^ 475427L * c ^ d * 986053L ^ e * 32147369L ^ 76724863L * f;
		ClientStateOps model = (ClientStateOps) modelCache.getCached(key);
		if (model != null) {
			return model;
		}
		// On a miss the model is built and cached, and later calls with the same six values return
		// that same instance.
		model = renderer.createVector(a, b, c, d, e, f);
		modelCache.put(model, key);
		return model;
	}

	public void setTileAndRefresh(int tileX, int tileY, int level) {
		// Only moves focus to the cell's position; it does not start a blend. It redraws with
		// currentTile's lighting at the new focus.
		AtmosphereSettings tile = tiles[tileX][tileY];
		if (tile != null) {
			focus.set(tile.position);
		}
		drawCurrentTile(-425619015);
	}

	public void setTileWithFlag(int tileX, int tileY, AtmosphereSettings tile, int flag) {
		tiles[tileX][tileY] = tile;
	}

	/**
	 * Same tick as advanceMovement, which holds the full explanation.
	 */
	void stepMovement() {
		if (-910663949 * moveTimer >= 0) {
			long now = Clock2.currentTime(1630651629);
			moveTimer = (int) (moveTimer - 862513723L * (now - lastUpdateTime * 7601935552027083513L));
			if (-910663949 * moveTimer > 0)
				currentTile.interpolateWithFlag(renderer, previousTile, targetTile,
						(float) (-1168209367 * moveDuration - moveTimer * -910663949) / (-1168209367 * moveDuration),
						(byte) 1);
			else {
				currentTile.copyFromWithFlag(targetTile, (byte) -104);
				if (currentTile.instance != null)
					currentTile.instance.unlink(-1261690553);
				moveTimer = -862513723;
			}
			lastUpdateTime = -7430234018057920695L * now;
		}
	}

	public void clearCaches() {
		modelCache.clear((short) -15315);
		objectModelCache.clear((short) -22038);
	}

	public void focusOnTile(int tileX, int tileY) {
		AtmosphereSettings tile = tiles[tileX][tileY];
		if (tile != null) {
			focus.set(tile.position);
		}
		drawCurrentTile(793904558);
	}

	/**
	 * Does nothing while the timer is idle. Otherwise it subtracts the time elapsed since the last
	 * tick and either blends or finishes the move.
	 */
	void advanceMovement(int unused) {
		if (-910663949 * moveTimer >= 0) {
			long now = Clock2.currentTime(1877551093);
			// The elapsed time is now minus lastUpdateTime, so ticking more often gives smaller
			// steps but the same total.
			moveTimer = (int) (moveTimer - 862513723L * (now - lastUpdateTime * 7601935552027083513L));
			// The blend fraction is (duration − remaining) / duration. For example, a duration of
			// 100 with 25 remaining gives 0.75, three quarters of the way from previousTile to
			// targetTile.
			if (-910663949 * moveTimer > 0)
				currentTile.interpolateWithFlag(renderer, previousTile, targetTile,
						(float) (-1168209367 * moveDuration - moveTimer * -910663949) / (-1168209367 * moveDuration),
						(byte) 1);
			else {
				// When the timer runs out, currentTile snaps exactly to targetTile, so blend
				// rounding cannot leave it short of the target.
				currentTile.copyFromWithFlag(targetTile, (byte) -81);
				if (currentTile.instance != null)
					currentTile.instance.unlink(-2105098376);
				// Returns to the idle value, so later ticks skip work until startMoveTo starts
				// another move.
				moveTimer = -862513723;
			}
			// Stored only after the timer update, so the next tick measures from this frame.
			lastUpdateTime = -7430234018057920695L * now;
		}
	}

	public void markReset(int unused) {
		resetPending = true;
	}

	public void snapToTile(int tileX, int tileY) {
		AtmosphereSettings tile = tiles[tileX][tileY];
		if (tile != null) {
			focus.set(tile.position);
		}
		drawCurrentTile(-1826888975);
	}

	public void drawTileOverlay(byte unused) {
		int base = 0;
		// Shifts are evaluated after addition, so this is (256 + fogTransition) × 4. For example,
		// a fog transition of 0 gives 1024.
		int translation = base + (256 + 747025641 * currentTile.fogTransition << 2);
		// The computed value is passed only when state setting 1000 equals 1; otherwise −1 is
		// passed in its place.
		renderer.c(-1016152645 * currentTile.fogColour,
				(ClientState.preferences.stateSetting.getStateIndexed((short) 1000) == 1) ? translation
						: -1,
				0);
	}

	/**
	 * Sends currentTile's translation, so it reflects any blend in progress.
	 */
	void applyTileTranslation(int unused) {
		renderer.setTranslation(currentTile.translationX, currentTile.translationY, currentTile.translationZ,
				-450661530);
	}

	public void resetTiles(int unused) {
		// Every cell ends up referring to the one shared blankTile instance.
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[i].length; j++)
				tiles[i][j] = blankTile;
		}
	}

	/**
	 * Called once per frame. Target selection must come before advanceMovement so that a new
	 * target starts blending on this same frame.
	 */
	public void updateScene(RequestHandler requestHandler) {
		if (!ClientState2.isStateActive(1342406391 * client.gameState, 234229390)
				&& !OpHelper.isSpecialType(1342406391 * client.gameState, 250909801)) {
			int i = -1;
			int j = -1;
			if (ClientUtils.localPlayer != null) {
				// Shifting right by 3 groups 8 positions per grid cell. For example, a path x of
				// 100 selects cell 12.
				i = ClientUtils.localPlayer.pathX[0] >> 3;
				j = ClientUtils.localPlayer.pathY[0] >> 3;
			}
			// Without a local player the cell stays −1 and this check catches it. With a size of
			// 104, valid cells are 0 to 12, and the fallback is the middle cell 104 >> 4 = 6 with
			// duration 0, so the settings jump rather than blend.
			if (i < 0 || i >= requestHandler.getSizeX((byte) 123) >> 3 || j < 0
					|| j >= requestHandler.getSizeY((byte) 40) >> 3)
				startMoveTo(requestHandler.getSizeX((byte) 18) >> 4, requestHandler.getSizeY((byte) 62) >> 4, 0,
						-1248626483);
			else
				startMoveTo(i, j, baseLevel * 738591835, 761726312);
		} else
			startMoveTo(1028876319 * CameraOffsetX.cameraX >> 12, 679898499 * ClientMode.cameraHeight >> 12,
					738591835 * baseLevel, 1692594656);
		// The fixed order is: blend, then draw lighting, then translation, then overlay, each
		// reading the updated currentTile.
		advanceMovement(-360054009);
		drawCurrentTile(662109613);
		applyTileTranslation(-1924646847);
		drawTileOverlay((byte) 4);
	}

	public void mirrorStateFrom(SceneCameraController other) {
		currentTile.copyFromWithFlag(other.currentTile, (byte) -117);
		previousTile.copyFromWithFlag(other.previousTile, (byte) -76);
		targetTile.copyFromWithFlag(other.targetTile, (byte) -11);
		lastUpdateTime = 1L * other.lastUpdateTime;
		moveDuration = 1 * other.moveDuration;
		moveTimer = 1 * other.moveTimer;
	}

	public void copyStateFrom(SceneCameraController other) {
		currentTile.copyFromWithFlag(other.currentTile, (byte) -84);
		previousTile.copyFromWithFlag(other.previousTile, (byte) -6);
		targetTile.copyFromWithFlag(other.targetTile, (byte) -123);
		lastUpdateTime = 1L * other.lastUpdateTime;
		moveDuration = 1 * other.moveDuration;
		moveTimer = 1 * other.moveTimer;
	}

	public void resetCaches() {
		modelCache.clear((short) -17882);
		objectModelCache.clear((short) -12730);
	}

	public void flushCaches() {
		modelCache.clear((short) -14612);
		objectModelCache.clear((short) -8233);
	}

	SpotAnimInstance getObjectModel(int typeId, int x, int y, int z, byte mode) {
		// For example, typeId 5 at x 1, y 0, z 0 gives key 1 << 48 | 5. Only the low 16 bits of
		// each value count, so values differing above bit 15 share a cache entry.
		long key = (x & 0xffffL) << 48 | (y & 0xffffL) << 32 | (z & 0xffffL) << 16 | typeId & 0xffffL;
		SpotAnimInstance model = (SpotAnimInstance) objectModelCache.getCached(key);
		if (model == null) {
			model = DefinitionCache.definitionLoader3.buildModelWithTextures(typeId, x, y, z, LruIntArrayCache.appearanceApplier,
					(byte) 8);
			objectModelCache.put(model, key);
		}
		return model;
	}

	public void purgeCaches() {
		modelCache.clear((short) -25253);
		objectModelCache.clear((short) -17293);
	}

	/**
	 * Identical to drawSky.
	 */
	public void drawSkyView() {
		renderer
				.IA((0.7F + ClientState.preferences.valueIndexedState.getValueIndexed(227621043) * 0.1F
						+ client.sceneHandler.getBrightnessOffset(658717285)) * 1.1523438F);
		renderer.m(-679316213 * viewDistance, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		renderer.c(94873191 * skyColour, -1, 0);
		renderer.setEnvironment(GameDefaults.defaultEnvironment);
	}

	/**
	 * Same packing and caching as getObjectModel.
	 */
	SpotAnimInstance loadObjectModel(int typeId, int x, int y, int z) {
		long key = (x & 0xffffL) << 48 | (y & 0xffffL) << 32 | (z & 0xffffL) << 16 | typeId & 0xffffL;
		SpotAnimInstance model = (SpotAnimInstance) objectModelCache.getCached(key);
		if (model == null) {
			model = DefinitionCache.definitionLoader3.buildModelWithTextures(typeId, x, y, z, LruIntArrayCache.appearanceApplier,
					(byte) 8);
			objectModelCache.put(model, key);
		}
		return model;
	}

	SpotAnimInstance loadObjectModelCached(int typeId, int x, int y, int z) {
		long key = (x & 0xffffL) << 48 | (y & 0xffffL) << 32 | (z & 0xffffL) << 16 | typeId & 0xffffL;
		SpotAnimInstance model = (SpotAnimInstance) objectModelCache.getCached(key);
		if (model == null) {
			model = DefinitionCache.definitionLoader3.buildModelWithTextures(typeId, x, y, z, LruIntArrayCache.appearanceApplier,
					(byte) 8);
			objectModelCache.put(model, key);
		}
		return model;
	}

	public void replaceTile(int tileX, int tileY, AtmosphereSettings tile) {
		tiles[tileX][tileY] = tile;
	}

	/**
	 * Same per-frame sequence as updateScene; delay is never read.
	 */
	public void updateSceneWithDelay(RequestHandler requestHandler, int delay) {
		if (!ClientState2.isStateActive(1342406391 * client.gameState, 234229390)
				&& !OpHelper.isSpecialType(1342406391 * client.gameState, 628872921)) {
			int i = -1;
			int j = -1;
			if (ClientUtils.localPlayer != null) {
				i = ClientUtils.localPlayer.pathX[0] >> 3;
				j = ClientUtils.localPlayer.pathY[0] >> 3;
			}
			if (i < 0 || i >= requestHandler.getSizeX((byte) 44) >> 3 || j < 0
					|| j >= requestHandler.getSizeY((byte) 30) >> 3)
				startMoveTo(requestHandler.getSizeX((byte) 42) >> 4, requestHandler.getSizeY((byte) 14) >> 4, 0,
						1677173220);
			else
				startMoveTo(i, j, baseLevel * 738591835, 1840495927);
		} else
			startMoveTo(1028876319 * CameraOffsetX.cameraX >> 12, 679898499 * ClientMode.cameraHeight >> 12,
					738591835 * baseLevel, -255572892);
		advanceMovement(400221149);
		drawCurrentTile(877250531);
		applyTileTranslation(-1924646847);
		drawTileOverlay((byte) 4);
	}

	public void clearCachesWith(int unused) {
		modelCache.clear((short) -22232);
		objectModelCache.clear((short) -24443);
	}

	public void resetAllTiles() {
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[i].length; j++)
				tiles[i][j] = blankTile;
		}
	}

	public void clearAllTiles() {
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[i].length; j++)
				tiles[i][j] = blankTile;
		}
	}

	public void drawSkyAt(int unused) {
		renderer
				.IA((0.7F + ClientState.preferences.valueIndexedState.getValueIndexed(227621043) * 0.1F
						+ client.sceneHandler.getBrightnessOffset(179084333)) * 1.1523438F);
		renderer.m(-679316213 * viewDistance, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		renderer.c(94873191 * skyColour, -1, 0);
		renderer.setEnvironment(GameDefaults.defaultEnvironment);
	}

	public void storeTile(int tileX, int tileY, AtmosphereSettings tile) {
		tiles[tileX][tileY] = tile;
	}

	public void centerOnTile(int tileX, int tileY) {
		AtmosphereSettings tile = tiles[tileX][tileY];
		if (tile != null) {
			focus.set(tile.position);
		}
		drawCurrentTile(518139993);
	}

	public void frameTile(int tileX, int tileY) {
		AtmosphereSettings tile = tiles[tileX][tileY];
		if (tile != null) {
			focus.set(tile.position);
		}
		drawCurrentTile(-1505917307);
	}

	/**
	 * Same as startMoveTo; see there.
	 */
	void startMove(int tileX, int tileY, int duration) {
		AtmosphereSettings tile = tiles[tileX][tileY];
		if (tile == null)
			tile = blankTile;
		if (resetPending) {
			resetPending = false;
			duration = 0;
		}
		if (!targetTile.isSameAs(tile, (byte) 93)) {
			targetTile.copyFromWithFlag(tile, (byte) -106);
			lastUpdateTime = Clock2.currentTime(1807968958) * -7430234018057920695L;
			moveDuration = (moveTimer = duration * 862513723) * -1803404357;
			if (-1168209367 * moveDuration != 0) {
				previousTile.copyFromWithFlag(currentTile, (byte) -8);
				if (currentTile.instance != null) {
					if (currentTile.instance.isLinked(2080443685))
						currentTile.instance = previousTile.instance = currentTile.instance
								.getLink(-1964574140);
					if (currentTile.instance != null
							&& targetTile.instance != currentTile.instance)
						currentTile.instance.linkTo(targetTile.instance, -775352196);
				}
			}
		}
	}

	void startMoveAlt(int tileX, int tileY, int duration) {
		AtmosphereSettings tile = tiles[tileX][tileY];
		if (tile == null)
			tile = blankTile;
		if (resetPending) {
			resetPending = false;
			duration = 0;
		}
		if (!targetTile.isSameAs(tile, (byte) 58)) {
			targetTile.copyFromWithFlag(tile, (byte) -8);
			lastUpdateTime = Clock2.currentTime(2117464403) * -7430234018057920695L;
			moveDuration = (moveTimer = duration * 862513723) * -1803404357;
			if (-1168209367 * moveDuration != 0) {
				previousTile.copyFromWithFlag(currentTile, (byte) -109);
				if (currentTile.instance != null) {
					if (currentTile.instance.isLinked(1461928315))
						currentTile.instance = previousTile.instance = currentTile.instance
								.getLink(-785609090);
					if (currentTile.instance != null
							&& targetTile.instance != currentTile.instance)
						currentTile.instance.linkTo(targetTile.instance, -2077706803);
				}
			}
		}
	}

	void startMoveAltTwo(int tileX, int tileY, int duration) {
		AtmosphereSettings tile = tiles[tileX][tileY];
		if (tile == null)
			tile = blankTile;
		if (resetPending) {
			resetPending = false;
			duration = 0;
		}
		if (!targetTile.isSameAs(tile, (byte) 18)) {
			targetTile.copyFromWithFlag(tile, (byte) -40);
			lastUpdateTime = Clock2.currentTime(1436217169) * -7430234018057920695L;
			moveDuration = (moveTimer = duration * 862513723) * -1803404357;
			if (-1168209367 * moveDuration != 0) {
				previousTile.copyFromWithFlag(currentTile, (byte) -24);
				if (currentTile.instance != null) {
					if (currentTile.instance.isLinked(1937042275))
						currentTile.instance = previousTile.instance = currentTile.instance
								.getLink(1613049955);
					if (currentTile.instance != null
							&& targetTile.instance != currentTile.instance)
						currentTile.instance.linkTo(targetTile.instance, 993618801);
				}
			}
		}
	}

	void tickMovement() {
		if (-910663949 * moveTimer >= 0) {
			long now = Clock2.currentTime(1385548968);
			moveTimer = (int) (moveTimer - 862513723L * (now - lastUpdateTime * 7601935552027083513L));
			if (-910663949 * moveTimer > 0)
				currentTile.interpolateWithFlag(renderer, previousTile, targetTile,
						(float) (-1168209367 * moveDuration - moveTimer * -910663949) / (-1168209367 * moveDuration),
						(byte) 1);
			else {
				currentTile.copyFromWithFlag(targetTile, (byte) -125);
				if (currentTile.instance != null)
					currentTile.instance.unlink(-2086942107);
				moveTimer = -862513723;
			}
			lastUpdateTime = -7430234018057920695L * now;
		}
	}

	ClientStateOps loadCachedModelAlt(int a, int b, int c, int d, int e, int f) {
		long key = a * 67481L ^ b * 97549L ^ 475427L * c ^ d * 986053L ^ e * 32147369L ^ 76724863L * f;
		ClientStateOps model = (ClientStateOps) modelCache.getCached(key);
		if (model != null)
			return model;
		model = renderer.createVector(a, b, c, d, e, f);
		modelCache.put(model, key);
		return model;
	}

	public void requestReset() {
		resetPending = true;
	}

	void drawTileMesh() {
		renderer.IA((0.7F + ClientState.preferences.valueIndexedState.getValueIndexed(227621043) * 0.1F
				+ client.sceneHandler.getBrightnessOffset(1498697082)) * currentTile.lightIntensity);
		renderer.m(1869036645 * currentTile.ambientColour, currentTile.diffuseScale, currentTile.shadowScale,
				(int) focus.x << 2, (int) focus.y << 2, (int) focus.z << 2);
		renderer.setEnvironment(currentTile.skyState);
	}

	void drawTileMeshAlt() {
		renderer.IA((0.7F + ClientState.preferences.valueIndexedState.getValueIndexed(227621043) * 0.1F
				+ client.sceneHandler.getBrightnessOffset(1865688809)) * currentTile.lightIntensity);
		renderer.m(1869036645 * currentTile.ambientColour, currentTile.diffuseScale, currentTile.shadowScale,
				(int) focus.x << 2, (int) focus.y << 2, (int) focus.z << 2);
		renderer.setEnvironment(currentTile.skyState);
	}

	void drawTileTranslation() {
		renderer.setTranslation(currentTile.translationX, currentTile.translationY, currentTile.translationZ,
				1391627325);
	}

	void drawTileTranslationAlt() {
		renderer.setTranslation(currentTile.translationX, currentTile.translationY, currentTile.translationZ,
				1937217832);
	}

	/**
	 * Selects the target settings for the given cell. If the target already matches, it returns
	 * without touching the timer, so calling it every frame does not restart a move in progress.
	 */
	void startMoveTo(int tileX, int tileY, int duration, int unused) {
		AtmosphereSettings tile = tiles[tileX][tileY];
		if (tile == null)
			tile = blankTile;
		// A pending reset is consumed here, and the one call that consumes it applies its tile
		// immediately with duration 0.
		if (resetPending) {
			resetPending = false;
			duration = 0;
		}
		if (!targetTile.isSameAs(tile, (byte) 97)) {
			targetTile.copyFromWithFlag(tile, (byte) -13);
			lastUpdateTime = Clock2.currentTime(2052989959) * -7430234018057920695L;
			// Duration and timer are set together, so the blend starts at fraction 0.
			moveDuration = (moveTimer = duration * 862513723) * -1803404357;
			// With duration 0 the start snapshot is skipped, and the next tick finds the timer
			// already expired and copies targetTile straight into currentTile.
			if (-1168209367 * moveDuration != 0) {
				previousTile.copyFromWithFlag(currentTile, (byte) -114);
				if (currentTile.instance != null) {
					// If the instance is linked, both currentTile and previousTile switch to the
					// linked object before it is linked to the new target.
					if (currentTile.instance.isLinked(1157132676))
						currentTile.instance = previousTile.instance = currentTile.instance
								.getLink(101457600);
					if (currentTile.instance != null
							&& targetTile.instance != currentTile.instance)
						currentTile.instance.linkTo(targetTile.instance, -1863501511);
				}
			}
		}
	}

	/**
	 * Identical to drawSky.
	 */
	public void drawSkyFrame() {
		renderer.IA((0.7F + ClientState.preferences.valueIndexedState.getValueIndexed(227621043) * 0.1F
				+ client.sceneHandler.getBrightnessOffset(2014582892)) * 1.1523438F);
		renderer.m(-679316213 * viewDistance, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		renderer.c(94873191 * skyColour, -1, 0);
		renderer.setEnvironment(GameDefaults.defaultEnvironment);
	}

	void drawCurrentTile(int unused) {
		// Unlike the sky methods, the brightness scale comes from currentTile's light intensity.
		renderer.IA((0.7F + ClientState.preferences.valueIndexedState.getValueIndexed(227621043) * 0.1F
				+ client.sceneHandler.getBrightnessOffset(-541146302)) * currentTile.lightIntensity);
		// Each focus coordinate is truncated to int and then multiplied by 4. For example, 10.7
		// becomes 40.
		renderer.m(1869036645 * currentTile.ambientColour, currentTile.diffuseScale, currentTile.shadowScale,
				(int) focus.x << 2, (int) focus.y << 2, (int) focus.z << 2);
		renderer.setEnvironment(currentTile.skyState);
	}

	static final void runPlaceScript(ScriptStack scriptStack, int unused) {
		// Pops one int id from the stack.
		int id = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition locationDef = VarBitCache.getCachedObject(id, (byte) 94);
		// The upper 16 bits of the id select the widget entries. For example, an id of 0x00050003
		// uses entry 5.
		WidgetEntries widgetEntries = ScriptTable.widgetEntries[id >> 16];
		CalendarHolder.execute(locationDef, widgetEntries, scriptStack, -1778367862);
	}

	static final void pushClientSetting(ScriptStack scriptStack, int unused) {
		// Pops the setting id and then pushes its state code into the same slot, so the stack
		// depth is unchanged.
		int settingId = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.stateSetting
				.getStateCode(settingId, (byte) -112);
	}

	// Hashes length bytes of data, starting at offset, into a 64-byte digest.
	public static byte[] computeDigest(byte[] data, int offset, int length, int unused) {
		byte[] input;
		// With a positive offset, the range is copied so the hash sees only those bytes. Otherwise
		// the whole data array is passed unchanged.
		if (offset > 0) {
			input = new byte[length];
			for (int index = 0; index < length; index++)
				input[index] = data[offset + index];
		} else
			input = data;
		HorizontalLineFiller filler = new HorizontalLineFiller();
		filler.reset(-2115774319);
		// The length passed is multiplied by 8, giving the input size in bits.
		filler.update(input, 8 * length);
		byte[] digest = new byte[64];
		filler.finish(digest, 0, -1545295411);
		return digest;
	}

	/**
	 * The four int parameters are not read. Any click state other than 1 or 2 draws nothing.
	 */
	static final void drawClickMarker(int x, int y, int z, int w, int unused) {
		int baseX = client.clickX * -401831661;
		int baseY = client.clickY * 1529793327;
		if (1 == 1790318165 * client.clickState) {
			// Click state 1 uses marker frames 0 onward and state 2 uses frames 4 onward. The
			// frame advances once per 100 of crossCycle, and the marker is drawn 8 pixels up and
			// left of the click.
			AbstractCanvas canvas = CrossSprites.crosses[549520497 * client.crossCycle / 100];
			canvas.drawLineFast(baseX - 8, baseY - 8);
		}
		if (2 == 1790318165 * client.clickState) {
			AbstractCanvas canvas = CrossSprites.crosses[client.crossCycle * 549520497 / 100 + 4];
			canvas.drawLineFast(baseX - 8, baseY - 8);
		}
	}

	static final void pushRandomExpValue(ScriptStack scriptStack, byte unused) {
		// Lowers the pointer so the next two reads take the two adjacent values below it. The
		// single push afterwards leaves the stack one value shorter.
		scriptStack.intStackPointer -= -1048179738;
		int lowValue = scriptStack.intStack[857676603 * scriptStack.intStackPointer];
		int highValue = scriptStack.intStack[1 + scriptStack.intStackPointer * 857676603];
		// If either value is above 700, the random draw is skipped and 256 is pushed.
		if (lowValue > 700 || highValue > 700) {
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 256;
			return;
		}
		// The exponent is uniform over (800 − low) / 100 to (800 + high) / 100, and the result is
		// 2 to that power rounded to the nearest int. For example, low 100, high 100 and a draw of
		// 0.5 give an exponent of 8 and a result of 256.
		double exponent = (Math.random() * (lowValue + highValue) - lowValue + 800.0) / 100.0;
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = (int) (Math
				.pow(2.0, exponent) + 0.5);
	}
	public static int[] cameraValues;
}
