public class RegionStore {
	public static int regionTiles;
}
