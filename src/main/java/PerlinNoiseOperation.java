/**
 * Generates tileable fractal gradient noise as rows of values scaled so that 4096 is one unit. The
 * configuration fields are set by the decoders or by the static create methods. prepare or tick
 * then builds the permutation table and the per-octave amplitude and frequency tables, and trims
 * quiet trailing octaves. fillRow, or its twin renderRow, handles one octave at a time: it fixes
 * the row's cell pair and vertical fade once, calls sampleNoise for each column, and accumulates
 * the amplitude-weighted results. Row and column positions come from static fraction tables in
 * TextureTables, and the create methods resize those tables, so they are shared with every other
 * user.
 */
public class PerlinNoiseOperation extends TextureOperation {
	public PerlinNoiseOperation() {
		super(0, true);
	}

	// Gradient noise at one column; hashA and hashB select the gradients of the two surrounding rows.
	int gradientNoise(int position, int fractionY, int hashA, int hashB, int fadeY, int period) {
		// Positions carry 12 fractional bits. The high bits pick the lattice cell and the low 12
		// bits, once masked below, are the offset inside it. For example, 6144 gives cell 1 with
		// offset 2048, which is halfway across the cell.
		int cell = position >> 12;
		int nextCell = 1 + cell;
		// Setting the right-hand neighbour to cell 0 at period makes the last cell blend back into
		// the first, so the noise repeats every period cells horizontally.
		if (nextCell >= period)
			nextCell = 0;
		position &= 4095;
		// Cell indices are masked to 0..255, so hashA or hashB plus a cell stays within 0..510 of
		// noiseTable.
		cell &= 255;
		nextCell &= 255;
		// offsetX and offsetY measure the same point from the far corner, so they lie in
		// -4096..-1. Each corner's dot product uses the near or far offset to match.
		int offsetX = position - 4096;
		int offsetY = fractionY - 4096;
		// fadeTable supplies the eased weight for the horizontal blend. The vertical weight
		// arrives already looked up as fadeY.
		int fadeX = NoiseGenerator.fadeTable[position];
		// The low two bits of the hashed entry choose one of four diagonal gradients, and each
		// branch is that gradient's dot product with the corner offset. Gradient 0 adds both, 1
		// subtracts x, 2 subtracts y and 3 negates both. For example, gradient 1 with fractionY
		// 1000 and position 3000 gives -2000.
		int gradient = noiseTable[hashA + cell] & 3;
		int left;
		if (gradient <= 1)
			left = gradient == 0 ? fractionY + position : fractionY - position;
		else
			left = gradient == 2 ? position - fractionY : -position - fractionY;
		gradient = noiseTable[hashA + nextCell] & 3;
		int right;
		if (gradient <= 1)
			right = gradient == 0 ? fractionY + offsetX : fractionY - offsetX;
		else
			right = 2 == gradient ? offsetX - fractionY : -offsetX - fractionY;
		// The two upper corners are blended by fadeX and shifted back down 12 bits. With fadeX at
		// 2048, top lands halfway between left and right.
		int top = left + ((right - left) * fadeX >> 12);
		gradient = noiseTable[hashB + cell] & 3;
		if (gradient <= 1)
			left = gradient == 0 ? offsetY + position : offsetY - position;
		else
			left = 2 == gradient ? position - offsetY : -position - offsetY;
		gradient = noiseTable[nextCell + hashB] & 3;
		if (gradient <= 1)
			right = gradient == 0 ? offsetY + offsetX : offsetY - offsetX;
		else
			right = gradient == 2 ? offsetX - offsetY : -offsetX - offsetY;
		int bottom = left + ((right - left) * fadeX >> 12);
		// The final vertical blend between the two row results uses the row's fade and keeps the
		// 4096 scale.
		return top + ((bottom - top) * fadeY >> 12);
	}

