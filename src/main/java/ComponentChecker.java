/**
 * One member of the clan channel the player is in.
 */
public class ComponentChecker {
	String name;
	String displayName;
	/** displayName made comparable (lower case, no tags); the member list is sorted by it. */
	String normalizedName;
	/** Stored scaled, read with 2074857075. */
	int world;
	/** Rank icon; -1 for none. */
	byte rank;
	String worldName;
}
