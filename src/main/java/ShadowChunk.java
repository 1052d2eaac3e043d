/**
 * Builds and draws a lit overlay mesh for the terrain tiles inside one light's reach. The
 * constructor derives an inclusive tile rectangle from the light's position and range and computes
 * a normal at every height sample in it. It then makes two passes over a per-tile shape array: the
 * first counts indices to size scratch buffers, the second emits lit, coloured vertices through
 * emitTileVertexC, which shares edge vertices through pageCache and appends each index with
 * addIndex. The finished bytes go to GPU index and vertex buffers and every scratch field is
 * nulled, so the emit and index methods work only while the constructor runs. drawMasked and
 * drawMaskedB later issue one indexed draw when a tile of a given visibility mask falls inside the
 * rectangle.
 */
public class ShadowChunk extends RSBitsBuffer {

	/**
	 * Source of tile heights, per-tile triangle lists and corner offsets, and the tile size and
	 * shift that turn tile coordinates into world coordinates.
	 */
	HeightTileGrid grid;

	/**
	 * Supplies the light position (getY as x, getX as height, getZ as z), its range (getWidth),
	 * packed colour (getHeight) and draw alpha (getScale).
	 */
	WidgetPlacement light;

	/**
	 * Picks the byte order of every buffer write, creates the GPU buffers and performs the draw.
	 */
	OpenGLToolkit device;

	/**
	 * Maps packed edge positions to vertex indices while the constructor runs, so adjacent
	 * triangles reuse one vertex; null afterwards.
	 */
	PageCache2 pageCache;

	/**
	 * Sample normals indexed [column][row] relative to minX/minZ, one larger than the tile count
	 * in each axis so a tile's far corners have a sample; freed when construction ends.
	 */
	float[][] normalX;

	float[][] normalY;

	float[][] normalZ;

	/**
	 * Inclusive tile bounds of the lit area; they may extend past the grid, and tiles outside it
	 * are skipped while building.
	 */
	int minX;

	int maxX;

	int minZ;

	int maxZ;

	/**
	 * Scratch vertex bytes, 16 per vertex: three position floats, then RGBA bytes.
	 */
	TerrainVertexBuffer vertexBytes;

	/**
	 * Scratch 16-bit indices, one per triangle corner, whether the corner is a new or a reused
	 * vertex.
	 */
	RSByteBuffer indexData;

	/**
	 * Counts indices rather than unique vertices; set by the counting pass and used as the element
	 * count of each draw.
	 */
	int vertexCount;

	/**
	 * Null when no triangle was emitted; the draw methods test this before anything else.
	 */
	GpuBuffer indexBuffer;

	VertexBuffer vertexBuffer;

	VertexAttribute positionAttribute;

	VertexAttribute colorAttribute;

	/**
	 * Next vertex index; it grows only when a vertex is actually written, so it always equals the
	 * number of vertices in vertexBytes.
	 */
	int nextKey;

	/**
	 * Appends one 16-bit index in the device's byte order; every emitted corner ends here, cached
	 * or new.
	 */
	void addIndex(int index) {
		if (this.device.bigEndian) {
			this.indexData.writeShortBigEndian(index, 1333972859);
		} else {
			this.indexData.writeShortLittleEndian(index, 1066538096);
		}
	}

