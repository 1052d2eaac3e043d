/*
 * Builds terrain for a grid of tiles into shared GPU vertex and colour buffers, grouped by
 * material batch, and then sets up the draw state for the visible tiles. Callers first store each
 * tile through buildVertexBuffers, buildColors, buildNormals, buildTextures or buildFaces, and
 * raise per-corner darkening through c, g, i or LA. SA or ad then smooths the darkening and lights
 * each entry. It merges entries that share a position and colour into one vertex, uploads the
 * buffers, sorts the non-empty batches and releases the build-time grids. The three layer draws
 * gather indices for a square window of tiles from each batch and configure renderer.terrainLight
 * per batch, while the four region draws emit every visible tile's indices for an orthographic
 * top-down view. The sprite methods forward shadow-space positions to an optional
 * TerrainChunkGrid, and w and y rasterise one tile's triangles into a ByteMask.
 */
import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeapBuffer;

import java.nio.ByteBuffer;

/* Terrain grid that batches its faces per material into native vertex buffers and draws them. */
public class BufferedTileGrid extends TileGrid {
	// Material batch of each face vertex, per tile
	GroundTextureBatch[][][] faceBufferGrid;

	// Base shade value before per-vertex darkening is subtracted
	static final int BASE_SHADE = 74;

	// Vertex stream layout used when drawing
	FilterHolder filterHolder;

	// Cached X component of vertex normals for lighting
	float[][] normalX;

	// Rendering flags (lighting mode, filtering options, etc.)
	int renderFlags;

	// Build flags (flag 2 keeps the per-tile geometry after building)
	int buildFlags;

	// Queued overlay tasks
	NodeLinkedList pendingTasks;

	// Shift value for sample grid positioning
	int sampleShift;

	// Number of vertex references across all tiles
	int drawCallCount;

	// Vertex indices per tile in rendered vertex buffer
	short[][] tileVertexIndices;

	// Secondary colours per face vertex
	int[][][] faceSecondaryColourGrid;

	// Maximum terrain height for bounding box
	float maxHeight;

	static final int DEFAULT_LEVEL = 1;

	// Primary color indices for each face
	int[][][] faceColourGrid;

	// Largest face vertex count seen on a single tile
	int maxLightsPerTile;

	// Vertex X coordinates per tile
	int[][][] vertexXGrid;

	// Vertex Z coordinates per tile
	int[][][] vertexZGrid;

	// Per-vertex height offsets added to the sampled height
	int[][][] vertexOffsetGrid;

	// Optional extra per-vertex value written to the vertex stream
	int[][][] vertexAlphaGrid;

	// Flags per tile (bit 0 = tile has a shadow footprint)
	byte[][] tileFlags;

	// Back-reference to parent renderer
	HardwareRenderer renderer;

	// Chunked rendering data for terrain regions
	TerrainChunkGrid terrainChunks;

	// Material batches that have faces, sorted by key
	RSBitsBuffer[] visibleBuffers;

	// Shared vertex buffer for all terrain primitives
	VertexBuffer vertexBuffer;

	// Per-vertex colour buffer
	VertexBuffer indexBuffer;

	// Pre-allocated scratch buffer for Z coordinate conversion
	static int[] scratchZ = new int[1];

	// Total vertex count for buffer allocation
	int totalVertexCount;

	// Bitmask for sample-aligned vertex positions
	int sampleMask;

	// Per-vertex darkening values, raised by the tile setters
	byte[][] tileLevels;

	// Counter for assigning global vertex indices during build
	int nextVertexIndex;

	// Cached Y component of vertex normals for lighting
	float[][] normalY;

	// Cached Z component of vertex normals for lighting
	float[][] normalZ;

	// Material batches keyed by texture and environment settings
	PageCache2 vertexCache;

	// Pre-allocated scratch buffer for X coordinate conversion
	static int[] scratchX = new int[1];

	// Indices of the visible tiles for the current draw
	static int[] visibleTiles = new int[1];

	// Number of tiles that passed visibility culling test
	static int visibleTileCount;

	// Minimum terrain height for bounding box
	float minHeight = Float.MAX_VALUE;

	/**
	 * Registers a sprite mask with the terrain chunks at its shadow-space position. Each
	 * coordinate is first moved back by level times the renderer's slope divided by 256, and the
	 * result is then shifted right by shadowShift. Example: x 1024, level 256 and slope 64 give
	 * 1024 - 64 = 960, and a shift of 3 turns that into 120. Nothing happens when the grid has no
	 * chunks (render flag 0x10 clear, or no vertices after building) or the mask is null.
	 */
	@Override
	public void NA(Mask location, int x, int level, int y, int rotation, boolean flag) {
		if (terrainChunks != null && location != null) {
			// Subtraction binds tighter than >>, so the whole corrected position is shifted, not
			// just the slope term.
			int localX = x - (level * renderer.shadowSlopeX >> 8) >> renderer.shadowShift;
			int localY = y - (level * renderer.shadowSlopeZ >> 8) >> renderer.shadowShift;
			terrainChunks.addSprite(location, localX, localY);
		}
	}

	/**
	 * Asks the terrain chunks whether the mask is visible at the same shadow-space position used
	 * when sprites are added and removed. It returns false when there are no chunks or no mask, so
	 * a grid built without chunks reports every placement as not visible.
	 */
	@Override
	public boolean canPlaceWall(Mask location, int x, int level, int y, int rotation,
								boolean flag) {
		if (terrainChunks != null && location != null) {
			int localX = x - (level * renderer.shadowSlopeX >> 8) >> renderer.shadowShift;
			int localY = y - (level * renderer.shadowSlopeZ >> 8) >> renderer.shadowShift;
			return terrainChunks.isSpriteVisible(location, localX, localY);
		}
		// Reached when the chunk grid was never created or was dropped by SA or ad because the
		// grid had no vertices.
		return false;
	}

	/**
	 * Stores one tile's already-expanded entry arrays and assigns a material batch to every entry.
	 * All arrays must be at least as long as faceColours, with entries grouped three per triangle,
	 * because SA and ad read them in triples. The texture id, the faceAlphas value (which the
	 * batch keeps as textureScale) and the location's fog settings pick a GroundTextureBatch from
	 * vertexCache, and a new batch is created the first time a combination appears. Tiles with the
	 * same material therefore share one batch. The arrays are stored as references, not copied.
	 */
	@Override
	public void buildVertexBuffers(int gridX, int gridY, int[] vertexX, int[] vertexOffsets, int[] vertexZ,
								   int[] vertexAlphas, int[] faceColours, int[] faceSecondaryColours, int[] faceTextures,
								   int[] faceAlphas, LocationKey locationKey, boolean flag) {
		TextureDefinitions definitions = this.renderer.textureDefinitions;
		// The alpha grid is created only when some tile supplies alphas. From then on, SA writes
		// an extra float for every vertex in the build, and tiles that passed no alphas get 0.
		if (vertexAlphas != null && vertexAlphaGrid == null) {
			vertexAlphaGrid = new int[gridWidth * 1895882547][gridHeight * -1385865807][];
		}
		if (vertexOffsets != null && vertexOffsetGrid == null) {
			vertexOffsetGrid = new int[gridWidth * 1895882547][gridHeight * -1385865807][];
		}
		// Overwrites whatever an earlier call stored for this tile. The counters at the end are
		// still added to, so building the same tile twice counts its entries twice.
		this.vertexXGrid[gridX][gridY] = vertexX;
		this.vertexZGrid[gridX][gridY] = vertexZ;
		this.faceColourGrid[gridX][gridY] = faceColours;
		this.faceSecondaryColourGrid[gridX][gridY] = faceSecondaryColours;
		if (this.vertexAlphaGrid != null) {
			this.vertexAlphaGrid[gridX][gridY] = vertexAlphas;
		}
		if (this.vertexOffsetGrid != null) {
			this.vertexOffsetGrid[gridX][gridY] = vertexOffsets;
		}
		// One batch reference per entry, indexed like the vertex arrays, so SA and ad can find the
		// batch of any entry by its position.
		GroundTextureBatch[] faceBuffers = this.faceBufferGrid[gridX][gridY] = new GroundTextureBatch[faceColours.length];
		int faceIndex = 0;
		while (true) {
			// Loop exit: the tile's bookkeeping is updated only after every entry has a batch.
			if (faceIndex >= faceColours.length) {
				// flag sets bit 0 of tileFlags, the shadow-footprint bit that w and y check before
				// they rasterise the tile.
				if (flag) {
					this.tileFlags[gridX][gridY] |= 1;
				}
				// maxLightsPerTile sizes the scratch array of distinct batches per tile in SA and
				// ad. A tile cannot use more distinct batches than it has entries, so the largest
				// entry count is enough.
				if (faceColours.length > this.maxLightsPerTile) {
					this.maxLightsPerTile = faceColours.length;
				}
				// totalVertexCount is an upper bound on the vertices SA will emit and sizes its
				// native buffers and lookup arrays.
				this.totalVertexCount += faceColours.length;
				return;
			}
			int textureId = faceTextures[faceIndex];
			int alpha = faceAlphas[faceIndex];
			// With render flag 0x20 set, a texture whose definition asks for a low-detail fallback
			// is drawn untextured with a textureScale of 128. All such faces in one environment
			// therefore fall into a single plain batch.
			if ((this.renderFlags & 0x20) != 0 && textureId != -1 && definitions.getDefinition(textureId, 929479083).lowDetailFallback) {
				alpha = 128;
				textureId = -1;
			}
			// Packs the fog offset, fog range and fog colour expressions, the scale value and the
			// texture id into one 64-bit key, at bit offsets 48, 42, 28, 14 and 0. Different
			// settings may end up with the same key, so the key only narrows the search and the
			// loop below compares the real fields.
			long key = (long) (locationKey.fogOffset * 761043307) << 48 | (long) (locationKey.fogRange * 1412321241) << 42
					| (long) (locationKey.fogColour * -1996867955) << 28 | alpha << 14 | textureId;
			RSBitsBuffer cached;
			// Walks the cached batches filed under this key until one matches the texture, scale
			// and environment exactly. If none matches, the loop ends with cached set to null.
			for (cached = this.vertexCache.findNode(key); cached != null; cached = this.vertexCache.nextNode(1413491279)) {
				GroundTextureBatch candidate = (GroundTextureBatch) cached;
				if (candidate.textureId == textureId && candidate.textureScale == alpha
						&& candidate.environment.matches(locationKey, (byte) 1)) {
					break;
				}
			}
			// The new batch is filed under the key so that later entries and tiles with the same
			// material reuse it.
			if (cached == null) {
				faceBuffers[faceIndex] = new GroundTextureBatch(this, textureId, alpha, locationKey);
				this.vertexCache.put(faceBuffers[faceIndex], key);
			} else {
				faceBuffers[faceIndex] = (GroundTextureBatch) cached;
			}
			faceIndex++;
		}
	}

	/**
	 * Runs the same steps as buildVertexBuffers. It stores the tile's expanded per-entry arrays,
	 * picks or creates a material batch for each entry from vertexCache, and updates the footprint
	 * flag, maxLightsPerTile and totalVertexCount. The same preconditions apply: arrays grouped in
	 * triples, and the call must come before SA or ad, which release the grids this method writes.
	 */
	@Override
	public void buildColors(int gridX, int gridY, int[] vertexX, int[] vertexOffsets, int[] vertexZ,
							int[] vertexAlphas, int[] faceColours, int[] faceSecondaryColours, int[] faceTextures,
							int[] faceAlphas, LocationKey locationKey, boolean flag) {
		TextureDefinitions definitions = this.renderer.textureDefinitions;
		// Offsets are added to the sampled height of each vertex when SA writes the stream. Tiles
		// without offsets get 0.
		if (vertexAlphas != null && vertexAlphaGrid == null) {
			vertexAlphaGrid = new int[gridWidth * 1895882547][gridHeight * -1385865807][];
		}
		if (vertexOffsets != null && vertexOffsetGrid == null) {
			vertexOffsetGrid = new int[gridWidth * 1895882547][gridHeight * -1385865807][];
		}
		this.vertexXGrid[gridX][gridY] = vertexX;
		this.vertexZGrid[gridX][gridY] = vertexZ;
		// The colour array also marks the tile as built. SA and ad skip any tile whose colour slot
		// is still null.
		this.faceColourGrid[gridX][gridY] = faceColours;
		this.faceSecondaryColourGrid[gridX][gridY] = faceSecondaryColours;
		if (this.vertexAlphaGrid != null) {
			this.vertexAlphaGrid[gridX][gridY] = vertexAlphas;
		}
		if (this.vertexOffsetGrid != null) {
			this.vertexOffsetGrid[gridX][gridY] = vertexOffsets;
		}
		// faceColours.length decides how many entries are read from every other array, so a
		// shorter texture or alpha array throws ArrayIndexOutOfBoundsException in the loop below.
		GroundTextureBatch[] faceBuffers = this.faceBufferGrid[gridX][gridY] = new GroundTextureBatch[faceColours.length];
		int faceIndex = 0;
		while (true) {
			if (faceIndex >= faceColours.length) {
				if (flag) {
					this.tileFlags[gridX][gridY] |= 1;
				}
				if (faceColours.length > this.maxLightsPerTile) {
					this.maxLightsPerTile = faceColours.length;
				}
				// Counts entries, not unique vertices. SA may emit fewer vertices once shared
				// corners are merged.
				this.totalVertexCount += faceColours.length;
				return;
			}
			int textureId = faceTextures[faceIndex];
			int alpha = faceAlphas[faceIndex];
			// Example: texture 12 with lowDetailFallback, under flag 0x20, becomes texture -1 with
			// scale 128. It then shares a batch with every other fallback face in the same
			// environment.
			if ((this.renderFlags & 0x20) != 0 && textureId != -1 && definitions.getDefinition(textureId, 596039220).lowDetailFallback) {
				alpha = 128;
				textureId = -1;
			}
			// The key depends only on the material and the environment, not on the tile, so one
			// batch collects faces from across the whole grid.
			long key = (long) (locationKey.fogOffset * 761043307) << 48 | (long) (locationKey.fogRange * 1412321241) << 42
					| (long) (locationKey.fogColour * -1996867955) << 28 | alpha << 14 | textureId;
			RSBitsBuffer cached;
			for (cached = this.vertexCache.findNode(key); cached != null; cached = this.vertexCache.nextNode(88370225)) {
				GroundTextureBatch candidate = (GroundTextureBatch) cached;
				if (candidate.textureId == textureId && candidate.textureScale == alpha
						&& candidate.environment.matches(locationKey, (byte) 1)) {
					break;
				}
			}
			if (cached == null) {
				// The new batch receives this grid as its owner, along with the chosen texture,
				// scale and environment.
				faceBuffers[faceIndex] = new GroundTextureBatch(this, textureId, alpha, locationKey);
				this.vertexCache.put(faceBuffers[faceIndex], key);
			} else {
				faceBuffers[faceIndex] = (GroundTextureBatch) cached;
			}
			faceIndex++;
		}
	}

