/**
 * Holds one static int, cycleCounter, shared by every reader.
 */
public class RegionOriginSub {
	public static int cycleCounter;
}
