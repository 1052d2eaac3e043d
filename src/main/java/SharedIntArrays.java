/**
 * Sizes the span buffer that the circle rasterizer shares between draws.
 */
public class SharedIntArrays {
	/** Room for indices 0 to radius. */
	public static void ensureSharedIntArray(int radius, int dummy) {
		CircleRasterizer.ensureSpanBufferSize(radius + 1);
	}
}
