/**
 * One drawing context of the native toolkit (JNI), owned by the thread that activated it: each
 * rendering thread draws through its own context. The handle is in nativeid.
 */
public class NativeRenderer {
	long nativeid;
	/** The thread this context draws for; set by activate. */
	Thread worker;

	NativeRenderer(SoftwareRasterizer toolkit, int maxWidth, int maxHeight) {
		// init runs inside the constructor, so the native context exists before any draw or bind
		// call can reach it.
		init(toolkit, maxWidth, maxHeight);
	}

	native void init(SoftwareRasterizer toolkit, int maxWidth, int maxHeight);

	/** Binds this context to the calling thread. */
	void activate() {
		// worker is set before the native bind runs. A later activate from another thread
		// overwrites it with that thread.
		worker = Thread.currentThread();
		bind();
	}

	native void bind();

	/**
	 * The toolkit is passed on each draw rather than held by this class, and colour travels as one
	 * packed int.
	 */
	native void drawPrimitive(SoftwareRasterizer toolkit, int x1, int y1, int x2, int y2, int x3, int y3, int colour);

	/**
	 * The arrays go to native code as given; the Java side checks none of their lengths against
	 * count.
	 */
	native void drawParticleBatch(SoftwareRasterizer toolkit, int[] vertices, int[] indices, int[] flags, short[] shorts, int count);

	/** Draws one tile of the native terrain through this context. */
	native void drawTerrainTile(NativeTerrainModel terrain, int tileX, int tileZ);

	/** Draws the flagged tiles of a window of the native terrain, tilesWide by tilesHigh from the origin tile. */
	native void drawTerrainToolFaces(NativeTerrainModel terrain, int originTileX, int originTileY, int tilesWide, int tilesHigh, int gridX, int gridZ, int tileSize, boolean[][] flags);
}
