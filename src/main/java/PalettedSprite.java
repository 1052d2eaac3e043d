/**
 * A paletted sprite. indexBytes holds one palette index per pixel, and alphaBytes, when not null,
 * holds one alpha byte per pixel; both are row-major with width × height entries. offsetX,
 * offsetY, rightOffset and bottomOffset are empty margins around the pixel data, so the full size
 * is width + offsetX + rightOffset by height + offsetY + bottomOffset. Every method that replaces
 * the arrays keeps both in this layout.
 */
public class PalettedSprite extends SpriteBase {
	/**
	 * Columns of empty margin to the right of the pixel data; getFullWidth adds it after width and
	 * offsetX.
	 */
	int rightOffset;
	/**
	 * Columns of real pixel data, which is also the row stride of indexBytes and alphaBytes: pixel
	 * (x, y) sits at x + y × width.
	 */
	public int width;
	public int offsetX;
	public int height;
	public int offsetY;
	int bottomOffset;
	/**
	 * When null, opacity comes from the palette instead: the ARGB conversions and the outline and
	 * shadow code treat a palette value of 0 as transparent and any other value as opaque.
	 */
	public byte[] alphaBytes;
	/**
	 * Every byte is read with & 255, so it names palette entries 0 to 255; the palette must have
	 * an entry for each index that appears.
	 */
	public byte[] indexBytes;
	/**
	 * Colour table for all pixels; addOutline and the addShadow methods may replace it with a copy
	 * one entry longer, and the adjustPaletteRgb methods change its entries in place.
	 */
	public int[] palette;

	/**
	 * Leaves every field at its Java default, with arrays null and sizes 0, so the caller must
	 * fill indexBytes, palette and the sizes before any other method is used.
	 */
	PalettedSprite() {
	}

	/**
	 * Returns true whatever the sprite holds; no field is read.
	 */
	@Override
	public boolean alwaysTrue() {
		return true;
	}

	@Override
	public boolean alwaysTrue2() {
		return true;
	}

	// Rotates the sprite a quarter turn; columns become rows.
	@Override
	public void rotateClockwise() {
		// Old pixel (col, row) lands at new index col × height + (height − 1 − row): new row col,
		// new column height − 1 − row, which is a clockwise turn. For a 3×2 sprite with rows "abc"
		// and "def", the result is 2×3 with rows "da", "eb", "fc".
		byte[] indices = new byte[this.width * this.height];
		int pos = 0;
		// Alpha, when present, is turned in the same loop with the same source index, so each
		// pixel keeps its own alpha.
		if (this.alphaBytes == null) {
			for (int col = 0; col < this.width; col++) {
				// Each old column is read from bottom to top, so its bottom pixel becomes the
				// first entry of the new row.
				for (int row = this.height - 1; row >= 0; row--) {
					indices[pos++] = this.indexBytes[col + (row * this.width)];
				}
			}
			// A new array is needed because the row length changes, so the turn cannot be done in
			// place.
			this.indexBytes = indices;
		} else {
			byte[] alpha = new byte[this.width * this.height];
			for (int col = 0; col < this.width; col++) {
				for (int row = this.height - 1; row >= 0; row--) {
					indices[pos] = this.indexBytes[col + (row * this.width)];
					alpha[pos++] = this.alphaBytes[col + (row * this.width)];
				}
			}
			this.indexBytes = indices;
			this.alphaBytes = alpha;
		}
		// The margins turn with the pixels: new top is the old left, new left the old bottom, new
		// bottom the old right, new right the old top. Width and height then swap.
		int swap = this.offsetY;
		this.offsetY = this.offsetX;
		this.offsetX = this.bottomOffset;
		this.bottomOffset = this.rightOffset;
		this.rightOffset = swap;
		// swap can be reused here because its earlier value is already stored in rightOffset.
		swap = this.height;
		this.height = this.width;
		this.width = swap;
	}

	@Override
	public int getFullHeight() {
		// Full height, including the top and bottom margins.
		return this.height + this.offsetY + this.bottomOffset;
	}