	/**
	 * Turns all stored tiles into GPU data. It must run once, after every tile and every darkening
	 * value has been set, because it releases the build-time grids at the end. It smooths the
	 * darkening values and lights each entry. Entries that share a sample-aligned position and
	 * colour are merged into one vertex, and positions and colours are written into native
	 * buffers. It then tells each batch which vertices and triangles it owns, uploads both
	 * buffers, picks the vertex layout and keeps the non-empty batches, sorted by key, in
	 * visibleBuffers. With no vertices it only drops the chunk grid.
	 */
	@Override
	public void SA() {
		if (totalVertexCount > 0) {
			// Smooth the darkening values over neighbouring vertices
			byte[][] smoothed = new byte[gridWidth * 1895882547 + 1][gridHeight * -1385865807 + 1];
			for (int x = 1; x < gridWidth * 1895882547; x++) {
				for (int z = 1; z < gridHeight * -1385865807; z++) {
					smoothed[x][z] = (byte) ((this.tileLevels[x - 1][z] >> 2)
							+ (this.tileLevels[x + 1][z] >> 3) + (this.tileLevels[x][z - 1] >> 2)
							+ (this.tileLevels[x][z + 1] >> 3) + (this.tileLevels[x][z] >> 1));
				}
			}
			// Copies every batch created while tiles were stored and gives each one room for
			// totalVertexCount vertices, the most SA can emit.
			RSBitsBuffer[] buffers = new RSBitsBuffer[this.vertexCache.countNodes(1254338533)];
			this.vertexCache.copyNodesTo(buffers, 1495235325);
			for (int index = 0; index < buffers.length; index++) {
				((GroundTextureBatch) buffers[index]).allocateBuffer3(this.totalVertexCount);
			}
			// Vertex stride in bytes. The base of 20 holds five floats: x, height and z, then x
			// and z again. Add 4 for the alpha float when any tile had alphas, and 12 for a normal
			// when any of render flags 1, 2 or 4 is set. Example: alphas and normals together give
			// 36.
			int stride = 20;
			if (this.vertexAlphaGrid != null) {
				stride += 4;
			}
			if ((this.renderFlags & 7) != 0) {
				stride += 12;
			}
			// Native memory is sized for the upper bound, but only nextVertexIndex vertices are
			// uploaded later. The colour stream holds one 4-byte colour per vertex.
			NativeHeapBuffer indexHeapBuffer = this.renderer.nativeHeap.method786(this.totalVertexCount * 4, false);
			NativeHeapBuffer vertexHeapBuffer = this.renderer.nativeHeap.method786(this.totalVertexCount * stride, false);
			Stream vertexStream = new Stream(vertexHeapBuffer);
			Stream indexStream = new Stream(indexHeapBuffer);
			// Maps each emitted vertex index to the batch that owns it. The slot stays null for a
			// vertex whose colour is -1.
			GroundTextureBatch[] vertexBuffers = new GroundTextureBatch[this.totalVertexCount];
			// The capacity of the shared-vertex lookup comes from
			// ServerEnvironment.clearAllButHighestBit applied to a quarter of the vertex bound. It
			// is raised to 1 if that yields less.
			int cacheSize = ServerEnvironment.clearAllButHighestBit(this.totalVertexCount / 4, (byte) 1);
			if (cacheSize < 1) {
				cacheSize = 1;
			}
			PageCache2 cache = new PageCache2(cacheSize);
			// Sized by the largest entry count of any tile, which bounds the number of distinct
			// batches on one tile.
			GroundTextureBatch[] activeBuffers = new GroundTextureBatch[this.maxLightsPerTile];
			for (int gridX = 0; gridX < gridWidth * 1895882547; gridX++) {
				for (int gridZ = 0; gridZ < gridHeight * -1385865807; gridZ++) {
					// Tiles never passed to a build method have no colour array and are skipped,
					// which leaves their tileVertexIndices slot null.
					if (this.faceColourGrid[gridX][gridZ] != null) {
						GroundTextureBatch[] tileFaceBuffers = this.faceBufferGrid[gridX][gridZ];
						int[] vertexXs = this.vertexXGrid[gridX][gridZ];
						int[] vertexZs = this.vertexZGrid[gridX][gridZ];
						int[] secondaryColours = this.faceSecondaryColourGrid[gridX][gridZ];
						int[] faceColours = this.faceColourGrid[gridX][gridZ];
						int[] vertexOffsets = this.vertexOffsetGrid != null ? this.vertexOffsetGrid[gridX][gridZ] : null;
						int[] vertexAlphas = this.vertexAlphaGrid != null ? this.vertexAlphaGrid[gridX][gridZ] : null;
						// A tile stored without secondary colours uses its primary colours, so the
						// sharing key and the stream colour fall back to the primary.
						if (secondaryColours == null) {
							secondaryColours = faceColours;
						}
						// Corner normals of this tile: 00 is (x, z), 01 is (x, z + 1), 11 is (x +
						// 1, z + 1) and 10 is (x + 1, z). Corners on the grid border keep the zero
						// vectors the constructor left there.
						float nx00 = this.normalX[gridX][gridZ];
						float ny00 = this.normalY[gridX][gridZ];
						float nz00 = this.normalZ[gridX][gridZ];
						float nx01 = this.normalX[gridX][gridZ + 1];
						float ny01 = this.normalY[gridX][gridZ + 1];
						float nz01 = this.normalZ[gridX][gridZ + 1];
						float nx11 = this.normalX[gridX + 1][gridZ + 1];
						float ny11 = this.normalY[gridX + 1][gridZ + 1];
						float nz11 = this.normalZ[gridX + 1][gridZ + 1];
						float nx10 = this.normalX[gridX + 1][gridZ];
						float ny10 = this.normalY[gridX + 1][gridZ];
						float nz10 = this.normalZ[gridX + 1][gridZ];
						// Smoothed darkening at the same four corners, read as unsigned bytes.
						int lightAt00 = smoothed[gridX][gridZ] & 0xff;
						int lightAt01 = smoothed[gridX][gridZ + 1] & 0xff;
						int lightAt11 = smoothed[gridX + 1][gridZ + 1] & 0xff;
						int lightAt10 = smoothed[gridX + 1][gridZ] & 0xff;
						int activeCount = 0;
						int faceIdx = 0;
						// Collects the distinct batches used on this tile. Each entry's batch is
						// appended only if a linear search of activeBuffers does not find it.
						// Example: batches A, A, B, A, B give activeBuffers [A, B] and activeCount
						// 2.
						while (faceIdx < faceColours.length) {
							GroundTextureBatch buffer = tileFaceBuffers[faceIdx];
							int k = 0;
							while (true) {
								if (k >= activeCount) {
									activeBuffers[activeCount++] = buffer;
								} else if (activeBuffers[k] != buffer) {
									k++;
									continue;
								}
								faceIdx++;
								break;
							}
						}
						// The tile slot index is z times the width bound plus x, the same z-major
						// layout that the draw methods use to find a tile's indices.
						short[] tileIndices = this.tileVertexIndices[gridZ * (gridWidth * 1895882547) + gridX] = new short[faceColours.length];
						for (int face = 0; face < faceColours.length; face++) {
							// World position of the entry: the tile's origin (the tile index
							// shifted left by the tile shift expression) plus the entry's local
							// offset.
							int vx = (gridX << this.tileShift * 765991683) + vertexXs[face];
							int vz = (gridZ << this.tileShift * 765991683) + vertexZs[face];
							// Sample cell coordinates for the sharing key. The sample spacing is a
							// quarter of the tile spacing because sampleShift is two less than the
							// tile shift.
							int sampleX = vx >> this.sampleShift;
							int sampleZ = vz >> this.sampleShift;
							int colour = faceColours[face];
							int secondary = secondaryColours[face];
							int offset = vertexOffsets != null ? vertexOffsets[face] : 0;
							// Sharing key: the secondary and primary colours in the high bits and
							// the two sample coordinates below them. Two entries share a vertex
							// only when all four agree.
							long key = (long) secondary << 48 | (long) colour << 32 | sampleX << 16 | sampleZ;
							int localX = vertexXs[face];
							int localZ = vertexZs[face];
							// shade starts at BASE_SHADE and loses either the darkening of the
							// matching corner or, for an entry that is not on a corner, a bilinear
							// blend of all four.
							int shade = BASE_SHADE;
							int litColour = 0;
							float intensity = 1.0F;
							float faceNormalX;
							float faceNormalY;
							float faceNormalZ;
							// The corner cases compare the local offset exactly against 0 and the
							// tile size expression. Any other position falls through to
							// interpolation.
							if (localX == 0 && localZ == 0) {
								faceNormalX = nx00;
								faceNormalY = ny00;
								faceNormalZ = nz00;
								shade -= lightAt00;
							} else if (localX == 0 && localZ == this.tileSize * 1228157947) {
								faceNormalX = nx01;
								faceNormalY = ny01;
								faceNormalZ = nz01;
								shade -= lightAt01;
							} else if (localX == this.tileSize * 1228157947 && localZ == this.tileSize * 1228157947) {
								faceNormalX = nx11;
								faceNormalY = ny11;
								faceNormalZ = nz11;
								shade -= lightAt11;
							} else if (localX == this.tileSize * 1228157947 && localZ == 0) {
								faceNormalX = nx10;
								faceNormalY = ny10;
								faceNormalZ = nz10;
								shade -= lightAt10;
							} else {
								// Bilinear normal interpolation blends along x on both z edges,
								// then along z. Example: an entry at the tile centre gets fracX =
								// fracZ = 0.5, which averages all four corner normals.
								float fracX = (float) localX / (this.tileSize * 1228157947);
								float fracZ = (float) localZ / (this.tileSize * 1228157947);
								float midNx = nx00 + (nx10 - nx00) * fracX;
								float midNy = ny00 + (ny10 - ny00) * fracX;
								float midNz = nz00 + (nz10 - nz00) * fracX;
								float farNx = nx01 + (nx11 - nx01) * fracX;
								float farNy = ny01 + (ny11 - ny01) * fracX;
								float farNz = nz01 + (nz11 - nz01) * fracX;
								faceNormalX = midNx + (farNx - midNx) * fracZ;
								faceNormalY = midNy + (farNy - midNy) * fracZ;
								faceNormalZ = midNz + (farNz - midNz) * fracZ;
								// Integer bilinear blend of the corner darkening, divided by
								// shifting with the tile shift. Example with a shift of 7:
								// lightAt00 8, lightAt10 16 and localX 64 give shadeA = 8 + (8 *
								// 64 >> 7) = 12.
								int shadeA = lightAt00 + ((lightAt10 - lightAt00) * localX >> this.tileShift * 765991683);
								int shadeB = lightAt01 + ((lightAt11 - lightAt01) * localX >> this.tileShift * 765991683);
								shade -= shadeA + ((shadeB - shadeA) * localZ >> this.tileShift * 765991683);
							}
							// A colour of -1 leaves litColour at 0 and intensity at 1, and the
							// vertex gets no owning batch below.
							if (colour != -1) {
								// The low seven bits of the colour are scaled by shade / 128,
								// clamped to 2..126, and put back under the colour's upper bits to
								// index the palette. Example: low bits 100 and shade 64 give 100 *
								// 64 >> 7 = 50.
								int lightIndex = (colour & 0x7f) * shade >> 7;
								if (lightIndex < 2) {
									lightIndex = 2;
								} else if (lightIndex > 126) {
									lightIndex = 126;
								}
								litColour = WeakIdentityMap.rgbPalette[colour & 0xff80 | lightIndex];
								// Without render flags 1, 2 or 4, lighting is baked here. The
								// result is the ambient intensity plus the sun dot product, scaled
								// by sunIntensity when the dot is positive and by
								// backLightIntensity otherwise. Example: ambient 0.6, dot 0.5 and
								// sunIntensity 0.8 give 1.0. With those flags set, the normal goes
								// into the stream instead.
								if ((this.renderFlags & 7) == 0) {
									intensity = this.renderer.sunDirection[0] * faceNormalX
											+ this.renderer.sunDirection[1] * faceNormalY
											+ this.renderer.sunDirection[2] * faceNormalZ;
									intensity = this.renderer.ambientIntensity + intensity * (intensity > 0.0F
											? this.renderer.sunIntensity : this.renderer.backLightIntensity);
								}
							}
							RSBitsBuffer cachedNode = null;
							// Only an entry at a sample-aligned world position may reuse an
							// earlier vertex. Subtraction binds first, so this reads vx &
							// (sampleMask - 1). Example: with sampleMask 32, vx 64 is aligned and
							// vx 70 is not, so the second always gets its own vertex.
							if ((vx & this.sampleMask - 1) == 0 && (vz & this.sampleMask - 1) == 0) {
								cachedNode = cache.findNode(key);
							}
							int vertexIndex;
							if (cachedNode == null) {
								int colourOut;
								// When the secondary colour differs, it is the colour the vertex
								// stream carries. It goes through the same palette lookup, and
								// when lighting is baked each channel is multiplied by the light
								// factor and clamped to 0..255. Example: red 200 at a factor of
								// 1.5 gives 300, which is clamped to 255.
								if (secondary != colour) {
									int lightIndex2 = (secondary & 0x7f) * shade >> 7;
									if (lightIndex2 < 2) {
										lightIndex2 = 2;
									} else if (lightIndex2 > 126) {
										lightIndex2 = 126;
									}
									colourOut = WeakIdentityMap.rgbPalette[secondary & 0xff80 | lightIndex2];
									if ((this.renderFlags & 7) == 0) {
										float lightScale = this.renderer.sunDirection[0] * faceNormalX
												+ this.renderer.sunDirection[1] * faceNormalY
												+ this.renderer.sunDirection[2] * faceNormalZ;
										lightScale = this.renderer.ambientIntensity + lightScale * (lightScale > 0.0F
												? this.renderer.sunIntensity : this.renderer.backLightIntensity);
										int r = colourOut >> 16 & 0xff;
										int g = colourOut >> 8 & 0xff;
										int b = colourOut & 0xff;
										r = (int) (r * lightScale);
										if (r < 0) {
											r = 0;
										} else if (r > 255) {
											r = 255;
										}
										g = (int) (g * lightScale);
										if (g < 0) {
											g = 0;
										} else if (g > 255) {
											g = 255;
										}
										b = (int) (b * lightScale);
										if (b < 0) {
											b = 0;
										} else if (b > 255) {
											b = 255;
										}
										colourOut = r << 16 | g << 8 | b;
									}
								} else {
									// With a single colour, the stream gets the palette colour
									// without the light factor. The factor reaches the batches
									// separately as intensity.
									colourOut = litColour;
								}
								// The float byte order follows Stream.getLittleEndian(). Both
								// branches write the same fields in the same order, and that order
								// must match the stride and the layout chosen after upload.
								if (Stream.getLittleEndian()) {
									vertexStream.writeFloatBigEndian(vx);
									// Height is sampleHeight at the world position plus the
									// entry's offset.
									vertexStream.writeFloatBigEndian(sampleHeight(vx, vz, -1917985006) + offset);
									vertexStream.writeFloatBigEndian(vz);
									vertexStream.writeFloatBigEndian(vx);
									vertexStream.writeFloatBigEndian(vz);
									if (this.vertexAlphaGrid != null) {
										// Alpha is written as the supplied value minus 1, or as 0
										// for tiles without alphas, so every vertex keeps the same
										// size.
										vertexStream.writeFloatBigEndian(vertexAlphas != null ? vertexAlphas[face] - 1 : 0.0F);
									}
									if ((this.renderFlags & 7) != 0) {
										vertexStream.writeFloatBigEndian(faceNormalX);
										vertexStream.writeFloatBigEndian(faceNormalY);
										vertexStream.writeFloatBigEndian(faceNormalZ);
									}
								} else {
									vertexStream.writeFloatLittleEndian(vx);
									vertexStream.writeFloatLittleEndian(sampleHeight(vx, vz, -1111693219) + offset);
									vertexStream.writeFloatLittleEndian(vz);
									vertexStream.writeFloatLittleEndian(vx);
									vertexStream.writeFloatLittleEndian(vz);
									if (this.vertexAlphaGrid != null) {
										vertexStream.writeFloatLittleEndian(vertexAlphas != null ? vertexAlphas[face] - 1 : 0.0F);
									}
									if ((this.renderFlags & 7) != 0) {
										vertexStream.writeFloatLittleEndian(faceNormalX);
										vertexStream.writeFloatLittleEndian(faceNormalY);
										vertexStream.writeFloatLittleEndian(faceNormalZ);
									}
								}
								// The colour is written with its top byte forced to 0xff, in the
								// byte order the renderer asks for.
								if (this.renderer.byteOrder == 0) {
									indexStream.writeIntLittleEndian(0xff000000 | colourOut);
								} else {
									indexStream.writeIntBigEndian(0xff000000 | colourOut);
								}
								// Indices are stored as shorts and read back masked with 0xffff,
								// so at most 65536 distinct vertices can be addressed.
								vertexIndex = this.nextVertexIndex++;
								tileIndices[face] = (short) vertexIndex;
								if (colour != -1) {
									// Only a coloured entry claims ownership, so a vertex first
									// emitted with colour -1 can still be taken over by a later
									// coloured entry that shares it.
									vertexBuffers[vertexIndex] = tileFaceBuffers[face];
								}
								// The vertex is filed under the sharing key whether or not it is
								// aligned, so a later aligned entry with the same key can reuse
								// it.
								cache.put(new ShortNode(tileIndices[face]), key);
							} else {
								// Reusing a vertex: the entry takes the earlier index. Ownership
								// moves to this entry's batch when that batch's key, multiplied by
								// 1832417172778761211L, is lower than the current owner's.
								tileIndices[face] = ((ShortNode) cachedNode).id;
								vertexIndex = tileIndices[face] & 0xffff;
								if (colour != -1 && tileFaceBuffers[face].key * 1832417172778761211L
										< vertexBuffers[vertexIndex].key * 1832417172778761211L) {
									vertexBuffers[vertexIndex] = tileFaceBuffers[face];
								}
							}
							// Every distinct batch on the tile records this vertex's colour, shade
							// and intensity, so a vertex used by several batches is tinted in each
							// of them.
							for (int k = 0; k < activeCount; k++) {
								activeBuffers[k].writeTintedColor3(vertexIndex, litColour, shade, intensity);
							}
							// Counts every entry, shared or not. The region draws size their index
							// buffer from this count.
							this.drawCallCount++;
						}
					}
				}
			}
			// Each emitted vertex that has an owner gets clearFaceAlpha called on that owner for
			// its index.
			for (int vertex = 0; vertex < this.nextVertexIndex; vertex++) {
				GroundTextureBatch buffer = vertexBuffers[vertex];
				if (buffer != null) {
					buffer.clearFaceAlpha(vertex);
				}
			}
			// Second pass, over triangles. Every non-null owner of a corner marks the triangle
			// with setFaceBit3. The owner with the lowest multiplied key also gets clearFaceAlpha
			// for each owned corner and marks the triangle again.
			for (int gx = 0; gx < gridWidth * 1895882547; gx++) {
				for (int gz = 0; gz < gridHeight * -1385865807; gz++) {
					short[] tileIdx = this.tileVertexIndices[gz * (gridWidth * 1895882547) + gx];
					if (tileIdx != null) {
						int faceCounter = 0;
						int pos = 0;
						// Reads indices three at a time, so each tile's entry count must be a
						// multiple of 3. faceCounter is the triangle's position within the tile.
						while (pos < tileIdx.length) {
							int idxA = tileIdx[pos++] & 0xffff;
							int idxB = tileIdx[pos++] & 0xffff;
							int idxC = tileIdx[pos++] & 0xffff;
							GroundTextureBatch bufA = vertexBuffers[idxA];
							GroundTextureBatch bufB = vertexBuffers[idxB];
							GroundTextureBatch bufC = vertexBuffers[idxC];
							// Ties keep the earlier corner because only a strictly lower key
							// replaces best. A triangle whose three corners all have colour -1
							// reaches no batch at all.
							GroundTextureBatch best = null;
							if (bufA != null) {
								bufA.setFaceBit3(gx, gz, faceCounter);
								best = bufA;
							}
							if (bufB != null) {
								bufB.setFaceBit3(gx, gz, faceCounter);
								if (best == null || bufB.key * 1832417172778761211L
										< best.key * 1832417172778761211L) {
									best = bufB;
								}
							}
							if (bufC != null) {
								bufC.setFaceBit3(gx, gz, faceCounter);
								if (best == null || bufC.key * 1832417172778761211L
										< best.key * 1832417172778761211L) {
									best = bufC;
								}
							}
							if (best != null) {
								if (bufA != null) {
									best.clearFaceAlpha(idxA);
								}
								if (bufB != null) {
									best.clearFaceAlpha(idxB);
								}
								if (bufC != null) {
									best.clearFaceAlpha(idxC);
								}
								best.setFaceBit3(gx, gz, faceCounter);
							}
							faceCounter++;
						}
					}
				}
			}
			// Both streams are flushed into their native buffers before they are uploaded.
			vertexStream.flush();
			indexStream.flush();
			// Only nextVertexIndex vertices are uploaded, not the totalVertexCount bound, because
			// shared vertices were merged. Example: 300 entries merging into 200 vertices with
			// stride 20 upload 4000 bytes.
			this.indexBuffer = this.renderer.createVertexBuffer(false);
			this.indexBuffer.upload(this.nextVertexIndex * 4, 4, indexHeapBuffer);
			this.vertexBuffer = this.renderer.createVertexBuffer(false);
			this.vertexBuffer.upload(this.nextVertexIndex * stride, stride, vertexHeapBuffer);
			// The vertex layout always has CHUNK_0 and CHUNK_4. CHUNK_3 is added only when alphas
			// were written and CHUNK_1 only when normals were written, in the same order as the
			// stream fields. CHUNK_2 forms a second set on its own.
			if ((this.renderFlags & 7) != 0) {
				if (this.vertexAlphaGrid != null) {
					this.filterHolder = this.renderer.createFilterHolder(new PackedFlagSet[]{new PackedFlagSet(new ChunkType[]{ChunkType.CHUNK_0,
							ChunkType.CHUNK_4, ChunkType.CHUNK_3, ChunkType.CHUNK_1}),
							new PackedFlagSet(ChunkType.CHUNK_2)});
				} else {
					this.filterHolder = this.renderer.createFilterHolder(new PackedFlagSet[]{new PackedFlagSet(new ChunkType[]{ChunkType.CHUNK_0,
							ChunkType.CHUNK_4, ChunkType.CHUNK_1}), new PackedFlagSet(ChunkType.CHUNK_2)});
				}
			} else if (this.vertexAlphaGrid != null) {
				this.filterHolder = this.renderer.createFilterHolder(new PackedFlagSet[]{new PackedFlagSet(new ChunkType[]{ChunkType.CHUNK_0,
						ChunkType.CHUNK_4, ChunkType.CHUNK_3}), new PackedFlagSet(ChunkType.CHUNK_2)});
			} else {
				this.filterHolder = this.renderer.createFilterHolder(new PackedFlagSet[]{new PackedFlagSet(new ChunkType[]{ChunkType.CHUNK_0,
						ChunkType.CHUNK_4}), new PackedFlagSet(ChunkType.CHUNK_2)});
			}
			// Moves the batches that have at least one face to the front of buffers, keeping their
			// order.
			int usedCount = 0;
			for (int index = 0; index < buffers.length; index++) {
				GroundTextureBatch buffer = (GroundTextureBatch) buffers[index];
				if (buffer.faceCount > 0) {
					buffers[usedCount++] = buffer;
				}
			}
			this.visibleBuffers = new RSBitsBuffer[usedCount];
			long[] keys = new long[usedCount];
			for (int index = 0; index < usedCount; index++) {
				GroundTextureBatch buffer = (GroundTextureBatch) buffers[index];
				// Sort keys are the batch keys multiplied by 1832417172778761211L, the same value
				// used to choose owners above. The draw loops walk visibleBuffers in this sorted
				// order.
				keys[index] = buffer.key * 1832417172778761211L;
				this.visibleBuffers[index] = buffer;
				// Each batch is finished with the final emitted vertex count rather than the
				// bound.
				buffer.finishBuffer(this.nextVertexIndex);
			}
			ByteArrayNode.sortLongsAndObjects(keys, this.visibleBuffers, (byte) -85);
			// Chunk data is created only after the terrain buffers are complete.
			if (this.terrainChunks != null) {
				this.terrainChunks.createChunks();
			}
		} else {
			// With no vertices, the chunk grid is dropped, so the sprite methods do nothing and
			// the placement checks return false.
			this.terrainChunks = null;
		}
		// Build flag 2 keeps the vertex position and colour grids, which rasteriseTile needs when
		// w or y is called after building.
		if ((this.buildFlags & 2) == 0) {
			this.vertexZGrid = null;
			this.vertexXGrid = null;
			this.faceColourGrid = null;
		}
		// Everything else used only while building is released, including tileLevels and
		// vertexCache. After this, c, g, i, LA and the build methods can no longer be called.
		this.vertexAlphaGrid = null;
		this.faceSecondaryColourGrid = null;
		this.vertexOffsetGrid = null;
		this.faceBufferGrid = null;
		this.tileLevels = null;
		this.vertexCache = null;
		this.normalZ = null;
		this.normalY = null;
		this.normalX = null;
	}

