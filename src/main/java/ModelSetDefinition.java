/**
 * Decodes a zero-terminated opcode stream into up to four model ids plus scale, ambient and data
 * values, and turns those ids into renderer objects kept in the object cache of the attached
 * cameraOffsetY. The read loops pass each opcode to decodeOpcode, which consumes that opcode's
 * operand and sets a field. The getters look an id up in the shared cache; on a miss they call
 * loadMissingModels, which fills every absent id whose archive file is ready, and then they look
 * again. cameraOffsetY must be set before any getter or loader runs, because each one dereferences
 * it. The static routines work on script stacks, console drawing and a byte-array pool, and read
 * no instance field.
 */
public class ModelSetDefinition {
	/**
	 * Set only by the constructor; no opcode writes it.
	 */
	public int sizeBase;

	/**
	 * Written by opcode 5 from an unsigned short, multiplied before it is stored.
	 */
	public int dataValue;

	/**
	 * Written by opcode 7. Its product with -1391275651 is the id used as the cache key and
	 * archive file number. A negative product means no primary model, and the getters then return
	 * null.
	 */
	int primaryModelId;

	/**
	 * Written by opcode 8. The product with -959316571 is the key, and a negative product means
	 * absent; getQuaternaryModel falls back to this model.
	 */
	int secondaryModelId;

	/**
	 * Written by opcode 9. The product with -492106845 is the key; when it is negative, the
	 * tertiary getters return the primary model instead.
	 */
	int tertiaryModelId;

	/**
	 * Written by opcode 10. The product with -71193525 is the key; when it is negative, the
	 * quaternary getters return the secondary model instead.
	 */
	int quaternaryModelId;

	/**
	 * Opcode 2 writes it as an unsigned byte times -1338021497 with int wraparound. For example,
	 * byte 3 gives -4014064491, which wraps to 280902805.
	 */
	public int widthScale;

	public int heightScale;

	/**
	 * Opcode 4 sets it to zero and opcode 11 sets it from an unsigned short, so whichever of the
	 * two comes later in the stream wins.
	 */
	public int ambientLevel;

	/**
	 * Owner of the archive that models are read from and of the objectCache they are stored in.
	 * Several definitions can share it, so one definition's load can fill another's lookup.
	 */
	CameraOffsetY cameraOffsetY;

	// The health bar type this was loaded for (CameraOffsetY.getDefinition).
	public int id;

	static final int defaultSizeLimit = 70;

	/**
	 * Seeds every field with a fixed constant. These are the values a field keeps when the stream
	 * has no opcode for it.
	 */
	ModelSetDefinition() {
		this.widthScale = -1893065351;
		this.heightScale = -1641290557;
		this.ambientLevel = 429520405;
		this.sizeBase = 835867479;
		this.dataValue = 388355862;
		this.primaryModelId = -1343549397;
		this.secondaryModelId = -604283437;
		this.tertiaryModelId = 1658355701;
		this.quaternaryModelId = -2035662179;
	}

