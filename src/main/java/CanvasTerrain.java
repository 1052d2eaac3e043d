/**
 * The ground of one plane for the pure-Java toolkit (CanvasRenderer.createTerrain): the corner
 * heights and one RGB colour a tile (0 for a tile with no floor), drawn as two flat triangles a
 * tile through the toolkit's projection. It keeps no lights, shadows or masks, so the hooks for
 * those have nothing to change.
 */
public class CanvasTerrain extends TileGrid {
	/**
	 * The toolkit that projects corners and fills triangles and rectangles; when it is null,
	 * drawWallLayer and drawFloorBlock return at once and draw nothing.
	 */
	final CanvasRenderer renderer;
	/**
	 * Kept by reference and indexed [x][z] over width by length tiles; a value of 0 means no
	 * floor, and the alpha byte is added only when drawing.
	 */
	final int[][] colours;
	/**
	 * Scratch space for drawTile, reused by every tile instead of allocated per tile: corner holds
	 * the four projected corners as triples, and point holds one projection result.
	 */
	final float[] corner = new float[12];
	final float[] point = new float[3];

	/**
	 * The heights go to TileGrid; drawTile reads them at x + 1 and z + 1, so they need one more
	 * entry than there are tiles on each axis.
	 */
	CanvasTerrain(CanvasRenderer renderer, int width, int length, int[][] heights, int[][] colours, int tileSize) {
		super(width, length, tileSize, heights);
		this.renderer = renderer;
		this.colours = colours;
	}

	/**
	 * Draws each tile the clipping grid marks as two flat triangles; topWall and orientation are
	 * not read here.
	 */
	@Override
	public void drawWallLayer(int gridX, int gridY, int baseX, boolean[][] clipping, boolean topWall, int orientation) {
		if (renderer == null) {
			return;
		}
		// TileGrid keeps these three values scaled; each product gives the number the loop below
		// uses.
		int shift = tileShift * 765991683;
		int width = gridWidth * 1895882547;
		int length = gridHeight * -1385865807;
		for (int lx = 0; lx < clipping.length; lx++) {
			for (int lz = 0; lz < clipping[lx].length; lz++) {
				// Clipping cell lx maps to tile gridX - baseX + lx, e.g. gridX 10, baseX 2 and lx
				// 0 give x 8.
				int x = gridX - baseX + lx;
				int z = gridY - baseX + lz;
				// Cells off the grid or with colour 0 are skipped, so the clipping grid may be
				// larger than the terrain.
				if (clipping[lx][lz] && x >= 0 && z >= 0 && x < width && z < length && colours[x][z] != 0) {
					drawTile(x, z, shift);
				}
			}
		}
	}

	void drawTile(int x, int z, int shift) {
		// Corners south-west, south-east, north-east, north-west; a corner behind the near plane
		// leaves the tile out.
		for (int i = 0; i < 4; i++) {
			// i = 0..3 gives the corner offsets (0,0), (1,0), (1,1), (0,1): i 1 and 2 step east,
			// and i 2 and 3 step north.
			int cx = x + (i == 1 || i == 2 ? 1 : 0);
			int cz = z + (i >= 2 ? 1 : 0);
			// The shift turns tile indices into world units, e.g. tile 3 with shift 7 is 384; the
			// height is used as it is.
			renderer.project(cx << shift, heights[cx][cz], cz << shift, point);
			if (point[2] <= 0.0F) {
				return;
			}
			// Corner i fills slots 3i to 3i + 2, so the north-east corner sits at 6..8.
			System.arraycopy(point, 0, corner, 3 * i, 3);
		}
		// Forces a full alpha byte so the stored RGB draws opaque.
		int colour = 0xff000000 | colours[x][z];
		// The quad is split along the south-west to north-east diagonal: this triangle takes SW,
		// SE, NE, and the next takes SW, NE, NW.
		renderer.triangle(corner[0], corner[1], corner[2], corner[3], corner[4], corner[5], corner[6], corner[7], corner[8], colour, colour, colour, 0, true);
		renderer.triangle(corner[0], corner[1], corner[2], corner[6], corner[7], corner[8], corner[9], corner[10], corner[11], colour, colour, colour, 0, true);
	}

	@Override
	public void drawDecorLayer(int gridX, int gridY, int baseX, boolean[][] clipping, boolean topWall, int orientation) {
	}

