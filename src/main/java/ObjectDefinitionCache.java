/**
 * Loads and caches ScriptDefinition objects decoded from DefinitionLoader4.scriptArchive, and also
 * holds several script-stack handlers and a sprite helper. A lookup builds an int key from the
 * group's opcode and an id shifted left by 10. It checks the shared 128-entry ObjectCache under
 * that key shifted left 16, then reads the archive and decodes the bytes through RSByteBuffer,
 * storing the result with its group set. The three clearing methods all empty that same cache. The
 * stack handlers pop or push on a ScriptStack and call into preferences, world and sprite code.
 */
public class ObjectDefinitionCache {
	static ObjectCache cache = new ObjectCache(128);
	static long lastKey;
	public static ConfigCache configCache;

	public static void clearObjectCache() {
		cache.clear((byte) 43);
	}

	// tries the primary id, then the secondary id, then the wildcard id 0xffff
	static ScriptDefinition getObjectDefinition(OpcodeGroup group, int primaryId, int secondaryId) {
		int key = group.opcode * -176437827 | primaryId << 10;

		// Entries are stored and fetched under the key shifted left 16, so get and put must use
		// the same shift.
		ScriptDefinition cachedDef = (ScriptDefinition)cache.get((long) key << 16);
		if(cachedDef != null) {
			return cachedDef;
		}

		byte[] data = DefinitionLoader4.scriptArchive.readGroupDataSingle(DefinitionLoader4.scriptArchive.resolveGroupIndex(key, (byte) -9), (byte) 8);
		// Any non-null read ends the search: data of one byte or less returns null at once without
		// trying the secondary or wildcard ids, and a decode failure is rethrown with the key
		// appended.
		if(data != null) {
			if(data.length <= 1) {
				return null;
			}

			try {
				cachedDef = createFromBytes(data);
			} catch (Exception exception) {
				throw new RuntimeException(exception.getMessage() + " " + key);
			}

			cachedDef.group = group;
			cache.put(cachedDef, (long) key << 16);
			return cachedDef;
		}

		// The secondary id is offset by 65536 before the shift, which places its keys above those
		// built from primary ids below 65536.
		key = group.opcode * -176437827 | secondaryId + 65536 << 10;
		cachedDef = (ScriptDefinition) cache.get((long) key << 16);
		if(cachedDef != null) {
			return cachedDef;
		}

		data = DefinitionLoader4.scriptArchive.readGroupDataSingle(DefinitionLoader4.scriptArchive.resolveGroupIndex(key, (byte) -110), (byte) 8);
		if(data != null) {
			if(data.length <= 1) {
				return null;
			}

			try {
				cachedDef = createFromBytes(data);
			} catch (Exception exception) {
				throw new RuntimeException(exception.getMessage() + " " + key);
			}

			cachedDef.group = group;
			cache.put(cachedDef, (long) key << 16);
			return cachedDef;
		}

		key = -176437827 * group.opcode | 0x3fffc00;
		cachedDef = (ScriptDefinition) cache.get((long) key << 16);
		if(cachedDef != null) {
			return cachedDef;
		}

		data = DefinitionLoader4.scriptArchive.readGroupDataSingle(DefinitionLoader4.scriptArchive.resolveGroupIndex(key, (byte) -13), (byte) 8);
		if(data != null) {
			if(data.length <= 1) {
				return null;
			} else {
				try {
					cachedDef = createFromBytes(data);
				} catch (Exception exception) {
					throw new RuntimeException(exception.getMessage() + " " + key);
				}

				cachedDef.group = group;
				cache.put(cachedDef, (long) key << 16);
				return cachedDef;
			}
		} else {
			// Null is returned here only when none of the three archive reads produced data.
			return null;
		}
	}

	public static void flushModelCache() {
		cache.clear((byte) 8);
	}

	public static void flushSpriteCache() {
		cache.clear((byte) 58);
	}

	static ScriptDefinition createFromBytes(byte[] data) {
		return new ScriptDefinition(new RSByteBuffer(data));
	}

