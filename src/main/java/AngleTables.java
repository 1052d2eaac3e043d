/**
 * Precomputed sine and cosine lookup tables for fast angle-based math.
 * Angles are represented as integer units ranging from 0 to 16383.
 */
public class AngleTables {

	/**
	 * 16384 units per turn is 2^14, so masking with 16383 wraps any int, including negatives: -1
	 * becomes 16383.
	 */
	public static final int fullTurnUnits = 16384;
	/**
	 * Units per radian, 16384 / 2π.
	 */
	public static final double radiansScale = 2607.5945876176133;
	public static final int angleBits = 14;
	public static final int angleMask = 16383;
	public static final int angleTableSize = 16384;
	public static final int angleTableLength = 16384;
	public static final int angleTableBits = 14;
	public static final int angleIndexLimit = 16383;
	public static final int sixteenthTurn = 1024;
	public static final int eighthTurn = 2048;
	public static final int quarterTurn = 4096;
	public static final int threeEighthsTurn = 6144;
	public static final int halfTurn = 8192;
	public static final int fiveEighthsTurn = 10240;
	public static final int threeQuartersTurn = 12288;
	public static final int sevenEighthsTurn = 14336;
	public static int[] sinTable = new int[16384];
	// Heading of a loc by its rotation (0-3): quarter turns, or for the diagonal shapes the eighth
	// turns between them.
	public static final int[] defaultAngles = { 0, quarterTurn, halfTurn, threeQuartersTurn };
	public static final int[] alternateAngles = { eighthTurn, threeEighthsTurn, fiveEighthsTurn, sevenEighthsTurn };
	public static int[] cosTable;

	static {
		cosTable = new int[16384];
		for (int units = 0; units < 16384; units++) {
			double radians = units * (Math.PI * 2 / 16384.0);
			// Fixed point with 14 fraction bits, and the cast truncates toward zero:
			// sinTable[4096] is 16384 and cosTable[4096] is 0.
			sinTable[units] = (int) (16384.0 * Math.sin(radians));
			cosTable[units] = (int) (16384.0 * Math.cos(radians));
		}
	}

	/**
	 * Constructing this class always throws.
	 */
	AngleTables() throws Throwable {
		throw new Error();
	}

	public static float indexToRadians(int index) {
		// Example: 16384 + 4096 masks to 4096, which returns about 1.5708.
		index &= 16383;
		return (float) (2 * (Math.PI * (double) index / 16384.0F));
	}

	public static float indexToRadiansAlt(int index) {
		index &= 16383;
		return (float) (2 * (Math.PI * (double) index / 16384.0F));
	}

	public static float indexToRadiansAltTwo(int index) {
		index &= 16383;
		return (float) (2 * (Math.PI * (double) index / 16384.0F));
	}
}
