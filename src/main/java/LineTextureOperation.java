/*
 * Draws a monochrome texture made of random line segments. The decoded seed, line count, length,
 * base angle and spread drive one seeded Random, which picks each line's start, direction and
 * shade. A Bresenham loop then writes a brightness ramp along each line into every row the LRU
 * cache holds. getFrame and getPixels run the same drawing code. tick and reset both prepare the
 * sine and cosine tables that the drawing reads. createTextureRows is a static helper that fills a
 * fresh grid row by row from a configured PerlinNoiseOperation.
 */
import java.util.Random;

/**
 * Draws random straight lines into the useLruCache rows. All rows are drawn at once when the cache
 * reports the row dirty. The Random is seeded from seed, so equal parameters always give equal
 * lines.
 */
public class LineTextureOperation extends TextureOperation {
	int seed = 0;
	static final int defaultMode = 0;
	static final int trigScale = 4096;
	int iterations = -482186512;
	static final int gridSize = 16;
	static final int maxSteps = 2000;
	static final int defaultOffset = 0;
	int amplitude = 765216592;
	int spread = 1106423808;
	int baseOffset = 0;

	public LineTextureOperation() {
		super(0, true);
	}

	@Override
	void tick(int ignored) {
		TextureTables.initSinCosTables(-596589951);
	}

	@Override
	void decodeParameter(int opcode, RSByteBuffer buffer) {
		// Opcodes 0 and 2 read one unsigned byte; opcodes 1, 3 and 4 read an unsigned short. Any
		// other opcode reads nothing, so the buffer position is left unchanged.
		switch (opcode) {
		case 0:
			seed = buffer.readUnsignedByte() * -900127919;
			break;
		case 1:
			iterations = buffer.readUnsignedShort(1036680480) * -1832044645;
			break;
		case 2:
			amplitude = buffer.readUnsignedByte() * -1831222155;
			break;
		case 3:
			baseOffset = buffer.readUnsignedShort(-525432252) * -151357447;
			break;
		case 4:
			spread = buffer.readUnsignedShort(-375003894) * 766779179;
			break;
		default:
			break;
		}
	}

	@Override
	void decodeAttribute(int opcode, RSByteBuffer buffer, byte guard) {
		// Uses the same opcode-to-field mapping as decodeParameter. The guard argument is not
		// consulted.
		switch (opcode) {
		case 0:
			seed = buffer.readUnsignedByte() * -900127919;
			break;
		case 1:
			iterations = buffer.readUnsignedShort(-1211773118) * -1832044645;
			break;
		case 2:
			amplitude = buffer.readUnsignedByte() * -1831222155;
			break;
		case 3:
			baseOffset = buffer.readUnsignedShort(53322627) * -151357447;
			break;
		case 4:
			spread = buffer.readUnsignedShort(-1732425149) * 766779179;
			break;
		default:
			break;
		}
	}

	@Override
	int[] getFrame(int rowIndex) {
		int[] row = lruCache.getArray(rowIndex, (byte) 4);
		// Lines are drawn only when the cache's populated flag is set. The whole grid is redrawn
		// and then the one requested row is returned; otherwise the cached row comes back
		// untouched.
		if (lruCache.populated) {
			int halfSpread = spread * 1845340035 >> 1;
			int[][] rows = lruCache.getMonochromeRows((byte) 1);
			// A fresh Random from the same seed replays the identical sequence of draws on every
			// call, so redrawing gives the same lines.
			Random random = new Random(407766449 * seed);
			for (int line = 0; line < iterations * -1851697517; line++) {
				// With a non-zero spread the angle is baseOffset plus a draw in [0, spread) minus
				// half the spread, which centres the draws on baseOffset. For a spread of 64 the
				// offset lies in [-32, 31].
				int angle = spread * 1845340035 > 0 ? 1135123017 * baseOffset + ((MathUtil.nextUniformInt(random, spread * 1845340035) - halfSpread)) : 1135123017 * baseOffset;
				// Drops the low 4 bits and keeps 8, so the index into the trig tables is always
				// 0..255, even for negative sums.
				angle = angle >> 4 & 0xff;
				int x0 = MathUtil.nextUniformInt(random, 1313705467 * TextureTables.unitTableSize);
				int y0 = MathUtil.nextUniformInt(random, TextureTables.fractionTableSize * 858451877);
				// The end point is the length times a table entry, shifted right by 12. A table
				// entry of 4096 and a length of 64 give a 64-pixel step.
				int x1 = x0 + (amplitude * 1791159261 * TextureTables.cosTable[angle] >> 12);
				int y1 = y0 + (1791159261 * amplitude * TextureTables.sinTable[angle] >> 12);
				int deltaY = y1 - y0;
				int deltaX = x1 - x0;
				// Zero-length lines are skipped because the major-axis length below becomes the
				// divisor of step.
				if (deltaX != 0 || deltaY != 0) {
					if (deltaY < 0)
						deltaY = -deltaY;
					if (deltaX < 0)
						deltaX = -deltaX;
					boolean steep = deltaY > deltaX;
					// Swapping x and y makes x the longer axis, so the walk below sets one pixel
					// per x column without gaps.
					if (steep) {
						int oldX0 = x0;
						int oldX1 = x1;
						x0 = y0;
						y0 = oldX0;
						x1 = y1;
						y1 = oldX1;
					}
					// Orders the end points so the loop can run x upward; after this, lengthX is
					// at least 1 and at least lengthY.
					if (x0 > x1) {
						int oldX0 = x0;
						int oldY0 = y0;
						x0 = x1;
						x1 = oldX0;
						y0 = y1;
						y1 = oldY0;
					}
					// Bresenham walk along the major axis, brightening towards the line's end
					int y = y0;
					int lengthX = x1 - x0;
					int lengthY = y1 - y0;
					// Bresenham error term: each column adds lengthY, and once it turns positive y
					// moves one row and lengthX is subtracted. For lengthX 10 and lengthY 3, y
					// steps three times across the walk.
					int error = -lengthX / 2;
					// For lengthX 16 the step is 128, so across the 16 columns written (the end
					// point is excluded) value rises by 1920 above its start.
					int step = 2048 / lengthX;
					// shade is 1024 minus a draw in 0..1023, which puts it in 1..1024, so the
					// first pixel of a line is 1025..2048.
					int shade = 1024 - (MathUtil.nextUniformInt(random, 4096) >> 2);
					int yStep = y0 < y1 ? 1 : -1;
					if (lengthY < 0)
						lengthY = -lengthY;
					for (int x = x0; x < x1; x++) {
						int value = 1024 + shade + (x - x0) * step;
						// ANDing with the last valid index keeps each coordinate between 0 and
						// that index, even when the line runs past an edge or goes negative.
						int maskedX = x & -1310880745 * TextureTables.unitTableLast;
						int maskedY = y & 780161195 * TextureTables.fractionTableLast;
						// Both branches undo the steep swap, so the outer array index is always
						// the line's original x coordinate.
						if (steep)
							rows[maskedY][maskedX] = value;
						else
							rows[maskedX][maskedY] = value;
						error += lengthY;
						if (error > 0) {
							error -= lengthX;
							y += yStep;
						}
					}
				}
			}
			return row;
		} else
			return row;
	}

