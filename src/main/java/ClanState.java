/**
 * Holds the scaled count of used entries in the clan member list.
 */
public class ClanState {
	/** Entries used in ClanList.members; stored scaled, read with 590796789. */
	static int memberCount;
}