	@Override
	public void drawWallLayer(int x, int z, int radius, boolean[][] visible, boolean flag, int extra) {
		if (visibleBuffers != null) {
			int side = radius + radius + 1;
			side *= side;
			if (visibleTiles.length < side) {
				visibleTiles = new int[side];
			}
			int minX = x - radius;
			int rawMinX = minX;
			if (minX < 0) {
				minX = 0;
			}
			int minZ = z - radius;
			int rawMinZ = minZ;
			if (minZ < 0) {
				minZ = 0;
			}
			int maxX = x + radius;
			if (maxX > gridWidth * 1895882547 - 1) {
				maxX = gridWidth * 1895882547 - 1;
			}
			int maxZ = z + radius;
			if (maxZ > gridHeight * -1385865807 - 1) {
				maxZ = gridHeight * -1385865807 - 1;
			}
			visibleTileCount = 0;
			for (int tx = minX; tx <= maxX; tx++) {
				boolean[] row = visible[tx - rawMinX];
				for (int tz = minZ; tz <= maxZ; tz++) {
					if (row[tz - rawMinZ]) {
						visibleTiles[visibleTileCount++] = tz * (gridWidth * 1895882547) + tx;
					}
				}
			}
			ByteBuffer byteBuffer = this.renderer.scratchBuffer;
			byteBuffer.clear();
			for (int index = 0; index < this.visibleBuffers.length; index++) {
				GroundTextureBatch tileBuffer = (GroundTextureBatch) this.visibleBuffers[index];
				tileBuffer.writeIndices(visibleTiles, visibleTileCount);
			}
			int byteCount = byteBuffer.position();
			AbstractLight light = this.renderer.terrainLight;
			if (byteCount != 0) {
				IndexBuffer uploadBuffer = this.renderer.getIndexBuffer(byteCount / 2);
				uploadBuffer.upload(0, byteCount, this.renderer.scratchBufferAddress);
				this.renderer.resetStreams();
				this.renderer.bindVertexBuffer(0, vertexBuffer);
				this.renderer.bindIndexBuffer(uploadBuffer);
				light.setTransform(Matrix4.IDENTITY);
				if (this.renderer.fogDistance > 0) {
					light.fogPlane.set(0.0F, 0.0F, 1.0F, -this.renderer.fogStart);
					light.fogColour.set((this.renderer.fogColour >> 16 & 0xff) / 255.0F,
							(this.renderer.fogColour >> 8 & 0xff) / 255.0F,
							(this.renderer.fogColour >> 0 & 0xff) / 255.0F);
					this.renderer.scratchMatrix.copyFrom(this.renderer.viewMatrix);
					this.renderer.scratchMatrix.invert();
					light.fogPlane.transform(this.renderer.scratchMatrix);
					light.fogPlane.scale(1.0F
							/ (this.renderer.fogEnd - this.renderer.fogStart));
				} else {
					light.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
					light.fogColour.set(0.0F, 0.0F, 0.0F);
				}
				if ((this.renderFlags & 0x37) == 0) {
					int indexOffset = 0;
					for (int i = 0; i < this.visibleBuffers.length; i++) {
						GroundTextureBatch tileBuffer = (GroundTextureBatch) this.visibleBuffers[i];
						if (tileBuffer.indexCount != 0) {
							if (this.renderer.environmentFog) {
								this.renderer.applyEnvironment(0, tileBuffer.environment);
								light.environmentFogPlane.set(0.0F, 1.0F, 0.0F,
										this.renderer.waterLevel + tileBuffer.environment.fogOffset
												* 761043307 / 255.0F * (tileBuffer.environment.fogRange * 1412321241));
								light.environmentFogPlane.scale(1.0F
										/ (tileBuffer.environment.fogRange * 1412321241));
								light.environmentFogColour.set((tileBuffer.environment.fogColour * -1996867955
												>> 16 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 8 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 0 & 0xff) / 255.0F);
							} else {
								light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
							}
							boolean enabled = false;
							if (tileBuffer.textureId != -1) {
								light.texture = this.renderer.textureCache.getTexture(tileBuffer.textureId);
								InputHandler inputHandler = this.renderer.textureDefinitions.getDefinition(tileBuffer.textureId,
										-100792974);
								enabled = !ConditionList.isNotOneOrSeven(inputHandler.effectId, (byte) -94);
							} else {
								light.texture = this.renderer.blankTexture;
							}
							this.renderer.bindVertexBuffer(1, tileBuffer.nativeModel);
							this.renderer.setFilterHolder(this.filterHolder);
							light.textureMatrix.setScale(1.0F / tileBuffer.textureScale,
									1.0F / tileBuffer.textureScale, 1.0F, 1.0F);
							light.width = tileBuffer.minIndex;
							light.height = tileBuffer.maxIndex - tileBuffer.minIndex + 1;
							light.depth = indexOffset;
							light.flags = tileBuffer.indexCount / 3;
							light.setEnabled(enabled);
							indexOffset += tileBuffer.indexCount;
						}
					}
				} else {
					light.sunDirection.set(this.renderer.sunDirection[0],
							this.renderer.sunDirection[1], this.renderer.sunDirection[2]);
					light.sunColour.set(this.renderer.sunIntensity * this.renderer.sunRed,
							this.renderer.sunIntensity * this.renderer.sunGreen,
							this.renderer.sunIntensity * this.renderer.sunBlue);
					light.backLightColour.set(-this.renderer.backLightIntensity * this.renderer.sunRed,
							-this.renderer.backLightIntensity * this.renderer.sunGreen,
							-this.renderer.backLightIntensity * this.renderer.sunBlue);
					light.ambientColour.set(this.renderer.ambientIntensity * this.renderer.sunRed,
							this.renderer.ambientIntensity * this.renderer.sunGreen,
							this.renderer.ambientIntensity * this.renderer.sunBlue);
					int offsetAcc = 0;
					for (int i = 0; i < this.visibleBuffers.length; i++) {
						GroundTextureBatch tileBuffer = (GroundTextureBatch) this.visibleBuffers[i];
						if (tileBuffer.indexCount > 0) {
							if (this.renderer.environmentFog) {
								this.renderer.applyEnvironment(0, tileBuffer.environment);
								float scale = 0.15F;
								light.environmentFogPlane.set(0.0F,
										1.0F / (tileBuffer.environment.fogRange * 1412321241 * scale), 0.0F,
										256.0F / (tileBuffer.environment.fogRange * 1412321241 * scale));
								light.environmentFogColour.set((tileBuffer.environment.fogColour * -1996867955
												>> 16 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 8 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 0 & 0xff) / 255.0F);
							} else {
								light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
							}
							byte lightType = 11;
							if (tileBuffer.textureId != -1) {
								InputHandler inputHandler = this.renderer.textureDefinitions.getDefinition(tileBuffer.textureId,
										-638706974);
								lightType = inputHandler.effectId;
								light.texture = this.renderer.textureCache.getTexture(tileBuffer.textureId);
								light.applyAttenuation(inputHandler);
							} else {
								light.texture = this.renderer.blankTexture;
							}
							this.renderer.bindVertexBuffer(1, tileBuffer.nativeModel);
							this.renderer.setFilterHolder(this.filterHolder);
							light.textureMatrix.setScale(1.0F / tileBuffer.textureScale,
									1.0F / tileBuffer.textureScale, 1.0F, 1.0F);
							light.width = tileBuffer.minIndex;
							light.height = tileBuffer.maxIndex - tileBuffer.minIndex + 1;
							light.depth = offsetAcc;
							light.flags = tileBuffer.indexCount / 3;
							switch (lightType) {
								case 1:
									light.cameraPosition.set(this.renderer.cameraMatrix.values[12],
											this.renderer.cameraMatrix.values[13],
											this.renderer.cameraMatrix.values[14]);
									light.setSpotAngle(0);
									break;
								case 2:
								case 4:
								case 8:
								case 9:
									if (!this.renderer.waterDisabled && (this.renderFlags & 8) != 0) {
										WaterPass waterStage = this.renderer.waterPass;
										waterStage.viewMatrix.copyFrom(this.renderer.waterViewMatrix);
										waterStage.textureMatrix.setScale(1.0F / (tileBuffer.textureScale
												* (tileBuffer.environment.waveScale * -1202459557)),
												1.0F / (tileBuffer.textureScale
												* (tileBuffer.environment.waveScale * -1202459557)), 1.0F, 1.0F);
										waterStage.cameraPosition.set(this.renderer.cameraMatrix.values[12],
												this.renderer.cameraMatrix.values[13],
												this.renderer.cameraMatrix.values[14]);
										InputHandler inputHandler = this.renderer.textureDefinitions.getDefinition(tileBuffer.textureId,
												-1522978497);
										waterStage.waveFrame = inputHandler.effectParam * 1315736443;
										waterStage.viewportX = tileBuffer.minIndex * 947544693;
										waterStage.viewportY = (tileBuffer.maxIndex
												- tileBuffer.minIndex + 1) * -1203025043;
										waterStage.viewportWidth = offsetAcc * 206502279;
										waterStage.viewportHeight = tileBuffer.indexCount / 3 * -1126922743;
										waterStage.environmentFogPlane.copyFrom(light.environmentFogPlane);
										waterStage.environmentFogColour.copyFrom(light.environmentFogColour);
										waterStage.fogPlane.copyFrom(light.fogPlane);
										waterStage.fogColour.copyFrom(light.fogColour);
										waterStage.renderWaterAlt((byte) -4);
										break;
									}
									light.setIntensity(0);
									break;
								case 6:
									light.setEnabled(!ConditionList.isNotOneOrSeven(lightType, (byte) -84));
									break;
								case 7:
									light.cameraPosition.set(this.renderer.cameraMatrix.values[12],
											this.renderer.cameraMatrix.values[13],
											this.renderer.cameraMatrix.values[14]);
									light.reflectionMatrix.setIdentity();
									light.cubeMap = this.renderer.getCubeMap();
									light.setShadowSize(0);
									break;
								default:
									if (this.renderer.environmentFog) {
										light.reset();
										break;
									}
									light.setIntensity(0);
									break;
							}
							offsetAcc += tileBuffer.indexCount;
						}
					}
				}
			}
			if (this.terrainChunks != null) {
				this.renderer.bindVertexBuffer(0, vertexBuffer);
				this.renderer.bindVertexBuffer(1, indexBuffer);
				this.renderer.setFilterHolder(this.filterHolder);
				Matrix4 matrix = this.renderer.scratchMatrix;
				matrix.setIdentity();
				matrix.values[13] = -1.0F;
				light.setTransform(matrix);
				this.terrainChunks.drawMaskedChunks(light, x, z, radius, visible, flag);
			}
			return;
		}
	}

	@Override
	public void c(int x, int z, int value) {
		if ((this.tileLevels[x][z] & 0xff) < value) {
			this.tileLevels[x][z] = (byte) value;
		}
	}

	@Override
	public Mask w(int x, int z, Mask location) {
		if ((this.tileFlags[x][z] & 1) == 0) {
			return null;
		}
		int size = this.tileSize * 1228157947 >> this.renderer.shadowShift;
		ByteMask reusable = (ByteMask) location;
		ByteMask target;
		if (reusable != null && reusable.hasCapacity(size, size)) {
			target = reusable;
			target.clear();
		} else {
			target = new ByteMask(this.renderer, size, size);
		}
		target.setRegion(0, 0, size, size);
		rasteriseTile(target, x, z);
		return target;
	}

	void rasteriseTile(ByteMask target, int x, int z) {
		int[] vertexXs = this.vertexXGrid[x][z];
		int[] vertexZs = this.vertexZGrid[x][z];
		int count = vertexXs.length;
		if (this.scratchX.length < count) {
			this.scratchX = new int[count];
			this.scratchZ = new int[count];
		}
		for (int v = 0; v < count; v++) {
			this.scratchX[v] = vertexXs[v] >> this.renderer.shadowShift;
			this.scratchZ[v] = vertexZs[v] >> this.renderer.shadowShift;
		}
		int i = 0;
		while (i < count) {
			int ax = this.scratchX[i];
			int az = this.scratchZ[i++];
			int bx = this.scratchX[i];
			int bz = this.scratchZ[i++];
			int cx = this.scratchX[i];
			int cz = this.scratchZ[i++];
			if ((ax - bx) * (bz - cz) - (bz - az) * (cx - bx) > 0) {
				target.fillTriangle(az, bz, cz, ax, bx, cx);
			}
		}
	}

