/**
 * Builds the index data for one square block of terrain overlay tiles and draws it with a 128 by
 * 128 shading texture, one byte per pixel, derived from region flag bytes. The constructor gathers
 * every non-null tile's 16-bit indices into one static GPU buffer and creates a dynamic buffer for
 * index lists supplied at draw time. Each draw with a non-zero count first refreshes the texture,
 * then binds it and draws. The texture is recomputed only while shadingDirty is set, and
 * re-uploaded only when a hash of the flag window changes.
 */
public class TerrainShadowMesh {
	static final int REGION_SIZE = 128;
	static final int DEFAULT_SHIFT = 7;
	NativeIndexBuffer dynamicIndexBuffer;
	RegionFlags regionFlags;
	GlTexture2D shadingTexture;
	boolean shadingDirty = true;
	OpenGLToolkit renderDevice;
	int lastShadowHash = -1;
	int offsetX;
	int offsetY;
	GpuBuffer indexBuffer;
	int indexCount;

	/**
	 * The block starts at tile (tileX << shift, tileY << shift) and spans 1 << shift tiles per
	 * side, so shift 7 with tileX 1 reads columns 128 to 255. Tiles are walked twice in the same
	 * row-major order, once to size the buffer and once to fill it.
	 */
	TerrainShadowMesh(OpenGLToolkit device, RegionFlags flags, ShadowTileGrid grid, int tileX, int tileY, int shift, int offsetX, int offsetY) {
		this.renderDevice = device;
		this.regionFlags = flags;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		int tilesPerSide = 1 << shift;
		int total = 0;
		int baseX = tileX << shift;
		int baseY = tileY << shift;

		int row;
		int tileIndex;
		for(row = 0; row < tilesPerSide; ++row) {
			tileIndex = (baseY + row) * (grid.gridWidth * 1895882547) + baseX;
			for(int column = 0; column < tilesPerSide; ++column) {
				short[] tile = grid.overlayTiles[tileIndex++];
				if(tile != null) {
					total += tile.length;
				}
			}
		}

		this.indexCount = total;
		// With no indices no buffers are created, and drawAll then returns without drawing. The
		// other draw methods need dynamicIndexBuffer, so they need a non-empty mesh.
		if(total > 0) {
			RSByteBuffer buffer = new RSByteBuffer(total * 2);
			int k;
			// Byte order follows the device's bigEndianIndices flag, and masking with 0xffff
			// writes each short as an unsigned 16-bit value.
			if(device.bigEndianIndices) {
				for(row = 0; row < tilesPerSide; ++row) {
					tileIndex = (baseY + row) * (grid.gridWidth * 1895882547) + baseX;
					for(int column = 0; column < tilesPerSide; ++column) {
						short[] tile = grid.overlayTiles[tileIndex++];
						if(tile != null) {
							for(k = 0; k < tile.length; ++k) {
								buffer.writeShortBigEndian(tile[k] & '\uffff', 72054906);
							}
						}
					}
				}
			} else {
				for(row = 0; row < tilesPerSide; ++row) {
					tileIndex = (baseY + row) * (grid.gridWidth * 1895882547) + baseX;
					for(int column = 0; column < tilesPerSide; ++column) {
						short[] tile = grid.overlayTiles[tileIndex++];
						if(tile != null) {
							for(k = 0; k < tile.length; ++k) {
								buffer.writeShortLittleEndian(tile[k] & '\uffff', 402101789);
							}
						}
					}
				}
			}

			// The byte length comes from the write position, two bytes per index written.
			this.indexBuffer = device.createIndexBuffer(5123, buffer.data, buffer.position * -463893485, false);
			this.dynamicIndexBuffer = new NativeIndexBuffer(device, 5123, null, 1);
		} else {
			this.shadingTexture = null;
		}

	}

	void drawAll() {
		this.drawBuffer(this.indexBuffer, this.indexCount);
	}

	/**
	 * Loads count indices, count * 2 bytes of data, into the shared dynamic buffer and then draws
	 * them. This replaces whatever the previous call stored.
	 */
	void drawLowDetail(byte[] data, int count) {
		this.dynamicIndexBuffer.storeIndices(5123, data, count * 2);
		this.drawBuffer(this.dynamicIndexBuffer, count);
	}

	void drawMidDetail(byte[] data, int count) {
		this.dynamicIndexBuffer.storeIndices(5123, data, count * 2);
		this.drawBuffer(this.dynamicIndexBuffer, count);
	}

