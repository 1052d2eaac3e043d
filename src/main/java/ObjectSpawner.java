/**
 * Holds one scene figure that is built on first spawn, either as an NpcEntity when the scaled
 * typeId is non-negative or as a Player whose appearance comes from
 * AppearanceSource.appearanceBuffer. The constructor reads typeId from a buffer. The spawn methods
 * create the figure once, guarded by spawned, and then place and turn it on every call. The
 * position methods move whichever figure exists, and the reset methods drop both references so the
 * next spawn builds a fresh one. The readiness checks report whether the NPC models are loaded,
 * and the static helpers serve script stacks, login and menu keys.
 */
public final class ObjectSpawner {
	/**
	 * Stored scaled; every branch multiplies it by 2059531597, and the sign of that product picks
	 * the NPC or the Player path.
	 */
	public int typeId;
	/**
	 * Set by the first spawn call so that later calls reuse the existing figure; only the reset
	 * methods clear it.
	 */
	public boolean spawned = false;
	NpcEntity modelObject;
	/**
	 * Filled by the first readiness check and then reused, and the reset methods leave it in
	 * place.
	 */
	int[] hashKeys;
	Player actorObject;
	/**
	 * Holds the constructor's level in scaled form and is copied into spawnLevel of each new
	 * figure.
	 */
	int plane;
	static final int defaultPriority = 25;

	/**
	 * The NPC path calls setPosition with the figure's own render height. The Player path sets
	 * level and renderLevel to the same value and then passes the tile to resetPath. A spawn must
	 * come first: with both figures null, the else branch dereferences a null actorObject.
	 */
	void setPosition(int level, int x, int z) {
		if ((modelObject != null)) {
			modelObject.setPosition(level, x, z, true, modelObject.getRenderHeight((byte) 1), 990877335);
		} else {
			actorObject.level = (byte) (level);
			actorObject.renderLevel = (byte) (level);
			actorObject.resetPath(x, z, (byte) 125);
		}
	}

	/**
	 * The first call builds the figure and every call then places and turns it, so later calls act
	 * as move-and-face. The flags argument is not read.
	 */
	void spawnAndPlace(int x, int z, int level, int rotation, byte flags) {
		if (!spawned) {
			spawned = true;
			if (typeId * 2059531597 >= 0) {
				modelObject = new NpcEntity(
						client.world.getScene(-1120190392), 25);
				// Records the plane and the current client.gameCycle on the new NPC as its spawn
				// level and tick.
				modelObject.spawnLevel = -429431829 * plane;
				modelObject.spawnTick = client.gameCycle * 635649659;
				modelObject
						.setDefinition(
								EntityDefinitionStore.loader.getDefinition(
										2059531597 * typeId, (byte) -47),
								-371666930);
				// Size and rotation speed come from the definition just set, so setDefinition must
				// run before these lines. The rotation product is shifted left by 3, which
				// multiplies it by eight.
				modelObject.setSize(
						modelObject.definition.modelSize
								* -2010317665, 110091095);
				modelObject.rotationSpeed = 874936037
						* (-71247065 * modelObject.definition.rotationSpeed << 3);
				// Advances the shared static counter SceneLoader.cachedVersion, so each spawn from
				// any spawner takes the next value as its spawnOrder.
				modelObject.spawnOrder = (((SceneLoader.cachedVersion += 220143265)) * -478919327 - 1)
						* 57652303;
			} else {
				// Reads the appearance from a shared static buffer, so that buffer must already
				// hold this figure's appearance data when the spawn runs.
				actorObject = new Player(
						client.world.getScene(-1120190392), 25);
				actorObject
						.readAppearance(
								AppearanceSource.appearanceBuffer,
								(byte) -60);
				actorObject.spawnLevel = -429431829 * plane;
				actorObject.spawnTick = 635649659 * client.gameCycle;
				actorObject.spawnOrder = (((SceneLoader.cachedVersion += 220143265)) * -478919327 - 1)
						* 57652303;
			}
		}
		// Runs whether or not the figure was just built. It uses the same sign test as creation,
		// so the branch always matches the figure that exists.
		if (typeId * 2059531597 >= 0) {
			modelObject.setPosition(level, x, z, true,
					modelObject.getRenderHeight((byte) 1), -43348767);
			modelObject
					.setOrientation(rotation, true, (byte) 62);
		} else {
			actorObject.level = (byte) (level);
			actorObject.renderLevel = (byte) (level);
			actorObject.resetPath(x, z, (byte) 127);
			actorObject
					.setOrientation(
							rotation, true, (byte) 38);
		}
	}