	/**
	 * Performs the same build as SA, step for step: smoothing, lighting, vertex sharing, ownership
	 * passes, upload, layout choice and sorting of the non-empty batches. It also ends by
	 * releasing the build-time grids, so it must be the only build call on a grid and must come
	 * after every tile and darkening value is set.
	 */
	@Override
	public void ad() {
		if (totalVertexCount > 0) {
			// Smooth the darkening values over neighbouring vertices
			byte[][] smoothed = new byte[gridWidth * 1895882547 + 1][gridHeight * -1385865807 + 1];
			for (int x = 1; x < gridWidth * 1895882547; x++) {
				for (int z = 1; z < gridHeight * -1385865807; z++) {
					smoothed[x][z] = (byte) ((this.tileLevels[x - 1][z] >> 2)
							+ (this.tileLevels[x + 1][z] >> 3) + (this.tileLevels[x][z - 1] >> 2)
							+ (this.tileLevels[x][z + 1] >> 3) + (this.tileLevels[x][z] >> 1));
				}
			}
			// Every batch gets room for the full vertex bound, because any batch could own any
			// vertex.
			RSBitsBuffer[] buffers = new RSBitsBuffer[this.vertexCache.countNodes(1254338533)];
			this.vertexCache.copyNodesTo(buffers, 1495235325);
			for (int index = 0; index < buffers.length; index++) {
				((GroundTextureBatch) buffers[index]).allocateBuffer3(this.totalVertexCount);
			}
			// Example: alphas without normals give 24 bytes per vertex, and normals alone give 32.
			int stride = 20;
			if (this.vertexAlphaGrid != null) {
				stride += 4;
			}
			if ((this.renderFlags & 7) != 0) {
				stride += 12;
			}
			NativeHeapBuffer indexHeapBuffer = this.renderer.nativeHeap.method786(this.totalVertexCount * 4, false);
			NativeHeapBuffer vertexHeapBuffer = this.renderer.nativeHeap.method786(this.totalVertexCount * stride, false);
			Stream vertexStream = new Stream(vertexHeapBuffer);
			Stream indexStream = new Stream(indexHeapBuffer);
			GroundTextureBatch[] vertexBuffers = new GroundTextureBatch[this.totalVertexCount];
			// The lookup is created per build and dropped when the method returns. Only aligned
			// entries consult it.
			int cacheSize = ServerEnvironment.clearAllButHighestBit(this.totalVertexCount / 4, (byte) -86);
			if (cacheSize < 1) {
				cacheSize = 1;
			}
			PageCache2 cache = new PageCache2(cacheSize);
			GroundTextureBatch[] activeBuffers = new GroundTextureBatch[this.maxLightsPerTile];
			// The walk is x-major while tile slots are z-major, so emitted vertex indices run down
			// one x column of tiles at a time.
			for (int gridX = 0; gridX < gridWidth * 1895882547; gridX++) {
				for (int gridZ = 0; gridZ < gridHeight * -1385865807; gridZ++) {
					if (this.faceColourGrid[gridX][gridZ] != null) {
						GroundTextureBatch[] tileFaceBuffers = this.faceBufferGrid[gridX][gridZ];
						int[] vertexXs = this.vertexXGrid[gridX][gridZ];
						int[] vertexZs = this.vertexZGrid[gridX][gridZ];
						int[] secondaryColours = this.faceSecondaryColourGrid[gridX][gridZ];
						int[] faceColours = this.faceColourGrid[gridX][gridZ];
						int[] vertexOffsets = this.vertexOffsetGrid != null ? this.vertexOffsetGrid[gridX][gridZ] : null;
						int[] vertexAlphas = this.vertexAlphaGrid != null ? this.vertexAlphaGrid[gridX][gridZ] : null;
						if (secondaryColours == null) {
							secondaryColours = faceColours;
						}
						float nx00 = this.normalX[gridX][gridZ];
						float ny00 = this.normalY[gridX][gridZ];
						float nz00 = this.normalZ[gridX][gridZ];
						float nx01 = this.normalX[gridX][gridZ + 1];
						float ny01 = this.normalY[gridX][gridZ + 1];
						float nz01 = this.normalZ[gridX][gridZ + 1];
						float nx11 = this.normalX[gridX + 1][gridZ + 1];
						float ny11 = this.normalY[gridX + 1][gridZ + 1];
						float nz11 = this.normalZ[gridX + 1][gridZ + 1];
						float nx10 = this.normalX[gridX + 1][gridZ];
						float ny10 = this.normalY[gridX + 1][gridZ];
						float nz10 = this.normalZ[gridX + 1][gridZ];
						// These corner darkening values were smoothed above. Raw tileLevels values
						// are never used for shading directly.
						int lightAt00 = smoothed[gridX][gridZ] & 0xff;
						int lightAt01 = smoothed[gridX][gridZ + 1] & 0xff;
						int lightAt11 = smoothed[gridX + 1][gridZ + 1] & 0xff;
						int lightAt10 = smoothed[gridX + 1][gridZ] & 0xff;
						int activeCount = 0;
						int faceIdx = 0;
						// Linear search suits the small number of batches on one tile. activeCount
						// never exceeds maxLightsPerTile.
						while (faceIdx < faceColours.length) {
							GroundTextureBatch buffer = tileFaceBuffers[faceIdx];
							int k = 0;
							while (true) {
								if (k >= activeCount) {
									activeBuffers[activeCount++] = buffer;
								} else if (activeBuffers[k] != buffer) {
									k++;
									continue;
								}
								faceIdx++;
								break;
							}
						}
						short[] tileIndices = this.tileVertexIndices[gridZ * (gridWidth * 1895882547) + gridX] = new short[faceColours.length];
						for (int face = 0; face < faceColours.length; face++) {
							// Example with a tile shift of 7: tile 3 with local offset 32 lies at
							// world x 3 * 128 + 32 = 416.
							int vx = (gridX << this.tileShift * 765991683) + vertexXs[face];
							int vz = (gridZ << this.tileShift * 765991683) + vertexZs[face];
							int sampleX = vx >> this.sampleShift;
							int sampleZ = vz >> this.sampleShift;
							int colour = faceColours[face];
							int secondary = secondaryColours[face];
							int offset = vertexOffsets != null ? vertexOffsets[face] : 0;
							// The (long) casts keep the two colours above bit 31, while the sample
							// coordinates are combined as ints below them.
							long key = (long) secondary << 48 | (long) colour << 32 | sampleX << 16 | sampleZ;
							int localX = vertexXs[face];
							int localZ = vertexZs[face];
							int shade = BASE_SHADE;
							int litColour = 0;
							float intensity = 1.0F;
							float faceNormalX;
							float faceNormalY;
							float faceNormalZ;
							// An exact corner match uses that corner's normal and darkening
							// without interpolation.
							if (localX == 0 && localZ == 0) {
								faceNormalX = nx00;
								faceNormalY = ny00;
								faceNormalZ = nz00;
								shade -= lightAt00;
							} else if (localX == 0 && localZ == this.tileSize * 1228157947) {
								faceNormalX = nx01;
								faceNormalY = ny01;
								faceNormalZ = nz01;
								shade -= lightAt01;
							} else if (localX == this.tileSize * 1228157947 && localZ == this.tileSize * 1228157947) {
								faceNormalX = nx11;
								faceNormalY = ny11;
								faceNormalZ = nz11;
								shade -= lightAt11;
							} else if (localX == this.tileSize * 1228157947 && localZ == 0) {
								faceNormalX = nx10;
								faceNormalY = ny10;
								faceNormalZ = nz10;
								shade -= lightAt10;
							} else {
								// fracX and fracZ run from 0 to 1 across the tile. The
								// interpolated normal feeds both baked lighting and the stream.
								float fracX = (float) localX / (this.tileSize * 1228157947);
								float fracZ = (float) localZ / (this.tileSize * 1228157947);
								float midNx = nx00 + (nx10 - nx00) * fracX;
								float midNy = ny00 + (ny10 - ny00) * fracX;
								float midNz = nz00 + (nz10 - nz00) * fracX;
								float farNx = nx01 + (nx11 - nx01) * fracX;
								float farNy = ny01 + (ny11 - ny01) * fracX;
								float farNz = nz01 + (nz11 - nz01) * fracX;
								faceNormalX = midNx + (farNx - midNx) * fracZ;
								faceNormalY = midNy + (farNy - midNy) * fracZ;
								faceNormalZ = midNz + (farNz - midNz) * fracZ;
								int shadeA = lightAt00 + ((lightAt10 - lightAt00) * localX >> this.tileShift * 765991683);
								int shadeB = lightAt01 + ((lightAt11 - lightAt01) * localX >> this.tileShift * 765991683);
								shade -= shadeA + ((shadeB - shadeA) * localZ >> this.tileShift * 765991683);
							}
							if (colour != -1) {
								// Example: low bits 127 and shade 74 give 73, while shade 1 with
								// low bits 100 gives 0, which is raised to 2.
								int lightIndex = (colour & 0x7f) * shade >> 7;
								if (lightIndex < 2) {
									lightIndex = 2;
								} else if (lightIndex > 126) {
									lightIndex = 126;
								}
								litColour = WeakIdentityMap.rgbPalette[colour & 0xff80 | lightIndex];
								// Baked lighting applies only when none of render flags 1, 2 or 4
								// is set. Otherwise intensity stays 1 and the shader receives the
								// normal.
								if ((this.renderFlags & 7) == 0) {
									intensity = this.renderer.sunDirection[0] * faceNormalX
											+ this.renderer.sunDirection[1] * faceNormalY
											+ this.renderer.sunDirection[2] * faceNormalZ;
									intensity = this.renderer.ambientIntensity + intensity * (intensity > 0.0F
											? this.renderer.sunIntensity : this.renderer.backLightIntensity);
								}
							}
							RSBitsBuffer cachedNode = null;
							// Entries off the sample lattice never share, even when the colour and
							// sample cell match an earlier vertex.
							if ((vx & this.sampleMask - 1) == 0 && (vz & this.sampleMask - 1) == 0) {
								cachedNode = cache.findNode(key);
							}
							int vertexIndex;
							if (cachedNode == null) {
								int colourOut;
								// Secondary colour lighting repeats the sun dot product with the
								// same normal, because intensity above is computed only on the
								// primary path.
								if (secondary != colour) {
									int lightIndex2 = (secondary & 0x7f) * shade >> 7;
									if (lightIndex2 < 2) {
										lightIndex2 = 2;
									} else if (lightIndex2 > 126) {
										lightIndex2 = 126;
									}
									colourOut = WeakIdentityMap.rgbPalette[secondary & 0xff80 | lightIndex2];
									if ((this.renderFlags & 7) == 0) {
										float lightScale = this.renderer.sunDirection[0] * faceNormalX
												+ this.renderer.sunDirection[1] * faceNormalY
												+ this.renderer.sunDirection[2] * faceNormalZ;
										lightScale = this.renderer.ambientIntensity + lightScale * (lightScale > 0.0F
												? this.renderer.sunIntensity : this.renderer.backLightIntensity);
										int r = colourOut >> 16 & 0xff;
										int g = colourOut >> 8 & 0xff;
										int b = colourOut & 0xff;
										r = (int) (r * lightScale);
										if (r < 0) {
											r = 0;
										} else if (r > 255) {
											r = 255;
										}
										g = (int) (g * lightScale);
										if (g < 0) {
											g = 0;
										} else if (g > 255) {
											g = 255;
										}
										b = (int) (b * lightScale);
										if (b < 0) {
											b = 0;
										} else if (b > 255) {
											b = 255;
										}
										colourOut = r << 16 | g << 8 | b;
									}
								} else {
									colourOut = litColour;
								}
								// The stream field order is x, height, z, x, z, then the optional
								// alpha and the optional normal.
								if (Stream.getLittleEndian()) {
									vertexStream.writeFloatBigEndian(vx);
									vertexStream.writeFloatBigEndian(sampleHeight(vx, vz, 549717537) + offset);
									vertexStream.writeFloatBigEndian(vz);
									vertexStream.writeFloatBigEndian(vx);
									vertexStream.writeFloatBigEndian(vz);
									if (this.vertexAlphaGrid != null) {
										vertexStream.writeFloatBigEndian(vertexAlphas != null ? vertexAlphas[face] - 1 : 0.0F);
									}
									if ((this.renderFlags & 7) != 0) {
										vertexStream.writeFloatBigEndian(faceNormalX);
										vertexStream.writeFloatBigEndian(faceNormalY);
										vertexStream.writeFloatBigEndian(faceNormalZ);
									}
								} else {
									vertexStream.writeFloatLittleEndian(vx);
									vertexStream.writeFloatLittleEndian(sampleHeight(vx, vz, -640887004) + offset);
									vertexStream.writeFloatLittleEndian(vz);
									vertexStream.writeFloatLittleEndian(vx);
									vertexStream.writeFloatLittleEndian(vz);
									if (this.vertexAlphaGrid != null) {
										vertexStream.writeFloatLittleEndian(vertexAlphas != null ? vertexAlphas[face] - 1 : 0.0F);
									}
									if ((this.renderFlags & 7) != 0) {
										vertexStream.writeFloatLittleEndian(faceNormalX);
										vertexStream.writeFloatLittleEndian(faceNormalY);
										vertexStream.writeFloatLittleEndian(faceNormalZ);
									}
								}
								// renderer.byteOrder 0 selects little-endian for the colour
								// stream. Any other value selects big-endian.
								if (this.renderer.byteOrder == 0) {
									indexStream.writeIntLittleEndian(0xff000000 | colourOut);
								} else {
									indexStream.writeIntBigEndian(0xff000000 | colourOut);
								}
								// nextVertexIndex starts at 0 for a new grid and ends as the
								// number of uploaded vertices.
								vertexIndex = this.nextVertexIndex++;
								tileIndices[face] = (short) vertexIndex;
								if (colour != -1) {
									vertexBuffers[vertexIndex] = tileFaceBuffers[face];
								}
								cache.put(new ShortNode(tileIndices[face]), key);
							} else {
								// The stored short is copied as-is. The masked value indexes the
								// owner array.
								tileIndices[face] = ((ShortNode) cachedNode).id;
								vertexIndex = tileIndices[face] & 0xffff;
								if (colour != -1 && tileFaceBuffers[face].key * 1832417172778761211L
										< vertexBuffers[vertexIndex].key * 1832417172778761211L) {
									vertexBuffers[vertexIndex] = tileFaceBuffers[face];
								}
							}
							// Shared vertices are tinted again for every entry that reuses them,
							// so the last writer's values win in each batch.
							for (int k = 0; k < activeCount; k++) {
								activeBuffers[k].writeTintedColor3(vertexIndex, litColour, shade, intensity);
							}
							this.drawCallCount++;
						}
					}
				}
			}
			// Owners are processed in vertex order, before any triangle is examined.
			for (int vertex = 0; vertex < this.nextVertexIndex; vertex++) {
				GroundTextureBatch buffer = vertexBuffers[vertex];
				if (buffer != null) {
					buffer.clearFaceAlpha(vertex);
				}
			}
			// The triangle pass walks tiles in the same order as the emission loop, so faceCounter
			// matches the triple position within each tile.
			for (int gx = 0; gx < gridWidth * 1895882547; gx++) {
				for (int gz = 0; gz < gridHeight * -1385865807; gz++) {
					short[] tileIdx = this.tileVertexIndices[gz * (gridWidth * 1895882547) + gx];
					if (tileIdx != null) {
						int faceCounter = 0;
						int pos = 0;
						while (pos < tileIdx.length) {
							int idxA = tileIdx[pos++] & 0xffff;
							int idxB = tileIdx[pos++] & 0xffff;
							int idxC = tileIdx[pos++] & 0xffff;
							GroundTextureBatch bufA = vertexBuffers[idxA];
							GroundTextureBatch bufB = vertexBuffers[idxB];
							GroundTextureBatch bufC = vertexBuffers[idxC];
							GroundTextureBatch best = null;
							if (bufA != null) {
								bufA.setFaceBit3(gx, gz, faceCounter);
								best = bufA;
							}
							if (bufB != null) {
								bufB.setFaceBit3(gx, gz, faceCounter);
								if (best == null || bufB.key * 1832417172778761211L
										< best.key * 1832417172778761211L) {
									best = bufB;
								}
							}
							if (bufC != null) {
								bufC.setFaceBit3(gx, gz, faceCounter);
								if (best == null || bufC.key * 1832417172778761211L
										< best.key * 1832417172778761211L) {
									best = bufC;
								}
							}
							// With no owner among the three corners, no batch is told about the
							// triangle.
							if (best != null) {
								if (bufA != null) {
									best.clearFaceAlpha(idxA);
								}
								if (bufB != null) {
									best.clearFaceAlpha(idxB);
								}
								if (bufC != null) {
									best.clearFaceAlpha(idxC);
								}
								best.setFaceBit3(gx, gz, faceCounter);
							}
							faceCounter++;
						}
					}
				}
			}
			// Flushing makes the native buffers hold everything written before the upload reads
			// them.
			vertexStream.flush();
			indexStream.flush();
			this.indexBuffer = this.renderer.createVertexBuffer(false);
			// The colour buffer is uploaded with a 4-byte stride, one colour per vertex.
			this.indexBuffer.upload(this.nextVertexIndex * 4, 4, indexHeapBuffer);
			this.vertexBuffer = this.renderer.createVertexBuffer(false);
			this.vertexBuffer.upload(this.nextVertexIndex * stride, stride, vertexHeapBuffer);
			// The layout choice checks the same two conditions that decided the stride, so the two
			// always agree.
			if ((this.renderFlags & 7) != 0) {
				if (this.vertexAlphaGrid != null) {
					this.filterHolder = this.renderer.createFilterHolder(new PackedFlagSet[]{new PackedFlagSet(new ChunkType[]{ChunkType.CHUNK_0,
							ChunkType.CHUNK_4, ChunkType.CHUNK_3, ChunkType.CHUNK_1}),
							new PackedFlagSet(ChunkType.CHUNK_2)});
				} else {
					this.filterHolder = this.renderer.createFilterHolder(new PackedFlagSet[]{new PackedFlagSet(new ChunkType[]{ChunkType.CHUNK_0,
							ChunkType.CHUNK_4, ChunkType.CHUNK_1}), new PackedFlagSet(ChunkType.CHUNK_2)});
				}
			} else if (this.vertexAlphaGrid != null) {
				this.filterHolder = this.renderer.createFilterHolder(new PackedFlagSet[]{new PackedFlagSet(new ChunkType[]{ChunkType.CHUNK_0,
						ChunkType.CHUNK_4, ChunkType.CHUNK_3}), new PackedFlagSet(ChunkType.CHUNK_2)});
			} else {
				this.filterHolder = this.renderer.createFilterHolder(new PackedFlagSet[]{new PackedFlagSet(new ChunkType[]{ChunkType.CHUNK_0,
						ChunkType.CHUNK_4}), new PackedFlagSet(ChunkType.CHUNK_2)});
			}
			// Batches left without faces are dropped from drawing entirely.
			int usedCount = 0;
			for (int index = 0; index < buffers.length; index++) {
				GroundTextureBatch buffer = (GroundTextureBatch) buffers[index];
				if (buffer.faceCount > 0) {
					buffers[usedCount++] = buffer;
				}
			}
			this.visibleBuffers = new RSBitsBuffer[usedCount];
			long[] keys = new long[usedCount];
			for (int index = 0; index < usedCount; index++) {
				GroundTextureBatch buffer = (GroundTextureBatch) buffers[index];
				// Sorting by these keys fixes the order in which the draw loops upload and consume
				// batch indices.
				keys[index] = buffer.key * 1832417172778761211L;
				this.visibleBuffers[index] = buffer;
				buffer.finishBuffer(this.nextVertexIndex);
			}
			ByteArrayNode.sortLongsAndObjects(keys, this.visibleBuffers, (byte) -62);
			if (this.terrainChunks != null) {
				this.terrainChunks.createChunks();
			}
		} else {
			// An empty grid leaves visibleBuffers null, so the layer draws return immediately.
			this.terrainChunks = null;
		}
		// Without build flag 2, w and y would read released grids for tiles that have their
		// footprint bit set.
		if ((this.buildFlags & 2) == 0) {
			this.vertexZGrid = null;
			this.vertexXGrid = null;
			this.faceColourGrid = null;
		}
		// The normals are released here too, so they cannot be reused after building.
		this.vertexAlphaGrid = null;
		this.faceSecondaryColourGrid = null;
		this.vertexOffsetGrid = null;
		this.faceBufferGrid = null;
		this.tileLevels = null;
		this.vertexCache = null;
		this.normalZ = null;
		this.normalY = null;
		this.normalX = null;
	}