	// tries the primary id, then the secondary id, then the wildcard id 0xffff
	static ScriptDefinition getObjectDefinitionAlt(OpcodeGroup group, int primaryId, int secondaryId) {
		int key = group.opcode * -176437827 | primaryId << 10;

		ScriptDefinition cachedDef = (ScriptDefinition)cache.get((long) key << 16);
		if(cachedDef != null) {
			return cachedDef;
		}

		byte[] data = DefinitionLoader4.scriptArchive.readGroupDataSingle(DefinitionLoader4.scriptArchive.resolveGroupIndex(key, (byte) -107), (byte) 8);
		if(data != null) {
			if(data.length <= 1) {
				return null;
			}

			try {
				cachedDef = createFromBytes(data);
			} catch (Exception exception) {
				throw new RuntimeException(exception.getMessage() + " " + key);
			}

			cachedDef.group = group;
			cache.put(cachedDef, (long) key << 16);
			return cachedDef;
		}

		key = group.opcode * -176437827 | secondaryId + 65536 << 10;
		cachedDef = (ScriptDefinition) cache.get((long) key << 16);
		if(cachedDef != null) {
			return cachedDef;
		}

		data = DefinitionLoader4.scriptArchive.readGroupDataSingle(DefinitionLoader4.scriptArchive.resolveGroupIndex(key, (byte) -110), (byte) 8);
		if(data != null) {
			if(data.length <= 1) {
				return null;
			}

			try {
				cachedDef = createFromBytes(data);
			} catch (Exception exception) {
				throw new RuntimeException(exception.getMessage() + " " + key);
			}

			cachedDef.group = group;
			cache.put(cachedDef, (long) key << 16);
			return cachedDef;
		}

		key = -176437827 * group.opcode | 0x3fffc00;
		cachedDef = (ScriptDefinition) cache.get((long) key << 16);
		if(cachedDef != null) {
			return cachedDef;
		}

		data = DefinitionLoader4.scriptArchive.readGroupDataSingle(DefinitionLoader4.scriptArchive.resolveGroupIndex(key, (byte) -19), (byte) 8);
		if(data != null) {
			if(data.length <= 1) {
				return null;
			} else {
				try {
					cachedDef = createFromBytes(data);
				} catch (Exception exception) {
					throw new RuntimeException(exception.getMessage() + " " + key);
				}

				cachedDef.group = group;
				cache.put(cachedDef, (long) key << 16);
				return cachedDef;
			}
		} else {
			return null;
		}
	}

	/**
	 * Same as createFromBytes: each call decodes the bytes into a new ScriptDefinition.
	 */
	static ScriptDefinition createFromBytesA(byte[] data) {
		return new ScriptDefinition(new RSByteBuffer(data));
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	ObjectDefinitionCache() throws Throwable {
		throw new Error();
	}

	static ScriptDefinition createFromBytesB(byte[] data) {
		return new ScriptDefinition(new RSByteBuffer(data));
	}

	static final void popObject(ScriptStack stack, int dummy) {
		// Pops the top of objectStack and stores it in objectLocals at the slot named by the
		// current int operand.
		stack.objectLocals[stack.intOperands[stack.seedValue * 154250385]] = stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
	}

	static final void pushPlayerCount(ScriptStack stack, byte dummy) {
		// Pushes by advancing the pointer first and writing one slot below it; the pushed value
		// comes from AudioManager.getCameraScale.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = AudioManager.getCameraScale(112132761);
	}

	static final void resetWidgetState(ScriptStack stack, byte dummy) {
		// Pops one int and applies it to the preferences before the world rebuild and the file
		// save, so both see the new value; settingsPending is cleared last.
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], 435905365);
		client.world.rebuild(1445460041);
		Variant.saveBufferToFile((byte) 3);
		client.settingsPending = false;
	}

	static void addLocToScene(Renderer renderer, LocationDefinition definition, int dummy) {
		// A null from createSprite means no sprite was produced; a SpriteRequest with the same
		// arguments is then queued and the definition passed to RequestQueue.markVisible. Both
		// calls pass the colour with its top byte set to 0xff.
		boolean missing = ModelStoreHolder.modelStore.createSprite(renderer, 1019467645 * definition.spriteId, -557437653 * definition.spriteRotation, definition.spriteOutline * 1934944719, 0xff000000 | definition.spriteColor * -1953898603, definition.spriteShadow * 1937107581, definition.spriteUsesAppearance? ClientUtils.localPlayer.modelBuilder:null, -1224177254) == null;
		if(missing) {
			ClientState.spriteRequests.add(new SpriteRequest(definition.spriteId * 1019467645, definition.spriteRotation * -557437653, definition.spriteOutline * 1934944719, 0xff000000 | definition.spriteColor * -1953898603, definition.spriteShadow * 1937107581, definition.spriteUsesAppearance));
			RequestQueue.markVisible(definition, 1465104083);
		}

	}

	static final void setDisplayValue(LocationDefinition definition, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Pops one int into definition.displayValue; entries is not read.
		definition.displayValue = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] * -928645439;
	}
	public static Object cacheTable;
	public static long pauseUntil;
}