	/**
	 * Computes the same octave sum as fillRow for one row. Callers must run prepare or tick first,
	 * because this reads noiseTable, decayFactors and powersOfTwo.
	 */
	void renderRow(int row, int[] output) {
		// The row's fraction from TextureTables is scaled by the wrap-length product. Multiplying
		// by an octave's frequency and shifting by 12 then gives that octave's fixed-point y.
		int rowPosition = wrapLength * 1581366595 * TextureTables.rowFractions[row];
		// A single octave takes a direct path with no amplitude test, so even a tiny first
		// amplitude is written rather than skipped.
		if (1 == 1399883193 * tableLength) {
			short amplitude = decayFactors[0];
			// powersOfTwo holds 2^octave, and the shift turns it into fixed point. Octave 2 gives
			// 4 << 12 = 16384, which makes y equal rowPosition * 4.
			int frequency = powersOfTwo[0] << 12;
			// Both periods grow with frequency, so every octave wraps at the same image edges and
			// the summed result still tiles.
			int rowPeriod = wrapLength * 1581366595 * frequency >> 12;
			int columnPeriod = -44628411 * pitch * frequency >> 12;
			int y = rowPosition * frequency >> 12;
			int cellY = y >> 12;
			int nextCellY = 1 + cellY;
			if (nextCellY >= rowPeriod)
				nextCellY = 0;
			y &= 4095;
			int fadeY = NoiseGenerator.fadeTable[y];
			// The row's two cell indices are hashed once here and reused for every column, leaving
			// sampleNoise to hash only the columns.
			int hashA = noiseTable[cellY & 255] & 255;
			int hashB = noiseTable[nextCellY & 255] & 255;
			if (looping) {
				for (int column = 0; column < 1313705467 * TextureTables.unitTableSize; column++) {
					int columnPosition = -44628411 * pitch * TextureTables.columnFractions[column];
					int value = sampleNoise(frequency * columnPosition >> 12, y, hashA, hashB,
						fadeY, columnPeriod, 1743811305);
					value = amplitude * value >> 12;
					// Halving and adding 2048 puts a zero sum at mid-scale. A scaled value of
					// -1000 becomes 1548.
					output[column] = 2048 + (value >> 1);
				}
			} else {
				for (int column = 0; column < (TextureTables.unitTableSize * 1313705467); column++) {
					int columnPosition = (-44628411 * pitch * (TextureTables.columnFractions[column]));
					int value = sampleNoise(frequency * columnPosition >> 12, y, hashA, hashB,
						fadeY, columnPeriod, 721049415);
					output[column] = amplitude * value >> 12;
				}
			}
		} else {
			short amplitude = decayFactors[0];
			// Amplitudes within ±8 of zero, about 0.2 percent of 4096, are skipped as too small to
			// change the result.
			if (amplitude > 8 || amplitude < -8) {
				int frequency = powersOfTwo[0] << 12;
				int rowPeriod = wrapLength * 1581366595 * frequency >> 12;
				int columnPeriod = -44628411 * pitch * frequency >> 12;
				int y = rowPosition * frequency >> 12;
				int cellY = y >> 12;
				int nextCellY = 1 + cellY;
				if (nextCellY >= rowPeriod)
					nextCellY = 0;
				y &= 4095;
				int fadeY = NoiseGenerator.fadeTable[y];
				int hashA = noiseTable[cellY & 255] & 255;
				int hashB = noiseTable[nextCellY & 255] & 255;
				// Octave 0 writes with =, which replaces the array's old contents. Later octaves
				// add with +=.
				for (int column = 0; column < 1313705467 * TextureTables.unitTableSize; column++) {
					int columnPosition = -44628411 * pitch * TextureTables.columnFractions[column];
					int value = sampleNoise(columnPosition * frequency >> 12, y, hashA, hashB,
						fadeY, columnPeriod, 670271408);
					output[column] = value * amplitude >> 12;
				}
			}
			for (int octave = 1; octave < tableLength * 1399883193; octave++) {
				amplitude = decayFactors[octave];
				if (amplitude > 8 || amplitude < -8) {
					int frequency = powersOfTwo[octave] << 12;
					int rowPeriod = frequency * wrapLength * 1581366595 >> 12;
					int columnPeriod = frequency * -44628411 * pitch >> 12;
					int y = frequency * rowPosition >> 12;
					int cellY = y >> 12;
					int nextCellY = cellY + 1;
					if (nextCellY >= rowPeriod)
						nextCellY = 0;
					y &= 4095;
					int fadeY = NoiseGenerator.fadeTable[y];
					int hashA = noiseTable[cellY & 255] & 255;
					int hashB = noiseTable[nextCellY & 255] & 255;
					// The centring step is folded into the pass for the last octave, so it runs
					// only when that octave passes the amplitude test. The trimming in prepare and
					// tick removes quiet trailing octaves so that the last remaining one passes.
					if (looping && (octave
							== (tableLength * 1399883193) - 1)) {
						for (int column = 0; column < 1313705467 * TextureTables.unitTableSize; column++) {
							int columnPosition = pitch * -44628411 * TextureTables.columnFractions[column];
							int value = sampleNoise(columnPosition * frequency >> 12, y, hashA, hashB,
								fadeY, columnPeriod, 1288634852);
							// The last octave's term joins the running sum before halving and
							// centring, so every octave shares the single shift to 2048.
							value = (value * amplitude >> 12) + output[column];
							output[column] = 2048 + (value >> 1);
						}
					} else {
						for (int column = 0; column < 1313705467 * TextureTables.unitTableSize; column++) {
							int columnPosition = pitch * -44628411 * TextureTables.columnFractions[column];
							int value = sampleNoise(columnPosition * frequency >> 12, y, hashA, hashB,
								fadeY, columnPeriod, 483600558);
							output[column] += amplitude * value >> 12;
						}
					}
				}
			}
		}
	}

