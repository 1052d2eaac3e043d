public class ViewportBackup {
	//@@scene-gen-begin
	public static int savedViewportZoomMin;
	//@@scene-gen-end
}
