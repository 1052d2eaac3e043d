/**
 * Holds one static short saved from the viewport's minimum zoom.
 */
public class ViewportBackup {
	public static short savedViewportZoomMin;
}