	@Override
	void prepare() {
		noiseTable = TextureTables.getPermutationTable
				 (1704077863 * noiseLength, (byte) 0);
		buildOctaveTables(-1487020463);
		// Drop trailing octaves whose amplitude is too small to matter.
		for (int octave = (tableLength * 1399883193) - 1; octave >= 1;
		     octave--) {
			short amplitude = decayFactors[octave];
			// The scan runs top-down and stops at the first audible octave. Quiet octaves in the
			// middle are kept, and the render loops skip them.
			if (amplitude > 8 || amplitude < -8)
				break;
			tableLength -= -1136398199;
		}
	}

	@Override
	void tick(int unused) {
		noiseTable = TextureTables.getPermutationTable
				 (1704077863 * noiseLength, (byte) 0);
		buildOctaveTables(-959197153);
		for (int octave = (tableLength * 1399883193) - 1; octave >= 1;
		     octave--) {
			short amplitude = decayFactors[octave];
			if (amplitude > 8 || amplitude < -8)
				break;
			tableLength -= -1136398199;
		}
	}

	// Sums all octaves for one row; with looping the sum is halved and centred on 2048.
	void fillRow(int row, int[] output, int unused) {
		int rowPosition = wrapLength * 1581366595 * TextureTables.rowFractions[row];
		if (1 == 1399883193 * tableLength) {
			short amplitude = decayFactors[0];
			int frequency = powersOfTwo[0] << 12;
			int rowPeriod = wrapLength * 1581366595 * frequency >> 12;
			int columnPeriod = -44628411 * pitch * frequency >> 12;
			int y = rowPosition * frequency >> 12;
			int cellY = y >> 12;
			int nextCellY = 1 + cellY;
			if (nextCellY >= rowPeriod)
				nextCellY = 0;
			y &= 4095;
			int fadeY = NoiseGenerator.fadeTable[y];
			int hashA = noiseTable[cellY & 255] & 255;
			int hashB = noiseTable[nextCellY & 255] & 255;
			if (looping) {
				for (int column = 0; column < TextureTables.unitTableSize * 1313705467; column++) {
					int columnPosition = -44628411 * pitch * TextureTables.columnFractions[column];
					int value = sampleNoise(frequency * columnPosition >> 12, y, hashA, hashB,
						fadeY, columnPeriod, 699792587);
					value = amplitude * value >> 12;
					output[column] = 2048 + (value >> 1);
				}
			} else {
				for (int column = 0; column < (TextureTables.unitTableSize * 1313705467); column++) {
					int columnPosition = (pitch * -44628411 * (TextureTables.columnFractions[column]));
					int value = sampleNoise(frequency * columnPosition >> 12, y, hashA, hashB,
						fadeY, columnPeriod, -922476912);
					output[column] = amplitude * value >> 12;
				}
			}
		} else {
			short amplitude = decayFactors[0];
			if (amplitude > 8 || amplitude < -8) {
				int frequency = powersOfTwo[0] << 12;
				int rowPeriod = wrapLength * 1581366595 * frequency >> 12;
				int columnPeriod = -44628411 * pitch * frequency >> 12;
				int y = rowPosition * frequency >> 12;
				int cellY = y >> 12;
				int nextCellY = 1 + cellY;
				if (nextCellY >= rowPeriod)
					nextCellY = 0;
				y &= 4095;
				int fadeY = NoiseGenerator.fadeTable[y];
				int hashA = noiseTable[cellY & 255] & 255;
				int hashB = noiseTable[nextCellY & 255] & 255;
				for (int column = 0; column < 1313705467 * TextureTables.unitTableSize; column++) {
					int columnPosition = -44628411 * pitch * TextureTables.columnFractions[column];
					int value = sampleNoise(columnPosition * frequency >> 12, y, hashA, hashB,
						fadeY, columnPeriod, -1743967574);
					output[column] = value * amplitude >> 12;
				}
			}
			for (int octave = 1; octave < tableLength * 1399883193; octave++) {
				amplitude = decayFactors[octave];
				if (amplitude > 8 || amplitude < -8) {
					int frequency = powersOfTwo[octave] << 12;
					int rowPeriod = frequency * wrapLength * 1581366595 >> 12;
					// columnPeriod is the number of cells a column travels before sampleNoise
					// wraps back to cell 0 for this octave.
					int columnPeriod = frequency * -44628411 * pitch >> 12;
					int y = frequency * rowPosition >> 12;
					int cellY = y >> 12;
					int nextCellY = cellY + 1;
					if (nextCellY >= rowPeriod)
						nextCellY = 0;
					y &= 4095;
					int fadeY = NoiseGenerator.fadeTable[y];
					int hashA = noiseTable[cellY & 255] & 255;
					int hashB = noiseTable[nextCellY & 255] & 255;
					if (looping && (octave
							== (tableLength * 1399883193) - 1)) {
						for (int column = 0; column < 1313705467 * TextureTables.unitTableSize; column++) {
							int columnPosition = pitch * -44628411 * TextureTables.columnFractions[column];
							int value = sampleNoise(columnPosition * frequency >> 12, y, hashA, hashB,
								fadeY, columnPeriod, 1885311104);
							value = (value * amplitude >> 12) + output[column];
							output[column] = 2048 + (value >> 1);
						}
					} else {
						for (int column = 0; column < 1313705467 * TextureTables.unitTableSize; column++) {
							int columnPosition = pitch * -44628411 * TextureTables.columnFractions[column];
							int value = sampleNoise(columnPosition * frequency >> 12, y, hashA, hashB,
								fadeY, columnPeriod, 1043193888);
							output[column] += amplitude * value >> 12;
						}
					}
				}
			}
		}
	}

