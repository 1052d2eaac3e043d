/*
 * Generates three-dimensional gradient noise one z-plane at a time from a seeded 512-entry
 * permutation table. The constructor fills and shuffles the table with java.util.Random, so equal
 * seeds give equal noise. Each of the five slice overrides runs the same body: it finds a sample's
 * lattice cell on every axis, wraps cell coordinates with a mask derived from scale times size,
 * hashes the eight cell corners through the table to pick diagonal gradients, and blends the
 * corner dot products with a quintic fade and nested linear interpolation. Results go row by row
 * into the caller's array.
 */
import java.util.Random;

public class PerlinNoise extends NoiseBase {

	/**
	 * Entries 0..255 hold a permutation of 0..255 and entries 256..511 repeat them, so looking up
	 * a value up to 255 plus a coordinate up to 255 (at most 510) stays in range without a second
	 * wrap.
	 */
	int[] permutation = new int[512];

	/**
	 * Every component is ±1/3; bit 0 of the index sets the x sign, bit 1 the y sign and bit 2 the
	 * z sign, which is why callers mask hashes with 7.
	 */
	static float gradients[][] = {
		{ -0.333333f, -0.333333f, -0.333333f },
		{ 0.333333f, -0.333333f, -0.333333f },
		{ -0.333333f, 0.333333f, -0.333333f },
		{ 0.333333f, 0.333333f, -0.333333f },
		{ -0.333333f, -0.333333f, 0.333333f },
		{ 0.333333f, -0.333333f, 0.333333f },
		{ -0.333333f, 0.333333f, 0.333333f },
		{ 0.333333f, 0.333333f, 0.333333f }
	};

	/**
	 * t = 0 gives from and t = 1 gives to; from 2, to 6 and t 0.25 give 2 + 0.25 * 4 = 3.
	 */
	static final float lerp(float from, float to, float t) {
		return from + t * (to - from);
	}

	/**
	 * A given seed always yields the same table, since java.util.Random is deterministic for a
	 * seed.
	 */
	public PerlinNoise(int seed) {
		Random random = new Random(seed);
		// Start from the identity in both halves so the shuffle below only swaps values already
		// present.
		for (int i = 0; i < 256; i++) {
			int[] table = permutation;
			permutation[256 + i] = i;
			table[i] = i;
		}
		// shuffle the table, keeping the upper half a copy of the lower one
		for (int i = 0; i < 256; i++) {
			// Entries i and j (0..255) are swapped, each new value written to both halves so the
			// mirror holds after every step; for i = 0, j = 5, slots 5 and 261 get the old entry 0
			// while 0 and 256 get the old entry 5, and j equal to i writes the entry back
			// unchanged.
			int j = random.nextInt() & 255;
			int previous = permutation[j];
			int[] table = permutation;
			int[] mirror = permutation;
			int value = permutation[i];
			mirror[256 + j] = value;
			table[j] = value;
			table = permutation;
			permutation[i + 256] = previous;
			table[i] = previous;
		}
	}