	/**
	 * Removes a sprite mask from the terrain chunks at the same shadow-space position that NA and
	 * m use to add it. Nothing happens without chunks or with a null mask.
	 */
	@Override
	public void UA(Mask location, int x, int level, int y, int rotation, boolean flag) {
		if (terrainChunks != null && location != null) {
			int localX = x - (level * renderer.shadowSlopeX >> 8) >> renderer.shadowShift;
			int localY = y - (level * renderer.shadowSlopeZ >> 8) >> renderer.shadowShift;
			terrainChunks.subtractSprite(location, localX, localY);
		}
	}

	/**
	 * Same visibility query as canPlaceWall. The position is corrected by level times the slope
	 * divided by 256 and shifted by shadowShift, and the answer is false when chunks or the mask
	 * are missing.
	 */
	@Override
	public boolean canPlaceDecor(Mask location, int x, int level, int y, int rotation,
								 boolean flag) {
		if (terrainChunks != null && location != null) {
			int localX = x - (level * renderer.shadowSlopeX >> 8) >> renderer.shadowShift;
			int localY = y - (level * renderer.shadowSlopeZ >> 8) >> renderer.shadowShift;
			return terrainChunks.isSpriteVisible(location, localX, localY);
		}
		return false;
	}

	/**
	 * Queues a TileOverlayTask holding the renderer, this grid, the target placement and the pixel
	 * array. Nothing is drawn here; the work waits in pendingTasks.
	 */
	@Override
	public void renderPixels(WidgetPlacement target, int[] pixels) {
		this.pendingTasks.appendNode(new TileOverlayTask(this.renderer, this, target, pixels), (byte) 2);
	}

	/**
	 * Raises the darkening value at corner (x, z) to value when the stored byte, read as unsigned,
	 * is lower. Values never go down. Example: stored 10 with value 30 stores 30, and value 5
	 * leaves 10. A value above 255 is stored as its low byte. This must be called before SA or ad,
	 * which smooth these values and then release the array.
	 */
	@Override
	public void g(int x, int z, int value) {
		if ((this.tileLevels[x][z] & 0xff) < value) {
			this.tileLevels[x][z] = (byte) value;
		}
	}

	/**
	 * Expands indexed triangles into three consecutive entries per face and passes them to
	 * buildVertexBuffers. Per-face colour, secondary colour, texture and alpha are repeated for
	 * each corner, while position, offset and per-vertex alpha are looked up through vertexA,
	 * vertexB and vertexC. A null secondary array falls back to the primary colour face by face.
	 * Example: face 0 with corners 2, 5 and 7 fills entries 0, 1 and 2 from vertexX[2], vertexX[5]
	 * and vertexX[7].
	 */
	@Override
	public void buildTextures(int gridX, int gridY, int[] vertexX, int[] vertexOffsets, int[] vertexZ,
							  int[] vertexAlphas, int[] vertexA, int[] vertexB, int[] vertexC, int[] faceColours,
							  int[] faceSecondaryColours, int[] faceTextures, int[] faceAlphas, LocationKey locationKey,
							  boolean flag) {
		int faceCount = faceColours.length;
		int[] expandedX = new int[faceCount * 3];
		int[] expandedZ = new int[faceCount * 3];
		int[] expandedColours = new int[faceCount * 3];
		int[] expandedSecondaryColours = new int[faceCount * 3];
		int[] expandedTextures = new int[faceCount * 3];
		int[] expandedAlphas = new int[faceCount * 3];
		// Optional arrays stay null when they are not supplied, so buildVertexBuffers does not
		// create their grids because of this tile.
		int[] expandedOffsets = vertexOffsets != null ? new int[faceCount * 3] : null;
		int[] expandedVertexAlphas = vertexAlphas != null ? new int[faceCount * 3] : null;
		int outIndex = 0;
		for (int face = 0; face < faceCount; face++) {
			int vertexAIdx = vertexA[face];
			int vertexBIdx = vertexB[face];
			int vertexCIdx = vertexC[face];
			expandedX[outIndex] = vertexX[vertexAIdx];
			expandedZ[outIndex] = vertexZ[vertexAIdx];
			expandedColours[outIndex] = faceColours[face];
			expandedTextures[outIndex] = faceTextures[face];
			expandedAlphas[outIndex] = faceAlphas[face];
			expandedSecondaryColours[outIndex] = faceSecondaryColours != null ? faceSecondaryColours[face] : faceColours[face];
			if (vertexOffsets != null) {
				expandedOffsets[outIndex] = vertexOffsets[vertexAIdx];
			}
			if (vertexAlphas != null) {
				expandedVertexAlphas[outIndex] = vertexAlphas[vertexAIdx];
			}
			outIndex++;
			expandedX[outIndex] = vertexX[vertexBIdx];
			expandedZ[outIndex] = vertexZ[vertexBIdx];
			expandedColours[outIndex] = faceColours[face];
			expandedTextures[outIndex] = faceTextures[face];
			expandedAlphas[outIndex] = faceAlphas[face];
			expandedSecondaryColours[outIndex] = faceSecondaryColours != null ? faceSecondaryColours[face] : faceColours[face];
			if (vertexOffsets != null) {
				expandedOffsets[outIndex] = vertexOffsets[vertexBIdx];
			}
			if (vertexAlphas != null) {
				expandedVertexAlphas[outIndex] = vertexAlphas[vertexBIdx];
			}
			outIndex++;
			expandedX[outIndex] = vertexX[vertexCIdx];
			expandedZ[outIndex] = vertexZ[vertexCIdx];
			expandedColours[outIndex] = faceColours[face];
			expandedTextures[outIndex] = faceTextures[face];
			expandedAlphas[outIndex] = faceAlphas[face];
			expandedSecondaryColours[outIndex] = faceSecondaryColours != null ? faceSecondaryColours[face] : faceColours[face];
			if (vertexOffsets != null) {
				expandedOffsets[outIndex] = vertexOffsets[vertexCIdx];
			}
			if (vertexAlphas != null) {
				expandedVertexAlphas[outIndex] = vertexAlphas[vertexCIdx];
			}
			outIndex++;
		}
		// The expanded length is exactly three times the face count, the multiple of 3 that SA and
		// ad need when they read triangles.
		this.buildVertexBuffers(gridX, gridY, expandedX, expandedOffsets, expandedZ, expandedVertexAlphas, expandedColours, expandedSecondaryColours, expandedTextures, expandedAlphas, locationKey, flag);
	}

	/**
	 * Adds a sprite mask to the terrain chunks in the same way NA does, using the level-corrected,
	 * shadow-shifted position. Nothing happens without chunks or a mask.
	 */
	@Override
	public void m(Mask location, int x, int level, int y, int rotation, boolean flag) {
		if (terrainChunks != null && location != null) {
			int localX = x - (level * renderer.shadowSlopeX >> 8) >> renderer.shadowShift;
			int localY = y - (level * renderer.shadowSlopeZ >> 8) >> renderer.shadowShift;
			terrainChunks.addSprite(location, localX, localY);
		}
	}

	/**
	 * Runs the same steps as buildVertexBuffers on already-expanded entry arrays. It stores them
	 * for the tile, chooses a material batch per entry through the vertexCache key and exact
	 * comparison, and updates the footprint bit, maxLightsPerTile and totalVertexCount. It must be
	 * called before SA or ad.
	 */
	@Override
	public void buildNormals(int gridX, int gridY, int[] vertexX, int[] vertexOffsets, int[] vertexZ,
							 int[] vertexAlphas, int[] faceColours, int[] faceSecondaryColours, int[] faceTextures,
							 int[] faceAlphas, LocationKey locationKey, boolean flag) {
		TextureDefinitions definitions = this.renderer.textureDefinitions;
		// A grid-wide alpha grid, once created, adds an alpha float to the stride for the whole
		// build.
		if (vertexAlphas != null && vertexAlphaGrid == null) {
			vertexAlphaGrid = new int[gridWidth * 1895882547][gridHeight * -1385865807][];
		}
		if (vertexOffsets != null && vertexOffsetGrid == null) {
			vertexOffsetGrid = new int[gridWidth * 1895882547][gridHeight * -1385865807][];
		}
		this.vertexXGrid[gridX][gridY] = vertexX;
		this.vertexZGrid[gridX][gridY] = vertexZ;
		this.faceColourGrid[gridX][gridY] = faceColours;
		this.faceSecondaryColourGrid[gridX][gridY] = faceSecondaryColours;
		if (this.vertexAlphaGrid != null) {
			this.vertexAlphaGrid[gridX][gridY] = vertexAlphas;
		}
		if (this.vertexOffsetGrid != null) {
			this.vertexOffsetGrid[gridX][gridY] = vertexOffsets;
		}
		// Replaces any batch list an earlier call stored for this tile.
		GroundTextureBatch[] faceBuffers = this.faceBufferGrid[gridX][gridY] = new GroundTextureBatch[faceColours.length];
		int faceIndex = 0;
		while (true) {
			if (faceIndex >= faceColours.length) {
				if (flag) {
					this.tileFlags[gridX][gridY] |= 1;
				}
				if (faceColours.length > this.maxLightsPerTile) {
					this.maxLightsPerTile = faceColours.length;
				}
				this.totalVertexCount += faceColours.length;
				return;
			}
			int textureId = faceTextures[faceIndex];
			int alpha = faceAlphas[faceIndex];
			// Fallback textures are rewritten before the key is built, so they can never match a
			// textured batch.
			if ((this.renderFlags & 0x20) != 0 && textureId != -1 && definitions.getDefinition(textureId, -1604817631).lowDetailFallback) {
				alpha = 128;
				textureId = -1;
			}
			long key = (long) (locationKey.fogOffset * 761043307) << 48 | (long) (locationKey.fogRange * 1412321241) << 42
					| (long) (locationKey.fogColour * -1996867955) << 28 | alpha << 14 | textureId;
			RSBitsBuffer cached;
			// Several batches can be filed under one key. The loop stops at the first exact match.
			for (cached = this.vertexCache.findNode(key); cached != null; cached = this.vertexCache.nextNode(1958581227)) {
				GroundTextureBatch candidate = (GroundTextureBatch) cached;
				if (candidate.textureId == textureId && candidate.textureScale == alpha
						&& candidate.environment.matches(locationKey, (byte) 1)) {
					break;
				}
			}
			if (cached == null) {
				faceBuffers[faceIndex] = new GroundTextureBatch(this, textureId, alpha, locationKey);
				this.vertexCache.put(faceBuffers[faceIndex], key);
			} else {
				faceBuffers[faceIndex] = (GroundTextureBatch) cached;
			}
			faceIndex++;
		}
	}

	/**
	 * Raises the stored corner darkening to value when value is larger, comparing the stored byte
	 * as unsigned. Lower values are ignored, and values over 255 keep only their low byte.
	 * tileLevels is released by SA and ad, so this must be called earlier.
	 */
	@Override
	public void i(int x, int z, int value) {
		if ((this.tileLevels[x][z] & 0xff) < value) {
			this.tileLevels[x][z] = (byte) value;
		}
	}