	/**
	 * Gives the same result as gradientNoise: a bilinear blend of four corner dot products with
	 * eased weights, returned on the 4096 scale. hashA and hashB must be in 0..255, and noiseTable
	 * needs at least 511 entries. The last argument is ignored.
	 */
	int sampleNoise(int position, int fractionY, int hashA, int hashB, int fadeY,
			int period, int unused) {
		int cell = position >> 12;
		int nextCell = cell + 1;
		if (nextCell >= period)
			nextCell = 0;
		position &= 4095;
		cell &= 255;
		nextCell &= 255;
		int offsetX = position - 4096;
		int offsetY = fractionY - 4096;
		int fadeX = NoiseGenerator.fadeTable[position];
		int gradient = noiseTable[hashA + cell] & 3;
		int left;
		if (gradient <= 1)
			left = gradient == 0 ? fractionY + position : fractionY - position;
		else
			left = gradient == 2 ? position - fractionY : -position - fractionY;
		gradient = noiseTable[hashA + nextCell] & 3;
		int right;
		if (gradient <= 1)
			right = gradient == 0 ? fractionY + offsetX : fractionY - offsetX;
		else
			right = 2 == gradient ? offsetX - fractionY : -offsetX - fractionY;
		int top = left + ((right - left) * fadeX >> 12);
		gradient = noiseTable[hashB + cell] & 3;
		if (gradient <= 1)
			left = gradient == 0 ? offsetY + position : offsetY - position;
		else
			left = 2 == gradient ? position - offsetY : -position - offsetY;
		gradient = noiseTable[nextCell + hashB] & 3;
		if (gradient <= 1)
			right = gradient == 0 ? offsetY + offsetX : offsetY - offsetX;
		else
			right = gradient == 2 ? offsetX - offsetY : -offsetX - offsetY;
		int bottom = left + ((right - left) * fadeX >> 12);
		return top + ((bottom - top) * fadeY >> 12);
	}

