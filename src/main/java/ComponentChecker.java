/**
 * One member of the clan channel the player is in.
 */
public class ComponentChecker {
	/**
	 * name is the raw form and displayName the shown one; normalizedName must be rebuilt whenever
	 * displayName changes, or the sorted list goes stale.
	 */
	String name;
	String displayName;
	/** displayName made comparable (lower case, no tags); the member list is sorted by it. */
	String normalizedName;
	/** Stored scaled, read with 2074857075. */
	int world;
	/** Rank icon; -1 for none. */
	byte rank;
	/**
	 * Separate text; nothing here ties it to the scaled world number.
	 */
	String worldName;

	static final void handleOpcode388(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 388 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
