/**
 * Defines 37 shared instances with ids 0 to 36, built in static initializers and reachable under
 * three names each: entryIdN, a descriptive name, and CATEGORY_N, all the same object.
 * getAllValues returns them in one fixed order. getMaxId scans the array from
 * CacheSlotLoader.getTextureCategories once and caches the largest id. The remaining static
 * methods are script handlers that read ints from a ScriptStack and pass them on to preferences,
 * widget lookups or array setup.
 */
public class IdEnum {

	/**
	 * Every id getter returns the stored field times the same constant, and the constructor stored
	 * its argument times a different constant, so read id only through a getter.
	 */
	public int getId() {
		return -1432804073 * id;
	}

	/**
	 * The argument is ignored, and the result equals getId().
	 */
	public int getId(int dummy) {
		return -1432804073 * id;
	}

	public int getIdIgnoring(int i) {
		return -1432804073 * id;
	}

	/**
	 * Builds a new array on each call, so a caller may reorder or overwrite it without affecting
	 * others. It holds all 37 instances once each, in an order unrelated to their ids, from
	 * entryId4 first to entryId9 last.
	 */
	static IdEnum[] getAllValues() {
		return (new IdEnum[]
				{ entryId4, entryId15, entryId11, entryId20, entryId16, entryId12, entryId5, entryId26, entryId32,
						entryId21, entryId31, entryId33, entryId7, entryId0, entryId34, entryId29, entryId13,
						entryId1, entryId25, entryId28, entryId6, entryId23, entryId8, entryId30, entryId27,
						entryId14, entryId19, entryId24, entryId3, entryId18, entryId36, entryId2, entryId22,
						entryId10, entryId35, entryId17, entryId9 });
	}

	public int getIdCopy() {
		return -1432804073 * id;
	}

	public int getIdCopy2() {
		return -1432804073 * id;
	}

	/**
	 * Returns the same contents in the same order as getAllValues, also as a fresh array.
	 */
	static IdEnum[] getAllValuesCopy() {
		return (new IdEnum[]
				{ entryId4, entryId15, entryId11, entryId20, entryId16, entryId12, entryId5, entryId26, entryId32,
						entryId21, entryId31, entryId33, entryId7, entryId0, entryId34, entryId29, entryId13,
						entryId1, entryId25, entryId28, entryId6, entryId23, entryId8, entryId30, entryId27,
						entryId14, entryId19, entryId24, entryId3, entryId18, entryId36, entryId2, entryId22,
						entryId10, entryId35, entryId17, entryId9 });
	}

	public static IdEnum entryId7;

	public static IdEnum entryId1;

	public static IdEnum entryId2;

	public static IdEnum entryId3;

	public static IdEnum entryId17;

	public static IdEnum entryId23;

	public static IdEnum entryId20;

	public static IdEnum entryId4;

	public static IdEnum entryId8;

	public static IdEnum entryId9;

	public static IdEnum entryId10;

	/**
	 * Cache shared by getMaxId and getMaxIdCached; both rescan while its product with 381834611 is
	 * -1 and otherwise return that product.
	 */
	static int cachedMaxId = -1519966139;

	public static IdEnum entryId12;

	public static IdEnum entryId13;

	public static IdEnum entryId14;

	public static IdEnum entryId15;

	public static IdEnum entryId16;

	public static IdEnum entryId21;

	public static IdEnum entryId18;

	public static IdEnum entryId19;

	public static IdEnum entryId6;

	public static IdEnum entryId32;

	public static IdEnum entryId22;

	public static IdEnum entryId11;

	public static IdEnum entryId24;

	public static IdEnum entryId36;

	public static IdEnum entryId26;

	public static IdEnum entryId27;

	public static IdEnum entryId28;

	public static IdEnum entryId29;

	public static IdEnum entryId0 = new IdEnum(0);

	public static IdEnum entryId31;

	public static IdEnum entryId30;

	public static IdEnum entryId33;

	public static IdEnum entryId25;

	public static IdEnum entryId35;

	public static IdEnum entryId34;

	int id;

	public static IdEnum entryId5;

	public static int spareCounter;
	/** Start blue of the screen fade, read by PageCache2. */
	static int idValue;

	/**
	 * The scan only runs when the scaled cache reads -1, so any id of 0 or more beats it at the
	 * start. The loop then keeps the largest id, and a constant is added before the product is
	 * returned. An empty array leaves only that addition applied.
	 */
	public static int getMaxId() {
		// computed once from all values, then cached
		if (-1 == cachedMaxId * 381834611) {
			IdEnum[] values;
			values = CacheSlotLoader.getTextureCategories(1470307053);
			for (int i = 0; i < values.length; i++) {
				IdEnum value = values[i];
				if (value.id * -1432804073 > 381834611 * cachedMaxId)
					cachedMaxId = 1470916813 * value.id;
			}
			cachedMaxId += 1519966139;
		}
		return 381834611 * cachedMaxId;
	}