	/**
	 * When the damping product is positive, this builds tables where amplitude is
	 * (damping/4096)^octave in 4096 units and frequency is 2^octave. For example, a product of
	 * 2048 gives amplitudes 4096, 2048, 1024 and so on, down to 4 at octave 10, which is below the
	 * ±8 cutoff.
	 */
	void initOctaveTables() {
		if (dampingFactor * 1612717999 > 0) {
			decayFactors = new short[tableLength * 1399883193];
			powersOfTwo = new short[tableLength * 1399883193];
			for (int octave = 0; octave < tableLength * 1399883193; octave++) {
				// The cast truncates, so any fractional part of an amplitude is dropped: 368.6 is
				// stored as 368.
				decayFactors[octave] = (short) (Math.pow((dampingFactor * 1612717999 / 4096.0F), octave) * 4096.0);
				powersOfTwo[octave] = (short) Math.pow(2.0, octave);
			}
		} else if (decayFactors != null && (tableLength * 1399883193 == decayFactors.length)) {
			powersOfTwo = new short[tableLength * 1399883193];
			for (int octave = 0; octave < tableLength * 1399883193; octave++)
				powersOfTwo[octave] = (short) Math.pow(2.0, octave);
		}
	}

	/**
	 * Builds the tables exactly as initOctaveTables does and ignores its argument. This is the
	 * variant that prepare and tick call.
	 */
	void buildOctaveTables(int unused) {
		if (dampingFactor * 1612717999 > 0) {
			decayFactors = new short[tableLength * 1399883193];
			powersOfTwo = new short[tableLength * 1399883193];
			for (int octave = 0; octave < tableLength * 1399883193; octave++) {
				decayFactors[octave] = (short) (Math.pow((dampingFactor * 1612717999 / 4096.0F), octave) * 4096.0);
				powersOfTwo[octave] = (short) Math.pow(2.0, octave);
			}
		} else if (decayFactors != null && (tableLength * 1399883193 == decayFactors.length)) {
			powersOfTwo = new short[tableLength * 1399883193];
			for (int octave = 0; octave < tableLength * 1399883193; octave++)
				powersOfTwo[octave] = (short) Math.pow(2.0, octave);
		}
	}

	/**
	 * Performs the same table build as initOctaveTables.
	 */
	void refreshOctaveTables() {
		if (dampingFactor * 1612717999 > 0) {
			decayFactors = new short[tableLength * 1399883193];
			powersOfTwo = new short[tableLength * 1399883193];
			for (int octave = 0; octave < tableLength * 1399883193; octave++) {
				decayFactors[octave] = (short) (Math.pow((dampingFactor * 1612717999 / 4096.0F), octave) * 4096.0);
				powersOfTwo[octave] = (short) Math.pow(2.0, octave);
			}
		} else if (decayFactors != null && (tableLength * 1399883193 == decayFactors.length)) {
			powersOfTwo = new short[tableLength * 1399883193];
			for (int octave = 0; octave < tableLength * 1399883193; octave++)
				powersOfTwo[octave] = (short) Math.pow(2.0, octave);
		}
	}

	/**
	 * Configures a fresh operation and returns one row of width samples. Settings are stored in
	 * the same encoded form the decoders write. tick then builds the tables, and the shared
	 * TextureTables fraction tables are resized to width by 1 before row 0 is filled, which
	 * replaces whatever tables other operations were using.
	 */
	public static int[] createRow(int width, int noiseLength, int pitch, int wrapLength,
					int octaves, float damping, boolean looping) {
		int[] row = new int[width];
		PerlinNoiseOperation operation
			= new PerlinNoiseOperation();
		operation.noiseLength = -365779561 * noiseLength;
		operation.looping = looping;
		operation.pitch = 939138189 * pitch;
		operation.wrapLength = 2041165675 * wrapLength;
		operation.tableLength = -1136398199 * octaves;
		// damping is converted to fixed point before the field's multiplier is applied, so 0.5
		// becomes 2048.
		operation.dampingFactor = ((int) (damping * 4096.0F)
			* -696608945);
		// This must run before fillRow. Without it, noiseTable holds only the 512-byte default and
		// decayFactors and powersOfTwo stay null.
		operation.tick(-402855214);
		TextureTables.resizeFractionTablesWithExtra(width, 1, 235533223);
		operation.fillRow(0, row, 634540722);
		return row;
	}

