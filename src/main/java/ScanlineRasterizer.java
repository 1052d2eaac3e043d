/**
 * A ViewportClip subclass whose only member is an empty constructor declared to throw Throwable.
 */
public class ScanlineRasterizer extends ViewportClip {
	ScanlineRasterizer() throws Throwable {
	}
}
