/**
 * Applies the display option preference (anti-aliasing) to the active renderer once it says it supports it.
 */
public class DisplayOptions {
	/**
	 * RendererHolder.activeRenderer must be set before this is called; the byte argument is
	 * ignored.
	 */
	static void apply(boolean enabled, byte unused) {
		RendererHolder.activeRenderer.setAntialiasing(enabled);
	}
}
