/**
 * Decodes an opcode-tagged byte stream into an NPC-style definition and then answers queries on
 * it: which models to load, whether variable conditions pass, what bounds the point pairs span and
 * what params it carries. A reader loop pulls one opcode byte at a time and hands it to a decoder
 * that fills fields; opcode 0 ends the record. Model loaders look first in the secondaryCache of
 * the shared CacheManager, then read from its secondaryArchive and build the model through the
 * given Renderer, caching the result under a key that includes the renderer id. Several methods
 * repeat the same body under different names and differ only in ignored or pass-through arguments.
 * Static helpers at the end work on a ScriptStack, popping and pushing ints.
 */
public class NpcDefinition {

	public static final int CONSTANT_ZERO = 0;
	public static final int CONSTANT_ONE = 1;
	public static final int CONSTANT_TWO = 2;
	/**
	 * Param table keyed by param id, holding IntNode or StringParam values; it stays null until
	 * opcode 249 is decoded, and every getter returns the caller's default while it is null.
	 */
	LinkedNodeTable params;
	public String name;
	/**
	 * Stored scaled: the decoder writes read*-80498605 and the loaders read it back as
	 * -96070693*modelId, so change both factors together or the loaded index will be wrong.
	 */
	public int modelId = 80498605;
	public String description;
	public int combatLevel;
	public String[] actions;
	public int modelScaleX;
	public int modelScaleY;
	public int modelScaleZ;
	public boolean clickable;
	public boolean alwaysVisible;
	public boolean interactionFlag;
	public int animationId;
	public int animationAltId;
	/**
	 * Scaled like modelId: opcode 2 writes read*-2022720323 and loadModelVariant reads
	 * headModelId*-78831979.
	 */
	public int headModelId = 2022720323;
	/**
	 * File index used by loadModelB and loadFileModel, set by opcode 18; written with factor
	 * -348611511 and read with -1674701319.
	 */
	int fileId;
	/**
	 * Inclusive bounds for the first variable check in meetsVarConditions, set together by opcode
	 * 9 as two smarts after the two indexes.
	 */
	int minRange;
	int maxRange;
	/**
	 * First-condition indexes: varpIndexB is read through getVarp and varpIndexA through
	 * getVarbit; varpIndexB is checked first, so when both are set varpIndexA is ignored.
	 */
	int varpIndexA;
	int varpIndexB;
	/**
	 * Second-condition indexes from opcode 20: varbitIndexA is read through getVarp and takes
	 * precedence, varbitIndexB through getVarbit; varbitMin and varbitMax bound the value
	 * inclusively.
	 */
	int varbitIndexA;
	int varbitIndexB;
	int varbitMin;
	int varbitMax;
	/**
	 * Flat x,y list from opcode 15: even slots are x and odd slots are y, so its length is twice
	 * the pair count.
	 */
	public int[] boundsPairs;
	/**
	 * One signed byte per pair from opcode 15, so its length equals boundsPairs.length / 2.
	 */
	public byte[] extraBytes;
	public int lightFalloff;
	public int[] extraIds;
	public int minimapIconId;
	public int sizeIndex;
	public int renderPriority;
	public int tintR;
	public int tintG;
	public int tintB;
	public boolean showShadow;
	/**
	 * Running extremes of the boundsPairs coordinates, updated in place by expandBounds; they
	 * start from the constructor's values rather than from the first pair.
	 */
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	/**
	 * Supplies the secondaryCache and secondaryArchive that every model loader dereferences, so it
	 * must be set before any loader runs.
	 */
	CacheManager cacheManager;

	/**
	 * Returns the model for fileId under this renderer, or null when the archive yields no data; a
	 * null result is not cached, so the next call tries the archive again.
	 */
	public AbstractCanvas loadModelB(Renderer renderer) {
		// cache key combines the file id, a fixed flag bit and the renderer type
		AbstractCanvas model = (AbstractCanvas)this.cacheManager.secondaryCache.getCached(-1674701319 * this.fileId | 131072 | 329507413 * renderer.rendererId << 29);
		// A cache hit skips the archive entirely; the key sets 131072 (bit 17), which
		// loadModelVariant keys do not, so for indexes below 131072 a fileId and a model id with
		// the same number get separate entries.
		if(model != null) {
			return model;
		} else {
			// The readiness result is not looked at here; loading goes ahead and only a null from
			// loadModelData leads to a null return.
			this.cacheManager.secondaryArchive.isFileReadyAt(-1674701319 * this.fileId, (byte)34);
			AbstractBuffer data = ModelLoader.loadModelData(this.cacheManager.secondaryArchive, -1674701319 * this.fileId, 0);
			if(data != null) {
				// The built model is stored under the same key as the lookup, so later calls for
				// this fileId and renderer return it directly.
				model = renderer.createSprite(data, true);
				this.cacheManager.secondaryCache.put(model, -1674701319 * this.fileId | 131072 | renderer.rendererId * 329507413 << 29);
			}

			return model;
		}
	}

	/**
	 * Reads one record: each pass takes an unsigned byte as the opcode and decodes its payload,
	 * stopping at the first 0; there is no count limit, so the record must end with a 0 byte.
	 */
	void readOpcodesE(RSByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				return;
			}

