/**
 * Turns a sprite into texture colour rows. The sprite id comes from decoded data, and the allocate
 * methods fetch the sprite's pixels through the resource loader at 64 or 128 pixels square. Each
 * row method then copies one sprite row into three channel arrays, but only when the texture
 * buffer marks the returned row dirty. The release methods drop the pixel array, so it is loaded
 * again by the next allocation.
 */
public class SpriteTextureOperation extends TextureOperation {
	int sampleSize;
	/**
	 * getEndFrame and getSize both return this id, and allocation loads pixels only while it is
	 * zero or above.
	 */
	int spriteId = 1312545761;
	int[] spritePixels;
	int spriteDimension;

	@Override
	void allocate(int id, int size, int extra) {
		super.allocate(id, size, -1529174812);
		if (375543775 * spriteId >= 0 && ComponentList.resourceLoader != null) {
			int dimension = ((TextureProvider) ComponentList.resourceLoader).getTexture(375543775 * spriteId, 874996896).halfSize ? 64 : 128;
			spritePixels = ((TextureProvider) ComponentList.resourceLoader).getPixels(375543775 * spriteId, 1.0F, dimension, dimension, false, 957963267);
			spriteDimension = -794882787 * dimension;
			sampleSize = dimension * -1060959811;
		}
	}

	public SpriteTextureOperation() {
		super(0, false);
	}

