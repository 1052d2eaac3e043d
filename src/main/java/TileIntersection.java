public class TileIntersection {
	//@@scene-gen-begin
	public static void pushTileIntersection(ScriptStack arg0, int arg1) {
	}
	//@@scene-gen-end
}
