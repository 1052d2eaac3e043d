/*
 * Generates tiling, multi-octave gradient noise over a 3D grid using 12-bit fixed-point integers
 * and hands every sample to a subclass. The constructor stores the seed, octave count and per-axis
 * periods, builds the per-octave frequency multipliers, then shuffles the permutation table with a
 * Random seeded from seed. Each sampleVolume method walks the grid with z outermost, then y, then
 * x. At every point it computes, for each octave, a Perlin-style value from eight hashed corner
 * gradients blended by the fade table. Subclasses supply the callbacks: beginSamples runs once
 * before the walk, store runs once per octave per point, and endSamples runs once after each
 * point.
 */
import java.util.Random;

public abstract class NoiseGenerator
{
    /**
     * Hash table for corner lookups. Every entry holds a value from 0 to 254, because the array
     * starts as zeros, gets the identity fill, and the shuffle only moves or copies existing
     * values. So a masked cell index (0 to 255) plus any entry stays below 510 and always lands
     * inside the 512 slots.
     */
    short[] permutation = new short[512];
    /**
     * Coordinates are 12-bit fixed point: FRACTION_ONE (4096) is 1.0 and FRACTION_MASK (4095)
     * keeps the fractional part. For example, 10000 is cell 2 with fraction 1808.
     */
    static final int FRACTION_BITS = 12;
    static final int FRACTION_ONE = 4096;
    /**
     * Per-octave frequency multiplier, not a gain: octave k spans period * amplitudes[k] cells
     * across the volume, and the sampled value is never multiplied by it.
     */
    short[] amplitudes;
    /**
     * Number of store calls made at each grid point; it must not exceed amplitudes.length, or the
     * octave loop reads past the array.
     */
    int octaves;
    /**
     * Seeds the Random used by the shuffle, so equal seeds give equal permutation tables.
     */
    int seed = 0;
    /**
     * Cells across the whole volume at octave 0 on each axis, which is also the wrap length there.
     * The constructor replaces these defaults.
     */
    int periodX = 4;
    int periodY = 4;
    int periodZ = 4;
    static final int FRACTION_MASK = 4095;
    // Precomputed fixed-point fade curve for every fractional position
    public static int[] fadeTable;

    static {
        // The curve 6t^5 - 15t^4 + 10t^3 in 12-bit fixed point: flat at both ends of the cell.
        fadeTable = new int[4096];
        // Static initializers run in textual order, so the static block at the end of the class
        // builds a new array and replaces this one; sampling reads that integer fadeValue table.
        for (int position = 0; position < 4096; position++) {
            double t = position / 4096.0;
            // Worked value: position 2048 gives t = 0.5, where the curve is 0.5, stored as 2048.
            fadeTable[position] = (int) (t * t * t * (t * (t * 6.0 - 15.0) + 10.0) * 4096.0);
        }
    }

    /**
     * Octave k gets the multiplier 2^k, so octaves = 3 yields {1, 2, 4}; octaves must be set first
     * because it sizes the array.
     */
    void initAmplitudes() {
        this.amplitudes = new short[this.octaves];
        int k = 0;
        while (k < this.octaves) {
            this.amplitudes[k] = (short)Math.pow(2.0, k);
            ++k;
        }
    }