	/**
	 * Drops both figures and clears spawned, so the next spawn call creates new objects; hashKeys
	 * is kept.
	 */
	void reset(byte flags) {
		modelObject = null;
		actorObject = null;
		spawned = false;
	}

	/**
	 * Same placement as setPosition; the tag argument is not read.
	 */
	void moveTo(int level, int x, int z, short tag) {
		if ((modelObject != null)) {
			modelObject.setPosition(level, x, z, true, modelObject.getRenderHeight((byte) 1), -804974834);
		} else {
			actorObject.level = (byte) (level);
			actorObject.renderLevel = (byte) (level);
			actorObject.resetPath(x, z, (byte) 108);
		}
	}

	/**
	 * Prefers the NPC and otherwise returns the Player, which is null before the first spawn or
	 * after a reset.
	 */
	public PathingEntity getRenderable(int flags) {
		if ((modelObject != null)) {
			return modelObject;
		}
		return actorObject;
	}

	/**
	 * Same placement as setPosition.
	 */
	void updatePosition(int level, int x, int z) {
		if ((modelObject != null)) {
			modelObject.setPosition(level, x, z, true, modelObject.getRenderHeight((byte) 1), 2406098);
		} else {
			actorObject.level = (byte) (level);
			actorObject.renderLevel = (byte) (level);
			actorObject.resetPath(x, z, (byte) 125);
		}
	}

	/**
	 * Same clearing as reset.
	 */
	void clearObject() {
		modelObject = null;
		actorObject = null;
		spawned = false;
	}

	/**
	 * The Player path always counts as ready. The NPC path starts from the definition's own model
	 * flag and ANDs in the flag of each condition entry listed in hashKeys. Because &= does not
	 * short-circuit, every key is queried even after a false result. With empty keys, the result
	 * is just the definition's flag.
	 */
	boolean isReady() {
		if ((typeId * 2059531597 >= 0)) {
			ObjectDefinition4 definition = EntityDefinitionStore.loader
					.getDefinition(typeId * 2059531597, (byte) -81);
			boolean loaded = (definition.areModelsLoaded((byte) 38));
			// Keys are built once from the definition looked up by the NPC definition's
			// animationId and are cached for all later checks.
			if ((hashKeys == null)) {
				ObjectDefinition objectDefinition = DefinitionCache.definitionLoader
						.getDefinition((definition.animationId * -407531191),
								-1292395579);
				hashKeys = objectDefinition
						.buildHashKeys((short) 29167);
			}
			int[] keys = hashKeys;
			for (int i = 0; i < (keys.length); i++) {
				int key = keys[i];
				loaded &= ConditionTable.dispatcher.getDefinition(
						key, 1213365523).isModelsLoaded(869570841);
			}
			return loaded;
		}
		return true;
	}

	void spawnAndRotate(int x, int z, int level, int rotation) {
		if (!spawned) {
			spawned = true;
			if (typeId * 2059531597 >= 0) {
				modelObject = new NpcEntity(
						client.world.getScene(-1120190392), 25);
				modelObject.spawnLevel = -429431829 * plane;
				modelObject.spawnTick = client.gameCycle * 635649659;
				modelObject.setDefinition(
						EntityDefinitionStore.loader.getDefinition(2059531597 * typeId,
								(byte) 0), 1495494020);
				modelObject.setSize(
						modelObject.definition.modelSize
								* -2010317665, 1393665672);
				modelObject.rotationSpeed = 874936037
						* (-71247065 * modelObject.definition.rotationSpeed << 3);
				modelObject.spawnOrder = (((SceneLoader.cachedVersion += 220143265))
						* -478919327 - 1)
						* 57652303;
			} else {
				actorObject = new Player(
						client.world.getScene(-1120190392), 25);
				actorObject.readAppearance(AppearanceSource.appearanceBuffer,
						(byte) -41);
				actorObject.spawnLevel = -429431829 * plane;
				actorObject.spawnTick = 635649659 * client.gameCycle;
				actorObject.spawnOrder = (((SceneLoader.cachedVersion += 220143265))
						* -478919327 - 1)
						* 57652303;
			}
		}
		if (typeId * 2059531597 >= 0) {
			modelObject.setPosition(level, x, z, true,
					modelObject.getRenderHeight((byte) 1), -1709218764);
			modelObject
					.setOrientation(rotation, true, (byte) 3);
		} else {
			actorObject.level = (byte) (level);
			actorObject.renderLevel = (byte) (level);
			actorObject.resetPath(x, z, (byte) 111);
			actorObject.setOrientation(rotation, true, (byte) 111);
		}
	}

