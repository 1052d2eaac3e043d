/*
 * Computes one row at a time of cellular noise in 12-bit fixed point, where 4096 is one cell.
 * Decoded fields set the seed, the random-table range, two axis scales, a distance metric and an
 * output mode. prepare or tick then builds the permutation table and the 512-entry random table
 * from the seed, and both tables must exist before a row is computed. For each column, the row
 * methods hash the 3x3 neighbouring cells to feature points and measure the distance to each. They
 * keep the four smallest distances in static fields held by other classes, then write one chosen
 * value into the cached row array.
 */
import java.util.Random;

public class CellularNoiseOperation extends TextureOperation {
	static final int MODE_ZERO = 0;
	static final int MODE_ONE = 1;
	static final int MODE_TWO = 2;
	static final int MODE_FIVE = 5;
	static final int MODE_FOUR = 4;
	int outputMode;
	int scaleFactor;
	/**
	 * Holds 256 pairs of offsets, one x and one y per hashed cell; the row methods read an even
	 * slot and the slot after it.
	 */
	short[] randomTable;
	static final int SHAPE_ONE = 1;
	static final int RANK_ONE = 1;
	int seed = 0;
	int tableRange = -168990720;
	int frequency = 69151901;
	static final int SHAPE_TWO = 2;
	static final int RANK_TWO = 2;
	static final int TABLE_SIZE = 2048;
	static final int SHAPE_THREE = 3;
	static final int SHAPE_FOUR = 4;
	static final int SHAPE_FIVE = 5;
	static final int SHAPE_ZERO = 0;
	int distanceMetric;
	/**
	 * A hash table read at an index masked to 0..255, with each byte masked again so entries act
	 * as 0..255.
	 */
	byte[] permutation;
	static final int RANK_THREE = 3;

	/**
	 * A new Random seeded from seed on each call makes the table repeat exactly for the same seed.
	 * With a table range of zero or less the loop is skipped, so all 512 entries stay zero and
	 * every feature point sits on its cell's corner.
	 */
	void buildRandomTable() {
		Random random = new Random(seed * -1820507693);
		randomTable = new short[512];
		if (1424993829 * tableRange > 0) {
			for (int i = 0; i < 512; i++)
				randomTable[i] = (short) MathUtil.nextUniformInt(random, 1424993829 * tableRange);
		}
	}

	@Override
	void tick(int i) {
		permutation = TextureTables.getPermutationTable(-1820507693 * seed, (byte) 0);
		fillRandomTable((byte) 103);
	}

	/**
	 * Same steps and result as buildRandomTable.
	 */
	void rebuildRandomTable() {
		Random random = new Random(seed * -1820507693);
		randomTable = new short[512];
		if (1424993829 * tableRange > 0) {
			for (int i = 0; i < 512; i++)
				randomTable[i] = (short) MathUtil.nextUniformInt(random, 1424993829 * tableRange);
		}
	}

	@Override
	void decodeAttribute(int field, RSByteBuffer buffer, byte flag) {
		switch (field) {
		case 0:
			scaleFactor = -314726713 * buffer.readUnsignedByte();
			frequency = -60285057 * scaleFactor;
			break;
		case 1:
			seed = buffer.readUnsignedByte() * 1401273947;
			break;
		case 2:
			tableRange = buffer.readUnsignedShort(-987780961) * -1681998419;
			break;
		case 3:
			outputMode = -1137416515 * buffer.readUnsignedByte();
			break;
		case 4:
			distanceMetric = buffer.readUnsignedByte() * -1242271035;
			break;
		case 5:
			frequency = buffer.readUnsignedByte() * -845163079;
			break;
		case 6:
			scaleFactor = -314726713 * buffer.readUnsignedByte();
			break;
		}
	}

	/**
	 * Called from prepare and tick after the permutation table is rebuilt, so both tables follow
	 * the current seed.
	 */
	void fillRandomTable(byte flags) {
		Random random = new Random(seed * -1820507693);
		randomTable = new short[512];
		if (1424993829 * tableRange > 0) {
			for (int i = 0; i < 512; i++)
				randomTable[i] = (short) MathUtil.nextUniformInt(random, 1424993829 * tableRange);
		}
	}

