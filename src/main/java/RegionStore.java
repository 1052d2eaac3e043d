public class RegionStore {
	//@@scene-gen-begin
	public static int regionTiles;
	//@@scene-gen-end
}