	/**
	 * Same clearing as reset.
	 */
	void resetState() {
		modelObject = null;
		actorObject = null;
		spawned = false;
	}

	/**
	 * Same clearing as reset.
	 */
	void releaseAll() {
		modelObject = null;
		actorObject = null;
		spawned = false;
	}

	public SceneEntity getActiveObject() {
		if ((modelObject != null)) {
			return modelObject;
		}
		return actorObject;
	}

	/**
	 * Same placement as setPosition.
	 */
	void setPositionOnly(int level, int x, int z) {
		if ((modelObject != null)) {
			modelObject.setPosition(level, x, z, true, modelObject.getRenderHeight((byte) 1), 1570790502);
		} else {
			actorObject.level = (byte) (level);
			actorObject.renderLevel = (byte) (level);
			actorObject.resetPath(x, z, (byte) 120);
		}
	}

	/**
	 * Same check as isReady; the flags argument is not read.
	 */
	boolean isLoaded(int flags) {
		if ((typeId * 2059531597 >= 0)) {
			ObjectDefinition4 definition = EntityDefinitionStore.loader
					.getDefinition(typeId * 2059531597, (byte) -34);
			boolean loaded = (definition.areModelsLoaded((byte) -43));
			if ((hashKeys == null)) {
				ObjectDefinition objectDefinition = DefinitionCache.definitionLoader
						.getDefinition((definition.animationId * -407531191),
								-1755592725);
				hashKeys = objectDefinition
						.buildHashKeys((short) 30048);
			}
			int[] keys = hashKeys;
			for (int i = 0; i < (keys.length); i++) {
				int key = keys[i];
				loaded &= ConditionTable.dispatcher.getDefinition(
						key, 1213365523).isModelsLoaded(1023195621);
			}
			return loaded;
		}
		return true;
	}

	/**
	 * Reads fields in a fixed order (opcode, an optional id, then a string), so the buffer
	 * position stays aligned for whatever the caller reads next.
	 */
	ObjectSpawner(RSByteBuffer buffer, int level) {
		modelObject = null;
		actorObject = null;
		plane = level * 690927809;
		int opcode = buffer.readUnsignedByte();
		// Only opcode 0 reads an id from the buffer. Opcode 1 and any unknown opcode store the
		// same fixed value, so both take the same branch in every typeId test.
		switch (opcode) {
		case 0:
			typeId = buffer.readId(-18952177) * -1193915515;
			break;
		case 1:
			typeId = 1193915515;
			break;
		default:
			typeId = 1193915515;
		}
		// The string is read only to move the buffer past it; the result is discarded.
		buffer.readString(2010348583);
	}

	public SceneEntity getDisplayObject() {
		if ((modelObject != null)) {
			return modelObject;
		}
		return actorObject;
	}

	/**
	 * Same build-then-place flow as spawnAndPlace.
	 */
	void spawnAndAnimate(int x, int z, int level, int rotation) {
		if (!spawned) {
			spawned = true;
			if (typeId * 2059531597 >= 0) {
				modelObject = new NpcEntity(
						client.world.getScene(-1120190392), 25);
				modelObject.spawnLevel = -429431829 * plane;
				modelObject.spawnTick = client.gameCycle * 635649659;
				modelObject
						.setDefinition(
								EntityDefinitionStore.loader.getDefinition(
										2059531597 * typeId, (byte) -72),
								-288784893);
				modelObject.setSize(
						modelObject.definition.modelSize
								* -2010317665, 616982614);
				modelObject.rotationSpeed = 874936037
						* (-71247065 * modelObject.definition.rotationSpeed << 3);
				modelObject.spawnOrder = (((SceneLoader.cachedVersion += 220143265)) * -478919327 - 1)
						* 57652303;
			} else {
				actorObject = new Player(
						client.world.getScene(-1120190392), 25);
				actorObject
						.readAppearance(
								AppearanceSource.appearanceBuffer,
								(byte) -92);
				actorObject.spawnLevel = -429431829 * plane;
				actorObject.spawnTick = 635649659 * client.gameCycle;
				actorObject.spawnOrder = (((SceneLoader.cachedVersion += 220143265)) * -478919327 - 1)
						* 57652303;
			}
		}
		if (typeId * 2059531597 >= 0) {
			modelObject.setPosition(level, x, z, true,
					modelObject.getRenderHeight((byte) 1), -529705195);
			modelObject
					.setOrientation(rotation, true, (byte) 44);
		} else {
			actorObject.level = (byte) (level);
			actorObject.renderLevel = (byte) (level);
			actorObject.resetPath(x, z, (byte) 113);
			actorObject
					.setOrientation(
							rotation, true, (byte) 27);
		}
	}

