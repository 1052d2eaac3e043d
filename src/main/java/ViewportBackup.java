public class ViewportBackup {
	public static int savedViewportZoomMin;
}
