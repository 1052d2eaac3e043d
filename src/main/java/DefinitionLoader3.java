/**
 * Loads definition records by id from one archive group and keeps the decoded results in a
 * ResourceCache. fetchDefinition and loadDefinition check the cache first and, on a miss, read and
 * decode the raw bytes and store the result. The two build methods resolve each of a definition's
 * model ids through an AppearanceApplier into a ModelTexture and wrap the array in a
 * SpotAnimInstance. Every cache access locks the cache object and every archive read locks
 * archiveCache. The class also holds static script-stack operations and a routine that draws an
 * object's sprite.
 */
public class DefinitionLoader3 {
	ResourceCache cache = new ResourceCache(16);
	ArchiveCache archiveCache;
	static int unusedCounter;
	static ClientContext clientContext;

	public DefinitionLoader3(ClientState2 clientState, Language language, ArchiveCache meshCache) {
		this.archiveCache = meshCache;
		// Asks for the file count of the same archive group that fetchDefinition and
		// loadDefinition read from; the returned count is not stored.
		this.archiveCache.getFileCountAt(ScreenMode.skyboxMode.id * -1902066431, (byte) -42);
	}

	/**
	 * The cache lock is released before the archive lock is taken, so the two locks are never held
	 * at the same time.
	 */
	DefinitionData fetchDefinition(int id, int unused) {
		DefinitionData definitionData;
		synchronized (cache) {
			definitionData = (DefinitionData) cache.getCached(id);
		}
		if (definitionData != null)
			return definitionData;
		byte[] data;
		synchronized (archiveCache) {
			data = (archiveCache.readFile(ScreenMode.skyboxMode.id * -1902066431, id, (byte) 25));
		}
		// When the archive has no data for the id, a default DefinitionData is still cached. Later
		// lookups for that id then return it without reading the archive again.
		definitionData = new DefinitionData();
		if (data != null)
			definitionData.decode(new RSByteBuffer(data), 607523183);
		synchronized (cache) {
			cache.put(definitionData, id);
		}
		return definitionData;
	}

	/**
	 * If modelIds is null, textures stays null and is passed to SpotAnimInstance as null.
	 * Otherwise there is one ModelTexture per model id, built in the same order as the ids. x, y
	 * and z pass through unchanged.
	 */
	public SpotAnimInstance buildModelWithTextures(int id, int x, int y,
			int z, AppearanceApplier graphicsDefinitionApplier, byte unused) {
		ModelTexture[] textures = null;
		DefinitionData definitionData = fetchDefinition(id, -926865450);
		if (definitionData.modelIds != null) {
			textures = new ModelTexture[definitionData.modelIds.length];
			for (int index = 0; index < textures.length; index++) {
				ModelDefinition graphicsDefinition = graphicsDefinitionApplier.getModelDefinition(
						definitionData.modelIds[index], (byte) 99);
				textures[index] = new ModelTexture(
						-1618863161 * graphicsDefinition.brightness,
						graphicsDefinition.ambient * -1387177165,
						1291425107 * graphicsDefinition.colorR,
						graphicsDefinition.colorG * 1686554713,
						276708753 * graphicsDefinition.colorB,
						graphicsDefinition.modelId * -1013913497,
						graphicsDefinition.zoom * 1475310063,
						graphicsDefinition.translucent,
						graphicsDefinition.offsetX * 301766693,
						-501949729 * graphicsDefinition.offsetY,
						-247988753 * graphicsDefinition.offsetZ);
			}
		}
		return new SpotAnimInstance(definitionData.spotAnimId * 320063521,
				textures, definitionData.scaleRange * 1601731503, x, y, z,
				definitionData.statusKind, 1734247301 * definitionData.priority);
	}

	/**
	 * The index argument is not read; the whole cache is cleared.
	 */
	public void clearCacheAt(int index) {
		synchronized (cache) {
			cache.clear((short) -9555);
		}
	}

	/**
	 * Builds the same result as buildModelWithTextures, without the trailing byte argument.
	 */
	public SpotAnimInstance buildModel(int id, int x, int y, int z,
			AppearanceApplier meshReferenceApplier) {
		ModelTexture[] textures = null;
		DefinitionData definitionData = fetchDefinition(id, -2022754889);
		if (definitionData.modelIds != null) {
			textures = new ModelTexture[definitionData.modelIds.length];
			for (int index = 0; index < textures.length; index++) {
				ModelDefinition graphicsDefinition = meshReferenceApplier
						.getModelDefinition(definitionData.modelIds[index], (byte) 57);
				textures[index] = new ModelTexture(
						-1618863161 * graphicsDefinition.brightness,
						graphicsDefinition.ambient * -1387177165,
						1291425107 * graphicsDefinition.colorR,
						graphicsDefinition.colorG * 1686554713,
						276708753 * graphicsDefinition.colorB,
						graphicsDefinition.modelId * -1013913497,
						graphicsDefinition.zoom * 1475310063,
						graphicsDefinition.translucent,
						graphicsDefinition.offsetX * 301766693,
						-501949729 * graphicsDefinition.offsetY,
						-247988753 * graphicsDefinition.offsetZ);
			}
		}
		return new SpotAnimInstance(definitionData.spotAnimId * 320063521,
				textures, definitionData.scaleRange * 1601731503, x, y, z,
				definitionData.statusKind, 1734247301 * definitionData.priority);
	}

	/**
	 * clearCache, clearAll and flushCache all make the same releaseCompletedNodes call on the
	 * cache.
	 */
	public void clearCache(byte unused) {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
	}

