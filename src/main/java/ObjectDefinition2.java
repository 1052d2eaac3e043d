/**
 * Definition holding four model ids, an icon, two offsets, lighting values and a description, all
 * filled from opcodes. Built models are shared through definitionCache.secondaryCache, not held per
 * instance.
 */
public class ObjectDefinition2 {
	/**
	 * Text with optional "%1" placeholders that the format methods fill in; it starts as an empty
	 * string and only opcode 8 replaces it.
	 */
	String description;
	public static final int UNSET = -1;
	public static final int ZERO = 0;
	/**
	 * Opcode 11 clears it to 0 and opcode 14 sets it from an unsigned short, so whichever of the
	 * two comes later in the stream wins.
	 */
	public int ambientFlag;
	static final int WHITE_RGB = 16777215;
	/**
	 * Becomes true only together with iconId under opcode 2; nothing here resets it.
	 */
	public boolean hasIcon = false;
	public static final int ONE = 1;
	/**
	 * Set by opcode 1, but none of the model getters or loaders reads it; they work only on
	 * modelId1 to modelId4.
	 */
	public int modelId = -1729002325;
	public int iconId = 946914065;
	/**
	 * Supplies both the archive that model files come from and secondaryCache, where built models
	 * are stored by id; every model getter and loader dereferences it, so it must be assigned
	 * before any of them runs.
	 */
	DefinitionCache definitionCache;
	/**
	 * Each model field is written as a product with one constant and read as a product with
	 * another; a negative read value means no model, and the getters then return null.
	 */
	int modelId1;
	int modelId2;
	int modelId3;
	int modelId4;
	/**
	 * Signed shorts from opcodes 7 and 10, so an offset can be negative; both are zero until set.
	 */
	public int offsetX;
	public int offsetY;
	public int mapIconId = -1607021066;
	static final int MAX_RECOLOURS = 70;
	/**
	 * Opcode 12 sets it from an unsigned byte; shadowLevel comes from opcode 13 as a signed short
	 * and starts at 0.
	 */
	public int ambientLevel;
	public int shadowLevel;
	// Which opcode sets the font's decode flag the code doesn't show: it stays false.
	public boolean transparent;
	static int nextInstanceId;