	/**
	 * Same computation and cache as getMaxId, so a call to either one fills the cache for both.
	 */
	public static int getMaxIdCached() {
		if (-1 == cachedMaxId * 381834611) {
			IdEnum[] values;
			values = CacheSlotLoader.getTextureCategories(1470307053);
			for (int i = 0; i < values.length; i++) {
				IdEnum value = values[i];
				if (value.id * -1432804073 > 381834611 * cachedMaxId)
					cachedMaxId = 1470916813 * value.id;
			}
			cachedMaxId += 1519966139;
		}
		return 381834611 * cachedMaxId;
	}

	/**
	 * Uses altFrame when altFrameActive is set and mainFrame otherwise, then passes that frame's
	 * location and widgets, with the stack, to AnimationController.applyLocation; i is unused.
	 */
	static final void applyLocationFromFrame(ScriptStack scriptstack, int i) {
		ScriptFrame scriptframe;
		if (scriptstack.altFrameActive)
			scriptframe = scriptstack.altFrame;
		else
			scriptframe = scriptstack.mainFrame;
		LocationDefinition location = scriptframe.location;
		WidgetEntries widgeentries = scriptframe.widgets;
		AnimationController.applyLocation(location, widgeentries, scriptstack, -1175937685);
	}

	/**
	 * Lowers intStackPointer and reads an index there, then looks the index up in
	 * DefinitionLoader5.definitionTable. It raises the pointer back and writes the entry's
	 * version, times 950132285, just below it, so the pointer ends where it began.
	 */
	static final void pushEntryValue(ScriptStack scriptstack, int i) {
		int index = scriptstack.intStack[(scriptstack.intStackPointer -= 1623393779) * 857676603];
		scriptstack.intStack[(scriptstack.intStackPointer += 1623393779) * 857676603 - 1] = (DefinitionLoader5.definitionTable
				.getEntry(index, (byte) -15).version * 950132285);
	}

