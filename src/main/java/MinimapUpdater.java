public class MinimapUpdater {
	/** Colour count of the terrain config, copied when it is loaded. */
	static int colours;
	/** Start green of the screen fade, read by PageCache2. */
	static int minimapRotation;
}
