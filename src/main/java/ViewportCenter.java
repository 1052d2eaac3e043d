public class ViewportCenter {
	public static int viewX;
}