	// Expands the pixel data to the full size and clears the offsets.
	@Override
	public void expandToFullSize() {
		// Expects all four offsets to be non-negative, since each row is copied to (offsetX, row +
		// offsetY) inside a fullWidth × fullHeight array. Example: width 4, offsetX 2, rightOffset
		// 1 gives fullWidth 7, and each row lands in columns 2 to 5.
		int fullWidth = this.getFullWidth();
		// Both full sizes are read once, before any field changes, so the copy below places rows
		// using the margins as they were.
		int fullHeight = this.getFullHeight();
		// Already full size: nothing changes, neither arrays nor offsets.
		if (this.width != fullWidth || this.height != fullHeight) {
			// Cells outside the old pixel area stay zero: palette index 0, and alpha 0 when alpha
			// exists.
			byte[] indices = new byte[fullWidth * fullHeight];
			// Alpha gets its own full-size array filled at the same positions, so index and alpha
			// stay aligned.
			if (this.alphaBytes != null) {
				byte[] alpha = new byte[fullWidth * fullHeight];
				for (int row = 0; row < this.height; row++) {
					// src steps through the old rows with stride width, while dst starts each row
					// at its shifted spot with stride fullWidth; with offsetY 1, offsetX 2 and
					// fullWidth 7, row 0 starts at dst 9.
					int src = row * this.width;
					int dst = ((row + this.offsetY) * fullWidth) + this.offsetX;
					for (int col = 0; col < this.width; col++) {
						indices[dst] = this.indexBytes[src];
						alpha[dst++] = this.alphaBytes[src++];
					}
				}
				this.alphaBytes = alpha;
			} else {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					// Without alpha only indexBytes is rebuilt, and alphaBytes stays null.
					int dst = ((row + this.offsetY) * fullWidth) + this.offsetX;
					for (int col = 0; col < this.width; col++) {
						indices[dst++] = this.indexBytes[src++];
					}
				}
			}
			// The margins are now part of the pixel data, so the offsets become zero while the
			// full size stays the same.
			this.bottomOffset = this.offsetY = this.rightOffset = this.offsetX = 0;
			// Width and height take the full size only after the copy loops, which still read the
			// old width as the source stride.
			this.width = fullWidth;
			this.height = fullHeight;
			// indexBytes is replaced last, so its new length, fullWidth × fullHeight, matches the
			// width and height just set.
			this.indexBytes = indices;
		}
	}

	// Mirrors the sprite horizontally.
	@Override
	public void mirrorHorizontally() {
		// Swaps in place from both ends of each row; with an odd width the middle pixel stays put.
		byte[] indices = this.indexBytes;
		// Rows are mirrored independently, so walking them from the bottom gives the same result
		// as walking them from the top.
		if (this.alphaBytes == null) {
			for (int row = this.height - 1; row >= 0; row--) {
				// left is the first index of the row and right is one past its end; right is
				// decremented before each swap, so width 4 swaps 0 with 3, then 1 with 2.
				int left = row * this.width;
				int right = (row + 1) * this.width;
				while (left < right) {
					right--;
					byte tmp = indices[left];
					indices[left] = indices[right];
					indices[right] = tmp;
					left++;
				}
			}
		} else {
			// Alpha is swapped at the same two positions as the index, so each pixel and its alpha
			// stay together.
			byte[] alpha = this.alphaBytes;
			for (int row = this.height - 1; row >= 0; row--) {
				int left = row * this.width;
				int right = (row + 1) * this.width;
				while (left < right) {
					right--;
					byte tmp = indices[left];
					indices[left] = indices[right];
					indices[right] = tmp;
					tmp = alpha[left];
					alpha[left] = alpha[right];
					alpha[right] = tmp;
					left++;
				}
			}
		}
		// Left and right margins trade places, so the mirrored pixels sit mirrored within the full
		// size.
		int swap = this.offsetX;
		this.offsetX = this.rightOffset;
		this.rightOffset = swap;
	}

	@Override
	public int getPixelColor(int x, int y) {
		// The & 255 reads the byte as unsigned, so indices 128 to 255, stored as negative bytes,
		// still reach the right palette entry. There is no bounds check: x and y must lie within
		// width and height.
		return this.palette[this.indexBytes[x + (y * this.width)] & 255];
	}

	@Override
	public boolean alwaysTrue3() {
		return true;
	}

	@Override
	public boolean hasAlpha() {
		// True exactly when per-pixel alpha exists.
		if (this.alphaBytes != null) {
			return true;
		}
		return false;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public boolean hasAlpha2() {
		// True exactly when per-pixel alpha exists, as in hasAlpha.
		if (this.alphaBytes != null) {
			return true;
		}
		return false;
	}

	@Override
	public int getOffsetX() {
		return this.offsetX;
	}

	@Override
	public int getOffsetY() {
		return this.offsetY;
	}

	@Override
	public int getBottomOffset() {
		return this.bottomOffset;
	}

	@Override
	public int getFullHeight2() {
		// Full height, the same as getFullHeight.
		return this.height + this.offsetY + this.bottomOffset;
	}

	@Override
	public int getFullWidth() {
		// Full width, including the left and right margins.
		return this.width + this.offsetX + this.rightOffset;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public int getRightOffset() {
		return this.rightOffset;
	}

	// Grows the pixel data by up to the given padding on each side, limited by the offsets.
	@Override
	public void growIntoMargins(int padding) {
		// Only runs while the sprite is smaller than its full size; a sprite with no margins is
		// left unchanged whatever the padding.
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		if (this.width != fullWidth || this.height != fullHeight) {
			int padLeft = padding;
			// Growth on each side is capped by the margin on that side, so the full size never
			// changes. Example: offsetX 3, width 10, rightOffset 1 and padding 2 give padLeft 2
			// and padRight 1; width becomes 13, offsetX 1 and rightOffset 0.
			if (padLeft > this.offsetX) {
				padLeft = this.offsetX;
			}
			int padRight = padding;
			// fullWidth − offsetX − width equals rightOffset, so this caps padRight at the right
			// margin.
			if (padRight + this.offsetX + this.width > fullWidth) {
				padRight = fullWidth - this.offsetX - this.width;
			}
			int padTop = padding;
			// As with padLeft, growth at the top is capped by offsetY.
			if (padTop > this.offsetY) {
				padTop = this.offsetY;
			}
			int padBottom = padding;
			// fullHeight − offsetY − height equals bottomOffset, so this caps padBottom at the
			// bottom margin, just as padRight is capped at the right one.
			if (padBottom + this.offsetY + this.height > fullHeight) {
				padBottom = fullHeight - this.offsetY - this.height;
			}
			int newWidth = this.width + padLeft + padRight;
			// Because every pad is capped by its margin, newWidth and newHeight never exceed the
			// full width and height.
			int newHeight = this.height + padTop + padBottom;
			// New border cells stay zero, giving palette index 0 and alpha 0.
			byte[] indices = new byte[newWidth * newHeight];
			if (this.alphaBytes == null) {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					// Each old row lands at (padLeft, row + padTop) in the new array, so the old
					// pixels keep their place within the full size.
					int dst = ((row + padTop) * newWidth) + padLeft;
					for (int col = 0; col < this.width; col++) {
						indices[dst++] = this.indexBytes[src++];
					}
				}
			} else {
				byte[] alpha = new byte[newWidth * newHeight];
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + padTop) * newWidth) + padLeft;
					for (int col = 0; col < this.width; col++) {
						// Alpha is copied to the same new position as the index, and the next line
						// then moves both dst and src on together.
						alpha[dst] = this.alphaBytes[src];
						indices[dst++] = this.indexBytes[src++];
					}
				}
				this.alphaBytes = alpha;
			}
			// Each margin shrinks by exactly what was added on that side, keeping the full size
			// constant.
			this.offsetX -= padLeft;
			this.offsetY -= padTop;
			this.rightOffset -= padRight;
			this.bottomOffset -= padBottom;
			// Width and height change only after the copy loops, which use the old width as the
			// source stride.
			this.width = newWidth;
			this.height = newHeight;
			this.indexBytes = indices;
		}
	}

	// Converts to ARGB pixels, optionally placed within the full size including the offsets.
	@Override
	public int[] toArgbPixels(boolean withOffsets) {
		// With offsets the result is full size and the margin cells stay 0; without, it is width ×
		// height.
		if (withOffsets) {
			int fullWidth = this.getFullWidth();
			int[] pixels = new int[fullWidth * this.getFullHeight()];
			// The alpha path does not treat palette value 0 as transparent: alpha −1 with colour 0
			// gives 0xff000000, opaque black, unlike the path without alpha below.
			if (this.alphaBytes != null) {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					// Each row starts at its offset position; offsetX 1, offsetY 2 and fullWidth 6
					// put row 0 at dst 13.
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						// Shifting left by 24 keeps only the byte's low 8 bits in the top byte, so
						// sign extension of a negative byte does no harm: alpha byte −1 gives
						// 0xff000000. The palette entry is ORed in as it is, including any top
						// bits it has.
						pixels[dst++] = ((this.alphaBytes[src] << 24) | this.palette[this.indexBytes[src] & 255]);
						// src moves on only after both arrays have been read at the same position.
						src++;
					}
				}
			} else {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						// Without alpha, a palette value of 0 means transparent and yields 0. Any
						// other colour gets its top byte set to 255 by ORing with 0xff000000; for
						// example, 0x123456 becomes 0xff123456.
						int color = this.palette[this.indexBytes[src++] & 255];
						if (color != 0) {
							pixels[dst++] = color | -16777216;
						} else {
							pixels[dst++] = 0;
						}
					}
				}
			}
			return pixels;
		}
		// Without offsets the pixels map one to one, so a single running src and dst walk the
		// whole array; a 0 × 0 sprite returns an empty array.
		int[] pixels = new int[this.width * this.height];
		int src = 0;
		int dst = 0;
		if (this.alphaBytes != null) {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					// Same composition as the offset path: alpha byte 0x80, stored as −128, with
					// palette 0x00ff0000 gives 0x80ff0000.
					pixels[dst++] = (this.alphaBytes[src] << 24) | (this.palette[this.indexBytes[src] & 255]);
					src++;
				}
			}
		} else {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					int color = this.palette[this.indexBytes[src++] & 255];
					// Same transparency rule as with offsets: a value of 0 stays 0, and any other
					// value gets its top byte forced to 255.
					pixels[dst++] = color != 0 ? color | -16777216 : 0;
				}
			}
		}
		return pixels;
	}

	@Override
	public int getPixelColor2(int x, int y) {
		// Same unsigned palette lookup as getPixelColor.
		return this.palette[this.indexBytes[x + (y * this.width)] & 255];
	}

	@Override
	public int[] toArgbPixels2(boolean withOffsets) {
		if (withOffsets) {
			int fullWidth = this.getFullWidth();
			// Example: width 4 with offsetX 1 and rightOffset 1 gives fullWidth 6, so each row
			// fills columns 1 to 4 while columns 0 and 5 stay 0.
			int[] pixels = new int[fullWidth * this.getFullHeight()];
			if (this.alphaBytes != null) {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						// The bits are ORed, so any top bits already in the palette entry mix with
						// the alpha byte instead of being replaced by it.
						pixels[dst++] = ((this.alphaBytes[src] << 24) | this.palette[this.indexBytes[src] & 255]);
						src++;
					}
				}
			} else {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						int color = this.palette[this.indexBytes[src++] & 255];
						if (color != 0) {
							pixels[dst++] = color | -16777216;
						} else {
							pixels[dst++] = 0;
						}
					}
				}
			}
			return pixels;
		}
		// Without offsets the size ignores the margins entirely, so the result is width × height
		// even when the offsets are non-zero.
		int[] pixels = new int[this.width * this.height];
		int src = 0;
		int dst = 0;
		if (this.alphaBytes != null) {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					pixels[dst++] = (this.alphaBytes[src] << 24) | (this.palette[this.indexBytes[src] & 255]);
					src++;
				}
			}
		} else {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					int color = this.palette[this.indexBytes[src++] & 255];
					pixels[dst++] = color != 0 ? color | -16777216 : 0;
				}
			}
		}
		return pixels;
	}

	@Override
	public void mirrorHorizontally2() {
		// Same horizontal mirror as mirrorHorizontally, including the swap of left and right margins.
		byte[] indices = this.indexBytes;
		if (this.alphaBytes == null) {
			for (int row = this.height - 1; row >= 0; row--) {
				// Example: the row "abc" becomes "cba", and the middle pixel is swapped with
				// itself.
				int left = row * this.width;
				int right = (row + 1) * this.width;
				while (left < right) {
					right--;
					byte tmp = indices[left];
					indices[left] = indices[right];
					indices[right] = tmp;
					left++;
				}
			}
		} else {
			byte[] alpha = this.alphaBytes;
			for (int row = this.height - 1; row >= 0; row--) {
				int left = row * this.width;
				int right = (row + 1) * this.width;
				while (left < right) {
					right--;
					byte tmp = indices[left];
					indices[left] = indices[right];
					indices[right] = tmp;
					tmp = alpha[left];
					alpha[left] = alpha[right];
					alpha[right] = tmp;
					left++;
				}
			}
		}
		int swap = this.offsetX;
		this.offsetX = this.rightOffset;
		this.rightOffset = swap;
	}

	@Override
	public int[] toArgbPixels3(boolean withOffsets) {
		if (withOffsets) {
			int fullWidth = this.getFullWidth();
			int[] pixels = new int[fullWidth * this.getFullHeight()];
			if (this.alphaBytes != null) {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						pixels[dst++] = ((this.alphaBytes[src] << 24) | this.palette[this.indexBytes[src] & 255]);
						src++;
					}
				}
			} else {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						int color = this.palette[this.indexBytes[src++] & 255];
						if (color != 0) {
							pixels[dst++] = color | -16777216;
						} else {
							pixels[dst++] = 0;
						}
					}
				}
			}
			return pixels;
		}
		int[] pixels = new int[this.width * this.height];
		int src = 0;
		int dst = 0;
		if (this.alphaBytes != null) {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					pixels[dst++] = (this.alphaBytes[src] << 24) | (this.palette[this.indexBytes[src] & 255]);
					src++;
				}
			}
		} else {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					int color = this.palette[this.indexBytes[src++] & 255];
					pixels[dst++] = color != 0 ? color | -16777216 : 0;
				}
			}
		}
		return pixels;
	}

	@Override
	public int[] toArgbPixels4(boolean withOffsets) {
		if (withOffsets) {
			int fullWidth = this.getFullWidth();
			int[] pixels = new int[fullWidth * this.getFullHeight()];
			if (this.alphaBytes != null) {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						pixels[dst++] = ((this.alphaBytes[src] << 24) | this.palette[this.indexBytes[src] & 255]);
						src++;
					}
				}
			} else {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						int color = this.palette[this.indexBytes[src++] & 255];
						if (color != 0) {
							pixels[dst++] = color | -16777216;
						} else {
							pixels[dst++] = 0;
						}
					}
				}
			}
			return pixels;
		}
		int[] pixels = new int[this.width * this.height];
		int src = 0;
		int dst = 0;
		if (this.alphaBytes != null) {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					pixels[dst++] = (this.alphaBytes[src] << 24) | (this.palette[this.indexBytes[src] & 255]);
					src++;
				}
			}
		} else {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					int color = this.palette[this.indexBytes[src++] & 255];
					pixels[dst++] = color != 0 ? color | -16777216 : 0;
				}
			}
		}
		return pixels;
	}

	@Override
	public int[] toArgbPixels5(boolean withOffsets) {
		if (withOffsets) {
			int fullWidth = this.getFullWidth();
			int[] pixels = new int[fullWidth * this.getFullHeight()];
			if (this.alphaBytes != null) {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						pixels[dst++] = ((this.alphaBytes[src] << 24) | this.palette[this.indexBytes[src] & 255]);
						src++;
					}
				}
			} else {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = this.offsetX + ((row + this.offsetY) * fullWidth);
					for (int col = 0; col < this.width; col++) {
						int color = this.palette[this.indexBytes[src++] & 255];
						if (color != 0) {
							pixels[dst++] = color | -16777216;
						} else {
							pixels[dst++] = 0;
						}
					}
				}
			}
			return pixels;
		}
		int[] pixels = new int[this.width * this.height];
		int src = 0;
		int dst = 0;
		if (this.alphaBytes != null) {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					pixels[dst++] = (this.alphaBytes[src] << 24) | (this.palette[this.indexBytes[src] & 255]);
					src++;
				}
			}
		} else {
			for (int row = 0; row < this.height; row++) {
				for (int col = 0; col < this.width; col++) {
					int color = this.palette[this.indexBytes[src++] & 255];
					pixels[dst++] = color != 0 ? color | -16777216 : 0;
				}
			}
		}
		return pixels;
	}

	@Override
	public int getBottomOffset2() {
		return this.bottomOffset;
	}

	@Override
	public void growIntoMargins2(int padding) {
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		if (this.width != fullWidth || this.height != fullHeight) {
			int padLeft = padding;
			if (padLeft > this.offsetX) {
				padLeft = this.offsetX;
			}
			int padRight = padding;
			if (padRight + this.offsetX + this.width > fullWidth) {
				padRight = fullWidth - this.offsetX - this.width;
			}
			int padTop = padding;
			if (padTop > this.offsetY) {
				padTop = this.offsetY;
			}
			int padBottom = padding;
			if (padBottom + this.offsetY + this.height > fullHeight) {
				padBottom = fullHeight - this.offsetY - this.height;
			}
			int newWidth = this.width + padLeft + padRight;
			int newHeight = this.height + padTop + padBottom;
			byte[] indices = new byte[newWidth * newHeight];
			if (this.alphaBytes == null) {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + padTop) * newWidth) + padLeft;
					for (int col = 0; col < this.width; col++) {
						indices[dst++] = this.indexBytes[src++];
					}
				}
			} else {
				byte[] alpha = new byte[newWidth * newHeight];
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + padTop) * newWidth) + padLeft;
					for (int col = 0; col < this.width; col++) {
						alpha[dst] = this.alphaBytes[src];
						indices[dst++] = this.indexBytes[src++];
					}
				}
				this.alphaBytes = alpha;
			}
			this.offsetX -= padLeft;
			this.offsetY -= padTop;
			this.rightOffset -= padRight;
			this.bottomOffset -= padBottom;
			this.width = newWidth;
			this.height = newHeight;
			this.indexBytes = indices;
		}
	}

	@Override
	public int getFullWidth2() {
		// Full width, the same as getFullWidth.
		return this.width + this.offsetX + this.rightOffset;
	}

	@Override
	public int getWidth2() {
		return this.width;
	}

	@Override
	public int getFullHeight3() {
		// Full height, the same as getFullHeight.
		return this.height + this.offsetY + this.bottomOffset;
	}

	@Override
	public int getFullHeight4() {
		// Full height, the same as getFullHeight.
		return this.height + this.offsetY + this.bottomOffset;
	}

	@Override
	public boolean alwaysTrue4() {
		return true;
	}

	@Override
	public int getHeight2() {
		return this.height;
	}

	@Override
	public int getOffsetY2() {
		return this.offsetY;
	}

	@Override
	public void clearOffsets() {
		// Only clears the margins and leaves the pixel data untouched, so the full size shrinks to
		// width × height. Unlike expandToFullSize, nothing is expanded.
		this.bottomOffset = this.offsetY = this.rightOffset = this.offsetX = 0;
	}

	@Override
	public int getPixelColor3(int x, int y) {
		// Same unsigned palette lookup as getPixelColor.
		return this.palette[this.indexBytes[x + (y * this.width)] & 255];
	}

	@Override
	public void expandToFullSize2() {
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		if (this.width != fullWidth || this.height != fullHeight) {
			byte[] indices = new byte[fullWidth * fullHeight];
			if (this.alphaBytes != null) {
				byte[] alpha = new byte[fullWidth * fullHeight];
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + this.offsetY) * fullWidth) + this.offsetX;
					for (int col = 0; col < this.width; col++) {
						indices[dst] = this.indexBytes[src];
						alpha[dst++] = this.alphaBytes[src++];
					}
				}
				this.alphaBytes = alpha;
			} else {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + this.offsetY) * fullWidth) + this.offsetX;
					for (int col = 0; col < this.width; col++) {
						indices[dst++] = this.indexBytes[src++];
					}
				}
			}
			this.bottomOffset = this.offsetY = this.rightOffset = this.offsetX = 0;
			this.width = fullWidth;
			this.height = fullHeight;
			this.indexBytes = indices;
		}
	}

	@Override
	public void expandToFullSize3() {
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		if (this.width != fullWidth || this.height != fullHeight) {
			byte[] indices = new byte[fullWidth * fullHeight];
			if (this.alphaBytes != null) {
				byte[] alpha = new byte[fullWidth * fullHeight];
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + this.offsetY) * fullWidth) + this.offsetX;
					for (int col = 0; col < this.width; col++) {
						indices[dst] = this.indexBytes[src];
						alpha[dst++] = this.alphaBytes[src++];
					}
				}
				this.alphaBytes = alpha;
			} else {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + this.offsetY) * fullWidth) + this.offsetX;
					for (int col = 0; col < this.width; col++) {
						indices[dst++] = this.indexBytes[src++];
					}
				}
			}
			this.bottomOffset = this.offsetY = this.rightOffset = this.offsetX = 0;
			this.width = fullWidth;
			this.height = fullHeight;
			this.indexBytes = indices;
		}
	}

	@Override
	public void growIntoMargins3(int padding) {
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		if (this.width != fullWidth || this.height != fullHeight) {
			int padLeft = padding;
			if (padLeft > this.offsetX) {
				padLeft = this.offsetX;
			}
			int padRight = padding;
			if (padRight + this.offsetX + this.width > fullWidth) {
				padRight = fullWidth - this.offsetX - this.width;
			}
			int padTop = padding;
			if (padTop > this.offsetY) {
				padTop = this.offsetY;
			}
			int padBottom = padding;
			if (padBottom + this.offsetY + this.height > fullHeight) {
				padBottom = fullHeight - this.offsetY - this.height;
			}
			int newWidth = this.width + padLeft + padRight;
			int newHeight = this.height + padTop + padBottom;
			byte[] indices = new byte[newWidth * newHeight];
			if (this.alphaBytes == null) {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + padTop) * newWidth) + padLeft;
					for (int col = 0; col < this.width; col++) {
						indices[dst++] = this.indexBytes[src++];
					}
				}
			} else {
				byte[] alpha = new byte[newWidth * newHeight];
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + padTop) * newWidth) + padLeft;
					for (int col = 0; col < this.width; col++) {
						alpha[dst] = this.alphaBytes[src];
						indices[dst++] = this.indexBytes[src++];
					}
				}
				this.alphaBytes = alpha;
			}
			this.offsetX -= padLeft;
			this.offsetY -= padTop;
			this.rightOffset -= padRight;
			this.bottomOffset -= padBottom;
			this.width = newWidth;
			this.height = newHeight;
			this.indexBytes = indices;
		}
	}

	@Override
	public int getRightOffset2() {
		return this.rightOffset;
	}

	// Draws a one-pixel outline of the given colour around the opaque pixels.
	@Override
	public void addOutline(int color) {
		// An exact match, including the top byte, is reused. Otherwise the colour is appended, but
		// only while the palette has fewer than 255 entries, so appending never grows it past 255
		// and the new index fits in a byte.
		int colorIndex = -1;
		if (this.palette.length < 255) {
			for (int index = 0; index < this.palette.length; index++) {
				if (this.palette[index] == color) {
					colorIndex = index;
					break;
				}
			}
			if (colorIndex == -1) {
				// The new colour takes the next free index, which is at most 254 here because the
				// palette held fewer than 255 entries.
				colorIndex = this.palette.length;
				int[] newPalette = new int[this.palette.length + 1];
				// Old entries keep their indices in the copy, so every existing byte in indexBytes
				// still names the same colour.
				System.arraycopy(this.palette, 0, newPalette, 0, this.palette.length);
				this.palette = newPalette;
				newPalette[colorIndex] = color;
			}
		} else {
			// Palette is full: use the closest existing colour.
			int bestDistance = Integer.MAX_VALUE;
			// Distance is the sum of absolute channel differences and ignores the top byte. The
			// strict < keeps the lowest index on a tie. Example: looking for (10, 20, 30), an
			// entry (12, 18, 30) scores 4.
			int red = (color >> 16) & 255;
			int green = (color >> 8) & 255;
			int blue = color & 255;
			// Every distance is at most 765, so the first entry already beats Integer.MAX_VALUE
			// and colorIndex is always set in this branch.
			for (int index = 0; index < this.palette.length; index++) {
				int entry = this.palette[index];
				int entryRed = (entry >> 16) & 255;
				int entryGreen = (entry >> 8) & 255;
				int entryBlue = entry & 255;
				int redDiff = red - entryRed;
				if (redDiff < 0) {
					redDiff = -redDiff;
				}
				int greenDiff = green - entryGreen;
				if (greenDiff < 0) {
					greenDiff = -greenDiff;
				}
				int blueDiff = blue - entryBlue;
				if (blueDiff < 0) {
					blueDiff = -blueDiff;
				}
				int distance = redDiff + greenDiff + blueDiff;
				if (distance < bestDistance) {
					bestDistance = distance;
					colorIndex = index;
				}
			}
		}
		int pos = 0;
		// Neighbours are read from the old indexBytes while results go to a new array. Outline
		// pixels added in this pass therefore do not count as opaque, and the outline stays one
		// pixel wide.
		byte[] indices = new byte[this.width * this.height];
		for (int row = 0; row < this.height; row++) {
			for (int col = 0; col < this.width; col++) {
				// Opaque pixels, and transparent pixels with no opaque neighbour, are written back
				// with their old index.
				int value = this.indexBytes[pos] & 255;
				// A pixel counts as transparent when its palette colour is 0. Only such pixels
				// with an opaque neighbour to the left, above, right or below take the outline
				// colour, and pixels on an edge skip the neighbours that would fall outside the
				// sprite.
				if (this.palette[value] == 0) {
					// The four tests stop at the first opaque neighbour found; one is enough to
					// set the outline colour.
					if (col > 0 && this.palette[this.indexBytes[pos - 1] & 255] != 0) {
						value = colorIndex;
					} else if (row > 0 && this.palette[this.indexBytes[pos - this.width] & 255] != 0) {
						value = colorIndex;
					} else if (col < this.width - 1 && this.palette[this.indexBytes[pos + 1] & 255] != 0) {
						value = colorIndex;
					} else if (row < this.height - 1 && this.palette[this.indexBytes[pos + this.width] & 255] != 0) {
						value = colorIndex;
					}
				}
				// This cast stores indices 128 to 254 as negative bytes, and later reads undo that
				// with & 255.
				indices[pos++] = (byte) value;
			}
		}
		// The new array keeps width × height, so sizes and margins stay as they were; alphaBytes
		// is not touched, so an outline pixel keeps the alpha its cell already had.
		this.indexBytes = indices;
	}

	// Casts a shadow of the given colour one pixel down and right of the opaque pixels.
	@Override
	public void addShadow(int color) {
		int colorIndex = -1;
		// The colour is found as in addOutline: an exact match, otherwise appended while the
		// palette has fewer than 255 entries, otherwise the nearest entry by summed channel
		// difference.
		if (this.palette.length < 255) {
			for (int index = 0; index < this.palette.length; index++) {
				if (this.palette[index] == color) {
					colorIndex = index;
					break;
				}
			}
			if (colorIndex == -1) {
				colorIndex = this.palette.length;
				int[] newPalette = new int[this.palette.length + 1];
				System.arraycopy(this.palette, 0, newPalette, 0, this.palette.length);
				this.palette = newPalette;
				newPalette[colorIndex] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int red = (color >> 16) & 255;
			int green = (color >> 8) & 255;
			int blue = color & 255;
			for (int index = 0; index < this.palette.length; index++) {
				int entry = this.palette[index];
				int entryRed = (entry >> 16) & 255;
				int entryGreen = (entry >> 8) & 255;
				int entryBlue = entry & 255;
				int redDiff = red - entryRed;
				if (redDiff < 0) {
					redDiff = -redDiff;
				}
				int greenDiff = green - entryGreen;
				if (greenDiff < 0) {
					greenDiff = -greenDiff;
				}
				int blueDiff = blue - entryBlue;
				if (blueDiff < 0) {
					blueDiff = -blueDiff;
				}
				int distance = redDiff + greenDiff + blueDiff;
				if (distance < bestDistance) {
					bestDistance = distance;
					colorIndex = index;
				}
			}
		}
		// Row 0 and column 0 are skipped because their source pixel, one up and one left, would
		// lie outside the sprite; they never receive shadow.
		for (int row = this.height - 1; row > 0; row--) {
			int rowStart = row * this.width;
			// Scanning from the bottom-right means the source pixel (col − 1, row − 1) has not
			// been visited yet when it is read. Shadow written in this pass therefore never casts
			// further shadow, so the shadow stays one pixel even though the work is done in place.
			for (int col = this.width - 1; col > 0; col--) {
				// Only transparent pixels take shadow, so opaque pixels are never overwritten; in
				// a width 10 sprite, index 43 at (3, 4) reads its source at 43 − 1 − 10 = 32,
				// which is (2, 3).
				if (this.palette[this.indexBytes[col + rowStart] & 255] == 0
						&& this.palette[this.indexBytes[(col + rowStart) - 1 - this.width] & 255] != 0) {
					// alphaBytes is not touched, so a shadow pixel keeps the alpha its cell
					// already had.
					this.indexBytes[col + rowStart] = (byte) colorIndex;
				}
			}
		}
	}

	@Override
	public void addShadow2(int color) {
		int colorIndex = -1;
		if (this.palette.length < 255) {
			for (int index = 0; index < this.palette.length; index++) {
				if (this.palette[index] == color) {
					colorIndex = index;
					break;
				}
			}
			if (colorIndex == -1) {
				colorIndex = this.palette.length;
				int[] newPalette = new int[this.palette.length + 1];
				System.arraycopy(this.palette, 0, newPalette, 0, this.palette.length);
				this.palette = newPalette;
				newPalette[colorIndex] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int red = (color >> 16) & 255;
			int green = (color >> 8) & 255;
			int blue = color & 255;
			for (int index = 0; index < this.palette.length; index++) {
				int entry = this.palette[index];
				int entryRed = (entry >> 16) & 255;
				int entryGreen = (entry >> 8) & 255;
				int entryBlue = entry & 255;
				int redDiff = red - entryRed;
				if (redDiff < 0) {
					redDiff = -redDiff;
				}
				int greenDiff = green - entryGreen;
				if (greenDiff < 0) {
					greenDiff = -greenDiff;
				}
				int blueDiff = blue - entryBlue;
				if (blueDiff < 0) {
					blueDiff = -blueDiff;
				}
				int distance = redDiff + greenDiff + blueDiff;
				if (distance < bestDistance) {
					bestDistance = distance;
					colorIndex = index;
				}
			}
		}
		// A sprite one pixel high or one pixel wide gets no shadow, because one of the two loops
		// then never runs.
		for (int row = this.height - 1; row > 0; row--) {
			int rowStart = row * this.width;
			for (int col = this.width - 1; col > 0; col--) {
				if (this.palette[this.indexBytes[col + rowStart] & 255] == 0
						&& this.palette[this.indexBytes[(col + rowStart) - 1 - this.width] & 255] != 0) {
					this.indexBytes[col + rowStart] = (byte) colorIndex;
				}
			}
		}
	}

	// Mirrors the sprite vertically.
	@Override
	public void mirrorVertically() {
		// Mirroring works in place on the current arrays, unlike rotation, which must build new
		// ones.
		byte[] indices = this.indexBytes;
		if (this.alphaBytes == null) {
			// Only the top half of the rows is visited, each swapped with its mirror row, so with
			// an odd height the middle row stays. Example: height 5 swaps rows 0 and 4, then 1 and
			// 3.
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				// bottom is the start of the mirror row; with width 4 and height 5, row 1 starts
				// at 4 and its mirror row 3 starts at 12.
				int bottom = (this.height - row - 1) * this.width;
				// Counts from −width up to 0, giving width swaps per pair of rows.
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					// top and bottom each advance by one per column, so they move along their rows
					// in step.
					indices[top++] = indices[bottom];
					indices[bottom++] = tmp;
				}
			}
		} else {
			// With alpha, the same top and bottom positions are exchanged in both arrays, and the
			// two positions advance only after the alpha swap.
			byte[] alpha = this.alphaBytes;
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				int bottom = (this.height - row - 1) * this.width;
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					indices[top] = indices[bottom];
					indices[bottom] = tmp;
					tmp = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = tmp;
				}
			}
		}
		// Top and bottom margins trade places along with the rows.
		int swap = this.offsetY;
		this.offsetY = this.bottomOffset;
		this.bottomOffset = swap;
	}

	@Override
	public void mirrorVertically2() {
		byte[] indices = this.indexBytes;
		if (this.alphaBytes == null) {
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				int bottom = (this.height - row - 1) * this.width;
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					indices[top++] = indices[bottom];
					indices[bottom++] = tmp;
				}
			}
		} else {
			byte[] alpha = this.alphaBytes;
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				int bottom = (this.height - row - 1) * this.width;
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					indices[top] = indices[bottom];
					indices[bottom] = tmp;
					tmp = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = tmp;
				}
			}
		}
		int swap = this.offsetY;
		this.offsetY = this.bottomOffset;
		this.bottomOffset = swap;
	}

	@Override
	public void mirrorVertically3() {
		byte[] indices = this.indexBytes;
		if (this.alphaBytes == null) {
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				int bottom = (this.height - row - 1) * this.width;
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					indices[top++] = indices[bottom];
					indices[bottom++] = tmp;
				}
			}
		} else {
			byte[] alpha = this.alphaBytes;
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				int bottom = (this.height - row - 1) * this.width;
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					indices[top] = indices[bottom];
					indices[bottom] = tmp;
					tmp = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = tmp;
				}
			}
		}
		int swap = this.offsetY;
		this.offsetY = this.bottomOffset;
		this.bottomOffset = swap;
	}

	@Override
	public void mirrorVertically4() {
		byte[] indices = this.indexBytes;
		if (this.alphaBytes == null) {
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				int bottom = (this.height - row - 1) * this.width;
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					indices[top++] = indices[bottom];
					indices[bottom++] = tmp;
				}
			}
		} else {
			byte[] alpha = this.alphaBytes;
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				int bottom = (this.height - row - 1) * this.width;
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					indices[top] = indices[bottom];
					indices[bottom] = tmp;
					tmp = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = tmp;
				}
			}
		}
		int swap = this.offsetY;
		this.offsetY = this.bottomOffset;
		this.bottomOffset = swap;
	}

	@Override
	public void rotateClockwise2() {
		byte[] indices = new byte[this.width * this.height];
		int pos = 0;
		if (this.alphaBytes == null) {
			for (int col = 0; col < this.width; col++) {
				for (int row = this.height - 1; row >= 0; row--) {
					indices[pos++] = this.indexBytes[col + (row * this.width)];
				}
			}
			this.indexBytes = indices;
		} else {
			byte[] alpha = new byte[this.width * this.height];
			for (int col = 0; col < this.width; col++) {
				for (int row = this.height - 1; row >= 0; row--) {
					indices[pos] = this.indexBytes[col + (row * this.width)];
					alpha[pos++] = this.alphaBytes[col + (row * this.width)];
				}
			}
			this.indexBytes = indices;
			this.alphaBytes = alpha;
		}
		int swap = this.offsetY;
		this.offsetY = this.offsetX;
		this.offsetX = this.bottomOffset;
		this.bottomOffset = this.rightOffset;
		this.rightOffset = swap;
		swap = this.height;
		this.height = this.width;
		this.width = swap;
	}

	// Shifts every palette colour except entries 1 and 0xff00ff by the given deltas, clamped to 0..255.
	@Override
	public void adjustPaletteRgb(int redDelta, int greenDelta, int blueDelta) {
		// Starting at 1 leaves entry 0 unchanged.
		for (int index = 1; index < this.palette.length; index++) {
			// The two skipped values are compared as whole ints, so an entry with the same low 24
			// bits but a different top byte is still adjusted.
			if (this.palette[index] != 1 && this.palette[index] != 16711935) {
				int red = (this.palette[index] >> 16) & 255;
				// The clamps below bound the result, so a red delta of 300 ends at 255 and a delta
				// of −300 ends at 0.
				red += redDelta;
				if (red < 0) {
					red = 0;
				} else if (red > 255) {
					red = 255;
				}
				int green = (this.palette[index] >> 8) & 255;
				green += greenDelta;
				if (green < 0) {
					green = 0;
				} else if (green > 255) {
					green = 255;
				}
				int blue = (this.palette[index] >> 0) & 255;
				blue += blueDelta;
				if (blue < 0) {
					blue = 0;
				} else if (blue > 255) {
					blue = 255;
				}
				// The entry is rebuilt from the three channels alone, so any top byte it had is
				// dropped. A colour clamped to all zeros becomes 0, which the conversion and
				// outline methods treat as transparent. Example: red 250 with redDelta 10 clamps
				// to 255; red 5 with redDelta −10 clamps to 0.
				this.palette[index] = (red << 16) | (green << 8) | blue;
			}
		}
	}

	@Override
	public void adjustPaletteRgb2(int redDelta, int greenDelta, int blueDelta) {
		// A palette of length 0 or 1 makes the loop run zero times, so nothing changes.
		for (int index = 1; index < this.palette.length; index++) {
			if (this.palette[index] != 1 && this.palette[index] != 16711935) {
				int red = (this.palette[index] >> 16) & 255;
				red += redDelta;
				if (red < 0) {
					red = 0;
				} else if (red > 255) {
					red = 255;
				}
				int green = (this.palette[index] >> 8) & 255;
				green += greenDelta;
				if (green < 0) {
					green = 0;
				} else if (green > 255) {
					green = 255;
				}
				int blue = (this.palette[index] >> 0) & 255;
				blue += blueDelta;
				if (blue < 0) {
					blue = 0;
				} else if (blue > 255) {
					blue = 255;
				}
				this.palette[index] = (red << 16) | (green << 8) | blue;
			}
		}
	}

	@Override
	public int getPixelColor4(int x, int y) {
		// Same unsigned palette lookup as getPixelColor.
		return this.palette[this.indexBytes[x + (y * this.width)] & 255];
	}

	@Override
	public int getFullWidth3() {
		// Full width, the same as getFullWidth.
		return this.width + this.offsetX + this.rightOffset;
	}

	@Override
	public int getPixelColor5(int x, int y) {
		// Same unsigned palette lookup as getPixelColor.
		return this.palette[this.indexBytes[x + (y * this.width)] & 255];
	}

	@Override
	public int getBottomOffset3() {
		return this.bottomOffset;
	}

	@Override
	public int getRightOffset3() {
		return this.rightOffset;
	}

	@Override
	public int getOffsetX2() {
		return this.offsetX;
	}

	@Override
	public void expandToFullSize4() {
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		if (this.width != fullWidth || this.height != fullHeight) {
			byte[] indices = new byte[fullWidth * fullHeight];
			if (this.alphaBytes != null) {
				byte[] alpha = new byte[fullWidth * fullHeight];
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + this.offsetY) * fullWidth) + this.offsetX;
					for (int col = 0; col < this.width; col++) {
						indices[dst] = this.indexBytes[src];
						alpha[dst++] = this.alphaBytes[src++];
					}
				}
				this.alphaBytes = alpha;
			} else {
				for (int row = 0; row < this.height; row++) {
					int src = row * this.width;
					int dst = ((row + this.offsetY) * fullWidth) + this.offsetX;
					for (int col = 0; col < this.width; col++) {
						indices[dst++] = this.indexBytes[src++];
					}
				}
			}
			this.bottomOffset = this.offsetY = this.rightOffset = this.offsetX = 0;
			this.width = fullWidth;
			this.height = fullHeight;
			this.indexBytes = indices;
		}
	}

	@Override
	public int getPixelColor6(int x, int y) {
		// Same unsigned palette lookup as getPixelColor.
		return this.palette[this.indexBytes[x + (y * this.width)] & 255];
	}

	@Override
	public int getBottomOffset4() {
		return this.bottomOffset;
	}

	@Override
	public int getBottomOffset5() {
		return this.bottomOffset;
	}

	@Override
	public int getBottomOffset6() {
		return this.bottomOffset;
	}

	@Override
	public void addOutline2(int color) {
		int colorIndex = -1;
		if (this.palette.length < 255) {
			for (int index = 0; index < this.palette.length; index++) {
				if (this.palette[index] == color) {
					colorIndex = index;
					break;
				}
			}
			if (colorIndex == -1) {
				colorIndex = this.palette.length;
				int[] newPalette = new int[this.palette.length + 1];
				System.arraycopy(this.palette, 0, newPalette, 0, this.palette.length);
				this.palette = newPalette;
				newPalette[colorIndex] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int red = (color >> 16) & 255;
			int green = (color >> 8) & 255;
			int blue = color & 255;
			for (int index = 0; index < this.palette.length; index++) {
				int entry = this.palette[index];
				int entryRed = (entry >> 16) & 255;
				int entryGreen = (entry >> 8) & 255;
				int entryBlue = entry & 255;
				int redDiff = red - entryRed;
				if (redDiff < 0) {
					redDiff = -redDiff;
				}
				int greenDiff = green - entryGreen;
				if (greenDiff < 0) {
					greenDiff = -greenDiff;
				}
				int blueDiff = blue - entryBlue;
				if (blueDiff < 0) {
					blueDiff = -blueDiff;
				}
				int distance = redDiff + greenDiff + blueDiff;
				if (distance < bestDistance) {
					bestDistance = distance;
					colorIndex = index;
				}
			}
		}
		int pos = 0;
		// Every cell of the new array is written by the loop below, whether it becomes outline or
		// not.
		byte[] indices = new byte[this.width * this.height];
		for (int row = 0; row < this.height; row++) {
			for (int col = 0; col < this.width; col++) {
				int value = this.indexBytes[pos] & 255;
				if (this.palette[value] == 0) {
					if (col > 0 && this.palette[this.indexBytes[pos - 1] & 255] != 0) {
						value = colorIndex;
					} else if (row > 0 && this.palette[this.indexBytes[pos - this.width] & 255] != 0) {
						value = colorIndex;
					} else if (col < this.width - 1 && this.palette[this.indexBytes[pos + 1] & 255] != 0) {
						value = colorIndex;
					} else if (row < this.height - 1 && this.palette[this.indexBytes[pos + this.width] & 255] != 0) {
						// Reached only when the pixel below is opaque; the bottom row never gets
						// here because of the row < height − 1 test.
						value = colorIndex;
					}
				}
				indices[pos++] = (byte) value;
			}
		}
		this.indexBytes = indices;
	}

	@Override
	public void addShadow3(int color) {
		int colorIndex = -1;
		if (this.palette.length < 255) {
			for (int index = 0; index < this.palette.length; index++) {
				if (this.palette[index] == color) {
					colorIndex = index;
					break;
				}
			}
			if (colorIndex == -1) {
				colorIndex = this.palette.length;
				int[] newPalette = new int[this.palette.length + 1];
				System.arraycopy(this.palette, 0, newPalette, 0, this.palette.length);
				this.palette = newPalette;
				newPalette[colorIndex] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int red = (color >> 16) & 255;
			int green = (color >> 8) & 255;
			int blue = color & 255;
			for (int index = 0; index < this.palette.length; index++) {
				int entry = this.palette[index];
				int entryRed = (entry >> 16) & 255;
				int entryGreen = (entry >> 8) & 255;
				int entryBlue = entry & 255;
				int redDiff = red - entryRed;
				if (redDiff < 0) {
					redDiff = -redDiff;
				}
				int greenDiff = green - entryGreen;
				if (greenDiff < 0) {
					greenDiff = -greenDiff;
				}
				int blueDiff = blue - entryBlue;
				if (blueDiff < 0) {
					blueDiff = -blueDiff;
				}
				int distance = redDiff + greenDiff + blueDiff;
				if (distance < bestDistance) {
					bestDistance = distance;
					colorIndex = index;
				}
			}
		}
		for (int row = this.height - 1; row > 0; row--) {
			int rowStart = row * this.width;
			for (int col = this.width - 1; col > 0; col--) {
				// The test reads palette values, not indices, so any index whose palette entry is
				// 0 counts as transparent, not just index 0.
				if (this.palette[this.indexBytes[col + rowStart] & 255] == 0
						&& this.palette[this.indexBytes[(col + rowStart) - 1 - this.width] & 255] != 0) {
					this.indexBytes[col + rowStart] = (byte) colorIndex;
				}
			}
		}
	}

	@Override
	public void mirrorVertically5() {
		byte[] indices = this.indexBytes;
		if (this.alphaBytes == null) {
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				int bottom = (this.height - row - 1) * this.width;
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					indices[top++] = indices[bottom];
					indices[bottom++] = tmp;
				}
			}
		} else {
			byte[] alpha = this.alphaBytes;
			for (int row = (this.height >> 1) - 1; row >= 0; row--) {
				int top = row * this.width;
				int bottom = (this.height - row - 1) * this.width;
				for (int col = -this.width; col < 0; col++) {
					byte tmp = indices[top];
					indices[top] = indices[bottom];
					indices[bottom] = tmp;
					tmp = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = tmp;
				}
			}
		}
		int swap = this.offsetY;
		this.offsetY = this.bottomOffset;
		this.bottomOffset = swap;
	}

	@Override
	public void clearOffsets2() {
		// Same as clearOffsets: clears the margins without touching the pixels.
		this.bottomOffset = this.offsetY = this.rightOffset = this.offsetX = 0;
	}

	@Override
	public void adjustPaletteRgb3(int redDelta, int greenDelta, int blueDelta) {
		for (int index = 1; index < this.palette.length; index++) {
			if (this.palette[index] != 1 && this.palette[index] != 16711935) {
				int red = (this.palette[index] >> 16) & 255;
				red += redDelta;
				if (red < 0) {
					red = 0;
				} else if (red > 255) {
					red = 255;
				}
				int green = (this.palette[index] >> 8) & 255;
				green += greenDelta;
				if (green < 0) {
					green = 0;
				} else if (green > 255) {
					green = 255;
				}
				int blue = (this.palette[index] >> 0) & 255;
				blue += blueDelta;
				if (blue < 0) {
					blue = 0;
				} else if (blue > 255) {
					blue = 255;
				}
				this.palette[index] = (red << 16) | (green << 8) | blue;
			}
		}
	}

	@Override
	public void adjustPaletteRgb4(int redDelta, int greenDelta, int blueDelta) {
		for (int index = 1; index < this.palette.length; index++) {
			if (this.palette[index] != 1 && this.palette[index] != 16711935) {
				int red = (this.palette[index] >> 16) & 255;
				red += redDelta;
				if (red < 0) {
					red = 0;
				} else if (red > 255) {
					red = 255;
				}
				int green = (this.palette[index] >> 8) & 255;
				green += greenDelta;
				if (green < 0) {
					green = 0;
				} else if (green > 255) {
					green = 255;
				}
				int blue = (this.palette[index] >> 0) & 255;
				blue += blueDelta;
				if (blue < 0) {
					blue = 0;
				} else if (blue > 255) {
					blue = 255;
				}
				this.palette[index] = (red << 16) | (green << 8) | blue;
			}
		}
	}

	@Override
	public void rotateClockwise3() {
		byte[] indices = new byte[this.width * this.height];
		int pos = 0;
		if (this.alphaBytes == null) {
			for (int col = 0; col < this.width; col++) {
				for (int row = this.height - 1; row >= 0; row--) {
					indices[pos++] = this.indexBytes[col + (row * this.width)];
				}
			}
			this.indexBytes = indices;
		} else {
			byte[] alpha = new byte[this.width * this.height];
			for (int col = 0; col < this.width; col++) {
				for (int row = this.height - 1; row >= 0; row--) {
					indices[pos] = this.indexBytes[col + (row * this.width)];
					alpha[pos++] = this.alphaBytes[col + (row * this.width)];
				}
			}
			this.indexBytes = indices;
			this.alphaBytes = alpha;
		}
		int swap = this.offsetY;
		this.offsetY = this.offsetX;
		this.offsetX = this.bottomOffset;
		this.bottomOffset = this.rightOffset;
		this.rightOffset = swap;
		swap = this.height;
		this.height = this.width;
		this.width = swap;
	}

	@Override
	public void mirrorHorizontally3() {
		// Same horizontal mirror as mirrorHorizontally.
		byte[] indices = this.indexBytes;
		if (this.alphaBytes == null) {
			for (int row = this.height - 1; row >= 0; row--) {
				int left = row * this.width;
				// With width 1, right drops to left on the first step, so the pixel is swapped
				// with itself and the row is unchanged.
				int right = (row + 1) * this.width;
				while (left < right) {
					right--;
					byte tmp = indices[left];
					indices[left] = indices[right];
					indices[right] = tmp;
					left++;
				}
			}
		} else {
			byte[] alpha = this.alphaBytes;
			for (int row = this.height - 1; row >= 0; row--) {
				int left = row * this.width;
				int right = (row + 1) * this.width;
				while (left < right) {
					right--;
					byte tmp = indices[left];
					indices[left] = indices[right];
					indices[right] = tmp;
					tmp = alpha[left];
					alpha[left] = alpha[right];
					alpha[right] = tmp;
					left++;
				}
			}
		}
		int swap = this.offsetX;
		this.offsetX = this.rightOffset;
		this.rightOffset = swap;
	}
}
