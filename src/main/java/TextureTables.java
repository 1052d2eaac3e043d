/*
 * Builds the tables the procedural texture operations share and keeps them in static fields, so
 * every caller sees and overwrites the same copies. resizeFractionTablesWithExtra must run for the
 * current texture size before the fraction tables are read, and initSinCosTables before the trig
 * tables; both rebuild only when needed, so repeated calls are cheap. getPermutationTable returns
 * a fresh table on each call, made from its seed. The remaining methods are script ops that work
 * on a ScriptStack, or pass a spawn on to ObjectSpawn.
 */
import java.util.Random;

/**
 * Shared tables of the procedural texture operations: per-column and per-row fractions of the
 * texture size in 4096ths, the texture size itself, a 256-step sine/cosine table and the noise
 * permutation tables. Sizes are stored scrambled: read unitTableSize * 1313705467,
 * fractionTableSize * 858451877, unitTableLast * -1310880745 and fractionTableLast * 780161195.
 */
public class TextureTables {
	/** The lookup tables read from the defaults archive at start-up. */
	public static LookupTables lookupTables;
	/** The same tables, under the name the menu code reads them by. */
	public static LookupTables tables;
	/** Texture width. */
	public static int unitTableSize;
	/** Texture height. */
	public static int fractionTableSize;
	/** Texture width - 1, the mask for a power-of-two width. */
	public static int unitTableLast;
	/** Texture height - 1. */
	public static int fractionTableLast;
	/** columnFractions[x] = x * 4096 / width. */
	public static int[] columnFractions;
	/** rowFractions[y] = y * 4096 / height. */
	public static int[] rowFractions;
	/** sin and cos of i * 2pi / 256, scaled by 4096. */
	public static int[] sinTable;
	public static int[] cosTable;

	/** Sizes the fraction tables for a width by height texture; tables already that size stay. */
	public static void resizeFractionTablesWithExtra(int width, int height, int dummy) {
		// The table is rebuilt on first use or when the width changes; for width 4,
		// columnFractions becomes 0, 1024, 2048, 3072.
		if (unitTableSize * 1313705467 != width || columnFractions == null) {
			columnFractions = new int[width];
			for (int x = 0; x < width; x++) {
				columnFractions[x] = (x << 12) / width;
			}
			// These write constants must stay the inverses of the read multipliers in the class
			// comment, or the size check above never matches and the table is rebuilt on every
			// call.
			unitTableSize = width * -89426637;
			unitTableLast = (width - 1) * -1879807065;
		}
		if (fractionTableSize * 858451877 != height || rowFractions == null) {
			rowFractions = new int[height];
			for (int y = 0; y < height; y++) {
				// Every entry stays below 4096 because y < height; for height 3 the table is 0,
				// 1365, 2730.
				rowFractions[y] = (y << 12) / height;
			}
			fractionTableSize = height * -178364371;
			fractionTableLast = (height - 1) * 868821507;
		}
	}

	/** Builds the 256-step tables once. */
	public static void initSinCosTables(int dummy) {
		// The trig tables do not depend on the texture size, so they are built only once.
		if (sinTable == null) {
			sinTable = new int[256];
			cosTable = new int[256];
			for (int step = 0; step < 256; step++) {
				// At step 64 the angle is pi/2, giving sinTable 4096 and cosTable 0, because the
				// cast truncates the tiny cosine toward zero.
				double radians = (double) step / 256.0 * 6.283185307179586;
				sinTable[step] = (int) (Math.sin(radians) * 4096.0);
				cosTable[step] = (int) (Math.cos(radians) * 4096.0);
			}
		}
	}

	/**
	 * The values 0 to 254 shuffled by a Random seeded with seed; entries 1 to 255 repeat at 257
	 * to 511 so an index up to 510 needs no wrap.
	 */
	public static byte[] getPermutationTable(int seed, byte dummy) {
		byte[] table = new byte[512];
		// A given seed always yields the same table, since java.util.Random is deterministic for
		// its seed.
		Random random = new Random((long) seed);
		for (int index = 0; index < 255; index++) {
			// Values 128 to 254 read back negative as bytes, so callers must mask with 0xFF before
			// using an entry as an index.
			table[index] = (byte) index;
		}
		// The same shuffle as NoiseGenerator.initPermutation.
		for (int step = 0; step < 255; step++) {
			// last walks from 255 down to 1, and each picked value is written at both last and
			// last + 256, which fills the mirror half.
			int last = 255 - step;
			int pick = MathUtil.nextUniformInt(random, last);
			byte picked = table[pick];
			table[pick] = table[last];
			table[last + 256] = table[last] = picked;
		}
		return table;
	}

	static final void pushPackedCoordinates(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 39 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Script op: pops a component id, then sets that component's material scale from the two ints
	 * below it; the id form of CircularNodeList.dispatchTransition, which does it for the frame's component.
	 */
	static final void popAndCallSetPosition(ScriptStack stack, int dummy) {
		// The stack pointer is kept scrambled: subtracting 1623393779 and then multiplying by
		// 857676603 gives the new top index, so this pops the component id.
		int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition component = VarBitCache.getCachedObject(componentId, (byte) 41);
		// The upper 16 bits of the id pick the entry group, so id 0x00050003 reads
		// widgetEntries[5].
		WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
		// The id must be popped first, leaving the two ints on top for setPositionFromStack to
		// read.
		LoginManager.setPositionFromStack(component, entries, stack, 1471219671);
	}

	static final void setScriptTargetDelay(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/** Applies one loc spawn: directly, or (deferred) as a scene interaction at its slot. */
	static void updatePendingMovement(ObjectSpawn spawn, boolean deferred, int dummy) {
		// deferred is passed straight through, and dummy is not read.
		ObjectSpawn.processObject(spawn, deferred);
	}
}
