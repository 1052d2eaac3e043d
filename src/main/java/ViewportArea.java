public class ViewportArea {
	//@@scene-gen-begin
	public static int viewX;
	//@@scene-gen-end
}
