public class MirrorTextureOperation extends TextureOperation {
	static int sampleX = 0;
	static final boolean defaultMonochrome = false;
	static int sampleY = 0;
	// Picks the source coordinates of a point from its angle around the centre
	final void computeSample(int x, int y, int ignored) {
		int fractionX = TextureTables.columnFractions[x];
		int fractionY = TextureTables.rowFractions[y];
		float angle = (float) Math.atan2(fractionX - 2048, fractionY - 2048);
		if (angle >= -3.141592653589793 && angle <= -2.356194490192345) {
			sampleX = -982684835 * x;
			sampleY = 1156204047 * y;
		} else if (angle <= -1.5707963267948966 && angle >= -2.356194490192345) {
			sampleX = y * -982684835;
			sampleY = 1156204047 * x;
		} else if (angle <= -0.7853981633974483 && angle >= -1.5707963267948966) {
			sampleX = (1313705467 * TextureTables.unitTableSize - y) * -982684835;
			sampleY = x * 1156204047;
		} else if (angle <= 0.0F && angle >= -0.7853981633974483) {
			sampleX = x * -982684835;
			sampleY = (1156204047 * (TextureTables.fractionTableSize * 858451877 - y));
		} else if (angle >= 0.0F && angle <= 0.7853981633974483) {
			// In this sector both axes are reflected: column 0 samples unitTableSize before
			// masking, and column 5 samples unitTableSize - 5.
			sampleX = ((1313705467 * TextureTables.unitTableSize - x) * -982684835);
			sampleY = ((TextureTables.fractionTableSize * 858451877 - y) * 1156204047);
		} else if (angle >= 0.7853981633974483 && angle <= 1.5707963267948966) {
			sampleX = -982684835 * (1313705467 * TextureTables.unitTableSize - y);
			sampleY = 1156204047 * (858451877 * TextureTables.fractionTableSize - x);
		} else if (angle >= 1.5707963267948966 && angle <= 2.356194490192345) {
			sampleX = y * -982684835;
			sampleY = ((TextureTables.fractionTableSize * 858451877 - x) * 1156204047);
		} else if (angle >= 2.356194490192345 && angle <= 3.141592653589793) {
			sampleX = -982684835 * (TextureTables.unitTableSize * 1313705467 - x);
			sampleY = y * 1156204047;
		}
		// Both results are masked by the last valid index, so the lookups that follow stay in
		// range even when a reflection gives the full size.
		sampleX = ((-81444619 * sampleX & -1310880745 * TextureTables.unitTableLast) * -982684835);
		sampleY = ((-863639313 * sampleY & 780161195 * TextureTables.fractionTableLast) * 1156204047);
	}

	@Override
	int[][] getFrames(int rowIndex, int guard) {
		int[][] rows = textureBuffer.getColourRow(rowIndex, 1679645015);
		// Only a dirty colour row is rebuilt; each column copies red, green and blue from child
		// 0's row at the sampled y, taken at the sampled x.
		if (textureBuffer.colourRowDirty) {
			int[] red = rows[0];
			int[] green = rows[1];
			int[] blue = rows[2];
			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++) {
				computeSample(x, rowIndex, 1955862884);
				int[][] source = getSharedFrames(0, -863639313 * sampleY, (byte) 52);
				red[x] = source[0][-81444619 * sampleX];
				green[x] = source[1][sampleX * -81444619];
				blue[x] = source[2][sampleX * -81444619];
			}
			return rows;
		} else
			return rows;
	}

	@Override
	int[] getPixels(int rowIndex, byte guard) {
		int[] row = lruCache.getArray(rowIndex, (byte) 4);
		// Monochrome form of the colour lookup. Each column takes child 0's value at the mirrored
		// coordinates.
		if (lruCache.populated) {
			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++) {
				computeSample(x, rowIndex, 578295650);
				int[] source = getChildPixels(0, -863639313 * sampleY, (byte) 2);
				row[x] = source[sampleX * -81444619];
			}
			return row;
		} else
			return row;
	}

	@Override
	void decodeAttribute(int opcode, RSByteBuffer buffer, byte guard) {
		// The flag byte is read only when guard is -1; with any other guard it is left unread in
		// the buffer.
		if (opcode == 0 && guard == -1)
			useLruCache = buffer.readUnsignedByte() == 1;
	}

	public MirrorTextureOperation() {
		super(1, false);
	}

	@Override
	int[][] getFrameSet(int rowIndex) {
		int[][] rows = textureBuffer.getColourRow(rowIndex, 1879021885);
		// Same per-column mirrored colour lookup as getFrames, under the same dirty-row condition.
		if (textureBuffer.colourRowDirty) {
			int[] red = rows[0];
			int[] green = rows[1];
			int[] blue = rows[2];
			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++) {
				computeSample(x, rowIndex, -2060880384);
				int[][] source = getSharedFrames(0, -863639313 * sampleY, (byte) 86);
				red[x] = source[0][-81444619 * sampleX];
				green[x] = source[1][sampleX * -81444619];
				blue[x] = source[2][sampleX * -81444619];
			}
			return rows;
		} else
			return rows;
	}

	@Override
	int[][] getFrameTable(int rowIndex) {
		int[][] rows = textureBuffer.getColourRow(rowIndex, 1932512056);
		// Same per-column mirrored colour lookup as getFrames, under the same dirty-row condition.
		if (textureBuffer.colourRowDirty) {
			int[] red = rows[0];
			int[] green = rows[1];
			int[] blue = rows[2];
			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++) {
				computeSample(x, rowIndex, 1709969317);
				int[][] source = getSharedFrames(0, -863639313 * sampleY, (byte) 86);
				red[x] = source[0][-81444619 * sampleX];
				green[x] = source[1][sampleX * -81444619];
				blue[x] = source[2][sampleX * -81444619];
			}
			return rows;
		} else
			return rows;
	}

	@Override
	int[] getFrame(int rowIndex) {
		int[] row = lruCache.getArray(rowIndex, (byte) 4);
		// Same monochrome mirrored lookup as getPixels.
		if (lruCache.populated) {
			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++) {
				computeSample(x, rowIndex, 1057561700);
				int[] source = getChildPixels(0, -863639313 * sampleY, (byte) 2);
				row[x] = source[sampleX * -81444619];
			}
			return row;
		} else
			return row;
	}

	@Override
	void decodeParameter(int opcode, RSByteBuffer buffer) {
		// Only opcode 0 is understood; it sets the cache flag from a byte equal to 1.
		if (opcode == 0)
			useLruCache = buffer.readUnsignedByte() == 1;
	}
}