			this.decodeOpcodeMain(buffer, opcode, 2081609545);
		}
	}

	/**
	 * Widens minX/maxX and minY/maxY to cover every pair; a null boundsPairs leaves them
	 * untouched.
	 */
	void expandBoundsB() {
		if(this.boundsPairs != null) {
			// The index steps by 2, so index holds an x and index + 1 its y; for {5, 7, 9, 1} the
			// x values are 5 and 9 and the y values 7 and 1.
			for(int index = 0; index < this.boundsPairs.length; index += 2) {
				// The else-if means a coordinate that lowers the minimum is never tested against
				// the maximum in the same pass; maxX starts at Integer.MIN_VALUE, which its read
				// factor leaves unchanged, so any x above that and not below minX raises it.
				if(this.boundsPairs[index] < this.minX * -568181945) {
					this.minX = 361430647 * this.boundsPairs[index];
				} else if(this.boundsPairs[index] > 1287312909 * this.maxX) {
					this.maxX = -715888443 * this.boundsPairs[index];
				}

				if(this.boundsPairs[1 + index] < this.minY * 1413347837) {
					this.minY = this.boundsPairs[1 + index] * 1781574485;
				} else if(this.boundsPairs[index + 1] > 1563132663 * this.maxY) {
					this.maxY = this.boundsPairs[1 + index] * 58580679;
				}
			}

		}
	}

	/**
	 * Passes only if both variable checks pass; a check with neither index set counts as passed,
	 * and an unset first check returns true before the second is looked at.
	 */
	public boolean meetsVarConditionsB(VarSource source) {
		int value;
		// -1 marks an unset index; the decoder replaces a 65535 index with the same stored
		// constant the constructor starts with.
		if(-1 != 939103027 * this.varpIndexB) {
			value = source.getVarp(this.varpIndexB * 939103027, -1208142045);
		} else {
			if(-1 == -1815030519 * this.varpIndexA) {
				return true;
			}

			value = source.getVarbit(this.varpIndexA * -1815030519, (byte)60);
		}

		// Inclusive range: with minRange 2 and maxRange 4, values 2, 3 and 4 go on to the second
		// check while 5 returns false.
		if(value >= -349876421 * this.minRange && value <= this.maxRange * -782396231) {
			boolean result = false;
			int secondValue;
			// Same pattern as the first check: the getVarp index wins, and when both indexes are
			// unset the method returns true.
			if(-1 != this.varbitIndexA * 500583895) {
				secondValue = source.getVarp(500583895 * this.varbitIndexA, -1208142045);
			} else {
				if(1423163425 * this.varbitIndexB == -1) {
					return true;
				}

				secondValue = source.getVarbit(1423163425 * this.varbitIndexB, (byte)112);
			}

			// For example varbitMin 0 and varbitMax 0 require the second value to be exactly 0.
			return secondValue >= this.varbitMin * -1510750487 && secondValue <= -2130402199 * this.varbitMax;
		} else {
			return false;
		}
	}

	/**
	 * Loads the head model when useHeadModel is true, otherwise the main model; returns null both
	 * when the archive file is not ready and when no data is loaded.
	 */
	public AbstractCanvas loadModelVariantB(Renderer renderer, boolean useHeadModel) {
		int fileIndex = useHeadModel?this.headModelId * -78831979:-96070693 * this.modelId;
		// The renderer id is multiplied and shifted left 29, so only its low three bits reach the
		// key, in bits 29 to 31; the model index fills the low bits.
		int cacheKey = fileIndex | 329507413 * renderer.rendererId << 29;
		AbstractCanvas model = (AbstractCanvas)this.cacheManager.secondaryCache.getCached(cacheKey);
		if(model != null) {
			return model;
		} else if(!this.cacheManager.secondaryArchive.isFileReadyAt(fileIndex, (byte)10)) {
			return null;
		} else {
			AbstractBuffer data = ModelLoader.loadModelData(this.cacheManager.secondaryArchive, fileIndex, 0);
			if(data != null) {
				// Only a non-null result is cached; a failed load returns null and is retried on
				// the next call.
				model = renderer.createSprite(data, true);
				this.cacheManager.secondaryCache.put(model, cacheKey);
			}

			return model;
		}
	}

	/**
	 * Same checks as meetsVarConditionsB; only the byte passed to getVarbit differs.
	 */
	public boolean meetsVarConditionsC(VarSource source) {
		int value;
		if(-1 != 939103027 * this.varpIndexB) {
			value = source.getVarp(this.varpIndexB * 939103027, -1208142045);
		} else {
			if(-1 == -1815030519 * this.varpIndexA) {
				return true;
			}

			value = source.getVarbit(this.varpIndexA * -1815030519, (byte)11);
		}

		if(value >= -349876421 * this.minRange && value <= this.maxRange * -782396231) {
			boolean result = false;
			int secondValue;
			if(-1 != this.varbitIndexA * 500583895) {
				secondValue = source.getVarp(500583895 * this.varbitIndexA, -1208142045);
			} else {
				if(1423163425 * this.varbitIndexB == -1) {
					return true;
				}

				secondValue = source.getVarbit(1423163425 * this.varbitIndexB, (byte)-11);
			}

			return secondValue >= this.varbitMin * -1510750487 && secondValue <= -2130402199 * this.varbitMax;
		} else {
			return false;
		}
	}

	/**
	 * Same walk as expandBoundsB: each x may move minX or maxX and each y minY or maxY.
	 */
	void expandBoundsC() {
		if(this.boundsPairs != null) {
			for(int index = 0; index < this.boundsPairs.length; index += 2) {
				if(this.boundsPairs[index] < this.minX * -568181945) {
					this.minX = 361430647 * this.boundsPairs[index];
				} else if(this.boundsPairs[index] > 1287312909 * this.maxX) {
					this.maxX = -715888443 * this.boundsPairs[index];
				}

				if(this.boundsPairs[1 + index] < this.minY * 1413347837) {
					this.minY = this.boundsPairs[1 + index] * 1781574485;
				} else if(this.boundsPairs[index + 1] > 1563132663 * this.maxY) {
					this.maxY = this.boundsPairs[1 + index] * 58580679;
				}
			}

		}
	}

	/**
	 * Same lookup order as loadModelVariantB: cache, readiness check, load, then cache the built
	 * model.
	 */
	public AbstractCanvas loadModelVariantC(Renderer renderer, boolean useHeadModel) {
		int fileIndex = useHeadModel?this.headModelId * -78831979:-96070693 * this.modelId;
		int cacheKey = fileIndex | 329507413 * renderer.rendererId << 29;
		AbstractCanvas model = (AbstractCanvas)this.cacheManager.secondaryCache.getCached(cacheKey);
		if(model != null) {
			return model;
		} else if(!this.cacheManager.secondaryArchive.isFileReadyAt(fileIndex, (byte)81)) {
			return null;
		} else {
			AbstractBuffer data = ModelLoader.loadModelData(this.cacheManager.secondaryArchive, fileIndex, 0);
			if(data != null) {
				model = renderer.createSprite(data, true);
				this.cacheManager.secondaryCache.put(model, cacheKey);
			}

			return model;
		}
	}

	/**
	 * Same two inclusive range checks as meetsVarConditionsB.
	 */
	public boolean meetsVarConditionsD(VarSource source) {
		int value;
		if(-1 != 939103027 * this.varpIndexB) {
			value = source.getVarp(this.varpIndexB * 939103027, -1208142045);
		} else {
			if(-1 == -1815030519 * this.varpIndexA) {
				return true;
			}

			value = source.getVarbit(this.varpIndexA * -1815030519, (byte)45);
		}

		if(value >= -349876421 * this.minRange && value <= this.maxRange * -782396231) {
			boolean result = false;
			int secondValue;
			if(-1 != this.varbitIndexA * 500583895) {
				secondValue = source.getVarp(500583895 * this.varbitIndexA, -1208142045);
			} else {
				if(1423163425 * this.varbitIndexB == -1) {
					return true;
				}

				secondValue = source.getVarbit(1423163425 * this.varbitIndexB, (byte)6);
			}

			return secondValue >= this.varbitMin * -1510750487 && secondValue <= -2130402199 * this.varbitMax;
		} else {
			return false;
		}
	}

	/**
	 * Looks up an int param, returning defaultVal when the table is null or has no entry for
	 * paramId; the stored value is read back through IntNode.timeout with factor 958253613.
	 */
	public int getParamIntOrDefault(int paramId, int defaultVal) {
		if (this.params == null) {
			return defaultVal;
		} else {
			// The cast assumes the key was stored as an int param; a StringParam under this key
			// makes it throw ClassCastException.
			IntNode node = (IntNode)this.params.findNode(paramId);
			return node == null?defaultVal:node.timeout * 958253613;
		}
	}

	/**
	 * Same lookup and default handling as getParamIntOrDefault.
	 */
	public int getParamIntFallback(int paramId, int defaultVal) {
		if(this.params == null) {
			return defaultVal;
		} else {
			IntNode node = (IntNode)this.params.findNode(paramId);
			return node == null?defaultVal:node.timeout * 958253613;
		}
	}

	/**
	 * Same cache key, archive read and caching as loadModelB; the byte argument is ignored.
	 */
	public AbstractCanvas loadFileModel(Renderer renderer, byte dummy) {
		AbstractCanvas model = (AbstractCanvas)this.cacheManager.secondaryCache.getCached(this.fileId * -1674701319 | 131072 | 329507413 * renderer.rendererId << 29);
		if(model != null) {
			return model;
		} else {
			this.cacheManager.secondaryArchive.isFileReadyAt(-1674701319 * this.fileId, (byte)55);
			AbstractBuffer data = ModelLoader.loadModelData(this.cacheManager.secondaryArchive, -1674701319 * this.fileId, 0);
			if(data != null) {
				model = renderer.createSprite(data, true);
				this.cacheManager.secondaryCache.put(model, -1674701319 * this.fileId | 131072 | renderer.rendererId * 329507413 << 29);
			}

			return model;
		}
	}

	/**
	 * Same terminator loop as readOpcodesE; the int argument is ignored.
	 */
	void readOpcodes(RSByteBuffer buffer, int dummy) {
		while(true) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				return;
			}

			this.decodeOpcodeMain(buffer, opcode, 2077641287);
		}
	}

	/**
	 * Same int param lookup as getParamIntOrDefault; the third argument is ignored.
	 */
	public int getParamInt(int paramId, int defaultVal, int dummy) {
		if(this.params == null) {
			return defaultVal;
		} else {
			IntNode node = (IntNode)this.params.findNode(paramId);
			return node == null?defaultVal:node.timeout * 958253613;
		}
	}

	/**
	 * Called through expandBoundsIndexed; the argument is ignored and the pairs are walked as in
	 * expandBoundsB.
	 */
	void expandBounds(int dummy) {
		if(this.boundsPairs != null) {
			for(int index = 0; index < this.boundsPairs.length; index += 2) {
				if(this.boundsPairs[index] < this.minX * -568181945) {
					this.minX = 361430647 * this.boundsPairs[index];
				} else if(this.boundsPairs[index] > 1287312909 * this.maxX) {
					this.maxX = -715888443 * this.boundsPairs[index];
				}

				if(this.boundsPairs[1 + index] < this.minY * 1413347837) {
					this.minY = this.boundsPairs[1 + index] * 1781574485;
				} else if(this.boundsPairs[index + 1] > 1563132663 * this.maxY) {
					this.maxY = this.boundsPairs[1 + index] * 58580679;
				}
			}

		}
	}

	/**
	 * Same two-stage variable check as meetsVarConditionsB; the int argument is ignored.
	 */
	public boolean meetsVarConditions(VarSource source, int dummy) {
		int value;
		if(-1 != 939103027 * this.varpIndexB) {
			value = source.getVarp(this.varpIndexB * 939103027, -1208142045);
		} else {
			if(-1 == -1815030519 * this.varpIndexA) {
				return true;
			}

			value = source.getVarbit(this.varpIndexA * -1815030519, (byte)31);
		}

		if(value >= -349876421 * this.minRange && value <= this.maxRange * -782396231) {
			boolean result = false;
			int secondValue;
			if(-1 != this.varbitIndexA * 500583895) {
				secondValue = source.getVarp(500583895 * this.varbitIndexA, -1208142045);
			} else {
				if(1423163425 * this.varbitIndexB == -1) {
					return true;
				}

				secondValue = source.getVarbit(1423163425 * this.varbitIndexB, (byte)-43);
			}

			return secondValue >= this.varbitMin * -1510750487 && secondValue <= -2130402199 * this.varbitMax;
		} else {
			return false;
		}
	}

	/**
	 * Same logic as loadModelVariantB; returns null while the archive file is not ready.
	 */
	public AbstractCanvas loadModelVariant(Renderer renderer, boolean useHeadModel, int dummy) {
		int fileIndex = useHeadModel?this.headModelId * -78831979:-96070693 * this.modelId;
		int cacheKey = fileIndex | 329507413 * renderer.rendererId << 29;
		AbstractCanvas model = (AbstractCanvas)this.cacheManager.secondaryCache.getCached(cacheKey);
		if(model != null) {
			return model;
		} else if(!this.cacheManager.secondaryArchive.isFileReadyAt(fileIndex, (byte)42)) {
			return null;
		} else {
			AbstractBuffer data = ModelLoader.loadModelData(this.cacheManager.secondaryArchive, fileIndex, 0);
			if(data != null) {
				model = renderer.createSprite(data, true);
				this.cacheManager.secondaryCache.put(model, cacheKey);
			}

			return model;
		}
	}

	/**
	 * Another copy of the bounds walk; the pairs must already be decoded.
	 */
	void expandBoundsD() {
		if(this.boundsPairs != null) {
			for(int index = 0; index < this.boundsPairs.length; index += 2) {
				if(this.boundsPairs[index] < this.minX * -568181945) {
					this.minX = 361430647 * this.boundsPairs[index];
				} else if(this.boundsPairs[index] > 1287312909 * this.maxX) {
					this.maxX = -715888443 * this.boundsPairs[index];
				}

				if(this.boundsPairs[1 + index] < this.minY * 1413347837) {
					this.minY = this.boundsPairs[1 + index] * 1781574485;
				} else if(this.boundsPairs[index + 1] > 1563132663 * this.maxY) {
					this.maxY = this.boundsPairs[1 + index] * 58580679;
				}
			}

		}
	}

	/**
	 * Returns the string param for paramId, or defaultVal when the table is null or lacks the key;
	 * a key holding an IntNode makes the cast throw.
	 */
	public String getParamString(int paramId, String defaultVal, int dummy) {
		if(this.params == null) {
			return defaultVal;
		} else {
			StringParam node = (StringParam)this.params.findNode(paramId);
			return node == null?defaultVal:node.value;
		}
	}

	/**
	 * Same payload layout as decodeOpcodeMain; it reads exactly the bytes that decodeOpcodeMain
	 * reads for each opcode.
	 */
	void decodeOpcode(RSByteBuffer buffer, int opcode) {
		if(opcode == 1) {
			this.modelId = buffer.readUnsignedShortAlt(1538573710) * -80498605;
		} else if(2 == opcode) {
			this.headModelId = buffer.readUnsignedShortAlt(968335718) * -2022720323;
		} else if(opcode == 3) {
			this.name = buffer.readString(2010348583);
		} else if(4 == opcode) {
			this.modelScaleX = buffer.readInt((byte)0) * 1565637811;
		} else if(5 == opcode) {
			this.modelScaleY = buffer.readInt((byte)0) * 729570599;
		} else if(opcode == 6) {
			this.sizeIndex = buffer.readUnsignedByte() * 1494167323;
		} else if(7 == opcode) {
			int flags = buffer.readUnsignedByte();
			// Bit 0 clear turns clickable off; a set bit never turns it back on, so only the
			// constructor's true can stand.
			if((flags & 1) == 0) {
				this.clickable = false;
			}

			if((flags & 2) == 2) {
				this.interactionFlag = true;
			}
		} else if(opcode == 8) {
			this.alwaysVisible = buffer.readUnsignedByte() == 1;
		} else if(opcode == 9) {
			this.varpIndexA = buffer.readUnsignedShort(-758570856) * -1258731207;
			if(this.varpIndexA * -1815030519 == 65535) {
				this.varpIndexA = 1258731207;
			}

			this.varpIndexB = buffer.readUnsignedShort(-1587649256) * 1956683771;
			if(65535 == this.varpIndexB * 939103027) {
				this.varpIndexB = -1956683771;
			}

			this.minRange = buffer.readSmart((byte)2) * 1049276915;
			this.maxRange = buffer.readSmart((byte)2) * 1427386761;
		} else if(opcode >= 10 && opcode <= 14) {
			// Opcodes 10 to 14 fill actions[0] to actions[4]; the constructor allocates length 5,
			// so the whole range fits.
			this.actions[opcode - 10] = buffer.readString(2010348583);
		} else {
			if(15 == opcode) {
				// Payload of opcode 15 is a pair count, 2 * count smarts, one smart, an id count
				// with that many smarts, and then count raw bytes.
				int pairCount = buffer.readUnsignedByte();
				this.boundsPairs = new int[2 * pairCount];

				for(int index = 0; index < pairCount * 2; ++index) {
					this.boundsPairs[index] = buffer.readSmart((byte)30);
				}

				this.lightFalloff = buffer.readSmart((byte)2) * -1696717391;
				int extraCount = buffer.readUnsignedByte();
				this.extraIds = new int[extraCount];

				for(int index = 0; index < this.extraIds.length; ++index) {
					this.extraIds[index] = buffer.readSmart((byte)2);
				}

				this.extraBytes = new byte[pairCount];

				for(int index = 0; index < pairCount; ++index) {
					this.extraBytes[index] = buffer.readByte(930385012);
				}

				return;
			}

			if(opcode == 16) {
				this.showShadow = false;
			} else if(17 == opcode) {
				this.description = buffer.readString(2010348583);
			} else if(18 == opcode) {
				this.fileId = buffer.readUnsignedShortAlt(737841260) * -348611511;
			} else if(opcode == 19) {
				this.modelScaleZ = buffer.readUnsignedShort(-530601723) * 470775273;
			} else if(opcode == 20) {
				this.varbitIndexB = buffer.readUnsignedShort(1183323078) * -1054096415;
				if(this.varbitIndexB * 1423163425 == 65535) {
					this.varbitIndexB = 1054096415;
				}

				this.varbitIndexA = buffer.readUnsignedShort(-1937340918) * 801633767;
				if(65535 == this.varbitIndexA * 500583895) {
					this.varbitIndexA = -801633767;
				}

				this.varbitMin = buffer.readSmart((byte)2) * 637235545;
				this.varbitMax = buffer.readSmart((byte)2) * 1434135513;
			} else if(21 == opcode) {
				this.minimapIconId = buffer.readSmart((byte)2) * 1521911639;
			} else if(opcode == 22) {
				this.renderPriority = buffer.readSmart((byte)2) * 138894851;
			} else if(opcode == 23) {
				this.tintR = buffer.readUnsignedByte() * 423911087;
				this.tintG = buffer.readUnsignedByte() * 1519444947;
				this.tintB = buffer.readUnsignedByte() * 249634019;
			} else if(24 == opcode) {
				this.animationId = buffer.readSmart((byte)-49) * 516268319;
				this.animationAltId = buffer.readSmart((byte)-1) * 949189487;
			} else if(opcode == 249) {
				// Each entry is a type byte (1 means string), a 4-byte key, and then a string or a
				// smart.
				int paramCount = buffer.readUnsignedByte();
				if(this.params == null) {
					int capacity = ClientHelpers.nextPowerOfTwo(paramCount, (byte)0);
					this.params = new LinkedNodeTable(capacity);
				}

				for(int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
					boolean isString = buffer.readUnsignedByte() == 1;
					int key = buffer.readInt((byte)0);
					RSBitsBuffer node;
					if(isString) {
						node = new StringParam(buffer.readString(2010348583));
					} else {
						node = new IntNode(buffer.readSmart((byte)2));
					}

					this.params.put(node, key);
				}

				return;
			}
		}

	}

	void readOpcodesB(RSByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				return;
			}

			this.decodeOpcodeMain(buffer, opcode, 2092987157);
		}
	}

	void readOpcodesC(RSByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				return;
			}

			this.decodeOpcodeMain(buffer, opcode, 2085911229);
		}
	}

	/**
	 * Decodes the payload for one opcode that the readers have already consumed; an opcode with no
	 * branch reads nothing, so its payload bytes would be taken as the next opcodes.
	 */
	void decodeOpcodeMain(RSByteBuffer buffer, int opcode, int dummy) {
		if(opcode == 1) {
			// Opcodes 1 and 2 set the two model indexes used by loadModelVariant.
			this.modelId = buffer.readUnsignedShortAlt(1590603919) * -80498605;
		} else if(2 == opcode) {
			this.headModelId = buffer.readUnsignedShortAlt(1460437153) * -2022720323;
		} else if(opcode == 3) {
			this.name = buffer.readString(2010348583);
		} else if(4 == opcode) {
			this.modelScaleX = buffer.readInt((byte)0) * 1565637811;
		} else if(5 == opcode) {
			this.modelScaleY = buffer.readInt((byte)0) * 729570599;
		} else if(opcode == 6) {
			this.sizeIndex = buffer.readUnsignedByte() * 1494167323;
		} else if(7 == opcode) {
			// Flag byte: bit 0 clear disables clicking and bit 1 set enables interactionFlag;
			// other bits are ignored.
			int flags = buffer.readUnsignedByte();
			if((flags & 1) == 0) {
				this.clickable = false;
			}

			if((flags & 2) == 2) {
				this.interactionFlag = true;
			}
		} else if(opcode == 8) {
			// Only the value 1 means true; any other byte, 2 included, gives false.
			this.alwaysVisible = buffer.readUnsignedByte() == 1;
		} else if(opcode == 9) {
			// Reads two unsigned shorts, varpIndexA first, and maps 65535 to the unset marker that
			// the condition checks test against -1.
			this.varpIndexA = buffer.readUnsignedShort(220993840) * -1258731207;
			if(this.varpIndexA * -1815030519 == 65535) {
				this.varpIndexA = 1258731207;
			}

			this.varpIndexB = buffer.readUnsignedShort(153734948) * 1956683771;
			if(65535 == this.varpIndexB * 939103027) {
				this.varpIndexB = -1956683771;
			}

			// Range limits come after both indexes; stored with factors 1049276915 and 1427386761
			// and read back in meetsVarConditions.
			this.minRange = buffer.readSmart((byte)2) * 1049276915;
			this.maxRange = buffer.readSmart((byte)2) * 1427386761;
		} else if(opcode >= 10 && opcode <= 14) {
			this.actions[opcode - 10] = buffer.readString(2010348583);
		} else {
			if(15 == opcode) {
				// With pairCount 2, this reads 4 smarts into boundsPairs, then lightFalloff, then
				// an id count and its smarts, then 2 bytes into extraBytes.
				int pairCount = buffer.readUnsignedByte();
				// Each opcode 15 replaces boundsPairs and extraBytes outright; min and max are not
				// updated until expandBounds runs.
				this.boundsPairs = new int[2 * pairCount];

				for(int index = 0; index < pairCount * 2; ++index) {
					this.boundsPairs[index] = buffer.readSmart((byte)-6);
				}

				this.lightFalloff = buffer.readSmart((byte)2) * -1696717391;
				int extraCount = buffer.readUnsignedByte();
				this.extraIds = new int[extraCount];

				for(int index = 0; index < this.extraIds.length; ++index) {
					this.extraIds[index] = buffer.readSmart((byte)2);
				}

				this.extraBytes = new byte[pairCount];

				for(int index = 0; index < pairCount; ++index) {
					this.extraBytes[index] = buffer.readByte(-1320624384);
				}

				// Returns early so the opcode 16 and later tests below are skipped.
				return;
			}

			if(opcode == 16) {
				// Opcode 16 has no payload; it clears showShadow, which the constructor sets to
				// true.
				this.showShadow = false;
			} else if(17 == opcode) {
				this.description = buffer.readString(2010348583);
			} else if(18 == opcode) {
				// Sets the file index used by loadModelB and loadFileModel, a separate entry from
				// modelId.
				this.fileId = buffer.readUnsignedShortAlt(-746765947) * -348611511;
			} else if(opcode == 19) {
				this.modelScaleZ = buffer.readUnsignedShort(241284848) * 470775273;
			} else if(opcode == 20) {
				// The second condition is read in the order varbitIndexB, varbitIndexA, min, max,
				// which is the reverse of the field order used by opcode 9.
				this.varbitIndexB = buffer.readUnsignedShort(-1352571287) * -1054096415;
				if(this.varbitIndexB * 1423163425 == 65535) {
					this.varbitIndexB = 1054096415;
				}

				this.varbitIndexA = buffer.readUnsignedShort(2026721487) * 801633767;
				if(65535 == this.varbitIndexA * 500583895) {
					this.varbitIndexA = -801633767;
				}

				this.varbitMin = buffer.readSmart((byte)2) * 637235545;
				this.varbitMax = buffer.readSmart((byte)2) * 1434135513;
			} else if(21 == opcode) {
				this.minimapIconId = buffer.readSmart((byte)2) * 1521911639;
			} else if(opcode == 22) {
				this.renderPriority = buffer.readSmart((byte)2) * 138894851;
			} else if(opcode == 23) {
				// Three unsigned bytes in R, G, B order.
				this.tintR = buffer.readUnsignedByte() * 423911087;
				this.tintG = buffer.readUnsignedByte() * 1519444947;
				this.tintB = buffer.readUnsignedByte() * 249634019;
			} else if(24 == opcode) {
				// Two smarts: animationId first, then animationAltId.
				this.animationId = buffer.readSmart((byte)38) * 516268319;
				this.animationAltId = buffer.readSmart((byte)-13) * 949189487;
			} else if(opcode == 249) {
				// The first opcode 249 creates the table sized by nextPowerOfTwo of its count; a
				// later 249 block adds to the same table without resizing.
				int paramCount = buffer.readUnsignedByte();
				if(this.params == null) {
					int capacity = ClientHelpers.nextPowerOfTwo(paramCount, (byte)0);
					this.params = new LinkedNodeTable(capacity);
				}

				for(int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
					boolean isString = buffer.readUnsignedByte() == 1;
					int key = buffer.readInt((byte)0);
					RSBitsBuffer node;
					if(isString) {
						node = new StringParam(buffer.readString(2010348583));
					} else {
						node = new IntNode(buffer.readSmart((byte)2));
					}

					// Entries are stored under the 4-byte key just read.
					this.params.put(node, key);
				}

				return;
			}
		}

	}

	/**
	 * Same terminator loop as readOpcodesE.
	 */
	void readOpcodesD(RSByteBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				return;
			}

			this.decodeOpcodeMain(buffer, opcode, 2145576123);
		}
	}

	/**
	 * Same layout and branches as decodeOpcodeMain.
	 */
	void decodeOpcodeB(RSByteBuffer buffer, int opcode) {
		if(opcode == 1) {
			this.modelId = buffer.readUnsignedShortAlt(-1006462136) * -80498605;
		} else if(2 == opcode) {
			this.headModelId = buffer.readUnsignedShortAlt(839967446) * -2022720323;
		} else if(opcode == 3) {
			this.name = buffer.readString(2010348583);
		} else if(4 == opcode) {
			this.modelScaleX = buffer.readInt((byte)0) * 1565637811;
		} else if(5 == opcode) {
			this.modelScaleY = buffer.readInt((byte)0) * 729570599;
		} else if(opcode == 6) {
			this.sizeIndex = buffer.readUnsignedByte() * 1494167323;
		} else if(7 == opcode) {
			int flags = buffer.readUnsignedByte();
			if((flags & 1) == 0) {
				this.clickable = false;
			}

			if((flags & 2) == 2) {
				this.interactionFlag = true;
			}
		} else if(opcode == 8) {
			this.alwaysVisible = buffer.readUnsignedByte() == 1;
		} else if(opcode == 9) {
			this.varpIndexA = buffer.readUnsignedShort(662109630) * -1258731207;
			if(this.varpIndexA * -1815030519 == 65535) {
				this.varpIndexA = 1258731207;
			}

			this.varpIndexB = buffer.readUnsignedShort(17752574) * 1956683771;
			if(65535 == this.varpIndexB * 939103027) {
				this.varpIndexB = -1956683771;
			}

			this.minRange = buffer.readSmart((byte)2) * 1049276915;
			this.maxRange = buffer.readSmart((byte)2) * 1427386761;
		} else if(opcode >= 10 && opcode <= 14) {
			this.actions[opcode - 10] = buffer.readString(2010348583);
		} else {
			if(15 == opcode) {
				int pairCount = buffer.readUnsignedByte();
				this.boundsPairs = new int[2 * pairCount];

				for(int index = 0; index < pairCount * 2; ++index) {
					this.boundsPairs[index] = buffer.readSmart((byte)9);
				}

				this.lightFalloff = buffer.readSmart((byte)2) * -1696717391;
				int extraCount = buffer.readUnsignedByte();
				this.extraIds = new int[extraCount];

				for(int index = 0; index < this.extraIds.length; ++index) {
					this.extraIds[index] = buffer.readSmart((byte)2);
				}

				this.extraBytes = new byte[pairCount];

				for(int index = 0; index < pairCount; ++index) {
					this.extraBytes[index] = buffer.readByte(1583577972);
				}

				return;
			}

			if(opcode == 16) {
				this.showShadow = false;
			} else if(17 == opcode) {
				this.description = buffer.readString(2010348583);
			} else if(18 == opcode) {
				this.fileId = buffer.readUnsignedShortAlt(1712789864) * -348611511;
			} else if(opcode == 19) {
				this.modelScaleZ = buffer.readUnsignedShort(2021557984) * 470775273;
			} else if(opcode == 20) {
				this.varbitIndexB = buffer.readUnsignedShort(-1361310288) * -1054096415;
				if(this.varbitIndexB * 1423163425 == 65535) {
					this.varbitIndexB = 1054096415;
				}

				this.varbitIndexA = buffer.readUnsignedShort(1247667704) * 801633767;
				if(65535 == this.varbitIndexA * 500583895) {
					this.varbitIndexA = -801633767;
				}

				this.varbitMin = buffer.readSmart((byte)2) * 637235545;
				this.varbitMax = buffer.readSmart((byte)2) * 1434135513;
			} else if(21 == opcode) {
				this.minimapIconId = buffer.readSmart((byte)2) * 1521911639;
			} else if(opcode == 22) {
				this.renderPriority = buffer.readSmart((byte)2) * 138894851;
			} else if(opcode == 23) {
				this.tintR = buffer.readUnsignedByte() * 423911087;
				this.tintG = buffer.readUnsignedByte() * 1519444947;
				this.tintB = buffer.readUnsignedByte() * 249634019;
			} else if(24 == opcode) {
				this.animationId = buffer.readSmart((byte)-46) * 516268319;
				this.animationAltId = buffer.readSmart((byte)63) * 949189487;
			} else if(opcode == 249) {
				int paramCount = buffer.readUnsignedByte();
				if(this.params == null) {
					int capacity = ClientHelpers.nextPowerOfTwo(paramCount, (byte)0);
					this.params = new LinkedNodeTable(capacity);
				}

				for(int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
					boolean isString = buffer.readUnsignedByte() == 1;
					int key = buffer.readInt((byte)0);
					RSBitsBuffer node;
					if(isString) {
						node = new StringParam(buffer.readString(2010348583));
					} else {
						node = new IntNode(buffer.readSmart((byte)2));
					}

					this.params.put(node, key);
				}

				return;
			}
		}

	}

	/**
	 * Same layout and branches as decodeOpcodeMain; the constants passed to the buffer reads
	 * differ only.
	 */
	void decodeOpcodeC(RSByteBuffer buffer, int opcode) {
		if(opcode == 1) {
			this.modelId = buffer.readUnsignedShortAlt(1834175110) * -80498605;
		} else if(2 == opcode) {
			this.headModelId = buffer.readUnsignedShortAlt(-683701484) * -2022720323;
		} else if(opcode == 3) {
			this.name = buffer.readString(2010348583);
		} else if(4 == opcode) {
			this.modelScaleX = buffer.readInt((byte)0) * 1565637811;
		} else if(5 == opcode) {
			this.modelScaleY = buffer.readInt((byte)0) * 729570599;
		} else if(opcode == 6) {
			this.sizeIndex = buffer.readUnsignedByte() * 1494167323;
		} else if(7 == opcode) {
			int flags = buffer.readUnsignedByte();
			if((flags & 1) == 0) {
				this.clickable = false;
			}

			if((flags & 2) == 2) {
				this.interactionFlag = true;
			}
		} else if(opcode == 8) {
			this.alwaysVisible = buffer.readUnsignedByte() == 1;
		} else if(opcode == 9) {
			this.varpIndexA = buffer.readUnsignedShort(1860107814) * -1258731207;
			if(this.varpIndexA * -1815030519 == 65535) {
				this.varpIndexA = 1258731207;
			}

			this.varpIndexB = buffer.readUnsignedShort(1424822058) * 1956683771;
			if(65535 == this.varpIndexB * 939103027) {
				this.varpIndexB = -1956683771;
			}

			this.minRange = buffer.readSmart((byte)2) * 1049276915;
			this.maxRange = buffer.readSmart((byte)2) * 1427386761;
		} else if(opcode >= 10 && opcode <= 14) {
			this.actions[opcode - 10] = buffer.readString(2010348583);
		} else {
			if(15 == opcode) {
				int pairCount = buffer.readUnsignedByte();
				this.boundsPairs = new int[2 * pairCount];

				for(int index = 0; index < pairCount * 2; ++index) {
					this.boundsPairs[index] = buffer.readSmart((byte)82);
				}

				this.lightFalloff = buffer.readSmart((byte)2) * -1696717391;
				int extraCount = buffer.readUnsignedByte();
				this.extraIds = new int[extraCount];

				for(int index = 0; index < this.extraIds.length; ++index) {
					this.extraIds[index] = buffer.readSmart((byte)2);
				}

				this.extraBytes = new byte[pairCount];

				for(int index = 0; index < pairCount; ++index) {
					this.extraBytes[index] = buffer.readByte(639109050);
				}

				return;
			}

			if(opcode == 16) {
				this.showShadow = false;
			} else if(17 == opcode) {
				this.description = buffer.readString(2010348583);
			} else if(18 == opcode) {
				this.fileId = buffer.readUnsignedShortAlt(1117858819) * -348611511;
			} else if(opcode == 19) {
				this.modelScaleZ = buffer.readUnsignedShort(1040852166) * 470775273;
			} else if(opcode == 20) {
				this.varbitIndexB = buffer.readUnsignedShort(-1328517858) * -1054096415;
				if(this.varbitIndexB * 1423163425 == 65535) {
					this.varbitIndexB = 1054096415;
				}

				this.varbitIndexA = buffer.readUnsignedShort(-1859261660) * 801633767;
				if(65535 == this.varbitIndexA * 500583895) {
					this.varbitIndexA = -801633767;
				}

				this.varbitMin = buffer.readSmart((byte)2) * 637235545;
				this.varbitMax = buffer.readSmart((byte)2) * 1434135513;
			} else if(21 == opcode) {
				this.minimapIconId = buffer.readSmart((byte)2) * 1521911639;
			} else if(opcode == 22) {
				this.renderPriority = buffer.readSmart((byte)2) * 138894851;
			} else if(opcode == 23) {
				this.tintR = buffer.readUnsignedByte() * 423911087;
				this.tintG = buffer.readUnsignedByte() * 1519444947;
				this.tintB = buffer.readUnsignedByte() * 249634019;
			} else if(24 == opcode) {
				this.animationId = buffer.readSmart((byte)8) * 516268319;
				this.animationAltId = buffer.readSmart((byte)74) * 949189487;
			} else if(opcode == 249) {
				int paramCount = buffer.readUnsignedByte();
				if(this.params == null) {
					int capacity = ClientHelpers.nextPowerOfTwo(paramCount, (byte)0);
					this.params = new LinkedNodeTable(capacity);
				}

				for(int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
					boolean isString = buffer.readUnsignedByte() == 1;
					int key = buffer.readInt((byte)0);
					RSBitsBuffer node;
					if(isString) {
						node = new StringParam(buffer.readString(2010348583));
					} else {
						node = new IntNode(buffer.readSmart((byte)2));
					}

					this.params.put(node, key);
				}

				return;
			}
		}

	}

	/**
	 * Sets the defaults that stand when an opcode is absent: clickable, alwaysVisible and
	 * showShadow true, five empty action slots, all four condition indexes unset.
	 */
	NpcDefinition() {
		this.modelScaleY = -729570599;
		this.sizeIndex = 0;
		this.clickable = true;
		this.interactionFlag = false;
		this.alwaysVisible = true;
		this.actions = new String[5];
		this.fileId = 348611511;
		this.varpIndexA = 1258731207;
		this.varpIndexB = -1956683771;
		this.varbitIndexB = 1054096415;
		this.varbitIndexA = -801633767;
		this.minX = 1786053001;
		this.minY = 365909163;
		// Integer.MIN_VALUE times any odd factor is still Integer.MIN_VALUE, so maxX and maxY read
		// back as the lowest int and the first larger coordinate replaces them.
		this.maxX = Integer.MIN_VALUE;
		this.maxY = Integer.MIN_VALUE;
		this.tintR = -423911087;
		this.tintG = -1519444947;
		this.tintB = -249634019;
		this.showShadow = true;
		this.modelScaleZ = -470775273;
	}

	/**
	 * Reports whether ContextMenu.menu is non-null; it does not look at any definition, and the
	 * argument is ignored.
	 */
	public static boolean isLoaded(int dummy) {
		return ContextMenu.menu != null;
	}

	/**
	 * Pops one int key and looks it up in the table picked through intOperands[seedValue]. When
	 * the key is found, the node's value is added to seedValue. When it is absent, only the pop
	 * takes effect.
	 */
	static final void scriptGetParamInt(ScriptStack stack, int dummy) {
		// The table index is taken from intOperands at the current seedValue, so seedValue must
		// point at this instruction's operand before the call.
		LinkedNodeTable table = stack.currentScript.tables[stack.intOperands[154250385 * stack.seedValue]];
		IntNode node = (IntNode)table.findNode(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603]);
		if(node != null) {
			stack.seedValue += -147111459 * node.timeout;
		}
	}

	/**
	 * Pops one int, casts it to a char and pushes 1 if CameraState.isValidChar accepts it, else 0.
	 */
	static final void scriptCharCheck(ScriptStack stack, byte dummy) {
		// The cast keeps only the low 16 bits, so 65 and 65601 both test as the character 'A'.
		int character = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = CameraState.isValidChar((char)character, (byte)-51)?1:0;
	}

	/**
	 * Pops nothing; it pushes 1 when the preferences value state reports available, else 0.
	 */
	static final void scriptCheckFlag(ScriptStack stack, int dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.valueState.isAvailable(1487750569)?1:0;
	}
	/** The loader's name for expandBounds, run after the opcodes are read. */
	public void expandBoundsIndexed(int dummy) {
		// Passes the argument through unchanged; expandBounds ignores it.
		expandBounds(dummy);
	}
	public int[] faceColors;
	public int[] faceTypes;
	public boolean hasMinimapIcon;
	public boolean interactable;
	public String label;
	public boolean mapTransparent;
	public int[] morphIds;
	public int[] polyOffsets;
	public boolean visible;
	public int tiles;
}
