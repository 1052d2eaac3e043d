/**
 * Keeps one shared frame counter in a static field, starting at 0.
 */
public class FrameStats {
	public static int frames;
}