	/**
	 * Runs the same drawing steps as drawWallLayer. It lists the visible tiles within radius of
	 * (x, z), has each sorted batch write its indices for them into the scratch buffer, uploads
	 * those indices, sets up distance fog, and then configures renderer.terrainLight for every
	 * batch with indices, on the plain or the lit path. Terrain chunks, if present, are drawn
	 * last. visible must be (2 * radius + 1) square and is indexed from x - radius and z - radius.
	 */
	@Override
	public void drawDecorLayer(int x, int z, int radius, boolean[][] visible, boolean flag, int extra) {
		if (visibleBuffers != null) {
			// Example: radius 10 needs room for 21 * 21 = 441 tile slots. The static list is
			// shared by all grids and only grows.
			int side = radius + radius + 1;
			side *= side;
			if (visibleTiles.length < side) {
				visibleTiles = new int[side];
			}
			int minX = x - radius;
			// The unclamped minimum is kept so that visible keeps its window-relative indexing
			// even when the window passes the grid edge.
			int rawMinX = minX;
			if (minX < 0) {
				minX = 0;
			}
			int minZ = z - radius;
			int rawMinZ = minZ;
			if (minZ < 0) {
				minZ = 0;
			}
			int maxX = x + radius;
			// The upper bounds clamp to the last tile so the window never reads past the grid.
			if (maxX > gridWidth * 1895882547 - 1) {
				maxX = gridWidth * 1895882547 - 1;
			}
			int maxZ = z + radius;
			if (maxZ > gridHeight * -1385865807 - 1) {
				maxZ = gridHeight * -1385865807 - 1;
			}
			// The count is reset on every call, so it reflects only this draw.
			visibleTileCount = 0;
			for (int tx = minX; tx <= maxX; tx++) {
				boolean[] row = visible[tx - rawMinX];
				for (int tz = minZ; tz <= maxZ; tz++) {
					if (row[tz - rawMinZ]) {
						visibleTiles[visibleTileCount++] = tz * (gridWidth * 1895882547) + tx;
					}
				}
			}
			ByteBuffer byteBuffer = this.renderer.scratchBuffer;
			byteBuffer.clear();
			for (int index = 0; index < this.visibleBuffers.length; index++) {
				GroundTextureBatch tileBuffer = (GroundTextureBatch) this.visibleBuffers[index];
				tileBuffer.writeIndices(visibleTiles, visibleTileCount);
			}
			// The buffer position after all batches wrote equals the total index bytes. Zero means
			// no visible triangles, and only the chunk draw can follow.
			int byteCount = byteBuffer.position();
			AbstractLight light = this.renderer.terrainLight;
			if (byteCount != 0) {
				// Two bytes per index. Example: 600 bytes give an index buffer of 300 entries, 100
				// triangles.
				IndexBuffer uploadBuffer = this.renderer.getIndexBuffer(byteCount / 2);
				uploadBuffer.upload(0, byteCount, this.renderer.scratchBufferAddress);
				this.renderer.resetStreams();
				this.renderer.bindVertexBuffer(0, vertexBuffer);
				this.renderer.bindIndexBuffer(uploadBuffer);
				light.setTransform(Matrix4.IDENTITY);
				// With fogDistance 0 or below, both fog planes and colours are zeroed.
				if (this.renderer.fogDistance > 0) {
					light.fogPlane.set(0.0F, 0.0F, 1.0F, -this.renderer.fogStart);
					light.fogColour.set((this.renderer.fogColour >> 16 & 0xff) / 255.0F,
							(this.renderer.fogColour >> 8 & 0xff) / 255.0F,
							(this.renderer.fogColour >> 0 & 0xff) / 255.0F);
					this.renderer.scratchMatrix.copyFrom(this.renderer.viewMatrix);
					this.renderer.scratchMatrix.invert();
					light.fogPlane.transform(this.renderer.scratchMatrix);
					// Example: fogStart 500 and fogEnd 1500 give a scale of 1/1000, so a depth of
					// 1000 reads 0.5.
					light.fogPlane.scale(1.0F
							/ (this.renderer.fogEnd - this.renderer.fogStart));
				} else {
					light.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
					light.fogColour.set(0.0F, 0.0F, 0.0F);
				}
				// Render flags 1, 2, 4, 0x10 and 0x20 make up 0x37. Any of them switches to the
				// lit path.
				if ((this.renderFlags & 0x37) == 0) {
					int indexOffset = 0;
					for (int i = 0; i < this.visibleBuffers.length; i++) {
						GroundTextureBatch tileBuffer = (GroundTextureBatch) this.visibleBuffers[i];
						if (tileBuffer.indexCount != 0) {
							if (this.renderer.environmentFog) {
								// The batch's environment is applied to the renderer before its
								// height-fog plane is computed.
								this.renderer.applyEnvironment(0, tileBuffer.environment);
								light.environmentFogPlane.set(0.0F, 1.0F, 0.0F,
										this.renderer.waterLevel + tileBuffer.environment.fogOffset
												* 761043307 / 255.0F * (tileBuffer.environment.fogRange * 1412321241));
								light.environmentFogPlane.scale(1.0F
										/ (tileBuffer.environment.fogRange * 1412321241));
								light.environmentFogColour.set((tileBuffer.environment.fogColour * -1996867955
												>> 16 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 8 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 0 & 0xff) / 255.0F);
							} else {
								light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
							}
							// Textured batches take their texture from the renderer's texture
							// cache. Their enabled state comes from the negated
							// ConditionList.isNotOneOrSeven check on the effect id.
							boolean enabled = false;
							if (tileBuffer.textureId != -1) {
								light.texture = this.renderer.textureCache.getTexture(tileBuffer.textureId);
								InputHandler inputHandler = this.renderer.textureDefinitions.getDefinition(tileBuffer.textureId,
										478738832);
								enabled = !ConditionList.isNotOneOrSeven(inputHandler.effectId, (byte) 1);
							} else {
								light.texture = this.renderer.blankTexture;
							}
							this.renderer.bindVertexBuffer(1, tileBuffer.nativeModel);
							this.renderer.setFilterHolder(this.filterHolder);
							light.textureMatrix.setScale(1.0F / tileBuffer.textureScale,
									1.0F / tileBuffer.textureScale, 1.0F, 1.0F);
							// Example: a batch whose indices span vertices 10 to 40, with 90
							// indices, sets width 10, height 31 and flags 30. depth is its start
							// within the uploaded indices.
							light.width = tileBuffer.minIndex;
							light.height = tileBuffer.maxIndex - tileBuffer.minIndex + 1;
							light.depth = indexOffset;
							light.flags = tileBuffer.indexCount / 3;
							light.setEnabled(enabled);
							// The running offset advances by this batch's indices, in the same
							// order the batches wrote them.
							indexOffset += tileBuffer.indexCount;
						}
					}
				} else {
					// The sun, back-light and ambient colours are set once for all batches on the
					// lit path.
					light.sunDirection.set(this.renderer.sunDirection[0],
							this.renderer.sunDirection[1], this.renderer.sunDirection[2]);
					light.sunColour.set(this.renderer.sunIntensity * this.renderer.sunRed,
							this.renderer.sunIntensity * this.renderer.sunGreen,
							this.renderer.sunIntensity * this.renderer.sunBlue);
					// The back-light colour uses the negated back-light intensity times the sun
					// RGB.
					light.backLightColour.set(-this.renderer.backLightIntensity * this.renderer.sunRed,
							-this.renderer.backLightIntensity * this.renderer.sunGreen,
							-this.renderer.backLightIntensity * this.renderer.sunBlue);
					light.ambientColour.set(this.renderer.ambientIntensity * this.renderer.sunRed,
							this.renderer.ambientIntensity * this.renderer.sunGreen,
							this.renderer.ambientIntensity * this.renderer.sunBlue);
					// offsetAcc plays the same role as indexOffset on the plain path.
					int offsetAcc = 0;
					for (int i = 0; i < this.visibleBuffers.length; i++) {
						GroundTextureBatch tileBuffer = (GroundTextureBatch) this.visibleBuffers[i];
						if (tileBuffer.indexCount > 0) {
							if (this.renderer.environmentFog) {
								this.renderer.applyEnvironment(0, tileBuffer.environment);
								// Lit-path height fog: plane y = 1 / (range * 0.15) and w = 256 /
								// (range * 0.15). Example: range 100 gives 1/15 and about 17.07.
								float scale = 0.15F;
								light.environmentFogPlane.set(0.0F,
										1.0F / (tileBuffer.environment.fogRange * 1412321241 * scale), 0.0F,
										256.0F / (tileBuffer.environment.fogRange * 1412321241 * scale));
								light.environmentFogColour.set((tileBuffer.environment.fogColour * -1996867955
												>> 16 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 8 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 0 & 0xff) / 255.0F);
							} else {
								light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
							}
							// Type 11 is the default for untextured batches and reaches the
							// default case of the switch.
							byte lightType = 11;
							if (tileBuffer.textureId != -1) {
								InputHandler inputHandler = this.renderer.textureDefinitions.getDefinition(tileBuffer.textureId,
										-1628589486);
								lightType = inputHandler.effectId;
								light.texture = this.renderer.textureCache.getTexture(tileBuffer.textureId);
								// Textured batches apply the definition's attenuation before the
								// per-effect setup.
								light.applyAttenuation(inputHandler);
							} else {
								light.texture = this.renderer.blankTexture;
							}
							this.renderer.bindVertexBuffer(1, tileBuffer.nativeModel);
							this.renderer.setFilterHolder(this.filterHolder);
							light.textureMatrix.setScale(1.0F / tileBuffer.textureScale,
									1.0F / tileBuffer.textureScale, 1.0F, 1.0F);
							light.width = tileBuffer.minIndex;
							light.height = tileBuffer.maxIndex - tileBuffer.minIndex + 1;
							light.depth = offsetAcc;
							light.flags = tileBuffer.indexCount / 3;
							// Per-effect setup, keyed by the texture definition's effect id.
							switch (lightType) {
								case 1:
									// Camera position comes from translation entries 12 to 14 of
									// cameraMatrix.
									light.cameraPosition.set(this.renderer.cameraMatrix.values[12],
											this.renderer.cameraMatrix.values[13],
											this.renderer.cameraMatrix.values[14]);
									light.setSpotAngle(0);
									break;
								case 2:
								case 4:
								case 8:
								case 9:
									// Water effects use the renderer's water pass only when water
									// is not disabled and render flag 8 is set. Otherwise the
									// light's intensity is set to 0.
									if (!this.renderer.waterDisabled && (this.renderFlags & 8) != 0) {
										WaterPass waterStage = this.renderer.waterPass;
										waterStage.viewMatrix.copyFrom(this.renderer.waterViewMatrix);
										// The water texture scale is the batch's textureScale
										// times the environment's wave scale expression, inverted.
										waterStage.textureMatrix.setScale(1.0F / (tileBuffer.textureScale
												* (tileBuffer.environment.waveScale * -1202459557)),
												1.0F / (tileBuffer.textureScale
												* (tileBuffer.environment.waveScale * -1202459557)), 1.0F, 1.0F);
										waterStage.cameraPosition.set(this.renderer.cameraMatrix.values[12],
												this.renderer.cameraMatrix.values[13],
												this.renderer.cameraMatrix.values[14]);
										InputHandler inputHandler = this.renderer.textureDefinitions.getDefinition(tileBuffer.textureId,
												555120121);
										// The effect parameter and this batch's index range and
										// offset go into the water pass fields through the
										// multipliers shown.
										waterStage.waveFrame = inputHandler.effectParam * 1315736443;
										waterStage.viewportX = tileBuffer.minIndex * 947544693;
										waterStage.viewportY = (tileBuffer.maxIndex
												- tileBuffer.minIndex + 1) * -1203025043;
										waterStage.viewportWidth = offsetAcc * 206502279;
										waterStage.viewportHeight = tileBuffer.indexCount / 3 * -1126922743;
										// The water pass takes both fog planes and colours already
										// computed for this batch.
										waterStage.environmentFogPlane.copyFrom(light.environmentFogPlane);
										waterStage.environmentFogColour.copyFrom(light.environmentFogColour);
										waterStage.fogPlane.copyFrom(light.fogPlane);
										waterStage.fogColour.copyFrom(light.fogColour);
										waterStage.renderWaterAlt((byte) -56);
										break;
									}
									light.setIntensity(0);
									break;
								// Effect 6 sets the enabled state from the negated
								// ConditionList.isNotOneOrSeven check on the effect id.
								case 6:
									light.setEnabled(!ConditionList.isNotOneOrSeven(lightType, (byte) -84));
									break;
								// Effect 7 uses the camera position, an identity reflection matrix
								// and the renderer's cube map, with shadow size 0.
								case 7:
									light.cameraPosition.set(this.renderer.cameraMatrix.values[12],
											this.renderer.cameraMatrix.values[13],
											this.renderer.cameraMatrix.values[14]);
									light.reflectionMatrix.setIdentity();
									light.cubeMap = this.renderer.getCubeMap();
									light.setShadowSize(0);
									break;
								// Any other effect, including untextured batches, resets the light
								// under environment fog and otherwise sets its intensity to 0.
								default:
									if (this.renderer.environmentFog) {
										light.reset();
										break;
									}
									light.setIntensity(0);
									break;
							}
							offsetAcc += tileBuffer.indexCount;
						}
					}
				}
			}
			// The chunk draw rebinds the terrain vertices together with the per-vertex colour
			// stream, because the batch loop left a batch model bound at slot 1.
			if (this.terrainChunks != null) {
				this.renderer.bindVertexBuffer(0, vertexBuffer);
				this.renderer.bindVertexBuffer(1, indexBuffer);
				this.renderer.setFilterHolder(this.filterHolder);
				Matrix4 matrix = this.renderer.scratchMatrix;
				matrix.setIdentity();
				// Translation entry 13 of the matrix is set to -1 before the chunks are drawn.
				matrix.values[13] = -1.0F;
				light.setTransform(matrix);
				this.terrainChunks.drawMaskedChunks(light, x, z, radius, visible, flag);
			}
			return;
		}
	}

	/**
	 * Another copy of the layer draw. It gathers visible tiles in the square window, collects
	 * batch indices into the scratch buffer, uploads them and sets fog. It then walks the sorted
	 * batches on the plain path (no render flag in 0x37) or the lit path with per-effect handling,
	 * and finally draws the terrain chunks. It returns at once before the grid is built or when
	 * the build produced no vertices.
	 */
	@Override
	public void drawCollisionLayer(int x, int z, int radius, boolean[][] visible, boolean flag, int extra) {
		if (visibleBuffers != null) {
			// The side is 2 * radius + 1 and is squared for the worst case where every tile is
			// visible.
			int side = radius + radius + 1;
			side *= side;
			if (visibleTiles.length < side) {
				visibleTiles = new int[side];
			}
			int minX = x - radius;
			int rawMinX = minX;
			// Minimums clamp to 0. The raw values still index visible, so a window partly off the
			// grid skips the missing rows.
			if (minX < 0) {
				minX = 0;
			}
			int minZ = z - radius;
			int rawMinZ = minZ;
			if (minZ < 0) {
				minZ = 0;
			}
			int maxX = x + radius;
			if (maxX > gridWidth * 1895882547 - 1) {
				maxX = gridWidth * 1895882547 - 1;
			}
			int maxZ = z + radius;
			if (maxZ > gridHeight * -1385865807 - 1) {
				maxZ = gridHeight * -1385865807 - 1;
			}
			visibleTileCount = 0;
			for (int tx = minX; tx <= maxX; tx++) {
				boolean[] row = visible[tx - rawMinX];
				for (int tz = minZ; tz <= maxZ; tz++) {
					if (row[tz - rawMinZ]) {
						// Tile slots use the z-major layout shared with tileVertexIndices.
						visibleTiles[visibleTileCount++] = tz * (gridWidth * 1895882547) + tx;
					}
				}
			}
			ByteBuffer byteBuffer = this.renderer.scratchBuffer;
			// The renderer's scratch buffer is shared, so its contents are valid only until the
			// next draw that clears it.
			byteBuffer.clear();
			for (int index = 0; index < this.visibleBuffers.length; index++) {
				GroundTextureBatch tileBuffer = (GroundTextureBatch) this.visibleBuffers[index];
				tileBuffer.writeIndices(visibleTiles, visibleTileCount);
			}
			// Zero bytes skips the upload and all batch setup.
			int byteCount = byteBuffer.position();
			AbstractLight light = this.renderer.terrainLight;
			if (byteCount != 0) {
				// The index buffer is fetched at the needed size before the scratch bytes are
				// uploaded into it.
				IndexBuffer uploadBuffer = this.renderer.getIndexBuffer(byteCount / 2);
				uploadBuffer.upload(0, byteCount, this.renderer.scratchBufferAddress);
				// Streams are reset before the terrain vertex buffer and the new index buffer are
				// bound.
				this.renderer.resetStreams();
				this.renderer.bindVertexBuffer(0, vertexBuffer);
				this.renderer.bindIndexBuffer(uploadBuffer);
				light.setTransform(Matrix4.IDENTITY);
				if (this.renderer.fogDistance > 0) {
					light.fogPlane.set(0.0F, 0.0F, 1.0F, -this.renderer.fogStart);
					light.fogColour.set((this.renderer.fogColour >> 16 & 0xff) / 255.0F,
							(this.renderer.fogColour >> 8 & 0xff) / 255.0F,
							(this.renderer.fogColour >> 0 & 0xff) / 255.0F);
					this.renderer.scratchMatrix.copyFrom(this.renderer.viewMatrix);
					// The view matrix is copied before it is inverted, so the renderer's own
					// matrix is left unchanged.
					this.renderer.scratchMatrix.invert();
					light.fogPlane.transform(this.renderer.scratchMatrix);
					light.fogPlane.scale(1.0F
							/ (this.renderer.fogEnd - this.renderer.fogStart));
				} else {
					light.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
					light.fogColour.set(0.0F, 0.0F, 0.0F);
				}
				if ((this.renderFlags & 0x37) == 0) {
					int indexOffset = 0;
					for (int i = 0; i < this.visibleBuffers.length; i++) {
						GroundTextureBatch tileBuffer = (GroundTextureBatch) this.visibleBuffers[i];
						// Batches that wrote no indices for this window are skipped and do not
						// advance the offset.
						if (tileBuffer.indexCount != 0) {
							if (this.renderer.environmentFog) {
								this.renderer.applyEnvironment(0, tileBuffer.environment);
								light.environmentFogPlane.set(0.0F, 1.0F, 0.0F,
										this.renderer.waterLevel + tileBuffer.environment.fogOffset
												* 761043307 / 255.0F * (tileBuffer.environment.fogRange * 1412321241));
								light.environmentFogPlane.scale(1.0F
										/ (tileBuffer.environment.fogRange * 1412321241));
								light.environmentFogColour.set((tileBuffer.environment.fogColour * -1996867955
												>> 16 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 8 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 0 & 0xff) / 255.0F);
							} else {
								light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
							}
							boolean enabled = false;
							if (tileBuffer.textureId != -1) {
								light.texture = this.renderer.textureCache.getTexture(tileBuffer.textureId);
								InputHandler inputHandler = this.renderer.textureDefinitions.getDefinition(tileBuffer.textureId,
										324108236);
								// Only textured batches can be enabled on the plain path.
								// Untextured ones use the blank texture and stay disabled.
								enabled = !ConditionList.isNotOneOrSeven(inputHandler.effectId, (byte) -51);
							} else {
								light.texture = this.renderer.blankTexture;
							}
							this.renderer.bindVertexBuffer(1, tileBuffer.nativeModel);
							this.renderer.setFilterHolder(this.filterHolder);
							// The texture matrix scales both axes by 1 / textureScale. Example:
							// textureScale 128 gives 1/128.
							light.textureMatrix.setScale(1.0F / tileBuffer.textureScale,
									1.0F / tileBuffer.textureScale, 1.0F, 1.0F);
							light.width = tileBuffer.minIndex;
							light.height = tileBuffer.maxIndex - tileBuffer.minIndex + 1;
							light.depth = indexOffset;
							light.flags = tileBuffer.indexCount / 3;
							light.setEnabled(enabled);
							indexOffset += tileBuffer.indexCount;
						}
					}
				} else {
					light.sunDirection.set(this.renderer.sunDirection[0],
							this.renderer.sunDirection[1], this.renderer.sunDirection[2]);
					light.sunColour.set(this.renderer.sunIntensity * this.renderer.sunRed,
							this.renderer.sunIntensity * this.renderer.sunGreen,
							this.renderer.sunIntensity * this.renderer.sunBlue);
					light.backLightColour.set(-this.renderer.backLightIntensity * this.renderer.sunRed,
							-this.renderer.backLightIntensity * this.renderer.sunGreen,
							-this.renderer.backLightIntensity * this.renderer.sunBlue);
					light.ambientColour.set(this.renderer.ambientIntensity * this.renderer.sunRed,
							this.renderer.ambientIntensity * this.renderer.sunGreen,
							this.renderer.ambientIntensity * this.renderer.sunBlue);
					int offsetAcc = 0;
					for (int i = 0; i < this.visibleBuffers.length; i++) {
						GroundTextureBatch tileBuffer = (GroundTextureBatch) this.visibleBuffers[i];
						if (tileBuffer.indexCount > 0) {
							if (this.renderer.environmentFog) {
								this.renderer.applyEnvironment(0, tileBuffer.environment);
								float scale = 0.15F;
								light.environmentFogPlane.set(0.0F,
										1.0F / (tileBuffer.environment.fogRange * 1412321241 * scale), 0.0F,
										256.0F / (tileBuffer.environment.fogRange * 1412321241 * scale));
								light.environmentFogColour.set((tileBuffer.environment.fogColour * -1996867955
												>> 16 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 8 & 0xff) / 255.0F,
										(tileBuffer.environment.fogColour * -1996867955 >> 0 & 0xff) / 255.0F);
							} else {
								light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
							}
							// The effect id decides which branch of the switch sets up the light.
							byte lightType = 11;
							if (tileBuffer.textureId != -1) {
								InputHandler inputHandler = this.renderer.textureDefinitions.getDefinition(tileBuffer.textureId,
										-318065724);
								lightType = inputHandler.effectId;
								light.texture = this.renderer.textureCache.getTexture(tileBuffer.textureId);
								light.applyAttenuation(inputHandler);
							} else {
								light.texture = this.renderer.blankTexture;
							}
							this.renderer.bindVertexBuffer(1, tileBuffer.nativeModel);
							this.renderer.setFilterHolder(this.filterHolder);
							light.textureMatrix.setScale(1.0F / tileBuffer.textureScale,
									1.0F / tileBuffer.textureScale, 1.0F, 1.0F);
							light.width = tileBuffer.minIndex;
							light.height = tileBuffer.maxIndex - tileBuffer.minIndex + 1;
							light.depth = offsetAcc;
							light.flags = tileBuffer.indexCount / 3;
							switch (lightType) {
								case 1:
									light.cameraPosition.set(this.renderer.cameraMatrix.values[12],
											this.renderer.cameraMatrix.values[13],
											this.renderer.cameraMatrix.values[14]);
									light.setSpotAngle(0);
									break;
								case 2:
								case 4:
								case 8:
								case 9:
									// Both conditions are needed for the water pass. Without them,
									// water textures draw with intensity 0.
									if (!this.renderer.waterDisabled && (this.renderFlags & 8) != 0) {
										WaterPass waterStage = this.renderer.waterPass;
										waterStage.viewMatrix.copyFrom(this.renderer.waterViewMatrix);
										waterStage.textureMatrix.setScale(1.0F / (tileBuffer.textureScale
												* (tileBuffer.environment.waveScale * -1202459557)),
												1.0F / (tileBuffer.textureScale
												* (tileBuffer.environment.waveScale * -1202459557)), 1.0F, 1.0F);
										waterStage.cameraPosition.set(this.renderer.cameraMatrix.values[12],
												this.renderer.cameraMatrix.values[13],
												this.renderer.cameraMatrix.values[14]);
										InputHandler inputHandler = this.renderer.textureDefinitions.getDefinition(tileBuffer.textureId,
												76281424);
										waterStage.waveFrame = inputHandler.effectParam * 1315736443;
										waterStage.viewportX = tileBuffer.minIndex * 947544693;
										waterStage.viewportY = (tileBuffer.maxIndex
												- tileBuffer.minIndex + 1) * -1203025043;
										waterStage.viewportWidth = offsetAcc * 206502279;
										waterStage.viewportHeight = tileBuffer.indexCount / 3 * -1126922743;
										waterStage.environmentFogPlane.copyFrom(light.environmentFogPlane);
										waterStage.environmentFogColour.copyFrom(light.environmentFogColour);
										waterStage.fogPlane.copyFrom(light.fogPlane);
										waterStage.fogColour.copyFrom(light.fogColour);
										waterStage.renderWaterAlt((byte) -31);
										break;
									}
									light.setIntensity(0);
									break;
								case 6:
									light.setEnabled(!ConditionList.isNotOneOrSeven(lightType, (byte) -18));
									break;
								case 7:
									light.cameraPosition.set(this.renderer.cameraMatrix.values[12],
											this.renderer.cameraMatrix.values[13],
											this.renderer.cameraMatrix.values[14]);
									light.reflectionMatrix.setIdentity();
									light.cubeMap = this.renderer.getCubeMap();
									light.setShadowSize(0);
									break;
								default:
									// Under environment fog the light is reset instead of being
									// given zero intensity.
									if (this.renderer.environmentFog) {
										light.reset();
										break;
									}
									light.setIntensity(0);
									break;
							}
							// The offset is accumulated only for batches with indices, matching
							// the order of the index data.
							offsetAcc += tileBuffer.indexCount;
						}
					}
				}
			}
			// Chunks draw whenever they exist, even when no batch index was written for this
			// window.
			if (this.terrainChunks != null) {
				this.renderer.bindVertexBuffer(0, vertexBuffer);
				this.renderer.bindVertexBuffer(1, indexBuffer);
				this.renderer.setFilterHolder(this.filterHolder);
				Matrix4 matrix = this.renderer.scratchMatrix;
				matrix.setIdentity();
				matrix.values[13] = -1.0F;
				light.setTransform(matrix);
				this.terrainChunks.drawMaskedChunks(light, x, z, radius, visible, flag);
			}
			return;
		}
	}