	@Override
	int[][] getFrames(int row, int extra) {
		int[][] channels = textureBuffer.getColourRow(row, 1906694855);
		if (textureBuffer.colourRowDirty) {
			// Picks the sprite row to read. When the sprite size differs from the fraction table
			// size, the row is scaled: with a 64-pixel sprite and a table of 128, row 100 reads
			// sprite row 50, starting at pixel 3200.
			int base = sampleSize * -772441707 * (
				(spriteDimension * -284287691) != (858451877 * TextureTables.fractionTableSize) ?
				(row * (-284287691 * spriteDimension)) / (TextureTables.fractionTableSize * 858451877) : row
			);
			int[] channel0 = channels[0];
			int[] channel1 = channels[1];
			int[] channel2 = channels[2];
			// When the output width equals the sprite width, pixels are copied in order. Otherwise
			// each column takes the nearest lower source pixel, so column 5 of 128 reads pixel 2
			// of a 64-wide row.
			if (TextureTables.unitTableSize * 1313705467 == -772441707 * sampleSize) {
				for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
					int pixel = spritePixels[base++];
					// Each 8-bit channel is widened to 12 bits: pixel 0xFF8040 gives red 4080,
					// green 2048 and blue 1024.
					channel2[index] = (pixel & 0xff) << 4;
					channel1[index] = (pixel & 0xff00) >> 4;
					channel0[index] = (pixel & 0xff0000) >> 12;
				}
				return channels;
			}
			for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
				int sourceIndex = (
					index * (sampleSize * -772441707) / (TextureTables.unitTableSize * 1313705467)
				);
				int pixel = spritePixels[base + sourceIndex];
				channel2[index] = (pixel & 0xff) << 4;
				channel1[index] = (pixel & 0xff00) >> 4;
				channel0[index] = (pixel & 0xff0000) >> 12;
			}
			return channels;
		}
		return channels;
	}

	@Override
	int getEndFrame(int id) {
		return spriteId * 375543775;
	}

	@Override
	void release(int id) {
		super.release(1398852906);
		spritePixels = null;
	}

	@Override
	void decodeAttribute(int field, RSByteBuffer buffer, byte flag) {
		if (field == 0 && flag == -1)
			spriteId = buffer.readUnsignedShort(309528674) * -1312545761;
	}

	@Override
	int[][] getFrameTable(int row) {
		int[][] channels = textureBuffer.getColourRow(row, 2061562370);
		if (textureBuffer.colourRowDirty) {
			int base = sampleSize * -772441707 * (
				(spriteDimension * -284287691) != (858451877 * TextureTables.fractionTableSize) ?
				(row * (-284287691 * spriteDimension)) / (TextureTables.fractionTableSize * 858451877) : row
			);
			int[] channel0 = channels[0];
			int[] channel1 = channels[1];
			int[] channel2 = channels[2];
			if (TextureTables.unitTableSize * 1313705467 == -772441707 * sampleSize) {
				for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
					int pixel = spritePixels[base++];
					channel2[index] = (pixel & 0xff) << 4;
					channel1[index] = (pixel & 0xff00) >> 4;
					channel0[index] = (pixel & 0xff0000) >> 12;
				}
				return channels;
			}
			for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
				int sourceIndex = (
					index * (sampleSize * -772441707) / (TextureTables.unitTableSize * 1313705467)
				);
				int pixel = spritePixels[base + sourceIndex];
				channel2[index] = (pixel & 0xff) << 4;
				channel1[index] = (pixel & 0xff00) >> 4;
				channel0[index] = (pixel & 0xff0000) >> 12;
			}
			return channels;
		}
		return channels;
	}

	@Override
	int[][] getFrameSet(int column) {
		int[][] channels = textureBuffer.getColourRow(column, 2025932738);
		if (textureBuffer.colourRowDirty) {
			int base = sampleSize * -772441707 * (
				(spriteDimension * -284287691) != (858451877 * TextureTables.fractionTableSize) ?
				(column * (-284287691 * spriteDimension)) / (TextureTables.fractionTableSize * 858451877) : column
			);
			int[] channel0 = channels[0];
			int[] channel1 = channels[1];
			int[] channel2 = channels[2];
			if (TextureTables.unitTableSize * 1313705467 == -772441707 * sampleSize) {
				for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
					int pixel = spritePixels[base++];
					channel2[index] = (pixel & 0xff) << 4;
					channel1[index] = (pixel & 0xff00) >> 4;
					channel0[index] = (pixel & 0xff0000) >> 12;
				}
				return channels;
			}
			for (int index = 0; index < 1313705467 * TextureTables.unitTableSize; index++) {
				int sourceIndex = (
					index * (sampleSize * -772441707) / (TextureTables.unitTableSize * 1313705467)
				);
				int pixel = spritePixels[base + sourceIndex];
				channel2[index] = (pixel & 0xff) << 4;
				channel1[index] = (pixel & 0xff00) >> 4;
				channel0[index] = (pixel & 0xff0000) >> 12;
			}
			return channels;
		}
		return channels;
	}

	@Override
	void decodeParameter(int field, RSByteBuffer buffer) {
		if (field == 0)
			spriteId = buffer.readUnsignedShort(1336117738) * -1312545761;
	}

	@Override
	void dispose() {
		super.release(1398852906);
		spritePixels = null;
	}

	@Override
	int getSize() {
		return spriteId * 375543775;
	}

	@Override
	void allocateBuffers(int id, int size) {
		super.allocate(id, size, -1529174812);
		if (375543775 * spriteId >= 0 && ComponentList.resourceLoader != null) {
			int dimension = ((TextureProvider) ComponentList.resourceLoader).getTexture(375543775 * spriteId, -936552876).halfSize ? 64 : 128;
			spritePixels = ((TextureProvider) ComponentList.resourceLoader).getPixels(375543775 * spriteId, 1.0F, dimension, dimension, false, 957963267);
			spriteDimension = -794882787 * dimension;
			sampleSize = dimension * -1060959811;
		}
	}

	@Override
	void allocateBuffersAlt(int id, int size) {
		super.allocate(id, size, -1529174812);
		if (375543775 * spriteId >= 0 && ComponentList.resourceLoader != null) {
			int dimension = ((TextureProvider) ComponentList.resourceLoader).getTexture(375543775 * spriteId, 533515805).halfSize ? 64 : 128;
			spritePixels = ((TextureProvider) ComponentList.resourceLoader).getPixels(375543775 * spriteId, 1.0F, dimension, dimension, false, 957963267);
			spriteDimension = -794882787 * dimension;
			sampleSize = dimension * -1060959811;
		}
	}
}