	// writes width * height noise samples of the plane at depth z into out, starting at offset
	@Override
	void generateSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset) {
		// scaleX * width - 1, truncated and kept to 8 bits, bounds the cells on this axis; with
		// scaleX 1/16 and width 64 it is 3, so cells 0..3 repeat, and when scaleX * width is a
		// power of two up to 256 the AND acts as a modulo and the noise tiles across the width.
		int maskX = (int) (scaleX * width - 1.0F);
		maskX &= 255;
		int maskY = (int) (scaleY * height - 1.0F);
		maskY &= 255;
		int maskZ = (int) (scaleZ * depth - 1.0F);
		maskZ &= 255;
		// z is fixed for the call, so its cell, fraction, fade and two corner hashes are computed
		// once outside the loops; depth only affects maskZ.
		float posZ = scaleZ * z;
		// The cast truncates toward zero, so a position of -0.5 gives cell 0 and fraction -0.5
		// rather than cell -1 and fraction 0.5.
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float fracZ = posZ - z0;
		float invFracZ = 1.0F - fracZ;
		float fadeZ = fadeThird(fracZ);
		// Fractions come from the unwrapped cell, so masking changes which corners are hashed but
		// not their weights.
		z0 &= maskZ;
		z1 &= maskZ;
		int hashZ0 = permutation[z0];
		int hashZ1 = permutation[z1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float fracY = posY - y0;
			float invFracY = 1.0F - fracY;
			float fadeY = fadeThird(fracY);
			y0 &= maskY;
			y1 &= maskY;
			// One hash per (y, z) corner pair, first digit the y corner and second the z corner;
			// each index is at most 255 + 255 = 510.
			int hash00 = permutation[y0 + hashZ0];
			int hash10 = permutation[y1 + hashZ0];
			int hash01 = permutation[y0 + hashZ1];
			int hash11 = permutation[y1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float fracX = posX - x0;
				float invFracX = 1.0F - fracX;
				float fadeX = fadeThird(fracX);
				x0 &= maskX;
				x1 &= maskX;
				// Each of the eight corners' hashes picks a gradient by its low three bits, dotted
				// with weights of 1 - fraction for the lower corner and the fraction for the upper
				// one on each axis; pairs are blended along x, then y, then z with the faded
				// fractions and scaled by amplitude, so sample (x, y) lands at the starting offset
				// plus y * width + x.
				out[offset++] = amplitude
						* lerp(
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash00] & 7, invFracX, invFracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash00] & 7, fracX, invFracY, invFracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash10] & 7, invFracX, fracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash10] & 7, fracX, fracY, invFracZ),
										fadeX),
								fadeY),
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash01] & 7, invFracX, invFracY, fracZ),
										gradientDotSecond(permutation[x1 + hash01] & 7, fracX, invFracY, fracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash11] & 7, invFracX, fracY, fracZ),
										gradientDotSecond(permutation[x1 + hash11] & 7, fracX, fracY, fracZ),
										fadeX),
								fadeY),
						fadeZ);
			}
		}
	}

	/**
	 * out needs at least offset + width * height entries or the write throws
	 * ArrayIndexOutOfBoundsException; a width or height of zero writes nothing.
	 */
	@Override
	void sampleSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset) {
		int maskX = (int) (scaleX * width - 1.0F);
		maskX &= 255;
		int maskY = (int) (scaleY * height - 1.0F);
		maskY &= 255;
		// If scaleZ * depth is 0 the truncated value is -1 and the mask becomes 255; if it is 0.5
		// the value truncates to 0, so every cell wraps to 0.
		int maskZ = (int) (scaleZ * depth - 1.0F);
		maskZ &= 255;
		float posZ = scaleZ * z;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float fracZ = posZ - z0;
		float invFracZ = 1.0F - fracZ;
		float fadeZ = fadeThird(fracZ);
		z0 &= maskZ;
		z1 &= maskZ;
		int hashZ0 = permutation[z0];
		int hashZ1 = permutation[z1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float fracY = posY - y0;
			float invFracY = 1.0F - fracY;
			float fadeY = fadeThird(fracY);
			y0 &= maskY;
			y1 &= maskY;
			int hash00 = permutation[y0 + hashZ0];
			int hash10 = permutation[y1 + hashZ0];
			int hash01 = permutation[y0 + hashZ1];
			int hash11 = permutation[y1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float fracX = posX - x0;
				float invFracX = 1.0F - fracX;
				float fadeX = fadeThird(fracX);
				x0 &= maskX;
				x1 &= maskX;
				out[offset++] = amplitude
						* lerp(
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash00] & 7, invFracX, invFracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash00] & 7, fracX, invFracY, invFracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash10] & 7, invFracX, fracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash10] & 7, fracX, fracY, invFracZ),
										fadeX),
								fadeY),
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash01] & 7, invFracX, invFracY, fracZ),
										gradientDotSecond(permutation[x1 + hash01] & 7, fracX, invFracY, fracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash11] & 7, invFracX, fracY, fracZ),
										gradientDotSecond(permutation[x1 + hash11] & 7, fracX, fracY, fracZ),
										fadeX),
								fadeY),
						fadeZ);
			}
		}
	}

	/**
	 * Nested form of 6t^5 - 15t^4 + 10t^3: 0 at t = 0, 1 at t = 1, and 0.125 * (10 - 6) = 0.5 at t
	 * = 0.5.
	 */
	static final float fade(float t) {
		return t * (t * t) * (10.0F + t * (6.0F * t - 15.0F));
	}

	/**
	 * index must be 0..7 or the array access throws; index 7 with (0.5, 0.5, 0.5) gives about 0.5.
	 */
	static final float grad(int index, float x, float y, float z) {
		float[] gradient = gradients[index];
		return gradient[0] * x + gradient[1] * y + gradient[2] * z;
	}

	/**
	 * Same curve as fade.
	 */
	static final float fadeSecond(float t) {
		return t * (t * t) * (10.0F + t * (6.0F * t - 15.0F));
	}

	/**
	 * The gradient dot product the slice methods call; same formula as grad.
	 */
	static final float gradientDotSecond(int index, float x, float y, float z) {
		float[] gradient = gradients[index];
		return gradient[0] * x + gradient[1] * y + gradient[2] * z;
	}

	/**
	 * Same formula as lerp.
	 */
	static final float lerpSecond(float from, float to, float t) {
		return from + t * (to - from);
	}

	static final float lerpThird(float from, float to, float t) {
		return from + t * (to - from);
	}

	static final float lerpFourth(float from, float to, float t) {
		return from + t * (to - from);
	}

	/**
	 * The fade the slice methods apply to every axis fraction; same curve as fade.
	 */
	static final float fadeThird(float t) {
		return t * (t * t) * (10.0F + t * (6.0F * t - 15.0F));
	}

	static final float gradientDotThird(int index, float x, float y, float z) {
		float[] gradient = gradients[index];
		return gradient[0] * x + gradient[1] * y + gradient[2] * z;
	}

	/**
	 * Each corner's gradient index comes from three chained table reads: the z cell, then the y
	 * cell plus that result, then the x cell plus the second result.
	 */
	@Override
	void fillSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset) {
		int maskX = (int) (scaleX * width - 1.0F);
		maskX &= 255;
		int maskY = (int) (scaleY * height - 1.0F);
		maskY &= 255;
		int maskZ = (int) (scaleZ * depth - 1.0F);
		maskZ &= 255;
		float posZ = scaleZ * z;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float fracZ = posZ - z0;
		float invFracZ = 1.0F - fracZ;
		float fadeZ = fadeThird(fracZ);
		z0 &= maskZ;
		z1 &= maskZ;
		int hashZ0 = permutation[z0];
		int hashZ1 = permutation[z1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float fracY = posY - y0;
			float invFracY = 1.0F - fracY;
			float fadeY = fadeThird(fracY);
			y0 &= maskY;
			y1 &= maskY;
			int hash00 = permutation[y0 + hashZ0];
			int hash10 = permutation[y1 + hashZ0];
			int hash01 = permutation[y0 + hashZ1];
			int hash11 = permutation[y1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float fracX = posX - x0;
				float invFracX = 1.0F - fracX;
				float fadeX = fadeThird(fracX);
				x0 &= maskX;
				x1 &= maskX;
				out[offset++] = amplitude
						* lerp(
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash00] & 7, invFracX, invFracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash00] & 7, fracX, invFracY, invFracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash10] & 7, invFracX, fracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash10] & 7, fracX, fracY, invFracZ),
										fadeX),
								fadeY),
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash01] & 7, invFracX, invFracY, fracZ),
										gradientDotSecond(permutation[x1 + hash01] & 7, fracX, invFracY, fracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash11] & 7, invFracX, fracY, fracZ),
										gradientDotSecond(permutation[x1 + hash11] & 7, fracX, fracY, fracZ),
										fadeX),
								fadeY),
						fadeZ);
			}
		}
	}

	static final float lerpFifth(float from, float to, float t) {
		return from + t * (to - from);
	}

	/**
	 * With scale 1 on every axis each sample sits on a lattice point, so fractions and fades are 0
	 * and the value is amplitude times the lower corner's gradient dotted with (1, 1, 1), which is
	 * ±1/3 or ±1 of the amplitude.
	 */
	@Override
	void computeSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset) {
		int maskX = (int) (scaleX * width - 1.0F);
		maskX &= 255;
		int maskY = (int) (scaleY * height - 1.0F);
		maskY &= 255;
		int maskZ = (int) (scaleZ * depth - 1.0F);
		maskZ &= 255;
		float posZ = scaleZ * z;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float fracZ = posZ - z0;
		float invFracZ = 1.0F - fracZ;
		float fadeZ = fadeThird(fracZ);
		z0 &= maskZ;
		z1 &= maskZ;
		int hashZ0 = permutation[z0];
		int hashZ1 = permutation[z1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float fracY = posY - y0;
			float invFracY = 1.0F - fracY;
			float fadeY = fadeThird(fracY);
			y0 &= maskY;
			y1 &= maskY;
			int hash00 = permutation[y0 + hashZ0];
			int hash10 = permutation[y1 + hashZ0];
			int hash01 = permutation[y0 + hashZ1];
			int hash11 = permutation[y1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float fracX = posX - x0;
				float invFracX = 1.0F - fracX;
				float fadeX = fadeThird(fracX);
				x0 &= maskX;
				x1 &= maskX;
				out[offset++] = amplitude
						* lerp(
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash00] & 7, invFracX, invFracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash00] & 7, fracX, invFracY, invFracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash10] & 7, invFracX, fracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash10] & 7, fracX, fracY, invFracZ),
										fadeX),
								fadeY),
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash01] & 7, invFracX, invFracY, fracZ),
										gradientDotSecond(permutation[x1 + hash01] & 7, fracX, invFracY, fracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash11] & 7, invFracX, fracY, fracZ),
										gradientDotSecond(permutation[x1 + hash11] & 7, fracX, fracY, fracZ),
										fadeX),
								fadeY),
						fadeZ);
			}
		}
	}

	/**
	 * amplitude scales every sample linearly, so 0 fills the range with zeros and a negative value
	 * flips every sign.
	 */
	@Override
	void renderSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset) {
		int maskX = (int) (scaleX * width - 1.0F);
		maskX &= 255;
		int maskY = (int) (scaleY * height - 1.0F);
		maskY &= 255;
		int maskZ = (int) (scaleZ * depth - 1.0F);
		maskZ &= 255;
		float posZ = scaleZ * z;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float fracZ = posZ - z0;
		float invFracZ = 1.0F - fracZ;
		float fadeZ = fadeThird(fracZ);
		z0 &= maskZ;
		z1 &= maskZ;
		int hashZ0 = permutation[z0];
		int hashZ1 = permutation[z1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float fracY = posY - y0;
			float invFracY = 1.0F - fracY;
			float fadeY = fadeThird(fracY);
			y0 &= maskY;
			y1 &= maskY;
			int hash00 = permutation[y0 + hashZ0];
			int hash10 = permutation[y1 + hashZ0];
			int hash01 = permutation[y0 + hashZ1];
			int hash11 = permutation[y1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float fracX = posX - x0;
				float invFracX = 1.0F - fracX;
				float fadeX = fadeThird(fracX);
				x0 &= maskX;
				x1 &= maskX;
				out[offset++] = amplitude
						* lerp(
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash00] & 7, invFracX, invFracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash00] & 7, fracX, invFracY, invFracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash10] & 7, invFracX, fracY, invFracZ),
										gradientDotSecond(permutation[x1 + hash10] & 7, fracX, fracY, invFracZ),
										fadeX),
								fadeY),
						lerp(
								lerp(
										gradientDotSecond(permutation[x0 + hash01] & 7, invFracX, invFracY, fracZ),
										gradientDotSecond(permutation[x1 + hash01] & 7, fracX, invFracY, fracZ),
										fadeX),
								lerp(
										gradientDotSecond(permutation[x0 + hash11] & 7, invFracX, fracY, fracZ),
										gradientDotSecond(permutation[x1 + hash11] & 7, fracX, fracY, fracZ),
										fadeX),
								fadeY),
						fadeZ);
			}
		}
	}
}