	public void clearAll() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
	}

	/**
	 * removeCached, removeCachedAlt and removeCachedPair all make the same updateExpiry call for
	 * the given id.
	 */
	public void removeCached(int id) {
		synchronized (cache) {
			cache.updateExpiry(id, -1513201238);
		}
	}

	public void clearSoft() {
		synchronized (cache) {
			cache.clear((short) -32724);
		}
	}

	public void clearStale() {
		synchronized (cache) {
			cache.clear((short) -23493);
		}
	}

	public void removeCachedAlt(int id) {
		synchronized (cache) {
			cache.updateExpiry(id, -1513201238);
		}
	}

	public void flushCache() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
	}

	public void removeCachedPair(int id, int unused) {
		synchronized (cache) {
			cache.updateExpiry(id, -1513201238);
		}
	}

	/**
	 * Follows the same cache, archive, decode and store path as fetchDefinition, so callers get
	 * the same cached object from either method.
	 */
	DefinitionData loadDefinition(int id) {
		DefinitionData definitionData;
		synchronized (cache) {
			definitionData = (DefinitionData) cache.getCached(id);
		}
		if (null != definitionData) {
			return definitionData;
		} else {
			byte[] data;
			synchronized (archiveCache) {
				data = (archiveCache.readFile(ScreenMode.skyboxMode.id * -1902066431, id, (byte) 68));
			}
			definitionData = new DefinitionData();
			if (data != null) {
				definitionData.decode(new RSByteBuffer(data), 34657872);
			}
			synchronized (cache) {
				cache.put(definitionData, id);
			}
			return definitionData;
		}
	}

	/**
	 * Ignores the stack and resets StatusKind.sharedIndex to 0.
	 */
	static final void opResetCounter(ScriptStack stack, byte unused) {
		StatusKind.sharedIndex = 0;
	}

	static final void opSendMessage(ScriptStack stack, int unused) {
		stack.intStackPointer -= 575214041;
		// The pointer is lowered first, so the three operands are read from the slot at the new
		// pointer and the two slots above it.
		int interfaceId = stack.intStack[857676603 * stack.intStackPointer];
		int componentId = stack.intStack[1 + 857676603 * stack.intStackPointer];
		int value = stack.intStack[2 + stack.intStackPointer * 857676603];
		// The interface and component ids are packed into one int. For example, interface 5 and
		// component 3 give (5 << 16) | 3 = 327683.
		ChannelMember.sendMessage(9, interfaceId << 16 | componentId, value, "", (short) 32749);
	}

	static void opGetStringArray(ScriptStack stack, int unused) {
		// The object stack is pushed before the int pointer is lowered. The array id is read two
		// slots below the int top and the element index one slot below it.
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583
				- 1] = ((ScriptTables.stringArrayLoader
				.getDefinition(
						stack.intStack[stack.intStackPointer * 857676603
								- 2],
						-876800920))
				.strings[stack.intStack[stack.intStackPointer
						* 857676603 - 1]]);
		stack.intStackPointer -= -1048179738;
	}

	static final void opRunScript(ScriptStack stack, int unused) {
		// Uses the alternate frame while altFrameActive is set, otherwise the main frame.
		ScriptFrame frame = (stack.altFrameActive ? stack.altFrame : stack.mainFrame);
		LocationDefinition definition = frame.location;
		WidgetEntries widgetEntries = frame.widgets;
		ScriptOpHelper.setStringField(definition, widgetEntries, stack, -1875342891);
	}

	static void drawObjectSprite(Renderer renderer, ObjectDefinition5 objectDef, int rotation, int x, int y, int unused) {
		Definition2 textureDef = DefinitionCacheHolder.cache
				.lookupDefinitionWith(objectDef.transformIndex * -938510287, -1901651851);
		// A textureId of -1 means there is nothing to draw.
		if (-1 != textureDef.textureId * -2088554229) {
			if (objectDef.rotates) {
				// Rotation stays in 0..3. For example, rotation 3 plus an offset of 2 gives 5 & 3
				// = 1. Objects that do not rotate always draw at rotation 0.
				rotation += objectDef.wallOffset * 702611361;
				rotation &= 0x3;
			} else
				rotation = 0;
			AbstractCanvas canvas = textureDef.getSprite(renderer, rotation, objectDef.mirror, (short) 5857);
			// A null sprite skips drawing entirely.
			if (null != canvas) {
				int tilesX = 2105753671 * objectDef.ambientLight;
				int tilesY = objectDef.contrast * -2109570163;
				// odd rotations swap the footprint's sides
				if ((rotation & 0x1) == 1) {
					tilesX = -2109570163 * objectDef.contrast;
					tilesY = 2105753671 * objectDef.ambientLight;
				}
				int drawWidth = canvas.getWidth();
				int drawHeight = canvas.getHeight();
				if (textureDef.scaled) {
					// When the texture is scaled, each tile becomes 4 pixels, replacing the
					// sprite's own size.
					drawWidth = tilesX * 4;
					drawHeight = tilesY * 4;
				}
				if (textureDef.outlineColor * -1326262109 != 0) {
					// The rectangle starts 4 * (tilesY - 1) pixels above y, so y marks its bottom
					// tile row. For example, tilesY 3 starts at y - 8. A nonzero outline colour is
					// drawn with its alpha bits forced opaque; otherwise fillBox is used.
					canvas.fillRectWithAlpha(x, y - 4 * (tilesY - 1), drawWidth, drawHeight, 0,
							0xff000000 | textureDef.outlineColor * -1326262109, 1);
				} else
					canvas.fillBox(x, y - 4 * (tilesY - 1), drawWidth, drawHeight);
			}
		}
	}
}
