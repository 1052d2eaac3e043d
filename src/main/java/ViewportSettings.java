/**
 * The viewport's maximum zoom, saved while a scene changes it.
 */
public class ViewportSettings {
	/**
	 * Static, so only one saved maximum exists at a time.
	 */
	public static short savedViewportZoomMax;
}