	@Override
	int[] getPixels(int row, byte flag) {
		int[] result = lruCache.getArray(row, (byte) 4);
		// A row still in the cache comes back as it is; only a newly taken row is computed.
		if (lruCache.populated) {
			// The row coordinate is its fraction scaled by scaleFactor, plus 2048 (half a cell).
			// Shifting it right by 12 gives its cell, and the cells from one below to one above it
			// are searched.
			int centerX = 2048 + TextureTables.rowFractions[row] * (-378717449 * scaleFactor);
			int cellX = centerX >> 12;
			int cellXEnd = cellX + 1;
			for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
				// Each column restarts the four best distances from fixed starting values, so
				// nothing carries over from the previous column.
				WorldCoordinate.sharedCounter = 760859041;
				ObjectCollisionChecker.poolCounter = 580386149;
				WeakIdentityMap.sharedCounter = 1705573179;
				EffectStateA.fourthBest = -177783085;
				// The column coordinate is scaled by frequency instead, so the two axes can use
				// different cell counts.
				int sampleX = 2048 + 1618714761 * frequency * TextureTables.columnFractions[index];
				int sampleCellX = sampleX >> 12;
				int sampleCellXEnd = sampleCellX + 1;
				for (int cellY = cellX - 1; cellY <= cellXEnd; cellY++) {
					// A cell index at or past its scale wraps back by one scale, so the noise
					// tiles. The row cell's permutation entry is then added to the column cell
					// before the second lookup.
					int hashY = permutation[
						(cellY >= -378717449 * scaleFactor ? cellY - -378717449 * scaleFactor : cellY) & 0xff
					] & 0xff;
					for (int cellXLoop = sampleCellX - 1; cellXLoop <= sampleCellXEnd; cellXLoop++) {
						// Doubling a 0..255 hash gives an even index up to 510, so both it and the
						// next entry fall inside the 512-entry table.
						int tableIndex = 2 * (
							permutation[
								(cellXLoop >= frequency * 1618714761 ? cellXLoop - frequency * 1618714761 : cellXLoop) + hashY & 0xff
							] & 0xff
						);
						// Each component is the sample minus the feature point, which is the cell
						// corner plus its random offset from the table.
						int dx = sampleX - (randomTable[tableIndex++] + (cellXLoop << 12));
						int dy = centerX - (randomTable[tableIndex] + (cellY << 12));
						int distance;
						// With dx and dy both 2048 (half a cell each), metric 1 gives 2048, metric
						// 2 gives 4096 and metric 3 gives 2048. The default Euclidean metric gives
						// about 2896, since sqrt(0.5) times 4096 is about 2896.
						switch (1408252941 * distanceMetric) {
						case 1:
							distance = dx * dx + dy * dy >> 12;
							break;
						case 2:
							distance = (dx < 0 ? -dx : dx) + (dy < 0 ? -dy : dy);
							break;
						case 3:
							dx = dx < 0 ? -dx : dx;
							dy = dy < 0 ? -dy : dy;
							distance = dx > dy ? dx : dy;
							break;
						case 4:
							// Takes the square root of each absolute component in cell units, adds
							// them and squares the sum; for dx 4096 and dy 0 the result is 4096.
							dx = (int) (Math.sqrt(dx < 0 ? (-dx) / 4096.0F : dx / 4096.0F) * 4096.0);
							dy = (int) (Math.sqrt(dy < 0 ? (-dy) / 4096.0F : dy / 4096.0F) * 4096.0);
							distance = dx + dy;
							distance = distance * distance >> 12;
							break;
						case 5:
							dx *= dx;
							dy *= dy;
							// Dividing by 4096 squared returns to cell units before a fourth root
							// is taken, so one whole cell (dx 4096, dy 0) still gives 4096.
							distance = (int) (Math.sqrt(Math.sqrt((dx + dy) / 1.6777216E7F)) * 4096.0);
							break;
						default:
							distance = (int) (Math.sqrt((dy * dy + dx * dx) / 1.6777216E7F) * 4096.0);
							break;
						}
						// keep the four smallest distances to nearby feature points, nearest first
						if (distance < -957897313 * WorldCoordinate.sharedCounter) {
							EffectStateA.fourthBest = 263209943 * ObjectCollisionChecker.poolCounter;
							ObjectCollisionChecker.poolCounter = WeakIdentityMap.sharedCounter * 1885020127;
							WeakIdentityMap.sharedCounter = 501346139 * WorldCoordinate.sharedCounter;
							WorldCoordinate.sharedCounter = 1386624607 * distance;
						} else if (distance < WeakIdentityMap.sharedCounter * -1950230003) {
							EffectStateA.fourthBest = ObjectCollisionChecker.poolCounter * 263209943;
							ObjectCollisionChecker.poolCounter = 1885020127 * WeakIdentityMap.sharedCounter;
							WeakIdentityMap.sharedCounter = 441910469 * distance;
						} else if (distance < 1510937491 * ObjectCollisionChecker.poolCounter) {
							EffectStateA.fourthBest = ObjectCollisionChecker.poolCounter * 263209943;
							ObjectCollisionChecker.poolCounter = 1567097499 * distance;
						} else if (distance < EffectStateA.fourthBest * 92026533)
							EffectStateA.fourthBest = -1969700563 * distance;
					}
				}
				// Mode 0 writes the nearest distance, 1 the second, 2 the second minus the
				// nearest, 3 the third and 4 the fourth. Any other mode leaves the entry as the
				// cache returned it.
				switch (-915520363 * outputMode) {
				case 0:
					result[index] = -957897313 * WorldCoordinate.sharedCounter;
					break;
				case 1:
					result[index] = -1950230003 * WeakIdentityMap.sharedCounter;
					break;
				case 2:
					result[index] = WeakIdentityMap.sharedCounter * -1950230003 - -957897313 * WorldCoordinate.sharedCounter;
					break;
				case 3:
					result[index] = ObjectCollisionChecker.poolCounter * 1510937491;
					break;
				case 4:
					result[index] = 92026533 * EffectStateA.fourthBest;
					break;
				}
			}
			return result;
		}
		return result;
	}

	@Override
	void prepare() {
		permutation = TextureTables.getPermutationTable(-1820507693 * seed, (byte) 0);
		fillRandomTable((byte) 40);
	}

	@Override
	void decodeParameter(int field, RSByteBuffer buffer) {
		switch (field) {
		case 0:
			scaleFactor = -314726713 * buffer.readUnsignedByte();
			frequency = -60285057 * scaleFactor;
			break;
		case 1:
			seed = buffer.readUnsignedByte() * 1401273947;
			break;
		case 2:
			tableRange = buffer.readUnsignedShort(1512883989) * -1681998419;
			break;
		case 3:
			outputMode = -1137416515 * buffer.readUnsignedByte();
			break;
		case 4:
			distanceMetric = buffer.readUnsignedByte() * -1242271035;
			break;
		case 5:
			frequency = buffer.readUnsignedByte() * -845163079;
			break;
		case 6:
			scaleFactor = -314726713 * buffer.readUnsignedByte();
			break;
		}
	}

	@Override
	int[] getFrame(int line) {
		int[] result = lruCache.getArray(line, (byte) 4);
		if (lruCache.populated) {
			int centerX = 2048 + TextureTables.rowFractions[line] * (-378717449 * scaleFactor);
			int cellX = centerX >> 12;
			int cellXEnd = cellX + 1;
			for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
				WorldCoordinate.sharedCounter = 760859041;
				ObjectCollisionChecker.poolCounter = 580386149;
				WeakIdentityMap.sharedCounter = 1705573179;
				EffectStateA.fourthBest = -177783085;
				int sampleX = 2048 + 1618714761 * frequency * TextureTables.columnFractions[index];
				int sampleCellX = sampleX >> 12;
				int sampleCellXEnd = sampleCellX + 1;
				for (int cellY = cellX - 1; cellY <= cellXEnd; cellY++) {
					int hashY = permutation[
						(cellY >= -378717449 * scaleFactor ? cellY - -378717449 * scaleFactor : cellY) & 0xff
					] & 0xff;
					for (int cellXLoop = sampleCellX - 1; cellXLoop <= sampleCellXEnd; cellXLoop++) {
						int tableIndex = 2 * (
							permutation[
								(cellXLoop >= frequency * 1618714761 ? cellXLoop - frequency * 1618714761 : cellXLoop) + hashY & 0xff
							] & 0xff
						);
						// tableIndex is advanced between the two reads, so dx takes the even entry
						// and dy the odd one.
						int dx = sampleX - (randomTable[tableIndex++] + (cellXLoop << 12));
						int dy = centerX - (randomTable[tableIndex] + (cellY << 12));
						int distance;
						switch (1408252941 * distanceMetric) {
						case 1:
							distance = dx * dx + dy * dy >> 12;
							break;
						case 2:
							distance = (dx < 0 ? -dx : dx) + (dy < 0 ? -dy : dy);
							break;
						case 3:
							dx = dx < 0 ? -dx : dx;
							dy = dy < 0 ? -dy : dy;
							distance = dx > dy ? dx : dy;
							break;
						case 4:
							dx = (int) (Math.sqrt(dx < 0 ? (-dx) / 4096.0F : dx / 4096.0F) * 4096.0);
							dy = (int) (Math.sqrt(dy < 0 ? (-dy) / 4096.0F : dy / 4096.0F) * 4096.0);
							distance = dx + dy;
							distance = distance * distance >> 12;
							break;
						case 5:
							dx *= dx;
							dy *= dy;
							distance = (int) (Math.sqrt(Math.sqrt((dx + dy) / 1.6777216E7F)) * 4096.0);
							break;
						default:
							distance = (int) (Math.sqrt((dy * dy + dx * dx) / 1.6777216E7F) * 4096.0);
							break;
						}
						// keep the four smallest distances to nearby feature points, nearest first
						if (distance < -957897313 * WorldCoordinate.sharedCounter) {
							EffectStateA.fourthBest = 263209943 * ObjectCollisionChecker.poolCounter;
							ObjectCollisionChecker.poolCounter = WeakIdentityMap.sharedCounter * 1885020127;
							WeakIdentityMap.sharedCounter = 501346139 * WorldCoordinate.sharedCounter;
							WorldCoordinate.sharedCounter = 1386624607 * distance;
						} else if (distance < WeakIdentityMap.sharedCounter * -1950230003) {
							EffectStateA.fourthBest = ObjectCollisionChecker.poolCounter * 263209943;
							ObjectCollisionChecker.poolCounter = 1885020127 * WeakIdentityMap.sharedCounter;
							WeakIdentityMap.sharedCounter = 441910469 * distance;
						} else if (distance < 1510937491 * ObjectCollisionChecker.poolCounter) {
							EffectStateA.fourthBest = ObjectCollisionChecker.poolCounter * 263209943;
							ObjectCollisionChecker.poolCounter = 1567097499 * distance;
						} else if (distance < EffectStateA.fourthBest * 92026533)
							EffectStateA.fourthBest = -1969700563 * distance;
					}
				}
				switch (-915520363 * outputMode) {
				case 0:
					result[index] = -957897313 * WorldCoordinate.sharedCounter;
					break;
				case 1:
					result[index] = -1950230003 * WeakIdentityMap.sharedCounter;
					break;
				case 2:
					result[index] = WeakIdentityMap.sharedCounter * -1950230003 - -957897313 * WorldCoordinate.sharedCounter;
					break;
				case 3:
					result[index] = ObjectCollisionChecker.poolCounter * 1510937491;
					break;
				case 4:
					result[index] = 92026533 * EffectStateA.fourthBest;
					break;
				}
			}
			return result;
		}
		return result;
	}

	/**
	 * Same steps and result as buildRandomTable.
	 */
	void regenerateRandomTable() {
		Random random = new Random(seed * -1820507693);
		randomTable = new short[512];
		if (1424993829 * tableRange > 0) {
			for (int i = 0; i < 512; i++)
				randomTable[i] = (short) MathUtil.nextUniformInt(random, 1424993829 * tableRange);
		}
	}

	/**
	 * Creates both tables at 512 entries; permutation stays zero until prepare or tick fills it
	 * from the seed.
	 */
	public CellularNoiseOperation() {
		super(0, true);
		scaleFactor = -1573633565;
		outputMode = 2020134266;
		distanceMetric = -1242271035;
		permutation = new byte[512];
		randomTable = new short[512];
	}

	/**
	 * Ignores both arguments and only resets state held by EffectRenderer2.
	 */
	static final void clearState(ScriptStack stack, int index) {
		EffectRenderer2.resetState(-1435447077);
	}
}
