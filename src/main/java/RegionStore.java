/**
 * One static table of byte rows, null until something assigns it.
 */
public class RegionStore {
	public static byte[][] regionTiles;
}
