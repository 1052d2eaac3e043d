/**
 * Tracking of the components drawn in a frame, reset with client.componentCount before each draw.
 */
public class ComponentTracker {
	// What else is tracked the code does not show; client.componentCount is the count it clears.
	static void reset(int unused) {
		// Zeroing the count is the whole reset. It has to run before each draw, or one frame's
		// count carries into the next.
		client.componentCount = 0;
	}
}
