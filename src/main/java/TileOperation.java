// Repeats the input texture horizontalDivisor times across and verticalDivisor times down.
public class TileOperation extends TextureOperation {
	/**
	 * horizontalDivisor and verticalDivisor are only ever used after being multiplied by fixed
	 * constants, and the same products appear in every method below.
	 */
	int horizontalDivisor = -1414385284;
	int verticalDivisor = 463102292;
	static final boolean ENABLED = false;
	static final int CHANNEL_COUNT = 4;

	/**
	 * Each output row x maps to source column (x % period) * width / period, where period = width
	 * / horizontal product. For example, width 128 and product 4 give period 32, and x = 40 reads
	 * column 40 % 32 * 128 / 32 = 32.
	 */
	@Override
	int[] getFrame(int var1) {
		int[] var2 = this.lruCache.getArray(var1, (byte) 4);
		// While the source is not loaded, the array comes back without being filled here.
		if (!this.lruCache.populated) {
			return var2;
		} else {
			int var3 = 1313705467 * TextureTables.unitTableSize / (-689123425 * this.horizontalDivisor);
			int var4 = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[] var5;
			// The source row is picked the same way vertically. Height 128, product 2 and row 70
			// give period 64, and 70 % 64 * 128 / 64 = source row 12.
			if (var4 > 0) {
				int var6 = var1 % var4;
				var5 = this.getChildPixels(0, 858451877 * TextureTables.fractionTableSize * var6 / var4, (byte) 2);
			} else {
				var5 = this.getChildPixels(0, 0, (byte) 2);
			}

			for (int var6 = 0; var6 < TextureTables.unitTableSize * 1313705467; ++var6) {
				if (var3 > 0) {
					int var7 = var6 % var3;
					var2[var6] = var5[TextureTables.unitTableSize * 1313705467 * var7 / var3];
				} else {
					var2[var6] = var5[0];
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
			int var4 = 1313705467 * TextureTables.unitTableSize / (-689123425 * this.horizontalDivisor);
			int var5 = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[] var6;
			if (var5 > 0) {
				int var7 = var1 % var5;
				var6 = this.getChildPixels(0, 858451877 * TextureTables.fractionTableSize * var7 / var5, (byte) 2);
			} else {
				var6 = this.getChildPixels(0, 0, (byte) 2);
			}

			for (int var7 = 0; var7 < TextureTables.unitTableSize * 1313705467; ++var7) {
				if (var4 > 0) {
					int var8 = var7 % var4;
					var3[var7] = var6[TextureTables.unitTableSize * 1313705467 * var8 / var4];
				} else {
					var3[var7] = var6[0];
				}
			}

			return var3;
		}
	}

	@Override
	int[][] getFrames(int var1, int var2) {
		int[][] var3 = this.textureBuffer.getColourRow(var1, 1583677407);
		if (!this.textureBuffer.colourRowDirty) {
			return var3;
		} else {
			int var4 = 1313705467 * TextureTables.unitTableSize / (this.horizontalDivisor * -689123425);
			int var5 = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[][] var6;
			if (var5 > 0) {
				int var7 = var1 % var5;
				var6 = this.getSharedFrames(0, var7 * (TextureTables.fractionTableSize * 858451877) / var5, (byte) 78);
			} else {
				var6 = this.getSharedFrames(0, 0, (byte) 43);
			}

			// The three channel arrays share one index, so the channels stay aligned per pixel.
			int[] var7 = var6[0];
			int[] var8 = var6[1];
			int[] var9 = var6[2];
			int[] var10 = var3[0];
			int[] var11 = var3[1];
			int[] var12 = var3[2];

			for (int var13 = 0; var13 < TextureTables.unitTableSize * 1313705467; ++var13) {
				int var14;
				if (var4 > 0) {
					int var15 = var13 % var4;
					var14 = var15 * (1313705467 * TextureTables.unitTableSize) / var4;
				} else {
					var14 = 0;
				}

				var10[var13] = var7[var14];
				var11[var13] = var8[var14];
				var12[var13] = var9[var14];
			}

			return var3;
		}
	}

	@Override
	void decodeParameter(int var1, RSByteBuffer var2) {
		// Opcode 0 sets the horizontal divisor and opcode 1 the vertical one, each from an
		// unsigned byte (0..255). Any other opcode is ignored.
		switch(var1) {
		case 0:
			this.horizontalDivisor = var2.readUnsignedByte() * -353596321;
			break;
		case 1:
			this.verticalDivisor = var2.readUnsignedByte() * 1189517397;
		}

	}

	@Override
	int[][] getFrameTable(int var1) {
		int[][] var2 = this.textureBuffer.getColourRow(var1, 1975509410);
		if (!this.textureBuffer.colourRowDirty) {
			return var2;
		} else {
			int var3 = 1313705467 * TextureTables.unitTableSize / (this.horizontalDivisor * -689123425);
			int var4 = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[][] var5;
			if (var4 > 0) {
				int var6 = var1 % var4;
				var5 = this.getSharedFrames(0, var6 * (TextureTables.fractionTableSize * 858451877) / var4, (byte) 116);
			} else {
				var5 = this.getSharedFrames(0, 0, (byte) 16);
			}

			int[] var6 = var5[0];
			int[] var7 = var5[1];
			int[] var8 = var5[2];
			int[] var9 = var2[0];
			int[] var10 = var2[1];
			int[] var11 = var2[2];

			for (int var12 = 0; var12 < TextureTables.unitTableSize * 1313705467; ++var12) {
				int var13;
				if (var3 > 0) {
					int var14 = var12 % var3;
					var13 = var14 * (1313705467 * TextureTables.unitTableSize) / var3;
				} else {
					var13 = 0;
				}

				var9[var12] = var6[var13];
				var10[var12] = var7[var13];
				var11[var12] = var8[var13];
			}

			return var2;
		}
	}

	@Override
	int[][] getFrameSet(int var1) {
		int[][] var2 = this.textureBuffer.getColourRow(var1, 1788205333);
		if (!this.textureBuffer.colourRowDirty) {
			return var2;
		} else {
			int var3 = 1313705467 * TextureTables.unitTableSize / (this.horizontalDivisor * -689123425);
			int var4 = 858451877 * TextureTables.fractionTableSize / (460432637 * this.verticalDivisor);
			int[][] var5;
			if (var4 > 0) {
				int var6 = var1 % var4;
				var5 = this.getSharedFrames(0, var6 * (TextureTables.fractionTableSize * 858451877) / var4, (byte) 89);
			} else {
				var5 = this.getSharedFrames(0, 0, (byte) 45);
			}

			int[] var6 = var5[0];
			int[] var7 = var5[1];
			int[] var8 = var5[2];
			int[] var9 = var2[0];
			int[] var10 = var2[1];
			int[] var11 = var2[2];

			for (int var12 = 0; var12 < TextureTables.unitTableSize * 1313705467; ++var12) {
				int var13;
				if (var3 > 0) {
					int var14 = var12 % var3;
					var13 = var14 * (1313705467 * TextureTables.unitTableSize) / var3;
				} else {
					var13 = 0;
				}

				var9[var12] = var6[var13];
				var10[var12] = var7[var13];
				var11[var12] = var8[var13];
			}

			return var2;
		}
	}

	@Override
	void decodeAttribute(int var1, RSByteBuffer var2, byte var3) {
		switch(var1) {
		case 0:
			this.horizontalDivisor = var2.readUnsignedByte() * -353596321;
			break;
		case 1:
			this.verticalDivisor = var2.readUnsignedByte() * 1189517397;
		}

	}

	/**
	 * A negative var1 returns var0 unchanged. Otherwise var0 is scaled by sqrt((16384 - var1) /
	 * 8192) and rounded by adding 0.5. For example, var1 = 8192 keeps var0, and var1 = 0
	 * multiplies it by about 1.414. Above 16384 the root is NaN and the cast yields 0.
	 */
	static final int scaleByAttenuation(int var0, int var1, int var2) {
		return var1 < 0 ? var0 : (int)(var0 * Math.sqrt((16384 - var1) * 0.0001220703125) + 0.5);
	}

	public TileOperation() {
		super(1, false);
	}
}
