/*
 * Keeps a byte coverage buffer that sprite masks are added into and subtracted from, next to a
 * grid of TileShadeMap chunks that are submitted to the renderer for a light. Each sprite add or
 * subtract clips the mask to the buffer interior, applies wrapping byte arithmetic, then flags the
 * chunks it touched as dirty; isSpriteVisible samples the same buffer for a zero cell. The
 * constructor sizes the buffer and chunk counts from the grid and renderer, and createChunks must
 * run before any draw method, because those index tileShades directly while dirty marking does
 * nothing until it exists. Draw methods either submit whole chunks or gather per-tile index lists
 * from the grid into the engine's shared scratch buffer and upload them as one VertexBuffer.
 */
import java.nio.ByteBuffer;

public class TerrainChunkGrid
{

	/**
	 * Chunks indexed [chunkX][chunkY]. Stays null until createChunks runs, and an entry is null
	 * where its chunk has no vertices, which every draw loop skips.
	 */
	TileShadeMap[][] tileShades;
	HardwareRenderer	engine;
	int bufferWidth;
	int bufferHeight;
	/**
	 * Row-major coverage bytes with cell (x, y) at x + y * bufferWidth. The sprite clipping keeps
	 * writes within columns 1 to bufferWidth - 2 and rows 1 to bufferHeight - 2, leaving a
	 * one-cell ring around the edge untouched.
	 */
	byte[]	buffer;
	int	chunkCountX;
	int chunkCountY;
	BufferedTileGrid	grid;
	/**
	 * Chunk c covers tiles from c << chunkShift up to but not including (c + 1) << chunkShift on
	 * each axis in the draw loops.
	 */
	int chunkShift;

	/**
	 * Adds a ByteMask's bytes into buffer at (x, y) plus the mask's region offset, clipped to the
	 * interior, then flags the chunks it covered. The cast throws ClassCastException for any other
	 * Mask type.
	 */
	void addSprite(Mask sprite, int x, int y)
	{
		ByteMask spriteImpl = (ByteMask)sprite;
		// The extra 1 moves caller coordinates past the border cell into buffer coordinates.
		x += spriteImpl.regionX + 1;
		y += spriteImpl.regionY + 1;
		int dstIndex = x + y * bufferWidth;
  		int srcIndex = 0;
		int rows = spriteImpl.regionHeight;
		// cols starts as the source row stride; srcWrap stays 0 while no column is clipped, since
		// source rows are packed back to back.
		int cols = spriteImpl.pitch;
		int dstWrap = bufferWidth - cols;
		int srcWrap = 0;
		// Rows are clipped before columns because skipping clip * cols source bytes needs cols
		// still equal to the full pitch. Example: y of -2 gives clip 3, so three source rows and
		// three buffer rows are skipped and drawing starts at row 1.
		if (y <= 0) {
			int clip = 1 - y;
			rows -= clip;
			srcIndex += clip * cols;
			dstIndex += clip * bufferWidth;
			y = 1;
		}
		// Keeps the last written row at bufferHeight - 2. Example: bufferHeight 258, y 250, rows
		// 16 give excess 9, leaving 7 rows, 250 to 256.
		if (y + rows >= bufferHeight) {
			int excess = (y + rows) + 1 - bufferHeight;
			rows -= excess;
		}
		// The left clip advances both indices past the hidden columns and adds them to both wraps,
		// so every following row skips them as well.
		if (x <= 0) {
			int clip = 1 - x;
			cols -= clip;
			srcIndex += clip;
			dstIndex += clip;
			srcWrap += clip;
			dstWrap += clip;
			x = 1;
		}
		// Example: bufferWidth 258, x 250, cols 16 give excess 9, so 7 columns are written and
		// both wraps grow by 9 to step over the dropped columns on the next row.
		if (x + cols >= bufferWidth) {
			int excess = (x + cols) + 1 - bufferWidth;
			cols -= excess;
			srcWrap += excess;
			dstWrap += excess;
		}
		//accumulate to buffer
		if (cols > 0 && rows > 0) {
			// A mask wholly outside the interior leaves cols or rows at zero or below, and then
			// neither the buffer nor any chunk changes. Dirty marking gets the clipped x and y, so
			// only chunks over cells actually written are flagged.
			accumulateBytes(buffer, spriteImpl.pixels, srcIndex, dstIndex, cols, rows, dstWrap, srcWrap);
			markDirtyChunks(x, y, cols, rows);
		}
	}

	/**
	 * Builds one TileShadeMap per chunk, passing its chunk position and the buffer cell at its
	 * top-left corner, x * 128 + 1, which steps over the border. Example: chunk (2, 0) starts at
	 * cell (257, 1).
	 */
	void createChunks()
	{
		tileShades = new TileShadeMap[chunkCountX][chunkCountY];
		for (int y = 0; y < chunkCountY; y++) {
			for (int x = 0; x < chunkCountX; x++) {
				tileShades[x][y] = new TileShadeMap(engine, this, grid, x, y, chunkShift,
						(x * 128) + 1, (y * 128) + 1);
				// Chunks with no vertices become null so that draw and dirty loops pass over them.
				if (tileShades[x][y].vertexCount == 0) {
					tileShades[x][y] = null;
				}
			}
		}
	}