    /**
     * Samples noise on a sizeX by sizeY by sizeZ grid spanning one full period of the volume.
     * Points arrive with x changing fastest, then y, then z. Needs amplitudes and permutation
     * built beforehand, which the constructor does.
     */
    void sampleVolume(int sizeX, int sizeY, final int sizeZ) {
        final int[] xLerps = new int[sizeX];
        final int[] yLerps = new int[sizeY];
        final int[] zLerps = new int[sizeZ];
        int k = 0;
        while (k < sizeX) {
            // Grid position as a 12-bit fraction of the volume: sizeX = 4 gives 0, 1024, 2048 and
            // 3072, so the last sample stops one step short of 4096. A size of 0 leaves the array
            // empty and skips the walk, though beginSamples still runs; a negative size fails at
            // array creation.
            xLerps[k] = (k << 12) / sizeX;
            ++k;
        }
        int l = 0;
        while (l < sizeY) {
            yLerps[l] = (l << 12) / sizeY;
            ++l;
        }
        int i = 0;
        while (i < sizeZ) {
            zLerps[i] = (i << 12) / sizeZ;
            ++i;
        }
        // Called before the first store, so a subclass sees it ahead of any sample.
        this.beginSamples();
        int z = 0;
        while (z < sizeZ) {
            int y = 0;
            while (y < sizeY) {
                int x = 0;
                while (x < sizeX) {
                    int octave = 0;
                    while (octave < this.octaves) {
                        // Amplitude converted to fixed point; multiplying by it and shifting right
                        // 12 just multiplies by the amplitude, e.g. amplitude 2 gives 8192.
                        final int scale = this.amplitudes[octave] << 12;
                        // Cell count along each axis for this octave, period * amplitude: period 4
                        // at octave 1 gives 8.
                        final int wrapX = this.periodX * scale >> 12;
                        final int wrapY = this.periodY * scale >> 12;
                        final int wrapZ = this.periodZ * scale >> 12;
                        // Volume fraction stretched by the amplitude: x fraction 3072 with
                        // amplitude 2 gives 6144.
                        final int scaledX = xLerps[x] * scale >> 12;
                        final int scaledY = yLerps[y] * scale >> 12;
                        final int scaledZ = zLerps[z] * scale >> 12;
                        // Multiplying by the period gives cell coordinates: 6144 * 4 = 24576,
                        // which is cell 6 with fraction 0. Because the fraction stays under 4096,
                        // the cell index is always below wrapX.
                        int posX = scaledX * this.periodX;
                        int posY = scaledY * this.periodY;
                        int posZ = scaledZ * this.periodZ;
                        int cellX = posX >> 12;
                        // The far corner wraps to cell 0 when the next cell would reach wrapX,
                        // which makes the volume tile: with wrapX 8, cell 7 pairs with cell 0
                        // instead of 8. The 0xFF mask keeps other neighbours within 0 to 255.
                        final int nextCellX = (cellX + 1 >= wrapX) ? 0 : (cellX + 1 & 0xFF);
                        // Masked only after nextCellX is computed, so the wrap test sees the
                        // unmasked cell.
                        cellX &= 0xFF;
                        int cellY = posY >> 12;
                        final int nextCellY = (cellY + 1 >= wrapY) ? 0 : (cellY + 1 & 0xFF);
                        cellY &= 0xFF;
                        int cellZ = posZ >> 12;
                        final int nextCellZ = (cellZ + 1 >= wrapZ) ? 0 : (cellZ + 1 & 0xFF);
                        cellZ &= 0xFF;
                        // Keeps only the offset inside the cell, 0 to 4095, which both indexes
                        // fadeTable and serves as the offset from the near corner.
                        posX &= FRACTION_MASK;
                        posY &= FRACTION_MASK;
                        posZ &= FRACTION_MASK;
                        // Eased weights for the three blends; fadeTable has exactly 4096 entries,
                        // matching the masked range.
                        final int fadeX = fadeTable[posX];
                        final int fadeY = fadeTable[posY];
                        final int fadeZ = fadeTable[posZ];
                        // Offsets from the far corners, always from -4096 to -1; for example,
                        // fraction 1024 gives -3072.
                        final int backX = posX - FRACTION_ONE;
                        final int backY = posY - FRACTION_ONE;
                        final int backZ = posZ - FRACTION_ONE;
                        // Corner hashes are chained z, then y, then x: each step adds a cell index
                        // to the previous lookup. So each corner's hash depends on all three of
                        // its cell indices and is the same whenever that corner is revisited.
                        final int hashZ0 = this.permutation[cellZ];
                        final int hashZ1 = this.permutation[nextCellZ];
                        final int hashY0Z0 = this.permutation[cellY + hashZ0];
                        final int hashY1Z0 = this.permutation[nextCellY + hashZ0];
                        final int hashY0Z1 = this.permutation[cellY + hashZ1];
                        final int hashY1Z1 = this.permutation[nextCellY + hashZ1];
                        // Each corner's gradient is dotted with the offset from that corner. The
                        // digits in the g names are the x, y, z corner bits: a 0 uses the pos
                        // offset and a 1 uses the back offset.
                        final int g000 = gradient(this.permutation[cellX + hashY0Z0], posX, posY, posZ);
                        final int g100 = gradient(this.permutation[nextCellX + hashY0Z0], backX, posY, posZ);
                        // Blend along x with the fade weight: g000 = 1000, g100 = -1000 and fadeX
                        // = 2048 give 1000 + (2048 * -2000 >> 12) = 0. Both factors stay near 4096
                        // and 16384 at most, so the product fits in an int.
                        final int lerpX00 = g000 + (fadeX * (g100 - g000) >> 12);
                        final int g010 = gradient(this.permutation[cellX + hashY1Z0], posX, backY, posZ);
                        final int g110 = gradient(this.permutation[nextCellX + hashY1Z0], backX, backY, posZ);
                        final int lerpX10 = g010 + (fadeX * (g110 - g010) >> 12);
                        // The two x-blends on the near z face are blended along y; the far z face
                        // below repeats this using backZ.
                        final int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> 12);
                        final int g001 = gradient(this.permutation[cellX + hashY0Z1], posX, posY, backZ);
                        final int g101 = gradient(this.permutation[nextCellX + hashY0Z1], backX, posY, backZ);
                        final int lerpX01 = g001 + (fadeX * (g101 - g001) >> 12);
                        final int g011 = gradient(this.permutation[cellX + hashY1Z1], posX, backY, backZ);
                        final int g111 = gradient(this.permutation[nextCellX + hashY1Z1], backX, backY, backZ);
                        final int lerpX11 = g011 + (fadeX * (g111 - g011) >> 12);
                        final int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> 12);
                        int storeIndex = octave;
                        // Final blend along z. Each corner value is the sum of two offset
                        // components of magnitude at most 4096, so the result lies within ±8192
                        // and between the corner values it blends.
                        int storeValue = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> 12);
                        // The octave index lets store tell the layers apart; the value is passed
                        // unweighted.
                        this.store(storeIndex, storeValue);
                        ++octave;
                    }
                    // One endSamples per grid point, after all its octaves, so a subclass can
                    // finish that point before the next one begins.
                    this.endSamples();
                    ++x;
                }
                ++y;
            }
            ++z;
        }
    }

    /**
     * Called once at the start of each sampling walk, before any store.
     */
    abstract void beginSamples();

    /**
     * Receives one octave's value for the current grid point: first the octave index, from 0 to
     * octaves - 1, then the fixed-point noise value.
     */
    abstract void store(final int p0, final int p1);

    /**
     * Called after the octaves of each grid point, so a walk makes sizeX * sizeY * sizeZ calls.
     */
    abstract void endSamples();

    /**
     * Same 2^k fill as initAmplitudes; this is the one the constructor calls, after octaves is
     * assigned.
     */
    void initAmplitudesAlt() {
        this.amplitudes = new short[this.octaves];
        int k = 0;
        while (k < this.octaves) {
            this.amplitudes[k] = (short)Math.pow(2.0, k);
            ++k;
        }
    }

    // Dot product of one of 16 gradient directions (picked by the hash) with the offset vector
    static int gradient(final int hash, final int x, final int y, final int z) {
        // Only the low four bits matter, choosing one of 16 cases; the table entries passed in are
        // already 0 to 254.
        final int h = hash & 0xF;
        // Cases 0 to 7 take x as the first term, and cases 8 to 15 take y.
        final int u = (h < 8) ? x : y;
        // The second term is y for cases 0 to 3, x for 12 and 14, and z otherwise, so the two
        // terms never come from the same axis.
        final int v = (h < 4) ? y : ((h != 12 && h != 14) ? z : x);
        // Bit 0 negates the first term and bit 1 the second: case 5 gives -x + z, and case 14
        // gives y - x.
        return (((h & 0x1) == 0x0) ? u : (-u)) + (((h & 0x2) == 0x0) ? v : (-v));
    }

    // Seeded shuffle of the permutation table, mirrored into the upper half
    void initPermutation() {
        // java.util.Random is deterministic for a given seed, so the same seed always yields the
        // same table and therefore the same noise.
        Random random = new Random(seed);
        // Identity fill of 0 to 254 before shuffling; the loop stops before index 255.
        for (int k = 0; k < 255; ++k) {
            this.permutation[k] = (short)k;
        }
        int l = 0;
        while (l < 255) {
            // Walks last from 255 down to 1; each pass settles slot last with the entry found at
            // pick.
            final int last = 255 - l;
            // The bound passed is last; the swap below needs pick to be a valid array index.
            final int pick = MathUtil.nextUniformInt(random, last);
            final int picked = this.permutation[pick];
            this.permutation[pick] = this.permutation[last];
            // Writes the picked value to slot last and to its mirror last + 256, so indices i and
            // i + 256 hold the same value for i from 1 to 255.
            this.permutation[last + 256] = (this.permutation[last] = (short)picked);
            ++l;
        }
    }

    /**
     * Same walk and arithmetic as sampleVolume, reporting through the same beginSamples, store and
     * endSamples callbacks; an edit to one of these copies does not carry over to the others.
     */
    void sampleVolume2(int sizeX, int sizeY, final int sizeZ) {
        final int[] xLerps = new int[sizeX];
        final int[] yLerps = new int[sizeY];
        final int[] zLerps = new int[sizeZ];
        int k = 0;
        while (k < sizeX) {
            // Sample fractions k / sizeX in fixed point, e.g. 0, 2048 for size 2.
            xLerps[k] = (k << 12) / sizeX;
            ++k;
        }
        int l = 0;
        while (l < sizeY) {
            yLerps[l] = (l << 12) / sizeY;
            ++l;
        }
        int i = 0;
        while (i < sizeZ) {
            zLerps[i] = (i << 12) / sizeZ;
            ++i;
        }
        this.beginSamples();
        int z = 0;
        while (z < sizeZ) {
            int y = 0;
            while (y < sizeY) {
                int x = 0;
                while (x < sizeX) {
                    int octave = 0;
                    while (octave < this.octaves) {
                        final int scale = this.amplitudes[octave] << 12;
                        final int wrapX = this.periodX * scale >> 12;
                        final int wrapY = this.periodY * scale >> 12;
                        final int wrapZ = this.periodZ * scale >> 12;
                        final int scaledX = xLerps[x] * scale >> 12;
                        final int scaledY = yLerps[y] * scale >> 12;
                        final int scaledZ = zLerps[z] * scale >> 12;
                        int posX = scaledX * this.periodX;
                        int posY = scaledY * this.periodY;
                        int posZ = scaledZ * this.periodZ;
                        int cellX = posX >> 12;
                        // Wraps to cell 0 at the octave's cell count so opposite faces of the
                        // volume match.
                        final int nextCellX = (cellX + 1 >= wrapX) ? 0 : (cellX + 1 & 0xFF);
                        cellX &= 0xFF;
                        int cellY = posY >> 12;
                        final int nextCellY = (cellY + 1 >= wrapY) ? 0 : (cellY + 1 & 0xFF);
                        cellY &= 0xFF;
                        int cellZ = posZ >> 12;
                        final int nextCellZ = (cellZ + 1 >= wrapZ) ? 0 : (cellZ + 1 & 0xFF);
                        cellZ &= 0xFF;
                        posX &= FRACTION_MASK;
                        posY &= FRACTION_MASK;
                        posZ &= FRACTION_MASK;
                        final int fadeX = fadeTable[posX];
                        final int fadeY = fadeTable[posY];
                        final int fadeZ = fadeTable[posZ];
                        final int backX = posX - FRACTION_ONE;
                        final int backY = posY - FRACTION_ONE;
                        final int backZ = posZ - FRACTION_ONE;
                        final int hashZ0 = this.permutation[cellZ];
                        final int hashZ1 = this.permutation[nextCellZ];
                        final int hashY0Z0 = this.permutation[cellY + hashZ0];
                        final int hashY1Z0 = this.permutation[nextCellY + hashZ0];
                        final int hashY0Z1 = this.permutation[cellY + hashZ1];
                        final int hashY1Z1 = this.permutation[nextCellY + hashZ1];
                        // The eight corner gradients use near offsets for digit 0 and back offsets
                        // for digit 1.
                        final int g000 = gradient(this.permutation[cellX + hashY0Z0], posX, posY, posZ);
                        final int g100 = gradient(this.permutation[nextCellX + hashY0Z0], backX, posY, posZ);
                        final int lerpX00 = g000 + (fadeX * (g100 - g000) >> 12);
                        final int g010 = gradient(this.permutation[cellX + hashY1Z0], posX, backY, posZ);
                        final int g110 = gradient(this.permutation[nextCellX + hashY1Z0], backX, backY, posZ);
                        final int lerpX10 = g010 + (fadeX * (g110 - g010) >> 12);
                        final int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> 12);
                        final int g001 = gradient(this.permutation[cellX + hashY0Z1], posX, posY, backZ);
                        final int g101 = gradient(this.permutation[nextCellX + hashY0Z1], backX, posY, backZ);
                        final int lerpX01 = g001 + (fadeX * (g101 - g001) >> 12);
                        final int g011 = gradient(this.permutation[cellX + hashY1Z1], posX, backY, backZ);
                        final int g111 = gradient(this.permutation[nextCellX + hashY1Z1], backX, backY, backZ);
                        final int lerpX11 = g011 + (fadeX * (g111 - g011) >> 12);
                        final int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> 12);
                        int storeIndex = octave;
                        // z blend of the two faces gives this octave's value, within ±8192.
                        int storeValue = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> 12);
                        this.store(storeIndex, storeValue);
                        ++octave;
                    }
                    // Closes the grid point after every octave has been stored.
                    this.endSamples();
                    ++x;
                }
                ++y;
            }
            ++z;
        }
    }

    /**
     * Abstract, so every concrete subclass must define it as well.
     */
    abstract void beginSamplesAlt();

    /**
     * Assigns the fields the setup steps read before running them: octaveCount sizes amplitudes
     * and seed drives the shuffle, so both assignments must come before the two init calls.
     */
    NoiseGenerator(final int seed, final int octaveCount, final int periodX, final int periodY, final int periodZ) {
        // Provisional count, overwritten by octaveCount below before anything reads it.
        this.octaves = 4;
        this.seed = seed;
        this.periodX = periodX;
        this.periodY = periodY;
        this.periodZ = periodZ;
        this.octaves = octaveCount;
        // Builds amplitudes, then the permutation; both must be ready before any sampleVolume
        // call.
        this.initAmplitudesAlt();
        this.initPermutation();
    }

    /**
     * Same walk and callbacks as sampleVolume over a sizeX by sizeY by sizeZ grid.
     */
    void sampleVolume3(int sizeX, int sizeY, final int sizeZ) {
        final int[] xLerps = new int[sizeX];
        final int[] yLerps = new int[sizeY];
        final int[] zLerps = new int[sizeZ];
        int k = 0;
        while (k < sizeX) {
            xLerps[k] = (k << 12) / sizeX;
            ++k;
        }
        int l = 0;
        while (l < sizeY) {
            yLerps[l] = (l << 12) / sizeY;
            ++l;
        }
        int i = 0;
        while (i < sizeZ) {
            zLerps[i] = (i << 12) / sizeZ;
            ++i;
        }
        this.beginSamples();
        int z = 0;
        while (z < sizeZ) {
            int y = 0;
            while (y < sizeY) {
                int x = 0;
                while (x < sizeX) {
                    int octave = 0;
                    while (octave < this.octaves) {
                        final int scale = this.amplitudes[octave] << 12;
                        // Per-octave cell count; doubling the amplitude doubles the cells and
                        // halves the feature size.
                        final int wrapX = this.periodX * scale >> 12;
                        final int wrapY = this.periodY * scale >> 12;
                        final int wrapZ = this.periodZ * scale >> 12;
                        final int scaledX = xLerps[x] * scale >> 12;
                        final int scaledY = yLerps[y] * scale >> 12;
                        final int scaledZ = zLerps[z] * scale >> 12;
                        int posX = scaledX * this.periodX;
                        int posY = scaledY * this.periodY;
                        int posZ = scaledZ * this.periodZ;
                        int cellX = posX >> 12;
                        final int nextCellX = (cellX + 1 >= wrapX) ? 0 : (cellX + 1 & 0xFF);
                        cellX &= 0xFF;
                        int cellY = posY >> 12;
                        final int nextCellY = (cellY + 1 >= wrapY) ? 0 : (cellY + 1 & 0xFF);
                        cellY &= 0xFF;
                        int cellZ = posZ >> 12;
                        final int nextCellZ = (cellZ + 1 >= wrapZ) ? 0 : (cellZ + 1 & 0xFF);
                        cellZ &= 0xFF;
                        posX &= FRACTION_MASK;
                        posY &= FRACTION_MASK;
                        posZ &= FRACTION_MASK;
                        final int fadeX = fadeTable[posX];
                        final int fadeY = fadeTable[posY];
                        final int fadeZ = fadeTable[posZ];
                        // Negative offsets from the far corners, -4096 to -1.
                        final int backX = posX - FRACTION_ONE;
                        final int backY = posY - FRACTION_ONE;
                        final int backZ = posZ - FRACTION_ONE;
                        final int hashZ0 = this.permutation[cellZ];
                        final int hashZ1 = this.permutation[nextCellZ];
                        final int hashY0Z0 = this.permutation[cellY + hashZ0];
                        final int hashY1Z0 = this.permutation[nextCellY + hashZ0];
                        final int hashY0Z1 = this.permutation[cellY + hashZ1];
                        final int hashY1Z1 = this.permutation[nextCellY + hashZ1];
                        final int g000 = gradient(this.permutation[cellX + hashY0Z0], posX, posY, posZ);
                        final int g100 = gradient(this.permutation[nextCellX + hashY0Z0], backX, posY, posZ);
                        final int lerpX00 = g000 + (fadeX * (g100 - g000) >> 12);
                        final int g010 = gradient(this.permutation[cellX + hashY1Z0], posX, backY, posZ);
                        final int g110 = gradient(this.permutation[nextCellX + hashY1Z0], backX, backY, posZ);
                        final int lerpX10 = g010 + (fadeX * (g110 - g010) >> 12);
                        final int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> 12);
                        final int g001 = gradient(this.permutation[cellX + hashY0Z1], posX, posY, backZ);
                        final int g101 = gradient(this.permutation[nextCellX + hashY0Z1], backX, posY, backZ);
                        final int lerpX01 = g001 + (fadeX * (g101 - g001) >> 12);
                        final int g011 = gradient(this.permutation[cellX + hashY1Z1], posX, backY, backZ);
                        final int g111 = gradient(this.permutation[nextCellX + hashY1Z1], backX, backY, backZ);
                        final int lerpX11 = g011 + (fadeX * (g111 - g011) >> 12);
                        final int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> 12);
                        int storeIndex = octave;
                        int storeValue = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> 12);
                        this.store(storeIndex, storeValue);
                        ++octave;
                    }
                    // One endSamples per point, after its octaves.
                    this.endSamples();
                    ++x;
                }
                ++y;
            }
            ++z;
        }
    }

    /**
     * Same walk and callbacks as sampleVolume over a sizeX by sizeY by sizeZ grid.
     */
    void sampleVolume4(int sizeX, int sizeY, final int sizeZ) {
        final int[] xLerps = new int[sizeX];
        final int[] yLerps = new int[sizeY];
        final int[] zLerps = new int[sizeZ];
        int k = 0;
        while (k < sizeX) {
            xLerps[k] = (k << 12) / sizeX;
            ++k;
        }
        int l = 0;
        while (l < sizeY) {
            yLerps[l] = (l << 12) / sizeY;
            ++l;
        }
        int i = 0;
        while (i < sizeZ) {
            zLerps[i] = (i << 12) / sizeZ;
            ++i;
        }
        this.beginSamples();
        int z = 0;
        while (z < sizeZ) {
            int y = 0;
            while (y < sizeY) {
                int x = 0;
                while (x < sizeX) {
                    int octave = 0;
                    while (octave < this.octaves) {
                        final int scale = this.amplitudes[octave] << 12;
                        final int wrapX = this.periodX * scale >> 12;
                        final int wrapY = this.periodY * scale >> 12;
                        final int wrapZ = this.periodZ * scale >> 12;
                        final int scaledX = xLerps[x] * scale >> 12;
                        final int scaledY = yLerps[y] * scale >> 12;
                        final int scaledZ = zLerps[z] * scale >> 12;
                        int posX = scaledX * this.periodX;
                        int posY = scaledY * this.periodY;
                        int posZ = scaledZ * this.periodZ;
                        int cellX = posX >> 12;
                        // When cellX + 1 reaches wrapX, the far corner is cell 0, which makes the
                        // x axis tile.
                        final int nextCellX = (cellX + 1 >= wrapX) ? 0 : (cellX + 1 & 0xFF);
                        cellX &= 0xFF;
                        int cellY = posY >> 12;
                        final int nextCellY = (cellY + 1 >= wrapY) ? 0 : (cellY + 1 & 0xFF);
                        cellY &= 0xFF;
                        int cellZ = posZ >> 12;
                        final int nextCellZ = (cellZ + 1 >= wrapZ) ? 0 : (cellZ + 1 & 0xFF);
                        cellZ &= 0xFF;
                        posX &= FRACTION_MASK;
                        posY &= FRACTION_MASK;
                        posZ &= FRACTION_MASK;
                        final int fadeX = fadeTable[posX];
                        final int fadeY = fadeTable[posY];
                        final int fadeZ = fadeTable[posZ];
                        final int backX = posX - FRACTION_ONE;
                        final int backY = posY - FRACTION_ONE;
                        final int backZ = posZ - FRACTION_ONE;
                        final int hashZ0 = this.permutation[cellZ];
                        final int hashZ1 = this.permutation[nextCellZ];
                        final int hashY0Z0 = this.permutation[cellY + hashZ0];
                        final int hashY1Z0 = this.permutation[nextCellY + hashZ0];
                        final int hashY0Z1 = this.permutation[cellY + hashZ1];
                        final int hashY1Z1 = this.permutation[nextCellY + hashZ1];
                        final int g000 = gradient(this.permutation[cellX + hashY0Z0], posX, posY, posZ);
                        final int g100 = gradient(this.permutation[nextCellX + hashY0Z0], backX, posY, posZ);
                        final int lerpX00 = g000 + (fadeX * (g100 - g000) >> 12);
                        final int g010 = gradient(this.permutation[cellX + hashY1Z0], posX, backY, posZ);
                        final int g110 = gradient(this.permutation[nextCellX + hashY1Z0], backX, backY, posZ);
                        final int lerpX10 = g010 + (fadeX * (g110 - g010) >> 12);
                        final int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> 12);
                        final int g001 = gradient(this.permutation[cellX + hashY0Z1], posX, posY, backZ);
                        final int g101 = gradient(this.permutation[nextCellX + hashY0Z1], backX, posY, backZ);
                        final int lerpX01 = g001 + (fadeX * (g101 - g001) >> 12);
                        final int g011 = gradient(this.permutation[cellX + hashY1Z1], posX, backY, backZ);
                        final int g111 = gradient(this.permutation[nextCellX + hashY1Z1], backX, backY, backZ);
                        final int lerpX11 = g011 + (fadeX * (g111 - g011) >> 12);
                        final int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> 12);
                        int storeIndex = octave;
                        int storeValue = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> 12);
                        // Octave index and raw value go to store, one call per octave.
                        this.store(storeIndex, storeValue);
                        ++octave;
                    }
                    this.endSamples();
                    ++x;
                }
                ++y;
            }
            ++z;
        }
    }

    /**
     * Abstract, so concrete subclasses must implement it.
     */
    abstract void beginSamplesAlt2();

    /**
     * Abstract, so concrete subclasses must implement it.
     */
    abstract void endSamplesAlt();

    /**
     * Abstract, so concrete subclasses must implement it; it takes two ints, as store does.
     */
    abstract void storeAlt(final int p0, final int p1);

    // Fixed-point quintic fade: 6t^5 - 15t^4 + 10t^3 with t in [0, 4096)
    static final int fadeValue(final int t) {
        // Computes t^3 in fixed point, shifting after each multiply so that 4095 * 4095 stays
        // within int; t = 2048 gives 512 (0.125).
        final int cube = t * (t * t >> 12) >> 12;
        // Computes 6t - 15 scaled by 4096, since 61440 = 15 * 4096; t = 2048 gives -49152.
        final int linear = t * 6 - 61440;
        // Adds 10 (40960) to (6t - 15) * t, then multiplies by t^3: for t = 2048 that is (40960 -
        // 24576) * 512 >> 12 = 2048, the curve's midpoint. The bracket never exceeds 40960, so the
        // product fits in an int.
        return (40960 + (linear * t >> 12)) * cube >> 12;
    }

    /**
     * Abstract, so concrete subclasses must implement it.
     */
    abstract void storeAlt2(final int p0, final int p1);

    /**
     * Same shuffle as initPermutation.
     */
    void initPermutationAlt() {
        // Reseeds from the current seed, so calling it again rebuilds the identical table unless
        // seed has changed.
        Random random = new Random(seed);
        for (int k = 0; k < 255; ++k) {
            this.permutation[k] = (short)k;
        }
        int l = 0;
        // Runs 255 passes, moving last from 255 down to 1.
        while (l < 255) {
            final int last = 255 - l;
            final int pick = MathUtil.nextUniformInt(random, last);
            final int picked = this.permutation[pick];
            this.permutation[pick] = this.permutation[last];
            // Keeps slot last + 256 equal to slot last, so chained lookups above 255 read the same
            // values.
            this.permutation[last + 256] = (this.permutation[last] = (short)picked);
            ++l;
        }
    }

    /**
     * Same walk and callbacks as sampleVolume over a sizeX by sizeY by sizeZ grid.
     */
    void sampleVolume5(int sizeX, int sizeY, final int sizeZ) {
        final int[] xLerps = new int[sizeX];
        final int[] yLerps = new int[sizeY];
        final int[] zLerps = new int[sizeZ];
        int k = 0;
        while (k < sizeX) {
            xLerps[k] = (k << 12) / sizeX;
            ++k;
        }
        int l = 0;
        while (l < sizeY) {
            yLerps[l] = (l << 12) / sizeY;
            ++l;
        }
        int i = 0;
        while (i < sizeZ) {
            zLerps[i] = (i << 12) / sizeZ;
            ++i;
        }
        this.beginSamples();
        int z = 0;
        while (z < sizeZ) {
            int y = 0;
            while (y < sizeY) {
                int x = 0;
                while (x < sizeX) {
                    int octave = 0;
                    while (octave < this.octaves) {
                        // Amplitude in fixed point; 2^octave, so octave 2 gives 16384.
                        final int scale = this.amplitudes[octave] << 12;
                        final int wrapX = this.periodX * scale >> 12;
                        final int wrapY = this.periodY * scale >> 12;
                        final int wrapZ = this.periodZ * scale >> 12;
                        final int scaledX = xLerps[x] * scale >> 12;
                        final int scaledY = yLerps[y] * scale >> 12;
                        final int scaledZ = zLerps[z] * scale >> 12;
                        int posX = scaledX * this.periodX;
                        int posY = scaledY * this.periodY;
                        int posZ = scaledZ * this.periodZ;
                        int cellX = posX >> 12;
                        final int nextCellX = (cellX + 1 >= wrapX) ? 0 : (cellX + 1 & 0xFF);
                        cellX &= 0xFF;
                        int cellY = posY >> 12;
                        final int nextCellY = (cellY + 1 >= wrapY) ? 0 : (cellY + 1 & 0xFF);
                        cellY &= 0xFF;
                        int cellZ = posZ >> 12;
                        final int nextCellZ = (cellZ + 1 >= wrapZ) ? 0 : (cellZ + 1 & 0xFF);
                        cellZ &= 0xFF;
                        posX &= FRACTION_MASK;
                        posY &= FRACTION_MASK;
                        posZ &= FRACTION_MASK;
                        final int fadeX = fadeTable[posX];
                        final int fadeY = fadeTable[posY];
                        final int fadeZ = fadeTable[posZ];
                        final int backX = posX - FRACTION_ONE;
                        final int backY = posY - FRACTION_ONE;
                        final int backZ = posZ - FRACTION_ONE;
                        final int hashZ0 = this.permutation[cellZ];
                        final int hashZ1 = this.permutation[nextCellZ];
                        final int hashY0Z0 = this.permutation[cellY + hashZ0];
                        final int hashY1Z0 = this.permutation[nextCellY + hashZ0];
                        final int hashY0Z1 = this.permutation[cellY + hashZ1];
                        final int hashY1Z1 = this.permutation[nextCellY + hashZ1];
                        final int g000 = gradient(this.permutation[cellX + hashY0Z0], posX, posY, posZ);
                        final int g100 = gradient(this.permutation[nextCellX + hashY0Z0], backX, posY, posZ);
                        final int lerpX00 = g000 + (fadeX * (g100 - g000) >> 12);
                        final int g010 = gradient(this.permutation[cellX + hashY1Z0], posX, backY, posZ);
                        final int g110 = gradient(this.permutation[nextCellX + hashY1Z0], backX, backY, posZ);
                        final int lerpX10 = g010 + (fadeX * (g110 - g010) >> 12);
                        final int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> 12);
                        final int g001 = gradient(this.permutation[cellX + hashY0Z1], posX, posY, backZ);
                        final int g101 = gradient(this.permutation[nextCellX + hashY0Z1], backX, posY, backZ);
                        final int lerpX01 = g001 + (fadeX * (g101 - g001) >> 12);
                        final int g011 = gradient(this.permutation[cellX + hashY1Z1], posX, backY, backZ);
                        final int g111 = gradient(this.permutation[nextCellX + hashY1Z1], backX, backY, backZ);
                        final int lerpX11 = g011 + (fadeX * (g111 - g011) >> 12);
                        final int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> 12);
                        int storeIndex = octave;
                        int storeValue = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> 12);
                        // Octave index and raw value go to store, one call per octave.
                        this.store(storeIndex, storeValue);
                        ++octave;
                    }
                    this.endSamples();
                    ++x;
                }
                ++y;
            }
            ++z;
        }
    }

    /**
     * Same 16-case mapping as gradient: the low four bits pick the axis pair, and bits 0 and 1
     * pick the signs.
     */
    static int gradientAlt(final int hash, final int x, final int y, final int z) {
        final int h = hash & 0xF;
        final int u = (h < 8) ? x : y;
        final int v = (h < 4) ? y : ((h != 12 && h != 14) ? z : x);
        return (((h & 0x1) == 0x0) ? u : (-u)) + (((h & 0x2) == 0x0) ? v : (-v));
    }

    /**
     * Rebuilds amplitudes as 2^i for the current octaves; call it after changing octaves so that
     * amplitudes[octave] stays in bounds in the sampling loops.
     */
    void initAmplitudesAgain() {
        amplitudes = new short[octaves];
        int i = 0;
        while (i < octaves) {
            amplitudes[i] = (short)Math.pow(2.0D, i);
            ++i;
        }
    }

    /**
     * Runs after the first static block and replaces its double-based table with integers from
     * fadeValue; fadeValue is a static method, so it can be called here.
     */
    static
    {
        fadeTable = new int[4096];
        int k = 0;
        while (k < FRACTION_ONE) {
            // Entry k is the fixed-point fade of k / 4096, e.g. fadeTable[2048] = 2048.
            fadeTable[k] = fadeValue(k);
            ++k;
        }
    }
}
