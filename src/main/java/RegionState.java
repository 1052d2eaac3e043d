/**
 * Holds a single static int, progressValue, which starts at 0.
 */
public class RegionState {
	public static int progressValue;
}