	/**
	 * Reads unsigned-byte opcodes until a zero byte and hands each nonzero one to decodeOpcode.
	 * The buffer is left just past the terminator. Opcodes 1 to 11 read an operand; any other
	 * value consumes only its own byte.
	 */
	void readOpcodes(RSByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 1297786288);
		}
	}

	/**
	 * Same zero-terminated loop as readOpcodes; only the constant passed to decodeOpcode differs.
	 */
	void readOpcodesB(RSByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 1503030644);
		}
	}

	/**
	 * Same loop as readOpcodes with a different constant passed on.
	 */
	void readOpcodesC(RSByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 1390418056);
		}
	}

	/**
	 * Same loop as readOpcodes with a different constant passed on.
	 */
	void readOpcodesD(RSByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 1805745669);
		}
	}

	/**
	 * Same loop as readOpcodes with a different constant passed on.
	 */
	void readOpcodesE(RSByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 1381922109);
		}
	}

	/**
	 * Same loop as readOpcodes; the flag is not passed to decodeOpcode.
	 */
	void readOpcodesWithFlag(RSByteBuffer buffer, byte flag) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode, 1173518969);
		}
	}

	/**
	 * Maps one opcode to its operand width and target field. The operand must be read in full even
	 * when it is ignored, because the next opcode starts right after it.
	 */
	void decodeOpcode(RSByteBuffer buffer, int opcode, int dummy) {
		if (opcode == 1) {
			// The value is discarded, but the two bytes must still be consumed; skipping this read
			// would misalign every later opcode.
			buffer.readUnsignedShort(796615808);
		} else if (2 == opcode) {
			this.widthScale = buffer.readUnsignedByte() * -1338021497;
		} else if (opcode == 3) {
			this.heightScale = buffer.readUnsignedByte() * -1909696451;
		} else if (4 == opcode) {
			// This opcode has no operand, so nothing is read from the buffer.
			this.ambientLevel = 0;
		} else if (opcode == 5) {
			this.dataValue = buffer.readUnsignedShort(384246194) * 1416751481;
		} else if (opcode == 6) {
			// One discarded byte, read only to keep the stream position aligned.
			buffer.readUnsignedByte();
		} else if (7 == opcode) {
			// Opcodes 7 to 10 each read one id with readBigSmart and store it multiplied; the
			// getters multiply it back by their own constant to form the cache key.
			this.primaryModelId = buffer.readBigSmart(81581497) * 1343549397;
		} else if (opcode == 8) {
			this.secondaryModelId = buffer.readBigSmart(1145869629) * 604283437;
		} else if (opcode == 9) {
			this.tertiaryModelId = buffer.readBigSmart(78796714) * -1658355701;
		} else if (opcode == 10) {
			this.quaternaryModelId = buffer.readBigSmart(-1071860328) * 2035662179;
		} else if (11 == opcode) {
			this.ambientLevel = buffer.readUnsignedShort(-461936196) * -429520405;
		}

	}

	/**
	 * Same opcode-to-field table as decodeOpcode, without the extra argument. A change to one
	 * opcode's layout must be made in both methods, or the two will read different byte counts.
	 */
	void applyOpcode(RSByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			buffer.readUnsignedShort(1071214645);
		} else if (2 == opcode) {
			this.widthScale = buffer.readUnsignedByte() * -1338021497;
		} else if (opcode == 3) {
			this.heightScale = buffer.readUnsignedByte() * -1909696451;
		} else if (4 == opcode) {
			this.ambientLevel = 0;
		} else if (opcode == 5) {
			this.dataValue = buffer.readUnsignedShort(-386994940) * 1416751481;
		} else if (opcode == 6) {
			buffer.readUnsignedByte();
		} else if (7 == opcode) {
			this.primaryModelId = buffer.readBigSmart(-335246224) * 1343549397;
		} else if (opcode == 8) {
			this.secondaryModelId = buffer.readBigSmart(-760727965) * 604283437;
		} else if (opcode == 9) {
			this.tertiaryModelId = buffer.readBigSmart(-1053780620) * -1658355701;
		} else if (opcode == 10) {
			this.quaternaryModelId = buffer.readBigSmart(-472241170) * 2035662179;
		} else if (11 == opcode) {
			this.ambientLevel = buffer.readUnsignedShort(-1110098940) * -429520405;
		}

	}

	/**
	 * Checks the four ids in order from primary to quaternary. Each id is loaded and cached only
	 * if it is non-negative, not already in objectCache, and reported ready by the archive. A file
	 * that is not ready is skipped without error, so a later call retries it. For example, if
	 * primary 5 is cached and secondary 9 is missing but ready, only 9 is loaded.
	 */
	void loadMissingModels(Renderer renderer, int dummy) {
		AbstractBuffer buffer = null;
		ArchiveCache archive = this.cameraOffsetY.archive;
		// The && order matters: a negative id never touches the cache or archive, and an id that
		// is already cached never queries the archive.
		if (this.primaryModelId * -1391275651 >= 0 && this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId) == null && archive.isFileReadyAt(this.primaryModelId * -1391275651, (byte) 10)) {
			buffer = ModelLoader.loadFromArchive(archive, this.primaryModelId * -1391275651);
			// The model is stored under the same id that was checked, so the next get for that id
			// hits.
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), this.primaryModelId * -1391275651);
		}

		if (-959316571 * this.secondaryModelId >= 0 && this.cameraOffsetY.objectCache.get(this.secondaryModelId * -959316571) == null && archive.isFileReadyAt(this.secondaryModelId * -959316571, (byte) 2)) {
			buffer = ModelLoader.loadFromArchive(archive, this.secondaryModelId * -959316571);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -959316571 * this.secondaryModelId);
		}

		if (this.tertiaryModelId * -492106845 >= 0 && this.cameraOffsetY.objectCache.get(this.tertiaryModelId * -492106845) == null && archive.isFileReadyAt(this.tertiaryModelId * -492106845, (byte) 16)) {
			buffer = ModelLoader.loadFromArchive(archive, this.tertiaryModelId * -492106845);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -492106845 * this.tertiaryModelId);
		}

		if (-71193525 * this.quaternaryModelId >= 0 && this.cameraOffsetY.objectCache.get(this.quaternaryModelId * -71193525) == null && archive.isFileReadyAt(-71193525 * this.quaternaryModelId, (byte) 95)) {
			buffer = ModelLoader.loadFromArchive(archive, -71193525 * this.quaternaryModelId);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -71193525 * this.quaternaryModelId);
		}

	}

	/**
	 * Same four-slot fill as loadMissingModels with other byte arguments to isFileReadyAt; none of
	 * the getters here call it.
	 */
	void loadModelsSetA(Renderer renderer) {
		ArchiveCache archive = this.cameraOffsetY.archive;
		if (this.primaryModelId * -1391275651 >= 0 && this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId) == null && archive.isFileReadyAt(this.primaryModelId * -1391275651, (byte) 12)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, this.primaryModelId * -1391275651);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), this.primaryModelId * -1391275651);
		}

		if (-959316571 * this.secondaryModelId >= 0 && this.cameraOffsetY.objectCache.get(this.secondaryModelId * -959316571) == null && archive.isFileReadyAt(this.secondaryModelId * -959316571, (byte) 30)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, this.secondaryModelId * -959316571);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -959316571 * this.secondaryModelId);
		}

		if (this.tertiaryModelId * -492106845 >= 0 && this.cameraOffsetY.objectCache.get(this.tertiaryModelId * -492106845) == null && archive.isFileReadyAt(this.tertiaryModelId * -492106845, (byte) 35)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, this.tertiaryModelId * -492106845);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -492106845 * this.tertiaryModelId);
		}

		if (-71193525 * this.quaternaryModelId >= 0 && this.cameraOffsetY.objectCache.get(this.quaternaryModelId * -71193525) == null && archive.isFileReadyAt(-71193525 * this.quaternaryModelId, (byte) 98)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, -71193525 * this.quaternaryModelId);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -71193525 * this.quaternaryModelId);
		}

	}

	/**
	 * Same fill as loadMissingModels with different byte arguments.
	 */
	void loadModelsSetB(Renderer renderer) {
		ArchiveCache archive = this.cameraOffsetY.archive;
		if (this.primaryModelId * -1391275651 >= 0 && this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId) == null && archive.isFileReadyAt(this.primaryModelId * -1391275651, (byte) 12)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, this.primaryModelId * -1391275651);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), this.primaryModelId * -1391275651);
		}

		if (-959316571 * this.secondaryModelId >= 0 && this.cameraOffsetY.objectCache.get(this.secondaryModelId * -959316571) == null && archive.isFileReadyAt(this.secondaryModelId * -959316571, (byte) 109)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, this.secondaryModelId * -959316571);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -959316571 * this.secondaryModelId);
		}

		if (this.tertiaryModelId * -492106845 >= 0 && this.cameraOffsetY.objectCache.get(this.tertiaryModelId * -492106845) == null && archive.isFileReadyAt(this.tertiaryModelId * -492106845, (byte) 92)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, this.tertiaryModelId * -492106845);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -492106845 * this.tertiaryModelId);
		}

		if (-71193525 * this.quaternaryModelId >= 0 && this.cameraOffsetY.objectCache.get(this.quaternaryModelId * -71193525) == null && archive.isFileReadyAt(-71193525 * this.quaternaryModelId, (byte) 19)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, -71193525 * this.quaternaryModelId);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -71193525 * this.quaternaryModelId);
		}

	}

	/**
	 * Same fill as loadMissingModels with different byte arguments.
	 */
	void loadModelsSetC(Renderer renderer) {
		ArchiveCache archive = this.cameraOffsetY.archive;
		if (this.primaryModelId * -1391275651 >= 0 && this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId) == null && archive.isFileReadyAt(this.primaryModelId * -1391275651, (byte) 103)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, this.primaryModelId * -1391275651);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), this.primaryModelId * -1391275651);
		}

		if (-959316571 * this.secondaryModelId >= 0 && this.cameraOffsetY.objectCache.get(this.secondaryModelId * -959316571) == null && archive.isFileReadyAt(this.secondaryModelId * -959316571, (byte) 22)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, this.secondaryModelId * -959316571);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -959316571 * this.secondaryModelId);
		}

		if (this.tertiaryModelId * -492106845 >= 0 && this.cameraOffsetY.objectCache.get(this.tertiaryModelId * -492106845) == null && archive.isFileReadyAt(this.tertiaryModelId * -492106845, (byte) 50)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, this.tertiaryModelId * -492106845);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -492106845 * this.tertiaryModelId);
		}

		if (-71193525 * this.quaternaryModelId >= 0 && this.cameraOffsetY.objectCache.get(this.quaternaryModelId * -71193525) == null && archive.isFileReadyAt(-71193525 * this.quaternaryModelId, (byte) 110)) {
			AbstractBuffer buffer = ModelLoader.loadFromArchive(archive, -71193525 * this.quaternaryModelId);
			this.cameraOffsetY.objectCache.put(renderer.createSprite(buffer, true), -71193525 * this.quaternaryModelId);
		}

	}

	/**
	 * Returns null for a negative id. Otherwise it reads the cache and, on a miss, loads every
	 * missing slot (not just this one) and reads again. The result can still be null if the
	 * archive file is not ready yet.
	 */
	public AbstractCanvas getPrimaryModel(Renderer renderer, int dummy) {
		if (-1391275651 * this.primaryModelId < 0) {
			return null;
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same lookup-then-load pattern as getPrimaryModel, keyed by the secondary id, with null for a
	 * negative id.
	 */
	public AbstractCanvas getSecondaryModel(Renderer renderer, int dummy) {
		if (this.secondaryModelId * -959316571 < 0) {
			return null;
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-959316571 * this.secondaryModelId);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-959316571 * this.secondaryModelId);
			}

			return model;
		}
	}

	/**
	 * A missing tertiary id falls back to the primary model, which may itself be null. For
	 * example, with tertiary -1 and primary 12, the model cached under 12 is returned.
	 */
	public AbstractCanvas getTertiaryModel(Renderer renderer, int dummy) {
		if (this.tertiaryModelId * -492106845 < 0) {
			return this.getPrimaryModel(renderer, -18355180);
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-492106845 * this.tertiaryModelId);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-492106845 * this.tertiaryModelId);
			}

			return model;
		}
	}

	/**
	 * A missing quaternary id falls back to getSecondaryModel, so the result is null only if the
	 * secondary is also absent or not ready.
	 */
	public AbstractCanvas getQuaternaryModel(Renderer renderer, int dummy) {
		if (this.quaternaryModelId * -71193525 < 0) {
			return this.getSecondaryModel(renderer, 219024017);
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-71193525 * this.quaternaryModelId);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-71193525 * this.quaternaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same behaviour as getPrimaryModel.
	 */
	public AbstractCanvas getPrimaryModelChecked(Renderer renderer) {
		if (-1391275651 * this.primaryModelId < 0) {
			return null;
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same behaviour as getSecondaryModel.
	 */
	public AbstractCanvas getSecondaryModelAlt(Renderer renderer) {
		if (this.secondaryModelId * -959316571 < 0) {
			return null;
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-959316571 * this.secondaryModelId);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-959316571 * this.secondaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same fallback and loading as getTertiaryModel.
	 */
	public AbstractCanvas getTertiaryModelAlt(Renderer renderer) {
		if (this.tertiaryModelId * -492106845 < 0) {
			return this.getPrimaryModel(renderer, -18355180);
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(this.tertiaryModelId * -492106845);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-492106845 * this.tertiaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same fallback and loading as getQuaternaryModel.
	 */
	public AbstractCanvas getQuaternaryModelAlt(Renderer renderer) {
		if (this.quaternaryModelId * -71193525 < 0) {
			return this.getSecondaryModel(renderer, -620176249);
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(this.quaternaryModelId * -71193525);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-71193525 * this.quaternaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same fallback and loading as getQuaternaryModel.
	 */
	public AbstractCanvas getQuaternaryModelChecked(Renderer renderer) {
		if (this.quaternaryModelId * -71193525 < 0) {
			return this.getSecondaryModel(renderer, -165038700);
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(this.quaternaryModelId * -71193525);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-71193525 * this.quaternaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same behaviour as getPrimaryModel, including the null result for a negative id.
	 */
	public AbstractCanvas getPrimaryModelNoFallback(Renderer renderer) {
		if (-1391275651 * this.primaryModelId < 0) {
			return null;
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same fallback and loading as getTertiaryModel.
	 */
	public AbstractCanvas getTertiaryModelCached(Renderer renderer) {
		if (this.tertiaryModelId * -492106845 < 0) {
			return this.getPrimaryModel(renderer, -18355180);
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(this.tertiaryModelId * -492106845);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-492106845 * this.tertiaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same behaviour as getPrimaryModel.
	 */
	public AbstractCanvas getPrimaryModelCached(Renderer renderer) {
		if (-1391275651 * this.primaryModelId < 0) {
			return null;
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same behaviour as getPrimaryModel.
	 */
	public AbstractCanvas getPrimaryModelLoaded(Renderer renderer) {
		if (-1391275651 * this.primaryModelId < 0) {
			return null;
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-1391275651 * this.primaryModelId);
			}

			return model;
		}
	}

	/**
	 * Same fallback and loading as getTertiaryModel.
	 */
	public AbstractCanvas getTertiaryModelLoaded(Renderer renderer) {
		if (this.tertiaryModelId * -492106845 < 0) {
			return this.getPrimaryModel(renderer, -18355180);
		} else {
			AbstractCanvas model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(this.tertiaryModelId * -492106845);
			if (model == null) {
				this.loadMissingModels(renderer, -1523962108);
				model = (AbstractCanvas)this.cameraOffsetY.objectCache.get(-492106845 * this.tertiaryModelId);
			}

			return model;
		}
	}

	/**
	 * Uses altFrame while altFrameActive is set, otherwise mainFrame. That frame's location and
	 * widgets go to StatusKind.setScriptListener along with the stack.
	 */
	static final void applyWidgetState(ScriptStack stack, byte dummy) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		StatusKind.setScriptListener(location, widgets, stack, (byte)-36);
	}

	/**
	 * Reads four ints, two shorts and one unsigned byte, and passes them to the SpawnPosition
	 * constructor in that order. Java evaluates the arguments left to right, so argument order is
	 * read order.
	 */
	static SpawnPosition decodeSpawnPosition(RSByteBuffer buffer, int dummy) {
		return new SpawnPosition(buffer.readInt((byte)3), buffer.readInt((byte)-79), buffer.readInt((byte)20), buffer.readInt((byte)-24), buffer.readShort((byte)0), buffer.readShort((byte)0), buffer.readUnsignedByte());
	}

	/**
	 * Draws a console overlay 350 pixels tall: a translucent background, a scrollbar thumb, log
	 * rows stacked upward from the input line, a label, and the input line with its cursor.
	 */
	static void drawMessageBox(Renderer renderer, int dummy) {
		renderer.r(0, 0, CanvasSize.canvasWidth * 1267864297, 350);
		// The colour's top byte comes from the blinkCounter product shifted left 24, and its low
		// bytes are 0x332277.
		renderer.B(0, 0, 1267864297 * CanvasSize.canvasWidth, 350, ConsoleManager.blinkCounter * 238093511 << 24 | 0x332277, 1);
		// Whole rows that fit in the 350 pixel height. For example, a row height of 14 gives 25
		// rows.
		int visibleLines = 350 / (ConsoleManager.consoleY * 1689384179);
		if (ConsoleManager.logCount * 1672969577 > 0) {
			// Thumb travel height. For example, a row height of 14 gives 346 - 14 - 4 = 328.
			int trackHeight = 346 - ConsoleManager.consoleY * 1689384179 - 4;
			// The thumb shrinks as the log grows. With 25 visible rows, 328 track pixels and 100
			// entries, it is 25*328/124 = 66 pixels.
			int thumbHeight = visibleLines * trackHeight / (visibleLines + ConsoleManager.logCount * 1672969577 - 1);
			int thumbY = 4;
			// This guard avoids dividing by zero when logCount is 1.
			if (ConsoleManager.logCount * 1672969577 > 1) {
				// At scroll 0 the thumb sits at the bottom of the track, and at scroll logCount-1
				// it sits at the top. For example, 4 + 262*99/99 = 266 when scrolled to 0.
				thumbY += (trackHeight - thumbHeight) * (1672969577 * ConsoleManager.logCount - 1 - ConsoleManager.scrollPosition * 1411480567) / (ConsoleManager.logCount * 1672969577 - 1);
			}

			renderer.B(1267864297 * CanvasSize.canvasWidth - 16, thumbY, 12, thumbHeight, ConsoleManager.blinkCounter * 238093511 << 24 | 0x332277, 2);

			// Starts at scrollPosition and stops after visibleLines rows or at the last entry,
			// whichever comes first.
			for(int line = ConsoleManager.scrollPosition * 1411480567; line < ConsoleManager.scrollPosition * 1411480567 + visibleLines && line < 1672969577 * ConsoleManager.logCount; ++line) {
				// Each log entry is split on the backspace character into columns that share the
				// width left after the margins. For example, width 800 with 3 columns gives
				// (800-24)/3 = 258 each.
				String[] columns = StringSplitter.split(ConsoleManager.logLines[line], '\b', 54986759);
				int columnWidth = (CanvasSize.canvasWidth * 1267864297 - 8 - 16) / columns.length;

				for(int column = 0; column < columns.length; ++column) {
					int columnX = 8 + column * columnWidth;
					renderer.r(columnX, 0, columnX + columnWidth - 8, 350);
					// Each row past scrollPosition is drawn one row height higher, so the entry at
					// scrollPosition sits just above the input line.
					StartupUtil.textRenderer.drawText(TextUtil.decodeText(columns[column], -49496431), columnX, 350 - 1106228067 * ConsoleManager.consoleX - 2 - -1087403881 * MapIconLoader.renderContext.descent - (line - ConsoleManager.scrollPosition * 1411480567) * (1689384179 * ConsoleManager.consoleY), -1, -16777216, 434782557);
				}
			}
		}

		// A fixed label drawn right-aligned 25 pixels from the right edge at y 330.
		Pathfinder.p11Font.drawTextRight("728 1", 1267864297 * CanvasSize.canvasWidth - 25, 330, -1, -16777216, -598748766);
		renderer.r(0, 0, 1267864297 * CanvasSize.canvasWidth, 350);
		// Separator between the log area and the input row, at 350 minus the consoleX product.
		renderer.drawHorizontalLine(0, 350 - ConsoleManager.consoleX * 1106228067, CanvasSize.canvasWidth * 1267864297, -1, -1302438653);
		// The input text is shown after a "--> " prefix. The cursor maths below measures the same
		// prefix, so the two must stay identical.
		BodyModelD.b12Font.drawText("--> " + TextUtil.decodeText(ConsoleManager.inputText, -49496431), 10, 350 - VarBitCache.b12Metrics.descent * -1087403881 - 1, -1, -16777216, -1452473694);
		if (AtmosphereSettings.enabled) {
			// blinking cursor colour
			int cursorColor = -1;
			// Over each 30-cycle period, remainders 16 to 29 use 16777215 and the rest use -1,
			// which gives the blink.
			if (client.gameCycle * 1032954575 % 30 > 15) {
				cursorColor = 16777215;
			}

			// The cursor x is the width of the prefix plus the input up to cursorPos. cursorPos
			// must not exceed the decoded input length, or substring throws
			// StringIndexOutOfBoundsException.
			int cursorX = 10 + VarBitCache.b12Metrics.stringWidth("--> " + TextUtil.decodeText(ConsoleManager.inputText, -49496431).substring(0, ConsoleManager.cursorPos * 1107898257), (byte) 1);
			renderer.drawVerticalLine(cursorX, 350 - -1087403881 * VarBitCache.b12Metrics.descent - 11, 12, cursorColor, 16711935);
		}

		renderer.L();
		LocationKey.unused(-908717176);
	}

	/**
	 * Returns an array to a pool chosen by its exact length: 100 bytes up to 1000 kept, 5000 up to
	 * 250, 30000 up to 50, then any extra sizes. An array that fits no pool, or whose pool is
	 * full, is simply not kept. A null buffer throws NullPointerException at the length check. The
	 * synchronized modifier serialises calls to this method.
	 */
	public static synchronized void releaseByteBuffer(byte[] buffer, int dummy) {
		if (100 == buffer.length && -1353948597 * BufferPool.smallCount < 1000) {
			// The count is increased before the store, so the slot written is the new count minus
			// one, the top of the stack.
			BufferPool.smallBuffers[(BufferPool.smallCount += 1931204451) * -1353948597 - 1] = buffer;
		} else if (5000 == buffer.length && BufferPool.mediumCount * 1937196993 < 250) {
			BufferPool.mediumBuffers[(BufferPool.mediumCount += 1755891777) * 1937196993 - 1] = buffer;
		} else if (30000 == buffer.length && 2041404923 * BufferPool.largeCount < 50) {
			BufferPool.largeBuffers[(BufferPool.largeCount += 1523787059) * 2041404923 - 1] = buffer;
		} else if (RsaKeys.extraBuffers != null) {
			int index;
			// The first extra size that matches and still has room takes the array. A matching
			// size whose pool is full lets the search go on to later entries.
			for(index = 0; index < FeatureCheck.extraSizes.length; ++index) {
				if (buffer.length == FeatureCheck.extraSizes[index] && BufferPool.extraCounts[index] < RsaKeys.extraBuffers[index].length) {
					RsaKeys.extraBuffers[index][BufferPool.extraCounts[index]++] = buffer;
					return;
				}
			}

		}
	}

	/**
	 * Pops one int as an id, looks it up with VarBitCache.getCachedObject, and pushes the found
	 * location's id back into the same slot, so the stack depth is unchanged. A null lookup result
	 * throws NullPointerException after the pop.
	 */
	static final void pushModelInfoValue(ScriptStack stack, int dummy) {
		LocationDefinition location = VarBitCache.getCachedObject(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], (byte)121);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1019467645 * location.id;
	}
}
