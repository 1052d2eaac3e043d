/**
 * A ground grid of the native toolkit (JNI): heights and tiles live on the native side under
 * nativeid.
 */
public class i extends TileGrid {
	/**
	 * Java never assigns nativeid, so it stays 0 unless native code writes it. The instance
	 * natives below receive this and can reach the field through it.
	 */
	long nativeid;

	/**
	 * Java requires super to run before native init, so TileGrid's fields are set before the
	 * native side is told about the grid. Both calls get the same heights reference.
	 */
	i(ja toolkit, int width, int height, int tileSize, int[][] heights) {
		super(width, height, tileSize, heights);
		init(toolkit, width, height, tileSize, heights);
	}

	/**
	 * toolkit is passed to init only; unlike h, this class keeps no field for it.
	 */
	native void init(ja toolkit, int width, int height, int tileSize, int[][] heights);

	@Override
	public native void LA(int gridX, int gridZ, int height);

	/**
	 * Named like the class but declared void, so Java treats it as an ordinary method, not a
	 * constructor.
	 */
	@Override
	public native void i(int gridX, int gridZ, int underlayId);

	@Override
	public native void g(int gridX, int gridZ, int overlayId);

	@Override
	public native void c(int gridX, int gridZ, int blocked);

	@Override
	public native void SA();

	/**
	 * The five build methods hand every array across JNI as given. Java checks neither null nor
	 * length on any of them, and a swapped pair of same-typed int arrays still compiles.
	 */
	@Override
	public native void buildVertexBuffers(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, LocationKey locationKey, boolean includeDepthVertices);

	@Override
	public native void buildColors(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, LocationKey locationKey, boolean includeDepthVertices);

	@Override
	public native void buildNormals(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, LocationKey locationKey, boolean includeDepthVertices);

	/**
	 * buildFaces and buildTextures take three more arrays, faceIndices, uvCoords and extra,
	 * between vertexIndices and locationKey. The argument order must match the native signature
	 * exactly.
	 */
	@Override
	public native void buildFaces(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, int[] faceIndices, int[] uvCoords, int[] extra, LocationKey locationKey, boolean includeDepthVertices);

	@Override
	public native void buildTextures(int centerX, int centerZ, int[] localVertexX, int[] localVertexY, int[] localVertexZ, int[] tileHeights, int[] vertexColors, int[] packedColors, int[] vertexAlphas, int[] vertexIndices, int[] faceIndices, int[] uvCoords, int[] extra, LocationKey locationKey, boolean includeDepthVertices);

	@Override
	public native void NA(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	@Override
	public native void UA(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	@Override
	public native void m(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	@Override
	public native void k(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	@Override
	public native void ac(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	/**
	 * The three canPlace methods share their parameter list with NA, UA, m, k and ac but return
	 * boolean. Each one is bound separately by name and signature.
	 */
	@Override
	public native boolean canPlaceObject(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	@Override
	public native boolean canPlaceWall(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	@Override
	public native boolean canPlaceDecor(Mask location, int gridX, int gridZ, int height, int yaw, boolean secondWall);

	@Override
	public native Mask w(int gridX, int gridZ, Mask location);

	@Override
	public native Mask y(int gridX, int gridZ, Mask location);

	/**
	 * renderPixels, renderShadow, renderLighting and renderOverlay pass the caller's int buffer by
	 * reference. The Java side sets no bounds on it and does not reject null.
	 */
	@Override
	public native void renderPixels(WidgetPlacement renderer, int[] buffer);

	@Override
	public native void ad();

	@Override
	public native void renderShadow(WidgetPlacement renderer, int[] buffer);

	@Override
	public native void renderLighting(WidgetPlacement renderer, int[] buffer);

	@Override
	public native void renderOverlay(WidgetPlacement renderer, int[] buffer);

	/**
	 * clipping is a Java array of arrays, so its rows may differ in length or be null. Nothing
	 * here checks its shape before the native call.
	 */
	@Override
	public native void drawFloorRegion(int gridX, int gridY, int layer, int colorA, int colorB, int colorC, int colorD, boolean[][] clipping);

	@Override
	public native void drawShadowBlock(int gridX, int gridZ, int baseX, int baseZ, int startX, int startY, int endX, boolean[][] clipping);

	@Override
	public native void drawFloorBlock(int gridX, int gridZ, int baseX, int baseZ, int startX, int startY, int endX, boolean[][] clipping);

	@Override
	public native void drawWallRegion(int gridX, int gridY, int layer, int orientation, int orientationAlt, int materialA, int materialB, boolean[][] clipping);

	/**
	 * drawWallLayer, drawDecorLayer and drawCollisionLayer share one parameter list, with the
	 * boolean array fourth rather than last as in the block and region methods.
	 */
	@Override
	public native void drawWallLayer(int gridX, int gridY, int baseX, boolean[][] clipping, boolean topWall, int orientation);

	@Override
	public native void drawDecorLayer(int gridX, int gridY, int baseX, boolean[][] clipping, boolean topWall, int orientation);

	@Override
	public native void drawCollisionLayer(int gridX, int gridY, int baseX, boolean[][] collision, boolean topWall, int orientation);
}
