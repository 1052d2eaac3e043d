/**
 * Holds the sorted member array of the current clan channel.
 */
public class ClanList {
	/** Members of the clan channel, sorted by normalised name; null when not in one. */
	static ComponentChecker[] members;
}