	/**
	 * Submits terrain for light over tiles where mask is true. mask is read at [tileX - centerX +
	 * radius][tileY - centerY + radius], so it needs at least 2 * radius + 1 entries per side;
	 * tiles outside that square around the center are skipped before the array is read.
	 */
	void drawMaskedChunks(AbstractLight light, int centerX, int centerY, int radius, boolean[][] mask, boolean useStrip)
	{
		float scaleOp = 1.0f / (float)(engine.sceneScale * 128);
		// Strip path: any single masked tile inside a chunk submits that whole chunk once.
		if (useStrip) {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					if (tileShades[chunkX][chunkY] == null) {
						continue;
					}
					int tileXS = chunkX << chunkShift;
					int tileXE = (chunkX + 1) << chunkShift;
CHUNKINNER:					for (int tileX = tileXS; tileX < tileXE; tileX++) {
						if (tileX - centerX < -radius || tileX - centerX > radius) {
							continue;
						}
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
								// The scale is set before entries 12 and 13 receive the negated
								// chunk position, for each chunk, because the one light transform
								// serves every submit.
								light.transform.setScale(scaleOp, scaleOp, 1, 1);
								light.transform.values[12] = -chunkX;
								light.transform.values[13] = -chunkY;
								tileShades[chunkX][chunkY].submitToDefault(light);
								// Leaves both tile loops for this chunk so it is submitted at most
								// once.
								break CHUNKINNER;
							}
						}
					}
				}
			}
		} else {
			// Index path: the first pass writes each masked tile's indices into the scratch buffer
			// and counts them per chunk, chunk rows outer and chunk columns inner.
			int[] renderSizes = new int[chunkCountX * chunkCountY];
			ByteBuffer renderBuffer = engine.scratchBuffer;
			// clear() puts the shared scratch buffer's position back to 0 so this draw writes from
			// its start.
			renderBuffer.clear();
			int currentChunk = 0;
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					TileShadeMap  shade = tileShades[chunkX][chunkY];
					int bytesInserted = 0;
					if (shade != null) {
						int tileXS = chunkX << chunkShift;
						int tileXE = (chunkX + 1) << chunkShift;
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							// The bracketed product serves as the row length of
							// grid.tileVertexIndices. tileIndex then steps with tileX, and the
							// for-update still runs on continue, so skipped tiles keep it aligned.
							int tileIndex = tileY * (grid.gridWidth * 1895882547) + tileXS;
							for (int tileX = tileXS; tileX < tileXE; tileX++, tileIndex++) {
								if (tileX - centerX < -radius || tileX - centerX > radius) {
									continue;
								}
								if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
									short[] terrainIndices = grid.tileVertexIndices[tileIndex];
									if (terrainIndices != null) {
										for (int i = 0; i < terrainIndices.length; i++) {
											renderBuffer.putShort(terrainIndices[i]);
											// Counts one per short written, so the stored size is
											// an index count rather than bytes.
											bytesInserted++;
										}
									}
								}
							}
						}
					}
					// Every chunk gets a slot, null or not, which keeps renderSizes aligned with
					// the second pass.
					renderSizes[currentChunk++] = bytesInserted;
				}
			}
			// No vertex buffer is created and nothing is submitted when no masked tile had
			// indices.
			if (renderBuffer.position() != 0) {
				int bufferLimit = renderBuffer.position();
				// position() is in bytes and each index takes two, so half of it is the index
				// count, while upload receives the byte length read from the engine's scratch
				// address.
				VertexBuffer renderArray = engine.createVertexBuffer(bufferLimit / 2);
				renderArray.upload(0, bufferLimit, engine.scratchBufferAddress);
				int bufferPos = 0;
				currentChunk = 0;
				// Walks chunks in the same order as the first pass, so bufferPos is the running
				// sum of earlier counts. Example: counts 6, 0, 9 submit at offsets 0 and 6 and
				// skip the empty chunk.
				for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
					for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
						if (renderSizes[currentChunk] != 0) {
							light.transform.setScale(scaleOp, scaleOp, 1, 1);
							light.transform.values[12] = -chunkX;
							light.transform.values[13] = -chunkY;
							// The count handed over is the chunk's index count divided by three.
							tileShades[chunkX][chunkY].submitRange(light, renderArray, bufferPos, renderSizes[currentChunk] / 3);
							bufferPos += renderSizes[currentChunk];
						}
						currentChunk++;
					}
				}
			}
		}
	}

	/**
	 * Flags every non-null chunk that overlaps the buffer rectangle of cols by rows cells at (x,
	 * y). x and y include the border offset, hence the -1, and >> 7 divides by the 128 cells per
	 * chunk. Example: x 120 and cols 20 cover cells 119 to 138, which are chunks 0 and 1.
	 * Cells past the last whole chunk (the constructor drops a partial one) flag none.
	 */
	void markRegionDirty(int x, int y, int cols, int rows)
	{
		// Does nothing before createChunks has built the array.
		if (tileShades != null) {
			int chunkXS = (x - 1) >> 7;
			int chunkXE = Math.min((x - 1 + cols - 1) >> 7, chunkCountX - 1);
			int chunkYS = (y - 1) >> 7;
			int chunkYE = Math.min((y - 1 + rows - 1) >> 7, chunkCountY - 1);
			for (int chunkX = chunkXS; chunkX <= chunkXE; chunkX++) {
				TileShadeMap[] xChunk = tileShades[chunkX];
				for (int chunkY = chunkYS; chunkY <= chunkYE; chunkY++) {
					if (xChunk[chunkY] != null) {
						xChunk[chunkY].dirty = true;
					}
				}
			}
		}
	}

	/**
	 * Reverse of addSprite: same clipping, then the mask bytes are subtracted. Byte arithmetic
	 * wraps the same way in both directions, so subtracting a mask at the place it was added
	 * restores those cells exactly.
	 */
	void subtractSprite(Mask sprite, int x, int y)
	{
		ByteMask spriteImpl = (ByteMask)sprite;
		x += spriteImpl.regionX + 1;
		y += spriteImpl.regionY + 1;
		int dstIndex = x + y * bufferWidth;
  		int srcIndex = 0;
		int rows = spriteImpl.regionHeight;
		int cols = spriteImpl.pitch;
		int dstWrap = bufferWidth - cols;
		int srcWrap = 0;
		if (y <= 0) {
			int clip = 1 - y;
			rows -= clip;
			srcIndex += clip * cols;
			dstIndex += clip * bufferWidth;
			y = 1;
		}
		if (y + rows >= bufferHeight) {
			int excess = (y + rows) + 1 - bufferHeight;
			rows -= excess;
		}
		if (x <= 0) {
			int clip = 1 - x;
			cols -= clip;
			srcIndex += clip;
			dstIndex += clip;
			srcWrap += clip;
			dstWrap += clip;
			x = 1;
		}
		if (x + cols >= bufferWidth) {
			int excess = (x + cols) + 1 - bufferWidth;
			cols -= excess;
			srcWrap += excess;
			dstWrap += excess;
		}
		//subtract from buffer
		if (cols > 0 && rows > 0) {
			subtractBytes(buffer, spriteImpl.pixels, srcIndex, dstIndex, cols, rows, dstWrap, srcWrap);
			markDirtyChunks(x, y, cols, rows);
		}
	}

	/**
	 * Clips the mask as addSprite does but only reads buffer; the mask's own bytes are not read.
	 * Returns true when a sampled cell under it is zero, and false when none is or when it lies
	 * wholly outside the interior.
	 */
	boolean isSpriteVisible(Mask sprite, int x, int y)
	{
		ByteMask spriteImpl = (ByteMask)sprite;
		x += spriteImpl.regionX + 1;
		y += spriteImpl.regionY + 1;
		int dstIndex = x + y * bufferWidth;
		int rows = spriteImpl.regionHeight;
		int cols = spriteImpl.pitch;
		int dstWrap = bufferWidth - cols;
		if (y <= 0) {
			int clip = 1 - y;
			rows -= clip;
			dstIndex += clip * bufferWidth;
			y = 1;
		}
		if (y + rows >= bufferHeight) {
			int excess = (y + rows) + 1 - bufferHeight;
			rows -= excess;
		}
		if (x <= 0) {
			int clip = 1 - x;
			cols -= clip;
			dstIndex += clip;
			dstWrap += clip;
			x = 1;
		}
		if (x + cols >= bufferWidth) {
			int excess = (x + cols) + 1 - bufferWidth;
			cols -= excess;
			dstWrap += excess;
		}
		//look for a clear sample to determine visibility
		if (cols > 0 && rows > 0) {
			final int SAMPLE_SIZE = 8;
			// hasClearSample adds wrap after it has already returned to the end of a sampled row,
			// so wrap must span the rest of that row plus seven more. Example: bufferWidth 258,
			// cols 20 give 238 + 7 * 258 = 2044, landing eight rows down at the start column.
			dstWrap += (SAMPLE_SIZE - 1) * bufferWidth;
			return hasClearSample(buffer, dstIndex, cols, rows, dstWrap, SAMPLE_SIZE);
		}
		return false;
	}

	/**
	 * Same rule as markRegionDirty. Every caller here passes coordinates already clipped to at
	 * least 1, so the start chunks are never negative; a start past the last chunk leaves the
	 * loops empty.
	 */
	void markDirtyChunks(int x, int y, int cols, int rows)
	{
		if (tileShades != null) {
			int chunkXS = (x - 1) >> 7;
			int chunkXE = Math.min((x - 1 + cols - 1) >> 7, chunkCountX - 1);
			int chunkYS = (y - 1) >> 7;
			int chunkYE = Math.min((y - 1 + rows - 1) >> 7, chunkCountY - 1);
			for (int chunkX = chunkXS; chunkX <= chunkXE; chunkX++) {
				TileShadeMap[] xChunk = tileShades[chunkX];
				for (int chunkY = chunkYS; chunkY <= chunkYE; chunkY++) {
					if (xChunk[chunkY] != null) {
						xChunk[chunkY].dirty = true;
					}
				}
			}
		}
	}

	/**
	 * Adds src into dst row by row, four bytes per inner step and then cols & 3 single bytes, with
	 * counters running from negative up to zero. Example: cols 11 gives two groups of four and
	 * three singles. Each sum wraps within a byte, and after each row the wraps carry both indices
	 * to the next row start.
	 */
	static final void accumulateBytes(byte[] dst, byte[] src, int srcIndex, int dstIndex, int cols, int rows, int dstWrap, int srcWrap)
	{
		int colFast = -(cols >> 2);
		int colLeft = -(cols & 3);
		for (int i = -rows; i < 0; i++) {
			for (int j = colFast; j < 0; j++) {
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
			}
			for (int j = colLeft; j < 0; j++) {
				dst[dstIndex++] += src[srcIndex++];
			}
			dstIndex += dstWrap;
			srcIndex += srcWrap;
		}
	}

	/**
	 * Same walk as accumulateBytes, subtracting instead, and each difference wraps within a byte.
	 */
	static final void subtractBytes(byte[] dst, byte[] src, int srcIndex, int dstIndex, int cols, int rows, int dstWrap, int srcWrap)
	{
		int colFast = -(cols >> 2);
		int colLeft = -(cols & 3);
		for (int i = -rows; i < 0; i++) {
			for (int j = colFast; j < 0; j++) {
				dst[dstIndex++] -= src[srcIndex++];
				dst[dstIndex++] -= src[srcIndex++];
				dst[dstIndex++] -= src[srcIndex++];
				dst[dstIndex++] -= src[srcIndex++];
			}
			for (int j = colLeft; j < 0; j++) {
				dst[dstIndex++] -= src[srcIndex++];
			}
			dstIndex += dstWrap;
			srcIndex += srcWrap;
		}
	}

	/**
	 * Checks every sampleSize-th cell along every sampleSize-th row of a cols by rows block
	 * starting at index, plus the last cell of each such row, and returns true at the first zero
	 * byte found.
	 */
	static final boolean hasClearSample(byte[] src, int index, int cols, int rows, int wrap, int sampleSize)
	{
		int endPad;
		if (cols % sampleSize != 0) {
			endPad = sampleSize - (cols % sampleSize);
		} else {
			endPad = 0;
		}
		// Both counts round up. Example: rows 20 and sampleSize 8 sample rows 0, 8 and 16; cols 20
		// samples columns 0, 8 and 16.
		int vectFast = -((rows + (sampleSize - 1)) / sampleSize);
		int vectSlow = -((cols + (sampleSize - 1)) / sampleSize);
		for (int i = vectFast; i < 0; i++) {
			for (int k = vectSlow; k < 0; k++) {
				if (src[index] == 0) {
					return true;
				}
				index += sampleSize;
			}
			// The samples moved index by cols + endPad; taking back endPad leaves it one past the
			// last column, so index - 1 tests column cols - 1. Example: cols 20, endPad 4: moved
			// 24, back to 20, testing column 19.
			index -= endPad;
			if (src[index - 1] == 0) {
				return true;
			}
			index += wrap;
		}
		return false;
	}

	/**
	 * Takes the same arguments and runs the same strip and index paths as drawMaskedChunks, step
	 * for step, including the per-chunk transform setup and the shared scratch buffer.
	 */
	void drawMaskedChunksBuffered(AbstractLight light, int centerX, int centerY, int radius, boolean[][] mask, boolean useStrip)
	{
		float scaleOp = 1.0f / (float)(engine.sceneScale * 128);
		if (useStrip) {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					if (tileShades[chunkX][chunkY] == null) {
						continue;
					}
					int tileXS = chunkX << chunkShift;
					int tileXE = (chunkX + 1) << chunkShift;
CHUNKINNER:					for (int tileX = tileXS; tileX < tileXE; tileX++) {
						if (tileX - centerX < -radius || tileX - centerX > radius) {
							continue;
						}
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
								light.transform.setScale(scaleOp, scaleOp, 1, 1);
								light.transform.values[12] = -chunkX;
								light.transform.values[13] = -chunkY;
								tileShades[chunkX][chunkY].submitToDefault(light);
								break CHUNKINNER;
							}
						}
					}
				}
			}
		} else {
			int[] renderSizes = new int[chunkCountX * chunkCountY];
			ByteBuffer renderBuffer = engine.scratchBuffer;
			// Resetting the shared scratch buffer here matters as much as in drawMaskedChunks,
			// since the position left by an earlier draw would otherwise offset every index.
			renderBuffer.clear();
			int currentChunk = 0;
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					TileShadeMap  shade = tileShades[chunkX][chunkY];
					int bytesInserted = 0;
					if (shade != null) {
						int tileXS = chunkX << chunkShift;
						int tileXE = (chunkX + 1) << chunkShift;
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							// As in drawMaskedChunks, tileIndex keeps stepping through tiles
							// skipped by continue, because it advances in the for-update.
							int tileIndex = tileY * (grid.gridWidth * 1895882547) + tileXS;
							for (int tileX = tileXS; tileX < tileXE; tileX++, tileIndex++) {
								if (tileX - centerX < -radius || tileX - centerX > radius) {
									continue;
								}
								if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
									short[] terrainIndices = grid.tileVertexIndices[tileIndex];
									if (terrainIndices != null) {
										for (int i = 0; i < terrainIndices.length; i++) {
											renderBuffer.putShort(terrainIndices[i]);
											bytesInserted++;
										}
									}
								}
							}
						}
					}
					renderSizes[currentChunk++] = bytesInserted;
				}
			}
			if (renderBuffer.position() != 0) {
				int bufferLimit = renderBuffer.position();
				// The vertex buffer holds bufferLimit / 2 indices, and renderSizes are index
				// counts, so bufferPos below counts in indices.
				VertexBuffer renderArray = engine.createVertexBuffer(bufferLimit / 2);
				renderArray.upload(0, bufferLimit, engine.scratchBufferAddress);
				int bufferPos = 0;
				currentChunk = 0;
				for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
					for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
						if (renderSizes[currentChunk] != 0) {
							light.transform.setScale(scaleOp, scaleOp, 1, 1);
							light.transform.values[12] = -chunkX;
							light.transform.values[13] = -chunkY;
							tileShades[chunkX][chunkY].submitRange(light, renderArray, bufferPos, renderSizes[currentChunk] / 3);
							bufferPos += renderSizes[currentChunk];
						}
						currentChunk++;
					}
				}
			}
		}
	}

	/**
	 * Runs the same strip and index paths as drawMaskedChunks with identical arguments and
	 * results.
	 */
	void drawMaskedChunksIndexed(AbstractLight light, int centerX, int centerY, int radius, boolean[][] mask, boolean useStrip)
	{
		float scaleOp = 1.0f / (float)(engine.sceneScale * 128);
		if (useStrip) {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					if (tileShades[chunkX][chunkY] == null) {
						continue;
					}
					int tileXS = chunkX << chunkShift;
					int tileXE = (chunkX + 1) << chunkShift;
CHUNKINNER:					for (int tileX = tileXS; tileX < tileXE; tileX++) {
						if (tileX - centerX < -radius || tileX - centerX > radius) {
							continue;
						}
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
								light.transform.setScale(scaleOp, scaleOp, 1, 1);
								light.transform.values[12] = -chunkX;
								light.transform.values[13] = -chunkY;
								tileShades[chunkX][chunkY].submitToDefault(light);
								break CHUNKINNER;
							}
						}
					}
				}
			}
		} else {
			int[] renderSizes = new int[chunkCountX * chunkCountY];
			ByteBuffer renderBuffer = engine.scratchBuffer;
			// The scratch buffer belongs to the engine, so this clear also discards whatever an
			// earlier caller left in it.
			renderBuffer.clear();
			int currentChunk = 0;
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					TileShadeMap  shade = tileShades[chunkX][chunkY];
					int bytesInserted = 0;
					if (shade != null) {
						int tileXS = chunkX << chunkShift;
						int tileXE = (chunkX + 1) << chunkShift;
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							int tileIndex = tileY * (grid.gridWidth * 1895882547) + tileXS;
							for (int tileX = tileXS; tileX < tileXE; tileX++, tileIndex++) {
								if (tileX - centerX < -radius || tileX - centerX > radius) {
									continue;
								}
								if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
									short[] terrainIndices = grid.tileVertexIndices[tileIndex];
									if (terrainIndices != null) {
										for (int i = 0; i < terrainIndices.length; i++) {
											renderBuffer.putShort(terrainIndices[i]);
											bytesInserted++;
										}
									}
								}
							}
						}
					}
					renderSizes[currentChunk++] = bytesInserted;
				}
			}
			if (renderBuffer.position() != 0) {
				int bufferLimit = renderBuffer.position();
				VertexBuffer renderArray = engine.createVertexBuffer(bufferLimit / 2);
				renderArray.upload(0, bufferLimit, engine.scratchBufferAddress);
				int bufferPos = 0;
				currentChunk = 0;
				for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
					for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
						// Chunks whose masked tiles had no indices have a zero count and are
						// skipped, which includes every null chunk.
						if (renderSizes[currentChunk] != 0) {
							light.transform.setScale(scaleOp, scaleOp, 1, 1);
							light.transform.values[12] = -chunkX;
							light.transform.values[13] = -chunkY;
							tileShades[chunkX][chunkY].submitRange(light, renderArray, bufferPos, renderSizes[currentChunk] / 3);
							bufferPos += renderSizes[currentChunk];
						}
						currentChunk++;
					}
				}
			}
		}
	}

	/**
	 * Identical steps to subtractSprite: same clipping, subtraction and dirty marking.
	 */
	void subtractSpriteAlt(Mask sprite, int x, int y)
	{
		ByteMask spriteImpl = (ByteMask)sprite;
		x += spriteImpl.regionX + 1;
		y += spriteImpl.regionY + 1;
		int dstIndex = x + y * bufferWidth;
  		int srcIndex = 0;
		int rows = spriteImpl.regionHeight;
		int cols = spriteImpl.pitch;
		int dstWrap = bufferWidth - cols;
		int srcWrap = 0;
		if (y <= 0) {
			int clip = 1 - y;
			rows -= clip;
			srcIndex += clip * cols;
			dstIndex += clip * bufferWidth;
			y = 1;
		}
		if (y + rows >= bufferHeight) {
			int excess = (y + rows) + 1 - bufferHeight;
			rows -= excess;
		}
		if (x <= 0) {
			int clip = 1 - x;
			cols -= clip;
			srcIndex += clip;
			dstIndex += clip;
			srcWrap += clip;
			dstWrap += clip;
			x = 1;
		}
		if (x + cols >= bufferWidth) {
			int excess = (x + cols) + 1 - bufferWidth;
			cols -= excess;
			srcWrap += excess;
			dstWrap += excess;
		}
		//subtract from buffer
		if (cols > 0 && rows > 0) {
			subtractBytes(buffer, spriteImpl.pixels, srcIndex, dstIndex, cols, rows, dstWrap, srcWrap);
			markDirtyChunks(x, y, cols, rows);
		}
	}

	/**
	 * Identical steps to addSprite: same clipping, accumulation and dirty marking.
	 */
	void addSpriteAlt(Mask sprite, int x, int y)
	{
		ByteMask spriteImpl = (ByteMask)sprite;
		x += spriteImpl.regionX + 1;
		y += spriteImpl.regionY + 1;
		int dstIndex = x + y * bufferWidth;
  		int srcIndex = 0;
		int rows = spriteImpl.regionHeight;
		int cols = spriteImpl.pitch;
		int dstWrap = bufferWidth - cols;
		int srcWrap = 0;
		if (y <= 0) {
			int clip = 1 - y;
			rows -= clip;
			srcIndex += clip * cols;
			dstIndex += clip * bufferWidth;
			y = 1;
		}
		if (y + rows >= bufferHeight) {
			int excess = (y + rows) + 1 - bufferHeight;
			rows -= excess;
		}
		if (x <= 0) {
			int clip = 1 - x;
			cols -= clip;
			srcIndex += clip;
			dstIndex += clip;
			srcWrap += clip;
			dstWrap += clip;
			x = 1;
		}
		if (x + cols >= bufferWidth) {
			int excess = (x + cols) + 1 - bufferWidth;
			cols -= excess;
			srcWrap += excess;
			dstWrap += excess;
		}
		//accumulate to buffer
		if (cols > 0 && rows > 0) {
			accumulateBytes(buffer, spriteImpl.pixels, srcIndex, dstIndex, cols, rows, dstWrap, srcWrap);
			markDirtyChunks(x, y, cols, rows);
		}
	}

	/**
	 * Same row walk and wrapping byte addition as accumulateBytes.
	 */
	static final void accumulateBytesStrided(byte[] dst, byte[] src, int srcIndex, int dstIndex, int cols, int rows, int dstWrap, int srcWrap)
	{
		int colFast = -(cols >> 2);
		int colLeft = -(cols & 3);
		for (int i = -rows; i < 0; i++) {
			for (int j = colFast; j < 0; j++) {
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
			}
			for (int j = colLeft; j < 0; j++) {
				dst[dstIndex++] += src[srcIndex++];
			}
			dstIndex += dstWrap;
			srcIndex += srcWrap;
		}
	}

	/**
	 * Same row walk and wrapping byte addition as accumulateBytes.
	 */
	static final void accumulateBytesAlt(byte[] dst, byte[] src, int srcIndex, int dstIndex, int cols, int rows, int dstWrap, int srcWrap)
	{
		int colFast = -(cols >> 2);
		int colLeft = -(cols & 3);
		for (int i = -rows; i < 0; i++) {
			for (int j = colFast; j < 0; j++) {
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
			}
			for (int j = colLeft; j < 0; j++) {
				dst[dstIndex++] += src[srcIndex++];
			}
			dstIndex += dstWrap;
			srcIndex += srcWrap;
		}
	}

	/**
	 * Same row walk and wrapping byte subtraction as subtractBytes.
	 */
	static final void subtractBytesStrided(byte[] dst, byte[] src, int srcIndex, int dstIndex, int cols, int rows, int dstWrap, int srcWrap)
	{
		int colFast = -(cols >> 2);
		int colLeft = -(cols & 3);
		for (int i = -rows; i < 0; i++) {
			for (int j = colFast; j < 0; j++) {
				dst[dstIndex++] -= src[srcIndex++];
				dst[dstIndex++] -= src[srcIndex++];
				dst[dstIndex++] -= src[srcIndex++];
				dst[dstIndex++] -= src[srcIndex++];
			}
			for (int j = colLeft; j < 0; j++) {
				dst[dstIndex++] -= src[srcIndex++];
			}
			dstIndex += dstWrap;
			srcIndex += srcWrap;
		}
	}

	/**
	 * Same sampling as hasClearSample: every sampleSize-th cell of every sampleSize-th row plus
	 * each sampled row's last cell, true at the first zero.
	 */
	static final boolean hasClearSampleWide(byte[] src, int index, int cols, int rows, int wrap, int sampleSize)
	{
		int endPad;
		if (cols % sampleSize != 0) {
			endPad = sampleSize - (cols % sampleSize);
		} else {
			endPad = 0;
		}
		int vectFast = -((rows + (sampleSize - 1)) / sampleSize);
		int vectSlow = -((cols + (sampleSize - 1)) / sampleSize);
		for (int i = vectFast; i < 0; i++) {
			for (int k = vectSlow; k < 0; k++) {
				if (src[index] == 0) {
					return true;
				}
				index += sampleSize;
			}
			index -= endPad;
			if (src[index - 1] == 0) {
				return true;
			}
			index += wrap;
		}
		return false;
	}

	/**
	 * Same sampling as hasClearSample, returning true at the first zero byte found.
	 */
	static final boolean hasClearSampleAlt(byte[] src, int index, int cols, int rows, int wrap, int sampleSize)
	{
		int endPad;
		if (cols % sampleSize != 0) {
			endPad = sampleSize - (cols % sampleSize);
		} else {
			endPad = 0;
		}
		int vectFast = -((rows + (sampleSize - 1)) / sampleSize);
		int vectSlow = -((cols + (sampleSize - 1)) / sampleSize);
		for (int i = vectFast; i < 0; i++) {
			for (int k = vectSlow; k < 0; k++) {
				if (src[index] == 0) {
					return true;
				}
				index += sampleSize;
			}
			index -= endPad;
			if (src[index - 1] == 0) {
				return true;
			}
			index += wrap;
		}
		return false;
	}

	/**
	 * Same sampling as hasClearSample, returning true at the first zero byte found.
	 */
	static final boolean hasClearSampleOffset(byte[] src, int index, int cols, int rows, int wrap, int sampleSize)
	{
		int endPad;
		if (cols % sampleSize != 0) {
			endPad = sampleSize - (cols % sampleSize);
		} else {
			endPad = 0;
		}
		int vectFast = -((rows + (sampleSize - 1)) / sampleSize);
		int vectSlow = -((cols + (sampleSize - 1)) / sampleSize);
		for (int i = vectFast; i < 0; i++) {
			for (int k = vectSlow; k < 0; k++) {
				if (src[index] == 0) {
					return true;
				}
				index += sampleSize;
			}
			index -= endPad;
			if (src[index - 1] == 0) {
				return true;
			}
			index += wrap;
		}
		return false;
	}

	/**
	 * Same row walk and wrapping byte addition as accumulateBytes.
	 */
	static final void accumulateBytesOffset(byte[] dst, byte[] src, int srcIndex, int dstIndex, int cols, int rows, int dstWrap, int srcWrap)
	{
		int colFast = -(cols >> 2);
		int colLeft = -(cols & 3);
		for (int i = -rows; i < 0; i++) {
			for (int j = colFast; j < 0; j++) {
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
				dst[dstIndex++] += src[srcIndex++];
			}
			for (int j = colLeft; j < 0; j++) {
				dst[dstIndex++] += src[srcIndex++];
			}
			dstIndex += dstWrap;
			srcIndex += srcWrap;
		}
	}

	/**
	 * Runs the same strip and index paths as drawMaskedChunks; the extra brackets around the size
	 * and count arguments change nothing.
	 */
	void drawMaskedChunksShifted(AbstractLight light, int centerX, int centerY, int radius, boolean[][] mask, boolean useStrip)
	{
		float scaleOp = 1.0f / (float)(engine.sceneScale * 128);
		if (useStrip) {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					if (tileShades[chunkX][chunkY] == null) {
						continue;
					}
					int tileXS = chunkX << chunkShift;
					int tileXE = (chunkX + 1) << chunkShift;
CHUNKINNER:					for (int tileX = tileXS; tileX < tileXE; tileX++) {
						if (tileX - centerX < -radius || tileX - centerX > radius) {
							continue;
						}
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
								light.transform.setScale(scaleOp, scaleOp, 1, 1);
								light.transform.values[12] = -chunkX;
								light.transform.values[13] = -chunkY;
								tileShades[chunkX][chunkY].submitToDefault(light);
								break CHUNKINNER;
							}
						}
					}
				}
			}
		} else {
			int[] renderSizes = new int[chunkCountX * chunkCountY];
			ByteBuffer renderBuffer = engine.scratchBuffer;
			renderBuffer.clear();
			int currentChunk = 0;
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					TileShadeMap  shade = tileShades[chunkX][chunkY];
					int bytesInserted = 0;
					if (shade != null) {
						int tileXS = chunkX << chunkShift;
						int tileXE = (chunkX + 1) << chunkShift;
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							int tileIndex = tileY * (grid.gridWidth * 1895882547) + tileXS;
							for (int tileX = tileXS; tileX < tileXE; tileX++, tileIndex++) {
								if (tileX - centerX < -radius || tileX - centerX > radius) {
									continue;
								}
								if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
									short[] terrainIndices = grid.tileVertexIndices[tileIndex];
									if (terrainIndices != null) {
										for (int i = 0; i < terrainIndices.length; i++) {
											renderBuffer.putShort(terrainIndices[i]);
											bytesInserted++;
										}
									}
								}
							}
						}
					}
					renderSizes[currentChunk++] = bytesInserted;
				}
			}
			if (renderBuffer.position() != 0) {
				int bufferLimit = renderBuffer.position();
				VertexBuffer renderArray = engine.createVertexBuffer((bufferLimit / 2));
				renderArray.upload(0, bufferLimit, engine.scratchBufferAddress);
				int bufferPos = 0;
				currentChunk = 0;
				for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
					for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
						if (renderSizes[currentChunk] != 0) {
							light.transform.setScale(scaleOp, scaleOp, 1, 1);
							light.transform.values[12] = -chunkX;
							light.transform.values[13] = -chunkY;
							tileShades[chunkX][chunkY].submitRange(light, renderArray, bufferPos, (renderSizes[currentChunk] / 3));
							bufferPos += renderSizes[currentChunk];
						}
						currentChunk++;
					}
				}
			}
		}
	}

	/**
	 * Runs the same strip and index paths as drawMaskedChunks with identical arguments and
	 * results.
	 */
	void drawMaskedChunksAlt(AbstractLight light, int centerX, int centerY, int radius, boolean[][] mask, boolean useStrip)
	{
		float scaleOp = 1.0f / (float)(engine.sceneScale * 128);
		if (useStrip) {
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					if (tileShades[chunkX][chunkY] == null) {
						continue;
					}
					int tileXS = chunkX << chunkShift;
					int tileXE = (chunkX + 1) << chunkShift;
CHUNKINNER:					for (int tileX = tileXS; tileX < tileXE; tileX++) {
						if (tileX - centerX < -radius || tileX - centerX > radius) {
							continue;
						}
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
								light.transform.setScale(scaleOp, scaleOp, 1, 1);
								light.transform.values[12] = -chunkX;
								light.transform.values[13] = -chunkY;
								tileShades[chunkX][chunkY].submitToDefault(light);
								break CHUNKINNER;
							}
						}
					}
				}
			}
		} else {
			int[] renderSizes = new int[chunkCountX * chunkCountY];
			ByteBuffer renderBuffer = engine.scratchBuffer;
			renderBuffer.clear();
			int currentChunk = 0;
			for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
				int tileYS = chunkY << chunkShift;
				int tileYE = (chunkY + 1) << chunkShift;
				for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
					TileShadeMap  shade = tileShades[chunkX][chunkY];
					int bytesInserted = 0;
					if (shade != null) {
						int tileXS = chunkX << chunkShift;
						int tileXE = (chunkX + 1) << chunkShift;
						for (int tileY = tileYS; tileY < tileYE; tileY++) {
							if (tileY - centerY < -radius || tileY - centerY > radius) {
								continue;
							}
							int tileIndex = tileY * (grid.gridWidth * 1895882547) + tileXS;
							for (int tileX = tileXS; tileX < tileXE; tileX++, tileIndex++) {
								if (tileX - centerX < -radius || tileX - centerX > radius) {
									continue;
								}
								if (mask[tileX - centerX + radius][tileY - centerY + radius]) {
									short[] terrainIndices = grid.tileVertexIndices[tileIndex];
									if (terrainIndices != null) {
										for (int i = 0; i < terrainIndices.length; i++) {
											renderBuffer.putShort(terrainIndices[i]);
											bytesInserted++;
										}
									}
								}
							}
						}
					}
					renderSizes[currentChunk++] = bytesInserted;
				}
			}
			if (renderBuffer.position() != 0) {
				int bufferLimit = renderBuffer.position();
				VertexBuffer renderArray = engine.createVertexBuffer(bufferLimit / 2);
				renderArray.upload(0, bufferLimit, engine.scratchBufferAddress);
				int bufferPos = 0;
				currentChunk = 0;
				for (int chunkY = 0; chunkY < chunkCountY; chunkY++) {
					for (int chunkX = 0; chunkX < chunkCountX; chunkX++) {
						if (renderSizes[currentChunk] != 0) {
							light.transform.setScale(scaleOp, scaleOp, 1, 1);
							light.transform.values[12] = -chunkX;
							light.transform.values[13] = -chunkY;
							tileShades[chunkX][chunkY].submitRange(light, renderArray, bufferPos, renderSizes[currentChunk] / 3);
							bufferPos += renderSizes[currentChunk];
						}
						currentChunk++;
					}
				}
			}
		}
	}

	/**
	 * Same rule as markRegionDirty; does nothing while tileShades is null.
	 */
	void markAreaDirty(int x, int y, int cols, int rows)
	{
		if (tileShades != null) {
			int chunkXS = (x - 1) >> 7;
			int chunkXE = Math.min((x - 1 + cols - 1) >> 7, chunkCountX - 1);
			int chunkYS = (y - 1) >> 7;
			int chunkYE = Math.min((y - 1 + rows - 1) >> 7, chunkCountY - 1);
			for (int chunkX = chunkXS; chunkX <= chunkXE; chunkX++) {
				TileShadeMap[] xChunk = tileShades[chunkX];
				for (int chunkY = chunkYS; chunkY <= chunkYE; chunkY++) {
					if (xChunk[chunkY] != null) {
						xChunk[chunkY].dirty = true;
					}
				}
			}
		}
	}

	/**
	 * grid and engine are stored first because every size below reads them; the buffer is
	 * allocated only after both dimensions are known. tileShades stays null until createChunks.
	 */
	TerrainChunkGrid(HardwareRenderer renderer, BufferedTileGrid gridOverlay)
	{
		engine = renderer;
		grid = gridOverlay;
		// The product is shifted right by engine.shadowShift to get buffer cells, and 2 more are
		// added for the border column on each side.
		bufferWidth = 2 + (((grid.gridWidth * 1895882547) * (grid.tileSize * 1228157947)) >> engine.shadowShift);
		bufferHeight = 2 + (((grid.gridHeight * -1385865807) * (grid.tileSize * 1228157947)) >> engine.shadowShift);
		buffer = new byte[bufferWidth * bufferHeight];
		// Starts from 7, the 128-cell chunk width used by the dirty marking, and adds
		// engine.shadowShift less a term from grid, so the chunk width comes out in tiles for the
		// draw loops.
		chunkShift = 7 + (engine.shadowShift - (grid.tileShift * 765991683));
		// The right shift truncates, so a trailing partial chunk is not counted and never gets a
		// TileShadeMap.
		chunkCountX = (grid.gridWidth * 1895882547) >> chunkShift;
		chunkCountY = (grid.gridHeight * -1385865807) >> chunkShift;
	}
 
	/**
	 * Identical steps to addSprite: same clipping, accumulation and dirty marking.
	 */
	void addSpriteOffset(Mask sprite, int x, int y)
	{
		ByteMask spriteImpl = (ByteMask)sprite;
		x += spriteImpl.regionX + 1;
		y += spriteImpl.regionY + 1;
		int dstIndex = x + y * bufferWidth;
  		int srcIndex = 0;
		int rows = spriteImpl.regionHeight;
		int cols = spriteImpl.pitch;
		int dstWrap = bufferWidth - cols;
		int srcWrap = 0;
		if (y <= 0) {
			int clip = 1 - y;
			rows -= clip;
			srcIndex += clip * cols;
			dstIndex += clip * bufferWidth;
			y = 1;
		}
		if (y + rows >= bufferHeight) {
			int excess = (y + rows) + 1 - bufferHeight;
			rows -= excess;
		}
		if (x <= 0) {
			int clip = 1 - x;
			cols -= clip;
			srcIndex += clip;
			dstIndex += clip;
			srcWrap += clip;
			dstWrap += clip;
			x = 1;
		}
		if (x + cols >= bufferWidth) {
			int excess = (x + cols) + 1 - bufferWidth;
			cols -= excess;
			srcWrap += excess;
			dstWrap += excess;
		}
		//accumulate to buffer
		if (cols > 0 && rows > 0) {
			accumulateBytes(buffer, spriteImpl.pixels, srcIndex, dstIndex, cols, rows, dstWrap, srcWrap);
			markDirtyChunks(x, y, cols, rows);
		}
	}

	/**
	 * Identical steps to subtractSprite: same clipping, subtraction and dirty marking.
	 */
	void subtractSpriteOffset(Mask sprite, int x, int y)
	{
		ByteMask spriteImpl = (ByteMask)sprite;
		x += spriteImpl.regionX + 1;
		y += spriteImpl.regionY + 1;
		int dstIndex = x + y * bufferWidth;
  		int srcIndex = 0;
		int rows = spriteImpl.regionHeight;
		int cols = spriteImpl.pitch;
		int dstWrap = bufferWidth - cols;
		int srcWrap = 0;
		if (y <= 0) {
			int clip = 1 - y;
			rows -= clip;
			srcIndex += clip * cols;
			dstIndex += clip * bufferWidth;
			y = 1;
		}
		if (y + rows >= bufferHeight) {
			int excess = (y + rows) + 1 - bufferHeight;
			rows -= excess;
		}
		if (x <= 0) {
			int clip = 1 - x;
			cols -= clip;
			srcIndex += clip;
			dstIndex += clip;
			srcWrap += clip;
			dstWrap += clip;
			x = 1;
		}
		if (x + cols >= bufferWidth) {
			int excess = (x + cols) + 1 - bufferWidth;
			cols -= excess;
			srcWrap += excess;
			dstWrap += excess;
		}
		//subtract from buffer
		if (cols > 0 && rows > 0) {
			subtractBytes(buffer, spriteImpl.pixels, srcIndex, dstIndex, cols, rows, dstWrap, srcWrap);
			markDirtyChunks(x, y, cols, rows);
		}
	}

	public byte[] blockedTiles;
}