	/**
	 * Hashes the flag window row by row: each row multiplies the hash by 255 via (h << 8) - h,
	 * then adds that row's count of non-zero flags. For example, rows with 3 and then 5 set flags
	 * give 3 * 255 + 5 = 770. Adding stride - 128 moves the index from one row's end to the next
	 * row's start.
	 */
	void updateShadingTexture() {
		if(this.shadingDirty) {
			this.shadingDirty = false;
			byte[] flags = this.regionFlags.flags;
			byte[] pixels = this.renderDevice.shadingPixels;
			int hash = 0;
			int stride = this.regionFlags.width;
			int index = this.offsetX + this.offsetY * this.regionFlags.width;

			int y;
			int x;
			for(y = -128; y < 0; ++y) {
				hash = (hash << 8) - hash;
				for(x = -128; x < 0; ++x) {
					if(flags[index++] != 0) {
						++hash;
					}
				}

				index += stride - 128;
			}

			if(this.shadingTexture == null || this.lastShadowHash != hash) {
				this.lastShadowHash = hash;
				int pixel = 0;
				index = this.offsetX + this.offsetY * stride;

				// Each set flag becomes 68, and an unset one becomes 17 per set edge neighbour, so
				// two give 34. Neighbours are read one cell away on each side, so the window needs
				// a one-cell margin inside the flags array.
				for(y = -128; y < 0; ++y) {
					for(x = -128; x < 0; ++x) {
						if(flags[index] != 0) {
							pixels[pixel++] = 68;
						} else {
							int neighbours = 0;
							if(flags[index - 1] != 0) {
								++neighbours;
							}

							if(flags[index + 1] != 0) {
								++neighbours;
							}

							if(flags[index - stride] != 0) {
								++neighbours;
							}

							if(flags[index + stride] != 0) {
								++neighbours;
							}

							pixels[pixel++] = (byte)(17 * neighbours);
						}

						++index;
					}

					index += this.regionFlags.width - 128;
				}

				// The first build creates the texture from the device's shared shadingPixels,
				// which must hold at least 128 * 128 bytes. Later builds replace its contents in
				// place.
				if(this.shadingTexture == null) {
					this.shadingTexture = new GlTexture2D(this.renderDevice, 3553, TextureFormat.DEFAULT_FORMAT, ScriptOpHandler.DEFAULT, 128, 128, false, this.renderDevice.shadingPixels, TextureFormat.DEFAULT_FORMAT, false);
					this.shadingTexture.setWrapCopy(false, false);
					this.shadingTexture.setMipmapped(true);
				} else {
					this.shadingTexture.uploadSubBytes(0, 0, 128, 128, this.renderDevice.shadingPixels, TextureFormat.DEFAULT_FORMAT, 0, 0, false);
				}

			} else {
				this.shadingDirty = false;
			}
		}
	}

	void drawHighDetail(byte[] data, int count) {
		this.dynamicIndexBuffer.storeIndices(5123, data, count * 2);
		this.drawBuffer(this.dynamicIndexBuffer, count);
	}

	/**
	 * A zero count skips both the texture refresh and the draw.
	 */
	void drawBuffer(GpuBuffer buffer, int count) {
		if(count != 0) {
			this.updateShadingTexture();
			this.renderDevice.bindTexture(this.shadingTexture);
			this.renderDevice.drawElements(buffer, 4, 0, count);
		}

	}

	void drawBufferSecondary(GpuBuffer buffer, int count) {
		if(count != 0) {
			this.updateShadingTexture();
			this.renderDevice.bindTexture(this.shadingTexture);
			this.renderDevice.drawElements(buffer, 4, 0, count);
		}

	}

	void drawBufferTertiary(GpuBuffer buffer, int count) {
		if(count != 0) {
			this.updateShadingTexture();
			this.renderDevice.bindTexture(this.shadingTexture);
			this.renderDevice.drawElements(buffer, 4, 0, count);
		}

	}

	/**
	 * Same work as updateShadingTexture.
	 */
	void rebuildShadingTexture() {
		if(this.shadingDirty) {
			this.shadingDirty = false;
			byte[] flags = this.regionFlags.flags;
			byte[] pixels = this.renderDevice.shadingPixels;
			int hash = 0;
			int stride = this.regionFlags.width;
			int index = this.offsetX + this.offsetY * this.regionFlags.width;

			int y;
			int x;
			for(y = -128; y < 0; ++y) {
				hash = (hash << 8) - hash;
				for(x = -128; x < 0; ++x) {
					if(flags[index++] != 0) {
						++hash;
					}
				}

				index += stride - 128;
			}

			if(this.shadingTexture == null || this.lastShadowHash != hash) {
				this.lastShadowHash = hash;
				int pixel = 0;
				index = this.offsetX + this.offsetY * stride;

				for(y = -128; y < 0; ++y) {
					for(x = -128; x < 0; ++x) {
						if(flags[index] != 0) {
							pixels[pixel++] = 68;
						} else {
							int neighbours = 0;
							if(flags[index - 1] != 0) {
								++neighbours;
							}

							if(flags[index + 1] != 0) {
								++neighbours;
							}

							if(flags[index - stride] != 0) {
								++neighbours;
							}

							if(flags[index + stride] != 0) {
								++neighbours;
							}

							pixels[pixel++] = (byte)(17 * neighbours);
						}

						++index;
					}

					index += this.regionFlags.width - 128;
				}

				if(this.shadingTexture == null) {
					this.shadingTexture = new GlTexture2D(this.renderDevice, 3553, TextureFormat.DEFAULT_FORMAT, ScriptOpHandler.DEFAULT, 128, 128, false, this.renderDevice.shadingPixels, TextureFormat.DEFAULT_FORMAT, false);
					this.shadingTexture.setWrapCopy(false, false);
					this.shadingTexture.setMipmapped(true);
				} else {
					this.shadingTexture.uploadSubBytes(0, 0, 128, 128, this.renderDevice.shadingPixels, TextureFormat.DEFAULT_FORMAT, 0, 0, false);
				}

			} else {
				this.shadingDirty = false;
			}
		}
	}
}
