public class ViewportCenter {
	//@@scene-gen-begin
	public static int viewX;
	//@@scene-gen-end
}