	@Override
	void reset() {
		TextureTables.initSinCosTables(1275197895);
	}

	/**
	 * Identical to getFrame. The guard argument is unused.
	 */
	@Override
	int[] getPixels(int rowIndex, byte guard) {
		int[] row = lruCache.getArray(rowIndex, (byte) 4);
		if (lruCache.populated) {
			int halfSpread = spread * 1845340035 >> 1;
			int[][] rows = lruCache.getMonochromeRows((byte) 1);
			Random random = new Random(407766449 * seed);
			for (int line = 0; line < iterations * -1851697517; line++) {
				int angle = spread * 1845340035 > 0 ? 1135123017 * baseOffset + ((MathUtil.nextUniformInt(random, spread * 1845340035) - halfSpread)) : 1135123017 * baseOffset;
				angle = angle >> 4 & 0xff;
				int x0 = MathUtil.nextUniformInt(random, 1313705467 * TextureTables.unitTableSize);
				int y0 = MathUtil.nextUniformInt(random, TextureTables.fractionTableSize * 858451877);
				int x1 = x0 + (amplitude * 1791159261 * TextureTables.cosTable[angle] >> 12);
				int y1 = y0 + (1791159261 * amplitude * TextureTables.sinTable[angle] >> 12);
				int deltaY = y1 - y0;
				int deltaX = x1 - x0;
				if (deltaX != 0 || deltaY != 0) {
					if (deltaY < 0)
						deltaY = -deltaY;
					if (deltaX < 0)
						deltaX = -deltaX;
					boolean steep = deltaY > deltaX;
					if (steep) {
						int oldX0 = x0;
						int oldX1 = x1;
						x0 = y0;
						y0 = oldX0;
						x1 = y1;
						y1 = oldX1;
					}
					if (x0 > x1) {
						int oldX0 = x0;
						int oldY0 = y0;
						x0 = x1;
						x1 = oldX0;
						y0 = y1;
						y1 = oldY0;
					}
					// Bresenham walk along the major axis, brightening towards the line's end
					int y = y0;
					int lengthX = x1 - x0;
					int lengthY = y1 - y0;
					int error = -lengthX / 2;
					int step = 2048 / lengthX;
					int shade = 1024 - (MathUtil.nextUniformInt(random, 4096) >> 2);
					int yStep = y0 < y1 ? 1 : -1;
					if (lengthY < 0)
						lengthY = -lengthY;
					for (int x = x0; x < x1; x++) {
						int value = 1024 + shade + (x - x0) * step;
						int maskedX = x & -1310880745 * TextureTables.unitTableLast;
						int maskedY = y & 780161195 * TextureTables.fractionTableLast;
						if (steep)
							rows[maskedY][maskedX] = value;
						else
							rows[maskedX][maskedY] = value;
						error += lengthY;
						if (error > 0) {
							error -= lengthX;
							y += yStep;
						}
					}
				}
			}
			return row;
		} else
			return row;
	}

	public static int[][] createTextureRows(int width, int height, int ignored, int pitch, int wrapLength, int tableLength, float damping, boolean tiled, int dummy) {
		// The grid is indexed [y][x], and each row is filled in place by the noise operation.
		int[][] rows = new int[height][width];
		PerlinNoiseOperation noise = new PerlinNoiseOperation();
		noise.looping = tiled;
		noise.pitch = pitch * 939138189;
		noise.wrapLength = wrapLength * 2041165675;
		noise.tableLength = tableLength * -1136398199;
		noise.dampingFactor = ((int) (4096.0F * damping) * -696608945);
		// The noise fields are all set before tick is called, and the fraction tables are resized
		// to width and height before the first fillRow.
		noise.tick(-402855214);
		TextureTables.resizeFractionTablesWithExtra(width, height, 747482729);
		for (int y = 0; y < height; y++)
			noise.fillRow(y, rows[y], 634540722);
		return rows;
	}
}
