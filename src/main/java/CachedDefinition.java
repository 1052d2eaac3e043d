/**
 * A particle emitter type: where, how fast and how long particles are spawned, their colour, size
 * and growth, and which forces act on them. Read from the particle archive, one file per type.
 */
public class CachedDefinition extends CacheableNode {
	/**
	 * Decoded emitter types by id.
	 */
	static ObjectCache definitionCache = new ObjectCache(64);
	/**
	 * The archive the emitter types are read from.
	 */
	static ArchiveCache archiveCache;
	/**
	 * The particle options the client last applied.
	 */
	static int renderFlags;

	/**
	 * Every field below keeps the Java default (0, false or null) unless the constructor or an
	 * initialiser sets it, because decode reads nothing into it.
	 */
	short minAngleH;
	short maxAngleH;
	short minAngleV;
	short maxAngleV;
	int minRate;
	int maxRate;
	int minLife;
	int maxLife;
	int minSize;
	int maxSize;
	int minGrowth;
	int maxGrowth;
	/**
	 * Each colour channel comes as a minimum and a range, unlike the min and max pairs above.
	 */
	int colorRedMin;
	int colorRedRange;
	int colorGreenMin;
	int colorGreenRange;
	int colorBlueMin;
	int colorBlueRange;
	int colorAlphaMin;
	int colorAlphaRange;
	int textureId;
	int activeStart;
	int cycleLength;
	int baseId;
	int minSizeIndex;
	int floorPlane;
	int ceilingPlane;
	int dampingMode;
	int dampingRate;
	int colourChange;
	int colourChangeTime;
	int redDelta;
	int greenDelta;
	int blueDelta;
	int alphaDelta;
	int alphaChangeTime;
	int speedChange;
	int speedChangeTime;
	int speedDelta;
	int velocityChange;
	int velocityChangeTime;
	int velocityDelta;
	/**
	 * These are the only two flags that start true; every other flag starts false.
	 */
	boolean looping = true;
	boolean fromStart = true;
	boolean useSharedColorRandom;
	boolean keepTexture;
	boolean flagA;
	boolean flagB;
	boolean clipToPlanes;
	boolean clipToGround;
	boolean collideWithObjects;
	/** Particles each emitter sends out at once when its group first steps (read count * 224660833). */
	int count;
	/** Handed to every particle the emitter spawns. */
	int tag;
	/**
	 * Null by default, since decode fills none of these lists.
	 */
	int[] localForceIds;
	int[] globalForceIds;
	int[] generalForceIds;
	/**
	 * Filled on first use from generalForceIds.
	 */
	int[] generalForceIndices;

	CachedDefinition() {
		// Each default is written as its plain value times a constant, the scrambled form the
		// client keeps these ints in. cycleLength, baseId, floorPlane, ceilingPlane, textureId,
		// speedChange and velocityChange start at -1, and minSizeIndex starts at 0.
		this.cycleLength = -1 * -1653443313;
		this.baseId = -1 * -507417637;
		this.floorPlane = -1 * -1549013105;
		this.ceilingPlane = -1 * 309425899;
		this.textureId = -1 * -1299819289;
		this.speedChange = -1 * -1829918621;
		this.velocityChange = -1 * 1347748921;
		this.minSizeIndex = 0 * 187809805;
	}

	/** Reads a type's file. The code shows no layout for it, so the defaults above are kept. */
	void decode(RSByteBuffer buffer, int dummy) {
	}

	/** Runs once a type is read, before it is cached. The code shows nothing derived here. */
	void postDecode(int dummy) {
	}

	/**
	 * Keeps the particle options chosen in the settings, which the emitters read when spawning.
	 */
	static void resetFlags(int flags, int dummy) {
		// Every decoded type is dropped from definitionCache along with the change of options.
		renderFlags = flags;
		definitionCache.clear();
	}

	/**
	 * Throws before it reads the stack, so the stack pointer is left as it was; the same holds for
	 * the other three ops below.
	 */
	static final void handleOpcode21(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 21 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode305(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 305 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode689(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 689 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode916(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 916 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
