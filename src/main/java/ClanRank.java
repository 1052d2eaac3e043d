/**
 * Holds the local player's clan rank as one shared static byte.
 */
public class ClanRank {
	/** The local player's rank in the clan channel. */
	static byte localRank;
}
