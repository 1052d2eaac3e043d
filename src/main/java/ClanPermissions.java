/**
 * Holds one shared rank threshold for kicking; it is 0 until set.
 */
public class ClanPermissions {
	/** Lowest rank that may kick from the clan channel. */
	static byte kickRank;
}