	/**
	 * Draws every visible tile in the box from minX to maxX - 1 and minZ to maxZ - 1 as an
	 * orthographic top-down image, with no fog and the blank texture. It copies each visible
	 * tile's vertex indices into the scratch buffer, tracks the lowest and highest index and
	 * uploads them. It then builds a projection that maps world x and z into the target at the
	 * given origin and scale, and maps height into 0..1. visible is indexed relative to minX and
	 * minZ. An empty grid does nothing, and with no visible indices the upload still runs but no
	 * state is set.
	 */
	@Override
	public void drawFloorRegion(int originX, int originZ, int scale, int minX, int minZ, int maxX, int maxZ,
								boolean[][] visible) {
		if (totalVertexCount > 0) {
			// drawCallCount counts every tile entry, which bounds the number of indices written
			// here.
			IndexBuffer uploadBuffer = renderer.getIndexBuffer(drawCallCount);
			int indexCount = 0;
			// Sentinels lie outside the valid index range, so the first written index replaces
			// both.
			int minIndex = 32767;
			int maxIndex = -32768;
			ByteBuffer byteBuffer = renderer.scratchBuffer;
			byteBuffer.clear();
			for (int z = minZ; z < maxZ; z++) {
				// cell starts at this row's minX slot and advances with x, following the z-major
				// slot layout.
				int cell = z * (gridWidth * 1895882547) + minX;
				for (int x = minX; x < maxX; x++) {
					if (visible[x - minX][z - minZ]) {
						short[] indices = this.tileVertexIndices[cell];
						if (indices != null) {
							for (int k = 0; k < indices.length; k++) {
								// Masking reads the stored short as unsigned, so indices above
								// 32767 keep their value.
								int index = indices[k] & 0xffff;
								if (index > maxIndex) {
									maxIndex = index;
								}
								if (index < minIndex) {
									minIndex = index;
								}
								byteBuffer.putShort((short) index);
								indexCount++;
							}
						}
					}
					cell++;
				}
			}
			// The upload covers exactly the bytes written, taken from the buffer position.
			uploadBuffer.upload(0, byteBuffer.position(), renderer.scratchBufferAddress);
			if (indexCount > 0) {
				renderer.resetStreams();
				AbstractLight light = renderer.terrainLight;
				renderer.bindVertexBuffer(0, vertexBuffer);
				renderer.bindVertexBuffer(1, indexBuffer);
				renderer.setFilterHolder(filterHolder);
				renderer.bindIndexBuffer(uploadBuffer);
				renderer.setViewTransform(Transform2.IDENTITY);
				float projW = renderer.getRenderTarget(-2133026613).getWidth();
				float projH = renderer.getRenderTarget(-2099564424).getHeight();
				Transform2 viewTransform = new Transform2();
				Transform2 projectionTransform = new Transform2();
				// The view rotation swaps y and z, so world z feeds the second screen axis and
				// height becomes depth.
				viewTransform.setRotation(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
				// The horizontal scale is scale / 256 per tile, and y is negated to flip the
				// image. Depth maps minHeight..maxHeight onto 0..1. Example: scale 512 makes one
				// tile span 2 units, and heights 99..101 put 100 at depth 0.5.
				projectionTransform.setScale(scale / (256.0F * (this.tileSize * 1228157947)),
						-scale / (256.0F * (this.tileSize * 1228157947)), 1.0F / (this.maxHeight - this.minHeight));
				// The translation places tile minX at originX and tile maxZ at originZ. The next
				// two steps turn target pixels into clip space from -1 to 1, using the target's
				// width and height.
				projectionTransform.translate(originX - minX * scale / 256.0F, originZ + maxZ * scale / 256.0F,
						-this.minHeight / (this.maxHeight - this.minHeight));
				projectionTransform.scale(2.0F / projW, 2.0F / projH, 1.0F);
				projectionTransform.translate(-1.0F, -1.0F, 0.0F);
				renderer.scratchTransform.multiply(viewTransform, projectionTransform);
				renderer.scratchMatrix.setFromTransform(renderer.scratchTransform);
				renderer.setProjectionMatrix(renderer.scratchMatrix);
				light.setTransform(Matrix4.IDENTITY);
				light.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				light.fogColour.set(0.0F, 0.0F, 0.0F);
				light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
				light.texture = renderer.blankTexture;
				light.textureMatrix.setIdentity();
				// Uses the same index-range fields as the layer draws, with the indices starting
				// at offset 0.
				light.width = minIndex;
				light.height = maxIndex - minIndex + 1;
				light.depth = 0;
				light.flags = indexCount / 3;
				light.setEnabled(false);
			}
			return;
		}
	}

	/**
	 * Runs the same top-down draw as drawFloorRegion over the box from minX to maxX - 1 and minZ
	 * to maxZ - 1. It copies visible tiles' indices, uploads them, binds the vertex and colour
	 * streams and sets an orthographic projection that maps world x and z to the target and height
	 * to 0..1. Fog is cleared and the blank texture is used. visible is indexed from minX and
	 * minZ.
	 */
	@Override
	public void drawShadowBlock(int originX, int originZ, int scale, int minX, int minZ, int maxX, int maxZ,
								boolean[][] visible) {
		if (totalVertexCount > 0) {
			// The index buffer is requested at the full entry count before the visible tiles are
			// known.
			IndexBuffer uploadBuffer = renderer.getIndexBuffer(drawCallCount);
			int indexCount = 0;
			int minIndex = 32767;
			int maxIndex = -32768;
			ByteBuffer byteBuffer = renderer.scratchBuffer;
			byteBuffer.clear();
			for (int z = minZ; z < maxZ; z++) {
				int cell = z * (gridWidth * 1895882547) + minX;
				for (int x = minX; x < maxX; x++) {
					// Tiles outside the visible mask still advance cell, keeping the slot in step
					// with x.
					if (visible[x - minX][z - minZ]) {
						short[] indices = this.tileVertexIndices[cell];
						if (indices != null) {
							for (int k = 0; k < indices.length; k++) {
								int index = indices[k] & 0xffff;
								if (index > maxIndex) {
									maxIndex = index;
								}
								if (index < minIndex) {
									minIndex = index;
								}
								// Indices are written as shorts in the scratch buffer's byte
								// order.
								byteBuffer.putShort((short) index);
								indexCount++;
							}
						}
					}
					cell++;
				}
			}
			uploadBuffer.upload(0, byteBuffer.position(), renderer.scratchBufferAddress);
			// With no indices, the uploaded buffer is left unused and the light keeps its previous
			// settings.
			if (indexCount > 0) {
				renderer.resetStreams();
				AbstractLight light = renderer.terrainLight;
				renderer.bindVertexBuffer(0, vertexBuffer);
				renderer.bindVertexBuffer(1, indexBuffer);
				renderer.setFilterHolder(filterHolder);
				renderer.bindIndexBuffer(uploadBuffer);
				renderer.setViewTransform(Transform2.IDENTITY);
				float projW = renderer.getRenderTarget(-2138861501).getWidth();
				float projH = renderer.getRenderTarget(-2097955527).getHeight();
				Transform2 viewTransform = new Transform2();
				Transform2 projectionTransform = new Transform2();
				viewTransform.setRotation(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
				// Example: scale 256 with tiles one tile size apart gives one unit per tile
				// horizontally.
				projectionTransform.setScale(scale / (256.0F * (this.tileSize * 1228157947)),
						-scale / (256.0F * (this.tileSize * 1228157947)), 1.0F / (this.maxHeight - this.minHeight));
				projectionTransform.translate(originX - minX * scale / 256.0F, originZ + maxZ * scale / 256.0F,
						-this.minHeight / (this.maxHeight - this.minHeight));
				// Dividing by the target's size and shifting by -1 maps target pixel coordinates
				// to -1..1.
				projectionTransform.scale(2.0F / projW, 2.0F / projH, 1.0F);
				projectionTransform.translate(-1.0F, -1.0F, 0.0F);
				renderer.scratchTransform.multiply(viewTransform, projectionTransform);
				renderer.scratchMatrix.setFromTransform(renderer.scratchTransform);
				renderer.setProjectionMatrix(renderer.scratchMatrix);
				light.setTransform(Matrix4.IDENTITY);
				light.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				light.fogColour.set(0.0F, 0.0F, 0.0F);
				light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
				// The blank texture and an identity texture matrix leave only the vertex colours
				// visible.
				light.texture = renderer.blankTexture;
				light.textureMatrix.setIdentity();
				light.width = minIndex;
				light.height = maxIndex - minIndex + 1;
				light.depth = 0;
				// The triangle count is the index count divided by 3, so each visible tile's
				// entries must form whole triangles.
				light.flags = indexCount / 3;
				light.setEnabled(false);
			}
			return;
		}
	}

	/**
	 * Reports whether the chunk grid considers the mask visible at the sprite's shadow-space
	 * position. The position is the level-corrected coordinates shifted by shadowShift. It returns
	 * false without chunks or without a mask.
	 */
	@Override
	public boolean canPlaceObject(Mask location, int x, int level, int y, int rotation,
								  boolean flag) {
		if (terrainChunks != null && location != null) {
			int localX = x - (level * renderer.shadowSlopeX >> 8) >> renderer.shadowShift;
			int localY = y - (level * renderer.shadowSlopeZ >> 8) >> renderer.shadowShift;
			return terrainChunks.isSpriteVisible(location, localX, localY);
		}
		return false;
	}

	/**
	 * Builds the same shadow mask as w. It returns null when the tile lacks the footprint bit, and
	 * otherwise reuses and clears the passed mask when it has room or makes a new size by size
	 * ByteMask before filling the tile's triangles. After building, it depends on build flag 2
	 * having kept the vertex grids.
	 */
	@Override
	public Mask y(int x, int z, Mask location) {
		if ((this.tileFlags[x][z] & 1) == 0) {
			return null;
		}
		// The mask side is the tile size expression shifted right by shadowShift. Example: 512
		// with a shift of 3 gives 64.
		int size = this.tileSize * 1228157947 >> this.renderer.shadowShift;
		ByteMask reusable = (ByteMask) location;
		ByteMask target;
		if (reusable != null && reusable.hasCapacity(size, size)) {
			target = reusable;
			target.clear();
		} else {
			target = new ByteMask(this.renderer, size, size);
		}
		target.setRegion(0, 0, size, size);
		rasteriseTile(target, x, z);
		return target;
	}

	/**
	 * Removes a sprite mask from the chunk grid at its level-corrected, shadow-shifted position,
	 * the opposite of NA and m. Nothing happens without chunks or a mask.
	 */
	@Override
	public void k(Mask location, int x, int level, int y, int rotation, boolean flag) {
		if (terrainChunks != null && location != null) {
			int localX = x - (level * renderer.shadowSlopeX >> 8) >> renderer.shadowShift;
			int localY = y - (level * renderer.shadowSlopeZ >> 8) >> renderer.shadowShift;
			terrainChunks.subtractSprite(location, localX, localY);
		}
	}

	/**
	 * Subtracts a sprite mask from the chunks in the same way as UA and k, using the same position
	 * correction. It has no effect when the chunk grid or the mask is missing.
	 */
	@Override
	public void ac(Mask location, int x, int level, int y, int rotation, boolean flag) {
		if (terrainChunks != null && location != null) {
			int localX = x - (level * renderer.shadowSlopeX >> 8) >> renderer.shadowShift;
			int localY = y - (level * renderer.shadowSlopeZ >> 8) >> renderer.shadowShift;
			terrainChunks.subtractSprite(location, localX, localY);
		}
	}

	/**
	 * Another copy of the orthographic region draw. It gathers the vertex indices of visible tiles
	 * in the box, tracks their range, uploads them and sets the top-down projection and the flat,
	 * fog-free, blank-textured light state. Coordinates in visible start at minX and minZ, and
	 * nothing happens for a grid without vertices.
	 */
	@Override
	public void drawWallRegion(int originX, int originZ, int scale, int minX, int minZ, int maxX, int maxZ,
							   boolean[][] visible) {
		if (totalVertexCount > 0) {
			IndexBuffer uploadBuffer = renderer.getIndexBuffer(drawCallCount);
			int indexCount = 0;
			int minIndex = 32767;
			// Example: a tile whose indices are 40, 41 and 39 leaves minIndex 39 and maxIndex 41,
			// a span of 3.
			int maxIndex = -32768;
			ByteBuffer byteBuffer = renderer.scratchBuffer;
			byteBuffer.clear();
			for (int z = minZ; z < maxZ; z++) {
				// Rows are scanned z-major to match the slot numbering used during building.
				int cell = z * (gridWidth * 1895882547) + minX;
				for (int x = minX; x < maxX; x++) {
					if (visible[x - minX][z - minZ]) {
						short[] indices = this.tileVertexIndices[cell];
						if (indices != null) {
							for (int k = 0; k < indices.length; k++) {
								int index = indices[k] & 0xffff;
								if (index > maxIndex) {
									maxIndex = index;
								}
								if (index < minIndex) {
									minIndex = index;
								}
								byteBuffer.putShort((short) index);
								indexCount++;
							}
						}
					}
					cell++;
				}
			}
			// The upload happens before the index count is checked, even when it is zero.
			uploadBuffer.upload(0, byteBuffer.position(), renderer.scratchBufferAddress);
			if (indexCount > 0) {
				renderer.resetStreams();
				AbstractLight light = renderer.terrainLight;
				renderer.bindVertexBuffer(0, vertexBuffer);
				renderer.bindVertexBuffer(1, indexBuffer);
				renderer.setFilterHolder(filterHolder);
				renderer.bindIndexBuffer(uploadBuffer);
				renderer.setViewTransform(Transform2.IDENTITY);
				float projW = renderer.getRenderTarget(-2132011148).getWidth();
				float projH = renderer.getRenderTarget(-2115911663).getHeight();
				Transform2 viewTransform = new Transform2();
				Transform2 projectionTransform = new Transform2();
				// Rotation rows (1,0,0), (0,0,1), (0,1,0) exchange the second and third axes.
				viewTransform.setRotation(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
				projectionTransform.setScale(scale / (256.0F * (this.tileSize * 1228157947)),
						-scale / (256.0F * (this.tileSize * 1228157947)), 1.0F / (this.maxHeight - this.minHeight));
				// Height is offset by -minHeight / (maxHeight - minHeight) so that minHeight lands
				// at depth 0.
				projectionTransform.translate(originX - minX * scale / 256.0F, originZ + maxZ * scale / 256.0F,
						-this.minHeight / (this.maxHeight - this.minHeight));
				projectionTransform.scale(2.0F / projW, 2.0F / projH, 1.0F);
				projectionTransform.translate(-1.0F, -1.0F, 0.0F);
				renderer.scratchTransform.multiply(viewTransform, projectionTransform);
				renderer.scratchMatrix.setFromTransform(renderer.scratchTransform);
				renderer.setProjectionMatrix(renderer.scratchMatrix);
				light.setTransform(Matrix4.IDENTITY);
				light.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				light.fogColour.set(0.0F, 0.0F, 0.0F);
				light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
				light.texture = renderer.blankTexture;
				light.textureMatrix.setIdentity();
				light.width = minIndex;
				// height is the number of vertices spanned from minIndex to maxIndex inclusive.
				light.height = maxIndex - minIndex + 1;
				light.depth = 0;
				light.flags = indexCount / 3;
				light.setEnabled(false);
			}
			return;
		}
	}

	/**
	 * Performs the same top-down draw as drawFloorRegion for the box from minX to maxX - 1 and
	 * minZ to maxZ - 1. It writes the indices of tiles marked in visible, uploads them, binds the
	 * terrain vertex and colour streams, and sets a projection in which the given origin and scale
	 * place tiles on the target and height spans 0..1. Fog and texturing are turned off.
	 */
	@Override
	public void drawFloorBlock(int originX, int originZ, int scale, int minX, int minZ, int maxX, int maxZ,
							   boolean[][] visible) {
		if (totalVertexCount > 0) {
			// drawCallCount is the build-time entry count, an upper bound on what one region can
			// emit.
			IndexBuffer uploadBuffer = renderer.getIndexBuffer(drawCallCount);
			int indexCount = 0;
			int minIndex = 32767;
			int maxIndex = -32768;
			ByteBuffer byteBuffer = renderer.scratchBuffer;
			byteBuffer.clear();
			for (int z = minZ; z < maxZ; z++) {
				int cell = z * (gridWidth * 1895882547) + minX;
				for (int x = minX; x < maxX; x++) {
					// visible must cover (maxX - minX) by (maxZ - minZ) entries.
					if (visible[x - minX][z - minZ]) {
						short[] indices = this.tileVertexIndices[cell];
						if (indices != null) {
							for (int k = 0; k < indices.length; k++) {
								int index = indices[k] & 0xffff;
								if (index > maxIndex) {
									maxIndex = index;
								}
								if (index < minIndex) {
									minIndex = index;
								}
								byteBuffer.putShort((short) index);
								indexCount++;
							}
						}
					}
					cell++;
				}
			}
			// Bytes written so far define the upload length.
			uploadBuffer.upload(0, byteBuffer.position(), renderer.scratchBufferAddress);
			if (indexCount > 0) {
				renderer.resetStreams();
				AbstractLight light = renderer.terrainLight;
				renderer.bindVertexBuffer(0, vertexBuffer);
				renderer.bindVertexBuffer(1, indexBuffer);
				renderer.setFilterHolder(filterHolder);
				renderer.bindIndexBuffer(uploadBuffer);
				renderer.setViewTransform(Transform2.IDENTITY);
				float projW = renderer.getRenderTarget(-2132662398).getWidth();
				float projH = renderer.getRenderTarget(-2121664473).getHeight();
				Transform2 viewTransform = new Transform2();
				Transform2 projectionTransform = new Transform2();
				// Swapping y and z turns the ground plane into the screen plane.
				viewTransform.setRotation(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
				// The y scale is negative, so larger z appears lower in the target before the
				// translation is applied.
				projectionTransform.setScale(scale / (256.0F * (this.tileSize * 1228157947)),
						-scale / (256.0F * (this.tileSize * 1228157947)), 1.0F / (this.maxHeight - this.minHeight));
				projectionTransform.translate(originX - minX * scale / 256.0F, originZ + maxZ * scale / 256.0F,
						-this.minHeight / (this.maxHeight - this.minHeight));
				projectionTransform.scale(2.0F / projW, 2.0F / projH, 1.0F);
				projectionTransform.translate(-1.0F, -1.0F, 0.0F);
				renderer.scratchTransform.multiply(viewTransform, projectionTransform);
				renderer.scratchMatrix.setFromTransform(renderer.scratchTransform);
				renderer.setProjectionMatrix(renderer.scratchMatrix);
				light.setTransform(Matrix4.IDENTITY);
				light.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				light.fogColour.set(0.0F, 0.0F, 0.0F);
				light.environmentFogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				light.environmentFogColour.set(0.0F, 0.0F, 0.0F);
				light.texture = renderer.blankTexture;
				light.textureMatrix.setIdentity();
				light.width = minIndex;
				light.height = maxIndex - minIndex + 1;
				light.depth = 0;
				light.flags = indexCount / 3;
				// Disables the light for this region's draw state, as all the region draws do.
				light.setEnabled(false);
			}
			return;
		}
	}

	/**
	 * Expands indexed faces into three entries each, taking per-corner data through vertexA,
	 * vertexB and vertexC and repeating the per-face data, then hands the result to
	 * buildVertexBuffers. A missing secondary colour array falls back to the primary colours.
	 * Example: a face with corners 1, 3 and 4 fills its three entries from those vertex slots.
	 */
	@Override
	public void buildFaces(int gridX, int gridY, int[] vertexX, int[] vertexOffsets, int[] vertexZ,
						   int[] vertexAlphas, int[] vertexA, int[] vertexB, int[] vertexC, int[] faceColours,
						   int[] faceSecondaryColours, int[] faceTextures, int[] faceAlphas, LocationKey locationKey,
						   boolean flag) {
		int faceCount = faceColours.length;
		int[] expandedX = new int[faceCount * 3];
		int[] expandedZ = new int[faceCount * 3];
		int[] expandedColours = new int[faceCount * 3];
		int[] expandedSecondaryColours = new int[faceCount * 3];
		int[] expandedTextures = new int[faceCount * 3];
		int[] expandedAlphas = new int[faceCount * 3];
		// Offsets and per-vertex alphas are expanded only when supplied. Otherwise null is passed
		// on and no grid is created for them.
		int[] expandedOffsets = vertexOffsets != null ? new int[faceCount * 3] : null;
		int[] expandedVertexAlphas = vertexAlphas != null ? new int[faceCount * 3] : null;
		int outIndex = 0;
		for (int face = 0; face < faceCount; face++) {
			int vertexAIdx = vertexA[face];
			int vertexBIdx = vertexB[face];
			int vertexCIdx = vertexC[face];
			expandedX[outIndex] = vertexX[vertexAIdx];
			expandedZ[outIndex] = vertexZ[vertexAIdx];
			expandedColours[outIndex] = faceColours[face];
			expandedTextures[outIndex] = faceTextures[face];
			expandedAlphas[outIndex] = faceAlphas[face];
			// Each corner repeats the face's secondary colour, or its primary colour when there is
			// none.
			expandedSecondaryColours[outIndex] = faceSecondaryColours != null ? faceSecondaryColours[face] : faceColours[face];
			if (vertexOffsets != null) {
				expandedOffsets[outIndex] = vertexOffsets[vertexAIdx];
			}
			if (vertexAlphas != null) {
				expandedVertexAlphas[outIndex] = vertexAlphas[vertexAIdx];
			}
			outIndex++;
			expandedX[outIndex] = vertexX[vertexBIdx];
			expandedZ[outIndex] = vertexZ[vertexBIdx];
			expandedColours[outIndex] = faceColours[face];
			expandedTextures[outIndex] = faceTextures[face];
			expandedAlphas[outIndex] = faceAlphas[face];
			expandedSecondaryColours[outIndex] = faceSecondaryColours != null ? faceSecondaryColours[face] : faceColours[face];
			if (vertexOffsets != null) {
				expandedOffsets[outIndex] = vertexOffsets[vertexBIdx];
			}
			if (vertexAlphas != null) {
				expandedVertexAlphas[outIndex] = vertexAlphas[vertexBIdx];
			}
			outIndex++;
			expandedX[outIndex] = vertexX[vertexCIdx];
			expandedZ[outIndex] = vertexZ[vertexCIdx];
			expandedColours[outIndex] = faceColours[face];
			expandedTextures[outIndex] = faceTextures[face];
			expandedAlphas[outIndex] = faceAlphas[face];
			expandedSecondaryColours[outIndex] = faceSecondaryColours != null ? faceSecondaryColours[face] : faceColours[face];
			if (vertexOffsets != null) {
				expandedOffsets[outIndex] = vertexOffsets[vertexCIdx];
			}
			if (vertexAlphas != null) {
				expandedVertexAlphas[outIndex] = vertexAlphas[vertexCIdx];
			}
			outIndex++;
		}
		// The expanded arrays form a new tile record. Since they are fresh copies, the caller's
		// arrays are not stored.
		this.buildVertexBuffers(gridX, gridY, expandedX, expandedOffsets, expandedZ, expandedVertexAlphas, expandedColours, expandedSecondaryColours, expandedTextures, expandedAlphas, locationKey, flag);
	}

	/**
	 * Fills a tile's triangles into the mask in shadow space in the same way as rasteriseTile.
	 * Coordinates are shifted right by shadowShift into the static scratch arrays, read in
	 * triples, and filled only when the cross product is positive. Example: (0,0), (0,4), (4,0)
	 * gives 0 - 16 = -16 and is skipped.
	 */
	void rasteriseTileX(ByteMask target, int x, int z) {
		int[] vertexXs = this.vertexXGrid[x][z];
		int[] vertexZs = this.vertexZGrid[x][z];
		int count = vertexXs.length;
		// The scratch arrays are static and shared by every grid. They grow to the largest tile
		// seen and never shrink.
		if (this.scratchX.length < count) {
			this.scratchX = new int[count];
			this.scratchZ = new int[count];
		}
		for (int v = 0; v < count; v++) {
			this.scratchX[v] = vertexXs[v] >> this.renderer.shadowShift;
			this.scratchZ[v] = vertexZs[v] >> this.renderer.shadowShift;
		}
		int i = 0;
		while (i < count) {
			int ax = this.scratchX[i];
			int az = this.scratchZ[i++];
			int bx = this.scratchX[i];
			int bz = this.scratchZ[i++];
			int cx = this.scratchX[i];
			int cz = this.scratchZ[i++];
			// fillTriangle receives the three z values first and the three x values after.
			if ((ax - bx) * (bz - cz) - (bz - az) * (cx - bx) > 0) {
				target.fillTriangle(az, bz, cz, ax, bx, cx);
			}
		}
	}

	/**
	 * Shadow-space triangle fill with the same steps as rasteriseTile: shift the tile's vertex
	 * coordinates by shadowShift, walk them three at a time, and fill only triangles with a
	 * positive cross product. The tile's vertex count must be a multiple of 3.
	 */
	void rasteriseTileY(ByteMask target, int x, int z) {
		int[] vertexXs = this.vertexXGrid[x][z];
		int[] vertexZs = this.vertexZGrid[x][z];
		int count = vertexXs.length;
		// scratchZ is grown together with scratchX because both are sized by the same check.
		if (this.scratchX.length < count) {
			this.scratchX = new int[count];
			this.scratchZ = new int[count];
		}
		for (int v = 0; v < count; v++) {
			this.scratchX[v] = vertexXs[v] >> this.renderer.shadowShift;
			this.scratchZ[v] = vertexZs[v] >> this.renderer.shadowShift;
		}
		int i = 0;
		while (i < count) {
			int ax = this.scratchX[i];
			int az = this.scratchZ[i++];
			int bx = this.scratchX[i];
			int bz = this.scratchZ[i++];
			int cx = this.scratchX[i];
			int cz = this.scratchZ[i++];
			// Example: (0,0), (4,0), (0,4) gives (-4)(-4) - 0 = 16, so the triangle is filled.
			if ((ax - bx) * (bz - cz) - (bz - az) * (cx - bx) > 0) {
				target.fillTriangle(az, bz, cz, ax, bx, cx);
			}
		}
	}

	/**
	 * Sets up the empty per-tile grids, the corner darkening array and the corner normals, and
	 * records the height range. heights comes from the superclass. heightSamples supplies the
	 * central differences for the normals and must reach index x + 1 and z + 1 for interior
	 * corners. Only interior corners get a normal, and border corners stay zero vectors. The chunk
	 * grid is created only with render flag 0x10.
	 */
	BufferedTileGrid(HardwareRenderer rendererIn, int buildFlagsIn, int renderFlagsIn, int gridWidthIn, int gridHeightIn, int[][] baseHeights, int[][] heightSamples,
					 int heightScale) {
		super(gridWidthIn, gridHeightIn, heightScale, baseHeights);
		// Starts at the lowest float value so that the first height replaces it.
		this.maxHeight = -3.4028235E38F;
		this.pendingTasks = new NodeLinkedList();
		this.renderer = rendererIn;
		// sampleShift is two less than the tile shift expression, so sampleMask is a quarter of a
		// tile in world units. Example: a shift of 7 gives sampleShift 5 and sampleMask 32.
		this.sampleShift = this.tileShift * 765991683 - 2;
		this.sampleMask = 1 << this.sampleShift;
		this.buildFlags = buildFlagsIn;
		this.renderFlags = renderFlagsIn;
		this.vertexOffsetGrid = new int[gridWidthIn][gridHeightIn][];
		this.faceBufferGrid = new GroundTextureBatch[gridWidthIn][gridHeightIn][];
		this.vertexXGrid = new int[gridWidthIn][gridHeightIn][];
		this.vertexZGrid = new int[gridWidthIn][gridHeightIn][];
		this.faceColourGrid = new int[gridWidthIn][gridHeightIn][];
		this.faceSecondaryColourGrid = new int[gridWidthIn][gridHeightIn][];
		// One index slot per tile, numbered z times width plus x.
		this.tileVertexIndices = new short[gridWidthIn * gridHeightIn][];
		this.tileFlags = new byte[gridWidthIn][gridHeightIn];
		// Darkening is stored per corner, so this array has one more entry than the tile count in
		// each direction.
		this.tileLevels = new byte[gridWidthIn + 1][gridHeightIn + 1];
		this.normalX = new float[gridWidth * 1895882547 + 1][gridHeight * -1385865807 + 1];
		this.normalY = new float[gridWidth * 1895882547 + 1][gridHeight * -1385865807 + 1];
		this.normalZ = new float[gridWidth * 1895882547 + 1][gridHeight * -1385865807 + 1];
		for (int z = 0; z <= gridHeight * -1385865807; z++) {
			for (int x = 0; x <= gridWidth * 1895882547; x++) {
				// The min and max cover every corner, including the borders, and later bound the
				// depth range of the region draws.
				int height = this.heights[x][z];
				if (height < this.minHeight) {
					this.minHeight = height;
				}
				if (height > this.maxHeight) {
					this.maxHeight = height;
				}
				if (x > 0 && z > 0 && x < gridWidth * 1895882547 && z < gridHeight * -1385865807) {
					// Central differences of the height samples along both axes.
					int dx = heightSamples[x + 1][z] - heightSamples[x - 1][z];
					int dz = heightSamples[x][z + 1] - heightSamples[x][z - 1];
					// The normal is (dx, -2 * heightScale, dz) normalised. Example: flat ground
					// with heightScale 8 gives length 16 and normal (0, -1, 0).
					float scale = (float) (1.0 / Math.sqrt(dx * dx + 4 * heightScale * heightScale + dz * dz));
					this.normalX[x][z] = dx * scale;
					this.normalY[x][z] = -heightScale * 2 * scale;
					this.normalZ[x][z] = dz * scale;
				}
			}
		}
		// Padding keeps maxHeight - minHeight at least 2, so the region draws' depth scale never
		// divides by zero on flat terrain. Example: all heights 100 give 99..101.
		this.minHeight -= 1.0F;
		this.maxHeight += 1.0F;
		// The batch cache starts with 128 slots. The build methods fill it, and SA or ad release
		// it.
		this.vertexCache = new PageCache2(128);
		if ((this.renderFlags & 0x10) != 0) {
			this.terrainChunks = new TerrainChunkGrid(this.renderer, this);
		}
	}

	/**
	 * Adds a TileOverlayTask for the target and pixel array to pendingTasks. The task gets this
	 * grid and the renderer, and nothing is rendered during this call.
	 */
	@Override
	public void renderShadow(WidgetPlacement target, int[] pixels) {
		this.pendingTasks.appendNode(new TileOverlayTask(this.renderer, this, target, pixels), (byte) 2);
	}

	/**
	 * Defers the overlay by appending a TileOverlayTask to pendingTasks, using the same arguments
	 * as renderPixels and renderShadow.
	 */
	@Override
	public void renderOverlay(WidgetPlacement target, int[] pixels) {
		this.pendingTasks.appendNode(new TileOverlayTask(this.renderer, this, target, pixels), (byte) 2);
	}

	/**
	 * Appends a TileOverlayTask to pendingTasks for later processing. Each call adds a separate
	 * task.
	 */
	@Override
	public void renderLighting(WidgetPlacement target, int[] pixels) {
		this.pendingTasks.appendNode(new TileOverlayTask(this.renderer, this, target, pixels), (byte) 2);
	}

	/**
	 * Keeps the larger of the stored corner darkening and value, comparing the stored byte as
	 * unsigned. Example: stored 200 with value 150 stays 200. It must be called before SA or ad
	 * release tileLevels.
	 */
	@Override
	public void LA(int x, int z, int value) {
		if ((this.tileLevels[x][z] & 0xff) < value) {
			this.tileLevels[x][z] = (byte) value;
		}
	}
}
