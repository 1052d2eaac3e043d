/*
 * Decodes definition records from an archive group and builds the models, sprite canvases,
 * row-span tables and material instances they describe, caching each result in one of four shared
 * resource caches. Static loaders fill one WidgetEntries per group, indexed by the high 16 bits of
 * an id, and Language.loaded marks groups that loaded fully; initArchives or resetCaches must size
 * both tables before any lookup. decodeFromBuffer and its variants read one fixed byte layout into
 * the fields, after which the getters read those fields back through their multipliers. The static
 * loadMissing flag is set or cleared by the model and sprite getters, so a caller tells "not
 * loaded yet" from "nothing to show". Param lookups share one lazily created node table, and a few
 * script-stack operations and a login block writer sit alongside.
 */
import java.security.SecureRandom;

public class LocationDefinition {
	public int spareAlpha;
	public static int sharedAlpha;
	public static int sharedBravo;
	public Object[] spareArgsAlpha;
	public String text;
	public static int sharedCharlie;
	public int modelId;
	public int thirdWord;
	public static int sharedDelta;
	public static int sharedEcho;
	public static int sharedFoxtrot;
	public static int sharedGolf;
	public String optionalText;
	public static int sharedHotel;
	public static int sharedIndia;
	/**
	 * The limit of five matches the length of the arrays that setColorReplacement and
	 * setTextureReplacement allocate; those setters ignore any index of five or more.
	 */
	public static final int MAX_COLOR_REPLACEMENTS = 5;
	public static final int MAX_TEXTURE_REPLACEMENTS = 5;
	/**
	 * Starts as ComponentEvents.DEFAULT from the constructor; each decode pass replaces it with
	 * one built from the decoded shape type and shape index.
	 */
	public ComponentEvents shape;
	/**
	 * Holds the row-span tables from getMinimapIcon and its copies, keyed by id in the high 32
	 * bits and hash in the low 32 bits.
	 */
	static ResourceCache rangeCache;
	/**
	 * Holds SpotAnimInstance results from getMaterial, keyed by the four material fields packed as
	 * 16 bits each.
	 */
	static ResourceCache spotCache;
	/**
	 * Holds kind-1 models from getModel, keyed by renderer id, kind, model ident and a checksum of
	 * the replacement arrays; setCacheSize empties it.
	 */
	public static ResourceCache modelCache;
	/**
	 * Shared by every instance: the model, scene and sprite getters clear or set it on each call,
	 * so it describes only the most recent such call and must be read right after it. True means a
	 * null result came from data that was not yet available.
	 */
	public static boolean loadMissing;
	public int[] slotExtras;
	/**
	 * Kept in scaled form; decoding turns a stored 65535 into the stored -1 and combines any other
	 * value with the group bits of id.
	 */
	public int linkedId;
	/**
	 * Loaders overwrite this with the scaled form of (group << 16) + file before decoding; the
	 * getters read it back through 1348581957.
	 */
	public int id = 1883944819;
	/**
	 * Read through 471193083 as the low 32 bits of the rangeCache key and as the value
	 * scriptGetStateId pushes.
	 */
	public int hash = -890760499;
	public int ambient;
	/**
	 * Paired index for index with colorTargets; both stay null until setColorReplacement first
	 * runs and then have length 5, and getModel feeds every pair into its cache key.
	 */
	short[] colorSources;
	public int firstWord = 0;
	public byte fourthMode;
	public int[] intsEcho;
	public byte secondMode;
	public int firstLeWord;
	public int secondLeWord;
	public int spareCharlie;
	public int modelThirdWord;
	public Object[] spareArgsBravo;
	public AnimationState animState;
	public int spareDelta;
	public int spareEcho;
	public boolean modelFourthBit;
	public boolean spareFlagAlpha;
	public Object[] onChange;
	public LocationDefinition parent;
	public int shapeFirstWord;
	public Object[] spareArgsCharlie;
	public int versionedWord;
	public boolean secondaryFlag;
	public int shapeSecondWord;
	public int spareFoxtrot;
	/**
	 * Paired with textureSources in the same way colorTargets is paired with colorSources, and
	 * allocated together with it.
	 */
	short[] textureTargets;
	public int typeZeroSecond;
	public Object[] spareArgsDelta;
	public boolean alphaBlend;
	public int alpha;
	public int fillMode;
	public int spareGolf;
	/**
	 * Scaled sprite index read through -723729367; getMinimapIcon also stores it as the tag of the
	 * table it builds, so a later change of spriteId makes that cached table stale.
	 */
	public int spriteId;
	public int tileSize;
	public boolean useClipRect;
	public int spriteOutline;
	public int spriteColor;
	public boolean spriteCleared;
	public boolean spriteInvalidated;
	public boolean spriteSecondBit;
	public boolean spriteVersionFlag;
	/**
	 * Read through 1461600433 to pick how getModel builds a model: 0 gives none, 1 loads a mesh
	 * from the model archive, and 2, 3, 4, 6 and 7 hand off to other loaders.
	 */
	public int modelKind;
	/**
	 * Read through 475904177; kind 1 uses it as the mesh id with -1 meaning none, and kind 7
	 * splits it into high and low 16-bit halves.
	 */
	public int modelIdent;
	public int modelSubIdent;
	public boolean modelSecondBit;
	public int spareHotel;
	public int spareIndia;
	public int modelFirstWord;
	public int modelSecondWord;
	public Object[] argsSierra;
	public int panX;
	public int panY;
	public static int sharedJuliet;
	public int scale;
	public Object[] mouseLeaveHandler;
	public int firstModeValue;
	public boolean modelThirdBit;
	public boolean mapSceneFlag;
	public int spriteShadow;
	public int[] invTriggers;
	public static int sharedKilo;
	short[] textureSources;
	public static ResourceCache sceneCache;
	public int spareKilo;
	public int spareLima;
	public int spareMike;
	public byte firstMode;
	/**
	 * Read through -316085183 as the id that getModelFromCache and getModelDataFromCache pass to
	 * ObjectCache2.
	 */
	public int mapSceneId;
	public int spareNovember;
	public int materialUpper;
	public int lineGap;
	public int textStyle;
	/**
	 * Copied in scaled form into trailerThirdByte by each constructor call, so changing it affects
	 * only definitions created afterwards.
	 */
	public static int defaultFlags = 0;
	public boolean outlineText;
	public int spareOscar;
	public boolean spareFlagBravo;
	public boolean primaryFlag;
	/**
	 * Set true during decoding when any slot entry has a non-zero first byte; nothing in this
	 * class sets it back to false.
	 */
	public boolean slotsActive;
	public byte[][] slotFirstBytes;
	public byte[][] slotSecondBytes;
	public Object[] targetHandler;
	public int sparePapa;
	public static final int BIT_1 = 1;
	public static final int BIT_2 = 2;
	public static final int BIT_4 = 4;
	public static final int BIT_8 = 8;
	public String label;
	/**
	 * setOptionAt grows this to index + 1 when it is too short; decoding replaces it with exactly
	 * as many strings as the low nibble of the params byte names.
	 */
	public String[] options;
	public int secondModeValue;
	/**
	 * Indexed by slot number; unset entries hold -1 after decoding, and setParamAt keeps that rule
	 * only when it grows an existing array.
	 */
	public int[] paramSlots;
	public int spareQuebec;
	public Object[] argsPapa;
	public int trailerFirstByte;
	/**
	 * Stored scaled and read through -1395336369; decoding keeps only the low 7 bits of the type
	 * byte, so values run from 0 to 127.
	 */
	public int type;
	public int trailerThirdByte;
	public String trailerText;
	/**
	 * Set true when a handler array decodes with at least one entry or by scriptSetModelList;
	 * clearObjectArrays does not reset it.
	 */
	public boolean scriptsDecoded;
	public Object[] loadScriptArgs;
	public Object[] keyHandler;
	public Object[] dragHandler;
	public Object[] dragReleaseHandler;
	public Object[] spareArgsEcho;
	public Object[] mouseOverHandler;
	public int modelThirdLe;
	public int spareRomeo;
	public Object[] eventArgs;
	public Object[] argsRomeo;
	public Object[] selectHandler;
	short[] colorTargets;
	public Object[] varTriggerHandler;
	public int textWrap;
	public Object[] invTriggerHandler;
	public int materialId;
	public Object[] statTriggerHandler;
	public int[] statTriggers;
	public Object[] argsTango;
	public int[] intsDelta;
	public Object[] spareArgsFoxtrot;
	public int spareSierra;
	public int trailerSecondByte;
	public int textAlign;
	public Object[] timerHandler;
	public int spareTango;
	public Object[] argsUniform;
	public int spareUniform;
	public int spareVictor;
	public int[] spareIntsAlpha;
	public Object[] spareArgsGolf;
	public static int sharedLima;
	public static int defaultOffset = 2080901669;
	public static int sharedMike;
	public Object[] spareArgsHotel;
	public Object[] spareArgsIndia;
	public Object[] spareArgsJuliet;
	public Object[] spareArgsKilo;
	public Object[] spareArgsLima;
	/**
	 * Created lazily with 16 buckets and holding both IntNode and StringParam entries keyed by
	 * param id; the typed getters and setters cast whatever node findNode returns.
	 */
	LinkedNodeTable paramTable;
	public byte thirdMode = 0;
	public int[] slotValues;
	public boolean spareFlagCharlie;
	public int typeZeroFirst;
	public int spareWhiskey;
	public int spareXray;
	public int materialTop;
	public boolean flipped;
	public int materialLower;
	public int[] varTriggers;
	public int animationId;
	public Object[] handlerArgs;
	public LocationDefinition[] spareLocationsAlpha;
	public LocationDefinition[] spareLocationsBravo;
	public int secondWord;
	public boolean spareFlagDelta;
	public int spareYankee;
	public String typeTag;
	public int spareZulu;
	public Object[] clickHandler;
	public int overlayId;
	public int spareEpsilon;
	public int spareZeta;
	public int drawSlot;
	public int lastCycle;
	public int[] spareIntsBravo;
	/**
	 * applyModelLighting obtains a fresh group whenever this is null or finished and the model has
	 * entities or nodes, then syncs it.
	 */
	public EffectGroup effectGroup;
	public ModelBuffer modelBuffer;
	public static RequestQueueWorker requestWorker;

	/**
	 * Supplies the four returned keys in buildLoginPacket; the filler ints written after them come
	 * from Math.random instead.
	 */
	private static final SecureRandom secureRandom = new SecureRandom();
	
	static {
		// Runs once when the class loads: the shared ints take fixed values and the four caches
		// are created here, so every instance shares them.
		sharedBravo = 811289618;
		sharedAlpha = -1386151576;
		sharedKilo = 1678663081;
		sharedCharlie = 206405661;
		sharedMike = 534383258;
		sharedJuliet = -2082014695;
		sharedDelta = -260204840;
		sharedEcho = 1462432901;
		sharedFoxtrot = -150828359;
		sharedGolf = -1492334242;
		sharedLima = 1565241747;
		sharedHotel = -856387456;
		sharedIndia = 1140773685;
		// sceneCache is the only cache built with two arguments and the only one filled through
		// putSized, which charges each canvas its width × height × 4.
		sceneCache = new ResourceCache(3000000, 200);
		rangeCache = new ResourceCache(8);
		spotCache = new ResourceCache(4);
		modelCache = new ResourceCache(50);
		// Starts false so a caller that reads it before any getter has run sees no pending load.
		loadMissing = false;
	}
	
	/**
	 * Calls releaseCompletedNodes on each of the four shared caches in turn; the getters rebuild
	 * any released entry the next time it is asked for.
	 */
	public static void clearCaches() {
		sceneCache.releaseCompletedNodes(-150673119);
		modelCache.releaseCompletedNodes(-150673119);
		rangeCache.releaseCompletedNodes(-150673119);
		spotCache.releaseCompletedNodes(-150673119);
	}
	
