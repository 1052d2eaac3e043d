/**
 * Holds one static counter shared by the whole client, zero until assigned.
 */
public class StatCounter {
	/** Stored scrambled: read totalCount * 1612291669. */
	public static int totalCount;
}
