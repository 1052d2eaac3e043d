/*
 * Holds a grid of corner heights and declares the abstract terrain-building, placement and drawing
 * operations that subclasses implement. Heights are read either directly or by bilinear
 * interpolation inside one tile. The class also carries unrelated static helpers: a breadth-first
 * search that reads a CollisionMap and writes into Pathfinder's shared static arrays, a push onto
 * a ScriptStack's int stack, a byte-array wrapper, and a clipped rectangle outline drawn into
 * ViewportClip's row arrays. The search needs Pathfinder's direction grid cleared to zero before
 * each call, because it never clears it itself.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class TileGrid extends Terrain {
	/**
	 * Set by the constructor as the width times a constant; the bounds checks below read it back
	 * multiplied by another constant.
	 */
	public int gridWidth;
	public int gridHeight;
	public int tileSize;
	/**
	 * Holds the halving count from the constructor times a constant; every right shift in the
	 * samplers uses it multiplied by 765991683.
	 */
	public int tileShift;
	/**
	 * Indexed [x][z]; the interpolating samplers read index x+1 and z+1, so it must reach one
	 * entry past the last tile that passes their bounds check on each axis.
	 */
	public int[][] heights;

	public abstract void LA(int gridX, int gridZ, int height);

	public abstract void i(int gridX, int gridZ, int underlayId);

	public abstract void g(int gridX, int gridZ, int overlayId);

	public abstract void c(int gridX, int gridZ, int blocked);

	public abstract void SA();

	/**
	 * The five build methods take the same parallel vertex arrays; buildFaces and buildTextures
	 * also take face, uv and extra arrays.
	 */
	public abstract void buildVertexBuffers(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ,
									 int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas,
									 int[] vertexIndices, LocationKey locationKey, boolean includeDepthVertices);

	public abstract void buildColors(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ,
							  int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas,
							  int[] vertexIndices, LocationKey locationKey, boolean includeDepthVertices);

	public abstract void buildNormals(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ,
							   int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas,
							   int[] vertexIndices, LocationKey locationKey, boolean includeDepthVertices);

	public abstract void buildFaces(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ,
							 int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices,
							 int[] faceIndices, int[] uvCoords, int[] extra, LocationKey locationKey, boolean includeDepthVertices);

	public abstract void buildTextures(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ,
								int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices,
								int[] faceIndices, int[] uvCoords, int[] extra, LocationKey locationKey, boolean includeDepthVertices);

	public abstract void NA(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	public abstract void UA(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	public abstract void m(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	public abstract void k(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	public abstract void ac(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	public abstract boolean canPlaceObject(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	public abstract boolean canPlaceWall(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	public abstract boolean canPlaceDecor(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	public abstract Mask w(int gridX, int gridZ, Mask location);

	public abstract Mask y(int gridX, int gridZ, Mask location);

	public abstract void renderPixels(WidgetPlacement renderer, int[] buffer);

	public abstract void ad();

	public abstract void renderShadow(WidgetPlacement renderer, int[] buffer);

	public abstract void renderLighting(WidgetPlacement renderer, int[] buffer);

	public abstract void renderOverlay(WidgetPlacement renderer, int[] buffer);

	public abstract void drawFloorRegion(int gridX, int gridY, int layer, int colorA, int colorB, int colorC, int colorD,
								  boolean[][] clipping);

	public abstract void drawShadowBlock(int gridX, int gridZ, int baseX, int baseZ, int startX, int startY, int endX,
								  boolean[][] clipping);

	public abstract void drawFloorBlock(int gridX, int gridZ, int baseX, int baseZ, int startX, int startY, int endX,
								 boolean[][] clipping);

	public abstract void drawWallRegion(int gridX, int gridY, int layer, int orientation, int orientationAlt, int materialA,
								 int materialB, boolean[][] clipping);

	public abstract void drawWallLayer(int gridX, int gridY, int baseX, boolean[][] clipping, boolean topWall, int orientation);

	public abstract void drawDecorLayer(int gridX, int gridY, int baseX, boolean[][] clipping, boolean topWall, int orientation);

	public abstract void drawCollisionLayer(int gridX, int gridY, int baseX, boolean[][] collision, boolean topWall,
									 int orientation);

	/**
	 * Reads the stored corner height with no bounds check, so an index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final int getSample(int tileX, int z) {
		return heights[tileX][z];
	}

	public final int getSampleValue(int tileX, int tileZ) {
		return heights[tileX][tileZ];
	}

	/**
	 * Returns the same value as getSampleValue; worldY is not read.
	 */
	public final int getSampleIgnoringThird(int tileX, int tileZ, int worldY) {
		return heights[tileX][tileZ];
	}

	/**
	 * Gives the same result as sampleInterpolated; worldY is not read.
	 */
	public final int sampleHeight(int worldX, int worldZ, int worldY) {
		// An arithmetic right shift, so any negative world coordinate gives a negative tile index
		// and falls to the zero branch.
		int tileX = worldX >> 765991683 * tileShift;
		int tileZ = worldZ >> 765991683 * tileShift;
		if (tileX >= 0 && tileZ >= 0 && tileX <= 1895882547 * gridWidth - 1 && tileZ <= -1385865807 * gridHeight - 1) {
			int localX = worldX & tileSize * 1228157947 - 1;
			int tileLocalZ = worldZ & tileSize * 1228157947 - 1;
			// Each corner is weighted by the distance to the opposite side of the tile. With a
			// tile-size term of 128, a shift term of 7, localX 32 and corner heights 100 and 200:
			// (100*96 + 200*32) >> 7 = 125.
			int westH = heights[tileX][tileZ] * (1228157947 * tileSize - localX) + heights[tileX + 1][tileZ] * localX
					>> 765991683 * tileShift;
			int eastH = heights[tileX][1 + tileZ] * (1228157947 * tileSize - localX) + heights[1 + tileX][1 + tileZ]
					* localX >> 765991683 * tileShift;
			// Blends the two rows along z the same way, giving full bilinear interpolation over
			// the four corners.
			int result = (eastH * tileLocalZ + westH * (1228157947 * tileSize - tileLocalZ))
					>> tileShift * 765991683;
			return result;
		} else {
			// Coordinates outside the grid read as height 0, not as an error.
			return 0;
		}
	}

	public final int sampleInterpolated(int worldX, int worldZ) {
		int tileX = worldX >> 765991683 * tileShift;
		int tileZ = worldZ >> 765991683 * tileShift;
		if (tileX >= 0 && tileZ >= 0 && tileX <= 1895882547 * gridWidth - 1 && tileZ <= -1385865807 * gridHeight - 1) {
			int localX = worldX & tileSize * 1228157947 - 1;
			int localZ = worldZ & tileSize * 1228157947 - 1;
			int westH = heights[tileX][tileZ] * (1228157947 * tileSize - localX) + heights[tileX + 1][tileZ] * localX
					>> 765991683 * tileShift;
			int eastH = heights[tileX][1 + tileZ] * (1228157947 * tileSize - localX) + heights[1 + tileX][1 + tileZ]
					* localX >> 765991683 * tileShift;
			int result = (eastH * localZ + westH * (1228157947 * tileSize - localZ)) >> tileShift * 765991683;
			return result;
		} else {
			return 0;
		}
	}

	/**
	 * Keeps heights by reference, so later writes to that array show up in every sample.
	 */
	TileGrid(int width, int height, int tileSize, int[][] heights) {
		this.gridWidth = width * 832189435;
		this.gridHeight = height * -1170027695;
		int size = tileSize;
		int shift = 0;
		// Counts halvings while size > 1: 128 gives shift 7, and 100 gives shift 6, so any size
		// that is not a power of two is rounded down (100 becomes 64).
		for (; size > 1; size >>= 1) {
			shift++;
		}
		this.tileSize = (1 << shift) * -2125013197;
		this.tileShift = shift * -1386371157;
		this.heights = heights;
	}

	/*
	 * Breadth-first search over a 128x128 area centred on the start tile for an entity
	 * of the given size; the last visited tile is stored in Pathfinder.destX/destY.
	 */
	static final boolean findPath(int startX, int startY, int size, LocationShape destShape, CollisionMap world, int height) {
		int sx = startX;
		int sy = startY;
		// The start sits at the centre (64, 64) of a 128x128 window; atSX and atSY convert world
		// coordinates into window indices.
		int localDex = 64;
		int localDey = 64;
		int atSX = startX - localDex;
		int atSY = startY - localDey;
		// A nonzero direction marks a tile as visited; 99 marks the start so it is never enqueued
		// again. Any other tile still nonzero from an earlier search is treated as already
		// visited.
		Pathfinder.directions[localDex][localDey] = 99;
		Pathfinder.costs[localDex][localDey] = 0;
		int queueRead = 0;
		// The queue is a ring of 4096 slots; reads and writes wrap with & 4095.
		int queueWrite = 0;
		Pathfinder.queueX[queueWrite] = sx;
		Pathfinder.queueY[queueWrite++] = sy;
		int[][] collision = world.flags;
		while (queueWrite != queueRead) {
			sx = Pathfinder.queueX[queueRead];
			sy = Pathfinder.queueY[queueRead];
			queueRead = queueRead + 1 & 4095;
			localDex = sx - atSX;
			localDey = sy - atSY;
			// Collision indices are the world coordinates minus the map's offset term, not window
			// indices.
			int mapX = sx - -979624057 * world.offsetX;
			int mapY = sy - -1153526195 * world.offsetY;
			// Success is tested when a tile is dequeued, so the first match found is one reached
			// in the fewest steps.
			if (destShape.containsPointWithin(size, sx, sy, world, -1020681263)) {
				Pathfinder.destX = sx * 1740699505;
				Pathfinder.destY = 923261233 * sy;
				return true;
			}
			// Every neighbour enqueued from this tile gets a cost one step higher. Neighbours are
			// tried in the order -x, +x, -y, +y, then the four diagonals, and that order decides
			// which tile wins a tie.
			int dist = 1 + Pathfinder.costs[localDex][localDey];
			// A straight move tests the two end tiles of the edge being entered, then the loop
			// tests the tiles between them. For size 3 moving -x: [mapX-1][mapY] and
			// [mapX-1][mapY+2] first, then i=1 tests [mapX-1][mapY+1], and i=2 enqueues. For size
			// 1 or 2 there are no middle tiles, so the move is enqueued at once.
			if (localDex > 0 && Pathfinder.directions[localDex - 1][localDey] == 0 && (collision[mapX - 1][mapY] & 0x43a40000) == 0 && (collision[mapX - 1][size + mapY - 1] & 0x4e240000) == 0) {
				for (int i = 1; ; i++) {
					if (i >= size - 1) {
						Pathfinder.queueX[queueWrite] = sx - 1;
						Pathfinder.queueY[queueWrite] = sy;
						queueWrite = 1 + queueWrite & 4095;
						Pathfinder.directions[localDex - 1][localDey] = 2;
						Pathfinder.costs[localDex - 1][localDey] = dist;
						break;
					}
					if ((collision[mapX - 1][mapY + i] & 0x4fa40000) != 0) break;
				}
			}
			// The limit 128 - size keeps the far edge of an entity of this size inside the
			// 128-wide window.
			if (localDex < 128 - size && Pathfinder.directions[1 + localDex][localDey] == 0 && (collision[mapX + size][mapY] & 0x60e40000) == 0 && (collision[mapX + size][size + mapY - 1] & 0x78240000) == 0) {
				for (int i = 1; ; i++) {
					if (i >= size - 1) {
						Pathfinder.queueX[queueWrite] = 1 + sx;
						Pathfinder.queueY[queueWrite] = sy;
						queueWrite = queueWrite + 1 & 4095;
						Pathfinder.directions[localDex + 1][localDey] = 8;
						Pathfinder.costs[1 + localDex][localDey] = dist;
						break;
					}
					if ((collision[mapX + size][i + mapY] & 0x78e40000) != 0) break;
				}
			}
			if (localDey > 0 && Pathfinder.directions[localDex][localDey - 1] == 0 && (collision[mapX][mapY - 1] & 0x43a40000) == 0 && (collision[mapX + size - 1][mapY - 1] & 0x60e40000) == 0) {
				for (int i = 1; ; i++) {
					if (i >= size - 1) {
						Pathfinder.queueX[queueWrite] = sx;
						Pathfinder.queueY[queueWrite] = sy - 1;
						queueWrite = queueWrite + 1 & 4095;
						Pathfinder.directions[localDex][localDey - 1] = 1;
						Pathfinder.costs[localDex][localDey - 1] = dist;
						break;
					}
					if ((collision[mapX + i][mapY - 1] & 0x63e40000) != 0) break;
				}
			}
			if (localDey < 128 - size && Pathfinder.directions[localDex][1 + localDey] == 0 && (collision[mapX][size + mapY] & 0x4e240000) == 0 && (collision[mapX + size - 1][size + mapY] & 0x78240000) == 0) {
				for (int i = 1; ; i++) {
					if (i >= size - 1) {
						Pathfinder.queueX[queueWrite] = sx;
						Pathfinder.queueY[queueWrite] = 1 + sy;
						queueWrite = 1 + queueWrite & 4095;
						Pathfinder.directions[localDex][1 + localDey] = 4;
						Pathfinder.costs[localDex][1 + localDey] = dist;
						break;
					}
					if ((collision[mapX + i][mapY + size] & 0x7e240000) != 0) break;
				}
			}
			// A diagonal move tests the corner tile first, then the loop runs i up to size - 1 and
			// checks both edges the block sweeps across. For size 1 it enqueues at once after the
			// corner check.
			if (localDex > 0 && localDey > 0 && Pathfinder.directions[localDex - 1][localDey - 1] == 0 && (collision[mapX - 1][mapY - 1] & 0x43a40000) == 0) {
				for (int i = 1; ; i++) {
					if (i >= size) {
						Pathfinder.queueX[queueWrite] = sx - 1;
						Pathfinder.queueY[queueWrite] = sy - 1;
						queueWrite = 1 + queueWrite & 4095;
						Pathfinder.directions[localDex - 1][localDey - 1] = 3;
						Pathfinder.costs[localDex - 1][localDey - 1] = dist;
						break;
					}
					if ((collision[mapX - 1][i + (mapY - 1)] & 0x4fa40000) != 0 || (collision[mapX - 1 + i][mapY - 1] & 0x63e40000) != 0) break;
				}
			}
			if (localDex < 128 - size && localDey > 0 && Pathfinder.directions[localDex + 1][localDey - 1] == 0 && (collision[size + mapX][mapY - 1] & 0x60e40000) == 0) {
				for (int i = 1; ; i++) {
					if (i >= size) {
						Pathfinder.queueX[queueWrite] = 1 + sx;
						Pathfinder.queueY[queueWrite] = sy - 1;
						queueWrite = 1 + queueWrite & 4095;
						Pathfinder.directions[1 + localDex][localDey - 1] = 9;
						Pathfinder.costs[localDex + 1][localDey - 1] = dist;
						break;
					}
					if ((collision[mapX + size][i + (mapY - 1)] & 0x78e40000) != 0 || (collision[i + mapX][mapY - 1] & 0x63e40000) != 0) break;
				}
			}
			if (localDex > 0 && localDey < 128 - size && Pathfinder.directions[localDex - 1][1 + localDey] == 0 && (collision[mapX - 1][size + mapY] & 0x4e240000) == 0) {
				for (int i = 1; ; i++) {
					if (i >= size) {
						Pathfinder.queueX[queueWrite] = sx - 1;
						Pathfinder.queueY[queueWrite] = 1 + sy;
						queueWrite = 1 + queueWrite & 4095;
						Pathfinder.directions[localDex - 1][1 + localDey] = 6;
						Pathfinder.costs[localDex - 1][1 + localDey] = dist;
						break;
					}
					if ((collision[mapX - 1][i + mapY] & 0x4fa40000) != 0 || (collision[mapX - 1 + i][mapY + size] & 0x7e240000) != 0) break;
				}
			}
			if (localDex < 128 - size && localDey < 128 - size && Pathfinder.directions[localDex + 1][1 + localDey] == 0 && (collision[size + mapX][size + mapY] & 0x78240000) == 0) {
				for (int i = 1; ; i++) {
					if (i >= size) {
						Pathfinder.queueX[queueWrite] = 1 + sx;
						Pathfinder.queueY[queueWrite] = sy + 1;
						queueWrite = 1 + queueWrite & 4095;
						Pathfinder.directions[1 + localDex][1 + localDey] = 12;
						Pathfinder.costs[localDex + 1][1 + localDey] = dist;
						break;
					}
					if ((collision[mapX + i][mapY + size] & 0x7e240000) != 0 || (collision[mapX + size][i + mapY] & 0x78e40000) != 0) break;
				}
			}
		}
		// Reached only when the queue drains without the shape containing any dequeued tile.
		Pathfinder.destX = sx * 1740699505;
		Pathfinder.destY = sy * 923261233;
		return false;
	}

	static final void pushStaticInt(ScriptStack scriptStack, int interfaceItem) {
		// Advances the stack pointer first, then writes one below the advanced value, which places
		// the shared count in the new top slot.
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 1974581431 * VarpStore.sharedCount;
	}
	
	/**
		 * Returns null for null input, a direct ByteBuffer holding the bytes when the array
		 * is longer than 136 bytes, and otherwise the array itself or a copy of it.
		 * @param bytes the byte array to wrap
		 * @param copy whether a short array is returned as a copy
		 * @param b unused parameter
		 * @return the wrapped object
		 */
		public static Object wrapBytes(byte[] bytes, boolean copy, int b) {
			if (bytes == null) {
				return null;
			} else if (bytes.length > 136) {
				// After put, the position equals the length, so a reader must rewind or flip the
				// buffer before reading it.
				ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
				buffer.position(0);
				buffer.put(bytes);
				return buffer;
			} else {
				// With copy set, the caller gets an independent array, so changing it later leaves
				// the input untouched.
				return copy ? Arrays.copyOf(bytes, bytes.length) : bytes;
			}
		}

		/**
		 * Draws a rectangle outline, clipped to the raster's bounds.
		 * @param x1 First x coordinate
		 * @param x2 Second x coordinate
		 * @param y1 First y coordinate
		 * @param y2 Second y coordinate
		 * @param color Color
		 * @param b unused parameter
		 */
		static void drawRectOutline(int x1, int x2, int y1, int y2, int color, int b) {
			// Draws nothing when the span from y1 to y2 lies fully outside the viewport rows.
			if (y1 <= ViewportClip.viewHeight * 467742559 && y2 >= ViewportClip.viewY * -1333276025) {
				boolean horizontalDraw = true;
				boolean verticalDraw = true;

				// Clamping x1 means that side of the box lies outside the viewport, so its
				// vertical edge is not drawn.
				if (x1 < -1248708897 * ViewportClip.viewX) {
					x1 = ViewportClip.viewX * -1248708897;
					horizontalDraw = false;
				} else if (x1 > 1149829487 * ViewportClip.viewWidth) {
					x1 = 1149829487 * ViewportClip.viewWidth;
					horizontalDraw = false;
				}

				if (x2 < ViewportClip.viewX * -1248708897) {
					x2 = ViewportClip.viewX * -1248708897;
					verticalDraw = false;
				} else if (x2 > 1149829487 * ViewportClip.viewWidth) {
					x2 = ViewportClip.viewWidth * 1149829487;
					verticalDraw = false;
				}

				// The top row is drawn only when it is visible; the increment then keeps the side
				// loops below from drawing that row a second time.
				if (y1 >= ViewportClip.viewY * -1333276025) {
					IntArrayFill.fillIntRange(ViewportClip.rows[y1++], x1, x2, color, (byte) 6);
				} else
					y1 = ViewportClip.viewY * -1333276025;

				// The same rule applies to the bottom row: y2 is decremented after drawing it, or
				// clamped when it is off-screen.
				if (y2 <= ViewportClip.viewHeight * 467742559) {
					IntArrayFill.fillIntRange(ViewportClip.rows[y2--], x1, x2, color, (byte) 6);
				} else
					y2 = 467742559 * ViewportClip.viewHeight;

				// Only the rows strictly between the drawn top and bottom get side pixels. For
				// x1=10, x2=20, y1=5, y2=8, all in view, rows 5 and 8 go to fillIntRange, then
				// rows 6 and 7 get pixels at columns 10 and 20.
				if (horizontalDraw && verticalDraw) {
					for (int i = y1; i <= y2; i++) {
						int[] pixels = ViewportClip.rows[i];
						pixels[x2] = color;
						pixels[x1] = color;
					}
				} else if (horizontalDraw) {
					for (int i = y1; i <= y2; i++) {
						ViewportClip.rows[i][x1] = color;
					}
				} else if (verticalDraw) {
					for (int i = y1; i <= y2; i++) {
						ViewportClip.rows[i][x2] = color;
					}
				}
			}
		}
}