	@Override
	int[] getPixels(int row, byte unused) {
		// A cached row is refilled only when lruCache reports it stale; otherwise its previous
		// contents are returned unchanged.
		int[] output = lruCache.getArray(row, (byte) 4);
		if (lruCache.populated)
			fillRow(row, output, 634540722);
		return output;
	}

	@Override
	int[] getFrame(int row) {
		int[] output = lruCache.getArray(row, (byte) 4);
		if (lruCache.populated)
			fillRow(row, output, 634540722);
		return output;
	}

	/**
	 * Follows the same steps and returns the same shape as createRow.
	 */
	public static int[] createStrip(int width, int noiseLength, int pitch, int wrapLength,
					int octaves, float damping, boolean looping) {
		int[] row = new int[width];
		PerlinNoiseOperation operation
			= new PerlinNoiseOperation();
		operation.noiseLength = -365779561 * noiseLength;
		operation.looping = looping;
		operation.pitch = 939138189 * pitch;
		operation.wrapLength = 2041165675 * wrapLength;
		operation.tableLength = -1136398199 * octaves;
		operation.dampingFactor = ((int) (damping * 4096.0F)
			* -696608945);
		operation.tick(-402855214);
		TextureTables.resizeFractionTablesWithExtra(width, 1, 1902476963);
		operation.fillRow(0, row, 634540722);
		return row;
	}

	/**
	 * Fills a grid of height rows by width columns, row by row, from one configured operation. The
	 * fraction tables are resized to both dimensions first because fillRow reads each row's
	 * vertical fraction and the column fractions from them.
	 */
	public static int[][] createImage(int width, int height, int noiseLength, int pitch,
					int wrapLength, int octaves, float damping, boolean looping) {
		int[][] pixels = new int[height][width];
		PerlinNoiseOperation operation
			= new PerlinNoiseOperation();
		operation.noiseLength = -365779561 * noiseLength;
		operation.looping = looping;
		operation.pitch = 939138189 * pitch;
		operation.wrapLength = 2041165675 * wrapLength;
		operation.tableLength = -1136398199 * octaves;
		operation.dampingFactor = ((int) (4096.0F * damping)
			* -696608945);
		operation.tick(-402855214);
		TextureTables.resizeFractionTablesWithExtra(width, height, 1820442581);
		// Every row uses the tables built by tick, so only the row index changes between calls.
		for (int row = 0; row < height; row++)
			operation.fillRow(row, pixels[row], 634540722);
		return pixels;
	}

	/**
	 * Follows the same steps as createImage.
	 */
	public static int[][] createTexture(int width, int height, int noiseLength, int pitch,
					int wrapLength, int octaves, float damping, boolean looping) {
		int[][] pixels = new int[height][width];
		PerlinNoiseOperation operation
			= new PerlinNoiseOperation();
		operation.noiseLength = -365779561 * noiseLength;
		operation.looping = looping;
		operation.pitch = 939138189 * pitch;
		operation.wrapLength = 2041165675 * wrapLength;
		operation.tableLength = -1136398199 * octaves;
		operation.dampingFactor = ((int) (4096.0F * damping)
			* -696608945);
		operation.tick(-402855214);
		TextureTables.resizeFractionTablesWithExtra(width, height, 169874469);
		for (int row = 0; row < height; row++)
			operation.fillRow(row, pixels[row], 634540722);
		return pixels;
	}

