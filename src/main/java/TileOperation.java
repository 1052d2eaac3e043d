// Repeats the input texture horizontalDivisor times across and verticalDivisor times down.
public class TileOperation extends TextureOperation {
	/**
	 * Repeat counts in the form the decode methods store them. Every use multiplies by a constant
	 * before dividing the table size by the result.
	 */
	int horizontalDivisor = -1414385284;
	int verticalDivisor = 463102292;
	static final boolean ENABLED = false;
	static final int CHANNEL_COUNT = 4;

	@Override
	int[] getFrame(int row) {
		// The cached row is reused unless the populated flag is set, in which case the row is
		// rebuilt from child 0.
		int[] output = this.lruCache.getArray(row, (byte) 4);
		if (!this.lruCache.populated) {
			return output;
		} else {
			// Tile size in pixels is the table size divided by the repeat count, rounded down. For
			// example, a width of 128 with a horizontal repeat of 4 gives tileWidth 32.
			int tileWidth = 1313705467 * TextureTables.unitTableSize / (-689123425 * this.horizontalDivisor);
			int tileHeight = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[] source;
			if (tileHeight > 0) {
				// Maps the output row into the child's full height. With tileHeight 32 and height
				// 128, row 70 gives rowInTile 6 and child row 128 * 6 / 32 = 24.
				int rowInTile = row % tileHeight;
				source = this.getChildPixels(0, 858451877 * TextureTables.fractionTableSize * rowInTile / tileHeight, (byte) 2);
			} else {
				source = this.getChildPixels(0, 0, (byte) 2);
			}

			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; ++x) {
				if (tileWidth > 0) {
					// Same mapping per column. When tileWidth is 0, the child's first pixel is
					// copied across the whole row.
					int columnInTile = x % tileWidth;
					output[x] = source[TextureTables.unitTableSize * 1313705467 * columnInTile / tileWidth];
				} else {
					output[x] = source[0];
				}
			}

			return output;
		}
	}

	@Override
	int[] getPixels(int row, byte dummy) {
		// Identical to getFrame, so keep the two in step.
		int[] output = this.lruCache.getArray(row, (byte) 4);
		if (!this.lruCache.populated) {
			return output;
		} else {
			int tileWidth = 1313705467 * TextureTables.unitTableSize / (-689123425 * this.horizontalDivisor);
			int tileHeight = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[] source;
			if (tileHeight > 0) {
				int rowInTile = row % tileHeight;
				source = this.getChildPixels(0, 858451877 * TextureTables.fractionTableSize * rowInTile / tileHeight, (byte) 2);
			} else {
				source = this.getChildPixels(0, 0, (byte) 2);
			}

			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; ++x) {
				if (tileWidth > 0) {
					int columnInTile = x % tileWidth;
					output[x] = source[TextureTables.unitTableSize * 1313705467 * columnInTile / tileWidth];
				} else {
					output[x] = source[0];
				}
			}

			return output;
		}
	}

	@Override
	int[][] getFrames(int row, int dummy) {
		// Colour counterpart: the textureBuffer row is rebuilt only when colourRowDirty is set.
		// Otherwise the cached red, green and blue arrays are returned unchanged.
		int[][] output = this.textureBuffer.getColourRow(row, 1583677407);
		if (!this.textureBuffer.colourRowDirty) {
			return output;
		} else {
			int tileWidth = 1313705467 * TextureTables.unitTableSize / (this.horizontalDivisor * -689123425);
			int tileHeight = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[][] source;
			if (tileHeight > 0) {
				int rowInTile = row % tileHeight;
				source = this.getSharedFrames(0, rowInTile * (TextureTables.fractionTableSize * 858451877) / tileHeight, (byte) 78);
			} else {
				source = this.getSharedFrames(0, 0, (byte) 43);
			}

			int[] sourceRed = source[0];
			int[] sourceGreen = source[1];
			int[] sourceBlue = source[2];
			int[] red = output[0];
			int[] green = output[1];
			int[] blue = output[2];

			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; ++x) {
				int sourceX;
				if (tileWidth > 0) {
					int columnInTile = x % tileWidth;
					// One source index is computed per column and applied to all three channels,
					// keeping them aligned.
					sourceX = columnInTile * (1313705467 * TextureTables.unitTableSize) / tileWidth;
				} else {
					sourceX = 0;
				}

				red[x] = sourceRed[sourceX];
				green[x] = sourceGreen[sourceX];
				blue[x] = sourceBlue[sourceX];
			}

			return output;
		}
	}

	@Override
	void decodeParameter(int opcode, RSByteBuffer buffer) {
		switch(opcode) {
		case 0:
			// Opcode 0 sets the horizontal repeat count and opcode 1 the vertical one, each from
			// one unsigned byte (0 to 255). Other opcodes are ignored.
			this.horizontalDivisor = buffer.readUnsignedByte() * -353596321;
			break;
		case 1:
			this.verticalDivisor = buffer.readUnsignedByte() * 1189517397;
		}

	}

	@Override
	int[][] getFrameTable(int row) {
		// Same tiling as getFrames, writing into the same colour row buffer.
		int[][] output = this.textureBuffer.getColourRow(row, 1975509410);
		if (!this.textureBuffer.colourRowDirty) {
			return output;
		} else {
			int tileWidth = 1313705467 * TextureTables.unitTableSize / (this.horizontalDivisor * -689123425);
			int tileHeight = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[][] source;
			if (tileHeight > 0) {
				int rowInTile = row % tileHeight;
				source = this.getSharedFrames(0, rowInTile * (TextureTables.fractionTableSize * 858451877) / tileHeight, (byte) 116);
			} else {
				source = this.getSharedFrames(0, 0, (byte) 16);
			}

			int[] sourceRed = source[0];
			int[] sourceGreen = source[1];
			int[] sourceBlue = source[2];
			int[] red = output[0];
			int[] green = output[1];
			int[] blue = output[2];

			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; ++x) {
				int sourceX;
				if (tileWidth > 0) {
					int columnInTile = x % tileWidth;
					sourceX = columnInTile * (1313705467 * TextureTables.unitTableSize) / tileWidth;
				} else {
					sourceX = 0;
				}

				red[x] = sourceRed[sourceX];
				green[x] = sourceGreen[sourceX];
				blue[x] = sourceBlue[sourceX];
			}

			return output;
		}
	}

	@Override
	int[][] getFrameSet(int row) {
		// Same tiling as getFrames and getFrameTable; a change to the mapping must be made in all
		// three.
		int[][] output = this.textureBuffer.getColourRow(row, 1788205333);
		if (!this.textureBuffer.colourRowDirty) {
			return output;
		} else {
			int tileWidth = 1313705467 * TextureTables.unitTableSize / (this.horizontalDivisor * -689123425);
			int tileHeight = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[][] source;
			if (tileHeight > 0) {
				int rowInTile = row % tileHeight;
				source = this.getSharedFrames(0, rowInTile * (TextureTables.fractionTableSize * 858451877) / tileHeight, (byte) 89);
			} else {
				source = this.getSharedFrames(0, 0, (byte) 45);
			}

			int[] sourceRed = source[0];
			int[] sourceGreen = source[1];
			int[] sourceBlue = source[2];
			int[] red = output[0];
			int[] green = output[1];
			int[] blue = output[2];

			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; ++x) {
				int sourceX;
				if (tileWidth > 0) {
					int columnInTile = x % tileWidth;
					sourceX = columnInTile * (1313705467 * TextureTables.unitTableSize) / tileWidth;
				} else {
					sourceX = 0;
				}

				red[x] = sourceRed[sourceX];
				green[x] = sourceGreen[sourceX];
				blue[x] = sourceBlue[sourceX];
			}

			return output;
		}
	}

	@Override
	void decodeAttribute(int opcode, RSByteBuffer buffer, byte dummy) {
		switch(opcode) {
		case 0:
			// Same decoding as decodeParameter.
			this.horizontalDivisor = buffer.readUnsignedByte() * -353596321;
			break;
		case 1:
			this.verticalDivisor = buffer.readUnsignedByte() * 1189517397;
		}

	}

	/**
	 * A negative attenuation returns value unchanged. Otherwise value is scaled by sqrt((16384 - attenuation) /
	 * 8192) and rounded by adding 0.5. For example, attenuation = 8192 keeps value, and attenuation = 0
	 * multiplies it by about 1.414. Above 16384 the root is NaN and the cast yields 0.
	 */
	static final int scaleByAttenuation(int value, int attenuation, int dummy) {
		return attenuation < 0 ? value : (int)(value * Math.sqrt((16384 - attenuation) * 0.0001220703125) + 0.5);
	}

	public TileOperation() {
		super(1, false);
	}
}
