/**
 * The viewport's maximum zoom, saved while a scene changes it.
 */
public class ViewportSettings {
	public static int savedViewportZoomMax;
}
