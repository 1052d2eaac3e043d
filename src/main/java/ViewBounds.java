public class ViewBounds {
	//@@scene-gen-begin
	public static int viewHeight;
	public static int viewWidth;
	public static int viewX;
	public static int viewY;
	//@@scene-gen-end
}