	/**
	 * Reads one value with the pointer left lowered and applies it to preferences.enabledState.
	 * switchToolkit then receives enabledState's indexed value as read after that update, and the
	 * buffer is saved last.
	 */
	static final void setStateFromStack(ScriptStack scriptstack, byte i) {
		int value = scriptstack.intStack[(scriptstack.intStackPointer -= 1623393779) * 857676603];
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, value, 435905365);
		ClientDebugConsole.switchToolkit(ClientState.preferences.enabledState.getValueIndexed(681768959), false, 249041061);
		Variant.saveBufferToFile((byte) 78);
	}

	/**
	 * The packed id selects a cached LocationDefinition through VarBitCache, and its upper 16 bits
	 * pick the widget group; for example, 0x00050003 picks ScriptTable.widgetEntries[5]. A
	 * negative id gives a negative index and throws.
	 */
	static final void applyWidgetEntries(ScriptStack scriptstack, byte i) {
		int packedId = scriptstack.intStack[(scriptstack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition locationdefinition = VarBitCache.getCachedObject(packedId, (byte) 120);
		WidgetEntries widgeentries = ScriptTable.widgetEntries[packedId >> 16];
		EntryApplier.applyEntry(locationdefinition, widgeentries, scriptstack, (byte) 23);
	}

	IdEnum(int i) {
		this.id = i * 1426743975;

	}

	// modulo whose result stays non-negative for negative i
	static int wrap(int i, int divisor, int ignored) {
		// Example: i = -5 and divisor = 4 give an adjust of 3 and (-4) % 4 = 0, so the result is
		// 3. With i = 7, both corrections are 0, giving 7 % 4 = 3. A divisor of 0 throws
		// ArithmeticException.
		int adjust = i >> 31 & divisor - 1;
		return (i + (i >>> 31)) % divisor + adjust;
	}

	static final void initArrayFromStack(ScriptStack script, int i) {
		// The operand packs a bank slot in its upper 16 bits and an opcode in its lower 16; for
		// example, 0x00020069 gives slot 2 and opcode 105.
		int slot = script.intOperands[154250385 * script.seedValue] >> 16;
		int opcode = script.intOperands[script.seedValue * 154250385] & 65535;
		int size = script.intStack[(script.intStackPointer -= 1623393779) * 857676603];
		// A size outside 0..5000 aborts before anything is written, though intStackPointer has
		// already moved.
		if (size < 0 || size > 5000)
			throw new RuntimeException();
		// Records the logical length only; intBanks[slot] is not resized, so it must already hold
		// at least size entries or the fill throws ArrayIndexOutOfBoundsException.
		script.scratchInts[slot] = size;
		int value = -1;
		// Any other opcode fills with -1; entries at or beyond size keep their old values.
		if (105 == opcode)
			value = 0;
		for (int idx = 0; idx < size; idx++)
			script.intBanks[slot][idx] = value;
	}

	static {
		// entryId0 was built earlier by its field initializer, because static initializers run in
		// source order.
		entryId1 = new IdEnum(1);
		entryId2 = new IdEnum(2);
		entryId3 = new IdEnum(3);
		entryId4 = new IdEnum(4);
		entryId5 = new IdEnum(5);
		entryId6 = new IdEnum(6);
		entryId7 = new IdEnum(7);
		entryId8 = new IdEnum(8);
		entryId9 = new IdEnum(9);
		entryId10 = new IdEnum(10);
		entryId11 = new IdEnum(11);
		entryId12 = new IdEnum(12);
		entryId13 = new IdEnum(13);
		entryId14 = new IdEnum(14);
		entryId15 = new IdEnum(15);
		entryId16 = new IdEnum(16);
		entryId17 = new IdEnum(17);
		entryId18 = new IdEnum(18);
		entryId19 = new IdEnum(19);
		entryId20 = new IdEnum(20);
		entryId21 = new IdEnum(21);
		entryId22 = new IdEnum(22);
		entryId23 = new IdEnum(23);
		entryId24 = new IdEnum(24);
		entryId25 = new IdEnum(25);
		entryId26 = new IdEnum(26);
		entryId27 = new IdEnum(27);
		entryId28 = new IdEnum(28);
		entryId29 = new IdEnum(29);
		entryId30 = new IdEnum(30);
		entryId31 = new IdEnum(31);
		entryId32 = new IdEnum(32);
		entryId33 = new IdEnum(33);
		entryId34 = new IdEnum(34);
		entryId35 = new IdEnum(35);
		entryId36 = new IdEnum(36);
	}

	// The archives of the file cache, numbered in the order the loader opens them.
	public static IdEnum SPRITES;
	public static IdEnum INTERFACE_MODELS;
	public static IdEnum INTERFACE_FONTS;
	public static IdEnum CONFIG;
	public static IdEnum SKELETONS;
	public static IdEnum MAPS;
	public static IdEnum MUSIC;
	public static IdEnum SOUND_EFFECTS;
	public static IdEnum MODELS;
	public static IdEnum TEXTURES;
	public static IdEnum BINARY;
	public static IdEnum AUDIO_STREAMS;
	public static IdEnum NEWS;
	public static IdEnum CLIENT_SCRIPTS;
	public static IdEnum FONTS;
	public static IdEnum NPC_CONFIG;
	public static IdEnum SEQUENCES;
	public static IdEnum OBJECTS;
	public static IdEnum ITEMS;
	public static IdEnum INTERFACES;
	public static IdEnum EFFECTS;
	public static IdEnum VAR_BITS;
	public static IdEnum EXTRA_CONFIG;
	public static IdEnum WORLD_MAP;
	public static IdEnum WORLD_MAP_DETAILS;
	public static IdEnum MATERIALS;
	public static IdEnum PARTICLES;
	public static IdEnum DEFAULTS;
	public static IdEnum SHADERS;
	public static IdEnum COMPRESSED_TEXTURES;
	public static IdEnum SOUND_BANKS;
	public static IdEnum CUTSCENES;
	public static IdEnum LARGE_TEXTURES;
	public static IdEnum LOADING_IMAGES;
	public static IdEnum LOADING_IMAGES_FALLBACK;
	public static IdEnum LOADING_SCREENS;
	public static IdEnum LOADING_FONTS;
	public static IdEnum CATEGORY_0;
	public static IdEnum CATEGORY_1;
	public static IdEnum CATEGORY_2;
	public static IdEnum CATEGORY_3;
	public static IdEnum CATEGORY_4;
	public static IdEnum CATEGORY_5;
	public static IdEnum CATEGORY_6;
	public static IdEnum CATEGORY_7;
	public static IdEnum CATEGORY_8;
	public static IdEnum CATEGORY_9;
	public static IdEnum CATEGORY_10;
	public static IdEnum CATEGORY_11;
	public static IdEnum CATEGORY_12;
	public static IdEnum CATEGORY_13;
	public static IdEnum CATEGORY_14;
	public static IdEnum CATEGORY_15;
	public static IdEnum CATEGORY_16;
	public static IdEnum CATEGORY_17;
	public static IdEnum CATEGORY_18;
	public static IdEnum CATEGORY_19;
	public static IdEnum CATEGORY_20;
	public static IdEnum CATEGORY_21;
	public static IdEnum CATEGORY_22;
	public static IdEnum CATEGORY_23;
	public static IdEnum CATEGORY_24;
	public static IdEnum CATEGORY_25;
	public static IdEnum CATEGORY_26;
	public static IdEnum CATEGORY_27;
	public static IdEnum CATEGORY_28;
	public static IdEnum CATEGORY_29;
	public static IdEnum CATEGORY_30;
	public static IdEnum CATEGORY_31;
	public static IdEnum CATEGORY_32;
	public static IdEnum CATEGORY_33;
	public static IdEnum CATEGORY_34;
	public static IdEnum CATEGORY_35;
	public static IdEnum CATEGORY_36;

	static {
		// Must stay below the entry block: moved above it, these names would be null for entries 1
		// to 36. Each name here is the same object as entryIdN, so == holds across the sets.
		SPRITES = entryId0;
		INTERFACE_MODELS = entryId1;
		INTERFACE_FONTS = entryId2;
		CONFIG = entryId3;
		SKELETONS = entryId4;
		MAPS = entryId5;
		MUSIC = entryId6;
		SOUND_EFFECTS = entryId7;
		MODELS = entryId8;
		TEXTURES = entryId9;
		BINARY = entryId10;
		AUDIO_STREAMS = entryId11;
		NEWS = entryId12;
		CLIENT_SCRIPTS = entryId13;
		FONTS = entryId14;
		NPC_CONFIG = entryId15;
		SEQUENCES = entryId16;
		OBJECTS = entryId17;
		ITEMS = entryId18;
		INTERFACES = entryId19;
		EFFECTS = entryId20;
		VAR_BITS = entryId21;
		EXTRA_CONFIG = entryId22;
		WORLD_MAP = entryId23;
		WORLD_MAP_DETAILS = entryId24;
		MATERIALS = entryId25;
		PARTICLES = entryId26;
		DEFAULTS = entryId27;
		SHADERS = entryId28;
		COMPRESSED_TEXTURES = entryId29;
		SOUND_BANKS = entryId30;
		CUTSCENES = entryId31;
		LARGE_TEXTURES = entryId32;
		LOADING_IMAGES = entryId33;
		LOADING_IMAGES_FALLBACK = entryId34;
		LOADING_SCREENS = entryId35;
		LOADING_FONTS = entryId36;
		CATEGORY_0 = entryId0;
		CATEGORY_1 = entryId1;
		CATEGORY_2 = entryId2;
		CATEGORY_3 = entryId3;
		CATEGORY_4 = entryId4;
		CATEGORY_5 = entryId5;
		CATEGORY_6 = entryId6;
		CATEGORY_7 = entryId7;
		CATEGORY_8 = entryId8;
		CATEGORY_9 = entryId9;
		CATEGORY_10 = entryId10;
		CATEGORY_11 = entryId11;
		CATEGORY_12 = entryId12;
		CATEGORY_13 = entryId13;
		CATEGORY_14 = entryId14;
		CATEGORY_15 = entryId15;
		CATEGORY_16 = entryId16;
		CATEGORY_17 = entryId17;
		CATEGORY_18 = entryId18;
		CATEGORY_19 = entryId19;
		CATEGORY_20 = entryId20;
		CATEGORY_21 = entryId21;
		CATEGORY_22 = entryId22;
		CATEGORY_23 = entryId23;
		CATEGORY_24 = entryId24;
		CATEGORY_25 = entryId25;
		CATEGORY_26 = entryId26;
		CATEGORY_27 = entryId27;
		CATEGORY_28 = entryId28;
		CATEGORY_29 = entryId29;
		CATEGORY_30 = entryId30;
		CATEGORY_31 = entryId31;
		CATEGORY_32 = entryId32;
		CATEGORY_33 = entryId33;
		CATEGORY_34 = entryId34;
		CATEGORY_35 = entryId35;
		CATEGORY_36 = entryId36;
	}

	static final void handleOpcode197(ScriptStack stack, int dummy) {
		// Nothing shows which unused handler here op 197 is; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode328(ScriptStack stack, byte dummy) {
		// Nothing shows which unused handler here op 328 is; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode347(ScriptStack stack, byte dummy) {
		// Nothing shows which unused handler here op 347 is; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode709(ScriptStack stack, int dummy) {
		// Nothing shows which unused handler here op 709 is; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode761(ScriptStack stack, int dummy) {
		// Of the handlers here, only initArrayFromStack takes a wide operand, as only 761 of the
		// cases sent here carries one.
		initArrayFromStack(stack, dummy);
	}
}