	/**
	 * tileShapes holds one code per tile of the rectangle in row order (z outer, x inner). 0
	 * leaves a tile out, 1 uses the grid's own triangle list, and 2 to 5 each emit one fixed
	 * corner triangle.
	 */
	ShadowChunk(OpenGLToolkit device, HeightTileGrid grid, WidgetPlacement light, int[] tileShapes) {
		this.device = device;
		this.light = light;
		this.grid = grid;
		// Reach in world units is the light's width less half a tile. With width 1024, tile edge
		// 128, shift 7 and light x 5000, radius is 960, minX is 4040>>7 = 31 and maxX is 5960>>7 =
		// 46; subtraction binds before the shift.
		int radius = light.getWidth(-1786931565) - (grid.tileSize * 1228157947 >> 1);
		this.minX = light.getY(-2019544059) - radius >> grid.tileShift * 765991683;
		this.maxX = light.getY(-2019544059) + radius >> grid.tileShift * 765991683;
		this.minZ = light.getZ(-372759684) - radius >> grid.tileShift * 765991683;
		this.maxZ = light.getZ(1214818244) + radius >> grid.tileShift * 765991683;
		// Bounds are inclusive, so columns 31 to 46 make 16 columns.
		int columns = this.maxX - this.minX + 1;
		int rows = this.maxZ - this.minZ + 1;
		this.normalX = new float[columns + 1][rows + 1];
		this.normalY = new float[columns + 1][rows + 1];
		this.normalZ = new float[columns + 1][rows + 1];
		// Terrain normals from the height differences of the neighbouring samples
		for (int row = 0; row <= rows; row++) {
			int tileZ = row + this.minZ;
			// Samples on the grid's outer ring or outside it are skipped because the central
			// differences read one step either side; they keep the normal (0,0,0).
			if (tileZ > 0 && tileZ < grid.gridHeight * -1385865807 - 1) {
				for (int column = 0; column <= columns; column++) {
					int tileX = column + this.minX;
					if (tileX > 0 && tileX < grid.gridWidth * 1895882547 - 1) {
						int slopeX = grid.getSampleIgnoringThird(tileX + 1, tileZ, -694043765) - grid.getSampleIgnoringThird(tileX - 1, tileZ, -392453584);
						int slopeZ = grid.getSampleIgnoringThird(tileX, tileZ + 1, -2015576525) - grid.getSampleIgnoringThird(tileX, tileZ - 1, 633743672);
						// The vertical term is 256, and 65536 is its square. Flat ground (slopes
						// 0,0) gives (0,-1,0); slopeX 256 gives a length of about 362 and a normal
						// near (0.707,-0.707,0).
						float invLength = (float) (1.0 / Math.sqrt((slopeX * slopeX) + 65536 + (slopeZ * slopeZ)));
						this.normalX[column][row] = invLength * slopeX;
						this.normalY[column][row] = invLength * -256.0f;
						this.normalZ[column][row] = invLength * slopeZ;
					}
				}
			}
		}
		// Count the indices needed for the tiles selected by the shape mask
		int maskIndex = 0;
		// This pass must walk tiles and maskIndex exactly as the emitting pass below does, or the
		// buffers would not fit what is written.
		for (int tileZ = this.minZ; tileZ <= this.maxZ; tileZ++) {
			if (tileZ >= 0 && tileZ < grid.gridHeight * -1385865807) {
				for (int tileX = this.minX; tileX <= this.maxX; tileX++) {
					if (tileX >= 0 && tileX < grid.gridWidth * 1895882547) {
						int shape = tileShapes[maskIndex];
						int[] triangles = grid.tileTriangles[tileX][tileZ];
						// A tile without a triangle list, or with shape 0, adds nothing.
						if (triangles != null && shape != 0) {


							if (shape == 1) {
								int pos = 0;

								while (pos < triangles.length) {
									// A shape-1 list holds three entries per triangle, and a -1 in
									// any of them drops that whole triangle; [4,5,6,-1,7,8] counts
									// 3.
									if (triangles[pos] != -1 && triangles[pos + 1] != -1 && triangles[pos + 2] != -1) {
										this.vertexCount += 3;
									}
									pos += 3;
								}
							} else {
								// Any other non-zero shape is counted as one triangle.
								this.vertexCount += 3;
							}
						}
					}
					// maskIndex advances for every column, on the grid or not, to stay aligned
					// with the rectangular layout of tileShapes.
					maskIndex++;
				}
			} else {
				// A row outside the grid skips its whole width of mask entries.
				maskIndex += this.maxX - this.minX + 1;
			}
		}
		// When nothing is counted, all GPU fields are left null.
		if (this.vertexCount > 0) {
			// 2 bytes per index and 16 per vertex: 30 indices need 60 and 480 bytes. The vertex
			// size assumes no sharing, its upper bound. The cache size is the index count passed
			// through nextPowerOfTwo.
			this.indexData = new RSByteBuffer(this.vertexCount << 1);
			this.vertexBytes = new TerrainVertexBuffer(this.vertexCount << 4);
			this.pageCache = new PageCache2(ClientHelpers.nextPowerOfTwo(this.vertexCount, (byte) 0));
			// localX and localZ give the column and row within the rectangle that index the normal
			// arrays; localZ advances for rows outside the grid as well.
			int localZ = 0;
			maskIndex = 0;
			for (int tileZ = this.minZ; tileZ <= this.maxZ; tileZ++) {
				if (tileZ >= 0 && tileZ < grid.gridHeight * -1385865807) {
					int localX = 0;
					for (int tileX = this.minX; tileX <= this.maxX; tileX++) {
						if (tileX >= 0 && tileX < grid.gridWidth * 1895882547) {
							int shape = tileShapes[maskIndex];
							int[] triangles = grid.tileTriangles[tileX][tileZ];
							if (triangles != null && shape != 0) {


								if (shape == 1) {
									int[] offsetsX = grid.tileOffsetsX[tileX][tileZ];
									int[] offsetsY = grid.tileOffsetsY[tileX][tileZ];
									int pos = 0;

									// Each kept triangle emits its three corners in list order
									// with the grid's per-corner offsets; pos ends three entries
									// further either way.
									while (pos < triangles.length) {
										if (triangles[pos] != -1 && triangles[pos + 1] != -1 && triangles[pos + 2] != -1) {
											this.emitTileVertexC(localX, localZ, tileX, tileZ, offsetsX[pos], offsetsY[pos]);
											pos++;
											this.emitTileVertexC(localX, localZ, tileX, tileZ, offsetsX[pos], offsetsY[pos]);
											pos++;
											this.emitTileVertexC(localX, localZ, tileX, tileZ, offsetsX[pos], offsetsY[pos]);
											pos++;
										} else {
											pos += 3;
										}
									}
								} else if (shape == 3) {
									this.emitTileVertexC(localX, localZ, tileX, tileZ, 0, 0);
									this.emitTileVertexC(localX, localZ, tileX, tileZ, grid.tileSize * 1228157947, 0);
									this.emitTileVertexC(localX, localZ, tileX, tileZ, 0, grid.tileSize * 1228157947);
								} else if (shape == 2) {
									this.emitTileVertexC(localX, localZ, tileX, tileZ, grid.tileSize * 1228157947, 0);
									this.emitTileVertexC(localX, localZ, tileX, tileZ, grid.tileSize * 1228157947, grid.tileSize * 1228157947);
									this.emitTileVertexC(localX, localZ, tileX, tileZ, 0, 0);
								} else if (shape == 5) {
									this.emitTileVertexC(localX, localZ, tileX, tileZ, grid.tileSize * 1228157947, grid.tileSize * 1228157947);
									this.emitTileVertexC(localX, localZ, tileX, tileZ, 0, grid.tileSize * 1228157947);
									this.emitTileVertexC(localX, localZ, tileX, tileZ, grid.tileSize * 1228157947, 0);
								} else if (shape == 4) {
									this.emitTileVertexC(localX, localZ, tileX, tileZ, 0, grid.tileSize * 1228157947);
									this.emitTileVertexC(localX, localZ, tileX, tileZ, 0, 0);
									this.emitTileVertexC(localX, localZ, tileX, tileZ, grid.tileSize * 1228157947, grid.tileSize * 1228157947);
								}
							}
						}
						maskIndex++;
						localX++;
					}
				} else {
					maskIndex += this.maxX - this.minX + 1;
				}
				localZ++;
			}
			// Indices go up as GL_UNSIGNED_SHORT (5123) and vertices with a 16-byte stride. Only
			// the written length is uploaded, which for vertices can be less than allocated once
			// edges are shared.
			this.indexBuffer = device.createIndexBuffer(5123, this.indexData.data, this.indexData.position * -463893485, false);
			this.vertexBuffer = device.createVertexBuffer(16, this.vertexBytes.data, this.vertexBytes.position * -463893485, false);
			// Position reads 3 GL_FLOATs from offset 0 and colour reads 4 GL_UNSIGNED_BYTEs from
			// offset 12, matching the layout the emit method writes.
			this.positionAttribute = new VertexAttribute(this.vertexBuffer, 5126, 3, 0);
			this.colorAttribute = new VertexAttribute(this.vertexBuffer, 5121, 4, 12);
		} else {
			this.indexBuffer = null;
			this.vertexBuffer = null;
			this.positionAttribute = null;
			this.colorAttribute = null;
		}
		// Scratch data is released on both branches; only the bounds, vertexCount and the GPU
		// objects remain.
		this.vertexBytes = null;
		this.indexData = null;
		this.pageCache = null;
		this.normalZ = null;
		this.normalY = null;
		this.normalX = null;
	}

