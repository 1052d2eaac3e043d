/*
 * Decodes one definition record from an opcode stream into public fields and answers queries on
 * it, alongside several static helpers. A reader loop takes opcode bytes until a 0 and hands each
 * to readOpcode, which fills model ids and types, model sets, texture ids, colour tables, flags
 * and a keyed param table. readOpcode also points frames, frameDurations and secondaryFrames at
 * the arrays it builds. After reading, fixDefaults rewrites actionGroup and mapIconType depending
 * on whether colour flags were read, and copies mapIconType into moveBehaviour and moveMode. The
 * static helpers run a script comparison op, submit console input, rasterise a two-colour circle,
 * update a cache entry, blend packed HSL colours and load stored client settings.
 */
import java.awt.datatransfer.Clipboard;
import java.io.IOException;

public class ObjectDefinition6 {
	/**
	 * Full 32-bit ids from opcode 1: the low 16 bits are read first and the high 16 bits added
	 * afterwards. The isModelsLoaded checks look up only the high half.
	 */
	public int[] modelIds;
	/**
	 * Nothing here assigns this, yet every isModelsLoaded variant calls it once modelIds is
	 * non-null, so it must be set before those run.
	 */
	DefinitionLoader7 definitionLoader;
	public boolean opcode15Flag;
	/**
	 * Opcode 1 reads one entry here for each modelIds entry, using the same count, before it reads
	 * the ids.
	 */
	public int[] modelTypes;
	/**
	 * Starts as -1 times the opcode 2 multiplier. Like rotationSpeed, it holds the read short
	 * multiplied by a constant, not the plain value.
	 */
	public int scaleX = 1344571367;
	/**
	 * Stored as the opcode 10 byte times a constant. fixDefaults may rewrite it and then copies it
	 * into moveBehaviour and moveMode.
	 */
	public int mapIconType;
	/**
	 * Filled by opcode 13. An entry stays null when its size byte is 0. The outer length sets the
	 * size of colorMap, hueShift and saturationShift.
	 */
	public int[][] modelSets;
	public int brightness;
	/**
	 * 256 flags, so every unsigned byte index fits. It stays null until opcode 3, and fixDefaults
	 * branches on whether it is null.
	 */
	public boolean[] colorFilter;
	public int contourHeight = -1449558051;
	public int rotationSpeed = 1869276051;
	public int translucency;
	public int rawBits;
	public int actionGroup;
	public boolean isShadowed;
	public int lightMode;
	public static boolean sharedFlag = false;
	public int[] textureIds;
	public boolean isHidden;
	/**
	 * One value per model set, defaulting to 255 for sets that no opcode 19 names.
	 */
	public int[] colorMap;
	/**
	 * One value per model set, defaulting to 256, paired index by index with saturationShift.
	 */
	public int[] hueShift;
	public int[] saturationShift;
	/**
	 * Maps readMedium keys to StringParam or IntNode values. It is null until the first opcode
	 * 249, and the getters then return the caller's default.
	 */
	LinkedNodeTable params;
	public static Clipboard clipboard;