	/**
	 * Fills this definition from one archive file in a fixed order: header, one type block, shape
	 * type, slot entries, label, options and param slots, trailer, shape words, params, handler
	 * arrays and int lists. Every read must stay at the point where the data was written, or all
	 * later fields shift. Run it once on a fresh instance whose id already holds group and file,
	 * because linkedId borrows the group bits of id.
	 */
	void decodeFromBuffer(RSByteBuffer buffer, int salt) {
		// The version gates optional fields: from 0 secondaryFlag comes from the flags byte and
		// textWrap, versionedWord, the param lists and targetHandler are present; from 2
		// mapSceneFlag; from 3 spriteVersionFlag. A version of -1 skips all of them.
		int version = buffer.readUnsignedByte();
		// 255 marks a definition without a version byte
		if (version == 255)
			version = -1;
		// The high bit of the type byte signals a tag string. Example: a byte of 0x85 gives type 5
		// and reads typeTag, while 0x05 gives type 5 and leaves typeTag unchanged.
		type = buffer.readUnsignedByte() * -525902929;
		if ((-1395336369 * type & 0x80) != 0) {
			type = -525902929 * (type * -1395336369 & 0x7f);
			typeTag = buffer.readString(2010348583);
		}
		// Header: five 16-bit words, the second and third little-endian, then four signed mode
		// bytes. firstMode and secondMode are consulted again in the type-6 block to decide
		// whether two more words follow.
		renderType = buffer.readUnsignedShort(1641519346) * 199143977;
		baseX = buffer.readUShortLe((byte) 5) * 523932445;
		baseY = buffer.readUShortLe((byte) 20) * 323076743;
		xBase = buffer.readUnsignedShort(-1631214053) * -1879238719;
		yBase = buffer.readUnsignedShort(-1958348811) * -330788117;
		firstMode = buffer.readByte(-1470319782);
		secondMode = buffer.readByte(-1051383070);
		xMode = buffer.readByte(-1311772990);
		yMode = buffer.readByte(-183116629);
		// Example: with this id in group 3 and a stored value of 12, linkedId becomes (3 << 16) +
		// 12 = 196620 before scaling. A stored 65535 skips the combining and gives the stored -1
		// default.
		linkedId = buffer.readUnsignedShort(1126481207) * -1455878753;
		if (65535 == linkedId * 1818414687)
			linkedId = 1455878753;
		else
			linkedId = (linkedId * 1818414687 + (1348581957 * id & ~0xffff)) * -1455878753;
		// Bit 0 is primaryFlag; bit 1 becomes secondaryFlag only from version 0, since a type-0
		// definition without a version byte carries secondaryFlag in its own byte instead.
		int flags = buffer.readUnsignedByte();
		primaryFlag = (flags & 1) != 0;
		if (version >= 0)
			secondaryFlag = (flags & 2) != 0;
		// Each type block tests a single value, so at most one runs; a type other than 0, 3, 4, 5,
		// 6 or 9 reads no type block at all.
		if (type * -1395336369 == 0) {
			scrollWidth = buffer.readUnsignedShort(1148190755) * -517398627;
			scrollHeight = buffer.readUnsignedShort(-1131261936) * 1897364273;
			if (version < 0)
				secondaryFlag = buffer.readUnsignedByte() == 1;
		}
		if (type * -1395336369 == 5) {
			// Sprite layout: spriteId, tileSize, a bit byte, alpha, outline, color, two one-byte
			// booleans, ambient and, from version 3, spriteVersionFlag. The getFaceCache key is
			// packed from several of these, so widening one changes the key.
			spriteId = buffer.readUShortSmart((byte) 2) * 491067417;
			tileSize = buffer.readUnsignedShort(1464961679) * -1785093079;
			// Only bits 0 and 1 of this byte are used; the higher bits are ignored.
			int bits = buffer.readUnsignedByte();
			useClipRect = (bits & 1) != 0;
			spriteSecondBit = (bits & 2) != 0;
			alpha = buffer.readUnsignedByte() * -2072710113;
			spriteOutline = buffer.readUnsignedByte() * -510558929;
			spriteColor = buffer.readUShortSmart((byte) 2) * -1557236803;
			spriteCleared = buffer.readUnsignedByte() == 1;
			spriteInvalidated = buffer.readUnsignedByte() == 1;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			if (version >= 3)
				spriteVersionFlag = buffer.readUnsignedByte() == 1;
		}
		if (6 == -1395336369 * type) {
			// Assigns the same stored kind the constructor uses; the ident read next is the value
			// getModel passes to its loaders.
			modelKind = -303560623;
			modelIdent = buffer.readInt(-781326159) * -1559916463;
			// Bits 0 and 1 choose one of two rotation layouts; bits 2 and 3 are only recorded in
			// the two flags below.
			int bits = buffer.readUnsignedByte();
			boolean has_range_return = 1 == (bits & 1);
			modelSecondBit = (bits & 2) == 2;
			modelThirdBit = 4 == (bits & 4);
			modelFourthBit = 8 == (bits & 8);
			// Bit 1 takes precedence: with bits 1 and 2 both set, only the six-word layout is
			// read. The bit-2 layout adds modelThirdLe and reads scale little-endian.
			// The two layouts differ in length, so the bits must match what was written.
			if (has_range_return) {
				panX = buffer.readUShortLe((byte) 55) * -1605476971;
				panY = buffer.readUShortLe((byte) -8) * -2042746625;
				yaw = buffer.readUnsignedShort(1796933340) * -1075096631;
				pitch = buffer.readUnsignedShort(425965367) * 689778557;
				rollAngle = buffer.readUnsignedShort(-665645908) * 1187562925;
				scale = buffer.readUnsignedShort(-651113698) * 2106428983;
			}
			else if (modelSecondBit) {
				panX = buffer.readUShortLe((byte) 2) * -1605476971;
				panY = buffer.readUShortLe((byte) 27) * -2042746625;
				depth = buffer.readUShortLe((byte) 65) * -1909403943;
				yaw = buffer.readUnsignedShort(-173489160) * -1075096631;
				pitch = buffer.readUnsignedShort(-1622286505) * 689778557;
				rollAngle = buffer.readUnsignedShort(-375114704) * 1187562925;
				scale = buffer.readUShortLe((byte) -116) * 2106428983;
			}
			// animationId and the two optional words are read whichever layout ran, so they always
			// follow it; the header bytes firstMode and secondMode decide if sourceW and sourceH
			// are present.
			animationId = buffer.readInt(457603635) * 1782893045;
			if (firstMode != 0)
				sourceW = buffer.readUnsignedShort(765882647) * 1419343185;
			if (secondMode != 0)
				sourceH = buffer.readUnsignedShort(-8011696) * -1507455815;
		}
		if (-1395336369 * type == 4) {
			// Text layout: a 32-bit scene id, mapSceneFlag from version 2, the text, four one-byte
			// style fields, ambient, alpha and, from version 0, textWrap. Below version 2
			// mapSceneFlag keeps the constructor's true.
			mapSceneId = buffer.readInt(-394957574) * 697902017;
			if (version >= 2)
				mapSceneFlag = buffer.readUnsignedByte() == 1;
			text = buffer.readString(2010348583);
			lineGap = buffer.readUnsignedByte() * 626243519;
			textStyle = buffer.readUnsignedByte() * -589572759;
			textAlign = buffer.readUnsignedByte() * -243929109;
			outlineText = buffer.readUnsignedByte() == 1;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			alpha = buffer.readUnsignedByte() * -2072710113;
			if (version >= 0)
				textWrap = buffer.readUnsignedByte() * 860665913;
		}
		if (type * -1395336369 == 3) {
			// Type 3 reads ambient, an alpha-blend switch and alpha; ambient and alpha share their
			// fields with the sprite and text blocks.
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			alphaBlend = buffer.readUnsignedByte() == 1;
			alpha = buffer.readUnsignedByte() * -2072710113;
		}
		if (9 == -1395336369 * type) {
			// Type 9 reads a fill mode byte, ambient and a flip switch, in that order.
			fillMode = buffer.readUnsignedByte() * -1605413931;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			flipped = buffer.readUnsignedByte() == 1;
		}
		// Read here but used only after the trailer, where its level bits decide whether the shape
		// index and two words follow.
		int shapeType = buffer.readSmart((byte) 0);
		int extraIndex = buffer.readUnsignedByte();
		// A zero first byte means no slot entries and leaves the slot arrays null; otherwise all
		// four arrays are sized 11 and entries repeat until a zero byte ends the list.
		if (extraIndex != 0) {
			slotFirstBytes = new byte[11][];
			slotSecondBytes = new byte[11][];
			slotValues = new int[11];
			slotExtras = new int[11];
			for (; extraIndex != 0; extraIndex = buffer.readUnsignedByte()) {
				// high nibble selects the slot, the low 12 bits carry the value
				int slot = (extraIndex >> 4) - 1;
				// Example: bytes 0x23 0x45 give slot (2 - 1) = 1 and value 0x345 = 837. The high
				// nibble must lie between 1 and 11 to index the arrays, and a repeated slot
				// overwrites its earlier entry.
				extraIndex = extraIndex << 8 | buffer.readUnsignedByte();
				extraIndex &= 0xfff;
				if (extraIndex == 4095)
					extraIndex = -1;
				// Each slot keeps its two signed bytes as separate one-element arrays; the first
				// of them also drives slotsActive.
				byte sourceA = buffer.readByte(-153690861);
				if (sourceA != 0)
					slotsActive = true;
				byte sourceB = buffer.readByte(173226974);
				slotValues[slot] = extraIndex;
				slotFirstBytes[slot] = new byte[] { sourceA };
				slotSecondBytes[slot] = new byte[] { sourceB };
			}
		}
		label = buffer.readString(2010348583);
		// The low nibble counts option strings and the high nibble int entries. Example: 0x21
		// reads one option string and two int entries; only two int entries are ever read,
		// whatever the high nibble says.
		int paramsInfo = buffer.readUnsignedByte();
		int stringCount = paramsInfo & 0xf;
		int intCount = paramsInfo >> 4;
		if (stringCount > 0) {
			options = new String[stringCount];
			for (int k = 0; k < stringCount; k++)
				options[k] = buffer.readString(2010348583);
		}
		// The first int entry's index sizes the array, which starts filled with -1. Example:
		// indexes 4 then 2 give [-1, -1, v2, -1, v1]. The second index must therefore not exceed
		// the first.
		if (intCount > 0) {
			int lastIdx = buffer.readUnsignedByte();
			paramSlots = new int[1 + lastIdx];
			for (int fillIdx = 0; fillIdx < paramSlots.length; fillIdx++)
				paramSlots[fillIdx] = -1;
			paramSlots[lastIdx] = buffer.readUnsignedShort(817291970);
		}
		if (intCount > 1) {
			int idx2 = buffer.readUnsignedByte();
			paramSlots[idx2] = buffer.readUnsignedShort(-951077268);
		}
		// An empty string is stored as null, so callers test optionalText for null and never for
		// emptiness.
		optionalText = buffer.readString(2010348583);
		if (optionalText.equals(""))
			optionalText = null;
		// Three bytes and a string read unconditionally for every type; each byte is stored scaled
		// by its own multiplier.
		trailerFirstByte = buffer.readUnsignedByte() * -1540933111;
		trailerSecondByte = buffer.readUnsignedByte() * -928645439;
		trailerThirdByte = buffer.readUnsignedByte() * 1878101229;
		trailerText = buffer.readString(2010348583);
		int shapeIndex = -1;
		// Bits 11 to 17 of the shape type decide whether an index and two words follow; the
		// three reads belong together. 65535 in any of them means none: the index becomes -1, and
		// each word gets its stored form of -1.
		if (QueueHolder.unpackLevel(shapeType, 1140135943) != 0) {
			shapeIndex = buffer.readUnsignedShort(-653001217);
			if (65535 == shapeIndex)
				shapeIndex = -1;
			shapeFirstWord = buffer.readUnsignedShort(1601128511) * 676512389;
			if (65535 == shapeFirstWord * -562502067)
				shapeFirstWord = -676512389;
			shapeSecondWord = buffer.readUnsignedShort(560891588) * -205312765;
			if (shapeSecondWord * 1602921899 == 65535)
				shapeSecondWord = 205312765;
		}
		// From version 0 a word follows; 65535 gives the stored -1 default the constructor also
		// sets, so an older definition keeps that default.
		if (version >= 0) {
			versionedWord = buffer.readUnsignedShort(-1242399552) * 438364613;
			if (65535 == 1821551885 * versionedWord)
				versionedWord = -438364613;
		}
		// This is built after the shape reads because shapeIndex is known only then. It replaces
		// the ComponentEvents.DEFAULT set by the constructor.
		shape = new ComponentEvents(shapeType, shapeIndex);
		// Int params come first, then string params, each keyed by a smart-encoded id. The table
		// is created only when the first entry arrives, so a definition without params keeps
		// paramTable null and the getters return their fallback.
		if (version >= 0) {
			int countA = buffer.readUnsignedByte();
			for (int indexA = 0; indexA < countA; indexA++) {
				int keyA = buffer.readSmart((byte) 0);
				int valueA = buffer.readUShortSmart((byte) 2);
				if (paramTable == null)
					paramTable = new LinkedNodeTable(16);
				paramTable.put(new IntNode(valueA), keyA);
			}
			int countB = buffer.readUnsignedByte();
			for (int indexB = 0; indexB < countB; indexB++) {
				int keyB = buffer.readSmart((byte) 0);
				String str = buffer.readString(1078876112);
				if (paramTable == null)
					paramTable = new LinkedNodeTable(16);
				paramTable.put(new StringParam(str), keyB);
			}
		}
		// The event handlers (a script id and its arguments) and three trigger lists (var,
		// inventory, stat) follow in this order; targetHandler only from version 0. A zero count
		// gives null, not an empty array.
		loadScriptArgs = decodeObjectArrayAlt2(buffer, (byte) -128);
		mouseOverHandler = decodeObjectArrayAlt2(buffer, (byte) -128);
		mouseLeaveHandler = decodeObjectArrayAlt2(buffer, (byte) -121);
		handlerArgs = decodeObjectArrayAlt2(buffer, (byte) -35);
		selectHandler = decodeObjectArrayAlt2(buffer, (byte) -94);
		varTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -17);
		invTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -16);
		statTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -15);
		timerHandler = decodeObjectArrayAlt2(buffer, (byte) -74);
		clickHandler = decodeObjectArrayAlt2(buffer, (byte) -4);
		if (version >= 0)
			targetHandler = decodeObjectArrayAlt2(buffer, (byte) -79);
		onChange = decodeObjectArrayAlt2(buffer, (byte) -1);
		keyHandler = decodeObjectArrayAlt2(buffer, (byte) -91);
		dragHandler = decodeObjectArrayAlt2(buffer, (byte) -100);
		dragReleaseHandler = decodeObjectArrayAlt2(buffer, (byte) -127);
		argsPapa = decodeObjectArrayAlt2(buffer, (byte) -121);
		eventArgs = decodeObjectArrayAlt2(buffer, (byte) -41);
		argsRomeo = decodeObjectArrayAlt2(buffer, (byte) -28);
		argsSierra = decodeObjectArrayAlt2(buffer, (byte) -81);
		argsTango = decodeObjectArrayAlt2(buffer, (byte) -32);
		argsUniform = decodeObjectArrayAlt2(buffer, (byte) -127);
		// Five int lists close the record, each a count byte followed by that many smart values; a
		// zero count gives null, just as the handler arrays do.
		varTriggers = decodeIntArrayAlt(buffer, 993988736);
		invTriggers = decodeIntArrayAlt(buffer, 17795615);
		statTriggers = decodeIntArrayAlt(buffer, -1665827797);
		intsDelta = decodeIntArrayAlt(buffer, -1833103760);
		intsEcho = decodeIntArrayAlt(buffer, 343230407);
	}
	
	/**
	 * Decodes every file of one archive group into a location array. Returns null while the group
	 * is not ready, so the caller retries later. A passed entries object is reused in place and
	 * only its null slots are read, so repeated calls complete a partly loaded group; files whose
	 * data is still null stay null. Its existing array must hold at least count slots.
	 */
	public static WidgetEntries
	loadLocations(int archiveId, int[] keys, WidgetEntries entries, boolean sealed) {
		if (!ArchiveStore.archives.isGroupReady(archiveId, -1533163662))
			return null;
		int count = ArchiveStore.archives.getFileCountAt(archiveId, (byte) 53);
		LocationDefinition[] locations;
		// A group with no files replaces any previous array with an empty one, even when entries
		// was passed in.
		if (count == 0)
			locations = new LocationDefinition[0];
		else if (entries == null)
			locations = new LocationDefinition[count];
		else
			locations = entries.locations;
		if (entries == null)
			entries = new WidgetEntries(sealed, locations);
		else {
			entries.locations = locations;
			entries.sealed = sealed;
		}
		for (int f = 0; f < count; f++) {
			if (entries.locations[f] == null) {
				byte[] data = (ArchiveStore.archives.readFileWithKeys
						(archiveId, f, keys, (byte) -76));
				if (data != null) {
					LocationDefinition location = (entries.locations[f] = new LocationDefinition());
					// id must be set before decoding because decodeFromBuffer takes the group bits
					// of linkedId from it. Example: group 3, file 7 gives (3 << 16) + 7 = 196615
					// before scaling.
					location.id = -1883944819 * ((archiveId << 16) + f);
					location.decodeFromBuffer(new RSByteBuffer(data), -2042781095);
				}
			}
		}
		return entries;
	}
	
	public int getIntParam(int index, int fallback) {
		if (paramTable == null)
			return fallback;
		// The node found is cast to IntNode, so a key holding a string param throws
		// ClassCastException. Each key must keep one kind of param.
		IntNode param = (IntNode) paramTable.findNode(index);
		if (param == null)
			return fallback;
		// Returns timeout read through 958253613, the same field that setIntParamWithType assigns
		// through 477304229.
		return 958253613 * param.timeout;
	}
	
	/**
	 * Replaces rather than updates: an existing node under the key is unlinked before a new
	 * StringParam goes in, so one string node remains per key. The cast throws ClassCastException
	 * when the key holds an int param.
	 */
	public void putStringParam(int index, String value) {
		if (paramTable == null) {
			paramTable = new LinkedNodeTable(16);
			paramTable.put(new StringParam(value), index);
		} else {
			StringParam param = (StringParam) paramTable.findNode(index);
			if (param != null)
				param.unlink(1281057151);
			paramTable.put(new StringParam(value), index);
		}
	}
	
	/**
	 * Asks ObjectCache2 for the object named by mapSceneId, passing mapSceneFlag; a null answer
	 * sets loadMissing so the caller can try again once the data arrives.
	 */
	public TextRenderer getModelFromCache
			(ObjectCache2 objectcache2, ObjectDecoder provider, int i) {
		TextRenderer text = ((TextRenderer)
				objectcache2.getObject(provider, -316085183 * mapSceneId,
						false, mapSceneFlag, 1301126589));
		loadMissing = text == null;
		return text;
	}
	
	/**
	 * Same pattern as getModelFromCache but fetches a RenderContext for mapSceneId through
	 * getInfoWithSlot; a null answer sets loadMissing.
	 */
	public RenderContext getModelDataFromCache
			(ObjectCache2 objectcache2, ObjectDecoder provider, int i) {
		RenderContext context = (objectcache2.getInfoWithSlot
				(provider, mapSceneId * -316085183, 114081580));
		loadMissing = context == null;
		return context;
	}
	
	/**
	 * Builds or fetches the model this definition describes, chosen by modelKind. Kind 1 loads a
	 * mesh and caches it with its colour and texture replacements; other kinds hand off to the
	 * passed loaders and are not cached here. A null result with loadMissing true means the data
	 * is not loaded yet, while null with loadMissing false means no model is defined or a required
	 * builder is missing.
	 */
	public Model getModel(Renderer renderer, int flags,
			DefinitionLoader defLoader, EntryCache cache, ObjectDefinitionLoader objectLoader, ModelStore modelStore, DefinitionLoader7 defLoader7, RenderOptions options, AnimationState animState, ModelBuilder modelBuilder, int salt) {
		// Cleared first so that the early returns for kind 0, an ident of -1 or a missing
		// modelBuilder read as "no model" rather than "still loading".
		loadMissing = false;
		if (modelKind * 1461600433 == 0)
			return null;
		if (1 == modelKind * 1461600433 && modelIdent * 475904177 == -1)
			return null;
		if (1461600433 * modelKind == 1) {
			// Kept so the model can record the flags as requested, before animation and
			// replacement bits were added.
			int originalFlags = flags;
			if (animState != null)
				flags |= animState.getFlagsAlt(1578086599);
			// The checksum starts at -1, so a definition without replacements still gets a fixed
			// key. Each short goes through the CRC-64 table high byte first; all five pairs are
			// fed even when only some were set, the unset ones as zero.
			long key = -1L;
			long[] crcTable = RSByteBuffer.crc64Table;
			// the replacement colors and textures are checksummed into the cache key
			if (colorSources != null) {
				for (int index = 0; index < colorSources.length; index++) {
					key = key >>> 8 ^ crcTable[(int) ((key ^ colorSources[index] >> 8) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ colorSources[index]) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ colorTargets[index] >> 8) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ colorTargets[index]) & 0xffL)];
				}
				// These bits join the requested flags, so they take part in the maskFlags test, in
				// mergeFlags and in createModel alike.
				flags |= 0x4000;
			}
			if (textureSources != null) {
				for (int index = 0; index < textureSources.length; index++) {
					key = key >>> 8 ^ crcTable[(int) ((key ^ textureSources[index] >> 8) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ textureSources[index]) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ textureTargets[index] >> 8) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ textureTargets[index]) & 0xffL)];
				}
				flags |= 0x8000;
			}
			// Key layout: renderer id from bit 59, kind from bit 54, ident from bit 38, checksum
			// in the low 38 bits. Example: renderer 1, kind 1, ident 500 give (1 << 59) | (1 <<
			// 54) | (500 << 38) | checksum bits. The fields stay apart only while ident fits 16
			// bits and kind 5 bits.
			long cacheKey = (long) (329507413 * renderer.rendererId) << 59
					| (long) (modelKind * 1461600433) << 54
					| (long) (modelIdent * 475904177) << 38
					| key & 0x3fffffffffL;
			Model model = (Model) modelCache.getCached(cacheKey);
			// A cached model is reused only when maskFlags returns 0 for the requested flags;
			// otherwise the mesh is rebuilt with its old flags merged in, and the new model
			// replaces the cache entry.
			if (model == null || renderer.maskFlags(model.getKey(), flags) != 0) {
				if (model != null)
					flags = renderer.mergeFlags(flags, model.getKey());
				// A null mesh means the model archive has not delivered it yet, which is reported
				// through loadMissing instead of being cached.
				MeshData builder = MeshData.load
						(LocDefinition.modelArchive, modelIdent * 475904177, 0);
				if (builder == null) {
					loadMissing = true;
					return null;
				}
				// Meshes below version 13 are upgraded before the renderer sees them.
				if (builder.version < 13)
					builder.upgrade(2);
				// LoginManager.lastLoginTick feeds the build; setCacheSize changes it and empties
				// modelCache, so no model built with the old value is reused.
				model = renderer.createModel(builder, flags,
						LoginManager.lastLoginTick * 569537007, 64, 768);
				// Replacements are applied before caching, so the cache holds the recoloured and
				// retextured model and the key checksum distinguishes different replacement sets.
				if (colorSources != null) {
					for (int i = 0; i < colorSources.length; i++)
						model.setColor(colorSources[i], colorTargets[i]);
				}
				if (textureSources != null) {
					for (int i = 0; i < textureSources.length; i++)
						model.setTexture(textureSources[i], textureTargets[i]);
				}
				modelCache.put(model, cacheKey);
			}
			// The cached model is shared, so an animated request works on a copy made with the
			// current flags and leaves the cache entry untouched.
			if (animState != null) {
				model = model.copyWithFlags((byte) 1, flags, true);
				animState.renderScaled(model, 0, (byte) 3);
			}
			model.setSourceId(originalFlags);
			return model;
		}
		// Kind 2 asks objectLoader for the definition named by modelIdent and builds through it
		// with this definition's modelBuffer; a null model sets loadMissing.
		if (2 == 1461600433 * modelKind) {
			Model model = objectLoader.loadDefinition
					(475904177 * modelIdent, (byte) -126).buildModel
					(renderer, flags, options, animState, modelBuffer,
							910750758);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		// Kind 3 needs a modelBuilder; without one it returns null and leaves loadMissing false,
		// while a null built model sets it.
		if (3 == modelKind * 1461600433) {
			if (modelBuilder == null)
				return null;
			Model model = modelBuilder.buildModelFlagged
					(renderer, flags, cache, objectLoader, modelStore,
							defLoader7, options, animState, (byte) 0);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		// Kind 4 builds from the animation named by modelIdent; a null model sets loadMissing.
		if (4 == 1461600433 * modelKind) {
			AnimationDefinition animation = (modelStore.getAnimation
					(modelIdent * 475904177, 841641476));
			Model model = animation.buildAnimated(renderer, flags, 10,
					modelBuilder, animState, 0, 0, 0,
					0, (byte) -5);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		// Kind 6 goes through buildModelAlt on the object definition with defLoader and
		// modelBuffer; a null model sets loadMissing.
		if (6 == 1461600433 * modelKind) {
			Model model = objectLoader.loadDefinition
					(475904177 * modelIdent, (byte) 17).buildModelAlt
					(renderer, flags, defLoader, options, animState, null,
							null, null, 0, modelBuffer,
							(byte) 0);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		// Kind 7 also needs a modelBuilder. The ident splits into halves: 0x00050012 gives high 5
		// and low 18, passed along with modelSubIdent.
		if (7 == 1461600433 * modelKind) {
			if (modelBuilder == null)
				return null;
			int high = modelIdent * 475904177 >>> 16;
			int low = modelIdent * 475904177 & 0xffff;
			int subIdent = modelSubIdent * -1209829001;
			Model model = modelBuilder.buildModelFromGroups
					(renderer, flags, cache, defLoader7, animState, high,
							low, subIdent, -2013690056);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		// Kind 5 and kinds above 7 define no model, and loadMissing stays false.
		return null;
	}
	
	/**
	 * Applies the transform to the model, then keeps effectGroup in step with the model's entities
	 * and nodes. A new group is obtained only when the old one is absent or finished and the model
	 * has something to show; a live group is synced even when both arrays are null.
	 */
	public void applyModelLighting
			(Renderer renderer, Model model, Transform2 transform2, int i,
					int salt) {
		model.applyTransform(transform2);
		WorldEntity[] buffers = model.getWorldEntities();
		Node[] primitives = model.getNodes();
		if ((effectGroup == null || effectGroup.finished)
				&& (buffers != null || primitives != null))
			effectGroup = EffectGroup.obtain(i, false);
		if (effectGroup != null)
			effectGroup.sync(renderer, i, buffers, primitives, false);
	}
	
	/**
	 * Returns null when materialId is -1; otherwise looks up spotCache and builds through
	 * defLoader3 on a miss. Key example: top 1, upper 2, lower 3, id 4 give 0x0001000200030004,
	 * each field masked to 16 bits.
	 */
	public SpotAnimInstance getMaterial
			(DefinitionLoader3 defLoader3, AppearanceApplier
					infoAppearanceApplier,
					int salter) {
		if (858464157 * materialId == -1)
			return null;
		long key = (materialTop * 1369933205 & 0xffffL) << 48
				| (-1375416115 * materialUpper & 0xffffL) << 32
				| (1391902183 * materialLower & 0xffffL) << 16
				| 858464157 * materialId & 0xffffL;
		SpotAnimInstance info = (SpotAnimInstance) spotCache.getCached(key);
		if (info == null) {
			info = defLoader3.buildModelWithTextures
					(materialId * 858464157, materialTop * 1369933205,
							materialUpper * -1375416115, 1391902183 * materialLower,
							infoAppearanceApplier, (byte) 8);
			spotCache.put(info, key);
		}
		return info;
	}
	
	/**
	 * Returns the sprite canvas for this definition, building it from the sprite archive on a
	 * cache miss. Key bits: spriteId from bit 0, spriteSecondBit at 35, outline from 36, cleared
	 * at 38, invalidated at 39, colour from 40. The fields are added, so they stay apart only
	 * while the outline is below 4 and spriteId below 2^35.
	 */
	public AbstractCanvas getFaceCache(Renderer renderer) {
		loadMissing = false;
		long key = ((spriteInvalidated ? 1L : 0L) << 39)
				+ (((long) (1934944719 * spriteOutline) << 36)
						+ (((spriteSecondBit ? 1L : 0L) << 35) + -723729367 * spriteId)
						+ ((spriteCleared ? 1L : 0L) << 38))
				+ ((long) (-1953898603 * spriteColor) << 40);
		AbstractCanvas canvas = (AbstractCanvas) sceneCache.getCached(key);
		if (canvas != null)
			return canvas;
		ImageData buffer = (ModelLoader.loadBuffer(ConfigStore.spriteArchive,
				-723729367 * spriteId, 0));
		if (buffer == null) {
			loadMissing = true;
			return null;
		}
		// The sprite data is edited before the canvas is made, so the cached canvas already
		// carries these changes and the key bits tell the variants apart.
		if (spriteCleared)
			buffer.clearBuffer();
		if (spriteInvalidated)
			buffer.invalidateCache();
		// Example: outline 2 calls setWidth(2), then setHeight(1), then setHeight(16777215), the
		// last call winning. With outline 0 and a colour, setWidth(1) runs and height is
		// untouched.
		if (spriteOutline * 1934944719 > 0)
			buffer.setWidth(1934944719 * spriteOutline);
		else if (spriteColor * -1953898603 != 0)
			buffer.setWidth(1);
		if (spriteOutline * 1934944719 >= 1)
			buffer.setHeight(1);
		if (spriteOutline * 1934944719 >= 2)
			buffer.setHeight(16777215);
		// The colour gets a full alpha byte: colour 0x00FF00 becomes 0xFF00FF00.
		if (-1953898603 * spriteColor != 0)
			buffer.setDepth(0xff000000 | -1953898603 * spriteColor);
		canvas = renderer.createCanvas(buffer, true);
		// The cache is charged four units per pixel; a 32 × 32 canvas costs 4096.
		sceneCache.putSized(canvas, key,
				canvas.getHeight() * canvas.getWidth() * 4, (byte) -40);
		return canvas;
	}
	
	/**
	 * Grows options to index + 1 when it is null or too short, copying old entries; slots in
	 * between stay null. A negative index throws.
	 */
	public void setOptionAt(int index, String str, int salt) {
		if (options == null || options.length <= index) {
			String[] strings = new String[1 + index];
			if (options != null) {
				for (int k = 0; k < options.length; k++)
					strings[k] = options[k];
			}
			options = strings;
		}
		options[index] = str;
	}
	
	/**
	 * Grows paramSlots to index + 1 when needed. Example: length 2 and index 5 give length 6 with
	 * slots 2 to 4 set to -1. If paramSlots was null, the slots below index stay 0, not -1.
	 */
	public void setParamAt(int index, int value, int salt) {
		if (paramSlots == null || paramSlots.length <= index) {
			int[] ints = new int[1 + index];
			if (paramSlots != null) {
				for (int i = 0; i < paramSlots.length; i++)
					ints[i] = paramSlots[i];
				for (int i = paramSlots.length; i < index; i++)
					ints[i] = -1;
			}
			paramSlots = ints;
		}
		paramSlots[index] = value;
	}
	
	/**
	 * Builds a table of per-row pixel spans for this definition's sprite and caches it under id
	 * and hash. A cached table whose tag no longer equals spriteId is evicted and rebuilt, so a
	 * sprite change takes effect without clearing the cache. A missing sprite or a null helper
	 * returns null without touching loadMissing or the cache.
	 */
	public IntRangeTable getMinimapIcon(Renderer renderer, int salt) {
		long key = (long) (1348581957 * id) << 32 | hash * 471193083 & 0xffffffffL;
		IntRangeTable range = (IntRangeTable) rangeCache.getCached(key);
		if (range != null) {
			if (range.tag * -2083359113 != -723729367 * spriteId) {
				rangeCache.removeNodeByKey(key);
				range = null;
			}
			if (range != null)
				return range;
		}
		ImageData buffer = (ModelLoader.loadBuffer(ConfigStore.spriteArchive,
				spriteId * -723729367, 0));
		if (buffer == null)
			return null;
		int len = buffer.getLength();
		int xVal = buffer.getX();
		int[] offsets = new int[xVal];
		int[] spans = new int[xVal];
		// Each row records its first non-zero column and one past its last. An all-zero row keeps
		// first 0 and end = width, so it reports the full width. Example: width 10 with pixels at
		// columns 3 to 6 gives offset 3 + getOffsetX() and span 4. The arrays are getX() long and
		// indexed by row + getY(), so getY() + getCount() must not exceed getX().
		for (int row = 0; row < buffer.getCount(); row++) {
			int first = 0;
			int end = buffer.getWidth();
			for (int col = 0; col < buffer.getWidth(); col++) {
				if (buffer.readPixel(col, row) != 0) {
					first = col;
					break;
				}
			}
			for (int col = buffer.getWidth() - 1; col >= first;
					col--) {
				if (buffer.readPixel(col, row) != 0) {
					end = 1 + col;
					break;
				}
			}
			offsets[row + buffer.getY()] = first + buffer.getOffsetX();
			spans[row + buffer.getY()] = end - first;
		}
		// A null helper from the renderer is not cached, so the next call tries again.
		ScriptOpHelper helper
				= renderer.createOpHelper(len, xVal, offsets, spans);
		if (helper == null)
			return null;
		range = new IntRangeTable(len, xVal, spans, offsets, helper,
				-723729367 * spriteId);
		rangeCache.put(range, key);
		return range;
	}
	
	/**
	 * Returns true at once for a group already marked loaded. Otherwise it loads through
	 * HashType.loadModels into the group table and sets the mark only when that returns non-null,
	 * so a group still downloading returns false and is retried on the next call.
	 */
	public static boolean ensureLoaded(int i, int[] is) {
		if (Language.loaded[i])
			return true;
		ScriptTable.widgetEntries[i] = HashType.loadModels
				(i, is, ScriptTable.widgetEntries[i], false, (byte) -71);
		if (ScriptTable.widgetEntries[i] == null)
			return false;
		Language.loaded[i] = true;
		// Once marked, the group is never reloaded here until clearLoadedFlag resets the mark.
		return true;
	}
	
	/**
	 * Returns fallback when there is no table or no node under the key; the cast throws
	 * ClassCastException when the key holds an int param.
	 */
	public String getStringParam(int index, String fallback, byte salt) {
		if (paramTable == null)
			return fallback;
		StringParam param = (StringParam) paramTable.findNode(index);
		if (param == null)
			return fallback;
		return param.value;
	}
	
	/**
	 * Updates an existing int node in place but adds a new one when the key is absent, unlike the
	 * string setters, which always replace the node. The cast throws when the key holds a string
	 * param.
	 */
	public void setIntParamWithType(int index, int value, int salt) {
		if (paramTable == null) {
			paramTable = new LinkedNodeTable(16);
			paramTable.put(new IntNode(value), index);
		} else {
			IntNode param = (IntNode) paramTable.findNode(index);
			if (param == null)
				paramTable.put(new IntNode(value), index);
			else
				param.timeout = value * 477304229;
		}
	}
	
	/**
	 * Same steps as putStringParam: unlink any node under the key, then put a new StringParam.
	 */
	public void setStringParam(int index, String value, int salt) {
		if (paramTable == null) {
			paramTable = new LinkedNodeTable(16);
			paramTable.put(new StringParam(value), index);
		} else {
			StringParam param = (StringParam) paramTable.findNode(index);
			if (param != null)
				param.unlink(300440282);
			paramTable.put(new StringParam(value), index);
		}
	}
	
	/**
	 * Unlinks whatever node is under the key, int or string, with no cast; a missing table or key
	 * does nothing.
	 */
	public void removeParam(int index, byte salt) {
		if (paramTable != null) {
			RSBitsBuffer node = paramTable.findNode(index);
			if (node != null)
				node.unlink(2105218723);
		}
	}
	
	/**
	 * Stores one colour pair at an index below 5 and silently ignores higher ones; a negative
	 * index throws. Both arrays are allocated together, so each source always has a target slot.
	 */
	public void setColorReplacement
			(int index, short fromColor, short toColor, byte salt) {
		if (index < 5) {
			if (colorSources == null) {
				colorSources = new short[5];
				colorTargets = new short[5];
			}
			colorSources[index] = fromColor;
			colorTargets[index] = toColor;
		}
	}
	
	/**
	 * Same rules as setColorReplacement, for the texture arrays.
	 */
	public void setTextureReplacement
			(int index, short fromTexture, short toTexture, int salt) {
		if (index < 5) {
			if (textureSources == null) {
				textureSources = new short[5];
				textureTargets = new short[5];
			}
			textureSources[index] = fromTexture;
			textureTargets[index] = toTexture;
		}
	}
	
	/**
	 * Same steps as getIntParam.
	 */
	public int getIntParamAlt(int index, int fallback) {
		if (paramTable == null)
			return fallback;
		IntNode param = (IntNode) paramTable.findNode(index);
		if (param == null)
			return fallback;
		return 958253613 * param.timeout;
	}
	
	/**
	 * Drops a group's decoded entries and clears its file cache, but only when the group is not
	 * marked loaded; -1 is accepted and means no group.
	 */
	public static void unloadLocation(int i) {
		if (i != -1 && !Language.loaded[i]) {
			ArchiveStore.archives.clearFileCache(i, 362347757);
			ScriptTable.widgetEntries[i] = null;
		}
	}
	
	/**
	 * Stores the three archives in their static homes and sizes both per-group tables from the
	 * location archive's file count. It must run before any loader or getLocation call;
	 * extraArchive is not stored.
	 */
	public static void initArchives
			(ArchiveCache locationArchive, ArchiveCache modelArchive,
					ArchiveCache spriteArchive, ArchiveCache extraArchive) {
		ArchiveStore.archives = locationArchive;
		LocDefinition.modelArchive = modelArchive;
		ConfigStore.spriteArchive = spriteArchive;
		ScriptTable.widgetEntries = (new WidgetEntries
				[ArchiveStore.archives.getFileCount((short) 255)]);
		Language.loaded = (new boolean
				[ArchiveStore.archives.getFileCount((short) 255)]);
	}
	
	public static LocationDefinition getLocation(int id) {
		// the group lives in the high 16 bits of the id
		int groupId = id >> 16;
		// The group is loaded when its entries are absent or lack this id. A group already marked
		// loaded returns true without reloading, so a missing entry then comes back null.
		if (ScriptTable.widgetEntries[groupId] == null
				|| ScriptTable.widgetEntries[groupId].getEntryChecked(id, -189493021) == null) {
			boolean loaded = LocationDefinition.ensureLoaded(groupId, null);
			if (!loaded)
				return null;
		}
		// The id is looked up again after loading because ensureLoaded replaces the group's
		// WidgetEntries.
		return ScriptTable.widgetEntries[groupId].getEntryChecked(id, -189493021);
	}
	
	/**
	 * Replaces both per-group tables with empty ones of the same size, dropping every decoded
	 * group and every loaded mark at once.
	 */
	public static void resetCaches() {
		ScriptTable.widgetEntries = (new WidgetEntries
				[ArchiveStore.archives.getFileCount((short) 255)]);
		Language.loaded = (new boolean
				[ArchiveStore.archives.getFileCount((short) 255)]);
	}
	
	/**
	 * Returns the group table entry without loading; null until the group has been loaded.
	 */
	public static WidgetEntries getLocationGroup(int id) {
		return ScriptTable.widgetEntries[id >> 16];
	}
	
	/**
	 * Many int fields are kept in scaled form, and several defaults are the stored form of -1. For
	 * example, linkedId is 1455878753 = -1 × -1455878753. spriteId, mapSceneId, animationId,
	 * shapeFirstWord, shapeSecondWord and versionedWord work the same way.
	 */
	public LocationDefinition() {
		fourthMode = 0;
		firstMode = 0;
		secondMode = 0;
		firstLeWord = 0;
		secondLeWord = 0;
		secondWord = 0;
		thirdWord = 0;
		spareQuebec = 0;
		spareTango = 0;
		spareDelta = 0;
		spareRomeo = 0;
		worldX = 1725074321;
		worldY = 19136943;
		linkedId = 1455878753;
		primaryFlag = false;
		shapeFirstWord = -676512389;
		shapeSecondWord = 205312765;
		versionedWord = -438364613;
		secondaryFlag = false;
		spareAlpha = 0;
		spareFoxtrot = 0;
		typeZeroFirst = 0;
		typeZeroSecond = 0;
		ambient = 0;
		alphaBlend = false;
		alpha = 0;
		fillMode = -1605413931;
		flipped = false;
		spriteId = -491067417;
		tileSize = 0;
		useClipRect = false;
		spriteOutline = 0;
		spriteColor = 0;
		spriteSecondBit = false;
		spriteVersionFlag = true;
		modelKind = -303560623;
		modelSubIdent = -1219833927;
		spareHotel = 0;
		spareIndia = 0;
		modelFirstWord = 0;
		modelSecondWord = 0;
		modelThirdWord = 0;
		panX = 0;
		panY = 0;
		modelThirdLe = 0;
		scale = 189500796;
		firstModeValue = 0;
		secondModeValue = 0;
		modelThirdBit = false;
		modelFourthBit = false;
		spriteShadow = 1009040810;
		mapSceneId = -697902017;
		mapSceneFlag = true;
		text = "";
		lineGap = 0;
		textStyle = 0;
		textAlign = 0;
		outlineText = false;
		textWrap = 0;
		spareFlagBravo = false;
		// A shared default object; decoding replaces the reference instead of changing it.
		shape = ComponentEvents.DEFAULT;
		slotsActive = false;
		label = "";
		spareUniform = -132340441;
		parent = null;
		trailerFirstByte = 0;
		trailerSecondByte = 0;
		// Takes defaultFlags as it is at construction time.
		trailerThirdByte = -35525473 * defaultFlags;
		trailerText = "";
		scriptsDecoded = false;
		modelId = 443246123;
		sparePapa = 0;
		spareFlagCharlie = false;
		materialId = 1588371787;
		overlayId = 1075976841;
		animationId = -1782893045;
		spareFlagAlpha = false;
		spareFlagDelta = false;
		spareYankee = 795799963;
		spareVictor = 0;
		spareZulu = 0;
		spareGolf = 0;
		spareCharlie = 0;
		spareEpsilon = 0;
		spareZeta = 0;
		drawSlot = -1066110187;
		lastCycle = 59205259;
	}
	
	/**
	 * Same rules as setTextureReplacement.
	 */
	public void setTextureReplacementAlt(int index, short fromTexture, short toTexture) {
		if (index < 5) {
			if (textureSources == null) {
				textureSources = new short[5];
				textureTargets = new short[5];
			}
			textureSources[index] = fromTexture;
			textureTargets[index] = toTexture;
		}
	}
	
	/**
	 * Same steps as getIntParam.
	 */
	public int getIntParamOrDefault(int index, int fallback, int salt) {
		if (paramTable == null)
			return fallback;
		IntNode param = (IntNode) paramTable.findNode(index);
		if (param == null)
			return fallback;
		return 958253613 * param.timeout;
	}
	
	/**
	 * Same steps and key as getFaceCache, so both return the same cached canvas for one
	 * definition.
	 */
	public AbstractCanvas getLightCacheCopy(Renderer renderer) {
		loadMissing = false;
		long key = ((spriteInvalidated ? 1L : 0L) << 39)
				+ (((long) (1934944719 * spriteOutline) << 36)
						+ (((spriteSecondBit ? 1L : 0L) << 35) + -723729367 * spriteId)
						+ ((spriteCleared ? 1L : 0L) << 38))
				+ ((long) (-1953898603 * spriteColor) << 40);
		AbstractCanvas canvas = (AbstractCanvas) sceneCache.getCached(key);
		if (canvas != null)
			return canvas;
		ImageData buffer = (ModelLoader.loadBuffer(ConfigStore.spriteArchive,
				-723729367 * spriteId, 0));
		if (buffer == null) {
			loadMissing = true;
			return null;
		}
		if (spriteCleared)
			buffer.clearBuffer();
		if (spriteInvalidated)
			buffer.invalidateCache();
		if (spriteOutline * 1934944719 > 0)
			buffer.setWidth(1934944719 * spriteOutline);
		else if (spriteColor * -1953898603 != 0)
			buffer.setWidth(1);
		if (spriteOutline * 1934944719 >= 1)
			buffer.setHeight(1);
		if (spriteOutline * 1934944719 >= 2)
			buffer.setHeight(16777215);
		if (-1953898603 * spriteColor != 0)
			buffer.setDepth(0xff000000 | -1953898603 * spriteColor);
		canvas = renderer.createCanvas(buffer, true);
		sceneCache.putSized(canvas, key,
				canvas.getHeight() * canvas.getWidth() * 4, (byte) -44);
		return canvas;
	}
	
	/**
	 * Same steps as loadLocations: reuse, skip filled slots, and set id before decoding.
	 */
	public static WidgetEntries loadLocationsAlt
			(int archiveId, int[] keys, WidgetEntries entries,
					boolean sealed) {
		if (!ArchiveStore.archives.isGroupReady(archiveId, -377593800))
			return null;
		int count = ArchiveStore.archives.getFileCountAt(archiveId, (byte) -7);
		LocationDefinition[] locations;
		if (count == 0)
			locations = new LocationDefinition[0];
		else if (entries == null)
			locations = new LocationDefinition[count];
		else
			locations = entries.locations;
		if (entries == null)
			entries = new WidgetEntries(sealed, locations);
		else {
			entries.locations = locations;
			entries.sealed = sealed;
		}
		for (int f = 0; f < count; f++) {
			if (entries.locations[f] == null) {
				byte[] data = (ArchiveStore.archives.readFileWithKeys
						(archiveId, f, keys, (byte) -14));
				if (data != null) {
					LocationDefinition location = (entries.locations[f] = new LocationDefinition());
					location.id = -1883944819 * ((archiveId << 16) + f);
					location.decodeFromBuffer
							(new RSByteBuffer(data), -2009601429);
				}
			}
		}
		return entries;
	}
	
	/**
	 * Same steps as loadLocations.
	 */
	public static WidgetEntries loadLocationsAlt2
			(int archiveId, int[] keys, WidgetEntries entries,
					boolean sealed) {
		if (!ArchiveStore.archives.isGroupReady(archiveId, -1926865442))
			return null;
		int count = ArchiveStore.archives.getFileCountAt(archiveId, (byte) 82);
		LocationDefinition[] locations;
		if (count == 0)
			locations = new LocationDefinition[0];
		else if (entries == null)
			locations = new LocationDefinition[count];
		else
			locations = entries.locations;
		if (entries == null)
			entries = new WidgetEntries(sealed, locations);
		else {
			entries.locations = locations;
			entries.sealed = sealed;
		}
		for (int f = 0; f < count; f++) {
			if (entries.locations[f] == null) {
				byte[] data = (ArchiveStore.archives.readFileWithKeys
						(archiveId, f, keys, (byte) -104));
				if (data != null) {
					LocationDefinition location = (entries.locations[f] = new LocationDefinition());
					location.id = -1883944819 * ((archiveId << 16) + f);
					location.decodeFromBuffer
							(new RSByteBuffer(data), -2112514758);
				}
			}
		}
		return entries;
	}
	
	/**
	 * Same rule as unloadLocation: a group marked loaded is left alone.
	 */
	public static void unloadLocationAlt(int i) {
		if (i != -1 && !Language.loaded[i]) {
			ArchiveStore.archives.clearFileCache(i, 972292798);
			ScriptTable.widgetEntries[i] = null;
		}
	}
	
	/**
	 * Same growth rule as setOptionAt.
	 */
	public void setOptionAtAlt(int i, String string) {
		if (options == null
				|| options.length <= i) {
			String[] strings = new String[1 + i];
			if (options != null) {
				for (int k = 0;
					 k < options.length; k++)
					strings[k] = options[k];
			}
			options = strings;
		}
		options[i] = string;
	}
	
	/**
	 * Reads a count byte and that many smart values; a zero count gives null rather than an empty
	 * array.
	 */
	int[] decodeIntArray(RSByteBuffer buffer) {
		int count = buffer.readUnsignedByte();
		if (count == 0)
			return null;
		int[] ints = new int[count];
		for (int i = 0; i < count; i++)
			ints[i] = buffer.readUShortSmart((byte) 2);
		return ints;
	}
	
	/**
	 * Same growth rule as setOptionAt.
	 */
	public void setOptionAtAlt2(int i, String string) {
		if (options == null
				|| options.length <= i) {
			String[] strings = new String[1 + i];
			if (options != null) {
				for (int k = 0;
					 k < options.length; k++)
					strings[k] = options[k];
			}
			options = strings;
		}
		options[i] = string;
	}
	
	/**
	 * Clears the loaded mark so the next ensureLoaded reloads the group, then asks DateFormatCache
	 * to clear the matching slot.
	 */
	public static void clearLoadedFlag(int i) {
		Language.loaded[i] = false;
		DateFormatCache.clearSlot(i, 2121811822);
	}
	
	/**
	 * Same steps and cache key as getModel, so both share modelCache entries.
	 */
	public Model getModelAlt
			(Renderer renderer, int flags, DefinitionLoader defLoader,
					EntryCache cache, ObjectDefinitionLoader objectLoader,
					ModelStore modelStore, DefinitionLoader7 defLoader7,
					RenderOptions options, AnimationState animState,
					ModelBuilder modelBuilder) {
		loadMissing = false;
		if (modelKind * 1461600433 == 0)
			return null;
		if (1 == modelKind * 1461600433 && modelIdent * 475904177 == -1)
			return null;
		if (1461600433 * modelKind == 1) {
			int originalFlags = flags;
			if (animState != null)
				flags |= animState.getFlagsAlt(1287683243);
			long key = -1L;
			long[] crcTable = RSByteBuffer.crc64Table;
			// the replacement colors and textures are checksummed into the cache key
			if (colorSources != null) {
				for (int index = 0; index < colorSources.length; index++) {
					key = key >>> 8 ^ crcTable[(int) ((key ^ colorSources[index] >> 8) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ colorSources[index]) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ colorTargets[index] >> 8) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ colorTargets[index]) & 0xffL)];
				}
				flags |= 0x4000;
			}
			if (textureSources != null) {
				for (int index = 0; index < textureSources.length; index++) {
					key = key >>> 8 ^ crcTable[(int) ((key ^ textureSources[index] >> 8) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ textureSources[index]) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ textureTargets[index] >> 8) & 0xffL)];
					key = key >>> 8 ^ crcTable[(int) ((key ^ textureTargets[index]) & 0xffL)];
				}
				flags |= 0x8000;
			}
			long cacheKey = (long) (329507413 * renderer.rendererId) << 59
					| (long) (modelKind * 1461600433) << 54
					| (long) (modelIdent * 475904177) << 38
					| key & 0x3fffffffffL;
			Model model = (Model) modelCache.getCached(cacheKey);
			if (model == null || renderer.maskFlags(model.getKey(), flags) != 0) {
				if (model != null)
					flags = renderer.mergeFlags(flags, model.getKey());
				MeshData builder = MeshData.load
						(LocDefinition.modelArchive, modelIdent * 475904177, 0);
				if (builder == null) {
					loadMissing = true;
					return null;
				}
				if (builder.version < 13)
					builder.upgrade(2);
				model = renderer.createModel(builder, flags,
						LoginManager.lastLoginTick * 569537007, 64, 768);
				if (colorSources != null) {
					for (int i = 0; i < colorSources.length; i++)
						model.setColor(colorSources[i], colorTargets[i]);
				}
				if (textureSources != null) {
					for (int i = 0; i < textureSources.length; i++)
						model.setTexture(textureSources[i], textureTargets[i]);
				}
				modelCache.put(model, cacheKey);
			}
			if (animState != null) {
				model = model.copyWithFlags((byte) 1, flags, true);
				animState.renderScaled(model, 0, (byte) 3);
			}
			model.setSourceId(originalFlags);
			return model;
		}
		if (2 == 1461600433 * modelKind) {
			Model model = objectLoader.loadDefinition
					(475904177 * modelIdent, (byte) -15).buildModel
					(renderer, flags, options, animState, modelBuffer,
							2000544360);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		if (3 == modelKind * 1461600433) {
			if (modelBuilder == null)
				return null;
			Model model = modelBuilder.buildModelFlagged
					(renderer, flags, cache, objectLoader, modelStore,
							defLoader7, options, animState, (byte) 0);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		if (4 == 1461600433 * modelKind) {
			AnimationDefinition animation = (modelStore.getAnimation
					(modelIdent * 475904177, 599345374));
			Model model = animation.buildAnimated(renderer, flags,
					10, modelBuilder,
					animState, 0, 0,
					0, 0, (byte) 45);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		if (6 == 1461600433 * modelKind) {
			Model model = objectLoader.loadDefinition
					(475904177 * modelIdent, (byte) 6).buildModelAlt
					(renderer, flags, defLoader, options, animState, null,
							null, null, 0, modelBuffer,
							(byte) 26);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		if (7 == 1461600433 * modelKind) {
			if (modelBuilder == null)
				return null;
			int high = modelIdent * 475904177 >>> 16;
			int low = modelIdent * 475904177 & 0xffff;
			int subIdent = modelSubIdent * -1209829001;
			Model model = modelBuilder.buildModelFromGroups
					(renderer, flags, cache, defLoader7, animState, high,
							low, subIdent, -136140897);
			if (model == null) {
				loadMissing = true;
				return null;
			}
			return model;
		}
		return null;
	}
	
	/**
	 * Reads the same byte layout as decodeFromBuffer but stores some fields elsewhere: the header
	 * words go to firstWord, the two little-endian words, secondWord and thirdWord, the last two
	 * mode bytes to thirdMode and fourthMode, type 0 to typeZeroFirst and typeZeroSecond, and the
	 * type-6 optional words to firstModeValue and secondModeValue.
	 */
	void decodeFromBufferV2(RSByteBuffer buffer) {
		int version = buffer.readUnsignedByte();
		// 255 marks a definition without a version byte
		if (version == 255)
			version = -1;
		type = buffer.readUnsignedByte() * -525902929;
		if ((-1395336369 * type & 0x80) != 0) {
			type = -525902929 * (type * -1395336369 & 0x7f);
			typeTag = buffer.readString(2010348583);
		}
		firstWord = buffer.readUnsignedShort(-372326959) * 199143977;
		firstLeWord = buffer.readUShortLe((byte) -24) * 523932445;
		secondLeWord = buffer.readUShortLe((byte) -2) * 323076743;
		secondWord = buffer.readUnsignedShort(2010223292) * -1879238719;
		thirdWord = buffer.readUnsignedShort(-1176234226) * -330788117;
		firstMode = buffer.readByte(1723873130);
		secondMode = buffer.readByte(-158623830);
		thirdMode = buffer.readByte(1013607933);
		fourthMode = buffer.readByte(-1433122188);
		linkedId = buffer.readUnsignedShort(-1331567771) * -1455878753;
		if (65535 == linkedId * 1818414687)
			linkedId = 1455878753;
		else
			linkedId = (linkedId * 1818414687 + (1348581957 * id & ~0xffff)) * -1455878753;
		int flags = buffer.readUnsignedByte();
		primaryFlag = (flags & 1) != 0;
		if (version >= 0)
			secondaryFlag = (flags & 2) != 0;
		// Two words, plus secondaryFlag as its own byte when there is no version byte, as in
		// decodeFromBuffer.
		if (type * -1395336369 == 0) {
			typeZeroFirst = buffer.readUnsignedShort(2000060306) * -517398627;
			typeZeroSecond = buffer.readUnsignedShort(-1825274997) * 1897364273;
			if (version < 0)
				secondaryFlag = buffer.readUnsignedByte() == 1;
		}
		if (type * -1395336369 == 5) {
			spriteId = buffer.readUShortSmart((byte) 2) * 491067417;
			tileSize = buffer.readUnsignedShort(-913588849) * -1785093079;
			int bits = buffer.readUnsignedByte();
			useClipRect = (bits & 1) != 0;
			spriteSecondBit = (bits & 2) != 0;
			alpha = buffer.readUnsignedByte() * -2072710113;
			spriteOutline = buffer.readUnsignedByte() * -510558929;
			spriteColor = buffer.readUShortSmart((byte) 2) * -1557236803;
			spriteCleared = buffer.readUnsignedByte() == 1;
			spriteInvalidated = buffer.readUnsignedByte() == 1;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			if (version >= 3)
				spriteVersionFlag = buffer.readUnsignedByte() == 1;
		}
		if (6 == -1395336369 * type) {
			modelKind = -303560623;
			modelIdent = buffer.readInt(1129171449) * -1559916463;
			int bits = buffer.readUnsignedByte();
			boolean has_range_return = 1 == (bits & 1);
			modelSecondBit = (bits & 2) == 2;
			modelThirdBit = 4 == (bits & 4);
			modelFourthBit = 8 == (bits & 8);
			if (has_range_return) {
				panX = buffer.readUShortLe((byte) -54) * -1605476971;
				panY = buffer.readUShortLe((byte) 49) * -2042746625;
				yaw = buffer.readUnsignedShort(15457274) * -1075096631;
				pitch = buffer.readUnsignedShort(474925710) * 689778557;
				rollAngle = buffer.readUnsignedShort(-1068659785) * 1187562925;
				scale = buffer.readUnsignedShort(-1613097098) * 2106428983;
			} else if (modelSecondBit) {
				panX = buffer.readUShortLe((byte) 7) * -1605476971;
				panY = buffer.readUShortLe((byte) 84) * -2042746625;
				depth = buffer.readUShortLe((byte) 6) * -1909403943;
				yaw = buffer.readUnsignedShort(-1323240815) * -1075096631;
				pitch = buffer.readUnsignedShort(292028833) * 689778557;
				rollAngle = buffer.readUnsignedShort(1487000752) * 1187562925;
				scale = buffer.readUShortLe((byte) 62) * 2106428983;
			}
			animationId = buffer.readInt(950830555) * 1782893045;
			// firstMode and secondMode, read in the header, still gate these two words.
			if (firstMode != 0)
				firstModeValue = buffer.readUnsignedShort(-868513559) * 1419343185;
			if (secondMode != 0)
				secondModeValue = buffer.readUnsignedShort(139437860) * -1507455815;
		}
		if (-1395336369 * type == 4) {
			mapSceneId = buffer.readInt(1365430842) * 697902017;
			if (version >= 2)
				mapSceneFlag = buffer.readUnsignedByte() == 1;
			text = buffer.readString(2010348583);
			lineGap = buffer.readUnsignedByte() * 626243519;
			textStyle = buffer.readUnsignedByte() * -589572759;
			textAlign = buffer.readUnsignedByte() * -243929109;
			outlineText = buffer.readUnsignedByte() == 1;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			alpha = buffer.readUnsignedByte() * -2072710113;
			if (version >= 0)
				textWrap = buffer.readUnsignedByte() * 860665913;
		}
		if (type * -1395336369 == 3) {
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			alphaBlend = buffer.readUnsignedByte() == 1;
			alpha = buffer.readUnsignedByte() * -2072710113;
		}
		if (9 == -1395336369 * type) {
			fillMode = buffer.readUnsignedByte() * -1605413931;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			flipped = buffer.readUnsignedByte() == 1;
		}
		int shapeType = buffer.readSmart((byte) 0);
		int extraIndex = buffer.readUnsignedByte();
		if (extraIndex != 0) {
			slotFirstBytes = new byte[11][];
			slotSecondBytes = new byte[11][];
			slotValues = new int[11];
			slotExtras = new int[11];
			// Slot entries end at a zero byte; the nibble and 12-bit value rules match
			// decodeFromBuffer.
			for (; extraIndex != 0; extraIndex = buffer.readUnsignedByte()) {
				// high nibble selects the slot, the low 12 bits carry the value
				int slot = (extraIndex >> 4) - 1;
				extraIndex = extraIndex << 8 | buffer.readUnsignedByte();
				extraIndex &= 0xfff;
				if (extraIndex == 4095)
					extraIndex = -1;
				byte sourceA = buffer.readByte(1217433444);
				if (sourceA != 0)
					slotsActive = true;
				byte sourceB = buffer.readByte(-502389768);
				slotValues[slot] = extraIndex;
				slotFirstBytes[slot] = new byte[] { sourceA };
				slotSecondBytes[slot] = new byte[] { sourceB };
			}
		}
		label = buffer.readString(2010348583);
		int paramsInfo = buffer.readUnsignedByte();
		int stringCount = paramsInfo & 0xf;
		int intCount = paramsInfo >> 4;
		if (stringCount > 0) {
			options = new String[stringCount];
			for (int k = 0; k < stringCount; k++)
				options[k] = buffer.readString(2010348583);
		}
		if (intCount > 0) {
			int lastIdx = buffer.readUnsignedByte();
			paramSlots = new int[1 + lastIdx];
			for (int fillIdx = 0; fillIdx < paramSlots.length; fillIdx++)
				paramSlots[fillIdx] = -1;
			// The first index sizes the array, so the second one read below must not exceed it.
			paramSlots[lastIdx] = buffer.readUnsignedShort(-1012640071);
		}
		if (intCount > 1) {
			int idx2 = buffer.readUnsignedByte();
			paramSlots[idx2] = buffer.readUnsignedShort(2010846582);
		}
		optionalText = buffer.readString(2010348583);
		if (optionalText.equals(""))
			optionalText = null;
		trailerFirstByte = buffer.readUnsignedByte() * -1540933111;
		trailerSecondByte = buffer.readUnsignedByte() * -928645439;
		trailerThirdByte = buffer.readUnsignedByte() * 1878101229;
		trailerText = buffer.readString(2010348583);
		int shapeIndex = -1;
		if (QueueHolder.unpackLevel(shapeType, 1140135943) != 0) {
			shapeIndex = buffer.readUnsignedShort(1117922845);
			if (65535 == shapeIndex)
				shapeIndex = -1;
			shapeFirstWord = buffer.readUnsignedShort(121393210) * 676512389;
			if (65535 == shapeFirstWord * -562502067)
				shapeFirstWord = -676512389;
			shapeSecondWord = buffer.readUnsignedShort(-1675846446) * -205312765;
			if (shapeSecondWord * 1602921899 == 65535)
				shapeSecondWord = 205312765;
		}
		if (version >= 0) {
			versionedWord = buffer.readUnsignedShort(-636111717) * 438364613;
			if (65535 == 1821551885 * versionedWord)
				versionedWord = -438364613;
		}
		shape = new ComponentEvents(shapeType, shapeIndex);
		if (version >= 0) {
			int countA = buffer.readUnsignedByte();
			for (int indexA = 0; indexA < countA; indexA++) {
				int keyA = buffer.readSmart((byte) 0);
				int valueA = buffer.readUShortSmart((byte) 2);
				if (paramTable == null)
					paramTable = new LinkedNodeTable(16);
				paramTable.put(new IntNode(valueA), keyA);
			}
			int countB = buffer.readUnsignedByte();
			for (int indexB = 0; indexB < countB; indexB++) {
				int keyB = buffer.readSmart((byte) 0);
				String str = buffer.readString(1498170375);
				if (paramTable == null)
					paramTable = new LinkedNodeTable(16);
				paramTable.put(new StringParam(str), keyB);
			}
		}
		loadScriptArgs = decodeObjectArrayAlt2(buffer, (byte) -122);
		mouseOverHandler = decodeObjectArrayAlt2(buffer, (byte) -26);
		mouseLeaveHandler = decodeObjectArrayAlt2(buffer, (byte) -69);
		handlerArgs = decodeObjectArrayAlt2(buffer, (byte) -11);
		selectHandler = decodeObjectArrayAlt2(buffer, (byte) -98);
		varTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -21);
		invTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -100);
		statTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -124);
		timerHandler = decodeObjectArrayAlt2(buffer, (byte) -79);
		clickHandler = decodeObjectArrayAlt2(buffer, (byte) -66);
		if (version >= 0)
			targetHandler = decodeObjectArrayAlt2(buffer, (byte) -79);
		onChange = decodeObjectArrayAlt2(buffer, (byte) -32);
		keyHandler = decodeObjectArrayAlt2(buffer, (byte) -43);
		dragHandler = decodeObjectArrayAlt2(buffer, (byte) -31);
		dragReleaseHandler = decodeObjectArrayAlt2(buffer, (byte) -83);
		argsPapa = decodeObjectArrayAlt2(buffer, (byte) -128);
		eventArgs = decodeObjectArrayAlt2(buffer, (byte) -32);
		argsRomeo = decodeObjectArrayAlt2(buffer, (byte) -64);
		argsSierra = decodeObjectArrayAlt2(buffer, (byte) -29);
		argsTango = decodeObjectArrayAlt2(buffer, (byte) -95);
		argsUniform = decodeObjectArrayAlt2(buffer, (byte) -127);
		varTriggers = decodeIntArrayAlt(buffer, -259347037);
		invTriggers = decodeIntArrayAlt(buffer, 709132635);
		statTriggers = decodeIntArrayAlt(buffer, 1767953959);
		intsDelta = decodeIntArrayAlt(buffer, 1754485277);
		intsEcho = decodeIntArrayAlt(buffer, 1468581831);
	}
	
	/**
	 * Same layout and field targets as decodeFromBufferV2.
	 */
	void decodeFromBufferV3(RSByteBuffer buffer) {
		int version = buffer.readUnsignedByte();
		// 255 marks a definition without a version byte
		if (version == 255)
			version = -1;
		type = buffer.readUnsignedByte() * -525902929;
		if ((-1395336369 * type & 0x80) != 0) {
			type = -525902929 * (type * -1395336369 & 0x7f);
			typeTag = buffer.readString(2010348583);
		}
		firstWord = buffer.readUnsignedShort(1457890645) * 199143977;
		firstLeWord = buffer.readUShortLe((byte) -20) * 523932445;
		secondLeWord = buffer.readUShortLe((byte) -70) * 323076743;
		secondWord = buffer.readUnsignedShort(36658412) * -1879238719;
		thirdWord = buffer.readUnsignedShort(-468887048) * -330788117;
		firstMode = buffer.readByte(-999623036);
		secondMode = buffer.readByte(1627671844);
		thirdMode = buffer.readByte(1836803906);
		fourthMode = buffer.readByte(-122579447);
		linkedId = buffer.readUnsignedShort(-183424450) * -1455878753;
		if (65535 == linkedId * 1818414687)
			linkedId = 1455878753;
		else
			linkedId = (linkedId * 1818414687 + (1348581957 * id & ~0xffff)) * -1455878753;
		int flags = buffer.readUnsignedByte();
		primaryFlag = (flags & 1) != 0;
		if (version >= 0)
			secondaryFlag = (flags & 2) != 0;
		if (type * -1395336369 == 0) {
			typeZeroFirst = buffer.readUnsignedShort(-1250979609) * -517398627;
			typeZeroSecond = buffer.readUnsignedShort(428463844) * 1897364273;
			if (version < 0)
				secondaryFlag = buffer.readUnsignedByte() == 1;
		}
		if (type * -1395336369 == 5) {
			spriteId = buffer.readUShortSmart((byte) 2) * 491067417;
			tileSize = buffer.readUnsignedShort(-959178426) * -1785093079;
			int bits = buffer.readUnsignedByte();
			useClipRect = (bits & 1) != 0;
			spriteSecondBit = (bits & 2) != 0;
			alpha = buffer.readUnsignedByte() * -2072710113;
			spriteOutline = buffer.readUnsignedByte() * -510558929;
			spriteColor = buffer.readUShortSmart((byte) 2) * -1557236803;
			spriteCleared = buffer.readUnsignedByte() == 1;
			spriteInvalidated = buffer.readUnsignedByte() == 1;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			if (version >= 3)
				spriteVersionFlag = buffer.readUnsignedByte() == 1;
		}
		if (6 == -1395336369 * type) {
			modelKind = -303560623;
			modelIdent = buffer.readInt(-995306017) * -1559916463;
			int bits = buffer.readUnsignedByte();
			boolean has_range_return = 1 == (bits & 1);
			modelSecondBit = (bits & 2) == 2;
			modelThirdBit = 4 == (bits & 4);
			modelFourthBit = 8 == (bits & 8);
			// Bit 0 wins over bit 1; the bit-1 layout adds depth and reads scale little-endian.
			if (has_range_return) {
				panX = buffer.readUShortLe((byte) 21) * -1605476971;
				panY = buffer.readUShortLe((byte) -6) * -2042746625;
				yaw = buffer.readUnsignedShort(1850384912) * -1075096631;
				pitch = buffer.readUnsignedShort(-1636058825) * 689778557;
				rollAngle = buffer.readUnsignedShort(-878173095) * 1187562925;
				scale = buffer.readUnsignedShort(-1014694677) * 2106428983;
			} else if (modelSecondBit) {
				panX = buffer.readUShortLe((byte) -63) * -1605476971;
				panY = buffer.readUShortLe((byte) -12) * -2042746625;
				depth = buffer.readUShortLe((byte) 37) * -1909403943;
				yaw = buffer.readUnsignedShort(1225383250) * -1075096631;
				pitch = buffer.readUnsignedShort(171239096) * 689778557;
				rollAngle = buffer.readUnsignedShort(-1550120427) * 1187562925;
				scale = buffer.readUShortLe((byte) 23) * 2106428983;
			}
			animationId = buffer.readInt(-961622806) * 1782893045;
			if (firstMode != 0)
				firstModeValue = buffer.readUnsignedShort(1356894243) * 1419343185;
			if (secondMode != 0)
				secondModeValue = buffer.readUnsignedShort(-2140646188) * -1507455815;
		}
		if (-1395336369 * type == 4) {
			mapSceneId = buffer.readInt(1009416305) * 697902017;
			if (version >= 2)
				mapSceneFlag = buffer.readUnsignedByte() == 1;
			text = buffer.readString(2010348583);
			lineGap = buffer.readUnsignedByte() * 626243519;
			textStyle = buffer.readUnsignedByte() * -589572759;
			textAlign = buffer.readUnsignedByte() * -243929109;
			outlineText = buffer.readUnsignedByte() == 1;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			alpha = buffer.readUnsignedByte() * -2072710113;
			if (version >= 0)
				textWrap = buffer.readUnsignedByte() * 860665913;
		}
		if (type * -1395336369 == 3) {
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			alphaBlend = buffer.readUnsignedByte() == 1;
			alpha = buffer.readUnsignedByte() * -2072710113;
		}
		if (9 == -1395336369 * type) {
			fillMode = buffer.readUnsignedByte() * -1605413931;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			flipped = buffer.readUnsignedByte() == 1;
		}
		int shapeType = buffer.readSmart((byte) 0);
		int extraIndex = buffer.readUnsignedByte();
		if (extraIndex != 0) {
			slotFirstBytes = new byte[11][];
			slotSecondBytes = new byte[11][];
			slotValues = new int[11];
			slotExtras = new int[11];
			for (; extraIndex != 0; extraIndex = buffer.readUnsignedByte()) {
				// high nibble selects the slot, the low 12 bits carry the value
				int slot = (extraIndex >> 4) - 1;
				extraIndex = extraIndex << 8 | buffer.readUnsignedByte();
				extraIndex &= 0xfff;
				if (extraIndex == 4095)
					extraIndex = -1;
				byte sourceA = buffer.readByte(170989324);
				if (sourceA != 0)
					slotsActive = true;
				byte sourceB = buffer.readByte(1234042869);
				slotValues[slot] = extraIndex;
				slotFirstBytes[slot] = new byte[] { sourceA };
				slotSecondBytes[slot] = new byte[] { sourceB };
			}
		}
		label = buffer.readString(2010348583);
		int paramsInfo = buffer.readUnsignedByte();
		int stringCount = paramsInfo & 0xf;
		int intCount = paramsInfo >> 4;
		if (stringCount > 0) {
			options = new String[stringCount];
			for (int k = 0; k < stringCount; k++)
				options[k] = buffer.readString(2010348583);
		}
		if (intCount > 0) {
			int lastIdx = buffer.readUnsignedByte();
			paramSlots = new int[1 + lastIdx];
			for (int fillIdx = 0; fillIdx < paramSlots.length; fillIdx++)
				paramSlots[fillIdx] = -1;
			paramSlots[lastIdx] = buffer.readUnsignedShort(-587871248);
		}
		if (intCount > 1) {
			int idx2 = buffer.readUnsignedByte();
			paramSlots[idx2] = buffer.readUnsignedShort(-247534226);
		}
		optionalText = buffer.readString(2010348583);
		if (optionalText.equals(""))
			optionalText = null;
		trailerFirstByte = buffer.readUnsignedByte() * -1540933111;
		trailerSecondByte = buffer.readUnsignedByte() * -928645439;
		trailerThirdByte = buffer.readUnsignedByte() * 1878101229;
		trailerText = buffer.readString(2010348583);
		int shapeIndex = -1;
		if (QueueHolder.unpackLevel(shapeType, 1140135943) != 0) {
			shapeIndex = buffer.readUnsignedShort(124901688);
			if (65535 == shapeIndex)
				shapeIndex = -1;
			shapeFirstWord = buffer.readUnsignedShort(979016439) * 676512389;
			if (65535 == shapeFirstWord * -562502067)
				shapeFirstWord = -676512389;
			shapeSecondWord = buffer.readUnsignedShort(-201967756) * -205312765;
			if (shapeSecondWord * 1602921899 == 65535)
				shapeSecondWord = 205312765;
		}
		if (version >= 0) {
			versionedWord = buffer.readUnsignedShort(-2143726002) * 438364613;
			if (65535 == 1821551885 * versionedWord)
				versionedWord = -438364613;
		}
		shape = new ComponentEvents(shapeType, shapeIndex);
		if (version >= 0) {
			int countA = buffer.readUnsignedByte();
			for (int indexA = 0; indexA < countA; indexA++) {
				int keyA = buffer.readSmart((byte) 0);
				int valueA = buffer.readUShortSmart((byte) 2);
				if (paramTable == null)
					paramTable = new LinkedNodeTable(16);
				paramTable.put(new IntNode(valueA), keyA);
			}
			int countB = buffer.readUnsignedByte();
			for (int indexB = 0; indexB < countB; indexB++) {
				int keyB = buffer.readSmart((byte) 0);
				String str = buffer.readString(984249077);
				if (paramTable == null)
					paramTable = new LinkedNodeTable(16);
				paramTable.put(new StringParam(str), keyB);
			}
		}
		loadScriptArgs = decodeObjectArrayAlt2(buffer, (byte) -29);
		mouseOverHandler = decodeObjectArrayAlt2(buffer, (byte) -87);
		mouseLeaveHandler = decodeObjectArrayAlt2(buffer, (byte) -28);
		handlerArgs = decodeObjectArrayAlt2(buffer, (byte) -15);
		selectHandler = decodeObjectArrayAlt2(buffer, (byte) -8);
		varTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -123);
		invTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -124);
		statTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -10);
		timerHandler = decodeObjectArrayAlt2(buffer, (byte) -69);
		clickHandler = decodeObjectArrayAlt2(buffer, (byte) -53);
		if (version >= 0)
			targetHandler = decodeObjectArrayAlt2(buffer, (byte) -85);
		onChange = decodeObjectArrayAlt2(buffer, (byte) -78);
		keyHandler = decodeObjectArrayAlt2(buffer, (byte) -92);
		dragHandler = decodeObjectArrayAlt2(buffer, (byte) -11);
		dragReleaseHandler = decodeObjectArrayAlt2(buffer, (byte) -2);
		argsPapa = decodeObjectArrayAlt2(buffer, (byte) -44);
		eventArgs = decodeObjectArrayAlt2(buffer, (byte) -6);
		argsRomeo = decodeObjectArrayAlt2(buffer, (byte) -12);
		argsSierra = decodeObjectArrayAlt2(buffer, (byte) -23);
		argsTango = decodeObjectArrayAlt2(buffer, (byte) -21);
		argsUniform = decodeObjectArrayAlt2(buffer, (byte) -87);
		varTriggers = decodeIntArrayAlt(buffer, -1347709124);
		invTriggers = decodeIntArrayAlt(buffer, 1009447717);
		statTriggers = decodeIntArrayAlt(buffer, 1154998175);
		intsDelta = decodeIntArrayAlt(buffer, -1485898174);
		intsEcho = decodeIntArrayAlt(buffer, -217759918);
	}
	
	/**
	 * Same format as decodeObjectArrayAlt2: a count byte, then a type code per entry, 0 for a
	 * smart int and 1 for a string; a zero count returns null and leaves scriptsDecoded unchanged.
	 */
	Object[] decodeObjectArray(RSByteBuffer buffer) {
		int count = buffer.readUnsignedByte();
		if (count == 0)
			return null;
		Object[] objects = new Object[count];
		for (int k = 0; k < count; k++) {
			int typeCode = buffer.readUnsignedByte();
			if (typeCode == 0)
				objects[k] = new Integer
						(buffer.readUShortSmart((byte) 2));
			else if (1 == typeCode)
				objects[k] = buffer.readString(2010348583);
		}
		scriptsDecoded = true;
		return objects;
	}
	
	/**
	 * Same steps as initArchives.
	 */
	public static void initArchivesAlt
			(ArchiveCache locationArchive, ArchiveCache modelArchive,
					ArchiveCache spriteArchive, ArchiveCache extraArchive) {
		ArchiveStore.archives = locationArchive;
		LocDefinition.modelArchive = modelArchive;
		ConfigStore.spriteArchive = spriteArchive;
		ScriptTable.widgetEntries = (new WidgetEntries
				[ArchiveStore.archives.getFileCount((short) 255)]);
		Language.loaded = (new boolean
				[ArchiveStore.archives.getFileCount((short) 255)]);
	}
	
	/**
	 * Same steps, key and tag check as getMinimapIcon.
	 */
	public IntRangeTable getMinimapIconAlt(Renderer renderer) {
		long key = (long) (1348581957 * id) << 32 | hash * 471193083 & 0xffffffffL;
		IntRangeTable range = (IntRangeTable) rangeCache.getCached(key);
		if (range != null) {
			if (range.tag * -2083359113 != -723729367 * spriteId) {
				rangeCache.removeNodeByKey(key);
				range = null;
			}
			if (range != null)
				return range;
		}
		ImageData buffer = (ModelLoader.loadBuffer(ConfigStore.spriteArchive,
				spriteId * -723729367, 0));
		if (buffer == null)
			return null;
		int len = buffer.getLength();
		int xVal = buffer.getX();
		int[] offsets = new int[xVal];
		int[] spans = new int[xVal];
		for (int row = 0; row < buffer.getCount(); row++) {
			int first = 0;
			int end = buffer.getWidth();
			for (int col = 0; col < buffer.getWidth(); col++) {
				if (buffer.readPixel(col, row) != 0) {
					first = col;
					break;
				}
			}
			for (int col = buffer.getWidth() - 1; col >= first;
					col--) {
				if (buffer.readPixel(col, row) != 0) {
					end = 1 + col;
					break;
				}
			}
			offsets[row + buffer.getY()] = first + buffer.getOffsetX();
			spans[row + buffer.getY()] = end - first;
		}
		ScriptOpHelper helper
				= renderer.createOpHelper(len, xVal, offsets, spans);
		if (helper == null)
			return null;
		range = new IntRangeTable(len, xVal, spans, offsets, helper,
				-723729367 * spriteId);
		rangeCache.put(range, key);
		return range;
	}
	
	/**
	 * Same steps and key as getFaceCache.
	 */
	public AbstractCanvas getLightCacheAlt(Renderer renderer) {
		loadMissing = false;
		long key = ((spriteInvalidated ? 1L : 0L) << 39)
				+ (((long) (1934944719 * spriteOutline) << 36)
						+ (((spriteSecondBit ? 1L : 0L) << 35) + -723729367 * spriteId)
						+ ((spriteCleared ? 1L : 0L) << 38))
				+ ((long) (-1953898603 * spriteColor) << 40);
		AbstractCanvas canvas = (AbstractCanvas) sceneCache.getCached(key);
		if (canvas != null)
			return canvas;
		ImageData buffer = (ModelLoader.loadBuffer(ConfigStore.spriteArchive,
				-723729367 * spriteId, 0));
		if (buffer == null) {
			loadMissing = true;
			return null;
		}
		if (spriteCleared)
			buffer.clearBuffer();
		if (spriteInvalidated)
			buffer.invalidateCache();
		if (spriteOutline * 1934944719 > 0)
			buffer.setWidth(1934944719 * spriteOutline);
		else if (spriteColor * -1953898603 != 0)
			buffer.setWidth(1);
		if (spriteOutline * 1934944719 >= 1)
			buffer.setHeight(1);
		if (spriteOutline * 1934944719 >= 2)
			buffer.setHeight(16777215);
		if (-1953898603 * spriteColor != 0)
			buffer.setDepth(0xff000000 | -1953898603 * spriteColor);
		canvas = renderer.createCanvas(buffer, true);
		sceneCache.putSized(canvas, key,
				canvas.getHeight() * canvas.getWidth() * 4, (byte) -51);
		return canvas;
	}
	
	/**
	 * Same steps as clearLoadedFlag.
	 */
	public static void clearLoadedFlagAlt(int i) {
		Language.loaded[i] = false;
		DateFormatCache.clearSlot(i, 2132360953);
	}
	
	/**
	 * Same steps, key and tag check as getMinimapIcon.
	 */
	public IntRangeTable getMinimapIconAlt2(Renderer renderer) {
		long key = (long) (1348581957 * id) << 32 | hash * 471193083 & 0xffffffffL;
		IntRangeTable range = (IntRangeTable) rangeCache.getCached(key);
		if (range != null) {
			if (range.tag * -2083359113 != -723729367 * spriteId) {
				rangeCache.removeNodeByKey(key);
				range = null;
			}
			if (range != null)
				return range;
		}
		ImageData buffer = (ModelLoader.loadBuffer(ConfigStore.spriteArchive,
				spriteId * -723729367, 0));
		if (buffer == null)
			return null;
		int len = buffer.getLength();
		int xVal = buffer.getX();
		int[] offsets = new int[xVal];
		int[] spans = new int[xVal];
		for (int row = 0; row < buffer.getCount(); row++) {
			int first = 0;
			int end = buffer.getWidth();
			for (int col = 0; col < buffer.getWidth(); col++) {
				if (buffer.readPixel(col, row) != 0) {
					first = col;
					break;
				}
			}
			for (int col = buffer.getWidth() - 1; col >= first;
					col--) {
				if (buffer.readPixel(col, row) != 0) {
					end = 1 + col;
					break;
				}
			}
			offsets[row + buffer.getY()] = first + buffer.getOffsetX();
			spans[row + buffer.getY()] = end - first;
		}
		ScriptOpHelper helper
				= renderer.createOpHelper(len, xVal, offsets, spans);
		if (helper == null)
			return null;
		range = new IntRangeTable(len, xVal, spans, offsets, helper,
				-723729367 * spriteId);
		rangeCache.put(range, key);
		return range;
	}
	
	/**
	 * Same steps as getModelFromCache.
	 */
	public TextRenderer getModelAlt2(ObjectCache2 cache, ObjectDecoder provider) {
		TextRenderer text = (TextRenderer) cache.getObject(provider, -316085183 * mapSceneId, false, mapSceneFlag, 1002734695);
		loadMissing = text == null;
		return text;
	}

	/**
	 * Same steps as getModelDataFromCache.
	 */
	public RenderContext getModelDataAlt(ObjectCache2 cache, ObjectDecoder provider) {
		RenderContext context = cache.getInfoWithSlot(provider, mapSceneId * -316085183, 298849146);
		loadMissing = context == null;
		return context;
	}
	
	/**
	 * Same steps as ensureLoaded.
	 */
	public static boolean ensureLoadedAlt(int i, int[] is) {
		if (Language.loaded[i])
			return true;
		ScriptTable.widgetEntries[i] = HashType.loadModels
				(i, is, ScriptTable.widgetEntries[i], false, (byte) 56);
		if (ScriptTable.widgetEntries[i] == null)
			return false;
		Language.loaded[i] = true;
		return true;
	}
	
	/**
	 * Same steps as applyModelLighting.
	 */
	public void applyModelLightingAlt
			(Renderer renderer, Model model, Transform2 transform2,
					int i) {
		model.applyTransform(transform2);
		WorldEntity[] buffers = model.getWorldEntities();
		Node[] primitives = model.getNodes();
		if ((effectGroup == null || effectGroup.finished)
				&& (buffers != null || primitives != null))
			effectGroup = EffectGroup.obtain(i, false);
		if (effectGroup != null)
			effectGroup.sync(renderer, i, buffers, primitives, false);
	}
	
	/**
	 * Same as getLocationGroup: the high 16 bits pick the group, and nothing is loaded.
	 */
	public static WidgetEntries getLocationGroupAlt(int i) {
		return ScriptTable.widgetEntries[i >> 16];
	}
	
	/**
	 * Same steps as applyModelLighting.
	 */
	public void applyModelLightingAlt2
			(Renderer renderer, Model model, Transform2 transform2,
					int i) {
		model.applyTransform(transform2);
		WorldEntity[] buffers = model.getWorldEntities();
		Node[] primitives = model.getNodes();
		if ((effectGroup == null || effectGroup.finished)
				&& (buffers != null || primitives != null))
			effectGroup = EffectGroup.obtain(i, false);
		if (effectGroup != null)
			effectGroup.sync(renderer, i, buffers, primitives, false);
	}
	
	/**
	 * Same steps and key as getMaterial, so both share spotCache entries.
	 */
	public SpotAnimInstance getMaterialAlt
			(DefinitionLoader3 defLoader3, AppearanceApplier
					infoAppearanceApplier) {
		if (858464157 * materialId == -1)
			return null;
		long key = (materialTop * 1369933205 & 0xffffL) << 48
				| (-1375416115 * materialUpper & 0xffffL) << 32
				| (1391902183 * materialLower & 0xffffL) << 16
				| 858464157 * materialId & 0xffffL;
		SpotAnimInstance info = (SpotAnimInstance) spotCache.getCached(key);
		if (info == null) {
			info = defLoader3.buildModelWithTextures
					(materialId * 858464157, materialTop * 1369933205,
							materialUpper * -1375416115, 1391902183 * materialLower,
							infoAppearanceApplier, (byte) 8);
			spotCache.put(info, key);
		}
		return info;
	}
	
	/**
	 * Stores the new value in scaled form where getModel passes it to createModel, then empties
	 * modelCache so every kind-1 model is rebuilt with it.
	 */
	public static void setCacheSize(int newSize) {
		LoginManager.lastLoginTick = newSize * 1620106511;
		modelCache.clear((short) -31830);
	}
	
	/**
	 * Calls updateExpiry with the same argument on each of the four shared caches.
	 */
	public static void trimCaches(int i) {
		sceneCache.updateExpiry(i, -1513201238);
		modelCache.updateExpiry(i, -1513201238);
		rangeCache.updateExpiry(i, -1513201238);
		spotCache.updateExpiry(i, -1513201238);
	}
	
	/**
	 * Same steps as trimCaches.
	 */
	public static void trimCachesAlt(int i) {
		sceneCache.updateExpiry(i, -1513201238);
		modelCache.updateExpiry(i, -1513201238);
		rangeCache.updateExpiry(i, -1513201238);
		spotCache.updateExpiry(i, -1513201238);
	}
	
	/**
	 * Same format as decodeObjectArrayAlt2.
	 */
	Object[] decodeObjectArrayAlt(RSByteBuffer buffer) {
		int count = buffer.readUnsignedByte();
		if (count == 0)
			return null;
		Object[] objects = new Object[count];
		for (int k = 0; k < count; k++) {
			int typeCode = buffer.readUnsignedByte();
			if (typeCode == 0)
				objects[k] = new Integer
						(buffer.readUShortSmart((byte) 2));
			else if (1 == typeCode)
				objects[k] = buffer.readString(2010348583);
		}
		scriptsDecoded = true;
		return objects;
	}
	
	/**
	 * Nulls every handler array and int list that decoding fills, plus the spare arrays;
	 * scriptsDecoded and the params are left as they are.
	 */
	public void clearObjectArrays(short tag) {
		loadScriptArgs = null;
		keyHandler = null;
		dragHandler = null;
		dragReleaseHandler = null;
		argsPapa = null;
		mouseOverHandler = null;
		onChange = null;
		mouseLeaveHandler = null;
		eventArgs = null;
		argsRomeo = null;
		selectHandler = null;
		handlerArgs = null;
		varTriggerHandler = null;
		varTriggers = null;
		invTriggerHandler = null;
		invTriggers = null;
		statTriggerHandler = null;
		statTriggers = null;
		argsTango = null;
		intsDelta = null;
		argsUniform = null;
		intsEcho = null;
		timerHandler = null;
		clickHandler = null;
		targetHandler = null;
		argsSierra = null;
		spareArgsFoxtrot = null;
		spareArgsDelta = null;
		spareArgsGolf = null;
		spareArgsEcho = null;
		spareArgsAlpha = null;
		spareArgsHotel = null;
		spareArgsIndia = null;
		spareArgsJuliet = null;
		spareArgsKilo = null;
		spareArgsLima = null;
	}
	
	/**
	 * Same steps as resetCaches.
	 */
	public static void resetCachesAlt() {
		ScriptTable.widgetEntries = (new WidgetEntries
				[ArchiveStore.archives.getFileCount((short) 255)]);
		Language.loaded = (new boolean
				[ArchiveStore.archives.getFileCount((short) 255)]);
	}
	
	/**
	 * Reads a count byte and that many smart values; a zero count gives null, which the decode
	 * methods store as the list itself.
	 */
	int[] decodeIntArrayAlt(RSByteBuffer buffer, int salt) {
		int count = buffer.readUnsignedByte();
		if (count == 0)
			return null;
		int[] ints = new int[count];
		for (int i = 0; i < count; i++)
			ints[i] = buffer.readUShortSmart((byte) 2);
		return ints;
	}
	
	/**
	 * Same steps as resetCaches.
	 */
	public static void resetCachesAlt2() {
		ScriptTable.widgetEntries = (new WidgetEntries
				[ArchiveStore.archives.getFileCount((short) 255)]);
		Language.loaded = (new boolean
				[ArchiveStore.archives.getFileCount((short) 255)]);
	}
	
	/**
	 * Same steps as clearObjectArrays.
	 */
	public void clearObjectArraysAlt() {
		loadScriptArgs = null;
		keyHandler = null;
		dragHandler = null;
		dragReleaseHandler = null;
		argsPapa = null;
		mouseOverHandler = null;
		onChange = null;
		mouseLeaveHandler = null;
		eventArgs = null;
		argsRomeo = null;
		selectHandler = null;
		handlerArgs = null;
		varTriggerHandler = null;
		varTriggers = null;
		invTriggerHandler = null;
		invTriggers = null;
		statTriggerHandler = null;
		statTriggers = null;
		argsTango = null;
		intsDelta = null;
		argsUniform = null;
		intsEcho = null;
		timerHandler = null;
		clickHandler = null;
		targetHandler = null;
		argsSierra = null;
		spareArgsFoxtrot = null;
		spareArgsDelta = null;
		spareArgsGolf = null;
		spareArgsEcho = null;
		spareArgsAlpha = null;
		spareArgsHotel = null;
		spareArgsIndia = null;
		spareArgsJuliet = null;
		spareArgsKilo = null;
		spareArgsLima = null;
	}
	
	/**
	 * Same growth rule as setOptionAt.
	 */
	public void setOptionAtAlt3(int i, String string) {
		if (options == null
				|| options.length <= i) {
			String[] strings = new String[1 + i];
			if (options != null) {
				for (int k = 0;
					 k < options.length; k++)
					strings[k] = options[k];
			}
			options = strings;
		}
		options[i] = string;
	}
	
	/**
	 * Same steps as applyModelLighting.
	 */
	public void applyModelLightingAlt3
			(Renderer renderer, Model model, Transform2 transform2,
					int i) {
		model.applyTransform(transform2);
		WorldEntity[] buffers = model.getWorldEntities();
		Node[] primitives = model.getNodes();
		if ((effectGroup == null || effectGroup.finished)
				&& (buffers != null || primitives != null))
			effectGroup = EffectGroup.obtain(i, false);
		if (effectGroup != null)
			effectGroup.sync(renderer, i, buffers, primitives, false);
	}
	
	/**
	 * Same steps as removeParam.
	 */
	public void removeParamAlt(int index) {
		if (paramTable != null) {
			RSBitsBuffer node = paramTable.findNode(index);
			if (node != null)
				node.unlink(393208185);
		}
	}
	
	/**
	 * Same growth rule as setOptionAt.
	 */
	public void setOptionAtAlt4(int i, String string) {
		if (options == null
				|| options.length <= i) {
			String[] strings = new String[1 + i];
			if (options != null) {
				for (int k = 0;
					 k < options.length; k++)
					strings[k] = options[k];
			}
			options = strings;
		}
		options[i] = string;
	}
	
	/**
	 * Same growth rule as setOptionAt.
	 */
	public void setOptionAtAlt5(int i, String string) {
		if (options == null
				|| options.length <= i) {
			String[] strings = new String[1 + i];
			if (options != null) {
				for (int k = 0;
					 k < options.length; k++)
					strings[k] = options[k];
			}
			options = strings;
		}
		options[i] = string;
	}
	
	/**
	 * Same steps, key and tag check as getMinimapIcon; the result is a row-span table, not a
	 * canvas.
	 */
	public IntRangeTable getFaceCacheAlt3(Renderer renderer) {
		long key = (long) (1348581957 * id) << 32 | hash * 471193083 & 0xffffffffL;
		IntRangeTable range = (IntRangeTable) rangeCache.getCached(key);
		if (range != null) {
			if (range.tag * -2083359113 != -723729367 * spriteId) {
				rangeCache.removeNodeByKey(key);
				range = null;
			}
			if (range != null)
				return range;
		}
		ImageData buffer = (ModelLoader.loadBuffer(ConfigStore.spriteArchive,
				spriteId * -723729367, 0));
		if (buffer == null)
			return null;
		int len = buffer.getLength();
		int xVal = buffer.getX();
		int[] offsets = new int[xVal];
		int[] spans = new int[xVal];
		for (int row = 0; row < buffer.getCount(); row++) {
			int first = 0;
			int end = buffer.getWidth();
			for (int col = 0; col < buffer.getWidth(); col++) {
				if (buffer.readPixel(col, row) != 0) {
					first = col;
					break;
				}
			}
			for (int col = buffer.getWidth() - 1; col >= first;
					col--) {
				if (buffer.readPixel(col, row) != 0) {
					end = 1 + col;
					break;
				}
			}
			offsets[row + buffer.getY()] = first + buffer.getOffsetX();
			spans[row + buffer.getY()] = end - first;
		}
		ScriptOpHelper helper
				= renderer.createOpHelper(len, xVal, offsets, spans);
		if (helper == null)
			return null;
		range = new IntRangeTable(len, xVal, spans, offsets, helper,
				-723729367 * spriteId);
		rangeCache.put(range, key);
		return range;
	}
	
	/**
	 * Same layout and field targets as decodeFromBufferV2.
	 */
	void decodeFromBufferV4(RSByteBuffer buffer) {
		int version = buffer.readUnsignedByte();
		// 255 marks a definition without a version byte
		if (version == 255)
			version = -1;
		type = buffer.readUnsignedByte() * -525902929;
		if ((-1395336369 * type & 0x80) != 0) {
			type = -525902929 * (type * -1395336369 & 0x7f);
			typeTag = buffer.readString(2010348583);
		}
		firstWord = buffer.readUnsignedShort(2132995946) * 199143977;
		firstLeWord = buffer.readUShortLe((byte) 59) * 523932445;
		secondLeWord = buffer.readUShortLe((byte) 63) * 323076743;
		secondWord = buffer.readUnsignedShort(1451338413) * -1879238719;
		thirdWord = buffer.readUnsignedShort(1381383610) * -330788117;
		firstMode = buffer.readByte(-671012994);
		secondMode = buffer.readByte(1066975426);
		thirdMode = buffer.readByte(1418980418);
		fourthMode = buffer.readByte(900391234);
		linkedId = buffer.readUnsignedShort(-1389622242) * -1455878753;
		if (65535 == linkedId * 1818414687)
			linkedId = 1455878753;
		else
			linkedId = (linkedId * 1818414687 + (1348581957 * id & ~0xffff)) * -1455878753;
		int flags = buffer.readUnsignedByte();
		primaryFlag = (flags & 1) != 0;
		if (version >= 0)
			secondaryFlag = (flags & 2) != 0;
		if (type * -1395336369 == 0) {
			typeZeroFirst = buffer.readUnsignedShort(-543018754) * -517398627;
			typeZeroSecond = buffer.readUnsignedShort(-1384121582) * 1897364273;
			if (version < 0)
				secondaryFlag = buffer.readUnsignedByte() == 1;
		}
		if (type * -1395336369 == 5) {
			spriteId = buffer.readUShortSmart((byte) 2) * 491067417;
			tileSize = buffer.readUnsignedShort(-1050429168) * -1785093079;
			int bits = buffer.readUnsignedByte();
			useClipRect = (bits & 1) != 0;
			spriteSecondBit = (bits & 2) != 0;
			alpha = buffer.readUnsignedByte() * -2072710113;
			spriteOutline = buffer.readUnsignedByte() * -510558929;
			spriteColor = buffer.readUShortSmart((byte) 2) * -1557236803;
			spriteCleared = buffer.readUnsignedByte() == 1;
			spriteInvalidated = buffer.readUnsignedByte() == 1;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			if (version >= 3)
				spriteVersionFlag = buffer.readUnsignedByte() == 1;
		}
		if (6 == -1395336369 * type) {
			modelKind = -303560623;
			modelIdent = buffer.readInt(1765969980) * -1559916463;
			int bits = buffer.readUnsignedByte();
			boolean has_range_return = 1 == (bits & 1);
			modelSecondBit = (bits & 2) == 2;
			modelThirdBit = 4 == (bits & 4);
			modelFourthBit = 8 == (bits & 8);
			if (has_range_return) {
				panX = buffer.readUShortLe((byte) 61) * -1605476971;
				panY = buffer.readUShortLe((byte) 99) * -2042746625;
				yaw = buffer.readUnsignedShort(1113614085) * -1075096631;
				pitch = buffer.readUnsignedShort(1927269997) * 689778557;
				rollAngle = buffer.readUnsignedShort(378671991) * 1187562925;
				scale = buffer.readUnsignedShort(-861684927) * 2106428983;
			} else if (modelSecondBit) {
				panX = buffer.readUShortLe((byte) 45) * -1605476971;
				panY = buffer.readUShortLe((byte) 97) * -2042746625;
				depth = buffer.readUShortLe((byte) 83) * -1909403943;
				yaw = buffer.readUnsignedShort(18100102) * -1075096631;
				// As in the other decoders, yaw, pitch and rollAngle are big-endian in both
				// layouts; only the pan words, depth and the bit-1 scale are little-endian.
				pitch = buffer.readUnsignedShort(13034876) * 689778557;
				rollAngle = buffer.readUnsignedShort(335599221) * 1187562925;
				scale = buffer.readUShortLe((byte) 38) * 2106428983;
			}
			animationId = buffer.readInt(-261214714) * 1782893045;
			if (firstMode != 0)
				firstModeValue = buffer.readUnsignedShort(-268097059) * 1419343185;
			if (secondMode != 0)
				secondModeValue = buffer.readUnsignedShort(-236254909) * -1507455815;
		}
		if (-1395336369 * type == 4) {
			mapSceneId = buffer.readInt(-578206430) * 697902017;
			if (version >= 2)
				mapSceneFlag = buffer.readUnsignedByte() == 1;
			text = buffer.readString(2010348583);
			lineGap = buffer.readUnsignedByte() * 626243519;
			textStyle = buffer.readUnsignedByte() * -589572759;
			textAlign = buffer.readUnsignedByte() * -243929109;
			outlineText = buffer.readUnsignedByte() == 1;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			alpha = buffer.readUnsignedByte() * -2072710113;
			if (version >= 0)
				textWrap = buffer.readUnsignedByte() * 860665913;
		}
		if (type * -1395336369 == 3) {
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			alphaBlend = buffer.readUnsignedByte() == 1;
			alpha = buffer.readUnsignedByte() * -2072710113;
		}
		if (9 == -1395336369 * type) {
			fillMode = buffer.readUnsignedByte() * -1605413931;
			ambient = buffer.readUShortSmart((byte) 2) * 250146997;
			flipped = buffer.readUnsignedByte() == 1;
		}
		int shapeType = buffer.readSmart((byte) 0);
		int extraIndex = buffer.readUnsignedByte();
		if (extraIndex != 0) {
			slotFirstBytes = new byte[11][];
			slotSecondBytes = new byte[11][];
			slotValues = new int[11];
			slotExtras = new int[11];
			for (; extraIndex != 0; extraIndex = buffer.readUnsignedByte()) {
				// high nibble selects the slot, the low 12 bits carry the value
				int slot = (extraIndex >> 4) - 1;
				extraIndex = extraIndex << 8 | buffer.readUnsignedByte();
				extraIndex &= 0xfff;
				if (extraIndex == 4095)
					extraIndex = -1;
				byte sourceA = buffer.readByte(-1153280073);
				if (sourceA != 0)
					slotsActive = true;
				byte sourceB = buffer.readByte(1725384584);
				slotValues[slot] = extraIndex;
				slotFirstBytes[slot] = new byte[] { sourceA };
				slotSecondBytes[slot] = new byte[] { sourceB };
			}
		}
		label = buffer.readString(2010348583);
		int paramsInfo = buffer.readUnsignedByte();
		int stringCount = paramsInfo & 0xf;
		int intCount = paramsInfo >> 4;
		if (stringCount > 0) {
			options = new String[stringCount];
			for (int k = 0; k < stringCount; k++)
				options[k] = buffer.readString(2010348583);
		}
		if (intCount > 0) {
			int lastIdx = buffer.readUnsignedByte();
			paramSlots = new int[1 + lastIdx];
			for (int fillIdx = 0; fillIdx < paramSlots.length; fillIdx++)
				paramSlots[fillIdx] = -1;
			paramSlots[lastIdx] = buffer.readUnsignedShort(-1358309374);
		}
		if (intCount > 1) {
			int idx2 = buffer.readUnsignedByte();
			paramSlots[idx2] = buffer.readUnsignedShort(762884404);
		}
		optionalText = buffer.readString(2010348583);
		if (optionalText.equals(""))
			optionalText = null;
		trailerFirstByte = buffer.readUnsignedByte() * -1540933111;
		trailerSecondByte = buffer.readUnsignedByte() * -928645439;
		trailerThirdByte = buffer.readUnsignedByte() * 1878101229;
		trailerText = buffer.readString(2010348583);
		int shapeIndex = -1;
		if (QueueHolder.unpackLevel(shapeType, 1140135943) != 0) {
			shapeIndex = buffer.readUnsignedShort(-155951234);
			if (65535 == shapeIndex)
				shapeIndex = -1;
			shapeFirstWord = buffer.readUnsignedShort(709901162) * 676512389;
			if (65535 == shapeFirstWord * -562502067)
				shapeFirstWord = -676512389;
			shapeSecondWord = buffer.readUnsignedShort(1134607841) * -205312765;
			if (shapeSecondWord * 1602921899 == 65535)
				shapeSecondWord = 205312765;
		}
		if (version >= 0) {
			versionedWord = buffer.readUnsignedShort(-430285460) * 438364613;
			if (65535 == 1821551885 * versionedWord)
				versionedWord = -438364613;
		}
		shape = new ComponentEvents(shapeType, shapeIndex);
		if (version >= 0) {
			int countA = buffer.readUnsignedByte();
			for (int indexA = 0; indexA < countA; indexA++) {
				int keyA = buffer.readSmart((byte) 0);
				int valueA = buffer.readUShortSmart((byte) 2);
				if (paramTable == null)
					paramTable = new LinkedNodeTable(16);
				paramTable.put(new IntNode(valueA), keyA);
			}
			int countB = buffer.readUnsignedByte();
			for (int indexB = 0; indexB < countB; indexB++) {
				int keyB = buffer.readSmart((byte) 0);
				String str = buffer.readString(579287378);
				if (paramTable == null)
					paramTable = new LinkedNodeTable(16);
				paramTable.put(new StringParam(str), keyB);
			}
		}
		loadScriptArgs = decodeObjectArrayAlt2(buffer, (byte) -15);
		mouseOverHandler = decodeObjectArrayAlt2(buffer, (byte) -16);
		mouseLeaveHandler = decodeObjectArrayAlt2(buffer, (byte) -90);
		handlerArgs = decodeObjectArrayAlt2(buffer, (byte) -24);
		selectHandler = decodeObjectArrayAlt2(buffer, (byte) -62);
		varTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -125);
		invTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -92);
		statTriggerHandler = decodeObjectArrayAlt2(buffer, (byte) -27);
		timerHandler = decodeObjectArrayAlt2(buffer, (byte) -90);
		clickHandler = decodeObjectArrayAlt2(buffer, (byte) -73);
		if (version >= 0)
			targetHandler = decodeObjectArrayAlt2(buffer, (byte) -60);
		onChange = decodeObjectArrayAlt2(buffer, (byte) -36);
		keyHandler = decodeObjectArrayAlt2(buffer, (byte) -73);
		dragHandler = decodeObjectArrayAlt2(buffer, (byte) -6);
		dragReleaseHandler = decodeObjectArrayAlt2(buffer, (byte) -51);
		argsPapa = decodeObjectArrayAlt2(buffer, (byte) -117);
		eventArgs = decodeObjectArrayAlt2(buffer, (byte) -36);
		argsRomeo = decodeObjectArrayAlt2(buffer, (byte) -119);
		argsSierra = decodeObjectArrayAlt2(buffer, (byte) -60);
		argsTango = decodeObjectArrayAlt2(buffer, (byte) -117);
		argsUniform = decodeObjectArrayAlt2(buffer, (byte) -35);
		varTriggers = decodeIntArrayAlt(buffer, 658453972);
		invTriggers = decodeIntArrayAlt(buffer, 1279432278);
		statTriggers = decodeIntArrayAlt(buffer, 1884581418);
		intsDelta = decodeIntArrayAlt(buffer, 522266406);
		intsEcho = decodeIntArrayAlt(buffer, -1882373404);
	}
	
	/**
	 * Same steps, key and tag check as getMinimapIcon.
	 */
	public IntRangeTable getFaceCacheAlt4(Renderer renderer) {
		long key = (long) (1348581957 * id) << 32 | hash * 471193083 & 0xffffffffL;
		IntRangeTable range = (IntRangeTable) rangeCache.getCached(key);
		if (range != null) {
			if (range.tag * -2083359113 != -723729367 * spriteId) {
				rangeCache.removeNodeByKey(key);
				range = null;
			}
			if (range != null)
				return range;
		}
		ImageData buffer = (ModelLoader.loadBuffer(ConfigStore.spriteArchive,
				spriteId * -723729367, 0));
		if (buffer == null)
			return null;
		int len = buffer.getLength();
		int xVal = buffer.getX();
		int[] offsets = new int[xVal];
		int[] spans = new int[xVal];
		for (int row = 0; row < buffer.getCount(); row++) {
			int first = 0;
			int end = buffer.getWidth();
			for (int col = 0; col < buffer.getWidth(); col++) {
				if (buffer.readPixel(col, row) != 0) {
					first = col;
					break;
				}
			}
			for (int col = buffer.getWidth() - 1; col >= first;
					col--) {
				if (buffer.readPixel(col, row) != 0) {
					end = 1 + col;
					break;
				}
			}
			offsets[row + buffer.getY()] = first + buffer.getOffsetX();
			spans[row + buffer.getY()] = end - first;
		}
		ScriptOpHelper helper
				= renderer.createOpHelper(len, xVal, offsets, spans);
		if (helper == null)
			return null;
		range = new IntRangeTable(len, xVal, spans, offsets, helper,
				-723729367 * spriteId);
		rangeCache.put(range, key);
		return range;
	}
	
	/**
	 * Same steps as setIntParamWithType: update in place, or add when the key is absent.
	 */
	public void setIntParamAlt(int index, int value) {
		if (paramTable == null) {
			paramTable = new LinkedNodeTable(16);
			paramTable.put(new IntNode(value), index);
		} else {
			IntNode param = (IntNode) paramTable.findNode(index);
			if (param == null)
				paramTable.put(new IntNode(value), index);
			else
				param.timeout = value * 477304229;
		}
	}
	
	/**
	 * Same steps as clearCaches.
	 */
	public static void clearCachesAlt() {
		sceneCache.releaseCompletedNodes(-150673119);
		modelCache.releaseCompletedNodes(-150673119);
		rangeCache.releaseCompletedNodes(-150673119);
		spotCache.releaseCompletedNodes(-150673119);
	}
	
	/**
	 * Same steps as loadLocations.
	 */
	public static WidgetEntries loadLocationsAlt3
			(int archiveId, int[] keys, WidgetEntries entries,
					boolean sealed) {
		if (!ArchiveStore.archives.isGroupReady(archiveId, -773375866))
			return null;
		int count = ArchiveStore.archives.getFileCountAt(archiveId, (byte) 59);
		LocationDefinition[] locations;
		if (count == 0)
			locations = new LocationDefinition[0];
		else if (entries == null)
			locations = new LocationDefinition[count];
		else
			locations = entries.locations;
		if (entries == null)
			entries = new WidgetEntries(sealed, locations);
		else {
			entries.locations = locations;
			entries.sealed = sealed;
		}
		for (int f = 0; f < count; f++) {
			if (entries.locations[f] == null) {
				byte[] data = (ArchiveStore.archives.readFileWithKeys
						(archiveId, f, keys, (byte) -89));
				if (data != null) {
					LocationDefinition location = (entries.locations[f] = new LocationDefinition());
					location.id = -1883944819 * ((archiveId << 16) + f);
					location.decodeFromBuffer
							(new RSByteBuffer(data), -1737215657);
				}
			}
		}
		return entries;
	}
	
	/**
	 * Same steps as setIntParamWithType.
	 */
	public void setIntParamAlt2(int index, int value) {
		if (paramTable == null) {
			paramTable = new LinkedNodeTable(16);
			paramTable.put(new IntNode(value), index);
		} else {
			IntNode param = (IntNode) paramTable.findNode(index);
			if (param == null)
				paramTable.put(new IntNode(value), index);
			else
				param.timeout = value * 477304229;
		}
	}
	
	/**
	 * Same rule as unloadLocation.
	 */
	public static void unloadLocationAlt2(int i) {
		if (i != -1 && !Language.loaded[i]) {
			ArchiveStore.archives.clearFileCache(i, 7519495);
			ScriptTable.widgetEntries[i] = null;
		}
	}
	
	/**
	 * Same steps as setIntParamWithType.
	 */
	public void setIntParamAlt3(int index, int value) {
		if (paramTable == null) {
			paramTable = new LinkedNodeTable(16);
			paramTable.put(new IntNode(value), index);
		} else {
			IntNode param = (IntNode) paramTable.findNode(index);
			if (param == null)
				paramTable.put(new IntNode(value), index);
			else
				param.timeout = value * 477304229;
		}
	}
	
	/**
	 * Same steps as putStringParam.
	 */
	public void setStringParamAlt(int index, String value) {
		if (paramTable == null) {
			paramTable = new LinkedNodeTable(16);
			paramTable.put(new StringParam(value), index);
		} else {
			StringParam param = (StringParam) paramTable.findNode(index);
			if (param != null)
				param.unlink(-1298688340);
			paramTable.put(new StringParam(value), index);
		}
	}
	
	/**
	 * Same steps and key as getFaceCache.
	 */
	public AbstractCanvas getLightCache(Renderer renderer) {
		loadMissing = false;
		long key = ((spriteInvalidated ? 1L : 0L) << 39)
				+ (((long) (1934944719 * spriteOutline) << 36)
						+ (((spriteSecondBit ? 1L : 0L) << 35) + -723729367 * spriteId)
						+ ((spriteCleared ? 1L : 0L) << 38))
				+ ((long) (-1953898603 * spriteColor) << 40);
		AbstractCanvas canvas = (AbstractCanvas) sceneCache.getCached(key);
		if (canvas != null)
			return canvas;
		ImageData buffer = (ModelLoader.loadBuffer(ConfigStore.spriteArchive,
				-723729367 * spriteId, 0));
		if (buffer == null) {
			loadMissing = true;
			return null;
		}
		if (spriteCleared)
			buffer.clearBuffer();
		if (spriteInvalidated)
			buffer.invalidateCache();
		if (spriteOutline * 1934944719 > 0)
			buffer.setWidth(1934944719 * spriteOutline);
		else if (spriteColor * -1953898603 != 0)
			buffer.setWidth(1);
		if (spriteOutline * 1934944719 >= 1)
			buffer.setHeight(1);
		if (spriteOutline * 1934944719 >= 2)
			buffer.setHeight(16777215);
		if (-1953898603 * spriteColor != 0)
			buffer.setDepth(0xff000000 | -1953898603 * spriteColor);
		canvas = renderer.createCanvas(buffer, true);
		sceneCache.putSized(canvas, key,
				canvas.getHeight() * canvas.getWidth() * 4, (byte) -88);
		return canvas;
	}
	
	/**
	 * Same steps as putStringParam.
	 */
	public void setStringParamAlt2(int index, String value) {
		if (paramTable == null) {
			paramTable = new LinkedNodeTable(16);
			paramTable.put(new StringParam(value), index);
		} else {
			StringParam param = (StringParam) paramTable.findNode(index);
			if (param != null)
				param.unlink(1018158835);
			paramTable.put(new StringParam(value), index);
		}
	}
	
	/**
	 * Same steps as removeParam.
	 */
	public void removeParamAlt2(int index) {
		if (paramTable != null) {
			RSBitsBuffer node = paramTable.findNode(index);
			if (node != null)
				node.unlink(741387783);
		}
	}
	
	/**
	 * Same steps as initArchives.
	 */
	public static void initArchivesAlt2
			(ArchiveCache locationArchive, ArchiveCache modelArchive,
					ArchiveCache spriteArchive, ArchiveCache extraArchive) {
		ArchiveStore.archives = locationArchive;
		LocDefinition.modelArchive = modelArchive;
		ConfigStore.spriteArchive = spriteArchive;
		ScriptTable.widgetEntries = (new WidgetEntries
				[ArchiveStore.archives.getFileCount((short) 255)]);
		Language.loaded = (new boolean
				[ArchiveStore.archives.getFileCount((short) 255)]);
	}
	
	/**
	 * Same rules as setColorReplacement.
	 */
	public void setColorReplacementAlt(int index, short fromColor, short toColor) {
		if (index < 5) {
			if (colorSources == null) {
				colorSources = new short[5];
				colorTargets = new short[5];
			}
			colorSources[index] = fromColor;
			colorTargets[index] = toColor;
		}
	}
	
	/**
	 * Same rules as setTextureReplacement.
	 */
	public void setTextureReplacementAlt2(int index, short fromTexture, short toTexture) {
		if (index < 5) {
			if (textureSources == null) {
				textureSources = new short[5];
				textureTargets = new short[5];
			}
			textureSources[index] = fromTexture;
			textureTargets[index] = toTexture;
		}
	}
	
	/**
	 * Reads a count byte and returns null for zero, so an absent handler is null and never an
	 * empty array. Only a non-empty array sets scriptsDecoded. A type code other than 0 or 1
	 * leaves its slot null and consumes no value bytes.
	 */
	Object[] decodeObjectArrayAlt2(RSByteBuffer buffer, byte salt) {
		int count = buffer.readUnsignedByte();
		if (count == 0)
			return null;
		Object[] objects = new Object[count];
		for (int k = 0; k < count; k++) {
			// 0 is an int entry, 1 a string entry
			int typeCode = buffer.readUnsignedByte();
			if (typeCode == 0)
				objects[k] = new Integer
						(buffer.readUShortSmart((byte) 2));
			else if (1 == typeCode)
				objects[k] = buffer.readString(2010348583);
		}
		scriptsDecoded = true;
		return objects;
	}
	
	/**
	 * Empties the two ModelBuilder caches, each while holding the cache object's own lock, so
	 * other code synchronizing on the same object waits for the clear.
	 */
	public static void clearSyncCaches(int i) {
		synchronized (ModelBuilder.stateCache) {
			ModelBuilder.stateCache.clear((short) -19995);
		}
		synchronized (ModelBuilder.modelCache) {
			ModelBuilder.modelCache.clear((short) -29926);
		}
	}
	
	/**
	 * Acquires a script frame first, since setupWidgetState receives it along with the group,
	 * index and argument.
	 */
	public static void openInterface
			(OpcodeGroup group, int index, int arg1, byte salt) {
		ScriptStack stack = HostNameLookup.acquireScriptFrame(111047405);
		LocationMatcher.setupWidgetState
				(group, index, arg1, stack, 816897108);
	}
	
	/**
	 * Pops an item id, looks it up and pushes its name, or an empty string when the item or its
	 * name is null, so the object stack always grows by one. Both stack pointers are kept scaled:
	 * a pop decrements and then reads the slot it names, and a push increments and writes the slot
	 * below.
	 */
	static final void scriptGetName(ScriptStack stack, int salt) {
		int id = stack.intStack
				[(stack.intStackPointer -= 1623393779) * 857676603];
		ItemDefinition item = ClientTag.getByIndex(id, (byte) -61);
		String result = "";
		if (item != null && item.name != null)
			result = item.name;
		stack.objectStack[(stack.objectStackPointer += 1359623063)
								   * 2010348583 - 1]
				= result;
	}
	
	/**
	 * Pushes AppFlags.loginRetries, read through its multiplier.
	 */
	static final void scriptPushInt(ScriptStack stack, byte salt) {
		stack.intStack
				[(stack.intStackPointer += 1623393779) * 857676603 - 1]
				= AppFlags.loginRetries * -1719901245;
	}
	
	/**
	 * Writes a 518-byte block: byte 10, the four keys, ten filler ints and one int through
	 * writeIntAlt. The whole block is passed through encryptRsa with the login exponent and
	 * modulus, then position bytes, read through its multiplier, are copied into the session
	 * buffer. The four keys are returned so the caller keeps the values that were sent.
	 */
	static int[] buildLoginPacket(OutgoingPacket session, int salt) {
		RSByteBuffer buffer = new RSByteBuffer(518);
		int[] keys = new int[4];
		// Each key is nextDouble() × 99999999 truncated, so it lies between 0 and 99999998.
		for (int k = 0; k < 4; k++)
			keys[k] = (int) (secureRandom.nextDouble() * 9.9999999E07);
		buffer.writeByte(10, -1550110994);
		buffer.writeInt(keys[0], 2117421513);
		buffer.writeInt(keys[1], 1137952203);
		buffer.writeInt(keys[2], -111830404);
		buffer.writeInt(keys[3], 1651807060);
		for (int k = 0; k < 10; k++)
			buffer.writeInt((int) (Math.random() * 9.9999999E07), 733772004);
		buffer.writeIntAlt((int) (Math.random() * 9.9999999E07), -506509846);
		// Encryption covers everything written so far, so every field must be written before this
		// call.
		buffer.encryptRsa(RsaKeys.LOGIN_EXPONENT, RsaKeys.LOGIN_MODULUS,
				1466895855);
		session.buffer.writeBytes
				(buffer.data, 0, buffer.position * -463893485,
						-1755483009);
		return keys;
	}
	
	/**
	 * Returns a new array of 31 HashType constants on each call, so a caller may change it without
	 * affecting others.
	 */
	static HashType[] getTypeArray(byte salt) {
		return (new HashType[]
				{HashType.typeCode2, HashType.typeCode17, HashType.typeCode41,
				 HashType.typeCode16, HashType.typeCode22, HashType.typeCode30,
				 HashType.typeCode43, HashType.typeCode21, HashType.typeCode51,
				 HashType.typeCode0, HashType.typeCode12, HashType.typeCode13,
				 HashType.typeCode42, HashType.typeCode15, HashType.typeCode11,
				 HashType.typeCode61, HashType.typeCode52, HashType.typeCode70,
				 HashType.typeCode20, HashType.typeCode3, HashType.typeCode53,
				 HashType.typeCode10, HashType.typeCode50, HashType.typeCode255,
				 HashType.typeCode60, HashType.typeCode40, HashType.typeCode32,
				 HashType.typeCode31, HashType.typeCode33, HashType.typeCode14,
				 HashType.typeCode1});
	}
	
	/**
	 * Pops one int and applies it to preferences with offsetState3, saves through
	 * Variant.saveBufferToFile, then clears client.updatePending, so the flag stays set until the
	 * save call has returned.
	 */
	static final void scriptSendLogout(ScriptStack stack, int salt) {
		ClientState.preferences.applyToBufferAlt
				(ClientState.preferences.offsetState3,
						stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603],
						435905365);
		Variant.saveBufferToFile((byte) 13);
		client.updatePending = false;
	}
	
	/**
	 * Reads from altFrame when altFrameActive is set and from mainFrame otherwise, then pushes
	 * that frame's location hash read through its multiplier; the chosen frame must hold a
	 * location.
	 */
	static final void scriptGetStateId(ScriptStack stack, int salt) {
		ScriptFrame frame
				= stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		stack.intStack
				[(stack.intStackPointer += 1623393779) * 857676603 - 1]
				= 471193083 * location.hash;
	}
	
	/**
	 * Pops a string, pops the arguments it names into argsTango, and marks scripts as decoded.
	 */
	static final void scriptSetModelList
			(LocationDefinition location, WidgetEntries entries,
					ScriptStack stack, int salt) {
		String string = (String)
				stack.objectStack
						[(stack.objectStackPointer -= 1359623063) * 2010348583];
		// When parseTriggerList returns non-null, the last character of the string is dropped
		// before the arguments are popped. Example: "abcY" becomes "abc".
		if (AlphaRectRenderer.parseTriggerList(string, stack, 83930857) != null)
			string = string.substring(0, string.length() - 1);
		location.argsTango
				= QueueIterator.popArgs(string, stack, -1422837962);
		location.scriptsDecoded = true;
	}
	/** The component's sprite; the same as getFaceCache. */
	public AbstractCanvas buildSprite(Renderer renderer, int dummy) {
		return getFaceCache(renderer);
	}
	/**
	 * Delegates to buildLoginPacket and returns its four keys unchanged.
	 */
	public static int[] writeSeedKeys(OutgoingPacket packet, int dummy) {
		return buildLoginPacket(packet, dummy);
	}
	public AnimationState animation;
	public Animator animator;
	/**
	 * Written from the header by decodeFromBuffer as a little-endian word in scaled form; baseY
	 * follows it in the same way.
	 */
	public int baseX;
	public int baseY;
	public boolean boolValue;
	public int boundsD;
	public int boundsH;
	public int boundsW;
	public int boundsX;
	public int boundsY;
	public int boundsZ;
	public static Object cacheIndex;
	public Model cachedModel;
	public int cachedValue;
	public int capacity;
	public LocationDefinition[] children;
	public ClipShape clipShape;
	public int countValue;
	public static int defaultMode;
	public int definitionId;
	/**
	 * Written only by the bit-1 rotation layout in the type-6 block, little-endian and scaled.
	 */
	public int depth;
	public boolean dirty;
	public boolean disableDepth;
	public int displayValue;
	public int drawFrame;
	public boolean enabled;
	public static ResourceCache firstCache;
	public boolean fixedAngle;
	public boolean flag;
	public int flags;
	public static ResourceCache fourthCache;
	public int group;
	public boolean hasFlag;
	public int height;
	public boolean hidden;
	public static AbstractCanvas[] hintHeadIconsSprites;
	public int index;
	public int intValue;
	public int lineHeight;
	/**
	 * Created once when the class loads and shared by every instance.
	 */
	public static RegionLoadQueue loadQueue = new RegionLoadQueue();
	public int mode;
	public byte[][] modelData;
	public boolean modelFlag;
	public int modelNameHash;
	public int modelParam;
	public String name;
	public static Object npcRegistry;
	public Object[] objectArgs;
	public int offsetX;
	public int offsetY;
	public int parentId;
	/**
	 * Written by both type-6 rotation layouts together with yaw and rollAngle, each scaled by its
	 * own multiplier.
	 */
	public int pitch;
	public static int playerContentType;
	public int primaryAttribute;
	/**
	 * The first header word in decodeFromBuffer; the other decoders put the same word into
	 * firstWord.
	 */
	public int renderType;
	public static int renderTypeA;
	public static int renderTypeB;
	public static int renderTypeD;
	public static int renderTypeE;
	public static int renderTypeF;
	public static int renderTypeI;
	public static int renderTypeJ;
	public static boolean reportMissing;
	public int rollAngle;
	public static int rootMarker;
	public int rotationX;
	public int rotationY;
	public Object scriptHandler;
	public int scriptValue;
	/**
	 * decodeFromBuffer fills scrollWidth and scrollHeight from the type-0 block; the other
	 * decoders use typeZeroFirst and typeZeroSecond.
	 */
	public int scrollHeight;
	public int scrollWidth;
	public int scrollX;
	public int scrollY;
	public static ResourceCache secondCache;
	public int sequenceId;
	public boolean shadowText;
	public int shadowX;
	public int shadowY;
	public int sizeX;
	public int sizeY;
	/**
	 * decodeFromBuffer fills sourceW and sourceH in the type-6 block only when firstMode and
	 * secondMode are non-zero.
	 */
	public int sourceH;
	public int sourceId;
	public int sourceValue;
	public int sourceW;
	public int spriteRotation;
	public boolean spriteUsesAppearance;
	public String[] stringValues;
	public int targetMask;
	public int targetParam;
	public int texScaleX;
	public int texScaleY;
	public int textHeight;
	public int textWidth;
	public static ResourceCache thirdCache;
	public boolean toggleState;
	public boolean toggled;
	public int transformFlags;
	public int transformX;
	public int transformY;
	public int transformZ;
	public int typeId;
	public static int typeSelector;
	public boolean useLocalActor;
	public boolean useScaleTransform;
	public int value;
	public int variant;
	public int width;
	/**
	 * Set by the constructor to fixed stored values; none of the decoders writes worldX or worldY.
	 */
	public int worldX;
	public int worldY;
	public int x;
	public int xBase;
	/**
	 * decodeFromBuffer reads xMode and yMode as the third and fourth header mode bytes, where the
	 * other decoders fill thirdMode and fourthMode.
	 */
	public int xMode;
	public int y;
	public int yBase;
	public int yMode;
	public int yaw;
	public static ResourceCache animCache;
	public static ResourceCache skinCache;
	public static ResourceCache textureCache;
	public int[] frameLengths;
	public byte[][] frameData;
	public byte[][] frameExtraData;
	public int[] frameValues;
	public boolean hasFrames;
	public int modelVariant;
	public LocationDefinition[] originalChildren;
	public boolean flagged;
	public byte[][] modelDataAlt;
	public int[] modelDataVersions;
	public int[] modelDataFlags;
	public boolean hasModelData;
	public int animationCounter;
	public boolean animationLoop;
	public int animationSpeed;
	public int animationStart;
	public int speedMultA;
	public static void fireEvent(EventType arg0, int arg1, int arg2, byte arg3) {
	}
}