	/**
	 * A cache miss calls loadMissingModels, which may fill all four slots, then looks again; null
	 * still comes back while the model file is not ready, and a later call tries again.
	 */
	public AbstractCanvas getModel4(Renderer renderer, int i) {
		if (modelId4 * -2103059667 < 0) {
			return null;
		}
		AbstractCanvas model = (AbstractCanvas) definitionCache.secondaryCache.getCached(-2103059667 * modelId4);
		if (model == null) {
			loadMissingModels(renderer, -433536880);
			model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId4 * -2103059667);
		}
		return model;
	}

	// Reads attributes until the terminating opcode 0.
	void decode(RSByteBuffer buffer) {
		// decodeOpcode reads no payload for values outside 1 to 14, so the byte after such a value
		// is taken as the next opcode.
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			// The short argument has no effect inside decodeOpcode.
			decodeOpcode(buffer, opcode, (short) -7305);
		}
	}

	/**
	 * Every model id, ambientFlag and ambientLevel start from fixed stored constants that decoding
	 * overwrites only for opcodes present in the stream; offsets and shadowLevel start at 0.
	 */
	ObjectDefinition2() {
		modelId1 = -658579831;
		modelId2 = -2091757611;
		modelId3 = -1683390973;
		modelId4 = -1004940453;
		offsetX = 0;
		offsetY = 0;
		ambientFlag = 854529737;
		description = "";
		ambientLevel = 1439661077;
		shadowLevel = 0;
	}

	/**
	 * Same loop as decode; the differing last argument is not used by decodeOpcode.
	 */
	void decodeAlt(RSByteBuffer buffer, int i) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			decodeOpcode(buffer, opcode, (short) -29929);
		}
	}

	/**
	 * Each branch consumes just the payload of its opcode: opcode 2 reads a medium into iconId, 8
	 * a string, 9 an unsigned short and 11 nothing at all.
	 */
	void decodeOpcode(RSByteBuffer buffer, int i, short unused) {
		if (i == 1) {
			modelId = buffer.readBigSmart(-638080897) * 1729002325;
		} else if (i == 2) {
			iconId = buffer.readMedium((byte) 0) * -1232126737;
			hasIcon = true;
		} else if (i == 3) {
			// Opcodes 3 to 6 do not map to the fields in numeric order: 3 fills modelId1, 4 fills
			// modelId3, 5 fills modelId2 and 6 fills modelId4.
			modelId1 = buffer.readBigSmart(855647299) * 658579831;
		} else if (4 == i) {
			modelId3 = buffer.readBigSmart(851742003) * 1683390973;
		} else if (i == 5) {
			modelId2 = buffer.readBigSmart(465888823) * 2091757611;
		} else if (6 == i) {
			modelId4 = buffer.readBigSmart(2008399002) * 1004940453;
		} else if (i == 7) {
			offsetX = buffer.readShort((byte) 17) * -997455685;
		} else if (i == 8) {
			description = buffer.readString(1380446604);
		} else if (9 == i) {
			mapIconId = buffer.readUnsignedShort(1409849839) * 1265532745;
		} else if (i == 10) {
			offsetY = buffer.readShort((byte) 40) * 2044692663;
		} else if (i == 11) {
			// Opcode 11 carries no payload and forces the flag to 0.
			ambientFlag = 0;
		} else if (i == 12) {
			ambientLevel = buffer.readUnsignedByte() * -1439661077;
		} else if (i == 13) {
			shadowLevel = buffer.readShort((byte) 38) * -17259633;
		} else if (14 == i) {
			ambientFlag = buffer.readUnsignedShort(1080714098) * -854529737;
		}
	}

	/**
	 * Same lookup with one retry through loadMissingModels as getModel4, applied to modelId1.
	 */
	public AbstractCanvas getModel1(Renderer renderer, int i) {
		if (-1539569593 * modelId1 < 0) {
			return null;
		}
		AbstractCanvas model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId1 * -1539569593);
		if (model == null) {
			loadMissingModels(renderer, -526926231);
			model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId1 * -1539569593);
		}
		return model;
	}

	/**
	 * Same lookup and retry as getModel1, applied to modelId2.
	 */
	public AbstractCanvas getModel2(Renderer renderer, int i) {
		if (1739951747 * modelId2 < 0) {
			return null;
		}
		AbstractCanvas model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId2 * 1739951747);
		if (model == null) {
			loadMissingModels(renderer, -362359177);
			model = (AbstractCanvas) definitionCache.secondaryCache.getCached(1739951747 * modelId2);
		}
		return model;
	}

	/**
	 * Same lookup and retry as getModel1, applied to modelId3.
	 */
	public AbstractCanvas getModel3(Renderer renderer, int i) {
		if (modelId3 * 1571447637 < 0) {
			return null;
		}
		AbstractCanvas model = (AbstractCanvas) definitionCache.secondaryCache.getCached(1571447637 * modelId3);
		if (model == null) {
			loadMissingModels(renderer, -238188805);
			model = (AbstractCanvas) definitionCache.secondaryCache.getCached(1571447637 * modelId3);
		}
		return model;
	}

	/**
	 * Mirrors decodeOpcode branch for branch, including the out-of-order model opcodes, so a
	 * stream decodes the same through either method.
	 */
	void decodeOpcodeAlt(RSByteBuffer buffer, int i) {
		if (i == 1) {
			modelId = buffer.readBigSmart(1640577797) * 1729002325;
		} else if (i == 2) {
			iconId = buffer.readMedium((byte) 0) * -1232126737;
			hasIcon = true;
		} else if (i == 3) {
			modelId1 = buffer.readBigSmart(-352241560) * 658579831;
		} else if (4 == i) {
			modelId3 = buffer.readBigSmart(815503239) * 1683390973;
		} else if (i == 5) {
			modelId2 = buffer.readBigSmart(106984465) * 2091757611;
		} else if (6 == i) {
			modelId4 = buffer.readBigSmart(78998412) * 1004940453;
		} else if (i == 7) {
			offsetX = buffer.readShort((byte) 36) * -997455685;
		} else if (i == 8) {
			description = buffer.readString(1111395877);
		} else if (9 == i) {
			mapIconId = buffer.readUnsignedShort(337385040) * 1265532745;
		} else if (i == 10) {
			offsetY = buffer.readShort((byte) -12) * 2044692663;
		} else if (i == 11) {
			ambientFlag = 0;
		} else if (i == 12) {
			ambientLevel = buffer.readUnsignedByte() * -1439661077;
		} else if (i == 13) {
			shadowLevel = buffer.readShort((byte) 77) * -17259633;
		} else if (14 == i) {
			ambientFlag = buffer.readUnsignedShort(1040569350) * -854529737;
		}
	}

	// Builds and caches every referenced model that is not cached yet and whose file is available.
	void loadMissingModels(Renderer renderer, int i) {
		// Each slot is handled on its own: a negative id, an existing cache entry or a file not
		// ready skips it without stopping the rest. When two slots share an id, the second finds
		// the first's entry and builds nothing.
		ArchiveCache archiveCache = definitionCache.archive;
		if (modelId1 * -1539569593 >= 0
				&& definitionCache.secondaryCache.getCached(modelId1 * -1539569593) == null
				&& archiveCache.isFileReadyAt(-1539569593 * modelId1, (byte) 101)) {
			// The loaded model data is turned into a renderer object by createSprite and stored
			// under the same id the getters look up.
			ModelData buffer = ModelLoader.load(
					archiveCache, -1539569593 * modelId1);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					-1539569593 * modelId1);
		}
		if (1739951747 * modelId2 >= 0
				&& definitionCache.secondaryCache.getCached(
						modelId2 * 1739951747) == null
				&& archiveCache.isFileReadyAt(1739951747 * modelId2, (byte) 64)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, 1739951747 * modelId2);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					1739951747 * modelId2);
		}
		if (1571447637 * modelId3 >= 0
				&& definitionCache.secondaryCache.getCached(
						modelId3 * 1571447637) == null
				&& archiveCache.isFileReadyAt(1571447637 * modelId3, (byte) 57)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, 1571447637 * modelId3);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					1571447637 * modelId3);
		}
		if (-2103059667 * modelId4 >= 0
				&& definitionCache.secondaryCache.getCached(
						-2103059667 * modelId4) == null
				&& archiveCache.isFileReadyAt(modelId4 * -2103059667, (byte) 27)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, modelId4 * -2103059667);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					-2103059667 * modelId4);
		}
	}

	/**
	 * Identical to getModel4 apart from the missing int argument.
	 */
	public AbstractCanvas getModel4Copy(Renderer renderer) {
		if (modelId4 * -2103059667 < 0) {
			return null;
		}
		AbstractCanvas model = (AbstractCanvas) definitionCache.secondaryCache.getCached(-2103059667 * modelId4);
		if (model == null) {
			loadMissingModels(renderer, -271379179);
			model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId4 * -2103059667);
		}
		return model;
	}

	// Replaces every "%1" in the description with the formatted value.
	public String formatDescription(int i) {
		// Each pass rebuilds the string and searches again from the start, so "Buy %1 for %1" with
		// 3 has both placeholders replaced by the formatted 3; text without "%1" comes back
		// unchanged.
		String result = description;
		for (;;) {
			int index = result.indexOf("%1");
			if (index < 0) {
				return result;
			}
			result = result.substring(0, index) + ScriptHelper.formatNumber(
					i, false, (byte) 0) + result.substring(index + 2);
		}
	}

	public AbstractCanvas getModel1Copy(Renderer renderer) {
		if (-1539569593 * modelId1 < 0) {
			return null;
		}
		AbstractCanvas model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId1 * -1539569593);
		if (model == null) {
			loadMissingModels(renderer, -333114541);
			model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId1 * -1539569593);
		}
		return model;
	}

	public AbstractCanvas getModel1Alt(Renderer renderer) {
		if (-1539569593 * modelId1 < 0) {
			return null;
		}
		AbstractCanvas model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId1 * -1539569593);
		if (model == null) {
			loadMissingModels(renderer, -368825088);
			model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId1 * -1539569593);
		}
		return model;
	}

	/**
	 * Gives the same result as formatDescription; the second argument is ignored.
	 */
	public String formatDescriptionPair(int i, int unused) {
		String result = description;
		for (;;) {
			int index = result.indexOf("%1");
			if (index < 0) {
				return result;
			}
			result = result.substring(0, index) + ScriptHelper.formatNumber(
					i, false, (byte) 0) + result.substring(index + 2);
		}
	}

	public AbstractCanvas getModel4Alt(Renderer renderer) {
		if (modelId4 * -2103059667 < 0) {
			return null;
		}
		AbstractCanvas model = (AbstractCanvas) definitionCache.secondaryCache.getCached(-2103059667 * modelId4);
		if (model == null) {
			loadMissingModels(renderer, -433919457);
			model = (AbstractCanvas) definitionCache.secondaryCache.getCached(modelId4 * -2103059667);
		}
		return model;
	}

	public AbstractCanvas getModel3Copy(Renderer renderer) {
		if (modelId3 * 1571447637 < 0) {
			return null;
		}
		AbstractCanvas model = (AbstractCanvas) definitionCache.secondaryCache.getCached(1571447637 * modelId3);
		if (model == null) {
			loadMissingModels(renderer, -568374648);
			model = (AbstractCanvas) definitionCache.secondaryCache.getCached(1571447637 * modelId3);
		}
		return model;
	}

	/**
	 * Performs the same four checked loads as loadMissingModels; only the byte passed to
	 * isFileReadyAt differs.
	 */
	void prefetchModels(Renderer renderer) {
		ArchiveCache archiveCache = definitionCache.archive;
		if (modelId1 * -1539569593 >= 0
				&& definitionCache.secondaryCache.getCached(modelId1 * -1539569593) == null
				&& archiveCache.isFileReadyAt(-1539569593 * modelId1, (byte) 9)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, -1539569593 * modelId1);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					-1539569593 * modelId1);
		}
		if (1739951747 * modelId2 >= 0
				&& definitionCache.secondaryCache.getCached(
						modelId2 * 1739951747) == null
				&& archiveCache.isFileReadyAt(1739951747 * modelId2, (byte) 69)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, 1739951747 * modelId2);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					1739951747 * modelId2);
		}
		if (1571447637 * modelId3 >= 0
				&& definitionCache.secondaryCache.getCached(
						modelId3 * 1571447637) == null
				&& archiveCache.isFileReadyAt(1571447637 * modelId3, (byte) 80)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, 1571447637 * modelId3);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					1571447637 * modelId3);
		}
		if (-2103059667 * modelId4 >= 0
				&& definitionCache.secondaryCache.getCached(
						-2103059667 * modelId4) == null
				&& archiveCache.isFileReadyAt(modelId4 * -2103059667, (byte) 11)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, modelId4 * -2103059667);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					-2103059667 * modelId4);
		}
	}

	/**
	 * Same four checked loads again, with its own byte arguments to isFileReadyAt.
	 */
	void prefetchModelsAlt(Renderer renderer) {
		ArchiveCache archiveCache = definitionCache.archive;
		if (modelId1 * -1539569593 >= 0
				&& definitionCache.secondaryCache.getCached(modelId1 * -1539569593) == null
				&& archiveCache.isFileReadyAt(-1539569593 * modelId1, (byte) 104)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, -1539569593 * modelId1);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					-1539569593 * modelId1);
		}
		if (1739951747 * modelId2 >= 0
				&& definitionCache.secondaryCache.getCached(
						modelId2 * 1739951747) == null
				&& archiveCache.isFileReadyAt(1739951747 * modelId2, (byte) 72)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, 1739951747 * modelId2);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					1739951747 * modelId2);
		}
		if (1571447637 * modelId3 >= 0
				&& definitionCache.secondaryCache.getCached(
						modelId3 * 1571447637) == null
				&& archiveCache.isFileReadyAt(1571447637 * modelId3, (byte) 89)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, 1571447637 * modelId3);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					1571447637 * modelId3);
		}
		if (-2103059667 * modelId4 >= 0
				&& definitionCache.secondaryCache.getCached(
						-2103059667 * modelId4) == null
				&& archiveCache.isFileReadyAt(modelId4 * -2103059667, (byte) 84)) {
			ModelData buffer = ModelLoader.load(
					archiveCache, modelId4 * -2103059667);
			definitionCache.secondaryCache.put(
					renderer.createSprite(buffer, true),
					-2103059667 * modelId4);
		}
	}

	static final void sendChatCommand(ScriptStack stack, int i) {
		// Takes the string from objectStack at the adjusted pointer and runs it as a console
		// command with both flags false.
		String string = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		ClientDebugConsole.runConsoleCommand(string, false, false, 1557481276);
	}

	/**
	 * Scans the values in order and returns the first whose id times the constant equals i; when
	 * several match the first wins, and no match gives null.
	 */
	public static IdentifiedType getByIdentifier(int i, byte unused) {
		IdentifiedType[] types = IdentifiedType.values((short) 6008);
		for (int index = 0; index < types.length; index++) {
			if (i == types[index].id * 2084951329) {
				return types[index];
			}
		}
		return null;
	}

	// Pops an index and pushes the two values of that entry, or two zeros when unavailable.
	static final void pushArrayEntryValues(ScriptStack stack, int i) {
		// The index is not range-checked, so a value outside the option list throws
		// ArrayIndexOutOfBoundsException.
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// When sizeOptionsAvailable is false, the popped index is discarded.
		if (ClientState.sizeOptionsAvailable) {
			SizeOption[] options = SizeOptions.list(1811473797);
			// Width is pushed before height, so height ends up on top.
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (1358077681 * options[index].width);
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1513444067 * options[index].height;
		} else {
			// Two zeros keep the stack depth the same as in the other branch, so later pops line
			// up.
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		}
	}
	/** The definition cache's name for decode: reads every attribute up to opcode 0. */
	public void decodeAll(RSByteBuffer buffer, int dummy) {
		// dummy is ignored; the result is exactly that of decode.
		decode(buffer);
	}
}