	/**
	 * Appends one triangle corner: the tile coordinate is shifted into world units and the height
	 * sampled, then either a cached index is reused or a new lit vertex is written and indexed.
	 * emitTileVertexC, which the constructor calls, has the same body.
	 */
	void emitTileVertex(int localX, int localZ, int tileX, int tileZ, int offsetX, int offsetZ) {
		long key = -1L;
		int worldX = offsetX + (tileX << grid.tileShift * 765991683);
		int worldZ = offsetZ + (tileZ << grid.tileShift * 765991683);
		int height = grid.sampleHeight(worldX, worldZ, -91216019);
		// Vertices on tile edges are shared and looked up by their packed position
		if ((offsetX & 0x7F) == 0 || (offsetZ & 0x7F) == 0) {
			// A corner with either offset a multiple of 128 is keyed by the low 16 bits of world z
			// and world x; worldX 0x1234 with worldZ 0x56 gives 0x00561234. Any other corner
			// always gets a fresh vertex.
			key = ((long) (worldZ & 0xFFFF) << 16) | ((long) worldX & 0xFFFF);
			RSBitsBuffer cached = this.pageCache.findNode(key);
			// A hit appends the stored index and writes no vertex, so neither nextKey nor
			// vertexBytes advances.
			if (cached != null) {
				this.addIndex(((IntNode) cached).timeout * 958253613);
				return;
			}
		}
		// The short cast keeps the low 16 bits, which the unsigned-short index buffer reads as 0
		// to 65535.
		short index = (short) this.nextKey++;
		if (key != -1L) {
			IntNode entry = new IntNode(index);
			this.pageCache.put(entry, key);
		}
		float nx;
		float ny;
		float nz;
		// At each of the four tile corners the matching sample is taken directly; the +1 reads are
		// the reason the arrays are one larger than the tile counts.
		if (offsetX == 0 && offsetZ == 0) {
			nx = this.normalX[localX][localZ];
			ny = this.normalY[localX][localZ];
			nz = this.normalZ[localX][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == 0) {
			nx = this.normalX[localX + 1][localZ];
			ny = this.normalY[localX + 1][localZ];
			nz = this.normalZ[localX + 1][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX + 1][localZ + 1];
			ny = this.normalY[localX + 1][localZ + 1];
			nz = this.normalZ[localX + 1][localZ + 1];
		} else if (offsetX == 0 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX][localZ + 1];
			ny = this.normalY[localX][localZ + 1];
			nz = this.normalZ[localX][localZ + 1];
		} else {
			// Other points blend the four corner normals with weights blendX and blendZ, each the
			// offset over the tile edge, so half an edge gives 0.5. The blend is not renormalised.
			float blendX = offsetX / (float) (this.grid.tileSize * 1228157947);
			float blendZ = offsetZ / (float) (this.grid.tileSize * 1228157947);
			float x0 = this.normalX[localX][localZ];
			float y0 = this.normalY[localX][localZ];
			float z0 = this.normalZ[localX][localZ];
			float x1 = this.normalX[localX + 1][localZ];
			float y1 = this.normalY[localX + 1][localZ];
			float z1 = this.normalZ[localX + 1][localZ];
			x0 += (this.normalX[localX][localZ + 1] - x0) * blendX;
			y0 += (this.normalY[localX][localZ + 1] - y0) * blendX;
			z0 += (this.normalZ[localX][localZ + 1] - z0) * blendX;
			x1 += (this.normalX[localX + 1][localZ + 1] - x1) * blendX;
			y1 += (this.normalY[localX + 1][localZ + 1] - y1) * blendX;
			z1 += (this.normalZ[localX + 1][localZ + 1] - z1) * blendX;
			nx = x0 + (x1 - x0) * blendZ;
			ny = y0 + (y1 - y0) * blendZ;
			nz = z0 + (z1 - z0) * blendZ;
		}
		// Vector from the vertex to the light, normalised below; its length also drives the
		// falloff.
		float dx = (float) (this.light.getY(-2019544059) - worldX);
		float dy = (float) (this.light.getX((byte) 16) - height);
		float dz = (float) (this.light.getZ(-1168318310) - worldZ);
		float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDistance = 1.0f / distance;
		dx *= invDistance;
		dy *= invDistance;
		dz *= invDistance;
		// At half the light's width ratio is 0.5 and falloff 0.75; at or beyond the width falloff
		// clamps to 0.
		float ratio = distance / this.light.getWidth(-2056992949);
		float falloff = 1.0f - ratio * ratio;
		if (falloff < 0.0f) {
			falloff = 0.0f;
		}
		// Cosine between the normal and the light direction; points facing away clamp to 0.
		float diffuse = dx * nx + dy * ny + dz * nz;
		if (diffuse < 0.0f) {
			diffuse = 0.0f;
		}
		// Doubled, then capped: diffuse 0.8 with falloff 0.75 gives 1.2, which is stored as 1.
		float intensity = diffuse * falloff * 2.0f;
		if (intensity > 1.0f) {
			intensity = 1.0f;
		}
		// Colour is packed as 0xRRGGBB; 0xFF8000 at intensity 0.5 gives red 127, green 64 and blue
		// 0.
		int color = this.light.getHeight(-91192853);
		int red = (int) (intensity * (color >> 16 & 0xFF));
		if (red > 255) {
			red = 255;
		}
		int green = (int) (intensity * (color >> 8 & 0xFF));
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (color & 0xFF));
		if (blue > 255) {
			blue = 255;
		}
		// Position as three floats in device byte order, followed by four colour bytes with alpha
		// 255: 16 bytes, as the attributes expect.
		if (this.device.bigEndian) {
			this.vertexBytes.writeFloatBigEndian(worldX);
			this.vertexBytes.writeFloatBigEndian(height);
			this.vertexBytes.writeFloatBigEndian(worldZ);
		} else {
			this.vertexBytes.writeFloatLittleEndian(worldX);
			this.vertexBytes.writeFloatLittleEndian(height);
			this.vertexBytes.writeFloatLittleEndian(worldZ);
		}
		this.vertexBytes.writeByte(red, -119679975);
		this.vertexBytes.writeByte(green, -2091014647);
		this.vertexBytes.writeByte(blue, -1535786723);
		this.vertexBytes.writeByte(255, -143678278);
		// The new vertex's own index is appended only after its bytes are written.
		this.addIndex(index);
	}

	/**
	 * Draws the whole mesh when any tile of its rectangle is set in mask, a square centred on
	 * (centerX, centerZ). Indexing mask[dx+radius][dz+radius] needs sides of at least 2*radius.
	 * Without buffers nothing happens.
	 */
	void drawMasked(int centerX, int centerZ, int radius, boolean[][] mask) {
		if (this.indexBuffer != null) {
			// Quick reject when the rectangle misses the square from centre-radius to
			// centre+radius in either axis.
			if (this.minX <= centerX + radius && this.maxX >= centerX - radius) {
				if (this.minZ <= centerZ + radius && this.maxZ >= centerZ - radius) {
					// Draw once if any covered tile is set in the mask
					for (int tileZ = this.minZ; tileZ <= this.maxZ; tileZ++) {
						for (int tileX = this.minX; tileX <= this.maxX; tileX++) {
							int dx = tileX - centerX;
							int dz = tileZ - centerZ;
							// Only offsets strictly inside plus or minus radius count; with radius
							// 3, dx runs from -2 to 2 and the mask indices from 1 to 5.
							if (dx > -radius && dx < radius && dz > -radius && dz < radius && mask[dx + radius][dz + radius]) {
								// The light's scale becomes the alpha in the top byte; 0.5 gives
								// 127, so the colour is 0x7F000000.
								int alpha = (int) (this.light.getScale((byte) -64) * 255.0f);
								this.device.setColor(alpha << 24);
								this.device.setVertexAttributes(this.positionAttribute, null, this.colorAttribute, null);
								// Mode 4 is GL_TRIANGLES over vertexCount indices from offset 0;
								// the return stops the scan after this draw.
								this.device.drawIndexed(this.indexBuffer, 4, 0, this.vertexCount);
								return;
							}
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * Same 16-bit append as addIndex but taking a short; it writes to indexData, which exists only
	 * during construction.
	 */
	void addIndexShort2(short index) {
		if (this.device.bigEndian) {
			this.indexData.writeShortBigEndian(index, 238789693);
		} else {
			this.indexData.writeShortLittleEndian(index, 1511319347);
		}
	}

	/**
	 * Writes exactly as addIndexShort2 does, in the device's byte order into indexData.
	 */
	void addIndexShort3(short index) {
		if (this.device.bigEndian) {
			this.indexData.writeShortBigEndian(index, -1093852611);
		} else {
			this.indexData.writeShortLittleEndian(index, 1628623079);
		}
	}

	/**
	 * Body matches emitTileVertex step for step and writes the same 16-byte vertex and index.
	 */
	void emitTileVertexB(int localX, int localZ, int tileX, int tileZ, int offsetX, int offsetZ) {
		long key = -1L;
		int worldX = offsetX + (tileX << grid.tileShift * 765991683);
		int worldZ = offsetZ + (tileZ << grid.tileShift * 765991683);
		int height = grid.sampleHeight(worldX, worldZ, 1200724467);
		// One offset being a multiple of 128 is enough: offsetX 0 with offsetZ 37 is still keyed
		// and shared.
		if ((offsetX & 0x7F) == 0 || (offsetZ & 0x7F) == 0) {
			key = ((long) (worldZ & 0xFFFF) << 16) | ((long) worldX & 0xFFFF);
			RSBitsBuffer cached = this.pageCache.findNode(key);
			if (cached != null) {
				this.addIndex(((IntNode) cached).timeout * 958253613);
				return;
			}
		}
		// Indices start at 0 and are handed out in write order, so the n-th vertex in vertexBytes
		// has index n.
		short index = (short) this.nextKey++;
		if (key != -1L) {
			IntNode entry = new IntNode(index);
			this.pageCache.put(entry, key);
		}
		float nx;
		float ny;
		float nz;
		if (offsetX == 0 && offsetZ == 0) {
			nx = this.normalX[localX][localZ];
			ny = this.normalY[localX][localZ];
			nz = this.normalZ[localX][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == 0) {
			nx = this.normalX[localX + 1][localZ];
			ny = this.normalY[localX + 1][localZ];
			nz = this.normalZ[localX + 1][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX + 1][localZ + 1];
			ny = this.normalY[localX + 1][localZ + 1];
			nz = this.normalZ[localX + 1][localZ + 1];
		} else if (offsetX == 0 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX][localZ + 1];
			ny = this.normalY[localX][localZ + 1];
			nz = this.normalZ[localX][localZ + 1];
		} else {
			float blendX = offsetX / (float) (this.grid.tileSize * 1228157947);
			float blendZ = offsetZ / (float) (this.grid.tileSize * 1228157947);
			float x0 = this.normalX[localX][localZ];
			float y0 = this.normalY[localX][localZ];
			float z0 = this.normalZ[localX][localZ];
			float x1 = this.normalX[localX + 1][localZ];
			float y1 = this.normalY[localX + 1][localZ];
			float z1 = this.normalZ[localX + 1][localZ];
			x0 += (this.normalX[localX][localZ + 1] - x0) * blendX;
			y0 += (this.normalY[localX][localZ + 1] - y0) * blendX;
			z0 += (this.normalZ[localX][localZ + 1] - z0) * blendX;
			x1 += (this.normalX[localX + 1][localZ + 1] - x1) * blendX;
			y1 += (this.normalY[localX + 1][localZ + 1] - y1) * blendX;
			z1 += (this.normalZ[localX + 1][localZ + 1] - z1) * blendX;
			nx = x0 + (x1 - x0) * blendZ;
			ny = y0 + (y1 - y0) * blendZ;
			nz = z0 + (z1 - z0) * blendZ;
		}
		float dx = (float) (this.light.getY(-2019544059) - worldX);
		float dy = (float) (this.light.getX((byte) 16) - height);
		float dz = (float) (this.light.getZ(21313714) - worldZ);
		float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDistance = 1.0f / distance;
		dx *= invDistance;
		dy *= invDistance;
		dz *= invDistance;
		// A light with zero width makes ratio infinite or undefined; the clamp below then decides
		// the falloff.
		float ratio = distance / this.light.getWidth(-1769360565);
		float falloff = 1.0f - ratio * ratio;
		if (falloff < 0.0f) {
			falloff = 0.0f;
		}
		float diffuse = dx * nx + dy * ny + dz * nz;
		if (diffuse < 0.0f) {
			diffuse = 0.0f;
		}
		float intensity = diffuse * falloff * 2.0f;
		if (intensity > 1.0f) {
			intensity = 1.0f;
		}
		int color = this.light.getHeight(2136277894);
		int red = (int) (intensity * (color >> 16 & 0xFF));
		if (red > 255) {
			red = 255;
		}
		int green = (int) (intensity * (color >> 8 & 0xFF));
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (color & 0xFF));
		if (blue > 255) {
			blue = 255;
		}
		if (this.device.bigEndian) {
			this.vertexBytes.writeFloatBigEndian(worldX);
			this.vertexBytes.writeFloatBigEndian(height);
			this.vertexBytes.writeFloatBigEndian(worldZ);
		} else {
			this.vertexBytes.writeFloatLittleEndian(worldX);
			this.vertexBytes.writeFloatLittleEndian(height);
			this.vertexBytes.writeFloatLittleEndian(worldZ);
		}
		this.vertexBytes.writeByte(red, -1942424804);
		this.vertexBytes.writeByte(green, -1002751696);
		this.vertexBytes.writeByte(blue, -24260316);
		this.vertexBytes.writeByte(255, -1552750009);
		this.addIndex(index);
	}

	/**
	 * The variant the constructor calls for every corner; it needs normalX/Y/Z, pageCache,
	 * vertexBytes and indexData to be non-null.
	 */
	void emitTileVertexC(int localX, int localZ, int tileX, int tileZ, int offsetX, int offsetZ) {
		long key = -1L;
		int worldX = offsetX + (tileX << grid.tileShift * 765991683);
		int worldZ = offsetZ + (tileZ << grid.tileShift * 765991683);
		int height = grid.sampleHeight(worldX, worldZ, 1148753055);
		// A shared corner gets the index of the first triangle that emitted it, with the lighting
		// computed at that time.
		if ((offsetX & 0x7F) == 0 || (offsetZ & 0x7F) == 0) {
			key = ((long) (worldZ & 0xFFFF) << 16) | ((long) worldX & 0xFFFF);
			RSBitsBuffer cached = this.pageCache.findNode(key);
			if (cached != null) {
				this.addIndex(((IntNode) cached).timeout * 958253613);
				return;
			}
		}
		// Positions are written as world units and heights as sampled, so no transform is applied
		// before upload.
		short index = (short) this.nextKey++;
		if (key != -1L) {
			IntNode entry = new IntNode(index);
			this.pageCache.put(entry, key);
		}
		float nx;
		float ny;
		float nz;
		if (offsetX == 0 && offsetZ == 0) {
			nx = this.normalX[localX][localZ];
			ny = this.normalY[localX][localZ];
			nz = this.normalZ[localX][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == 0) {
			nx = this.normalX[localX + 1][localZ];
			ny = this.normalY[localX + 1][localZ];
			nz = this.normalZ[localX + 1][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX + 1][localZ + 1];
			ny = this.normalY[localX + 1][localZ + 1];
			nz = this.normalZ[localX + 1][localZ + 1];
		} else if (offsetX == 0 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX][localZ + 1];
			ny = this.normalY[localX][localZ + 1];
			nz = this.normalZ[localX][localZ + 1];
		} else {
			float blendX = offsetX / (float) (this.grid.tileSize * 1228157947);
			float blendZ = offsetZ / (float) (this.grid.tileSize * 1228157947);
			float x0 = this.normalX[localX][localZ];
			float y0 = this.normalY[localX][localZ];
			float z0 = this.normalZ[localX][localZ];
			float x1 = this.normalX[localX + 1][localZ];
			float y1 = this.normalY[localX + 1][localZ];
			float z1 = this.normalZ[localX + 1][localZ];
			x0 += (this.normalX[localX][localZ + 1] - x0) * blendX;
			y0 += (this.normalY[localX][localZ + 1] - y0) * blendX;
			z0 += (this.normalZ[localX][localZ + 1] - z0) * blendX;
			x1 += (this.normalX[localX + 1][localZ + 1] - x1) * blendX;
			y1 += (this.normalY[localX + 1][localZ + 1] - y1) * blendX;
			z1 += (this.normalZ[localX + 1][localZ + 1] - z1) * blendX;
			nx = x0 + (x1 - x0) * blendZ;
			ny = y0 + (y1 - y0) * blendZ;
			nz = z0 + (z1 - z0) * blendZ;
		}
		// The light's getY, getX and getZ values are used as x, height and z here, as in the range
		// computation.
		float dx = (float) (this.light.getY(-2019544059) - worldX);
		float dy = (float) (this.light.getX((byte) 16) - height);
		float dz = (float) (this.light.getZ(577466823) - worldZ);
		float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDistance = 1.0f / distance;
		dx *= invDistance;
		dy *= invDistance;
		dz *= invDistance;
		float ratio = distance / this.light.getWidth(-2035070378);
		float falloff = 1.0f - ratio * ratio;
		if (falloff < 0.0f) {
			falloff = 0.0f;
		}
		float diffuse = dx * nx + dy * ny + dz * nz;
		if (diffuse < 0.0f) {
			diffuse = 0.0f;
		}
		float intensity = diffuse * falloff * 2.0f;
		if (intensity > 1.0f) {
			intensity = 1.0f;
		}
		int color = this.light.getHeight(629085337);
		int red = (int) (intensity * (color >> 16 & 0xFF));
		if (red > 255) {
			red = 255;
		}
		int green = (int) (intensity * (color >> 8 & 0xFF));
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (color & 0xFF));
		if (blue > 255) {
			blue = 255;
		}
		if (this.device.bigEndian) {
			this.vertexBytes.writeFloatBigEndian(worldX);
			this.vertexBytes.writeFloatBigEndian(height);
			this.vertexBytes.writeFloatBigEndian(worldZ);
		} else {
			this.vertexBytes.writeFloatLittleEndian(worldX);
			this.vertexBytes.writeFloatLittleEndian(height);
			this.vertexBytes.writeFloatLittleEndian(worldZ);
		}
		this.vertexBytes.writeByte(red, -42568637);
		this.vertexBytes.writeByte(green, -575495);
		this.vertexBytes.writeByte(blue, -1977462785);
		this.vertexBytes.writeByte(255, -668590229);
		this.addIndex(index);
	}

	/**
	 * Same steps and output as emitTileVertex, including the edge cache and the lighting.
	 */
	void emitTileVertexD(int localX, int localZ, int tileX, int tileZ, int offsetX, int offsetZ) {
		long key = -1L;
		int worldX = offsetX + (tileX << grid.tileShift * 765991683);
		int worldZ = offsetZ + (tileZ << grid.tileShift * 765991683);
		int height = grid.sampleHeight(worldX, worldZ, -1788585746);
		if ((offsetX & 0x7F) == 0 || (offsetZ & 0x7F) == 0) {
			key = ((long) (worldZ & 0xFFFF) << 16) | ((long) worldX & 0xFFFF);
			RSBitsBuffer cached = this.pageCache.findNode(key);
			if (cached != null) {
				this.addIndex(((IntNode) cached).timeout * 958253613);
				return;
			}
		}
		// Each new vertex adds 16 bytes to vertexBytes and one index to indexData.
		short index = (short) this.nextKey++;
		if (key != -1L) {
			IntNode entry = new IntNode(index);
			this.pageCache.put(entry, key);
		}
		float nx;
		float ny;
		float nz;
		if (offsetX == 0 && offsetZ == 0) {
			nx = this.normalX[localX][localZ];
			ny = this.normalY[localX][localZ];
			nz = this.normalZ[localX][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == 0) {
			nx = this.normalX[localX + 1][localZ];
			ny = this.normalY[localX + 1][localZ];
			nz = this.normalZ[localX + 1][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX + 1][localZ + 1];
			ny = this.normalY[localX + 1][localZ + 1];
			nz = this.normalZ[localX + 1][localZ + 1];
		} else if (offsetX == 0 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX][localZ + 1];
			ny = this.normalY[localX][localZ + 1];
			nz = this.normalZ[localX][localZ + 1];
		} else {
			float blendX = offsetX / (float) (this.grid.tileSize * 1228157947);
			float blendZ = offsetZ / (float) (this.grid.tileSize * 1228157947);
			float x0 = this.normalX[localX][localZ];
			float y0 = this.normalY[localX][localZ];
			float z0 = this.normalZ[localX][localZ];
			float x1 = this.normalX[localX + 1][localZ];
			float y1 = this.normalY[localX + 1][localZ];
			float z1 = this.normalZ[localX + 1][localZ];
			x0 += (this.normalX[localX][localZ + 1] - x0) * blendX;
			y0 += (this.normalY[localX][localZ + 1] - y0) * blendX;
			z0 += (this.normalZ[localX][localZ + 1] - z0) * blendX;
			x1 += (this.normalX[localX + 1][localZ + 1] - x1) * blendX;
			y1 += (this.normalY[localX + 1][localZ + 1] - y1) * blendX;
			z1 += (this.normalZ[localX + 1][localZ + 1] - z1) * blendX;
			nx = x0 + (x1 - x0) * blendZ;
			ny = y0 + (y1 - y0) * blendZ;
			nz = z0 + (z1 - z0) * blendZ;
		}
		float dx = (float) (this.light.getY(-2019544059) - worldX);
		float dy = (float) (this.light.getX((byte) 16) - height);
		float dz = (float) (this.light.getZ(117315545) - worldZ);
		float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDistance = 1.0f / distance;
		dx *= invDistance;
		dy *= invDistance;
		dz *= invDistance;
		// Falloff is quadratic in distance over width, reaching 0 exactly at the width.
		float ratio = distance / this.light.getWidth(-1960008520);
		float falloff = 1.0f - ratio * ratio;
		if (falloff < 0.0f) {
			falloff = 0.0f;
		}
		float diffuse = dx * nx + dy * ny + dz * nz;
		if (diffuse < 0.0f) {
			diffuse = 0.0f;
		}
		float intensity = diffuse * falloff * 2.0f;
		if (intensity > 1.0f) {
			intensity = 1.0f;
		}
		int color = this.light.getHeight(-169640799);
		int red = (int) (intensity * (color >> 16 & 0xFF));
		if (red > 255) {
			red = 255;
		}
		int green = (int) (intensity * (color >> 8 & 0xFF));
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (color & 0xFF));
		if (blue > 255) {
			blue = 255;
		}
		if (this.device.bigEndian) {
			this.vertexBytes.writeFloatBigEndian(worldX);
			this.vertexBytes.writeFloatBigEndian(height);
			this.vertexBytes.writeFloatBigEndian(worldZ);
		} else {
			this.vertexBytes.writeFloatLittleEndian(worldX);
			this.vertexBytes.writeFloatLittleEndian(height);
			this.vertexBytes.writeFloatLittleEndian(worldZ);
		}
		this.vertexBytes.writeByte(red, -312023204);
		this.vertexBytes.writeByte(green, -1355610860);
		this.vertexBytes.writeByte(blue, -1613487287);
		this.vertexBytes.writeByte(255, 12745969);
		this.addIndex(index);
	}

	/**
	 * Same steps and output as emitTileVertex, writing one 16-byte vertex per new corner.
	 */
	void emitTileVertexE(int localX, int localZ, int tileX, int tileZ, int offsetX, int offsetZ) {
		long key = -1L;
		int worldX = offsetX + (tileX << grid.tileShift * 765991683);
		int worldZ = offsetZ + (tileZ << grid.tileShift * 765991683);
		int height = grid.sampleHeight(worldX, worldZ, -1026802437);
		if ((offsetX & 0x7F) == 0 || (offsetZ & 0x7F) == 0) {
			key = ((long) (worldZ & 0xFFFF) << 16) | ((long) worldX & 0xFFFF);
			RSBitsBuffer cached = this.pageCache.findNode(key);
			if (cached != null) {
				this.addIndex(((IntNode) cached).timeout * 958253613);
				return;
			}
		}
		short index = (short) this.nextKey++;
		if (key != -1L) {
			IntNode entry = new IntNode(index);
			this.pageCache.put(entry, key);
		}
		float nx;
		float ny;
		float nz;
		if (offsetX == 0 && offsetZ == 0) {
			nx = this.normalX[localX][localZ];
			ny = this.normalY[localX][localZ];
			nz = this.normalZ[localX][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == 0) {
			nx = this.normalX[localX + 1][localZ];
			ny = this.normalY[localX + 1][localZ];
			nz = this.normalZ[localX + 1][localZ];
		} else if (offsetX == this.grid.tileSize * 1228157947 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX + 1][localZ + 1];
			ny = this.normalY[localX + 1][localZ + 1];
			nz = this.normalZ[localX + 1][localZ + 1];
		} else if (offsetX == 0 && offsetZ == this.grid.tileSize * 1228157947) {
			nx = this.normalX[localX][localZ + 1];
			ny = this.normalY[localX][localZ + 1];
			nz = this.normalZ[localX][localZ + 1];
		} else {
			float blendX = offsetX / (float) (this.grid.tileSize * 1228157947);
			float blendZ = offsetZ / (float) (this.grid.tileSize * 1228157947);
			float x0 = this.normalX[localX][localZ];
			float y0 = this.normalY[localX][localZ];
			float z0 = this.normalZ[localX][localZ];
			float x1 = this.normalX[localX + 1][localZ];
			float y1 = this.normalY[localX + 1][localZ];
			float z1 = this.normalZ[localX + 1][localZ];
			x0 += (this.normalX[localX][localZ + 1] - x0) * blendX;
			y0 += (this.normalY[localX][localZ + 1] - y0) * blendX;
			z0 += (this.normalZ[localX][localZ + 1] - z0) * blendX;
			x1 += (this.normalX[localX + 1][localZ + 1] - x1) * blendX;
			y1 += (this.normalY[localX + 1][localZ + 1] - y1) * blendX;
			z1 += (this.normalZ[localX + 1][localZ + 1] - z1) * blendX;
			nx = x0 + (x1 - x0) * blendZ;
			ny = y0 + (y1 - y0) * blendZ;
			nz = z0 + (z1 - z0) * blendZ;
		}
		float dx = (float) (this.light.getY(-2019544059) - worldX);
		float dy = (float) (this.light.getX((byte) 16) - height);
		float dz = (float) (this.light.getZ(-1428920354) - worldZ);
		float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDistance = 1.0f / distance;
		dx *= invDistance;
		dy *= invDistance;
		dz *= invDistance;
		float ratio = distance / this.light.getWidth(-1829627439);
		float falloff = 1.0f - ratio * ratio;
		if (falloff < 0.0f) {
			falloff = 0.0f;
		}
		float diffuse = dx * nx + dy * ny + dz * nz;
		if (diffuse < 0.0f) {
			diffuse = 0.0f;
		}
		float intensity = diffuse * falloff * 2.0f;
		if (intensity > 1.0f) {
			intensity = 1.0f;
		}
		// Each channel is scaled by the same intensity, so the hue of the light colour is kept
		// while its brightness drops.
		int color = this.light.getHeight(-871269990);
		int red = (int) (intensity * (color >> 16 & 0xFF));
		if (red > 255) {
			red = 255;
		}
		int green = (int) (intensity * (color >> 8 & 0xFF));
		if (green > 255) {
			green = 255;
		}
		int blue = (int) (intensity * (color & 0xFF));
		if (blue > 255) {
			blue = 255;
		}
		if (this.device.bigEndian) {
			this.vertexBytes.writeFloatBigEndian(worldX);
			this.vertexBytes.writeFloatBigEndian(height);
			this.vertexBytes.writeFloatBigEndian(worldZ);
		} else {
			this.vertexBytes.writeFloatLittleEndian(worldX);
			this.vertexBytes.writeFloatLittleEndian(height);
			this.vertexBytes.writeFloatLittleEndian(worldZ);
		}
		this.vertexBytes.writeByte(red, -1418707295);
		this.vertexBytes.writeByte(green, -508676046);
		this.vertexBytes.writeByte(blue, -233286820);
		this.vertexBytes.writeByte(255, 15111678);
		this.addIndex(index);
	}

	/**
	 * Performs the same overlap test, mask scan and single draw as drawMasked.
	 */
	void drawMaskedB(int centerX, int centerZ, int radius, boolean[][] mask) {
		if (this.indexBuffer != null) {
			if (this.minX <= centerX + radius && this.maxX >= centerX - radius) {
				if (this.minZ <= centerZ + radius && this.maxZ >= centerZ - radius) {
					for (int tileZ = this.minZ; tileZ <= this.maxZ; tileZ++) {
						for (int tileX = this.minX; tileX <= this.maxX; tileX++) {
							int dx = tileX - centerX;
							int dz = tileZ - centerZ;
							if (dx > -radius && dx < radius && dz > -radius && dz < radius && mask[dx + radius][dz + radius]) {
								// Alpha is taken from the light's scale as in drawMasked; only the
								// draw colour's top byte is set.
								int alpha = (int) (this.light.getScale((byte) -84) * 255.0f);
								this.device.setColor(alpha << 24);
								this.device.setVertexAttributes(this.positionAttribute, null, this.colorAttribute, null);
								this.device.drawIndexed(this.indexBuffer, 4, 0, this.vertexCount);
								return;
							}
						}
					}
					return;
				}
			}
		}
	}

}
