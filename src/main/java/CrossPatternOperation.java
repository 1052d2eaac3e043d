/**
 * Draws a cross from the threshold t (thresholdLevel times its constant), using coordinates
 * 0..4096 with the centre at 2048.
 */
public class CrossPatternOperation extends TextureOperation {
	int thresholdLevel = -1693604199;

	public CrossPatternOperation() {
		super(0, true);
	}

	@Override
	int[] getFrame(int var1) {
		int[] var2 = this.lruCache.getArray(var1, (byte) 4);
		if (!this.lruCache.populated) {
			return var2;
		} else {
			int var3 = TextureTables.rowFractions[var1];

			for (int var4 = 0; var4 < TextureTables.unitTableSize * 1313705467; ++var4) {
				int var5 = TextureTables.columnFractions[var4];
				// In the horizontal bar band, the value falls from 4096 at x = 2048 toward the
				// edges. For example, t = 512 and x = 1024 give 4096 - (1024 << 12) / 1536 = 1366.
				if (var5 > this.thresholdLevel * -893225167 && var5 < 4096 - this.thresholdLevel * -893225167 && var3 > 2048 - this.thresholdLevel * -893225167 && var3 < 2048 + this.thresholdLevel * -893225167) {
					var5 = 2048 - var5;
					var5 = var5 < 0 ? -var5 : var5;
					var5 <<= 12;
					// Each division here uses 2048 - t, so a t of 2048 throws ArithmeticException.
					var5 /= 2048 - this.thresholdLevel * -893225167;
					var2[var4] = 4096 - var5;
				} else if (var5 > 2048 - this.thresholdLevel * -893225167 && var5 < 2048 + this.thresholdLevel * -893225167) {
					int var6 = var3 - 2048;
					var6 = var6 < 0 ? -var6 : var6;
					var6 = var6 - this.thresholdLevel * -893225167;
					var6 <<= 12;
					var2[var4] = var6 / (2048 - this.thresholdLevel * -893225167);
				} else if (var3 >= this.thresholdLevel * -893225167 && var3 <= 4096 - this.thresholdLevel * -893225167) {
					// Points inside the t margin on both axes but off both bars are 0.
					if (var5 >= this.thresholdLevel * -893225167 && var5 <= 4096 - this.thresholdLevel * -893225167) {
						var2[var4] = 0;
					} else {
						int var6 = 2048 - var3;
						var6 = var6 < 0 ? -var6 : var6;
						var6 <<= 12;
						var6 /= 2048 - this.thresholdLevel * -893225167;
						var2[var4] = 4096 - var6;
					}
				} else {
					var5 = var5 - 2048;
					var5 = var5 < 0 ? -var5 : var5;
					var5 = var5 - this.thresholdLevel * -893225167;
					var5 <<= 12;
					var2[var4] = var5 / (2048 - this.thresholdLevel * -893225167);
				}
			}

			return var2;
		}
	}

	@Override
	int[] getPixels(int var1, byte var2) {
		int[] var3 = this.lruCache.getArray(var1, (byte) 4);
		if (!this.lruCache.populated) {
			return var3;
		} else {
			int var4 = TextureTables.rowFractions[var1];

			for (int var5 = 0; var5 < TextureTables.unitTableSize * 1313705467; ++var5) {
				int var6 = TextureTables.columnFractions[var5];
				if (var6 > this.thresholdLevel * -893225167 && var6 < 4096 - this.thresholdLevel * -893225167 && var4 > 2048 - this.thresholdLevel * -893225167 && var4 < 2048 + this.thresholdLevel * -893225167) {
					var6 = 2048 - var6;
					var6 = var6 < 0 ? -var6 : var6;
					var6 <<= 12;
					var6 /= 2048 - this.thresholdLevel * -893225167;
					var3[var5] = 4096 - var6;
				} else if (var6 > 2048 - this.thresholdLevel * -893225167 && var6 < 2048 + this.thresholdLevel * -893225167) {
					int var7 = var4 - 2048;
					var7 = var7 < 0 ? -var7 : var7;
					var7 = var7 - this.thresholdLevel * -893225167;
					var7 <<= 12;
					var3[var5] = var7 / (2048 - this.thresholdLevel * -893225167);
				} else if (var4 >= this.thresholdLevel * -893225167 && var4 <= 4096 - this.thresholdLevel * -893225167) {
					if (var6 >= this.thresholdLevel * -893225167 && var6 <= 4096 - this.thresholdLevel * -893225167) {
						var3[var5] = 0;
					} else {
						int var7 = 2048 - var4;
						var7 = var7 < 0 ? -var7 : var7;
						var7 <<= 12;
						var7 /= 2048 - this.thresholdLevel * -893225167;
						var3[var5] = 4096 - var7;
					}
				} else {
					var6 = var6 - 2048;
					var6 = var6 < 0 ? -var6 : var6;
					var6 = var6 - this.thresholdLevel * -893225167;
					var6 <<= 12;
					var3[var5] = var6 / (2048 - this.thresholdLevel * -893225167);
				}
			}

			return var3;
		}
	}

	@Override
	void decodeAttribute(int var1, RSByteBuffer var2, byte var3) {
		switch(var1) {
		case 0:
			// Opcode 0 reads an unsigned short (0..65535), and the empty default leaves other
			// opcodes without effect.
			this.thresholdLevel = var2.readUnsignedShort(810783913) * -1698856495;
		default:
		}
	}

	@Override
	void decodeParameter(int var1, RSByteBuffer var2) {
		switch(var1) {
		case 0:
			this.thresholdLevel = var2.readUnsignedShort(-2049416651) * -1698856495;
		default:
		}
	}
}