	/**
	 * Follows the same steps as createImage.
	 */
	public static int[][] createPixels(int width, int height, int noiseLength, int pitch,
					int wrapLength, int octaves, float damping, boolean looping) {
		int[][] pixels = new int[height][width];
		PerlinNoiseOperation operation
			= new PerlinNoiseOperation();
		operation.noiseLength = -365779561 * noiseLength;
		operation.looping = looping;
		operation.pitch = 939138189 * pitch;
		operation.wrapLength = 2041165675 * wrapLength;
		operation.tableLength = -1136398199 * octaves;
		operation.dampingFactor = ((int) (4096.0F * damping)
			* -696608945);
		operation.tick(-402855214);
		TextureTables.resizeFractionTablesWithExtra(width, height, -1427335682);
		for (int row = 0; row < height; row++)
			operation.fillRow(row, pixels[row], 634540722);
		return pixels;
	}

	@Override
	void decodeAttribute(int opcode, RSByteBuffer buffer, byte check) {
		switch (opcode) {
		case 0: {
			boolean value;
			if (buffer.readUnsignedByte() == 1) {
				// If the byte is 1 but check is not -1, the method returns and looping keeps its
				// previous value.
				if (check != -1)
					return;
				value = true;
			} else
				value = false;
			looping = value;
			break;
		}
		case 1:
			// A single unsigned byte, 0..255, feeds tableLength.
			tableLength = buffer.readUnsignedByte() * -1136398199;
			break;
		case 2:
			dampingFactor
				= buffer.readShort((byte) -81) * -696608945;
			// A negative damping value means explicit amplitudes follow. Their count is taken from
			// tableLength, so opcode 1 must arrive before opcode 2.
			if (1612717999 * dampingFactor < 0) {
				decayFactors = new short[tableLength * 1399883193];
				for (int octave = 0;
				     octave < tableLength * 1399883193; octave++) {
					// The per-octave shorts are read from the buffer only when check is -1.
					if (check == -1)
						decayFactors[octave]
							= ((short)
							   buffer
							       .readShort((byte) -20));
				}
			}
			break;
		case 3:
			// One byte sets wrapLength, and pitch is then computed from that stored value, so this
			// opcode sets both fields.
			pitch = (wrapLength
				 = buffer.readUnsignedByte() * 2041165675)
				* 1398182375;
			break;
		case 4:
			noiseLength = buffer.readUnsignedByte() * -365779561;
			break;
		case 5:
			pitch = buffer.readUnsignedByte() * 939138189;
			break;
		case 6:
			wrapLength = buffer.readUnsignedByte() * 2041165675;
			break;
		}
	}

	@Override
	void decodeParameter(int opcode, RSByteBuffer buffer) {
		switch (opcode) {
		case 0:
			looping = buffer.readUnsignedByte() == 1;
			break;
		case 1:
			tableLength = buffer.readUnsignedByte() * -1136398199;
			break;
		case 2:
			dampingFactor
				= buffer.readShort((byte) 32) * -696608945;
			if (1612717999 * dampingFactor < 0) {
				decayFactors = new short[tableLength * 1399883193];
				for (int octave = 0;
				     octave < tableLength * 1399883193; octave++)
					decayFactors[octave]
						= ((short)
						   buffer
						       .readShort((byte) -40));
			}
			break;
		case 3:
			pitch = (wrapLength
				 = buffer.readUnsignedByte() * 2041165675)
				* 1398182375;
			break;
		case 4:
			noiseLength = buffer.readUnsignedByte() * -365779561;
			break;
		case 5:
			pitch = buffer.readUnsignedByte() * 939138189;
			break;
		case 6:
			wrapLength = buffer.readUnsignedByte() * 2041165675;
			break;
		}
	}

	static final int defaultDecay = 1638;
	static final int minPitchShift = 4;
	static final boolean enabled = true;
	static final int maxDepth = 8;
	static final int zeroParam = 0;
	static final int maxPitchShift = 4;
	/**
	 * Holds per-octave amplitudes in 4096 units. They are either computed from dampingFactor or
	 * read directly by opcode 2.
	 */
	short[] decayFactors;
	/**
	 * Holds per-octave frequency multipliers of 2^octave, shifted left 12 bits when used.
	 */
	short[] powersOfTwo;
	int noiseLength = 0;
	/**
	 * prepare and tick replace this table, and the render code reads it at indices up to 510.
	 */
	byte[] noiseTable = new byte[512];
	boolean looping = true;
	int pitch = -538414540;
	int wrapLength = -425271892;
	int tableLength = -250625500;
	int dampingFactor = 1415848826;
}