	/**
	 * Applies the payload of one opcode that has already been read, consuming that payload from
	 * buffer. An opcode not tested here, such as 4 or 17, consumes nothing and changes nothing.
	 * Array opcodes replace earlier arrays, while opcode 249 adds to the existing params table.
	 */
	void readParam(RSByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			// The payload is three blocks of count shorts: all types, then all low halves, then
			// all high halves. The values are not interleaved per model.
			int count = buffer.readUnsignedShort(-1539896433);
			modelTypes = new int[count];
			for (int i = 0; i < count; i++)
				modelTypes[i] = buffer.readUnsignedShort(-111947421);
			// Example: a low short of 0x1234 followed later by a high short of 0x0005 gives the id
			// 0x00051234.
			modelIds = new int[count];
			for (int i = 0; i < count; i++)
				modelIds[i] = buffer.readUnsignedShort(-2125684173);
			// second pass supplies the high 16 bits of each model id
			for (int i = 0; i < count; i++)
				modelIds[i] += buffer.readUnsignedShort(1376496544) << 16;
		} else if (2 == opcode)
			scaleX = (buffer.readUnsignedShort(-1501193990) * -1344571367);
		else if (opcode == 3) {
			// A fresh array each time, so a second opcode 3 drops earlier flags. Duplicate indices
			// just set true again. A count of 0 leaves every flag false but the array non-null,
			// which still sends fixDefaults into its first branch.
			colorFilter = new boolean[256];
			int count = buffer.readUnsignedByte();
			for (int i = 0; i < count; i++)
				colorFilter[buffer.readUnsignedByte()] = true;
		} else if (opcode == 5)
			contourHeight = buffer.readUnsignedByte() * 569081849;
		else if (opcode == 6)
			rotationSpeed = buffer.readUnsignedShort(1582015140) * -1869276051;
		else if (opcode == 7)
			brightness = buffer.readUnsignedShort(981306584) * 113551179;
		else if (opcode == 8)
			translucency = buffer.readUnsignedByte() * -307680775;
		else if (opcode == 9)
			actionGroup = buffer.readUnsignedByte() * -473523691;
		else if (opcode == 10)
			mapIconType = buffer.readUnsignedByte() * -644117987;
		else if (opcode == 11)
			lightMode = buffer.readUnsignedByte() * -584495381;
		else if (opcode == 12) {
			// The count is a byte here, so at most 255 textures. The layout is low halves then
			// high halves, as for opcode 1.
			int count = buffer.readUnsignedByte();
			textureIds = new int[count];
			for (int i = 0; i < count; i++)
				textureIds[i] = buffer.readUnsignedShort(-1678852505);
			for (int i = 0; i < count; i++)
				textureIds[i] += buffer.readUnsignedShort(263215399) << 16;
		} else if (13 == opcode) {
			// The outer count is an unsigned short, and each set's size is a single byte.
			int count = buffer.readUnsignedShort(1654220452);
			modelSets = new int[count][];
			for (int i = 0; i < count; i++) {
				int size = buffer.readUnsignedByte();
				if (size > 0) {
					modelSets[i] = new int[size];
					// The first element of a set is read with readMedium and the rest with
					// readUnsignedShort.
					modelSets[i][0] = buffer.readMedium((byte) 0);
					for (int j = 1; j < size; j++)
						modelSets[i][j] = buffer.readUnsignedShort(1766849711);
				}
			}
		} else if (opcode == 14)
			isShadowed = true;
		else if (15 == opcode)
			opcode15Flag = true;
		else if (16 == opcode) {
			// opcode 16 carries no data
		} else if (opcode == 18)
			isHidden = true;
		else if (19 == opcode) {
			// Created on the first opcode 19 and sized from modelSets.length, so opcode 13 must
			// come earlier in the stream. The set index byte must be below that length.
			if (colorMap == null) {
				colorMap = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++)
					colorMap[i] = 255;
			}
			// Java evaluates the array index before the right-hand side, so the first byte is the
			// set index and the second is the stored value.
			colorMap[buffer.readUnsignedByte()] = buffer.readUnsignedByte();
		} else if (20 == opcode) {
			// Both arrays are created together, each entry set to 256. This needs modelSets from
			// an earlier opcode 13.
			if (hueShift == null || saturationShift == null) {
				hueShift = new int[modelSets.length];
				saturationShift = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++) {
					hueShift[i] = 256;
					saturationShift[i] = 256;
				}
			}
			// One index byte is shared by the two shorts that follow: the hue value first, then
			// the saturation value.
			int index = buffer.readUnsignedByte();
			hueShift[index] = buffer.readUnsignedShort(543618677);
			saturationShift[index] = buffer.readUnsignedShort(1010417595);
		} else if (249 == opcode) {
			// The table capacity comes from nextPowerOfTwo of this count only when the table is
			// first made. Later opcode 249 blocks add to that same table.
			int count = buffer.readUnsignedByte();
			if (params == null) {
				int capacity = ClientHelpers
						.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(capacity);
			}
			// each param is a string when its type byte is 1, otherwise an int
			for (int i = 0; i < count; i++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				RSBitsBuffer node;
				if (isString)
					node = new StringParam(
							buffer.readString(2010348583));
				else
					node = new IntNode(
							buffer.readInt((byte) 2));
				params.put(node, key);
			}
		}
	}

	/**
	 * Reads opcode bytes until a 0 byte and hands each one to readOpcode. The terminator is the
	 * only stop condition, so the stream must end with 0.
	 */
	void readAllOpcodes(RSByteBuffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0)
				break;
			readOpcode(buffer, opcode, (byte) 90);
		}
	}

	/**
	 * Same decoding as readParam. In addition, it points frames and frameDurations at the opcode 1
	 * arrays and secondaryFrames at the opcode 12 array. Every readAllOpcodes loop calls this
	 * variant.
	 */
	void readOpcode(RSByteBuffer buffer, int opcode, byte dummy) {
		if (1 == opcode) {
			int count = buffer.readUnsignedShort(841643231);
			modelTypes = new int[count];
			for (int i = 0; i < count; i++)
				modelTypes[i] = buffer.readUnsignedShort(-208612823);
			modelIds = new int[count];
			for (int i = 0; i < count; i++)
				modelIds[i] = buffer.readUnsignedShort(478652668);
			for (int i = 0; i < count; i++)
				modelIds[i] += buffer.readUnsignedShort(1886917641) << 16;
			// The animation code reads these under their sequence names.
			frames = modelIds;
			frameDurations = modelTypes;
		} else if (2 == opcode)
			scaleX = (buffer.readUnsignedShort(-1059279431) * -1344571367);
		else if (opcode == 3) {
			colorFilter = new boolean[256];
			int count = buffer.readUnsignedByte();
			for (int i = 0; i < count; i++)
				colorFilter[buffer.readUnsignedByte()] = true;
		} else if (opcode == 5)
			contourHeight = buffer.readUnsignedByte() * 569081849;
		else if (opcode == 6)
			rotationSpeed = buffer.readUnsignedShort(987795132) * -1869276051;
		else if (opcode == 7)
			brightness = buffer.readUnsignedShort(-1107846447) * 113551179;
		else if (opcode == 8)
			translucency = buffer.readUnsignedByte() * -307680775;
		else if (opcode == 9)
			actionGroup = buffer.readUnsignedByte() * -473523691;
		else if (opcode == 10)
			mapIconType = buffer.readUnsignedByte() * -644117987;
		else if (opcode == 11)
			lightMode = buffer.readUnsignedByte() * -584495381;
		else if (opcode == 12) {
			int count = buffer.readUnsignedByte();
			textureIds = new int[count];
			for (int i = 0; i < count; i++)
				textureIds[i] = buffer.readUnsignedShort(994394675);
			for (int i = 0; i < count; i++)
				textureIds[i] += buffer.readUnsignedShort(1539362702) << 16;
			// secondaryFrames and textureIds become the same array object.
			secondaryFrames = textureIds;
		} else if (13 == opcode) {
			int count = buffer.readUnsignedShort(-2028719401);
			modelSets = new int[count][];
			for (int i = 0; i < count; i++) {
				int size = buffer.readUnsignedByte();
				if (size > 0) {
					modelSets[i] = new int[size];
					modelSets[i][0] = buffer.readMedium((byte) 0);
					for (int j = 1; j < size; j++)
						modelSets[i][j] = buffer.readUnsignedShort(-1856357666);
				}
			}
		} else if (opcode == 14)
			isShadowed = true;
		else if (15 == opcode)
			opcode15Flag = true;
		else if (16 == opcode) {
			// opcode 16 carries no data
		} else if (opcode == 18)
			isHidden = true;
		else if (19 == opcode) {
			if (colorMap == null) {
				colorMap = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++)
					colorMap[i] = 255;
			}
			// The first byte read is the set index and the second is the value, by Java's
			// index-before-value evaluation order.
			colorMap[buffer.readUnsignedByte()] = buffer.readUnsignedByte();
		} else if (20 == opcode) {
			if (hueShift == null || saturationShift == null) {
				hueShift = new int[modelSets.length];
				saturationShift = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++) {
					hueShift[i] = 256;
					saturationShift[i] = 256;
				}
			}
			int index = buffer.readUnsignedByte();
			hueShift[index] = buffer.readUnsignedShort(1649645594);
			saturationShift[index] = buffer.readUnsignedShort(-609151908);
		} else if (249 == opcode) {
			int count = buffer.readUnsignedByte();
			if (params == null) {
				int capacity = ClientHelpers
						.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(capacity);
			}
			for (int i = 0; i < count; i++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				RSBitsBuffer node;
				if (isString)
					node = new StringParam(
							buffer.readString(2010348583));
				else
					node = new IntNode(
							buffer.readInt((byte) 2));
				params.put(node, key);
			}
		}
	}

	/**
	 * Rewrites actionGroup and mapIconType when either one, multiplied by the constant shown,
	 * equals -1. If colour flags were read (colorFilter non-null), each gets a fixed constant;
	 * otherwise each gets 0. Any opcode 3, even with a count of 0, selects the constant.
	 */
	void fixDefaults(int dummy) {
		if (-1 == actionGroup * 722953533) {
			if (colorFilter != null)
				actionGroup = -947047382;
			else
				actionGroup = 0;
		}
		if (-1013872587 * mapIconType == -1) {
			if (colorFilter != null)
				mapIconType = -1288235974;
			else
				mapIconType = 0;
		}
		// The actor code reads the walk behaviour (opcode 10) under these names.
		moveBehaviour = moveMode = mapIconType;
	}

	/**
	 * Sets the values the opcode reader may overwrite. brightness, actionGroup and mapIconType
	 * start as -1 times the multipliers used by opcodes 7, 9 and 10, and lightMode starts as 2
	 * times the opcode 11 multiplier. The three flags start false; arrays and params stay null
	 * until their opcodes appear.
	 */
	ObjectDefinition6() {
		brightness = -113551179;
		translucency = -395625653;
		actionGroup = 473523691;
		mapIconType = 644117987;
		lightMode = -1168990762;
		isShadowed = false;
		opcode15Flag = false;
		isHidden = false;
	}

	/**
	 * Returns defaultValue when there is no table or no entry for key. Otherwise it returns the
	 * node's timeout field multiplied by a constant.
	 */
	public int getParamInt(int key, int defaultValue, int dummy) {
		if (params == null)
			return defaultValue;
		// The cast throws ClassCastException if the key holds a StringParam, so callers must pick
		// the getter that matches the stored type.
		IntNode node = ((IntNode) params.findNode(key));
		if (node == null)
			return defaultValue;
		return 958253613 * node.timeout;
	}

	/**
	 * Returns defaultValue when there is no table or no entry for key. Otherwise it returns the
	 * stored string. The cast fails if the key holds an IntNode.
	 */
	public String getParamString(int key, String defaultValue, byte dummy) {
		if (params == null)
			return defaultValue;
		StringParam node = ((StringParam) params.findNode(key));
		if (node == null)
			return defaultValue;
		return node.value;
	}

	/**
	 * Returns true when modelIds is null or empty, or when definitionLoader returns an entry for
	 * the high half of every id. A single null result makes it false.
	 */
	public boolean isModelsLoaded(int dummy) {
		if (modelIds == null)
			return true;
		boolean loaded = true;
		int[] ids = modelIds;
		// There is no early exit, so getEntry is called for every id even after a miss.
		for (int i = 0; i < ids.length; i++) {
			int modelId = ids[i];
			// Example: id 0x00051234 is looked up as entry 5.
			if (definitionLoader.getEntry(modelId >>> 16, 1068787714) == null)
				loaded = false;
		}
		return loaded;
	}

	/**
	 * Same terminator-driven loop as readAllOpcodes, also dispatching to readOpcode.
	 */
	void readAllOpcodesB(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0)
				break;
			readOpcode(buffer, opcode, (byte) 109);
		}
	}

	/**
	 * Same loop again: read opcodes until a 0 byte, each handed to readOpcode.
	 */
	void readAllOpcodesC(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0)
				break;
			readOpcode(buffer, opcode, (byte) 115);
		}
	}

	/**
	 * Same loop again: read opcodes until a 0 byte, each handed to readOpcode.
	 */
	void readAllOpcodesD(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0)
				break;
			readOpcode(buffer, opcode, (byte) 53);
		}
	}

	/**
	 * Decodes the same opcodes as readParam without pointing the frame fields at the arrays.
	 * Opcodes 19 and 20 still depend on an earlier opcode 13.
	 */
	void readParamB(RSByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedShort(-1734253560);
			modelTypes = new int[count];
			for (int i = 0; i < count; i++)
				modelTypes[i] = buffer.readUnsignedShort(-812116376);
			modelIds = new int[count];
			for (int i = 0; i < count; i++)
				modelIds[i] = buffer.readUnsignedShort(1983493076);
			for (int i = 0; i < count; i++)
				modelIds[i] += buffer.readUnsignedShort(-204388049) << 16;
		} else if (2 == opcode)
			scaleX = (buffer.readUnsignedShort(-35014290) * -1344571367);
		else if (opcode == 3) {
			colorFilter = new boolean[256];
			int count = buffer.readUnsignedByte();
			for (int i = 0; i < count; i++)
				colorFilter[buffer.readUnsignedByte()] = true;
		} else if (opcode == 5)
			contourHeight = buffer.readUnsignedByte() * 569081849;
		else if (opcode == 6)
			rotationSpeed = buffer.readUnsignedShort(886009539) * -1869276051;
		else if (opcode == 7)
			brightness = buffer.readUnsignedShort(-1214403060) * 113551179;
		else if (opcode == 8)
			translucency = buffer.readUnsignedByte() * -307680775;
		else if (opcode == 9)
			actionGroup = buffer.readUnsignedByte() * -473523691;
		else if (opcode == 10)
			mapIconType = buffer.readUnsignedByte() * -644117987;
		else if (opcode == 11)
			lightMode = buffer.readUnsignedByte() * -584495381;
		else if (opcode == 12) {
			int count = buffer.readUnsignedByte();
			textureIds = new int[count];
			for (int i = 0; i < count; i++)
				textureIds[i] = buffer.readUnsignedShort(1583882276);
			for (int i = 0; i < count; i++)
				textureIds[i] += buffer.readUnsignedShort(-1248764484) << 16;
		} else if (13 == opcode) {
			int count = buffer.readUnsignedShort(-1204769964);
			modelSets = new int[count][];
			for (int i = 0; i < count; i++) {
				int size = buffer.readUnsignedByte();
				if (size > 0) {
					modelSets[i] = new int[size];
					modelSets[i][0] = buffer.readMedium((byte) 0);
					for (int j = 1; j < size; j++)
						modelSets[i][j] = buffer.readUnsignedShort(-585901063);
				}
			}
		} else if (opcode == 14)
			isShadowed = true;
		else if (15 == opcode)
			opcode15Flag = true;
		else if (16 == opcode) {
			// opcode 16 carries no data
		} else if (opcode == 18)
			isHidden = true;
		else if (19 == opcode) {
			if (colorMap == null) {
				colorMap = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++)
					colorMap[i] = 255;
			}
			colorMap[buffer.readUnsignedByte()] = buffer.readUnsignedByte();
		} else if (20 == opcode) {
			if (hueShift == null || saturationShift == null) {
				hueShift = new int[modelSets.length];
				saturationShift = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++) {
					hueShift[i] = 256;
					saturationShift[i] = 256;
				}
			}
			int index = buffer.readUnsignedByte();
			hueShift[index] = buffer.readUnsignedShort(2026947174);
			saturationShift[index] = buffer.readUnsignedShort(1414000946);
		} else if (249 == opcode) {
			int count = buffer.readUnsignedByte();
			if (params == null) {
				int capacity = ClientHelpers
						.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(capacity);
			}
			for (int i = 0; i < count; i++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				RSBitsBuffer node;
				if (isString)
					node = new StringParam(
							buffer.readString(2010348583));
				else
					node = new IntNode(
							buffer.readInt((byte) 2));
				params.put(node, key);
			}
		}
	}

	/**
	 * Decodes the same opcodes as readParam, leaving frames, frameDurations and secondaryFrames
	 * untouched.
	 */
	void readParamC(RSByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedShort(-93382533);
			modelTypes = new int[count];
			for (int i = 0; i < count; i++)
				modelTypes[i] = buffer.readUnsignedShort(-1518992630);
			modelIds = new int[count];
			for (int i = 0; i < count; i++)
				modelIds[i] = buffer.readUnsignedShort(-1489903832);
			for (int i = 0; i < count; i++)
				modelIds[i] += buffer.readUnsignedShort(2145633533) << 16;
		} else if (2 == opcode)
			scaleX = (buffer.readUnsignedShort(383509232) * -1344571367);
		else if (opcode == 3) {
			colorFilter = new boolean[256];
			int count = buffer.readUnsignedByte();
			for (int i = 0; i < count; i++)
				colorFilter[buffer.readUnsignedByte()] = true;
		} else if (opcode == 5)
			contourHeight = buffer.readUnsignedByte() * 569081849;
		else if (opcode == 6)
			rotationSpeed = buffer.readUnsignedShort(-1832974258) * -1869276051;
		else if (opcode == 7)
			brightness = buffer.readUnsignedShort(-706280296) * 113551179;
		else if (opcode == 8)
			translucency = buffer.readUnsignedByte() * -307680775;
		else if (opcode == 9)
			actionGroup = buffer.readUnsignedByte() * -473523691;
		else if (opcode == 10)
			mapIconType = buffer.readUnsignedByte() * -644117987;
		else if (opcode == 11)
			lightMode = buffer.readUnsignedByte() * -584495381;
		else if (opcode == 12) {
			int count = buffer.readUnsignedByte();
			textureIds = new int[count];
			for (int i = 0; i < count; i++)
				textureIds[i] = buffer.readUnsignedShort(1670555145);
			for (int i = 0; i < count; i++)
				textureIds[i] += buffer.readUnsignedShort(-403262701) << 16;
		} else if (13 == opcode) {
			int count = buffer.readUnsignedShort(-1109216432);
			modelSets = new int[count][];
			for (int i = 0; i < count; i++) {
				int size = buffer.readUnsignedByte();
				if (size > 0) {
					modelSets[i] = new int[size];
					modelSets[i][0] = buffer.readMedium((byte) 0);
					for (int j = 1; j < size; j++)
						modelSets[i][j] = buffer.readUnsignedShort(-576651878);
				}
			}
		} else if (opcode == 14)
			isShadowed = true;
		else if (15 == opcode)
			opcode15Flag = true;
		else if (16 == opcode) {
			// opcode 16 carries no data
		} else if (opcode == 18)
			isHidden = true;
		else if (19 == opcode) {
			if (colorMap == null) {
				colorMap = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++)
					colorMap[i] = 255;
			}
			colorMap[buffer.readUnsignedByte()] = buffer.readUnsignedByte();
		} else if (20 == opcode) {
			if (hueShift == null || saturationShift == null) {
				hueShift = new int[modelSets.length];
				saturationShift = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++) {
					hueShift[i] = 256;
					saturationShift[i] = 256;
				}
			}
			int index = buffer.readUnsignedByte();
			hueShift[index] = buffer.readUnsignedShort(-2091283985);
			saturationShift[index] = buffer.readUnsignedShort(1866249906);
		} else if (249 == opcode) {
			int count = buffer.readUnsignedByte();
			if (params == null) {
				int capacity = ClientHelpers
						.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(capacity);
			}
			for (int i = 0; i < count; i++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				RSBitsBuffer node;
				if (isString)
					node = new StringParam(
							buffer.readString(2010348583));
				else
					node = new IntNode(
							buffer.readInt((byte) 2));
				params.put(node, key);
			}
		}
	}

	/**
	 * Same high-half lookup over every model id as isModelsLoaded. Null or empty modelIds gives
	 * true.
	 */
	public boolean isModelsLoadedB() {
		if (modelIds == null)
			return true;
		boolean loaded = true;
		int[] ids = modelIds;
		for (int i = 0; i < ids.length; i++) {
			int modelId = ids[i];
			if (definitionLoader.getEntry(modelId >>> 16, 609814227) == null)
				loaded = false;
		}
		return loaded;
	}

	/**
	 * Same lookup as getParamString: defaultValue when the table or the key is missing, and a
	 * ClassCastException if the key holds an int.
	 */
	public String getParamStringOrDefault(int key, String defaultValue) {
		if (params == null)
			return defaultValue;
		StringParam node = ((StringParam) params.findNode(key));
		if (node == null)
			return defaultValue;
		return node.value;
	}

	/**
	 * Same check as isModelsLoaded: false if any id's high 16 bits have no entry.
	 */
	public boolean isModelsLoadedC() {
		if (modelIds == null)
			return true;
		boolean loaded = true;
		int[] ids = modelIds;
		for (int i = 0; i < ids.length; i++) {
			int modelId = ids[i];
			if (definitionLoader.getEntry(modelId >>> 16, -1119958462) == null)
				loaded = false;
		}
		return loaded;
	}

	/**
	 * Same check as isModelsLoaded: false if any id's high 16 bits have no entry.
	 */
	public boolean isModelsLoadedD() {
		if (modelIds == null)
			return true;
		boolean loaded = true;
		int[] ids = modelIds;
		for (int i = 0; i < ids.length; i++) {
			int modelId = ids[i];
			if (definitionLoader.getEntry(modelId >>> 16, 176157473) == null)
				loaded = false;
		}
		return loaded;
	}

	/**
	 * Same check as isModelsLoaded: false if any id's high 16 bits have no entry.
	 */
	public boolean isModelsLoadedE() {
		if (modelIds == null)
			return true;
		boolean loaded = true;
		int[] ids = modelIds;
		for (int i = 0; i < ids.length; i++) {
			int modelId = ids[i];
			if (definitionLoader.getEntry(modelId >>> 16, 2098884759) == null)
				loaded = false;
		}
		return loaded;
	}

	/**
	 * Same lookup as getParamInt, returning the node's timeout multiplied by the same constant.
	 */
	public int getParamIntOrDefault(int key, int defaultValue) {
		if (params == null)
			return defaultValue;
		IntNode node = ((IntNode) params.findNode(key));
		if (node == null)
			return defaultValue;
		return 958253613 * node.timeout;
	}

	/**
	 * Same string lookup as getParamString.
	 */
	public String getParamStringB(int key, String defaultValue) {
		if (params == null)
			return defaultValue;
		StringParam node = ((StringParam) params.findNode(key));
		if (node == null)
			return defaultValue;
		return node.value;
	}

	/**
	 * Same string lookup as getParamString.
	 */
	public String getParamStringC(int key, String defaultValue) {
		if (params == null)
			return defaultValue;
		StringParam node = ((StringParam) params.findNode(key));
		if (node == null)
			return defaultValue;
		return node.value;
	}

	/**
	 * Same string lookup as getParamString.
	 */
	public String getParamStringD(int key, String defaultValue) {
		if (params == null)
			return defaultValue;
		StringParam node = ((StringParam) params.findNode(key));
		if (node == null)
			return defaultValue;
		return node.value;
	}

	/**
	 * Applies the same actionGroup and mapIconType rewrite as fixDefaults, but leaves
	 * moveBehaviour and moveMode as they were.
	 */
	void fixDefaultsB() {
		if (-1 == actionGroup * 722953533) {
			if (colorFilter != null)
				actionGroup = -947047382;
			else
				actionGroup = 0;
		}
		if (-1013872587 * mapIconType == -1) {
			if (colorFilter != null)
				mapIconType = -1288235974;
			else
				mapIconType = 0;
		}
	}

	/**
	 * Decodes the same opcodes as readParam without setting the frame fields.
	 */
	void readParamD(RSByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedShort(401799388);
			modelTypes = new int[count];
			for (int i = 0; i < count; i++)
				modelTypes[i] = buffer.readUnsignedShort(1931324199);
			modelIds = new int[count];
			for (int i = 0; i < count; i++)
				modelIds[i] = buffer.readUnsignedShort(-986735025);
			for (int i = 0; i < count; i++)
				modelIds[i] += buffer.readUnsignedShort(17588333) << 16;
		} else if (2 == opcode)
			scaleX = (buffer.readUnsignedShort(1241774931) * -1344571367);
		else if (opcode == 3) {
			colorFilter = new boolean[256];
			int count = buffer.readUnsignedByte();
			for (int i = 0; i < count; i++)
				colorFilter[buffer.readUnsignedByte()] = true;
		} else if (opcode == 5)
			contourHeight = buffer.readUnsignedByte() * 569081849;
		else if (opcode == 6)
			rotationSpeed = buffer.readUnsignedShort(1389388475) * -1869276051;
		else if (opcode == 7)
			brightness = buffer.readUnsignedShort(247832578) * 113551179;
		else if (opcode == 8)
			translucency = buffer.readUnsignedByte() * -307680775;
		else if (opcode == 9)
			actionGroup = buffer.readUnsignedByte() * -473523691;
		else if (opcode == 10)
			mapIconType = buffer.readUnsignedByte() * -644117987;
		else if (opcode == 11)
			lightMode = buffer.readUnsignedByte() * -584495381;
		else if (opcode == 12) {
			int count = buffer.readUnsignedByte();
			textureIds = new int[count];
			for (int i = 0; i < count; i++)
				textureIds[i] = buffer.readUnsignedShort(-155655937);
			for (int i = 0; i < count; i++)
				textureIds[i] += buffer.readUnsignedShort(-2041964382) << 16;
		} else if (13 == opcode) {
			int count = buffer.readUnsignedShort(751636728);
			modelSets = new int[count][];
			for (int i = 0; i < count; i++) {
				int size = buffer.readUnsignedByte();
				if (size > 0) {
					modelSets[i] = new int[size];
					modelSets[i][0] = buffer.readMedium((byte) 0);
					for (int j = 1; j < size; j++)
						modelSets[i][j] = buffer.readUnsignedShort(-1165629648);
				}
			}
		} else if (opcode == 14)
			isShadowed = true;
		else if (15 == opcode)
			opcode15Flag = true;
		else if (16 == opcode) {
			// opcode 16 carries no data
		} else if (opcode == 18)
			isHidden = true;
		else if (19 == opcode) {
			if (colorMap == null) {
				colorMap = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++)
					colorMap[i] = 255;
			}
			colorMap[buffer.readUnsignedByte()] = buffer.readUnsignedByte();
		} else if (20 == opcode) {
			if (hueShift == null || saturationShift == null) {
				hueShift = new int[modelSets.length];
				saturationShift = new int[modelSets.length];
				for (int i = 0; i < modelSets.length; i++) {
					hueShift[i] = 256;
					saturationShift[i] = 256;
				}
			}
			int index = buffer.readUnsignedByte();
			hueShift[index] = buffer.readUnsignedShort(-1614795961);
			saturationShift[index] = buffer.readUnsignedShort(1987544563);
		} else if (249 == opcode) {
			int count = buffer.readUnsignedByte();
			if (params == null) {
				int capacity = ClientHelpers
						.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(capacity);
			}
			for (int i = 0; i < count; i++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				RSBitsBuffer node;
				if (isString)
					node = new StringParam(
							buffer.readString(2010348583));
				else
					node = new IntNode(
							buffer.readInt((byte) 2));
				params.put(node, key);
			}
		}
	}

	/**
	 * Script op on the int stack. It takes the two top values, looks up an entry in
	 * OverlayObject.overlayLookup by the lower one, and calls checkVarpRange on it with
	 * ShaderDefinition.bitStore and the top value. It stores 1 for true and 0 for false.
	 */
	static void evaluateMatchOp(ScriptStack script, int dummy) {
		// The stack top is 857676603 * intStackPointer. The result overwrites the lower operand's
		// slot at top - 2 before the pointer changes, so both operand reads use the old top.
		script.intStack[857676603 * script.intStackPointer - 2] = (OverlayObject.overlayLookup
				.find(script.intStack[(857676603
						* script.intStackPointer) - 2], 1014483290)
				.checkVarpRange(ShaderDefinition.bitStore,
						(script.intStack[(857676603 * script.intStackPointer)
								- 1]), -1066800268) ? 1 : 0);
		script.intStackPointer -= 1623393779;
	}

	/**
	 * Does nothing when the input is empty, not even the history reset. Otherwise it logs the line
	 * with a "--> " prefix, runs it through ClientDebugConsole.runConsoleCommand with keepText,
	 * and resets the history position.
	 */
	static void sendPendingMessage(boolean keepText, int dummy) {
		if (ConsoleManager.inputText.length() != 0) {
			RequestQueue.appendLog("--> " + ConsoleManager.inputText,
					(byte) 50);
			ClientDebugConsole.runConsoleCommand(
					ConsoleManager.inputText, false, keepText,
					2105753671);
			ConsoleManager.historyIndex = 0;
			// Text and cursor are cleared only when keepText is false. With true, the line stays
			// in place for further editing.
			if (!keepText) {
				ConsoleManager.cursorPos = 0;
				ConsoleManager.inputText = "";
			}
		}
	}

	/**
	 * Fills a disk of the given radius in ViewportClip.rows: an inner disk of radius minus
	 * ringWidth in innerColor and the ring around it in outerColor. One midpoint walk drives both
	 * circles, and each step fills whole horizontal spans on mirrored rows above and below the
	 * centre. Rows are indexed without clipping, so rows centerY - radius through centerY + radius
	 * must exist.
	 */
	static final void drawCircleSpans(int centerX, int centerY, int radius,
									  int innerColor, int outerColor, int ringWidth, int dummy) {
		// spanBuffer is indexed by inner x values up to innerRadius, which is at most radius,
		// hence radius + 1 entries.
		CircleRasterizer.ensureSpanBufferSize(radius + 1);
		int y = 0;
		int x = radius;
		// Example: radius 5 with ringWidth 2 gives innerRadius 3. A ringWidth of 7 gives -2,
		// clamped to 0, so every inner span is empty and the whole disk is outerColor.
		int innerRadius = radius - ringWidth;
		if (innerRadius < 0)
			innerRadius = 0;
		int outerError = -x;
		int innerX = innerRadius;
		int innerError = -innerX;
		int outerStep = -1;
		int innerStep = -1;
		// The centre row is drawn before the walk, with the full radius as half-width: outer span,
		// inner span, outer span.
		int[] row = ViewportClip.rows[centerY];
		IntArrayFill.fillIntRange(row, centerX - radius, centerX - innerRadius, outerColor,
				(byte) 6);
		IntArrayFill.fillIntRange(row, centerX - innerRadius, centerX + innerRadius, innerColor,
				(byte) 6);
		IntArrayFill.fillIntRange(row, centerX + innerRadius, radius + centerX, outerColor,
				(byte) 6);
		// midpoint circle walk over the outer and inner radius at once
		while (x > y) {
			// Each error gains 1, 3, 5 and so on, so after k passes it has gained k squared. Once
			// outerError is no longer negative, x steps in by one and 2x is taken back.
			outerStep += 2;
			innerStep += 2;
			outerError += outerStep;
			innerError += innerStep;
			// The inner circle steps the same way. Before innerX drops, the current y is stored in
			// spanBuffer[innerX], and the innerX >= 1 test stops it at 0. Example with innerRadius
			// 3: on the second pass innerError reaches 1, spanBuffer[3] becomes 1 and innerX
			// becomes 2.
			if (innerError >= 0 && innerX >= 1) {
				CircleRasterizer.spanBuffer[innerX] = y;
				innerX--;
				innerError -= innerX << 1;
			}
			y++;
			if (outerError >= 0) {
				x--;
				outerError -= x << 1;
				// When x drops, rows centerY ± x get half-width y, the mirrored octant. If x is at
				// or beyond innerRadius, the row misses the inner disk and is a single outer span;
				// otherwise the inner half-width comes from spanBuffer[x].
				if (x >= innerRadius) {
					int[] rowBelow = (ViewportClip.rows[x
							+ centerY]);
					int[] rowAbove = (ViewportClip.rows[centerY
							- x]);
					int right = y + centerX;
					int left = centerX - y;
					IntArrayFill.fillIntRange(rowBelow, left, right,
							outerColor, (byte) 6);
					IntArrayFill.fillIntRange(rowAbove, left, right,
							outerColor, (byte) 6);
				} else {
					int[] rowBelow = (ViewportClip.rows[centerY
							+ x]);
					int[] rowAbove = (ViewportClip.rows[centerY
							- x]);
					int innerSpan = CircleRasterizer.spanBuffer[x];
					int right = y + centerX;
					int left = centerX - y;
					int innerRight = innerSpan + centerX;
					int innerLeft = centerX - innerSpan;
					IntArrayFill.fillIntRange(rowBelow, left, innerLeft,
							outerColor, (byte) 6);
					IntArrayFill.fillIntRange(rowBelow, innerLeft, innerRight,
							innerColor, (byte) 6);
					IntArrayFill.fillIntRange(rowBelow, innerRight, right,
							outerColor, (byte) 6);
					IntArrayFill.fillIntRange(rowAbove, left, innerLeft,
							outerColor, (byte) 6);
					IntArrayFill.fillIntRange(rowAbove, innerLeft, innerRight,
							innerColor, (byte) 6);
					IntArrayFill.fillIntRange(rowAbove, innerRight, right,
							outerColor, (byte) 6);
				}
			}
			int[] rowBelow = ViewportClip.rows[centerY
					+ y];
			int[] rowAbove = ViewportClip.rows[centerY
					- y];
			int right = centerX + x;
			int left = centerX - x;
			// Rows centerY ± y use half-width x. Below innerRadius they contain an inner span
			// whose half-width is innerX while innerX is still at least y, and otherwise the value
			// stored in spanBuffer[y].
			if (y < innerRadius) {
				int innerSpan;
				if (innerX < y)
					innerSpan = CircleRasterizer.spanBuffer[y];
				else
					innerSpan = innerX;
				int innerRight = centerX + innerSpan;
				int innerLeft = centerX - innerSpan;
				IntArrayFill.fillIntRange(rowBelow, left, innerLeft,
						outerColor, (byte) 6);
				IntArrayFill.fillIntRange(rowBelow, innerLeft, innerRight,
						innerColor, (byte) 6);
				IntArrayFill.fillIntRange(rowBelow, innerRight, right,
						outerColor, (byte) 6);
				IntArrayFill.fillIntRange(rowAbove, left, innerLeft,
						outerColor, (byte) 6);
				IntArrayFill.fillIntRange(rowAbove, innerLeft, innerRight,
						innerColor, (byte) 6);
				IntArrayFill.fillIntRange(rowAbove, innerRight, right,
						outerColor, (byte) 6);
			} else {
				IntArrayFill.fillIntRange(rowBelow, left, right,
						outerColor, (byte) 6);
				IntArrayFill.fillIntRange(rowAbove, left, right,
						outerColor, (byte) 6);
			}
		}
	}

	/**
	 * Fetches or creates the cache entry of type 16 keyed by interfaceID and resets it. The value,
	 * multiplied by a constant, is written after the reset, so the new value is what stays in the
	 * field.
	 */
	static void sendVarpUpdate(int interfaceID, int value, int dummy) {
		TypedCacheEntry entry = (UrlCodec
				.getOrCreateEntry(16, interfaceID));
		entry.reset((byte) 47);
		entry.value = value * 1991606505;
	}

	/**
	 * Blends two colours packed as hue (0xfc00), saturation (0x380) and lightness (0x7f), each
	 * field separately. alpha is on a 0 to 128 scale: 0 returns the base fields and 128 the target
	 * fields.
	 */
	static final int blendHsl(int baseHsl, int targetHsl, int alpha, int dummy) {
		// Equal inputs return at once, since the weights always sum to 128 and the blend would
		// reproduce the same value.
		if (targetHsl == baseHsl)
			return baseHsl;
		int inverseAlpha = 128 - alpha;
		// Fields are blended in place without shifting them down. The weighted sum over 128 cannot
		// exceed the field's mask, and the final masks drop fraction bits that fall below it.
		// Example: base 0x0040, target 0x007f and alpha 64 give (64*64 + 64*127) >> 7 = 95, so the
		// result is 0x005f.
		int lightness = (inverseAlpha * (baseHsl & 0x7f) + (alpha * (targetHsl & 0x7f))) >> 7;
		int saturation = (inverseAlpha * (baseHsl & 0x380) + (alpha * (targetHsl & 0x380))) >> 7;
		int hue = (((baseHsl & 0xfc00) * inverseAlpha + (alpha * (targetHsl & 0xfc00))) >> 7);
		return saturation & 0x380 | lightness & 0x7f | hue & 0xfc00;
	}

	/**
	 * Any failure to open or read returns the empty ClientSettings made first, never null.
	 */
	static ClientSettings loadArchiveFile(int dummy) {
		FileHandle access_file = null;
		ClientSettings file = (new ClientSettings
				(client.gameInfo, 0));
		try {
			// Opens the preferences entry named by client.gameInfo.name. Any exception from here
			// on jumps to the catch and leaves the default settings in place.
			access_file = (GameShell.openPreferences("",
					client.gameInfo.name, false));
			// The buffer is sized from the file length up front, so the whole file is read before
			// parsing starts.
			byte[] local_buffer = new byte[(int) access_file
					.length(-416660955)];
			int bytesRead;
			// A read may return fewer bytes than asked, so offset advances by bytesRead until the
			// buffer is full. A result of -1 means the file ended early and becomes an
			// IOException.
			for (int offset = 0; offset < local_buffer.length; offset += bytesRead) {
				bytesRead = access_file.read(local_buffer, offset,
						local_buffer.length - offset, -1920240666);
				if (-1 == bytesRead)
					throw new IOException();
			}
			// The default is replaced only after the buffer has been read in full and parsed
			// without throwing.
			file = (new ClientSettings(new RSByteBuffer(local_buffer),
					client.gameInfo, 0));
		} catch (Exception exception) {
			// ignored, the empty file is returned
		}
		// Closing sits outside the first try, so the handle is closed after both success and
		// failure. Errors from close are ignored and do not change the returned settings.
		try {
			if (access_file != null)
				access_file.close(-1776471499);
		} catch (Exception exception) {
			// ignored
		}
		return file;
	}
	public static boolean alwaysAdvance;
	/**
	 * After readOpcode handles opcode 1, this is the same array object as modelTypes.
	 */
	public int[] frameDurations;
	/**
	 * After readOpcode handles opcode 1, this is the same array object as modelIds. The readParam
	 * variants leave it alone.
	 */
	public int[] frames;
	public boolean looping;
	public int[] maxVolumes;
	public int[] minVolumes;
	public int[] priorities;
	/**
	 * After readOpcode handles opcode 12, this is the same array object as textureIds.
	 */
	public int[] secondaryFrames;
	public boolean smooth;
	public int[][] soundTable;
	public boolean spatial;
	public TileGrid[] tileGrids;
	public int[] visibleTiles;
	public Object occluder;
	public boolean sampleFlag;
	public int sizeX;
	public int sizeZ;
	public int shift;
	public CollisionMap collisionMap;
	public int[] walkableGrid;
	public int originX;
	public int[] gridOffset;
	public int originZ;
	public TileGrid[] tileGridsAlt;
	/**
	 * Set together with moveMode from mapIconType at the end of fixDefaults. fixDefaultsB does not
	 * touch either field.
	 */
	public int moveBehaviour;
	public int moveMode;
}
