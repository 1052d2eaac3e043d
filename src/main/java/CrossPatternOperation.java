/**
 * Generates a one-channel cross-shaped mask, row by row, from the shared row and column fraction
 * tables. getFrame and getPixels run the same per-column computation. The row's fraction y and
 * each column's fraction x are tested against a band width t derived from thresholdLevel. Each
 * pixel gets a value that changes linearly with distance from the centre line at 2048.
 * thresholdLevel is set only by opcode 0 in decodeAttribute or decodeParameter, so decoding must
 * happen before rows are generated for the decoded width to take effect.
 */
public class CrossPatternOperation extends TextureOperation {
	int thresholdLevel = -1693604199;

	public CrossPatternOperation() {
		super(0, true);
	}

	@Override
	int[] getFrame(int row) {
		// Fetches this row's cached array. When the cache's populated flag is false, the array is
		// handed back as it is, without being recomputed.
		int[] output = this.lruCache.getArray(row, (byte) 4);
		if (!this.lruCache.populated) {
			return output;
		} else {
			int y = TextureTables.rowFractions[row];

			for (int column = 0; column < TextureTables.unitTableSize * 1313705467; ++column) {
				int x = TextureTables.columnFractions[column];
				// With t = thresholdLevel * -893225167, this branch covers the horizontal bar: y
				// is within t of the centre and x is inside the margins. The value is 4096 on the
				// centre column and drops linearly. For example, t = 512 and x = 1024 give (1024
				// << 12) / 1536 = 2730, so the pixel is 4096 - 2730 = 1366.
				if (x > this.thresholdLevel * -893225167 && x < 4096 - this.thresholdLevel * -893225167 && y > 2048 - this.thresholdLevel * -893225167 && y < 2048 + this.thresholdLevel * -893225167) {
					x = 2048 - x;
					x = x < 0 ? -x : x;
					x <<= 12;
					x /= 2048 - this.thresholdLevel * -893225167;
					output[column] = 4096 - x;
				} else if (x > 2048 - this.thresholdLevel * -893225167 && x < 2048 + this.thresholdLevel * -893225167) {
					int distance = y - 2048;
					distance = distance < 0 ? -distance : distance;
					distance = distance - this.thresholdLevel * -893225167;
					distance <<= 12;
					output[column] = distance / (2048 - this.thresholdLevel * -893225167);
				} else if (y >= this.thresholdLevel * -893225167 && y <= 4096 - this.thresholdLevel * -893225167) {
					// Where both axes lie inside the margin [t, 4096 - t] but off both bars, the
					// pixel is 0. In the side strips the value falls off with vertical distance
					// from the centre instead.
					if (x >= this.thresholdLevel * -893225167 && x <= 4096 - this.thresholdLevel * -893225167) {
						output[column] = 0;
					} else {
						int distance = 2048 - y;
						distance = distance < 0 ? -distance : distance;
						distance <<= 12;
						distance /= 2048 - this.thresholdLevel * -893225167;
						output[column] = 4096 - distance;
					}
				} else {
					// Remaining pixels, in the top and bottom strips, use the horizontal distance
					// beyond t, rescaled the same way.
					x = x - 2048;
					x = x < 0 ? -x : x;
					x = x - this.thresholdLevel * -893225167;
					x <<= 12;
					output[column] = x / (2048 - this.thresholdLevel * -893225167);
				}
			}

			return output;
		}
	}

	@Override
	int[] getPixels(int row, byte dummy) {
		// Same computation as getFrame, row for row, so a change to one must be mirrored in the
		// other.
		int[] output = this.lruCache.getArray(row, (byte) 4);
		if (!this.lruCache.populated) {
			return output;
		} else {
			int y = TextureTables.rowFractions[row];

			for (int column = 0; column < TextureTables.unitTableSize * 1313705467; ++column) {
				int x = TextureTables.columnFractions[column];
				if (x > this.thresholdLevel * -893225167 && x < 4096 - this.thresholdLevel * -893225167 && y > 2048 - this.thresholdLevel * -893225167 && y < 2048 + this.thresholdLevel * -893225167) {
					x = 2048 - x;
					x = x < 0 ? -x : x;
					x <<= 12;
					x /= 2048 - this.thresholdLevel * -893225167;
					output[column] = 4096 - x;
				} else if (x > 2048 - this.thresholdLevel * -893225167 && x < 2048 + this.thresholdLevel * -893225167) {
					int distance = y - 2048;
					distance = distance < 0 ? -distance : distance;
					distance = distance - this.thresholdLevel * -893225167;
					distance <<= 12;
					output[column] = distance / (2048 - this.thresholdLevel * -893225167);
				} else if (y >= this.thresholdLevel * -893225167 && y <= 4096 - this.thresholdLevel * -893225167) {
					if (x >= this.thresholdLevel * -893225167 && x <= 4096 - this.thresholdLevel * -893225167) {
						output[column] = 0;
					} else {
						int distance = 2048 - y;
						distance = distance < 0 ? -distance : distance;
						distance <<= 12;
						distance /= 2048 - this.thresholdLevel * -893225167;
						output[column] = 4096 - distance;
					}
				} else {
					x = x - 2048;
					x = x < 0 ? -x : x;
					x = x - this.thresholdLevel * -893225167;
					x <<= 12;
					output[column] = x / (2048 - this.thresholdLevel * -893225167);
				}
			}

			return output;
		}
	}

	@Override
	void decodeAttribute(int opcode, RSByteBuffer buffer, byte dummy) {
		switch(opcode) {
		case 0:
			// Only opcode 0 is read, as an unsigned short, and other opcodes leave thresholdLevel
			// unchanged. Falling through into the empty default has no effect.
			this.thresholdLevel = buffer.readUnsignedShort(810783913) * -1698856495;
		default:
		}
	}

	@Override
	void decodeParameter(int opcode, RSByteBuffer buffer) {
		switch(opcode) {
		case 0:
			// Same decoding as decodeAttribute.
			this.thresholdLevel = buffer.readUnsignedShort(-2049416651) * -1698856495;
		default:
		}
	}
}
