/**
 * Adds no members to ViewportClip; its constructor declares Throwable, which callers must handle.
 */
public class Rasterizer2D extends ViewportClip {
	Rasterizer2D() throws Throwable {
	}
}
