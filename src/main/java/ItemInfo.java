/**
 * An entry of the client's index tables (CacheIndexTable): its id, in the scrambled form its
 * callers use, and its name.
 */
public class ItemInfo {
	public int id;
	public String name;
}