	@Override
	public void drawCollisionLayer(int gridX, int gridY, int baseX, boolean[][] collision, boolean topWall, int orientation) {
	}

	/**
	 * Changes the height drawTile projects for that corner on the next draw; nothing else is
	 * rebuilt.
	 */
	@Override
	public void LA(int gridX, int gridZ, int height) {
		heights[gridX][gridZ] = height;
	}

	@Override
	public void i(int gridX, int gridZ, int underlayId) {
	}

	@Override
	public void g(int gridX, int gridZ, int overlayId) {
	}

	@Override
	public void c(int gridX, int gridZ, int blocked) {
	}

	@Override
	public void SA() {
	}

	@Override
	public void buildVertexBuffers(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, LocationKey locationKey, boolean includeDepthVertices) {
	}

	@Override
	public void buildColors(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, LocationKey locationKey, boolean includeDepthVertices) {
	}

	@Override
	public void buildNormals(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, LocationKey locationKey, boolean includeDepthVertices) {
	}

	@Override
	public void buildFaces(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, int[] faceIndices, int[] uvCoords, int[] extra, LocationKey locationKey, boolean includeDepthVertices) {
	}

	@Override
	public void buildTextures(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, int[] faceIndices, int[] uvCoords, int[] extra, LocationKey locationKey, boolean includeDepthVertices) {
	}

	@Override
	public void NA(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall) {
	}

	@Override
	public void UA(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall) {
	}

	@Override
	public void m(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall) {
	}

	@Override
	public void k(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall) {
	}

	@Override
	public void ac(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall) {
	}

	/**
	 * These three always answer false, and w and y always give null, because nothing here records
	 * what stands on a tile.
	 */
	@Override
	public boolean canPlaceObject(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall) {
		return false;
	}

	@Override
	public boolean canPlaceWall(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall) {
		return false;
	}

	@Override
	public boolean canPlaceDecor(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall) {
		return false;
	}

	@Override
	public Mask w(int gridX, int gridZ, Mask location) {
		return null;
	}

	@Override
	public Mask y(int gridX, int gridZ, Mask location) {
		return null;
	}

	@Override
	public void renderPixels(WidgetPlacement renderer, int[] buffer) {
	}

	@Override
	public void ad() {
	}

	@Override
	public void renderShadow(WidgetPlacement renderer, int[] buffer) {
	}

	@Override
	public void renderLighting(WidgetPlacement renderer, int[] buffer) {
	}

	@Override
	public void renderOverlay(WidgetPlacement renderer, int[] buffer) {
	}

	@Override
	public void drawFloorRegion(int gridX, int gridY, int layer, int colorA, int colorB, int colorC, int colorD, boolean[][] clipping) {
	}

	@Override
	public void drawShadowBlock(int gridX, int gridZ, int baseX, int baseZ, int startX, int startY, int endX, boolean[][] clipping) {
	}

	/**
	 * Draws the visible tiles of minX..maxX by minZ..maxZ flat into the frame as seen from above,
	 * scale / 256 pixels a tile with the highest z at the top, from (originX, originZ): the
	 * minimap's ground.
	 */
	@Override
	public void drawFloorBlock(int originX, int originZ, int scale, int minX, int minZ, int maxX, int maxZ, boolean[][] visible) {
		if (renderer == null) {
			return;
		}
		// Pixels per tile; e.g. scale 1024 gives 4, and any scale below 256 gives 0, so nothing
		// visible is filled.
		int size = scale >> 8;
		for (int x = minX; x < maxX; x++) {
			for (int z = minZ; z < maxZ; z++) {
				// visible is indexed from minX and minZ, while colours uses absolute tile indices,
				// so visible must cover maxX - minX by maxZ - minZ.
				if (visible[x - minX][z - minZ] && colours[x][z] != 0) {
					// Rows are flipped so that higher z is drawn higher: with minZ 0, maxZ 4 and
					// size 4, z 3 lands at originZ and z 0 at originZ + 12.
					renderer.B(originX + (x - minX) * size, originZ + (maxZ - 1 - z) * size, size, size, 0xff000000 | colours[x][z], 1);
				}
			}
		}
	}

	@Override
	public void drawWallRegion(int gridX, int gridY, int layer, int orientation, int orientationAlt, int materialA, int materialB, boolean[][] clipping) {
	}
}
