/**
 * Combines a colour blend over packed ARGB ints with several script commands that pop arguments
 * from, and push results onto, a ScriptStack's intStack, plus a forward to ActorEffects.apply. The
 * FLAG constants are all powers of two, and several values appear under two names, for example
 * FLAG_03 and FLAG_11 are both 8.
 */
public class ColourUtils {
	public static final int FLAG_01 = 32768;
	public static final int FLAG_02 = 16;
	public static final int FLAG_03 = 8;
	public static final int FLAG_04 = 2;
	public static final int FLAG_05 = 4096;
	public static final int FLAG_06 = 1;
	public static final int FLAG_07 = 32;
	public static final int FLAG_08 = 4;
	public static final int FLAG_09 = 1024;
	public static final int FLAG_10 = 2097152;
	public static final int FLAG_11 = 8;
	public static final int FLAG_12 = 8192;
	public static final int FLAG_13 = 8388608;
	public static final int FLAG_14 = 1048576;
	public static final int FLAG_15 = 4096;
	public static final int FLAG_16 = 524288;
	public static final int FLAG_17 = 262144;
	public static final int FLAG_18 = 4194304;
	public static final int FLAG_19 = 2097152;
	public static final int FLAG_20 = 4194304;
	public static final int FLAG_21 = 16;
	public static final int FLAG_22 = 131072;
	public static final int FLAG_23 = 8388608;
	public static final int FLAG_24 = 2;
	public static final int FLAG_25 = 1;
	public static final int FLAG_26 = 128;
	public static final int FLAG_27 = 64;
	public static final int FLAG_28 = 128;
	public static final int FLAG_29 = 4;
	public static final int FLAG_30 = 32768;
	public static final int FLAG_31 = 65536;
	public static final int FLAG_32 = 1024;
	public static final int FLAG_33 = 256;
	public static final int FLAG_34 = 2048;
	public static final int FLAG_35 = 16384;
	public static final int FLAG_36 = 2048;
	public static final int FLAG_37 = 16384;
	public static final int FLAG_38 = 8192;
	public static final int FLAG_39 = 524288;
	public static final int FLAG_40 = 131072;
	public static final int FLAG_41 = 256;
	public static final int FLAG_42 = 262144;
	public static final int FLAG_43 = 32;
	public static final int FLAG_44 = 65536;
	public static final int FLAG_45 = 1048576;
	public static final int FLAG_46 = 64;
	public static final int FLAG_47 = 33554432;
	public static final int FLAG_48 = 16777216;
	public static ServerEnvironment environment;
	public static TerrainConfig terrainConfig;

	/**
	 * Always throws; the class is used only through its static members.
	 */
	ColourUtils() throws Throwable {
		throw new Error();
	}

	// Blends colour b over colour a, using the top byte of b as its alpha.
	public static int blendColours(int a, int b, int unused) {
		// Red and blue are scaled together in one multiply, because the 0xFF00FF mask leaves room
		// for each 16-bit product; green is scaled on its own. Masking the products and shifting
		// right by 8 divides each by 256.
		int alphaA = b >>> 24;
		int alphaB = 255 - alphaA;

		int blendedChannels = (alphaA * (b & 0xFF00FF) & 0xFF00FF00) | ((b & 0xFF00) * alphaA & 0xFF0000);
		b = blendedChannels >>> 8;

		blendedChannels = (alphaB * (a & 0xFF00FF) & 0xFF00FF00) | ((a & 0xFF00) * alphaB & 0xFF0000);
		a = blendedChannels >>> 8;

		// Because the two weights add to 255, each channel sum stays below 256 and no carry
		// crosses channels. For example, red 0xFF over red 0xFF at alpha 128 gives 127 + 126 =
		// 253. The result's top byte is always 0.
		return b + a;
	}

	final static void pushCacheValue(ScriptStack scriptstack, int i) {
		scriptstack.intStackPointer -= 575214041;
		// Three arguments are read from consecutive slots at the lowered pointer (the param cache
		// id, the key and an index), and one result is pushed afterwards.
		int paramCacheId = scriptstack.intStack[scriptstack.intStackPointer * 857676603];
		int key = scriptstack.intStack[1 + scriptstack.intStackPointer * 857676603];
		int index = scriptstack.intStack[scriptstack.intStackPointer * 857676603 + 2];

		MessageTemplate bag = ComparatorHolder.comparator.get(paramCacheId, 259604565);
		IdentifiedType param = bag.getParamDefinition(key, -1545868730);

		// A param whose type id is not 0 aborts the script instead of pushing a value.
		if (param.id * 2084951329 != 0) {
			throw new RuntimeException("");
		}

		scriptstack.intStack[(scriptstack.intStackPointer += 1623393779) * 857676603 - 1] = bag.lookupParamValue(key, index, (byte) 191);
	}

	final static void refreshEntity(SceneEntity entity, int i, int ignored) {
		ActorEffects.apply(entity, i, false, -1598004048);
	}

	final static void pushFrameCounter(ScriptStack scriptstack, int dummy) {
		scriptstack.intStack[(scriptstack.intStackPointer += 1623393779) * 857676603 - 1] = 1040171199 * AppFlags.frameCounter;
	}

	final static void pushIsMaxLevel(ScriptStack scriptstack, int i) {
		// Pushes 1 when the scaled WorldMap.state equals 100, otherwise 0.
		scriptstack.intStack[(scriptstack.intStackPointer += 1623393779) * 857676603 - 1] = ((WorldMap.state * 1463114403) == 100) ? 1 : 0;
	}
}