	/**
	 * Same flow as spawnAndPlace; the fourth argument goes to setOrientation in the same way
	 * rotation does there.
	 */
	void spawnAndScale(int x, int z, int level, int scale) {
		if (!spawned) {
			spawned = true;
			if (typeId * 2059531597 >= 0) {
				modelObject = new NpcEntity(
						client.world.getScene(-1120190392), 25);
				modelObject.spawnLevel = -429431829 * plane;
				modelObject.spawnTick = client.gameCycle * 635649659;
				modelObject
						.setDefinition(
								EntityDefinitionStore.loader.getDefinition(
										2059531597 * typeId, (byte) -110),
								-49302515);
				modelObject.setSize(
						modelObject.definition.modelSize
								* -2010317665, 1825249120);
				modelObject.rotationSpeed = 874936037
						* (-71247065 * modelObject.definition.rotationSpeed << 3);
				modelObject.spawnOrder = (((SceneLoader.cachedVersion += 220143265)) * -478919327 - 1)
						* 57652303;
			} else {
				actorObject = new Player(
						client.world.getScene(-1120190392), 25);
				actorObject.readAppearance(AppearanceSource.appearanceBuffer,
						(byte) -122);
				actorObject.spawnLevel = -429431829 * plane;
				actorObject.spawnTick = 635649659 * client.gameCycle;
				actorObject.spawnOrder = (((SceneLoader.cachedVersion += 220143265))
						* -478919327 - 1)
						* 57652303;
			}
		}
		if (typeId * 2059531597 >= 0) {
			modelObject.setPosition(level, x, z, true,
					modelObject.getRenderHeight((byte) 1), -1883607864);
			modelObject
					.setOrientation(scale, true, (byte) 81);
		} else {
			actorObject.level = (byte) (level);
			actorObject.renderLevel = (byte) (level);
			actorObject.resetPath(x, z, (byte) 126);
			actorObject.setOrientation(scale, true, (byte) 101);
		}
	}

	/**
	 * Consumes two int slots: once the pointer is lowered, the slot at the pointer holds the table
	 * id and the next slot holds the string index. The table's string at that index is pushed onto
	 * the object stack.
	 */
	static final void pushDefinitionParam(ScriptStack scriptStack, int flags) {
		scriptStack.intStackPointer -= -1048179738;
		int objectId = (scriptStack.intStack[857676603 * scriptStack.intStackPointer]);
		int stringIndex = scriptStack.intStack[scriptStack.intStackPointer * 857676603 + 1];
		DefinitionTable definitionTable = CacheHolder.tables
				.getTable(objectId, (byte) -21);
		char nameChar = definitionTable.secondChar;
		// Raises objectStackPointer first and writes one below the new value, so the string lands
		// in the slot that was just claimed.
		scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063)
				* 2010348583 - 1] = definitionTable.getString(stringIndex,
				(short) 220);
	}

	/**
	 * Pops one int as a script id; -1 means no script, and nothing runs.
	 */
	static final void popAndRunScript(ScriptStack scriptStack, int flags) {
		int id = (scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779)
				* 857676603]);
		if ((id != -1)) {
			CompassModel.runScript(id,
					1212844695);
		}
	}

	/**
	 * Replaces the archive cache that CachedDefinition reads from for all later lookups.
	 */
	public static void setActiveBuffer(ArchiveCache archiveCache, int flags) {
		CachedDefinition.archiveCache = archiveCache;
	}

	/**
	 * Checks in order. A pending login payload is processed first. Otherwise, any scaled login
	 * state other than -1 refreshes the load state. Only when neither applies does a world login
	 * start with the stored username and password.
	 */
	static boolean tryConnect(int flags) {
		if ((client.loginPayload != null)) {
			return BufferHolder.processPayload(1886438154);
		}
		if ((-1 != -1563181739 * AppFlags.loginState)) {
			return CacheRequest.refreshLoadState(-1144348943);
		}
		return LoginHelper.worldLogin(AppFlags.username,
				AppFlags.password, (byte) 0);
	}

	/**
	 * Each coordinate is masked to 15 bits, so larger values wrap; for example, tileX 40000
	 * becomes 40000 & 0x7fff = 7232 in the key.
	 */
	public static long HelperId(Interactable loc, int tileX, int tileY, byte dummy) {
		// Packs the tile and the location into one menu key: x in the low 15 bits, y in the next 15,
		// the loc's definition id in the upper half (the loc packets send identifier >>> 32).
		return (long) (tileX & 0x7fff) | (long) (tileY & 0x7fff) << 15 | (long) loc.getId(dummy) << 32;
	}
}
