/**
 * Remaps each child-0 value linearly, as input times scale, shifted right by 12, plus offset. It
 * handles the monochrome cache rows and the three colour channels the same way. offset and
 * scaleMin are decoded from the buffer, and scale is derived from both of them in tick and reset.
 * One of those two must run after decoding, or the rows keep using the old scale. pushDimensions
 * is a separate static script helper that pops a region id and pushes two extents of that region.
 */
public class RangeTextureOperation extends TextureOperation {
	static final boolean defaultMonochrome = false;
	static final int unitScale = 1024;
	int scaleMin;
	int offset = 2119607296;
	static final int fullScale = 3072;
	int scale;

	@Override
	int[] getFrame(int rowIndex) {
		int[] row = lruCache.getArray(rowIndex, (byte) 4);
		// With an effective scale of 2048 and an effective offset of 1024, an input of 4096
		// becomes (2048*4096 >> 12) + 1024 = 3072.
		if (lruCache.populated) {
			int[] input = getChildPixels(0, rowIndex, (byte) 2);
			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++)
				row[x] = (scale * 1296758859 * input[x] >> 12) + -1434460519 * offset;
			return row;
		} else
			return row;
	}

	@Override
	void decodeAttribute(int opcode, RSByteBuffer buffer, byte guard) {
		// There is no default case, so an unknown opcode reads nothing and leaves every field as
		// it was.
		switch (opcode) {
		case 0:
			offset = buffer.readUnsignedShort(-333166999) * 1688180137;
			break;
		case 1:
			scaleMin = buffer.readUnsignedShort(-530800262) * 1233661185;
			break;
		case 2:
			if (buffer.readUnsignedByte() == 1) {
				// Throws before useLruCache changes. A flag other than 1 clears useLruCache whatever
				// the guard is.
				if (guard != -1)
					throw new IllegalStateException();
				useLruCache = true;
			} else
				useLruCache = false;
			break;
		}
	}

	@Override
	int[][] getFrames(int rowIndex, int guard) {
		int[][] rows = textureBuffer.getColourRow(rowIndex, 2012871734);
		// Only a dirty colour row is recomputed, using the same linear remap per channel. A clean
		// row is returned as it is.
		if (textureBuffer.colourRowDirty) {
			int[][] input = getSharedFrames(0, rowIndex, (byte) 111);
			int[] inputRed = input[0];
			int[] inputGreen = input[1];
			int[] inputBlue = input[2];
			int[] red = rows[0];
			int[] green = rows[1];
			int[] blue = rows[2];
			for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
				red[x] = (1296758859 * scale * inputRed[x] >> 12) + -1434460519 * offset;
				green[x] = (offset * -1434460519 + (inputGreen[x] * (1296758859 * scale) >> 12));
				blue[x] = (offset * -1434460519 + (1296758859 * scale * inputBlue[x] >> 12));
			}
			return rows;
		} else
			return rows;
	}

	@Override
	void tick(int ignored) {
		// Recomputes scale from scaleMin and offset; reset does the same, so either call refreshes
		// it after new parameters.
		scale = 115583587 * scaleMin - offset * 1150434859;
	}

	@Override
	void decodeParameter(int opcode, RSByteBuffer buffer) {
		// Unlike decodeAttribute, opcode 2 sets the flag here without checking any guard.
		switch (opcode) {
		case 0:
			offset = buffer.readUnsignedShort(860978638) * 1688180137;
			break;
		case 1:
			scaleMin = buffer.readUnsignedShort(1962189095) * 1233661185;
			break;
		case 2:
			useLruCache = buffer.readUnsignedByte() == 1;
			break;
		default:
			break;
		}
	}

	@Override
	int[][] getFrameTable(int rowIndex) {
		int[][] rows = textureBuffer.getColourRow(rowIndex, 2131996452);
		// Same per-channel remap as getFrames, under the same dirty-row condition.
		if (textureBuffer.colourRowDirty) {
			int[][] input = getSharedFrames(0, rowIndex, (byte) 54);
			int[] inputRed = input[0];
			int[] inputGreen = input[1];
			int[] inputBlue = input[2];
			int[] red = rows[0];
			int[] green = rows[1];
			int[] blue = rows[2];
			for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
				red[x] = (1296758859 * scale * inputRed[x] >> 12) + -1434460519 * offset;
				green[x] = (offset * -1434460519 + (inputGreen[x] * (1296758859 * scale) >> 12));
				blue[x] = (offset * -1434460519 + (1296758859 * scale * inputBlue[x] >> 12));
			}
			return rows;
		} else
			return rows;
	}

	@Override
	int[] getPixels(int rowIndex, byte guard) {
		int[] row = lruCache.getArray(rowIndex, (byte) 4);
		// Same monochrome remap as getFrame.
		if (lruCache.populated) {
			int[] input = getChildPixels(0, rowIndex, (byte) 2);
			for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++)
				row[x] = (1296758859 * scale * input[x] >> 12) + -1434460519 * offset;
			return row;
		} else
			return row;
	}

	@Override
	void reset() {
		scale = 115583587 * scaleMin - offset * 1150434859;
	}

	@Override
	int[][] getFrameSet(int rowIndex) {
		int[][] rows = textureBuffer.getColourRow(rowIndex, 1878970665);
		// Same per-channel remap as getFrames, under the same dirty-row condition.
		if (textureBuffer.colourRowDirty) {
			int[][] input = getSharedFrames(0, rowIndex, (byte) 19);
			int[] inputRed = input[0];
			int[] inputGreen = input[1];
			int[] inputBlue = input[2];
			int[] red = rows[0];
			int[] green = rows[1];
			int[] blue = rows[2];
			for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
				red[x] = (1296758859 * scale * inputRed[x] >> 12) + -1434460519 * offset;
				green[x] = (offset * -1434460519 + (inputGreen[x] * (1296758859 * scale) >> 12));
				blue[x] = (offset * -1434460519 + (1296758859 * scale * inputBlue[x] >> 12));
			}
			return rows;
		} else
			return rows;
	}

	public RangeTextureOperation() {
		super(1, false);
		scaleMin = 1646005248;
		scale = 2022381568;
	}

	static final void pushDimensions(ScriptStack stack, byte mode) {
		// Pops the region id off the integer stack; each push that follows advances the pointer by
		// one slot.
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		MapRegion region = LookupLoader.getRegionBounds(id);
		// For a known region it pushes an x extent taken from maxX and minX, then a y extent taken
		// from maxY and minY.
		if (region != null) {
		    stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = region.maxX * -107280199 - -1712588903 * region.minX;
		    stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -376034445 * region.maxY - region.minY * 1632999157;
		} else if (mode == 0) {
		    stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		    stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		}
	}
}
