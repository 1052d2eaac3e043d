public class TileRoutes {
	//@@scene-gen-begin
	public static int tileStrategy(int arg0, int arg1, int arg2) {
		return 0;
	}
	//@@scene-gen-end
}
